/*
 * A single-method callback that delivers a result of the type given by T.
 */
package com.jalrerex.unicorn.application;

/**
 * 带类型的回调
 */
public interface OnCallbackListener<T> {
    void callback(T result);
}
