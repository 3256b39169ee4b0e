/*
 * Stand-in for Alibaba Baichuan's com.alibaba.baichuan.trade.biz.context.AlibcTradeResult: the
 * outcome handed to AlibcTradeCallback.onTradeSuccess (the app reads nothing from it).
 */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
