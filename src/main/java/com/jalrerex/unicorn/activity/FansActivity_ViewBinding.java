/*
 * Wires FansActivity's five view fields to views found by id and sets them back to null on unbind.
 * The one-argument constructor searches the activity's decor view, so it must run after the layout
 * is set. unbind may be called only once.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrerex.unicorn.R;

/**
 * @Description 我的粉丝
 */
public class FansActivity_ViewBinding implements Unbinder {

    private FansActivity target;

    @UiThread
    public FansActivity_ViewBinding(FansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FansActivity_ViewBinding(FansActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent from source or the view is not of the given
        // class. The quoted string names the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.parentNick = Utils.findRequiredViewAsType(source, R.id.parent_nick, "field 'parentNick'", TextView.class);
        target.parentAccount = Utils.findRequiredViewAsType(source, R.id.parent_account, "field 'parentAccount'", TextView.class);
        target.parentWechat = Utils.findRequiredViewAsType(source, R.id.parent_wechat, "field 'parentWechat'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind hits the null check above and throws.
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
        target.parentNick = null;
        target.parentAccount = null;
        target.parentWechat = null;
    }
}
