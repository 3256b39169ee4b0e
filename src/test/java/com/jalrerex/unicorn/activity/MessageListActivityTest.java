/*
 * Checks the message screen's tabs against the test server. Opening an unread system message shows
 * its content, and the server's unread count drops by one. The row's unread mark is hidden once
 * the list reloads. A push extra naming the fans tab makes the screen open on that tab.
 */
package com.jalrerex.unicorn.activity;

import static com.jalrerex.unicorn.activity.IncomeActivityTest.command;
import static com.jalrerex.unicorn.activity.IncomeActivityTest.next;
import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.clickable;
import static com.jalrerex.unicorn.fragment.MainMineFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Before
    public void setUp() {
        LoginDataCache.setToken(TestServer.start().tokenFor("13800000002"));
        // A taller screen lets more rows be laid out at once, so rows can be found by their text
        // without scrolling.
        RuntimeEnvironment.setQualifiers("+h1200dp");
    }

    /** 三个消息页签；打开一条显示内容，列表里标为已读，未读数减少 */
    @Test
    public void readsAMessage() throws Exception {
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // The count is read from the server before any message is opened; the "" payload is the
        // data this command is sent with here.
        assertEquals(7, command("MessageNotReadCount", "").getAsInt());
        // Item 0 is the system-message page, and its view is searched for row texts.
        View system = messages.adapter.getItem(0).getView();
        TestServer.await(() -> shows(system, "收益结算规则调整通知"));
        assertTrue(shows(system, "欢迎加入独角兽优惠券"));
        View row = clickable(system, "收益结算规则调整通知");
        // The read view is visible while the message is still unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.read).getVisibility());
        row.performClick();
        MessageContentActivity content = next(messages, MessageContentActivity.class);
        TestServer.await(() -> "自下月起，每月25日结算上月已确认收货订单的收益。".equals(content.content.getText().toString()));
        assertEquals("收益结算规则调整通知", content.title.getText().toString());
        // Opening the message marks it read on the server, which lowers the unread count from 7 to
        // 6.
        assertEquals(6, command("MessageNotReadCount", "").getAsInt());
        // The list's unread mark hides only after the page reloads, so it is polled.
        TestServer.await(() -> row.findViewById(R.id.read).getVisibility() == View.INVISIBLE);
    }

    /** 推送带 tab=FansList 时打开粉丝消息页签 */
    @Test
    public void opensTheTabOfThePush() throws Exception {
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class,
                new Intent().putExtra(MessageListActivity.TAB, "FansList")).setup().get();
        // The FansList extra selects page index 1, the fans tab.
        assertEquals(1, messages.viewpager.getCurrentItem());
        View fans = messages.adapter.getItem(1).getView();
        TestServer.await(() -> shows(fans, "您有一位新的推荐粉丝"));
        // The fans tab must not list system messages.
        assertFalse(shows(fans, "欢迎加入独角兽优惠券"));
    }
}
