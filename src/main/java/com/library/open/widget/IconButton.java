/*
 * Wraps a single TextView in a LinearLayout to act as a button with text and an icon. init reads
 * the IconButton styled attributes, applies icon, padding, text, color, size and gravity to that
 * TextView, and only then adds it as the sole child. Every public method afterwards forwards to
 * the same TextView. Without attributes the defaults are empty text, black 22 px text and no icon.
 */
package com.library.open.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.open.R;
import com.library.open.utils.ResUtils;

public class IconButton extends LinearLayout {
    private Context context;
    /**
     * Created once in init and never replaced, so all setters act on this one view.
     */
    private TextView textView;

    public IconButton(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public IconButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public IconButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        Drawable iconDrawableLeft = null;
        Drawable iconDrawableRight = null;
        float iconDrawablePadding = 0;
        float iconPadding = 0, iconPaddingLeft = 0, iconPaddingRight = 0, iconPaddingTop = 0, iconPaddingBottom = 0;
        Drawable iconDrawableTop = null;
        CharSequence iconText = "";
        int iconTextColor = Color.BLACK;
        float iconTextSize = 22;
        // Kept outside the if so it can be recycled after all values have been read; it stays null
        // when no attributes are given.
        TypedArray typedArray = null;
        // -1 means no gravity attribute and leaves the TextView's own default gravity, because the
        // switch has no case for it.
        int iconGravity = -1;
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconButton);
            iconDrawableLeft = typedArray.getDrawable(R.styleable.IconButton_iconDrawableLeft);
            iconDrawableRight = typedArray.getDrawable(R.styleable.IconButton_iconDrawableRight);
            iconDrawableTop = typedArray.getDrawable(R.styleable.IconButton_iconDrawableTop);
            iconDrawablePadding = typedArray.getDimension(R.styleable.IconButton_iconDrawablePadding, 0);
            iconPadding = typedArray.getDimension(R.styleable.IconButton_iconPadding, 0);
            iconPaddingLeft = typedArray.getDimension(R.styleable.IconButton_iconPaddingLeft, 0);
            iconPaddingRight = typedArray.getDimension(R.styleable.IconButton_iconPaddingRight, 0);
            iconPaddingTop = typedArray.getDimension(R.styleable.IconButton_iconPaddingTop, 0);
            iconPaddingBottom = typedArray.getDimension(R.styleable.IconButton_iconPaddingBottom, 0);
            iconText = typedArray.getText(R.styleable.IconButton_iconText);
            // getText returns null when the attribute is absent; the empty string keeps
            // iconText.toString() below from running on null.
            if (TextUtils.isEmpty(iconText)) iconText = "";
            iconTextColor = typedArray.getColor(R.styleable.IconButton_iconTextColor, Color.BLACK);
            iconTextSize = typedArray.getDimension(R.styleable.IconButton_iconTextSize, 22);
            iconGravity = typedArray.getInt(R.styleable.IconButton_icon_gravity, -1);
        }
        textView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        // Each changeDrawable call sets all four compound drawables, so only the last non-null one
        // survives: with left and top both given, only top is shown.
        changeDrawable(iconDrawableLeft, Ref.Left);
        changeDrawable(iconDrawableRight, Ref.Right);
        changeDrawable(iconDrawableTop, Ref.Top);
        drawablePadding(iconDrawablePadding);
        setText(iconText.toString());
        // A positive iconPadding wins over the four side paddings; with iconPadding 12 and
        // iconPaddingLeft 4, all sides get 12.
        if (iconPadding > 0) {
            textView.setPadding((int) iconPadding, (int) iconPadding, (int) iconPadding, (int) iconPadding);
        } else {
            textView.setPadding((int) iconPaddingLeft, (int) iconPaddingTop, (int) iconPaddingRight, (int) iconPaddingBottom);
        }
        textView.setSingleLine(true);
        textView.setTextColor(iconTextColor);
        // getDimension already returns pixels, so the size is applied in PX; the 22 default is
        // also pixels here.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
        if (typedArray != null) typedArray.recycle();
        switch (iconGravity) {
            case 0: // center
                textView.setGravity(Gravity.CENTER);
                break;
            case 1: // center_horizontal
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case 2: // center_vertical
                textView.setGravity(Gravity.CENTER_VERTICAL);
                break;
            case 3: // left
                textView.setGravity(Gravity.LEFT);
                break;
            case 4: // right
                textView.setGravity(Gravity.RIGHT);
                break;
            case 5: // top
                textView.setGravity(Gravity.TOP);
                break;
            case 6: // bottom
                textView.setGravity(Gravity.BOTTOM);
                break;
        }
        addView(textView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(@StringRes int resId) {
        // Ids of 0 or below are ignored, leaving the current text.
        if (resId > 0) {
            String text = context.getResources().getString(resId);
            textView.setText(text);
        }
    }

    /**
     * Clears every position at once, including ones set through changeDrawable.
     */
    public void cancelDrawable() {
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * A null drawable is ignored, so this cannot clear an icon; cancelDrawable does that.
     */
    public void changeDrawable(Drawable dr, Ref ref) {
        if (dr != null) {
            // setCompoundDrawables needs bounds already set, so they are taken from the drawable's
            // minimum size.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            switch (ref) {
                case Left:
                    textView.setCompoundDrawables(dr, null, null, null);
                    break;
                case Right:
                    textView.setCompoundDrawables(null, null, dr, null);
                    break;
                case Top:
                    textView.setCompoundDrawables(null, dr, null, null);
                    break;
            }
        }
    }

    /**
     * The resource is resolved through ResUtils.getDrawable and then follows the same rules as the
     * Drawable overload.
     */
    public void changeDrawable(@DrawableRes int drawable, Ref ref) {
        changeDrawable(ResUtils.getDrawable(context, drawable), ref);
    }

    /**
     * 设置图标和文本之间的距离
     *
     * @param padding 间距，px
     */
    public void drawablePadding(float padding) {
        textView.setCompoundDrawablePadding((int) padding);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Unlike the XML path, this overload treats size as scaled pixels; use the two-argument form
     * for pixel sizes.
     */
    public void setTextSize(float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    /**
     * 得到文本的内容
     *
     * @return 文本内容
     */
    public String getText() {
        return textView.getText().toString();
    }

    /**
     * Icon positions that changeDrawable accepts; there is no bottom position.
     */
    public enum Ref {
        Left, Right, Top
    }
}
