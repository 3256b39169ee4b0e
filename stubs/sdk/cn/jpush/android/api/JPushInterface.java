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

/**
 * Keeps the registration id and an init-done flag in private preferences, so init broadcasts once
 * per install. Each broadcast is limited to this app's package, and a notification's id is the
 * hash of title, alert and extra with the sign bit cleared, so arrival and opening share it.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT_TYPE = "cn.jpush.android.ALERT_TYPE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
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
            Intent intent = newIntent(context, ACTION_REGISTRATION_ID);
            intent.putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context));
            context.sendBroadcast(intent);
        }
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String registrationId = sp.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            // The id is made locally from the first 19 hex digits of a random UUID, whereas JPush
            // gets it from its server.
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        return registrationId;
    }

    /**
     * 推送到达（NOTIFICATION_RECEIVED），返回通知ID
     */
    public static int deliverNotification(Context context, String title, String alert, String extraJson) {
        return sendNotification(context, ACTION_NOTIFICATION_RECEIVED, title, alert, extraJson);
    }

    /**
     * 用户点击通知（NOTIFICATION_OPENED），同一条通知与到达时的ID相同
     */
    public static int openNotification(Context context, String title, String alert, String extraJson) {
        return sendNotification(context, ACTION_NOTIFICATION_OPENED, title, alert, extraJson);
    }

    private static int sendNotification(Context context, String action, String title, String alert, String extraJson) {
        int notificationId = (title + alert + extraJson).hashCode() & 0x7fffffff;
        Intent intent = newIntent(context, action);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_MSG_ID, notificationId);
        intent.putExtra(EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_EXTRA, extraJson);
        intent.putExtra(EXTRA_ALERT_TYPE, -1);// 默认提醒方式（声音、振动、灯光）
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
