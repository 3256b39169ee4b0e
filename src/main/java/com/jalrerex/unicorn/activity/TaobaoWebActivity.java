/*
 * A web page screen that hands non-web links to the Taobao app when its package is installed, and
 * otherwise ignores them.
 */
package com.jalrerex.unicorn.activity;

import android.content.Intent;
import android.net.Uri;

import com.library.open.utils.AppUtils;

/**
 * 淘宝网页（extras URL、TITLE）：打开淘宝APP的链接交给已安装的淘宝
 */
public class TaobaoWebActivity extends WebActivity {

    @Override
    protected void openApp(String url) {
        // Unlike the parent class, nothing is started when the package is absent.
        if (AppUtils.isInstallByread("com.taobao.taobao")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.taobao.taobao");
            startActivity(intent);
        }
    }
}
