/*
 * Turns message notifications off from the settings screen and checks both the locally saved
 * switch and what the server holds for the user. The server has no command that reads that value
 * back, so receives uses reflection on StandInServer to reach it.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.server.StandInServer;
import com.library.open.utils.PreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class SetMessageNotificationActivityTest {

    /** 关闭消息通知：SetMessageIsReceive告诉服务器不再接收，本地记住开关 */
    @Test
    public void turnsMessagesOff() throws Exception {
        // The server is started inside the test because this class has no @Before method.
        StandInServer server = TestServer.start();
        SettingActivity settings = Screens.settings(server, "13800000002").get();
        settings.layoutMessage.performClick();
        SetMessageNotificationActivity activity = Screens.next(settings, SetMessageNotificationActivity.class);
        // The switch starts on, so setting it to false is a real change and triggers the save.
        assertTrue(activity.messageSwitch.isChecked());
        activity.messageSwitch.setChecked(false);
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Because the default is true, a missing key fails this check; only a stored false passes.
        assertFalse(PreUtils.getBoolean(activity, "isOpen", true));
        assertEquals(false, receives(server, "13800000002"));
    }

    /** What the stand-in holds for the user: no command reads it back. */
    private static Object receives(StandInServer server, String phone) throws Exception {
        // The chain goes through the private store() accessor, then byPhone(String) to find the
        // user, then the private receive field. Renaming any of these breaks this test at run
        // time, not at compile time.
        Method store = StandInServer.class.getDeclaredMethod("store");
        store.setAccessible(true);
        Object data = store.invoke(server);
        Method byPhone = data.getClass().getDeclaredMethod("byPhone", String.class);
        byPhone.setAccessible(true);
        Object user = byPhone.invoke(data, phone);
        Field receive = user.getClass().getDeclaredField("receive");
        receive.setAccessible(true);
        // Returns the boxed value, which the caller compares with false through
        // assertEquals(Object, Object).
        return receive.get(user);
    }
}
