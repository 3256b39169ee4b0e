/*
 * String error codes that ResultAnalyAuth.getCode returns on parse failure and that BaseView
 * matches to pick error images.
 */
package com.jalrerex.unicorn.mvp.request;

public class StatusCode {
    /**
     * 未知错误
     */
    public static final String UNKNOWN_ERROR = "-10001";
    /**
     * 网络异常
     */
    public static final String NETWORK_ABNORMAL = "-10002";
    /**
     * 连接服务器失败
     */
    public static final String FAILED_CONNECT_SERVER = "-10003";
}
