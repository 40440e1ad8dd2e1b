/*
 * Tests the Wi-Fi sharing screen, which is started with a network name and password in its extras.
 * The screen shows both values, copies a formatted share text to the clipboard, and sends that
 * text by SMS. It sends the text to the package com.tencent.mm only once that package is
 * installed, and otherwise toasts. The last test loads a remote config with ad_switch1 set to true
 * and expects the SMS button to show a tip dialog whose button dismisses it.
 */
package com.vellatia.wifipoint.wifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vellatia.wifipoint.R;
import com.vellatia.wifipoint.TestServer;
import com.vellatia.wifipoint.config.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ShareWifiActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Setting the private static instance to null makes the next getInstance build a new
        // object, so config values fetched by an earlier test in the same JVM do not leak in.
        ReflectionHelpers.setStaticField(AppConstants.class, "instance", null);
    }

    private ShareWifiActivity start() {
        // The keys "name" and "pwd" must match the extras the activity reads, or the name and
        // password lines come out differently.
        Intent intent = new Intent(app, ShareWifiActivity.class).putExtra("name", "Home").putExtra("pwd", "secret");
        return Robolectric.buildActivity(ShareWifiActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNetworkAndCopiesIt() {
        ShareWifiActivity activity = start();
        assertEquals(activity.getString(R.string.wifi_name, "Home"), ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(activity.getString(R.string.wifi_pwd, "secret"), ((TextView) activity.findViewById(R.id.pwd)).getText().toString());
        activity.findViewById(R.id.share_cp).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.getString(R.string.wifimgr_wifi_share, "Home", "secret"),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // With a freshly built config, copying opens no dialog; compare
        // remoteAdSwitchShowsTheDialog, where the dialog does appear.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sendsBySmsAndToWeChatOnlyWhenInstalled() {
        ShareWifiActivity activity = start();
        String text = activity.getString(R.string.wifimgr_wifi_share, "Home", "secret");
        activity.findViewById(R.id.share_mm).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // "smsto:" with no number leaves the recipient for the user to choose, while the text
        // travels in sms_body.
        assertEquals("smsto:", sms.getDataString());
        assertEquals(text, sms.getStringExtra("sms_body"));

        activity.findViewById(R.id.share_wx).performClick();
        // Without the package installed nothing is started and only the not-installed toast
        // appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.share_app_not_installed), ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a bare PackageInfo with the shadow package manager is enough for the
        // activity to find the package on the next click.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        activity.findViewById(R.id.share_wx).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void remoteAdSwitchShowsTheDialog() throws Exception {
        HttpServer server = TestServer.start(200, "{\"ad_switch1\":true}");
        try {
            // The stored value is polled rather than read once, because the test only proceeds
            // after waitFor has seen it become true.
            AppConstants.getInstance(app).refresh();
            TestServer.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return AppConstants.getInstance(app).getBoolean("ad_switch1", false);
                }
            });
        } finally {
            // The server is stopped before the activity starts, so the dialog depends on the
            // stored config value and not on a live request.
            server.stop(0);
        }
        start().findViewById(R.id.share_mm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.wifimgr_wifi_password_shared_tip),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_button).performClick();
        assertTrue(!dialog.isShowing());
    }
}
