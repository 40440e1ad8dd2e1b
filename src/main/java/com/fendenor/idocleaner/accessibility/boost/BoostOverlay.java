/*
 * Shows a full-screen system overlay that lists the processes being stopped and animates it as
 * each one is force-stopped. show() sums the counted memory, adds the window, binds the views and
 * then hands the items to RuleManager with the inner listener. That listener only posts
 * STATE_SHOW, STATE_KILL or STATE_DONE messages to the OverlayHandler. handleMessage updates the
 * views and then passes each step on to the caller's Callback2. runningApps, totalSize and
 * killIndex hold the progress: each kill message moves killIndex on by one and lowers totalSize.
 * The done message plays the closing animation and removes the window one second after it ends.
 */
package com.fendenor.idocleaner.accessibility.boost;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Message;
import android.support.annotation.UiThread;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.dotools.wifilj.R;
import com.fendenor.idocleaner.accessibility.core.AccessibilityListener;
import com.fendenor.idocleaner.accessibility.core.RuleManager;
import com.fendenor.idocleaner.util.MemoryInfo;
import com.fendenor.idocleaner.util.OverlayHandler;
import com.fendenor.idocleaner.ui.activity.main.ProcessItem;
import com.fendenor.idocleaner.ui.activity.main.ProcessListAdapter;
import com.fendenor.idocleaner.ui.widget.MyFrameLayout;
import com.fendenor.idocleaner.view.GarbageView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are never touched from the listener directly: every step goes through a handler message
 * into handleMessage.
 */
@UiThread
public class BoostOverlay implements OverlayHandler.Callback {
    private static final int STATE_SHOW = 0x01;
    private static final int STATE_DONE = 0x02;
    private static final int STATE_KILL = 0x03;
    /**
     * Index into runningApps of the most recently stopped entry, with -1 before the first. Because
     * it is static, every BoostOverlay instance shares it, and onStartKill resets it.
     */
    private static int killIndex = -1;
    private View overlayView;
    private Context context;
    private WindowManager windowManager;
    private RecyclerView processList;
    private ProcessListAdapter adapter;
    private MyFrameLayout interceptLayout;
    private GarbageView garbageView;
    private RippleView rippleView;
    private TextView passButton;
    private TextView memoryText;
    private TextView tipText;
    private FrameLayout headerLayout;
    private OverlayHandler handler;
    /**
     * Sum of getMemory() over counted items in MemoryInfo's units. show() adds to it, and
     * killNextProcess subtracts each stopped counted item, never going below zero. It is divided
     * by 1024 for display.
     */
    private int totalSize;
    private List<ProcessItem> runningApps;
    /**
     * Starting total divided by 1024. It is shown in the result text after the finish animation.
     */
    private int cleanedMemory;
    /**
     * Share of memory freed, in whole percent, computed once in show().
     */
    private int boostPercent;
    private Callback2 callback;

    public BoostOverlay(Context context) {
        this.context = context;
        handler = new OverlayHandler(this);
    }

    public void show(List<ProcessItem> items, Callback2 callback) {
        this.callback = callback;
        int size = items.size();
        // Two new lists are built from items: runningApps drives the progress here and newItems
        // goes to RuleManager. The adapter still receives the caller's own list.
        ArrayList<ProcessItem> newItems = new ArrayList<>(size);
        runningApps = new ArrayList<>();
        for (ProcessItem itm : items) {
            if (itm.isCounted()) {
                totalSize += itm.getMemory();
            }
            runningApps.add(itm);
            newItems.add(itm);
        }
        // addOverlay must run before bindViews, because findView searches inside overlayView,
        // which addOverlay inflates.
        addOverlay();
        bindViews(items);

        // Started only after the views are bound, because every listener message leads to view
        // updates in handleMessage.
        RuleManager.getInstance().start(RuleManager.TYPE_FORCE_STOP, newItems, listener);

        cleanedMemory = totalSize / 1024;

        // Index 0 of MemoryInfo.getMemorySizes() is used as the free amount here, scaled by 1024
        // like cleanedMemory.
        int freeMemory = MemoryInfo.getMemorySizes()[0] / 1024;

        // The 1.0f forces float division; integer division would give 0 here. Example:
        // cleanedMemory 200 and freeMemory 600 give 200 / 800 * 100 = 25. If both are 0, the
        // result is NaN, which the int cast turns into 0.
        boostPercent = (int) (cleanedMemory / ((freeMemory + cleanedMemory) * 1.0f) * 100);
    }

