/*
 * Order list adapter, one row for each OrderData, showing one product of an order. A row shows the
 * shop, the order state, the product image loaded with Glide, the coupon name, two amounts and the
 * order number and time. Amounts go through FormatUtils.priceFormat, and a fixed label is put in
 * front of each value.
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
import com.library.open.utils.FormatUtils;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.entity.OrderData;
import com.jalrerex.unicorn.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 订单列表适配器，每行为订单中的一个商品
 */
public class OrderAdapter extends PullRecyclerView.Adapter2<OrderAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<OrderData> mDatas;

    public OrderAdapter(Context context, ArrayList<OrderData> datas) {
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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        OrderData data = mDatas.get(position);
        holder.shop.setText(data.getShop());
        holder.orderState.setText(data.getOrderState());
        // A reused row's earlier image request is replaced by this one.
        Glide.with(mContext).load(data.getPictureUrl()).apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon)).into(holder.image);
        // The title view shows the coupon name from the order data.
        holder.title.setText(data.getCouponName());
        // The pay amount and the estimated commission are both formatted the same way with
        // FormatUtils.priceFormat and get a yuan sign prefix.
        holder.payAmount.setText("付款金额：¥" + FormatUtils.priceFormat(data.getPayAmount()));
        holder.estimateCommission.setText("预估收益：¥" + FormatUtils.priceFormat(data.getEstimateCommission()));
        // The number and time are shown as given; a null value is concatenated as the text "null".
        holder.orderNum.setText("订单号：" + data.getOrderNum());
        holder.orderTime.setText("下单时间：" + data.getOrderTime());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView shop, orderState, title, payAmount, estimateCommission, orderNum, orderTime;
        ImageView image;

        ViewHolder(View view) {
            super(view);
            shop = view.findViewById(R.id.shop);
            orderState = view.findViewById(R.id.order_state);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            payAmount = view.findViewById(R.id.pay_amount);
            estimateCommission = view.findViewById(R.id.estimate_commission);
            orderNum = view.findViewById(R.id.order_num);
            orderTime = view.findViewById(R.id.order_time);
        }
    }
}
