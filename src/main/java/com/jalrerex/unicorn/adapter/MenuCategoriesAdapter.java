/*
 * Adapter for icon-and-name menu items built from AppHomeMenuData, with each icon loaded by URL
 * through Glide. The item layout comes from mLayoutId, which a subclass in the package may
 * replace, so one binding serves more than one layout. Each such layout needs views with ids icon
 * and name.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.entity.AppHomeMenuData;
import com.jalrerex.unicorn.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 首页分类导航适配器（5列）
 */
public class MenuCategoriesAdapter extends PullRecyclerView.Adapter2<MenuCategoriesAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<AppHomeMenuData> mDatas;
    /**
     * Package-private so subclasses can swap the layout. It is read in onCreateViewHolder2, so a
     * new value must be set before any holder is created.
     */
    int mLayoutId = R.layout.item_menu_categories;

    public MenuCategoriesAdapter(Context context, ArrayList<AppHomeMenuData> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemCount2() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        AppHomeMenuData data = mDatas.get(position);
        // A reused holder gets a new Glide request, which replaces the image from its previous
        // item.
        Glide.with(mContext)
                .load(data.getIcon())
                .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon))
                .into(holder.icon);
        holder.name.setText(data.getName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
        }
    }
}
