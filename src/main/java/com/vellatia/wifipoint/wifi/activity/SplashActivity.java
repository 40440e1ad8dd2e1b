package com.vellatia.wifipoint.wifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.vellatia.wifipoint.R;
import com.fendenor.idocleaner.common.stat.StatAgent;
import com.igexin.sdk.PushManager;

/**
 * Shows a splash ad and then opens the main screen. A failed ad goes there at once; dismissal or
 * the close button goes through proceed().
 */
public class SplashActivity extends Activity implements View.OnClickListener {
    /**
     * Set only while the activity is resumed, so the main screen never opens over a paused splash,
     * for example after an ad click leaves the app.
     */
    public  boolean    canProceed = false;
    private TextView   closeButton;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        PushManager.getInstance().initialize(getApplicationContext());
        RelativeLayout rl  = (RelativeLayout) findViewById(R.id.adsRl);
        closeButton = (TextView) findViewById(R.id.close_btn);
        SplashAdListener listener = new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                StatAgent.onEvent(SplashActivity.this,"mssp","dismissed");
                proceed();
            }

            @Override public void onAdFailed(String reason) {
                StatAgent.onEvent(SplashActivity.this,"mssp","failed");
                // Failure skips the flag and leaves immediately.
                goToMain();
            }

            @Override public void onAdPresent() {
                StatAgent.onEvent(SplashActivity.this,"mssp","present");
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(SplashActivity.this);
            }

            @Override
            public void onAdClick() {
                StatAgent.onEvent(SplashActivity.this,"mssp","click");
            }
        };
        /**
         * 请在这里定义您的广告位ID
         */
        String AdPlaceId       = "YOUR_AD_PLACE_ID";
        new SplashAd(this, rl, listener, AdPlaceId, true, SplashAd.SplashType.REAL_TIME);
        StatAgent.onEvent(this,"mssp","request");
    }

    // Opens the main screen on the second call; the first call only arms the flag
    private void proceed() {
        if (canProceed) {
            startActivity(new Intent(this, WifiManagerActivity.class));
            finish();
        } else {
            canProceed = true;
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // A dismissal that arrives while paused therefore only arms the flag, and onResume
        // completes the hand-off.
        canProceed = false;
    }

    private void goToMain() {
        startActivity(new Intent(this, WifiManagerActivity.class));
        finish();
    }

    @Override protected void onResume() {
        super.onResume();
        // If armed while paused, continue to the main screen now. Otherwise arm the flag so the
        // next proceed() goes through.
        if (canProceed) {
            proceed();
        }
        canProceed = true;
    }

    @Override
    public void onClick(View v) {
        if(v == closeButton){
            StatAgent.onEvent(this,"mssp","close");
            proceed();
        }
    }
}
