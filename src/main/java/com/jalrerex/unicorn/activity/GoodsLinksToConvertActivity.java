/*
 * Lets the user paste a goods link or share code, sends it to the app API's GoodsLinksToConvert
 * call, and shows either the converted goods card or a failure tip. The result is kept in
 * mGoodsData, which every later action reads. Copy and share first fetch a tpwd for it with
 * tpwdAll, then either copy that tpwd or open CreateGoodsShareNewActivity, and tapping the card
 * opens GoodsDetailsActivity. A loading dialog covers each request and is closed in every
 * callback.
 */
package com.jalrerex.unicorn.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.library.open.utils.ClipboardUtils;
import com.library.open.utils.FormatUtils;
import com.library.open.utils.T;
import com.library.open.widget.RoundAngleImageView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.GoodsData;
import com.jalrerex.unicorn.entity.GoodsLinksToConvertEntity;
import com.jalrerex.unicorn.entity.TpwdAllEntity;
import com.jalrerex.unicorn.helper.TaobaoAuthorizationHelper;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.jalrerex.unicorn.utils.GlideUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品转链：粘贴商品链接或淘口令，转换成自己的推广商品，可复制淘口令或去分享
 */
public class GoodsLinksToConvertActivity extends UnicornBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_convert_icon)
    ImageView ivConvertIcon;
    @BindView(R.id.tv_convert_title)
    TextView tvConvertTitle;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_conversion)
    Button btnConversion;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.image)
    RoundAngleImageView image;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.actual_price)
    TextView actualPrice;
    @BindView(R.id.original_price)
    TextView originalPrice;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.amount_layout)
    LinearLayout amountLayout;
    @BindView(R.id.sales)
    TextView sales;
    @BindView(R.id.estimate_commission)
    TextView estimateCommission;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.my_go_share)
    TextView myGoShare;
    @BindView(R.id.ll_goods_layout)
    LinearLayout llGoodsLayout;
    @BindView(R.id.ll_conversion_failure_tip)
    LinearLayout llConversionFailureTip;

    /**
     * Set only by showGoods: the last converted goods, which is null until the first conversion
     * and after a failed one.
     */
    GoodsData mGoodsData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_links_to_convert);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "商品转链");
        tvEmpty.setOnClickListener(this);
        btnConversion.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        myGoShare.setOnClickListener(this);
        llGoodsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty:  //清空
                etContent.setText("");
                break;
            case R.id.btn_conversion:  //转链
                // Trimmed so that input made only of spaces counts as empty and is rejected with a
                // toast before any request.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    T.showLong(mContext, "请粘贴商品链接或淘口令");
                    return;
                }
                convert(content);
                break;
            case R.id.tv_copy:  //复制淘口令
                getTpwd(false);
                break;
            case R.id.my_go_share:  //去分享
                getTpwd(true);
                break;
            case R.id.ll_goods_layout:  //商品详情
                // Passes mGoodsData as it stands; showGoods hides this card whenever it stores
                // null.
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra(GoodsDetailsActivity.GOODS_DATA, mGoodsData);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows a loading dialog with the converting text, which both callbacks close before showing
     * the result.
     */
    private void convert(final String content) {
        loadingDialog("正在转链");
        new BasePresenter<>(new BaseView<GoodsLinksToConvertEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> params = new HashMap<>();
                // The pasted text goes as the single content parameter.
                params.put("content", content);
                return params;
            }

            @Override
            public void onFail(String code, String msg, Object obj) {
                closeDialog();
                // Any failure code or message is dropped and shown only as the failure tip.
                showGoods(null);
            }

            @Override
            public void onSucceed(GoodsLinksToConvertEntity result) {
                closeDialog();
                // A success with no body also counts as a failure, so showGoods gets null when
                // getD() is missing.
                showGoods(result.getD() == null ? null : result.getD().getCouponresult());
            }

            @Override
            public String getCallingMethod() {
                return "GoodsLinksToConvert";
            }
        }).doTokenFormRequest();
    }

    /**
     * 显示转链后的商品，null 显示转链失败提示
     */
    private void showGoods(GoodsData data) {
        mGoodsData = data;
        // The card and the failure tip always show opposite states, so exactly one is visible
        // after each conversion.
        llGoodsLayout.setVisibility(data == null ? View.GONE : View.VISIBLE);
        llConversionFailureTip.setVisibility(data == null ? View.VISIBLE : View.GONE);
        if (data == null) {
            return;
        }
        Glide.with(mContext)
                .load(data.getPictureUrl())
                .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon))
                .into(image);
        title.setText(data.getName());
        // Prices are turned into strings by concatenation before formatting, and the original
        // price gets a ¥ prefix while the actual price does not.
        actualPrice.setText(FormatUtils.subZeroAndDot("" + data.getActualPrice()));
        originalPrice.setText("¥" + FormatUtils.subZeroAndDot("" + data.getPrice()));
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A zero or negative amount hides the coupon row: for example, amount 0 hides it and 5
        // shows it. The text is set either way.
        amountLayout.setVisibility(data.getAmount() <= 0 ? View.GONE : View.VISIBLE);
        amount.setText(FormatUtils.subZeroAndDot("" + data.getAmount()) + "元");
        sales.setText("月销" + data.getSales());
        // The commission is passed to subZeroAndDot as returned, without the string concatenation
        // used for the prices.
        estimateCommission.setText("预计收益¥" + FormatUtils.subZeroAndDot(data.getEstimateCommission()));
        shopName.setText(data.getShop());
    }

    /**
     * 获取淘口令后复制或进入分享界面
     */
    private void getTpwd(final boolean isShare) {
        loadingDialog();
        // The tpwd request uses the stored goods, so copy and share act on the last conversion.
        TaobaoAuthorizationHelper.tpwdAll(mContext, mGoodsData, new TaobaoAuthorizationHelper.OnResultListenr<TpwdAllEntity>() {
            @Override
            public void onSucceed(TpwdAllEntity entity) {
                closeDialog();
                // isShare picks the action: true opens the share screen with both the tpwd data
                // and the goods, false copies only the tpwd text.
                if (isShare) {
                    Intent intent = new Intent(mContext, CreateGoodsShareNewActivity.class);
                    intent.putExtra(CreateGoodsShareNewActivity.TPWD_DATA, entity.getD());
                    intent.putExtra(CreateGoodsShareNewActivity.GOODS_DATA, mGoodsData);
                    startActivity(intent);
                } else {
                    ClipboardUtils.copyToClipboard(mContext, "m_data", entity.getD().getTpwd(), "淘口令已复制到剪切板");
                }
            }

            @Override
            public void onFail(String code, String msg, Object tag) {
                closeDialog();
                // On failure nothing is copied or opened; only the message is shown.
                T.showLong(mContext, msg);
            }
        });
    }
}
