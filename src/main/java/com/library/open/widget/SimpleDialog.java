/*
 * Builds a custom modal dialog entirely in code as a rounded card. The card holds a vertical
 * stack: a title bar, an optional title divider, a body, a bottom divider and a horizontal button
 * row. The setters return the same instance so calls chain, and each adds or updates views in that
 * stack in the order it is called. The title and message setters create their view once and
 * afterwards only replace its text. List setters fill the body with tagged rows whose taps become
 * item indexes passed to DialogInterface listeners, and all buttons share one onClick that tells
 * them apart by view id. show() defers sizing, divider placement and setContentView to a posted
 * Runnable, so changes made just after show() on the same thread are still picked up.
 */
package com.library.open.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.library.open.R;
import com.library.open.utils.ResUtils;

/**
 * Implements View.OnClickListener so all three dialog buttons can use this one instance as their
 * click handler. The context given to either constructor must be an Activity, because it is cast
 * and then used for the window manager in init() and for the lifecycle checks in show().
 */
public class SimpleDialog implements View.OnClickListener {
    /**
     * View ids given to the positive, negative and neutral buttons. onClick compares a tapped
     * view's id against these three to choose the stored listener and the DialogInterface button
     * constant.
     */
    private int BTN_POSITIVE = R.id.confirm;
    private int BTN_NEGATIVE = R.id.cancel;
    private int BTN_NEUTRAL = R.id.submit;
    private View body;
    private boolean[] checkedItems;
    private CharSequence[] items;
    private DialogInterface.OnClickListener positiveOnClick;
    private Dialog tDialog;
    private DialogInterface.OnClickListener negativeOnClick;
    private int iconId;
    private String title;
    private String message;
    private String positive;
    private String negative;
    private String neutral;
    private LinearLayout.LayoutParams params;
    private int screenWidth;
    /**
     * Requested content size in pixels. Zero or negative means unset; getDialogWH() then writes a
     * default into these fields the first time show() runs, and later shows reuse it.
     */
    private int width;
    private int height;
    /**
     * Row layouts indexed by item position, one array per list type. Dividers are not stored here,
     * so an array index always equals an item index and the click helpers can reach each row's
     * button directly.
     */
    private LinearLayout[] singleChoiceItemsLayout;
    private LinearLayout[] multiChoiceItemsLayout;
    private LinearLayout[] itemsLayout;
    private LinearLayout llTitleBar;
    private LinearLayout llBody;
    private LinearLayout llButtonView;
    private LinearLayout layout;

    private DialogInterface.OnClickListener singleChoiceItemsOnClick;
    private DialogInterface.OnMultiChoiceClickListener multiChoiceClick;
    private DialogInterface.OnClickListener itemsOnClick;
    private View titleDividingLine;
    private View bottomDividingLine;
    private int dialogBgId = R.drawable.coner_border;
    private int checkedItem = R.drawable.coner_border;
    /**
     * One-shot flags. Each stays true until the matching icon, title or message view has been
     * created and added. After that the setters find the view by id and only change its image or
     * text.
     */
    private boolean iconTag = true;
    private boolean titleTag = true;
    private boolean messageTag = true;
    /**
     * Read once in init() to set both cancel-on-touch-outside and cancelable, so it only has
     * effect when passed to the constructor. The one-argument constructor leaves it true.
     */
    private boolean isClickDarkClose = true;
    private Context context;
    private int screenHeight;
    private SpannableStringBuilder spannableStringBuilder;
    /**
     * These defaults of 30 are overwritten in init() by the dp_20 dimension in pixels. Top and
     * bottom become the content margins in show(); left and right are only subtracted from the
     * screen width when no width was set.
     */
    private int dialogTopMargin = 30;
    private int dialogBottomMargin = 30;
    private int dialogLeftMargin = 30;
    private int dialogRightMargin = 30;
    private Activity activity;
    private int titleSize;
    private DialogInterface.OnClickListener neutralOnClick;
    /**
     * Padding in pixels used around the title, message, list rows and buttons, and as the title
     * divider's top margin.
     */
    private int itemPadding;
    private int textSize;
    private boolean bottomBackgroundInvisible;

    /**
     * Root card around the inner vertical layout; this is the view show() hands to the Dialog. Its
     * elevation and background are removed when the bottom background is made invisible.
     */
    private CardView view;

