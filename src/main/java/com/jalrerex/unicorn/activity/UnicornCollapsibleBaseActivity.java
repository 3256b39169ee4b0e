/*
 * Base for screens with a collapsible title bar. Its only change is how the top layout is sized
 * before it is passed to the parent class.
 */
package com.jalrerex.unicorn.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.library.open.activity.CollapsibleBaseActivity;

/**
 * 描述：应用内可折叠标题栏界面的基类（商品详情、收益），标题栏、顶部和底部布局、状态页面由CollapsibleBaseActivity提供
 */
public class UnicornCollapsibleBaseActivity extends CollapsibleBaseActivity {

    // 顶部布局占满宽度（不带参数加入RelativeLayout时只有内容宽）
    @Override
    protected void setTopLayout(View view) {
        // Any layout params the view already had are replaced, so a caller's own width or height
        // for the top view is lost.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setTopLayout(view);
    }
}
