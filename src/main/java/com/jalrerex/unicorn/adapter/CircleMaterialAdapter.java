/*
 * Shows shared coupon posts in a PullRecyclerView list. Each row shows the avatar, editor name,
 * creation time, HTML description in a web view, purchase steps, a grid of the first coupon's
 * small images, and a set of action buttons. onBindViewHolder2 reads the ShareCouponData at the
 * row's position from mDatas. Most buttons pass their work to the owning
 * MainCircleMaterialFragment through selectShareWay, getTpwd and downloadImage, while copy
 * copywriting writes to the clipboard itself. The image grid uses the inner PhotoListAdapter, and
 * tapping any image opens GoodsDetailsActivity for the first coupon.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.library.open.utils.ClipboardUtils;
import com.library.open.widget.IconButton;
import com.library.open.widget.MyGridView;
import com.library.open.widget.MyWebView;
import com.library.open.widget.RoundImageView;
import com.library.open.widget.SimpleDialog;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.activity.GoodsDetailsActivity;
import com.jalrerex.unicorn.entity.GoodsData;
import com.jalrerex.unicorn.entity.ShareCouponData;
import com.jalrerex.unicorn.fragment.MainCircleMaterialFragment;
import com.jalrerex.unicorn.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子-素材适配器
 */
public class CircleMaterialAdapter extends PullRecyclerView.Adapter2<CircleMaterialAdapter.ViewHolder> {
    Context mContext;
    /**
     * Kept by reference, not copied. A null list is allowed and gives zero items.
     */
    ArrayList<ShareCouponData> mDatas;

    /**
     * May be null. Each button handler checks it before calling into the fragment.
     */
    MainCircleMaterialFragment mFragment;


    SimpleDialog mSelectShareWayDialog;

    public CircleMaterialAdapter(Context context, MainCircleMaterialFragment fragment, ArrayList<ShareCouponData> datas) {
        mContext = context;
        mFragment = fragment;
        mDatas = datas;
    }

