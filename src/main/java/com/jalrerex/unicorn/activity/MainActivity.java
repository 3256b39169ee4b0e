/*
 * Hosts the app's five bottom tabs. It builds a radio button for each tab and swaps a fragment
 * into flMain when a tab is checked. On creation it may first open MessageListActivity, passing on
 * the start-up jump value, and then binds the views, builds the tabs and fragments, and starts
 * JPush. The checked-tab listener and MainFragmentAdapter share the fragment list and the index
 * field, and their positions must line up with the button ids rbTab1 to rbTab5. Back presses go
 * through a two-press exit check kept in exitTime.
 */
package com.jalrerex.unicorn.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.library.open.adapter.MainFragmentAdapter;
import com.library.open.utils.ResUtils;
import com.library.open.utils.T;
import com.library.open.widget.badge_radio_button.BadgeRadioButton;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.fragment.MainCircleMaterialFragment;
import com.jalrerex.unicorn.fragment.MainClassificationFragment;
import com.jalrerex.unicorn.fragment.MainHomePageFragment;
import com.jalrerex.unicorn.fragment.MainMineFragment;
import com.jalrerex.unicorn.fragment.MainSuperSearchFragment;
import com.jalrerex.unicorn.helper.OriginListHelper;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MainActivity extends UnicornBaseActivity {

    @BindView(R.id.flMain)
    FrameLayout flMain;
    @BindView(R.id.rgMaintTab)
    RadioGroup rgMaintTab;
    /**
     * Created at the end of loadFragment; every tab change goes through it to show a fragment by
     * its position.
     */
    private MainFragmentAdapter fvAdapter;
    private List<Fragment> fragments;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt. Starting at 0 makes
     * the first press always prompt.
     */
    private long exitTime = 0;
    String mStartUpJumpAction;
    /**
     * Position of the fragment now shown. It keeps its old value when the fifth tab is refused, so
     * that tab's button can be checked again.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStartUpJumpAction = getIntent().getStringExtra(StartActivity.START_UP_JUMP);
        // Only a non-empty extra opens the message list. It is started before this activity sets
        // its own layout, and this activity still loads underneath it.
        if(!TextUtils.isEmpty(mStartUpJumpAction)){
            Intent intent = new Intent(this, MessageListActivity.class );
            intent.putExtra(MessageListActivity.TAB,mStartUpJumpAction);
            startActivity(intent);
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        hideTileBar();
        loadFragment();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        JPushInterface.getRegistrationID(getApplicationContext());

        // Clears the launcher icon badge number on each creation.
        ShortcutBadger.removeCount(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Runs on each return from the stopped state, passing null as the second argument.
        OriginListHelper.getOriginList(this,null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isShowNewVersionDialog is an inherited field, reset here when the activity is destroyed.
        isShowNewVersionDialog = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for the back key skips the default finish, so exit alone decides what
        // happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载view
     */
    private void loadFragment() {
        // List order is the tab order: positions 0 to 4 here must match rbTab1 to rbTab5 and the
        // labels passed to setTab.
        fragments = new ArrayList<>();
        fragments.add(new MainHomePageFragment());
        fragments.add(new MainSuperSearchFragment());
        fragments.add(new MainClassificationFragment());
        fragments.add(new MainCircleMaterialFragment());
        fragments.add(new MainMineFragment());

        setTab(5, new int[]{R.drawable.tab_1_selector,
                        R.drawable.tab_2_selector, R.drawable.tab_3_selector,
                        R.drawable.tab_4_selector,R.drawable.tab_5_selector},
                new String[]{"首页", "超级搜索", "分类", "素材圈","我的"});
        rgMaintTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbTab1:
                        index = 0;
                        fvAdapter.changeFragment(index);
                        break;
                    case R.id.rbTab2:
                        index = 1;
                        fvAdapter.changeFragment(index);
                        break;
                    case R.id.rbTab3:
                        index = 2;
                        fvAdapter.changeFragment(index);
                        break;
                    case R.id.rbTab4:
                        index = 3;
                        fvAdapter.changeFragment(index);
                        break;
                    case R.id.rbTab5:
                        // The fifth tab is shown only to a logged-in user. Otherwise the
                        // previously shown tab's button is checked again, which re-enters this
                        // listener with that tab's id, and the login choice screen opens.
                        if(LoginDataCache.isLogin()){
                            index = 4;
                            fvAdapter.changeFragment(index);
                        }else{
                            ((BadgeRadioButton)rgMaintTab.getChildAt(index)).setChecked(true);
                            startActivity(new Intent(MainActivity.this, SelectRegisterLoginActivity.class));
                        }
                        break;
                }
            }
        });
        // The listener is set before this assignment but after setTab checks the first button, so
        // the initial check never reaches changeFragment.
        fvAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments, R.id.flMain);
    }

    /**
     * 初始化底部按钮
     *
     * @param count
     * @param iconId
     * @param text
     */
    private void setTab(int count, int[] iconId, String[] text) {
        // count must not exceed the five ids here, nor the lengths of iconId and text.
        int[] rdBtnId = {R.id.rbTab1, R.id.rbTab2, R.id.rbTab3, R.id.rbTab4, R.id.rbTab5};
        BadgeRadioButton rbTabBtn;

        for (int i = 0; i < count; i++) {
            // Each button is inflated separately and then given a fixed id, so the listener's
            // switch can tell the tabs apart.
            rbTabBtn = (BadgeRadioButton) LayoutInflater.from(this).inflate(R.layout.tab_radio_button, null).findViewById(R.id.tab_btn);
            rbTabBtn.setId(rdBtnId[i]);
            Drawable tbDrawable = ResUtils.getDrawable(this,iconId[i]);
            // setCompoundDrawables draws with the bounds as set, so the icon is given its minimum
            // size here first.
            tbDrawable.setBounds(0, 0, tbDrawable.getMinimumWidth(), tbDrawable.getMinimumHeight());
            rbTabBtn.setCompoundDrawables(null, tbDrawable, null, null);
            rbTabBtn.setText(text[i]);
            // Only the first tab starts checked, matching the home fragment at position 0.
            if (i == 0) {
                rbTabBtn.setChecked(true);
            } else {
                rbTabBtn.setChecked(false);
            }
            // Zero width with weight 1 gives each button an equal share of the group's width.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            rbTabBtn.setLayoutParams(params);
            rgMaintTab.addView(rbTabBtn);
        }
    }

    private void exit() {
        // Two back presses within 2000 ms exit. A press at 10000 ms prompts and stores 10000. A
        // press at 11500 ms is 1500 apart, not above 2000, so the app exits. A press at 12500 ms
        // would prompt again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            T.showLong(MainActivity.this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // finish is followed by System.exit(0), which ends the whole process, not just this
            // screen.
            this.finish();
            System.exit(0);
        }
    }

}
