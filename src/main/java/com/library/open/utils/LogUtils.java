/*
 * Thin wrappers over android.util.Log that print only while the shared isDebug flag is true; a
 * null message is printed as "null".
 */
package com.library.open.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {
    // 是否输出日志
    public static boolean isDebug = true;

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }
}
