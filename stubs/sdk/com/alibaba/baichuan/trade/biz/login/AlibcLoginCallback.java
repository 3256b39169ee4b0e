/*
 * Stand-in for Alibaba Baichuan's com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback.
 */
package com.alibaba.baichuan.trade.biz.login;

/**
 * Result callback of AlibcLogin.showLogin, which here only calls onSuccess.
 */
public interface AlibcLoginCallback {

    void onSuccess(int resultCode, String msg, String userid);

    void onFailure(int code, String msg);
}
