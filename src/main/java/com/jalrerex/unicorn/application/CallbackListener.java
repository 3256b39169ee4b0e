/*
 * A single-method callback that hands back an untyped result, which the receiver must cast.
 */
package com.jalrerex.unicorn.application;

/**
 * 通用回调
 */
public interface CallbackListener {
    void result(Object result);
}
