/*
 * Renders goods rows for the goods section, the collection list and browse history, picked by the
 * content-source string given at construction. Each bind sets the divider lines from that source
 * and the row's position, loads the picture, puts an origin icon in front of the title, and fills
 * prices, sales, the amount block and the estimated commission. setIsShowCommission changes one
 * flag that every row reads and rebinds all of them through notifyDataSetChanged.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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

public class GoodsListAdapter extends PullRecyclerView.Adapter2<GoodsListAdapter.ViewHolder> {

    /**
     * onBindViewHolder2 switches on these exact strings to decide how the divider lines are drawn.
     */
    public static final String CONTENT_SOURCE_GOODS_LIST = "CONTENT_SOURCE_GOODS_LIST";//from commodity section
    public static final String CONTENT_SOURCE_COLLECTION = "CONTENT_SOURCE_COLLECTION";//from my collection
    public static final String CONTENT_SOURCE_BROWSE_FOOTPRINTS = "CONTENT_SOURCE_BROWSE_FOOTPRINTS";//from browse footprints

    private Context mContext;
    private ArrayList<GoodsData> mDatas;
    /**
     * False until setIsShowCommission is called; it only controls the estimated-commission view.
     */
    private boolean mIsShowCommission;//预计收益
    /**
     * The constructor replaces this default with the caller's value, which the switch compares by
     * content.
     */
    private String mContentSource = "";

    public GoodsListAdapter(Context mContext, ArrayList<GoodsData> mDatas, String mContentSource) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mContentSource = mContentSource;
    }

    public void setIsShowCommission(boolean isShowCommission) {
        this.mIsShowCommission = isShowCommission;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount2() {
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_goods_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        GoodsData data = mDatas.get(position);

        // Holders are recycled with their old visibility, so each case sets both lines explicitly.
        switch (mContentSource) {
            case CONTENT_SOURCE_GOODS_LIST:
                // Goods section: only the first row shows its top line and only the last shows its
                // bottom line. With a single item, position 0 takes this first branch, so only the
                // top line shows.
                if (position == 0) {//first
                    holder.topLine.setVisibility(View.VISIBLE);
                    holder.bottomLine.setVisibility(View.GONE);
                } else {
                    if (position == mDatas.size() - 1) {//last
                        holder.topLine.setVisibility(View.GONE);
                        holder.bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.topLine.setVisibility(View.GONE);
                        holder.bottomLine.setVisibility(View.GONE);
                    }
                }
                break;
            // Collection and browse-history rows each draw both lines.
            case CONTENT_SOURCE_COLLECTION:
            case CONTENT_SOURCE_BROWSE_FOOTPRINTS:
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                break;
        }

        Glide.with(mContext)
                .load(data.getPictureUrl())
                .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon))
                .into(holder.image);

        // Each origin value is checked against the ORIGIN_TYPE_* constants in turn; any value that
        // matches none, unknown ones included, falls through to the ic_t_tb icon.
        int originIcon;
        if (data.getOrigin() == GoodsListActivity.ORIGIN_TYPE_TMALL) {//1为tm
            originIcon = R.mipmap.ic_t_tm;
        } else if (data.getOrigin() == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {//2为拼多多
            originIcon = R.mipmap.ic_t_pdd;
        } else if (data.getOrigin() == GoodsListActivity.ORIGIN_TYPE_JDCOM) {//3为jd
            originIcon = R.mipmap.ic_t_jd;
        } else if (data.getOrigin() == GoodsListActivity.ORIGIN_TYPE_SUNING) {//5为苏宁易购
            originIcon = R.mipmap.ic_t_snyg;
        } else if (data.getOrigin() == GoodsListActivity.ORIGIN_TYPE_WEIPINHUI) {//6为唯品会
            originIcon = R.mipmap.ic_t_wph;
        } else {//0为tb
            originIcon = R.mipmap.ic_t_tb;
        }
        CenteredImageSpan imageSpan = new CenteredImageSpan(mContext, originIcon);
        // The "<&tp>" token takes characters 0 to 4; the span covers exactly those five characters
        // and draws the icon in their place, leaving the following space as a gap before the name.
        SpannableString text = new SpannableString("<&tp> " + data.getName());
        text.setSpan(imageSpan, 0, "<&tp>".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.title.setText(text);

        //显示实际价格
        holder.actualPrice.setText(FormatUtils.subZeroAndDot(data.getActualPrice()));
        // Original price with the R.string.rmb currency text in front.
        holder.originalPrice.setText(ResUtils.getString(mContext, R.string.rmb) + FormatUtils.subZeroAndDot(data.getPrice()));
        // The strike flag is ORed into the existing paint flags so the others are kept; repeating
        // it on every bind changes nothing further.
        holder.originalPrice.getPaint().setFlags(holder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
        holder.sales.setText("月销" + data.getSales());
        // Text is set even when sales is empty; INVISIBLE keeps the row height the same either
        // way.
        holder.sales.setVisibility(TextUtils.isEmpty(data.getSales()) ? View.INVISIBLE : View.VISIBLE);
        //使用预计收益
        if (data.getAmount() <= 0) {
            // A zero or negative amount hides the whole amount block, though its text is still
            // refreshed below.
            holder.amountLayout.setVisibility(View.GONE);
        } else {
            holder.amountLayout.setVisibility(View.VISIBLE);
        }
        holder.amount.setText(FormatUtils.subZeroAndDot(data.getAmount()) + "元");

        // Visibility follows the adapter-wide flag, while the text is refreshed every time so it
        // is current when the flag turns on.
        holder.estimateCommission.setVisibility(mIsShowCommission ? View.VISIBLE : View.GONE);
        holder.estimateCommission.setText("预计收益¥" + FormatUtils.subZeroAndDot(data.getEstimateCommission()));

        holder.shopName.setText(data.getShop());
        // TextUtils.isEmpty treats null and "" alike, and INVISIBLE keeps the shop line's space.
        holder.shopName.setVisibility(TextUtils.isEmpty(data.getShop()) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Fields become usable once ButterKnife.bind runs in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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
