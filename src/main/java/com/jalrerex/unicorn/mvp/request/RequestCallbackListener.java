package com.jalrerex.unicorn.mvp.request;

/**
 * <p/>
 * Description:<BR>
 *     请求结果回调接口
 *     <BR>
 *     </p>
 */

public interface RequestCallbackListener<T> {
    /**
     * 成功回调
     */
    void onSucceed(String url, T result);

    /**
     * 成功回调
     */
    void onSucceed(String url, String json);

    /**
     * 失败回调
     */
    void onFail(String errorCode, String message, String url, Object content);

    /**
     * 进度展示
     */
    void onProgress(boolean isDone, int progress);
}
