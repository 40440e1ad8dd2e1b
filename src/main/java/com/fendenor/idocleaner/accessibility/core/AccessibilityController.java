/*
 * Process-wide singleton joining the running accessibility service with the active rule set:
 * events go to the rule set, and the rule set's service info is pushed to the service by whichever
 * of attach or setRuleSet runs second. attach and release bracket the service's life, and
 * RuleManager checks getService to choose between the accessibility path and plain background
 * kills.
 */
package com.fendenor.idocleaner.accessibility.core;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityController {
    private static AccessibilityController instance;

    private AccessibilityService service;

    private BaseRule ruleSet;

    public static synchronized AccessibilityController getInstance() {
        if (instance == null) {
            instance = new AccessibilityController();
        }
        return instance;
    }

    public void attach(AccessibilityService service) {
        this.service = service;
        if (ruleSet != null) {
            service.setServiceInfo(ruleSet.getServiceInfo());
        }
    }

    /**
     * Events that arrive while no rule set is active are dropped.
     */
    public void onEvent(AccessibilityEvent event) {
        if (ruleSet != null) {
            ruleSet.onEvent(event);
        }
    }

    public void release() {
        service = null;
    }

    AccessibilityService getService() {
        return service;
    }

    void setRuleSet(BaseRule ruleSet) {
        this.ruleSet = ruleSet;
        if (service != null && ruleSet != null) {
            service.setServiceInfo(ruleSet.getServiceInfo());
        }
    }
}
