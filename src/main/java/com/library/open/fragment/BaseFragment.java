/*
 * Base fragment that wraps a subclass's view in a shared layout with a loading overlay and a
 * status overlay. It runs lazyLoad once, as soon as the view exists and the page is visible, and
 * forwards broadcasts to subclasses. A subclass builds its own view and passes it to
 * onCreateView(View, ...), which returns the wrapped root; every overlay method needs that call
 * first. Overlay changes run through mSuperHandler, where a message loop animates the loading
 * text. Receivers are registered after the activity is created and when setOnLoginStatusListenr is
 * called, and onDestroy unregisters them and clears the handler queue.
 */
package com.library.open.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.open.R;
import com.library.open.activity.AppActivity;
import com.library.open.utils.LogUtils;
import com.library.open.widget.MyProgressDialog;

/**
 * 公共的Fragment布局
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    /**
     * Same object as mContext, cast in onAttach.
     */
    protected Activity mActivity;
    private BaseBroadcastReceiver mReceiver;
    private IntentFilter mIntentFilter;
    private IntentFilter mBaseFragmentIntentFilter;
    private BaseFragmentBroadcastReceiver mBaseFragmentBroadcastReceiver;
    /**
     * Starts true, so a fragment that never gets a visibility hint, such as one added directly,
     * loads as soon as its view exists.
     */
    private boolean mIsVisible = true;
    /**
     * Set when lazyLoad runs and never reset, so lazyLoad runs at most once per instance.
     */
    private boolean mIsLoad;
    private boolean mIsCreateView;
    /**
     * Time of the last start call that went through; the initial 0 lets the first call pass.
     */
    private long clickTime = 0;
    //等待加载的布局
    private RelativeLayout mLoadLayout;
    private TextView mLoadText;
    /**
     * Counts 1, 2, 3 for the number of dots in the loading text, and drops back to 0 after three.
     */
    private int mLoadStep;
    private MyProgressDialog mLoadingDialog;

    //提示的布局
    private LinearLayout llStatus;
    private ImageView ivStatus;
    private TextView tvStatus;
    //Fragment的容器
    private LinearLayout baseLayout;

    private OnLoginStatusListenr mOnLoginStatusListenr;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The host must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Hook that runs once, from onCreateView or setUserVisibleHint, when the view exists and the
     * page is visible.
     */
    public void lazyLoad() {
        //重写加载
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Not the framework's callback: a subclass calls it with its own view and returns the result
     * from its own onCreateView. The views found here are the ones every overlay method uses.
     */
    public View onCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Fragment统一布局
        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_base, null);
        baseLayout = mRootView.findViewById(R.id.base_layout);
        if (view != null) {
            //传递过来的Fragment View添加到mRoot上
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            baseLayout.addView(view, layoutParams);
        }
        //加载中布局
        mLoadLayout = mRootView.findViewById(R.id.load_layout);
        // A null listener still makes the overlay clickable, so taps on it don't reach the content
        // underneath.
        mLoadLayout.setOnClickListener(null);
        mLoadText = mRootView.findViewById(R.id.load_text);
        //状态图
        llStatus = mRootView.findViewById(R.id.llStatus);
        ivStatus = mRootView.findViewById(R.id.ivStatus);
        tvStatus = mRootView.findViewById(R.id.tvStatus);
        llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
        LogUtils.i("BaseFragment", "onCreateView懒加载：  mIsVisible：" + mIsVisible + "  mIsLoad：" + mIsLoad);
        mIsCreateView = true;
        // If the visible hint arrived before the view was built, the load starts here.
        if (mIsVisible && !mIsLoad) {
            mIsLoad = true;
            lazyLoad();
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startReceiver();
    }

    //判断Fragment是否已经可用，主要是用在Fragment预加载时，用来展现相应逻辑
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.i("BaseFragment", "setUserVisibleHint懒加载：  isVisibleToUser：" + isVisibleToUser + "  mIsCreateView：" + mIsCreateView + "  mIsLoad：" + mIsLoad);
        mIsVisible = isVisibleToUser;
        // A hint of visible after the view exists starts the load now; mIsLoad stops it from
        // running a second time.
        if (!isVisibleToUser || !mIsCreateView || mIsLoad) {
            return;
        }
        mIsLoad = true;
        lazyLoad();
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        // A start within one second of the last accepted one is dropped without notice, which
        // guards against double taps. Both overrides share clickTime, so one kind of start also
        // blocks the other.
        if ((System.currentTimeMillis() - clickTime) > 1000) {
            clickTime = System.currentTimeMillis();
            super.startActivity(intent, options);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if ((System.currentTimeMillis() - clickTime) > 1000) {
            clickTime = System.currentTimeMillis();
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * 加载布局
     */
    public void showLoadView() {
        showLoadView(null);
    }

    public void showLoadView(View above) {
        showLoadView(above, true);
    }

    /**
     * With aboveIsBase true, above's Y is taken relative to its parent; with false, its Y on
     * screen is used.
     */
    public void showLoadView(View above, boolean aboveIsBase) {
        // Posted to the handler so it runs on the main thread and can be called from any thread.
        // mLoadViewThread is its token, so a closeLoadView made before it runs takes it out.
        mSuperHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (above != null) {
                    //判断隐藏高度，动态调整
                    int y = 0;
                    if (aboveIsBase) {
                        y = (int) above.getY();
                    } else {
                        int[] location = new int[2];
                        above.getLocationOnScreen(location);
                        y = location[1];
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // The overlay begins one pixel below above: for example, a Y of 100 and a
                    // height of 48 give a top margin of 149.
                    params.topMargin = y + 1 + above.getHeight();
                    mLoadLayout.setLayoutParams(params);
                }
                //关闭状态图
                closeStatusView();

                mLoadLayout.setVisibility(View.VISIBLE);
                // Drops any queued tick, then posts a new one, which starts the dot loop: the tick
                // sends message 1000, and the handler updates the text and posts the tick again.
                mSuperHandler.removeCallbacks(mLoadViewThread);
                mSuperHandler.post(mLoadViewThread);
            }
        }, mLoadViewThread, SystemClock.uptimeMillis());

    }

    /**
     * 关闭等待界面
     */
    public void closeLoadView() {
        // Not posted, so it runs on the calling thread and needs the layout from onCreateView.
        // A show still waiting in the queue and a tick already sent are dropped too.
        mLoadLayout.setVisibility(View.GONE);
        mSuperHandler.removeCallbacksAndMessages(mLoadViewThread);
        mSuperHandler.removeMessages(1000);
        mSuperHandler.removeCallbacks(mLoadViewThread);
    }

    /**
     * 状态图 如无网络、空数据、退出登录等状态图片
     *
     * @param resId   图片
     * @param content 内容
     */
    public void showStatusView(int resId, String content) {
        showStatusView(null, resId, content);
    }

    public void showStatusView(View above, int resId, String content) {
        showStatusView(above, true, resId, content);
    }

    public void showStatusView(View above, boolean aboveIsBase, int resId, String content) {
        // Posted, so it may be called from any thread. It runs after anything already queued, a
        // pending showLoadView included, and then closes that load view.
        mSuperHandler.post(new Runnable() {
            @Override
            public void run() {
                if (above != null) {
                    //判断隐藏高度，动态调整
                    int y = 0;
                    if (aboveIsBase) {
                        y = (int) above.getY();
                    } else {
                        int[] location = new int[2];
                        above.getLocationOnScreen(location);
                        y = location[1];
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.topMargin = y + 1 + above.getHeight();
                    llStatus.setLayoutParams(params);
                }
                //关闭加载中图片
                closeLoadView();
                llStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(resId);
                tvStatus.setText(content);
            }
        });

    }


    /**
     * 各种状态图
     */
    public void showStatusView(View above, View bottom, int resId, String content) {
        showStatusView(above, true, bottom, resId, content);
    }

    /**
     * 各种状态图
     */
    public void showStatusView(View above, boolean aboveIsBase, View bottom, int resId, String content) {
        mSuperHandler.post(new Runnable() {
            @Override
            public void run() {
                if (above != null) {
                    //判断隐藏高度，动态调整
                    int y = 0;
                    if (aboveIsBase) {
                        y = (int) above.getY();
                    } else {
                        int[] location = new int[2];
                        above.getLocationOnScreen(location);
                        y = location[1];
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.topMargin = y + 1 + above.getHeight();
                    // bottom must not be null whenever above is given. Its height becomes the
                    // bottom margin and is read when the task runs.
                    params.bottomMargin = bottom.getHeight();
                    llStatus.setLayoutParams(params);
                }
                //关闭加载中图片
                closeLoadView();
                llStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(resId);
                tvStatus.setText(content);
            }
        });

    }

    public void closeStatusView() {
        // Runs on the calling thread and needs the views set up in onCreateView.
        llStatus.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeDialog();
        // Drops everything still queued on mSuperHandler, the dot loop included, so nothing
        // re-posts after the fragment is gone.
        mSuperHandler.removeCallbacksAndMessages(null);
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mBaseFragmentBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBaseFragmentBroadcastReceiver);
            mBaseFragmentBroadcastReceiver = null;
        }
    }

    private void startReceiver() {
        // onActivityCreated runs again when the view is made again, so the earlier receiver goes
        // first.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mIntentFilter = new IntentFilter();
        // Subclasses add their actions in registerReceiver. With no actions, no receiver is
        // registered at all.
        registerReceiver(mIntentFilter);
        if (mIntentFilter.countActions() > 0) {
            mReceiver = new BaseBroadcastReceiver();
            super.getActivity().registerReceiver(mReceiver, mIntentFilter);
        }
    }

    /**
     * Listens for the login and logout action names currently held in AppActivity's static fields.
     */
    private void startBaseFragmentReceiver() {
        // A receiver from an earlier call only listens for names no longer sent.
        if (mBaseFragmentBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBaseFragmentBroadcastReceiver);
        }
        mBaseFragmentIntentFilter = new IntentFilter();
        mBaseFragmentIntentFilter.addAction(AppActivity.ACTION_APP_LOGIN);//登录
        mBaseFragmentIntentFilter.addAction(AppActivity.ACTION_APP_OUT);//退出
        mBaseFragmentBroadcastReceiver = new BaseFragmentBroadcastReceiver();
        super.getActivity().registerReceiver(mBaseFragmentBroadcastReceiver, mBaseFragmentIntentFilter);
    }

    /**
     * Hook for subclasses to add actions to the filter; broadcasts that match are passed to
     * receiveBroadcast.
     */
    public void registerReceiver(IntentFilter intentFilter) {
        //使用intentFilter.addAction();
    }


    /**
     * Handler() binds to the Looper of the thread that builds the fragment; the overlay tasks and
     * the dot loop all run on that thread.
     */
    public Handler mSuperHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick moves mLoadStep to 1, 2 or 3 and shows that many dots, then resets after
            // three, so the text repeats every 1.5 s.
            if (msg.what == 1000) {
                mLoadStep++;
                if (mLoadStep == 3) {
                    mLoadText.setText("加载中...");
                    mLoadStep = 0;
                } else if (mLoadStep == 2) {
                    mLoadText.setText("加载中..");
                } else {
                    mLoadText.setText("加载中.");
                }
                // Re-posting keeps the loop going until closeLoadView or onDestroy removes it.
                postDelayed(mLoadViewThread, 500);
            }
        }
    };
    //刷新loading
    Runnable mLoadViewThread = new Runnable() {
        @Override
        public void run() {
            mSuperHandler.sendEmptyMessage(1000);
        }
    };

    private class BaseBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            receiveBroadcast(context, intent);
        }
    }

    private final class BaseFragmentBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares against the static action names as they are now, which a later
            // setOnLoginStatusListenr call may have changed.
            if (intent.getAction().equals(AppActivity.ACTION_APP_LOGIN)) {
                //登录
                LogUtils.i("登录", " ACTION_APP_LOGIN=" + AppActivity.ACTION_APP_LOGIN);
                if (mOnLoginStatusListenr != null) {
                    mOnLoginStatusListenr.login(intent);
                }
            } else if (intent.getAction().equals(AppActivity.ACTION_APP_OUT)) {
                //退出
                LogUtils.i("登录", " ACTION_APP_OUT=" + AppActivity.ACTION_APP_OUT);
                if (mOnLoginStatusListenr != null) {
                    mOnLoginStatusListenr.out();
                }
            }
        }
    }


    /**
     * Receives broadcasts that match the actions a subclass added in registerReceiver.
     */
    public void receiveBroadcast(Context context, Intent intent) {

    }

    /**
     * 刷新
     */
    public void refresh() {
        closeStatusView();
    }

    /**
     * 回退
     *
     * @return true  拦截返回键， false 继续执行系统返回操作
     */
    public boolean onBackPressedFragment() {
        return true;
    }

    /**
     * 键盘
     *
     * @return true  传递给Activity拦截返回键， false 继续执行系统返回操作
     */
    public boolean onKeyDownFragment(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Dialog
     */
    public void loadingDialog(String message) {
        // Closes any earlier dialog first, so at most one is tracked. An empty message leaves no
        // dialog shown.
        closeDialog();
        if (!TextUtils.isEmpty(message)) {
            mLoadingDialog = new MyProgressDialog(mContext, message);
            mLoadingDialog.show();
        }
    }

    public void loadingDialog() {
        loadingDialog("加载中...");
    }

    public void closeDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 设置监控登录  退出
     */
    public final void setOnLoginStatusListenr(OnLoginStatusListenr onLoginStatusListenr) {
        // Each call creates new login and logout action names from the current time and writes
        // them to AppActivity's static fields, which are shared by every reader. A sender must
        // read the names after this call, and the receiver is registered again for them.
        this.mOnLoginStatusListenr = onLoginStatusListenr;
        //加入广播监听登录退出
        AppActivity.ACTION_APP_LOGIN = "action_app_login_" + System.currentTimeMillis();
        AppActivity.ACTION_APP_OUT = "action_app_out_" + System.currentTimeMillis();
        LogUtils.i("登录", "BaseFragment产生监控登录Action=" + AppActivity.ACTION_APP_LOGIN);
        LogUtils.i("登录", "BaseFragment产生监控退出Action=" + AppActivity.ACTION_APP_OUT);
        startBaseFragmentReceiver();
    }

    /**
     * 登录、退出监控
     */
    public interface OnLoginStatusListenr {
        //登录保存
        public void login(Intent intent);

        //需要退出
        public void out();
    }

}
