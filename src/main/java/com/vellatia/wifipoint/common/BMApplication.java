/*
 * At process start, initialises the stat agent with the application and keeps one AutoUpdater in a
 * public static field.
 */
package com.vellatia.wifipoint.common;

import android.app.Application;

import com.dot.autoupdater.AutoUpdater;
import com.fendenor.idocleaner.common.stat.StatAgent;

public class BMApplication extends Application {
    public static AutoUpdater autoUpdater;

    @Override
    public void onCreate() {
        super.onCreate();
        StatAgent.init(this);
        autoUpdater = new AutoUpdater(this);
    }
}
