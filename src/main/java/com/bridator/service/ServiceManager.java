/*
 * Keeps a static interval in seconds that CountdownService reads, and counts every init call in
 * stored preferences. On the first init (stored count 0) it also sets a flag and saves the current
 * time, and each init then starts CountdownService; destroy stops it.
 */
package com.bridator.service;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

/**
 * Counts the inits, stores the first start time and runs CountdownService for the set interval.
 */
public final class ServiceManager {
    /**
     * Zero until setInterval runs, so it should be set before init starts the service.
     */
    static int interval;

    public static void setInterval(int seconds) {
        interval = seconds;
    }

    public static void init(Context context, FragmentManager fm, String appName, String company) {
        String key = EncodedKeys.DECODED_STRINGS[0];
        int count = PreferenceStore.getStoredInt(context, key);
        if (count == 0) {
            PreferenceStore.setFlagTrue(context);
            PreferenceStore.saveLong(context, EncodedKeys.DECODED_STRINGS[1], System.currentTimeMillis());
        }
        PreferenceStore.saveInt(context, key, count + 1);
        context.startService(new Intent(context, CountdownService.class));
    }

    public static void destroy(Context context) {
        context.stopService(new Intent(context, CountdownService.class));
    }
}
