/*
 * Builds a shared screen frame around a subclass's layout: a collapsing app bar with a toolbar and
 * title, top and bottom slots, a body container, a loading overlay and a status overlay (image
 * plus text). setContentView must run first, because it inflates the frame and fills every view
 * field that the other methods dereference. While the app bar scrolls, a listener switches the
 * toolbar between a collapsed look and an expanded look, using the icons, colours and title stored
 * by the setTileBar and setTitle* methods. The showStatusView variants post their work to
 * mSuperHandler, force the collapsed look and show the overlay. closeStatusView (also reached by
 * tapping the overlay, through refresh) restores the expanded look.
 */
package com.library.open.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.open.R;
import com.library.open.utils.ResUtils;
import com.library.open.utils.ScreenUtils;
import com.library.open.utils.StatusBarDarkMode;

/**
 * Turns off lint's API-level warnings for the whole class; the status bar calls are instead
 * guarded by the SDK_INT check in setContentView.
 */
@SuppressLint("NewApi")
public class CollapsibleBaseActivity extends AppActivity{
	protected SwipeRefreshLayout swipeRefresh;
	//协调布局
	protected AppBarLayout appBarLayout;
    protected CollapsingToolbarLayout collapsingToolbar;
    protected Toolbar baseToolbar;
	protected TextView baseTitle;

    protected RelativeLayout top_layout;
    protected LinearLayout body_layout;
    protected LinearLayout bottom_layout;

