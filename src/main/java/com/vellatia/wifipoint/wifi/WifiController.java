package com.vellatia.wifipoint.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiController {
    private static WifiController instance;

    private final WifiManager wifiManager;

    private WifiController(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiController getInstance(Context context) {
        if (instance == null) {
            instance = new WifiController(context);
        }
        return instance;
    }

    /** The current connection, or null when not connected to a network. */
    public WifiInfo getConnectionInfo() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null || info.getNetworkId() == -1 ? null : info;
    }

    /** Gateway, DNS servers and netmask of the current connection. */
    public DhcpInfo getDhcpInfo() {
        return wifiManager.getDhcpInfo();
    }

    /** Leaves the current network and keeps it from reconnecting by itself. */
    public void applyFix() {
        WifiInfo info = getConnectionInfo();
        if (info != null) {
            wifiManager.disableNetwork(info.getNetworkId());
        }
        wifiManager.disconnect();
    }
}
