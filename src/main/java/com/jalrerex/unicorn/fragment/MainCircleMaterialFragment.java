/*
 * Shows a paged, pull-to-refresh list of share material items fetched from the app API, and runs
 * the copy and share actions that are started on this fragment. getData posts the current page
 * number and appends the results, while refreshData resets paging to the first page. A copy action
 * passes through a login check, an authorization check in goTaobao (or the OAuth activity result),
 * and then a tpwd request whose result is copied to the clipboard. mAction and mShareCouponData
 * carry the user's choice across these asynchronous steps. Sharing either requests a server-built
 * image and passes the decoded bitmap to WeChatUtils, or saves the small images to DCIM/Camera and
 * then opens a dialog that launches the com.tencent.mm LauncherUI.
 */
package com.jalrerex.unicorn.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.open.fragment.BaseFragment;
import com.library.open.utils.Base64Util;
import com.library.open.utils.BitmapUtils;
import com.library.open.utils.ClipboardUtils;
import com.library.open.utils.LogUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.ScreenUtils;
import com.library.open.utils.T;
import com.library.open.utils.URLUtils;
import com.library.open.widget.SimpleDialog;
import com.library.open.widget.recycler_view.PullDividerItemDecoration;
import com.library.open.widget.recycler_view.PullLinearLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.activity.SelectRegisterLoginActivity;
import com.jalrerex.unicorn.adapter.CircleMaterialAdapter;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.application.OnCallbackListener;
import com.jalrerex.unicorn.entity.AuthorizationResultEntity;
import com.jalrerex.unicorn.entity.GoodsData;
import com.jalrerex.unicorn.entity.ImageBase64Entity;
import com.jalrerex.unicorn.entity.ShareCouponData;
import com.jalrerex.unicorn.entity.ShareCouponListEntity;
import com.jalrerex.unicorn.entity.TpwdAllEntity;
import com.jalrerex.unicorn.helper.DownLoadHelper;
import com.jalrerex.unicorn.helper.ShareWaySelectDialogHelper;
import com.jalrerex.unicorn.helper.TaobaoAuthorizationHelper;
import com.jalrerex.unicorn.mvp.entity.DownloadEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.jalrerex.unicorn.utils.WeChatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainCircleMaterialFragment extends BaseFragment {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.circle_material_list)
    PullRecyclerView circleMaterialList;
    Unbinder unbinder;

    /**
     * Page number sent by the next request. A value of 1 means the response replaces the list. It
     * only moves forward when the server reports that more data exists.
     */
    int mCurrentPage = 1;
    int mPageSize = 20;
    CircleMaterialAdapter mAdapter;
    /**
     * The adapter is given this same list object, so every change to it here is followed by
     * notifyDataSetChanged.
     */
    ArrayList<ShareCouponData> mDatas = new ArrayList<>();

    /**
     * Item chosen by the last public getTpwd call. The copy methods read it later, after login or
     * authorization has finished.
     */
    ShareCouponData mShareCouponData;
    DownLoadHelper mDownLoadHelper;
    SimpleDialog mShareWeChatPyqDialog;
    SimpleDialog mSelectShareWayDialog;

    /**
     * Read in both the callback path and the activity-result path, so it must be set before any
     * login or authorization starts. Any value other than 0 or 1 copies nothing.
     */
    int mAction;// 0 复制文案，1 复制淘口令

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("MainFragment", "MainCircleMaterialFragment");
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_main_circle_material, null);

        unbinder = ButterKnife.bind(this, view);
        // On API 21 and above, the placeholder view takes the height of the system status bar. On
        // older versions it keeps the height set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBar.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(mContext)));
        }

        mAdapter = new CircleMaterialAdapter(mContext, this, mDatas);
        circleMaterialList.setLayoutManager(new PullLinearLayoutManager(mContext));
        circleMaterialList.addItemDecoration(new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_10)));
        circleMaterialList.setPullRefreshEnable(true);
        circleMaterialList.setAdapter2(mAdapter);
        // A pull-to-refresh goes back to page one without the full loading view. A load-more
        // requests mCurrentPage, which onSucceed has already advanced.
        circleMaterialList.setOnRecyclerViewListener(new PullRecyclerView.OnRecyclerViewListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });

        return super.onCreateView(view, inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The first load shows the loading view over the title instead of the list's own refresh
        // indicator.
        refreshData(false);
    }

    @Override
    public void refresh() {
        refreshData(false);
    }

    /**
     * When isPullRefresh is true, the list already shows its own indicator, so the loading view is
     * skipped. In both cases paging restarts at 1 before the request.
     */
    private void refreshData(boolean isPullRefresh) {
        if (!isPullRefresh) {
            showLoadView(title);
        }
        mCurrentPage = 1;
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The share-way and moments dialogs are closed here so they do not outlive the fragment's
        // view.
        if (mSelectShareWayDialog != null && mSelectShareWayDialog.isShowing()) {
            mSelectShareWayDialog.dismiss();
        }
        if (mShareWeChatPyqDialog != null && mShareWeChatPyqDialog.isShowing()) {
            mShareWeChatPyqDialog.dismiss();
        }
        unbinder.unbind();
    }

    private void getData() {
        // Form request to the app API naming GetShareCouponList. sendData reads mCurrentPage when
        // the request is built, so the page number is taken at send time.
        new BasePresenter<>(new BaseView<ShareCouponListEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> data = new HashMap<>();
                data.put("currentPage", mCurrentPage);
                data.put("pageSize", mPageSize);
                data.put("OrderbyColumn", "");
                data.put("IsDescing", false);
                return data;
            }

            @Override
            public void onFail(String code, String message, Object object) {
                MainCircleMaterialFragment.this.closeLoadView();
                circleMaterialList.stopRefresh();
                circleMaterialList.stopLoadMore();
                if (mCurrentPage == 1) {
                    setFailStatusView(MainCircleMaterialFragment.this, title, code, message);
                } else {
                    T.showLong(mContext, message);
                }
            }

            @Override
            public void onSucceed(ShareCouponListEntity entity) {
                MainCircleMaterialFragment.this.closeLoadView();
                MainCircleMaterialFragment.this.closeStatusView();
                circleMaterialList.stopRefresh();
                circleMaterialList.stopLoadMore();

                if (entity != null) {
                    // The old items and footer are cleared only when a first-page response carries
                    // a data list. A first-page response with null data keeps the previous items
                    // on screen.
                    if (mCurrentPage == 1 && entity.getD().getData() != null) {
                        mDatas.clear();
                        circleMaterialList.removeFooterLayout();
                        mAdapter.notifyDataSetChanged();
                    }

                    // Example: with hasMore true on page 1, mCurrentPage becomes 2 and load-more
                    // is turned on, so the next onLoadMore asks for page 2. Otherwise a footer
                    // ends the list: the no-data view if page 1 returned nothing, or else the
                    // no-more-data view.
                    if (entity.getD().getHasMore()) {
                        mCurrentPage++;
                        circleMaterialList.setPullLoadEnable(true);
                    } else {
                        if (mCurrentPage == 1 && (entity.getD().getData() == null || entity.getD().getData().size() == 0)) {
                            circleMaterialList.addFooterLayout(getNoDataView(mContext));
                        } else {
                            circleMaterialList.addFooterLayout(getNoMoreDataView(mContext));
                        }
                        circleMaterialList.setPullLoadEnable(false);
                    }

                    // The new items are appended after any clear above, so a first page replaces
                    // the list and later pages extend it.
                    if (entity.getD().getData() != null) {
                        mDatas.addAll(entity.getD().getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                return "GetShareCouponList";
            }
        }).doFormRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the OAuth request code with returned data is handled, and resultCode is not
        // checked. The returned code extra goes to authRelationID. On success, the pending action
        // in mAction runs on mShareCouponData. On failure nothing happens.
        if (requestCode == TaobaoAuthorizationHelper.OAUTH_REQUEST_CODE && data != null) {
            final String code = data.getStringExtra("CODE");
            LogUtils.i("淘宝授权", "回调的code：" + code);
            TaobaoAuthorizationHelper.authRelationID(mContext, code, new TaobaoAuthorizationHelper.OnResultListenr() {
                @Override
                public void onSucceed(Object relationId) {
                    if (mAction == 0) { // 复制文案（含淘口令）
                        copyCommentGetTpwd();
                    } else if (mAction == 1) { // 复制淘口令
                        copyTpwdGetTpwd();
                    }
                }

                @Override
                public void onFail(String code, String message, Object object) {

                }
            });
        }
    }

    /**
     * Starting point for both copy actions. The action and item are stored first because they are
     * read only after later asynchronous steps. When the user is not logged in, the login activity
     * opens and a listener is registered whose login callback runs goTaobao, while its logout
     * callback does nothing. The goTaobao callback delivers a boolean, and the action continues
     * only when it is true.
     */
    public void getTpwd(int action, final ShareCouponData shareCouponData) {
        mAction = action;
        mShareCouponData = shareCouponData;
        if (!LoginDataCache.isLogin()) {  // 如果没有登录，先去登录
            startActivity(new Intent(mContext, SelectRegisterLoginActivity.class));
            setOnLoginStatusListenr(new OnLoginStatusListenr() {
                @Override
                public void login(Intent result) {
                    goTaobao(new OnCallbackListener() {
                        @Override
                        public void callback(Object data) {
                            if ((boolean) data) {
                                if (mAction == 0) { // 复制文案（含淘口令）
                                    copyCommentGetTpwd();
                                } else if (mAction == 1) { // 复制淘口令
                                    copyTpwdGetTpwd();
                                }
                            }
                        }
                    });
                }

                @Override
                public void out() {

                }
            });
        } else {  // 已经登录则直接授权淘宝
            goTaobao(new OnCallbackListener() {
                @Override
                public void callback(Object data) {
                    if ((boolean) data) {
                        if (mAction == 0) { // 复制文案（含淘口令）
                            copyCommentGetTpwd();
                        } else if (mAction == 1) { // 复制淘口令
                            copyTpwdGetTpwd();
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests a tpwd for the first goods in the item's coupon list. String.replace then swaps
     * every occurrence of the placeholder word in the step text for that tpwd, and the result is
     * copied. A failed request passes null, so nothing is copied.
     */
    private void copyCommentGetTpwd() {
        if (mShareCouponData != null) {
            getTpwd(mShareCouponData.getCouponList().get(0), new OnCallbackListener() {
                @Override
                public void callback(Object data) {
                    if (data != null) {
                        TpwdAllEntity entity = (TpwdAllEntity) data;
                        String comment = mShareCouponData.getStep().replace("淘口令", entity.getD().getTpwd());
                        ClipboardUtils.copyToClipboard(mContext, "m_data", comment, "已复制到剪切板");
                    }
                }
            });
        }
    }

    /**
     * Like copyCommentGetTpwd, but only the bare tpwd value is copied instead of the edited step
     * text.
     */
    private void copyTpwdGetTpwd() {
        if (mShareCouponData != null) {
            getTpwd(mShareCouponData.getCouponList().get(0), new OnCallbackListener() {
                @Override
                public void callback(Object data) {
                    if (data != null) {
                        TpwdAllEntity entity = (TpwdAllEntity) data;
                        if (entity != null) {
                            ClipboardUtils.copyToClipboard(mContext, "m_data", entity.getD().getTpwd(), "淘口令已复制到剪切板");
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the server whether authorization exists. If it does, the listener receives true at
     * once. If it does not, the login flow starts with OAUTH_REQUEST_CODE, and the pending action
     * continues in onActivityResult instead of through this listener. A failed check calls
     * nothing.
     */
    private void goTaobao(final OnCallbackListener onCallbackListener) {
        TaobaoAuthorizationHelper.isAuthorization(mContext, new TaobaoAuthorizationHelper.OnResultListenr<AuthorizationResultEntity>() {
            @Override
            public void onSucceed(AuthorizationResultEntity authorizationResultEntity) {
                if (authorizationResultEntity.isD()) {
                    //已经授权直接回调
                    if (onCallbackListener != null) {
                        onCallbackListener.callback(authorizationResultEntity.isD());
                    }
                } else {
                    //未授权进行授权
                    TaobaoAuthorizationHelper.taoBaoLogin(MainCircleMaterialFragment.this, TaobaoAuthorizationHelper.OAUTH_REQUEST_CODE);
                }
            }

            @Override
            public void onFail(String code, String message, Object object) {

            }
        });
    }

    /**
     * A null goods returns without calling the listener at all. A successful null entity is also
     * dropped silently. A failed request calls the listener with null, which both copy methods
     * treat as nothing to copy.
     */
    private void getTpwd(GoodsData goodsData, final OnCallbackListener onCallbackListener) {
        if (goodsData == null) {
            return;
        }
        TaobaoAuthorizationHelper.tpwdAll(mContext, goodsData, new TaobaoAuthorizationHelper.OnResultListenr<TpwdAllEntity>() {
            @Override
            public void onSucceed(TpwdAllEntity tpwdAllEntity) {
                if (tpwdAllEntity != null) {
                    if (onCallbackListener != null) {
                        onCallbackListener.callback(tpwdAllEntity);
                    }
                }
            }

            @Override
            public void onFail(String code, String message, Object object) {
                if (onCallbackListener != null) {
                    onCallbackListener.callback(null);
                }
            }
        });
    }

    /**
     * Downloads every URL in images into DCIM/Camera. Each call creates a new DownLoadHelper in
     * mDownLoadHelper, replacing the reference to the previous one.
     */
    public void downloadImage(List<String> images, final OnCallbackListener onCallbackListener) {
        String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera/";
        File cacheFile = new File(dcimPath);

        mDownLoadHelper = new DownLoadHelper();
        mDownLoadHelper.start(mContext, images, cacheFile, true, new DownLoadHelper.DownLoadListener() {
            // Each call creates its own listener, so this flag covers one batch only. Once it is
            // set, the completion message and the callback are skipped for the rest of that batch.
            boolean mIsAnyFailed;

            @Override
            public void onDownloadStateChanged(int errorCode, String errorMsg, String url, DownloadEntity downloadEntity, boolean downloadFinish, int downloadCount) {
                // Error code 0 with a download entity marks a finished file. Each one is added to the
                // media library so that it appears in the album right away.
                if (errorCode == 0 && downloadEntity != null) {
                    BitmapUtils.savePictureMultimediaLibrary(mContext, downloadEntity.path);
                } else {
                    mIsAnyFailed = true;
                }
                // Example: with three images where the second fails, the flag is set, and the
                // final event with downloadFinish true makes no callback. The share dialog then
                // never opens.
                if (downloadFinish && !mIsAnyFailed) {
                    T.showLong(mContext, "图片保存至相册");
                    if (onCallbackListener != null) {
                        onCallbackListener.callback(null);
                    }
                }
            }
        });
    }

    /**
     * Opens the share-way dialog and keeps it in a field so onDestroyView can close it. The friend
     * choice asks the server for a share image. The pyq choice saves the goods images first and
     * then continues in the download callback.
     */
    public void selectShareWay(GoodsData goodsData, String step) {
        mSelectShareWayDialog = ShareWaySelectDialogHelper.showDialog(mContext, new ShareWaySelectDialogHelper.OnSelectShareWayListener() {
            @Override
            public void friend() {
                getShareQRCodeItem(goodsData, step);
            }

            @Override
            public void pyq() {
                // The images are copied into a new list so that a null getSmallImages becomes an
                // empty list before downloadImage receives it.
                List<String> smallImages = new ArrayList<>();
                if (goodsData.getSmallImages() != null) {
                    smallImages.addAll(goodsData.getSmallImages());
                }
                downloadImage(smallImages, new OnCallbackListener() {
                    @Override
                    public void callback(Object data) {
                        // The filtered step text is copied with a null message, because the dialog
                        // that opens next takes the place of a notice.
                        ClipboardUtils.copyToClipboard(mContext, "m_data", charFilter(step), null);

                        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_circle_materia_share_wechat_pyq, null);
                        TextView openWx = dialogView.findViewById(R.id.open_wx);
                        openWx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is closed before the launch so it does not stay
                                // behind the opened app. The field is already set at this point,
                                // because the click can only happen after show.
                                mShareWeChatPyqDialog.dismiss();

                                Intent intent = new Intent();
                                // Opens the launcher activity of the com.tencent.mm package
                                // explicitly as a MAIN/LAUNCHER intent in a new task.
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                            }
                        });

                        // Stored in the field so that onDestroyView can close it if the view goes
                        // away while it is showing.
                        mShareWeChatPyqDialog = new SimpleDialog(mContext);
                        mShareWeChatPyqDialog.setView(dialogView);
                        mShareWeChatPyqDialog.show();
                    }
                });
            }
        });
    }

    /**
     * Posts the goods fields under the method name ShareQRCodeItem while the loading dialog is
     * shown. closeDialog runs on both outcomes so the dialog is always paired with a close. The
     * picture URL is UTF-8 encoded and qrcodeUrl is sent empty.
     */
    private void getShareQRCodeItem(final GoodsData goodsData, final String step) {
        loadingDialog();
        new BasePresenter<>(new BaseView<ImageBase64Entity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> mPostParam = new HashMap<>();
                mPostParam.put("pictureUrl", URLUtils.encode(goodsData.getPictureUrl(), "utf-8"));
                mPostParam.put("qrcodeUrl", "");
                mPostParam.put("title", goodsData.getName());
                // The keys do not match the getter names one to one: amount takes getActualPrice
                // and reduce takes getAmount.
                mPostParam.put("price", goodsData.getPrice());
                mPostParam.put("amount", goodsData.getActualPrice());
                mPostParam.put("reduce", goodsData.getAmount());
                mPostParam.put("origin", goodsData.getOrigin());

                return mPostParam;
            }

            @Override
            public void onFail(String code, String message, Object object) {
                MainCircleMaterialFragment.this.closeDialog();
                T.showLong(mContext, message);
            }

            @Override
            public void onSucceed(ImageBase64Entity imageBase64Entity) {
                MainCircleMaterialFragment.this.closeDialog();
                // The step text is copied first and then the Base64 content is decoded into a
                // bitmap for shareImageFriend. An exception from any of these calls is caught and
                // reported with the failure text.
                if (imageBase64Entity != null) {
                    try {
                        ClipboardUtils.copyToClipboard(mContext, "m_data", charFilter(step), "文案已复制到剪切板");
                        WeChatUtils.shareImageFriend(Base64Util.base64ToBitmap(imageBase64Entity.getD().getContent()));
                    } catch (Exception e) {
                        T.showLong(mContext, "获取分享信息失败");
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                return "ShareQRCodeItem";
            }
        }).doFormRequest();
    }


    /**
     * Prepares HTML step text for the clipboard. The three break spellings are swapped for a
     * marker before Html.fromHtml handles tags and entities, and afterwards the marker is turned
     * into \r\n, so line breaks come out as CRLF. U+FFFC, the object replacement character that
     * fromHtml puts in place of embedded objects such as img tags, is removed.
     */
    public String charFilter(String string) {
        String tmp = string.replace("<br>", "&br%").replace("<br />", "&br%").replace("<br/>", "&br%");
        tmp = Html.fromHtml(tmp).toString();
        tmp = tmp.replaceAll("\ufffc", "");
        string = tmp.replace("&br%", "\r\n");
        return string;
    }
}
