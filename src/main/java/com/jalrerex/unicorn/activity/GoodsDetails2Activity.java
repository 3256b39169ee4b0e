/*
 * Shows one product received as a GoodsData intent extra: an image carousel, a title with a
 * platform badge, prices, sales, shop, a coupon block, and a WebView whose page address is fetched
 * from the server. Share and buy clicks all go through openShareOrThirdPartyApp. It stores the
 * click in mAction, asks for login when needed, checks authorization for ORIGIN_TYPE_PIDDUODUO
 * goods, then calls getTpwdAll. The async success callback of getTpwdAll reads mAction to choose
 * between opening the share screen and opening the coupon link, so mAction is shared state between
 * the click and the reply. When authorization has to be granted first, the result arrives in
 * onActivityResult, which restarts getTpwdAll.
 */
package com.jalrerex.unicorn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.library.open.activity.AppActivity;
import com.library.open.utils.FormatUtils;
import com.library.open.utils.LogUtils;
import com.library.open.utils.T;
import com.library.open.utils.URLUtils;
import com.library.open.widget.CenteredImageSpan;
import com.library.open.widget.IconButton;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.entity.AuthRelationIDEntity;
import com.jalrerex.unicorn.entity.AuthorizationResultEntity;
import com.jalrerex.unicorn.entity.GoodsData;
import com.jalrerex.unicorn.entity.GoodsEntity;
import com.jalrerex.unicorn.entity.SystemSetEntity;
import com.jalrerex.unicorn.entity.TpwdAllEntity;
import com.jalrerex.unicorn.helper.CouponHelper;
import com.jalrerex.unicorn.helper.PddAuthorizationHelper;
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

import org.json.JSONException;

/**
 * Detail screen built on the collapsible base activity; it supplies its own top and bottom views
 * and acts as the click listener for the bottom bar and coupon area.
 */
public class GoodsDetails2Activity extends UnicornCollapsibleBaseActivity implements View.OnClickListener {