    public SimpleDialog(Context context) {
        this.context = context;
        activity = (Activity) context;
        init();
    }

    public SimpleDialog(Context context, boolean isClickDarkClose) {

        this.context = context;
        activity = (Activity) context;
        this.isClickDarkClose = isClickDarkClose;
        init();
    }

    /**
     * Resolves sizes from dimension resources, reads the screen size from the activity's default
     * display, creates the Dialog and builds the fixed skeleton of views that every setter later
     * fills. Both constructors call it first, so all container views exist before any setter runs
     * and none of them needs a null check.
     */
    private void init() {
        // getDimension returns pixels, which is why every text size applied later uses
        // COMPLEX_UNIT_PX rather than sp.
        titleSize = (int) context.getResources().getDimension(R.dimen.text_size_20);
        itemPadding = (int) context.getResources().getDimension(R.dimen.dialog_item_padding);
        textSize = (int) context.getResources().getDimension(R.dimen.text_size_16);

        dialogTopMargin = (int) context.getResources().getDimension(R.dimen.dp_20);
        dialogBottomMargin = (int) context.getResources().getDimension(R.dimen.dp_20);
        dialogLeftMargin = (int) context.getResources().getDimension(R.dimen.dp_20);
        dialogRightMargin = (int) context.getResources().getDimension(R.dimen.dp_20);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // 创建Dialog对象
        tDialog = new Dialog(context, R.style.select_dialog);
        // Cancelling by an outside touch and by the back key both follow the same flag here;
        // setCancelable() can change the cancelable state afterwards.
        tDialog.setCanceledOnTouchOutside(isClickDarkClose);
        tDialog.setCancelable(isClickDarkClose);

        view = new CardView(context);
        view.setUseCompatPadding(true);
        view.setRadius((int) context.getResources().getDimension(R.dimen.dialog_radius));

        LinearLayout.LayoutParams viewLayParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(viewLayParams);
        layout = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);

