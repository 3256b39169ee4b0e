/*
 * Stand-in for Tencent 应用宝 self-update SDK's com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo:
 * the reply to a check (status 0 答复成功, 1 检查失败; updateMethod 0 无更新, 1 普通更新).
 */
package com.tencent.tmselfupdatesdk.model;

public class TMSelfUpdateUpdateInfo {
    private int status;
    private int updateMethod;
    public int versioncode;
    public String versionname;
    private String newFeature;
    private String updateDownloadUrl;

    public TMSelfUpdateUpdateInfo(int status, int updateMethod, int versioncode, String versionname,
                                  String newFeature, String updateDownloadUrl) {
        this.status = status;
        this.updateMethod = updateMethod;
        this.versioncode = versioncode;
        this.versionname = versionname;
        this.newFeature = newFeature;
        this.updateDownloadUrl = updateDownloadUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdateMethod() {
        return updateMethod;
    }

    public String getNewFeature() {
        return newFeature;
    }

    public String getUpdateDownloadUrl() {
        return updateDownloadUrl;
    }
}
