package com.vellatia.wifipoint.wifi.router;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.vellatia.wifipoint.R;
import com.vellatia.wifipoint.wifi.WifiController;
import com.vellatia.wifipoint.wifi.WifiScanManager;
import com.vellatia.wifipoint.wifi.router.auth.RouterAuthenticator;
import com.vellatia.wifipoint.wifi.router.auth.RouterInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the safety checks of the current Wi-Fi on the caller's thread, reporting each to the
 * listener. With no connection it reports nothing.
 */
public class SafetyChecker {
    public static final int TYPE_ROUTER = 2;
    public static final int TYPE_DNS_SERVER = 4;
    public static final int TYPE_DNS_ANSWER = 8;
    public static final int TYPE_ARP = 32;
    public static final int TYPE_FAKE_AP = 64;
    public static final int TYPE_ONLINE = 128;
    public static final int TYPE_ENCRYPTION = 256;

    private final Context context;
    private final SafetyCheckListener listener;

    public SafetyChecker(Context context, SafetyCheckListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void runCheck() {
        WifiController controller = WifiController.getInstance(context);
        WifiInfo info = controller.getConnectionInfo();
        if (info == null) {
            return;
        }
        DhcpInfo dhcp = controller.getDhcpInfo();
        String checkUrl = context.getString(R.string.online_check_url);
        List<ScanResult> results = WifiScanManager.getInstance(context).getScanResults();
        String ssid = info.getSSID().replace("\"", "");
        ScanResult current = null;
        for (ScanResult result : results) {
            if (ssid.equals(result.SSID) && (current == null || TextUtils.equals(result.BSSID, info.getBSSID()))) {
                current = result;
            }
        }
        listener.onScanStart();
        listener.onItemStart(TYPE_ONLINE);
        listener.onItemResult(TYPE_ONLINE, isOnline(checkUrl));
        listener.onItemStart(TYPE_ENCRYPTION);
        listener.onItemResult(TYPE_ENCRYPTION, current != null && current.capabilities.contains("WPA"));
        listener.onItemStart(TYPE_DNS_SERVER);
        listener.onItemResult(TYPE_DNS_SERVER, isDnsServerSafe(dhcp));
        listener.onItemStart(TYPE_DNS_ANSWER);
        listener.onItemResult(TYPE_DNS_ANSWER, resolves(Uri.parse(checkUrl).getHost()));
        listener.onItemStart(TYPE_ARP);
        listener.onItemResult(TYPE_ARP, isArpSafe(Formatter.formatIpAddress(dhcp.gateway)));
        listener.onItemStart(TYPE_FAKE_AP);
        listener.onItemResult(TYPE_FAKE_AP, hasNoFakeAp(results, current));
        listener.onItemStart(TYPE_ROUTER);
        listener.onItemResult(TYPE_ROUTER, isRouterSafe(info, dhcp));
        listener.onScanDone();
    }

    private static boolean isOnline(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            int code = connection.getResponseCode();
            connection.disconnect();
            return code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT;
        } catch (Exception e) {
            return false;
        }
    }

    /** The DNS server must be the gateway itself or outside the local subnet. */
    private static boolean isDnsServerSafe(DhcpInfo dhcp) {
        int mask = dhcp.netmask != 0 ? dhcp.netmask : 0x00ffffff;
        return dhcp.dns1 != 0 && (dhcp.dns1 == dhcp.gateway || (dhcp.dns1 & mask) != (dhcp.gateway & mask));
    }

    private static boolean resolves(String host) {
        try {
            InetAddress.getByName(host);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Unsafe when another IP in the ARP table answers with the gateway's MAC. */
    private static boolean isArpSafe(String gateway) {
        Map<String, String> macs = new HashMap<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"));
            reader.readLine();
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length > 3 && !"00:00:00:00:00:00".equals(fields[3])) {
                    macs.put(fields[0], fields[3]);
                }
            }
            reader.close();
        } catch (Exception e) {
            return true;
        }
        String gatewayMac = macs.remove(gateway);
        return gatewayMac == null || !macs.containsValue(gatewayMac);
    }

    /** Unsafe when a network of the same name offers another kind of security. */
    private static boolean hasNoFakeAp(List<ScanResult> results, ScanResult current) {
        if (current == null) {
            return true;
        }
        for (ScanResult result : results) {
            if (current.SSID.equals(result.SSID) && !security(current).equals(security(result))) {
                return false;
            }
        }
        return true;
    }

    private static String security(ScanResult result) {
        return result.capabilities.contains("WPA") ? "WPA" : result.capabilities.contains("WEP") ? "WEP" : "";
    }

    /** Unsafe when the router still accepts a default login. */
    private boolean isRouterSafe(WifiInfo info, DhcpInfo dhcp) {
        RouterInfo router = new RouterInfo();
        router.ip = Formatter.formatIpAddress(info.getIpAddress());
        router.mac = info.getBSSID();
        router.gateway = Formatter.formatIpAddress(dhcp.gateway);
        router.dns = Formatter.formatIpAddress(dhcp.dns1);
        String header;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + router.gateway + "/").openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.getResponseCode();
            header = connection.getHeaderField("WWW-Authenticate");
            if (header == null) {
                header = connection.getHeaderField("Server");
            }
            connection.disconnect();
        } catch (Exception e) {
            return true;
        }
        RouterAuthenticator authenticator = router.detectRouterType(context, header);
        if (authenticator == null) {
            return true;
        }
        boolean verified = authenticator.authenticate();
        listener.onStatusChanged(verified);
        return !verified;
    }
}
