/*
 * Resolves dimension, string and drawable resources through the given context.
 */
package com.library.open.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 资源工具类
 */
public class ResUtils {

    // 尺寸资源转为像素
    public static int getDimension(Context context, int resId) {
        // The cast truncates, so a dimension of 10.7 px becomes 10.
        return (int) context.getResources().getDimension(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
