/*
 * Shows collected or browsed goods in a PullRecyclerView list. onBindViewHolder2 fills each row
 * from the CollectOrBrowseFootprintsGoodsData at its position. The row gets a cover image, a title
 * starting with an origin badge, the after-coupon price, a struck-through original price, monthly
 * sales, a coupon amount shown only when it is positive, and the shop name. The commission field
 * stays hidden. The list is held by reference, and a null list gives zero rows.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.library.open.utils.FormatUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.ScreenUtils;
import com.library.open.widget.CenteredImageSpan;
import com.library.open.widget.RoundAngleImageView;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.activity.GoodsListActivity;
import com.jalrerex.unicorn.entity.CollectOrBrowseFootprintsGoodsData;
import com.jalrerex.unicorn.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 收藏浏览足迹-商品列表适配器
 */
public class CollectOrBrowseFootprintsGoodsListAdapter extends PullRecyclerView.Adapter2<CollectOrBrowseFootprintsGoodsListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<CollectOrBrowseFootprintsGoodsData> mDatas;

    public CollectOrBrowseFootprintsGoodsListAdapter(Context context, ArrayList<CollectOrBrowseFootprintsGoodsData> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemCount2() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the row proper layout params, while
        // the list attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collect_goods_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, final int position) {
        // dlayout is given the full screen width on every bind, so the row content is as wide as
        // the screen whatever width its parent has.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.dlayout.setLayoutParams(layoutParams);
        CollectOrBrowseFootprintsGoodsData data = mDatas.get(position);
        // Both divider lines are made visible on every bind, so a recycled row always shows them.
        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        //封面
        Glide.with(mContext)
                .load(data.getPictureUrl())
                .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon))
                .into(holder.image);
        //标题
        int backImage = data.getOrigin() == GoodsListActivity.ORIGIN_TYPE_TMALL ? R.mipmap.ic_t_tm : (data.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO ? R.mipmap.ic_t_pdd : (data.getOrigin() == GoodsListActivity.ORIGIN_TYPE_JDCOM ? R.mipmap.ic_t_jd : R.mipmap.ic_t_tb));
        // The badge comes from origin: ORIGIN_TYPE_TMALL gives ic_t_tm, ORIGIN_TYPE_PIDDUODUO
        // gives ic_t_pdd, ORIGIN_TYPE_JDCOM gives ic_t_jd, and any other value falls back to
        // ic_t_tb.
        CenteredImageSpan span = new CenteredImageSpan(mContext, backImage);
        // The placeholder "<&tp>" is exactly 5 characters. For a coupon named "Cup" the text is
        // "<&tp> Cup", and the span over 0 to 5 draws the badge in place of the placeholder.
        // Changing the placeholder's length means changing the span's end index.
        String text = "<&tp>" + " " + data.getCouponName();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(span, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.title.setText(spannableString);
        //券后价
        holder.actualPrice.setText(FormatUtils.subZeroAndDot(data.getActualPrice()));
        //原价
        holder.originalPrice.setText(ResUtils.getString(mContext, R.string.rmb) + FormatUtils.subZeroAndDot(data.getPrice()));
        // Adds the strike-through flag with an OR, keeping the paint's other flags. Setting it
        // again on a recycled row changes nothing.
        holder.originalPrice.getPaint().setFlags(holder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //销量
        holder.sales.setText("月销" + data.getSales());
        //优惠券
        if (data.getAmount() <= 0) {
            holder.amountLayout.setVisibility(View.GONE);
        } else {
            holder.amountLayout.setVisibility(View.VISIBLE);
        }
        holder.amount.setText(FormatUtils.subZeroAndDot(data.getAmount()) + "元");
        //佣金
        holder.estimateCommission.setVisibility(View.GONE);
        //店名
        holder.shopName.setText(data.getShop());

        holder.ddlayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Prints only the bind-time position and focus state to standard output. Nothing
                // else reacts to focus.
                System.out.println(position + "焦点1" + hasFocus);
            }
        });
    }


    /**
     * Holds one row's views. ButterKnife.bind fills them through the matching ViewBinding class,
     * so every id must exist in item_collect_goods_list.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ddlayout)
        LinearLayout ddlayout;
        @BindView(R.id.dlayout)
        LinearLayout dlayout;
        @BindView(R.id.slide_layout)
        View slideLayout;
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.image)
        RoundAngleImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.actual_price)
        TextView actualPrice;
        @BindView(R.id.original_price)
        TextView originalPrice;
        @BindView(R.id.sales)
        TextView sales;
        @BindView(R.id.amount_layout)
        LinearLayout amountLayout;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.estimate_commission)
        TextView estimateCommission;
        @BindView(R.id.shop_name)
        TextView shopName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