    @Override
    public int getItemCount2() {
        // A null list counts as empty, so the adapter works before any data is supplied.
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // leaving it to the list to attach the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_material, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, final int position) {
        // position indexes mDatas directly, so it must lie within the list's current size.
        final ShareCouponData shareCouponData = mDatas.get(position);
        //头像
        Glide.with(mContext)
                .load(shareCouponData.getAvatar())
                .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.default_avatar2))
                .into(holder.userHead);
        //名称
        holder.name.setText(shareCouponData.getEditor());
        //时间
        holder.time.setText(shareCouponData.getCreateTime());

        //内容
        holder.content.loadDataWithBaseURL(null, shareCouponData.getDescript(), "text/html", "utf-8", null);
        // Scrollbars are turned off and the background made transparent so the HTML shows as plain
        // row text over the row's own background.
        holder.content.setHorizontalScrollBarEnabled(false);
        holder.content.setVerticalScrollBarEnabled(false);
        holder.content.setBackgroundColor(Color.TRANSPARENT);

        //购买步骤
        holder.purchaseStep.setText(shareCouponData.getStep());

        // Every action on this item uses only the first coupon in the list. When the list is null
        // or empty, the share, copy-share, save and copy-tpwd buttons do nothing.
        // Save also does nothing when that coupon has no image list.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check stops get(0) from throwing on an empty coupon list. The whole
                // description goes along with the first coupon.
                if (mFragment != null && shareCouponData.getCouponList() != null && shareCouponData.getCouponList().size() > 0) {
                    mFragment.selectShareWay(shareCouponData.getCouponList().get(0), shareCouponData.getDescript());
                }
            }
        });
        // Makes the same fragment call as copy tpwd below. The only difference is the first
        // argument, 0 here versus 1 there.
        holder.copyShareContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFragment != null && shareCouponData.getCouponList() != null && shareCouponData.getCouponList().size() > 0) {
                    //获取淘口令信息
                    mFragment.getTpwd(0, shareCouponData);
                }

            }
        });
        holder.savePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image list is checked separately because a coupon can exist without small
                // images.
                if (mFragment != null && shareCouponData.getCouponList() != null && shareCouponData.getCouponList().size() > 0
                        && shareCouponData.getCouponList().get(0).getSmallImages() != null) {
                    //保存图片，多图或单图
                    List<String> images = new ArrayList<>();
                    // Copying into a new list gives downloadImage its own list, apart from the
                    // coupon's list.
                    images.addAll(shareCouponData.getCouponList().get(0).getSmallImages());
                    mFragment.downloadImage(images, null);
                }
            }
        });
        // This button does not need a coupon. Without a fragment, shareContent stays "" and that
        // empty text is still copied.
        holder.copyCopywriting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制文案
                String shareContent = "";
                if (mFragment != null) {
                    // The description is passed through the fragment's charFilter before copying,
                    // rather than copied as raw HTML.
                    shareContent = mFragment.charFilter(shareCouponData.getDescript());
                }
                ClipboardUtils.copyToClipboard(mContext, "m_data", shareContent, "文案已复制到剪切板");
            }
        });
        // Listeners are set again on every bind. A recycled holder therefore acts on the
        // shareCouponData captured for its current item, not on an earlier one.
        holder.copyTpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFragment != null && shareCouponData.getCouponList() != null && shareCouponData.getCouponList().size() > 0) {
                    //获取淘口令信息
                    mFragment.getTpwd(1, shareCouponData);
                }
            }
        });
        // The grid gets an adapter and a click handler only when the first coupon has a non-null
        // image list; otherwise a recycled row's grid is cleared.
        if (shareCouponData.getCouponList() != null && shareCouponData.getCouponList().size() > 0 && shareCouponData.getCouponList().get(0).getSmallImages() != null) {
            // The first coupon's small images are copied into a fresh list, so the grid adapter
            // does not share the coupon's list.
            ArrayList<String> picList = new ArrayList<String>();
            GoodsData coupon = shareCouponData.getCouponList().get(0);
            for (int j = 0; j < coupon.getSmallImages().size(); j++) {
                picList.add(coupon.getSmallImages().get(j));
            }
            // A new grid adapter is built on each bind. A row with three small images gets a grid
            // of three cells.
            PhotoListAdapter photoListAdapter = new PhotoListAdapter(mContext, picList);
            holder.photoList.setAdapter(photoListAdapter);

            // The clicked cell's position, which hides the outer position, is ignored. Any image
            // opens the same first coupon.
            holder.photoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //跳转到商品详情
                    if (shareCouponData.getCouponList() != null && shareCouponData.getCouponList().size() > 0) {
                        Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                        // The coupon is passed as a Serializable extra.
                        intent.putExtra("GOODS_DATA", shareCouponData.getCouponList().get(0));
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            // Clearing both the adapter and the listener stops a recycled row from showing or
            // opening the previous item's images.
            holder.photoList.setAdapter(null);
            holder.photoList.setOnItemClickListener(null);
        }

    }


    /**
     * Holds one row's views. ButterKnife.bind fills them through the matching ViewBinding class,
     * so every id must be present in item_circle_material.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_head)
        RoundImageView userHead;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.share)
        TextView share;
        @BindView(R.id.content)
        MyWebView content;
        @BindView(R.id.photo_list)
        MyGridView photoList;
        @BindView(R.id.purchase_step)
        TextView purchaseStep;
        @BindView(R.id.bottom_layout)
        RelativeLayout bottomLayout;
        @BindView(R.id.copy_share_content)
        TextView copyShareContent;
        @BindView(R.id.save_pic)
        IconButton savePic;
        @BindView(R.id.copy_copywriting)
        IconButton copyCopywriting;
        @BindView(R.id.copy_tpwd)
        IconButton copyTpwd;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 图片适配器
     */
    class PhotoListAdapter extends BaseAdapter {
        /**
         * imglist is the per-row copy built in onBindViewHolder2. A null list gives a count of
         * zero.
         */
        Context context;
        ArrayList<String> imglist;

        public PhotoListAdapter(Context context, ArrayList<String> imglist) {

            this.context = context;
            this.imglist = imglist;
        }

        @Override
        public int getCount() {
            if (imglist != null) {
                return imglist.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {
            // The url is read by position, which the grid keeps below getCount.
            final String url = imglist.get(position);
            Holder holder = null;
            // A new cell inflates the layout once and keeps its ImageView in a Holder tag. A
            // reused cell reads the Holder back, so findViewById runs only once per cell.
            if (contentView == null) {
                holder = new Holder();
                contentView = LayoutInflater.from(context).inflate(R.layout.item_photo_listitem, null);
                holder.image = contentView.findViewById(R.id.image);

                contentView.setTag(holder);
            } else {
                holder = (Holder) contentView.getTag();
            }
            // Loading into a reused ImageView replaces that view's earlier Glide request, so a
            // recycled cell shows the new url or the default icon.
            Glide.with(context)
                    .load(url)
                    .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon))
                    .into(holder.image);

            return contentView;
        }

        /**
         * Caches the cell's ImageView so a reused cell skips the view lookup.
         */
        class Holder {
            ImageView image;
        }
    }
}
