/*
 * Runtime-permission flow for activities. A caller first checks hasPermisson, which is true when a
 * request is still needed. It may then explain the use in the dialog. After that,
 * requestPermission asks the system with the fixed REQUEST_CODE, and the activity's
 * onRequestPermissionsResult must compare against that same code.
 */
package com.library.open.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.library.open.widget.SimpleDialog;

/**
 * 运行时权限工具类
 */
public class PermissionsUtils {
    // 申请权限的请求码，在onRequestPermissionsResult中判断
    public static final int REQUEST_CODE = 111;

    /**
     * 是否还需申请该权限：6.0以上且尚未授予时返回true，此时先说明用途再申请
     */
    public static boolean hasPermisson(Activity activity, String permission) {
        // Below Android 6.0 permissions are granted at install, so this is always false there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String[] permissions) {
        // Every request shares the one code, so one result handler must tell requests apart by the
        // permission names it receives.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * 权限用途说明对话框，"允许"回调true，"拒绝"回调false
     */
    public static void permissionUseInstructionsDialog(Activity activity, String title, String message, final OnPermissionDialogListener listener) {
        final SimpleDialog dialog = new SimpleDialog(activity, false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The dialog is dismissed before the listener runs; listener must not be null, as
                // it is called directly.
                dialog.dismiss();
                listener.result(false);
            }
        });
        dialog.setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                dialog.dismiss();
                listener.result(true);
            }
        });
        dialog.show();
    }

    public interface OnPermissionDialogListener {
        void result(boolean isAllowed);
    }
}
