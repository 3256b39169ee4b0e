/*
 * Stand-in for JPush (极光推送) cn.jpush.android.api.JPushInterface, which no registry serves.
 * A plain in-process push service: the registration id is made once per install and kept in
 * SharedPreferences; init sends the REGISTRATION broadcast once per install; deliverNotification and
 * openNotification (called by tests and the start command in place of the push host) send the
 * broadcasts a delivered or an opened notification makes, with the extras MyReceiver reads.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS_NAME = "cn.jpush.android";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_REGISTERED = "registered";

    /**
     * 调试模式：替身不输出日志
     */
    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!sp.getBoolean(KEY_REGISTERED, false)) {
            sp.edit().putBoolean(KEY_REGISTERED, true).apply();
            Intent intent = newIntent(context, "cn.jpush.android.intent.REGISTRATION");
            intent.putExtra("cn.jpush.android.REGISTRATION_ID", getRegistrationID(context));
            context.sendBroadcast(intent);
        }
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String registrationId = sp.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        return registrationId;
    }

    /**
     * 推送到达（NOTIFICATION_RECEIVED），返回通知ID
     */
    public static int deliverNotification(Context context, String title, String alert, String extraJson) {
        return sendNotification(context, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", title, alert, extraJson);
    }

    /**
     * 用户点击通知（NOTIFICATION_OPENED），同一条通知与到达时的ID相同
     */
    public static int openNotification(Context context, String title, String alert, String extraJson) {
        return sendNotification(context, "cn.jpush.android.intent.NOTIFICATION_OPENED", title, alert, extraJson);
    }

    private static int sendNotification(Context context, String action, String title, String alert, String extraJson) {
        int notificationId = (title + alert + extraJson).hashCode() & 0x7fffffff;
        Intent intent = newIntent(context, action);
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", notificationId);
        intent.putExtra("cn.jpush.android.MSG_ID", notificationId);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        intent.putExtra("cn.jpush.android.ALERT", alert);
        intent.putExtra("cn.jpush.android.EXTRA", extraJson);
        intent.putExtra("cn.jpush.android.ALERT_TYPE", -1);// 默认提醒方式（声音、振动、灯光）
        context.sendBroadcast(intent);
        return notificationId;
    }

    private static Intent newIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
