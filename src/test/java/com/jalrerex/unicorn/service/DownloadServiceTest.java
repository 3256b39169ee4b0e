/*
 * Runs the download service once on a file from the test server and checks that the package is
 * written to the cache appendix folder and that an ACTION_VIEW intent is started to hand it to the
 * installer.
 */
package com.jalrerex.unicorn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrerex.unicorn.TestServer;
import com.jalrerex.unicorn.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Test
    public void downloadsThePackageAndHandsItToTheInstaller() throws Exception {
        String dir = BaseApplication.getCacheAppendixPath2();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        intent.putExtra("URL", TestServer.start().baseUrl() + "/file/pdd.apk");
        intent.putExtra("SAVE_PATH", dir);
        intent.putExtra("FILE_NAME", "pdd.apk");
        // onHandleIntent is called directly after create, so the download runs on the test thread
        // and has finished when the call returns.
        DownloadService service = Robolectric.buildIntentService(DownloadService.class, intent).create().get();
        service.onHandleIntent(intent);

        File saved = new File(dir, "pdd.apk");
        // A non-empty file shows the bytes were saved under the requested name in the requested
        // folder.
        assertTrue(saved.length() > 0);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
    }
}
