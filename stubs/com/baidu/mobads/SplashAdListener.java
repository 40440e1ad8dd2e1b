/*
 * Stand-in for the Baidu Mobads splash listener: the callbacks SplashAd reports to.
 */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
