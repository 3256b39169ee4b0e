/*
 * Shows a paged, sortable list of goods fetched from the app API, in one of two modes chosen by
 * the STATION intent extra. onCreate builds the title bar (a search box, or a plain title for
 * classification lists), wires the filters, list listeners and the optional header list, then
 * queues the first refreshData call. refreshData resets paging and either calls getData directly
 * or, for outside-station ORIGIN_TYPE_TMALL and ORIGIN_TYPE_TAOBAO, first loads the daTaoKe header
 * list through getDaTaoKeData, which always chains on to getData. getData reads shared state
 * (mCurrentPage, mPageSize, the sort fields, mHasCoupon and the keyword) to build each request and
 * appends results to mDatas. Filter clicks and broadcasts change that state and trigger a fresh
 * load.
 */
package com.jalrerex.unicorn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.LogUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.SystemUtils;
import com.library.open.utils.T;
import com.library.open.utils.URLUtils;
import com.library.open.widget.IconButton;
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

public class GoodsListActivity extends UnicornBaseActivity {

    /**
     * Values of the STATION extra. INSIDE_STATION is the default when the extra is missing, and
     * the value selects both the request method name and the parameter set in getData.
     */
    public final static int INSIDE_STATION = 101;
    public final static int OUTSIDE_STATION = 102;
    /**
     * Intent extra keys read once in onCreate; COUPON_PACK_ID is read only in inside-station mode
     * and is sent as couponPack.
     */
    public final static String STATION = "STATION";
    public final static String KEYWORDS = "KEYWORDS";
    public final static String ORIGIN_TYPE = "ORIGIN_TYPE";
    public final static String COUPON_PACK_ID = "COUPON_PACK_ID";

    //平台信息
    public final static int ORIGIN_TYPE_TAOBAO = 0;
    /**
     * Compared against mOriginType and against each item's getOrigin(). Outside-station requests
     * send mOriginType as OriginType, while inside-station requests always send origin 0.
     */
    public final static int ORIGIN_TYPE_TMALL = 1;
    public final static int ORIGIN_TYPE_PIDDUODUO = 2;
    public final static int ORIGIN_TYPE_JDCOM = 3;
    /**
     * ORIGIN_TYPE_DATAOKE is sent only by getDaTaoKeData, for the header list.
     */
    public final static int ORIGIN_TYPE_DATAOKE = 4;
    /**
     * ORIGIN_TYPE_SUNING and ORIGIN_TYPE_WEIPINHUI hide the sales filter in initFilterView.
     */
    public final static int ORIGIN_TYPE_SUNING = 5;
    public final static int ORIGIN_TYPE_WEIPINHUI = 6;
    public final static int ORIGIN_TYPE_MEITUAN = 7;
    public final static int ORIGIN_TYPE_ELEME = 8;

    //外部站点来源【搜索、分类】
    public final static String OUTSIDE_STATION_SOURCE = "OUTSIDE_STATION_SOURCE";
    /**
     * Read only when STATION is OUTSIDE_STATION, defaulting to search; the classification source
     * expects KEYWORDS to hold two comma-separated, URL-encoded parts.
     */
    public final static int OUTSIDE_STATION_SOURCE_SEARCH = 201;
    public final static int OUTSIDE_STATION_SOURCE_CLASSIF = 202;

    @BindView(R.id.goods_list)
    PullRecyclerView goodsList;

    /**
     * Adapter over mDatas; the main list and its adapter are set up in every mode.
     */
    GoodsListAdapter mAdapter;

    /**
     * Assigned only when a search title bar is inflated and left null for classification lists,
     * which is why getData and getDaTaoKeData fall back to mKeywords and the search-button
     * listener is guarded.
     */
    EditText searchContent;
    TextView btnSearch;
    ImageView closeContent;

    @BindView(R.id.filter_layout)
    LinearLayout filterLayout;
    @BindView(R.id.filter_composite_layout)
    RelativeLayout filterCompositeLayout;
    @BindView(R.id.filter_composite)
    IconButton filterComposite;
    @BindView(R.id.filter_coupon_price_layout)
    RelativeLayout filterCouponPriceLayout;
    @BindView(R.id.filter_coupon_price)
    IconButton filterCouponPrice;
    @BindView(R.id.filter_sales_layout)
    RelativeLayout filterSalesLayout;
    @BindView(R.id.filter_sales)
    IconButton filterSales;
    @BindView(R.id.filter_coupon_layout)
    RelativeLayout filterCouponLayout;
    @BindView(R.id.filter_coupon)
    ImageView filterCoupon;

