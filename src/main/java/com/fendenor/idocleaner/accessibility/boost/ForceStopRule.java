/*
 * Rule that finds the force-stop button on the settings app's app-details screen. Once the base
 * class accepts an event, handleEvent looks up nodes by id or text, stores the first enabled
 * Button or ImageView in targetNode and reports a match. clickNodes later clicks that stored node.
 * An empty lookup, or one with no enabled Button or ImageView, leads to onNotFound and false.
 */
package com.fendenor.idocleaner.accessibility.boost;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.fendenor.idocleaner.accessibility.util.NodeFinder;
import com.fendenor.idocleaner.accessibility.core.Rule;

import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ForceStopRule extends Rule {
    private static final boolean DEBUG = false;
    private static final String TAG = "Accessibility : ForcestopRule";
    /**
     * Written by handleEvent and read by clickNodes, so a successful handleEvent must come first.
     * It keeps the node from the last match.
     */
    private AccessibilityNodeInfo targetNode;

    @Override
    public boolean handleEvent(AccessibilityEvent event) {
        if (super.handleEvent(event)) {
            List<AccessibilityNodeInfo> nodeInfos = null;
            // The lookup is repeated up to 10 times back to back, with no delay, and stops at the
            // first non-empty result.
            for (int i = 0; i < 10; i++) {
                nodeInfos = NodeFinder.findNodes(
                        event, getNodeIds(), getTexts());
                if (nodeInfos != null && nodeInfos.size() > 0) {
                    break;
                }
            }
            if (nodeInfos == null || nodeInfos.size() == 0) {
                onNotFound(event);
                return false;
            } else {
                // The first enabled button or image node is the force stop target.
                for (AccessibilityNodeInfo node : nodeInfos) {
                    if (node.isEnabled()) {
                        if ("android.widget.Button".equals(node.getClassName())
                                || "android.widget.ImageView".equals(node.getClassName())) {
                            targetNode = node;
                            onMatched();
                            return true;
                        }
                    }
                }
                onNotFound(event);
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void clickNodes(AccessibilityEvent event) {
        if (targetNode != null) {
            Log.e(TAG, "=========================" + targetNode.toString());
            targetNode.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
    }

    @Override
    public String[] getNodeIds() {
        // Ids used by several settings layouts. A node matching any one of these, or any of the
        // texts below, is a candidate.
        return new String[]{"com.android.settings:id/force_stop_button",
                "miui:id/v5_icon_menu_bar_primary_item",
                "com.android.settings:id/action_item_stop",
                };
    }

    @Override
    public String[] getTexts() {
        return new String[]{"强行停止",
                "强制停止", "结束运行",
                "強制停止", "結束操作",
                "FORCE STOP", "Force stop",
                "End"};
    }

    @Override
    public String getPackageName() {
        return "com.android.settings";
    }

    @Override
    public String getActivityName() {
        return "com.android.settings.applications.InstalledAppDetailsTop";
    }
}
