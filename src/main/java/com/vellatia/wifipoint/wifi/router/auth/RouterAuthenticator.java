package com.vellatia.wifipoint.wifi.router.auth;

public interface RouterAuthenticator {
    /** Tries the router's default logins; true when one was accepted. */
    boolean authenticate();
}
