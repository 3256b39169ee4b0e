/*
 * Stand-in for Tencent 应用宝 self-update SDK's com.tencent.tmselfupdatesdk.YYBDownloadListener (the
 * download of the 应用宝 app itself; the stand-in never downloads it, so it is never called).
 */
package com.tencent.tmselfupdatesdk;

public interface YYBDownloadListener {

    void onDownloadYYBStateChanged(String packageName, int resultCode, int errorCode, String errorMsg);

    void onDownloadYYBProgressChanged(String packageName, long receiveDataLen, long totalDataLen);

    void onCheckDownloadYYBState(String packageName, int state, long receiveDataLen, long totalDataLen);
}
