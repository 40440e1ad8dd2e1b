/*
 * Robolectric tests of the Wi-Fi safety check. connect fakes a joined network named Home, its DHCP
 * data and one scan result per capability string. check builds WifiSafeActivity, waits for six
 * result rows and a final state, then plays the animation. A single WPA2 result gives six Safe
 * rows and the safe image. An extra open result with the same name turns row 4 to Danger and shows
 * fix_btn, which disables network 5 and finishes. Other tests cover a check completed before
 * resume and the no-Wi-Fi layout.
 */
package com.vellatia.wifipoint.wifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vellatia.wifipoint.R;
import com.vellatia.wifipoint.TestServer;
import com.vellatia.wifipoint.view.CheckItemView;
import com.vellatia.wifipoint.wifi.WifiController;
import com.vellatia.wifipoint.wifi.WifiScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WifiSafeActivityTest {
    private final WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.WIFI_SERVICE);
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Both singletons are cleared so each test gets newly built instances that read this
        // test's shadow WifiManager.
        ReflectionHelpers.setStaticField(WifiController.class, "instance", null);
        ReflectionHelpers.setStaticField(WifiScanManager.class, "instance", null);
        // Every request made during a test is answered 204 with an empty body; the server must be
        // stopped in tearDown to free the fixed port.
        server = TestServer.start(204, "");
    }

    @After
    public void tearDown() {
        server.stop(0);
        ReflectionHelpers.setStaticField(WifiController.class, "instance", null);
    }

    /**
     * Each capability string gives one scan result named Home, with BSSIDs ending 01, 02 and so
     * on. For example, connect("[WPA2-PSK-CCMP][ESS]", "[ESS]") gives the connected access point
     * ...:01 with WPA2 and an open ...:02 with the same name.
     */
    private void connect(String... capabilities) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("00:00:00:00:00:01");
        shadowOf(info).setNetworkId(5);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);
        ScanResult[] results = new ScanResult[capabilities.length];
        for (int i = 0; i < capabilities.length; i++) {
            results[i] = new ScanResult();
            results[i].SSID = "Home";
            results[i].BSSID = "00:00:00:00:00:0" + (i + 1);
            results[i].capabilities = capabilities[i];
        }
        shadowOf(wifiManager).setScanResults(Arrays.asList(results));
        DhcpInfo dhcp = new DhcpInfo();
        // The gateway and the first DNS server are set to the same address value.
        dhcp.gateway = 0x0100007f;
        dhcp.dns1 = dhcp.gateway;
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        // Enabling network id 5 in the shadow lets evilTwinIsDangerAndFixDisconnects observe it
        // being disabled afterwards.
        wifiManager.enableNetwork(5, false);
    }

    /** Runs the check to its end and the flip animation through its frames. */
    private Activity check() throws Exception {
        final Activity activity = Robolectric.buildActivity(WifiSafeActivity.class).setup().get();
        final LinearLayout rows = (LinearLayout) activity.findViewById(R.id.check_list);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check is finished once six rows exist and exactly one of state_text and
                // fix_btn is visible, that is, when their visibilities differ.
                return rows.getChildCount() == 6 && activity.findViewById(R.id.state_text).getVisibility()
                        != activity.findViewById(R.id.fix_btn).getVisibility();
            }
        });
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 50 frames of 20 ms give one second of looper time, with each draw moving the animation
        // forward.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
        return activity;
    }

    private static String state(Activity activity, int row) {
        View item = ((LinearLayout) activity.findViewById(R.id.check_list)).getChildAt(row);
        // The label is read from the row's second child, so this helper depends on CheckItemView
        // keeping the TextView at index 1.
        return ((TextView) ((CheckItemView) item).getChildAt(1)).getText().toString();
    }

    private static int image(Activity activity) {
        // getCreatedFromResId returns the resource id the drawable was loaded from, which is
        // compared with the mipmap ids below.
        return shadowOf(((ImageView) activity.findViewById(R.id.wifi_state_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wpaNetworkIsSafe() throws Exception {
        connect("[WPA2-PSK-CCMP][ESS]");
        Activity activity = check();
        assertEquals(activity.getString(R.string.wifiscan_safe),
                ((TextView) activity.findViewById(R.id.state_text)).getText().toString());
        for (int row = 0; row < 6; row++) {
            assertEquals("Safe", state(activity, row));
        }
        assertEquals(R.mipmap.ic_wifi_safe, image(activity));
    }

    @Test
    public void evilTwinIsDangerAndFixDisconnects() throws Exception {
        connect("[WPA2-PSK-CCMP][ESS]", "[ESS]");
        Activity activity = check();
        // Only row 4 changes when the open duplicate is present; row 1 stays Safe.
        assertEquals("Safe", state(activity, 1));
        assertEquals("Danger", state(activity, 4));
        assertEquals(R.mipmap.ic_wifi_danger, image(activity));
        activity.findViewById(R.id.fix_btn).performClick();
        assertFalse(shadowOf(wifiManager).isNetworkEnabled(5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkDoneBeforeResumeThenANewSafeConnectionIsSafe() throws Exception {
        connect("[WPA2-PSK-CCMP][ESS]", "[ESS]");
        // Stopping at start(), without resume, lets the check complete before the activity is
        // resumed.
        ActivityController<WifiSafeActivity> controller = Robolectric.buildActivity(WifiSafeActivity.class).create().start();
        final WifiSafeActivity activity = controller.get();
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the checker thread must also have ended, or the check on resume is dropped
                return activity.findViewById(R.id.fix_btn).getVisibility() == View.VISIBLE
                        && !(Boolean) ReflectionHelpers.getField(activity.getSupportFragmentManager()
                        .findFragmentById(R.id.safe_container), "checking");
            }
        });
        // Replacing the scan with a single WPA2 result and giving the connection network id 6
        // makes a different connection that should check as safe.
        connect("[WPA2-PSK-CCMP][ESS]");
        shadowOf(wifiManager.getConnectionInfo()).setNetworkId(6);
        // Resuming must run a new check, since the earlier result for network 5 was Danger.
        controller.resume();
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.wifiscan_safe).equals(
                        ((TextView) activity.findViewById(R.id.state_text)).getText().toString());
            }
        });
        // With the safe result, fix_btn must be hidden rather than still shown from the earlier
        // check.
        assertEquals(View.GONE, activity.findViewById(R.id.fix_btn).getVisibility());
    }

    @Test
    public void withoutWifiNothingIsCheckedAndConnectCloses() {
        Activity activity = Robolectric.buildActivity(WifiSafeActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_wifi_layout).getVisibility());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.check_list)).getChildCount());
        activity.findViewById(R.id.connect_wifi).performClick();
        assertTrue(activity.isFinishing());
    }
}
