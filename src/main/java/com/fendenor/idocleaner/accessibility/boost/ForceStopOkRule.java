/*
 * Rule for the confirmation dialog that follows a force-stop press in the settings app. Any event
 * the base class accepts counts as a match right away. clickNodes then clicks every node that
 * NodeFinder finds by the listed ids or texts. The expected dialog class is an HTC one when
 * Build.BRAND is "htc" and the standard AlertDialog otherwise.
 */
package com.fendenor.idocleaner.accessibility.boost;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.fendenor.idocleaner.accessibility.util.NodeFinder;
import com.fendenor.idocleaner.accessibility.core.Rule;

import java.util.List;

public class ForceStopOkRule extends Rule {
    private static final boolean DEBUG = false;

    private static final String TAG = "Accessibility : ForcestopOkRule";

    @Override
    public boolean handleEvent(AccessibilityEvent event) {
        if (!super.handleEvent(event)) {
            return false;
        } else {
            // Unlike ForceStopRule, nothing is searched here; the lookup is left to clickNodes.
            onMatched();
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void clickNodes(AccessibilityEvent event) {
        List<AccessibilityNodeInfo> nodeInfos = NodeFinder.findNodes(
                event, getNodeIds(), getTexts());

        if (nodeInfos == null || nodeInfos.size() == 0) {
            onNotFound(event);
        } else {
            // Every node found gets a click, not only the first. An empty or null result goes to
            // onNotFound instead.
            for (AccessibilityNodeInfo target : nodeInfos) {
                target.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        }
    }

    @Override
    public String[] getNodeIds() {
        return new String[]{"android:id/button1",
                "com.android.settings:id/button1",
                };
    }

    @Override
    public String[] getTexts() {
        return new String[]{"确定", "確定",
                "OK", "是"};
    }

    @Override
    public String getPackageName() {
        return "com.android.settings";
    }

    @Override
    public String getActivityName() {
        return "htc".equals(Build.BRAND) ? "com.htc.lib1.cc.widget.HtcAlertDialog"
                : "android.app.AlertDialog";
    }
}
