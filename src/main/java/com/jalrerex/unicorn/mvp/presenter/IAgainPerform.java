/*
 * Callback handed to views on failure; start() reruns the failed request.
 */
package com.jalrerex.unicorn.mvp.presenter;

/**
 * 再次执行方法接口
 */
public interface IAgainPerform {
	void start();
}
