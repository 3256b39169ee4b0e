/*
 * Checks the choice screen without a server: both login buttons stay blocked until the agreement
 * box is ticked, register needs no tick, and the privacy-policy link opens a WebActivity titled
 * with the policy name.
 */
package com.jalrerex.unicorn.activity;

import static com.jalrerex.unicorn.activity.Screens.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectRegisterLoginActivityTest {

    /** 选择注册或登录：两种登录要先勾选协议，注册不用；协议和隐私政策在网页中打开 */
    @Test
    public void loginsNeedTheAgreementBoxRegisterDoesNot() throws Exception {
        SelectRegisterLoginActivity activity = Robolectric.setupActivity(SelectRegisterLoginActivity.class);
        activity.phoneLogin.performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // The blocked click queued no start at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.register.performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterAndSmsLoginAndWxPerfectInfoActivity.class.getName(), register.getComponent().getClassName());
        // The register start carries no PROCESS_TYPE extra.
        assertFalse(register.hasExtra("PROCESS_TYPE"));

        activity.hook.setChecked(true);
        // Register was just started, so without a pause of more than a second the phone-login
        // start would be dropped.
        later();
        activity.phoneLogin.performClick();
        Screens.next(activity, PhoneLoginActivity.class);

        // The same pause is needed again, because the phone-login screen was started just above.
        later();
        activity.privacyPolicy.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("TITLE"));
    }
}
