package com.bridator.service;

import android.content.Context;
import android.content.SharedPreferences;

final class PreferenceStore {
    private static final String STORE_PREFS = CountdownService.class.getName();

    static boolean hasPreference(Context pref) {
        return pref.getSharedPreferences(STORE_PREFS, Context.MODE_PRIVATE).contains(StringDecoder.decode(3, "p`nYnf}oymnzjtNez`}Isqxvt{"));
    }

    static void setFlagTrue(Context pref) {
        pref.getSharedPreferences(STORE_PREFS, Context.MODE_PRIVATE).edit().putBoolean(Encrypt.decrypt("hxvAvnugqefrblV}bxeQkyp~|s", 539), true).apply();
    }

    static int getStoredInt(Context pref, String key) {
        int storedValue = 0;
        try {
            SharedPreferences settings = pref.getSharedPreferences(STORE_PREFS, Context.MODE_PRIVATE);
            storedValue = settings.getInt(key, 0);
        } catch (Exception e) {
            DebugLog.logException(StringDecoder.decode(5, "@hqKfdm\"jk{Y\u007ffCfpprj|txy"), StringDecoder.decode(30, "[mrnp"), e);
        }
        return storedValue;
    }

    static long getStoredLong(Context pref, String key) {
        long storedValue = 0;
        try {
            SharedPreferences settings = pref.getSharedPreferences(STORE_PREFS, Context.MODE_PRIVATE);
            storedValue = settings.getLong(key, 0L);
        } catch (Exception e) {
            DebugLog.logException(StringDecoder.decode(-8, "\u001d7,\u0018338qgdvJjqVumooyicmj"), StringDecoder.decode(-25, "\u0002:;%9"), e);
        }
        return storedValue;
    }

    static void saveInt(Context pref, String key, int value) {
        try {
            SharedPreferences settings = pref.getSharedPreferences(STORE_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = settings.edit();
            prefsEditor.putInt(key, value);
            prefsEditor.apply();
        } catch (Exception e) {
            DebugLog.logException(StringDecoder.decode(5, "@hqKfdm\"~k{Y\u007ffCfpprj|txy"), Encrypt.decrypt("T`a{g", 17), e);
        }
    }

    static void saveLong(Context pref, String key, long value) {
        try {
            SharedPreferences settings = pref.getSharedPreferences(STORE_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = settings.edit();
            prefsEditor.putLong(key, value);
            prefsEditor.apply();
        } catch (Exception e) {
            DebugLog.logException(Encrypt.decrypt("]wlXssx13$6\n*1\u00165-//9)#-*", 184), StringDecoder.decode(1421, "H|}\u007fc"), e);
        }
    }
}
