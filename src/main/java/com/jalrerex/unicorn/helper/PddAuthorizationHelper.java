/*
 * Wraps two token requests to the app endpoint, both sending origin 2, and forwards their results
 * to an OnResultListenr. isAuthorization checks silently. bindAuthorization fetches the
 * authorization info behind a loading view and shows a toast on failure. The listener is
 * raw-typed, so callers get whichever entity type the called method parses.
 */
package com.jalrerex.unicorn.helper;

import android.content.Context;

import com.library.open.utils.T;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.AuthRelationIDEntity;
import com.jalrerex.unicorn.entity.AuthorizationResultEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 拼多多授权助手
 */
public class PddAuthorizationHelper {

    /**
     * 回调接口
     */
    public interface OnResultListenr<T> {
        void onSucceed(T data);

        /**
         * Receives the server's code, message and raw returned object unchanged.
         */
        void onFail(String returnCode, String returnMessage, Object returnObject);
    }


    /**
     * <p>
     * 判断是否已授权
     */
    public static void isAuthorization(Context context, final OnResultListenr onResultListenr) {
        new BasePresenter<>(new BaseView<AuthorizationResultEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("origin", 2);
                return mapData;
            }

            @Override
            public void onFail(String returnCode, String returnMessage, Object returnObject) {
                if (onResultListenr != null)
                    onResultListenr.onFail(returnCode, returnMessage, returnObject);
            }

            @Override
            public void onSucceed(AuthorizationResultEntity data) {
                // A null reply is dropped without calling the listener, so a waiting caller gets
                // no result.
                if (data != null && onResultListenr != null)
                    onResultListenr.onSucceed(data);
            }

            @Override
            public String getCallingMethod() {
                return "CheckRelationID";
            }
        }).doTokenFormRequest();
    }

    /**
     * <p>
     * 获取拼多多授权信息
     */
    public static void bindAuthorization(Context context, final OnResultListenr onResultListenr) {
        new BasePresenter<>(new BaseView<AuthRelationIDEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                // The loading view opens when the form is built and is closed in both callbacks
                // below.
                loadingViewDialog("获取拼多多授权信息，请稍后");
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("origin", 2);
                return mapData;
            }

            @Override
            public void onFail(String returnCode, String returnMessage, Object returnObject) {
                closeLoadingViewDialog();
                T.showLong(context, "获取拼多多授权信息失败");
                if (onResultListenr != null)
                    onResultListenr.onFail(returnCode, returnMessage, returnObject);
            }

            @Override
            public void onSucceed(AuthRelationIDEntity data) {
                closeLoadingViewDialog();
                // Unlike isAuthorization, this passes a null reply on to onSucceed, so listeners
                // must handle null.
                if (onResultListenr != null)
                    onResultListenr.onSucceed(data);
            }

            @Override
            public String getCallingMethod() {
                return "AuthRelationID";
            }
        }).doTokenFormRequest();
    }
}
