package com.jalrerex.unicorn.activity;

import com.library.open.activity.CollapsibleBaseActivity;

/**
 * 描述：应用内可折叠标题栏界面的基类（商品详情、收益），标题栏、顶部和底部布局、状态页面由CollapsibleBaseActivity提供
 */
public class UnicornCollapsibleBaseActivity extends CollapsibleBaseActivity {

}
