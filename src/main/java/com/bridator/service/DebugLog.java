/*
 * Writes the message and the exception's stack trace to the error log under the tag.
 */
package com.bridator.service;

import android.util.Log;

final class DebugLog {
    static void logException(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
