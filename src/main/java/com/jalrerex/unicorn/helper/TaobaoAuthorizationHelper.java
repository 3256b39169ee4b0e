/*
 * Wraps the AlibcLogin account authorization and the server calls that depend on it.
 * isAuthorization, authRelationID and tpwdAll each post to Constant.APP_API_URL through a
 * BasePresenter. In each call, the anonymous BaseView supplies the method name and parameters and
 * opens a loading dialog while building the parameters. It closes that dialog on both outcomes and
 * forwards results to an optional OnResultListenr. taoBaoLogin makes sure AlibcLogin reports a
 * login and then starts OauthActivity for a result. authRelationID caches the relation id in
 * LoginDataCache, and tpwdAll sends whatever value that cache holds when its parameters are built.
 */
package com.jalrerex.unicorn.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.library.open.utils.LogUtils;
import com.library.open.utils.T;
import com.jalrerex.unicorn.activity.GoodsListActivity;
import com.jalrerex.unicorn.activity.OauthActivity;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.entity.AuthRelationIDEntity;
import com.jalrerex.unicorn.entity.AuthorizationResultEntity;
import com.jalrerex.unicorn.entity.GoodsData;
import com.jalrerex.unicorn.entity.TpwdAllEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 淘宝授权辅助类
 */
public class TaobaoAuthorizationHelper {

    /**
     * Request code of 100 that callers can pass as requestCode to taoBaoLogin and compare in their
     * onActivityResult.
     */
    public static final int OAUTH_REQUEST_CODE = 100;

    /**
     * 结果回调监听
     * @param <T>
     */
    public interface OnResultListenr<T> {
        /**
         * Receives the response entity. It is not called when that entity is null.
         */
        void onSucceed(T message);
        /**
         * Receives the failure after the loading dialog has been closed, with the arguments passed
         * through unchanged from the BaseView callback.
         */
        void onFail(String code, String msg, Object tag);
    }

    /**
     * 获取授权状态
     * @param context
     */
    public static void isAuthorization(final Context context, final OnResultListenr onResultListenr){

        // The listener is a raw OnResultListenr, so a caller's onSucceed gets the
        // AuthorizationResultEntity typed as Object and must cast it.
        BasePresenter<AuthorizationResultEntity> presenter = new BasePresenter<AuthorizationResultEntity>(new BaseView<AuthorizationResultEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                // The loading dialog is opened here, while parameters are built, and both onFail
                // and onSucceed close it.
                loadingViewDialog("正在检查淘宝是否已授权");
                Map<String, Object> params = new HashMap<>();
                // origin is sent as 0, the same value authRelationID sends.
                params.put("origin",0);
                return params;
            }

            @Override
            public void onFail(String code, String msg, Object tag) {
                closeLoadingViewDialog();
                T.showLong(context, msg);
                if(onResultListenr!=null){
                    onResultListenr.onFail(code, msg, tag);
                }
            }

            @Override
            public void onSucceed(AuthorizationResultEntity message) {
                closeLoadingViewDialog();
                // A null entity closes the dialog but reaches neither listener callback, so the
                // caller hears nothing in that case.
                if(message!=null){
                    if(onResultListenr!=null){
                        onResultListenr.onSucceed(message);
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                return "CheckRelationID";
            }
        });
        presenter.doTokenFormRequest();
    }