	// 加载页面、状态页面（空页面等）
	private RelativeLayout mLoadLayout;
	private LinearLayout llStatus;
	private ImageView ivStatus;
	private TextView tvStatus;
	private TextView mLoadText;
	/**
	 * Dot counter for the "加载中" animation; between messages it stays in 0..2 and wraps back to 0
	 * after the three-dot frame.
	 */
	private int mLoadStep;
	/**
	 * Navigation icon used when the bar is collapsed; a value of 0 or below keeps whatever icon
	 * the toolbar already shows.
	 */
	private int mFoldBackRes;
	/**
	 * Navigation icon used when the bar is expanded; a value of 0 or below leaves the icon
	 * unchanged, as with mFoldBackRes.
	 */
	private int mDefaultBackRes;
	private int mDefaultTitleColor = Color.parseColor("#333333");
	private int mFoldTitleColor = Color.parseColor("#333333");
	private String mTitleStr = "";
	/**
	 * Toolbar colour in the collapsed state; in the expanded state the toolbar background is
	 * removed instead.
	 */
	private int mToolbarBgColorWhenFold = Color.WHITE;
	/**
	 * When false, the title text is shown only while collapsed and is cleared to "" while
	 * expanded.
	 */
	private boolean mTitleIsAlwaysDisplayed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The single-argument form always takes the collapsing, draw-under-status-bar setup.
		setContentView(layoutResID, true);
	}

	public void setContentView(int layoutResID, boolean isCollapsing) {
        // The base frame is inflated without a parent; it is attached at the end through
        // super.setContentView.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_collapsible_base, null);
		swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
		// Pull-to-refresh starts disabled, so a pull gesture does nothing unless a subclass
		// enables it.
		swipeRefresh.setEnabled(false);
        appBarLayout = rootView.findViewById(R.id.app_bar);
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        baseToolbar = rootView.findViewById(R.id.base_toolbar);
		baseTitle = rootView.findViewById(R.id.base_toolbar_title);
        top_layout = rootView.findViewById(R.id.top_layout);
        body_layout = rootView.findViewById(R.id.body_layout);
        bottom_layout = rootView.findViewById(R.id.bottom_layout);
		mLoadLayout = rootView.findViewById(R.id.load_layout);
		// Setting even a null listener makes the loading layout clickable, so it swallows taps
		// instead of passing them to the views underneath.
		mLoadLayout.setOnClickListener(null);
		mLoadText = rootView.findViewById(R.id.load_text);
		llStatus = rootView.findViewById(R.id.llStatus);
		ivStatus = rootView.findViewById(R.id.ivStatus);
		tvStatus = rootView.findViewById(R.id.tvStatus);
		// A tap on the status overlay goes through refresh(), which by default only closes the
		// overlay; a subclass can override refresh to reload as well.
		llStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
        if(isCollapsing){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// LAYOUT_FULLSCREEN lets the content draw under the status bar, and
				// LIGHT_STATUS_BAR asks for dark status icons, which fit the default light title
				// colours.
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				//状态栏透明
				window.setStatusBarColor(Color.TRANSPARENT);
				CollapsingToolbarLayout.LayoutParams lp = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Because the layout now extends under the transparent status bar, the toolbar is
				// padded down by the status bar height so its content starts below it.
				baseToolbar.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
				// These params are copied from the collapsing layout's own params, then sized and
				// pinned for its second child. Pinning keeps that child fixed at the top while the
				// rest collapses.
				CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(collapsingToolbar.getLayoutParams());
				// The pinned child is as tall as the status bar plus the action bar, matching the
				// toolbar together with its top padding.
				layoutParams.height = getToolbarAndStatusBarHeight();
				layoutParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
				collapsingToolbar.getChildAt(1).setLayoutParams(layoutParams);

				//设置状态栏黑色字体图标，适配MIUI、Flyme
				StatusBarDarkMode.setMiuiStatusBarDarkMode(this, true);
				StatusBarDarkMode.setMeizuStatusBarDarkIcon(this,true);
			} else {
				
	            TypedValue tv = new TypedValue();
	            getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
	        }
        }
		// Registers the offset listener before the body is attached, so every later scroll of the
		// app bar updates the toolbar look.
		setAppBarLayoutListener();

        //往父布局中添加子类的View
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the root's own layout attributes are dropped; it gets
        // full width and wrap-content height from the params below.
        View bodyLayout = layoutInflater.inflate(layoutResID, null);
        body_layout.addView(bodyLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //父布局覆盖Activity视图
		super.setContentView(rootView);
	}

	/**
	 * Each lifecycle override below only calls super, so lifecycle behaviour comes entirely from
	 * AppActivity.
	 */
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
	}

	/**
	 * Returns the status bar height plus the theme's actionBarSize dimension; for example a 72 px
	 * status bar and a 168 px action bar give 240.
	 */
	protected int getToolbarAndStatusBarHeight(){
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        return ScreenUtils.getStatusBarHeight(this) + ResUtils.getDimension(this, tv.resourceId);
	}

	private void setAppBarLayoutListener(){
		//监听AppBarLayout滚动状态
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				//判断verticalOffset绝对值是否大于等于appBarLayout滚动的范围
				if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){
					//折叠了
					if(mFoldBackRes > 0){
						baseToolbar.setNavigationIcon(mFoldBackRes);
					}
					baseToolbar.setBackgroundColor(mToolbarBgColorWhenFold);
					baseTitle.setTextColor(mFoldTitleColor);
					if(!mTitleIsAlwaysDisplayed){
						baseTitle.setText(mTitleStr);
					}
				}else {
					//展开了
					if(mDefaultBackRes > 0){
						baseToolbar.setNavigationIcon(mDefaultBackRes);
					}
					// Resource 0 removes the background, so the expanded header content shows
					// through the toolbar.
					baseToolbar.setBackgroundResource(0);
					baseTitle.setTextColor(mDefaultTitleColor);
					if(!mTitleIsAlwaysDisplayed){
						baseTitle.setText("");
					}
				}
			}
		});
	}

	//设置Toolbar
	protected void setTileBar(String title) {
		// The title is stored so the offset listener and the status views can restore it when
		// mTitleIsAlwaysDisplayed is false.
		mTitleStr = title;
		baseTitle.setText(title);
		// Passes 0 as the back resource, while the other setTileBar variants pass their default
		// icon.
		setSupportActionBar(baseToolbar, 0);
	}

	// 设置标题，和后退箭头
	protected void setTileBar(int defaultBackResource, int foldBackResource, String str) {
		mDefaultBackRes = defaultBackResource;
		mFoldBackRes = foldBackResource;
		mTitleStr = str;
		baseTitle.setText(str);
		setSupportActionBar(baseToolbar, defaultBackResource);
	}

	// 设置标题，和后退箭头，和右箭头
	protected void setTileBar(int defaultBackResource, int foldBackResource, String title, int resource1, OnRightButtonClickListener listener1, int resource2,
                              OnRightButtonClickListener listener2) {
		mDefaultBackRes = defaultBackResource;
		mFoldBackRes = foldBackResource;
		mTitleStr = title;
		mResRight1 = resource1;
		mResRight2 = resource2;
		mOnRight1ButtonClickListener = listener1;
		mOnRight2ButtonClickListener = listener2;
		baseTitle.setText(title);
		setSupportActionBar(baseToolbar, defaultBackResource);
	}

	// 设置标题，和后退箭头，和右箭头
	protected void setTileBar(int defaultBackResource, int foldBackResource, String title, int icon, OnRightButtonClickListener listener) {
		mDefaultBackRes = defaultBackResource;
		mFoldBackRes = foldBackResource;
		mTitleStr = title;
		mResRight2 = icon;
		mOnRight2ButtonClickListener = listener;
		baseTitle.setText(title);
		setSupportActionBar(baseToolbar, defaultBackResource);
	}

	// 设置标题，和后退箭头，和右箭头 2
	protected void setTileBar(int defaultBackResource, int foldBackResource, String title, String handle1, OnRightButtonClickListener listener1,
                              String handle2, OnRightButtonClickListener listener2) {
		mDefaultBackRes = defaultBackResource;
		mFoldBackRes = foldBackResource;
		mTitleStr = title;
		mStrRight1 = handle1;
		mStrRight2 = handle2;
		mOnRight1ButtonClickListener = listener1;
		mOnRight2ButtonClickListener = listener2;
		baseTitle.setText(title);
		setSupportActionBar(baseToolbar, defaultBackResource);
	}

	// 设置标题，和后退箭头，和右箭头 2
	protected void setTileBar(int defaultBackResource, int foldBackResource, String title, String handle, OnRightButtonClickListener listener) {
		mDefaultBackRes = defaultBackResource;
		mFoldBackRes = foldBackResource;
		mTitleStr = title;
		mStrRight2 = handle;
		mOnRight2ButtonClickListener = listener;
		baseTitle.setText(title);
		setSupportActionBar(baseToolbar, defaultBackResource);
	}

	// 自定义标题
	protected void setTileBar(View view, int layout_gravity) {
		// The custom view replaces the built-in title in the toolbar. Later colour and text
		// updates still go to baseTitle, which is no longer shown.
		baseToolbar.removeView(baseTitle);
		Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = layout_gravity;
		baseToolbar.addView(view, lp);
	}

	// 自定义标题
	protected void setTileBar(int defaultBackResource, int foldBackResource, View view, int layout_gravity) {
		mDefaultBackRes = defaultBackResource;
		mFoldBackRes = foldBackResource;
		baseToolbar.removeView(baseTitle);
		Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = layout_gravity;
		baseToolbar.addView(view, lp);
		setSupportActionBar(baseToolbar, defaultBackResource);
	}

	// 自定义标题
	protected void setTileBar(int defaultBackResource, int foldBackResource, View view, int layout_gravity, int windth, int height) {
		mDefaultBackRes = defaultBackResource;
		mFoldBackRes = foldBackResource;
		baseToolbar.removeView(baseTitle);
		// Width and height are passed straight through as layout sizes, so MATCH_PARENT,
		// WRAP_CONTENT or pixel values are all accepted.
		Toolbar.LayoutParams lp = new Toolbar.LayoutParams(windth, height);
		lp.gravity = layout_gravity;
		baseToolbar.addView(view, lp);
		setSupportActionBar(baseToolbar, defaultBackResource);
	}

	// 自定义标题和右边的箭头
	protected void setTileBar(int defaultBackResource, int foldBackResource, View view, int layout_gravity, int icon1, OnRightButtonClickListener listener1) {
		mDefaultBackRes = defaultBackResource;
		mFoldBackRes = foldBackResource;
		mResRight2 = icon1;
		mOnRight2ButtonClickListener = listener1;
		baseToolbar.removeView(baseTitle);
		Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = layout_gravity;
		baseToolbar.addView(view, lp);
		setSupportActionBar(baseToolbar, defaultBackResource);
	}

	// 自定义标题和右边的箭头
	protected void setTileBar(int defaultBackResource, int foldBackResource, View view, int layout_gravity, String handle1, OnRightButtonClickListener listener1) {
		mDefaultBackRes = defaultBackResource;
		mFoldBackRes = foldBackResource;
		mStrRight2 = handle1;
		mOnRight2ButtonClickListener = listener1;
		baseToolbar.removeView(baseTitle);
		Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = layout_gravity;
		baseToolbar.addView(view, lp);
		setSupportActionBar(baseToolbar, defaultBackResource);
	}

	// 设置标题颜色
	protected void setTitleTextColor(int color, int foldColor) {
		mDefaultTitleColor = color;
		mFoldTitleColor = foldColor;
		// Only the expanded colour is applied right away; foldColor takes effect on the next
		// collapsed offset change or status view.
		baseTitle.setTextColor(color);
	}

	// 设置标题字体大小（像素）
	protected void setTitleTextSize(int size) {
		// The size is in raw pixels, not sp, so it does not follow the user's font scale.
		baseTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	// 设置折叠是的背景颜色
	protected void setToolbarBgColorWhenFold(int color){
		// Only stored; it shows on the next collapsed offset event or showStatusView call.
		mToolbarBgColorWhenFold = color;
	}

	// 设置展开或折叠时标题一直显示
	protected void setTitleIsAlwaysDisplayed(boolean isAlways){
		mTitleIsAlwaysDisplayed = isAlways;
	}

	protected void setTopLayout(View view) {
        // Each slot holds a single view: earlier content is removed before the new view is added.
        top_layout.removeAllViews();
        top_layout.addView(view);
    }

    protected void setBottomLayout(View view) {
        bottom_layout.removeAllViews();
        bottom_layout.addView(view);
    }

	//显示加载view
	public void showLoadView(){
		// Without a topView the overlay keeps its layout position, and no margin is computed.
		showLoadView(null, true);
	}

	//显示加载view
	public void showLoadView(View topView){
		showLoadView(topView, true);
	}

	//显示加载view
	public void showLoadView(View topView, boolean topViewIsParent){

	}

	//关闭加载view
	public void closeLoadView(){

	}

	//显示状态view（最后一个Int必须是图片资源）
	public void showStatusView(int drawableResId, String str){
		showStatusView(null, drawableResId, str);
	}

	//显示状态view（最后一个Int必须是图片资源），后面的View为其上一个View，包含Toolbar
	public void showStatusView(View topView, int drawableResId, String str){
		showStatusView(topView, true, drawableResId, str);
	}

	//显示状态view，（最后一个Int必须是图片资源），后面的View为其上一个View，包含Toolbar
	public void showStatusView(final View topView, boolean topViewIsParent, final int drawableResId, final String str){
		// Posting defers the work to a later main-looper message, after the current one finishes,
		// so views laid out in the meantime report their real position and height.
		mSuperHandler.post(new Runnable() {
			@Override
			public void run() {
				if(topView != null){
					int y;
					// getY is relative to the view's parent, while getLocationOnScreen gives
					// absolute screen coordinates; the flag chooses which frame the margin uses.
					if(topViewIsParent){
						y = (int) topView.getY();
					}else {
						int[] location = new int[2];
						topView.getLocationOnScreen(location);
						y = location[1];
					}
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					// Places the overlay one pixel below topView's bottom edge; a view at y = 200
					// with height 48 gives a top margin of 249.
					lp.topMargin = y + topView.getHeight() + 1;
					llStatus.setLayoutParams(lp);
				}
				closeLoadView();
				//收缩AppBarLayout
				appBarLayout.setExpanded(false);
				if(mFoldBackRes > 0){
					baseToolbar.setNavigationIcon(mFoldBackRes);
				}
				baseToolbar.setBackgroundColor(mToolbarBgColorWhenFold);
				baseTitle.setTextColor(mFoldTitleColor);
				if(!mTitleIsAlwaysDisplayed){
					baseTitle.setText(mTitleStr);
				}
				llStatus.setVisibility(View.VISIBLE);
				ivStatus.setImageResource(drawableResId);
				tvStatus.setText(str);
			}
		});
	}

	//显示状态view（最后一个Int必须是图片资源）
	public void showStatusView(View topView, View bottomView, int drawableResId, String str){
		showStatusView(topView, true, bottomView, drawableResId, str);
	}

	//显示状态view（最后一个Int必须是图片资源），后面的View为其上一个View，包含Toolbar
	public void showStatusView(final View topView, boolean topViewIsParent, final View bottomView, final int drawableResId, final String str){
		mSuperHandler.post(new Runnable() {
			@Override
			public void run() {
				if(topView != null){
					int y;
					if(topViewIsParent){
						y = (int) topView.getY();
					}else {
						int[] location = new int[2];
						topView.getLocationOnScreen(location);
						y = location[1];
					}
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					lp.topMargin = y + topView.getHeight() + 1;
					// When topView is non-null, bottomView must also be non-null. Its height
					// becomes the bottom margin, so the overlay stops above it.
					lp.bottomMargin = bottomView.getHeight();
					llStatus.setLayoutParams(lp);
				}
				closeLoadView();
				//收缩AppBarLayout
				appBarLayout.setExpanded(false);
				if(mFoldBackRes > 0){
					baseToolbar.setNavigationIcon(mFoldBackRes);
				}
				baseToolbar.setBackgroundColor(mToolbarBgColorWhenFold);
				baseTitle.setTextColor(mFoldTitleColor);
				if(!mTitleIsAlwaysDisplayed){
					baseTitle.setText(mTitleStr);
				}
				llStatus.setVisibility(View.VISIBLE);
				ivStatus.setImageResource(drawableResId);
				tvStatus.setText(str);
			}
		});
	}

	//显示状态view（最后一个Int必须是图片资源），前面的View为其左边的View
	public void showStatusViewToRight(View rightView, int drawableResId, String str){
		showStatusViewToRight(rightView, true, drawableResId, str);
	}

	//显示状态view，（最后一个Int必须是图片资源），前面的View为其左边的View
	public void showStatusViewToRight(final View rightView, boolean rightViewIsParent, final int drawableResId, final String str){
		mSuperHandler.post(new Runnable() {
			@Override
			@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
			public void run() {
				if(rightView != null){
					int x;
					if(rightViewIsParent){
						x = (int) rightView.getX();
					}else {
						int[] location = new int[2];
						rightView.getLocationOnScreen(location);
						x = location[0];
					}
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					// Same calculation as the vertical variant but along x: a left neighbour at x
					// = 0 with width 120 gives a left margin of 121, so the overlay fills the
					// space to its right.
					lp.leftMargin = x + rightView.getWidth() + 1;
					llStatus.setLayoutParams(lp);
				}
				closeLoadView();
				//收缩AppBarLayout
				appBarLayout.setExpanded(false);
				if(mFoldBackRes > 0){
					baseToolbar.setNavigationIcon(mFoldBackRes);
				}
				baseToolbar.setBackgroundColor(mToolbarBgColorWhenFold);
				baseTitle.setTextColor(mFoldTitleColor);
				if(!mTitleIsAlwaysDisplayed){
					baseTitle.setText(mTitleStr);
				}
				llStatus.setVisibility(View.VISIBLE);
				ivStatus.setImageResource(drawableResId);
				tvStatus.setText(str);
			}
		});
	}

	//关闭状态view
	public void closeStatusView(){
		//展开AppBarLayout
		appBarLayout.setExpanded(true);
		if(mDefaultBackRes > 0){
			baseToolbar.setNavigationIcon(mDefaultBackRes);
		}
		baseToolbar.setBackgroundResource(0);
		baseTitle.setTextColor(mDefaultTitleColor);
		if(!mTitleIsAlwaysDisplayed){
			baseTitle.setText("");
		}
		llStatus.setVisibility(View.GONE);
	}

	public void refresh(){
		// The default refresh only closes the status overlay.
		closeStatusView();
	}

	private void banAppBarScroll(boolean isBan){
		// Works on the first child of the app bar, which is expected to be the collapsing layout.
		View appBarChild = appBarLayout.getChildAt(0);
		AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
		if(isBan){
			//appBarLayout可滚动并折叠
			lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
			appBarChild.setLayoutParams(lp);
		}else {
			//清除滚动标志
			lp.setScrollFlags(0);
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * where views may be touched.
	 */
	public Handler mSuperHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// ---------------------- 加载页面相关------
				case 1000:
					// Each message advances the dots: step 1 shows one dot, 2 shows two, and 3
					// shows three and resets to 0, so the text cycles every 1.5 s.
					mLoadStep++;
					if (mLoadStep == 3) {
						mLoadText.setText("加载中...");
						mLoadStep = 0;
					} else {
						if (mLoadStep == 2) {
							mLoadText.setText("加载中..");
						} else {
							mLoadText.setText("加载中.");
						}
					}
					// Re-arms itself: the runnable sends another 1000 message after 500 ms, so
					// once one arrives the animation keeps going.
					postDelayed(mLoadViewThread, 500);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Only sends message 1000; the text update itself happens in mSuperHandler.
	 */
	Runnable mLoadViewThread = new Runnable() {
		@Override
		public void run() {
			mSuperHandler.sendEmptyMessage(1000);
		}
	};
}
