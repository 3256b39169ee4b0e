/*
 * Drives network requests for a BaseView. Each do* method reads the URL, data, method, result
 * class and any upload or download details from the view and hands them to a shared BaseModel. The
 * listener then forwards progress, success and failure back to the view. Each failure carries an
 * IAgainPerform that reruns the same do* method, rereading everything from the view. Form requests
 * wrap the view's data in a c/t/d envelope, while doBaseFormRequest and the download send the
 * view's map as is.
 */
package com.jalrerex.unicorn.mvp.presenter;

import com.library.open.utils.LogUtils;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.mvp.model.BaseModel;
import com.jalrerex.unicorn.mvp.request.AbstractRequestCallbackListener;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BasePresenter<T> implements IPresenter<T> {
	protected BaseView<T> mBaseView;
	protected BaseModel mBaseModel;
	
	public BasePresenter(BaseView<T> baseView) {
		mBaseView = baseView;
		mBaseModel = new BaseModel<>();
	}
	
	@Override
	public void doContentRequest() {
		if (mBaseView == null)
			throw new NullPointerException("mBaseView 不能为null");
		
		Class<T> entityClass = mBaseView.getEntityClass();
		// A String entity class becomes null before reaching the model; the string success
		// overload then gives the raw body to the view through an unchecked cast to T.
		Class<T> respClass = entityClass.getName().equals("java.lang.String") ? null : entityClass;
		JSONObject jsonObject = new JSONObject(mBaseView.sendData());
		
		// The retry reruns the whole method, so it sends whatever the view returns at retry time,
		// not the original body.
		final IAgainPerform againPerform = () -> doContentRequest();
		mBaseModel.execute(mBaseView.requestUrl(), jsonObject.toString(), respClass, new AbstractRequestCallbackListener<T>() {
			@Override
			public void onFail(String code, String msg, String url, Object content) {
				mBaseView.fail(againPerform, code, msg, url, content);
			}
			
			@Override
			public void onSucceed(String url, T result) {
				mBaseView.succeed(url, result);
			}
			
			@Override
			public void onSucceed(String url, String json) {
				mBaseView.succeed(url, (T) json);
			}
		});
	}
	
	/**
	 * 表单类型
	 */
	@Override
	public void doFormRequest() {
		// Sends the fixed literal instead of the login token; doTokenFormRequest() sends
		// LoginDataCache's token.
		doTokenFormRequest(false); //不带Token的请求
	}
	
	
	/**
	 * 表单类型(带Token)
	 */
	public void doTokenFormRequest() {
		doTokenFormRequest(true); //带Token的请求
	}
	
	/****
	 * 表单类型
	 */
	private void doTokenFormRequest(final boolean tokenType) {
		if (mBaseView == null)
			throw new NullPointerException("mBaseView 不能为null");
		
		
		Class<T> entityClass = mBaseView.getEntityClass();
		Class<T> respClass = entityClass.getName().equals("java.lang.String") ? null : entityClass;
		
		// Envelope: c holds the view's calling method and t the token or literal. d holds the
		// view's data as a JSON string and is omitted when sendData() is null, so data {id=5}
		// gives d = {"id":5}.
		Map<String, Object> sendMap = new HashMap<>();
		sendMap.put("c", mBaseView.getCallingMethod());
		sendMap.put("t", tokenType ? LoginDataCache.getToken() : "Unicorn2");//tokenType为false就传Unicorn2
		if (mBaseView.sendData() != null) sendMap.put("d", new JSONObject(mBaseView.sendData()).toString());
		
		// maskToken logs a copy with t hidden, keeping the token out of these log lines while the
		// real map is sent.
		LogUtils.i("请求接口", "传递参数：" + maskToken(sendMap));
		
		//重新调用请求接口
		final IAgainPerform again = () -> {
			// Each retry rebuilds the envelope from scratch, so the token is read from
			// LoginDataCache again when tokenType is true.
			LogUtils.i("请求接口", "重新调用doTokenFormRequest()：" + maskToken(sendMap));
			doTokenFormRequest(tokenType);
		};
		
		mBaseModel.execute(mBaseView.requestUrl(), sendMap, mBaseView.getRequestMethod(), respClass, new AbstractRequestCallbackListener<T>() {
			@Override
			public void onFail(String code, String msg, String url, Object content) {
				mBaseView.fail(again, code, msg, url, content);
			}
			
			@Override
			public void onSucceed(String url, T result) {
				mBaseView.succeed(url, result);
			}
			
			@Override
			public void onSucceed(String url, String json) {
				mBaseView.succeed(url, (T) json);
			}
		});
		
	}
	
	
	
	/**
	 直接以sendData()为参数的请求，失败时不提供重新请求
	 */
	public void doBaseFormRequest() {
		if (mBaseView == null)
			throw new NullPointerException("mBaseView 不能为null");
		
		
		Class<T> entityClass = mBaseView.getEntityClass();
		Class<T> respClass = entityClass.getName().equals("java.lang.String") ? null : entityClass;
		
		// Here sendData() must not be null, since it is logged and then passed as the parameter
		// map without the c/t/d envelope.
		LogUtils.i("请求接口", "传递参数：" + mBaseView.sendData().toString());
		
		mBaseModel.execute(mBaseView.requestUrl(), mBaseView.sendData(), mBaseView.getRequestMethod(), respClass, new AbstractRequestCallbackListener<T>() {
			@Override
			public void onFail(String code, String msg, String url, Object content) {
				// Passes null as the retry, so the view gets no way to rerun this request.
				mBaseView.fail(null, code, msg, url, content);
			}
			
			@Override
			public void onSucceed(String url, T result) {
				mBaseView.succeed(url, result);
			}
			
			@Override
			public void onSucceed(String url, String json) {
				mBaseView.succeed(url, (T) json);
			}
		});
		
	}
	
	
	@Override
	public void doContentUploadFileRequest() {
	
	}
	
	@Override//表单上传文件
	public void doFormUploadFileRequest() {
		doTokenFormUploadFileRequest(false);
	}
	
	public void doTokenFormUploadFileRequest() {
		doTokenFormUploadFileRequest(true);
	}
	
	/**
	 * Builds the same envelope as the form request and sends it with the view's files and form
	 * field name. Upload progress goes to the view's progress callback.
	 */
	public void doTokenFormUploadFileRequest(final boolean tokenType) {
		
		if (mBaseView == null)
			throw new NullPointerException("mBaseView 不能为null");
		
		
		Class<T> entityClass = mBaseView.getEntityClass();
		Class<T> respClass = entityClass.getName().equals("java.lang.String") ? null : entityClass;
		
		Map<String, Object> sendMap = new HashMap<>();
		sendMap.put("c", mBaseView.getCallingMethod());
		sendMap.put("t", tokenType ? LoginDataCache.getToken() : "Unicorn2");//tokenType为false就传Unicorn2
		if (mBaseView.sendData() != null) sendMap.put("d", new JSONObject(mBaseView.sendData()).toString());
		
		//重新调用请求接口
		final IAgainPerform again = () -> {
			LogUtils.i("请求接口", "重新调用doTokenFormUploadFileRequest()：" + maskToken(sendMap));
			doTokenFormUploadFileRequest(tokenType);
		};
		
		//执行请求
		mBaseModel.execute(mBaseView.requestUrl(), sendMap, mBaseView.getUploadFiles(), mBaseView.getUploadFormNameValue(), respClass, new AbstractRequestCallbackListener<T>() {
			@Override
			public void onProgress(boolean done, int progress) {
				mBaseView.progress(done, progress);
			}
			
			@Override
			public void onFail(String code, String msg, String url, Object content) {
				mBaseView.fail(again, code, msg, url, content);
			}
			
			@Override
			public void onSucceed(String url, T result) {
				mBaseView.succeed(url, result);
			}
			
			@Override
			public void onSucceed(String url, String json) {
				mBaseView.succeed(url, (T) json);
			}
		});
		
	}
	
	
	@Override//请求文件下载，带进度
	public void doDownloadFileRequest() {
		if (mBaseView == null)
			throw new NullPointerException("mBaseView 不能为null");
		
		Class<T> entityClass = mBaseView.getEntityClass();
		Class<T> respClass = entityClass.getName().equals("java.lang.String") ? null : entityClass;
		
		//提供一个给用户重新请求网络数据的方法
		final IAgainPerform again = ()->{
			//再次执行首次执行时的请求方法
			System.out.println("重新调用doDownloadFileRequest()："+mBaseView.getCallingMethod());
			// Reruns the download with the view's current URL, parameters and save file.
			doDownloadFileRequest();
		};
		
		
		// The view's data map goes out as plain parameters, and the body is written to
		// getDownloadFileSave() with progress forwarded.
		mBaseModel.execute(mBaseView.requestUrl(), mBaseView.sendData(), mBaseView.getDownloadFileSave(), mBaseView.getRequestMethod(), respClass, new AbstractRequestCallbackListener<T>() {
			@Override
			public void onProgress(boolean done, int progress) {
				mBaseView.progress(done, progress);
			}
			
			@Override
			public void onFail(String code, String msg, String url, Object content) {
				mBaseView.fail(again, code, msg, url, content);
			}
			
			@Override
			public void onSucceed(String url, T result) {
				mBaseView.succeed(url, result);
			}
			
			
			@Override
			public void onSucceed(String url, String json) {
				mBaseView.succeed(url, (T) json);
			}
			
		});
	}
	
	//日志中隐藏token
	private static String maskToken(Map<String, Object> map) {
		// Copies the map so that only the logged copy has t replaced, e.g. {c=x, t=abc} prints
		// with t=***, and the map being sent stays unchanged.
		Map<String, Object> copy = new HashMap<>(map);
		if (copy.containsKey("t")) copy.put("t", "***");
		return copy.toString();
	}
	
}
