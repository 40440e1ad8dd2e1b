package com.vellatia.wifipoint.wifi.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellatia.wifipoint.R;
import com.fendenor.idocleaner.common.stat.StatAgent;
import com.vellatia.wifipoint.common.BMApplication;
import com.vellatia.wifipoint.common.ScanPrefs;
import com.vellatia.wifipoint.config.AppConstants;
import com.vellatia.wifipoint.logging.AppUtils;
import com.vellatia.wifipoint.logging.ShareUtils;
import com.vellatia.wifipoint.wifi.WifiScanManager;
import com.vellatia.wifipoint.wifi.fragment.WifiConnectionFragment;
import com.vellatia.wifipoint.wifi.fragment.WifiSpeedFragmet;
import com.dot.autoupdater.AutoUpdater;
import com.dot.autoupdater.checker.UpdateResultCallback;
import com.dot.autoupdater.version.VersionProfile;
import com.bridator.service.ServiceManager;
import com.titans.android.common.BaseTabActivity;
import com.titans.android.common.TabInfo;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Main screen with two tabs and a left drawer holding share, feedback, update check and about. A
 * badge on the home indicator shows while feedback replies are counted.
 */
public class WifiManagerActivity extends BaseTabActivity {

    private View checkUpdateView;
    private View shareView;
    private View feedbackView;
    private View appView;
    private View aboutView;

