/*
 * Sets dark status-bar icons on two vendor system builds through reflection. Each method looks up
 * a hidden vendor class or field by name and sets or clears one flag bit on the activity's window.
 * Any lookup or access failure is caught and returned as false, so callers can try one method,
 * then the other.
 */
package com.library.open.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏黑色字体图标，适配MIUI、Flyme（非该系统时返回false，不做改动）
 */
public class StatusBarDarkMode {

    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Window window = activity.getWindow();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The flag is a static field, so the object passed to getInt is ignored.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask): the mask is the dark-mode bit, and the value is either
            // that bit or 0, so only that bit is set or cleared.
            extraFlagField.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit is a static field (null receiver); meizuFlags is read from this window's own
            // attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Example: flags 0b0100 and bit 0b0010 give 0b0110 for dark and 0b0100 for light.
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            // Changes to the attributes object take effect only once they are passed back to the
            // window.
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
