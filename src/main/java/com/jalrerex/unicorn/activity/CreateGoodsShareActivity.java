/*
 * Shows a share screen for one product. It reads the product and share-token objects from the
 * launching intent and fills the share text and short link from the token. It then posts both to
 * the app API, gets a share image back as Base64, and decodes and displays it. The radio group
 * switches between the image panel and the link panel, and the buttons copy the text or link, save
 * the decoded image to the gallery, or open a share-way dialog with it. The image request runs
 * from onCreate and again from refresh(), and it needs both intent objects; if either is missing,
 * no request is made.
 */
package com.jalrerex.unicorn.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.Base64Util;
import com.library.open.utils.BitmapUtils;
import com.library.open.utils.ClipboardUtils;
import com.library.open.utils.T;
import com.library.open.utils.URLUtils;
import com.library.open.widget.SimpleDialog;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.GoodsData;
import com.jalrerex.unicorn.entity.ImageBase64Entity;
import com.jalrerex.unicorn.entity.TpwdAllEntity;
import com.jalrerex.unicorn.helper.ShareWaySelectDialogHelper;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建商品分享界面
 *
 * <ul>
 * <li>1、获取到分享内容</li>
 * <li>2、获取到分享图片内容,显示到界面</li>
 * </ul>
 */

public class CreateGoodsShareActivity extends UnicornBaseActivity {

    /**
     * Token data from the TPWD_DATA extra. It is null when the extra is absent, and then init(),
     * the link copy button and the image request all return early.
     */
    TpwdAllEntity.TpwdData mTpwdData;
    GoodsData mGoodsData;
    /**
     * Cached origin of the goods, 0 when GOODS_DATA is missing. sendData() compares it to decide
     * whether the short URL is sent as the QR code URL.
     */
    int mOriginType;
    public static final String GOODS_DATA = "GOODS_DATA";
    public static final String TPWD_DATA = "TPWD_DATA";

    @BindView(R.id.share_content)
    TextView shareContent;//分享的内容
    @BindView(R.id.copy_content)
    TextView copyContent;//复制分享文案
    @BindView(R.id.share_content_layout)
    LinearLayout shareContentLayout;
    @BindView(R.id.rb_qrcode)
    RadioButton rbQrcode;//二维码
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;//二维码图片
    @BindView(R.id.btn_save_image)
    TextView btnSaveImage;//保存图片按钮
    @BindView(R.id.btn_share)
    TextView btnShare;//分享按钮
    @BindView(R.id.qrcode_layout)
    LinearLayout qrcodeLayout;
    @BindView(R.id.rb_url)
    RadioButton rbUrl;//链接
    @BindView(R.id.copy_url)
    TextView copyUrl;//复制的链接内容
    @BindView(R.id.btn_copy)
    TextView btnCopy;//复制链接
    @BindView(R.id.url_layout)
    LinearLayout urlLayout;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Set only by a successful image request. It stays null before that and when decoding fails,
     * which is why the save button checks it.
     */
    Bitmap mShareGoodsbitmap;//生成好的商品分享图片
    String shareContentStr;//分享的文案内容

