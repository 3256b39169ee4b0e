/*
 * Adapter for a grid of images, one for each AppHomeMenuData. The item's name is used only as the
 * image's content description. The adapter keeps the caller's list rather than a copy, so the
 * count and binding follow whatever that list holds.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.entity.AppHomeMenuData;
import com.jalrerex.unicorn.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 首页活动区适配器（2列图片）
 */
public class ActivityItemAdapter extends PullRecyclerView.Adapter2<ActivityItemAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<AppHomeMenuData> mDatas;

    public ActivityItemAdapter(Context context, ArrayList<AppHomeMenuData> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemCount2() {
        // A null list counts as empty, so no rows are bound.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity, parent, false));
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        AppHomeMenuData data = mDatas.get(position);
        // The name is not shown on screen; it is read out by accessibility services.
        holder.image.setContentDescription(data.getName());
        // Loads the icon URL with Glide. GlideUtils supplies the request options built around the
        // default icon resource. Loading into a reused view replaces that view's earlier request.
        Glide.with(mContext)
                .load(data.getIcon())
                .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon))
                .into(holder.image);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }
}
