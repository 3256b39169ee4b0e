/*
 * Shows a swipeable set of invitation background images loaded from the server and lets the user
 * save or share a QR-code picture built on the one currently shown. onCreate binds views, wires
 * the pager, indicator and buttons, then requests the image list, whose response fills two
 * parallel lists of image views and names. The selected page's name is kept in mShareImageName,
 * and the QR-code request sends it so the server renders that background. The returned Base64
 * picture is decoded and then saved to the gallery or handed to WeChatUtils for a friend or
 * friend-circle share, depending on the chosen action.
 */
package com.jalrerex.unicorn.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.library.open.adapter.ImagePagerAdapter;
import com.library.open.utils.Base64Util;
import com.library.open.utils.BitmapUtils;
import com.library.open.utils.T;
import com.library.open.widget.SimpleDialog;
import com.library.open.widget.page_indicator.CirclePageIndicator;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.entity.ImageBase64Entity;
import com.jalrerex.unicorn.entity.ShareQRCodeImgListEntity;
import com.jalrerex.unicorn.helper.DownLoadHelper;
import com.jalrerex.unicorn.helper.ShareWaySelectDialogHelper;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.jalrerex.unicorn.utils.GlideUtils;
import com.jalrerex.unicorn.utils.WeChatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 邀请二维码页
 */
