/*
 * Builds a four-column grid of order categories and opens OrderActivity for the one tapped.
 * loadData fills mItemDatas with an "all orders" entry of value -1, followed by one entry per
 * origin from OriginListHelper's list. When that list is empty it first fetches it behind a
 * loading dialog. loadOrderItem then attaches a new adapter over mItemDatas, and its click
 * listener passes the entry's value and title as extras.
 */
package com.jalrerex.unicorn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.ResUtils;
import com.library.open.widget.recycler_view.PullDividerItemDecoration;
import com.library.open.widget.recycler_view.PullGridLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.adapter.ItemAdapter;
import com.jalrerex.unicorn.application.CallbackListener;
import com.jalrerex.unicorn.entity.OriginListEntity;
import com.jalrerex.unicorn.helper.OriginListHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderActivity extends UnicornBaseActivity {

    /**
     * Recreated on every loadOrderItem call, each time over the same mItemDatas list.
     */
    ItemAdapter mItemAdapter;

    @BindView(R.id.prv_list)
    PullRecyclerView prvList;

    /**
     * Each entry maps "icon" to a drawable id, "title" to a String and "value" to an Integer; the
     * click listener casts these back.
     */
    ArrayList<HashMap<String, Object>> mItemDatas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "我的订单");

        loadData();
    }

    @Override
    public void refresh() {
        loadData();
    }

    private void loadData() {
        // Uses the cached origin list when it has entries and fetches it only otherwise.
        if (OriginListHelper.getData() == null || OriginListHelper.getData().size() == 0) {
            loadingDialog();
            OriginListHelper.getOriginList(mContext, new CallbackListener() {
                @Override
                public void result(Object data) {
                    closeDialog();
                    closeStatusView();

                    // The callback's data is read as a Boolean success flag; false leads to the
                    // failure status view.
                    if ((Boolean) data) {
                        ArrayList<OriginListEntity.Data> mOriginDatas = OriginListHelper.getData();
                        // A successful fetch that still leaves the list empty shows the no-options
                        // status instead of a grid.
                        if (mOriginDatas != null && mOriginDatas.size() > 0) {
                            // Cleared before rebuilding so that a refresh does not duplicate
                            // entries.
                            mItemDatas.clear();

                            //插入全部订单
                            HashMap<String, Object> allOrder = new HashMap<>();
                            allOrder.put("icon", getItemIcon(-1));
                            allOrder.put("title", "全部订单");
                            allOrder.put("value", -1);
                            mItemDatas.add(allOrder);

                            for (int i = 0; i < mOriginDatas.size(); i++) {
                                OriginListEntity.Data originData = mOriginDatas.get(i);

                                HashMap<String, Object> map = new HashMap<>();
                                map.put("icon", getItemIcon(originData.getVal()));
                                // Each origin's name gets an order suffix for its grid title.
                                map.put("title", originData.getName() + "订单");
                                map.put("value", originData.getVal());
                                mItemDatas.add(map);
                            }
                            loadOrderItem();
                        } else {
                            showStatusView(R.mipmap.ic_no_data, "暂无订单选项");
                        }
                    } else {
                        showStatusView(R.mipmap.ic_no_data, "获取订单信息失败");
                    }
                }
            });
        } else {
            // The cached path builds the same list as the callback branch, but shows no loading
            // dialog and does not close the status view.
            mItemDatas.clear();

            ArrayList<OriginListEntity.Data> mOriginDatas = OriginListHelper.getData();

            //插入全部订单
            HashMap<String, Object> allOrder = new HashMap<>();
            allOrder.put("icon", getItemIcon(-1));
            allOrder.put("title", "全部订单");
            allOrder.put("value", -1);
            mItemDatas.add(allOrder);

            for (int i = 0; i < mOriginDatas.size(); i++) {
                OriginListEntity.Data originData = mOriginDatas.get(i);

                HashMap<String, Object> map = new HashMap<>();
                map.put("icon", getItemIcon(originData.getVal()));
                map.put("title", originData.getName() + "订单");
                map.put("value", originData.getVal());
                mItemDatas.add(map);

                System.out.println("icon=" + originData.getImage() + "  value=" + originData.getVal());
            }

            loadOrderItem();
        }
    }

    private void loadOrderItem() {
        mItemAdapter = new ItemAdapter(mContext, mItemDatas);
        prvList.setLayoutManager(new PullGridLayoutManager(mContext, 4));
        // The decoration is given 20dp and 10dp spacing values.
        prvList.addItemDecoration(new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_20), ResUtils.getDimension(mContext, R.dimen.dp_10)));
        prvList.setAdapter2(mItemAdapter);
        // Turns off the pull-down start animation for this grid.
        prvList.setStartPulldownAnimation(false);
        prvList.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, Object> itemMap = mItemDatas.get(position);
                Intent intent = new Intent(mContext, OrderActivity.class);
                // Unboxes the stored Integer; the "all" entry sends -1 as its origin.
                intent.putExtra(OrderActivity.EXTRA_ORIGIN, (int)itemMap.get("value"));
                intent.putExtra(OrderActivity.EXTRA_ORIGIN_TITLE, (String)itemMap.get("title"));
                startActivity(intent);
            }
        });
    }

    /**
     * Compares the origin against the GoodsListActivity constants in order and returns the first
     * icon that matches. Any value that matches none gets the all-orders icon. Example: an origin
     * equal to ORIGIN_TYPE_JDCOM returns the JD icon.
     */
    private int getItemIcon(int origin) {
        //0：淘宝，2：拼多多，3：京东，5：苏宁，6：唯品会，7：美团，8：饿了么
        if (origin == GoodsListActivity.ORIGIN_TYPE_TAOBAO) {
            return R.mipmap.btn_order_taobao;
        } else if (origin == GoodsListActivity.ORIGIN_TYPE_JDCOM) {
            return R.mipmap.btn_order_jd;
        } else if (origin == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
            return R.mipmap.btn_order_pdd;
        } else if (origin == GoodsListActivity.ORIGIN_TYPE_SUNING) {
            return R.mipmap.btn_order_sn;
        }else if (origin == GoodsListActivity.ORIGIN_TYPE_WEIPINHUI) {
            return R.mipmap.btn_order_wph;
        }else if (origin == GoodsListActivity.ORIGIN_TYPE_MEITUAN) {
            return R.mipmap.btn_order_mt;
        }else if (origin == GoodsListActivity.ORIGIN_TYPE_ELEME) {
            return R.mipmap.btn_order_elm;
        } else {
            return R.mipmap.btn_order_all;
        }
    }

}
