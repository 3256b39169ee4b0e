/*
 * Requests the detail of one goods item. The form map is built from the arguments plus the
 * logged-in member id, sent with doFormRequest, and the result or error is passed to a
 * CouponHelperListener. Each call creates a separate presenter, so calls share no state. If the
 * listener is null, the response is dropped.
 */
package com.jalrerex.unicorn.helper;

import android.content.Context;

import com.jalrerex.unicorn.activity.GoodsListActivity;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.entity.GoodsEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

public class CouponHelper {
    /**
     * The callback gets the parsed GoodsEntity on success, or the error code, message and data
     * from the view on failure.
     */
    public interface CouponHelperListener {
        void onSucceed(GoodsEntity goodsEntity);

        void onFail(String errorCode, String errorMessage, Object data);
    }

    public static void getGoodsDetail(final Context context, final String goodId, final String goodName, final int origin, final String searchId, final String goodsSign, final CouponHelperListener couponHelperListener) {
        BasePresenter<GoodsEntity> mCouponPresenter = new BasePresenter<>(new BaseView<GoodsEntity>(context) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                map.put("goodId", goodId);
                map.put("GoodName", goodName);
                // The member id is not a parameter. It is read from LoginDataCache when the map is
                // built, so it reflects whoever is logged in at that moment.
                map.put("MemberId", LoginDataCache.getMemberId());
                map.put("OriginType", origin);
                map.put("searchId", searchId);
                // goodsSign is sent only when origin equals
                // GoodsListActivity.ORIGIN_TYPE_PIDDUODUO. For any other origin it is left out
                // even if it is non-null.
                if (origin == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) map.put("goodsSign", goodsSign);
                return map;
            }

            @Override
            public void onFail(String errorCode, String errorMessage, Object data) {
                if (couponHelperListener != null) {
                    couponHelperListener.onFail(errorCode, errorMessage, data);
                }
            }

            @Override
            public void onSucceed(GoodsEntity goodsEntity) {
                if (couponHelperListener != null) {
                    couponHelperListener.onSucceed(goodsEntity);
                }
            }

            @Override
            public String getCallingMethod() {
                return "GetCouponDetail";
            }
        });
        mCouponPresenter.doFormRequest();
    }
}
