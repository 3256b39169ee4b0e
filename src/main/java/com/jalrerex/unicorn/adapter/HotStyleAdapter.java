/*
 * Uses MenuCategoriesAdapter's binding with its own item layout. The layout is set in the
 * constructor, before any view holder is created.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.entity.AppHomeMenuData;

import java.util.ArrayList;

/**
 * 首页实用好店/爆款专区适配器（4列），与分类导航相同，图标更大
 */
public class HotStyleAdapter extends MenuCategoriesAdapter {

    public HotStyleAdapter(Context context, ArrayList<AppHomeMenuData> datas) {
        super(context, datas);
        // This layout must contain views with ids icon and name, because the parent's holder looks
        // them up.
        mLayoutId = R.layout.item_hot_style;
    }
}
