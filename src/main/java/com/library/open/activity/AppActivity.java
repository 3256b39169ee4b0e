/*
 * Base activity that the app's screens extend to share setup and helpers. onCreate fixes portrait,
 * keeps the screen on, builds a Handler routed to handleMessage, and registers a receiver only if
 * a subclass adds actions through the registerReceiver(IntentFilter) hook. Two optional toolbar
 * menu items are driven by protected fields, with an icon chosen over a title. Login and logout
 * broadcasts use random action names made per listener call and stored statically. onDestroy
 * closes the loading dialog and unregisters both receivers. Launches via startActivityForResult
 * are throttled to one per second.
 */
package com.library.open.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.library.open.R;
import com.library.open.utils.LogUtils;
import com.library.open.utils.ScreenUtils;
import com.library.open.widget.MyProgressDialog;

import java.util.UUID;

public class AppActivity extends AppCompatActivity implements Handler.Callback{

    /**
     * Time in milliseconds of the last launch let through; starting at 0 lets the first launch
     * pass.
     */
    private long clickTime = 0;
    /**
     * Null until setOnLoginStatusListenr runs; static, so every instance reads the names the
     * latest call made.
     */
    public static String ACTION_APP_LOGIN;
    public static String ACTION_APP_OUT;
    /**
     * Static, so it holds the class name of whichever instance last ran onCreate.
     */
    public static String TAG;
    protected Context mContext;
    protected Handler mHandler;
    /**
     * Stays null when the subclass hook adds no actions, which is why onDestroy checks it before
     * unregistering.
     */
    private BaseBroadcastReceiver mReceiver;
    private IntentFilter mIntentFilter;
    private AppBroadcastReceiver mAppReceiver;
    private IntentFilter mAppIntentFilter;
    private MyProgressDialog mLoadingDialog;
    protected Menu mMenu;
    protected OnRightButtonClickListener mOnRight1ButtonClickListener;
    protected OnRightButtonClickListener mOnRight2ButtonClickListener;
    /**
     * Icon resource ids read by onCreateOptionsMenu and refreshOptionsMenu; a value above 0 wins
     * over the matching title string.
     */
    protected int mResRight1;
    protected int mResRight2;
    protected String mStrRight1;
    protected String mStrRight2;
    protected MenuItem mRight1MenuView;
    protected MenuItem mRight2MenuView;
    //监听登录退出
    private OnLoginStatusListenr mOnLoginStatusListenr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwritten on every onCreate, so with several activities alive it names the newest one.
        TAG = getLocalClassName();
        mContext = this;
        // ScreenUtils is initialised first because the log line below reads its static fields.
        ScreenUtils.init(mContext);
        LogUtils.i("当前手机屏幕参数", "screenWidth=" + ScreenUtils.screenWidth + " screenHeight=" + ScreenUtils.screenHeight + " density=" + ScreenUtils.density + " densityDpi=" +
                ScreenUtils.densityDpi + " xdpi=" + ScreenUtils.xdpi + " ydpi=" + ScreenUtils.ydpi + " scaleDensity=" + ScreenUtils.scaleDensity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏设置
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止锁屏
        // Created in onCreate on the main thread, so messages posted to it run on that thread and
        // reach handleMessage.
        mHandler = new Handler(this);
        // Runs last so a subclass hook called from here can already use mContext and mHandler.
        startReceiver();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver field is nulled after unregistering so a repeated onDestroy does not
        // unregister it twice.
        closeDialog();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mAppReceiver != null) {
            unregisterReceiver(mAppReceiver);
            mAppReceiver = null;
        }
    }

    @SuppressLint("RestrictedApi")
    protected void setSupportActionBar(Toolbar mToolbar,final int backRes) {
        if (backRes > 0) {
            mToolbar.setNavigationIcon(backRes);//返回按钮资源ID
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With backRes of 0 or less no icon is set and navigation clicks do nothing.
                if (backRes>0) {
                    onBackPressed();
                }
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int i = item.getItemId();
                if (i == R.id.right1) {
                    if (mOnRight1ButtonClickListener != null) {
                        mOnRight1ButtonClickListener.onClick();
                    }

                } else if (i == R.id.right2) {
                    if (mOnRight2ButtonClickListener != null) {
                        mOnRight2ButtonClickListener.onClick();
                    }

                }
                // Returns true for every item, so ids other than right1 and right2 are consumed
                // without action.
                return true;
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示返回按钮
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);//设置是否有返回箭头
        getSupportActionBar().setDisplayShowHomeEnabled(false);//设置是否显示ActionBar导航图标
        getSupportActionBar().setDisplayShowTitleEnabled(false);//设置是否显示ActionBar标题
        getSupportActionBar().setDisplayUseLogoEnabled(false);//设置是否显示应用程序图标

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so refreshOptionsMenu can update the items later without rebuilding the menu.
        mMenu = menu;
        getMenuInflater().inflate(R.menu.main, menu);

        mRight1MenuView = menu.findItem(R.id.right1);
        mRight2MenuView = menu.findItem(R.id.right2);
        // Example: mResRight1 = 0 and mStrRight1 = "Save" shows a text item titled Save; if both
        // are unset the item is hidden and disabled.
        if(mResRight1>0){//有资源优先显示图标
            mRight1MenuView.setVisible(true);
            mRight1MenuView.setIcon(mResRight1);
            mRight1MenuView.setEnabled(true);
        }else if(!TextUtils.isEmpty(mStrRight1)){//显示文字
            mRight1MenuView.setVisible(true);
            mRight1MenuView.setTitle(mStrRight1);
            mRight1MenuView.setEnabled(true);
        }else {
            mRight1MenuView.setVisible(false);
            mRight1MenuView.setEnabled(false);
        }

        if(mResRight2>0){//有资源优先显示图标
            mRight2MenuView.setVisible(true);
            mRight2MenuView.setIcon(mResRight2);
            mRight2MenuView.setEnabled(true);
        }else if(!TextUtils.isEmpty(mStrRight2)){//显示文字
            mRight2MenuView.setVisible(true);
            mRight2MenuView.setTitle(mStrRight2);
            mRight2MenuView.setEnabled(true);
        }else {
            mRight2MenuView.setVisible(false);
            mRight2MenuView.setEnabled(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reapplies the same icon-over-title rules to the stored menu after a subclass changes the
     * fields; before onCreateOptionsMenu has run mMenu is null and nothing happens.
     */
    public void refreshOptionsMenu(){
        if(null!=mMenu){
            mRight1MenuView = mMenu.findItem(R.id.right1);
            mRight2MenuView = mMenu.findItem(R.id.right2);
            if(mResRight1>0){//有资源优先显示图标
                mRight1MenuView.setVisible(true);
                mRight1MenuView.setIcon(mResRight1);
                mRight1MenuView.setEnabled(true);
            }else if(!TextUtils.isEmpty(mStrRight1)){//显示文字
                mRight1MenuView.setVisible(true);
                mRight1MenuView.setTitle(mStrRight1);
                mRight1MenuView.setEnabled(true);
            }else {
                mRight1MenuView.setVisible(false);
                mRight1MenuView.setEnabled(false);
            }
            if(mResRight2>0){//有资源优先显示图标
                mRight2MenuView.setVisible(true);
                mRight2MenuView.setIcon(mResRight2);
                mRight2MenuView.setEnabled(true);
            }else if(!TextUtils.isEmpty(mStrRight2)){//显示文字
                mRight2MenuView.setVisible(true);
                mRight2MenuView.setTitle(mStrRight2);
                mRight2MenuView.setEnabled(true);
            }else {
                mRight2MenuView.setVisible(false);
                mRight2MenuView.setEnabled(false);
            }
        }

    }


    /**
     * Returns false so messages are passed to the Handler's own handling; subclasses override this
     * to act on mHandler messages.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 菜单布局右按钮点击回调
     */
    public interface OnRightButtonClickListener{
        void onClick();
    }

    /**
     * ----------------注册广播 start-----------
     */
    private void startReceiver() {
        mIntentFilter = new IntentFilter();
        // The overridable hook fills the filter; a receiver is registered only when it added at
        // least one action.
        registerReceiver(mIntentFilter);
        if (mIntentFilter.countActions() > 0) {
            mReceiver = new BaseBroadcastReceiver();
            registerReceiver(mReceiver, mIntentFilter);
        }
    }

    /**
     * 设定需要注册的广播
     */
    public void registerReceiver(IntentFilter intentFilter) {
    }

    private class BaseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards every matched broadcast to the receiveBroadcast hook.
            receiveBroadcast(context, intent);
        }
    }

    /**
     * Empty by default; subclasses override it to handle the actions they added in
     * registerReceiver(IntentFilter).
     */
    public void receiveBroadcast(Context context, Intent intent) {
    }

    /**
     * -------------------注册广播 end------------
     */

    /**
     * ------------------接收登录退出广播-------------
     */
    private final void startAppReceiver() {
        // A receiver from an earlier call only listens for names no longer sent.
        if (mAppReceiver != null) {
            unregisterReceiver(mAppReceiver);
        }
        // The filter takes the static names as they stand at this call, so later calls that change
        // them need a new registration.
        mAppIntentFilter = new IntentFilter();
        mAppIntentFilter.addAction(ACTION_APP_LOGIN);
        mAppIntentFilter.addAction(ACTION_APP_OUT);
        mAppReceiver = new AppBroadcastReceiver();
        registerReceiver(mAppReceiver, mAppIntentFilter);
    }

    private final class AppBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares against the current static names, so only the two actions from the latest
            // setOnLoginStatusListenr call match.
            if (intent.getAction().equals(ACTION_APP_LOGIN)) {
                LogUtils.i("登录", " ACTION_APP_LOGIN=" + ACTION_APP_LOGIN);
                if (mOnLoginStatusListenr != null) {
                    mOnLoginStatusListenr.login(intent);
                }

            } else if (intent.getAction().equals(ACTION_APP_OUT)) {
                LogUtils.i("登录", " ACTION_APP_OUT=" + ACTION_APP_OUT);
                if (mOnLoginStatusListenr != null) {
                    mOnLoginStatusListenr.out();
                }
            }
        }
    }

    /**
     * 加载进度条加载中...
     */
    public void loadingDialog(String message) {
        // Any open dialog is closed first, so at most one loading dialog is shown at a time.
        closeDialog();
        // An empty or null message shows nothing but still closes the earlier dialog.
        if (!TextUtils.isEmpty(message)) {
            mLoadingDialog = new MyProgressDialog(mContext, message);
            mLoadingDialog.show();
        }
    }

    public void loadingDialog() {
        loadingDialog("加载中...");
    }

    public void closeDialog() {
        // Checks isShowing so calling this with no dialog, or after dismissal, does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

    }

    public interface OnLoginStatusListenr {
        //登录
        void login(Intent intent);

        //退出
        void out();

    }

    /**
     * Returns the activity itself as a Context, the same object held in mContext.
     */
    public Context getActivity() {
        return this;
    }

    /**
     * Each call makes fresh random action names and registers a receiver for them in place of the
     * earlier one; the names are static, so every instance shares them and an earlier receiver
     * stops matching new broadcasts.
     */
    public final void setOnLoginStatusListenr(OnLoginStatusListenr onLoginStatusListenr) {
        // The listener is stored before registration so a broadcast arriving right after it is
        // delivered.
        mOnLoginStatusListenr = onLoginStatusListenr;
        ACTION_APP_LOGIN = "action_app_login_" + UUID.randomUUID().toString();
        ACTION_APP_OUT = "action_app_out_" + UUID.randomUUID().toString();
        LogUtils.i("登录", "产生监控登录Action=" + ACTION_APP_LOGIN);
        LogUtils.i("登录", "产生监控退出Action=" + ACTION_APP_OUT);
        startAppReceiver();
    }


    /**
     * Example: a launch at time T passes and sets clickTime to T; a second at T+600 ms is dropped
     * without notice, while one at T+1200 ms goes through.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        //跳转页面优化 添加时间控制 只有时间差大于1秒 才能启动下个Activity
        if (System.currentTimeMillis() - clickTime > 1000) {
            // Updated only when a launch passes, so dropped calls do not extend the wait.
            clickTime = System.currentTimeMillis();
            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
