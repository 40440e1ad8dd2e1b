package com.fendenor.idocleaner.accessibility.core;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fendenor.idocleaner.accessibility.boost.ForceStopRuleSet;
import com.fendenor.idocleaner.ui.activity.main.ProcessItem;

import java.util.List;

/**
 * Walks the items one by one through the accessibility service, or kills them in the background
 * when no service is attached.
 */
public class RuleManager implements BaseRule.RuleListener {
    public static final int TYPE_FORCE_STOP = 1;

    private static final long TIMEOUT_MS = 4000;

    private static RuleManager instance;

    private Handler handler = new Handler(Looper.getMainLooper());

    private AccessibilityController controller = AccessibilityController.getInstance();

    private BaseRule ruleSet;

    private List<ProcessItem> items;

    private int index;

    private AccessibilityListener listener;

    public static synchronized RuleManager getInstance() {
        if (instance == null) {
            instance = new RuleManager();
        }
        return instance;
    }

    /** type 1 (TYPE_FORCE_STOP) is the only rule set. */
    public void start(int type, List<ProcessItem> items, AccessibilityListener listener) {
        this.items = items;
        this.listener = listener;
        index = 0;
        listener.onStart();
        if (controller.getService() == null) {
            // No service context here, so the application's own is used.
            ActivityManager am = (ActivityManager) ActivityThread.currentApplication()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ProcessItem item : items) {
                am.killBackgroundProcesses(item.getPackageName());
                listener.onProcessKilled(item.getPackageName());
            }
            listener.onFinish();
            return;
        }
        ruleSet = new ForceStopRuleSet(this);
        controller.setRuleSet(ruleSet);
        openNext();
    }

    private void openNext() {
        AccessibilityService service = controller.getService();
        // A service released during the run ends it too.
        if (index >= items.size() || service == null) {
            controller.setRuleSet(null);
            listener.onFinish();
            return;
        }
        Intent intent = ruleSet.buildDetailsIntent(items.get(index).getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
        handler.postDelayed(next, TIMEOUT_MS);
    }

    // Every item is reported when it is passed, stopped or not, so the caller can count rows.
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            ruleSet.reset();
            listener.onProcessKilled(items.get(index).getPackageName());
            index++;
            openNext();
        }
    };

    @Override
    public void onFinished() {
        next.run();
    }

    @Override
    public void onNotFound() {
        // The wait for this package starts again from the failure.
        handler.removeCallbacks(next);
        handler.postDelayed(next, TIMEOUT_MS);
    }
}
