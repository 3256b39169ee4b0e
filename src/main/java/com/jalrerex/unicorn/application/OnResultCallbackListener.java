/*
 * The outcome of a request: onSucceed receives the parsed result, and onFail receives the view,
 * error code, message and raw data.
 */
package com.jalrerex.unicorn.application;

import com.jalrerex.unicorn.mvp.view.BaseView;

/**
 * 请求结果回调
 */
public interface OnResultCallbackListener<T> {
    void onSucceed(T result);

    void onFail(BaseView view, String errorCode, String message, Object data);
}
