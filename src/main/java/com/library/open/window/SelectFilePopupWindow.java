/*
 * Bottom-anchored popup offering camera, photo album and file manager choices plus cancel, where
 * the constructor's flags can hide any of the three choices. The constructor stores those flags
 * and then calls init, which inflates the layout, sets button visibility and window properties,
 * and wires the click handlers. show anchors the window to a view looked up by id in the host
 * Activity and tints a dark layer 300 ms later. dismiss clears that tint and closes the window 100
 * ms after. A chosen option reports its code through OnReturnListener and closes the window.
 */
package com.library.open.window;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.library.open.R;

public class SelectFilePopupWindow extends PopupWindow {
	/**
	 * Codes passed to OnReturnListener.result, one for each option button.
	 */
	public static final int OPEN_CAMERA = 1;
	public static final int OPEN_PHOTO_ALBUM = 2;
	public static final int OPEN_FILE_MANAGER = 3;
	
	private Context context;
	private Resources mRes;

	private OnReturnListener mOnReturnListener;
	/**
	 * Bound to the creating thread's Looper; it holds the delayed tint and the delayed close, and
	 * dismiss clears everything queued on it.
	 */
	private Handler mHandler = new Handler();
	private View mMenuView;

	private TextView openCamera, openPhotoAlbum, openFileManager, cancel;
	private View dark_layer;
	/**
	 * A view id, not a view: show looks it up in the Activity to anchor the window.
	 */
	private int parent;
	private boolean mIsShowCamera = true;
	private boolean mIsShowPhotoAlbum = true;
	private boolean mIsShowFileManager = true;

	/**
	 * Fields are assigned before init runs because init reads the three flags to hide buttons.
	 */
	public SelectFilePopupWindow(Context context, int parent, boolean mIsShowCamera, boolean mIsShowPhotoAlbum, boolean mIsShowFileManager) {
		super(context);
		this.context = context;
		this.parent = parent;
		this.mIsShowCamera = mIsShowCamera;
		this.mIsShowPhotoAlbum = mIsShowPhotoAlbum;
		this.mIsShowFileManager = mIsShowFileManager;
		init();
	}

	public void init() {
		mRes = context.getResources();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a root view, so the setWidth and setHeight calls below decide the
		// window size.
		mMenuView = inflater.inflate(R.layout.window_select_file, null);
		// Its background is what show and dismiss switch between half-transparent and transparent.
		dark_layer = mMenuView.findViewById(R.id.dark_layer);
		openCamera = mMenuView.findViewById(R.id.open_camera);
		openPhotoAlbum = (TextView) mMenuView
				.findViewById(R.id.open_photo_album);
		openFileManager = (TextView) mMenuView
				.findViewById(R.id.open_file_manager);
		cancel = mMenuView.findViewById(R.id.cancel);

		openCamera.setVisibility(mIsShowCamera ? View.VISIBLE : View.GONE);
		openPhotoAlbum.setVisibility(mIsShowPhotoAlbum ? View.VISIBLE : View.GONE);
		// GONE rather than INVISIBLE, so hidden options take no space in the wrap-content height.
		openFileManager.setVisibility(mIsShowFileManager ? View.VISIBLE : View.GONE);
		
		// 设置弹出窗体的内容视图
		setContentView(mMenuView);
		// 设置弹出窗体的宽
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		// 设置弹出窗体动画效果
		setAnimationStyle(R.style.anim_bottom);
		// 实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);

		// With no listener set, tapping an option neither reports nor dismisses; only cancel
		// closes the window then.
		openCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 回调
				if (mOnReturnListener != null) {
					mOnReturnListener.result(OPEN_CAMERA);
					dismiss();
				}
			}
		});

		openPhotoAlbum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 回调
				if (mOnReturnListener != null) {
					mOnReturnListener.result(OPEN_PHOTO_ALBUM);
					dismiss();
				}
			}
		});

		openFileManager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 回调
				if (mOnReturnListener != null) {
					mOnReturnListener.result(OPEN_FILE_MANAGER);
					dismiss();
				}
			}
		});

		// Cancel closes the window without calling the listener.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void show() {
		// The tint runs 300 ms after the window appears; a dismiss before then removes it from the
		// queue.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setWindowBgColor(mRes.getColor(R.color.half_transparent));
			}
		}, 300);
		// The cast fails if context is not an Activity; parent must be a view id in that
		// Activity's current layout.
		showAtLocation((View) ((Activity) context).findViewById(parent),
				Gravity.BOTTOM, 0, 0);
	}

	private void setWindowBgColor(int color) {
		dark_layer.setBackgroundColor(color);
	}

	@Override
	public void dismiss() {
		// Clears the tint at once, then waits 100 ms before the real dismiss so the layer is
		// already transparent when the window animates out. A tint still pending from show() is
		// dropped first.
		mHandler.removeCallbacksAndMessages(null);
		setWindowBgColor(mRes.getColor(android.R.color.transparent));
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				closeWindow();
			}
		}, 100);
	}

	/**
	 * Calls PopupWindow's own dismiss, because the overridden dismiss would only clear the tint
	 * and post another close.
	 */
	private void closeWindow() {
		super.dismiss();
	}

	/**
	 * Replaces any earlier listener; null makes option taps do nothing.
	 */
	public void setOnReturnListener(OnReturnListener listener) {
		this.mOnReturnListener = listener;
	}

	public interface OnReturnListener {
		/**
		 * status is one of OPEN_CAMERA, OPEN_PHOTO_ALBUM or OPEN_FILE_MANAGER.
		 */
		void result(int status);
	}
}
