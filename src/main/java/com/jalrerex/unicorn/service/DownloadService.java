/*
 * Downloads one file per request on a background worker and then hands it to the system to open.
 * An IntentService runs onHandleIntent off the main thread and handles queued intents one at a
 * time. The URL, SAVE_PATH and FILE_NAME extras give the source and the target path. The request
 * is run synchronously on the shared OkHttp client, and the open step runs only after the body has
 * been fully copied.
 */
package com.jalrerex.unicorn.service;

import android.app.IntentService;
import android.content.Intent;

import com.jalrerex.unicorn.application.BaseApplication;
import com.library.open.utils.AppUtils;
import com.library.open.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台下载网页中的附件（URL、SAVE_PATH、FILE_NAME），下载完成后交给系统打开
 */
public class DownloadService extends IntentService {
    private static final String TAG = "DownloadService";

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("URL");
        File dir = new File(intent.getStringExtra("SAVE_PATH"));
        // The result of mkdirs is ignored; it returns false when the directory already exists,
        // which is harmless here.
        dir.mkdirs();
        File file = new File(dir, intent.getStringExtra("FILE_NAME"));
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, and with it the body stream, on every exit path,
        // including the early return.
        try (Response response = BaseApplication.getClient().newCall(request).execute()) {
            // On a non-2xx status the code and URL are logged and nothing is written or opened.
            if (!response.isSuccessful()) {
                LogUtils.e(TAG, "下载失败：" + response.code() + " " + url);
                return;
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            // Copies the body in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
        } catch (Exception e) {
            LogUtils.e(TAG, "下载失败：" + e.getMessage());
            return;
        }
        // Only reached after the copy loop has finished without an exception.
        AppUtils.thirdPartyOpen(this, file, null, getPackageName());
    }
}
