package com.jalrerex.unicorn.mvp.view;

/**
 * 自动登录回调
 *
 */
public interface IAutomaticLoginStatus {
    /**
     * 登录结果
     *
     * @param status true-登录成功，false-登录失败
     */
    void status(boolean status);
}
