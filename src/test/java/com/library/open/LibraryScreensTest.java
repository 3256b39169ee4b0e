/*
 * Exercises the library's base screen, base fragment, fragment-switching adapter and file picker
 * under Robolectric, where main-looper tasks run only when a test idles the looper. Several checks
 * hinge on that: show and close calls made in one pass are settled together by a later idle.
 * Stopping the loading animation is shown by advancing the clock after the screen or fragment is
 * gone. Screen and Page are minimal subclasses that supply a layout holding the loading view and a
 * fragment container.
 */
package com.library.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.open.activity.BaseActivity;
import com.library.open.activity.SelectFileActivity;
import com.library.open.adapter.MainFragmentAdapter;
import com.library.open.fragment.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

    public static class Screen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_fragment_window);
        }
    }

    public static class Page extends BaseFragment {
        int received;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Delegates to the base class's four-argument onCreateView, passing null as its first
            // argument.
            return onCreateView(null, inflater, container, savedInstanceState);
        }

        @Override
        public void registerReceiver(IntentFilter intentFilter) {
            // Adds the refresh action to the filter the base class hands in. receiveBroadcast then
            // counts each delivery in received.
            intentFilter.addAction("com.library.open.ACTION_REFRESH");
        }

        @Override
        public void receiveBroadcast(Context context, Intent intent) {
            received++;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dots keep changing while the loop runs; after the screen is gone they stay as they are. */
    private static void assertTheLoopStopped(TextView loadText) {
        // Reads the text, advances the clock one second and requires the text unchanged; a loop
        // still running would have changed the dots.
        String dots = loadText.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(dots, loadText.getText().toString());
    }

    @Test
    public void baseActivityLoadViewClosedInTheSamePassStaysClosedAndStopsAtDestroy() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        View load = screen.findViewById(R.id.load_layout);
        // Show and close both happen before the looper runs, so the close must win once the queued
        // work runs.
        screen.showLoadView();
        screen.closeLoadView();
        idle();
        assertEquals(View.GONE, load.getVisibility());

        screen.showLoadView();
        idle();
        assertEquals(View.VISIBLE, load.getVisibility());
        // Tearing the screen down while the loading view is visible must end the dots loop.
        controller.pause().stop().destroy();
        assertTheLoopStopped((TextView) screen.findViewById(R.id.load_text));
    }

    @Test
    public void baseFragmentLoadViewAndReceiverAcrossItsViewAndDestroy() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        FragmentManager fm = screen.getSupportFragmentManager();
        Page page = new Page();
        // commitNow creates the page's view right away, so the next line can look it up.
        fm.beginTransaction().add(R.id.fragment_layout, page).commitNow();
        View load = page.getView().findViewById(R.id.load_layout);
        page.showLoadView();
        page.closeLoadView();
        idle();
        assertEquals(View.GONE, load.getVisibility());

        // a pager takes the page's view away and makes it again: one broadcast, one call
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        screen.sendBroadcast(new Intent("com.library.open.ACTION_REFRESH"));
        idle();
        assertEquals(1, page.received);

        // The reattached page has a new view, so the loading view is looked up again.
        load = page.getView().findViewById(R.id.load_layout);
        page.showLoadView();
        idle();
        assertEquals(View.VISIBLE, load.getVisibility());
        fm.beginTransaction().remove(page).commitNow();
        assertTheLoopStopped((TextView) load.findViewById(R.id.load_text));
    }

    @Test
    public void mainFragmentAdapterShowsAPageWhoseAddIsStillPending() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment());
        MainFragmentAdapter adapter = new MainFragmentAdapter(screen.getSupportFragmentManager(), pages, R.id.fragment_layout);
        // The second call for page 1 comes while its add is not yet committed. Afterwards page 0
        // must be hidden, and page 1 both added and shown.
        adapter.changeFragment(0);
        adapter.changeFragment(1);
        adapter.changeFragment(1);
        idle();
        assertTrue(pages.get(0).isHidden());
        assertTrue(pages.get(1).isAdded());
        assertFalse(pages.get(1).isHidden());
    }

    @Test
    public void selectFileActivityReturnsThePhotoTakenWhileItWasRecreated() throws Exception {
        // A camera folder under the app's files directory, passed to the picker as the place where
        // photos are stored.
        File folder = new File(Robolectric.buildActivity(Activity.class).get().getApplicationContext().getFilesDir(), "camera");
        Intent intent = new Intent()
                .putExtra(SelectFileActivity.REQUEST_TYPE, SelectFileActivity.REQUEST_CODE_CAMERA)
                .putExtra(SelectFileActivity.CAMERA_PHONE_CACHE_PATH, folder.getPath())
                .putExtra(SelectFileActivity.CAMERA_PHONE_CACHE_AUTHORITY, "com.jalrerex.unicorn.fileprovider");
        ActivityController<SelectFileActivity> controller = Robolectric.buildActivity(SelectFileActivity.class, intent).setup();
        // setup launches the camera at once, and the intent's EXTRA_OUTPUT uri names the photo
        // file.
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // the system destroys the screen behind the camera and makes it again
        controller.recreate();
        // The recreated screen must not launch the camera a second time.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // The file named by the uri's last segment is created in the folder, as the camera would
        // write it.
        File photo = new File(folder, ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        assertTrue(photo.createNewFile());
        // The result carries no data intent, so the picker must return the path it kept across
        // recreation.
        controller.get().onActivityResult(SelectFileActivity.REQUEST_CODE_CAMERA, Activity.RESULT_OK, null);
        ArrayList<String> paths = shadowOf(controller.get()).getResultIntent().getStringArrayListExtra(SelectFileActivity.FILE_DATA);
        assertEquals(Arrays.asList(photo.getPath()), paths);
    }
}