        llTitleBar = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llTitleBar.setOrientation(LinearLayout.HORIZONTAL);
        llTitleBar.setLayoutParams(layoutParams1);
        layout.addView(llTitleBar, layoutParams1);
        // A two-pixel line under the title bar, hidden until a setTitle call asks for it. Its top
        // margin keeps it itemPadding away from the title text.
        titleDividingLine = new View(context);
        LinearLayout.LayoutParams titleDividingLineLayParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 2);
        titleDividingLineLayParams.topMargin = itemPadding;
        titleDividingLine.setLayoutParams(titleDividingLineLayParams);
        titleDividingLine.setBackgroundResource(R.color.gray_line);
        titleDividingLine.setVisibility(View.GONE);
        layout.addView(titleDividingLine);
        llBody = new LinearLayout(context);
        llBody.setOrientation(LinearLayout.VERTICAL);
        // The body has weight 1 and the button row weight 0. When the vertical layout has spare
        // height, the body takes it and the buttons keep their own height.
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        llBody.setLayoutParams(bodyParams);

        layout.addView(llBody);

        // A one-pixel line above the buttons, made visible by show() once any button text has been
        // set.
        bottomDividingLine = new View(context);
        LinearLayout.LayoutParams bottomDividingLineLayParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        bottomDividingLine.setLayoutParams(bottomDividingLineLayParams);
        bottomDividingLine.setBackgroundResource(R.color.gray_line);
        bottomDividingLine.setVisibility(View.GONE);
        layout.addView(bottomDividingLine);

        // Buttons are appended here left to right in the order their setters are called, and
        // show() later inserts vertical dividers between them.
        llButtonView = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        llButtonView.setOrientation(LinearLayout.HORIZONTAL);
        llButtonView.setLayoutParams(layoutParams3);

        layout.addView(llButtonView);
        view.addView(layout);
    }

    // 处理dialog是否显示
    public boolean isShowing() {
        return tDialog.isShowing();
    }

    // 处理icon
    public SimpleDialog setIcon(int resId) {
        // The first non-zero id creates an ImageView appended to the title bar. Calling this
        // before setTitle therefore puts the icon left of the title, and calling it after puts it
        // to the right. A zero id before any icon exists does nothing and leaves the flag set.
        // Once the icon exists, each later call only swaps the image on the view found by
        // R.id.image.
        this.iconId = resId;
        if (iconTag) {
            if (iconId != 0) {
                ImageView iconView = new ImageView(context);
                iconView.setId(R.id.image);
                iconView.setScaleType(ImageView.ScaleType.FIT_START);
                iconView.setImageResource(iconId);
                llTitleBar.addView(iconView);
                iconTag = false;
            }
        } else {
            ((ImageView) llTitleBar.findViewById(R.id.image))
                    .setImageResource(iconId);
        }

        return this;
    }

    // 处理title
    public SimpleDialog setTitle(int resId) {
        // The resource and plain-string forms both use vertical centring, black text and the
        // titleSize dimension, and turn the title divider on.
        return setTitle(context.getString(resId),
                Gravity.CENTER_VERTICAL,
                context.getResources().getColor(R.color.black),
                titleSize,
                true);
    }

    public SimpleDialog setTitle(String title) {
        return setTitle(title,
                Gravity.CENTER_VERTICAL,
                context.getResources().getColor(R.color.black),
                titleSize,
                true);
    }

    /**
     * Unlike the two forms above, this one passes false, so the title divider is hidden.
     */
    public SimpleDialog setTitle(String title, int gravity, int size) {
        return setTitle(title,
                gravity,
                context.getResources().getColor(R.color.black),
                size,
                false);
    }

    /**
     * Centres the title horizontally at the text_size_20 dimension, resolved through ResUtils, and
     * shows or hides the divider as asked.
     */
    public SimpleDialog setTitle(String title, boolean showDividingLine) {
        return setTitle(title, Gravity.CENTER_HORIZONTAL,
                context.getResources().getColor(R.color.black),
                ResUtils.getDimension(context, R.dimen.text_size_20), showDividingLine);
    }

    /**
     * The first call with non-null, non-empty text creates the title TextView with the given
     * gravity, color and size. Later calls only replace its text, so gravity, color or size passed
     * then are not applied. The divider visibility at the end is set on every call, whether or not
     * a title view exists.
     */
    public SimpleDialog setTitle(String title, int gravity, int color, int size, boolean showDividingLine) {
        this.title = title;
        if (titleTag) {
            if (this.title != null && !this.title.equals("")) {
                TextView titleView = new TextView(context);
                titleView.setId(R.id.title);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // There is no bottom padding here; the message view's own top padding supplies the
                // space between title and body.
                titleView.setPadding(itemPadding, itemPadding, itemPadding, 0);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                titleView.setTextColor(color);
                titleView.setText(this.title);
                titleView.setGravity(gravity);
                titleView.setLayoutParams(layoutParams);

                llTitleBar.addView(titleView);
                titleTag = false;
            }
        } else {
            ((TextView) llTitleBar.findViewById(R.id.title)).setText(this.title);
        }
        titleDividingLine.setVisibility(showDividingLine ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The resource and plain-string forms use left gravity, black text and the textSize dimension.
     */
    public SimpleDialog setMessage(int resId) {
        return setMessage(context.getString(resId),
                Gravity.LEFT,
                context.getResources().getColor(R.color.black),
                textSize);
    }

    public SimpleDialog setMessage(String message) {
        return setMessage(message,
                Gravity.LEFT,
                context.getResources().getColor(R.color.black),
                textSize);
    }

    public SimpleDialog setMessage(String message, int gravity, int size) {
        return setMessage(message,
                gravity,
                context.getResources().getColor(R.color.black),
                size);
    }

    /**
     * Uses horizontal centring, a fixed color parsed from a hex string and the text_size_16
     * dimension resolved through ResUtils.
     */
    public SimpleDialog setMessage(String message, boolean bool) {
        return setMessage(message, Gravity.CENTER_HORIZONTAL,
                Color.parseColor("#666666"),
                ResUtils.getDimension(context, R.dimen.text_size_16));
    }

    /**
     * The String and SpannableStringBuilder forms share messageTag and the R.id.message view.
     * Whichever is first called with usable content creates the single message TextView, and any
     * later call of either form only replaces its text, without applying its gravity, color or
     * size. A null or empty string before that point adds nothing.
     */
    public SimpleDialog setMessage(String message, int gravity, int color, int size) {
        this.message = message;

        if (messageTag) {
            if (this.message != null && !this.message.equals("")) {

                TextView msgView = new TextView(context);
                msgView.setId(R.id.message);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                msgView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                msgView.setLayoutParams(layoutParams);
                msgView.setGravity(gravity);
                msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                msgView.setTextColor(color);
                // LinkMovementMethod lets link spans in the text receive taps, and lets text
                // longer than the view scroll inside it.
                msgView.setMovementMethod(LinkMovementMethod.getInstance());
                msgView.setText(this.message);

                // The message is appended to the body in call order, so a custom view or list
                // added before it appears above it.
                llBody.addView(msgView);
                messageTag = false;
            }
        } else {
            ((TextView) llBody.findViewById(R.id.message)).setText(this.message);
        }
        return this;
    }

    public SimpleDialog setMessage(SpannableStringBuilder spannableStringBuilder) {
        return setMessage(spannableStringBuilder, Gravity.LEFT,
                context.getResources().getColor(R.color.black), textSize);
    }

    public SimpleDialog setMessage(SpannableStringBuilder spannableStringBuilder, int gravity, int size) {
        return setMessage(spannableStringBuilder,
                gravity,
                context.getResources().getColor(R.color.black),
                size);
    }

    public SimpleDialog setMessage(SpannableStringBuilder spannableStringBuilder, boolean bool) {
        return setMessage(spannableStringBuilder, Gravity.CENTER_HORIZONTAL
                , Color.parseColor("#666666"), ResUtils.getDimension(context, R.dimen.text_size_16));
    }

    /**
     * Works like the String form except that only null is rejected, so an empty builder still
     * creates the view. The builder is passed straight to setText, which keeps its spans.
     */
    public SimpleDialog setMessage(SpannableStringBuilder spannableStringBuilder, int gravity, int color, int size) {
        this.spannableStringBuilder = spannableStringBuilder;
        if (messageTag) {
            if (this.spannableStringBuilder != null) {

                TextView msgView = new TextView(context);
                msgView.setId(R.id.message);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                msgView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                msgView.setLayoutParams(layoutParams);
                msgView.setGravity(gravity);
                msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                msgView.setTextColor(color);
                msgView.setMovementMethod(LinkMovementMethod.getInstance());
                msgView.setText(spannableStringBuilder);

                llBody.addView(msgView);
                messageTag = false;
            }
        } else {
            ((TextView) llBody.findViewById(R.id.message)).setText(spannableStringBuilder);
        }
        return this;
    }

    // 添加自定义显示内容
    public SimpleDialog setView(View view) {
        // Each non-null view is appended to the body after whatever is already there. Calling this
        // twice stacks both views, and nothing here removes a view added earlier.
        this.body = view;
        if (this.body != null) {
            llBody.addView(this.body);
        }

        return this;
    }

    /**
     * Builds a scrollable column of rows. Each row is a horizontal layout with the label at child
     * 0 and a RadioButton at child 1, and a one-pixel divider sits between rows but not after the
     * last, so n items give 2n - 1 children. A tap on a row or its radio button goes through
     * clickSingleItem with the tagged index. The buttons are in no RadioGroup, so that method is
     * what unchecks the others. A starting index outside 0 to length - 1 leaves every row
     * unchecked.
     */
    public SimpleDialog setSingleChoiceItems(CharSequence[] items,
                                             int checkedItem,
                                             final DialogInterface.OnClickListener onClick) {
        this.items = items;
        this.checkedItem = checkedItem;
        singleChoiceItemsOnClick = onClick;
        singleChoiceItemsLayout = new LinearLayout[items.length];
        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollViewParams);
        LinearLayout singleChoiceItemLayout = new LinearLayout(context);
        singleChoiceItemLayout.setOrientation(LinearLayout.VERTICAL);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                final CharSequence item = items[i];
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                linearLayout.setBackgroundResource(R.drawable.dialog_item_btn);
                linearLayout.setTag(i);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView itemTextView = new TextView(context);
                LinearLayout.LayoutParams itemTextViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                itemTextView.setLayoutParams(itemTextViewParams);
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                itemTextView.setTextColor(context.getResources().getColor(R.color.black));
                itemTextView.setText(item.toString());

                final RadioButton radioButton = new RadioButton(context);
                radioButton.setTag(i);
                // Only the starting mark is set here. The radio button has a click listener rather
                // than a check-change listener, so this mark is never reported to the caller.
                if (i == checkedItem)
                    radioButton.setChecked(true);
                radioButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The index is read back from the tag set above rather than captured from
                        // the loop variable.
                        int currentPosition = Integer.parseInt(v.getTag().toString());
                        clickSingleItem(currentPosition);
                    }
                });


                linearLayout.addView(itemTextView);
                linearLayout.addView(radioButton);


                singleChoiceItemLayout.addView(linearLayout);

                if (i != items.length - 1) {
                    View dividingView = new View(context);
                    LinearLayout.LayoutParams dividingViewParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    dividingView.setLayoutParams(dividingViewParams);
                    dividingView.setBackgroundResource(R.color.gray_line);
                    singleChoiceItemLayout.addView(dividingView);
                }
                singleChoiceItemsLayout[i] = linearLayout;
                linearLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int currentPosition = Integer.parseInt(v.getTag().toString());
                        clickSingleItem(currentPosition);
                    }
                });
            }

        }

        scrollView.addView(singleChoiceItemLayout);
        llBody.addView(scrollView);
        return this;
    }

    /**
     * Walks every row, checks the tapped one and unchecks the rest, and calls the listener once
     * with the tapped index. For example, with three rows and a tap on row 2, rows 0 and 1 are
     * unchecked, row 2 is checked and the listener gets (dialog, 2). Nothing here closes the
     * dialog. The method relies on the RadioButton being child 1 of each row.
     */
    private void clickSingleItem(int currentPosition) {
        RadioButton tempRadioButton;
        for (int i = 0; i < singleChoiceItemsLayout.length; i++) {
            tempRadioButton = (RadioButton) singleChoiceItemsLayout[i].getChildAt(1);
            if (currentPosition == i) {
                tempRadioButton.setChecked(true);
                singleChoiceItemsOnClick.onClick(tDialog, currentPosition);
            } else {
                tempRadioButton.setChecked(false);
            }
        }
    }

    /**
     * Builds the same row column as the single-choice list, but with a CheckBox at child 1 of each
     * row. checkedItems gives the starting states and needs at least as many entries as items,
     * since it is indexed per row. This class only reads that array, so the caller's copy is not
     * updated as boxes change.
     */
    public SimpleDialog setMultiChoiceItems(CharSequence[] items,
                                            boolean[] checkedItems,
                                            DialogInterface.OnMultiChoiceClickListener multiChoiceClickListener) {
        this.items = items;
        this.checkedItems = checkedItems;
        multiChoiceClick = multiChoiceClickListener;
        multiChoiceItemsLayout = new LinearLayout[items.length];
        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollViewParams);
        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                final CharSequence item = items[i];
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                linearLayout.setBackgroundResource(R.drawable.dialog_item_btn);
                linearLayout.setTag(i);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView itemTextView = new TextView(context);
                LinearLayout.LayoutParams itemTextViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                itemTextView.setTextColor(context.getResources().getColor(R.color.black));
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                itemTextView.setLayoutParams(itemTextViewParams);
                itemTextView.setText(item.toString());
                final CheckBox checkBox = new CheckBox(context);
                checkBox.setTag(i);
                // The starting state is applied before the change listener is attached below, so
                // it is not reported to the caller.
                if (checkedItems[i]) {
                    checkBox.setChecked(true);
                }
                // Every state change, whether from tapping the box itself or from a row tap
                // through clickMultiChoiceItem, reaches the caller's listener here with the tagged
                // index and the new state.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        int currentPosition = Integer.parseInt(buttonView.getTag().toString());
                        multiChoiceClick.onClick(tDialog, currentPosition, isChecked);
                    }
                });

                linearLayout.addView(itemTextView);
                linearLayout.addView(checkBox);

                linearLayout1.addView(linearLayout);

                if (i != items.length - 1) {
                    View dividingView = new View(context);
                    LinearLayout.LayoutParams dividingViewParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    dividingView.setLayoutParams(dividingViewParams);
                    dividingView.setBackgroundResource(R.color.gray_line);
                    linearLayout1.addView(dividingView);
                }
                multiChoiceItemsLayout[i] = linearLayout;
                linearLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int currentPosition = Integer.parseInt(v.getTag().toString());
                        clickMultiChoiceItem(currentPosition);
                    }
                });

            }

        }

        scrollView.addView(linearLayout1);
        llBody.addView(scrollView);
        return this;
    }

    /**
     * Called when the row around the checkbox is tapped. It flips the box, and the box's
     * check-change listener reports the new state.
     */
    private void clickMultiChoiceItem(int currentPosition) {
        CheckBox tempCheckBox = (CheckBox) multiChoiceItemsLayout[currentPosition].getChildAt(1);
        if (tempCheckBox.isChecked()) {
            tempCheckBox.setChecked(false);
        } else {
            tempCheckBox.setChecked(true);
        }
    }

    /**
     * A plain list without radio or check marks. Each row holds one TextView whose text goes
     * through Html.fromHtml, so items may carry simple HTML markup. A tap passes the row's tagged
     * index to the listener, and nothing here dismisses the dialog.
     */
    public SimpleDialog setItems(CharSequence[] items, final DialogInterface.OnClickListener onClick) {
        this.items = items;
        itemsOnClick = onClick;
        itemsLayout = new LinearLayout[items.length];
        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollViewParams);
        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        if (items != null) {

            for (int i = 0; i < items.length; i++) {
                final CharSequence item = items[i];
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                linearLayout.setBackgroundResource(R.drawable.dialog_item_btn);
                linearLayout.setTag(i);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView itemTextView = new TextView(context);
                itemTextView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                itemTextView.setTextColor(context.getResources().getColor(R.color.black));
                itemTextView.setText(Html.fromHtml(item.toString()));

                linearLayout.addView(itemTextView);
                linearLayout1.addView(linearLayout);

                if (i != items.length - 1) {
                    View dividingView = new View(context);
                    LinearLayout.LayoutParams dividingViewParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    dividingView.setLayoutParams(dividingViewParams);
                    dividingView.setBackgroundResource(R.color.gray_line);
                    linearLayout1.addView(dividingView);
                }
                itemsLayout[i] = linearLayout;
                linearLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        int currentPosition = Integer.parseInt(v.getTag().toString());
                        itemsOnClick.onClick(tDialog, currentPosition);
                    }
                });


            }

        }

        scrollView.addView(linearLayout1);
        llBody.addView(scrollView);
        return this;
    }

    /**
     * The resource, string and color forms all end in the four-argument version, with centred text
     * and black as the default color.
     */
    public SimpleDialog setPositiveButton(int resId, DialogInterface.OnClickListener onClick) {
        return setPositiveButton(context.getString(resId), onClick);
    }

    public SimpleDialog setPositiveButton(String text, DialogInterface.OnClickListener onClick) {
        return setPositiveButton(text, Gravity.CENTER,
                context.getResources().getColor(R.color.black),
                onClick);
    }

    public SimpleDialog setPositiveButton(String text, int textColor, DialogInterface.OnClickListener onClick) {
        return setPositiveButton(text, Gravity.CENTER, textColor, onClick);
    }

    /**
     * Each call with non-null, non-empty text appends a new Button. The text and listener are
     * stored either way, and show() uses the stored text alone to decide whether the bottom
     * divider appears. Weight 1 on every button gives each the same share of the row width.
     */
    public SimpleDialog setPositiveButton(String text, int gravity, int textColor, DialogInterface.OnClickListener onClick) {
        this.positive = text;
        positiveOnClick = onClick;
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        btnParams.gravity = Gravity.CENTER;

        if (this.positive != null && !this.positive.equals("")) {
            // 确认按钮
            Button confirmButton = new Button(context);
            confirmButton.setTextColor(textColor);
            confirmButton.setGravity(gravity);
            confirmButton.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            confirmButton.setId(BTN_POSITIVE);
            confirmButton.setText(this.positive);
            confirmButton.setLayoutParams(btnParams);
            // Routed to this class's onClick, which tells the buttons apart by the id set just
            // above.
            confirmButton.setOnClickListener(this);
            confirmButton.setBackgroundResource(R.drawable.dialog_item_btn);
            llButtonView.addView(confirmButton);
        }
        return this;
    }

    /**
     * Same defaults as the positive forms: centred text and black unless a color is given.
     */
    public SimpleDialog setNegativeButton(int resId, DialogInterface.OnClickListener onClick) {
        return setNegativeButton(context.getString(resId), onClick);
    }

    public SimpleDialog setNegativeButton(String text, DialogInterface.OnClickListener onClick) {
        return setNegativeButton(text, Gravity.CENTER, context.getResources().getColor(R.color.black), onClick);
    }

    public SimpleDialog setNegativeButton(String text, int textColor, DialogInterface.OnClickListener onClick) {
        return setNegativeButton(text, Gravity.CENTER, textColor, onClick);
    }

    /**
     * Built like the positive button but with the BTN_NEGATIVE id, so onClick reports
     * BUTTON_NEGATIVE. Buttons appear in the order their setters are called, not in a fixed
     * positive, negative, neutral order.
     */
    public SimpleDialog setNegativeButton(String text, int gravity, int textColor, DialogInterface.OnClickListener onClick) {
        this.negative = text;
        negativeOnClick = onClick;
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        btnParams.gravity = Gravity.CENTER;
        if (this.negative != null && !this.negative.equals("")) {

            Button confirmButton = new Button(context);
            confirmButton.setTextColor(textColor);
            confirmButton.setGravity(gravity);
            confirmButton.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            confirmButton.setId(BTN_NEGATIVE);
            confirmButton.setText(this.negative);
            confirmButton.setLayoutParams(btnParams);
            confirmButton.setOnClickListener(this);
            confirmButton.setBackgroundResource(R.drawable.dialog_item_btn);
            llButtonView.addView(confirmButton);
        }
        return this;
    }

    /**
     * Same defaults as the other button forms: centred text and black unless a color is given.
     */
    public SimpleDialog setNeutralButton(int resId, DialogInterface.OnClickListener onClick) {
        return setNeutralButton(context.getString(resId), onClick);
    }

    public SimpleDialog setNeutralButton(String text, DialogInterface.OnClickListener onClick) {
        return setNeutralButton(text, Gravity.CENTER, context.getResources().getColor(R.color.black), onClick);
    }

    public SimpleDialog setNeutralButton(String text, int textColor, DialogInterface.OnClickListener onClick) {
        return setNeutralButton(text, Gravity.CENTER, textColor, onClick);
    }

    /**
     * Built like the other buttons but with the BTN_NEUTRAL id, so onClick reports BUTTON_NEUTRAL.
     */
    public SimpleDialog setNeutralButton(String text, int gravity, int textColor, DialogInterface.OnClickListener onClick) {
        this.neutral = text;
        neutralOnClick = onClick;
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        btnParams.gravity = Gravity.CENTER;
        if (this.neutral != null && !this.neutral.equals("")) {
            Button confirmButton = new Button(context);
            confirmButton.setTextColor(textColor);
            confirmButton.setGravity(gravity);
            confirmButton.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            confirmButton.setId(BTN_NEUTRAL);
            confirmButton.setText(this.neutral);
            confirmButton.setLayoutParams(btnParams);
            confirmButton.setOnClickListener(this);
            confirmButton.setBackgroundResource(R.drawable.dialog_item_btn);
            llButtonView.addView(confirmButton);
        }
        return this;
    }

    /**
     * Does nothing when the activity is missing, destroyed or finishing. Otherwise the remaining
     * work is posted to a Handler on the calling thread's looper and runs after the current
     * message. show() therefore has to be called on a thread with a looper, normally the main
     * thread.
     */
    public void show() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Turning the bottom background off also sets dialogBgId to 0 permanently. A
                // background from setBackgroundResource is then dropped, on this show and on every
                // later one.
                if (bottomBackgroundInvisible) {
                    dialogBgId = 0;
                    view.setCardElevation(0);
                    view.setCardBackgroundColor(Color.TRANSPARENT);
                }
                // A resource id of 0 clears the layout's background.
                layout.setBackgroundResource(dialogBgId);
                // Fills in width and height only when they are unset. For example, on a
                // 1080-pixel-wide screen where dp_20 resolves to 60 pixels, width becomes 1080 -
                // (60 + 60) = 960 and height stays WRAP_CONTENT.
                getDialogWH();
                params = new LinearLayout.LayoutParams(width, height);
                params.gravity = Gravity.CENTER;

                // Top and bottom margins come from the dp_20 dimension set in init(); the side
                // margins were already taken out of the width.
                params.topMargin = dialogTopMargin;
                params.bottomMargin = dialogBottomMargin;
                // Any non-null button text turns the bottom divider on.
                if (positive != null || negative != null || neutral != null) {
                    bottomDividingLine.setVisibility(View.VISIBLE);
                }
                // Dividers are inserted while iterating, so the child count grows during the loop.
                // With 2 buttons, index 1 gets a divider and the count becomes 3, and nothing is
                // added at 2. With 3 buttons, dividers land at 1 and 3 and the count becomes 5:
                // B|B|B. On a later show() the dividers are already in place and none is added.
                for (int index = 0; index < llButtonView.getChildCount(); index++) {
                    if (!(llButtonView.getChildAt(index) instanceof Button)) {
                        continue;
                    }
                    if (index == 1) {
                        llButtonView.addView(verticalDividingLine(), index);
                    } else if (index == 3) {
                        llButtonView.addView(verticalDividingLine(), index);
                    }
                }
                // The card and its view tree are built once in init() and reused on every show,
                // with these params applied again each time.
                tDialog.setContentView(view, params);
                tDialog.show();
            }
        });

    }


    // 设置dialog的背景图片
    public SimpleDialog setBackgroundResource(int dialogBgId) {
        // Applied to the inner layout only when show() runs its posted work. It has no effect once
        // the bottom background has been made invisible.
        this.dialogBgId = dialogBgId;
        return this;
    }

    /**
     * Sizes in pixels for the dialog content. A value of zero or less for either keeps the default
     * from getDialogWH(). The values must be in place before show()'s posted work runs.
     */
    public SimpleDialog setDialogWH(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    // 设置dialog是否能取消
    public SimpleDialog setCancelable(boolean tag) {
        // Overrides the cancelable state that the constructor took from isClickDarkClose.
        tDialog.setCancelable(tag);
        return this;
    }

    /**
     * Writes the defaults into the width and height fields themselves, not into locals. The
     * computed width therefore stays for later shows until setDialogWH replaces it.
     */
    private void getDialogWH() {
        if (width <= 0) {
            width = screenWidth - (dialogLeftMargin + dialogRightMargin);
        }
        if (height <= 0) {
            height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

    }

    /**
     * Makes a line one pixel wide and the full row height, in the gray_line color, which show()
     * places between neighbouring buttons.
     */
    private View verticalDividingLine() {
        View v = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                1, LinearLayout.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(layoutParams);
        v.setBackgroundResource(R.color.gray_line);
        return v;
    }

    public void dismiss() {
        tDialog.dismiss();
    }

    /**
     * Shared by all three buttons: the view id picks the stored listener, which is called with the
     * Dialog and the matching DialogInterface button constant. A button whose listener is null
     * does nothing when tapped. No branch closes the dialog, so a listener that wants it closed
     * must call dismiss().
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == BTN_POSITIVE) {
            if (positiveOnClick != null) {
                positiveOnClick.onClick(tDialog, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (v.getId() == BTN_NEGATIVE) {
            if (negativeOnClick != null) {
                negativeOnClick.onClick(tDialog, DialogInterface.BUTTON_NEGATIVE);
            }

        } else if (v.getId() == BTN_NEUTRAL) {
            if (neutralOnClick != null) {
                neutralOnClick.onClick(tDialog, DialogInterface.BUTTON_NEUTRAL);
            }
        }

    }

    /**
     * Delegates to the wrapped Dialog. A cancel by back press or outside tap also dismisses a
     * Dialog, so the listener runs in those cases too.
     */
    public SimpleDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        tDialog.setOnDismissListener(dismissListener);
        return this;
    }

    /**
     * Read only inside show()'s posted work, so it must be set before that work runs. It returns
     * void and so cannot be chained like the other setters.
     */
    public void setDialogBottomBackgroundInvisible(boolean bottomBackgroundInvisible) {
        this.bottomBackgroundInvisible = bottomBackgroundInvisible;
    }

}
