package com.fendenor.idocleaner.accessibility.util;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NodeFinder {
    /**
     * Nodes under the event's source whose view id is one of ids or whose text is one of texts,
     * each node once. Null when the event has no source.
     */
    public static List<AccessibilityNodeInfo> findNodes(AccessibilityEvent event, String[] ids, String[] texts) {
        AccessibilityNodeInfo source = event.getSource();
        if (source == null) {
            return null;
        }
        List<AccessibilityNodeInfo> nodes = new ArrayList<>();
        collect(source, Arrays.asList(ids), Arrays.asList(texts), nodes);
        return nodes;
    }

    private static void collect(AccessibilityNodeInfo node, List<String> ids, List<String> texts,
                                List<AccessibilityNodeInfo> nodes) {
        if (ids.contains(node.getViewIdResourceName())
                || (!TextUtils.isEmpty(node.getText()) && texts.contains(node.getText().toString()))) {
            nodes.add(node);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) {
                collect(child, ids, texts, nodes);
            }
        }
    }
}
