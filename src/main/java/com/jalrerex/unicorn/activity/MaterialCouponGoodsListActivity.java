/*
 * Shows a paged, pull-to-refresh list of goods for one material id, with the screen title taken
 * from the launching intent. mCurrentPage and mPageSize feed each request made by getData.
 * onSucceed advances the page, clears the list on a first-page load and switches load-more on or
 * off. A commission-refresh broadcast reloads every row loaded so far in one larger first-page
 * request, and then the success or failure callback restores the normal page counters. Tapping a
 * row opens GoodsDetailsActivity with that row's data.
 */
package com.jalrerex.unicorn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class MaterialCouponGoodsListActivity extends UnicornBaseActivity {
    @BindView(R.id.goods_list)
    PullRecyclerView goodsList;

    GoodsListAdapter mAdapter;
    /**
     * Backing list shared with the adapter; each change to it is followed by notifyDataSetChanged.
     */
    ArrayList<GoodsData> mDatas = new ArrayList<>();

    /**
     * Next page to request, starting at 1. After a successful load that reports more data, it
     * points past the pages already shown.
     */
    int mCurrentPage = 1;
    /**
     * Rows per request: 10, except during the broadcast reload, where it is scaled up.
     */
    int mPageSize = 10;

    String mMaterialId, mTitle;

    public static final String MATERIAL_ID = "MATERIAL_ID";
    public static final String TITLE = "TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaterialId = getIntent().getStringExtra(MATERIAL_ID);
        mTitle = getIntent().getStringExtra(TITLE);

        setContentView(R.layout.activity_material_coupon_goods_list);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, mTitle);
        mAdapter = new GoodsListAdapter(mContext, mDatas, "CONTENT_SOURCE_GOODS_LIST");
        goodsList.addItemDecoration(new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext,R.dimen.dp_16)));
        goodsList.setLayoutManager(new PullLinearLayoutManager(mContext));
        goodsList.setAdapter2(mAdapter);
        // Pull refresh reloads page 1 silently, without the load view. Load-more requests whatever
        // page mCurrentPage holds.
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
                Intent intent = new Intent();
                intent.setClass(MaterialCouponGoodsListActivity.this, GoodsDetailsActivity.class);
                // position indexes mDatas directly, so the list must stay in step with the
                // adapter.
                intent.putExtra(GoodsDetailsActivity.GOODS_DATA, mDatas.get(position));
                startActivity(intent);
            }
        });
        // The first load goes through mSuperHandler rather than running inline, and it shows the
        // load view.
        mSuperHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshData(false);
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        if(mAdapter != null){
            // Login state may change while this screen is away, so commission display is reapplied
            // on each resume.
            mAdapter.setIsShowCommission(LoginDataCache.isLogin());
        }
    }

    /**
     * True while the broadcast reload is in flight; both callbacks check it to restore the
     * counters.
     */
    boolean mIsRunRefreshEstimate;
    /**
     * mCurrentPage as it was before the broadcast reload.
     */
    int mRunRefreshBeforePage;

    @Override
    public void receiveBroadcast(Context context, Intent intent) {

        // The counters change for any action that arrives, before the action check. Example: with
        // pages 1 and 2 loaded, mCurrentPage is 3, so page 1 is requested with size 10 × 3 = 30.
        mRunRefreshBeforePage = mCurrentPage;
        mCurrentPage = 1;
        mPageSize = mPageSize * mRunRefreshBeforePage;
        mIsRunRefreshEstimate = true;

        if (intent.getAction().equals("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION")) {

            // Load-more is disabled and the rows are cleared so that no page request overlaps the
            // reload.
            goodsList.setPullLoadEnable(false);
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            refreshData(false);
        }
    }

    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        // Subscribes to the commission refresh action that receiveBroadcast handles.
        intentFilter.addAction("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION");
    }

    @Override
    public void refresh() {
        refreshData(false);
    }

    private void refreshData(boolean silent) {
        // Every refresh restarts at page 1; silent only skips the load view and is used for pull
        // refresh.
        mCurrentPage = 1;
        if (!silent) {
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
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", mPageSize);
                map.put("currentPage", mCurrentPage);
                map.put("materialId", mMaterialId);
                return map;
            }

            @Override
            public void onFail(String code, String msg, Object data) {
                closeLoadView();
                goodsList.stopRefresh();
                goodsList.stopLoadMore();

                // A failed broadcast reload puts back the saved page and a size of 10, and always
                // shows the failure view.
                if(mIsRunRefreshEstimate){
                    mCurrentPage = mRunRefreshBeforePage;
                    mPageSize = 10;
                    mIsRunRefreshEstimate = false;
                    setFailStatusView(MaterialCouponGoodsListActivity.this, code, msg);
                }else{
                    // A failed first page replaces the list with the failure view. A failed later
                    // page keeps the rows and passes msg to T.showLong.
                    if (mCurrentPage == 1) {
                        setFailStatusView(MaterialCouponGoodsListActivity.this, code, msg);
                    } else {
                        T.showLong(MaterialCouponGoodsListActivity.this, msg);
                    }
                }
            }

            @Override
            public void onSucceed(GoodsListEntity obj) {
                closeLoadView();
                closeStatusView();
                goodsList.stopRefresh();
                goodsList.stopLoadMore();

                // Counters are restored before the page checks below, so those checks see the
                // saved page, not 1.
                if(mIsRunRefreshEstimate){
                    mCurrentPage = mRunRefreshBeforePage;
                    mPageSize = 10;
                    mIsRunRefreshEstimate = false;
                }

                if (obj != null) {
                    // A first-page result with non-null data replaces the rows and removes the
                    // no-more footer.
                    if (mCurrentPage == 1) {//刷新
                        if (obj.getD().getData() != null) {
                            mDatas.clear();
                            goodsList.removeFooterLayout();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // With more data, the page advances for the next load-more. Otherwise an empty
                    // first page shows the no-data view, any other last page shows the no-more
                    // footer, and load-more is turned off.
                    if (obj.getD().getHasMore()) {
                        mCurrentPage++;
                        goodsList.setPullLoadEnable(true);
                    } else {
                        if (mCurrentPage == 1 && (obj.getD().getData() == null || obj.getD().getData().size() == 0)) {
                            showStatusView(R.mipmap.ic_no_data, "亲，找不到符合该条件的商品哦\n\n点击刷新");
                        } else {
                            goodsList.addFooterLayout(getNoMoreDataView(MaterialCouponGoodsListActivity.this, "亲，没有更多数据了"));
                        }
                        goodsList.setPullLoadEnable(false);
                    }
                    // Rows are appended after the page logic; null data adds nothing.
                    if (obj.getD().getData() != null) {
                        mDatas.addAll(obj.getD().getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public String getCallingMethod() {
                return "MaterialCoupon";
            }
        }).doTokenFormRequest();
    }
}
