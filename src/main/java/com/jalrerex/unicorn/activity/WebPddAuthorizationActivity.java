/*
 * Shows an authorization web page in a WebView and decides when and how to leave it. Links with a
 * web scheme stay in the WebView. Any other scheme opens a one-time prompt that can hand the link
 * to a specific external app, but only if that app is installed. Back, close and returning to the
 * screen in onRestart all call isPddAuthorization, which asks PddAuthorizationHelper for the
 * status, shows a toast, can return the result to the caller, and then finishes. The chrome client
 * moves full-screen custom views into a separate layout, tracked by mCustomView and
 * mCustomViewCallback. Downloads are passed to DownloadService.
 */
package com.jalrerex.unicorn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.open.utils.AppUtils;
import com.library.open.utils.FileUtils;
import com.library.open.utils.StringUtils;
import com.library.open.utils.T;
import com.library.open.widget.SimpleDialog;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.BaseApplication;
import com.jalrerex.unicorn.entity.AuthorizationResultEntity;
import com.jalrerex.unicorn.helper.PddAuthorizationHelper;
import com.jalrerex.unicorn.service.DownloadService;

import java.io.File;

public class WebPddAuthorizationActivity extends UnicornBaseActivity {

	/**
	 * Intent extra keys. SOURCE is also used as the key when the source is echoed back in the
	 * result intent.
	 */
	private static final String IS_HIDDEN_TITLE = "IS_HIDDEN_TITLE";
	private static final String IS_RETURN_RESULT = "IS_RETURN_RESULT";
	private static final String URL = "URL";
	private static final String SOURCE = "SOURCE";

	private String url;
	private String title = "拼多多授权";
	private String source;
	private boolean isHiddenTitle = false;
	/**
	 * When the caller leaves this true, the status check sets RESULT_OK with the result extras.
	 * When it is false, the activity finishes without setting a result.
	 */
	private boolean mIsReturnResult = true;

	/**
	 * Non-null only while a full-screen custom view is showing. The chrome client and the
	 * close-video button both treat it as the "showing" flag.
	 */
	private View mCustomView;
	private ImageView back_, close_;
	private ImageView closeVideo;
	private TextView title_, videoTitle;
	private FrameLayout flVideo;
	private RelativeLayout flVideoLayout;
	private WebView webView;
	private ProgressBar pbProgress;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	/**
	 * Built lazily once and then kept, so at most one prompt is created per activity instance.
	 */
	private SimpleDialog mAuthorizationDialog;

