/*
 * Shows a two-pane category browser: a left list of top-level category names and a right
 * three-column grid of subcategories grouped under header rows. onCreateView binds the views with
 * ButterKnife, builds both adapters from the two arrays held here, and wires a click handler on
 * each list. Tapping a top-level name highlights it and smooth-scrolls the grid so that category's
 * header sits at the top. Tapping a subcategory builds a URL-encoded "category,subcategory"
 * keyword string and opens GoodsListActivity with it. The bound view fields are released in
 * onDestroyView.
 */
package com.jalrerex.unicorn.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.open.fragment.BaseFragment;
import com.library.open.utils.LogUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.ScreenUtils;
import com.library.open.utils.URLUtils;
import com.library.open.widget.recycler_view.PullDividerItemDecoration;
import com.library.open.widget.recycler_view.PullGridLayoutManager;
import com.library.open.widget.recycler_view.PullLinearLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.activity.GoodsListActivity;
import com.jalrerex.unicorn.adapter.BigClassListAdapter;
import com.jalrerex.unicorn.adapter.SmallClassListAdapter;
import com.jalrerex.unicorn.entity.SmallClassEntity;

/**
 * State lives in the two fixed arrays plus the layout manager, adapters and scroller created in
 * onCreateView; the click listeners read these fields only when a tap happens, after onCreateView
 * has assigned all of them.
 */
public class MainClassificationFragment extends BaseFragment {

    /**
     * Placeholder view whose height is set to the system status bar height on Lollipop and later.
     */
    @BindView(R.id.status_bar)
    View statusBar;

    @BindView(R.id.big_class_list)
    PullRecyclerView bigClassList;

    @BindView(R.id.small_class_list)
    PullRecyclerView smallClassList;

    Unbinder unbinder;

    /**
     * Top-level category names in display order; the left list shows them, and a tapped row's
     * position indexes straight into this array.
     */
    final String[] mBigClassArray = { "女装", "母婴", "男装", "美食", "美妆", "居家日用",
            "鞋品", "数码家电", "内衣", "配饰", "文娱车品", "箱包", "户外运动" };

