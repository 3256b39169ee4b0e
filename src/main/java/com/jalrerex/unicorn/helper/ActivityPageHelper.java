/*
 * Fetches activity-page data for one home-menu entry. It wraps an anonymous BaseView in a one-off
 * BasePresenter: the view supplies the endpoint, the form fields and the callbacks, and the
 * presenter sends them as a token form request. The outcome is passed to the listener, which may
 * be null.
 */
package com.jalrerex.unicorn.helper;

import android.content.Context;

import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.OnResultCallbackListener;
import com.jalrerex.unicorn.entity.ActivityPageEntity;
import com.jalrerex.unicorn.entity.AppHomeMenuData;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

public class ActivityPageHelper {

    public static void getActivityInfo(final Context context, final AppHomeMenuData menuData, final OnResultCallbackListener onResultCallbackListener) {
        BasePresenter<ActivityPageEntity> mPresenter = new BasePresenter<>(new BaseView<ActivityPageEntity>(context) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                map.put("origin", menuData.getOrigin());
                // The activityId field is filled from the menu entry's URL value, not from a
                // separate id.
                map.put("activityId", menuData.getUrl());
                return map;
            }

            @Override
            public void onFail(String errorCode, String errorMessage, Object data) {
                if (onResultCallbackListener != null) {
                    // The anonymous view itself is passed as the first argument, so the listener
                    // gets the request's view object.
                    onResultCallbackListener.onFail(this, errorCode, errorMessage, data);
                }
            }

            @Override
            public void onSucceed(ActivityPageEntity activityPageEntity) {
                if (onResultCallbackListener != null) {
                    onResultCallbackListener.onSucceed(activityPageEntity);
                }
            }

            @Override
            public String getCallingMethod() {
                return "GetActivityInfo";
            }
        });
        // This helper uses the token variant of the form request, while CouponHelper uses
        // doFormRequest.
        mPresenter.doTokenFormRequest();
    }
}
