package com.fendenor.idocleaner.accessibility.boost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dotools.wifilj.R;
import com.fendenor.idocleaner.accessibility.core.AccessibilityController;
import com.fendenor.idocleaner.ui.activity.main.ProcessItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BoostOverlayTest {
    @Test
    public void showsKillsAndRemovesOverlay() {
        Application app = RuntimeEnvironment.getApplication();
        AccessibilityController.getInstance().release();
        final List<String> calls = new ArrayList<>();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        new BoostOverlay(app).show(Arrays.asList(new ProcessItem("a.one", "One", 2048, true),
                new ProcessItem("b.two", "Two", 4096, true), new ProcessItem("c.three", "Three", 9000, false)),
                new BoostOverlay.Callback2() {
                    public void onStart() { calls.add("start"); }
                    public void onProcessKilled(String name) { calls.add(name); }
                    public void onFinish() { calls.add("finish"); }
                });
        assertEquals(1, wm.getViews().size());
        View overlay = wm.getViews().get(0);
        assertEquals("6 MB", ((TextView) overlay.findViewById(R.id.total_memory_size_text)).getText().toString());
        assertEquals("3 running apps", ((TextView) overlay.findViewById(R.id.running_app_tip)).getText().toString());

        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("start", "a.one", "b.two", "c.three", "finish"), calls);
        assertEquals("0 MB", ((TextView) overlay.findViewById(R.id.total_memory_size_text)).getText().toString());
        assertEquals(View.GONE, overlay.findViewById(R.id.booster_view).getVisibility());
        assertEquals("Freed 6 MB", ((TextView) overlay.findViewById(R.id.boost_size)).getText().toString());
        assertEquals(1, wm.getViews().size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, wm.getViews().size());
    }
}
