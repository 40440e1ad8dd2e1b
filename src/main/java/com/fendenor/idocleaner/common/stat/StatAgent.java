/*
 * Static facade that sends analytics calls to two SDKs: setup, events, page timing, errors, and
 * activity resume and pause. A caller makes one call here instead of two. init passes the
 * application context to TCAgent, turns off both SDKs' log and debug output, and has TCAgent
 * report uncaught exceptions.
 */
package com.fendenor.idocleaner.common.stat;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Each call goes to TCAgent first and then to MobclickAgent. onError is the only call sent to
 * TCAgent alone.
 */
public class StatAgent {

    public static void init(Context context) {
        TCAgent.LOG_ON = false;
        TCAgent.init(context.getApplicationContext());
        TCAgent.setReportUncaughtExceptions(true);
        MobclickAgent.setDebugMode(false);
    }

    public static void onEvent(Context context, String eventId) {
        TCAgent.onEvent(context, eventId);
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> map) {
        TCAgent.onEvent(context, eventId, label, map);
        // MobclickAgent gets the event id and map but not the label. Only TCAgent receives the
        // label here.
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void onPageStart(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);
        // MobclickAgent's page calls take only the page name, so the context is used by TCAgent
        // alone.
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
        MobclickAgent.onPageEnd(pageName);
    }


    public static void onError(Context context, Throwable throwable) {
        TCAgent.onError(context, throwable);
    }

    /**
     * onResume and onPause should be called as a pair from the same activity, so both SDKs can
     * time the session.
     */
    public static void onResume(Activity activity) {
        TCAgent.onResume(activity);
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        TCAgent.onPause(activity);
        MobclickAgent.onPause(activity);
    }
}
