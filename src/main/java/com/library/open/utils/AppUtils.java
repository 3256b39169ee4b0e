/*
 * Static helpers that inspect the running app and hand a file to another app. The version and
 * foreground checks ask the package manager and activity manager of the context they are given.
 * The file opener works in three steps: it settles a MIME type, then picks a URI (a FileProvider
 * content URI or a plain file URI, by platform level), then starts a view intent. No fields are
 * kept, so the methods can be called in any order.
 */
package com.library.open.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.List;

/**
 * 应用工具类
 */
public class AppUtils {

    /**
     * 通过应用的数据目录判断是否安装了某应用
     */
    public static boolean isInstallByread(String packageName) {
        // Only checks whether the directory /data/data/<packageName> exists; the package manager
        // is not asked.
        return new File("/data/data/" + packageName).exists();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the caller gets an empty string, not null.
            return "";
        }
    }

    /**
     * 应用是否在前台
     */
    public static boolean appInFrontDesk(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null service and a null process list both fall through to the final false.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The match is on the exact process name, so a process such as "<package>:remote"
                // is skipped; the first exact match decides the result.
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * 用第三方应用打开文件（如安装apk）
     *
     * @param mimeType    为空时按文件后缀取
     * @param packageName 文件共享的FileProvider为 packageName + ".fileprovider"
     */
    public static void thirdPartyOpen(Context context, File file, String mimeType, String packageName) {
        if (mimeType == null) {
            String name = file.getName();
            // With no dot, lastIndexOf gives -1, so the whole name becomes the suffix; for
            // "Report.PDF" the suffix is "pdf".
            String suffix = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
            // APK files get the package-archive type set directly; other suffixes go through the
            // platform MIME map, which may return null.
            mimeType = "apk".equals(suffix) ? "application/vnd.android.package-archive"
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this work when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, packageName + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        context.startActivity(intent);
    }
}
