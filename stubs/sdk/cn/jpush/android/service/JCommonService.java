/*
 * Stand-in for JPush's cn.jpush.android.service.JCommonService: the service an app declares for the
 * push SDK to bind to. The stand-in push service runs in the app's process, so nothing binds to it.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
