/*
 * Runs when the process starts. It stores the application Context in a static field read by static
 * helpers such as LoginDataCache, then registers with WeChat. It also builds, once and on first
 * use, a shared OkHttpClient, and it resolves named folders under internal storage for photos,
 * installers and downloads.
 */
package com.jalrerex.unicorn.application;

import android.app.Application;
import android.content.Context;

import com.jalrerex.unicorn.utils.WeChatUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用入口：保存全局Context、共享的网络客户端、缓存目录，启动时注册微信
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate has run, so getCacheDir and any code using this field must not run
     * before then.
     */
    public static Context applicationContext;

    private static OkHttpClient mClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before WeChat registration so that the registration, and anything it calls, can
        // already read the field.
        applicationContext = getApplicationContext();
        WeChatUtils.register(applicationContext);
    }

    /**
     * 共享的网络客户端
     */
    public static synchronized OkHttpClient getClient() {
        // The synchronized method keeps concurrent first calls from building two clients. Timeouts
        // are 15 s to connect and 30 s each to read and write.
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return mClient;
    }

    /**
     * 图片缓存目录（拍照、分享图片）
     */
    public static String getCachePhonePath() {
        return getCacheDir("photo");
    }

    /**
     * 附件缓存目录（新版本安装包）
     */
    public static String getCacheAppendixPath() {
        return getCacheDir("appendix");
    }

    /**
     * 网页下载的附件目录
     */
    public static String getCacheAppendixPath2() {
        return getCacheDir("download");
    }

    private static String getCacheDir(String name) {
        // getFilesDir is app-private internal storage that the system does not clear under low
        // space, unlike the cache directory.
        File dir = new File(applicationContext.getFilesDir(), name);
        // The result of mkdirs is ignored: it is false when the folder already exists, and the
        // path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