    private void addOverlay() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Picks the window type by API level. 26 and up uses TYPE_APPLICATION_OVERLAY, the only
        // app overlay type allowed there. 25 uses TYPE_PHONE, 19 to 24 use TYPE_TOAST, and below
        // 19 uses TYPE_SYSTEM_ALERT. Example: API 24 gets TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                if (Build.VERSION.SDK_INT > 24) {
                    params.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    params.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so focus and key input stay with the window beneath, while touches still
        // land on the overlay. The screen is kept on, and turned on, for the whole run.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        params.gravity = Gravity.CENTER;//居中放置
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so overlayView is the root view given to the window manager
        // and the one every findView call searches.
        overlayView = inflater.inflate(R.layout.activity_main, null);
        overlayView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        windowManager.addView(overlayView, params);
    }

    private View findView(int id) {
        return overlayView.findViewById(id);
    }

    private void bindViews(List<ProcessItem> items) {
        memoryText = (TextView) findView(R.id.total_memory_size_text);
        processList = (RecyclerView) findView(R.id.processList);
        processList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProcessListAdapter(context, items, memoryText);

        processList.setAdapter(adapter);
        processList.setItemAnimator(new DefaultItemAnimator());//变形动画

        // A 600 ms change animation plays each time killNextProcess calls notifyItemChanged for a
        // row.
        processList.getItemAnimator().setChangeDuration(600L);
        processList.stopScroll();

        garbageView = (GarbageView) findView(R.id.garbageview);
        handler = new OverlayHandler(this);
        passButton = (TextView) findView(R.id.buttonPushToPass);
        rippleView = (RippleView) findView(R.id.buttonPushToPassRippleView);
        tipText = (TextView) findView(R.id.running_app_tip);
        interceptLayout = (MyFrameLayout) findView(R.id.interceptTouch);

        // The first total shown is totalSize / 1024, the same figure cleanedMemory starts from.
        memoryText.setText(Html.fromHtml(context.getString(R.string.total_memory_size, totalSize / 1024)));
        // Starting state: interception off and the button enabled. onStartKill disables the
        // button, and each kill step turns interception on.
        interceptLayout.setIsIntercept(false);
        rippleView.setEnabled(true);
        passButton.setBackgroundResource(R.mipmap.pass_normal);
        tipText.setText(context.getResources().getString(R.string.running_process_tip, items.size()));
        processList.scrollToPosition(0);
        adapter.notifyDataSetChanged();
        headerLayout = (FrameLayout) findView(R.id.layout_header);
        headerLayout.setBackgroundColor(context.getResources().getColor(R.color.color_bg_red_scan_done));
    }

    private void removeOverlay() {
        // Guarded by windowManager, which is nulled here, so a second call does not remove the
        // view again.
        if (windowManager != null) {
            windowManager.removeView(overlayView);
        }
        overlayView = null;
        windowManager = null;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each case updates the views first and then tells the optional callback. For STATE_KILL,
        // msg.obj carries the process name the listener put there.
        switch (msg.what) {
            case STATE_SHOW:
                onStartKill();
                if(callback!=null){
                    callback.onStart();
                }
                break;
            case STATE_DONE:
                onKillFinished();
                if(callback!=null){
                    callback.onFinish();
                }
                break;
            case STATE_KILL:
                killNextProcess();
                if(callback!=null){
                    callback.onProcessKilled((String)msg.obj);
                }
                break;
        }
    }

    private void onStartKill() {
        processList.smoothScrollToPosition(0);
        interceptLayout.setIsIntercept(false);
        rippleView.setEnabled(false);
        // Resetting to -1 makes the first kill message land on index 0.
        killIndex = -1;
    }

    private void onKillFinished() {
        garbageView.stopAnimation();
        passButton.setVisibility(View.GONE);
        memoryText.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        findView(R.id.memory_used_tip).setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        interceptLayout.setVisibility(View.GONE);

        // ArgbEvaluator is needed because colors are packed ints. Plain int interpolation would
        // pass through unrelated colors. The header starts its fade from the orange resource,
        // whatever color it showed before.
        ObjectAnimator backGroundColorAnimator = ObjectAnimator.ofInt(headerLayout, "backgroundColor", context.getResources().getColor(R.color.color_bg_orange), context.getResources().getColor(R.color.color_bg_blue));//扫描进度view背景色渐变
        backGroundColorAnimator.setEvaluator(new ArgbEvaluator());
        backGroundColorAnimator.setDuration(300);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(headerLayout, "scaleY", 1.0f, 6.0f);//头部和中部过渡
        translationAnimator.setDuration(400);
        translationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                findView(R.id.booster_view).setVisibility(View.GONE);
                TextView percentText = (TextView) findView(R.id.boost_percent);
                TextView sizeText = (TextView) findView(R.id.boost_size);
                percentText.setText(context.getString(R.string.accelerate_success, boostPercent));
                sizeText.setText(context.getString(R.string.success_clean_up_memory, cleanedMemory));
                // The result texts stay visible for one second before the window is removed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeOverlay();
                    }
                }, 1000);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        AnimatorSet finishAnimator = new AnimatorSet();
        finishAnimator.play(backGroundColorAnimator).before(translationAnimator);//背景颜色渐变结束后再播放缩放动画
        finishAnimator.start();
    }

    private void killNextProcess() {
        interceptLayout.setIsIntercept(true);
        // Example with 3 entries: kill messages move killIndex to 0, 1 and 2, and the tip text
        // shows 3, 2 and 1. The list scrolls to killIndex + 2 only while that row exists, here
        // only at index 0. A fourth message moves it to 3, where the inner size check skips the
        // memory update and the tip shows 0. Later messages take the else branch and keep moving
        // the garbageView progress up to 12.
        if (killIndex < runningApps.size()) {
            killIndex++;
            if (killIndex + 2 < runningApps.size()) {
                processList.smoothScrollToPosition(killIndex + 2);
            }
            adapter.notifyItemChanged(killIndex);
            if (killIndex < runningApps.size() && runningApps.get(killIndex).isCounted()) {
                // The stopped entry's memory is taken off only if it was counted in show(), so the
                // two totals stay consistent.
                totalSize = totalSize - runningApps.get(killIndex).getMemory();
                if (totalSize < 0) {
                    totalSize = 0;
                }
                memoryText.setText(Html.fromHtml(context.getString(R.string.total_memory_size, totalSize / 1024)));
            }
            tipText.setText(context.getString(R.string.running_process_tip, runningApps.size() - killIndex));
        } else {
            if (killIndex < 12) {
                killIndex++;
            }
        }
        garbageView.setProgress(killIndex);
    }

    /**
     * Turns each rule callback into a handler message, so all view work runs in handleMessage
     * instead of in whatever calls the listener.
     */
    private AccessibilityListener listener = new AccessibilityListener() {
        @Override
        public void onStart() {
            handler.sendEmptyMessage(STATE_SHOW);
        }

        @Override
        public void onProcessKilled(String processName) {
            handler.sendMessage(handler.obtainMessage(STATE_KILL, processName));
        }

        @Override
        public void onFinish() {
            handler.sendEmptyMessage(STATE_DONE);
        }
    };

    /**
     * Gets the same three steps, each after the overlay has updated its own views for it.
     */
    public interface Callback2 {
        void onStart();

        void onProcessKilled(String processName);

        void onFinish();
    }
}
