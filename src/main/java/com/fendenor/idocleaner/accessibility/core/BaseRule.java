/*
 * Holds an ordered list of Rule steps and a cursor to the step whose screen is awaited. Each
 * accessibility event goes to the current step; if its package and window class match, the step
 * clicks, and a found target calls onMatched to advance while a miss calls onNotFound to rewind to
 * the first step and tell the listener. Passing the last step rewinds and reports onFinished.
 */
package com.fendenor.idocleaner.accessibility.core;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.fendenor.idocleaner.util.Logger;

import java.util.List;

/**
 * Runs its rules in order, one step per matching event, and tells the listener how the run ended.
 */
public abstract class BaseRule {
    private static final String TAG = "Accessibility : BaseRule";

    private RuleListener listener;

    private List<Rule> rules;

    private int current;

    public BaseRule(RuleListener listener) {
        this.listener = listener;
        // getRules is abstract and called from this constructor, so fields of the subclass are not
        // yet initialised when it runs.
        rules = getRules();
        for (Rule rule : rules) {
            rule.setRuleSet(this);
        }
    }

    public abstract List<Rule> getRules();

    public abstract AccessibilityServiceInfo getServiceInfo();

    public abstract Intent buildDetailsIntent(String pkgName);

    void onEvent(AccessibilityEvent event) {
        Rule rule = rules.get(current);
        if (rule.handleEvent(event)) {
            rule.clickNodes(event);
            // onNotFound from clickNodes has already set current back to 0.
            if (current == rules.size()) {
                current = 0;
                listener.onFinished();
            }
        }
    }

    void onMatched() {
        current++;
    }

    void onNotFound(AccessibilityEvent event) {
        Logger.log(TAG, "not found: " + event.getClassName() + " step " + current);
        current = 0;
        listener.onNotFound();
    }

    void reset() {
        current = 0;
    }

    public interface RuleListener {
        void onFinished();

        void onNotFound();
    }
}
