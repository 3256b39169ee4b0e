/*
 * Base activity that, shortly after creation, asks the Tencent self-update SDK for update info,
 * then turns copied clipboard text into a search prompt offering shopping sources. The SDK
 * listener drives the flow: a failed check or an up-to-date result either shows a small dialog
 * (manual detection) or falls through to checkClipboard, while an available update shows a
 * new-version dialog whose close path also leads to checkClipboard. Once update info has arrived,
 * mIsStartDetectNewVersion lets each later onResume re-check the clipboard. Picking a source opens
 * GoodsListActivity with the copied text as keywords; the source equal to ORIGIN_TYPE_PIDDUODUO
 * first needs login and an authorization check that may round-trip through a web page and
 * onActivityResult.
 */
package com.jalrerex.unicorn.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.open.activity.AppActivity;
import com.library.open.activity.BaseActivity;
import com.library.open.utils.LogUtils;
import com.library.open.utils.PreUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.T;
import com.library.open.widget.SimpleDialog;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.CallbackListener;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.application.OnCallbackListener;
import com.jalrerex.unicorn.entity.AuthRelationIDEntity;
import com.jalrerex.unicorn.entity.AuthorizationResultEntity;
import com.jalrerex.unicorn.entity.OriginListEntity;
import com.jalrerex.unicorn.helper.DownLoadNewVersionHelper;
import com.jalrerex.unicorn.helper.OriginListHelper;
import com.jalrerex.unicorn.helper.PddAuthorizationHelper;
import com.tencent.tmselfupdatesdk.ITMSelfUpdateListener;
import com.tencent.tmselfupdatesdk.TMAssistantSDK;
import com.tencent.tmselfupdatesdk.YYBDownloadListener;
import com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo;

public class UnicornBaseActivity extends BaseActivity {
    /**
     * Request code passed to WebPddAuthorizationActivity.start and matched again in
     * onActivityResult, so both sides must use this same value.
     */
    public static final int REQUEST_CODE_PDD_AUTHORIZATION = 1000;
    private static final String SELF_UPDATE_CHANNEL = "990483";
    /**
     * Static, so it is shared by every instance of this class and its subclasses in the process:
     * after one instance has shown the new-version dialog, the others see true and go straight to
     * checkClipboard instead.
     */
    public static boolean isShowNewVersionDialog = false;

    /**
     * Read by the close icon and by each source button to dismiss the prompt, so it must point at
     * the dialog that contains them.
     */
    SimpleDialog mSuperSearchDialog;
    /**
     * When true, a failed check or an up-to-date result shows showNoNewVersionDialog; when false
     * those results go silently to checkClipboard.
     */
    boolean mIsManuallyDetect;
    SimpleDialog mNoNewVersionDialog;
    SimpleDialog mNewVersionAvailableDialog;
    OnCallbackListener onPddAuthorizCallbackListener;
    DownLoadNewVersionHelper mDownLoadNewVersionHelper;
    /**
     * Held so the update button's click handler can read the URL given to the most recent
     * showNewVersionAvailableDialog call.
     */
    String mDownLoadNewVersionUrl;
    /**
     * Set by the SDK listener on its first update-info callback; until then onResume does not
     * check the clipboard, so on first start the clipboard prompt waits for the update result.
     */
    boolean mIsStartDetectNewVersion;
    /**
     * Set by the update button just before dismissing, so the dismiss listener skips the clipboard
     * check; the listener then resets it to false.
     */
    boolean mIsUpdateImmediately;
    /**
     * Only used for the delayed update check in onCreate; clipboard checks and the download start
     * are posted to mHandler instead.
     */
    Handler mUnicornHandler = new Handler(this);

    /**
     * Waits 500 ms after creation before starting the update check, so SDK initialization and the
     * check run after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnicornHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                detectNewVersion();
            }
        }, 500);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Re-checks the clipboard on each resume, but only once update info has arrived at least once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mIsStartDetectNewVersion) {
            checkClipboard();
        }
    }

    /**
     * Destroys the SDK instance on every pause; detectNewVersion initializes it again before each
     * check.
     */
    @Override
    public void onPause() {
        super.onPause();
        TMAssistantSDK.get().destroy();
    }

