/*
 * Reports how much disk space Glide's photo cache uses, as a short text such as 1.25MB.
 * getCacheSize sums file lengths under the cache directory with a recursive walk, then scales the
 * total to the largest fitting unit. Instances are created lazily through getInstance.
 */
package com.jalrerex.unicorn.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Glide图片磁盘缓存大小
 */
public class GlideCacheUtils {

    private static GlideCacheUtils instance;

    public static GlideCacheUtils getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtils();
        }
        return instance;
    }

    /**
     * 获取Glide磁盘缓存大小，如 1.25MB
     */
    public String getCacheSize(Context context) {
        // The size starts as bytes from getFolderSize and is widened to double so it can be
        // divided into fractions.
        double size = getFolderSize(Glide.getPhotoCacheDir(context));
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 while the value stays at or above 1024, stopping at GB. For example,
        // 1,310,720 bytes becomes 1280 KB and then 1.25 MB, giving "1.25MB"; a total of 0 gives
        // "0.00B".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new DecimalFormat("0.00").format(size) + units[i];
    }

    private long getFolderSize(File file) {
        long size = 0;
        // A null directory, or one whose listing fails, counts as 0 bytes rather than throwing.
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Subdirectories are added by recursion, so nested cache folders count too.
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }
}
