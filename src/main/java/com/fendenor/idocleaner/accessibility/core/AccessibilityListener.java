/*
 * Callbacks for one clean-up run: a start, one report for each package passed, then a finish.
 */
package com.fendenor.idocleaner.accessibility.core;

public interface AccessibilityListener {
    void onStart();

    void onProcessKilled(String processName);

    void onFinish();
}
