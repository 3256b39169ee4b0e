package com.jalrerex.unicorn.application;

/**
 * 服务器地址。地址取自设置 unicorn.server（系统属性），默认本机回环地址。
 */
public class Constant {

    /**
     * 服务器地址
     */
    public static final String SERVER_URL = System.getProperty("unicorn.server", "http://127.0.0.1:8080");

    /**
     * 业务接口
     */
    public static final String APP_API_URL = SERVER_URL + "/App/Api";

    /**
     * 登录接口
     */
    public static final String LOGIN_API_URL = SERVER_URL + "/App/Login";

    /**
     * 微信开放平台AppID
     */
    public static final String WE_CHAT_APP_ID = "wx0000000000000000";
}
