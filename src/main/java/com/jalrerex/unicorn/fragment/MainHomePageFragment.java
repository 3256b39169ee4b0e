/*
 * Builds the home screen as one pull-to-refresh, two-column goods grid whose header view holds the
 * top carousel, category menu, rolling messages, activity banner, activity tiles and two titled
 * shelves. A single menu request fills six lists keyed by each item's position code, and the load
 * methods then show or hide each header section and notify the adapters the init methods built
 * over those same lists. A separate paged request fills the recommended goods under the header.
 * Every menu click goes through jumpToSpecifiedInterface, which picks a screen from the item's
 * page type and origin, gating some paths on login and on an authorization check whose answer may
 * return later through a stored callback field and onActivityResult.
 */
package com.jalrerex.unicorn.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.library.open.fragment.BaseFragment;
import com.library.open.utils.LogUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.ScreenUtils;
import com.library.open.utils.T;
import com.library.open.widget.recycler_view.PullDividerItemDecoration;
import com.library.open.widget.recycler_view.PullGridLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.activity.ActivityPageActivity;
import com.jalrerex.unicorn.activity.ActivityPageMeiTuanActivity;
import com.jalrerex.unicorn.activity.FragmentWindowActivity;
import com.jalrerex.unicorn.activity.GoodsDetailsActivity;
import com.jalrerex.unicorn.activity.GoodsListActivity;
import com.jalrerex.unicorn.activity.MaterialCouponGoodsListActivity;
import com.jalrerex.unicorn.activity.MessageListActivity;
import com.jalrerex.unicorn.activity.RecommendCouponGoodsListActivity;
import com.jalrerex.unicorn.activity.SelectRegisterLoginActivity;
import com.jalrerex.unicorn.activity.TaobaoWebActivity;
import com.jalrerex.unicorn.activity.WebActivity;
import com.jalrerex.unicorn.activity.WebPddAuthorizationActivity;
import com.jalrerex.unicorn.adapter.ActivityItemAdapter;
import com.jalrerex.unicorn.adapter.GridGoodsAdapter;
import com.jalrerex.unicorn.adapter.HotStyleAdapter;
import com.jalrerex.unicorn.adapter.MenuCategoriesAdapter;
import com.jalrerex.unicorn.application.CallbackListener;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.application.OnCallbackListener;
import com.jalrerex.unicorn.application.OnResultCallbackListener;
import com.jalrerex.unicorn.entity.ActivityPageEntity;
import com.jalrerex.unicorn.entity.AppHomeMenuData;
import com.jalrerex.unicorn.entity.AppHomeMenuListEntity;
import com.jalrerex.unicorn.entity.AuthRelationIDEntity;
import com.jalrerex.unicorn.entity.AuthorizationResultEntity;
import com.jalrerex.unicorn.entity.GoodsData;
import com.jalrerex.unicorn.entity.GoodsListEntity;
import com.jalrerex.unicorn.entity.KaTongWangUrlEntity;
import com.jalrerex.unicorn.entity.MessageNotReadCountEntity;
import com.jalrerex.unicorn.entity.RewardRollMessageEntity;
import com.jalrerex.unicorn.entity.UrgentMessageEntity;
import com.jalrerex.unicorn.helper.ActivityPageHelper;
import com.jalrerex.unicorn.helper.LoginHelper;
import com.jalrerex.unicorn.helper.OriginListHelper;
import com.jalrerex.unicorn.helper.PddAuthorizationHelper;
import com.jalrerex.unicorn.helper.TaobaoAuthorizationHelper;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.jalrerex.unicorn.utils.GlideImageLoader;
import com.jalrerex.unicorn.utils.TextSwitcherAnimation;
import com.jalrerex.unicorn.widget.MainPageTopView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 新主页
 */
@SuppressWarnings("all")
public class MainHomePageFragment extends BaseFragment {

