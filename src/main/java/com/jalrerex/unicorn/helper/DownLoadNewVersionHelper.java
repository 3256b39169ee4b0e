/*
 * Downloads a new app version and opens it. The cache appendix directory is created if needed,
 * then a DownLoadHelper fetches the single URL in a dialog that can't be cancelled and has no
 * close button or file name. On a successful download, the saved file is opened through
 * AppUtils.thirdPartyOpen with this app's package name.
 */
package com.jalrerex.unicorn.helper;

import android.content.Context;

import com.library.open.utils.AppUtils;
import com.jalrerex.unicorn.application.BaseApplication;
import com.jalrerex.unicorn.mvp.entity.DownloadEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadNewVersionHelper {

    DownLoadHelper mDownLoadHelper;

    public void start(final Context context, String url) {
        String cacheAppendixPath = BaseApplication.getCacheAppendixPath();
        File fileCachePath = new File(cacheAppendixPath);
        if (!fileCachePath.exists()) {
            fileCachePath.mkdirs();
        }

        mDownLoadHelper = new DownLoadHelper();
        List<String> downLoadUrl = new ArrayList<>();
        downLoadUrl.add(url);
        mDownLoadHelper.start(context, downLoadUrl, "下载新版本", fileCachePath, false, false, false, new DownLoadHelper.DownLoadListener() {
            @Override
            public void onDownloadStateChanged(int errorCode, String errorMsg, String path, DownloadEntity downloadEntity, boolean downloadFinish, int downloadCount) {
                // Failures are ignored. With one URL, the single success report is also the final
                // one, so the file is opened exactly once.
                if (errorCode == 0 && downloadEntity != null) {
                    AppUtils.thirdPartyOpen(context, new File(downloadEntity.path), null, context.getPackageName());
                }
            }
        });
    }

    public void close() {
        // start must run first, because mDownLoadHelper is null until then.
        mDownLoadHelper.close();
    }
}
