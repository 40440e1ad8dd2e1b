/*
 * Stand-in for the auto-updater SDK (com.dot.autoupdater): on a background thread it reads the
 * version profile JSON from the app's update_url string, compares its versionCode with the
 * installed one and answers on the main thread; when newer, it shows a dialog over the given
 * context before it calls foundUpdateAndShowIt.
 */
package com.dot.autoupdater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dot.autoupdater.checker.UpdateResultCallback;
import com.dot.autoupdater.version.VersionProfile;
import com.vellatia.wifipoint.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoUpdater {
    private final Context appContext;
    private boolean wifiOnly;

    public AutoUpdater(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setUpdateWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    /** Checks and, when a newer version is published, shows it in a dialog over the given context. */
    public void update(Context context) {
        update(context, new UpdateResultCallback() {
            @Override
            public void foundUpdateAndShowIt(VersionProfile profile) {
            }

            @Override
            public void foundUpdateAndDontShowIt(VersionProfile profile) {
            }

            @Override
            public void returnUpToDate() {
            }

            @Override
            public void returnUnpublished() {
            }

            @Override
            public void returnError(int httpCode) {
            }
        });
    }

    /** No check at all when Wi-Fi only is set and the active network is not Wi-Fi. */
    public void update(final Context context, final UpdateResultCallback callback) {
        NetworkInfo info = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (wifiOnly && (info == null || info.getType() != ConnectivityManager.TYPE_WIFI)) {
            return;
        }
        final String address = appContext.getString(R.string.update_url);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                int code = -1;
                VersionProfile profile = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
                    code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        profile = new VersionProfile(new JSONObject(out.toString("UTF-8")));
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    profile = null;
                }
                final int httpCode = code;
                final VersionProfile found = profile;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(context, callback, httpCode, found);
                    }
                });
            }
        }.start();
    }

    private void answer(Context context, UpdateResultCallback callback, int httpCode, VersionProfile profile) {
        if (httpCode == 404) {
            callback.returnUnpublished();
        } else if (profile == null) {
            callback.returnError(httpCode);
        } else {
            int installed;
            try {
                installed = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                installed = 0;
            }
            if (profile.versionCode > installed) {
                show(context, profile);
                callback.foundUpdateAndShowIt(profile);
            } else {
                callback.returnUpToDate();
            }
        }
    }

    private void show(final Context context, final VersionProfile profile) {
        new AlertDialog.Builder(context)
                .setTitle(profile.versionName)
                .setMessage(profile.description)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(profile.url)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
