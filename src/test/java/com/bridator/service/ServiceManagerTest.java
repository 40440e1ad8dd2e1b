package com.bridator.service;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(CountdownService.class.getName(), 0);

    @Test
    public void initCountsStoresFirstTimeAndDestroyStopsCountdown() {
        ShadowApplication shadow = shadowOf(app);
        ServiceManager.setInterval(20);
        ServiceManager.init(app, null, "Your_App_Name", "Your_App_Company");
        assertTrue(prefs.getLong(EncodedKeys.DECODED_STRINGS[1], 0) > 0 && prefs.getAll().containsValue(Boolean.TRUE));
        prefs.edit().putLong(EncodedKeys.DECODED_STRINGS[1], 1).commit();
        assertEquals(CountdownService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        ServiceManager.init(app, null, "Your_App_Name", "Your_App_Company");
        assertEquals(2, prefs.getInt(EncodedKeys.DECODED_STRINGS[0], 0));
        assertEquals(1, prefs.getLong(EncodedKeys.DECODED_STRINGS[1], 0));
        ServiceManager.destroy(app);
        assertEquals(CountdownService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void countdownStoresTimeAndStopsItselfAfterInterval() {
        ServiceManager.setInterval(20);
        long start = System.currentTimeMillis();
        CountdownService service = Robolectric.buildService(CountdownService.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(19, TimeUnit.SECONDS);
        assertFalse(prefs.contains(EncodedKeys.DECODED_STRINGS[1]) || shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(prefs.getLong(EncodedKeys.DECODED_STRINGS[1], 0) >= start);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
