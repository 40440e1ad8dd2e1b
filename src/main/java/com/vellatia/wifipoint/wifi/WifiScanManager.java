/*
 * Singleton that repeats WifiManager.startScan on the main thread: resume posts the task at once,
 * and the task posts itself again every mode seconds until pause removes it. Results are read
 * separately through getScanResults; release stops the loop and drops the instance, so the next
 * getInstance builds a new one.
 */
package com.vellatia.wifipoint.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Asks WifiManager for a new scan every mode seconds between resume() and pause().
 */
public class WifiScanManager {
    private static WifiScanManager instance;

    private final WifiManager wifiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int mode;
    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            wifiManager.startScan();
            // mode is read on each pass, so setMode takes effect from the next wait; mode 0 posts
            // the next scan with no delay.
            handler.postDelayed(this, mode * 1000L);
        }
    };

    private WifiScanManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiScanManager getInstance(Context context) {
        if (instance == null) {
            instance = new WifiScanManager(context);
        }
        return instance;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void resume() {
        // Removing first keeps a second resume call from starting a second loop.
        handler.removeCallbacks(scanTask);
        handler.post(scanTask);
    }

    public void pause() {
        handler.removeCallbacks(scanTask);
    }

    public void release() {
        pause();
        instance = null;
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }
}
