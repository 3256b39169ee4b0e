/*
 * Stand-in for JD Kepler (京东开普勒) com.kepler.jd.login.KeplerApiManager, which no registry serves.
 * The JD app is not installed here: openJDUrlPage reports status 4 (未安装京东), so the caller's own
 * fallback runs; openJDUrlWebViewPage opens the URL in a web page (an ACTION_VIEW intent).
 */
package com.kepler.jd.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import org.json.JSONException;

public class KeplerApiManager {
    private static final KeplerApiManager sWebViewService = new KeplerApiManager();
    private Context mContext;

    public static KeplerApiManager getWebViewService() {
        return sWebViewService;
    }

    public void openJDUrlPage(String url, KeplerAttachParameter attachParameter, Context context,
                              OpenAppAction openAppAction, int timeout) throws JSONException {
        mContext = context.getApplicationContext();
        // Always status 4, whatever is installed; timeout is unused.
        openAppAction.onStatus(4);
    }

    public void openJDUrlWebViewPage(String url, KeplerAttachParameter attachParameter) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
