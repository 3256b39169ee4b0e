/*
 * Runs most login variants as a two-step server exchange. A first form request to the login
 * endpoint returns a token, which is stored in LoginDataCache. Only then does getLoginUserInfo
 * make a token request whose reply fills the cached account fields. Each variant builds an
 * anonymous BaseView that supplies the URL, the form map, a calling-method name and the callbacks,
 * and hands it to a BasePresenter to send. Interactive variants show and close a loading dialog
 * around each step; on full success they save the login way in preferences, broadcast within the
 * app and finish the calling Activity. Automatic variants instead report a boolean through
 * IAutomaticLoginStatus.
 */
package com.jalrerex.unicorn.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.library.open.activity.AppActivity;
import com.library.open.utils.AppUtils;
import com.library.open.utils.LogUtils;
import com.library.open.utils.PreUtils;
import com.library.open.utils.SystemUtils;
import com.library.open.utils.T;
import com.jalrerex.unicorn.activity.RegisterAndSmsLoginAndWxPerfectInfoActivity;
import com.jalrerex.unicorn.application.BaseApplication;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.entity.BaseEntity;
import com.jalrerex.unicorn.entity.LoginTokenEntity;
import com.jalrerex.unicorn.entity.LoginUserInfoEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.jalrerex.unicorn.mvp.view.IAutomaticLoginStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 登录助手
 */
public class LoginHelper {

    /**
     * 登录回调
     */
    private OnLoginListener onLoginListener;

    /**
     * <p>
     * 登录回调接口
     */
    public interface OnLoginListener<T> {
        /**
         * Called with the parsed reply. getLoginUserInfo forwards its reply here even when it is
         * null, so implementations can receive null.
         */
        void onSucceed(T data);

        /**
         * Receives the BaseView whose request failed, together with the server's return code and
         * message.
         */
        void onFail(BaseView baseView, String code, String message);
    }

    /**
     * <p>
     * 获取登录需要的信息
     */
    private static Map<String, Object> getLoginInfo(Context context) {
        // Device details sent as the LoginInfo entry by each token-obtaining request below.
        // ClientId is the push registration ID, which is read through the application context
        // rather than the caller's context.
        Map<String, Object> loginInfo = new HashMap<>();
        loginInfo.put("Client", "Android");
        loginInfo.put("ClientId", JPushInterface.getRegistrationID(BaseApplication.applicationContext));
        loginInfo.put("ClientVersion", AppUtils.getVersionName(context));
        loginInfo.put("SysVersion", SystemUtils.getSystemVersion());
        return loginInfo;
    }

