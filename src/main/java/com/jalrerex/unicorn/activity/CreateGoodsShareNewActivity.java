/*
 * Builds a share screen for one product. It reads a goods entity and a converted-link entity from
 * the launching Intent, asks the app API for a composite product image returned as Base64, and
 * shows that image with up to eight more product images in a selectable grid. mImageList is the
 * single list used by the grid adapter, the select-all toggle and the share buttons. A share click
 * turns each selected image into a local file path, decoding Base64 entries directly and
 * downloading URL entries. openShare then copies the description text and either sends the files
 * to another app, shows a prompt dialog, or registers them with the media scanner.
 */
package com.jalrerex.unicorn.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.Base64Util;
import com.library.open.utils.BitmapUtils;
import com.library.open.utils.ClipboardUtils;
import com.library.open.utils.FileUtils;
import com.library.open.utils.FormatUtils;
import com.library.open.utils.URLUtils;
import com.library.open.utils.UriUtils;
import com.library.open.utils.T;
import com.library.open.widget.MyGridView;
import com.library.open.widget.SimpleDialog;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.adapter.SelectGoodsImageAdapter;
import com.jalrerex.unicorn.application.BaseApplication;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.OnCallbackListener;
import com.jalrerex.unicorn.entity.GoodsData;
import com.jalrerex.unicorn.entity.ImageBase64Entity;
import com.jalrerex.unicorn.entity.SelectGoodsImageData;
import com.jalrerex.unicorn.entity.TpwdAllEntity;
import com.jalrerex.unicorn.helper.DownLoadHelper;
import com.jalrerex.unicorn.mvp.entity.DownloadEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateGoodsShareNewActivity extends UnicornBaseActivity {

    /**
     * Intent extra key for the Serializable GoodsData; when it is absent, mGoodsData is null,
     * mOriginType falls back to 0 and no image request is made.
     */
    public static final String GOODS_DATA = "GOODS_DATA";

    /**
     * Intent extra key for the Serializable TpwdAllEntity.TpwdData; when it is absent, init()
     * wires no buttons and no image request is made.
     */
    public static final String TPWD_DATA = "TPWD_DATA";

    @BindView(R.id.estimate_commission)
    TextView estimateCommission;

    @BindView(R.id.share_content)
    TextView shareContent;

    @BindView(R.id.all_select)
    TextView allSelect;

    @BindView(R.id.share_goods_image)
    MyGridView shareGoodsImage;

    @BindView(R.id.copy_content)
    TextView copyContent;

    @BindView(R.id.copy_token)
    TextView copyToken;

    @BindView(R.id.share_wx_friend)
    TextView shareWxFriend;

    @BindView(R.id.share_wx_pyq)
    TextView shareWxPyq;

    @BindView(R.id.share_qq)
    TextView shareQq;

    @BindView(R.id.save_to_phone)
    TextView saveToPhone;

    /**
     * 传入商品实体
     */
    GoodsData mGoodsData;

    /**
     * 转链后的商品信息
     */
    TpwdAllEntity.TpwdData mTpwdData;

    /**
     * Grid contents, passed by reference to the adapter, so added entries and selection changes
     * show after notifyDataSetChanged(). Entries of type 0 hold Base64 image data and entries of
     * type 1 hold an image URL.
     */
    ArrayList<SelectGoodsImageData> mImageList = new ArrayList<>();

    /**
     * Created in init() only when mTpwdData is present; getShareQRCodeItem() has the same
     * precondition, so onSucceed never runs without an adapter.
     */
    SelectGoodsImageAdapter mSelectGoodsImageAdapter;

    /**
     * Set just before the type-2 share is launched and cleared in onRestart(), so the share folder
     * is refreshed only on the return from that share.
     */
    boolean isShareQQ;

    /**
     * Prompt dialog for type 1, kept in a field so its own button can dismiss it and onDestroy()
     * can close it if it is still showing.
     */
    SimpleDialog mShareWeChatPyqDialog;

    /**
     * 原始商品类型，取自商品的origin
     */
    int mOriginType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before init(), which needs mTpwdData, and mOriginType is captured once
        // here for the request that is built later.
        mGoodsData = (GoodsData) getIntent().getSerializableExtra(GOODS_DATA);
        mTpwdData = (TpwdAllEntity.TpwdData) getIntent().getSerializableExtra(TPWD_DATA);
        mOriginType = mGoodsData != null ? mGoodsData.getOrigin() : 0;
        setContentView(R.layout.activity_create_goods_share_new);
        // Binding must follow setContentView, because it looks views up in the inflated layout,
        // and must precede init(), which uses the bound fields.
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "创建分享");
        init();
        // The image request starts after init(), so the adapter already exists when onSucceed adds
        // entries.
        getShareQRCodeItem();
    }

    @Override
    public void refresh() {
        // Re-runs the same image request that onCreate() starts.
        getShareQRCodeItem();
    }

    private void init() {

        // Without the converted-link data there is no text or token to share, so the screen stays
        // unwired, with no listeners and no adapter.
        if (mTpwdData == null) {
            return;
        }

        estimateCommission.setText("分享给TA人购买这款商品，预计可获得"
                + FormatUtils.priceFormat(mGoodsData.getEstimateCommission()) + "元");

        shareContent.setText(mTpwdData.getDescript());

        // Net effect: if every image is selected, all are cleared; otherwise, whether some or none
        // are selected, all become selected. Example: 9 entries with only the first selected all
        // become selected, and a second click clears all nine. With an empty list isAllChecked
        // stays true and nothing changes.
        allSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean anyChecked = false;
                boolean isAllChecked = true;
                for (int i = 0; i < mImageList.size(); i++) {
                    if (mImageList.get(i).isSelect()) {
                        anyChecked = true;
                    }
                }
                for (int j = 0; j < mImageList.size(); j++) {
                    if (!mImageList.get(j).isSelect()) {
                        isAllChecked = false;
                        break;
                    }
                }
                if (isAllChecked) {
                    for (int i = 0; i < mImageList.size(); i++) {
                        mImageList.get(i).setSelect(false);
                    }
                } else {
                    if (anyChecked || !isAllChecked) {
                        for (int i = 0; i < mImageList.size(); i++) {
                            mImageList.get(i).setSelect(true);
                        }
                    }
                }
                mSelectGoodsImageAdapter.notifyDataSetChanged();
            }
        });

        // The adapter is created after the toggle listener is set, which works because that
        // listener reads the adapter only when clicked.
        mSelectGoodsImageAdapter = new SelectGoodsImageAdapter(CreateGoodsShareNewActivity.this, mImageList);
        shareGoodsImage.setAdapter(mSelectGoodsImageAdapter);

        copyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyToClipboard2(CreateGoodsShareNewActivity.this, mTpwdData.getDescript(), "已复制分享文案");
            }
        });

        copyToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only the token, while copyContent copies the full description;
                // openShare() also copies the description on every share.
                ClipboardUtils.copyToClipboard2(CreateGoodsShareNewActivity.this, mTpwdData.getTpwd(), "已复制分享口令");
            }
        });

        shareWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int passed selects the target in openShare(): 0, 1 and 2 start flows into
                // other apps, and 3 only saves to the gallery.
                downloadShareGoodsImage(0);
            }
        });

        shareWxPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadShareGoodsImage(1);
            }
        });

        shareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadShareGoodsImage(2);
            }
        });

        saveToPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadShareGoodsImage(3);
            }
        });

    }

    @Override
    public void onRestart() {
        super.onRestart();

        // The flag is cleared first so later restarts skip this, and the FileUtils update runs
        // only if the share folder exists.
        if (isShareQQ) {
            //分享到qq后返回时，更新分享图片目录
            isShareQQ = false;
            String storagePath = BaseApplication.getCachePhonePath();
            String shareImageDir = storagePath + "/share";
            File file = new File(shareImageDir);
            if (file.exists()) {
                FileUtils.updateFileFromDatabase(BaseApplication.applicationContext, shareImageDir);
            }
        }
    }

    private void downloadShareGoodsImage(int type) {
        // With no images yet, for example before the request succeeds, the click is ignored
        // without a message.
        if (mImageList == null || mImageList.size() == 0) {
            return;
        }

        boolean isSelect = false;

        for (int i = 0; i < mImageList.size(); i++) {
            if (mImageList.get(i).isSelect()) {
                isSelect = true;
            }
        }

        // At least one selected entry is required; otherwise a toast asks the user to pick images.
        if (!isSelect) {
            T.showLong(mContext, "请选择您要分享的图片");
            return;
        }

        // Shared result list: decoded Base64 files are added first, then downloaded files as the
        // helper reports them, and openShare() receives the list only after both stages.
        ArrayList<String> downloadPath = new ArrayList<>();

        List<String> normalImageList = new ArrayList<>();

        //选中的图片中合成图转化为本地路径，普通图收集后再下载
        for (int i = 0; i < mImageList.size(); i++) {
            SelectGoodsImageData mSelectGoodsImageData = mImageList.get(i);
            if (mSelectGoodsImageData.isSelect()) {
                // Type 0 holds Base64 image data rather than a URL; it is decoded and saved
                // locally. A decode failure silently drops that image; a save failure is shown
                // and stops the share.
                if (mSelectGoodsImageData.getType() == 0) {
                    Bitmap bitmap = Base64Util.base64ToBitmap(mSelectGoodsImageData.getImageUrl());
                    if (bitmap != null) {
                        try {
                            String bpPath = BitmapUtils.compressBitmapAndSave(bitmap, 200,
                                    BaseApplication.getCachePhonePath() + "/share");
                            downloadPath.add(bpPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            T.showLong(mContext, "图片保存失败");
                            return;
                        }
                    }
                } else {
                    normalImageList.add(mSelectGoodsImageData.getImageUrl());
                }
            }
        }

        // URL images need an asynchronous download, so openShare() runs from the completion
        // callback; when only Base64 images are selected it runs at once with the paths already
        // saved.
        if (normalImageList.size() > 0) {
            downloadImage(normalImageList, downloadPath, new OnCallbackListener() {
                @Override
                public void callback(Object data) {
                    openShare(type, downloadPath);
                }
            });
        } else {
            openShare(type, downloadPath);
        }
    }

    /**
     * 跳转分享的应用
     * @param type 0：微信好友，1：微信朋友圈，2：QQ，3：保存至手机
     * @param downloadPath
     */
    private void openShare(int type, ArrayList<String> downloadPath) {
        //先复制分享文案
        ClipboardUtils.copyToClipboard(mContext, "m_data", mTpwdData.getDescript(), null);
        // The description is already on the clipboard here for every type, so the user can paste
        // it in the target app. Type 0 collects a content Uri for each path whose file exists and
        // returns silently if none remain.
        if (type == 0) {//分享给微信好友
            ArrayList<Uri> imageUris = new ArrayList<>();
            for (String path : downloadPath) {
                File file = new File(path);
                if (file.exists()) {
                    imageUris.add(UriUtils.getFileUri(mContext, "*/*", file));
                }
            }

            if (imageUris.size() == 0) {
                return;
            }

            // An explicit ComponentName skips the system chooser and sends ACTION_SEND_MULTIPLE to
            // one fixed activity in another app's package.
            Intent shareIntent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            shareIntent.setComponent(comp);
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            }
            startActivity(shareIntent);
        } else if (type == 1) {
            // Type 1 attaches nothing. It copies the paths into an array for
            // MediaScannerConnection.scanFile so the files appear in the gallery, then shows a
            // dialog whose button opens the other app.
            String[] paths = new String[downloadPath.toArray().length];
            for (int i = 0; i < downloadPath.toArray().length; i++) {
                paths[i] = String.valueOf(downloadPath.toArray()[i]);
            }
            MediaScannerConnection.scanFile(mContext, paths, null, null);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_circle_materia_share_wechat_pyq, null);
            TextView openWX = view.findViewById(R.id.open_wx);
            // The listener reads the dialog field at click time, by which point the field holds
            // the dialog created just below.
            openWX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareWeChatPyqDialog.dismiss();
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // The launcher action and category, together with FLAG_ACTIVITY_NEW_TASK,
                    // start the other app in its own task, as its home-screen icon would.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(comp);
                    startActivity(intent);
                }
            });
            mShareWeChatPyqDialog = new SimpleDialog(mContext);
            mShareWeChatPyqDialog.setView(view);
            mShareWeChatPyqDialog.show();
        } else if (type == 2) {
            ArrayList<Uri> imageUris = new ArrayList<>();
            for (String path : downloadPath) {
                File file = new File(path);
                if (file.exists()) {
                    imageUris.add(UriUtils.getFileUri(mContext, "image/*", file));
                }
            }

            if (imageUris.size() == 0) {
                return;
            }

            Intent shareIntent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            shareIntent.setComponent(comp);
            // setFlags replaces all flags, so it must stay before the addFlags read grant below;
            // in the reverse order the grant would be wiped.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            }
            // The flag is set before startActivity so that onRestart() knows the return comes from
            // this share.
            isShareQQ = true;
            startActivity(shareIntent);
        } else if (type == 3) {
            // Type 3 only scans the files into the media store and confirms with a toast; types
            // outside 0 to 3 do nothing beyond the clipboard copy.
            String[] paths = new String[downloadPath.toArray().length];
            for (int i = 0; i < downloadPath.toArray().length; i++) {
                paths[i] = String.valueOf(downloadPath.toArray()[i]);
            }
            MediaScannerConnection.scanFile(mContext, paths, null, null);
            T.showLong(mContext, "已保存在手机");
        }
    }

    /**
     * Kept in a field; each downloadImage() call replaces it with a new helper.
     */
    DownLoadHelper mDownLoadHelper;

    /**
     * 下载商品图片
     * @param originalUrls
     * @param downloadPath
     * @param onCallbackListener
     */
    public void downloadImage(List<String> originalUrls, ArrayList<String> downloadPath, OnCallbackListener onCallbackListener) {
        // The download target is the same share folder that Base64 images are saved to and that
        // onRestart() updates; it is created if missing.
        String storagePath = BaseApplication.getCachePhonePath();
        String shareImageDir = storagePath + "/share";
        File file = new File(shareImageDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        mDownLoadHelper = new DownLoadHelper();
        // The helper reports each image's state. Only status 0 with a non-null entity adds that
        // entity's path, so an image reported with any other status is left out of the share. The
        // caller's callback is invoked with null whenever allFinish is reported.
        mDownLoadHelper.start(mContext, originalUrls, file, true, new DownLoadHelper.DownLoadListener() {
            @Override
            public void onDownloadStateChanged(int status, String id, String url, DownloadEntity downloadEntity,
                                               boolean allFinish, int progress) {
                if (status == 0) {
                    if (downloadEntity != null) {
                        downloadPath.add(downloadEntity.path);
                    }
                }
                if (allFinish && onCallbackListener != null) {
                    onCallbackListener.callback(null);
                }
            }
        });
    }

    /**
     * 获取分享的带二维码的商品图片
     */
    private void getShareQRCodeItem() {
        // Both entities are needed to build the request; without them no request is made and the
        // grid stays empty.
        if (mTpwdData == null || mGoodsData == null) {
            return;
        }

        loadingDialog();

        BasePresenter p = new BasePresenter(new BaseView<ImageBase64Entity>(this) {
            @Override
            public String getCallingMethod() {
                return "ShareQRCodeItem";
            }

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                // The picture URL is percent-encoded as UTF-8 before sending; the other values are
                // sent exactly as the getters return them.
                map.put("pictureUrl", URLUtils.encode(mGoodsData.getPictureUrl(), "utf-8"));
                // For the ORIGIN_TYPE_TAOBAO and ORIGIN_TYPE_TMALL origins an empty qrcodeUrl is
                // sent; any other origin sends the short link from the converted data.
                if (mOriginType == GoodsListActivity.ORIGIN_TYPE_TAOBAO || mOriginType == GoodsListActivity.ORIGIN_TYPE_TMALL) {
                    map.put("qrcodeUrl", "");
                } else {
                    map.put("qrcodeUrl", mTpwdData.getShortUrl());
                }
                map.put("title", mGoodsData.getName());
                map.put("price", mGoodsData.getPrice());
                // Keys and getters differ here: amount carries getActualPrice() and reduce carries
                // getAmount().
                map.put("amount", mGoodsData.getActualPrice());
                map.put("reduce", mGoodsData.getAmount());
                map.put("origin", mGoodsData.getOrigin());
                map.put("Token", mTpwdData.getTpwd());
                map.put("sales", mGoodsData.getSales());
                map.put("estimateCommission", mGoodsData.getEstimateCommission());
                map.put("shop", mGoodsData.getShop());
                return map;
            }

            @Override
            public void onFail(String status, String msg, Object data) {
                closeDialog();
                // Failure shows the base class's status view with the returned status and message.
                setFailStatusView(CreateGoodsShareNewActivity.this, status, msg);
            }

            @Override
            public void onSucceed(ImageBase64Entity entity) {
                closeDialog();
                closeStatusView();
                if (entity != null) {
                    // The returned Base64 image becomes the first entry, with type 0 and already
                    // selected, so a share click works without any further choice.
                    SelectGoodsImageData mSelectGoodsImageData = new SelectGoodsImageData();
                    mSelectGoodsImageData.setType(0);
                    mSelectGoodsImageData.setImageUrl(entity.getD().getContent());
                    mSelectGoodsImageData.setSelect(true);
                    mImageList.add(mSelectGoodsImageData);
                    if (mGoodsData.getSmallImages() != null) {
                        for (int i = 0; i < mGoodsData.getSmallImages().size(); i++) {
                            // Only indices 0 to 7 are kept: with 12 small images the grid gets the
                            // composite plus 8, nine entries in all.
                            if (i < 8) {
                                SelectGoodsImageData smallImageData = new SelectGoodsImageData();
                                smallImageData.setType(1);
                                smallImageData.setImageUrl(mGoodsData.getSmallImages().get(i));
                                smallImageData.setSelect(false);
                                mImageList.add(smallImageData);
                            }
                        }
                    }
                    // This is the same list instance the adapter holds, so notifying redraws the
                    // grid with the new entries.
                    mSelectGoodsImageAdapter.notifyDataSetChanged();
                }
            }
        });
        p.doFormRequest();
    }

    @Override
    public void detectNewVersion() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (mShareWeChatPyqDialog != null && mShareWeChatPyqDialog.isShowing()) {
            mShareWeChatPyqDialog.dismiss();
        }

    }
}
