/*
 * Lists withdrawal records, one row each. A row shows the destination account after a fixed
 * Chinese prefix, the creation time, the amount as "¥" plus FormatUtils.priceFormat output, and
 * the state text exactly as received.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.open.utils.FormatUtils;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.entity.WithdrawalsRecordData;

import java.util.ArrayList;

/**
 * 提现记录适配器
 */
public class WithdrawalsRecordAdapter extends PullRecyclerView.Adapter2<WithdrawalsRecordAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<WithdrawalsRecordData> mDatas;

    public WithdrawalsRecordAdapter(Context context, ArrayList<WithdrawalsRecordData> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemCount2() {
        // A null list gives zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_withdrawals_record, parent, false));
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        WithdrawalsRecordData data = mDatas.get(position);
        // The account is joined as a string, so a null account shows the word "null" after the
        // prefix.
        holder.account.setText("提现到支付宝：" + data.getAccount());
        holder.time.setText(data.getCreateTime());
        holder.amount.setText("¥" + FormatUtils.priceFormat(data.getAmount()));
        // The state is shown exactly as received, with no mapping to local text.
        holder.state.setText(data.getState());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView account, time, amount, state;

        ViewHolder(View view) {
            super(view);
            account = view.findViewById(R.id.account);
            time = view.findViewById(R.id.time);
            amount = view.findViewById(R.id.amount);
            state = view.findViewById(R.id.state);
        }
    }
}
