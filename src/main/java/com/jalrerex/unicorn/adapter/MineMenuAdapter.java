/*
 * Adapter for the "mine" menu. Each AppHomeMenuData becomes an icon loaded from its URL with
 * Glide, plus its name. It uses the same item_icon_title layout as ItemAdapter.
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
 * 我的--菜单适配器
 */
public class MineMenuAdapter extends PullRecyclerView.Adapter2<MineMenuAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<AppHomeMenuData> mDatas;

    public MineMenuAdapter(Context context, ArrayList<AppHomeMenuData> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemCount2() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_icon_title, parent, false));
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        AppHomeMenuData data = mDatas.get(position);
        // The default icon resource is passed to GlideUtils for the request options. A reused
        // holder's earlier request is replaced.
        Glide.with(mContext).load(data.getIcon()).apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon)).into(holder.icon);
        // The name goes into the view with id title, because the layout is shared with
        // ItemAdapter.
        holder.title.setText(data.getName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }
    }
}
