/*
 * Shows the user's withdrawal records in a pull-to-refresh list that loads pages of 20 from the
 * server. refreshData resets mCurrentPage to 1 and fetches, while load-more fetches whatever page
 * mCurrentPage already points to. Each success appends records to mDatas, which the adapter
 * shares, and a non-null first page clears it first. mCurrentPage advances only when the server
 * reports more pages, which also enables load-more; otherwise a footer marks no data or no more
 * data and load-more is turned off.
 */
package com.jalrerex.unicorn.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.ResUtils;
import com.library.open.utils.T;
import com.library.open.widget.recycler_view.PullDividerItemDecoration;
import com.library.open.widget.recycler_view.PullLinearLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.adapter.WithdrawalsRecordAdapter;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.WithdrawalsRecordData;
import com.jalrerex.unicorn.entity.WithdrawalsRecordListEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WithdrawalsRecordActivity extends UnicornBaseActivity {

    @BindView(R.id.record_list)
    PullRecyclerView recordList;

    /**
     * Next page to request, counted from 1; after page 1 reports more pages it holds 2.
     */
    int mCurrentPage = 1;
    int mPageSize = 20;
    /**
     * Same list the adapter displays; the adapter is notified after each change.
     */
    ArrayList<WithdrawalsRecordData> mDatas = new ArrayList<>();
    WithdrawalsRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdrawals_record);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "提现记录");

        mAdapter = new WithdrawalsRecordAdapter(mContext, mDatas);
        PullDividerItemDecoration itemDecoration = new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_1));
        recordList.addItemDecoration(itemDecoration);
        recordList.setLayoutManager(new PullLinearLayoutManager(mContext));
        recordList.setAdapter2(mAdapter);
        recordList.setPullRefreshEnable(true);
        recordList.setOnRecyclerViewListener(new PullRecyclerView.OnRecyclerViewListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        recordList.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        refreshData(false);
    }

    @Override
    public void refresh() {
        refreshData(false);
    }

    /**
     * A pull gesture shows its own indicator, so the full loading view appears only for the first
     * load and refresh().
     */
    private void refreshData(boolean isRefresh) {
        if (!isRefresh)
            showLoadView();
        // Resetting to 1 makes the success handler clear old rows and footer instead of appending.
        mCurrentPage = 1;
        getData();
    }

    private void getData() {
        new BasePresenter<>(new BaseView<WithdrawalsRecordListEntity>(mContext) {
                    @Override
                    public String requestUrl() {
                        return Constant.APP_API_URL;
                    }

                    @Override
                    public Map<String, Object> sendData() {
                        Map<String, Object> param = new HashMap<>();
                        param.put("currentPage", mCurrentPage);
                        param.put("pageSize", mPageSize);
                        param.put("OrderbyColumn", "");
                        param.put("IsDescing", false);
                        return param;
                    }

                    @Override
                    public void onFail(String errcode, String errmsg, Object responsebody) {
                        closeLoadView();
                        recordList.stopRefresh();
                        recordList.stopLoadMore();
                        // A page-1 failure replaces the screen with a status view; a later page
                        // failure keeps the loaded rows and only shows a toast.
                        if (mCurrentPage == 1)
                            setFailStatusView(WithdrawalsRecordActivity.this, errcode, errmsg);
                        else
                            T.showLong(WithdrawalsRecordActivity.this, errmsg);
                    }

                    @Override
                    public void onSucceed(WithdrawalsRecordListEntity data) {
                        closeLoadView();
                        recordList.stopRefresh();
                        recordList.stopLoadMore();

                        closeStatusView();
                        if (data != null) {
                            // The old footer is removed so that exactly one footer is added below;
                            // a null page-1 list leaves the old rows in place.
                            if (mCurrentPage == 1 && data.getD().getData() != null) {
                                mDatas.clear();
                                recordList.removeFooterLayout();
                                mAdapter.notifyDataSetChanged();
                            }
                            // Trace: page 1 with 20 rows and more pending moves mCurrentPage to 2
                            // and enables load-more; a later page with nothing pending adds the
                            // no-more footer.
                            if (data.getD().getHasMore()) {
                                mCurrentPage++;
                                recordList.setPullLoadEnable(true);
                            } else {
                                // An empty first page gets the no-data footer instead of the
                                // no-more footer.
                                if (mCurrentPage == 1 && (data.getD().getData() == null || data.getD().getData().size() == 0)) {
                                    recordList.addFooterLayout(getNoDataView(WithdrawalsRecordActivity.this));
                                } else {
                                    recordList.addFooterLayout(getNoMoreDataView(WithdrawalsRecordActivity.this));
                                }
                                recordList.setPullLoadEnable(false);
                            }

                            // Rows are appended after the paging state is set, so each page lands
                            // after the earlier ones.
                            if (data.getD().getData() != null) {
                                mDatas.addAll(data.getD().getData());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public String getCallingMethod() {
                        return "GetApplyExtractList";
                    }
                }).doTokenFormRequest();
    }
}
