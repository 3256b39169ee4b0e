/*
 * Base activity that wraps every subclass layout in a shared frame with a title bar, a body area,
 * a loading overlay and a status overlay. setContentView inflates that frame, stores its views in
 * fields, sizes the status bar and title bar, and puts the subclass layout into the body. Every
 * other method works on those fields, so setContentView must run before any of them. The
 * setTileBar family resets right-button fields inherited from AppActivity before calling its
 * setSupportActionBar. The loading and status overlays are shown by runnables posted to
 * mSuperHandler, and showing one hides the other; the loading text animates through a message loop
 * on the same handler, which closeLoadView and onDestroy stop.
 */
package com.library.open.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.open.R;
import com.library.open.utils.ResUtils;
import com.library.open.utils.ScreenUtils;

/**
 * NewApi lint is switched off for the whole class, so a newer API added anywhere here gets no
 * warning; the only runtime version check is the SDK_INT branch in setContentView.
 */
@SuppressLint("NewApi")
public class BaseActivity extends AppActivity {

    protected LinearLayout title_bar_layout;
    protected View status_bar;
    protected LinearLayout title_bar_attach;
    protected Toolbar baseToolbar;
    protected TextView baseTitle;
    protected LinearLayout body_layout;
    /**
     * Overlay shown while loading; its layout params persist between calls, so a show without an
     * anchor view keeps the offset from the last anchored show.
     */
    private RelativeLayout mLoadLayout;
    private TextView mLoadText;
    /**
     * Status overlay with an icon and a text; tapping it calls refresh.
     */
    private LinearLayout llStatus;
    private ImageView ivStatus;
    private TextView tvStatus;
    /**
     * Dot counter for the loading text, cycling 1, 2, 3 and then back to 0. closeLoadView does not
     * reset it, so a new show continues from where the last loop stopped.
     */
    private int mLoadStep;

