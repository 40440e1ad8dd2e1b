/*
 * Stand-in for the obfuscated Umeng analytics entry point (com.umeng.a.c_2): no analytics
 * service is had here, so each call is written to the log and nothing is sent.
 */
package com.umeng.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class c_2 {
    private static final String TAG = "Umeng";

    /** Turns the SDK's own debug logging on or off. */
    public static void b(boolean debug) {
        Log.i(TAG, "debug " + debug);
    }

    public static void b(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void b(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }

    public static void a(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "onEvent " + eventId + " " + map);
    }

    public static void a(String pageName) {
        Log.i(TAG, "onPageStart " + pageName);
    }

    public static void b(String pageName) {
        Log.i(TAG, "onPageEnd " + pageName);
    }

    public static void b(Activity activity) {
        Log.i(TAG, "onResume " + activity.getLocalClassName());
    }

    public static void a(Activity activity) {
        Log.i(TAG, "onPause " + activity.getLocalClassName());
    }
}
