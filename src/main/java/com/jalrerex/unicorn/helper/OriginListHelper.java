/*
 * Fetches the channel list from the app endpoint with a form request and keeps it in a static
 * field, which getData hands to every later caller. getOriginList reports only a boolean through
 * CallbackListener, so the list itself must be read with getData. The field stays null until the
 * first reply that is not null.
 */
package com.jalrerex.unicorn.helper;

import android.content.Context;

import com.jalrerex.unicorn.application.CallbackListener;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.OriginListEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>
 * 获取渠道列表助手
 */
public class OriginListHelper {
    /**
     * 渠道列表
     */
    private static ArrayList<OriginListEntity.Data> mData;

    /**
     * <p>
     * 获取渠道列表数据
     */
    public static ArrayList<OriginListEntity.Data> getData() {
        return mData;
    }

    /**
     * <p>
     * 获取渠道列表
     */
    public static void getOriginList(Context context, final CallbackListener callbackListener) {
        new BasePresenter<>(new BaseView<OriginListEntity>(context) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public void onFail(String returnCode, String returnMessage, Object returnObject) {
                if (callbackListener != null)
                    callbackListener.result(false);
            }

            @Override
            public void onSucceed(OriginListEntity data) {
                // A null reply keeps the previous list and does not call back, so a caller waiting
                // for the result gets nothing.
                if (data != null) {
                    mData = data.getD();
                    if (callbackListener != null)
                        callbackListener.result(true);
                }
            }

            @Override
            public String getCallingMethod() {
                return "GetOriginList";
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }
        }).doFormRequest();
    }

}