    /**
     * Flat grid data. For each name in mBigClassArray, in the same order, there is one header
     * entry (true flag, icon 0, title and superior title both the category name) followed by its
     * items, each with a drawable icon and the category as superior title. The big-class click
     * finds a header by matching its title, and the small-class click tells items from headers by
     * icon 0, so new entries must keep this shape. Example: category 0 holds a header plus 12
     * items at indices 0 to 12, so category 1's header sits at index 13.
     */
    final SmallClassEntity[] mSmallClassEntityArray = { new SmallClassEntity(true, 0, mBigClassArray[0], mBigClassArray[0]),
            new SmallClassEntity(false, R.mipmap.nz01, "精致连衣裙", mBigClassArray[0]),
            new SmallClassEntity(false, R.mipmap.nz02, "防寒羽绒服", mBigClassArray[0]),
            new SmallClassEntity(false, R.mipmap.nz03, "温暖毛衣", mBigClassArray[0]),
            new SmallClassEntity(false, R.mipmap.nz04, "秋冬卫衣", mBigClassArray[0]),
            new SmallClassEntity(false, R.mipmap.nz05, "晚礼服派对", mBigClassArray[0]),
            new SmallClassEntity(false, R.mipmap.nz06, "秋冬风衣外套", mBigClassArray[0]),
            new SmallClassEntity(false, R.mipmap.nz07, "春季薄外套", mBigClassArray[0]),
            new SmallClassEntity(false, R.mipmap.nz08, "百搭半身裙", mBigClassArray[0]),
            new SmallClassEntity(false, R.mipmap.nz09, "蓬松A字裙", mBigClassArray[0]),
            new SmallClassEntity(false, R.mipmap.nz10, "宽松休闲裤", mBigClassArray[0]),
            new SmallClassEntity(false, R.mipmap.nz11, "时髦阔腿裤", mBigClassArray[0]),
            new SmallClassEntity(false, R.mipmap.nz12, "当季牛仔裤", mBigClassArray[0]),

            new SmallClassEntity(true, 0, mBigClassArray[1], mBigClassArray[1]),
            new SmallClassEntity(false, R.mipmap.my01, "潮搭童装", mBigClassArray[1]),
            new SmallClassEntity(false, R.mipmap.my02, "宝宝鞋靴", mBigClassArray[1]),
            new SmallClassEntity(false, R.mipmap.my03, "玩具书籍", mBigClassArray[1]),
            new SmallClassEntity(false, R.mipmap.my04, "品牌尿不湿", mBigClassArray[1]),
            new SmallClassEntity(false, R.mipmap.my05, "婴儿专用洗护", mBigClassArray[1]),
            new SmallClassEntity(false, R.mipmap.my06, "孕产用品", mBigClassArray[1]),
            new SmallClassEntity(false, R.mipmap.my07, "萌宝出行用品", mBigClassArray[1]),
            new SmallClassEntity(false, R.mipmap.my08, "婴童寝床", mBigClassArray[1]),
            new SmallClassEntity(false, R.mipmap.my09, "安全座椅", mBigClassArray[1]),

            new SmallClassEntity(true, 0, mBigClassArray[2], mBigClassArray[2]),
            new SmallClassEntity(false, R.mipmap.nnz01, "男士外套", mBigClassArray[2]),
            new SmallClassEntity(false, R.mipmap.nnz02, "男款衬衣", mBigClassArray[2]),
            new SmallClassEntity(false, R.mipmap.nnz03, "男款针织衫", mBigClassArray[2]),
            new SmallClassEntity(false, R.mipmap.nnz04, "男款运动裤", mBigClassArray[2]),
            new SmallClassEntity(false, R.mipmap.nnz05, "男款休闲裤", mBigClassArray[2]),
            new SmallClassEntity(false, R.mipmap.nnz06, "男款牛仔裤", mBigClassArray[2]),

            new SmallClassEntity(true, 0, mBigClassArray[3], mBigClassArray[3]),
            new SmallClassEntity(false, R.mipmap.ms01, "礼品礼盒", mBigClassArray[3]),
            new SmallClassEntity(false, R.mipmap.ms02, "营养早餐", mBigClassArray[3]),
            new SmallClassEntity(false, R.mipmap.ms03, "办公室零食", mBigClassArray[3]),
            new SmallClassEntity(false, R.mipmap.ms04, "糕点饼干", mBigClassArray[3]),
            new SmallClassEntity(false, R.mipmap.ms05, "火锅速食", mBigClassArray[3]),
            new SmallClassEntity(false, R.mipmap.ms06, "健康饮品", mBigClassArray[3]),
            new SmallClassEntity(false, R.mipmap.ms07, "水果生鲜", mBigClassArray[3]),
            new SmallClassEntity(false, R.mipmap.ms08, "蜜饯果干", mBigClassArray[3]),
            new SmallClassEntity(false, R.mipmap.ms09, "网红辣条", mBigClassArray[3]),


            new SmallClassEntity(true, 0, mBigClassArray[4], mBigClassArray[4]),
            new SmallClassEntity(false, R.mipmap.mz01, "护肤品套装", mBigClassArray[4]),
            new SmallClassEntity(false, R.mipmap.mz02, "面霜套装", mBigClassArray[4]),
            new SmallClassEntity(false, R.mipmap.mz03, "畅销面膜", mBigClassArray[4]),
            new SmallClassEntity(false, R.mipmap.mz04, "爆品彩妆", mBigClassArray[4]),
            new SmallClassEntity(false, R.mipmap.mz05, "卸妆洁面", mBigClassArray[4]),
            new SmallClassEntity(false, R.mipmap.mz06, "隔离防晒", mBigClassArray[4]),

            new SmallClassEntity(true, 0, mBigClassArray[5], mBigClassArray[5]),
            new SmallClassEntity(false, R.mipmap.jjry01, "厨具厨品", mBigClassArray[5]),
            new SmallClassEntity(false, R.mipmap.jjry02, "抽纸纸巾", mBigClassArray[5]),
            new SmallClassEntity(false, R.mipmap.jjry03, "保温杯", mBigClassArray[5]),
            new SmallClassEntity(false, R.mipmap.jjry04, "洗发护发", mBigClassArray[5]),
            new SmallClassEntity(false, R.mipmap.jjry05, "家庭清洁", mBigClassArray[5]),
            new SmallClassEntity(false, R.mipmap.jjry06, "洗面洗漱", mBigClassArray[5]),

            new SmallClassEntity(true, 0, mBigClassArray[6], mBigClassArray[6]),
            new SmallClassEntity(false, R.mipmap.xp01, "靴子", mBigClassArray[6]),
            new SmallClassEntity(false, R.mipmap.xp02, "运动鞋", mBigClassArray[6]),
            new SmallClassEntity(false, R.mipmap.xp03, "高跟鞋", mBigClassArray[6]),
            new SmallClassEntity(false, R.mipmap.xp04, "单鞋", mBigClassArray[6]),
            new SmallClassEntity(false, R.mipmap.xp05, "帆布鞋", mBigClassArray[6]),
            new SmallClassEntity(false, R.mipmap.xp06, "男鞋", mBigClassArray[6]),

            new SmallClassEntity(true, 0, mBigClassArray[7], mBigClassArray[7]),
            new SmallClassEntity(false, R.mipmap.smjd01, "蓝牙耳机", mBigClassArray[7]),
            new SmallClassEntity(false, R.mipmap.smjd02, "充电宝", mBigClassArray[7]),
            new SmallClassEntity(false, R.mipmap.smjd03, "手机壳", mBigClassArray[7]),
            new SmallClassEntity(false, R.mipmap.smjd04, "数据线", mBigClassArray[7]),
            new SmallClassEntity(false, R.mipmap.smjd05, "电脑外设", mBigClassArray[7]),
            new SmallClassEntity(false, R.mipmap.smjd06, "电脑鼠键", mBigClassArray[7]),
            new SmallClassEntity(false, R.mipmap.smjd07, "厨房家电", mBigClassArray[7]),
            new SmallClassEntity(false, R.mipmap.smjd08, "电风扇", mBigClassArray[7]),
            new SmallClassEntity(false, R.mipmap.smjd09, "大家电", mBigClassArray[7]),

            new SmallClassEntity(true, 0, mBigClassArray[8], mBigClassArray[8]),
            new SmallClassEntity(false, R.mipmap.ny01, "性感文胸", mBigClassArray[8]),
            new SmallClassEntity(false, R.mipmap.ny02, "女士内裤", mBigClassArray[8]),
            new SmallClassEntity(false, R.mipmap.ny03, "男士内裤", mBigClassArray[8]),
            new SmallClassEntity(false, R.mipmap.ny04, "保暖内衣", mBigClassArray[8]),
            new SmallClassEntity(false, R.mipmap.ny05, "情侣睡衣", mBigClassArray[8]),
            new SmallClassEntity(false, R.mipmap.ny06, "打底裤", mBigClassArray[8]),

            new SmallClassEntity(true, 0, mBigClassArray[9], mBigClassArray[9]),
            new SmallClassEntity(false, R.mipmap.ps01, "锁骨项链", mBigClassArray[9]),
            new SmallClassEntity(false, R.mipmap.ps02, "耳钉耳坠", mBigClassArray[9]),
            new SmallClassEntity(false, R.mipmap.ps03, "精致手表", mBigClassArray[9]),
            new SmallClassEntity(false, R.mipmap.ps04, "手链手镯", mBigClassArray[9]),
            new SmallClassEntity(false, R.mipmap.ps05, "情侣戒指", mBigClassArray[9]),
            new SmallClassEntity(false, R.mipmap.ps06, "韩版发饰", mBigClassArray[9]),

            new SmallClassEntity(true, 0, mBigClassArray[10], mBigClassArray[10]),
            new SmallClassEntity(false, R.mipmap.wyyp01, "车饰车品", mBigClassArray[10]),
            new SmallClassEntity(false, R.mipmap.wyyp02, "办公文具", mBigClassArray[10]),
            new SmallClassEntity(false, R.mipmap.wyyp03, "艺术礼品", mBigClassArray[10]),
            new SmallClassEntity(false, R.mipmap.wyyp04, "图书音像", mBigClassArray[10]),
            new SmallClassEntity(false, R.mipmap.wyyp05, "画具画材", mBigClassArray[10]),
            new SmallClassEntity(false, R.mipmap.wyyp06, "车载电器", mBigClassArray[10]),

            new SmallClassEntity(true, 0, mBigClassArray[11], mBigClassArray[11]),
            new SmallClassEntity(false, R.mipmap.xb01, "女士斜挎包", mBigClassArray[11]),
            new SmallClassEntity(false, R.mipmap.xb02, "运动双肩包", mBigClassArray[11]),
            new SmallClassEntity(false, R.mipmap.xb03, "旅行箱包", mBigClassArray[11]),
            new SmallClassEntity(false, R.mipmap.xb04, "精致链条包", mBigClassArray[11]),
            new SmallClassEntity(false, R.mipmap.xb05, "男士公务包", mBigClassArray[11]),
            new SmallClassEntity(false, R.mipmap.xb06, "小巧帆布包", mBigClassArray[11]),

            new SmallClassEntity(true, 0, mBigClassArray[12], mBigClassArray[12]),
            new SmallClassEntity(false, R.mipmap.hwyd01, "健身器材", mBigClassArray[12]),
            new SmallClassEntity(false, R.mipmap.hwyd02, "休闲垂钓", mBigClassArray[12]),
            new SmallClassEntity(false, R.mipmap.hwyd03, "篮球足球", mBigClassArray[12]),
            new SmallClassEntity(false, R.mipmap.hwyd04, "瑜伽装备", mBigClassArray[12]),
            new SmallClassEntity(false, R.mipmap.hwyd05, "户外帐篷", mBigClassArray[12]),
            new SmallClassEntity(false, R.mipmap.hwyd06, "登山必备", mBigClassArray[12]) };

