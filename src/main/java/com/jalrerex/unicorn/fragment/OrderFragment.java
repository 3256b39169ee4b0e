/*
 * Shows a paged, pull-to-refresh list of orders for one order state and opens a product page when
 * a row is tapped. Loading works as follows: refreshData resets the page to 1, getOrderData sends
 * a token-form request, and the success callback clears or appends rows and sets the footer and
 * load-more state. One order in the response can hold several items, and each item becomes its own
 * row that repeats the order's fields. Tapping a row fetches the product through CouponHelper and
 * starts one of two detail screens, chosen by the product's origin.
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
import com.jalrerex.unicorn.activity.GoodsDetails2Activity;
import com.jalrerex.unicorn.activity.GoodsDetailsActivity;
import com.jalrerex.unicorn.activity.GoodsListActivity;
import com.jalrerex.unicorn.activity.OrderActivity;
import com.jalrerex.unicorn.adapter.OrderAdapter;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.GoodsEntity;
import com.jalrerex.unicorn.entity.OrderData;
import com.jalrerex.unicorn.entity.OrderListEntity;
import com.jalrerex.unicorn.helper.CouponHelper;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.order_list)
    PullRecyclerView orderList;

    OrderAdapter mAdapter;
    /**
     * Holds one row per order item, not per order, so its size can exceed the number of orders
     * returned.
     */
    ArrayList<OrderData> mDatas = new ArrayList<>();
    /**
     * Next page to request: refreshData resets it to 1, and it goes up only when a response
     * reports more pages.
     */
    int mCurrentPage = 1;
    int mPageSize = 20;
    /**
     * Sent as "OrderState"; the one-argument constructor also keeps it in the arguments, so a
     * fragment the system recreates through the no-argument constructor reads it back in
     * onCreateView.
     */
    int mOrderState;

    public OrderFragment() {
    }

    /**
     * The state is also put in the arguments, which the system keeps when it recreates the
     * fragment.
     */
    @SuppressLint("ValidFragment")
    public OrderFragment(int orderState) {
        mOrderState = orderState;
        Bundle bundle = new Bundle();
        bundle.putInt("ORDER_STATE", orderState);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) mOrderState = getArguments().getInt("ORDER_STATE");
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_order, null);
        unbinder = ButterKnife.bind(this, view);

        mAdapter = new OrderAdapter(mContext, mDatas);
        orderList.setLayoutManager(new PullLinearLayoutManager(mContext));
        orderList.addItemDecoration(new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_10)));
        orderList.setAdapter2(mAdapter);
        orderList.setPullRefreshEnable(true);
        // A pull-down reloads page 1 without the loading view; load-more asks for mCurrentPage,
        // which already points at the next page.
        orderList.setOnRecyclerViewListener(new PullRecyclerView.OnRecyclerViewListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }

            @Override
            public void onLoadMore() {
                getOrderData();
            }
        });

        orderList.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A row without a product id only shows a short toast, because the detail lookup
                // is keyed by that id.
                OrderData orderData = mDatas.get(position);
                if (TextUtils.isEmpty(orderData.getGoodId())) {
                    T.showShort(mContext, "该订单无法查看详情");
                } else {
                    getGoodsDetail(orderData);
                }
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
        // The full loading view appears for lazyLoad, refresh and the broadcast, but not for a
        // pull-down refresh.
        if (!isPullRefresh) {
            showLoadView();
        }

        // Going back to page 1 makes the success callback drop the old rows and footer before it
        // adds new ones.
        mCurrentPage = 1;
        getOrderData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound list view and throws if called twice, so it must run once per
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        // When this action arrives the list reloads from page 1, so the new request reads whatever
        // OrderActivity.mOrigin holds at that moment.
        if (intent.getAction().equals("com.nnga.xt.oa.ACTION_CHANGE_ORDER_SOURCE")) {
            refreshData(false);
        }
    }

    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        intentFilter.addAction("com.nnga.xt.oa.ACTION_CHANGE_ORDER_SOURCE");
    }

    private void getOrderData() {
        BasePresenter presenter = new BasePresenter<>(new BaseView<OrderListEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                map.put("keyWord", "");
                // Read from OrderActivity's static field when the request is built, so each
                // request sends whichever origin is set there at that time.
                map.put("Origin", OrderActivity.mOrigin);
                map.put("OrderState", mOrderState);
                // The keyword and OrderType are fixed; only origin, state and paging vary between
                // requests.
                map.put("OrderType", -1);
                map.put("currentPage", mCurrentPage);
                map.put("pageSize", mPageSize);
                map.put("OrderbyColumn", "");
                map.put("IsDescing", false);
                return map;
            }

            @Override
            public void onFail(String code, String msg, Object data) {
                closeLoadView();
                orderList.stopRefresh();
                orderList.stopLoadMore();
                // A failed first page replaces the screen with the failure status view; a failed
                // later page keeps the shown rows and only pops a toast.
                if (mCurrentPage == 1) {
                    setFailStatusView(OrderFragment.this, code, msg);
                } else {
                    T.showLong(mContext, msg);
                }
            }

            @Override
            public void onSucceed(OrderListEntity orderListEntity) {
                closeLoadView();
                orderList.stopRefresh();
                orderList.stopLoadMore();
                closeStatusView();
                if (orderListEntity != null) {
                    // On page 1 with data present, old rows and the footer are removed before the
                    // new rows go in.
                    if (mCurrentPage == 1 && orderListEntity.getD().getData() != null) {
                        mDatas.clear();
                        orderList.removeFooterLayout();
                        mAdapter.notifyDataSetChanged();
                    }
                    // Example: page 1 with more pages moves mCurrentPage to 2 and enables
                    // load-more, so the next onLoadMore asks for page 2.
                    if (orderListEntity.getD().isHasMore()) {
                        mCurrentPage++;
                        orderList.setPullLoadEnable(true);
                    } else {
                        // With no more pages, an empty or null first page gets the no-data footer;
                        // any other last page gets the no-more-data footer, and load-more is
                        // turned off.
                        if (mCurrentPage == 1 && (orderListEntity.getD().getData() == null || orderListEntity.getD().getData().size() == 0)) {
                            orderList.addFooterLayout(getNoDataView(mContext));
                        } else {
                            orderList.addFooterLayout(getNoMoreDataView(mContext));
                        }
                        orderList.setPullLoadEnable(false);
                    }
                    if (orderListEntity.getD().getData() != null) {
                        // Flattens orders into rows. For example, two orders with three items and
                        // one item give four rows, and the first three share the first order's id,
                        // number, time and shop. Each order's item list must be non-null, or the
                        // inner loop throws a NullPointerException.
                        for (int i = 0; i < orderListEntity.getD().getData().size(); i++) {
                            OrderListEntity.Data data = orderListEntity.getD().getData().get(i);
                            for (int j = 0; j < data.getDataList().size(); j++) {
                                // The order-level fields are copied first, then the fields of item
                                // j, so a row carries both.
                                OrderData orderData = new OrderData();
                                orderData.setId(data.getId());
                                orderData.setOrderNum(data.getOrderNum());
                                orderData.setOrigin(data.getOrigin());
                                orderData.setOrderTime(data.getOrderTime());
                                orderData.setShop(data.getShop());
                                orderData.setOrderType(data.getOrderType());
                                orderData.setDeleteFlag(data.isDeleteFlag());
                                OrderListEntity.DataList dataList = data.getDataList().get(j);
                                orderData.setGoodId(dataList.getGoodId());
                                orderData.setCouponName(dataList.getCouponName());
                                orderData.setPrice(dataList.getPrice());
                                orderData.setPayAmount(dataList.getPayAmount());
                                orderData.setOrderStateType(dataList.getOrderStateType());
                                orderData.setOrderState(dataList.getOrderState());
                                orderData.setCompute(dataList.isCompute());
                                orderData.setFrozen(dataList.isFrozen());
                                orderData.setSettlementTime(dataList.getSettlementTime());
                                orderData.setPictureUrl(dataList.getPictureUrl());
                                orderData.setDetailUrl(dataList.getDetailUrl());
                                orderData.setProductCount(dataList.getProductCount());
                                orderData.setEstimateCommission(dataList.getEstimateCommission());
                                orderData.setData(dataList.getData());
                                orderData.setCompare(dataList.getCompare());
                                orderData.setGoodsSign(dataList.getGoodsSign());
                                mDatas.add(orderData);
                            }
                        }
                        // The adapter is notified once, after all rows of the page are added.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public String getCallingMethod() {
                return "GetMemberOrder";
            }
        });
        presenter.doTokenFormRequest();
    }

    private void getGoodsDetail(final OrderData orderData) {
        // The dialog opened here is closed in both callbacks of the lookup.
        loadingDialog();
        // Looks the product up by the row's product id, coupon name, origin and goods sign; the
        // fourth argument is passed as null.
        CouponHelper.getGoodsDetail(mContext, orderData.getGoodId(), orderData.getCouponName(),
                orderData.getOrigin(), null, orderData.getGoodsSign(), new CouponHelper.CouponHelperListener() {
                    @Override
                    public void onFail(String code, String msg, Object data) {
                        closeDialog();
                        T.showLong(mContext, msg);
                    }

                    @Override
                    public void onSucceed(GoodsEntity goodsEntity) {
                        closeDialog();
                        // Nothing opens when the response or its data is null, but the dialog has
                        // already been closed.
                        if (goodsEntity != null && goodsEntity.getD() != null) {
                            Intent intent = new Intent();
                            // Products from the two origin constants checked here open
                            // GoodsDetailsActivity; any other origin opens GoodsDetails2Activity.
                            if (goodsEntity.getD().getOrigin() == GoodsListActivity.ORIGIN_TYPE_TAOBAO || goodsEntity.getD().getOrigin() == GoodsListActivity.ORIGIN_TYPE_TMALL) {
                                intent.setClass(mContext, GoodsDetailsActivity.class);
                            } else {
                                intent.setClass(mContext, GoodsDetails2Activity.class);
                            }
                            // The fetched product's prices are overwritten with this order's paid
                            // amount, price and commission, so the detail screen shows the figures
                            // from the order. The commission is turned into text with
                            // String.valueOf.
                            goodsEntity.getD().setActualPrice(orderData.getPayAmount());
                            goodsEntity.getD().setPrice(orderData.getPrice());
                            goodsEntity.getD().setEstimateCommission(String.valueOf(orderData.getEstimateCommission()));
                            intent.putExtra("GOODS_DATA", goodsEntity.getD());
                            startActivity(intent);
                        }
                    }
                });
    }
}
