/*
 * Rotates a list of texts in a TextSwitcher, moving each one upward and holding it for a fixed
 * time. create resets the index, sets the slide animations and schedules mNextTask on the Handler.
 * The task advances the index, shows the next text and posts itself again, so the loop runs until
 * stop removes it. create only resets the index to 0 and does not set the first text itself.
 */
package com.jalrerex.unicorn.utils;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;

import java.util.List;

/**
 * 文字上下滚动轮播
 */
public class TextSwitcherAnimation {
    private static final int DELAY_TIME = 3000;//每条停留时间
    private static final int ANIM_TIME = 500;//滚动时间

    private TextSwitcher mTextSwitcher;
    private List<String> mTexts;
    private int mMarker;
    /**
     * new Handler() binds to the looper of the thread that builds this object, so the object has
     * to be built on a thread with a looper, such as the main thread.
     */
    private Handler mHandler = new Handler();

    private Runnable mNextTask = new Runnable() {
        @Override
        public void run() {
            // The index wraps around: with 3 texts, an index of 2 becomes (2 + 1) % 3 = 0.
            mMarker = (mMarker + 1) % mTexts.size();
            mTextSwitcher.setText(mTexts.get(mMarker));
            // Each next switch is posted 3000 ms later, and the 500 ms slide runs within that
            // wait.
            mHandler.postDelayed(this, DELAY_TIME);
        }
    };

    public TextSwitcherAnimation(TextSwitcher textSwitcher, List<String> texts) {
        mTextSwitcher = textSwitcher;
        mTexts = texts;
    }

    /**
     * 开始轮播（只有一条时不滚动）
     */
    public void create() {
        mMarker = 0;
        // The incoming text slides from one own height below up into place, and the outgoing one
        // slides from its place up by one height, so the texts scroll upward.
        mTextSwitcher.setInAnimation(createAnimation(1, 0));
        mTextSwitcher.setOutAnimation(createAnimation(0, -1));
        // Removing any pending task first keeps a repeated create call from starting a second,
        // overlapping loop.
        mHandler.removeCallbacks(mNextTask);
        // A null list, or a list with one text or fewer, is never scheduled, so that text stays
        // still.
        if (mTexts != null && mTexts.size() > 1) {
            mHandler.postDelayed(mNextTask, DELAY_TIME);
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mNextTask);
    }

    private Animation createAnimation(float fromY, float toY) {
        // RELATIVE_TO_SELF makes the Y values fractions of the view's own height, and X stays 0 so
        // there is no sideways movement.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_TIME);
        return animation;
    }
}
