/*
 * Shows the user's collected goods as a paged list with pull-to-refresh and load-more. Tapping a
 * row opens its goods detail, and a long press offers to delete the row. onCreate wires the list
 * and its listeners, then refreshData resets mCurrentPage to 1 and calls getData. getData posts
 * "GetCollectList" with mType and the paging fields; its onSucceed clears rows on a page-1 reply,
 * appends the new rows, advances the page while more remain, and adds a footer otherwise. A long
 * press shows a confirm dialog whose positive button calls delCollect, which removes the row by id
 * once the server succeeds. mType and mTypeName feed the title, the request parameters and the
 * dialog texts.
 */
package com.jalrerex.unicorn.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.ResUtils;
import com.library.open.utils.T;
import com.library.open.widget.SimpleDialog;
import com.library.open.widget.recycler_view.PullDividerItemDecoration;
import com.library.open.widget.recycler_view.PullLinearLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.adapter.CollectOrBrowseFootprintsGoodsListAdapter;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.BaseEntity;
import com.jalrerex.unicorn.entity.CollectOrBrowseFootprintsGoodsData;
import com.jalrerex.unicorn.entity.CollectOrBrowseFootprintsGoodsListEntity;
import com.jalrerex.unicorn.entity.GoodsEntity;
import com.jalrerex.unicorn.helper.CouponHelper;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCollectionActivity extends UnicornBaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate, so it is null until that call and after unbind.
     */
    @BindView(R.id.goods_list)
    PullRecyclerView goodsList;

    /**
     * The same list instance is handed to the adapter, so rows change by mutating this list and
     * then calling notifyDataSetChanged; click positions index straight into it.
     */
    ArrayList<CollectOrBrowseFootprintsGoodsData> mDatas = new ArrayList<>();
    CollectOrBrowseFootprintsGoodsListAdapter mAdapter;

    /**
     * Next page to request: getData sends it, onSucceed increments it only when the server reports
     * more data, and refreshData resets it. Example: page 1 comes back with hasMore, the value
     * becomes 2, and the next load-more asks for page 2.
     */
    int mCurrentPage = 1;
    int mPageSize = 10;

    /**
     * Holds the most recent delete confirmation so onDestroy can dismiss it; each long press
     * replaces it with a new dialog.
     */
    SimpleDialog simpleDialog;

    /**
     * 查询类型，1：收藏，2：浏览足迹（BrowseFootprintsActivity）
     */
    int mType = 1;
    /**
     * Inserted into the delete confirmation message and the "deleting" loading text.
     */
    String mTypeName = "收藏";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        // With mType fixed at 1, this always picks the collection title.
        setTileBar(R.mipmap.back, mType == 1 ? "我的收藏" : "浏览足迹");

        mAdapter = new CollectOrBrowseFootprintsGoodsListAdapter(mContext, mDatas);
        PullDividerItemDecoration decoration = new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_1));
        goodsList.addItemDecoration(decoration);
        goodsList.setLayoutManager(new PullLinearLayoutManager(mContext));
        goodsList.setAdapter2(mAdapter);
        goodsList.setPullRefreshEnable(true);

        // Pull-to-refresh passes true so no full-screen loading view covers the list; load-more
        // calls getData directly, using whatever page onSucceed last advanced to.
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
                CollectOrBrowseFootprintsGoodsData data = mDatas.get(position);
                // The tapped row's goods id, coupon name and origin go to CouponHelper, with a
                // null tag and an empty source.
                getGoodsDetail(data.getGoodId(), data.getCouponName(), data.getOrigin(), null, "");
            }
        });

        goodsList.setOnLongItemClickListener(new PullRecyclerView.OnLongItemClickListener() {
            @Override
            public boolean onLongClick(View view, int position) {
                CollectOrBrowseFootprintsGoodsData data = mDatas.get(position);
                // Only opens a confirmation; nothing is removed until the user confirms and the
                // server succeeds.
                deleteCollectionGoods(position, data.getId());
                return false;
            }
        });

        // The first load passes false, so the loading view is shown.
        refreshData(false);
    }

    @Override
    public void refresh() {
        refreshData(false);
    }

    /**
     * When isRefresh is false (first load or status-view retry) the loading view is shown; either
     * way paging restarts from page 1.
     */
    private void refreshData(boolean isRefresh) {
        if (!isRefresh)
            showLoadView();
        mCurrentPage = 1;
        getData();
    }

    /**
     * position is passed on to delCollect, but the removal there matches on id.
     */
    public void deleteCollectionGoods(int position, String id) {
        simpleDialog = new SimpleDialog(this);
        simpleDialog.setTitle("提示", true);
        simpleDialog.setMessage("是否确认删除该" + mTypeName + "？", true);
        simpleDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The positive button is drawn red, and it dismisses the dialog before the delete request
        // starts.
        simpleDialog.setPositiveButton("确定", Color.parseColor("#ff0000"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delCollect(position, id);
            }
        });
        simpleDialog.show();
    }

    @Override
    public void  onDestroy(){
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed here.
        if (simpleDialog != null && simpleDialog.isShowing())
            simpleDialog.dismiss();
    }

    //获取收藏的商品-----------------------------------------------------------------------------
    private void getData() {
        // Each call builds a fresh anonymous BaseView whose callbacks read the activity's current
        // fields; doTokenFormRequest starts the request.
        new BasePresenter<CollectOrBrowseFootprintsGoodsListEntity>(new BaseView<CollectOrBrowseFootprintsGoodsListEntity>(mContext) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                map.put("type", mType); //查询类型，1：查询收藏列表
                map.put("currentPage", mCurrentPage);
                map.put("pageSize", mPageSize);
                map.put("OrderbyColumn", "");
                map.put("IsDescing", false);
                return map;
            }

            @Override
            public void onFail(String code, String message, Object extra) {
                // Both indicators are stopped because either a pull-refresh or a load-more may
                // have started this request.
                closeLoadView();
                goodsList.stopRefresh();
                goodsList.stopLoadMore();
                // A page-1 failure replaces the content with a status view, whose retry leads back
                // to refresh(); a later-page failure only shows a toast and keeps the loaded rows.
                // mCurrentPage is not advanced, so the next load-more asks for the same page
                // again.
                if (mCurrentPage == 1) {
                    setFailStatusView(MyCollectionActivity.this, code, message);
                } else {
                    T.showLong(MyCollectionActivity.this, message);
                }
            }

            @Override
            public void onSucceed(CollectOrBrowseFootprintsGoodsListEntity entity) {
                closeLoadView();
                goodsList.stopRefresh();
                goodsList.stopLoadMore();
                closeStatusView();

                if (entity != null) {

                    //第一页自动刷新的时候，需要清理之前保存的数据
                    if (mCurrentPage == 1 && entity.getD().getData() != null) {
                        mDatas.clear();
                        // The old footer is removed so the footer chosen below is the only one.
                        goodsList.removeFooterLayout();
                        mAdapter.notifyDataSetChanged();
                    }

                    if (entity.getD().getHasMore()) {
                        mCurrentPage++;
                        goodsList.setPullLoadEnable(true);
                    } else {
                        // Example: page 1 returns an empty list with no more pages, so the no-data
                        // footer is shown; page 3 returning its last rows gets the no-more footer
                        // instead.
                        if (mCurrentPage == 1 && (entity.getD().getData() == null || entity.getD().getData().size() == 0)) {
                            goodsList.addFooterLayout(getNoDataView(MyCollectionActivity.this));
                        } else {
                            goodsList.addFooterLayout(getNoMoreDataView(MyCollectionActivity.this));
                        }
                        goodsList.setPullLoadEnable(false);
                    }
                    // Rows are appended after the footer and load-more state are set; a null list
                    // leaves the current rows untouched.
                    if (entity.getD().getData() != null) {
                        mDatas.addAll(entity.getD().getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                // Names the server method this request invokes.
                return "GetCollectList";
            }
        }).doTokenFormRequest();
    }

    //获取商品详情--------------------------------------------------------------------------------
    private void getGoodsDetail(String goodsId, String couponName, int origin, String tag, String source) {
        // The loading dialog stays up until CouponHelper calls one of the callbacks below.
        loadingDialog();
        CouponHelper.getGoodsDetail(this, goodsId, couponName, origin, tag, source, new CouponHelper.CouponHelperListener() {

            @Override
            public void onFail(String code, String message, Object extra) {
                closeDialog();
                T.showLong(MyCollectionActivity.this, message);
            }

            @Override
            public void onSucceed(GoodsEntity entity) {
                closeDialog();
                // Navigation happens only when the reply carries a D payload; otherwise the dialog
                // just closes and nothing opens.
                if (entity != null && entity.getD() != null) {
                    Intent intent = new Intent(MyCollectionActivity.this, GoodsDetailsActivity.class);
                    intent.putExtra(GoodsDetailsActivity.GOODS_DATA, entity.getD());
                    startActivity(intent);
                }
            }

        });
    }

    //删除收藏的商品
    private void delCollect(int position, String id) {
        // The message names the item type through mTypeName.
        loadingDialog("正在删除" + mTypeName);

        new BasePresenter<>(new BaseView<BaseEntity>(mContext) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                // Sends the list type together with the row's own id, the value delCollect later
                // uses to find the row.
                map.put("type", mType);
                map.put("Id", id);
                return map;
            }

            @Override
            public void onFail(String code, String message, Object extra) {
                closeDialog();
                T.showLong(MyCollectionActivity.this, message);
            }

            @Override
            public void onSucceed(BaseEntity entity) {
                closeDialog();
                // Removes the row by its id, not by the position captured when the dialog opened:
                // a refresh or load-more in the meantime may have moved the row or dropped it.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (id.equals(mDatas.get(i).getId())) {
                        mDatas.remove(i);
                        break;
                    }
                }
                // Called even when no row matched the id, which leaves the list unchanged.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public String getCallingMethod() {
                return "DelCollect";
            }

        }).doTokenFormRequest();
    }
}
