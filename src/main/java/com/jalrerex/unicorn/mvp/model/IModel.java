package com.jalrerex.unicorn.mvp.model;

import com.jalrerex.unicorn.mvp.request.RequestCallbackListener;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Overloads are picked by argument shape: a GET map, a JSON body, form or JSON with uploads, or a
 * download target file.
 */
public interface IModel<T> {
	
	/**
	 * 执行请求
	 *
	 * @param url           请求地址
	 * @param getParams     GET请求参数
	 * @param requestMethod METHOD请求方式
	 * @param cls           转换类型
	 * @param listener      请求监听器
	 */
	void execute(String url, Map<String, Object> getParams, int requestMethod, Class<T> cls, RequestCallbackListener listener);
	
	
	/**
	 * 执行请求
	 *
	 * @param url      请求地址
	 * @param json     POST请求参数(JSON)
	 * @param cls      转换类型
	 * @param listener 请求监听器
	 */
	void execute(String url, String json, Class<T> cls, RequestCallbackListener listener);
	
	
	/**
	 * 执行请求
	 *
	 * @param url             请求地址
	 * @param keyAndValue     POST请求参数(FORM)
	 * @param uploadFiles     上传到文件
	 * @param uploadFormName  上传到文件名 （控制器api文档中的fileFormName/fileFormName[]）
	 * @param cls             转换类型
	 * @param listener       请求监听器
	 */
	void execute(String url, Map<String, Object> keyAndValue, List<String> uploadFiles, String uploadFormName, Class<T> cls, RequestCallbackListener listener);
	
	
	/**
	 * 执行请求
	 *
	 * @param url             请求地址
	 * @param json              POST请求参数(json)
	 * @param uploadFiles     上传到文件
	 * @param uploadFormName  上传到文件名 （控制器api文档中的fileFormName/fileFormName[]）
	 * @param cls             转换类型
	 * @param listener        请求监听器
	 */
	void execute(String url, String json, List<String> uploadFiles, String uploadFormName, Class<T> cls, RequestCallbackListener listener);
	
	
	/**
	 * 执行请求（下载文件）
	 *
	 * @param url              请求地址
	 * @param getParams        传递参数
	 * @param downloadFileSave 下载到文件所保存到路径
	 * @param requestMethod    METHOD请求方式
	 * @param cls              转换类型
	 * @param listener         请求监听器
	 */
	void execute(String url, Map<String, Object> getParams, File downloadFileSave, int requestMethod, Class<T> cls, RequestCallbackListener listener);
	
	
}