    // 循环切换加载文字末尾的点数
    public Handler mSuperHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1000 is the only message code this handler reacts to. From mLoadStep 0, three ticks
            // show one, two and then three dots, and the third tick resets the counter to 0.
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
                // Re-arms the loop: after 500 ms the runnable sends another 1000, so the text
                // changes twice a second until the messages and callbacks are removed.
                postDelayed(mLoadViewThread, 500);
            }
        }
    };

    /**
     * A plain Runnable, not a thread. It turns each posted callback into a 1000 message, and it
     * also serves as the token for the queued showLoadView work.
     */
    Runnable mLoadViewThread = new Runnable() {

        @Override
        public void run() {
            mSuperHandler.sendEmptyMessage(1000);
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Plain calls always get the title bar. Pass false to the two-argument form to hide it.
        setContentView(layoutResID, true);
    }

    public void setContentView(int layoutResID, boolean hasTitleBar) {

        // Inflating with a null root drops the frame root's own layout params; it is passed to
        // super.setContentView at the end and becomes the window content.
        final View baseView = LayoutInflater.from(this).inflate(R.layout.activity_base, null);

        title_bar_layout = baseView.findViewById(R.id.title_bar_layout);
        status_bar = baseView.findViewById(R.id.status_bar);
        baseToolbar = baseView.findViewById(R.id.base_toolbar);
        baseTitle = baseView.findViewById(R.id.base_title);
        title_bar_attach = baseView.findViewById(R.id.title_bar_attach);
        body_layout = baseView.findViewById(R.id.body_layout);

        mLoadLayout = baseView.findViewById(R.id.load_layout);
        // A null listener still makes the overlay clickable, so it takes touches and the body
        // views under it stay untouched while it is visible.
        mLoadLayout.setOnClickListener(null);
        mLoadText = baseView.findViewById(R.id.load_text);

        llStatus = baseView.findViewById(R.id.llStatus);
        ivStatus = baseView.findViewById(R.id.ivStatus);
        tvStatus = baseView.findViewById(R.id.tvStatus);
        llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refresh here only hides the status view. An override of refresh in a subclass is
                // what receives these taps.
                refresh();
            }
        });

        if (hasTitleBar) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // 让状态栏和toolbar尽量连接紧密
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // LAYOUT_FULLSCREEN lets the content draw under the status bar, LAYOUT_STABLE
                // keeps the insets steady, and LIGHT_STATUS_BAR asks for dark status-bar icons.
                window.getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // 允许绘制状态栏背景，以便设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 把状态栏设置成透明
                window.setStatusBarColor(Color.TRANSPARENT);

                // The status_bar view takes the status bar's height, so the toolbar starts just
                // below the transparent system bar instead of under it.
                status_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getStatusBarHeight(this)));

            } else {
                // Before Lollipop the window flags are left alone. The title bar height is set
                // from the theme's actionBarSize, resolved to a resource id and turned into a size
                // by ResUtils.getDimension.
                TypedValue attribute = new TypedValue();
                Resources.Theme theme = getTheme();
                theme.resolveAttribute(R.attr.actionBarSize, attribute, true);
                int value = attribute.resourceId;
                title_bar_layout.getLayoutParams().height = ResUtils.getDimension(this, value);
            }

        } else {
            // Without a title bar the window flags are not touched at all.
            hideTileBar();
        }

        // Inflated with a null root, so the subclass layout's own root params are replaced by the
        // MATCH_PARENT params given here.
        View bodyView = LayoutInflater.from(this).inflate(layoutResID, null);
        body_layout.addView(bodyView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        super.setContentView(baseView);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops everything still queued on mSuperHandler, the dot loop included, so nothing
        // re-posts after the views are gone.
        mSuperHandler.removeCallbacksAndMessages(null);
    }

    protected void setTileBar(String title) {
        // Each variant clears all four right-button fields first so values from an earlier
        // setTileBar call don't carry over. Listener fields are only assigned by the variants that
        // take listeners, so the others keep whatever was set before.
        mResRight1 = 0;
        mResRight2 = 0;
        mStrRight1 = null;
        mStrRight2 = null;
        baseTitle.setText(title);
        // 0 is passed as the navigation icon argument of AppActivity's setSupportActionBar.
        setSupportActionBar(baseToolbar, 0);
    }

    protected void setTileBar(int navigationIcon, String title) {
        mResRight1 = 0;
        mResRight2 = 0;
        mStrRight1 = null;
        mStrRight2 = null;
        baseTitle.setText(title);
        setSupportActionBar(baseToolbar, navigationIcon);
    }

    protected void setTileBar(int navigationIcon, String title, int resRight1,
                              OnRightButtonClickListener onRightButtonLintener1, int resRight2,
                              OnRightButtonClickListener onRightButtonLintener2) {

        mResRight1 = resRight1;
        mResRight2 = resRight2;
        mStrRight1 = null;
        mStrRight2 = null;
        mOnRight1ButtonClickListener = onRightButtonLintener1;
        mOnRight2ButtonClickListener = onRightButtonLintener2;

        baseTitle.setText(title);
        setSupportActionBar(baseToolbar, navigationIcon);
    }

    /**
     * Sets only the second right button from a resource; the first stays cleared.
     */
    protected void setTileBar(int navigationIcon, String title, int resRight2,
                              OnRightButtonClickListener onRightButtonLintener2) {

        mResRight1 = 0;
        mResRight2 = resRight2;
        mStrRight1 = null;
        mStrRight2 = null;
        mOnRight2ButtonClickListener = onRightButtonLintener2;

        baseTitle.setText(title);
        setSupportActionBar(baseToolbar, navigationIcon);

    }

    protected void setTileBar(int navigationIcon, String title, String strRight1,
                              OnRightButtonClickListener onRightButtonLintener1, String strRight2,
                              OnRightButtonClickListener onRightButtonLintener2) {

        mResRight1 = 0;
        mResRight2 = 0;
        mStrRight1 = strRight1;
        mStrRight2 = strRight2;
        mOnRight1ButtonClickListener = onRightButtonLintener1;
        mOnRight2ButtonClickListener = onRightButtonLintener2;

        baseTitle.setText(title);
        setSupportActionBar(baseToolbar, navigationIcon);
    }

    /**
     * Text form of the second right button alone; both resource fields stay 0.
     */
    protected void setTileBar(int navigationIcon, String title, String strRight2,
                              OnRightButtonClickListener onRightButtonLintener2) {

        mResRight1 = 0;
        mResRight2 = 0;
        mStrRight1 = null;
        mStrRight2 = strRight2;
        mOnRight2ButtonClickListener = onRightButtonLintener2;

        baseTitle.setText(title);
        setSupportActionBar(baseToolbar, navigationIcon);
    }

    /**
     * Replaces the title text with a custom view and, unlike the other variants, never calls
     * setSupportActionBar. No method here puts baseTitle back, so after this the title text
     * setters act on a detached view. Each call adds one more view to the toolbar.
     */
    protected void setTileBar(View view, int gravity) {

        mResRight1 = 0;
        mResRight2 = 0;
        mStrRight1 = null;
        mStrRight2 = null;

        baseToolbar.removeView(baseTitle);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        // Gravity places the view inside the toolbar, for example Gravity.CENTER to center it.
        lp.gravity = gravity;
        baseToolbar.addView(view, lp);
    }

    protected void setTileBar(int navigationIcon, View view, int gravity) {

        mResRight1 = 0;
        mResRight2 = 0;
        mStrRight1 = null;
        mStrRight2 = null;

        baseToolbar.removeView(baseTitle);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;
        baseToolbar.addView(view, lp);

        setSupportActionBar(baseToolbar, navigationIcon);

    }

    protected void setTileBar(int navigationIcon, View view, int gravity, int width, int height) {

        mResRight1 = 0;
        mResRight2 = 0;
        mStrRight1 = null;
        mStrRight2 = null;

        baseToolbar.removeView(baseTitle);
        // Width and height are taken as given, in pixels or as MATCH_PARENT and WRAP_CONTENT
        // constants.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(width, height);
        lp.gravity = gravity;
        baseToolbar.addView(view, lp);

        setSupportActionBar(baseToolbar, navigationIcon);

    }

    protected void setTileBar(int navigationIcon, View view, int gravity, int resRight2,
                              OnRightButtonClickListener onRightButtonLintener2) {

        mResRight1 = 0;
        mResRight2 = resRight2;
        mStrRight1 = null;
        mStrRight2 = null;
        mOnRight2ButtonClickListener = onRightButtonLintener2;

        baseToolbar.removeView(baseTitle);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;
        baseToolbar.addView(view, lp);

        setSupportActionBar(baseToolbar, navigationIcon);

    }

    protected void setTileBar(int navigationIcon, View view, int gravity, String strRight2,
                              OnRightButtonClickListener onRightButtonLintener2) {

        mResRight1 = 0;
        mResRight2 = 0;
        mStrRight1 = null;
        mStrRight2 = strRight2;
        mOnRight2ButtonClickListener = onRightButtonLintener2;

        baseToolbar.removeView(baseTitle);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;
        baseToolbar.addView(view, lp);

        setSupportActionBar(baseToolbar, navigationIcon);

    }

    protected void setTitleTextColor(int color) {
        baseTitle.setTextColor(color);
    }

    protected void setTitleTextSize(int sizeInPx) {
        // The size is raw pixels with no density scaling: 48 gives 48 px on every screen.
        baseTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPx);
    }

    protected void setTitleBarAttachView(View view) {
        // Each call appends another view; nothing here removes earlier ones.
        title_bar_attach.addView(view);
    }

    protected void setTitleBarBackgroundResource(int resid) {
        title_bar_layout.setBackgroundResource(resid);
    }

    protected void setTitleBarBackgroundColor(int color) {
        title_bar_layout.setBackgroundColor(color);
    }

    protected void hideTileBar() {
        title_bar_layout.setVisibility(View.GONE);
    }

    protected void displayTileBar() {
        title_bar_layout.setVisibility(View.VISIBLE);
    }

    protected void hideToolbar() {
        baseToolbar.setVisibility(View.GONE);
    }

    protected void displayToolbar() {
        baseToolbar.setVisibility(View.VISIBLE);
    }

    protected void hideStatusBar() {
        // Only the placeholder view is hidden; the window flags set in setContentView stay as they
        // are.
        status_bar.setVisibility(View.GONE);
    }

    public void showLoadView() {
        // No anchor view: the overlay keeps its current position.
        showLoadView(null);
    }

    public void showLoadView(View below) {
        showLoadView(below, true);
    }

    /**
     * Posted to mSuperHandler so the work runs on the handler's thread after any pending layout,
     * which lets the position of below be read. parentViewIsTop true uses below.getY() (relative
     * to its parent); false uses screen coordinates, for when below is not in the same frame.
     * It is posted with mLoadViewThread as its token, so a closeLoadView made before it runs
     * takes it out of the queue.
     */
    public void showLoadView(final View below, final boolean parentViewIsTop) {
        mSuperHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (below != null) {
                    int top = 0;
                    if (parentViewIsTop) {
                        top = (int) below.getY();
                    } else {
                        int[] info = new int[2];
                        below.getLocationOnScreen(info);
                        top = info[1];
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // The 1 px gap plus the anchor's height puts the overlay just under the
                    // anchor. With getY 100 and height 56, topMargin is 157.
                    layoutParams.topMargin = top + 1 + below.getHeight();
                    mLoadLayout.setLayoutParams(layoutParams);
                }

                // The two overlays are exclusive: showing loading hides the status view.
                closeStatusView();
                mLoadLayout.setVisibility(View.VISIBLE);
                // Removes any pending tick runnable before posting a new one, so a repeated show
                // doesn't leave an earlier delayed tick queued beside the new one. The first tick
                // runs at once and shows one dot.
                mSuperHandler.removeCallbacks(mLoadViewThread);
                mSuperHandler.post(mLoadViewThread);
            }
        }, mLoadViewThread, SystemClock.uptimeMillis());

    }

    /**
     * Stops the dot loop as well as hiding the overlay, so the handler stops re-posting once
     * loading ends. A show still waiting in the queue and a tick already sent are dropped too.
     */
    public void closeLoadView() {
        mLoadLayout.setVisibility(View.GONE);
        // This removes only work posted with the runnable as its token, that is, a queued show.
        // The two lines after it clear the 1000 messages and the delayed tick runnables, which
        // carry no token.
        mSuperHandler.removeCallbacksAndMessages(mLoadViewThread);
        mSuperHandler.removeMessages(1000);
        mSuperHandler.removeCallbacks(mLoadViewThread);
    }

    public void showStatusView(int ivRes, String text) {
        // Passing null keeps the status view at its current position.
        showStatusView(null, ivRes, text);
    }

    public void showStatusView(View below, int ivRes, String text) {
        showStatusView(below, true, ivRes, text);
    }

    public void showStatusView(final View below, final boolean parentViewIsTop, final int ivRes, final String text) {
        // Uses plain post without a token, so closeStatusView does not cancel a show still in the
        // queue; it only hides a view already shown.
        mSuperHandler.post(new Runnable() {
            @Override
            public void run() {
                if (below != null) {
                    int top = 0;
                    if (parentViewIsTop) {
                        top = (int) below.getY();
                    } else {
                        int[] info = new int[2];
                        below.getLocationOnScreen(info);
                        top = info[1];
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.topMargin = top + 1 + below.getHeight();
                    llStatus.setLayoutParams(layoutParams);
                }

                // Hides the loading overlay and stops its dot loop, so the status view replaces
                // it.
                closeLoadView();
                llStatus.setVisibility(View.VISIBLE);
                // ivRes is set directly as the image resource, so it must be a drawable id.
                ivStatus.setImageResource(ivRes);
                tvStatus.setText(text);
            }
        });
    }

    public void showStatusView(View below, View above, int ivRes, String text) {
        showStatusView(below, true, above, ivRes, text);
    }

    public void showStatusView(final View below, final boolean parentViewIsTop, final View above, final int ivRes, final String text) {
        mSuperHandler.post(new Runnable() {
            @Override
            public void run() {
                if (below != null) {
                    int top = 0;
                    if (parentViewIsTop) {
                        top = (int) below.getY();
                    } else {
                        int[] info = new int[2];
                        below.getLocationOnScreen(info);
                        top = info[1];
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.topMargin = top + 1 + below.getHeight();
                    // Only the height of above is read, as a bottom margin. above must be non-null
                    // whenever below is. With below at y 0 and height 120 and above 80 high, the
                    // margins are 121 on top and 80 at the bottom.
                    layoutParams.bottomMargin = above.getHeight();
                    llStatus.setLayoutParams(layoutParams);
                }

                closeLoadView();
                llStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(ivRes);
                tvStatus.setText(text);
            }
        });
    }

    public void showStatusViewToRight(View toRight, int ivRes, String text) {
        showStatusViewToRight(toRight, true, ivRes, text);
    }

    /**
     * Horizontal version: the status view starts just right of toRight. parentViewIsFarLeft true
     * uses getX, relative to the parent; false uses the screen x.
     */
    public void showStatusViewToRight(final View toRight, final boolean parentViewIsFarLeft, final int ivRes, final String text) {
        mSuperHandler.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void run() {
                if (toRight != null) {
                    int left = 0;
                    if (parentViewIsFarLeft) {
                        left = (int) toRight.getX();
                    } else {
                        int[] info = new int[2];
                        toRight.getLocationOnScreen(info);
                        left = info[0];
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // With getX 0 and width 200, leftMargin is 201, leaving a 1 px gap after
                    // toRight.
                    layoutParams.leftMargin = left + 1 + toRight.getWidth();
                    llStatus.setLayoutParams(layoutParams);
                }

                closeLoadView();
                llStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(ivRes);
                tvStatus.setText(text);
            }
        });
    }

    public void closeStatusView() {
        llStatus.setVisibility(View.GONE);
    }

    /**
     * Called when the status view is tapped. Here it only hides that view.
     */
    public void refresh() {
        closeStatusView();
    }


}
