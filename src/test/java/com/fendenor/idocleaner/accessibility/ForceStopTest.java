package com.fendenor.idocleaner.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.fendenor.idocleaner.accessibility.core.AccessibilityListener;
import com.fendenor.idocleaner.accessibility.core.RuleManager;
import com.fendenor.idocleaner.ui.activity.main.ProcessItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForceStopTest {
    private static final String DETAILS = "com.android.settings.applications.InstalledAppDetailsTop";
    private final List<String> calls = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    private final AccessibilityListener listener = new AccessibilityListener() {
        public void onStart() { calls.add("start"); }
        public void onProcessKilled(String name) { calls.add(name); }
        public void onFinish() { calls.add("finish"); }
    };

    private static AccessibilityNodeInfo button(String text, boolean enabled) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setClassName("android.widget.Button");
        node.setText(text);
        node.setEnabled(enabled);
        return node;
    }

    private static AccessibilityEvent event(int windowId, String className, AccessibilityNodeInfo child) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        event.setClassName(className);
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        shadowOf(root).addChild(child);
        ShadowAccessibilityRecord record = Shadow.extract(event);
        record.setSourceNode(root);
        record.setWindowId(windowId);
        return event;
    }

    private String nextDetailsPackage() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent.getData().getSchemeSpecificPart();
    }

    @Test
    public void forceStopsEachPackageThroughSettings() {
        ServiceController<IdoAccessibilityService> controller =
                Robolectric.buildService(IdoAccessibilityService.class).create();
        IdoAccessibilityService service = controller.get();
        service.onServiceConnected();
        RuleManager.getInstance().start(1, Arrays.asList(new ProcessItem("a.one", "One", 10, true),
                new ProcessItem("b.two", "Two", 20, true), new ProcessItem("c.three", "Three", 30, true)), listener);
        assertEquals("a.one", nextDetailsPackage());

        AccessibilityNodeInfo stop = button("FORCE STOP", true);
        service.onAccessibilityEvent(event(1, DETAILS, stop));
        AccessibilityNodeInfo ok = button("OK", true);
        AccessibilityEvent dialog = event(2, "android.app.AlertDialog", ok);
        // Same window as the last accepted event: ignored.
        AccessibilityEvent sameWindow = event(1, "android.app.AlertDialog", button("OK", true));
        service.onAccessibilityEvent(sameWindow);
        assertEquals(Arrays.asList("start"), calls);
        service.onAccessibilityEvent(dialog);
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(stop).getPerformedActions());
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());
        assertEquals(Arrays.asList("start", "a.one"), calls);

        // b.two: the button is disabled, so nothing is pressed and the package is passed after the wait.
        assertEquals("b.two", nextDetailsPackage());
        AccessibilityNodeInfo disabled = button("FORCE STOP", false);
        service.onAccessibilityEvent(event(3, DETAILS, disabled));
        assertTrue(shadowOf(disabled).getPerformedActions().isEmpty());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, calls.size());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("start", "a.one", "b.two"), calls);

        // c.three: a details page with its stop button, then a dialog without OK; done after the wait.
        assertEquals("c.three", nextDetailsPackage());
        AccessibilityNodeInfo stop3 = button("Force stop", true);
        service.onAccessibilityEvent(event(4, DETAILS, stop3));
        service.onAccessibilityEvent(event(5, "android.app.AlertDialog", button("Cancel", true)));
        assertEquals(1, shadowOf(stop3).getPerformedActions().size());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("start", "a.one", "b.two", "c.three", "finish"), calls);
        controller.destroy();

        // No service attached: killed in the background and reported at once.
        calls.clear();
        RuleManager.getInstance().start(1, Arrays.asList(new ProcessItem("d.four", "Four", 1, false)), listener);
        assertEquals(Arrays.asList("start", "d.four", "finish"), calls);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("d.four", shadowOf(am).getBackgroundPackage());
    }
}
