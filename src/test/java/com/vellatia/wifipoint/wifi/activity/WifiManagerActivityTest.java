/*
 * Tests the main Wi-Fi manager screen. The home item opens the drawer and back closes it before
 * finishing the screen. Drawer items share, open feedback and about, and show the version and a
 * reply marker. The update check reacts to a newer version, an up-to-date or missing reply, and an
 * unreachable server. Config is refreshed and CountdownService started only with a network, and
 * the service is stopped on destroy. The two tabs show the connection state and measure download
 * speed. setNetwork fakes connectivity, TestServer supplies replies, and settle plays the drawer
 * animation.
 */
package com.vellatia.wifipoint.wifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bridator.service.CountdownService;
import com.sun.net.httpserver.HttpServer;
import com.vellatia.wifipoint.R;
import com.vellatia.wifipoint.TestServer;
import com.vellatia.wifipoint.common.ScanPrefs;
import com.vellatia.wifipoint.config.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WifiManagerActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clearing the config singleton makes each test start from a newly built AppConstants.
        ReflectionHelpers.setStaticField(AppConstants.class, "instance", null);
    }

    private WifiManagerActivity start() {
        return Robolectric.buildActivity(WifiManagerActivity.class).setup().get();
    }

    /**
     * A negative type leaves no active network, so setNetwork(-1) simulates being offline; any
     * other value installs a connected NetworkInfo of that type, such as TYPE_WIFI.
     */
    private void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the drawer's slide: its animation advances as frames are drawn. */
    private static void settle(Activity activity) {
        // The canvas is sized from the decor view, which setup() has already laid out.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 30 frames of 20 ms give 600 ms of looper time, with a draw after each step to move the
        // slide forward.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    @Test
    public void homeOpensTheDrawerAndBackClosesItFirst() {
        WifiManagerActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer);
        // RoboMenuItem stands in for the action-bar home button that the framework would pass.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        // The first back press only closes the open drawer, and the second finishes the activity.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsShareOpenScreensAndShowTheVersionAndReplies() {
        // A stored reply count of 2 must make the reply marker in the drawer visible.
        ScanPrefs.setReplyCount(app, 2);
        WifiManagerActivity activity = start();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.menu_version)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_drawer_info_reply).getVisibility());

        activity.findViewById(R.id.slide_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, which carries the share text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.pwdsetting_share_detail), share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.slide_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.slide_about).performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkUpdateShowsANewerVersionOrSaysUpToDateOrUnpublishedAndNothingOnError() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        final WifiManagerActivity activity = start();
        // versionCode 2 is treated as newer than the installed build, and its versionName 1.2
        // becomes the dialog title polled for below.
        HttpServer newer = TestServer.start(200, "{\"versionCode\":2,\"versionName\":\"1.2\"}");
        try {
            activity.findViewById(R.id.slide_check_update).performClick();
            TestServer.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                    return dialog != null && "1.2".equals(shadowOf(dialog).getTitle().toString());
                }
            });
        } finally {
            newer.stop(0);
        }
        final String noUpdate = activity.getString(R.string.wifimgr_check_no_update);
        Callable<Boolean> answered = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noUpdate.equals(ShadowToast.getTextOfLatestToast());
            }
        };
        // A 200 reply carrying versionCode 1 and a 404 with an empty body must both end in the
        // no-update toast.
        int[] codes = {200, 404};
        for (int code : codes) {
            HttpServer server = TestServer.start(code, code == 200 ? "{\"versionCode\":1}" : "");
            try {
                // Resetting the toasts stops a toast from the previous round from satisfying
                // answered at once.
                ShadowToast.reset();
                activity.findViewById(R.id.slide_check_update).performClick();
                // The updating toast is checked right after the click, before any reply has been
                // handled.
                assertEquals(activity.getString(R.string.wifimgr_check_updating), ShadowToast.getTextOfLatestToast());
                TestServer.waitFor(answered);
            } finally {
                server.stop(0);
            }
        }
        // With no server bound, the request cannot connect. After 500 ms of real time and one
        // idle, the latest toast is still the updating one, so a failed check shows nothing
        // further.
        ShadowToast.reset();
        activity.findViewById(R.id.slide_check_update).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wifimgr_check_updating), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startRefreshesTheConfigAndRunsTheServiceUntilDestroyed() throws Exception {
        HttpServer server = TestServer.start(200, "{\"ad_switch1\":true}");
        try {
            // The server is running but no network is set, so a false value after 500 ms shows the
            // refresh was not made while offline.
            setNetwork(-1);
            start();
            Thread.sleep(500);
            assertFalse(AppConstants.getInstance(app).getBoolean("ad_switch1", false));

            setNetwork(ConnectivityManager.TYPE_WIFI);
            // The controller is kept so the same activity can be destroyed once the service has
            // started.
            ActivityController<WifiManagerActivity> controller = Robolectric.buildActivity(WifiManagerActivity.class).setup();
            TestServer.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return AppConstants.getInstance(app).getBoolean("ad_switch1", false);
                }
            });
            // getNextStartedService consumes the application's start record, and the stop record
            // is read separately after destroy.
            assertEquals(CountdownService.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
            controller.destroy();
            assertEquals(CountdownService.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void tabsShowTheConnectionAndMeasureSpeed() throws Exception {
        // No Wi-Fi connection is set up in this test, and the connection tab reports it as not
        // connected.
        final WifiManagerActivity activity = start();
        assertEquals(activity.getString(R.string.wifimgr_not_connected),
                ((TextView) activity.findViewById(R.id.connection_info)).getText().toString());
        final TextView result = (TextView) activity.findViewById(R.id.speed_result);
        // The body is 65536 NUL characters, each one UTF-8 byte, so the speed test downloads 65536
        // bytes and its result ends in KB/s.
        HttpServer server = TestServer.start(200, new String(new char[65536]));
        try {
            activity.findViewById(R.id.speed_start_btn).performClick();
            TestServer.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return result.getText().toString().endsWith("KB/s");
                }
            });
        } finally {
            server.stop(0);
        }
        // The server is stopped, so this second run cannot connect and must show the speed error
        // text.
        activity.findViewById(R.id.speed_start_btn).performClick();
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.wifimgr_speed_error).equals(result.getText().toString());
            }
        });
    }
}
