/*
 * Groups the two force-stop rules into one BaseRule set: first the force-stop button, then the
 * confirmation dialog. getServiceInfo limits events to window state changes from the settings
 * package. buildDetailsIntent opens the details screen of a given package, which is the screen
 * ForceStopRule expects.
 */
package com.fendenor.idocleaner.accessibility.boost;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.accessibility.AccessibilityEvent;

import com.fendenor.idocleaner.accessibility.core.BaseRule;
import com.fendenor.idocleaner.accessibility.core.Rule;

import java.util.ArrayList;
import java.util.List;

public class ForceStopRuleSet extends BaseRule {

    public ForceStopRuleSet(RuleListener listener) {
        super(listener);
    }

    @Override
    public List<Rule> getRules() {
        // The button rule is added before the dialog rule, the order in which the two screens
        // appear.
        List<Rule> rules = new ArrayList<Rule>(2);
        rules.add(new ForceStopRule());
        rules.add(new ForceStopOkRule());
        return rules;
    }

    @Override
    public AccessibilityServiceInfo getServiceInfo() {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.packageNames = new String[]{"com.android.settings"};

        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        return info;
    }

    @Override
    @NonNull
    public Intent buildDetailsIntent(String pkgName) {
        Intent intent = new Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Example: pkgName "com.example.app" gives the data URI "package:com.example.app".
        intent.setData(Uri.fromParts("package", pkgName, null));
        return intent;
    }
}
