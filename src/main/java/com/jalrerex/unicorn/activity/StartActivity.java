/*
 * Shows the start layout for one second, then opens the main screen and finishes itself. A list
 * request through OriginListHelper is started at the same moment and does not delay this. The
 * START_UP_JUMP string from the launching intent is copied unchanged to the main screen's intent,
 * and is null if it was absent.
 */
package com.jalrerex.unicorn.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.helper.OriginListHelper;
import com.library.open.activity.AppActivity;

/**
 * 启动页：稍作停留（同时获取渠道列表）后进入首页，并把推送带来的跳转信息（START_UP_JUMP）交给首页
 */
public class StartActivity extends AppActivity {

    public static final String START_UP_JUMP = "START_UP_JUMP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        OriginListHelper.getOriginList(this, null);
        // mHandler comes from AppActivity. The delay is given in milliseconds.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                intent.putExtra(START_UP_JUMP, getIntent().getStringExtra(START_UP_JUMP));
                startActivity(intent);
                // Finishing removes the start screen, so Back from the main screen does not return
                // to it.
                finish();
            }
        }, 1000);
    }
}
