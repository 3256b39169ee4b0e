package com.jalrerex.unicorn.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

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

/**
 * 浏览足迹：商品详情页打开时记下的足迹（type 2），列表、打开、长按删除
 */
public class BrowseFootprintsActivity extends UnicornBaseActivity {

    PullRecyclerView goodsList;

    ArrayList<CollectOrBrowseFootprintsGoodsData> mDatas = new ArrayList<>();
    CollectOrBrowseFootprintsGoodsListAdapter mAdapter;

    int mCurrentPage = 1;
    int mPageSize = 10;

    SimpleDialog simpleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        goodsList = (PullRecyclerView) findViewById(R.id.goods_list);
        setTileBar(R.mipmap.back, "浏览足迹");

        mAdapter = new CollectOrBrowseFootprintsGoodsListAdapter(mContext, mDatas);
        goodsList.addItemDecoration(new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_1)));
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
                CollectOrBrowseFootprintsGoodsData data = mDatas.get(position);
                getGoodsDetail(data.getGoodId(), data.getCouponName(), data.getOrigin());
            }
        });
        goodsList.setOnLongItemClickListener(new PullRecyclerView.OnLongItemClickListener() {
            @Override
            public boolean onLongClick(View view, int position) {
                deleteFootprint(position, mDatas.get(position).getId());
                return false;
            }
        });

        refreshData(false);
    }

    @Override
    public void refresh() {
        refreshData(false);
    }

    private void refreshData(boolean isPullRefresh) {
        if (!isPullRefresh)
            showLoadView();
        mCurrentPage = 1;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (simpleDialog != null && simpleDialog.isShowing())
            simpleDialog.dismiss();
    }

    private void deleteFootprint(final int position, final String id) {
        simpleDialog = new SimpleDialog(this);
        simpleDialog.setTitle("提示", true);
        simpleDialog.setMessage("是否确认删除该足迹？", true);
        simpleDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        simpleDialog.setPositiveButton("确定", Color.parseColor("#ff0000"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delFootprint(position, id);
            }
        });
        simpleDialog.show();
    }

    //获取浏览足迹
    private void getData() {
        new BasePresenter<CollectOrBrowseFootprintsGoodsListEntity>(new BaseView<CollectOrBrowseFootprintsGoodsListEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 2); //查询类型，2：查询浏览足迹
                map.put("currentPage", mCurrentPage);
                map.put("pageSize", mPageSize);
                map.put("OrderbyColumn", "");
                map.put("IsDescing", false);
                return map;
            }

            @Override
            public void onFail(String code, String message, Object extra) {
                closeLoadView();
                goodsList.stopRefresh();
                goodsList.stopLoadMore();
                if (mCurrentPage == 1) {
                    setFailStatusView(BrowseFootprintsActivity.this, code, message);
                } else {
                    T.showLong(BrowseFootprintsActivity.this, message);
                }
            }

            @Override
            public void onSucceed(CollectOrBrowseFootprintsGoodsListEntity entity) {
                closeLoadView();
                goodsList.stopRefresh();
                goodsList.stopLoadMore();
                closeStatusView();
                if (entity != null && entity.getD() != null) {
                    if (mCurrentPage == 1) {
                        mDatas.clear();
                        goodsList.removeFooterLayout();
                    }
                    boolean isEmpty = mCurrentPage == 1 && (entity.getD().getData() == null || entity.getD().getData().size() == 0);
                    if (entity.getD().getHasMore()) {
                        mCurrentPage++;
                        goodsList.setPullLoadEnable(true);
                    } else {
                        goodsList.addFooterLayout(isEmpty ? getNoDataView(BrowseFootprintsActivity.this) : getNoMoreDataView(BrowseFootprintsActivity.this));
                        goodsList.setPullLoadEnable(false);
                    }
                    if (entity.getD().getData() != null) {
                        mDatas.addAll(entity.getD().getData());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public String getCallingMethod() {
                return "GetCollectList";
            }
        }).doTokenFormRequest();
    }

    private void getGoodsDetail(String goodsId, String couponName, int origin) {
        loadingDialog();
        CouponHelper.getGoodsDetail(this, goodsId, couponName, origin, null, "", new CouponHelper.CouponHelperListener() {
            @Override
            public void onFail(String code, String message, Object extra) {
                closeDialog();
                T.showLong(BrowseFootprintsActivity.this, message);
            }

            @Override
            public void onSucceed(GoodsEntity entity) {
                closeDialog();
                if (entity != null && entity.getD() != null) {
                    Intent intent = new Intent(BrowseFootprintsActivity.this, GoodsDetailsActivity.class);
                    intent.putExtra("GOODS_DATA", entity.getD());
                    startActivity(intent);
                }
            }
        });
    }

    //删除足迹
    private void delFootprint(final int position, final String id) {
        loadingDialog("正在删除足迹");
        new BasePresenter<BaseEntity>(new BaseView<BaseEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 2);
                map.put("Id", id);
                return map;
            }

            @Override
            public void onFail(String code, String message, Object extra) {
                closeDialog();
                T.showLong(BrowseFootprintsActivity.this, message);
            }

            @Override
            public void onSucceed(BaseEntity entity) {
                closeDialog();
                mDatas.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public String getCallingMethod() {
                return "DelCollect";
            }
        }).doTokenFormRequest();
    }
}