    /**
     * Only dialogs still showing are dismissed and cleared; the download helper, created only when
     * the update button was pressed, is closed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSuperSearchDialog != null && mSuperSearchDialog.isShowing()) {
            mSuperSearchDialog.dismiss();
            mSuperSearchDialog = null;
        }
        if (mNoNewVersionDialog != null && mNoNewVersionDialog.isShowing()) {
            mNoNewVersionDialog.dismiss();
            mNoNewVersionDialog = null;
        }
        if (mNewVersionAvailableDialog != null && mNewVersionAvailableDialog.isShowing()) {
            mNewVersionAvailableDialog.dismiss();
            mNewVersionAvailableDialog = null;
        }
        if (mDownLoadNewVersionHelper != null) {
            mDownLoadNewVersionHelper.close();
        }
    }

    /**
     * Builds the prompt for copied text: the text goes into the content view and the source
     * buttons into origin_list_layout. If no source list is loaded yet, a tappable retry label is
     * added instead; a successful reload calls loadOriginButtom, whose removeAllViews also removes
     * that label.
     */
    private void showSuperSearchDialog(String title) {
        final String content = title;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_super_search, null);
        final TextView tv_content = view.findViewById(R.id.content);
        final LinearLayout mOriginListLayout = view.findViewById(R.id.origin_list_layout);

