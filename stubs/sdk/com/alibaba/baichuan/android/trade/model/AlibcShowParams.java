/*
 * Stand-in for Alibaba Baichuan's com.alibaba.baichuan.android.trade.model.AlibcShowParams: how a
 * page is to be shown. The stand-in AlibcTrade always shows it in the given web view.
 */
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {
    private OpenType mOpenType;
    private String mClientType;
    private AlibcFailModeType mNativeOpenFailedMode;

    public void setOpenType(OpenType openType) {
        mOpenType = openType;
    }

    public void setClientType(String clientType) {
        mClientType = clientType;
    }

    public void setNativeOpenFailedMode(AlibcFailModeType nativeOpenFailedMode) {
        mNativeOpenFailedMode = nativeOpenFailedMode;
    }
}
