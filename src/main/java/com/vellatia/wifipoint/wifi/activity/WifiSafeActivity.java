package com.vellatia.wifipoint.wifi.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.vellatia.wifipoint.R;
import com.vellatia.wifipoint.wifi.fragment.WiFiSafeFragment;

/**
 * Hosts the Wi-Fi safety check.
 */
public class WifiSafeActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_safe_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.safe_container, new WiFiSafeFragment()).commit();
        }
    }
}
