/*
 * Shows the share images as rows that each carry a checkbox, and keeps the selection on the
 * caller's SelectGoodsImageData objects rather than inside the adapter. Each bind decodes the
 * Base64 text in memory when type is 0, or loads the text as an address through Glide otherwise. A
 * tap flips the bound item's select flag and redraws every row, so the caller reads the chosen
 * images by scanning its own list. Inflated rows are reused through a Holder stored as the view
 * tag.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.library.open.utils.Base64Util;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.entity.SelectGoodsImageData;
import com.jalrerex.unicorn.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 分享商品-选择图片适配器（type 0：Base64合成图，type 1：图片地址），点击图片选中或取消选中
 */
public class SelectGoodsImageAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<SelectGoodsImageData> mDatas;

    public SelectGoodsImageAdapter(Context mContext, ArrayList<SelectGoodsImageData> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        final SelectGoodsImageData data = mDatas.get(position);
        Holder holder;
        if (contentView == null) {
            holder = new Holder();
            // The parent is passed as null, so the layout_* attributes on the item's root element
            // are not applied to the row.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_select_goods_image, null);
            holder.image = contentView.findViewById(R.id.image);
            holder.select = contentView.findViewById(R.id.select);
            contentView.setTag(holder);
        } else {
            holder = (Holder) contentView.getTag();
        }
        // For type 0 the imageUrl field holds Base64 image text, not an address. Any other type
        // value, not just 1, goes to Glide.
        if (data.getType() == 0) {
            holder.image.setImageBitmap(Base64Util.base64ToBitmap(data.getImageUrl()));
        } else {
            Glide.with(mContext)
                    .load(data.getImageUrl())
                    .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon))
                    .into(holder.image);
        }
        // This is set on every bind because a reused row still shows the checked state of the item
        // it showed before.
        holder.select.setChecked(data.isSelect());
        // A new listener is set on every bind, so a reused row toggles the item it now shows and
        // not its earlier one.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中或取消选中
                data.setSelect(!data.isSelect());
                // Every row is redrawn so that the checkbox picks up the new flag.
                notifyDataSetChanged();
            }
        });
        return contentView;
    }

    class Holder {
        ImageView image;
        CheckBox select;
    }
}
