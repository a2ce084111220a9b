/*
 * Settings screen. It shows the stored user's name and avatar, the app version and the image-cache
 * size, and it routes every tap through one onClick that branches on the view id. The about and
 * share links live in appLinkInfo. onResume reloads that field from UserManager, and loadAppLinks
 * replaces it from the server. When a tap finds the needed link missing, it starts a fetch instead
 * of acting, so the user has to tap again. Checking for updates and logging out each open a
 * MessageDialog; logging out clears the stored user and then hides the user rows again.
 */
package com.velleto.ui.me;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velleto.R;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.ret.RetAppLinkInfo;
import com.velleto.entity.user.AppUpdateEnity;
import com.velleto.entity.user.UserEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.ActLogin;
import com.velleto.ui.ActWebView;
import com.velleto.ui.base.BaseActivity;
import com.velleto.ui.me.binding.ActBindPhone;
import com.velleto.utils.ApkDownloader;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.utils.ShareUtils;
import com.velleto.utils.UserManager;
import com.velleto.utils.comment.MessageDialog;
import com.velleto.utils.image.ImageUtil;
import com.velleto.utils.storage.FileSizeFormatter;
import com.velleto.view.TitleBar;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ActSetting extends BaseActivity {
    private TitleBar titleBar;
    @Bind(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @Bind(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @Bind(R.id.tv_login_out)
    TextView tvLoginOut;
    @Bind(R.id.tv_app_version)
    TextView tvAppVersion;
    @Bind(R.id.tv_cache_size)
    TextView tvCacheSize;
    /**
     * Holds the user that refreshUserInfo read. Only its presence, name and avatar are used to
     * fill and show the user rows.
     */
    private UserEntity user;
    /**
     * May be null, because onResume can read null from UserManager. Both link-dependent taps check
     * it, and its nested entries, before use.
     */
    private RetAppLinkInfo appLinkInfo;

    /**
     * Created without a Looper, so it is tied to the thread that builds the activity, which is the
     * main thread. Runnables posted to it can therefore touch views.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    public void initView() {
        titleBar = new TitleBar(activity);
        titleBar.setTitle("设置");

        // Sets the visibility of the user rows before the screen is used; showLogoutDialog calls
        // it again after clearing the user.
        refreshUserInfo();

    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {

        // Every open of the screen sends this request; a successful reply overwrites both
        // appLinkInfo and the stored copy.
        loadAppLinks();

        // Any exception from the version lookup is only printed, and the label keeps its layout
        // text.
        try {
            tvAppVersion.setText("V" + ScreenUtils.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cache size is read 200 ms later on the main thread. Only a positive size is
        // formatted; a size of 0 shows the no-cache text instead.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long usedSize = Fresco.getImagePipelineFactory().getMainFileCache().getSize();

                if (usedSize > 0) {
                    tvCacheSize.setText(FileSizeFormatter.formatSize(usedSize));
                } else {
                    tvCacheSize.setText("暂无缓存");
                }

            }
        }, 200);


    }


    @OnClick({R.id.ll_user_info, R.id.tv_change_password, R.id.tv_about, R.id.ll_clear_cache, R.id.tv_login_out, R.id.ll_update, R.id.tv_bind_phone, R.id.tv_feedback, R.id.tv_add_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_info:


                break;
            case R.id.tv_change_password:

                break;
            case R.id.tv_about:

                showToast(ScreenUtils.getMetaData(context, "UMENG_CHANNEL"));
                // The break inside the nested checks leaves the switch only when both the links
                // and the about entry exist. Otherwise control falls through to loadAppLinks, and
                // the user must tap again once the links arrive.
                if (appLinkInfo != null) {
                    if (appLinkInfo.getAbout_me() != null) {
                        ActWebView.start(context, appLinkInfo.getAbout_me().getUrl(), appLinkInfo.getAbout_me().getDesc());
                        break;
                    }
                }

                // links are not available yet, fetch them again
                loadAppLinks();

                break;
            case R.id.ll_clear_cache:
                // The no-cache text is set in finally, so the label changes even if a clear call
                // throws. All three clear calls share one try, so a failure skips the calls after
                // it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Fresco.getImagePipeline().clearCaches();
                            ImageLoader.getInstance().clearMemoryCache();
                            ImageLoader.getInstance().clearDiskCache();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            tvCacheSize.setText("暂无缓存");
                        }

                    }
                });
                break;
            case R.id.tv_login_out:
                showLogoutDialog();
                break;
            case R.id.ll_update:
                checkUpdate();

                break;
            case R.id.tv_bind_phone:
                // Binding a phone needs a signed-in user; without one, the login screen opens
                // instead.
                openActivity(isLogin() ? ActBindPhone.class : ActLogin.class, null);

                break;
            case R.id.tv_feedback:
                openActivity(ActFeedback.class, null);
                break;

            case R.id.tv_add_friend:
                // Works the same way as the about entry: it shares only when the share link is
                // present, and otherwise fetches the links and waits for another tap.
                if (appLinkInfo != null) {
                    if (appLinkInfo.getShare() != null) {
                        ShareUtils.share(context, "all", "您的好友邀请您一起开黑", "http://cdn.service.example/logo.jpeg", appLinkInfo.getShare().getDesc(), appLinkInfo.getShare().getUrl(), appLinkInfo.getShare().getDesc());
                        break;
                    }
                }

                // links are not available yet, fetch them again
                loadAppLinks();
                break;
        }
    }

    /**
     * When the server sends no cancel label, the negative button uses the close text; the content
     * and the confirm label are used exactly as sent. Confirming passes the link URL to
     * ApkDownloader and then dismisses the dialog.
     */
    private void showUpdateDialog(final AppUpdateEnity updateInfo) {

        String negativeText = EmptyUtils.isEmpty(updateInfo.getCancel_btn()) ? "关闭" : updateInfo.getCancel_btn();
        MessageDialog.create(context, updateInfo.getContent(), negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, updateInfo.getConfirm_btn(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ApkDownloader apkDownloader = new ApkDownloader(ActSetting.this);
                apkDownloader.startUpdate(updateInfo.getLink_url());
                dialogInterface.dismiss();
            }
        }).setMessageGravity(Gravity.LEFT).show();
    }

    /**
     * When a user is stored, the user info and logout rows are shown and filled. When none is
     * stored, both rows are set to GONE and the name and avatar views are left unchanged.
     */
    private void refreshUserInfo() {
        user = UserManager.getInstance().getUser();
        if (user != null) {

            llUserInfo.setVisibility(View.VISIBLE);
            tvLoginOut.setVisibility(View.VISIBLE);

            tvName.setText(user.getNickname());
            ImageUtil.showImage(user.getHeadimgurl(), ivAvatar);

        } else {
            llUserInfo.setVisibility(View.GONE);
            tvLoginOut.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen comes back to the front, this replaces whatever a previous request
        // stored in the field. If nothing is stored, it sets the field to null.
        appLinkInfo = UserManager.getInstance().getAppLink();

    }

    /**
     * On success, both the field and UserManager's stored copy take the returned data. Errors go
     * only to the base callback, so no message is shown.
     */
    private void loadAppLinks() {

        GetRequest getRequest = OkGo.get("http://api.service.example/v1/app/link");
        RetObjCallback<RetObjEntity<RetAppLinkInfo>> callback = new RetObjCallback<RetObjEntity<RetAppLinkInfo>>() {
            @Override
            public void onSuccess(RetObjEntity<RetAppLinkInfo> objRetObjEntity, Call call, Response response) {
                appLinkInfo = objRetObjEntity.getData();
                UserManager.getInstance().saveAppLink(appLinkInfo);


            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        };

        getRequest.execute(callback);

    }

    /**
     * Each tap sends a new request. The reply's data is passed straight to showUpdateDialog, and
     * an error is shown as a toast.
     */
    private void checkUpdate() {

        GetRequest getRequest = OkGo.get("http://api.service.example/v1/app/check_update");

        RetObjCallback<RetObjEntity<AppUpdateEnity>> callback = new RetObjCallback<RetObjEntity<AppUpdateEnity>>() {
            @Override
            public void onSuccess(RetObjEntity<AppUpdateEnity> objRetObjEntity, Call call, Response response) {
                AppUpdateEnity updateInfo = objRetObjEntity.getData();
                showUpdateDialog(updateInfo);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ActSetting.this.showToast(e.getLocalizedMessage());
            }
        };

        getRequest.execute(callback);

    }

    /**
     * Confirming stores a null user and then calls refreshUserInfo, which finds no user and hides
     * the user and logout rows. Cancelling only closes the dialog.
     */
    private void showLogoutDialog() {

        MessageDialog.create(context, "您真的要退出登录吗?", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, "退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                UserManager.getInstance().saveUser((UserEntity) null);
                dialogInterface.dismiss();
                refreshUserInfo();
            }
        }).show();
    }
}
