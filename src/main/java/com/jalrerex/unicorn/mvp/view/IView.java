package com.jalrerex.unicorn.mvp.view;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Contract a request executor uses to build a call (URL, parameters, method, files) and to report
 * the result back to the view.
 */
interface IView<T> {
    /**
     * 进度
     *
     * @param download 下载或上传是否完成
     * @param progress 进度
     */
    void onProgress(boolean download, int progress);
    /**
     * 请求方法
     *
     * @return
     */
    int getRequestMethod();

    /**
     * 上传文件集合
     *
     * @return
     */
    List<String> getUploadFiles();

    /**
     * 上传文件参数值NAME
     *
     * @return
     */
    String getUploadFormNameValue();

    /**
     * 下载文件保存位置
     *
     * @return
     */
    File getDownloadFileSave();

    /**
     * 请求参数
     */
    public Map<String, Object> sendData();

    /**
     * 请求地址
     */
    public String requestUrl();

    /**
     * 响应错误处理
     *
     * @param status_code
     * @param msg
     * @param result
     */
    void onFail(String status_code, String msg, Object result);

    /**
     * 响应成功处理
     * @param data
     */
    void onSucceed(T data);

}
