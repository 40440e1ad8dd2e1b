package com.vellatia.wifipoint.wifi.router.auth;

import android.content.Context;
import android.util.Base64;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tries the factory logins over HTTP Basic authentication on the router's gateway.
 */
public class BasicAuthenticator implements RouterAuthenticator {
    private static final String[] DEFAULT_LOGINS = {"admin:admin", "admin:", "root:admin", "guest:guest"};

    private final RouterInfo routerInfo;

    public BasicAuthenticator(Context context, RouterInfo routerInfo) {
        this.routerInfo = routerInfo;
    }

    @Override
    public boolean authenticate() {
        for (String login : DEFAULT_LOGINS) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://" + routerInfo.gateway + "/").openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                connection.setRequestProperty("Authorization",
                        "Basic " + Base64.encodeToString(login.getBytes("UTF-8"), Base64.NO_WRAP));
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code == HttpURLConnection.HTTP_OK) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
