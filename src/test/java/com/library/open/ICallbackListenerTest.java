/*
 * Checks that an ICallbackListener survives a round trip through a parcelled Bundle and can still
 * be called afterwards.
 */
package com.library.open;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICallbackListenerTest {
    /**
     * This field is static because the callback runs on the deserialized copy, not on the listener
     * that was put in.
     */
    static Object sResult;

    static class Listener extends ICallbackListener {
        @Override
        public void callback(Object o) {
            sResult = o;
        }
    }

    @Test
    public void travelsInABundleAndStillCallsBack() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CALLBACK", new Listener());
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle received = Bundle.CREATOR.createFromParcel(parcel);
        // Without this loader, the Bundle cannot resolve the test's Listener class when it reads
        // the value back.
        received.setClassLoader(Listener.class.getClassLoader());

        ((ICallbackListener) received.getSerializable("CALLBACK")).callback("已完成");
        assertEquals("已完成", sResult);
    }
}