    SimpleDialog mSavePicDialog;//提示图片已保存
    SimpleDialog mSelectShareWayDialog;//选择分享方式

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra must be a Serializable of exactly this type, otherwise the cast throws
        // ClassCastException; an absent extra simply yields null.
        mGoodsData = (GoodsData) getIntent().getSerializableExtra(GOODS_DATA);
        mTpwdData = (TpwdAllEntity.TpwdData) getIntent().getSerializableExtra(TPWD_DATA);
        mOriginType = mGoodsData != null ? mGoodsData.getOrigin() : 0;
        setContentView(R.layout.activity_create_goods_share);
        // Binding has to come before init() and the listeners below, because they all use the
        // bound view fields.
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "创建分享");

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the selected panel is visible at a time; any other checked id leaves both
                // panels as they were.
                if (checkedId == R.id.rb_qrcode) {
                    qrcodeLayout.setVisibility(View.VISIBLE);
                    urlLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_url) {
                    qrcodeLayout.setVisibility(View.GONE);
                    urlLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        init();
        getShareQRCodeItem();//获取到分享二维码

        btnSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareGoodsbitmap == null) {
                    T.showLong(mContext, "没有分享图片保存");
                    return;
                }
                savePic(mShareGoodsbitmap);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bitmap held at the moment of the tap. The returned dialog is kept in
                // a field so onDestroy() can dismiss it.
                mSelectShareWayDialog = ShareWaySelectDialogHelper.showDialog(CreateGoodsShareActivity.this, mShareGoodsbitmap);
            }
        });

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the TPWD_DATA extra there is no link to copy (init() left the link
                // text empty), so the tap does nothing.
                if (mTpwdData == null) return;
                ClipboardUtils.copyToClipboard2(CreateGoodsShareActivity.this, mTpwdData.getShortUrl(), "已复制分享链接");
            }
        });
    }

    @Override
    public void refresh() {
        getShareQRCodeItem();//获取到分享信息
    }

    private void init() {
        // Without the token, the share text, its copy listener and the link text are all left
        // unset.
        if (mTpwdData == null) return;
        shareContentStr = mTpwdData.getDescript();
        shareContent.setText(shareContentStr);
        copyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when tapped, so it copies the description set just above.
                ClipboardUtils.copyToClipboard2(CreateGoodsShareActivity.this, shareContentStr, "已复制分享文案");
            }
        });
        copyUrl.setText(mTpwdData.getShortUrl());
    }

    private void savePic(Bitmap bitmap) {
        if (bitmap != null) {
            BitmapUtils.savePictureMultimediaLibrary(this, bitmap);//保存图片
            // Kept in a field rather than a local so onDestroy() can dismiss it if it is still
            // showing.
            mSavePicDialog = new SimpleDialog(this);
            mSavePicDialog.setTitle("提示", true);
            mSavePicDialog.setMessage("图片已经保存到手机相册", true);
            mSavePicDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mSavePicDialog.show();
        }
    }

    private void getShareQRCodeItem() {
        if (mTpwdData == null || mGoodsData == null) return;
        // The loading dialog opened here is closed in both onFail and onSucceed, so each request
        // path ends with it dismissed.
        loadingDialog();
        new BasePresenter<ImageBase64Entity>(new BaseView<ImageBase64Entity>(this) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                // The picture URL is percent-encoded as UTF-8 before it is sent as a form field.
                map.put("pictureUrl", URLUtils.encode(mGoodsData.getPictureUrl(), "utf-8"));
                /**
                 * origin为0或1时, 传参qrcodeUrl为空字符串;
                 * 其他origin, 传参qrcodeUrl为 tpwdData.shortUrl
                 * */
                if (mOriginType == GoodsListActivity.ORIGIN_TYPE_TAOBAO || mOriginType == GoodsListActivity.ORIGIN_TYPE_TMALL) {
                    map.put("qrcodeUrl", "");
                } else {
                    map.put("qrcodeUrl", mTpwdData.getShortUrl());
                }
                // The server field names differ from the getters: amount carries getActualPrice()
                // and reduce carries getAmount().
                map.put("title", mGoodsData.getName());
                map.put("price", mGoodsData.getPrice());
                map.put("amount", mGoodsData.getActualPrice());
                map.put("reduce", mGoodsData.getAmount());
                map.put("origin", mGoodsData.getOrigin());
                // The share token itself travels under the key Token.
                map.put("Token", mTpwdData.getTpwd());
                map.put("sales", mGoodsData.getSales());
                map.put("estimateCommission", mGoodsData.getEstimateCommission());
                map.put("shop", mGoodsData.getShop());
                return map;
            }

            @Override
            public void onFail(String code, String message, Object data) {
                closeDialog();
                // The failure state is drawn on the share content layout, and a later successful
                // request removes it through closeStatusView().
                setFailStatusView(CreateGoodsShareActivity.this, shareContentLayout, code, message);
            }

            @Override
            public void onSucceed(ImageBase64Entity entity) {
                closeDialog();
                closeStatusView();
                if (entity != null) {
                    try {
                        // A null data object makes getContent() throw inside this try, so it ends
                        // in the toast below instead of crashing the activity.
                        mShareGoodsbitmap = Base64Util.base64ToBitmap(entity.getD().getContent());
                        if (mShareGoodsbitmap != null) {
                            // The image view is shown only once decoding produced a bitmap; a null
                            // result leaves it unchanged.
                            ivQrcode.setVisibility(View.VISIBLE);
                            ivQrcode.setImageBitmap(mShareGoodsbitmap);
                        }
                    } catch (Exception e) {
                        T.showLong(CreateGoodsShareActivity.this, "获取分享图片失败");
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                return "ShareQRCodeItem";
            }
        }).doFormRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs still on screen when the activity is destroyed are dismissed here so their
        // windows are not leaked.
        if (mSavePicDialog != null && mSavePicDialog.isShowing()) {
            mSavePicDialog.dismiss();
        }

        if (mSelectShareWayDialog != null && mSelectShareWayDialog.isShowing()) {
            mSelectShareWayDialog.dismiss();
        }
    }

}
