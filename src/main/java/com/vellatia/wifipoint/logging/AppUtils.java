/*
 * Two helpers: a connectivity check on the active network, and a clipboard copy of a network's
 * name and password formatted through the wifimgr_wifi_share string, followed by a short toast.
 */
package com.vellatia.wifipoint.logging;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.vellatia.wifipoint.R;

public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable; a network that exists but is
        // still connecting also gives false.
        return info != null && info.isConnected();
    }

    public static void copyToClipboard(Context context, String name, String pwd) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(name,
                context.getString(R.string.wifimgr_wifi_share, name, pwd)));
        Toast.makeText(context, R.string.wifimgr_copied, Toast.LENGTH_SHORT).show();
    }
}
