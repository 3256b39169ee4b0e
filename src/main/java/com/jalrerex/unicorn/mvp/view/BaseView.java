/*
 * Base class for one request's callbacks. The request layer calls succeed, progress or fail from
 * any thread, and each one reposts onto the Handler made in the constructor before calling the
 * subclass hooks onSucceed, onProgress or onFail. When the context is an Activity, the hook only
 * runs while that Activity is on top. A "-81" failure starts one shared background re-login
 * through the static automaticLogin, and the IAgainPerform callback re-runs the request
 * afterwards. The static URL set, login flags and lock are shared by every instance, so concurrent
 * requests coordinate a single login. The remaining helpers build loading dialogs, error status
 * views and "no data" footer views.
 */
package com.jalrerex.unicorn.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.open.activity.BaseActivity;
import com.library.open.activity.CollapsibleBaseActivity;
import com.library.open.fragment.BaseFragment;
import com.library.open.utils.ActivityUtils;
import com.library.open.utils.LogUtils;
import com.library.open.utils.PreUtils;
import com.library.open.widget.MyProgressDialog;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.activity.MainActivity;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.helper.LoginHelper;
import com.jalrerex.unicorn.mvp.presenter.IAgainPerform;
import com.jalrerex.unicorn.mvp.request.Method;
import com.jalrerex.unicorn.mvp.request.StatusCode;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;

/**
 * T is the payload type handed to onSucceed; getEntityClass reads it back at runtime through
 * reflection.
 */
public abstract class BaseView<T> implements IView<T> {
    /**
     * True while an automatic login is in flight. Because it is static, a second caller waits for
     * the running login instead of starting another.
     */
    private static boolean isExecuteAutomaticLogin;
    /**
     * Result of the latest automatic login, read by waiting threads once isExecuteAutomaticLogin
     * turns false.
     */
    private static boolean isAutomaticLoginSuccess;

    /**
     * 记录调用登录超时的接口
     */
    private static HashSet<String> mSessionTimeoutUrl = new HashSet<>();
    /**
     * Only one loading dialog is tracked; showing a new one closes the previous one first.
     */
    private MyProgressDialog mLoadingDialog;
    /**
     * Monitor that waiting threads block on until the login callback calls notifyAll. It is
     * separate from the class monitor that the synchronized automaticLogin holds.
     */
    private static Object lock = new Object();
    private Context mContext;
    private Handler mHandler;


    public BaseView(Context context) {
        mContext = context;
        // A no-argument Handler binds to the Looper of the constructing thread, so constructing on
        // the main thread makes every posted callback run on the UI thread. A thread without a
        // Looper throws here.
        mHandler = new Handler();

    }

