/*
 * Stand-in for Alibaba Baichuan (阿里百川) com.alibaba.baichuan.trade.biz.login.AlibcLogin, which no
 * registry serves. showLogin stands in for the Taobao sign-in page where the user agrees: the session
 * opens (for the rest of the process) and onSuccess is reported on the main thread.
 */
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

public class AlibcLogin {
    private static final AlibcLogin sInstance = new AlibcLogin();
    private String mUserId;

    public static AlibcLogin getInstance() {
        return sInstance;
    }

    public boolean isLogin() {
        return mUserId != null;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mUserId = String.valueOf(System.currentTimeMillis());
                callback.onSuccess(0, "登录成功", mUserId);
            }
        });
    }
}