	/**
	 * mContext must be an Activity, because the cast fails for any other Context. The caller's
	 * onActivityResult receives requestCode.
	 */
	public static void start(Context mContext, String source, String url, boolean isReturnResult, int requestCode) {
		Intent intent = new Intent(mContext, WebPddAuthorizationActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(SOURCE, source);
		intent.putExtra(IS_RETURN_RESULT, isReturnResult);
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}

	public static void start(Context mContext, String source, String url, boolean isReturnResult, boolean isHiddenTitle, int requestCode) {
		Intent intent = new Intent(mContext, WebPddAuthorizationActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(SOURCE, source);
		intent.putExtra(IS_RETURN_RESULT, isReturnResult);
		intent.putExtra(IS_HIDDEN_TITLE, isHiddenTitle);
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}

	/**
	 * The Fragment variants deliver the result to the fragment's onActivityResult. mContext is
	 * only used to build the intent.
	 */
	public static void start(Context mContext, Fragment fragment, String source, String url, boolean isReturnResult, int requestCode) {
		Intent intent = new Intent(mContext, WebPddAuthorizationActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(SOURCE, source);
		intent.putExtra(IS_RETURN_RESULT, isReturnResult);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void start(Context mContext, Fragment fragment, String source, String url, boolean isReturnResult, boolean isHiddenTitle, int requestCode) {
		Intent intent = new Intent(mContext, WebPddAuthorizationActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(SOURCE, source);
		intent.putExtra(IS_RETURN_RESULT, isReturnResult);
		intent.putExtra(IS_HIDDEN_TITLE, isHiddenTitle);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		source = getIntent().getStringExtra(SOURCE);
		url = getIntent().getStringExtra(URL);
		mIsReturnResult = getIntent().getBooleanExtra(IS_RETURN_RESULT, true);
		isHiddenTitle = getIntent().getBooleanExtra(IS_HIDDEN_TITLE, false);
		setContentView(R.layout.activity_web_pdd_authorization);
		initView();
	}

	public void initView() {
		if (isHiddenTitle) {
			// Runs before the views are looked up, so the toolbar is hidden from the start.
			hideToolbar();
		}

		back_ = findViewById(R.id.back_);
		close_ = findViewById(R.id.close_);
		title_ = findViewById(R.id.title_);
		title_.setText(title);

		closeVideo = findViewById(R.id.close_video);
		videoTitle = findViewById(R.id.video_title);
		flVideoLayout = findViewById(R.id.fl_video_layout);
		flVideo = findViewById(R.id.fl_video);
		webView = findViewById(R.id.webview);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存:
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setDownloadListener(new MyWebViewDownLoadListener());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and above, an https page may load http subresources.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		pbProgress = findViewById(R.id.progress);
		pbProgress.setMax(100);

		closeVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap when no custom view is showing does nothing.
				if (mCustomView != null && mCustomViewCallback != null) {
					displayToolbar();
					videoTitle.setText("");
					mCustomView.setVisibility(View.GONE);
					flVideo.removeView(mCustomView);
					mCustomView = null;
					flVideoLayout.setVisibility(View.GONE);
					try {
						// Callback exceptions are swallowed. The view state above has already been
						// reset by this point.
						mCustomViewCallback.onCustomViewHidden();
					} catch (Exception e) {
					}
				}
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				pbProgress.setProgress(progress);
				if (progress >= 100) {
					pbProgress.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, progress);
			}

			@Override
			public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
				super.onShowCustomView(view, callback);

				// Only one custom view is allowed at a time. A second request is refused at once
				// by reporting it as hidden.
				if (mCustomView != null) {
					callback.onCustomViewHidden();
					return;
				}

				hideToolbar();
				// Uses the fixed title field, not the page's own title.
				videoTitle.setText(title);
				mCustomView = view;
				mCustomView.setVisibility(View.VISIBLE);
				mCustomViewCallback = callback;
				flVideo.addView(mCustomView);
				flVideoLayout.setVisibility(View.VISIBLE);
				flVideoLayout.bringToFront();
			}

			@Override
			public void onHideCustomView() {
				super.onHideCustomView();
				if (mCustomView == null)
					return;

				displayToolbar();
				videoTitle.setText("");
				mCustomView.setVisibility(View.GONE);
				flVideo.removeView(mCustomView);
				mCustomView = null;
				flVideoLayout.setVisibility(View.GONE);
				try {
					mCustomViewCallback.onCustomViewHidden();
				} catch (Exception e) {
				}
			}
		});

		// 设置Web视图
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The bar is shown again for every intercepted navigation. onProgressChanged hides
				// it once progress reaches 100.
				pbProgress.setVisibility(View.VISIBLE);
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
					view.stopLoading();
					return false;

				} else {
					// Web links are loaded into the same view by hand. The method then returns
					// true to claim the navigation.
					if (url.startsWith("http://") || url.startsWith("https://")) {
						view.loadUrl(url);
					} else {
						// Any other scheme is treated as a link for the external app. If that app
						// is not installed, the navigation is simply swallowed.
						if (isInstallPdd()) {
							// Because the dialog is created only while null, later non-web links
							// do not show it again.
							if (mAuthorizationDialog == null) {
								mAuthorizationDialog = new SimpleDialog(mContext);
								mAuthorizationDialog.setTitle("提示");
								mAuthorizationDialog.setCancelable(false);
								mAuthorizationDialog.setMessage("需要拼多多授权，完成授权后通过返回键返回到示例App即可！\n\n是否跳转到拼多多APP完成授权？\n");
								mAuthorizationDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// Closing also runs the status check, and the check
										// finishes the activity.
										onBackPressed();
									}
								});
								mAuthorizationDialog.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										try {
											// Here url is the navigation's parameter, which
											// shadows the field. setPackage limits resolution to
											// the one app. A failure to start it is ignored.
											Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
											intent.setPackage("com.xunmeng.pinduoduo");
											startActivity(intent);
										} catch (Exception e) {
										}
									}
								});
								mAuthorizationDialog.show();
							}
						}
					}
					return true;
				}
			}
		});

		if (!url.contains("http://") && !url.contains("https://")) {
			url = "http://" + url;
		}
		webView.loadUrl(url);

		back_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow walks back through WebView history first, and only then leaves
				// through the status check.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					onBackPressed();
				}
			}
		});

		close_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	private boolean isInstallPdd() {
		return AppUtils.isInstallByread("com.xunmeng.pinduoduo");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed while history exists. Otherwise super handles it,
		// which leads to the overridden onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * onRestart runs when the user comes back from another app, such as after authorizing
	 * externally. The status is then checked without a tap.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		if (isInstallPdd()) {
			isPddAuthorization();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing the dialog here keeps it from outliving the destroyed window.
		if (mAuthorizationDialog != null && mAuthorizationDialog.isShowing()) {
			mAuthorizationDialog.dismiss();
			mAuthorizationDialog = null;
		}
	}

	/**
	 * Back never finishes directly. The listener callbacks in isPddAuthorization decide when to
	 * finish.
	 */
	@Override
	public void onBackPressed() {
		isPddAuthorization();
	}

	//清除Webview缓存数据库
	public void clearWebViewCache() {

		//清理Webview缓存数据库
		try {
			// The return values are ignored, so a database that doesn't exist is not treated as an
			// error.
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		//WebView 缓存文件
		File appCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * Deletes depth-first: children are removed before the directory itself, because File.delete
	 * does not remove a non-empty directory.
	 */
	public void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}

	// 判断是否已经授权
	private void isPddAuthorization() {
		// The loading dialog is closed in both the failure and the success callback.
		loadingDialog("正在检查拼多多是否已授权");
		PddAuthorizationHelper.isAuthorization(this, new PddAuthorizationHelper.OnResultListenr<AuthorizationResultEntity>() {
			@Override
			public void onFail(String code, String message, Object data) {
				closeDialog();
				T.showLong(mContext, "获取拼多多授权信息失败");
				// Finishes without setting a result, so the caller sees RESULT_CANCELED unless a
				// result was set earlier.
				finish();
			}

			@Override
			public void onSucceed(AuthorizationResultEntity entity) {
				closeDialog();
				// The same isD() value picks the toast and is returned under the "RESULT" extra.
				if (entity.isD()) {
					T.showLong(mContext, "拼多多授权成功");
				} else {
					T.showLong(mContext, "您未确认拼多多授权");
				}
				if (mIsReturnResult) {
					Intent intent = new Intent();
					intent.putExtra(SOURCE, source);
					intent.putExtra("RESULT", entity.isD());
					setResult(Activity.RESULT_OK, intent);
				}
				finish();
			}
		});
	}

	@Override
	public void detectNewVersion() {

	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String urls, String userAgent, String contentDisposition, String mimeType, long contentLength) {
			if (TextUtils.isEmpty(urls)) {
				return;
			}
			String localPath = BaseApplication.getCacheAppendixPath2();
			String name = urls.substring(urls.lastIndexOf("/") + 1);
			if (!name.contains(".")) {
				if (!StringUtils.isEmpty(mimeType)) {
					name += FileUtils.getFileSuffixByContentType(mimeType);
				}
			} else {
				if (name.contains("?")) {
					name = name.substring(0, name.indexOf("?"));
				}
			}
			// DownloadService receives the URL, SAVE_PATH and FILE_NAME extras. The save directory
			// comes from BaseApplication.
			Intent intent = new Intent(WebPddAuthorizationActivity.this, DownloadService.class);
			intent.putExtra("URL", urls);
			intent.putExtra("SAVE_PATH", localPath);
			intent.putExtra("FILE_NAME", name);
			startService(intent);
		}
	}
}
