/*
 * Display-metric helpers. init copies the current metrics into the public static fields; until it
 * is called they read 0, and they keep that snapshot until init runs again. getScreenWidth and
 * getStatusBarHeight read live values instead.
 */
package com.library.open.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕参数工具类
 */
public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int densityDpi;
    public static float xdpi;
    public static float ydpi;
    public static float scaleDensity;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
        xdpi = dm.xdpi;
        ydpi = dm.ydpi;
        // scaledDensity includes the user's font-size setting, so it can differ from density.
        scaleDensity = dm.scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // 状态栏高度，取系统的status_bar_height
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such system dimension exists, and then the height is
        // reported as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
