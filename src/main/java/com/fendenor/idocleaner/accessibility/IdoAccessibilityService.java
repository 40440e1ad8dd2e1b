/*
 * Passes accessibility events from the system to the shared AccessibilityController singleton and
 * ties the controller's lifetime to this service. The controller is fetched in onCreate and
 * attached once the service is connected. Only events that pass the window filter reach it, and it
 * is released on interrupt, unbind or destroy, so release can run more than once for one service
 * instance.
 */
package com.fendenor.idocleaner.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import com.fendenor.idocleaner.accessibility.core.AccessibilityController;

public class IdoAccessibilityService extends AccessibilityService {
    private static final boolean DEBUG = false;

    private static final String TAG = "Accessibility : MyAccessibilityService";

    private AccessibilityController controller;

    /**
     * Id of the window whose event was last forwarded. -1 means none yet, and since any forwarded
     * id is non-negative, the first valid event always differs from it.
     */
    private int lastWindowId = -1;

    @Override
    public void onCreate() {
        super.onCreate();

        controller = AccessibilityController.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();

        controller.attach(this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (isIgnoredEvent(event)) {
            return;
        }
        controller.onEvent(event);
    }

    @Override
    public void onInterrupt() {
        controller.release();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        controller.release();

        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        controller.release();
        super.onDestroy();
    }

    // Only the first event of a new window with a source node is handled.
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean isIgnoredEvent(AccessibilityEvent event) {
        int windowId = event.getWindowId();
        boolean ignoredEvent = false;
        // Example: events from windows 7, 7 and 9 forward the first 7 and the 9. An event from a
        // negative window id or with no source node is dropped and leaves lastWindowId unchanged.
        if (windowId < 0 || windowId == lastWindowId || event.getSource() == null) {
            ignoredEvent = true;
        } else {
            lastWindowId = windowId;
            ignoredEvent = false;
        }
        return ignoredEvent;
    }
}