    /**
     * Three-column grid manager for the subcategory list; both the span lookup and the big-class
     * click use it.
     */
    PullGridLayoutManager mSmallClassGridLayout;
    BigClassListAdapter mBigClassListAdapter;
    SmallClassListAdapter mSmallClassListAdapter;
    /**
     * One scroller instance reused for every big-class tap and retargeted before each scroll.
     */
    RecyclerView.SmoothScroller mSmallClassSmoothScroller;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("MainFragment", "MainClassificationFragment");
        // Inflated without a parent, so layout_* attributes on the layout's root view are not
        // applied here.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_main_classification, null, false);
        // Binding has to happen before statusBar and the two lists are touched below; the returned
        // Unbinder is kept so onDestroyView can clear the fields.
        unbinder = ButterKnife.bind(this, mView);
        // The LinearLayout params assume the status bar view sits inside a LinearLayout; below
        // Lollipop the height from the layout file is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ScreenUtils.getStatusBarHeight(mContext));
            statusBar.setLayoutParams(layoutParams);
        }

        // 大分类
        mBigClassListAdapter = new BigClassListAdapter(mContext, mBigClassArray);
        bigClassList.setLayoutManager(new PullLinearLayoutManager(mContext));
        bigClassList.setAdapter2(mBigClassListAdapter);
        // This handler uses mSmallClassSmoothScroller and mSmallClassGridLayout, which are
        // assigned further down; taps only arrive after onCreateView has returned, so both are set
        // by then.
        bigClassList.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Records the tapped position in the adapter, then redraws all rows so the new
                // selection shows.
                mBigClassListAdapter.setSelectIndex(position);
                mBigClassListAdapter.notifyDataSetChanged();

                // Looks for the header whose title equals the tapped name; among the shown titles
                // each category name matches only its own header, so one scroll starts. Example:
                // tapping position 2 finds index 23, after 13 entries for category 0 and 10 for
                // category 1.
                String title = mBigClassArray[position];
                for (int i = 0; i < mSmallClassEntityArray.length; i++) {
                    if (title.equals(mSmallClassEntityArray[i].getTitle())) {
                        // The target has to be set before startSmoothScroll; the scroller then
                        // moves the grid toward entry i.
                        mSmallClassSmoothScroller.setTargetPosition(i);
                        mSmallClassGridLayout.startSmoothScroll(mSmallClassSmoothScroller);
                    }
                }
            }
        });

        // 小分类
        mSmallClassSmoothScroller = new LinearSmoothScroller(mContext) {
            // Snapping to start aligns the target row with the top edge of the grid rather than
            // stopping as soon as it is visible, so the chosen header lands at the top.
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        mSmallClassListAdapter = new SmallClassListAdapter(mContext, mSmallClassEntityArray);
        mSmallClassGridLayout = new PullGridLayoutManager(mContext, 3);

        // Headers take the full span count so each one fills its own row; items take one column
        // each, giving three per row. Example: category 0's 12 items fill four rows under its
        // header. Position indexes mSmallClassEntityArray directly, which relies on the adapter
        // listing that array one-to-one.
        mSmallClassGridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mSmallClassEntityArray[position].isBigClassTitle()) {
                    return mSmallClassGridLayout.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        smallClassList.setLayoutManager(mSmallClassGridLayout);

        // Spacing between grid cells comes from two dimension resources.
        PullDividerItemDecoration itemDecoration = new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_16), ResUtils.getDimension(mContext, R.dimen.dp_2));
        smallClassList.addItemDecoration(itemDecoration);
        smallClassList.setAdapter2(mSmallClassListAdapter);
        smallClassList.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The grid position maps straight to the array index, the same one-to-one order
                // the span lookup relies on.
                SmallClassEntity entity = mSmallClassEntityArray[position];
                // Headers carry icon 0, so taps on header rows do nothing; only item taps open a
                // search.
                if (entity.getIcon() != 0) {

                    // 在这里实现点击了 小分类 的效果

                    // 仅 ASCII 字符可用于表示 URL 地址
                    String encodeSuperiorTitle = URLUtils.encode(entity.getSuperiorTitle(), "utf-8");
                    String encodeTitle = URLUtils.encode(entity.getTitle(), "utf-8");

                    // Each part is encoded separately and the comma is added afterwards, giving
                    // keywords of the form encodedCategory,encodedSubcategory.
                    jumpToSpecifiedInterface(encodeSuperiorTitle + "," + encodeTitle);

                }
            }
        });

        return mView;
    }

    /**
     * Opens GoodsListActivity with the keywords plus three extras whose values are constants from
     * that activity; the extra keys must match the ones GoodsListActivity reads, or it will not
     * see this request's settings.
     */
    private void jumpToSpecifiedInterface(String keywords) {
        LogUtils.i("分类", "分类查询标题：" + keywords);
        // 点击跳转到相应界面，执行对应搜索操作
        Intent intent = new Intent(mContext, GoodsListActivity.class);
        intent.putExtra("STATION", GoodsListActivity.OUTSIDE_STATION);
        intent.putExtra("OUTSIDE_STATION_SOURCE", GoodsListActivity.OUTSIDE_STATION_SOURCE_CLASSIF);
        intent.putExtra("ORIGIN_TYPE", GoodsListActivity.ORIGIN_TYPE_TAOBAO);
        intent.putExtra("KEYWORDS", keywords);
        startActivity(intent);
    }

    /**
     * Clears the bound view fields when the view is torn down; a later onCreateView binds again
     * and replaces unbinder.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
