/*
 * A loading dialog built entirely in code: a rounded, translucent dark panel with a spinner above
 * a white message. It sets its own content in the constructor, so callers only show and dismiss
 * it.
 */
package com.library.open.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.open.R;

/**
 * 加载中对话框：转圈加提示文字，点外部不关闭
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context, String message) {
        // Window styling comes from the style resource passed to Dialog.
        super(context, R.style.select_dialog);
        int padding = (int) context.getResources().getDimension(R.dimen.dp_20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // In #AARRGGBB form, alpha CC is 204 of 255, about 80 % opaque black.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(context.getResources().getDimension(R.dimen.dialog_radius));
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        // The text sits half the panel padding below the spinner; with dp_20 that is a 10 dp gap.
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // Only taps outside are ignored; the back key still cancels it, since the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
    }
}
