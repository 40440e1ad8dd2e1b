package com.vellatia.wifipoint.wifi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatia.wifipoint.R;
import com.fendenor.idocleaner.common.stat.StatAgent;
import com.vellatia.wifipoint.common.CommonDialog;
import com.vellatia.wifipoint.config.AppConstants;
import com.vellatia.wifipoint.logging.AppUtils;
import com.vellatia.wifipoint.logging.ShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the Wi-Fi name and password passed in the launching Intent and lets the user copy them,
 * send them by SMS, or hand them to another app.
 */
public class ShareWifiActivity extends ActionBarActivity implements View.OnClickListener {

    private ImageView copyButton;
    private ImageView smsButton;
    private ImageView wechatButton;
    private TextView nameView;
    private TextView pwdView;
    private String wifiName;
    private String wifiPwd;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        StatAgent.onEvent(this,"shares");
        nameView = (TextView) findViewById(R.id.name);
        pwdView = (TextView) findViewById(R.id.pwd);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        copyButton = (ImageView) findViewById(R.id.share_cp);
        smsButton = (ImageView) findViewById(R.id.share_mm);
        wechatButton = (ImageView) findViewById(R.id.share_wx);
        copyButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        // Both values come from the Intent extras "name" and "pwd". A missing extra leaves the
        // field null, and the formatted label then shows "null".
        wifiName = getIntent().getStringExtra("name");
        wifiPwd = getIntent().getStringExtra("pwd");
        nameView.setText(getString(R.string.wifi_name, wifiName));
        pwdView.setText(getString(R.string.wifi_pwd, wifiPwd));
        // 设置显示Toolbar
        setSupportActionBar(toolbar);
        // These calls use the action bar installed from the toolbar just above, so they must stay
        // after setSupportActionBar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.wifimgr_wifi_password_share);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(AppConstants.getInstance(this).getBoolean("ad_switch1", false)){
        }
        StatAgent.onResume(this);
        StatAgent.onPageStart(this,"ShareActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatAgent.onPause(this);
        StatAgent.onPageEnd(this,"ShareActivity");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the three buttons. A click from any other view
        // still logs the event below, with an empty attribute map.
        Map<String,String> attr = new HashMap<>();
        if (copyButton == v) {
            AppUtils.copyToClipboard(this, wifiName, wifiPwd);
            attr.put("app","复制");
        } else if (v == smsButton) {
            ShareUtils.shareBySms(this, getShareText());
            attr.put("app","短信");
        } else if (v == wechatButton) {
            ShareUtils.shareToApp(this, "com.tencent.mm", getShareText());
            attr.put("app","微信");
        }
        // The share event is logged once per click. The dialog follows only when the remote switch
        // "ad_switch1" is true; it defaults to false.
        StatAgent.onEvent(this,"sharepwd","show",attr);
        if(AppConstants.getInstance(this).getBoolean("ad_switch1", false)){
            showAdDialog();
        }
    }

    public void showAdDialog() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setMessage(R.string.wifimgr_wifi_password_shared_tip);
        commonDialog.setButton(R.string.share_ad_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        commonDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Draws the window's decor view through its drawing cache and writes it to
     * <storage>/tjfwifi/screen/Screen_1.png, replacing the same file each time. Returns that path,
     * or null if any step inside the try throws.
     */
    private String saveScreenshot() {
        Display display = getWindowManager().getDefaultDisplay();
        Bitmap bitmap = Bitmap.createBitmap(display.getWidth(),
                display.getHeight(), Bitmap.Config.ARGB_8888);
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        bitmap = decorView.getDrawingCache();
        String filePath;
        // getStoragePath runs before the try, so anything it throws is not caught here.
        String path = getStoragePath() + "/tjfwifi/screen";
        try {
            File dir = new File(path);
            filePath = path + "/Screen_1.png";
            File file = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            if (null != fos) {
                // PNG is lossless, so Bitmap.compress ignores the quality value 90 for this
                // format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return filePath;
    }

    /**
     * sdDir stays null unless external storage reports MEDIA_MOUNTED.
     */
    private String getStoragePath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }

    private String getShareText() {
        return getString(R.string.wifimgr_wifi_share, wifiName, wifiPwd);
    }
}