    /**
     * Filled by initFilterView in the order composite, coupon price, sales; the index doubles as
     * the type passed to filterSwitch and as the value of mSort or mConditionType.
     */
    IconButton[] filterButtons;

    int mStation;
    int mOutsideStationSource;
    int mOriginType;
    String mCouponPackId;
    String mKeywords;

    //大淘客
    View dtkLine;

    //大淘客
    PullRecyclerView daTaoKeList;
    GoodsListAdapter mDaTaoKeAdapter;
    /**
     * Header-list state is built only in outside-station mode; mDaTaoKeAdapter stays null
     * otherwise, which onResume checks.
     */
    ArrayList<GoodsData> mDaTaoKeDatas = new ArrayList<>();

    //商品列表
    ArrayList<GoodsData> mDatas = new ArrayList<>();

    //站内排序方向
    int mSortDirect = 0;
    //站外排序条件
    int mConditionType = 0;
    /**
     * mSortDirect (inside, 0 or 1) and mIsDesc (outside) hold the sort direction for the two modes
     * and are changed only by filterSwitch.
     */
    boolean mIsDesc = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        ButterKnife.bind(this);
        // Missing extras fall back to inside-station mode and ORIGIN_TYPE_TAOBAO; mKeywords may be
        // null.
        mStation = getIntent().getIntExtra(STATION, INSIDE_STATION);
        mKeywords = getIntent().getStringExtra(KEYWORDS);
        mOriginType = getIntent().getIntExtra(ORIGIN_TYPE, ORIGIN_TYPE_TAOBAO);
        if (mStation == INSIDE_STATION) {
            mCouponPackId = getIntent().getStringExtra(COUPON_PACK_ID);
            // Inside-station sorting starts on the composite option, index 0 in filterButtons.
            mSort = 0;
            // The search view is inflated without a parent and handed to setTileBar, which places
            // it in the title bar beside the back icon.
            View searchView = LayoutInflater.from(this).inflate(R.layout.view_search, null);
            searchContent = searchView.findViewById(R.id.search_content);
            closeContent = searchView.findViewById(R.id.close_content);
            btnSearch = searchView.findViewById(R.id.btn_search);
            setTileBar(R.mipmap.back, searchView, Gravity.LEFT, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ButterKnife.bind(this);
            // Inside-station requests never send has_coupon, so the coupon-only toggle is hidden.
            filterCouponLayout.setVisibility(View.GONE);
            closeContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires the TextWatcher below, which then hides this button.
                    searchContent.setText("");
                }
            });
            searchContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps the clear button visible only while the box holds text.
                    if (TextUtils.isEmpty(s.toString())) {
                        closeContent.setVisibility(View.GONE);
                    } else {
                        closeContent.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any editor action, such as the keyboard's search key, submits. An empty
                    // keyword shows a toast and keeps focus instead of requesting; returning true
                    // consumes the action.
                    SystemUtils.hideKeyboard(searchContent);
                    if (TextUtils.isEmpty(searchContent.getText().toString())) {
                        T.showLong(GoodsListActivity.this, "搜索关键字不能为空");
                        searchContent.requestFocus();
                    } else {
                        // Scrolling to the top first means the reloaded page one is shown from its
                        // start.
                        goodsList.scrollToPosition(0);
                        refreshData(false);
                    }
                    return true;
                }
            });
        }
        if (mStation == OUTSIDE_STATION) {
            mOutsideStationSource = getIntent().getIntExtra(OUTSIDE_STATION_SOURCE, OUTSIDE_STATION_SOURCE_SEARCH);
            if (mOutsideStationSource == OUTSIDE_STATION_SOURCE_SEARCH) {
                View searchView = LayoutInflater.from(this).inflate(R.layout.view_search, null);
                searchContent = searchView.findViewById(R.id.search_content);
                closeContent = searchView.findViewById(R.id.close_content);
                btnSearch = searchView.findViewById(R.id.btn_search);
                setTileBar(R.mipmap.back, searchView, Gravity.LEFT, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The box is prefilled from KEYWORDS and the clear button set by hand, because
                // this setText runs before the watcher below is added and so does not reach it.
                searchContent.setText(mKeywords);
                closeContent.setVisibility(TextUtils.isEmpty(mKeywords) ? View.GONE : View.VISIBLE);
                closeContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchContent.setText("");
                    }
                });
                searchContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (TextUtils.isEmpty(s.toString())) {
                            closeContent.setVisibility(View.GONE);
                        } else {
                            closeContent.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        SystemUtils.hideKeyboard(btnSearch);
                        if (TextUtils.isEmpty(searchContent.getText().toString())) {
                            T.showLong(GoodsListActivity.this, "搜索关键字不能为空");
                            searchContent.requestFocus();
                        } else {
                            goodsList.scrollToPosition(0);
                            refreshData(false);
                        }
                        return true;
                    }
                });
            } else if (mOutsideStationSource == OUTSIDE_STATION_SOURCE_CLASSIF) {
                // Classification keywords are two URL-encoded parts joined by a comma: the search
                // key becomes both decoded parts joined together, while only the second part is
                // shown as the title. For "a,b" mKeywords becomes "ab" and the title "b".
                String[] countAndTitle = mKeywords.split(",");
                mKeywords = URLUtils.decode(countAndTitle[0], "utf-8") + URLUtils.decode(countAndTitle[1], "utf-8");
                String content = URLUtils.decode(countAndTitle[1], "utf-8");
                LogUtils.i("分类", "分类查询标题2：" + mKeywords);
                setTileBar(R.mipmap.back, content);
            }
            ButterKnife.bind(this);
            //大淘客数据
            View daTaoKeView = LayoutInflater.from(this).inflate(R.layout.view_da_tao_ke, null);
            // The header list is added as a header view of goodsList, so it scrolls with the main
            // list; its own nested scrolling and pull-down animation are turned off.
            daTaoKeList = daTaoKeView.findViewById(R.id.da_tao_ke_list);
            dtkLine = daTaoKeView.findViewById(R.id.dtk_line);
            goodsList.addHeadViewLayout(daTaoKeView, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            mDaTaoKeAdapter = new GoodsListAdapter(mContext, mDaTaoKeDatas, "CONTENT_SOURCE_GOODS_LIST");
            daTaoKeList.addItemDecoration(new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_16)));
            daTaoKeList.setLayoutManager(new PullLinearLayoutManager(mContext));
            daTaoKeList.setNestedScrollingEnabled(false);
            daTaoKeList.setStartPulldownAnimation(false);
            daTaoKeList.setAdapter2(mDaTaoKeAdapter);
            // Header items always open GoodsDetailsActivity whatever their origin, unlike the main
            // list below.
            daTaoKeList.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(GoodsListActivity.this, GoodsDetailsActivity.class);
                    intent.putExtra(GoodsDetailsActivity.GOODS_DATA, mDaTaoKeDatas.get(position));
                    startActivity(intent);
                }
            });
        }
        // initFilterView depends on mStation and mOriginType, so it runs after the extras are
        // read.
        initFilterView();
        mAdapter = new GoodsListAdapter(mContext, mDatas, "CONTENT_SOURCE_GOODS_LIST");
        goodsList.addItemDecoration(new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_16)));
        goodsList.setLayoutManager(new PullLinearLayoutManager(mContext));
        goodsList.setAdapter2(mAdapter);
        goodsList.setPullRefreshEnable(true);
        // Pull-to-refresh calls refreshData(true), which skips the loading overlay and, for
        // header-list origins, the header reload. Load-more calls getData directly, so it fetches
        // mCurrentPage as already advanced by the last successful page.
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
                // Only ORIGIN_TYPE_TAOBAO and ORIGIN_TYPE_TMALL items open GoodsDetailsActivity;
                // every other origin uses GoodsDetails2Activity, both receiving the item under the
                // same GOODS_DATA key.
                GoodsData mGoodsData = mDatas.get(position);
                Intent intent = new Intent();
                if (mGoodsData.getOrigin() == ORIGIN_TYPE_TAOBAO || mGoodsData.getOrigin() == ORIGIN_TYPE_TMALL) {
                    intent.setClass(GoodsListActivity.this, GoodsDetailsActivity.class);
                } else {
                    intent.setClass(GoodsListActivity.this, GoodsDetails2Activity.class);
                }
                intent.putExtra(GoodsDetailsActivity.GOODS_DATA, mDatas.get(position));
                startActivity(intent);
            }
        });
        // btnSearch is null for classification lists, which have no search view.
        if (btnSearch != null) {
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(searchContent.getText().toString())) {
                        T.showLong(GoodsListActivity.this, "搜索关键字不能为空");
                        searchContent.requestFocus();
                    } else {
                        SystemUtils.hideKeyboard(btnSearch);
                        goodsList.scrollToPosition(0);
                        refreshData(false);
                    }
                }
            });
        }

        // The first load is queued on mSuperHandler rather than called inline.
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
        // Commission visibility follows login state on every resume, so returning after a login
        // updates the rows without refetching; the null checks cover inside-station mode, which
        // never builds the header adapter.
        if (mDaTaoKeAdapter != null) {
            mDaTaoKeAdapter.setIsShowCommission(LoginDataCache.isLogin());
        }
        if (mAdapter != null) {
            mAdapter.setIsShowCommission(LoginDataCache.isLogin());
        }
    }

    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        // Subscribes to the commission-refresh action handled in receiveBroadcast.
        intentFilter.addAction("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION");
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        // Instead of refetching page by page, the broadcast reloads everything already reached in
        // one request: page 1 with a size of mPageSize times the current page. With mCurrentPage 3
        // and mPageSize 10, the request asks for 30 items at page 1; getData's callbacks then put
        // mCurrentPage back to 3 and mPageSize to 10 and clear mIsRunRefreshEstimate.
        mRunRefreshBeforePage = mCurrentPage;
        mCurrentPage = 1;
        mPageSize = mPageSize * mRunRefreshBeforePage;
        mIsRunRefreshEstimate = true;
        if (intent.getAction().equals("com.nnga.xt.oa.ACTION_REFRESH_GOODS_ESTIMATE_COMMISSION")) {
            if (mStation == OUTSIDE_STATION) {
                // Load-more is turned off while the lists are emptied; getData turns it back on
                // when the response reports more. The header list is cleared as well because
                // refreshData reloads it for header-list origins.
                goodsList.setPullLoadEnable(false);
                mDaTaoKeDatas.clear();
                mDaTaoKeAdapter.notifyDataSetChanged();

                mDatas.clear();
                mAdapter.notifyDataSetChanged();

                refreshData(false);

            } else if (mStation == INSIDE_STATION) {
                goodsList.setPullLoadEnable(false);
                mDatas.clear();
                mAdapter.notifyDataSetChanged();

                refreshData(false);
            }
        }
    }

    @Override
    public void refresh() {
        refreshData(false);
    }

    /**
     * isRefresh is true only for pull-to-refresh, where the list's own indicator takes the place
     * of showLoadView over filterLayout. Outside-station ORIGIN_TYPE_TMALL and ORIGIN_TYPE_TAOBAO
     * go through getDaTaoKeData, which shows its own overlay; all other cases call getData for
     * page one.
     */
    private void refreshData(boolean isRefresh) {
        if (mStation == OUTSIDE_STATION) {
            mCurrentPage = 1;
            if (mOriginType == GoodsListActivity.ORIGIN_TYPE_TMALL || mOriginType == GoodsListActivity.ORIGIN_TYPE_TAOBAO) {
                getDaTaoKeData(isRefresh);
            } else {
                if (!isRefresh) {
                    showLoadView(filterLayout);
                }
                getData();
            }
        } else if (mStation == INSIDE_STATION) {
            if (!isRefresh) {
                showLoadView(filterLayout);
            }
            mCurrentPage = 1;
            getData();
        }
    }

    /**
     * Sends one form request for page mCurrentPage, with the BaseView callbacks supplying URL,
     * method and parameters and handling the reply. The same method serves first load, refresh and
     * load-more, told apart only by mCurrentPage.
     */
    private void getData() {
        BasePresenter<GoodsListEntity> pullScrollPresenter = new BasePresenter<>(new BaseView<GoodsListEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public String getCallingMethod() {
                String method = "";
                // INSIDE_STATION calls CouponSearch and OUTSIDE_STATION SearchCoupon; any other
                // STATION value yields an empty method name.
                if (mStation == INSIDE_STATION) {
                    method = "CouponSearch";
                } else if (mStation == OUTSIDE_STATION) {
                    method = "SearchCoupon";
                }
                return method;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> data = new HashMap<>();
                // Inside-station parameters: sort and sortDirect come from mSort and mSortDirect,
                // couponPack from the COUPON_PACK_ID extra, and the rest are fixed.
                if (mStation == INSIDE_STATION) {
                    data.put("keyWord", searchContent.getText().toString());
                    data.put("sort", mSort);
                    data.put("sortDirect", mSortDirect);
                    data.put("channel", "");
                    data.put("couponPack", mCouponPackId);
                    data.put("origin", 0);
                    data.put("account", "");
                    data.put("currentPage", mCurrentPage);
                    data.put("pageSize", mPageSize);
                    data.put("OrderbyColumn", "");
                    data.put("IsDescing", false);
                }
                // Outside-station parameters use other key names for paging (perPageSize, toPage)
                // and sorting (ConditionType, isDesc), and add OriginType and the has_coupon
                // toggle.
                if (mStation == OUTSIDE_STATION) {
                    if (searchContent != null) {
                        data.put("key", searchContent.getText().toString());
                    } else {
                        data.put("key", mKeywords);
                    }
                    data.put("perPageSize", mPageSize);
                    data.put("toPage", mCurrentPage);
                    data.put("is_tmall", false);
                    data.put("ConditionType", mConditionType);
                    data.put("isDesc", mIsDesc);
                    data.put("OriginType", mOriginType);
                    data.put("has_coupon", mHasCoupon);
                    data.put("materialId", 0);
                }
                // MemberId is added in either mode only while logged in.
                if (LoginDataCache.isLogin()) {
                    data.put("MemberId", LoginDataCache.getMemberId());
                }
                return data;
            }

            @Override
            public void onFail(String failCode, String failMessage, Object data) {
                // Both pull indicators are stopped on failure as on success, so neither keeps
                // spinning.
                closeLoadView();
                goodsList.stopRefresh();
                goodsList.stopLoadMore();
                // A failed broadcast reload puts back the saved page and the default page size of
                // 10 and shows the full failure view, since the list was emptied beforehand.
                // Otherwise only a page-one failure replaces the list with the failure view; a
                // failed load-more just shows a toast and keeps the loaded items.
                if (mIsRunRefreshEstimate) {
                    mCurrentPage = mRunRefreshBeforePage;
                    mPageSize = 10;
                    mIsRunRefreshEstimate = false;
                    setFailStatusView(GoodsListActivity.this, filterLayout, failCode, failMessage);
                } else {
                    if (mCurrentPage == 1) {
                        setFailStatusView(GoodsListActivity.this, filterLayout, failCode, failMessage);
                    } else {
                        T.showLong(GoodsListActivity.this, failMessage);
                    }
                }
            }

            @Override
            public void onSucceed(GoodsListEntity entity) {
                closeLoadView();
                closeStatusView();
                goodsList.stopRefresh();
                goodsList.stopLoadMore();
                // Paging is restored here, before the hasMore step, so after a broadcast reload
                // mCurrentPage starts from the saved page rather than from 1.
                if (mIsRunRefreshEstimate) {
                    mCurrentPage = mRunRefreshBeforePage;
                    mPageSize = 10;
                    mIsRunRefreshEstimate = false;
                }
                if (entity == null) {
                    return;
                }
                // On page 1 the old items are cleared only when the response carries a data list,
                // and any earlier no-more-data footer is removed.
                if (mCurrentPage == 1 && entity.getD().getData() != null) {
                    mDatas.clear();
                    goodsList.removeFooterLayout();
                    mAdapter.notifyDataSetChanged();
                }
                // hasMore advances mCurrentPage for the next load-more and enables it. Without
                // more data, an empty page 1 shows the empty-state view, while a non-empty or
                // later page gets a no-more-data footer; load-more is then disabled.
                if (entity.getD().getHasMore()) {
                    mCurrentPage++;
                    goodsList.setPullLoadEnable(true);
                } else {
                    if (mCurrentPage == 1 && (entity.getD().getData() == null || entity.getD().getData().size() == 0)) {
                        showStatusView(filterLayout, R.mipmap.ic_no_data, "亲，找不到符合该条件的商品哦\n\n点击刷新");
                    } else {
                        goodsList.addFooterLayout(getNoMoreDataView(GoodsListActivity.this, "亲，没有更多数据了"));
                    }
                    //没有更多数据，关闭加载更多
                    goodsList.setPullLoadEnable(false);
                }
                // Items are appended after the paging step, so mDatas grows page by page and
                // load-more keeps earlier results.
                if (entity.getD().getData() != null) {
                    mDatas.addAll(entity.getD().getData());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        pullScrollPresenter.doFormRequest();
    }

    /**
     * Fetches the header list (page 1, 10 items, OriginType ORIGIN_TYPE_DATAOKE, with the current
     * keyword and sort but no has_coupon) and then, on success or failure, calls getData for the
     * main list, so the two requests run one after the other. On pull-to-refresh the header
     * request is skipped and only getData runs, leaving the header as it was.
     */
    private void getDaTaoKeData(boolean isRefresh) {
        if (!isRefresh) {
            showLoadView(filterLayout);
            BasePresenter<GoodsListEntity> daTaoKeScrollPresenter = new BasePresenter<>(new BaseView<GoodsListEntity>(mContext) {
                @Override
                public String requestUrl() {
                    return Constant.APP_API_URL;
                }

                @Override
                public String getCallingMethod() {
                    return "SearchCoupon";
                }

                @Override
                public Map<String, Object> sendData() {
                    Map<String, Object> data = new HashMap<>();

                    data.put("perPageSize", 10);
                    data.put("toPage", 1);
                    if (searchContent != null) {
                        data.put("key", searchContent.getText().toString());
                    } else {
                        data.put("key", mKeywords);
                    }
                    data.put("is_tmall", false);
                    data.put("ConditionType", mConditionType);
                    data.put("isDesc", mIsDesc);
                    data.put("OriginType", ORIGIN_TYPE_DATAOKE);

                    if (LoginDataCache.isLogin()) {
                        data.put("MemberId", LoginDataCache.getMemberId());
                    }
                    return data;
                }

                @Override
                public void onFail(String failCode, String failMessage, Object object) {
                    // A failed header load hides the divider line but keeps any items already
                    // shown, and the main list still loads.
                    dtkLine.setVisibility(View.GONE);
                    getData();
                }

                @Override
                public void onSucceed(GoodsListEntity entity) {
                    // The header is replaced, not appended: a null entity leaves it unchanged,
                    // while an empty or missing data list empties it and hides the divider.
                    if (entity != null) {
                        mDaTaoKeDatas.clear();
                        mDaTaoKeAdapter.notifyDataSetChanged();
                        if (entity.getD() != null && entity.getD().getData() != null && entity.getD().getData().size() > 0) {
                            dtkLine.setVisibility(View.VISIBLE);
                            mDaTaoKeDatas.addAll(entity.getD().getData());
                            mDaTaoKeAdapter.notifyDataSetChanged();
                        } else {
                            dtkLine.setVisibility(View.GONE);
                        }
                    }
                    getData();
                }
            });
            daTaoKeScrollPresenter.doFormRequest();
        } else {
            getData();
        }
    }

    /**
     * Saved page and flag for the broadcast-driven reload, set in receiveBroadcast and reset in
     * getData's callbacks.
     */
    int mRunRefreshBeforePage;
    boolean mIsRunRefreshEstimate;
    /**
     * Next page to request, starting at 1; refreshData resets it and each successful page
     * reporting more data advances it. mPageSize stays 10 except during a broadcast reload.
     */
    int mCurrentPage = 1;
    int mPageSize = 10;

    //是否只看有优惠券的商品
    boolean mHasCoupon;

    /**
     * Inside-station sort option sent as sort: 0 composite, 1 coupon price, 2 sales, matching the
     * filterButtons indices.
     */
    int mSort;

    /**
     * Both modes share the three sort buttons but write different fields: inside-station clicks
     * set mSort, outside-station clicks set mConditionType, and each then calls filterSwitch,
     * which reloads. Only outside-station mode wires the coupon toggle, which flips mHasCoupon,
     * swaps its icon and reloads.
     */
    private void initFilterView() {
        // The sales filter is only hidden here; its button stays in filterButtons.
        if (mOriginType == GoodsListActivity.ORIGIN_TYPE_SUNING || mOriginType == GoodsListActivity.ORIGIN_TYPE_WEIPINHUI) {
            filterSalesLayout.setVisibility(View.GONE);
        }
        filterButtons = new IconButton[3];
        filterButtons[0] = filterComposite;
        filterButtons[1] = filterCouponPrice;
        filterButtons[2] = filterSales;
        if (mStation == INSIDE_STATION) {
            filterComposite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSort = 0;
                    filterSwitch(0, filterComposite);
                }
            });
            filterCouponPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSort = 1;
                    filterSwitch(1, filterCouponPrice);
                }
            });
            filterSales.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSort = 2;
                    filterSwitch(2, filterSales);
                }
            });
        }
        if (mStation == OUTSIDE_STATION) {
            filterComposite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConditionType = 0;
                    filterSwitch(0, filterComposite);
                }
            });
            filterCouponPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConditionType = 1;
                    filterSwitch(1, filterCouponPrice);
                }
            });
            filterSales.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConditionType = 2;
                    filterSwitch(2, filterSales);
                }
            });
            filterCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHasCoupon) {
                        mHasCoupon = false;
                        filterCoupon.setImageResource(R.mipmap.ic_no_coupon);
                    } else {
                        mHasCoupon = true;
                        filterCoupon.setImageResource(R.mipmap.ic_with_coupon);
                    }
                    refreshData(false);
                }
            });
        }
    }

    /**
     * Highlights the chosen button, resets the others, and cycles the sort direction on repeated
     * clicks of the same button, keeping that state in the button's tag. A first click (tag null)
     * or a click while the tag is "des" sets mSortDirect 0 / mIsDesc true, tag "asc" and the drop
     * icon. A click while the tag is "asc" sets mSortDirect 1 / mIsDesc false, tag "des" and the
     * rise icon. Clicking coupon price three times thus goes drop, rise, drop.
     */
    private void filterSwitch(int type, IconButton filter) {
        for (int i = 0; i < filterButtons.length; i++) {
            // Button 0 has no direction icon; the others are reset to the neutral sort icon before
            // the chosen one gets its arrow.
            if (i != 0) {
                filterButtons[i].changeDrawable(R.mipmap.ic_sort_default, IconButton.Ref.Right);
            }
            if (type == i) {
                filterButtons[i].setTextColor(Color.parseColor("#FD4E46"));
            } else {
                // Clearing every other button's tag makes switching to another filter start its
                // cycle at the first-click state.
                filterButtons[i].setTag(null);
                filterButtons[i].setTextColor(Color.parseColor("#6E6C6D"));
            }
        }
        Object tag = filter.getTag();
        if (tag != null && !tag.equals("des")) {
            // The composite button (type 0) ends at mSortDirect 0 / mIsDesc true in both branches,
            // so for it only the tag changes.
            if (type == 0) {
                if (mStation == INSIDE_STATION) mSortDirect = 0;
                if (mStation == OUTSIDE_STATION) mIsDesc = true;
            } else {
                if (mStation == INSIDE_STATION) mSortDirect = 1;
                if (mStation == OUTSIDE_STATION) mIsDesc = false;
            }
            filter.setTag("des");
            if (type != 0) filter.changeDrawable(R.mipmap.ic_sort_rise, IconButton.Ref.Right);
        } else {
            if (mStation == INSIDE_STATION) mSortDirect = 0;
            if (mStation == OUTSIDE_STATION) mIsDesc = true;
            filter.setTag("asc");
            if (type != 0) filter.changeDrawable(R.mipmap.ic_sort_drop, IconButton.Ref.Right);
        }
        // Every sort change reloads from page one with the loading overlay.
        refreshData(false);
    }
}
