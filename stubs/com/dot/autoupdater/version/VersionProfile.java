/*
 * Stand-in for the auto-updater's version profile (com.dot.autoupdater): the newest version as
 * read from the update_url JSON {"versionCode":2,"versionName":"1.1","url":"...","description":"..."}.
 */
package com.dot.autoupdater.version;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionProfile {
    public final int versionCode;
    public final String versionName;
    public final String url;
    public final String description;

    public VersionProfile(JSONObject json) throws JSONException {
        versionCode = json.getInt("versionCode");
        versionName = json.optString("versionName");
        url = json.optString("url");
        description = json.optString("description");
    }
}
