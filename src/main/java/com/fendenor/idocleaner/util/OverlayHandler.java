/*
 * Handler bound to the main looper that forwards every message to a Callback, so messages sent
 * from any thread are handled on the UI thread.
 */
package com.fendenor.idocleaner.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Main-looper handler that hands its messages to the Callback. */
public class OverlayHandler extends Handler {
    private Callback callback;

    public OverlayHandler(Callback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMessage(msg);
    }

    public interface Callback {
        void handleMessage(Message msg);
    }
}
