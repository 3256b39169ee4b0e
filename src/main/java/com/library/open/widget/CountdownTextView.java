/*
 * Disables itself and counts down whole seconds, showing the remaining count, then restores an
 * enabled idle state with the stop colors and background. A Handler on the constructing thread's
 * looper drives it: start posts countdownThread, which sends a COUNTDOWN message, and each message
 * updates the text and reposts the runnable one second later. Running is inferred from mSecond
 * differing from mMaxSecond, so stop and the end of the count both reset mSecond to mark the view
 * idle.
 */
package com.library.open.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountdownTextView extends AppCompatTextView {
    /**
     * Message code the handler matches; any other what value goes straight to the superclass.
     */
    final int COUNTDOWN = 10000;
    int mMaxSecond = 59;
    int mSecond = 59;
    int mStartColor = Color.WHITE;
    int mStopColor = Color.WHITE;
    /**
     * Background resources default to 0, which setBackgroundResource treats as no background.
     */
    int mStartBg;
    int mStopBg;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置倒计时秒数，默认为59
     *
     * @param second 倒计时秒数
     */
    public void setSecond(int second) {
        // Ignored while counting so the running total and the reset value stay in step.
        if (!onStart()) {
            mSecond = second;
            mMaxSecond = second;
        }
    }

    public void setCountdownFontColor(@ColorInt int startColor, @ColorInt int stopColor) {
        mStartColor = startColor;
        mStopColor = stopColor;
    }

    public void setCountdownBackground(@DrawableRes int startBg, @DrawableRes int stopBg) {
        mStartBg = startBg;
        mStopBg = stopBg;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        if (!onStart()) {
            setEnabled(false);
            setTextColor(mStartColor);
            setBackgroundResource(mStartBg);
            handler.post(countdownThread);
        }
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        handler.removeCallbacks(countdownThread);
        mSecond = mMaxSecond;
        setText("获取验证码");
        setEnabled(true);
        setTextColor(mStopColor);
        setBackgroundResource(mStopBg);
    }

    public boolean onStart() {
        return mSecond != mMaxSecond;
    }

    Runnable countdownThread = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(COUNTDOWN);
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN:
                    // With 3 seconds the text reads 3s, 2s, 1s a second apart, and the fourth
                    // tick, with mSecond at 0, restores the idle state.
                    if (mSecond > 0) {
                        setText("剩余" + mSecond + "s");
                        mSecond--;
                        postDelayed(countdownThread, 1000);
                    } else {
                        mSecond = mMaxSecond;
                        setText("获取验证码");
                        setEnabled(true);
                        setTextColor(mStopColor);
                        setBackgroundResource(mStopBg);
                        removeCallbacks(countdownThread);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
