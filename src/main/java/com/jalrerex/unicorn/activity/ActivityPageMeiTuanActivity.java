/*
 * Promotion page for a home-menu item passed in the DATA extra: it paints the menu colour and
 * picture, then fetches the item's activity link in the background. Either coupon view opens that
 * link in WebActivity, while the share view copies the item name and link to the clipboard. The
 * link lives in mUrl, which is shared between the request callback and the click handler.
 */
package com.jalrerex.unicorn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.library.open.utils.ClipboardUtils;
import com.library.open.utils.T;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.OnResultCallbackListener;
import com.jalrerex.unicorn.entity.ActivityPageEntity;
import com.jalrerex.unicorn.entity.AppHomeMenuData;
import com.jalrerex.unicorn.helper.ActivityPageHelper;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.jalrerex.unicorn.utils.GlideUtils;

/**
 * 美团活动页面（extra DATA 为首页菜单）：领券打开活动链接，分享赚钱复制活动链接
 */
public class ActivityPageMeiTuanActivity extends UnicornBaseActivity implements View.OnClickListener {
    public static final String DATA = "DATA";

    @BindView(R.id.background_url)
    ImageView backgroundUrl;
    @BindView(R.id.iv_get_coupons)
    ImageView ivGetCoupons;
    @BindView(R.id.back_color)
    LinearLayout backColor;
    @BindView(R.id.share_make_money)
    TextView shareMakeMoney;
    @BindView(R.id.get_coupons)
    TextView getCoupons;

    AppHomeMenuData mData;
    /**
     * Null until getActivityInfo succeeds, and left null if it fails, so a click before or after a
     * failed fetch passes null on.
     */
    String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_page_mei_tuan);
        ButterKnife.bind(this);
        mData = (AppHomeMenuData) getIntent().getSerializableExtra(DATA);
        setTileBar(R.mipmap.back, mData.getName());
        // Color.parseColor expects a form such as #RRGGBB and throws IllegalArgumentException on
        // anything else, which would end onCreate.
        backColor.setBackgroundColor(Color.parseColor(mData.getColor()));
        Glide.with(mContext)
                .load(mData.getIcon())
                .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon))
                .into(backgroundUrl);
        ivGetCoupons.setOnClickListener(this);
        getCoupons.setOnClickListener(this);
        shareMakeMoney.setOnClickListener(this);

        // The request runs after the listeners are set, so the buttons respond before mUrl is
        // filled.
        ActivityPageHelper.getActivityInfo(mContext, mData, new OnResultCallbackListener<ActivityPageEntity>() {
            @Override
            public void onSucceed(ActivityPageEntity result) {
                mUrl = result.getD().getUrl();
            }

            @Override
            public void onFail(BaseView view, String errorCode, String message, Object data) {
                T.showLong(mContext, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every view other than share_make_money falls into the else branch, so ivGetCoupons and
        // getCoupons both open the link.
        if (v.getId() == R.id.share_make_money) {
            ClipboardUtils.copyToClipboard(mContext, "m_data", mData.getName() + "\n" + mUrl, "活动链接已复制，快去分享吧");
        } else {
            WebActivity.start(mContext, mUrl, mData.getName());
        }
    }
}
