/*
 * Shows a Wi-Fi safety scan: when the device is connected, a SafetyChecker runs on a background
 * thread, and its listener callbacks become Handler messages so the scan's view changes happen on
 * the main thread. A scan start clears the rows, each item start or result adds or updates a
 * CheckItemView row, and a scan done flips the status panel to a safe or danger state. The shared
 * safe flag is reset at scan start, lowered by any unsafe item, and then read by the result
 * animation and its progress callback. With no connection the fragment shows a connect prompt
 * instead. Both buttons finish the host activity, the fix button only after applying a fix.
 */
package com.vellatia.wifipoint.wifi.fragment;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatia.wifipoint.R;
import com.fendenor.idocleaner.common.stat.StatAgent;
import com.vellatia.wifipoint.view.CheckItemView;
import com.vellatia.wifipoint.view.FlipAnimation;
import com.vellatia.wifipoint.view.FlipAnimation.AnimationProgressListener;
import com.vellatia.wifipoint.wifi.WifiController;
import com.vellatia.wifipoint.wifi.router.SafetyCheckListener;
import com.vellatia.wifipoint.wifi.router.SafetyChecker;
import com.gc.materialdesign.views.ScrollView;
import com.titans.android.common.BaseFragment;

public class WiFiSafeFragment extends BaseFragment implements View.OnClickListener,
        AnimationProgressListener {
    private FrameLayout stateBackground;
    private ImageView stateImage;
    private TextView stateText;
    private LinearLayout noWifiLayout;
    private Button fixButton;
    private Button connectButton;
    private LinearLayout checkList;
    private CheckItemView dnsItem;
    private CheckItemView netOnlineItem;
    private CheckItemView encryptionItem;
    private CheckItemView arpItem;
    private CheckItemView dmzItem;
    private CheckItemView fakeItem;
    private ScrollView checkListScroll;

    /**
     * Connection the last check was started for; refreshWifiInfo compares against it so that a
     * resume on the same connection does not start a new scan.
     */
    private WifiInfo wifiInfo;
    /**
     * Result of the DNS server check, held until the DNS answer result combines it into the shared
     * DNS row; it is not reset when a new scan starts.
     */
    private boolean dnsSafe;
    private FlipAnimation flipAnimation = null;
    private SafetyChecker safetyChecker;
    /**
     * Overall scan result, written by the handler on the main thread and read by
     * startResultAnimation and onAnimationProgress to pick the final text, button and icon.
     */
    private boolean safe = true;
    /**
     * Set under the fragment lock and cleared by the worker thread when runCheck returns; volatile
     * so the main thread sees the clear and can start a later check.
     */
    private volatile boolean checking;

    /**
     * Message codes sent from checkListener to uiHandler; arg1 carries the item type and, for
     * results, arg2 carries 1 for safe and 0 for unsafe.
     */
    private static final int MSG_SCAN_START = 1;
    private static final int MSG_ITEM_START = 2;
    private static final int MSG_ITEM_RESULT = 3;
    private static final int MSG_SCAN_DONE = 4;

    /**
     * Called from the checker's thread, so each used callback only posts a message; both
     * onStatusChanged callbacks are ignored.
     */
    private SafetyCheckListener checkListener = new SafetyCheckListener() {
        @Override
        public void onScanStart() {
            uiHandler.sendEmptyMessage(MSG_SCAN_START);
        }

        @Override
        public void onStatusChanged(boolean verified) {

        }

        @Override
        public void onStatusChanged(boolean verified, String message) {

        }

        @Override
        public void onItemStart(int itemType) {
            Message message = uiHandler.obtainMessage();
            message.arg1 = itemType;
            message.what = MSG_ITEM_START;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onItemResult(int itemType, boolean safe) {
            Message message = uiHandler.obtainMessage();
            message.arg1 = itemType;
            message.arg2 = safe ? 1 : 0;
            message.what = MSG_ITEM_RESULT;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onScanDone() {
            uiHandler.sendEmptyMessage(MSG_SCAN_DONE);
        }
    };

    /**
     * Created on the main thread, so it uses that thread's looper and handles the worker's
     * messages there in the order they were sent.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive after the fragment detaches, and getString would throw
            // without an activity, so they are dropped.
            if (getActivity() == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SCAN_START: {
                    // Rows are dropped and their references cleared so that getCheckItem builds
                    // fresh rows for this scan, and the overall result starts safe again.
                    safe = true;
                    checkList.removeAllViews();
                    netOnlineItem = null;
                    dnsItem = null;
                    dmzItem = null;
                    arpItem = null;
                    fakeItem = null;
                    encryptionItem = null;
                    // wifiInfo was set before the check started, so this names the connection
                    // being scanned.
                    stateText.setText(getString(R.string.wifiscan_scanning, wifiInfo.getSSID()));
                    fixButton.setVisibility(View.GONE);
                    stateText.setVisibility(View.VISIBLE);
                    break;
                }
                case MSG_SCAN_DONE: {
                    // Messages are handled in order, so safe already reflects every item result
                    // posted before the scan finished.
                    startResultAnimation();
                    break;
                }
                case MSG_ITEM_START: {
                    int itemType = msg.arg1;
                    CheckItemView checkItemView = getCheckItem(itemType);
                    if (checkItemView != null) {
                        checkItemView.showChecking();
                    }
                    break;
                }
                case MSG_ITEM_RESULT: {
                    int itemType = msg.arg1;
                    boolean itemSafe = (msg.arg2 == 1);

                    // The overall result is sticky: once any item reports unsafe, safe stays
                    // false until the next scan starts.
                    if (safe) {
                        safe = itemSafe;
                    }

                    CheckItemView checkItemView = getCheckItem(itemType);
                    if (checkItemView != null) {
                        switch (itemType) {
                            // A DNS server result is only remembered. The shared DNS row is drawn
                            // when the DNS answer result arrives, so the server must be reported
                            // first. If the answer comes first, the previous dnsSafe value is
                            // used, which starts as false.
                            case SafetyChecker.TYPE_DNS_SERVER:
                                dnsSafe = itemSafe;
                                break;
                            case SafetyChecker.TYPE_DNS_ANSWER: {
                                // the DNS item is only safe when both DNS checks passed
                                if (dnsSafe && itemSafe) {
                                    checkItemView.showSafe();
                                } else {
                                    checkItemView.showDanger();
                                }
                                break;
                            }
                            default: {
                                if (itemSafe) {
                                    checkItemView.showSafe();
                                } else {
                                    checkItemView.showDanger();
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wifi_safe_fragment, container, false);
        checkList = (LinearLayout) findView(R.id.check_list);
        stateBackground = (FrameLayout) findView(R.id.wifi_state_bg);
        stateImage = (ImageView) findView(R.id.wifi_state_img);
        stateText = (TextView) findView(R.id.state_text);
        noWifiLayout = (LinearLayout) findView(R.id.no_wifi_layout);
        fixButton = (Button) findView(R.id.fix_btn);
        connectButton = (Button) findView(R.id.connect_wifi);
        checkListScroll = (ScrollView) findView(R.id.check_list_scroll);
        fixButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);


        // A check starts here when connected, and again from onResume when the connection
        // changes. The checking flag stops the second start from running alongside the first.
        safetyChecker = new SafetyChecker(getActivity(), checkListener);
        // On the first call wifiInfo is null, which equals no connection object, so any current
        // connection starts a scan.
        refreshWifiInfo();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A scan starts here only if the connection now differs from wifiInfo, so a plain pause
        // and resume does not rescan.
        refreshWifiInfo();

        StatAgent.onPageStart(getActivity(), "WiFiSafePage");
    }

    @Override
    public void onPause() {
        super.onPause();

        StatAgent.onPageEnd(getActivity(), "WiFiSafePage");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void refreshWifiInfo() {

        // A null result is treated as having no connection.
        WifiInfo wifi = WifiController.getInstance(getActivity()).getConnectionInfo();
        if (wifi != null) {
            noWifiLayout.setVisibility(View.GONE);
            if (wifi.equals(wifiInfo)) {
                // no need to refresh
            } else {
                wifiInfo = wifi;
                // If a check is still running, startSafetyCheck ignores this call even though
                // wifiInfo already holds the new connection.
                startSafetyCheck();
            }
        } else {
            // wifiInfo is left as it was, so the last scanned connection stays the one compared on
            // the next refresh.
            noWifiLayout.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            fixButton.setVisibility(View.GONE);
        }
    }

    public void startResultAnimation() {

        // The flip pivots on the panel's centre, from its size at the last layout pass; for
        // example, 400 by 300 px gives a pivot at 200, 150.
        float centerX = stateBackground.getWidth() / 2.0f;
        float centerY = stateBackground.getHeight() / 2.0f;

        if (safe) {
            flipAnimation = new FlipAnimation(centerX, centerY, false);
        } else {
            flipAnimation = new FlipAnimation(centerX, centerY, true);
        }

        if (flipAnimation != null) {

            // This fragment's onAnimationProgress swaps the status icon part way through the flip.
            flipAnimation.setProgressListener(this);
            // fillAfter keeps the panel in its end state after the 800 ms flip instead of letting
            // it snap back.
            flipAnimation.setFillAfter(true);
            flipAnimation.setDuration(800);
            stateBackground.startAnimation(flipAnimation);
        }

        if (safe) {
            stateText.setText(R.string.wifiscan_safe);
            stateText.setVisibility(View.VISIBLE);
            fixButton.setVisibility(View.GONE);
        } else {
            // An unsafe result hides the status text and offers the fix button in its place.
            stateText.setVisibility(View.GONE);
            fixButton.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Synchronized with the checking flag so that only one worker runs at a time; a call made
     * while a check runs returns without doing anything.
     */
    private synchronized void startSafetyCheck() {
        if (!checking) {
            checking = true;
            new Thread() {
                @Override
                public void run() {
                    StatAgent.onEvent(getActivity(), "hp", "wsc");
                    // The scan's progress reaches the screen only through checkListener's messages
                    // to uiHandler.
                    safetyChecker.runCheck();
                    checking = false;
                }
            }.start();
        }
    }

    @Override
    public void onAnimationProgress(float interpolatedTime) {

        // The icon changes only after the flip passes its midpoint; for example, at 0.6 of 800 ms
        // (480 ms) the new icon is already shown, but at 0.4 (320 ms) it is not.
        if (interpolatedTime > 0.5f) {

            if (safe) {
                stateImage.setImageResource(R.mipmap.ic_wifi_safe);
            } else {
                stateImage.setImageResource(R.mipmap.ic_wifi_danger);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Both buttons close the host activity; the fix button first calls applyFix and logs an
        // event.
        if (view == connectButton) {
            getActivity().finish();
        } else if (view == fixButton) {
            WifiController.getInstance(context).applyFix();
            StatAgent.onEvent(getActivity(), "hp", "wsco");
            getActivity().finish();
        }
    }

    /**
     * Creates each row the first time its type is seen, so rows appear in the order their checks
     * start. The DNS server and DNS answer types share the DNS row. An unknown type returns null,
     * and callers skip it.
     */
    private CheckItemView getCheckItem(int itemType) {
        CheckItemView item = null;

        switch (itemType) {
            case SafetyChecker.TYPE_DNS_SERVER:
            case SafetyChecker.TYPE_DNS_ANSWER:
                if (dnsItem == null) {
                    dnsItem = new CheckItemView(getActivity());
                    dnsItem.setDescText(R.string.wifiscan_dns_check);
                    checkList.addView(dnsItem);
                }
                item = dnsItem;
                break;
            case SafetyChecker.TYPE_ENCRYPTION:
                if (encryptionItem == null) {
                    encryptionItem = new CheckItemView(getActivity());
                    encryptionItem.setDescText(R.string.wifiscan_encryption_check);
                    checkList.addView(encryptionItem);
                }
                item = encryptionItem;
                break;
            case SafetyChecker.TYPE_ROUTER:
                if (dmzItem == null) {
                    dmzItem = new CheckItemView(getActivity());
                    dmzItem.setDescText(R.string.wifiscan_dmz_check);
                    checkList.addView(dmzItem);
                }
                item = dmzItem;
                break;
            case SafetyChecker.TYPE_ONLINE:
                if (netOnlineItem == null) {
                    netOnlineItem = new CheckItemView(getActivity());
                    netOnlineItem.setDescText(R.string.wifiscan_net_online);
                    checkList.addView(netOnlineItem);
                }
                item = netOnlineItem;
                break;
            case SafetyChecker.TYPE_ARP:
                if (arpItem == null) {
                    arpItem = new CheckItemView(getActivity());
                    arpItem.setDescText(R.string.wifiscan_arp_check);
                    checkList.addView(arpItem);
                }
                item = arpItem;
                break;
            case SafetyChecker.TYPE_FAKE_AP:
                if (fakeItem == null) {
                    fakeItem = new CheckItemView(getActivity());
                    fakeItem.setDescText(R.string.wifiscan_fake_check);
                    checkList.addView(fakeItem);
                }
                item = fakeItem;
                break;
            default:
                break;
        }

        // Scrolls so the end of the list is visible, using heights from the last layout pass, so a
        // row just added is not yet counted; for example, a 900 px list in a 600 px scroll view
        // scrolls to y 300.
        if (checkList.getHeight() > checkListScroll.getHeight()) {
            checkListScroll.smoothScrollTo(0, checkList.getHeight() - checkListScroll.getHeight());
        }


        return item;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