public class InvitationQRCodeActivity extends UnicornBaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.save_image)
    TextView saveImage;
    @BindView(R.id.my_go_share)
    TextView myGoShare;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    /**
     * Kept in step with mListImageNames: entry i of each belongs to the same server image, so one
     * page index selects both.
     */
    ArrayList<ImageView> mListImages = new ArrayList<>();//图片列表
    ArrayList<String> mListImageNames = new ArrayList<>();//图片列表名字
    /**
     * Sent as backImg when requesting the QR code. It follows the selected page and takes the
     * first image's name once the list loads.
     */
    String mShareImageName = "";//保存和分享的图片名称

    ImagePagerAdapter mImagePagerAdapter;//图片展示适配器

    DownLoadHelper mDownLoadHelper;

    /**
     * Only the most recent dialog of each kind is kept, and onDestroy dismisses it if it is still
     * showing.
     */
    SimpleDialog mSavePicDialog;
    SimpleDialog mSelectShareWayDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_qr_code);
        ButterKnife.bind(this);

        setTileBar(R.mipmap.back, "邀请");

        // The adapter holds the same mListImages instance, so pages are added by appending to that
        // list and calling notifyDataSetChanged.
        mImagePagerAdapter = new ImagePagerAdapter(this, mListImages);
        viewpager.setAdapter(mImagePagerAdapter);

        indicator.setViewPager(viewpager);// 需要在ViewPager.setAdapter()之后调用
        indicator.setFillColor(Color.parseColor("#ff0000"));

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The guard skips the lookup before the list has loaded. Once loaded, both lists
                // have one entry per page, so index i is always in range.
                if (mListImageNames.size() > 0)
                    mShareImageName = mListImageNames.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the image list arrives, or if it came back empty, there is no background
                // to render, so no request is made.
                if (mListImages.size() == 0) {
                    T.showLong(InvitationQRCodeActivity.this, "没有分享图片保存");
                    return;
                }
                // Type 0 means save. The request uses whatever name mShareImageName holds at the
                // moment of the tap.
                getShareQRCode(0);
            }
        });

        myGoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dialog callbacks run the same empty-list check and then request the picture
                // with share type 1 or 2.
                mSelectShareWayDialog = ShareWaySelectDialogHelper.showDialog(mContext, new ShareWaySelectDialogHelper.OnSelectShareWayListener() {
                    @Override
                    public void friend() {
                        if (mListImages.size() == 0) {
                            T.showLong(InvitationQRCodeActivity.this, "没有分享图片");
                            return;
                        }
                        getShareQRCode(1);
                    }

                    @Override
                    public void pyq() {
                        if (mListImages.size() == 0) {
                            T.showLong(InvitationQRCodeActivity.this, "没有分享图片");
                            return;
                        }
                        getShareQRCode(2);
                    }
                });
            }
        });

        //获取图片列表接口
        getShareQRCodeImgList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing any dialog still showing keeps it from outliving the activity's window.
        if (mSavePicDialog != null && mSavePicDialog.isShowing())
            mSavePicDialog.dismiss();
        if (mSelectShareWayDialog != null && mSelectShareWayDialog.isShowing())
            mSelectShareWayDialog.dismiss();
    }

    private void getShareQRCodeImgList() {
        loadingDialog("加载中，请稍等");
        new BasePresenter<ShareQRCodeImgListEntity>(new BaseView<ShareQRCodeImgListEntity>(mContext) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public String getCallingMethod() {
                return "GetShareQRCodeImgList";
            }

            @Override
            public Map<String, Object> sendData() {
                // Returns no parameters, because the image list request needs none.
                return null;
            }

            @Override
            public void onFail(String retCode, String errMsg, Object data) {
                closeDialog();
                // Shows the failure status for the returned code and message; no pages are added.
                setFailStatusView(InvitationQRCodeActivity.this, retCode, errMsg);
            }

            @Override
            public void onSucceed(ShareQRCodeImgListEntity imgListEntity) {
                closeDialog();
                closeStatusView();
                // A null entity or list adds no pages, so both buttons keep answering with their
                // no-image messages.
                if (imgListEntity != null && imgListEntity.getD() != null) {
                    //图片加载
                    for (int i = 0; i < imgListEntity.getD().size(); i++) {
                        ImageView imageView = new ImageView(InvitationQRCodeActivity.this);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);//填充控件  非等比
                        imageView.setAdjustViewBounds(true);//保持原图宽高比 不拉伸
                        // Glide loads the URL into the view asynchronously, so the page is added
                        // before its picture arrives.
                        Glide.with(mContext)
                                .load(imgListEntity.getD().get(i).getUrl())
                                .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon))
                                .into(imageView);
                        mListImages.add(imageView);
                        mListImageNames.add(imgListEntity.getD().get(i).getName());
                        // onPageSelected does not fire for the page shown at start, so the first
                        // name is set here to match page 0. For example, with two entries named
                        // first and second, saving without swiping sends first, and swiping once
                        // and then saving sends second.
                        if (i == 0)
                            mShareImageName = imgListEntity.getD().get(i).getName();
                    }
                    // Tells the pager that the list behind its adapter has grown, so it creates
                    // the new pages.
                    mImagePagerAdapter.notifyDataSetChanged();
                }
            }
        }).doFormRequest();
    }

    /**
     * fx_type 0 保存    1好友   2朋友圈
     */
    private void getShareQRCode(final int fx_type) {
        loadingDialog("获取分享推荐二维码图片中");
        new BasePresenter<ImageBase64Entity>(new BaseView<ImageBase64Entity>(mContext) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public String getCallingMethod() {
                return "ShareQRCode";
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                map.put("account", LoginDataCache.getAccount());
                map.put("backImg", mShareImageName);//图片名称
                return map;
            }

            @Override
            public void onFail(String retCode, String errMsg, Object data) {
                closeDialog();
                T.showLong(InvitationQRCodeActivity.this, errMsg);
            }

            @Override
            public void onSucceed(ImageBase64Entity imageEntity) {
                closeDialog();
                // A null entity only closes the loading dialog, and nothing is saved or shared.
                if (imageEntity != null) {

                    try {
                        // Any exception from reading the content or decoding it is caught below
                        // and shown as a failure toast. A null bitmap, by contrast, ends silently
                        // with no message.
                        Bitmap bitmap = Base64Util.base64ToBitmap(imageEntity.getD().getContent());
                        if (bitmap == null) return;

                        // Only 0 and 1 are checked explicitly, so any other type, such as 2, goes
                        // to the friend-circle share.
                        if (fx_type == 0) {
                            savePic(bitmap);
                        } else if (fx_type == 1) {
                            WeChatUtils.shareImageFriend(bitmap);
                        } else {
                            WeChatUtils.shareImageFriendCircle(bitmap);
                        }
                    } catch (Exception e) {
                        T.showLong(InvitationQRCodeActivity.this, "获取分享推荐二维码图片失败");
                    }
                }
            }
        }).doFormRequest();

    }

    private void savePic(Bitmap bitmap) {
        // A null bitmap is ignored. getShareQRCode already returns before calling here in that
        // case.
        if (bitmap != null) {
            BitmapUtils.savePictureMultimediaLibrary(this, bitmap);
            // The picture is already in the media library at this point. A new confirmation dialog
            // replaces mSavePicDialog on each save, so onDestroy can dismiss only the latest one.
            mSavePicDialog = new SimpleDialog(this);
            mSavePicDialog.setTitle("提示", true);
            mSavePicDialog.setMessage("图片已经保存到手机相册", true);
            mSavePicDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            mSavePicDialog.show();
        }
    }

}
