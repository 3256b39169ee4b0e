/*
 * Web page activity that takes a home-menu item from the DATA extra, asks ActivityPageHelper for
 * its activity link, and loads that link into the inherited WebView.
 */
package com.jalrerex.unicorn.activity;

import com.library.open.utils.T;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.OnResultCallbackListener;
import com.jalrerex.unicorn.entity.ActivityPageEntity;
import com.jalrerex.unicorn.entity.AppHomeMenuData;
import com.jalrerex.unicorn.helper.ActivityPageHelper;
import com.jalrerex.unicorn.mvp.view.BaseView;

/**
 * 活动页面（extra DATA 为首页菜单）：先获取活动链接，再在网页中打开
 */
public class ActivityPageActivity extends WebActivity {
    public static final String DATA = "DATA";

    /**
     * Overrides WebActivity's load hook. The title comes from the menu item's name, and a loading
     * dialog stays up until a callback arrives.
     */
    @Override
    protected void load() {
        AppHomeMenuData data = (AppHomeMenuData) getIntent().getSerializableExtra(DATA);
        setTileBar(R.mipmap.back, data.getName());
        loadingDialog();
        ActivityPageHelper.getActivityInfo(mContext, data, new OnResultCallbackListener<ActivityPageEntity>() {
            @Override
            public void onSucceed(ActivityPageEntity result) {
                closeDialog();
                // Both callbacks close the dialog first; on failure the page stays blank and only
                // the message is shown.
                webView.loadUrl(result.getD().getUrl());
            }

            @Override
            public void onFail(BaseView view, String errorCode, String message, Object data) {
                closeDialog();
                T.showLong(mContext, message);
            }
        });
    }
}
