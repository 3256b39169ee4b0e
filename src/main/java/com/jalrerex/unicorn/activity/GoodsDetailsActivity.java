/*
 * Shows one product passed in through the intent extra GOODS_DATA: an image carousel, title with a
 * shop-type icon, prices, sales, coupon block, a collapsible web description and a grid of related
 * items. Most server work goes through anonymous BaseView subclasses handed to BasePresenter, each
 * supplying an address, form fields and a method name, with results landing back on this screen's
 * views and fields. Collection state lives in mCollectId and isGetCollectState; collect and
 * uncollect calls always re-query that state instead of editing it locally. Share and buy share
 * one chain: openShareOrTaoBaoApp records mAction, goTaobao checks authorization, getTpwdAll reads
 * mAction once the command data arrives.
 */
package com.jalrerex.unicorn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.activity.AppActivity;
import com.library.open.utils.AppUtils;
import com.library.open.utils.FormatUtils;
import com.library.open.utils.LogUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.T;
import com.library.open.widget.CenteredImageSpan;
import com.library.open.widget.IconButton;
import com.library.open.widget.recycler_view.PullDividerItemDecoration;
import com.library.open.widget.recycler_view.PullGridLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.adapter.GridGoodsAdapter;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.application.OnCallbackListener;
import com.jalrerex.unicorn.entity.AuthorizationResultEntity;
import com.jalrerex.unicorn.entity.BaseEntity;
import com.jalrerex.unicorn.entity.CollectStateEntity;
import com.jalrerex.unicorn.entity.GoodsData;
import com.jalrerex.unicorn.entity.GoodsEntity;
import com.jalrerex.unicorn.entity.GoodsListEntity;
import com.jalrerex.unicorn.entity.TpwdAllEntity;
import com.jalrerex.unicorn.helper.CouponHelper;
import com.jalrerex.unicorn.helper.TaobaoAuthorizationHelper;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.jalrerex.unicorn.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：商品详情界面
 */
