/*
 * Stand-in for Alibaba Baichuan's com.alibaba.baichuan.android.trade.model.OpenType (only the type
 * the app names).
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
