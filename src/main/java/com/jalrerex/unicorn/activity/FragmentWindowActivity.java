/*
 * Hosts any Fragment given as a Class in the FRAGMENT extra, with an optional title bar.
 */
package com.jalrerex.unicorn.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalrerex.unicorn.R;

/**
 * 承载一个Fragment的窗口：FRAGMENT 为Fragment的Class，其余extras原样作为Fragment的参数
 */
public class FragmentWindowActivity extends UnicornBaseActivity {
    public static final String FRAGMENT = "FRAGMENT";
    public static final String IS_SHOW_TITLE_BAR = "IS_SHOW_TITLE_BAR";
    public static final String TITLE = "TITLE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, the title bar is shown.
        boolean isShowTitleBar = getIntent().getBooleanExtra(IS_SHOW_TITLE_BAR, true);
        setContentView(R.layout.activity_fragment_window, isShowTitleBar);
        if (isShowTitleBar) {
            setTileBar(R.mipmap.back, getIntent().getStringExtra(TITLE));
        }
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Class fragmentClass = (Class) getIntent().getSerializableExtra(FRAGMENT);
            // All extras, including FRAGMENT and TITLE, become the fragment's arguments.
            Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, fragment).commit();
        }
    }
}
