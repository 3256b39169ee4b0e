/*
 * Request entry points a presenter offers: JSON body, form, uploads and download.
 */
package com.jalrerex.unicorn.mvp.presenter;

public interface IPresenter<T> {
	void doContentRequest();
	
	void doContentUploadFileRequest();
	
	void doFormRequest();
	
	void doFormUploadFileRequest();
	
	void doDownloadFileRequest();
	
}