    /**
     * 淘宝登录
     */
    public static void taoBaoLogin(final Context context, final int requestCode){

        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // If AlibcLogin already reports a login, OauthActivity starts at once; otherwise the login
        // UI is shown first. The context is cast to Activity, so a Context that is not an Activity
        // throws ClassCastException.
        if(alibcLogin != null && alibcLogin.isLogin()){
            Intent intent = new Intent();
            intent.setClass(context, OauthActivity.class);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            alibcLogin.showLogin(new AlibcLoginCallback() {

                @Override
                public void onSuccess(int resultCode, String msg, String userid) {
                    // Login status is read again from the singleton inside the callback. If it
                    // still reports no login, nothing starts and no message is shown.
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    if(alibcLogin.isLogin()){
                        LogUtils.i("淘宝授权","token已获取");

                        Intent intent = new Intent();
                        intent.setClass(context, OauthActivity.class);
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On login failure no activity is started, so the caller's onActivityResult
                    // never sees requestCode.
                    T.showLong(context, "淘宝账户授权失败");
                }
            });
        }
    }

    /**
     * 淘宝登录
     */
    public static void taoBaoLogin(final Fragment fragment, final int requestCode){

        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // Same flow as the Context variant. Here OauthActivity is started through
        // Fragment.startActivityForResult, so the result goes to the fragment's own
        // onActivityResult.
        if(alibcLogin != null && alibcLogin.isLogin()){
            Intent intent = new Intent();
            intent.setClass(fragment.getContext(), OauthActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        } else {
            alibcLogin.showLogin(new AlibcLoginCallback() {

                @Override
                public void onSuccess(int resultCode, String msg, String userid) {
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    if(alibcLogin.isLogin()){
                        LogUtils.i("淘宝授权","token已获取");

                        Intent intent = new Intent();
                        intent.setClass(fragment.getContext(), OauthActivity.class);
                        fragment.startActivityForResult(intent, requestCode);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    T.showLong(fragment.getContext(), "淘宝账户授权失败");
                }
            });
        }
    }

    /**
     * 保存授权信息
     * @param context
     * @param code  授权code
     */
    public static void authRelationID(final Context context, final String code, final OnResultListenr onResultListenr){

        BasePresenter<AuthRelationIDEntity> presenter = new BasePresenter<>(new BaseView<AuthRelationIDEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                loadingViewDialog("保存授权信息中，请稍后");
                Map<String, Object> params = new HashMap<>();
                // This is the method's code argument. The onFail parameter with the same name
                // shadows it only inside onFail.
                params.put("code", code);
                params.put("origin",0);
                return params;
            }

            @Override
            public void onFail(String code, String msg, Object tag) {
                closeLoadingViewDialog();
                T.showLong(context, msg);
                if(onResultListenr!=null){
                    onResultListenr.onFail(code, msg, tag);
                }
            }

            @Override
            public void onSucceed(AuthRelationIDEntity message) {
                closeLoadingViewDialog();
                if(message != null){
                    // The relation id is cached before the listener runs, so a listener that
                    // immediately calls tpwdAll already sends the new value.
                    LoginDataCache.setRelationId(message.getD());
                    if(onResultListenr!=null){
                        onResultListenr.onSucceed(message);
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                return "AuthRelationID";
            }
        });
        presenter.doTokenFormRequest();
    }

    /**
     * 获取商品相关数据
     * @param context
     * @param goodsData     商品信息
     * @param onResultListenr   结果回调监听
     */
    public static void tpwdAll(final Context context, GoodsData goodsData, final OnResultListenr onResultListenr){
        // Convenience form that sends IsShare as false.
        tpwdAll(context, goodsData, false,onResultListenr);
    }

    /**
     * 获取商品相关信息
     * @param context
     * @param goodsData     商品信息
     * @param isShare       是否是分享
     * @param onResultListenr
     */
    public static void tpwdAll(final Context context, final GoodsData goodsData, final boolean isShare,final OnResultListenr onResultListenr){

        // A null goodsData returns at once, with no request, no loading dialog and no listener
        // callback.
        if (goodsData == null) {
            return;
        }

        BasePresenter<TpwdAllEntity> presenter = new BasePresenter<>(new BaseView<TpwdAllEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                loadingViewDialog("获取相关数据中，请稍后");
                Map<String, Object> params = new HashMap<>();
                params.put("goodsId",goodsData.getId());
                params.put("name",goodsData.getName());
                params.put("couponId",goodsData.getCouponId());
                // pid is always an empty string. relationId is read from LoginDataCache each time
                // parameters are built, not when tpwdAll is called.
                params.put("pid","");
                params.put("relationId", LoginDataCache.getRelationId());
                params.put("searchId",goodsData.getSearchId());
                params.put("OriginType",goodsData.getOrigin());
                params.put("Price", goodsData.getPrice());
                params.put("ActualPrice", goodsData.getActualPrice());
                params.put("IsShare", isShare);
                params.put("sellerId", goodsData.getSeller());
                params.put("detailUrl", goodsData.getDetailUrl());
                // couponUrl is filled from getShareUrl, not from the coupon fields of GoodsData.
                params.put("couponUrl", goodsData.getShareUrl());
                // goodsSign is added only when the origin equals
                // GoodsListActivity.ORIGIN_TYPE_PIDDUODUO; other origins send no goodsSign key at
                // all.
                if (goodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
                    params.put("goodsSign", goodsData.getGoodsSign());
                }
                return params;
            }

            @Override
            public void onFail(String code, String msg, Object tag) {
                closeLoadingViewDialog();
                T.showLong(context, msg);
                if(onResultListenr!=null){
                    onResultListenr.onFail(code, msg, tag);
                }
            }

            @Override
            public void onSucceed(TpwdAllEntity message) {
                closeLoadingViewDialog();
                if(message!=null){
                    if(onResultListenr!=null){
                        onResultListenr.onSucceed(message);
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                return "TpwdAll";
            }
        });
        presenter.doTokenFormRequest();
    }
}
