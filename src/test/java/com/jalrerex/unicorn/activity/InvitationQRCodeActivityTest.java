/*
 * Checks the invitation poster screen: it loads three poster backgrounds from the test server,
 * paging to the second one selects its image name, and saving writes exactly one image under
 * DCIM/Camera in external storage.
 */
package com.jalrerex.unicorn.activity;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.LoginDataCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InvitationQRCodeActivityTest {
    @Before
    public void setUp() {
        LoginDataCache.setToken(TestServer.start().tokenFor("13800000002"));
        // The account code is set alongside the token because the saved poster carries the user's
        // invitation code.
        LoginDataCache.setAccount("UNC002");
    }

    /** 海报背景来自服务器；选一张后由 ShareQRCode 生成带邀请码的海报，存到相册目录 */
    @Test
    public void savesTheInvitationPoster() throws Exception {
        InvitationQRCodeActivity invitation = Robolectric.buildActivity(InvitationQRCodeActivity.class).setup().get();
        TestServer.await(() -> invitation.mListImages.size() == 3);
        invitation.viewpager.setCurrentItem(1);
        // Page 1 is the second background, whose name selects the poster image to generate.
        assertEquals("invite_blue", invitation.mShareImageName);
        invitation.saveImage.performClick();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Saving finishes asynchronously, so the directory is polled; listFiles() returns null
        // until the directory exists.
        TestServer.await(() -> camera.listFiles() != null && camera.listFiles().length == 1);
    }
}
