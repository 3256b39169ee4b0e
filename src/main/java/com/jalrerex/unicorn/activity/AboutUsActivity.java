/*
 * Shows the app's version name and lets the user run the base activity's update check by tapping a
 * button.
 */
package com.jalrerex.unicorn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.open.utils.AppUtils;
import com.jalrerex.unicorn.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends UnicornBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTileBar(R.mipmap.back, "关于我们");

        TextView version = findViewById(R.id.version);
        version.setText("版本 " + AppUtils.getVersionName(this));
        findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 手动检查更新：没有新版本时也提示
                mIsManuallyDetect = true;
                // detectNewVersion and mIsManuallyDetect belong to UnicornBaseActivity; the flag
                // has to be set before the call so the check sees it.
                detectNewVersion();
            }
        });
    }
}
