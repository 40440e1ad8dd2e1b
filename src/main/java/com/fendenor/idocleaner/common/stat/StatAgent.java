package com.fendenor.idocleaner.common.stat;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.a.c_2;

import java.util.Map;

/**
 * Each call goes to TCAgent first and then to c_2. onError is the only call sent to TCAgent alone.
 */
public class StatAgent {

    public static void init(Context context) {
        // TCAgent's own logging is off, but uncaught exceptions are still reported once init has
        // run.
        TCAgent.LOG_ON = false;
        TCAgent.init(context.getApplicationContext());
        TCAgent.setReportUncaughtExceptions(true);
        c_2.b(false);
    }

    public static void onEvent(Context context, String eventId) {
        TCAgent.onEvent(context, eventId);
        c_2.b(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
        c_2.b(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> map) {
        TCAgent.onEvent(context, eventId, label, map);
        // c_2 gets the event id and map but not the label. Only TCAgent receives the label here.
        c_2.a(context, eventId, map);
    }

    public static void onPageStart(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);
        c_2.a(pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
        c_2.b(pageName);
    }


    public static void onError(Context context, Throwable throwable) {
        TCAgent.onError(context, throwable);
    }

    public static void onResume(Activity activity) {
        TCAgent.onResume(activity);
        c_2.b(activity);
    }

    public static void onPause(Activity activity) {
        TCAgent.onPause(activity);
        c_2.a(activity);
    }
}
