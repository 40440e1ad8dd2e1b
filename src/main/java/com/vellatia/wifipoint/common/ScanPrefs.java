/*
 * Stores one reply count in the private scan_prefs preferences file; it reads 0 until first set.
 */
package com.vellatia.wifipoint.common;

import android.content.Context;
import android.content.SharedPreferences;

public class ScanPrefs {
    private static final String PREFS = "scan_prefs";
    private static final String KEY_REPLY_COUNT = "reply_count";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getReplyCount(Context context) {
        return prefs(context).getInt(KEY_REPLY_COUNT, 0);
    }

    public static void setReplyCount(Context context, int count) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // read right after already sees the new count.
        prefs(context).edit().putInt(KEY_REPLY_COUNT, count).apply();
    }
}
