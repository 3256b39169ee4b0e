/*
 * Stand-in for Tencent 应用宝 self-update SDK's com.tencent.tmselfupdatesdk.TMAssistantSDK, which no
 * registry serves. As an app-store service it answers "no update" (status 0, update method 0, the
 * installed version) unless a test's own call to setUpdateInfo sets the reply; the reply reaches
 * the listener on the main thread.
 */
package com.tencent.tmselfupdatesdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo;

public class TMAssistantSDK {
    private static final TMAssistantSDK sInstance = new TMAssistantSDK();
    private static TMSelfUpdateUpdateInfo sUpdateInfo;
    private Context mContext;
    private ITMSelfUpdateListener mSelfUpdateListener;

    public static TMAssistantSDK get() {
        return sInstance;
    }

    /**
     * 仅供测试：设置应用宝的答复，null 恢复为“无更新”
     */
    public static void setUpdateInfo(TMSelfUpdateUpdateInfo updateInfo) {
        sUpdateInfo = updateInfo;
    }

    public void initSelfUpdate(Context context, String channel, ITMSelfUpdateListener selfUpdateListener,
                               YYBDownloadListener yybDownloadListener, Bundle bundle) {
        mContext = context.getApplicationContext();
        mSelfUpdateListener = selfUpdateListener;
    }

    public void checkSelfUpdate() {
        final ITMSelfUpdateListener listener = mSelfUpdateListener;
        if (listener == null) {
            return;
        }
        TMSelfUpdateUpdateInfo info = sUpdateInfo;
        if (info == null) {
            try {
                PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                info = new TMSelfUpdateUpdateInfo(0, 0, packageInfo.versionCode, packageInfo.versionName, null, null);
            } catch (PackageManager.NameNotFoundException e) {
                info = new TMSelfUpdateUpdateInfo(1, 0, 0, null, null, null);
            }
        }
        final TMSelfUpdateUpdateInfo reply = info;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateInfoReceived(reply);
            }
        });
    }

    public void destroy() {
        mContext = null;
        mSelfUpdateListener = null;
    }
}
