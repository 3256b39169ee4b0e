/*
 * Runs Taobao OAuth authorization in an embedded WebView and returns the authorization code to the
 * caller as an activity result. onCreate enables JavaScript and DOM storage, then opens the
 * authorize URL through the Alibaba trade SDK with this activity's WebView and client. The client
 * lets every page except the server callback load normally. When a callback page finishes with a
 * matching state, the code is read from its query string and the activity finishes.
 */
package com.jalrerex.unicorn.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.library.open.utils.LogUtils;
import com.library.open.utils.T;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;

import java.math.BigInteger;
import java.security.SecureRandom;

public class OauthActivity extends UnicornBaseActivity {

    public static final String CODE = "CODE";
    String mCallbackUrl = Constant.SERVER_URL; //回调url
    /**
     * A random 130-bit value written in base 32 and fixed for each activity instance. It is sent
     * as the state parameter and must come back unchanged before a callback is accepted.
     */
    private final String mState = new BigInteger(130, new SecureRandom()).toString(32);
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth);
        setTileBar(R.mipmap.back, "应用授权");

        webView = findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        //第二次授权
        startSecondTimeAuthorization();


    }

    /**
     * Assigned when the activity is constructed, so it already exists when onCreate passes it to
     * openByUrl.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The redirect URI is mCallbackUrl plus a path, so this prefix test matches the
            // callback page.
            if (url.startsWith(mCallbackUrl)){
                // A callback whose state is missing or different is ignored, and the activity
                // stays open.
                if (!mState.equals(Uri.parse(url).getQueryParameter("state"))) {
                    return;
                }
                LogUtils.i("淘宝授权", "授权url：" + url);
                url = Uri.parse(url).getQueryParameter("code");
                LogUtils.i("淘宝授权", "授权code：" + url);
                Intent intent = new Intent();
                intent.putExtra(OauthActivity.CODE, url);
                //回调没有code（如授权出错）时不返回结果，同取消授权
                if (url != null) setResult(RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith(mCallbackUrl)){
                // Any other URL is loaded into the same view by hand and reported as handled by
                // returning true.
                view.loadUrl(url);
            }
            //回调地址交给WebView自己加载，onPageFinished才能取到code
            return !url.startsWith(mCallbackUrl);
        }

    };


    /**
     * 淘宝第二次授权
     */
    private void startSecondTimeAuthorization() {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        String strWebUrl = "https://oauth.m.taobao.com/authorize?response_type=code" +
                "&client_id=YOUR_CLIENT_ID" +
                "&redirect_uri=" + mCallbackUrl+ "/App/AuthRelationCallBack" +
                "&state=" + mState +
                "&view=wap";

        AlibcTrade.openByUrl(this, "", strWebUrl, webView, webViewClient, new WebChromeClient(), alibcShowParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                LogUtils.i("淘宝授权", "二次授权-onTradeSuccess()");
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtils.i("淘宝授权", "二次授权-onFailure()  code：" + i + "  msg：" + s);
                // Only failure code -1 shows its message to the user; other failures are only
                // logged.
                if (i == -1) {
                    T.showLong(OauthActivity.this, s);
                }
            }
        });

    }
}
