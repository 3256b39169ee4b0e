package com.jalrerex.unicorn.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.library.open.fragment.BaseFragment;
import com.library.open.utils.AppUtils;
import com.library.open.utils.ClipboardUtils;
import com.library.open.utils.FormatUtils;
import com.library.open.utils.LogUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.ScreenUtils;
import com.library.open.utils.T;
import com.library.open.widget.RoundImageView;
import com.library.open.widget.recycler_view.PullDividerItemDecoration;
import com.library.open.widget.recycler_view.PullGridLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.activity.BrowseFootprintsActivity;
import com.jalrerex.unicorn.activity.CommonProblemActivity;
import com.jalrerex.unicorn.activity.DedicatedCustomerServiceActivity;
import com.jalrerex.unicorn.activity.FansActivity;
import com.jalrerex.unicorn.activity.GoodsLinksToConvertActivity;
import com.jalrerex.unicorn.activity.IncomeActivity;
import com.jalrerex.unicorn.activity.InvitationQRCodeActivity;
import com.jalrerex.unicorn.activity.MessageListActivity;
import com.jalrerex.unicorn.activity.MyCollectionActivity;
import com.jalrerex.unicorn.activity.MyOrderActivity;
import com.jalrerex.unicorn.activity.RetrieveOrderActivity;
import com.jalrerex.unicorn.activity.SettingActivity;
import com.jalrerex.unicorn.activity.WebActivity;
import com.jalrerex.unicorn.adapter.MineMenuAdapter;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.entity.AppHomeMenuData;
import com.jalrerex.unicorn.entity.AppHomeMenuListEntity;
import com.jalrerex.unicorn.entity.AuthorizationResultEntity;
import com.jalrerex.unicorn.entity.CanApplyMaxLevelEntity;
import com.jalrerex.unicorn.entity.InComeStatisticsEntity;
import com.jalrerex.unicorn.entity.LoginUserInfoEntity;
import com.jalrerex.unicorn.entity.MessageNotReadCountEntity;
import com.jalrerex.unicorn.entity.SystemSetEntity;
import com.jalrerex.unicorn.helper.LoginHelper;
import com.jalrerex.unicorn.helper.TaobaoAuthorizationHelper;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.jalrerex.unicorn.utils.GlideImageLoader;
import com.jalrerex.unicorn.utils.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页--我的
 *
 */