        // Both checks are needed: an empty list falls into the retry-label branch just like a null
        // one.
        if (OriginListHelper.getData() != null && OriginListHelper.getData().size() > 0) {
            loadOriginButtom(mOriginListLayout, content);
        } else {
            TextView textView = new TextView(mContext);
            textView.setText("获取搜索来源失败，点击重新加载！");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimension(mContext, R.dimen.text_size_12));
            textView.setTextColor(Color.parseColor("#bbbbbb"));
            textView.setGravity(Gravity.CENTER);
            int textViewPadding = ResUtils.getDimension(mContext, R.dimen.dp_12);
            textView.setPadding(textViewPadding, textViewPadding, textViewPadding, textViewPadding);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog();
                    OriginListHelper.getOriginList(mContext, new CallbackListener() {
                        @Override
                        public void result(Object o) {
                            closeDialog();
                            // The callback result is cast to boolean, so it must arrive as a
                            // Boolean; false shows the failure message, while true still needs the
                            // list check because the list may be empty.
                            if ((boolean) o) {
                                if (OriginListHelper.getData() != null && OriginListHelper.getData().size() > 0) {
                                    loadOriginButtom(mOriginListLayout, content);
                                } else {
                                    T.showLong(mContext, "没有来源信息");
                                }
                            } else {
                                T.showLong(mContext, "获取来源失败");
                            }
                        }
                    });
                }
            });
            mOriginListLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ImageView iv_close = view.findViewById(R.id.close);
        tv_content.setText(content);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSuperSearchDialog is assigned below before show, so by the time the icon can be
                // clicked the field refers to this dialog.
                mSuperSearchDialog.dismiss();
            }
        });
        mSuperSearchDialog = new SimpleDialog(this);
        mSuperSearchDialog.setView(view);
        mSuperSearchDialog.setDialogBottomBackgroundInvisible(true);
        mSuperSearchDialog.show();
    }

    /**
     * Clears the layout, then adds one view per shown entry with zero width and weight 1, so the
     * buttons share the row equally; for example five shown entries each get a fifth of the width.
     */
    private void loadOriginButtom(LinearLayout mOriginListLayout, String content) {
        mOriginListLayout.removeAllViews();
        for (int i = 0; i < OriginListHelper.getData().size(); i++) {
            OriginListEntity.Data data = OriginListHelper.getData().get(i);
            // Entries with val 7 or 8 get no button.
            if (data.getVal() == 7 || data.getVal() == 8) {
                continue;
            }
            View originView = LayoutInflater.from(this).inflate(R.layout.view_search_origin_icon, null);
            ImageView iv_icon = originView.findViewById(R.id.icon);
            TextView tv_name = originView.findViewById(R.id.name);
            // Picks the icon by val: 0, 3, 2, 5 and 6 map to the tb, jd, pdd, sn and wph mipmaps;
            // any other val keeps whatever icon the inflated layout defines.
            if (data.getVal() == 0) {
                iv_icon.setImageResource(R.mipmap.tb);
            } else if (data.getVal() == 3) {
                iv_icon.setImageResource(R.mipmap.jd);
            } else if (data.getVal() == 2) {
                iv_icon.setImageResource(R.mipmap.pdd);
            } else if (data.getVal() == 5) {
                iv_icon.setImageResource(R.mipmap.sn);
            } else if (data.getVal() == 6) {
                iv_icon.setImageResource(R.mipmap.wph);
            }
            tv_name.setText(data.getName());
            originView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the prompt is gone before the goods list or login
                    // screen opens; content and data are captured per button, so each button
                    // searches the same text in its own source.
                    mSuperSearchDialog.dismiss();
                    jumpToSpecifiedInterface(content, data.getVal());
                }
            });
            mOriginListLayout.addView(originView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * 跳转到指定的接口
     */
    private void jumpToSpecifiedInterface(String title, int originType) {
        // Only the source equal to ORIGIN_TYPE_PIDDUODUO is gated; all three paths start
        // GoodsListActivity with the same four extras: outside station, search source, origin type
        // and the copied text as keywords.
        if (originType == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
            // When not logged in, the login screen is started and a login-status listener
            // registered; the authorization check runs only when login() is called back, and out()
            // does nothing.
            if (!LoginDataCache.isLogin()) {
                startActivity(new Intent(mContext, SelectRegisterLoginActivity.class));
                setOnLoginStatusListenr(new AppActivity.OnLoginStatusListenr() {
                    @Override
                    public void login(Intent intent) {
                        checkPddAuthorization(new OnCallbackListener<Boolean>() {
                            @Override
                            public void callback(Boolean aBoolean) {
                                // A false result opens nothing and the user stays on the current
                                // screen.
                                if (aBoolean) {
                                    Intent intent = new Intent(mContext, GoodsListActivity.class);
                                    intent.putExtra(GoodsListActivity.STATION, GoodsListActivity.OUTSIDE_STATION);
                                    intent.putExtra(GoodsListActivity.OUTSIDE_STATION_SOURCE, GoodsListActivity.OUTSIDE_STATION_SOURCE_SEARCH);
                                    intent.putExtra(GoodsListActivity.ORIGIN_TYPE, originType);
                                    intent.putExtra(GoodsListActivity.KEYWORDS, title);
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
                // Already logged in, so the authorization check runs directly.
                checkPddAuthorization(new OnCallbackListener<Boolean>() {
                    @Override
                    public void callback(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(mContext, GoodsListActivity.class);
                            intent.putExtra(GoodsListActivity.STATION, GoodsListActivity.OUTSIDE_STATION);
                            intent.putExtra(GoodsListActivity.OUTSIDE_STATION_SOURCE, GoodsListActivity.OUTSIDE_STATION_SOURCE_SEARCH);
                            intent.putExtra(GoodsListActivity.ORIGIN_TYPE, originType);
                            intent.putExtra(GoodsListActivity.KEYWORDS, title);
                            startActivity(intent);
                        }
                    }
                });
            }

        } else {
            Intent intent = new Intent(mContext, GoodsListActivity.class);
            intent.putExtra(GoodsListActivity.STATION, GoodsListActivity.OUTSIDE_STATION);
            intent.putExtra(GoodsListActivity.OUTSIDE_STATION_SOURCE, GoodsListActivity.OUTSIDE_STATION_SOURCE_SEARCH);
            intent.putExtra(GoodsListActivity.ORIGIN_TYPE, originType);
            intent.putExtra(GoodsListActivity.KEYWORDS, title);
            startActivity(intent);
        }
    }

    /**
     * Handles the result of the authorization web page. The SOURCE extra must equal this
     * activity's getLocalClassName(), the same value passed to WebPddAuthorizationActivity.start,
     * so results carrying another source are ignored here. The stored callback fires at most once
     * and is then cleared; a missing RESULT extra counts as false.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PDD_AUTHORIZATION && data != null) {
            String source = data.getStringExtra("SOURCE");
            System.out.println("拼多多授权UnicornBaseActivity=" + getLocalClassName() + " = " + source);
            if (!TextUtils.isEmpty(source) && source.equals(getLocalClassName())) {
                boolean result = data.getBooleanExtra("RESULT", false);
                if (onPddAuthorizCallbackListener != null) {
                    onPddAuthorizCallbackListener.callback(result);
                    onPddAuthorizCallbackListener = null;
                }
            }
        }
    }

    /**
     * 拼多多授权检测
     */
    private void checkPddAuthorization(OnCallbackListener onPddAuthorizCallbackListener) {
        // The listener is kept in a field rather than only captured, because when authorization is
        // missing the answer comes back later through onActivityResult; each call overwrites any
        // earlier pending listener.
        this.onPddAuthorizCallbackListener = onPddAuthorizCallbackListener;
        loadingDialog("正在检查拼多多是否已授权");
        PddAuthorizationHelper.isAuthorization(mContext, new PddAuthorizationHelper.OnResultListenr<AuthorizationResultEntity>() {
            @Override
            public void onSucceed(AuthorizationResultEntity authorizationResultEntity) {
                closeDialog();
                // When isD() is true the stored callback gets true at once; on this path the field
                // is left set.
                if (authorizationResultEntity.isD()) {
                    if (UnicornBaseActivity.this.onPddAuthorizCallbackListener != null) {
                        UnicornBaseActivity.this.onPddAuthorizCallbackListener.callback(authorizationResultEntity.isD());
                    }
                } else {
                    // Otherwise a relation id is requested, and a non-empty getD() value opens
                    // WebPddAuthorizationActivity for result with REQUEST_CODE_PDD_AUTHORIZATION.
                    // If the id is null or empty, or this request fails, nothing further happens
                    // and the callback is not called.
                    PddAuthorizationHelper.bindAuthorization(mContext, new PddAuthorizationHelper.OnResultListenr<AuthRelationIDEntity>() {
                        @Override
                        public void onSucceed(AuthRelationIDEntity authRelationID) {
                            if (authRelationID != null && !TextUtils.isEmpty(authRelationID.getD())) {
                                WebPddAuthorizationActivity.start(mContext, getLocalClassName(), authRelationID.getD(), true, true, REQUEST_CODE_PDD_AUTHORIZATION);
                            }
                        }

                        @Override
                        public void onFail(String code, String message, Object object) {

                        }
                    });
                }
            }

            @Override
            public void onFail(String code, String message, Object object) {
                // On failure the loading dialog is closed and the failure message is passed to
                // T.showLong; the callback is not called.
                closeDialog();
                T.showLong(mContext, message);
            }
        });
    }

    /**
     * 检查剪贴板是否有内容
     */
    private void checkClipboard() {
        // Waits one second on mHandler before reading; only the first clip item's text is
        // considered, and an empty or missing text is ignored.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    ClipData clipData = cmb.getPrimaryClip();
                    if (clipData != null) {
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item != null) {
                            if (item.getText() != null) {
                                String title = item.getText().toString();
                                // The last prompted text and, from API 26, its clip timestamp are
                                // stored through PreUtils, so the same clip is not prompted twice.
                                String cache = PreUtils.getString(mContext, "RECENT_CLIPBOARD_CONTENT", "");
                                if (!TextUtils.isEmpty(title)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        long timestamp = clipData.getDescription().getTimestamp();
                                        long cacheTimestamp = PreUtils.getLong(mContext, "RECENT_CLIPBOARD_CONTENT_TIMESTAMP");
                                        // Both halves reduce to the timestamp differing from the
                                        // stored one, so on API 26+ the text does not matter:
                                        // stored "abc" at time 100 and a new clip "abc" at time
                                        // 250 gives 250 != 100, so the dialog shows and 250 is
                                        // stored.
                                        if ((!title.equals(cache) && timestamp != cacheTimestamp) || (title.equals(cache) && timestamp != cacheTimestamp)) {
                                            PreUtils.putString(mContext, "RECENT_CLIPBOARD_CONTENT", title);
                                            PreUtils.putLong(mContext, "RECENT_CLIPBOARD_CONTENT_TIMESTAMP", timestamp);
                                            showSuperSearchDialog(title);
                                        }
                                    } else {
                                        // Below API 26 there is no clip timestamp, so only a
                                        // changed text triggers the prompt; copying "abc" twice in
                                        // a row prompts once.
                                        if (!title.equals(cache)) {
                                            PreUtils.putString(mContext, "RECENT_CLIPBOARD_CONTENT", title);
                                            showSuperSearchDialog(title);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, 1000);
    }

    /**
     * 显示已是最新版本或检查更新失败的对话框
     *
     * @param result -1 表示检查更新失败
     */
    private void showNoNewVersionDialog(int result) {
        // Any dialog still showing is dismissed before the new one replaces the field. A result of
        // -1 gives the failure text; any other value, such as the 0 passed for an up-to-date
        // result, gives the up-to-date text.
        if (mNoNewVersionDialog != null && mNoNewVersionDialog.isShowing()) {
            mNoNewVersionDialog.dismiss();
        }
        mNoNewVersionDialog = new SimpleDialog(mContext);
        mNoNewVersionDialog.setTitle("检查更新", true);
        String message = result == -1 ? "检查更新失败" : "已是最新版本";
        mNoNewVersionDialog.setMessage(message, true);
        mNoNewVersionDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
            }
        });
        // Clearing the field on dismiss keeps onDestroy from touching a dialog that is already
        // gone.
        mNoNewVersionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                mNoNewVersionDialog = null;
            }
        });
        mNoNewVersionDialog.show();
    }

    /**
     * 显示有新版本的对话框
     */
    private void showNewVersionAvailableDialog(String versionName, String newFeature, String updateDownloadUrl) {
        if (mNewVersionAvailableDialog != null && mNewVersionAvailableDialog.isShowing()) {
            mNewVersionAvailableDialog.dismiss();
        }
        // Stored in a field because the update button's handler reads it when clicked, not when
        // the dialog is built.
        mDownLoadNewVersionUrl = updateDownloadUrl;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_new_version, null);
        ImageView iv_close = view.findViewById(R.id.close_windonw);
        TextView tv_version_name = view.findViewById(R.id.version_name);
        TextView tv_new_version_content = view.findViewById(R.id.new_version_content);
        TextView tv_update_immediately = view.findViewById(R.id.update_immediately);

        tv_version_name.setText(versionName);
        tv_new_version_content.setText(newFeature);
        // Closing without updating goes on to the clipboard check, so copied text can still be
        // prompted after the update offer.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewVersionAvailableDialog.dismiss();
                checkClipboard();
            }
        });

        tv_update_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before dismiss(), because the dismiss listener reads it to
                // skip the clipboard check. The download starts in a posted runnable after the
                // dismiss, and the helper is kept in the field so onDestroy can close it.
                mIsUpdateImmediately = true;
                mNewVersionAvailableDialog.dismiss();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDownLoadNewVersionHelper = new DownLoadNewVersionHelper();
                        mDownLoadNewVersionHelper.start(mContext, mDownLoadNewVersionUrl);
                    }
                });
            }
        });

        mNewVersionAvailableDialog = new SimpleDialog(this);
        mNewVersionAvailableDialog.setView(view);
        mNewVersionAvailableDialog.setDialogBottomBackgroundInvisible(true);
        // Every dismissal clears the field; a dismissal not caused by the update button runs
        // checkClipboard, while one caused by it just resets mIsUpdateImmediately for next time.
        mNewVersionAvailableDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mNewVersionAvailableDialog = null;
                if (!mIsUpdateImmediately) {
                    checkClipboard();
                } else {
                    mIsUpdateImmediately = false;
                }
            }
        });
        mNewVersionAvailableDialog.show();
    }

    /**
     * 检测新版本
     */
    protected void detectNewVersion() {
        // Initializes the SDK on every call, since onPause destroys it; the result arrives later
        // in onUpdateInfoReceived, not as a return value. Being protected, subclasses can call it
        // again.
        initSelfUpdateSDK();
        TMAssistantSDK.get().checkSelfUpdate();
    }

    /**
     * 初始化应用宝自更新SDK
     */
    private void initSelfUpdateSDK() {
        // The scene value and SELF_UPDATE_CHANNEL are passed unchanged to initSelfUpdate.
        Bundle dataBundle = new Bundle();
        dataBundle.putString("scene", "FOO");

        // Of the listener's three callbacks only onUpdateInfoReceived acts; the two download
        // callbacks just print a blank line.
        ITMSelfUpdateListener selfUpdateListener = new ITMSelfUpdateListener() {
            @Override
            public void onDownloadAppStateChanged(int i, int i1, String s) {
                System.out.println();
            }

            @Override
            public void onDownloadAppProgressChanged(long l, long l1) {
                System.out.println();
            }

            @Override
            public void onUpdateInfoReceived(TMSelfUpdateUpdateInfo info) {
                System.out.println(getLocalClassName());
                // Any callback marks detection as started, even one with null info, so onResume
                // checks the clipboard from then on. A status of 1 is logged as a failed check and
                // handled before the update method is read.
                mIsStartDetectNewVersion = true;
                if (info != null) {
                    if (info.getStatus() == 1) {
                        LogUtils.i("自动更新", "检查更新失败");
                        if (mIsManuallyDetect) {
                            showNoNewVersionDialog(-1);
                        } else {
                            checkClipboard();
                        }
                        return;
                    }
                    // Update method 0 is logged as up to date and 1 as a normal update; 1 shows
                    // the new-version dialog only for the first instance to get here, since
                    // isShowNewVersionDialog is static. Method 2 and any other value show nothing
                    // and do not reach checkClipboard, so no clipboard prompt follows until the
                    // next onResume.
                    switch (info.getUpdateMethod()) {
                        case 0:
                            LogUtils.i("自动更新", "已是最新版本" + info.versioncode);
                            if (mIsManuallyDetect) {
                                showNoNewVersionDialog(0);
                            } else {
                                checkClipboard();
                            }
                            break;
                        case 1:
                            LogUtils.i("自动更新", "普通更新");
                            if (!isShowNewVersionDialog) {
                                isShowNewVersionDialog = true;
                                showNewVersionAvailableDialog(info.versionname, info.getNewFeature(), info.getUpdateDownloadUrl());
                            } else {
                                checkClipboard();
                            }
                            break;
                        case 2:
                            System.out.println();
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        // These download callbacks only print a blank line and change no state.
        YYBDownloadListener yybDownloadListener = new YYBDownloadListener() {
            @Override
            public void onDownloadYYBStateChanged(String packageName, int resultCode,
                                                  int errorCode, String errorMsg) {
                System.out.println();
            }

            @Override
            public void onDownloadYYBProgressChanged(String packageName, long receiveDataLen,
                                                     long totalDataLen) {
                System.out.println();
            }

            @Override
            public void onCheckDownloadYYBState(String packageName, int state, long receiveDataLen,
                                                long totalDataLen) {
                System.out.println();
            }
        };
        // 自更新SDK同步初始化
        TMAssistantSDK.get().initSelfUpdate(getApplicationContext(), SELF_UPDATE_CHANNEL, selfUpdateListener, yybDownloadListener, dataBundle);
    }
}
