/*
 * Singleton over the private remote_config preferences. refresh downloads the text at the
 * config_url string resource on a background thread, parses it as a JSON object and stores each
 * top-level boolean member; other value types are skipped, and keys stored earlier but absent from
 * the response keep their old values. getBoolean reads only what is stored, so its results change
 * after a refresh completes, not when refresh is called.
 */
package com.vellatia.wifipoint.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendenor.idocleaner.common.thread.ThreadPool;
import com.vellatia.wifipoint.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Remote switches: refresh() stores the booleans of the JSON object at config_url, getBoolean reads
 * the stored values.
 */
public class AppConstants {
    private static final String PREFS = "remote_config";
    private static AppConstants instance;

    private final Context context;
    private final SharedPreferences prefs;

    private AppConstants(Context context) {
        // Keeps only the application context, so the singleton does not hold on to an activity
        // that was passed in.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AppConstants getInstance(Context context) {
        if (instance == null) {
            instance = new AppConstants(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void refresh() {
        ThreadPool.getInstance().executeBkg(new Runnable() {
            @Override
            public void run() {
                try {
                    // A network error, a timeout, text that is not a JSON object or a missing
                    // resource all land in the catch below, and then nothing is written.
                    JSONObject config = new JSONObject(fetch(context.getString(R.string.config_url)));
                    SharedPreferences.Editor editor = prefs.edit();
                    Iterator<String> keys = config.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = config.get(key);
                        if (value instanceof Boolean) {
                            editor.putBoolean(key, (Boolean) value);
                        }
                    }
                    editor.apply();
                } catch (Exception e) {
                    // the stored values stay in effect
                }
            }
        });
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and each read give up after 5 seconds without progress.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Bytes are gathered first and decoded as UTF-8 only at the end, so a multibyte
            // character split across two reads stays intact.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
