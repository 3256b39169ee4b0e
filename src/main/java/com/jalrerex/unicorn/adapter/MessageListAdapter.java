/*
 * Message list adapter. Each MessageData row shows a dot when the message is unread, plus its
 * title and creation time. The list is the caller's own, so read-state changes show after the rows
 * are rebound.
 */
package com.jalrerex.unicorn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.entity.MessageData;

import java.util.ArrayList;

/**
 * 消息列表适配器，未读消息标题前显示红点
 */
public class MessageListAdapter extends PullRecyclerView.Adapter2<MessageListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<MessageData> mDatas;

    public MessageListAdapter(Context context, ArrayList<MessageData> datas) {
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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder2(ViewHolder holder, int position) {
        MessageData data = mDatas.get(position);
        // INVISIBLE rather than GONE keeps the dot's space, so titles line up whether a message is
        // read or not.
        holder.read.setVisibility(data.isRead() ? View.INVISIBLE : View.VISIBLE);
        holder.title.setText(data.getTitle());
        holder.time.setText(data.getCreateTime());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View read;
        TextView title, time;

        ViewHolder(View view) {
            super(view);
            // The dot is any View with id read; only its visibility changes.
            read = view.findViewById(R.id.read);
            title = view.findViewById(R.id.title);
            time = view.findViewById(R.id.time);
        }
    }
}