    private Drawable menuIcon;
    private ActionBarDrawerToggle drawerToggle;
    private TextView versionView;
    private DrawerLayout drawer;
    AutoUpdater updater = BMApplication.autoUpdater; //自动更新服务类
    private FeedbackAgent feedbackAgent;
    private Conversation feedbackConversation;
    private TextView replyInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remote config is refreshed only when a network is available. Otherwise the previously
        // stored values, such as "ad_switch1", stay in effect.
        if(AppUtils.isNetworkAvailable(this)){
            AppConstants.getInstance(this).refresh();
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        replyInfoView = (TextView) findViewById(R.id.txt_drawer_info_reply);
        checkUpdateView = findViewById(R.id.slide_check_update);
        shareView = findViewById(R.id.slide_share);
        feedbackView = findViewById(R.id.slide_feedback);
        appView = findViewById(R.id.slide_app);
        aboutView = findViewById(R.id.slide_about);
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        menuIcon = getResources().getDrawable(R.mipmap.ic_menu_white);
        // The badge is re-evaluated on both open and close, so the home indicator follows the
        // stored reply count.
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                refreshReplyBadge();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                refreshReplyBadge();
            }
        });
        showVersion();
        // The Wi-Fi-only flag is set before update() so the automatic check at launch obeys it.
        updater.setUpdateWifiOnly(true);
        updater.update(WifiManagerActivity.this);
        startBackgroundThread();
        WifiScanManager.getInstance(this).setMode(5);
        ServiceManager.setInterval(20);
        ServiceManager.init(this, null, "Your_App_Name", "Your_App_Company");
    }

    private void startBackgroundThread() {
        Thread thread = new Thread() {
            @Override
            public void run() {

            }
        };
        thread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen creates a new feedback agent and
        // starts another sync.
        initFeedback();
        StatAgent.onResume(this);
        if(!AppConstants.getInstance(this).getBoolean("ad_switch1", false)){
            appView.setVisibility(View.GONE);
        }else{
            appView.setVisibility(View.GONE);
        }
        WifiScanManager.getInstance(this).pause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatAgent.onPause(this);
        WifiScanManager.getInstance(this).resume();
    }

    @Override
    protected void onDestroy() {
        // Releases the scan manager and service that onCreate set up.
        super.onDestroy();
        WifiScanManager.getInstance(this).release();
        ServiceManager.destroy(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home does not navigate up here. It opens the drawer, and its icon is the tinted menu
        // icon set in refreshReplyBadge.
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer(Gravity.LEFT);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the activity only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    //展示版本信息
    private void showVersion() {
        // Reads the view from the drawer, so drawer must be assigned before this is called. Any
        // failure is swallowed and the version text stays unset.
        versionView = (TextView) drawer.findViewById(R.id.menu_version);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionView.setText(getString(R.string.wifimgr_current_version, packageInfo.versionName));
        } catch (Exception e) {
        }
    }

    /**
     * 动态加载Fragment
     */
    @Override
    public void addTabs(List<TabInfo> tabList) {
        // The order of adds fixes the page positions: 0 is connection, 1 is speed test. The base
        // class receives the list only after both tabs are added.
        tabList.add(new TabInfo(getString(R.string.wifimgr_wifi_connection),
                WifiConnectionFragment.class, getString(R.string.wifi_fragment), -1, null));
        tabList.add(new TabInfo(getString(R.string.wifimgr_wifi_speed_test),
                WifiSpeedFragmet.class, getString(R.string.password_fragment), -1, null));
        super.addTabs(tabList);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }

    //侧滑栏触发事件
    public void onClickEvent(View v) {
        if (v == shareView) {
            shareApp();
            StatAgent.onEvent(this,"hp","sc");
        } else if (v == feedbackView) {
            openFeedback();
            StatAgent.onEvent(this,"hp","fb");
        } else if (v == checkUpdateView) {
            Toast.makeText(this, R.string.wifimgr_check_updating, Toast.LENGTH_SHORT).show();
            updater.setUpdateWifiOnly(true);
            // For a manual check, only "up to date" and "unpublished" produce a toast. The
            // found-update and error callbacks do nothing here.
            updater.update(this, new UpdateResultCallback() {
                @Override
                public void foundUpdateAndShowIt(VersionProfile profile) {
                }

                @Override
                public void foundUpdateAndDontShowIt(VersionProfile profile) {
                }

                @Override
                public void returnUpToDate() {
                    Toast.makeText(WifiManagerActivity.this, R.string.wifimgr_check_no_update, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void returnUnpublished() {
                    Toast.makeText(WifiManagerActivity.this, R.string.wifimgr_check_no_update, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void returnError(int httpCode) {
                }
            });
            StatAgent.onEvent(this,"hp","cu");
        } else if (v != appView && v == aboutView) {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }

    //侧滑栏分享
    private void shareApp() {
        String shareText = getString(R.string.pwdsetting_share_detail);
        // The same string is passed for both text arguments.
        ShareUtils.share(this, shareText, shareText, null);
    }

    //意见反馈
    void openFeedback() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    //初始化意见反馈
    private void initFeedback() {
        // Shows the badge from the stored count before the sync starts, so it does not wait on the
        // network.
        refreshReplyBadge();
        feedbackAgent = new FeedbackAgent(this);
        feedbackConversation = feedbackAgent.getDefaultConversation();
        setupFeedbackListener();
    }

    //反馈监听器
    private void setupFeedbackListener() {
        feedbackConversation.sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replyList) {
            }

            @Override
            public void onReceiveDevReply(List<Reply> replyList) {
                // The stored count only grows. For example, 2 stored plus 3 received replies gives
                // 5, and a null list adds nothing. Nothing in this class resets it to zero.
                int count = ScanPrefs.getReplyCount(WifiManagerActivity.this);
                if (replyList != null) count += replyList.size();
                ScanPrefs.setReplyCount(WifiManagerActivity.this, count);
                refreshReplyBadge();
            }
        });
    }

    //刷新反馈回复数
    private void refreshReplyBadge() {
        // Any non-zero count shows the reply text and tints the menu icon with the accent color.
        // Zero hides the text and uses the icons color.
        if (ScanPrefs.getReplyCount(this) != 0) {
            replyInfoView.setVisibility(View.VISIBLE);
            menuIcon.setColorFilter(getResources().getColor(R.color.accent), PorterDuff.Mode.SRC_ATOP);
        } else {
            replyInfoView.setVisibility(View.GONE);
            menuIcon.setColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC_ATOP);
        }
        // The indicator is set again after tinting so the action bar shows the updated drawable.
        getSupportActionBar().setHomeAsUpIndicator(menuIcon);
    }
}
