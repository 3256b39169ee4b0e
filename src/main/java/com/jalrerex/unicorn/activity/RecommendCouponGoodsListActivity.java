/*
 * Shows a pull-to-refresh list of goods fetched from the app API, filtered by the channel type and
 * origin type passed in the launching intent, and opens a detail screen for a tapped item. Each
 * load goes through getData, which builds request parameters from the current paging fields; the
 * response callbacks then update the shared list, footer and status views. A commission-refresh
 * broadcast reloads every page seen so far in one request by scaling the page size, and the
 * callbacks put the paging fields back afterwards. Each successful response turns load-more off.
 */
package com.jalrerex.unicorn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.ResUtils;
import com.library.open.utils.T;
import com.library.open.widget.recycler_view.PullDividerItemDecoration;
import com.library.open.widget.recycler_view.PullLinearLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.adapter.GoodsListAdapter;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.entity.GoodsData;
import com.jalrerex.unicorn.entity.GoodsListEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecommendCouponGoodsListActivity extends UnicornBaseActivity {
    public static final String CHANNEL_TYPE = "CHANNEL_TYPE";
    public static final String ORIGIN_TYPE = "ORIGIN_TYPE";
    public static final String TITLE = "TITLE";
    @BindView(R.id.goods_list)
    PullRecyclerView goodsList;
    GoodsListAdapter mAdapter;

    /**
     * The same list object is handed to the adapter, so it is cleared and filled in place and each
     * change is followed by notifyDataSetChanged.
     */
    ArrayList<GoodsData> mDatas = new ArrayList<>();
    /**
     * 1-based page number sent as toPage; each refresh resets it to 1.
     */
    int mCurrentPage = 1;
    /**
     * Page size starts at 100; a commission refresh multiplies it for one request and then divides
     * it back.
     */
    int mPageSize = 100;
    int mOriginType;
    String mChannelType;
    /**
     * Set only by receiveBroadcast and cleared by whichever callback answers next; while set,
     * those callbacks restore the page and size saved below.
     */
    boolean mIsRunRefreshEstimate;
    /**
     * Page number before a commission refresh, used both to multiply and later divide mPageSize.
     */
    int mRunRefreshBeforePage;
    String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent carries no origin type.
        mOriginType = getIntent().getIntExtra(ORIGIN_TYPE, 0);
        mChannelType = getIntent().getStringExtra(CHANNEL_TYPE);
        mTitle = getIntent().getStringExtra(TITLE);
        setContentView(R.layout.activity_recommend_coupon_goods_list);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, mTitle);
        mAdapter = new GoodsListAdapter(mContext, mDatas, "CONTENT_SOURCE_GOODS_LIST");
        goodsList.addItemDecoration(new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_16)));
        goodsList.setLayoutManager(new PullLinearLayoutManager(mContext));
        goodsList.setAdapter2(mAdapter);
        goodsList.setPullRefreshEnable(true);
        goodsList.setOnRecyclerViewListener(new PullRecyclerView.OnRecyclerViewListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        goodsList.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mDatas directly, so the adapter must show items in list
                // order.
                GoodsData goodsData = mDatas.get(position);
                Intent intent = new Intent();
                // Taobao and Tmall items open GoodsDetailsActivity and every other origin opens
                // GoodsDetails2Activity; both get the item under the same extra key.
                if (goodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_TAOBAO || goodsData.getOrigin() == GoodsListActivity.ORIGIN_TYPE_TMALL) {
                    intent.setClass(RecommendCouponGoodsListActivity.this, GoodsDetailsActivity.class);
                } else {
                    intent.setClass(RecommendCouponGoodsListActivity.this, GoodsDetails2Activity.class);
                }
                intent.putExtra(GoodsDetailsActivity.GOODS_DATA, mDatas.get(position));
                startActivity(intent);
            }
        });
        // Posted to the handler so the first load starts after onCreate returns, and with
        // isRefresh false it shows the full loading view.
        mSuperHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshData(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Re-read on each resume so commission visibility follows a login or logout done on
            // another screen.
            mAdapter.setIsShowCommission(LoginDataCache.isLogin());
        }
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        // Example: on page 3 with size 100, this requests page 1 with size 300 so one response
        // covers all three pages; the callback then restores page 3 and size 300 / 3 = 100.
        mRunRefreshBeforePage = mCurrentPage;
        mCurrentPage = 1;
        mPageSize = mPageSize * mRunRefreshBeforePage;
        mIsRunRefreshEstimate = true;
        // The page fields are rescaled before the action is checked.
        if (intent.getAction().equals("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION")) {
            // Load-more stays off while the combined reload is running.
            goodsList.setPullLoadEnable(false);
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            refreshData(false);
        }
    }

    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        intentFilter.addAction("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION");
    }

    @Override
    public void refresh() {
        refreshData(false);
    }

    /**
     * A pull-to-refresh passes true because the list shows its own indicator; other callers pass
     * false to get the loading view.
     */
    private void refreshData(boolean isRefresh) {
        mCurrentPage = 1;
        if (!isRefresh) {
            showLoadView();
        }
        getData();
    }

    private void getData() {
        new BasePresenter<>(new BaseView<GoodsListEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> params = new HashMap<>();
                params.put("toPage", mCurrentPage);
                params.put("perPageSize", mPageSize);
                params.put("channel_type", mChannelType);
                params.put("OriginType", mOriginType);
                String memberId = LoginDataCache.getMemberId();
                // MemberId is sent only when a member is logged in.
                if (!TextUtils.isEmpty(memberId)) {
                    params.put("MemberId", memberId);
                }
                return params;
            }

            @Override
            public void onFail(String code, String msg, Object obj) {
                closeLoadView();
                goodsList.stopRefresh();
                goodsList.stopLoadMore();
                // A failed commission refresh restores the page and size the same way a success
                // does, then shows the failure status view.
                if (mIsRunRefreshEstimate) {
                    mCurrentPage = mRunRefreshBeforePage;
                    mPageSize = mPageSize / mRunRefreshBeforePage;
                    mIsRunRefreshEstimate = false;
                    setFailStatusView(RecommendCouponGoodsListActivity.this, code, msg);
                } else if (mCurrentPage == 1) {
                    setFailStatusView(RecommendCouponGoodsListActivity.this, code, msg);
                } else {
                    T.showLong(RecommendCouponGoodsListActivity.this, msg);
                }
            }

            @Override
            public void onSucceed(GoodsListEntity result) {
                closeLoadView();
                closeStatusView();
                goodsList.stopRefresh();
                goodsList.stopLoadMore();
                // Restored before the checks below, so they see the page from before the refresh;
                // for a restored page above 1 the clearing step is skipped because
                // receiveBroadcast already emptied the list.
                if (mIsRunRefreshEstimate) {
                    mCurrentPage = mRunRefreshBeforePage;
                    mPageSize = mPageSize / mRunRefreshBeforePage;
                    mIsRunRefreshEstimate = false;
                }
                if (result != null) {
                    // Old items are cleared only when the first page actually brings data, so an
                    // empty or malformed reply clears nothing here.
                    if (mCurrentPage == 1 && result.getD() != null && result.getD().getData() != null) {
                        mDatas.clear();
                        goodsList.removeFooterLayout();
                        mAdapter.notifyDataSetChanged();
                    }
                    // A result without its data part counts as an empty page.
                    if (mCurrentPage == 1 && (result.getD() == null || result.getD().getData() == null || result.getD().getData().size() == 0)) {
                        showStatusView(R.mipmap.ic_no_data, "亲，找不到符合该条件的商品哦\n\n点击刷新");
                    } else {
                        goodsList.addFooterLayout(getNoMoreDataView(RecommendCouponGoodsListActivity.this, "亲，没有更多数据了"));
                    }
                    goodsList.setPullLoadEnable(false);
                    if (result.getD() != null && result.getD().getData() != null) {
                        mDatas.addAll(result.getD().getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                // Name of the remote method this request calls.
                return "RecommendCoupon";
            }
        }).doFormRequest();
    }
}
