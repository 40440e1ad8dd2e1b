/*
 * One step of a BaseRule: handleEvent compares the event's package and window class with the
 * subclass's values, and clickNodes, written by the subclass, reports back through onMatched or
 * onNotFound to the owning rule set. setRuleSet has to run before either report; BaseRule's
 * constructor does it for every rule it gets.
 */
package com.fendenor.idocleaner.accessibility.core;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

/**
 * One screen step of a rule set: matches the event's package and window class, then clicks.
 */
public abstract class Rule {
    private BaseRule ruleSet;

    void setRuleSet(BaseRule ruleSet) {
        this.ruleSet = ruleSet;
    }

    public boolean handleEvent(AccessibilityEvent event) {
        return TextUtils.equals(getPackageName(), event.getPackageName())
                && TextUtils.equals(getActivityName(), event.getClassName());
    }

    protected void onMatched() {
        ruleSet.onMatched();
    }

    protected void onNotFound(AccessibilityEvent event) {
        ruleSet.onNotFound(event);
    }

    public abstract void clickNodes(AccessibilityEvent event);

    public abstract String[] getNodeIds();

    public abstract String[] getTexts();

    public abstract String getPackageName();

    public abstract String getActivityName();
}
