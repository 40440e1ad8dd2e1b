/*
 * Stand-in for the auto-updater's result callback (com.dot.autoupdater): the answers of one
 * update check, given on the main thread.
 */
package com.dot.autoupdater.checker;

import com.dot.autoupdater.version.VersionProfile;

public interface UpdateResultCallback {
    void foundUpdateAndShowIt(VersionProfile profile);

    void foundUpdateAndDontShowIt(VersionProfile profile);

    void returnUpToDate();

    void returnUnpublished();

    void returnError(int httpCode);
}
