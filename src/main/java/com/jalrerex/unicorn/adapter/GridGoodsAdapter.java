/*
 * Fills a grid of goods cards for recommended and guess-you-like lists, identified by the source
 * string. A null list entry collapses its card instead of being bound. For the recommended source,
 * each card gets an inset on one side chosen by whether its position is even or odd. The rest of
 * the bind sets the picture, an origin icon before the title, prices, sales, the amount block and
 * the estimated commission, which setIsShowCommission switches for every card at once.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.library.open.widget.CenteredImageSpan;
import com.library.open.widget.RoundAngleImageView;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.activity.GoodsListActivity;
import com.jalrerex.unicorn.entity.GoodsData;
import com.jalrerex.unicorn.utils.GlideUtils;

import java.util.ArrayList;

public class GridGoodsAdapter extends PullRecyclerView.Adapter2<GridGoodsAdapter.ViewHolder> {

    /**
     * Of these, only SOURCE_RECOMMEND_GOODS is compared in this class; any other source gets no
     * padding change.
     */
    public static final String SOURCE_RECOMMEND_GOODS = "SOURCE_RECOMMEND_GOODS";//从推荐商品
    public static final String GUESS_LIKES_GOODS = "GUESS_LIKES_GOODS";//猜你喜欢商品

    private Context mContext;
    private ArrayList<GoodsData> mGoodsDatas;
    private String mSource = "";
    /**
     * Also decides how an empty amount block is hidden, not only whether the commission shows.
     */
    private boolean mIsShowCommission;

    public GridGoodsAdapter(Context mContext, String mSource, ArrayList<GoodsData> mGoodsDatas) {
        this.mContext = mContext;
        this.mSource = mSource;
        this.mGoodsDatas = mGoodsDatas;
    }

    public void setIsShowCommission(boolean isShowCommission) {
        this.mIsShowCommission = isShowCommission;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount2() {
        if (mGoodsDatas != null) {
            return mGoodsDatas.size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_goods, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        GoodsData data = mGoodsDatas.get(position);

        // Null entries are allowed in the list: the card goes GONE and binding stops there. The
        // else branch makes a recycled card visible again.
        if (data == null) {
            holder.layout.setVisibility(View.GONE);
            return;
        } else {
            holder.layout.setVisibility(View.VISIBLE);
        }
        if (mSource.equals(SOURCE_RECOMMEND_GOODS)) {
            int offset = ResUtils.getDimension(mContext, R.dimen.dp_10);
            // Even positions count as the left column and get left padding, odd ones right
            // padding, e.g. position 3 gets dp_10 on its right. Top and bottom padding are set to
            // 0 either way.
            if (position % 2 == 0) {//左边
                holder.layout.setPadding(offset, 0, 0, 0);
            } else {//右边
                holder.layout.setPadding(0, 0, offset, 0);
            }
        }

        Glide.with(mContext)
                .load(data.getPictureUrl())
                .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon))
                .into(holder.image);

        int originIcon;
        // Only ORIGIN_TYPE_TMALL gets its own icon here; every other origin uses ic_t_tb.
        if (data.getOrigin() == GoodsListActivity.ORIGIN_TYPE_TMALL) {//1为tm
            originIcon = R.mipmap.ic_t_tm;
        } else {//0为tb
            originIcon = R.mipmap.ic_t_tb;
        }
        CenteredImageSpan imageSpan = new CenteredImageSpan(mContext, originIcon);
        // The span replaces the five characters of "<&tp>" with the icon, leaving the space before
        // the name.
        SpannableString text = new SpannableString("<&tp> " + data.getName());
        text.setSpan(imageSpan, 0, "<&tp>".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.title.setText(text);

        // Concatenating with "" hands subZeroAndDot the value's string form.
        holder.actualPrice.setText(FormatUtils.subZeroAndDot("" + data.getActualPrice()));
        holder.originalPrice.setText(ResUtils.getString(mContext, R.string.rmb) + FormatUtils.subZeroAndDot("" + data.getPrice()));
        // ORing keeps the paint's existing flags and adds the strike-through line.
        holder.originalPrice.getPaint().setFlags(holder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
        holder.sales.setText("月销" + data.getSales());
        // With no positive amount, the block is removed when the commission is shown. Otherwise it
        // is only made INVISIBLE, so the card keeps the height of one that has an amount.
        if (data.getAmount() <= 0) {
            if (mIsShowCommission) {
                holder.amountLayout.setVisibility(View.GONE);
            } else {
                holder.amountLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.amountLayout.setVisibility(View.VISIBLE);
        }
        holder.amount.setText(FormatUtils.subZeroAndDot("" + data.getAmount()) + "元");

        // The text is refreshed even while hidden, so it is current when the flag flips.
        holder.estimateCommission.setVisibility(mIsShowCommission ? View.VISIBLE : View.GONE);
        holder.estimateCommission.setText("预计收益¥" + FormatUtils.subZeroAndDot(data.getEstimateCommission()));

        holder.shopName.setText(data.getShop());
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; priceLayout is bound like the
     * rest.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.image)
        RoundAngleImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.price_layout)
        LinearLayout priceLayout;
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
