/*
 * Handles JPush broadcasts. It logs registration, custom-message, rich-push and connection events.
 * It keeps a process-wide unread count on the launcher badge and chooses which screen to open when
 * a notification is tapped. onReceive dumps the extras through printBundle and then branches on
 * the action string. Routing of a tapped notification depends on three things: whether the app is
 * in the foreground, whether LoginDataCache reports a login, and the "action" key in the
 * notification's extra JSON.
 */
package com.jalrerex.unicorn.jg_push.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.library.open.utils.ActivityUtils;
import com.library.open.utils.AppUtils;
import com.jalrerex.unicorn.activity.MessageListActivity;
import com.jalrerex.unicorn.activity.StartActivity;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.jg_push.Logger;

import java.util.Iterator;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";
	
	//未读消息计数器
	private static int msgCount = 0;
	
	
	
	
	
	/**
	 * Any exception inside, such as a JSONException from the notification extras, silently ends
	 * handling of that broadcast and skips the rest of the branch. msgCount is static, so every
	 * receiver instance shares it, and it starts again at zero when the process restarts.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
			
			
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
				
			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
				
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				// Each delivered notification raises msgCount by one and reapplies the badge, so
				// three notifications with no tap show 3.
				int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				
				//设置消息数量
				ShortcutBadger.applyCount(context, ++msgCount);
				
				
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
				
				String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
				
				String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
				// The extra string must parse as a JSON object; if it does not, the outer catch
				// stops here, before the badge is cleared or any screen opens.
				String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
				int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				int alertType = bundle.getInt(JPushInterface.EXTRA_ALERT_TYPE);
				int messageId = bundle.getInt(JPushInterface.EXTRA_MSG_ID);
				
				//获取跳转页面的信息
				JSONObject jumpObj = new JSONObject(extras);
				// optString gives an empty string when the key is absent, which the logged-in
				// foreground branch treats as having no target screen.
				String action = jumpObj.optString("action");
				
				//清空消息数量
				msgCount = 0;
				ShortcutBadger.removeCount(context);// remove Badge
				
				
				// In the foreground with a login and an action, MessageListActivity opens on the
				// tab named by action unless it is already on top, in which case StartActivity is
				// brought forward with CLEAR_TOP. With a login but no action, nothing starts.
				// Without a login, StartActivity opens.
				if (AppUtils.appInFrontDesk(context)) {
					//app在前台，直接跳转
					//如果没有登录，就跳转到启动页面
					if (LoginDataCache.isLogin()) {
						if (!TextUtils.isEmpty(action)) {
							
							//如果消息列表不是当前页面，就跳转
							if (!ActivityUtils.isTopOfStackActivity(context, "com.jalrerex.unicorn.activity.MessageListActivity")) {
								Intent it = new Intent(context, MessageListActivity.class);
								it.putExtra("tab", action);
								// A receiver's Context is not an Activity, so Android requires
								// FLAG_ACTIVITY_NEW_TASK to start an activity from here.
								it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(it);
								
							} else {
								Intent it = new Intent(context, StartActivity.class);
								it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(it);
								
							}
							
						}
						
					} else {
						Intent it = new Intent(context, StartActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(it);
						
					}
					
					
				} else {
					//app在后台
					//已登录时把跳转信息交给启动页面
					if (LoginDataCache.isLogin()) {
						// From the background the action reaches StartActivity as START_UP_JUMP,
						// passed even when empty.
						Intent it = new Intent(context, StartActivity.class);
						it.putExtra("START_UP_JUMP", action);
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(it);
						
					} else {
						Intent it = new Intent(context, StartActivity.class);
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(it);
					}
					
				}
				
				
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
				
			} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
				// The connection flag is read from the intent itself and defaults to false when
				// absent.
				boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
				Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
				
			} else {
				Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
			
		} catch (Exception e) {
		
		}
		
		
	}
	
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one log line per extra, using getInt or getBoolean for the two keys JPush stores
		// as primitives and plain get for the rest.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}
			else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra string is skipped with an info log instead of being parsed.
				if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}
				
				// Each field of the extra JSON gets its own line tagged with the outer key, so
				// {"action":"news"} gives "value: [action - news]". Malformed JSON logs an error
				// and the loop continues with the remaining keys.
				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();
					
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Logger.e(TAG, "Get message extra JSON error!");
				}
				
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}
	
	private void processCustomMessage(Context context, Bundle bundle) {
	}
	
	//判断某个Activity 界面是否在栈顶
	private boolean activityIsShow(Context mContext, String activityName) {
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
		ActivityManager.RunningTaskInfo runningTaskInfo = list.get(0);
		ComponentName componentName = runningTaskInfo.topActivity;
		if (componentName.getClassName().equals(activityName)) {
			return true;
		} else {
			return false;
		}
	}
}
