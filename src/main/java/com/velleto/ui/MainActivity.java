package com.velleto.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velleto.R;
import com.velleto.application.MyApplication;
import com.velleto.db.dao.MsgDao;
import com.velleto.entity.PageEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.ret.RetMsgInfo;
import com.velleto.entity.user.AppUpdateEnity;
import com.velleto.entity.user.UserEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseActivity;
import com.velleto.ui.community.CommunityListFragment;
import com.velleto.ui.games.GameHomeFragment;
import com.velleto.ui.home.HomeFragment;
import com.velleto.ui.me.MeFragment;
import com.velleto.ui.parity.ParityHomeFragment;
import com.velleto.utils.ApkDownloader;
import com.velleto.utils.AppManager;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.Logger;
import com.velleto.utils.UserManager;
import com.velleto.utils.comment.MessageDialog;
import com.velleto.widget.NestRadioGroup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

/**
 * Main activity
 */
public class MainActivity extends BaseActivity {

    /**
     * Launch overlay drawn over the tabs. LaunchCountDownTimer hides it when it finishes.
     */
    @Bind(R.id.rl_launch)
    RelativeLayout mRlLaunch;
    @Bind(R.id.tv_time)
    TextView txTime;
    @Bind(R.id.radioGroup)
    NestRadioGroup radioGroup;
    /**
     * Tab fragments in position order. The position passed to showFragment indexes this list.
     */
    private List<Fragment> fragments;
    /**
     * Index in fragments of the visible tab. It starts at 0, which matches the fragment that
     * initFragments adds and shows.
     */
    private int currentTabIndex;
    private CommunityListFragment communityFragment;
    private ParityHomeFragment parityFragment;
    private HomeFragment homeFragment;
    private GameHomeFragment gameFragment;
    private MeFragment meFragment;
    private long lastBackPressTime;
    private Animation exitAnimation;
    private LaunchCountDownTimer launchTimer;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        // Loaded once here so the launch timer's onFinish can play it on the overlay.
        exitAnimation = AnimationUtils.loadAnimation(MyApplication.getInstance(), R.anim.activity_close_exit);
        initFragments();
    }

    @Override
    public void initData() {
        radioGroup.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeCallback() {

            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // Each tab id maps to a fixed position in fragments. Any other id leaves the
                // current tab as it is.
                switch (checkedId) {

                    case R.id.main_tab_home:
                        showFragment(0);

                        break;
                    case R.id.main_tab_parity:
                        showFragment(1);
                        break;
                    case R.id.main_tab_games:
                        showFragment(2);
                        break;
                    case R.id.main_tab_me:
                        showFragment(3);
                        break;
                    default:
                        break;
                }
            }
        });


    }

    @Override
    public void initListener() {

        // The update check and the launch countdown both start once the listeners are set up.
        checkUpdate();
        startLaunchTimer();

    }


    /**
     * Start the launch timer
     */
    public void startLaunchTimer() {
        // Counts down 3 seconds with a tick every second. onTick turns each tick into the seconds
        // label.
        launchTimer = new LaunchCountDownTimer(3 * 1000, 1000);
        launchTimer.start();
    }

    /**
     * Cancel launch timer
     */
    public void cancelLaunchTimer() {
        if (launchTimer != null) {
            launchTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // A full-screen video player consumes Back first, so the activity stays where it is.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        // Stops pending ticks so that onFinish does not touch views after the activity is
        // destroyed.
        if (launchTimer != null) {
            cancelLaunchTimer();
        }
        super.onDestroy();
    }

    /**
     * Hides the current tab and shows the one at position. A fragment is added to main_frame only
     * the first time it is shown, so it is never added twice.
     */
    private void showFragment(int position) {
        try {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!fragments.get(position).isAdded()) {
                mFragmentTransaction.hide(fragments.get(currentTabIndex)).add(R.id.main_frame, fragments.get(position))
                        .hide(fragments.get(position)).show(fragments.get(position));
            } else {
                mFragmentTransaction.hide(fragments.get(currentTabIndex)).show(fragments.get(position));
            }
            mFragmentTransaction.commit();

            // This checks the tab being left, because currentTabIndex still holds the old position
            // here.
            if (fragments.get(currentTabIndex) instanceof HomeFragment) {
                ((HomeFragment) fragments.get(currentTabIndex)).refreshRecommendFragments();
            }

            // Set only after the commit. If anything earlier throws, the index stays on the old
            // tab.
            currentTabIndex = position;
        } catch (Exception e) {
        }

    }

    /**
     * Initialize the fragment
     */
    private void initFragments() {
        // The order of the add calls below sets the positions that the radio listener uses.
        fragments = new ArrayList<>();

        parityFragment = ParityHomeFragment.newInstance();
        communityFragment = CommunityListFragment.newInstance();
        homeFragment = HomeFragment.newInstance();
        gameFragment = GameHomeFragment.newInstance();
        meFragment = MeFragment.newInstance();

        fragments.add(communityFragment);
        fragments.add(parityFragment);
        fragments.add(gameFragment);
        fragments.add(meFragment);

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only the first tab is added up front. showFragment adds the others when they are first
        // selected.
        mFragmentTransaction.add(R.id.main_frame, fragments.get(0)).hide(fragments.get(0)).show(fragments.get(0));
        mFragmentTransaction.commit();

    }

    /**
     * 申请权限
     */
    private void requestPermissions() {
        ArrayList<PermissionEnum> permissions = new ArrayList<>();

        permissions.add(PermissionEnum.WRITE_EXTERNAL_STORAGE);
        permissions.add(PermissionEnum.WRITE_EXTERNAL_STORAGE);

        // Request code 9000 is the one the library receives back through handleResult in
        // onRequestPermissionsResult.
        PermissionManager.Builder()
                .key(9000)
                .permission(permissions)
                .askAgain(true)
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(UserResponse request) {

                        handlePermissionRequest(request);

                    }
                })
                .callback(new FullCallback() { // callback for the whole request
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
                        if (!EmptyUtils.isEmpty(permissionsDeniedForever)) {
                        }
                    }
                })
                .ask(MainActivity.this);

    }

    private void handlePermissionRequest(AskAgainCallback.UserResponse request) {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here on key down. A full-screen video takes priority over the exit
        // prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                return false;
            }
            handleBackPress();
        }
        return false;
    }


    /**
     * 当监测到用户按下返回键时的操作
     */
    private void handleBackPress() {
        long mNowTime = System.currentTimeMillis();
        // Two presses within 2000 ms send the app to the background. For example, presses at t and
        // t+1500 ms leave the app. A second press at t+2500 ms only shows the prompt again and
        // restarts the window.
        if ((mNowTime - lastBackPressTime) > 2000) {
            //比较上次按返回键的时间差,如果大于2秒,则提示再按一次退出
            lastBackPressTime = mNowTime;
            showLoading("再按一次退出程序");
            return;
        } else {
            //关闭启动页
            AppManager.getInstance().finishActivity(ActLaunch.class);
            // Moves the task to the background instead of finishing it, so MainActivity stays
            // alive.
            moveTaskToBack(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so PermissionManager can run the callbacks registered in
        // requestPermissions.
        PermissionManager.handleResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so permissions and messages are requested again each time the
        // activity comes to the front.
        requestPermissions();
        loadMessages();
    }

    /**
     * Save data
     *
     * @param outState
     * @param outPersistentState
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 获取消息
     */
    private void loadMessages() {

        HttpParams params = new HttpParams();
        // Sends the stored cursor so the server only has to return messages newer than it.
        params.put("last_time", UserManager.getInstance().getMsgLastTime());
        OkGo.get("http://api.service.example/v1/app/msg")
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<RetMsgInfo>>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }


                    @Override
                    public void onSuccess(RetObjEntity<RetMsgInfo> result, Call call, Response response) {
                        // Expects both the data and its page to be present. Both are used below
                        // without checks.
                        RetMsgInfo msgInfo = result.getData();
                        PageEntity pageEntity = msgInfo.getPage();
                        // A non-empty list shows the unread dot on each tab fragment that exists
                        // and stores the messages. An empty list hides the dots.
                        if (!EmptyUtils.isEmpty(msgInfo.getList())) {
                            if (null != homeFragment) {
                                homeFragment.setMsgPointVisibility(View.VISIBLE);
                            }
                            if (null != gameFragment) {
                                gameFragment.setMsgPointVisibility(View.VISIBLE);
                            }
                            if (null != meFragment) {
                                meFragment.setMsgPointVisibility(View.VISIBLE);
                            }

                            UserEntity userEntity = UserManager.getInstance().getUser();
                            // "0" is the user id the messages are stored under when no user is
                            // logged in.
                            String userId = "0";
                            if (null != userEntity) {
                                userId = userEntity.getMember_id();
                            }
                            MsgDao msgDao = new MsgDao(context, userId);
                            msgDao.saveAll(msgInfo.getList());

                        } else {
                            if (null != homeFragment) {
                                homeFragment.setMsgPointVisibility(View.GONE);
                            }
                            if (null != gameFragment) {
                                gameFragment.setMsgPointVisibility(View.GONE);
                            }
                            if (null != meFragment) {
                                meFragment.setMsgPointVisibility(View.GONE);
                            }
                        }
                        // The cursor advances on every successful response, even when no messages
                        // came, so the next request starts from the page's last_id.
                        UserManager.getInstance().saveMsgLastTime(pageEntity.getLast_id());
                    }


                });


    }

    /**
     * 检测是否需要更新
     */
    private void checkUpdate() {
        OkGo.get("http://api.service.example/v1/app/check_update")
                .execute(new RetObjCallback<RetObjEntity<AppUpdateEnity>>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }


                    @Override
                    public void onSuccess(RetObjEntity<AppUpdateEnity> result, Call call, Response response) {
                        final AppUpdateEnity update = result.getData();
                        // Every successful response opens the dialog.
                        showUpdateDialog(update);
                    }


                });


    }

    private void showUpdateDialog(final AppUpdateEnity update) {
        // Without a server cancel label, the button reads 退出 and finishes the activity. With a
        // label, the button only dismisses the dialog.
        String cancelBtn = "退出";
        if (!EmptyUtils.isEmpty(update.getCancel_btn())) {
            cancelBtn = update.getCancel_btn();
        }

        MessageDialog.create(context, update.getContent(), cancelBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (EmptyUtils.isEmpty(update.getCancel_btn())) {
                    finish();
                } else {
                    dialog.dismiss();
                }
            }
        }, update.getConfirm_btn(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ApkDownloader apkDownloader = new ApkDownloader(MainActivity.this);
                // Downloads the package from link_url. The dialog closes while the download
                // continues.
                apkDownloader.startUpdate(update.getLink_url());
                dialog.dismiss();
            }
        }).setMessageGravity(Gravity.LEFT).show();
    }

    /**
     * Runs the launch overlay: it updates the seconds label on each tick and hides the overlay at
     * the end.
     */
    private class LaunchCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public LaunchCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            Logger.infoTagged("===", "==========8888===============");
            cancel();
            mRlLaunch.startAnimation(exitAnimation);
            mRlLaunch.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds rounded up. For example, 2999 ms left shows 3S and 999 ms shows
            // 1S.
            txTime.setText((millisUntilFinished / 1000 + 1) + "S");
        }
    }
}