public class GoodsDetailsActivity extends UnicornCollapsibleBaseActivity implements View.OnClickListener {
    /**
     * Value stored in mAction; getTpwdAll sends the user to the in-app web purchase page when it
     * sees this value.
     */
    public static final int ACTION_BUY = 2;
    /**
     * Value stored in mAction; getTpwdAll opens the custom share screen when it sees this value.
     */
    public static final int ACTION_SHARE = 1;
    /**
     * Intent extra key for the serializable GoodsData, used both to receive this screen's product
     * and to send one to this screen or to the share screen.
     */
    public static final String GOODS_DATA = "GOODS_DATA";
    //收藏
    @BindView(R.id.collection)
    IconButton collection;
    /**
     * Carousel filled once by loadGoodsImages during onCreate.
     */
    @BindView(R.id.goods_image)
    Banner goodsImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.original_price)
    TextView originalPrice;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.monthly_sales)
    TextView monthlySales;
    /**
     * Estimated commission; visible only when logged in, and its text can later be replaced by
     * getGoodsDetail.
     */
    @BindView(R.id.income)
    TextView income;
    /**
     * Visible only when the product has no coupon amount, the opposite of couponPriceLayout and
     * time.
     */
    @BindView(R.id.no_coupons)
    TextView noCoupons;
    @BindView(R.id.coupon_price)
    TextView couponPrice;
    @BindView(R.id.coupon_price_layout)
    LinearLayout couponPriceLayout;
    @BindView(R.id.time)
    TextView time;
    /**
     * Description page, loaded only when product data was passed in; it sits inside
     * goodsContentLayout, which starts collapsed and is toggled by viewGoodsDetails.
     */
    @BindView(R.id.goods_content)
    WebView goodsContent;
    @BindView(R.id.goods_content_layout)
    LinearLayout goodsContentLayout;
    @BindView(R.id.goods_share)
    ImageView goodsShare;
    @BindView(R.id.goods_buy)
    ImageView goodsBuy;
    /**
     * Its tag holds the open or closed state of the description section: null means collapsed.
     */
    @BindView(R.id.view_goods_details)
    IconButton viewGoodsDetails;
    @BindView(R.id.guess_what_goods)
    PullRecyclerView guessWhatGoods;
    /**
     * Hidden at startup and shown only after a related-items reply with at least one item.
     */
    @BindView(R.id.guess_what_goods_layout)
    LinearLayout guessWhatGoodsLayout;
    @BindView(R.id.go_home)
    IconButton goHome;
    @BindView(R.id.go_upgrade)
    RelativeLayout goUpgrade;
    /**
     * Background switches between two images by coupon amount; clicks act only when the amount is
     * above zero.
     */
    @BindView(R.id.get_coupon_layout)
    RelativeLayout getCouponLayout;
    /**
     * Shown only when the product has a coupon amount above zero.
     */
    @BindView(R.id.ljlq_layout)
    RelativeLayout ljlqLayout;
    //商品数据实体
    GoodsData mGoodsData;

    //猜你喜欢
    ArrayList<GoodsData> mGuessCouponDatas = new ArrayList<>();
    /**
     * Adapter backed by mGuessCouponDatas itself, so that list must be changed in place and
     * followed by a notify call.
     */
    GridGoodsAdapter mGuessCouponAdapter;

    //商品收藏ID
    String mCollectId;
    //操作类型 1分享 2购买
    int mAction;

    //标记是否已经获取过收藏状态
    boolean isGetCollectState;

    /**
     * Reads the product from the intent, fills every view from it, wires the click handlers and
     * the related-items grid, then, only for a logged-in user, submits the product silently, loads
     * its collection state and fetches related items. A missing extra leaves the product views
     * empty, yet the network calls below still read mGoodsData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //得到传递过来的数据
        mGoodsData = (GoodsData) getIntent().getSerializableExtra(GOODS_DATA);
        // ButterKnife looks up views in the activity's hierarchy, so binding follows
        // setContentView and the calls that add the top and bottom layouts.
        setContentView(R.layout.activity_goods_details);
        setTopLayout(LayoutInflater.from(this).inflate(R.layout.view_goods_details_top, null));
        setBottomLayout(LayoutInflater.from(this).inflate(R.layout.view_goods_details_bottom, null));
        ButterKnife.bind(this);

        setTileBar(R.mipmap.back02, R.mipmap.back, "商品详情");
        setTitleTextColor(Color.parseColor("#333333"), Color.parseColor("#333333"));
        setTitleIsAlwaysDisplayed(false);

        //设置数据
        if (mGoodsData != null) {
            //加载商品图片
            loadGoodsImages();
            //淘宝或天猫图标
            int shopIconId = (mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_TMALL ? R.mipmap.ic_t_tm : R.mipmap.ic_t_tb);
            // The span replaces the placeholder text with the shop icon, chosen just above from
            // the product's origin.
            CenteredImageSpan imageSpan = new CenteredImageSpan(mContext, shopIconId);
            SpannableString spanText = new SpannableString("<&tp> " + mGoodsData.getName());
            // Indices 0 to 5 cover exactly the five placeholder characters, so the icon takes
            // their place and the following space keeps it apart from the name.
            spanText.setSpan(imageSpan, 0, 5,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(spanText);
            //价格
            price.setText(FormatUtils.subZeroAndDot(mGoodsData.getActualPrice()));

            //商品原价
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            // The strike-through flag was set on this view's paint just before, so the crossed-out
            // look applies to this text.
            originalPrice.setText("¥" + FormatUtils.subZeroAndDot(mGoodsData.getPrice()));

            //月销
            monthlySales.setText("月销" + mGoodsData.getSales());

            //预计收益
            income.setVisibility(LoginDataCache.isLogin() ? View.VISIBLE : View.GONE);
            // The text is filled even when the view is hidden, so showing it later needs only a
            // visibility change.
            income.setText("预计收益¥" + FormatUtils.subZeroAndDot(mGoodsData.getEstimateCommission()));

            //商家
            shopName.setText(mGoodsData.getShop());

            //判断是否有优惠券
            if (mGoodsData.getAmount() > 0) {
                //暂无优惠
                noCoupons.setVisibility(View.GONE);
                //优惠券金额布局
                couponPriceLayout.setVisibility(View.VISIBLE);
                //有效时间
                time.setVisibility(View.VISIBLE);
                //优惠券金额
                couponPrice.setText(FormatUtils.subZeroAndDot(mGoodsData.getAmount()));
                //设置时间
                time.setText("有效时间:" + filterTime(mGoodsData.getValidStart()) + " 至 " + filterTime(mGoodsData.getValidEnd()));
                //背景颜色红色
                getCouponLayout.setBackgroundResource(R.mipmap.bg_receive_coupon);

                // With a coupon, the coupon block, validity line and this layout are shown and the
                // no-coupon label hidden; the else branch reverses each of these.
                ljlqLayout.setVisibility(View.VISIBLE);
            } else {
                //暂无优惠
                noCoupons.setVisibility(View.VISIBLE);
                //优惠券金额布局
                couponPriceLayout.setVisibility(View.GONE);
                //时间
                time.setVisibility(View.GONE);
                //背景颜色白色
                getCouponLayout.setBackgroundResource(R.mipmap.bg_receive_coupon2);

                ljlqLayout.setVisibility(View.GONE);
            }

            //加载详情
            goodsContent.getSettings().setJavaScriptEnabled(true); //支持JavaScript
            goodsContent.getSettings().setDomStorageEnabled(true); //DOM storage API 功能
            goodsContent.getSettings().setBlockNetworkImage(false); //是否阻塞加载网络图片
            goodsContent.getSettings().setUseWideViewPort(true); //设置此属性，可任意比例缩放
            goodsContent.getSettings().setLoadWithOverviewMode(true);
            //webview内部跳转监听
            goodsContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any URL containing either scheme text anywhere is reloaded in this same
                    // WebView; other schemes are dropped without being opened.
                    if (url.contains("http://") || url.contains("https://")) {
                        view.loadUrl(url);
                    }
                    // Returning true stops the WebView from handling the navigation itself, so
                    // only the explicit loadUrl above moves the page.
                    return true;
                }
            });

            // The page is chosen only by the product id; this runs only when product data was
            // passed in.
            goodsContent.loadUrl("https://mdetail.tmall.com/templates/pages/desc?id=" + mGoodsData.getId());
        }


        //查看商品详情
        viewGoodsDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First click finds no tag, opens the section and stores a tag; the next click
                // finds the tag, collapses it and clears the tag, and so on alternately.
                if (viewGoodsDetails.getTag() == null) {
                    viewGoodsDetails.changeDrawable(R.mipmap.ic_top_arrow, IconButton.Ref.Right);
                    viewGoodsDetails.setTag("open");
                    //展开
                    goodsContentLayout.setVisibility(View.VISIBLE);
                } else {
                    viewGoodsDetails.changeDrawable(R.mipmap.ic_down_arrow, IconButton.Ref.Right);
                    viewGoodsDetails.setTag(null);
                    //折叠
                    goodsContentLayout.setVisibility(View.GONE);
                }
            }
        });

        //返回首页
        goHome.setOnClickListener(this);
        //收藏
        collection.setOnClickListener(this);
        //去升级
        goUpgrade.setOnClickListener(this);
        //获取优惠券
        getCouponLayout.setOnClickListener(this);
        //分享
        goodsShare.setOnClickListener(this);
        //购买
        goodsBuy.setOnClickListener(this);

        // The adapter keeps the same list object that getGuessCouponData clears and refills.
        mGuessCouponAdapter = new GridGoodsAdapter(mContext, "GUESS_LIKES_GOODS", mGuessCouponDatas);
        // Commission display follows the login state now; onResume updates it again after a
        // possible login elsewhere.
        mGuessCouponAdapter.setIsShowCommission(LoginDataCache.isLogin());
        // Spacing of 10dp on both axes with a fully transparent color, so gaps between cards show
        // the background.
        PullDividerItemDecoration guessTimeCouponItemDesc = new PullDividerItemDecoration(mContext,
                ResUtils.getDimension(mContext, R.dimen.dp_10),
                ResUtils.getDimension(mContext, R.dimen.dp_10),
                null, Color.parseColor("#00000000"));
        guessWhatGoods.addItemDecoration(guessTimeCouponItemDesc);
        // Two-column grid; the request asks for six items, giving three rows when the server
        // returns them all.
        guessWhatGoods.setLayoutManager(new PullGridLayoutManager(mContext, 2));
        guessWhatGoods.setAdapter2(mGuessCouponAdapter);
        guessWhatGoods.setNestedScrollingEnabled(false);
        guessWhatGoods.setStartPulldownAnimation(false);
        guessWhatGoods.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击商品
                GoodsData data = mGuessCouponDatas.get(position);
                // Opens a fresh copy of this screen for the tapped item, stacking detail pages.
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra(GOODS_DATA, data);
                startActivity(intent);
            }
        });
        //默认隐藏猜你喜欢
        guessWhatGoodsLayout.setVisibility(View.GONE);


        //登录了才去请求数据
        if (LoginDataCache.isLogin()) {
            //提交商品数据（type 2，无提示）
            setViewAndCollectState(2);
            //初始化收藏状态
            getCollectState(null);
            //获取猜你喜欢列表
            getGuessCouponData();
        }
    }


    /**
     * Login can change while another screen is in front, so the grid's commission display is
     * synced on each return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mGuessCouponAdapter != null) {
            mGuessCouponAdapter.setIsShowCommission(LoginDataCache.isLogin());
        }
    }

    /**
     * Receives the Taobao login result; a non-null reply's code is bound to the account, and on
     * success the command data is fetched, which then acts on the mAction recorded earlier.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OAUTH_REQUEST_CODE must match the code passed to taoBaoLogin in goTaobao(). A null result,
        // for example after the user cancels, is ignored.
        if (requestCode == TaobaoAuthorizationHelper.OAUTH_REQUEST_CODE && data != null) {
            // Extra key under which the login screen returns its code; a missing extra yields
            // null, passed on as is.
            String code = data.getStringExtra("CODE");
            LogUtils.i("淘宝授权", "收到回调的code");
            // Failures of this binding are ignored, so nothing further happens and no message is
            // shown.
            TaobaoAuthorizationHelper.authRelationID(this, code, new TaobaoAuthorizationHelper.OnResultListenr() {
                @Override
                public void onSucceed(Object obj) {
                    getTpwdAll();
                }

                @Override
                public void onFail(String code, String msg, Object obj) {

                }
            });
        }
    }

    /***
     * 加载界面图片轮播
     */
    private void loadGoodsImages() {
        // Uses the product's small-image list when it has at least one entry, otherwise a
        // single-entry list holding the main picture URL.
        List<String> images = new ArrayList<>();
        //得到图片
        if (mGoodsData.getSmallImages() != null && mGoodsData.getSmallImages().size() > 0) {
            for (String str : mGoodsData.getSmallImages()) {
                images.add(str);
            }
        } else {
            images.add(mGoodsData.getPictureUrl());
        }

        //设置banner的样式
        goodsImage.setBannerStyle(1);
        //设置图片加载器
        goodsImage.setImageLoader(new GlideImageLoader(ImageView.ScaleType.FIT_CENTER));
        //设置图片集合
        goodsImage.setImages(images);
        //自动轮播
        goodsImage.isAutoPlay(true);
        //轮播之间的图片切换时间（毫秒）
        goodsImage.setDelayTime(5000);
        //指示点的位置
        goodsImage.setIndicatorGravity(6);
        //切换动画
        goodsImage.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置方法全部调用完毕时最后调用
        goodsImage.start();
    }

    /**
     * 对开始时间和结束时间过滤，只显示年月日，用来对接后台返回的数据
     *
     * @param time 传入后台返回的时间，或开始或结束时间
     * @return 时间的前10个字符（年月日），为空时返回空字符串
     */
    private String filterTime(String time) {
        // Returns an empty string for null or empty input, the first 10 characters when the input
        // has 10 or more, and the input unchanged when shorter. A 19-character timestamp becomes
        // its first 10 characters; a 9-character string comes back whole.
        String endTime_4_filter = "";
        if (!TextUtils.isEmpty(time)) {
            if (time.length() > 9) {
                endTime_4_filter = time.substring(0, 10);
            } else {
                endTime_4_filter = time;
            }
        }
        return endTime_4_filter;
    }

    /**
     * Routes the six clickable views; description toggling has its own listener and is not handled
     * here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_home:
                //返回首页
                Intent intent = new Intent(mContext, MainActivity.class);
                // Clearing the task removes this screen and any stacked detail pages, leaving the
                // main screen alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
                break;
            case R.id.collection:
                //收藏商品：未收藏则收藏，已收藏则根据收藏ID取消收藏
                if (LoginDataCache.isLogin()) {
                    // The flag becomes true once a collection-state request has answered, with
                    // failures counted; until then the click only shows a wait message, since
                    // mCollectId cannot yet tell collect from uncollect.
                    if (isGetCollectState) {
                        // An empty id means not collected, so the click collects; otherwise the
                        // stored id is used to remove the collection.
                        if (TextUtils.isEmpty(mCollectId)) {
                            //未收藏 去收藏
                            setViewAndCollectState(1);
                        } else {
                            //已收藏 去取消收藏
                            delCollectAndView(1, mCollectId);
                        }
                    } else {
                        T.showLong(this, "正在获取收藏状态，请稍后再操作");
                    }
                } else {
                    //未登录，先去登录
                    startActivity(new Intent(this, SelectRegisterLoginActivity.class));
                    // Registered after the login screen starts; its login callback is expected to
                    // run when that screen reports back.
                    setOnLoginStatusListenr(new AppActivity.OnLoginStatusListenr() {
                        @Override
                        public void login(Intent intent) {
                            // Product details and related items are reloaded only if the login
                            // took place; the collection lookup below runs either way.
                            if (LoginDataCache.isLogin()) {
                                //获取商品详细信息
                                getGoodsDetail(mGoodsData.getId(), mGoodsData.getName(),
                                        mGoodsData.getOrigin(), mGoodsData.getSearchId(), mGoodsData.getGoodsSign());
                                //获得猜你喜欢列表
                                getGuessCouponData();
                            }
                            //获取收藏状态
                            getCollectState(new OnCallbackListener() {
                                @Override
                                public void callback(Object obj) {
                                    // A failed lookup passes null, which counts as empty, so a
                                    // failed lookup still leads to a collect request.
                                    String collectId = (String) obj;
                                    if (TextUtils.isEmpty(collectId)) {
                                        //未收藏 去收藏
                                        setViewAndCollectState(1);
                                    } else {
                                        // Already collected, so nothing is sent; the lookup has
                                        // already refreshed the icon.
                                        T.showShort(mContext, "该商品已收藏过");
                                    }
                                }
                            });
                        }

                        @Override
                        public void out() {

                        }
                    });
                }
                break;
            case R.id.go_upgrade:
                //去升级
                if (LoginDataCache.isLogin()) {
                    // A logged-in user goes straight to the operator application screen.
                    startActivity(new Intent(this, ApplyOperatorActivity.class));
                } else {
                    //未登录，先去登录
                    startActivity(new Intent(this, SelectRegisterLoginActivity.class));
                    setOnLoginStatusListenr(new AppActivity.OnLoginStatusListenr() {
                        @Override
                        public void login(Intent intent) {
                            if (LoginDataCache.isLogin()) {
                                //获取商品详细信息
                                getGoodsDetail(mGoodsData.getId(), mGoodsData.getName(),
                                        mGoodsData.getOrigin(), mGoodsData.getSearchId(), mGoodsData.getGoodsSign());
                                //获得猜你喜欢列表
                                getGuessCouponData();
                                //获取收藏状态
                                getCollectState(null);
                            }
                            // Runs whenever the login callback fires, whether or not the login
                            // took place.
                            startActivity(new Intent(GoodsDetailsActivity.this, ApplyOperatorActivity.class));
                        }

                        @Override
                        public void out() {

                        }
                    });
                }
                break;
            case R.id.get_coupon_layout:
                //领取优惠券 先判断当前是否有优惠券，有才能领取
                if (mGoodsData.getAmount() > 0) {
                    openShareOrTaoBaoApp(ACTION_BUY);
                }
                break;
            case R.id.goods_share:
                //分享
                openShareOrTaoBaoApp(ACTION_SHARE);
                break;
            case R.id.goods_buy:
                //购买
                openShareOrTaoBaoApp(ACTION_BUY);
                break;
        }
    }

    /**
     * 分享或购买操作：需已安装淘宝，未登录先去登录，然后检查淘宝授权
     */
    private void openShareOrTaoBaoApp(int action) {
        // Checked first, so without the Taobao app mAction keeps its previous value and no login
        // or authorization is attempted.
        if (!AppUtils.isInstallByread("com.taobao.taobao")) {
            T.showLong(this, "您尚未安装淘宝");
            return;
        }
        //记录行为
        mAction = action;

        //判断是否登录
        if (!LoginDataCache.isLogin()) {
            //未登录
            startActivity(new Intent(this, SelectRegisterLoginActivity.class));
            // After a login callback, authorization is checked even if the login did not take
            // place; the refresh calls run only for a logged-in user.
            setOnLoginStatusListenr(new AppActivity.OnLoginStatusListenr() {
                @Override
                public void login(Intent intent) {
                    if (LoginDataCache.isLogin()) {
                        //获取商品详细信息
                        getGoodsDetail(mGoodsData.getId(), mGoodsData.getName(),
                                mGoodsData.getOrigin(), mGoodsData.getSearchId(), mGoodsData.getGoodsSign());
                        //获取猜你喜欢列表
                        getGuessCouponData();
                        //获取收藏状态
                        getCollectState(null);
                    }
                    //检查淘宝授权
                    goTaobao();
                }

                @Override
                public void out() {

                }
            });
        } else {
            //检查淘宝授权
            goTaobao();
        }
    }

    /**
     * 检查淘宝授权，已授权则获取淘口令数据，否则去授权
     */
    private void goTaobao() {
        // Asks whether the account is already authorized; a failed check is ignored and ends the
        // share or buy chain without a message.
        TaobaoAuthorizationHelper.isAuthorization(this, new TaobaoAuthorizationHelper.OnResultListenr<AuthorizationResultEntity>() {
            @Override
            public void onSucceed(AuthorizationResultEntity obj) {
                // A true value means the account is already authorized, so the command data can be
                // fetched at once. Otherwise the Taobao login result comes back through
                // onActivityResult with OAUTH_REQUEST_CODE.
                if (obj.isD()) {
                    //已授权
                    getTpwdAll();
                } else {
                    //未授权 去授权
                    TaobaoAuthorizationHelper.taoBaoLogin(GoodsDetailsActivity.this, TaobaoAuthorizationHelper.OAUTH_REQUEST_CODE);
                }
            }

            @Override
            public void onFail(String code, String msg, Object obj) {

            }
        });
    }

    /**
     * 获取淘口令数据，然后进入分享或购买界面
     */
    private void getTpwdAll() {
        // Without product data there is nothing to request, so the share or buy chain stops here.
        if (mGoodsData == null) {
            return;
        }

        // Fetches the command data for this product; failures are silent and leave the user on
        // this screen.
        TaobaoAuthorizationHelper.tpwdAll(this, mGoodsData, new TaobaoAuthorizationHelper.OnResultListenr<TpwdAllEntity>() {
            @Override
            public void onSucceed(TpwdAllEntity obj) {
                // Only ACTION_SHARE and ACTION_BUY lead anywhere. Any other value does nothing once
                // the command data arrives.
                if (mAction == ACTION_SHARE) {
                    //跳转到自定义的分享界面
                    Intent intent = new Intent(mContext, CreateGoodsShareNewActivity.class);
                    // The share screen gets both the command data and the product itself.
                    intent.putExtra(CreateGoodsShareNewActivity.TPWD_DATA, obj.getD());
                    intent.putExtra(GOODS_DATA, mGoodsData);
                    startActivity(intent);
                } else if (mAction == ACTION_BUY) {
                    //找到购买连接，跳转到淘宝h5购买界面
                    Intent intent = new Intent(mContext, TaobaoWebActivity.class);
                    // Buying opens the coupon URL from the reply in the in-app web page, not the
                    // product's detail URL.
                    intent.putExtra(TaobaoWebActivity.URL, obj.getD().getCouponUrl());
                    intent.putExtra(TaobaoWebActivity.TITLE, "商品详情");
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String code, String msg, Object obj) {
            }
        });
    }


    /*
     * 获取猜你喜欢列表
     */
    private void getGuessCouponData() {
        // The dialog opened here is closed on both the failure and the success path.
        loadingDialog();
        // The anonymous view supplies the address, form fields and method name; doTokenFormRequest
        // sends them and calls back onFail or onSucceed.
        new BasePresenter<>(new BaseView<GoodsListEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                // Always asks for the first page with six items, keyed by this product's id.
                map.put("goodsId", mGoodsData.getId());
                map.put("currentPage", 1);
                map.put("pageSize", 6);
                return map;
            }

            @Override
            public void onFail(String code, String msg, Object obj) {
                closeDialog();
                // Besides the failure status view, the section is hidden so no stale items stay
                // visible.
                setFailStatusView(GoodsDetailsActivity.this, code, msg);
                guessWhatGoodsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSucceed(GoodsListEntity obj) {
                closeDialog();
                closeStatusView();
                // A null reply changes nothing, leaving the current list and visibility as they
                // were.
                if (obj != null) {
                    //设置列表
                    mGuessCouponDatas.clear();
                    // Clearing and notifying first means an empty reply leaves no old items
                    // behind.
                    mGuessCouponAdapter.notifyDataSetChanged();
                    //判断当前数据是否有数据
                    if (obj.getD() != null && obj.getD().getData().size() > 0) {
                        //显示猜你喜欢
                        guessWhatGoodsLayout.setVisibility(View.VISIBLE);
                        mGuessCouponDatas.addAll(obj.getD().getData());
                        mGuessCouponAdapter.notifyDataSetChanged();
                    } else {
                        guessWhatGoodsLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                return "MaterialCoupon";
            }
        }).doTokenFormRequest();
    }


    /**
     * 获取收藏状态回调
     */
    private void getCollectState(final OnCallbackListener onCallbackListener) {
        // Loads whether this product is collected and stores the answer in mCollectId and
        // isGetCollectState; the optional listener gets the collect id on success or null on
        // failure.
        new BasePresenter<>(new BaseView<CollectStateEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                // The product id goes under the key goodId, unlike the other requests here.
                map.put("goodId", mGoodsData.getId());//商品ID
                return map;
            }

            @Override
            public void onFail(String code, String msg, Object obj) {
                // A failure still marks the state as fetched, so the collect button is not blocked
                // for good; mCollectId keeps whatever it held before.
                isGetCollectState = true;
                if (onCallbackListener != null) {
                    onCallbackListener.callback(null);
                }
            }

            @Override
            public void onSucceed(CollectStateEntity obj) {
                // A null reply leaves the flag and id untouched and does not call the listener.
                if (obj != null) {
                    //保存收藏ID
                    mCollectId = obj.getD();
                    isGetCollectState = true;
                    // Icon and text color both follow one test: a non-empty id shows the collected
                    // look, an empty one the plain look.
                    collection.changeDrawable(!TextUtils.isEmpty(mCollectId) ? R.mipmap.ic_collected : R.mipmap.ic_no_collection, IconButton.Ref.Top);
                    collection.setTextColor(Color.parseColor(!TextUtils.isEmpty(mCollectId) ? "#F64138" : "#999999"));
                    if (onCallbackListener != null) {
                        onCallbackListener.callback(mCollectId);
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                return "GetCollectState";
            }
        }).doTokenFormRequest();
    }

    /**
     * 提交商品收藏数据，type为1时显示进度和结果提示
     */
    private void setViewAndCollectState(int type) {
        // Type 1 is the user's collect action and gets a progress dialog and result messages;
        // onCreate uses type 2, which shows no dialog or message and does not refresh the
        // collection state.
        if (type == 1) {
            loadingDialog("收藏中，请稍后");
        }
        new BasePresenter<>(new BaseView<CollectStateEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                // The type is also sent to the server as a form field.
                map.put("type", type);
                map.put("name", mGoodsData.getName());
                map.put("origin", mGoodsData.getOrigin());
                map.put("sales", mGoodsData.getSales());
                // The coupon label is derived from the amount, matching the check used for the
                // coupon block.
                map.put("couponType", mGoodsData.getAmount() > 0 ? "有券" : "无券");
                map.put("couponId", mGoodsData.getCouponId());
                map.put("price", mGoodsData.getPrice());
                map.put("amount", mGoodsData.getAmount());
                map.put("discount", mGoodsData.getDiscount());
                map.put("couponUrl", "");
                map.put("pictureUrl", mGoodsData.getPictureUrl());
                map.put("shop", mGoodsData.getShop());
                map.put("id", mGoodsData.getId());
                //购买连接
                map.put("detailUrl", mGoodsData.getDetailUrl());
                map.put("validStart", mGoodsData.getValidStart());
                map.put("validEnd", mGoodsData.getValidEnd());
                map.put("commissionRate", mGoodsData.getCommissionRate());
                map.put("seller", mGoodsData.getSeller());
                map.put("shelfTime", mGoodsData.getShelfDtt());
                map.put("couponToken", "");
                return map;
            }

            @Override
            public void onFail(String code, String msg, Object obj) {
                // Closed on both types even though only type 1 opened a dialog.
                closeDialog();
                if (type == 1) {
                    T.showLong(GoodsDetailsActivity.this, msg);
                }
            }

            @Override
            public void onSucceed(CollectStateEntity obj) {
                closeDialog();
                // Only type 1 re-queries the state, so the icon updates after a user collect but
                // not after the silent call from onCreate.
                if (obj != null && type == 1) {
                    T.showLong(GoodsDetailsActivity.this, "收藏成功");
                    //更新收藏状态
                    getCollectState(null);
                }
            }

            @Override
            public String getCallingMethod() {
                return "SetCollect";
            }
        }).doTokenFormRequest();
    }

    /**
     * 取消收藏
     */
    private void delCollectAndView(int type, final String id) {
        // Only the progress dialog depends on type; both outcome messages below are shown for
        // every type.
        if (type == 1) {
            loadingDialog("取消收藏中，请稍后");
        }
        new BasePresenter<>(new BaseView<BaseEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                // The collect id goes under the key Id, as stored in mCollectId by
                // getCollectState.
                map.put("Id", id);
                return map;
            }

            @Override
            public void onFail(String code, String msg, Object obj) {
                closeDialog();
                T.showLong(GoodsDetailsActivity.this, msg);
            }

            @Override
            public void onSucceed(BaseEntity obj) {
                closeDialog();
                if (obj != null) {
                    T.showLong(GoodsDetailsActivity.this, "取消收藏成功");
                    // mCollectId is only replaced when this lookup answers, so until then the
                    // button still sees the old id.
                    getCollectState(null);
                }
            }

            @Override
            public String getCallingMethod() {
                return "DelCollect";
            }
        }).doTokenFormRequest();
    }

    /***
     * 获取商品详细
     */
    private void getGoodsDetail(String goodId, String goodTitle, int origin, String searchId, String goodsSign) {
        // Called only after a login, with values taken from mGoodsData, to refresh figures that
        // depend on the account.
        CouponHelper.getGoodsDetail(this, goodId, goodTitle, origin, searchId, goodsSign, new CouponHelper.CouponHelperListener() {
            @Override
            public void onSucceed(GoodsEntity value) {
                //设置预计收益
                income.setVisibility(LoginDataCache.isLogin() ? View.VISIBLE : View.GONE);
                // The estimated commission is replaced with the value fetched after login, since
                // the value passed in may not reflect the logged-in account. A reply without its
                // data part keeps the value shown before.
                if (value.getD() != null) {
                    income.setText("预计收益¥" + FormatUtils.subZeroAndDot(value.getD().getEstimateCommission()));
                }
            }

            @Override
            public void onFail(String code, String msg, Object obj) {

            }
        });
    }
}