    /**
     * 获取泛型类
     *
     * @return
     */
    public Class getEntityClass() {
        // This works only when the runtime class directly extends BaseView with a concrete type
        // argument. For example, new BaseView<User>(ctx){...} returns User.class; a raw or
        // unparameterized superclass makes the cast throw ClassCastException.
        Type type = getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) type;
        return (Class) parameterizedType.getActualTypeArguments()[0];
    }


    /**
     * 请求方法
     *
     * @return
     */
    public abstract String getCallingMethod();

    /**
     * 拦截请求成功
     *
     */
    public final void succeed(final String url, final T result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Success clears the URL's earlier "-81" mark, so a later timeout on that URL
                // counts as a first timeout again and triggers re-login rather than sign-out.
                if (mSessionTimeoutUrl.contains(url)) {
                    mSessionTimeoutUrl.remove(url);
                }
                // An Activity that is no longer on top gets no callback at all, so the result is
                // dropped. Other contexts always receive the callback.
                if (mContext instanceof ContextThemeWrapper) {
                    if (ActivityUtils.isActivityOnTop((Activity) mContext)) {
                        onSucceed(result);
                    }
                } else {
                    onSucceed(result);
                }
            }
        });
    }

    /**
     * 拦截上传或下载完成的进度处理
     *
     */
    public final void progress(final boolean download, final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The same foreground rule as succeed applies, so progress updates for a
                // background Activity are discarded.
                if (mContext instanceof ContextThemeWrapper) {
                    if (ActivityUtils.isActivityOnTop((Activity) mContext)) {
                        onProgress(download, progress);
                    }
                } else {
                    onProgress(download, progress);
                }
            }
        });
    }

    /**
     * 拦截请求失败
     *
     */
    public final void fail(final IAgainPerform againPerform, final String status_code, final String msg, final String url, final Object result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext instanceof ContextThemeWrapper) {
                    if (ActivityUtils.isActivityOnTop((Activity) mContext)) {
                        // Example: URL A fails with "-81", so A is recorded and automatic login
                        // runs. If the retried request for A fails with "-81" again, A is found in
                        // the set; every mark is cleared, the session is signed out and
                        // MainActivity restarts. Any other code goes to onFail.
                        if (status_code.equals("-81")) {
                            //如果之前已经出现过-81
                            if (mSessionTimeoutUrl.contains(url)) {
                                mSessionTimeoutUrl.clear();
                                LoginDataCache.signOut();
                                Intent toLoginActivity = new Intent(mContext, MainActivity.class);
                                // NEW_TASK lets a non-Activity context start the Activity, and
                                // CLEAR_TASK drops the existing back stack so the user cannot
                                // navigate back into the signed-out screens.
                                toLoginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mContext.startActivity(toLoginActivity);
                            } else {
                                mSessionTimeoutUrl.add(url);
                                automaticLogin(mContext, againPerform);
                            }
                        } else {
                            onFail(status_code, msg, result);
                        }
                    }
                } else {
                    // Non-Activity contexts follow the same "-81" rules without the on-top check.
                    if (status_code.equals("-81")) {
                        //如果之前已经出现过-81
                        if (mSessionTimeoutUrl.contains(url)) {
                            mSessionTimeoutUrl.clear();
                            LoginDataCache.signOut();
                            Intent toLoginActivity = new Intent(mContext, MainActivity.class);
                            toLoginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(toLoginActivity);
                        } else {
                            mSessionTimeoutUrl.add(url);
                            automaticLogin(mContext, againPerform);
                        }
                    } else {
                        onFail(status_code, msg, result);
                    }
                }
            }
        });
    }


    /**
     * 显示加载框
     *
     * @param content
     */
    public void loadingViewDialog(String content) {
        // Closing first keeps at most one dialog on screen, even when content is empty and nothing
        // new is shown.
        closeLoadingViewDialog();
        if (!TextUtils.isEmpty(content)) {
            mLoadingDialog = new MyProgressDialog(mContext, content);
            mLoadingDialog.show();
        }
    }

    public void loadingViewDialog() {
        loadingViewDialog("加载中...");
    }

    /**
     * 关闭加载框
     */
    public void closeLoadingViewDialog() {
        // The dismissed dialog's reference is kept; the isShowing check makes repeated closes
        // harmless.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 初始化没数据或出错时视图的显示
     *
     * @param activity
     * @param status_code
     * @param msg
     */
    public void setFailStatusView(BaseActivity activity, String status_code, String msg) {
        // status_code must not be null, because a switch on a null String throws
        // NullPointerException. The three client codes get their own images; any other code,
        // including every server code, falls to ic_no_data. Every message gets a tap-to-refresh
        // line appended.
        switch (status_code) {
            case StatusCode.UNKNOWN_ERROR:
                activity.showStatusView(R.mipmap.ic_default_unknown_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                activity.showStatusView(R.mipmap.ic_default_network_abnormal, msg + "\n\n点击刷新");
                break;
            case StatusCode.FAILED_CONNECT_SERVER:
                activity.showStatusView(R.mipmap.ic_default_failed_connect_server, msg + "\n\n点击刷新");
                break;
            default:
                activity.showStatusView(R.mipmap.ic_no_data, msg + "\n\n点击刷新");
                break;
        }
    }

    /**
     * 初始化没数据或出错时视图的显示
     *
     * @param fragment
     * @param status_code
     * @param msg
     */
    public void setFailStatusView(BaseFragment fragment, String status_code, String msg) {
        switch (status_code) {
            case StatusCode.UNKNOWN_ERROR:
                fragment.showStatusView(R.mipmap.ic_default_unknown_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                fragment.showStatusView(R.mipmap.ic_default_network_abnormal, msg + "\n\n点击刷新");
                break;
            case StatusCode.FAILED_CONNECT_SERVER:
                fragment.showStatusView(R.mipmap.ic_default_failed_connect_server, msg + "\n\n点击刷新");
                break;
            default:
                fragment.showStatusView(R.mipmap.ic_no_data, msg + "\n\n点击刷新");
                break;
        }
    }

    /**
     * 设置错误显示
     *
     * @param activity
     * @param targetView
     * @param status_code
     * @param msg
     */
    public void setFailStatusView(BaseActivity activity, View targetView, String status_code, String msg) {
        switch (status_code) {
            case StatusCode.UNKNOWN_ERROR:
                activity.showStatusView(targetView, R.mipmap.ic_default_unknown_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                activity.showStatusView(targetView, R.mipmap.ic_default_network_abnormal, msg + "\n\n点击刷新");
                break;
            case StatusCode.FAILED_CONNECT_SERVER:
                activity.showStatusView(targetView, R.mipmap.ic_default_failed_connect_server, msg + "\n\n点击刷新");
                break;
            default:
                activity.showStatusView(targetView, R.mipmap.ic_no_data, msg + "\n\n点击刷新");
                break;
        }
    }

    /**
     * 设置错误显示
     *
     * @param activity
     * @param targetView
     * @param status_code
     * @param msg
     */
    public void setFailStatusView(BaseActivity activity, View targetView, int emptyImage, String status_code, String msg) {
        // Every case passes the caller's emptyImage, so the status code changes nothing here and
        // only msg reaches the view.
        switch (status_code) {
            case StatusCode.UNKNOWN_ERROR:
                activity.showStatusView(targetView, emptyImage, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                activity.showStatusView(targetView, emptyImage, msg + "\n\n点击刷新");
                break;
            case StatusCode.FAILED_CONNECT_SERVER:
                activity.showStatusView(targetView, emptyImage, msg + "\n\n点击刷新");
                break;
            default:
                activity.showStatusView(targetView, emptyImage, msg + "\n\n点击刷新");
                break;
        }
    }

    /**
     * 设置错误显示
     *
     * @param fragment
     * @param targetView
     * @param status_code
     * @param msg
     */
    public void setFailStatusView(BaseFragment fragment, View targetView, String status_code, String msg) {
        switch (status_code) {
            case StatusCode.UNKNOWN_ERROR:
                fragment.showStatusView(targetView, R.mipmap.ic_default_unknown_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                fragment.showStatusView(targetView, R.mipmap.ic_default_network_abnormal, msg + "\n\n点击刷新");
                break;
            case StatusCode.FAILED_CONNECT_SERVER:
                fragment.showStatusView(targetView, R.mipmap.ic_default_failed_connect_server, msg + "\n\n点击刷新");
                break;
            default:
                fragment.showStatusView(targetView, R.mipmap.ic_no_data, msg + "\n\n点击刷新");
                break;
        }
    }

    /**
     * 设置错误显示
     *
     * @param fragment
     * @param targetView
     * @param status_code
     * @param msg
     */
    public void setFailStatusView(BaseFragment fragment, View targetView, int emptyImage, String status_code, String msg) {
        switch (status_code) {
            case StatusCode.UNKNOWN_ERROR:
                fragment.showStatusView(targetView, emptyImage, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                fragment.showStatusView(targetView, emptyImage, msg + "\n\n点击刷新");
                break;
            case StatusCode.FAILED_CONNECT_SERVER:
                fragment.showStatusView(targetView, emptyImage, msg + "\n\n点击刷新");
                break;
            default:
                fragment.showStatusView(targetView, emptyImage, msg + "\n\n点击刷新");
                break;
        }
    }


    /**
     * 设置错误
     *
     * @param activity
     * @param targetView
     * @param emptyView
     * @param status_code
     * @param msg
     */
    public void setFailStatusView(BaseActivity activity, View targetView, View emptyView, String status_code, String msg) {
        switch (status_code) {
            case StatusCode.UNKNOWN_ERROR:
                activity.showStatusView(targetView, emptyView, R.mipmap.ic_default_unknown_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                activity.showStatusView(targetView, emptyView, R.mipmap.ic_default_network_abnormal, msg + "\n\n点击刷新");
                break;
            case StatusCode.FAILED_CONNECT_SERVER:
                activity.showStatusView(targetView, emptyView, R.mipmap.ic_default_failed_connect_server, msg + "\n\n点击刷新");
                break;
            default:
                activity.showStatusView(targetView, emptyView, R.mipmap.ic_no_data, msg + "\n\n点击刷新");
                break;
        }
    }

    /**
     * 设置错误显示
     *
     * @param fragment
     * @param targetView
     * @param emptyView
     * @param status_code
     * @param msg
     */
    public void setFailStatusView(BaseFragment fragment, View targetView, View emptyView, String status_code, String msg) {
        switch (status_code) {
            case StatusCode.UNKNOWN_ERROR:
                fragment.showStatusView(targetView, emptyView, R.mipmap.ic_default_unknown_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                fragment.showStatusView(targetView, emptyView, R.mipmap.ic_default_network_abnormal, msg + "\n\n点击刷新");
                break;
            case StatusCode.FAILED_CONNECT_SERVER:
                fragment.showStatusView(targetView, emptyView, R.mipmap.ic_default_failed_connect_server, msg + "\n\n点击刷新");
                break;
            default:
                fragment.showStatusView(targetView, emptyView, R.mipmap.ic_no_data, msg + "\n\n点击刷新");
                break;
        }
    }

    /**
     * 初始化没数据或出错时视图的显示
     *
     * @param activity
     * @param status_code
     * @param msg
     */
    public void setFailStatusView(CollapsibleBaseActivity activity, String status_code, String msg) {
        switch (status_code) {
            case StatusCode.UNKNOWN_ERROR:
                activity.showStatusView(R.mipmap.ic_default_unknown_error, msg + "\n\n点击刷新");
                break;
            case StatusCode.NETWORK_ABNORMAL:
                activity.showStatusView(R.mipmap.ic_default_network_abnormal, msg + "\n\n点击刷新");
                break;
            case StatusCode.FAILED_CONNECT_SERVER:
                activity.showStatusView(R.mipmap.ic_default_failed_connect_server, msg + "\n\n点击刷新");
                break;
            default:
                activity.showStatusView(R.mipmap.ic_no_data, msg + "\n\n点击刷新");
                break;
        }
    }


    /**
     * 获取浮动视图，在没有数据进行填充
     *
     * @param context
     * @return
     */
    public View getNoDataView(Context context) {
        // Same layout as the "no more data" footer, with a default message.
        return getNoDataView(context, "亲，没有数据");
    }

    /**
     * 获取浮动视图，在没有数据进行填充
     *
     * @param context
     * @param txt
     * @return
     */
    public View getNoDataView(Context context, String txt) {
        return getNoMoreDataView(context, txt);
    }


    /**
     * 获取浮动视图，在没有数据进行填充
     *
     * @param context
     * @return
     */
    public View getNoMoreDataView(Context context) {
        // Null text leaves the footer label blank.
        return getNoMoreDataView(context, null);
    }

    /**
     * 获取浮动视图，在没有数据进行填充
     *
     * @param context 上下文
     * @param txt
     * @return
     */
    public View getNoMoreDataView(Context context, String txt) {
        // Inflating with a null parent means the layout's root layout parameters are not applied;
        // the caller sets them when adding the view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_no_more_data, null);
        TextView contentTextView = view.findViewById(R.id.content);
        if (!TextUtils.isEmpty(txt)) {
            // Example: "亲，没有数据" becomes "---------   亲，没有数据   ---------". Empty or null text gives
            // a blank label.
            contentTextView.setText("---------   " + txt + "   ---------");
        } else {
            contentTextView.setText("");
        }
        return view;
    }

    /**
     * 在后台自主登录
     */
    private static synchronized void automaticLogin(final Context context, final IAgainPerform againPerform) {
        // The class-level synchronization makes checking and setting the flag atomic across
        // callers, so only the first caller starts a login and later callers take the waiting
        // branch.
        if (!isExecuteAutomaticLogin) {
            LogUtils.i("请求接口", "自动登录");
            isExecuteAutomaticLogin = true;
            //处理登录状态
            IAutomaticLoginStatus automaticLoginStatus = isAutomaticLoginSuccess -> {
                BaseView.isAutomaticLoginSuccess = isAutomaticLoginSuccess;
                isExecuteAutomaticLogin = false;
                synchronized (lock) {
                    // Waiters check isExecuteAutomaticLogin under the lock, so one that reaches
                    // wait() only after this runs does not wait at all.
                    lock.notifyAll();
                }
                // On success, only the request that triggered the login is retried here; each
                // waiting request retries itself in its own thread.
                if (BaseView.isAutomaticLoginSuccess) {
                    // Only an Activity context has to be on top; other contexts always retry.
                    if (againPerform != null && (!(context instanceof Activity) || ActivityUtils.isActivityOnTop((Activity) context))) {
                        againPerform.start();
                    }
                } else {
                    //登陆失败
                    LoginDataCache.signOut();
                    Intent toMainActivity = new Intent(context, MainActivity.class);
                    toMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(toMainActivity);
                }
            };
            //登录
            int loginWay = PreUtils.getInt(context, "LOGIN_WAY", 0);
            //手机号登录
            if (loginWay == 1) {
                String phone = PreUtils.getString(context, "LOGIN_PHONE_OR_UNION_ID", "");
                String password = PreUtils.getString(context, "LOGIN_PASSWORD", "");
                LoginHelper.passwordLogin(context, phone, password, true, automaticLoginStatus);
            }
            //微信登录
            else if (loginWay == 2) {
                String unionid = PreUtils.getString(context, "LOGIN_PHONE_OR_UNION_ID", "");
                LoginHelper.weChatUnionidLogin(context, unionid, automaticLoginStatus);
            } else {
                //其他情况,退出登录
                isExecuteAutomaticLogin = false;
                mSessionTimeoutUrl.clear();
                LoginDataCache.signOut();
                Intent toMainActivity = new Intent(context, MainActivity.class);
                toMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(toMainActivity);
            }
        } else {
            //如果已经在执行登录，不重复执行，在新线程中等待登录结果，登录成功则重新执行请求
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        try {
                            // The loop re-checks the flag after each wake-up, so a spurious
                            // wake-up does not end the wait early.
                            while (isExecuteAutomaticLogin) {
                                lock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (isAutomaticLoginSuccess) {
                            // This retry runs on the waiting background thread, not on the
                            // Handler's thread.
                            if (againPerform != null && (!(context instanceof Activity) || ActivityUtils.isActivityOnTop((Activity) context))) {
                                againPerform.start();
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * No-op by default; subclasses that track upload or download progress override it.
     */
    @Override
    public void onProgress(boolean download, int progress) {

    }

    /**
     * 当前请求方法
     *
     * @return
     */
    @Override
    public int getRequestMethod() {
        // POST by default; subclasses override it to change the method.
        return Method.POST;
    }

    /**
     * 上传文件集合
     *
     * @return
     */
    @Override
    public List<String> getUploadFiles() {
        // Null means the request has no upload files.
        return null;
    }

    /**
     * 上传文件参数值NAME
     *
     * @return
     */
    @Override
    public String getUploadFormNameValue() {
        // Form field name used for uploaded files unless a subclass overrides it.
        return "file";
    }

    /**
     * 下载文件保存位置
     *
     * @return
     */
    @Override
    public File getDownloadFileSave() {
        // Null means no download target; subclasses that download return the destination file.
        return null;
    }
}
