/*
 * Checks the fans screen: the parent's info, the fan lists in each tab, a fan's card, drilling
 * into a fan's own team, and the invite steps for a user with no fans. Finding and clicking text
 * relies on helpers from MainMineFragmentTest, and taking the started screen relies on
 * IncomeActivityTest.next.
 */
package com.jalrerex.unicorn.activity;

import static com.jalrerex.unicorn.activity.IncomeActivityTest.next;
import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.click;
import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.clickable;
import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.later;
import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = TestServer.start();
    }

    /**
     * Logs the phone in by token and then builds the screen. The +h1200dp qualifier is applied
     * before the build, so the layout uses the taller screen.
     */
    private FansActivity open(String phone) {
        RuntimeEnvironment.setQualifiers("+h1200dp");
        LoginDataCache.setToken(mServer.tokenFor(phone));
        return Robolectric.buildActivity(FansActivity.class).setup().get();
    }

    /** 上级信息；粉丝按页签分级列出；粉丝名片；有下级的粉丝可逐级查看，没有的提示 */
    @Test
    public void listsTheFansByLevel() throws Exception {
        FansActivity fans = open("13800000002");
        // The parent's info arrives asynchronously, so the account line is checked only after the
        // nickname has shown.
        TestServer.await(() -> "我的上级：独角兽".equals(fans.parentNick.getText().toString()));
        assertEquals("上级邀请码：UNC001", fans.parentAccount.getText().toString());
        // Each tab page is a fragment held by the adapter. Here tab 0 lists all three fans and tab
        // 2 lists only 小兔.
        View all = fans.adapter.getItem(0).getView();
        TestServer.await(() -> shows(all, "共3名粉丝"));
        assertTrue(shows(all, "小马") && shows(all, "小羊") && shows(all, "小兔"));
        fans.viewpager.setCurrentItem(2);
        View recommended = fans.adapter.getItem(2).getView();
        TestServer.await(() -> shows(recommended, "共1名粉丝"));
        assertTrue(shows(recommended, "小兔"));

        // The 详情 button inside 小马's row opens that fan's card, not his team.
        click(clickable(all, "小马"), "详情");
        // the 加载中 dialog shows first: wait for the card that GetFansInfo's answer brings
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.invitation_code) != null);
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A fan without a WeChat ID shows 无 in that field.
        assertTrue(shows(card, "邀请码：UNC003") && shows(card, "微信号：无"));
        ShadowDialog.getLatestDialog().dismiss();

        // Clicking the row itself, not its 详情 button, drills down. 小羊 has no fans below, so only a
        // toast appears.
        click(all, "小羊");
        assertEquals("该粉丝暂无下级哦", ShadowToast.getTextOfLatestToast());
        click(all, "小马");
        // 小马 has one fan below, so his team opens in FragmentWindowActivity with his nickname as
        // the title.
        FragmentWindowActivity team = next(fans, FragmentWindowActivity.class);
        assertEquals("小马", team.getIntent().getStringExtra(FragmentWindowActivity.TITLE));
        // The team list is the window's first fragment, and it loads its own count asynchronously.
        View hisFans = team.getSupportFragmentManager().getFragments().get(0).getView();
        TestServer.await(() -> shows(hisFans, "共1名粉丝"));
        assertTrue(shows(hisFans, "小兔"));
    }

    /** 还没有粉丝时显示邀请步骤，去邀请打开邀请海报 */
    @Test
    public void invitesWhenThereAreNoFans() throws Exception {
        // This user has no fans, so the all-fans tab falls back to the invite steps.
        FansActivity fans = open("13800000005");
        View all = fans.adapter.getItem(0).getView();
        // Both the invite button and the steps layout depend on the list's answer, so both are
        // awaited together.
        TestServer.await(() -> shows(all, "立即邀请") && all.findViewById(R.id.invite_steps_layout).getVisibility() == View.VISIBLE);
        later();
        click(all, "立即邀请");
        // The poster screen is checked without waiting, because the click starts it directly.
        assertEquals(InvitationQRCodeActivity.class.getName(), shadowOf(fans).getNextStartedActivity().getComponent().getClassName());
    }
}
