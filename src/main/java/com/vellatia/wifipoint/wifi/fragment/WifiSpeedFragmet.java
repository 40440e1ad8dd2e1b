package com.vellatia.wifipoint.wifi.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendenor.idocleaner.common.thread.ThreadPool;
import com.titans.android.common.BaseFragment;
import com.vellatia.wifipoint.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads speed_test_url for up to TEST_MS and shows the rate in KB/s.
 */
public class WifiSpeedFragmet extends BaseFragment implements View.OnClickListener {
    private static final long TEST_MS = 5000;
    private TextView resultView;
    private View startButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wifi_speed_fragment, container, false);
        resultView = (TextView) findView(R.id.speed_result);
        startButton = findView(R.id.speed_start_btn);
        startButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        startButton.setEnabled(false);
        resultView.setText(R.string.wifimgr_speed_testing);
        final String url = getString(R.string.speed_test_url);
        ThreadPool.getInstance().executeBkg(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = context.getString(R.string.wifimgr_speed_result, measure(url));
                } catch (Exception e) {
                    result = context.getString(R.string.wifimgr_speed_error);
                }
                final String text = result;
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        resultView.setText(text);
                        startButton.setEnabled(true);
                    }
                });
            }
        });
    }

    private static long measure(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        long start = SystemClock.elapsedRealtime();
        long bytes = 0;
        try {
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0 && SystemClock.elapsedRealtime() - start < TEST_MS) {
                bytes += n;
            }
        } finally {
            connection.disconnect();
        }
        long span = Math.max(1, SystemClock.elapsedRealtime() - start);
        return bytes * 1000 / 1024 / span;
    }
}
