/*
 * Shows a paged, pull-to-refresh list of messages of one type and opens a message when its row is
 * tapped. A first load or a refresh resets the page counter to 1 and calls getData, which sends a
 * token-form request through BasePresenter. On page 1 the success callback replaces the rows; on
 * later pages it appends to them, and it decides whether more pages can be loaded. mDatas is
 * shared by the adapter and the callbacks, so each change to it is followed by an adapter notify.
 * The row last tapped is kept so that a broadcast marking a message read can update it in place.
 */
package com.jalrerex.unicorn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.open.fragment.BaseFragment;
import com.library.open.utils.ResUtils;
import com.library.open.utils.T;
import com.library.open.widget.recycler_view.PullDividerItemDecoration;
import com.library.open.widget.recycler_view.PullLinearLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.activity.MessageContentActivity;
import com.jalrerex.unicorn.adapter.MessageListAdapter;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.MessageData;
import com.jalrerex.unicorn.entity.MessageListEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageListFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.message_list)
    PullRecyclerView messageList;

    /**
     * Built in onCreateView over mDatas itself, so it shows whatever the callbacks put in that
     * list once they notify it.
     */
    MessageListAdapter mAdapter;
    ArrayList<MessageData> mDatas = new ArrayList<>();
    /**
     * Next page to request: refreshData resets it to 1, and it goes up only after a response that
     * reports more pages.
     */
    int mCurrentPage = 1;
    int mPageSize = 20;
    String mType = "";

    /**
     * Last row opened; receiveBroadcast updates only this item, never any other row with the same
     * id.
     */
    MessageData mMessageData;

    public MessageListFragment() {
    }

    /**
     * The type is also put in the arguments, which the system keeps when it recreates the
     * fragment through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public MessageListFragment(String type) {
        mType = type;
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) mType = getArguments().getString("TYPE");
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_message_list, null);
        unbinder = ButterKnife.bind(this, view);

        mAdapter = new MessageListAdapter(mContext, mDatas);
        messageList.setLayoutManager(new PullLinearLayoutManager(mContext));
        messageList.addItemDecoration(new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_10)));
        messageList.setAdapter2(mAdapter);
        messageList.setPullRefreshEnable(true);
        // A pull-down reloads page 1 without the loading view; load-more asks for mCurrentPage,
        // which already points at the next page.
        messageList.setOnRecyclerViewListener(new PullRecyclerView.OnRecyclerViewListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });

        messageList.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Remembered so that receiveBroadcast can mark this message read once its id comes
                // back in the broadcast.
                mMessageData = mDatas.get(position);
                Intent intent = new Intent(mContext, MessageContentActivity.class);
                intent.putExtra("MESSAGE_ID", mMessageData.getId());
                startActivity(intent);
            }
        });

        return super.onCreateView(view, inflater, container, savedInstanceState);
    }

    @Override
    public void lazyLoad() {
        refreshData(false);
    }

    @Override
    public void refresh() {
        refreshData(false);
    }

    private void refreshData(boolean isPullRefresh) {
        // The loading view is skipped for a pull-down refresh and shown for lazyLoad and refresh.
        if (!isPullRefresh) {
            showLoadView();
        }

        // Going back to page 1 makes the success callback drop the old rows and footer before it
        // adds the new ones.
        mCurrentPage = 1;
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound list view and throws if called twice, so it must run once per
        // onCreateView.
        unbinder.unbind();
    }

    private void getData() {
        BasePresenter presenter = new BasePresenter<>(new BaseView<MessageListEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                // Only type, currentPage and pageSize vary between requests; the other fields are
                // always sent with the same fixed values.
                map.put("type", mType);
                map.put("suffix", "");
                map.put("titleMax", 12);
                map.put("currentPage", mCurrentPage);
                map.put("pageSize", mPageSize);
                map.put("OrderbyColumn", "");
                map.put("IsDescing", false);
                return map;
            }

            @Override
            public void onFail(String code, String msg, Object data) {
                closeLoadView();
                messageList.stopRefresh();
                messageList.stopLoadMore();
                // A failed first page replaces the screen with the failure status view; a failed
                // later page keeps the shown rows and only pops a toast.
                if (mCurrentPage == 1) {
                    setFailStatusView(MessageListFragment.this, code, msg);
                } else {
                    T.showLong(mContext, msg);
                }
            }

            @Override
            public void onSucceed(MessageListEntity messageListEntity) {
                closeLoadView();
                messageList.stopRefresh();
                messageList.stopLoadMore();
                closeStatusView();
                if (messageListEntity != null) {
                    // On page 1 with data present, old rows and the footer are removed first, so
                    // the new rows are not added after stale ones.
                    if (mCurrentPage == 1 && messageListEntity.getD().getData() != null) {
                        mDatas.clear();
                        messageList.removeFooterLayout();
                        mAdapter.notifyDataSetChanged();
                    }
                    // Example: page 1 with hasMore true moves mCurrentPage to 2 and enables
                    // load-more, so the next onLoadMore asks for page 2.
                    if (messageListEntity.getD().getHasMore()) {
                        mCurrentPage++;
                        messageList.setPullLoadEnable(true);
                    } else {
                        // With no more pages, an empty or null first page gets the no-data footer;
                        // any other last page gets the no-more-data footer, and load-more is
                        // turned off.
                        if (mCurrentPage == 1 && (messageListEntity.getD().getData() == null || messageListEntity.getD().getData().size() == 0)) {
                            messageList.addFooterLayout(getNoDataView(mContext));
                        } else {
                            messageList.addFooterLayout(getNoMoreDataView(mContext));
                        }
                        messageList.setPullLoadEnable(false);
                    }
                    if (messageListEntity.getD().getData() != null) {
                        mDatas.addAll(messageListEntity.getD().getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                return "GetMessageTitleList";
            }
        });
        // Sends the request; the result arrives in onSucceed or onFail above, and both stop the
        // refresh and load-more indicators.
        presenter.doTokenFormRequest();
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        // Only the read-status action added in registerReceiver is handled, and the message id it
        // carries must match the last opened row.
        if (intent.getAction().equals("com.nnga.xt.oa.ACTION_SET_MESSAGE_READ")) {
            String id = intent.getStringExtra("MESSAGE_ID");
            if (mMessageData != null && !TextUtils.isEmpty(id) && id.equals(mMessageData.getId())) {
                mMessageData.setRead(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        // Adds the one action that receiveBroadcast reacts to.
        intentFilter.addAction("com.nnga.xt.oa.ACTION_SET_MESSAGE_READ");
    }
}