    @BindView(R.id.goods_image)
    Banner goodsImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.income)
    TextView income;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.original_price)
    TextView originalPrice;
    @BindView(R.id.monthly_sales)
    TextView monthlySales;
    @BindView(R.id.shop_name)
    TextView shopName;

    @BindView(R.id.get_coupon_layout)
    RelativeLayout getCouponLayout;
    @BindView(R.id.coupon_price_layout)
    LinearLayout couponPriceLayout;
    @BindView(R.id.no_coupons)
    TextView noCoupons;
    @BindView(R.id.coupon_price)
    TextView couponPrice;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.ljlq_layout)
    RelativeLayout ljlqLayout;

    @BindView(R.id.goods_content)
    WebView goodsContent;

    @BindView(R.id.go_home)
    IconButton goHome;
    @BindView(R.id.goods_share)
    ImageView goodsShare;
    @BindView(R.id.goods_buy)
    ImageView goodsBuy;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.goods_content_layout)
    LinearLayout goodsContentLayout;
    @BindView(R.id.view_goods_details)
    IconButton viewGoodsDetails;


    @BindView(R.id.go_upgrade)
    RelativeLayout goUpgrade;

    /**
     * Intent extra key used both to read the incoming product here and to hand the product on to
     * CreateGoodsShareNewActivity.
     */
    public static final String GOODS_DATA = "GOODS_DATA";
    GoodsData mGoodsData;

    ArrayList<GoodsData> mGuessCouponDatas = new ArrayList<>();


    public static final String ORIGIN_TYPE = "ORIGIN_TYPE";


    /**
     * 收藏商品ID
     */
    String mCollectId;
    /**
     * 是否获取了收藏标记
     */
    boolean isGetCollectState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is absent when the caller did not supply it, which leaves mGoodsData null; the
        // whole product section below is then skipped.
        mGoodsData = (GoodsData) getIntent().getSerializableExtra(GOODS_DATA);

        setContentView(R.layout.activity_goods_details2);
        setTopLayout(LayoutInflater.from(this).inflate(R.layout.view_goods_details_top, null));
        setBottomLayout(LayoutInflater.from(this).inflate(R.layout.view_goods_details_bottom2, null));
        // Binding comes after the content, top and bottom layouts are supplied, since ButterKnife
        // resolves each @BindView id against the views present when bind runs.
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back02, R.mipmap.back, "商品详情");

        setTitleTextColor(Color.parseColor("#333333"), Color.parseColor("#333333"));
        setTitleIsAlwaysDisplayed(false);

        if (mGoodsData != null) {
            loadGoodsImages();

            // Picks the badge from the origin code; any origin matching none of the five compared
            // constants falls through to R.mipmap.ic_t_tb.
            int originIcon = mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_TMALL ? R.mipmap.ic_t_tm : mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO ? R.mipmap.ic_t_pdd : mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_JDCOM ? R.mipmap.ic_t_jd : mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_SUNING ? R.mipmap.ic_t_snyg : mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_WEIPINHUI ? R.mipmap.ic_t_wph : R.mipmap.ic_t_tb;
            CenteredImageSpan span = new CenteredImageSpan(mContext, originIcon);
            // "<&tp>" is exactly five characters, so the span over indices 0 to 4 draws the badge
            // in its place, and the space keeps the badge apart from the name: a name "Cup"
            // becomes "<&tp> Cup" with only "Cup" shown as text.
            SpannableString ss = new SpannableString("<&tp> " + mGoodsData.getName());
            ss.setSpan(span, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(ss);

            price.setText(FormatUtils.subZeroAndDot(mGoodsData.getActualPrice()));

            // Strike-through marks the pre-discount price next to the actual price.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPrice.setText("¥" + FormatUtils.subZeroAndDot(mGoodsData.getPrice()));

            monthlySales.setText("月销" + mGoodsData.getSales());
            // INVISIBLE rather than GONE keeps the row's space reserved, so the layout does not
            // shift when there is no sales figure.
            monthlySales.setVisibility(TextUtils.isEmpty(mGoodsData.getSales()) ? View.INVISIBLE : View.VISIBLE);

            // The income text is filled in even when hidden, so a login handled later only needs
            // to flip visibility, as the five-argument getGoodsDetail does.
            income.setVisibility(LoginDataCache.isLogin() ? View.VISIBLE : View.GONE);
            income.setText("预计收益¥" + FormatUtils.subZeroAndDot(mGoodsData.getEstimateCommission()));
            shopName.setText(mGoodsData.getShop());
            shopName.setVisibility(TextUtils.isEmpty(mGoodsData.getShop()) ? View.INVISIBLE : View.VISIBLE);

            // A positive coupon amount shows the coupon details and the claim area; zero or less
            // shows the no-coupon state, and the click handler for get_coupon_layout applies the
            // same test.
            if (mGoodsData.getAmount() > 0) {
                noCoupons.setVisibility(View.GONE);
                couponPriceLayout.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);

                couponPrice.setText(FormatUtils.subZeroAndDot(mGoodsData.getAmount()));
                // Each date is cut to its first ten characters by filterTime, so a value in the
                // "yyyy-MM-dd HH:mm:ss" shape is shown as its "yyyy-MM-dd" part.
                time.setText("有效时间:" + filterTime(mGoodsData.getValidStart()) + " 至 " + filterTime(mGoodsData.getValidEnd()));
                getCouponLayout.setBackgroundResource(R.mipmap.bg_receive_coupon);
                ljlqLayout.setVisibility(View.VISIBLE);
            } else {
                noCoupons.setVisibility(View.VISIBLE);
                couponPriceLayout.setVisibility(View.GONE);
                time.setVisibility(View.GONE);
                getCouponLayout.setBackgroundResource(R.mipmap.bg_receive_coupon2);
                ljlqLayout.setVisibility(View.GONE);
            }


            // Script and DOM storage are switched on so the remote detail page can run its scripts
            // and keep local storage.
            goodsContent.getSettings().setJavaScriptEnabled(true);
            goodsContent.getSettings().setDomStorageEnabled(true);

            //加载网络图片
            goodsContent.getSettings().setBlockNetworkImage(false);
            // Wide viewport with overview mode scales the page out to fit the WebView's width.
            goodsContent.getSettings().setUseWideViewPort(true);
            goodsContent.getSettings().setLoadWithOverviewMode(true);

            goodsContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) { //在当前WebView内打开链接，不跳转浏览器
                    // Only links containing an http or https address are followed inside this
                    // WebView; since true is always returned, links with any other scheme are
                    // neither loaded here nor handed to another app.
                    if (url.contains("http://") || url.contains("https://")) {
                        view.loadUrl(url);
                    }
                    return true;
                }
            });

            // The detail address is requested only when a product exists, because the reply builds
            // the page query from mGoodsData.
            getCouponDetailUrl();
        }

        viewGoodsDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag doubles as the open flag: null means the detail section is
                // collapsed, "open" means it is shown, and each click flips both the arrow icon
                // and the visibility.
                if (viewGoodsDetails.getTag() == null) {
                    viewGoodsDetails.changeDrawable(R.mipmap.ic_top_arrow, IconButton.Ref.Right);
                    viewGoodsDetails.setTag("open");
                    goodsContentLayout.setVisibility(View.VISIBLE);
                } else {
                    viewGoodsDetails.changeDrawable(R.mipmap.ic_down_arrow, IconButton.Ref.Right);
                    viewGoodsDetails.setTag(null);
                    goodsContentLayout.setVisibility(View.GONE);
                }
            }
        });


        // These five views are routed to onClick below, which dispatches on the view id.
        goHome.setOnClickListener(this);
        goUpgrade.setOnClickListener(this);
        getCouponLayout.setOnClickListener(this);
        goodsShare.setOnClickListener(this);
        goodsBuy.setOnClickListener(this);

    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result intent carries no extras, so it is ignored here.
        if (requestCode == UnicornBaseActivity.REQUEST_CODE_PDD_AUTHORIZATION && data != null) {
            String source = data.getStringExtra("SOURCE");
            System.out.println("拼多多授权GoodsDetails2Activity=" + source);
            // Only results that name this activity as their source trigger a retry. This matches
            // the source string and request code REQUEST_CODE_PDD_AUTHORIZATION passed in
            // checkPddAuthorization, so those three values must stay in step.
            if (!TextUtils.isEmpty(source) && source.equals("GoodsDetails2Activity")) {
                // A missing RESULT extra reads as false, so only an explicit success starts
                // getTpwdAll again; mAction still holds the click that led to the authorization.
                if (data.getBooleanExtra("RESULT", false)) {
                    getTpwdAll();
                }
            }
        }
    }

    /**
     * Adds no filters, so this screen listens for no broadcasts.
     */
    @Override
    public void registerReceiver(IntentFilter filter) {

    }

    /**
     * Left empty because no broadcasts are registered for this screen.
     */
    @Override
    public void receiveBroadcast(Context context, Intent intent) {

    }

    /**
     * 加载商品图片（使用轮播）
     */
    private void loadGoodsImages() {
        // The list of small images is preferred; when it is null or empty the carousel falls back
        // to the single main picture URL.
        List<String> images = new ArrayList<>();
        if (mGoodsData.getSmallImages() != null && mGoodsData.getSmallImages().size() > 0) {
            for (String s : mGoodsData.getSmallImages()) {
                images.add(s);
            }
        } else {
            images.add(mGoodsData.getPictureUrl());
        }


        goodsImage.setBannerStyle(1); // 圆点指示器
        goodsImage.setImageLoader(new GlideImageLoader(ImageView.ScaleType.FIT_CENTER));

        goodsImage.setImages(images);

        goodsImage.isAutoPlay(true);
        goodsImage.setDelayTime(5000); // 轮播间隔时间
        goodsImage.setIndicatorGravity(6); // 指示器居中
        goodsImage.setBannerAnimation(Transformer.ZoomOutSlide); // 切换动画
        // start() comes last so the carousel is built with the images, loader and timing set
        // above.
        goodsImage.start();
    }

    /**
     * Returns "" for null or empty input, the first ten characters when the value has ten or more,
     * and shorter values unchanged; a ten-character value comes back whole because substring(0,
     * 10) covers all of it.
     */
    private String filterTime(String dateTime) {
        if (!TextUtils.isEmpty(dateTime)) {
            if (dateTime.length() > 9) {
                return dateTime.substring(0, 10);
            }
            return dateTime;
        }
        return "";
    }


    /**
     * Holds the last share or buy click; it is read later inside async callbacks, so a newer click
     * replaces the action an earlier pending request will act on.
     */
    int mAction;
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_BUY = 2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_home: {
                Intent intent = new Intent(mContext, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the current task, so MainActivity
                // becomes its only activity and back will not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }
            break;

            case R.id.go_upgrade: {
                // Logged-out users go to login first; the listener then refreshes the income line
                // and opens the apply screen, and the return stops the apply screen from opening
                // before login finishes.
                if (!LoginDataCache.isLogin()) {
                    startActivity(new Intent(GoodsDetails2Activity.this, SelectRegisterLoginActivity.class));
                    setOnLoginStatusListenr(new AppActivity.OnLoginStatusListenr() {
                        @Override
                        public void login(Intent intent) {
                            getGoodsDetail(mGoodsData.getId(), mGoodsData.getName(), mGoodsData.getOrigin(), mGoodsData.getSearchId(), mGoodsData.getGoodsSign());
                            startActivity(new Intent(GoodsDetails2Activity.this, ApplyOperatorActivity.class));
                        }

                        @Override
                        public void out() {
                        }
                    });
                    return;
                }
                startActivity(new Intent(this, ApplyOperatorActivity.class));
            }
            break;

            case R.id.get_coupon_layout: {
                //优惠券领取区域
                if (mGoodsData.getAmount() > 0) {
                    openShareOrThirdPartyApp(ACTION_BUY);
                }
            }
            break;

            case R.id.goods_share: {
                //生成海报
                openShareOrThirdPartyApp(ACTION_SHARE);
            }
            break;
            case R.id.goods_buy: {
                //去购买按钮
                openShareOrThirdPartyApp(ACTION_BUY);
            }
            break;
        }
    }


    /**
     * A true isD() from the server means authorization already exists and the link request
     * proceeds; otherwise a relation id is fetched and the authorization page is opened for a
     * result. That result returns through onActivityResult under REQUEST_CODE_PDD_AUTHORIZATION
     * with the source "GoodsDetails2Activity".
     */
    private void checkPddAuthorization() {
        loadingDialog("正在检查拼多多是否已授权");
        PddAuthorizationHelper.isAuthorization(mContext, new PddAuthorizationHelper.OnResultListenr<AuthorizationResultEntity>() {
            @Override
            public void onSucceed(final AuthorizationResultEntity entity) {
                // The checking dialog is closed before branching; the bindAuthorization path runs
                // with no dialog, and its failure is silent.
                closeDialog();
                //根据云端接口返回情况判断
                if (entity.isD()) {
                    getTpwdAll();
                } else {
                    PddAuthorizationHelper.bindAuthorization(mContext, new PddAuthorizationHelper.OnResultListenr<AuthRelationIDEntity>() {
                        @Override
                        public void onSucceed(AuthRelationIDEntity data) {
                            // Without a non-empty relation id no authorization page opens and the
                            // flow stops here.
                            if (data != null && !TextUtils.isEmpty(data.getD())) {
                                WebPddAuthorizationActivity.start(mContext, "GoodsDetails2Activity", data.getD(), true, true, UnicornBaseActivity.REQUEST_CODE_PDD_AUTHORIZATION);
                            }
                        }

                        @Override
                        public void onFail(String code, String message, Object data) {

                        }
                    });
                }
            }

            @Override
            public void onFail(String code, String message, Object data) {
                closeDialog();
                T.showLong(mContext, message);
            }
        });
    }


    private void openShareOrThirdPartyApp(final int action) {
        //未登录时先登录；拼多多商品需先检查授权
        mAction = action;
        if (!LoginDataCache.isLogin()) {
            startActivity(new Intent(GoodsDetails2Activity.this, SelectRegisterLoginActivity.class));
            setOnLoginStatusListenr(new AppActivity.OnLoginStatusListenr() {
                @Override
                public void login(Intent intent) {
                    // After login the income line is refreshed first, then the same authorization
                    // check or link request as the logged-in branch below runs.
                    getGoodsDetail(mGoodsData.getId(), mGoodsData.getName(), mGoodsData.getOrigin(), mGoodsData.getSearchId(), mGoodsData.getGoodsSign());
                    if (mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
                        checkPddAuthorization();
                    } else {
                        getTpwdAll();
                    }
                }

                @Override
                public void out() {
                }
            });
        } else {
            if (mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
                checkPddAuthorization();
            } else {
                getTpwdAll();
            }
        }
    }

    private void getTpwdAll() {
        // Guards the path from onActivityResult, which can run this without checking for a
        // product.
        if (mGoodsData == null) {
            return;
        }
        // The boolean argument is true only for an ORIGIN_TYPE_PIDDUODUO product combined with the
        // share action.
        TaobaoAuthorizationHelper.tpwdAll(GoodsDetails2Activity.this, mGoodsData, mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO && mAction == ACTION_SHARE ? true : false, new TaobaoAuthorizationHelper.OnResultListenr<TpwdAllEntity>() {
            @Override
            public void onSucceed(final TpwdAllEntity data) {
                // For sharing, ORIGIN_TYPE_PIDDUODUO and ORIGIN_TYPE_WEIPINHUI products first
                // fetch full details so the small images are filled in; other origins open the
                // share screen straight away with the current data.
                if (mAction == ACTION_SHARE) {
                    if (mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO || mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_WEIPINHUI) {
                        getGoodsDetail(mGoodsData.getId(), mGoodsData.getName(), mGoodsData.getOrigin(), mGoodsData.getSearchId(), mGoodsData.getGoodsSign(), data);
                    } else {
                        Intent intent = new Intent(mContext, CreateGoodsShareNewActivity.class);
                        intent.putExtra(CreateGoodsShareNewActivity.TPWD_DATA, data.getD());
                        intent.putExtra(GOODS_DATA, mGoodsData);
                        startActivity(intent);
                    }
                } else if (mAction == ACTION_BUY) {
                    // For buying, each of the four listed origins opens its coupon URL its own
                    // way; any other origin opens nothing in this branch.
                    if (mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
                        //拼多多
                        WebActivity.start(mContext, data.getD().getCouponUrl(), "拼多多");
                    } else if (mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_JDCOM) {
                        //京东
                        KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();

                        // The status is handled through mHandler.post because it shows and closes
                        // dialogs. Status 1 shows loading and every other status closes it; only
                        // status 4 does more than log, by opening the same URL in Kepler's web
                        // page.
                        OpenAppAction openAppAction = new OpenAppAction() {

                            @Override
                            public void onStatus(final int status) {
                                mHandler.post(new Runnable() {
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
                                            KeplerApiManager.getWebViewService().openJDUrlWebViewPage(data.getD().getCouponUrl(), mKeplerAttachParameter);
                                        } else if (status == 5) {
                                            LogUtils.e("Kepler", "不在白名单");
                                        } else if (status == 3) {
                                            LogUtils.e("Kepler", "呼京东成功");
                                        }
                                    }
                                });
                            }
                        };
                        try {
                            // A JSONException from the Kepler call is only printed, and nothing
                            // else opens in its place.
                            KeplerApiManager.getWebViewService().openJDUrlPage(data.getD().getCouponUrl(), mKeplerAttachParameter, mContext, openAppAction, 15);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_SUNING) {
                        //苏宁
                        WebActivity.start(mContext, data.getD().getCouponUrl(), "苏宁易购");
                    } else if (mGoodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_WEIPINHUI) {
                        //唯品会
                        WebActivity.start(mContext, data.getD().getCouponUrl(), "唯品会");
                    }
                }
            }

            // A failed link request gives no message and leaves the screen as it is.
            @Override
            public void onFail(String code, String message, Object data) {

            }
        });
    }


    /**
     * 获取商品详情页地址并加载到WebView
     */
    private void getCouponDetailUrl() {
        // Sends a form request with type GetCouponDetailUrl to APP_API_URL; the reply's data part
        // supplies the base address of the detail page.
        new BasePresenter<>(new BaseView<SystemSetEntity>(mContext) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "GetCouponDetailUrl");
                return map;
            }

            @Override
            public void onSucceed(SystemSetEntity data) {
                if (data.getD() != null) {
                    // Only the product name is URL-encoded; the id and origin code go in as they
                    // are, giving base + "?GoodId=" + id + "&OriginType=" + origin + "&GoodName="
                    // + encoded name.
                    String url = data.getD().getGetCouponDetailUrl() + "?GoodId=" + mGoodsData.getId() + "&OriginType=" + mGoodsData.getOrigin() + "&GoodName=" + URLUtils.encode(mGoodsData.getName(), "utf-8");
                    goodsContent.loadUrl(url);
                }
            }

            @Override
            public void onFail(String code, String message, Object data) {
            }

            @Override
            public String getCallingMethod() {
                return "GetSystemSet";
            }
        }).doFormRequest();
    }


    /**
     * 获取商品详情后打开分享页
     */
    private void getGoodsDetail(final String goodsId, final String goodsName, final int origin, final String searchId, final String goodsSign, final TpwdAllEntity tpwdAllEntity) {
        // The loading dialog is closed in both callbacks, so it cannot stay open after the reply.
        loadingDialog();
        CouponHelper.getGoodsDetail(GoodsDetails2Activity.this, goodsId, goodsName, origin, searchId, goodsSign, new CouponHelper.CouponHelperListener() {
            @Override
            public void onSucceed(GoodsEntity data) {
                closeDialog();
                if (data != null && data.getD() != null) {
                    // Copies the fetched small images into mGoodsData itself, so the share screen
                    // and any later use in this activity both see the fuller list.
                    mGoodsData.setSmallImages(data.getD().getSmallImages());
                    Intent intent = new Intent(mContext, CreateGoodsShareNewActivity.class);
                    intent.putExtra(CreateGoodsShareNewActivity.TPWD_DATA, tpwdAllEntity.getD());
                    intent.putExtra(GOODS_DATA, mGoodsData);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String code, String message, Object data) {
                closeDialog();

                T.showLong(mContext, message);
            }
        });
    }


    /**
     * 获取商品详情并刷新预计收益
     */
    private void getGoodsDetail(final String goodsId, final String goodsName, final int origin, final String searchId, final String goodsSign) {
        // Runs with no dialog and fails silently; it exists to refresh the income line after a
        // login.
        CouponHelper.getGoodsDetail(GoodsDetails2Activity.this, goodsId, goodsName, origin, searchId, goodsSign, new CouponHelper.CouponHelperListener() {
            @Override
            public void onSucceed(GoodsEntity data) {
                // Visibility is recomputed because the login state may have changed since onCreate
                // set it.
                income.setVisibility(LoginDataCache.isLogin() ? View.VISIBLE : View.GONE);
                // A reply without its data part keeps the income shown before.
                if (data.getD() != null) {
                    income.setText("预计收益¥" + FormatUtils.subZeroAndDot(data.getD().getEstimateCommission()));
                }
            }

            @Override
            public void onFail(String code, String message, Object data) {
            }
        });
    }
}