    /**
     * Placeholder at the top of the layout; from API 21 on, onCreateView gives it the real status
     * bar height as its layout height.
     */
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.white_head_background)
    View whiteHeadBackground;
    /**
     * Background behind the top carousel; onPageSelected recolors it from the selected menu item's
     * color string when that string is non-empty and parses.
     */
    @BindView(R.id.bg_top_banner)
    MainPageTopView bgTopBanner;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.sqsbq)
    TextView sqsbq;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    /**
     * The only scrolling list of the fragment: the separately inflated top-menu layout is attached
     * as its head view, so every header section scrolls together with the recommended goods grid
     * and shares its refresh and load-more handling.
     */
    @BindView(R.id.recommend_goods)
    PullRecyclerView recommendGoods;
    @BindView(R.id.emegency_notice)
    TextView emegencyNotice;
    @BindView(R.id.close_emegency_notice)
    ImageView closeEmegencyNotice;
    @BindView(R.id.emegency_notice_layout)
    RelativeLayout emegencyNoticeLayout;
    /**
     * Unread badge; it changes only when a logged-in count request succeeds, so after logout it
     * keeps whatever state it had.
     */
    @BindView(R.id.message_read_count)
    View messageReadCount;
    @BindView(R.id.open_search)
    TextView openSearch;

    /**
     * These views live in the separately inflated header layout, which is not part of the view
     * given to ButterKnife.bind, so onCreateView looks each one up with findViewById on the header
     * view.
     */
    TextSwitcher express;
    Banner banner, activityBanner;
    PullRecyclerView meunCategories, activityItem, practicalGoodsList, hotStyleList;
    LinearLayout activityLayout, activityItemLayout, hotStyleDescLayout, practicalGoodsListLayout, recommendGoodsLayout;
    TextView practicalTitle, practicalDesc, hotStyleTitle, hotStyleDesc;
    CardView bannerLayout;

    /**
     * Each adapter is constructed with one of the list fields below; the load methods refill those
     * same list objects in place and then notify the adapter, so the list fields are never
     * reassigned.
     */
    HotStyleAdapter mPracticalGoodsAdapter;
    HotStyleAdapter mHotStyleAdapter;
    ActivityItemAdapter mActivityAdapter;
    GridGoodsAdapter mRecommendGoodsAdapter;
    MenuCategoriesAdapter mMenuCategoriesAdapter;

    /**
     * Kept so each init method can remove the decoration it added before, since RecyclerView item
     * decorations accumulate and a second call without removal would add the spacing twice.
     */
    PullDividerItemDecoration mMenuCategoriesDividerItemDecoration, mActivityItemDividerItemDecoration,
            mPracticalGoodsDividerItemDecoration, mHotStyleDividerItemDecoration;

    /**
     * Menu items split by position code "1" to "6" in getAppHomeMenuData: carousel, categories,
     * activity banner, activity tiles and the two shelves in that order; each list is cleared and
     * refilled on every successful menu response.
     */
    ArrayList<AppHomeMenuData> mBannerMenuDatas = new ArrayList<>();
    ArrayList<AppHomeMenuData> mClassificationMenuDatas = new ArrayList<>();
    ArrayList<AppHomeMenuData> mActivityBannerMenuDatas = new ArrayList<>();
    ArrayList<AppHomeMenuData> mActivityItemMenuDatas = new ArrayList<>();
    ArrayList<AppHomeMenuData> mPracticalMenuDatas = new ArrayList<>();
    ArrayList<AppHomeMenuData> mHotStyleMenuDatas = new ArrayList<>();

    /**
     * Recommended goods from every page loaded so far; the last page may append a null padding
     * entry, which the item click handler skips.
     */
    ArrayList<GoodsData> mRecommendGoodsDatas = new ArrayList<>();
    /**
     * mRecommendCurrentPage is the next page to request, starting at 1; it advances only when a
     * response reports more pages, and refreshData resets it to 1. Twenty goods are asked for per
     * page.
     */
    int mRecommendCurrentPage = 1, mRecommendPageSize = 20;

    /**
     * Current rolling-message animation, kept so showExpress can stop it before replacing the
     * switcher's views.
     */
    TextSwitcherAnimation textSwitcherAnimation;
    Unbinder unbinder;
    /**
     * Pending callback for checkPddAuthorization; it can be answered directly by the check or
     * later by onActivityResult with request code 1000, which clears it after one use.
     */
    OnCallbackListener onPddAuthorizCallbackListener;
    /**
     * Callback of the most recent getAuthorize call; a later call replaces it, so only the latest
     * caller hears the outcome, including one that arrives through onActivityResult.
     */
    CallbackListener mAuthorizeCallbackListener;

    /**
     * Inflates and binds the layout, wires the search, message, notice, refresh and item
     * listeners, attaches the header to the goods list and runs every init method; no data is
     * requested here, that starts in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("MainFragment", "MainHomePageFragment");
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_main_home_page, null);
        unbinder = ButterKnife.bind(this, view);
        // Below API 21 the placeholder keeps the height from the layout file; from 21 on it is
        // replaced with RelativeLayout params of full width and status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(mContext)));
        }

        //紧急通知
        emegencyNotice.getPaint().setFakeBoldText(true);
        // A TextView marquee scrolls only while selected, single-line and ellipsized with MARQUEE;
        // a repeat limit of -1 keeps it scrolling with no end, and fake bold makes the text bold
        // without a bold typeface.
        emegencyNotice.setSelected(true);
        emegencyNotice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        emegencyNotice.setMarqueeRepeatLimit(-1);
        emegencyNotice.setSingleLine(true);

        openSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The search screen is hosted by FragmentWindowActivity, which receives
                // MainSuperSearchFragment as the FRAGMENT extra, IS_SHOW_TITLE_BAR false and
                // IS_SHOW_FRAGMENT_BACK true inside the extras bundle.
                bundle.putBoolean("IS_SHOW_FRAGMENT_BACK", true);
                Intent intent = new Intent(mContext, FragmentWindowActivity.class);
                intent.putExtra("FRAGMENT", MainSuperSearchFragment.class);
                intent.putExtra("IS_SHOW_TITLE_BAR", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out tap opens the login screen and registers a listener whose login
                // callback opens the message list; the logout callback is left empty, so leaving
                // without login opens nothing.
                if (!LoginDataCache.isLogin()) {
                    //“注册/登录”按钮
                    startActivity(new Intent(mContext, SelectRegisterLoginActivity.class));
                    setOnLoginStatusListenr(new OnLoginStatusListenr() {
                        @Override
                        public void login(Intent intent) {
                            //跳转消息页面
                            startActivity(new Intent(mContext, MessageListActivity.class));
                        }

                        @Override
                        public void out() {

                        }
                    });
                } else {
                    //跳转消息页面
                    startActivity(new Intent(mContext, MessageListActivity.class));
                }
            }
        });

        //关闭紧急通知
        closeEmegencyNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding only the layout keeps the notice text; onResume fetches again when logged
                // in and shows the bar again if any titles come back.
                emegencyNoticeLayout.setVisibility(View.GONE);
            }
        });

        // The header layout is inflated on its own and handed to the goods list below as its head
        // view; its children are looked up here for later use by the init and load methods.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_main_home_page_top_menu, null);
        banner = headerView.findViewById(R.id.banner);
        meunCategories = headerView.findViewById(R.id.meun_categories);
        express = headerView.findViewById(R.id.express);
        activityLayout = headerView.findViewById(R.id.activity_layout);
        activityBanner = headerView.findViewById(R.id.activity_banner);
        practicalGoodsList = headerView.findViewById(R.id.practical_goods_list);
        activityItem = headerView.findViewById(R.id.activity_item);
        bannerLayout = headerView.findViewById(R.id.banner_layout);
        hotStyleList = headerView.findViewById(R.id.hot_style_list);
        activityItemLayout = headerView.findViewById(R.id.activity_item_layout);
        hotStyleDescLayout = headerView.findViewById(R.id.hot_style_desc_layout);
        practicalGoodsListLayout = headerView.findViewById(R.id.practical_goods_list_layout);
        recommendGoodsLayout = headerView.findViewById(R.id.recommend_goods_layout);
        practicalTitle = headerView.findViewById(R.id.practical_title);
        practicalDesc = headerView.findViewById(R.id.practical_desc);
        hotStyleTitle = headerView.findViewById(R.id.hot_style_title);
        hotStyleDesc = headerView.findViewById(R.id.hot_style_desc);

        //初始化商品列表Adapter
        mRecommendGoodsAdapter = new GridGoodsAdapter(mContext, GridGoodsAdapter.SOURCE_RECOMMEND_GOODS, mRecommendGoodsDatas);
        // Spacing of dp_10 in both directions, drawn in #F7F4F8, the same color given to the
        // load-more footer and the no-more-data view, so gaps and footer share one background.
        PullDividerItemDecoration itemDecoration = new PullDividerItemDecoration(mContext,
                ResUtils.getDimension(mContext, R.dimen.dp_10),
                ResUtils.getDimension(mContext, R.dimen.dp_10), null, Color.parseColor("#F7F4F8"));
        recommendGoods.addItemDecoration(itemDecoration);
        recommendGoods.addHeadViewLayout(headerView);
        // Two columns, which is why getRecommendData pads an odd final page with a null entry.
        recommendGoods.setLayoutManager(new PullGridLayoutManager(mContext, 2));
        recommendGoods.setAdapter2(mRecommendGoodsAdapter);

        recommendGoods.setPullRefreshEnable(true);
        recommendGoods.setFootLayoutLoadMoreViewBgColor(Color.parseColor("#F7F4F8"));
        // Pull-down reloads the origin list and then all home data with isRefresh true, which
        // skips showing the load view; load-more requests whatever page number is currently
        // stored.
        recommendGoods.setOnRecyclerViewListener(new PullRecyclerView.OnRecyclerViewListener() {
            @Override
            public void onRefresh() {
                OriginListHelper.getOriginList(mContext, null);
                refreshData(true);
            }

            @Override
            public void onLoadMore() {
                getRecommendData();
            }
        });

        recommendGoods.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Position indexes mRecommendGoodsDatas directly; a null entry is the padding
                // added to an odd final page, and tapping that cell does nothing.
                GoodsData goodsData = mRecommendGoodsDatas.get(position);
                if (goodsData != null) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("GOODS_DATA", goodsData);
                    startActivity(intent);
                }
            }
        });

        // Shows the base load view for layoutSearch; it stays until the first menu request closes
        // it on either success or failure.
        showLoadView(layoutSearch);

        // The init calls build adapters over still-empty lists and attach click handlers; they
        // must run before any menu response, because the load methods only notify these adapters
        // and never create them.
        initBanner();

        initMenuCategories();

        initActivityBanner();

        initActivityItem();

        initPracticalGoods();

        initHotStyle();

        return super.onCreateView(view, inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The menu request is posted to mSuperHandler so it runs on a later pass of the handler's
        // queue, after this method returns, while the rolling messages and recommended goods are
        // requested right away.
        mSuperHandler.post(new Runnable() {
            @Override
            public void run() {
                getAppHomeMenuData(false);
            }
        });
        getRewardRollMessageData();
        getRecommendData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The emergency notice is fetched with a token request, so it is requested only when
        // logged in; otherwise any text left from a previous session is cleared and the bar
        // hidden.
        if (LoginDataCache.isLogin()) {
            getEmegencyNotice();
        } else {
            emegencyNotice.setText("");
            emegencyNoticeLayout.setVisibility(View.GONE);
        }

        // Runs on every resume so user info, the commission flag on goods cards and the unread
        // badge follow login changes made on other screens.
        LoginHelper.getLoginUserInfo(mContext, null);

        if (mRecommendGoodsAdapter != null) {
            mRecommendGoodsAdapter.setIsShowCommission(LoginDataCache.isLogin());
        }

        getMessageNotReadCount();
    }

    /**
     * Base refresh hook: reloads everything with isRefresh false, so the load view is shown, and
     * unlike the pull handler it does not reload the origin list.
     */
    @Override
    public void refresh() {
        refreshData(false);
    }

    /**
     * Page 1 is set before requesting recommended goods, so their success handler clears the old
     * goods before appending the new first page instead of appending to the end.
     */
    private void refreshData(boolean isRefresh) {
        mRecommendCurrentPage = 1;
        getAppHomeMenuData(isRefresh);
        getRewardRollMessageData();
        getRecommendData();
        LoginHelper.getLoginUserInfo(mContext, null);
        if (mRecommendGoodsAdapter != null) {
            mRecommendGoodsAdapter.setIsShowCommission(LoginDataCache.isLogin());
        }
        getMessageNotReadCount();
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        // Reacts only to the action added in registerReceiver; any matching broadcast reloads all
        // home data with the load view shown, so the grid can pick up changed commission figures.
        if (intent.getAction().equals("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION")) {
            refreshData(false);
        }
    }

    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        // Adds this fragment's refresh action to the filter passed in through the base class hook;
        // receiveBroadcast checks for the same string.
        intentFilter.addAction("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION");
    }

    /**
     * 获取首页菜单
     */
    private void getAppHomeMenuData(boolean isRefresh) {
        // isRefresh true means a pull-to-refresh is running, so the load view is not shown again;
        // both the success and failure handlers close it either way.
        if (!isRefresh) {
            showLoadView(layoutSearch);
        }
        // The anonymous BaseView supplies the URL, the form fields, both handlers and the method
        // name GetAppMenu; the presenter sends it with doFormRequest, not the token variant used
        // for the user-specific requests below.
        BasePresenter<AppHomeMenuListEntity> appHomeMenuListEntityBasePresenter = new BasePresenter<>(new BaseView<AppHomeMenuListEntity>(mContext) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> datas = new HashMap<>();
                datas.put("couponPackId", "");
                datas.put("type", "首页菜单");
                datas.put("client", "Android");
                return datas;
            }

            @Override
            public void onSucceed(AppHomeMenuListEntity result) {
                MainHomePageFragment.this.closeLoadView();
                MainHomePageFragment.this.closeStatusView();
                // A null result leaves all six lists and header sections unchanged, though the
                // load and status views have already been closed.
                if (result != null) {
                    mBannerMenuDatas.clear();
                    mClassificationMenuDatas.clear();
                    mActivityBannerMenuDatas.clear();
                    mActivityItemMenuDatas.clear();
                    mPracticalMenuDatas.clear();
                    mHotStyleMenuDatas.clear();

                    //根据业务字段（位置）分类首页导航菜单
                    for (int i = 0; i < result.getD().size(); i++) {
                        AppHomeMenuData appHomeMenuData = result.getD().get(i);
                        if (appHomeMenuData.getPosition().equals("1")) {
                            mBannerMenuDatas.add(appHomeMenuData);
                        } else if (appHomeMenuData.getPosition().equals("2")) {
                            mClassificationMenuDatas.add(appHomeMenuData);
                        } else if (appHomeMenuData.getPosition().equals("3")) {
                            mActivityBannerMenuDatas.add(appHomeMenuData);
                        } else if (appHomeMenuData.getPosition().equals("4")) {
                            mActivityItemMenuDatas.add(appHomeMenuData);
                        } else if (appHomeMenuData.getPosition().equals("5")) {
                            mPracticalMenuDatas.add(appHomeMenuData);
                        } else if (appHomeMenuData.getPosition().equals("6")) {
                            mHotStyleMenuDatas.add(appHomeMenuData);
                        }
                    }

                    //加载数据
                    loadBanner();
                    loadMenuCategories();
                    loadActivityBanner();
                    loadActivityItem();
                    loadPracticalGoods();
                    loadHotStyle();
                }
            }

            @Override
            public void onFail(String errorCode, String message, Object data) {
                MainHomePageFragment.this.closeLoadView();
                // On failure the lists and sections keep their previous contents, and the base
                // failure view is shown for layoutSearch with the returned code and message.
                setFailStatusView(MainHomePageFragment.this, layoutSearch, errorCode, message);
            }

            @Override
            public String getCallingMethod() {
                return "GetAppMenu";
            }
        });
        appHomeMenuListEntityBasePresenter.doFormRequest();
    }

    /**
     * 获取滚动消息Message
     */
    private void getRewardRollMessageData() {
        BasePresenter<RewardRollMessageEntity> rewardRollMessageEntityBasePresenter = new BasePresenter<>(new BaseView<RewardRollMessageEntity>(mContext) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }

            @Override
            public void onSucceed(RewardRollMessageEntity result) {
                if (result != null) {
                    // The result list is copied into a String array through Object[];
                    // System.arraycopy checks each element's runtime type, so any entry that is
                    // not a String throws ArrayStoreException. Three messages give a three-element
                    // array passed to showExpress.
                    Object[] objs = result.getD().toArray();
                    String[] strings = new String[objs.length];

                    System.arraycopy(objs, 0, strings, 0, objs.length);

                    showExpress(strings);
                }
            }

            @Override
            public String getCallingMethod() {
                return "RewardRollMessage";
            }

            @Override
            public void onFail(String errorCode, String message, Object data) {
            }
        });
        rewardRollMessageEntityBasePresenter.doFormRequest();
    }

    /**
     * 获取未读消息条数
     */
    public void getMessageNotReadCount() {
        if (!LoginDataCache.isLogin()) {
            return;
        }

        BasePresenter<MessageNotReadCountEntity> messageNotReadCountEntityBasePresenter = new BasePresenter<>(new BaseView<MessageNotReadCountEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }

            @Override
            public void onSucceed(MessageNotReadCountEntity result) {
                if (result != null) {
                    // Any count above zero shows the badge, zero or below hides it, and a failed
                    // request leaves it as it was.
                    if (result.getD() > 0) {
                        messageReadCount.setVisibility(View.VISIBLE);
                    } else {
                        messageReadCount.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                return "MessageNotReadCount";
            }

            @Override
            public void onFail(String errorCode, String message, Object data) {

            }
        });
        // The token variant matches the login check at the top, which returns before a token
        // request could be sent without a login.
        messageNotReadCountEntityBasePresenter.doTokenFormRequest();
    }

    /**
     * 初始化轮播
     */
    private void initBanner() {
        // Before the first layout pass the width is 0, so the height is set once layout completes:
        // the listener removes itself first so it runs once, then sets height to 40% of the width,
        // truncated; 1080 px wide gives 432 px. A banner already laid out keeps its height.
        if (banner.getWidth() == 0) {
            banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (banner.getWidth() * 0.4));
                    banner.setLayoutParams(linearParams);
                }
            });
        }
        //设置banner模式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader(ImageView.ScaleType.FIT_XY));
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Tints the top background with the color of the menu item at the selected position;
            // an empty list or an empty color changes nothing, and a color Color.parseColor
            // rejects is swallowed by the empty catch.
            @Override
            public void onPageSelected(int position) {
                if (bgTopBanner != null && mBannerMenuDatas.size() > 0) {
                    String color = mBannerMenuDatas.get(position).getColor();
                    if (!TextUtils.isEmpty(color)) {
                        try {
                            bgTopBanner.setColor(Color.parseColor(color));
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            // Click positions index mBannerMenuDatas, which loadBanner keeps in the same order as
            // the image URLs it hands to the banner.
            @Override
            public void OnBannerClick(int position) {
                AppHomeMenuData appHomeMenuData = mBannerMenuDatas.get(position);
                jumpToSpecifiedInterface(appHomeMenuData);
            }
        });
        //轮播开始
        banner.start();
    }

    /**
     * 分类导航
     */
    private void initMenuCategories() {
        // Removes the decoration left by an earlier call so spacing is not doubled; on the first
        // call the field is null and nothing is removed.
        if (mMenuCategoriesDividerItemDecoration != null) {
            meunCategories.removeItemDecoration(mMenuCategoriesDividerItemDecoration);
        }
        mMenuCategoriesDividerItemDecoration = new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_10));
        mMenuCategoriesAdapter = new MenuCategoriesAdapter(mContext, mClassificationMenuDatas);
        // Five columns; for example 7 categories fill one row of five and a second row of two.
        meunCategories.setLayoutManager(new PullGridLayoutManager(mContext, 5));
        meunCategories.addItemDecoration(mMenuCategoriesDividerItemDecoration);
        meunCategories.setStartPulldownAnimation(false);
        meunCategories.setAdapter2(mMenuCategoriesAdapter);
        meunCategories.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Position indexes mClassificationMenuDatas, the same list the adapter draws, so
                // click and cell always refer to the same item.
                AppHomeMenuData appHomeMenuData = mClassificationMenuDatas.get(position);
                jumpToSpecifiedInterface(appHomeMenuData);
            }
        });
    }

    /**
     * 显示更新的消息
     */
    private void showExpress(String[] message) {
        // An empty array leaves the current messages and animation running. Otherwise the old
        // animation is stopped and the children removed before setFactory, because a ViewSwitcher
        // throws if a factory adds views beyond its two children.
        if (message.length > 0) {
            if (textSwitcherAnimation != null) {
                textSwitcherAnimation.stop();
            }
            express.removeAllViews();
            //控制显示哪种TextView
            express.setFactory(new ViewSwitcher.ViewFactory() {
                public View makeView() {
                    TextView tv = new TextView(mContext);
                    tv.setSingleLine(true);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setTextColor(Color.parseColor("#666666"));
                    return tv;
                }
            });

            // The array is copied back into a List because TextSwitcherAnimation takes a List; the
            // first message is shown at once, then the full list is handed to the new animation.
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < message.length; i++) {
                strings.add(message[i]);
            }

            express.setText(strings.get(0));
            textSwitcherAnimation = new TextSwitcherAnimation(express, strings);
            textSwitcherAnimation.create();
        }
    }

    /**
     * 初始化活动Banner
     */
    private void initActivityBanner() {
        // Same deferred sizing as the top carousel but at 32% of the width with LinearLayout
        // params; 1080 px wide gives 345.6, truncated to 345 px.
        if (activityBanner.getWidth() == 0) {
            activityBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    activityBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (activityBanner.getWidth() * 0.32));
                    activityBanner.setLayoutParams(linearParams);
                }
            });
        }
        //设置banner模式
        activityBanner.setBannerStyle(0);
        //设置图片加载器
        activityBanner.setImageLoader(new GlideImageLoader(ImageView.ScaleType.FIT_XY));
        //设置是否自动轮播（不设置则默认自动）
        activityBanner.isAutoPlay(true);
        //设置轮播时间
        activityBanner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        activityBanner.setIndicatorGravity(6);
        //设置banner动画效果
        activityBanner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置点击事件
        activityBanner.setOnBannerListener(new OnBannerListener() {
            // Position indexes mActivityBannerMenuDatas, whose order loadActivityBanner keeps for
            // the image URLs.
            @Override
            public void OnBannerClick(int position) {
                AppHomeMenuData appHomeMenuData = mActivityBannerMenuDatas.get(position);
                jumpToSpecifiedInterface(appHomeMenuData);
            }
        });
        //轮播开始
        activityBanner.start();
    }

    /**
     * 活动区间
     */
    private void initActivityItem() {
        // Removes any previous decoration before adding one; the color #00000000 is fully
        // transparent, so the dp_10 gaps show the section background set in loadActivityItem.
        if (mActivityItemDividerItemDecoration != null) {
            activityItem.removeItemDecoration(mActivityItemDividerItemDecoration);
        }
        mActivityAdapter = new ActivityItemAdapter(mContext, mActivityItemMenuDatas);
        mActivityItemDividerItemDecoration = new PullDividerItemDecoration(
                mContext, ResUtils.getDimension(mContext, R.dimen.dp_10),
                ResUtils.getDimension(mContext, R.dimen.dp_10),
                null, Color.parseColor("#00000000"));
        activityItem.addItemDecoration(mActivityItemDividerItemDecoration);
        // Two columns of activity tiles; clicks index mActivityItemMenuDatas, the list this
        // adapter draws.
        activityItem.setLayoutManager(new PullGridLayoutManager(mContext, 2));
        activityItem.setAdapter2(mActivityAdapter);
        activityItem.setStartPulldownAnimation(false);
        activityItem.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                AppHomeMenuData appHomeMenuData = mActivityItemMenuDatas.get(position);
                jumpToSpecifiedInterface(appHomeMenuData);
            }
        });
    }

    /**
     * 初始化实用好店
     */
    private void initPracticalGoods() {
        // Removes any previous decoration first; the shelf then shows HotStyleAdapter tiles in
        // four columns over mPracticalMenuDatas.
        if (mPracticalGoodsDividerItemDecoration != null) {
            practicalGoodsList.removeItemDecoration(mPracticalGoodsDividerItemDecoration);
        }
        mPracticalGoodsAdapter = new HotStyleAdapter(mContext, mPracticalMenuDatas);
        mPracticalGoodsDividerItemDecoration = new PullDividerItemDecoration(mContext, 0, ResUtils.getDimension(mContext, R.dimen.dp_10));
        practicalGoodsList.addItemDecoration(mPracticalGoodsDividerItemDecoration);
        practicalGoodsList.setLayoutManager(new PullGridLayoutManager(mContext, 4));
        practicalGoodsList.setAdapter2(mPracticalGoodsAdapter);
        practicalGoodsList.setStartPulldownAnimation(false);

        practicalGoodsList.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                AppHomeMenuData appHomeMenuData = mPracticalMenuDatas.get(position);
                jumpToSpecifiedInterface(appHomeMenuData);
            }
        });
    }

    /**
     * 初始化爆款专区
     */
    private void initHotStyle() {
        // Built the same way as the practical shelf, a HotStyleAdapter in four columns with the
        // same decoration, only over mHotStyleMenuDatas.
        if (mHotStyleDividerItemDecoration != null) {
            hotStyleList.removeItemDecoration(mHotStyleDividerItemDecoration);
        }
        mHotStyleAdapter = new HotStyleAdapter(mContext, mHotStyleMenuDatas);
        mHotStyleDividerItemDecoration = new PullDividerItemDecoration(mContext, 0, ResUtils.getDimension(mContext, R.dimen.dp_10));
        hotStyleList.addItemDecoration(mHotStyleDividerItemDecoration);
        hotStyleList.setLayoutManager(new PullGridLayoutManager(mContext, 4));
        hotStyleList.setAdapter2(mHotStyleAdapter);
        hotStyleList.setStartPulldownAnimation(false);

        hotStyleList.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                AppHomeMenuData appHomeMenuData = mHotStyleMenuDatas.get(position);
                jumpToSpecifiedInterface(appHomeMenuData);
            }
        });
    }

    /**
     * 加载轮播
     */
    private void loadBanner() {
        // releaseBanner runs before every reload, so repeated menu responses never stack old
        // images; an empty list hides the whole card around the carousel, not just the banner.
        banner.releaseBanner();
        if (mBannerMenuDatas.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            List<String> urlList = new ArrayList<>();
            // URLs are added in list order, so a click position maps back to the same menu item in
            // mBannerMenuDatas.
            for (AppHomeMenuData appHomeMenuData : mBannerMenuDatas) {
                urlList.add(appHomeMenuData.getIcon());
            }
            banner.setImages(urlList);
            banner.start();
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载分类导航数据
     */
    private void loadMenuCategories() {
        // An empty list hides the category grid; otherwise the adapter that already holds this
        // list is told to redraw.
        if (mClassificationMenuDatas == null || mClassificationMenuDatas.size() <= 0) {
            meunCategories.setVisibility(View.GONE);
        } else {
            meunCategories.setVisibility(View.VISIBLE);
            mMenuCategoriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载活动Banner
     */
    private void loadActivityBanner() {
        // An empty list hides only the banner view itself; activityLayout around it is left as it
        // is.
        if (mActivityBannerMenuDatas == null || mActivityBannerMenuDatas.size() <= 0) {
            activityBanner.setVisibility(View.GONE);
        } else {
            activityBanner.setVisibility(View.VISIBLE);
            List<String> urlList = new ArrayList<>();
            for (AppHomeMenuData appHomeMenuData : mActivityBannerMenuDatas) {
                urlList.add(appHomeMenuData.getIcon());
            }
            activityBanner.setImages(urlList);
            activityBanner.start();
        }
    }

    /**
     * 加载活动区数据
     */
    private void loadActivityItem() {
        if (mActivityItemMenuDatas == null || mActivityItemMenuDatas.size() <= 0) {
            activityItem.setVisibility(View.GONE);
        } else {
            activityItem.setVisibility(View.VISIBLE);
            // The first tile's color tints the whole activity section background; an empty, null
            // or malformed color string throws inside the try, is swallowed, and the previous
            // background stays.
            AppHomeMenuData appHomeMenuData = mActivityItemMenuDatas.get(0);
            try {
                activityItemLayout.setBackgroundColor(Color.parseColor(appHomeMenuData.getColor()));
            } catch (Exception e) {
            }
            mActivityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载实用好店
     */
    private void loadPracticalGoods() {
        if (mPracticalMenuDatas == null || mPracticalMenuDatas.size() <= 0) {
            practicalGoodsListLayout.setVisibility(View.GONE);
        } else {
            // The shelf's title and description come from its first item only; the other items
            // supply only the tiles.
            practicalTitle.setText(mPracticalMenuDatas.get(0).getCouponPackName());
            practicalDesc.setText(mPracticalMenuDatas.get(0).getCouponPackDesc());
            practicalGoodsListLayout.setVisibility(View.VISIBLE);
            mPracticalGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载爆款专区
     */
    private void loadHotStyle() {
        // An empty list hides hotStyleDescLayout; the title and description come from the first
        // item, as for the practical shelf.
        if (mHotStyleMenuDatas == null || mHotStyleMenuDatas.size() <= 0) {
            hotStyleDescLayout.setVisibility(View.GONE);
        } else {
            hotStyleTitle.setText(mHotStyleMenuDatas.get(0).getCouponPackName());
            hotStyleDesc.setText(mHotStyleMenuDatas.get(0).getCouponPackDesc());
            hotStyleDescLayout.setVisibility(View.VISIBLE);
            mHotStyleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据PageType跳转到指定界面
     */
    private void jumpToSpecifiedInterface(AppHomeMenuData appHomeMenuData) {
        // Dispatches on page type 1 to 6, with any other value falling to jumpToGoodsList. Where a
        // branch needs login and the user is out, it opens the login screen and repeats the same
        // action inside the login callback, so each such branch holds two copies of its launch
        // code that must be changed together.
        switch (appHomeMenuData.getPageType()) {
            case 1:
                // Page type 1 with origin 10 ignores the item's URL and takes the getKaTongWangUrl
                // path, which sends a token request and so runs only after login.
                if (appHomeMenuData.getOrigin() == 10) {
                    //打开信用卡
                    if (!LoginDataCache.isLogin()) {
                        startActivity(new Intent(mContext, SelectRegisterLoginActivity.class));
                        setOnLoginStatusListenr(new OnLoginStatusListenr() {
                            @Override
                            public void login(Intent intent) {
                                getKaTongWangUrl();
                            }

                            @Override
                            public void out() {

                            }
                        });
                    } else {
                        getKaTongWangUrl();
                    }
                } else {
                    //H5页面
                    if (appHomeMenuData.isAuth()) {
                        if (!LoginDataCache.isLogin()) {
                            //“注册/登录”按钮
                            startActivity(new Intent(mContext, SelectRegisterLoginActivity.class));
                            setOnLoginStatusListenr(new OnLoginStatusListenr() {
                                @Override
                                public void login(Intent intent) {
                                    getAuthorize(new CallbackListener() {
                                        @Override
                                        public void result(Object result) {
                                            if ((boolean) result) {
                                                Intent intent = new Intent(mContext, TaobaoWebActivity.class);
                                                intent.putExtra("TITLE", appHomeMenuData.getName());
                                                intent.putExtra("URL", appHomeMenuData.getUrl());
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void out() {

                                }
                            });
                        } else {
                            getAuthorize(new CallbackListener() {
                                @Override
                                public void result(Object result) {
                                    if ((boolean) result) {
                                        Intent intent = new Intent(mContext, TaobaoWebActivity.class);
                                        intent.putExtra("TITLE", appHomeMenuData.getName());
                                        intent.putExtra("URL", appHomeMenuData.getUrl());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    } else {
                        // Without isAuth no login is needed: a URL containing the substring tested
                        // here opens in TaobaoWebActivity, every other URL in WebActivity;
                        // getUrl() must not be null, since contains is called on it.
                        if (appHomeMenuData.getUrl().contains("taobao")) {
                            Intent intent = new Intent(mContext, TaobaoWebActivity.class);
                            intent.putExtra("TITLE", appHomeMenuData.getName());
                            intent.putExtra("URL", appHomeMenuData.getUrl());
                            startActivity(intent);
                        } else {
                            WebActivity.start(mContext, appHomeMenuData.getUrl(), appHomeMenuData.getName());
                        }
                    }
                }
                break;
            case 2:
                // Page type 2 for the TMALL and TAOBAO origins opens ActivityPageActivity with the
                // whole item as DATA, gated by login and, when isAuth is set, by a true result
                // from getAuthorize.
                if (appHomeMenuData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_TMALL || appHomeMenuData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_TAOBAO) {
                    if (appHomeMenuData.isAuth()) {
                        if (!LoginDataCache.isLogin()) {
                            //“注册/登录”按钮
                            startActivity(new Intent(mContext, SelectRegisterLoginActivity.class));
                            setOnLoginStatusListenr(new OnLoginStatusListenr() {
                                @Override
                                public void login(Intent intent) {
                                    getAuthorize(new CallbackListener() {
                                        @Override
                                        public void result(Object result) {
                                            if ((boolean) result) {
                                                Intent intent = new Intent(mContext, ActivityPageActivity.class);
                                                intent.putExtra("DATA", appHomeMenuData);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void out() {

                                }
                            });
                        } else {
                            getAuthorize(new CallbackListener() {
                                @Override
                                public void result(Object result) {
                                    if ((boolean) result) {
                                        Intent intent = new Intent(mContext, ActivityPageActivity.class);
                                        intent.putExtra("DATA", appHomeMenuData);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    } else {
                        // Without isAuth these two origins still need login before the page opens,
                        // but skip the authorization check.
                        if (!LoginDataCache.isLogin()) {
                            //“注册/登录”按钮
                            startActivity(new Intent(mContext, SelectRegisterLoginActivity.class));
                            setOnLoginStatusListenr(new OnLoginStatusListenr() {
                                @Override
                                public void login(Intent intent) {
                                    Intent pageIntent = new Intent(mContext, ActivityPageActivity.class);
                                    pageIntent.putExtra("DATA", appHomeMenuData);
                                    startActivity(pageIntent);
                                }

                                @Override
                                public void out() {

                                }
                            });
                        } else {
                            Intent intent = new Intent(mContext, ActivityPageActivity.class);
                            intent.putExtra("DATA", appHomeMenuData);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Any other origin also needs login first; PIDDUODUO then waits for
                    // checkPddAuthorization and opens nothing on false, while the rest open
                    // directly.
                    if (!LoginDataCache.isLogin()) {
                        //“注册/登录”按钮
                        startActivity(new Intent(mContext, SelectRegisterLoginActivity.class));
                        setOnLoginStatusListenr(new OnLoginStatusListenr() {
                            @Override
                            public void login(Intent intent) {
                                // After login, origin 7 goes to ActivityPageMeiTuanActivity, as
                                // on the already-logged-in path.
                                if (appHomeMenuData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
                                    checkPddAuthorization(new OnCallbackListener<Boolean>() {
                                        @Override
                                        public void callback(Boolean result) {
                                            if (result) {
                                                Intent intent = new Intent(mContext, ActivityPageActivity.class);
                                                intent.putExtra("DATA", appHomeMenuData);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                } else {
                                    Intent pageIntent = new Intent(mContext, appHomeMenuData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_MEITUAN ? ActivityPageMeiTuanActivity.class : ActivityPageActivity.class);
                                    pageIntent.putExtra("DATA", appHomeMenuData);
                                    startActivity(pageIntent);
                                }
                            }

                            @Override
                            public void out() {

                            }
                        });
                    } else if (appHomeMenuData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
                        checkPddAuthorization(new OnCallbackListener<Boolean>() {
                            @Override
                            public void callback(Boolean result) {
                                if (result) {
                                    Intent intent = new Intent(mContext, ActivityPageActivity.class);
                                    intent.putExtra("DATA", appHomeMenuData);
                                    startActivity(intent);
                                }
                            }
                        });
                    } else if (appHomeMenuData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_MEITUAN) {
                        Intent intent = new Intent(mContext, ActivityPageMeiTuanActivity.class);
                        intent.putExtra("DATA", appHomeMenuData);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ActivityPageActivity.class);
                        intent.putExtra("DATA", appHomeMenuData);
                        startActivity(intent);
                    }
                }
                break;
            case 3:
                // Page type 3 always needs login and a true getAuthorize result; the relation id
                // from LoginDataCache is appended to the item URL with no separator, so a URL
                // ending in "=" plus id "42" ends in "=42".
                if (!LoginDataCache.isLogin()) {
                    //“注册/登录”按钮
                    startActivity(new Intent(mContext, SelectRegisterLoginActivity.class));
                    setOnLoginStatusListenr(new OnLoginStatusListenr() {
                        @Override
                        public void login(Intent intent) {
                            getAuthorize(new CallbackListener() {
                                @Override
                                public void result(Object result) {
                                    if ((boolean) result) {
                                        Intent intent = new Intent(mContext, TaobaoWebActivity.class);
                                        intent.putExtra("TITLE", appHomeMenuData.getName());
                                        intent.putExtra("URL", appHomeMenuData.getUrl() + LoginDataCache.getRelationId());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }

                        @Override
                        public void out() {

                        }
                    });
                } else {
                    getAuthorize(new CallbackListener() {
                        @Override
                        public void result(Object result) {
                            if ((boolean) result) {
                                Intent intent = new Intent(mContext, TaobaoWebActivity.class);
                                intent.putExtra("TITLE", appHomeMenuData.getName());
                                intent.putExtra("URL", appHomeMenuData.getUrl() + LoginDataCache.getRelationId());
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 4:
                // Page type 4 needs login; the item's url field is sent under the MATERIAL_ID key
                // and its name as TITLE.
                if (!LoginDataCache.isLogin()) {
                    //“注册/登录”按钮
                    startActivity(new Intent(mContext, SelectRegisterLoginActivity.class));
                    setOnLoginStatusListenr(new OnLoginStatusListenr() {
                        @Override
                        public void login(Intent intent) {
                            Intent listIntent = new Intent(mContext, MaterialCouponGoodsListActivity.class);
                            listIntent.putExtra("MATERIAL_ID", appHomeMenuData.getUrl());
                            listIntent.putExtra("TITLE", appHomeMenuData.getName());
                            startActivity(listIntent);
                        }

                        @Override
                        public void out() {

                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, MaterialCouponGoodsListActivity.class);
                    intent.putExtra("MATERIAL_ID", appHomeMenuData.getUrl());
                    intent.putExtra("TITLE", appHomeMenuData.getName());
                    startActivity(intent);
                }
                break;
            case 5:
                //获取活动信息
                if (!LoginDataCache.isLogin()) {
                    //“注册/登录”按钮
                    startActivity(new Intent(mContext, SelectRegisterLoginActivity.class));
                    setOnLoginStatusListenr(new OnLoginStatusListenr() {
                        @Override
                        public void login(Intent intent) {
                            getActivityInfo(appHomeMenuData);
                        }

                        @Override
                        public void out() {

                        }
                    });
                } else {
                    getActivityInfo(appHomeMenuData);
                }
                break;
            case 6:
                //获取商品列表
                Intent intent = new Intent(mContext, RecommendCouponGoodsListActivity.class);
                intent.putExtra("ORIGIN_TYPE", appHomeMenuData.getOrigin());
                intent.putExtra("CHANNEL_TYPE", appHomeMenuData.getUrl());
                intent.putExtra("TITLE", appHomeMenuData.getName());
                startActivity(intent);
                break;
            default:
                // Every other page type, including 0 and unknown values, opens a goods list chosen
                // by origin.
                jumpToGoodsList(appHomeMenuData);
                break;
        }
    }

    /**
     * 获取活动信息
     */
    private void getActivityInfo(AppHomeMenuData appHomeMenuData) {
        // PIDDUODUO first needs a true result from checkPddAuthorization, and a false one ends
        // here without a dialog or message; other origins request the activity info at once. In
        // both paths the loading dialog closes on either outcome and a failure shows the returned
        // message.
        if (appHomeMenuData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
            checkPddAuthorization(new OnCallbackListener<Boolean>() {
                @Override
                public void callback(Boolean result) {
                    if (result) {
                        loadingDialog();
                        ActivityPageHelper.getActivityInfo(mContext, appHomeMenuData, new OnResultCallbackListener<ActivityPageEntity>() {
                            @Override
                            public void onSucceed(ActivityPageEntity result) {
                                closeDialog();
                                // The URL from result.getD().getUrl() and the item's origin decide
                                // which platform screen opens next.
                                jumpThirdPartyPlatformActivity(appHomeMenuData.getOrigin(), result.getD().getUrl());

                            }

                            @Override
                            public void onFail(BaseView view, String errorCode, String message, Object data) {
                                closeDialog();
                                T.showLong(mContext, message);
                            }
                        });
                    }
                }
            });
        } else {
            loadingDialog();
            ActivityPageHelper.getActivityInfo(mContext, appHomeMenuData, new OnResultCallbackListener<ActivityPageEntity>() {
                @Override
                public void onSucceed(ActivityPageEntity result) {
                    closeDialog();
                    jumpThirdPartyPlatformActivity(appHomeMenuData.getOrigin(), result.getD().getUrl());
                }

                @Override
                public void onFail(BaseView view, String errorCode, String message, Object data) {
                    closeDialog();
                    T.showLong(mContext, message);
                }
            });
        }
    }

    /**
     * 根据来源跳转到第三方平台
     */
    private void jumpThirdPartyPlatformActivity(int origin, String url) {
        // Only four origins lead anywhere: JDCOM goes through KeplerApiManager, while PIDDUODUO,
        // SUNING and WEIPINHUI open WebActivity with a fixed title; any other origin does nothing.
        if (origin == GoodsListActivity.ORIGIN_TYPE_JDCOM) {
            KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
            OpenAppAction mKeplerOpenAppAction = new OpenAppAction() {
                @Override
                public void onStatus(final int status) {
                    // Each status is handled through mSuperHandler: status 1 opens the loading
                    // dialog and every other status closes it; status 4, logged as the app not
                    // being installed, then opens the same URL in the SDK's web view page, while 3
                    // and 5 are only logged.
                    mSuperHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (status == 1) {
                                LogUtils.e("Kepler", "正在启动");
                                loadingDialog();
                            } else {
                                closeDialog();
                            }
                            if (status == 4) {
                                LogUtils.e("Kepler", "未安装京东");
                                KeplerApiManager.getWebViewService().openJDUrlWebViewPage(url, mKeplerAttachParameter);
                            } else if (status == 5) {
                                LogUtils.e("Kepler", "不在白名单");
                            } else if (status == 3) {
                                LogUtils.e("Kepler", "呼京东成功");
                            }
                        }
                    });
                }
            };
            // The call declares JSONException; it is only printed, so on that failure no page
            // opens and no dialog is shown.
            try {
                KeplerApiManager.getWebViewService().openJDUrlPage(url, mKeplerAttachParameter, mContext, mKeplerOpenAppAction, 15);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (origin == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
            WebActivity.start(mContext, url, "拼多多");
        } else if (origin == GoodsListActivity.ORIGIN_TYPE_SUNING) {
            WebActivity.start(mContext, url, "苏宁易购");
        } else if (origin == GoodsListActivity.ORIGIN_TYPE_WEIPINHUI) {
            WebActivity.start(mContext, url, "唯品会");
        }
    }

    /**
     * 检查淘宝授权及联盟绑定
     */
    private void getAuthorize(CallbackListener callbackListener) {
        // The callback is kept in a field, not only the closure, because the answer may come later
        // through onActivityResult after the authorization screen; a new call replaces any pending
        // one.
        mAuthorizeCallbackListener = callbackListener;
        TaobaoAuthorizationHelper.isAuthorization(mContext, new TaobaoAuthorizationHelper.OnResultListenr<AuthorizationResultEntity>() {
            @Override
            public void onSucceed(AuthorizationResultEntity result) {
                // Already authorized reports true at once; otherwise taoBaoLogin opens the
                // authorization screen with OAUTH_REQUEST_CODE and the callback waits for
                // onActivityResult. A failed check reports false.
                if (result.isD()) {
                    if (mAuthorizeCallbackListener != null) {
                        mAuthorizeCallbackListener.result(true);
                    }
                } else {
                    //需要授权
                    TaobaoAuthorizationHelper.taoBaoLogin(MainHomePageFragment.this, TaobaoAuthorizationHelper.OAUTH_REQUEST_CODE);
                }
            }

            @Override
            public void onFail(String errorCode, String message, Object data) {
                if (mAuthorizeCallbackListener != null) {
                    mAuthorizeCallbackListener.result(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned CODE is exchanged for a relation id through authRelationID, which reports
        // true or false to the stored callback; a null data intent reports nothing, so the waiting
        // action is never run.
        if (requestCode == TaobaoAuthorizationHelper.OAUTH_REQUEST_CODE) {
            if (data != null) {
                String code = data.getStringExtra("CODE");
                LogUtils.i("淘宝授权", "回调的code：***");
                TaobaoAuthorizationHelper.authRelationID(mContext, code, new TaobaoAuthorizationHelper.OnResultListenr() {
                    @Override
                    public void onSucceed(Object result) {
                        if (mAuthorizeCallbackListener != null) {
                            mAuthorizeCallbackListener.result(true);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String message, Object data) {
                        if (mAuthorizeCallbackListener != null) {
                            mAuthorizeCallbackListener.result(false);
                        }
                    }
                });
            }
        } else if (requestCode == 1000) {
            if (data != null) {
                String source = data.getStringExtra("SOURCE");
                System.out.println("拼多多授权MainHomePageFragment=" + source);
                if (!TextUtils.isEmpty(source)) {
                    if (source.equals("MainHomePageFragment")) {
                        boolean result = data.getBooleanExtra("RESULT", false);
                        if (onPddAuthorizCallbackListener != null) {
                            onPddAuthorizCallbackListener.callback(result);
                            onPddAuthorizCallbackListener = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取推荐商品数据
     */
    private void getRecommendData() {
        // Requests page mRecommendCurrentPage of recommended goods with empty keyword and filters,
        // sort fields "0" and origin 0; MemberId is added only when logged in.
        BasePresenter<GoodsListEntity> goodsListEntityBasePresenter = new BasePresenter<>(new BaseView<GoodsListEntity>(mContext) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> datas = new HashMap<>();
                datas.put("keyWord", "");
                datas.put("sort", "0");
                datas.put("sortDirect", "0");
                datas.put("channel", "");
                datas.put("couponPack", "");
                datas.put("origin", 0);//来源
                datas.put("account", "");
                datas.put("currentPage", mRecommendCurrentPage);
                datas.put("pageSize", mRecommendPageSize);
                datas.put("OrderbyColumn", "");
                datas.put("IsDescing", false);
                if (LoginDataCache.isLogin()) {
                    datas.put("MemberId", LoginDataCache.getMemberId());
                }
                return datas;
            }

            @Override
            public void onSucceed(GoodsListEntity result) {
                // Both pull indicators stop first, whichever of refresh or load-more started this
                // request.
                recommendGoods.stopRefresh();
                recommendGoods.stopLoadMore();
                if (result != null) {
                    // A first page with a non-null list replaces earlier goods: the list is
                    // cleared and the no-more footer removed before the new items are appended. A
                    // first page with a null list leaves the old goods in place.
                    if (mRecommendCurrentPage == 1 && result.getD().getData() != null) {
                        recommendGoodsLayout.setVisibility(View.VISIBLE);
                        mRecommendGoodsDatas.clear();
                        recommendGoods.removeFooterLayout();
                        mRecommendGoodsAdapter.notifyDataSetChanged();
                    }
                    // More pages advance the page number and enable load-more. On the last page,
                    // an empty first page hides the whole section; otherwise the no-more footer is
                    // added; load-more is then turned off in both cases.
                    if (result.getD().getHasMore()) {
                        mRecommendCurrentPage++;
                        recommendGoods.setPullLoadEnable(true);
                    } else {
                        if (mRecommendCurrentPage == 1 && (result.getD().getData() == null || result.getD().getData().size() == 0)) {
                            recommendGoodsLayout.setVisibility(View.GONE);
                        } else {
                            //补齐两列网格的最后一格
                            if (result.getD().getData() != null && result.getD().getData().size() % 2 != 0) {
                                result.getD().getData().add(null);
                            }
                            View notmoreView = getNoMoreDataView(mContext);
                            notmoreView.setBackgroundColor(Color.parseColor("#F7F4F8"));
                            recommendGoods.addFooterLayout(notmoreView);
                        }
                        recommendGoods.setPullLoadEnable(false);
                    }

                    // New goods are appended after earlier pages; the page number was already
                    // advanced above, so the next load-more fetches the page after this one.
                    if (result.getD().getData() != null) {
                        mRecommendGoodsDatas.addAll(result.getD().getData());
                        mRecommendGoodsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String message, Object data) {
                // Failure only stops the indicators; the page number and list are unchanged, so
                // the next load-more asks for the same page again.
                recommendGoods.stopRefresh();
                recommendGoods.stopLoadMore();
            }

            @Override
            public String getCallingMethod() {
                return "CouponSearch";
            }
        });
        goodsListEntityBasePresenter.doFormRequest();
    }

    /**
     * 获取信用卡URL
     */
    private void getKaTongWangUrl() {
        // The loading dialog shows before the token request and both handlers close it; success
        // opens WebActivity titled 信用卡 only when result.getD() is non-null, and failure shows the
        // returned message.
        loadingDialog();
        BasePresenter<KaTongWangUrlEntity> kaTongWangUrlEntityBasePresenter = new BasePresenter<>(new BaseView<KaTongWangUrlEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }

            @Override
            public void onSucceed(KaTongWangUrlEntity result) {
                MainHomePageFragment.this.closeDialog();
                if (result.getD() != null) {
                    WebActivity.start(mContext, result.getD().getUrl(), "信用卡");
                }
            }

            @Override
            public void onFail(String errorCode, String message, Object data) {
                MainHomePageFragment.this.closeDialog();
                T.showLong(mContext, message);
            }

            @Override
            public String getCallingMethod() {
                return "GetKaTongUrl";
            }
        });
        kaTongWangUrlEntityBasePresenter.doTokenFormRequest();
    }

    /**
     * 获取紧急通知
     */
    private void getEmegencyNotice() {
        BasePresenter<UrgentMessageEntity> messageEntityBasePresenter = new BasePresenter<>(new BaseView<UrgentMessageEntity>(mContext) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> datas = new HashMap<>();
                // Fixed query: type 9, page 1, at most 10 entries.
                datas.put("type", 9);
                datas.put("currentPage", 1);
                datas.put("pageSize", 10);
                return datas;
            }

            @Override
            public void onSucceed(UrgentMessageEntity result) {
                // Each title is followed by a run of spaces so the marquee separates them; titles
                // "A" and "B" give "A", spaces, "B", spaces. No titles leave the builder empty,
                // which clears and hides the bar.
                StringBuilder builder = new StringBuilder();
                if (result.getD() != null && result.getD().getData() != null) {
                    for (int i = 0; i < result.getD().getData().size(); i++) {
                        builder.append(result.getD().getData().get(i).getTitle() + "          ");
                    }
                }
                if (!TextUtils.isEmpty(builder.toString())) {
                    emegencyNotice.setText(builder.toString());
                    emegencyNoticeLayout.setVisibility(View.VISIBLE);
                } else {
                    emegencyNotice.setText("");
                    emegencyNoticeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorCode, String message, Object data) {
                // A failed request hides the bar but keeps its old text.
                emegencyNoticeLayout.setVisibility(View.GONE);
            }

            @Override
            public String getCallingMethod() {
                return "GetMessageTitleList";
            }
        });
        messageEntityBasePresenter.doTokenFormRequest();
    }

    private void jumpToGoodsList(AppHomeMenuData appHomeMenuData) {
        // Origins 0 and 1 use the inside station with the coupon pack id. All other origins use
        // the outside station with the search source, and origin 2 first needs the authorization
        // check from checkPddAuthorization.
        if (appHomeMenuData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_TAOBAO || appHomeMenuData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_TMALL) {
            Intent intent = new Intent(mContext, GoodsListActivity.class);
            intent.putExtra("STATION", GoodsListActivity.INSIDE_STATION);
            intent.putExtra("COUPON_PACK_ID", appHomeMenuData.getCouponPackId());
            startActivity(intent);
        } else {
            // PIDDUODUO needs login and then a true checkPddAuthorization result before the list
            // opens; KEYWORDS is empty in every branch.
            if (appHomeMenuData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
                if (!LoginDataCache.isLogin()) {
                    //“注册/登录”按钮
                    startActivity(new Intent(mContext, SelectRegisterLoginActivity.class));
                    setOnLoginStatusListenr(new OnLoginStatusListenr() {
                        @Override
                        public void login(Intent intent) {
                            checkPddAuthorization(new OnCallbackListener<Boolean>() {
                                @Override
                                public void callback(Boolean result) {
                                    if (result) {
                                        Intent intent = new Intent(mContext, GoodsListActivity.class);
                                        intent.putExtra("STATION", GoodsListActivity.OUTSIDE_STATION);
                                        intent.putExtra("OUTSIDE_STATION_SOURCE", GoodsListActivity.OUTSIDE_STATION_SOURCE_SEARCH);
                                        intent.putExtra("ORIGIN_TYPE", appHomeMenuData.getOrigin());
                                        intent.putExtra("KEYWORDS", "");
                                        startActivity(intent);
                                    }
                                }
                            });
                        }

                        @Override
                        public void out() {

                        }
                    });
                } else {
                    checkPddAuthorization(new OnCallbackListener<Boolean>() {
                        @Override
                        public void callback(Boolean result) {
                            if (result) {
                                Intent intent = new Intent(mContext, GoodsListActivity.class);
                                intent.putExtra("STATION", GoodsListActivity.OUTSIDE_STATION);
                                intent.putExtra("OUTSIDE_STATION_SOURCE", GoodsListActivity.OUTSIDE_STATION_SOURCE_SEARCH);
                                intent.putExtra("ORIGIN_TYPE", appHomeMenuData.getOrigin());
                                intent.putExtra("KEYWORDS", "");
                                startActivity(intent);
                            }
                        }
                    });
                }
            } else {
                // Every remaining origin opens the outside-station search list at once, with no
                // login.
                Intent intent = new Intent(mContext, GoodsListActivity.class);
                intent.putExtra("STATION", GoodsListActivity.OUTSIDE_STATION);
                intent.putExtra("OUTSIDE_STATION_SOURCE", GoodsListActivity.OUTSIDE_STATION_SOURCE_SEARCH);
                intent.putExtra("ORIGIN_TYPE", appHomeMenuData.getOrigin());
                intent.putExtra("KEYWORDS", "");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 检查拼多多授权及联盟绑定
     */
    private void checkPddAuthorization(OnCallbackListener callbackListener) {
        // Kept in the shared field so either the direct check below or a later web authorization
        // result arriving in onActivityResult with request code 1000 can answer it; a new call
        // replaces any pending callback.
        onPddAuthorizCallbackListener = callbackListener;
        loadingDialog("正在检查拼多多是否已授权");
        PddAuthorizationHelper.isAuthorization(mContext, new PddAuthorizationHelper.OnResultListenr<AuthorizationResultEntity>() {
            @Override
            public void onSucceed(AuthorizationResultEntity result) {
                closeDialog();
                // Authorized reports true at once. Otherwise bindAuthorization fetches a value
                // that is passed to WebPddAuthorizationActivity with source MainHomePageFragment
                // and request code 1000; an empty value or a failed bind leaves the callback
                // pending with no message. A failed check shows the message and never calls back.
                if (result.isD()) {
                    //已授权
                    if (onPddAuthorizCallbackListener != null) {
                        onPddAuthorizCallbackListener.callback(result.isD());
                    }
                } else {
                    //需要授权
                    PddAuthorizationHelper.bindAuthorization(mContext, new PddAuthorizationHelper.OnResultListenr<AuthRelationIDEntity>() {
                        @Override
                        public void onSucceed(AuthRelationIDEntity result) {
                            if (result != null) {
                                if (!TextUtils.isEmpty(result.getD())) {
                                    WebPddAuthorizationActivity.start(mContext, MainHomePageFragment.this, "MainHomePageFragment", result.getD(), true, true, 1000);
                                }
                            }
                        }

                        @Override
                        public void onFail(String errorCode, String message, Object data) {

                        }
                    });
                }
            }

            @Override
            public void onFail(String errorCode, String message, Object data) {
                closeDialog();
                T.showLong(mContext, message);
            }
        });
    }
}
