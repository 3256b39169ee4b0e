/*
 * Stand-in for Alibaba Baichuan's com.alibaba.baichuan.android.trade.AlibcTrade. openByUrl stands in
 * for Taobao's authorisation page where the user agrees: the given web view goes on to the URL's
 * redirect_uri with a generated code and the URL's state, through the given WebViewClient (as a web
 * view does, the page loads and finishes only when shouldOverrideUrlLoading leaves it to the web
 * view), and the callback then reports success.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;

public class AlibcTrade {

    public static void openByUrl(Activity activity, String identity, String url, final WebView webView,
                                 final WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, Object taokeParams, Map<String, String> trackParams,
                                 final AlibcTradeCallback tradeCallback) {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        Uri uri = Uri.parse(url);
        final String redirectUrl = Uri.parse(uri.getQueryParameter("redirect_uri")).buildUpon()
                .appendQueryParameter("code", new BigInteger(64, new SecureRandom()).toString(16))
                .appendQueryParameter("state", uri.getQueryParameter("state"))
                .build().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!webViewClient.shouldOverrideUrlLoading(webView, redirectUrl)) {
                    webView.loadUrl(redirectUrl);
                    webViewClient.onPageFinished(webView, redirectUrl);
                }
                // Always reports success here; onFailure, which the real SDK calls when opening
                // fails, is never called.
                tradeCallback.onTradeSuccess(new AlibcTradeResult());
            }
        });
    }
}
