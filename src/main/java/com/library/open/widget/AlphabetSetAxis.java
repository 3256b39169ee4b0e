/*
 * Shows the labels A to Z and # as a row or column of TextViews and reports which label a finger
 * is over. setParameter stores text size, spacing and color and schedules a one-shot build on the
 * next global layout. That build replaces the child views and fills list with each label's start
 * and end offset along the axis, summing the labels' measured sizes. onTouchEvent hands every
 * down, move, up and cancel to getAlphabet, which finds the first range holding the touch
 * coordinate and passes that label to the listener. No labels exist until setParameter has been
 * called and a layout pass has run.
 */
package com.library.open.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AlphabetSetAxis extends LinearLayout {
    Context context;
    //定义字母表
    String[] alphabetSet = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * One map per label, in alphabetSet order, with keys "alphabet", "statrPosition" and
     * "endPosition"; the positions are boxed Float values in pixels along the orientation axis.
     */
    List<HashMap<String, Object>> list = Collections.synchronizedList(new ArrayList<HashMap<String, Object>>());
    /**
     * Label text size in pixels, since the build applies it with COMPLEX_UNIT_PX.
     */
    int textSize = 20;
    /**
     * Gap around each label in pixels, split by the build across the label's two sides along the
     * axis.
     */
    int spacing = 0;
    int textColor = Color.BLACK;
    /**
     * Running offset along the axis where the next label starts; reset with the labels and their
     * ranges each time they are built.
     */
    float previous = 0;
    OnAlphabetSetListener onAlphabetSetListener;

    public AlphabetSetAxis(Context context) {
        super(context);
        this.context = context;
    }

    public AlphabetSetAxis(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public AlphabetSetAxis(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public AlphabetSetAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setOnAlphabetSetListener(OnAlphabetSetListener onAlphabetSetListener) {
        this.onAlphabetSetListener = onAlphabetSetListener;
    }

    /**
     * @param textSize 字母的字体大小，px
     * @param spacing  字母列表的各字母之间的间距，px
     * @param textColor 字母的颜色
     */
    public void setParameter(int textSize, int spacing, int textColor) {
        this.textSize = textSize;
        this.spacing = spacing;
        this.textColor = textColor;
        // Only schedules the build, so calling this before the view is laid out is fine; each call
        // adds another one-shot listener.
        setAlphabet();
    }

    /**
     * 得到字母以及其字母的起始和终止的范围
     */
    private void setAlphabet() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so this build runs once per setParameter call and not on every
                // later layout.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Clearing views, ranges and the running offset together keeps a second build from
                // appending to the first one's results.
                removeAllViews();
                list.clear();
                previous = 0;
                if (getOrientation() == VERTICAL) {
                    TextView textView;
                    for (int i = 0; i < alphabetSet.length; i++) {
                        textView = new TextView(context);
                        textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        textView.setText(alphabetSet[i]);
                        textView.setTextColor(textColor);
                        textView.setGravity(Gravity.CENTER);
                        // Spacing above 1 is halved for each side, so 10 gives 5 top and 5 bottom;
                        // 1 and 0 are used as is on both sides, so spacing 1 yields 2 pixels in
                        // total.
                        int pad = (spacing > 1 ? spacing / 2 : spacing);
                        textView.setPadding(0, pad, 0, pad);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        addView(textView);
                        // Measured with unconstrained specs so the natural height, text plus
                        // padding, is known right away instead of after the pending layout.
                        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        float v = textView.getMeasuredHeight();

                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("alphabet", textView.getText().toString());
                        // Ranges are back to back: with every label measuring 30 px, A covers 0 to
                        // 30, B 30 to 60 and # ends at 810.
                        map.put("statrPosition", previous);
                        map.put("endPosition", previous + v);
                        list.add(map);
                        previous += v;
                    }
                } else {
                    TextView textView;
                    for (int i = 0; i < alphabetSet.length; i++) {
                        textView = new TextView(context);
                        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        textView.setText(alphabetSet[i]);
                        textView.setTextColor(textColor);
                        textView.setGravity(Gravity.CENTER);
                        int pad = (spacing > 1 ? spacing / 2 : spacing);
                        textView.setPadding(pad, 0, pad, 0);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        addView(textView);
                        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        // Width is the extent along a horizontal axis, so ranges here are x
                        // offsets.
                        float v = textView.getMeasuredWidth();

                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("alphabet", textView.getText().toString());
                        map.put("statrPosition", previous);
                        map.put("endPosition", previous + v);
                        list.add(map);
                        previous += v;
                    }
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Semi-transparent gray shows the strip as pressed until the finger lifts or the
                // gesture is cancelled.
                setBackgroundColor(Color.parseColor("#50aaaaaa"));
                getAlphabet(event);
                break;
            case MotionEvent.ACTION_MOVE:
                getAlphabet(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final position is reported too, so a listener sees where the finger was
                // released.
                getAlphabet(event);
                setBackgroundColor(Color.TRANSPARENT);
                break;
        }
        // Returning true for all events, including ones the switch ignores, keeps this view
        // receiving the rest of the gesture.
        return true;
    }

    /**
     * Linear scan of list; touches before the first range, past the last one, or before any build
     * report nothing.
     */
    private void getAlphabet(MotionEvent event) {
        if (getOrientation() == VERTICAL) {
            float y = event.getY();
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> map = list.get(i);
                float start = (float) map.get("statrPosition");
                float end = (float) map.get("endPosition");
                // Both ends are inclusive and the loop stops at the first hit, so a shared
                // boundary goes to the earlier label: with 30 px labels, y = 30 reports A, not B.
                if (y >= start && y <= end) {
                    if (onAlphabetSetListener != null)
                        onAlphabetSetListener.getAlphabet((String) map.get("alphabet"), event);
                    break;
                }
            }
        } else {
            float x = event.getX();
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> map = list.get(i);
                float start = (float) map.get("statrPosition");
                float end = (float) map.get("endPosition");
                if (x >= start && x <= end) {
                    if (onAlphabetSetListener != null)
                        onAlphabetSetListener.getAlphabet((String) map.get("alphabet"), event);
                    break;
                }
            }
        }
    }

    /**
     * Receives the label under the touch together with the raw event, so callers can tell down,
     * move and up apart.
     */
    public interface OnAlphabetSetListener {
        void getAlphabet(String alphabet, MotionEvent event);
    }
}
