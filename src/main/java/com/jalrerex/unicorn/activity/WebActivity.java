/*
 * Shows a web page whose address and title come from the URL and TITLE extras. onCreate configures
 * the WebView, attaches a progress bar and a link handler, and then calls load. http and https
 * links stay in the view, and any other scheme goes to openApp, which subclasses can override.
 * Back first steps through the page history before it leaves the screen.
 */
package com.jalrerex.unicorn.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalrerex.unicorn.R;

/**
 * 通用网页界面
 */
public class WebActivity extends UnicornBaseActivity {
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";

    protected WebView webView;
    private ProgressBar pbProgress;

    /**
     * Always launches WebActivity itself, not a subclass, with both extras set.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webview);
        pbProgress = findViewById(R.id.progress);

        // JavaScript and DOM storage are enabled. A wide viewport with overview mode fits pages to
        // the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                pbProgress.setProgress(progress);
                // The bar hides at 100 and shows again when a new load reports a lower value.
                pbProgress.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页链接在本页打开，其它协议（如打开APP）交给系统
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load the link itself.
                    return false;
                }
                openApp(url);
                // Returning true stops the WebView from loading a link that openApp has already
                // handled.
                return true;
            }
        });
        load();
    }

    /**
     * 设置标题并打开网页
     */
    protected void load() {
        // Runs at the end of onCreate, after both clients are set, so a subclass override still
        // gets the configured view.
        setTileBar(R.mipmap.back, getIntent().getStringExtra(TITLE));
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    protected void openApp(String url) {
        // startActivity throws ActivityNotFoundException if no installed app handles the link's
        // scheme.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when there is no page history does Back reach the normal activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