    /**
     * <p>
     * 手机号注册
     */
    public static void phoneRegisterAndLogin(Context context, final String invitationCode, final String password, final String phone, final String smsKey, final String code) {
        // The cast requires the caller's context to be an AppActivity. The dialog opened here is
        // closed in both first-step callbacks.
        final AppActivity activity = (AppActivity) context;
        activity.loadingDialog("注册中，请稍后");
        // All token requests here share LOGIN_API_URL and differ only in their form fields and in
        // the getCallingMethod name.
        new BasePresenter<>(new BaseView<LoginTokenEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.LOGIN_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("Parent", invitationCode);
                mapData.put("PassWord", password);
                mapData.put("LoginInfo", getLoginInfo(context));
                mapData.put("Phone", phone);
                mapData.put("SmsKey", smsKey);
                mapData.put("Code", code);
                return mapData;
            }

            @Override
            public void onFail(String returnCode, String returnMessage, Object returnObject) {
                activity.closeDialog();
                T.showLong(context, returnMessage);
            }

            @Override
            public void onSucceed(LoginTokenEntity data) {
                activity.closeDialog();
                // A null reply, or one without a token, ends silently: the dialog is already
                // closed, but no message is shown and the screen stays open.
                if (data == null) {
                    return;
                }
                if (data.getD() == null || TextUtils.isEmpty(data.getD().getToken())) {
                    return;
                }
                // The token is stored before the second step. That step sends a token request and
                // returns at once, with no callback, when LoginDataCache.isLogin() is false.
                LoginDataCache.setToken(data.getD().getToken());
                // The second step uses the BaseView's own loading view, which is separate from the
                // activity dialog closed above.
                loadingViewDialog("注册成功，自动登录中");
                getLoginUserInfo(context, new OnLoginListener<LoginUserInfoEntity>() {
                    @Override
                    public void onSucceed(LoginUserInfoEntity data) {
                        closeLoadingViewDialog();
                        T.showLong(context, "已自动登录");

                        //保存登录方式与信息
                        PreUtils.putInt(context, "LOGIN_WAY", 1);
                        PreUtils.putString(context, "LOGIN_PHONE_OR_UNION_ID", phone);
                        PreUtils.putString(context, "LOGIN_PASSWORD", password);

                        //发送销毁注册和登录界面广播
                        context.sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_DESTROY_REGISTRATION_AND_LOGIN_INTERFACE"));
                        //发送刷新预估佣金广播
                        context.sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION"));
                        //发送登录广播
                        Intent intent = new Intent(AppActivity.ACTION_APP_LOGIN);
                        // The fetched user info travels in the login broadcast. setPackage limits
                        // delivery to receivers in this app's package.
                        intent.putExtra("LoginUserInfo", data);
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                        //关闭注册和登录界面
                        activity.finish();
                    }

                    @Override
                    public void onFail(BaseView baseView, String returnCode, String returnMessage) {
                        closeLoadingViewDialog();
                        LoginDataCache.signOut();
                        T.showLong(context, "自动登录失败，请重试！");
                        // The screen is closed even when fetching the user info fails, with the
                        // token already cleared by signOut above.
                        activity.finish();
                    }
                });
            }

            @Override
            public String getCallingMethod() {
                return "PhoneRegister";
            }
        }).doFormRequest();
    }

    /**
     * <p>
     * 短信验证码登录
     */
    public static void smsLogin(Context context, final String phone, final String smsKey, final String code) {
        // No AppActivity cast is made on entry here. The loading view is opened inside sendData,
        // so it appears when the form is built.
        new BasePresenter<>(new BaseView<LoginTokenEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.LOGIN_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                loadingViewDialog("登录中，请稍后");
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("SmsKey", smsKey);
                mapData.put("Code", code);
                mapData.put("LoginInfo", getLoginInfo(context));
                mapData.put("Phone", phone);
                return mapData;
            }

            @Override
            public void onFail(String returnCode, String returnMessage, Object returnObject) {
                closeLoadingViewDialog();
                T.showLong(context, returnMessage);
            }

            @Override
            public void onSucceed(LoginTokenEntity data) {
                closeLoadingViewDialog();
                if (data == null) {
                    return;
                }
                if (data.getD() == null || TextUtils.isEmpty(data.getD().getToken())) {
                    return;
                }
                LoginDataCache.setToken(data.getD().getToken());
                loadingViewDialog();
                getLoginUserInfo(context, new OnLoginListener<LoginUserInfoEntity>() {
                    @Override
                    public void onSucceed(LoginUserInfoEntity data) {
                        closeLoadingViewDialog();
                        // Of the paths here, this is the only one that treats a null user-info
                        // reply as a failure and clears the cached token.
                        if (data == null) {
                            LoginDataCache.signOut();
                            return;
                        }
                        T.showLong(context, "已登录");

                        //发送销毁注册和登录界面广播
                        context.sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_DESTROY_REGISTRATION_AND_LOGIN_INTERFACE"));
                        //发送刷新预估佣金广播
                        context.sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION"));
                        //发送登录广播
                        Intent intent = new Intent(AppActivity.ACTION_APP_LOGIN);
                        intent.putExtra("LoginUserInfo", data);
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                        //关闭注册和登录界面
                        ((Activity) context).finish();
                    }

                    @Override
                    public void onFail(BaseView baseView, String returnCode, String returnMessage) {
                        closeLoadingViewDialog();
                        LoginDataCache.signOut();
                        // The screen stays open after this failure, so the user can try again.
                        T.showLong(context, "登录失败，请重试！");
                    }
                });

            }

            @Override
            public String getCallingMethod() {
                return "AppSmsLogin";
            }
        }).doFormRequest();
    }

    /**
     * <p>
     * 手机号密码登录
     *
     * @param isAutomaticLogin 是否为自动登录
     */
    public static void passwordLogin(Context context, final String phone, final String password, final boolean isAutomaticLogin,
                                     final IAutomaticLoginStatus automaticLoginStatus) {
        // isAutomaticLogin switches between two flows. The interactive flow uses dialogs and
        // toasts and finishes the screen. The silent flow reports only through
        // automaticLoginStatus, which may be null.
        new BasePresenter<>(new BaseView<LoginTokenEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.LOGIN_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                if (!isAutomaticLogin)
                    loadingViewDialog("登录中，请稍等");
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("LoginInfo", getLoginInfo(context));
                mapData.put("UserName", phone);
                mapData.put("PassWord", password);
                return mapData;
            }

            @Override
            public void onFail(String returnCode, String returnMessage, Object returnObject) {
                if (!isAutomaticLogin) {
                    closeLoadingViewDialog();
                    T.showLong(context, returnMessage);
                } else {
                    if (automaticLoginStatus != null)
                        automaticLoginStatus.status(false);
                }
            }

            @Override
            public void onSucceed(LoginTokenEntity data) {
                if (!isAutomaticLogin)
                    closeLoadingViewDialog();
                // A null reply returns without calling automaticLoginStatus, so an automatic
                // caller gets no result in that case.
                if (data == null) {
                    return;
                }
                // A reply without a token reports false in both modes, but interactive mode shows
                // no message for it.
                if (data.getD() == null || TextUtils.isEmpty(data.getD().getToken())) {
                    if (automaticLoginStatus != null)
                        automaticLoginStatus.status(false);
                    return;
                }
                LoginDataCache.setToken(data.getD().getToken());
                if (!isAutomaticLogin)
                    loadingViewDialog();
                getLoginUserInfo(context, new OnLoginListener<LoginUserInfoEntity>() {
                    @Override
                    public void onSucceed(LoginUserInfoEntity userInfoData) {
                        // Interactive success persists the credentials, broadcasts and finishes
                        // the Activity. Automatic success sends only the refresh broadcast and
                        // reports true.
                        if (!isAutomaticLogin) {
                            closeLoadingViewDialog();
                            //保存登录方式与信息
                            PreUtils.putInt(context, "LOGIN_WAY", 1);
                            PreUtils.putString(context, "LOGIN_PHONE_OR_UNION_ID", phone);
                            PreUtils.putString(context, "LOGIN_PASSWORD", password);

                            //发送销毁注册和登录界面广播
                            context.sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_DESTROY_REGISTRATION_AND_LOGIN_INTERFACE"));
                            //发送刷新预估佣金广播
                            context.sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION"));
                            //发送登录广播
                            Intent intent = new Intent(AppActivity.ACTION_APP_LOGIN);
                            intent.putExtra("LoginUserInfo", userInfoData);
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);

                            ((Activity) context).finish();
                        } else {
                            //发送刷新预估佣金广播
                            context.sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION"));
                            if (automaticLoginStatus != null)
                                automaticLoginStatus.status(true);
                        }
                    }

                    @Override
                    public void onFail(BaseView baseView, String returnCode, String returnMessage) {
                        // Interactive mode clears the cached token. Automatic mode leaves the
                        // token in LoginDataCache and only reports false.
                        if (!isAutomaticLogin) {
                            closeLoadingViewDialog();
                            LoginDataCache.signOut();
                            T.showLong(context, "登录失败，请重试！");
                        } else {
                            if (automaticLoginStatus != null)
                                automaticLoginStatus.status(false);
                        }
                    }
                });
            }

            @Override
            public String getCallingMethod() {
                return "AppPwdLogin";
            }
        }).doFormRequest();
    }

    /**
     * <p>
     * 微信授权码登录
     */
    public static void weChatCodeLogin(Context context, final String code) {
        // Exchanges a WeChat authorization code for a token. An account that still lacks details
        // is routed to weChatPerfectInfo by way of the -87 branch below.
        new BasePresenter<>(new BaseView<LoginTokenEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.LOGIN_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                loadingViewDialog("登录中，请稍等");
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("Code", code);
                mapData.put("LoginInfo", getLoginInfo(context));
                return mapData;
            }

            @Override
            public void onFail(String returnCode, String returnMessage, Object returnObject) {
                closeLoadingViewDialog();
                if (returnCode.equals("-87")) {   //返回-87，重定向用户到注册页
                    T.showLong(context, "请填写邀请码、手机号码");
                    try {      //获取暂存TOKEN
                        // returnObject is treated as the raw reply JSON and re-parsed as a
                        // LoginTokenEntity to recover the provisional token. Any parse or null
                        // error is only logged, so the user stays on the current screen after the
                        // toast.
                        String json = returnObject.toString();
                        Gson gson = new Gson();
                        LoginTokenEntity tokenEntity = gson.fromJson(json, LoginTokenEntity.class);
                        if (tokenEntity.getD() == null || TextUtils.isEmpty(tokenEntity.getD().getToken())) {
                            return;
                        }
                        // weChatPerfectInfo reads this key back and sends it as its Token field.
                        PreUtils.putString(context, "TEMP_TOKEN", tokenEntity.getD().getToken());
                        //跳转到注册页完善数据
                        Intent intent = new Intent(context, RegisterAndSmsLoginAndWxPerfectInfoActivity.class);
                        intent.putExtra("PROCESS_TYPE", 3);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.i("LoginHelper", "weChatCodeLogin(微信登录)：" + e.getMessage());
                    }
                } else {
                    T.showLong(context, returnMessage);
                }
            }

            @Override
            public void onSucceed(LoginTokenEntity data) {
                closeLoadingViewDialog();
                if (data.getD() == null || TextUtils.isEmpty(data.getD().getToken())) {
                    return;
                }
                LoginDataCache.setToken(data.getD().getToken());
                loadingViewDialog();
                getLoginUserInfo(context, new OnLoginListener<LoginUserInfoEntity>() {
                    @Override
                    public void onSucceed(LoginUserInfoEntity data) {
                        closeLoadingViewDialog();

                        //保存登录方式与信息
                        PreUtils.putInt(context, "LOGIN_WAY", 2);
                        PreUtils.putString(context, "LOGIN_PHONE_OR_UNION_ID", data.getD().getUnionId());

                        //发送刷新预估佣金广播
                        context.sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION"));
                        //发送登录广播
                        Intent intent = new Intent(AppActivity.ACTION_APP_LOGIN);
                        intent.putExtra("LoginUserInfo", data);
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);

                        ((Activity) context).finish();
                    }

                    @Override
                    public void onFail(BaseView baseView, String returnCode, String returnMessage) {
                        closeLoadingViewDialog();
                        LoginDataCache.signOut();
                        T.showLong(context, "登录失败，请重试！");
                    }
                });
            }

            @Override
            public String getCallingMethod() {
                return "AppWeChatCodeLogin";
            }
        }).doFormRequest();
    }

    /**
     * <p>
     * 微信登录完善信息（邀请码、手机号、验证码），带上微信登录返回-87时暂存的TOKEN
     */
    public static void weChatPerfectInfo(Context context, final String invitationCode, final String phone, final String smsKey, final String code) {
        // Completes an account that got -87 from weChatCodeLogin. The provisional TEMP_TOKEN is
        // sent with the invitation code and the verified phone number; if the key is missing, an
        // empty string is sent instead.
        new BasePresenter<>(new BaseView<LoginTokenEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.LOGIN_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                loadingViewDialog("提交中，请稍后");
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("Token", PreUtils.getString(context, "TEMP_TOKEN", ""));
                mapData.put("Parent", invitationCode);
                mapData.put("Phone", phone);
                mapData.put("SmsKey", smsKey);
                mapData.put("Code", code);
                mapData.put("LoginInfo", getLoginInfo(context));
                return mapData;
            }

            @Override
            public void onFail(String returnCode, String returnMessage, Object returnObject) {
                closeLoadingViewDialog();
                T.showLong(context, returnMessage);
            }

            @Override
            public void onSucceed(LoginTokenEntity data) {
                closeLoadingViewDialog();
                if (data == null || data.getD() == null || TextUtils.isEmpty(data.getD().getToken())) {
                    return;
                }
                // From here on this path matches weChatCodeLogin, except that it also sends the
                // destroy-interface broadcast.
                LoginDataCache.setToken(data.getD().getToken());
                loadingViewDialog();
                getLoginUserInfo(context, new OnLoginListener<LoginUserInfoEntity>() {
                    @Override
                    public void onSucceed(LoginUserInfoEntity data) {
                        closeLoadingViewDialog();
                        T.showLong(context, "已登录");

                        //保存登录方式与信息
                        PreUtils.putInt(context, "LOGIN_WAY", 2);
                        PreUtils.putString(context, "LOGIN_PHONE_OR_UNION_ID", data.getD().getUnionId());

                        //发送销毁注册和登录界面广播
                        context.sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_DESTROY_REGISTRATION_AND_LOGIN_INTERFACE"));
                        //发送刷新预估佣金广播
                        context.sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION"));
                        //发送登录广播
                        Intent intent = new Intent(AppActivity.ACTION_APP_LOGIN);
                        intent.putExtra("LoginUserInfo", data);
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);

                        ((Activity) context).finish();
                    }

                    @Override
                    public void onFail(BaseView baseView, String returnCode, String returnMessage) {
                        closeLoadingViewDialog();
                        LoginDataCache.signOut();
                        T.showLong(context, "登录失败，请重试！");
                    }
                });
            }

            @Override
            public String getCallingMethod() {
                return "WeChatPerfectInfo";
            }
        }).doFormRequest();
    }

    /**
     * <p>
     * 微信unionid登录
     */
    public static void weChatUnionidLogin(Context context, final String unionId, final IAutomaticLoginStatus automaticLoginStatus) {
        // A silent login by union ID with no dialogs or toasts; the outcome is reported only
        // through automaticLoginStatus.
        new BasePresenter<>(new BaseView<LoginTokenEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.LOGIN_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("UnionId", unionId);
                mapData.put("LoginInfo", getLoginInfo(context));
                return mapData;
            }

            @Override
            public void onFail(String returnCode, String returnMessage, Object returnObject) {
                if (automaticLoginStatus != null)
                    automaticLoginStatus.status(false);
            }

            @Override
            public void onSucceed(LoginTokenEntity data) {
                // A reply without a token returns without reporting to automaticLoginStatus.
                if (data.getD() == null || TextUtils.isEmpty(data.getD().getToken())) {
                    return;
                }
                LoginDataCache.setToken(data.getD().getToken());
                getLoginUserInfo(context, new OnLoginListener<LoginUserInfoEntity>() {
                    @Override
                    public void onSucceed(LoginUserInfoEntity data) {
                        //发送刷新预估佣金广播
                        context.sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION"));
                        // The user info is not inspected here: any successful second step reports
                        // true after the refresh broadcast.
                        if (automaticLoginStatus != null)
                            automaticLoginStatus.status(true);
                    }

                    @Override
                    public void onFail(BaseView baseView, String returnCode, String returnMessage) {
                        if (automaticLoginStatus != null)
                            automaticLoginStatus.status(false);
                    }
                });
            }

            @Override
            public String getCallingMethod() {
                return "AppWeChatUnionidLogin";
            }
        }).doFormRequest();
    }

    /**
     * <p>
     * 微信授权登录
     */
    public static void weChatAuthorizationLogin(Context context, final String code, final OnLoginListener onLoginListener) {
        // Makes a single token request to the app endpoint. It stores no token, fetches no user
        // info and writes no preferences. The parsed BaseEntity goes straight to onLoginListener.
        final AppActivity activity = (AppActivity) context;
        activity.loadingDialog("微信授权登录中，请稍后");
        new BasePresenter<>(new BaseView<BaseEntity>(context) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("Code", code);
                return mapData;
            }

            @Override
            public void onFail(String returnCode, String returnMessage, Object returnObject) {
                activity.closeDialog();
                T.showLong(context, returnMessage);
                // The listener is raw-typed, and this BaseView itself is passed as the failure
                // source.
                if (onLoginListener != null)
                    onLoginListener.onFail(this, returnCode, returnMessage);
            }

            @Override
            public void onSucceed(BaseEntity data) {
                activity.closeDialog();
                // A null reply closes the dialog but calls neither listener method.
                if (data == null) {
                    return;
                }
                T.showLong(context, "已微信授权登录");
                if (onLoginListener != null)
                    onLoginListener.onSucceed(data);
            }

            @Override
            public String getCallingMethod() {
                return "BindWechat";
            }
        }).doTokenFormRequest();
    }

    /**
     * <p>
     * 获取登录用户信息
     */
    public static void getLoginUserInfo(Context context, final OnLoginListener onLoginListener) {
        // Without a cached login, the method returns at once and the listener is never called, so
        // any caller waiting on it gets no result.
        if (!LoginDataCache.isLogin()) {
            return;
        }
        new BasePresenter<>(new BaseView<LoginUserInfoEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.LOGIN_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                // No form fields are sent. Unlike the token-obtaining requests, this one goes out
                // through doTokenFormRequest.
                return null;
            }

            @Override
            public void onFail(String returnCode, String returnMessage, Object returnObject) {
                if (onLoginListener != null)
                    onLoginListener.onFail(this, returnCode, returnMessage);
            }

            @Override
            public void onSucceed(LoginUserInfoEntity data) {
                if (data != null) {
                    // The profile fields are copied into LoginDataCache before the listener runs,
                    // so listener code can read them from the cache.
                    LoginDataCache.setRelationId(data.getD().getRelationId());
                    LoginDataCache.setAccount(data.getD().getAccount());
                    LoginDataCache.setMemberId(data.getD().getMemberId());
                    LoginDataCache.setPhone(data.getD().getPhone());
                    LoginDataCache.setNickName(data.getD().getNick());
                }
                if (onLoginListener != null)
                    onLoginListener.onSucceed(data);
            }

            @Override
            public String getCallingMethod() {
                return "GetSession";
            }
        }).doTokenFormRequest();
    }
}
