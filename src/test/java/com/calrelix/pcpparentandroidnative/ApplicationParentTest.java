package com.calrelix.pcpparentandroidnative;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RobolectricTestRunner;

import com.calrelix.pekallandroidutility.Application.UtilApplication;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationParentTest {
    @Test
    public void manifestApplicationIsReachableWithoutContext() {
        assertSame(RuntimeEnvironment.getApplication(), UtilApplication.getUtilApplication());
    }

    @Test
    public void onCreateInitialisesFresco() {
        Fresco.shutDown();
        ((ApplicationParent) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(Fresco.hasBeenInitialized());
    }
}