public class MainMineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * "My" tab of the home screen. It shows the user header, income statistics, the upgrade banner
     * and three menu groups, all built from the "GetAppMenu" response. The menu data is loaded
     * whether or not the user is logged in; the per-user requests in loadOften() run only while
     * LoginDataCache reports a login.
     */
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.menu1_layout)
    LinearLayout menu1Layout;
    @BindView(R.id.menu2_list_layout)
    LinearLayout menu2ListLayout;
    @BindView(R.id.avatar_layout)
    RelativeLayout avatarLayout;
    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.name_layout)
    LinearLayout nameLayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.level_name)
    TextView levelName;
    @BindView(R.id.copy_invitation_code)
    TextView copyInvitationCode;
    @BindView(R.id.invitation_code)
    TextView invitationCode;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.message_read_count)
    View messageReadCount;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.menu2_list)
    PullRecyclerView menu2List;
    /**
     * Set in onCreateView and released in onDestroyView. The bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.banner_card_view)
    CardView bannerCardView;
    @BindView(R.id.meun1_1)
    LinearLayout meun11;
    @BindView(R.id.meun1_2)
    LinearLayout meun12;
    @BindView(R.id.meun1_3)
    LinearLayout meun13;
    @BindView(R.id.meun1_4)
    LinearLayout meun14;
    @BindView(R.id.meun1_1_icon)
    ImageView meun11Icon;
    @BindView(R.id.meun1_1_title)
    TextView meun11Title;
    @BindView(R.id.meun1_2_icon)
    ImageView meun12Icon;
    @BindView(R.id.meun1_2_title)
    TextView meun12Title;
    @BindView(R.id.meun1_3_icon)
    ImageView meun13Icon;
    @BindView(R.id.meun1_3_title)
    TextView meun13Title;
    @BindView(R.id.meun1_4_icon)
    ImageView meun14Icon;
    @BindView(R.id.meun1_4_title)
    TextView meun14Title;
    @BindView(R.id.estimate_income)
    TextView estimateIncome;
    @BindView(R.id.estimate_income_layout)
    LinearLayout estimateIncomeLayout;
    @BindView(R.id.estimate_income_outside_layout)
    RelativeLayout estimateIncomeOutsideLayout;
    @BindView(R.id.estimate_today)
    TextView estimateToday;
    @BindView(R.id.estimate_today_layout)
    LinearLayout estimateTodayLayout;
    @BindView(R.id.estimate_today_outside_layout)
    RelativeLayout estimateTodayOutsideLayout;
    @BindView(R.id.orders_today_num)
    TextView ordersTodayNum;
    @BindView(R.id.orders_today_num_layout)
    LinearLayout ordersTodayNumLayout;
    @BindView(R.id.orders_today_num_outside_layout)
    RelativeLayout ordersTodayNumOutsideLayout;
    @BindView(R.id.statistics_layout)
    LinearLayout statisticsLayout;
    @BindView(R.id.upgrade_icon)
    ImageView upgradeIcon;
    @BindView(R.id.upgrade_grade_text)
    TextView upgradeGradeText;
    @BindView(R.id.go_upgrade)
    TextView goUpgrade;
    @BindView(R.id.upgrade_grade_layout)
    RelativeLayout upgradeGradeLayout;

    /**
     * Null until the first successful user-info response. Several failure paths use null here to
     * mean "nothing loaded yet", which decides whether to show a full error state or just a toast.
     */
    LoginUserInfoEntity mLoginUserInfo; //登录信息
    ArrayList<AppHomeMenuData> mMenu1Datas = new ArrayList<>();  //顶部一级菜单数据
    ArrayList<AppHomeMenuData> mBannerMenuDatas = new ArrayList<>();  //banner菜单数据
    ArrayList<AppHomeMenuData> mMenu2Datas = new ArrayList<>();  //二级菜单数据
    /**
     * Remembers which menu action started the Taobao login. onActivityResult reads it to resume
     * that action, and clears it once the action has run.
     */
    String mAuthorizType = "";  //淘宝授权
    /**
     * Kept so initMenu2 can remove the previous divider before adding a new one. Otherwise every
     * reload would stack one more decoration on the list.
     */
    PullDividerItemDecoration meunDividerItemDecoration = null;  //菜单分割线

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("MainFragment", "MainMineFragment");
        // Inflated without a parent, so the root view's layout params from XML are not applied
        // here. The base class receives the view through super.onCreateView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_main_mine, null);
        unbinder = ButterKnife.bind(this, view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the placeholder is resized to the real status bar height so the
            // top content starts below a translucent status bar. Older versions keep the XML size.
            statusBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(mContext)));
        }

        // Pull-to-refresh passes true so the full-page loading view is not shown on top of the
        // swipe spinner. The user-only requests are skipped when logged out.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAppUserCenterMenuData(true);
                if (LoginDataCache.isLogin()) {
                    loadOften();
                }
            }
        });

        avatarLayout.setOnClickListener(this);
        message.setOnClickListener(this);
        copyInvitationCode.setOnClickListener(this);
        setting.setOnClickListener(this);
        estimateIncomeOutsideLayout.setOnClickListener(this);
        estimateTodayOutsideLayout.setOnClickListener(this);
        ordersTodayNumOutsideLayout.setOnClickListener(this);
        meun11.setOnClickListener(this);
        meun12.setOnClickListener(this);
        meun13.setOnClickListener(this);
        meun14.setOnClickListener(this);

        // Placeholder text until getLoginUserInfo succeeds or fails.
        name.setText("加载数据中...");
        // Menus load once when the view is created. User data is loaded in onResume instead, so it
        // is refreshed every time the tab becomes visible again.
        getAppUserCenterMenuData(false);
        return super.onCreateView(view, inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so income, unread count and level are re-requested each time the
        // user returns to this screen.
        if (LoginDataCache.isLogin()) {
            loadOften();
        }
    }

    @Override
    public void refresh() {
        // Unlike the swipe path, this shows the loading view and resets the name text before
        // reloading.
        getAppUserCenterMenuData(false);
        if (LoginDataCache.isLogin()) {
            name.setText("加载数据中...");
            loadOften();
        }
    }

    /*经常加载的数据*/
    private void loadOften() {
        getLoginUserInfo();
        getInComeStatistics();
        getMessageNotReadCount();
        canApplyMaxLevel();
    }

    /*获取用户信息*/
    private void getLoginUserInfo() {
        LoginHelper.getLoginUserInfo(mContext, new LoginHelper.OnLoginListener<LoginUserInfoEntity>() {
            @Override
            public void onSucceed(LoginUserInfoEntity entity) {
                // A null entity changes nothing, so the previous header stays on screen.
                if (entity != null) {
                    mLoginUserInfo = entity;
                    message.setVisibility(View.VISIBLE);
                    setting.setVisibility(View.VISIBLE);
                    copyInvitationCode.setVisibility(View.VISIBLE);
                    initUserInfo();
                }
            }

            @Override
            public void onFail(BaseView baseView, String code, String msg) {
                // With no data loaded yet, the header shows a failure text and hides the actions
                // that need user data. If data is already shown, it stays and only a toast reports
                // the failure.
                if (mLoginUserInfo == null) {
                    name.setText("加载失败");
                    message.setVisibility(View.INVISIBLE);
                    setting.setVisibility(View.INVISIBLE);
                    copyInvitationCode.setVisibility(View.INVISIBLE);
                } else {
                    T.showLong(mContext, "加载失败");
                }
            }
        });
    }

    /**
     * 获取个人中心菜单数据
     */
    private void getAppUserCenterMenuData(boolean isRefreshing) {
        // The loading overlay is shown only for non-swipe loads. Both callbacks close it, and also
        // stop the swipe spinner.
        if (!isRefreshing) {
            showLoadView(topLayout);
        }
        new BasePresenter<AppHomeMenuListEntity>(new BaseView<AppHomeMenuListEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            /**
             * 请求方法名
             */
            @Override
            public String getCallingMethod() {
                return "GetAppMenu";
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                map.put("couponPackId", "");
                map.put("type", "用户菜单");
                map.put("client", "Android");
                return map;
            }

            @Override
            public void onSucceed(AppHomeMenuListEntity appHomeMenuListEntity) {
                swipeRefresh.setRefreshing(false);
                closeLoadView();
                closeStatusView();
                // All three lists are cleared before being refilled, so each response fully
                // replaces the previous menus. A null entity leaves the old menus as they are.
                if (appHomeMenuListEntity != null) {
                    mMenu1Datas.clear();
                    mBannerMenuDatas.clear();
                    mMenu2Datas.clear();
                    // Items are routed by their position field: "1" goes to the top four
                    // shortcuts, "2" to the banner and "3" to the grid. Any other value is
                    // dropped. Server order is kept inside each list.
                    for (int i = 0; i < appHomeMenuListEntity.getD().size(); i++) {
                        AppHomeMenuData data = appHomeMenuListEntity.getD().get(i);
                        if (data.getPosition().equals("1")) {
                            mMenu1Datas.add(data);
                        } else if (data.getPosition().equals("2")) {
                            mBannerMenuDatas.add(data);
                        } else if (data.getPosition().equals("3")) {
                            mMenu2Datas.add(data);
                        }
                    }

                    initMenu1();
                    initBanner();
                    initMenu2();
                }
            }

            @Override
            public void onFail(String code, String message, Object info) {
                swipeRefresh.setRefreshing(false); //停止刷新
                closeLoadView();
                // The error page replaces the top layout only when no user info has been loaded.
                // Once the header shows data, a menu failure leaves the screen as it is.
                if (mLoginUserInfo == null) {
                    setFailStatusView(MainMineFragment.this, topLayout, code, message);
                }
            }
        }).doFormRequest();
    }

    /**
     * 获取收入统计
     */
    private void getInComeStatistics() {
        new BasePresenter<InComeStatisticsEntity>(new BaseView<InComeStatisticsEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            /**
             * 请求方法名
             */
            @Override
            public String getCallingMethod() {
                return "GetInComeStatistics";
            }

            @Override
            public Map<String, Object> sendData() {
                // No body parameters. The token request adds the login credentials, which is why
                // these calls run only when logged in.
                return null;
            }

            @Override
            public void onSucceed(InComeStatisticsEntity entity) {
                if (entity != null) {
                    estimateIncome.setText(FormatUtils.priceFormat(entity.getD().getEstimateInCome())); //总预估
                    estimateToday.setText(FormatUtils.priceFormat(entity.getD().getTodayEstimate())); //今天预估
                    // The count is an integer. Appending "" turns it into a String, so setText
                    // does not treat it as a resource id.
                    ordersTodayNum.setText(entity.getD().getTodayOrderCount() + ""); //今天订单数量
                }
            }

            // Failures are ignored, so the last shown figures stay in place.
            @Override
            public void onFail(String code, String message, Object info) {

            }
        }).doTokenFormRequest();
    }

    /**
     * 获取未读消息数量
     */
    public void getMessageNotReadCount() {
        new BasePresenter<MessageNotReadCountEntity>(new BaseView<MessageNotReadCountEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            /**
             * 请求方法名
             */
            @Override
            public String getCallingMethod() {
                return "MessageNotReadCount";
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }

            @Override
            public void onSucceed(MessageNotReadCountEntity entity) {
                if (entity != null) {
                    // Only shows or hides a dot; the count itself is never displayed. Zero or a
                    // negative value hides it.
                    if (entity.getD() > 0) {
                        messageReadCount.setVisibility(View.VISIBLE);
                    } else {
                        messageReadCount.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String code, String message, Object info) {

            }
        }).doTokenFormRequest();
    }

    /**
     * 可以申请的最高等级
     */
    private void canApplyMaxLevel() {
        new BasePresenter<CanApplyMaxLevelEntity>(new BaseView<CanApplyMaxLevelEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            /**
             * 请求方法名
             */
            @Override
            public String getCallingMethod() {
                return "CanApplyMaxLevel";
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }

            @Override
            public void onSucceed(CanApplyMaxLevelEntity entity) {
                // Made visible before the payload is checked, so a response with null data shows
                // the layout with whatever text it held before.
                upgradeGradeLayout.setVisibility(View.VISIBLE);
                if (entity.getD() != null) {
                    // An empty next level name means the user already holds the highest level. The
                    // upgrade button and the click action are then removed.
                    if (TextUtils.isEmpty(entity.getD().getNextLevelName())) {
                        upgradeGradeText.setText(Html.fromHtml("您已经是<font color=red>运营商</font>, 分享和购物都可获得最高收益"));
                        goUpgrade.setVisibility(View.GONE);
                        upgradeGradeLayout.setOnClickListener(null);
                    } else {
                        // The level name is placed inside an HTML string, so markup in it would be
                        // rendered by Html.fromHtml.
                        upgradeGradeText.setText(Html.fromHtml("升级成为<font color=red>" + entity.getD().getNextLevelName() + "</font>分享购物可获得更多收益"));
                        goUpgrade.setVisibility(View.VISIBLE);
                        upgradeGradeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getUpgradeRulesUrl();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String code, String message, Object info) {
                // The upgrade row is hidden on failure only when no user info has been loaded.
                // Otherwise the last state stays.
                if (mLoginUserInfo == null) {
                    upgradeGradeLayout.setVisibility(View.INVISIBLE);
                }
            }
        }).doTokenFormRequest();
    }

    /**
     * 获取升级规则路径
     */
    private void getUpgradeRulesUrl() {
        // A blocking dialog is shown while the rule URL is fetched. Both callbacks close it.
        loadingDialog();
        new BasePresenter<SystemSetEntity>(new BaseView<SystemSetEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            /**
             * 请求方法名
             */
            @Override
            public String getCallingMethod() {
                return "GetSystemSet";
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "ShareUpgradeRuleUrl");
                return map;
            }

            @Override
            public void onSucceed(SystemSetEntity entity) {
                closeDialog();
                if (entity.getD() != null) {
                    // Opens the URL in the in-app web page titled "升级规则".
                    WebActivity.start(mContext, entity.getD().getShareUpgradeRuleUrl(), "升级规则");
                }
            }

            @Override
            public void onFail(String code, String message, Object info) {
                closeDialog();
                T.showLong(mContext, message);
            }
        }).doFormRequest();
    }

    /*初始化用户信息*/
    private void initUserInfo() {
        // Falls back to the default avatar image through the shared Glide options when the image
        // is missing or fails to load.
        Glide.with(mContext).load(mLoginUserInfo.getD().getImg()).apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.default_avatar)).into(avatar);
        name.setText(mLoginUserInfo.getD().getNick());
        levelName.setText(mLoginUserInfo.getD().getLevelName());
        // The invitation code shown is the account field. The copy button copies the same value.
        invitationCode.setText("邀请码：" + mLoginUserInfo.getD().getAccount());
    }

    /*初始化菜单1*/
    private void initMenu1() {
        // Only the first four items fill the fixed slots; anything beyond index 3 is ignored. When
        // fewer arrive, the unused slots keep their earlier icon, title and listener. Before the
        // first fill that is the fragment's onClick, which has no case for them.
        for (int i = 0; i < mMenu1Datas.size(); i++) {
            // Final so each click listener captures its own item and not the loop variable.
            final AppHomeMenuData menuData = mMenu1Datas.get(i);
            if (i == 0) {
                Glide.with(mContext).load(menuData.getIcon()).apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon)).into(meun11Icon);
                meun11Title.setText(menuData.getName());
                meun11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu1OnClick(menuData.getUrl());
                    }
                });
            } else if (i == 1) {
                Glide.with(mContext).load(menuData.getIcon()).apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon)).into(meun12Icon);
                meun12Title.setText(menuData.getName());
                meun12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu1OnClick(menuData.getUrl());
                    }
                });
            } else if (i == 2) {
                Glide.with(mContext).load(menuData.getIcon()).apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon)).into(meun13Icon);
                meun13Title.setText(menuData.getName());
                meun13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu1OnClick(menuData.getUrl());
                    }
                });
            } else if (i == 3) {
                Glide.with(mContext).load(menuData.getIcon()).apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon)).into(meun14Icon);
                meun14Title.setText(menuData.getName());
                meun14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu1OnClick(menuData.getUrl());
                    }
                });
            }
        }

    }

    /*初始化banner*/
    private void initBanner() {
        // An empty banner list hides the whole card.
        if (mBannerMenuDatas.size() > 0) {
            bannerCardView.setVisibility(View.VISIBLE);
            //监听控件大小变化
            banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //移除监听
                    banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            (int) (banner.getWidth() * 0.22));
                    banner.setLayoutParams(lp);
                }
            });
            //设置样式，里面有很多种样式可以自己都看看效果
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader(ImageView.ScaleType.FIT_XY));
            //设置图片网址或地址的集合
            List<String> images = new ArrayList<>();
            // Image order matches mBannerMenuDatas, so the click position indexes the same list.
            for (int i = 0; i < mBannerMenuDatas.size(); i++) {
                images.add(mBannerMenuDatas.get(i).getIcon());
            }
            banner.setImages(images);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(5000);
            //设置指示器位置
            banner.setIndicatorGravity(6);
            //设置轮播样式
            banner.setBannerAnimation(Transformer.ZoomOutSlide);
            /**
             * 监听广告图的切换
             */
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            /**
             * 监听广告图点击事件
             */
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Only "menu_find_order" has an action. Other banner URLs do nothing when
                    // tapped.
                    if (mBannerMenuDatas.get(position).getUrl().equals("menu_find_order")) {  //找回订单
                        MainMineFragment.this.startActivity(new Intent(mContext, RetrieveOrderActivity.class));
                    }
                }
            });
            //开始使用
            banner.start();
        } else {
            bannerCardView.setVisibility(View.GONE);
        }
    }

    /*初始化菜单2*/
    private void initMenu2() {
        // An empty grid list hides the whole section.
        if (mMenu2Datas.size() != 0) {
            menu2ListLayout.setVisibility(View.VISIBLE);
            // Removes the decoration added by the previous call before creating the new one, so
            // dividers are not drawn twice.
            if (meunDividerItemDecoration != null) {
                //删除分割线
                menu2List.removeItemDecoration(meunDividerItemDecoration);
            }
            // 添加分割线
            meunDividerItemDecoration = new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_16));
            //设置适配器
            MineMenuAdapter adapter = new MineMenuAdapter(mContext, mMenu2Datas);
            // Four columns. A new layout manager and adapter are set on every menu load.
            menu2List.setLayoutManager(new PullGridLayoutManager(mContext, 4));
            menu2List.addItemDecoration(meunDividerItemDecoration);
            menu2List.setStartPulldownAnimation(false);  //设置不添加动画
            menu2List.setAdapter2(adapter);

            menu2List.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    AppHomeMenuData data = mMenu2Datas.get(position);
                    // pageType 1 opens the URL as a web page. Any other value treats the URL as
                    // one of the action keys below, and unknown keys do nothing.
                    if (data.getPageType() == 1) { //网页
                        WebActivity.start(mContext, data.getUrl(), data.getName());
                    } else {
                        switch (data.getUrl()) {
                            case "menu_collect":  //我的收藏
                                startActivity(new Intent(mContext, MyCollectionActivity.class));
                                break;
                            case "menu_browse_history":  //浏览足迹
                                startActivity(new Intent(mContext, BrowseFootprintsActivity.class));
                                break;
                            case "menu_change":  //商品转链
                                // Link conversion needs the Taobao app, so it stops here with a
                                // toast when the app is missing.
                                if (!AppUtils.isInstallByread("com.taobao.taobao")) {  //判断是否安装淘宝
                                    T.showLong(mContext, "您尚未安装淘宝APP");
                                    return;
                                }
                                TaobaoAuthorizationHelper.isAuthorization(mContext, new TaobaoAuthorizationHelper.OnResultListenr<AuthorizationResultEntity>() {
                                    @Override
                                    public void onSucceed(AuthorizationResultEntity entity) {
                                        // Opens the converter only when the account is already
                                        // authorized. Otherwise it records the pending action and
                                        // starts the Taobao login with request code 100.
                                        if (entity.isD()) {
                                            startActivity(new Intent(mContext, GoodsLinksToConvertActivity.class));
                                        } else {
                                            mAuthorizType = "menu_change";
                                            // The request code must match the check in
                                            // onActivityResult, or the authorization result will
                                            // never be handled.
                                            TaobaoAuthorizationHelper.taoBaoLogin(MainMineFragment.this, TaobaoAuthorizationHelper.OAUTH_REQUEST_CODE);
                                        }
                                    }

                                    @Override
                                    public void onFail(String code, String message, Object info) {
                                    }
                                });
                                break;
                            case "menu_question":  //常见问题
                                startActivity(new Intent(mContext, CommonProblemActivity.class));
                                break;
                            case "menu_customer_service":  // 专属客服
                                startActivity(new Intent(mContext, DedicatedCustomerServiceActivity.class));
                                break;
                        }
                    }
                }
            });
        } else {
            menu2ListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. Callbacks that arrive after this point would touch
        // unbound views.
        unbinder.unbind();
    }

    /**
     * 菜单1点击事件
     *
     * @param menu
     */
    private void menu1OnClick(String menu) {
        // Keys come from the menu URL field. Unknown keys are ignored.
        switch (menu) {
            case "menu_fans":
                mContext.startActivity(new Intent(mContext, FansActivity.class));
                break;
            case "menu_income":
                mContext.startActivity(new Intent(mContext, IncomeActivity.class));
                break;
            case "menu_invite":
                mContext.startActivity(new Intent(mContext, InvitationQRCodeActivity.class));
                break;
            case "menu_order":
                mContext.startActivity(new Intent(mContext, MyOrderActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the avatar has no action.
            case R.id.avatar_layout:
                break;
            case R.id.copy_invitation_code:  //复制邀请码
                // Copying needs loaded user info. Before the data arrives, a short toast asks the
                // user to tap again later.
                if (mLoginUserInfo != null) {
                    ClipboardUtils.copyToClipboard(mContext, mLoginUserInfo.getD().getAccount());
                } else {
                    T.showShort(mContext, "数据加载中，请稍后再点击");
                }
                break;
            // All three statistic blocks open the same income screen.
            case R.id.estimate_income_outside_layout:  //预估收益
                mContext.startActivity(new Intent(mContext, IncomeActivity.class));
                break;
            case R.id.estimate_today_outside_layout:  //今天预估
                mContext.startActivity(new Intent(mContext, IncomeActivity.class));
                break;
            case R.id.orders_today_num_outside_layout:  //今天订单
                mContext.startActivity(new Intent(mContext, IncomeActivity.class));
                break;
            case R.id.message:
                mContext.startActivity(new Intent(mContext, MessageListActivity.class));
                break;
            case R.id.setting:
                Intent intent = new Intent(mContext, SettingActivity.class);
                // Passes the cached user info, which is still null if it has not loaded yet.
                intent.putExtra("LOGIN_USER_INFO", mLoginUserInfo);
                mContext.startActivity(intent);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the Taobao login started with code 100. A null intent means no code came
        // back, and nothing happens.
        if (requestCode == TaobaoAuthorizationHelper.OAUTH_REQUEST_CODE) {
            if (data != null) {
                final String code = data.getStringExtra("CODE");
                LogUtils.i("淘宝授权", "收到回调的code");
                TaobaoAuthorizationHelper.authRelationID(mContext, code, new TaobaoAuthorizationHelper.OnResultListenr() {
                    @Override
                    public void onSucceed(Object t) {
                        // Resumes only the action that started the login, then clears the marker
                        // so a later authorization does not open it again.
                        if (mAuthorizType.equals("menu_change")) {
                            startActivity(new Intent(mContext, GoodsLinksToConvertActivity.class));
                            mAuthorizType = "";
                        }
                    }

                    @Override
                    public void onFail(String code, String message, Object info) {
                    }
                });

            }
        }
    }
}
