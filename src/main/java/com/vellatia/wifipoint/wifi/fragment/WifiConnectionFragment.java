package com.vellatia.wifipoint.wifi.fragment;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.titans.android.common.BaseFragment;
import com.vellatia.wifipoint.R;
import com.vellatia.wifipoint.wifi.WifiController;
import com.vellatia.wifipoint.wifi.WifiScanManager;
import com.vellatia.wifipoint.wifi.activity.WifiSafeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The current connection, the networks nearby and the way into the safety check.
 */
public class WifiConnectionFragment extends BaseFragment implements View.OnClickListener {
    private TextView connectionView;
    private ArrayAdapter<String> networksAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wifi_connection_fragment, container, false);
        connectionView = (TextView) findView(R.id.connection_info);
        networksAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findView(R.id.wifi_list)).setAdapter(networksAdapter);
        findView(R.id.safety_check_btn).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        WifiInfo info = WifiController.getInstance(context).getConnectionInfo();
        if (info == null) {
            connectionView.setText(R.string.wifimgr_not_connected);
        } else {
            int ip = info.getIpAddress();
            connectionView.setText(getString(R.string.wifimgr_connected, info.getSSID(),
                    (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff)));
        }
        networksAdapter.clear();
        List<ScanResult> results = WifiScanManager.getInstance(context).getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                networksAdapter.add(result.SSID);
            }
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(context, WifiSafeActivity.class));
    }
}
