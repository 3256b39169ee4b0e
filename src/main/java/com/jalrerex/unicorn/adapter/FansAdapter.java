/*
 * Shows fan entries in a PullRecyclerView, filling each row from a FansData item and sending taps
 * on a row's details view back to the owning FansFragment. Rows are inflated from item_fans and
 * wired through ViewHolder's annotated fields. They are then refilled by position in
 * onBindViewHolder2, which reads the list passed to the constructor directly.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.library.open.widget.RoundImageView;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.entity.FansData;
import com.jalrerex.unicorn.fragment.FansFragment;
import com.jalrerex.unicorn.utils.GlideUtils;

import java.util.ArrayList;

public class FansAdapter extends PullRecyclerView.Adapter2<FansAdapter.ViewHolder> {

    private Context mContext;
    private FansFragment mFansFragment;
    /**
     * May be null; getItemCount2 then reports zero rows.
     */
    private ArrayList<FansData> mDatas;

    public FansAdapter(Context mContext, FansFragment mFansFragment, ArrayList<FansData> mDatas) {
        this.mContext = mContext;
        this.mFansFragment = mFansFragment;
        this.mDatas = mDatas;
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
        // attachToRoot is false, so the row takes the parent's layout params but RecyclerView adds
        // it to the parent itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_fans, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        // Final so the click listener below can capture this row's entry; the listener is replaced
        // on every bind, so a recycled holder never reports an earlier row's member.
        final FansData data = mDatas.get(position);

        // Loads the avatar URL asynchronously, using request options that GlideUtils builds around
        // default_avatar2.
        Glide.with(mContext)
                .load(data.getImg())
                .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.default_avatar2))
                .into(holder.avatar);
        holder.nickname.setText(data.getNick());
        holder.levelName.setText(data.getLevelName());
        holder.phone.setText(data.getPhone());
        // Direct-fan count followed by a fixed label, e.g. a count of 3 shows "3" and then the
        // label.
        holder.fansNum.setText(data.getFansCount() + "直属粉丝");
        holder.time.setText(data.getRegDate());
        holder.orderNumber.setText("订单" + data.getOrderCount() + "笔");
        // The arrow shows only when the member has at least one fan; INVISIBLE rather than GONE
        // keeps its space so the row layout doesn't shift.
        holder.jt.setVisibility(data.getFansCount() > 0 ? View.VISIBLE : View.INVISIBLE);

        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the level name and member id; what is shown next is up to the
                // fragment.
                mFansFragment.viewFansInfo(data.getLevelName(), data.getMemberId());
            }
        });
    }


    /**
     * Its fields are filled by ButterKnife.bind in the constructor and are usable only after it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.details)
        TextView details;
        @BindView(R.id.order_number)
        TextView orderNumber;
        @BindView(R.id.fans_num)
        TextView fansNum;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.level_name)
        TextView levelName;
        @BindView(R.id.jt)
        ImageView jt;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
