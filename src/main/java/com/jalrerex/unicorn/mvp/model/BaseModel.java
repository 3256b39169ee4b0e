/*
 * Turns each request shape into a fresh OkHttpRequest and starts it at once, keeping no state
 * between calls.
 */
package com.jalrerex.unicorn.mvp.model;

import com.jalrerex.unicorn.mvp.request.OkHttpRequest;
import com.jalrerex.unicorn.mvp.request.RequestCallbackListener;

import java.io.File;
import java.util.List;
import java.util.Map;

public class BaseModel<T> implements IModel<T> {
	
	
	/**
	 * Query or form parameters, sent with the given request method.
	 */
	@Override
	public void execute(String url, Map<String, Object> getParams, int requestMethod, Class<T> cls, RequestCallbackListener listener) {
		OkHttpRequest okHttpRequest = new OkHttpRequest(url, getParams, requestMethod, cls, listener);
		okHttpRequest.excute();
	}
	
	/**
	 * Sends a JSON string as the body.
	 */
	@Override
	public void execute(final String url, final String json, final Class<T> cls, final RequestCallbackListener listener) {
		OkHttpRequest okHttpRequest = new OkHttpRequest(url, json, cls, listener);
		okHttpRequest.excute();
	}
	
	/**
	 * Multipart upload: the files in uploadFiles go under the uploadFormName field alongside the
	 * form fields.
	 */
	@Override
	public void execute(final String url, final Map<String, Object> jsonKeyAndValue, final List<String> uploadFiles, final String uploadFormName, final Class<T> cls, final RequestCallbackListener listener) {
		OkHttpRequest okHttpRequest = new OkHttpRequest(url, jsonKeyAndValue, uploadFiles, uploadFormName, cls, listener);
		okHttpRequest.excute();
	}
	
	/**
	 * Multipart upload where the accompanying data is a JSON string instead of form fields.
	 */
	@Override
	public void execute(final String url, final String json, final List<String> uploadFiles, final String uploadFormName, final Class<T> cls, final RequestCallbackListener listener) {
		OkHttpRequest okHttpRequest = new OkHttpRequest(url, json, uploadFiles, uploadFormName, cls, listener);
		okHttpRequest.excute();
	}
	
	/**
	 * Only this overload calls excuteDownload, which saves the response to downloadFileSave.
	 */
	@Override
	public void execute(String url, Map<String, Object> getParams, File downloadFileSave, int requestMethod, Class<T> cls, RequestCallbackListener listener) {
		OkHttpRequest okHttpRequest = new OkHttpRequest(url, getParams, downloadFileSave, requestMethod, cls, listener);
		okHttpRequest.excuteDownload();
	}
	
}
