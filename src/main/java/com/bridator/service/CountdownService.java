/*
 * Runs one countdown of ServiceManager.interval seconds for each start command. A new start
 * cancels any timer still running and begins again, so only the latest start's countdown reaches
 * its end. When it ends, the current time is saved under the second decoded key, the same key
 * ServiceManager.init writes on the first init, and the service stops itself.
 */
package com.bridator.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * Counts down ServiceManager's interval, then stores the time and stops itself.
 */
public class CountdownService extends Service {
    private CountDownTimer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer != null) {
            timer.cancel();
        }
        // The interval is read when each start command arrives; with interval 30 the timer runs
        // 30000 ms, ticking every second with nothing done per tick.
        timer = new CountDownTimer(ServiceManager.interval * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                PreferenceStore.saveLong(CountdownService.this, EncodedKeys.DECODED_STRINGS[1], System.currentTimeMillis());
                stopSelf();
            }
        };
        timer.start();
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed, so an unfinished countdown is lost.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
