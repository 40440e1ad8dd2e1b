/*
 * Robolectric tests of app start-up. The splash shows its close button and a single ad child, then
 * after three seconds of main-looper time starts the main screen and finishes itself. The main
 * screen is then built from the very intent the splash sent, and its pager must hold two titled
 * pages; both screens are saved as PNGs. The other tests check that the hand-off waits while the
 * splash is paused, that closing finishes it, and that one stat event is logged under two
 * analytics tags, the second tag being polled through TestServer.waitFor.
 */
package com.vellatia.wifipoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fendenor.idocleaner.common.stat.StatAgent;
import com.umeng.analytics.MobclickAgent;
import com.vellatia.wifipoint.wifi.activity.SplashActivity;
import com.vellatia.wifipoint.wifi.activity.WifiManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The start command: launches SplashActivity as Android would and saves each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashHandsOverToTheMainScreenWithTwoTabs() throws Exception {
        // setup() runs the activity through to resumed and visible, so the views are laid out;
        // screenshot needs a decor view with nonzero width and height.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.close_btn).getVisibility());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.adsRl)).getChildCount());
        screenshot(splash, "splash");

        // This advances the simulated main-looper clock by three seconds without real waiting,
        // which lets the splash's delayed hand-off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity removes the recorded intent from the queue; if no hand-off
        // happened it returns null and the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WifiManagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the intent the splash sent gives the main screen any extras the splash put
        // on it.
        Activity main = Robolectric.buildActivity(WifiManagerActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // The titles are matched by index, so reordering the tabs breaks these assertions.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(main.getString(R.string.wifimgr_wifi_connection), pager.getAdapter().getPageTitle(0));
        assertEquals(main.getString(R.string.wifimgr_wifi_speed_test), pager.getAdapter().getPageTitle(1));
        screenshot(main, "main");
    }

    @Test
    public void splashWaitsWhilePausedAndCloseProceeds() {
        // The controller is kept so the test can pause and resume the same instance.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        controller.pause();
        // Three simulated seconds pass while paused, and the null result shows no start happened
        // during them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Resuming alone, with no further idling, is enough for the start to be recorded.
        controller.resume();
        assertEquals(WifiManagerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A fresh splash lets the close button be tested before any simulated time passes.
        SplashActivity closed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        closed.findViewById(R.id.close_btn).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void statsReachBothAnalyticsServices() throws Exception {
        // Umeng's SDK logs what it did with each event only in debug mode.
        MobclickAgent.setDebugMode(true);
        // Clearing earlier logs makes the counts of exactly one below refer only to this event.
        ShadowLog.clear();
        StatAgent.onEvent(RuntimeEnvironment.getApplication(), "hp", "sc");
        // This tag is asserted right after the call, while the other tag is polled below.
        assertEquals(1, ShadowLog.getLogsForTag("TCAgent").size());
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowLog.getLogsForTag("MobclickAgent").size() == 1;
            }
        });
    }

    /**
     * Draws the whole window into an ARGB_8888 bitmap the size of the decor view and writes it as
     * target/screens/<name>.png, relative to the working directory. mkdirs does nothing if the
     * folder exists, a file of the same name is overwritten, and PNG is lossless, so the quality
     * of 100 does not affect the output.
     */
    private static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
