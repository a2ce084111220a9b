/*
 * Splash screen that shows a three-second countdown and then opens MainActivity. The countdown
 * starts only on the first onResume, and each tick writes the remaining seconds to txTime.
 * onFinish sets timerFinished before navigating. onDestroy cancels the timer unless it has already
 * finished, so leaving early does not open the main screen later.
 */
package com.velleto.ui;

import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velleto.R;
import com.velleto.ui.base.BaseActivity;
import com.velleto.utils.AppManager;
import com.velleto.utils.Logger;
import com.velleto.utils.statusbar.StatusBarUtil;

public class ActLaunch extends BaseActivity {


    @Bind(R.id.view_need_offset)
    CoordinatorLayout viewNeedOffset;
    @Bind(R.id.tv_time)
    TextView txTime;
    /**
     * Cleared after the first start, so coming back to this screen does not restart the countdown.
     */
    private boolean startTimerOnResume = true;
    private boolean timerFinished = false;
    private LaunchCountdown countdownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.act_launch;
    }

    @Override
    public void initView() {
        useStatusBar = false;
        StatusBarUtil.setStatusBarOffset(this, 1, viewNeedOffset);
        AppManager.getInstance().push(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }

    private class LaunchCountdown extends CountDownTimer {

        public LaunchCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Logger.infoTagged("===","==========8888===============");
            cancel();
            timerFinished = true;
            openActivity(MainActivity.class, null, true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up to whole seconds: with 2,400 ms left, 2400 / 1000 + 1 = 3, shown as "3S".
            txTime.setText((millisUntilFinished / 1000 + 1) + "S");
        }
    }

    public void startCountdown() {
        // Each call replaces the field with a new timer, so cancelCountdown can only stop the
        // latest one.
        countdownTimer = new LaunchCountdown(3000, 1000);
        countdownTimer.start();
    }

    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop a running countdown so it does not open the main screen after leaving
        if (!timerFinished) {
            cancelCountdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (startTimerOnResume) {
            startCountdown();
            startTimerOnResume = false;
        }
    }
}
