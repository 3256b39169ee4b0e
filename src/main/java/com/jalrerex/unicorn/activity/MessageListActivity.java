/*
 * Shows three message lists (system, fans and income) as pages of a ViewPager, with matching
 * TabLayout tabs. The TAB extra picks the opening page: "FansList" opens the fans page,
 * "OrderList" opens the income page, and any other value or none stays on the system page.
 */
package com.jalrerex.unicorn.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.adapter.MyFragmentPagerAdapter;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.fragment.MessageListFragment;

public class MessageListActivity extends UnicornBaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    MyFragmentPagerAdapter adapter;
    String mAction;

    public static final String TAB = "tab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAction = getIntent().getStringExtra(TAB);

        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "消息列表");

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

        MessageListFragment systemFragment = new MessageListFragment("系统消息");
        MessageListFragment fansFragment = new MessageListFragment("粉丝消息");
        MessageListFragment incomeFragment = new MessageListFragment("收益消息");

        // The order of these calls sets page positions 0, 1 and 2, which the TAB checks below rely
        // on.
        adapter.addFragment(systemFragment, "系统消息");
        adapter.addFragment(fansFragment, "粉丝消息");
        adapter.addFragment(incomeFragment, "收益消息");

        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);

        // The listener bodies are empty, so page changes trigger nothing here.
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

        if(!TextUtils.isEmpty(mAction)){
            if(mAction.equals("FansList")){
                viewpager.setCurrentItem(1);
            }else if(mAction.equals("OrderList")){
                viewpager.setCurrentItem(2);
            }else if(mAction.equals("MessageList")){

            }
        }

    }
}
