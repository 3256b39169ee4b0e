/*
 * Stand-in for Alibaba Baichuan's com.alibaba.baichuan.trade.biz.AlibcTradeCallback.
 */
package com.alibaba.baichuan.trade.biz;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(AlibcTradeResult tradeResult);

    void onFailure(int code, String msg);
}
