package com.vellatia.wifipoint.wifi.router;

public interface SafetyCheckListener {
    void onScanStart();

    /** Whether the router's default login was verified. */
    void onStatusChanged(boolean verified);

    void onStatusChanged(boolean verified, String message);

    void onItemStart(int itemType);

    void onItemResult(int itemType, boolean safe);

    void onScanDone();
}
