/*
 * Shows the signed-in user's fans in four swipeable tabs, with the user's upline details above
 * them. onCreate binds the views and asks LoginHelper for the login user info, which fills three
 * header lines. It then builds one FansFragment per tab, giving each its own team type through
 * setBundle, and hands them to a pager adapter that the tab strip mirrors.
 */
package com.jalrerex.unicorn.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.adapter.MyFragmentPagerAdapter;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.entity.LoginUserInfoEntity;
import com.jalrerex.unicorn.fragment.FansFragment;
import com.jalrerex.unicorn.helper.LoginHelper;
import com.jalrerex.unicorn.mvp.view.BaseView;

public class FansActivity extends UnicornBaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    MyFragmentPagerAdapter adapter;
    @BindView(R.id.parent_nick)
    TextView parentNick;
    @BindView(R.id.parent_account)
    TextView parentAccount;
    @BindView(R.id.parent_wechat)
    TextView parentWechat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        // Must follow setContentView, because binding looks up the tabs, pager and three header
        // TextViews in the inflated view tree and fails on any that is missing.
        ButterKnife.bind(this);

        // header
        setTileBar(R.mipmap.back, "我的粉丝");

        LoginHelper.getLoginUserInfo(mContext, new LoginHelper.OnLoginListener<LoginUserInfoEntity>() {
            @Override
            public void onSucceed(LoginUserInfoEntity data) {
                // Only a null result is guarded and getD() is used unchecked. onFail below is
                // empty, so on failure the header keeps the layout's text.
                if (data != null) {
                    parentNick.setText("我的上级：" + data.getD().getParentNick());
                    parentAccount.setText("上级邀请码：" + data.getD().getParentAccount());
                    parentWechat.setText("上级微信号：" + data.getD().getParentWechat());
                }
            }

            @Override
            public void onFail(BaseView view, String code, String msg) {

            }
        });

        // Tabs appear in the order fragments are added: position 0 gets team type 0, up to
        // position 3 with team type 3. Every tab passes an empty member id.
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        FansFragment allFragment = new FansFragment();
        allFragment.setArguments(setBundle("", 0));
        FansFragment directFansFragment = new FansFragment();
        directFansFragment.setArguments(setBundle("", 1));
        FansFragment recommendedFansFragment = new FansFragment();
        recommendedFansFragment.setArguments(setBundle("", 2));
        FansFragment potentialFansFragment = new FansFragment();
        potentialFansFragment.setArguments(setBundle("", 3));

        adapter.addFragment(allFragment, "全部");
        adapter.addFragment(directFansFragment, "直属粉丝");
        adapter.addFragment(recommendedFansFragment, "推荐粉丝");
        adapter.addFragment(potentialFansFragment, "潜在粉丝");

        viewpager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from the adapter's pages and titles and
        // follow swipes.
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

    /**
     * Packs the fragment arguments under the keys MEMBER_ID and TEAM_TYPE, with a new Bundle on
     * each call so no two fragments share one.
     */
    private Bundle setBundle(String memberId, int teamType) {
        Bundle bundle = new Bundle();
        bundle.putString("MEMBER_ID", memberId);
        bundle.putInt("TEAM_TYPE", teamType);
        return bundle;
    }
}
