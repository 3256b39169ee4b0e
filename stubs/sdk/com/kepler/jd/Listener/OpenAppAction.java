/*
 * Stand-in for JD Kepler (京东开普勒) com.kepler.jd.Listener.OpenAppAction: the status callback of
 * KeplerApiManager.openJDUrlPage (statuses as the app reads them: 1 正在启动, 3 呼京东成功,
 * 4 未安装京东, 5 不在白名单).
 */
package com.kepler.jd.Listener;

public interface OpenAppAction {

    void onStatus(int status);
}
