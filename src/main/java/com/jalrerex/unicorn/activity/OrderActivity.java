/*
 * Shows the user's orders for one source, split into five status tabs, each backed by an
 * OrderFragment. The chosen source is kept in the static mOrigin, which is read from the launching
 * intent. When that extra is -1, the title becomes a drop-down. The source list is read from
 * OriginListHelper's cache, or fetched first if the cache is empty, and shown in a dialog. Picking
 * an entry updates mOrigin and sends a change broadcast.
 */
package com.jalrerex.unicorn.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.adapter.MyFragmentPagerAdapter;
import com.library.open.utils.T;
import com.library.open.widget.IconButton;
import com.library.open.widget.SimpleDialog;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.CallbackListener;
import com.jalrerex.unicorn.entity.OriginListEntity;
import com.jalrerex.unicorn.fragment.OrderFragment;
import com.jalrerex.unicorn.helper.OriginListHelper;

public class OrderActivity extends UnicornBaseActivity{

    public static final String EXTRA_ORIGIN = "EXTRA_ORIGIN";
    public static final String EXTRA_ORIGIN_TITLE = "EXTRA_ORIGIN_TITLE";

    /**
     * Static, so it is shared across instances and can be read without a reference to this
     * activity. Each onCreate and each dialog pick overwrites it.
     */
    public static int mOrigin = 0;
    private String mOriginTitle = "";

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    MyFragmentPagerAdapter adapter;

    IconButton selectTitle;

    SimpleDialog mSelectOrderTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0.
        mOrigin = getIntent().getIntExtra(EXTRA_ORIGIN, 0);
        mOriginTitle =  getIntent().getStringExtra(EXTRA_ORIGIN_TITLE);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);

        View view = LayoutInflater.from(this).inflate(R.layout.view_has_drop_down_icon_title, null);
        selectTitle = view.findViewById(R.id.select_title);
        setTileBar(R.mipmap.back, view, Gravity.CENTER);

        // -1 asks for a source the user can choose. Any other value is used as the source
        // directly, with the title taken from the intent.
        if (mOrigin == -1) {
            selectTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow points up while the list opens. The dialog's dismiss listener in
                    // loadOriginList sets it back down.
                    selectTitle.changeDrawable(R.mipmap.ic_top_arrow2, IconButton.Ref.Right);
                    if (OriginListHelper.getData() != null && OriginListHelper.getData().size() != 0) {
                        loadOriginList();
                    }else {
                        loadingDialog();
                        // Fetches the list asynchronously, and the callback's object is unboxed as
                        // a success flag. An empty list after a successful fetch is reported to
                        // the user instead of opening an empty dialog.
                        OriginListHelper.getOriginList(mContext, new CallbackListener() {
                            @Override
                            public void result(Object obj) {
                                closeDialog();
                                if ((boolean) obj) {
                                    if (OriginListHelper.getData() != null && OriginListHelper.getData().size() > 0){
                                        loadOriginList();
                                    }else {
                                        T.showLong(mContext, "没有来源信息");
                                    }
                                }else {
                                    T.showLong(mContext, "获取来源失败");
                                }
                            }
                        });
                    }
                }
            });

            // Picks the default source before the user makes any choice: the first cached entry,
            // or else 0 with a fixed title when nothing is cached yet, for example on a first
            // visit before the list has been loaded.
            if (OriginListHelper.getData()!= null && OriginListHelper.getData().size() > 0) {
                mOrigin = OriginListHelper.getData().get(0).getVal();
                selectTitle.setText(OriginListHelper.getData().get(0).getName() + "订单");
            }else {
                mOrigin = 0;
                selectTitle.setText("淘宝订单");
            }

        }else {
            selectTitle.cancelDrawable();
            selectTitle.setText(mOriginTitle);
        }

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // Each fragment gets a status code: 0 for all orders, and 2 to 5 for the statuses named by
        // the tab titles below. Tab order follows the order of the addFragment calls.
        OrderFragment allFragment = new OrderFragment(0);
        OrderFragment payFragment = new OrderFragment(2);
        OrderFragment recipientFragment = new OrderFragment(3);
        OrderFragment settlementFragment = new OrderFragment(4);
        OrderFragment expiredFragment = new OrderFragment(5);
        adapter.addFragment(allFragment, "全部");
        adapter.addFragment(payFragment, "已付款");
        adapter.addFragment(recipientFragment, "已收货");
        adapter.addFragment(settlementFragment, "已结算");
        adapter.addFragment(expiredFragment, "已失效");
        viewpager.setAdapter(adapter);
        // With five pages, no page has more than four neighbours, so a limit of 5 keeps every
        // tab's fragment alive instead of recreating it on swipe.
        viewpager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void loadOriginList(){
        // Requires OriginListHelper.getData() to be non-null, which both callers check first.
        // Dialog item i shows entry i's name plus a suffix, so the index which points to the same
        // entry.
        final String[] mTitleItems = new String[OriginListHelper.getData().size()];
        for (int i = 0; i < OriginListHelper.getData().size(); i++) {
            mTitleItems[i] = OriginListHelper.getData().get(i).getName() + "订单";
        }
        mSelectOrderTypeDialog = new SimpleDialog(mContext);
        mSelectOrderTypeDialog.setTitle("选择订单来源", true);
        mSelectOrderTypeDialog.setItems(mTitleItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                selectTitle.setText(mTitleItems[which]);
                // mOrigin is set before the broadcast goes out, so receivers read the new source.
                mOrigin = OriginListHelper.getData().get(which).getVal();
                //切换数据源广播
                sendBroadcast(new Intent("com.nnga.xt.oa.ACTION_CHANGE_ORDER_SOURCE"));
            }
        });
        mSelectOrderTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                selectTitle.changeDrawable(R.mipmap.ic_down_arrow2, IconButton.Ref.Right);
            }
        });
        mSelectOrderTypeDialog.show();
    }
}
