/*
 * Login screen that signs the user in with one of three third-party accounts and then passes the
 * result to the app server. A click shows a loading indicator and calls ShareUtils.login with the
 * platform name, a short oauth label and this activity as the LoginCallback. ShareUtils then calls
 * onLoginFailed or onLoginSuccess. On success the open id and tokens are posted to the login
 * callback endpoint, the returned user is saved with its token through UserManager, and the
 * activity finishes.
 */
package com.velleto.ui;

import android.view.View;

import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velleto.R;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.ret.RetLoginInfo;
import com.velleto.entity.user.UserEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseActivity;
import com.velleto.utils.Logger;
import com.velleto.utils.ShareUtils;
import com.velleto.utils.UserManager;
import com.velleto.view.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.xiaomi.mipush.sdk.MiPushClient;

import okhttp3.Call;
import okhttp3.Response;

public class ActLogin extends BaseActivity implements ShareUtils.LoginCallback {
    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initView() {
        new TitleBar(activity).setTitle("登录");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.iv_login_by_weixin, R.id.iv_login_by_qq, R.id.iv_login_by_weibo})
    public void onClick(View view) {
        // Each case pairs a view id with a platform name and a label string that is passed on
        // unchanged to ShareUtils. Ids outside the three cases do nothing, so no loading indicator
        // is shown.
        switch (view.getId()) {
            case R.id.iv_login_by_weixin:
                showLoading("登录...");
                ShareUtils.login(activity, Wechat.NAME, "wx_app", this);
                break;
            case R.id.iv_login_by_qq:
                showLoading("登录...");
                ShareUtils.login(activity, QQ.NAME, "qq", this);
                break;
            case R.id.iv_login_by_weibo:
                showLoading("登录...");
                ShareUtils.login(activity, SinaWeibo.NAME, "weibo", this);
                break;
            default:
                break;
        }

    }

    /**
     * ShareUtils calls this on authorization failure.
     */
    @Override
    public void onLoginFailed() {
        dismissLoading();
        showToast("登录失败");
    }

    @Override
    public void onLoginSuccess(String openId, String accessToken, String refreshToken, String oauthName) {
        postLoginCallback(openId, accessToken, refreshToken, oauthName);
    }

    private void postLoginCallback(String openId, String accessToken, String refreshToken, String oauthName) {
        // Each callback argument becomes one POST parameter: openId as open_id, accessToken as
        // access_token, refreshToken as refresh_token and oauthName as oauth_name.
        HttpParams httpParams = new HttpParams();
        httpParams.put("open_id", openId);
        httpParams.put("access_token", accessToken);
        httpParams.put("refresh_token", refreshToken);
        httpParams.put("oauth_name", oauthName);
        OkGo.post("http://api.app.example/v1/login/callback")
                .params(httpParams)
                .execute(new RetObjCallback<RetObjEntity<RetLoginInfo>>() {
                    @Override
                    public void onSuccess(RetObjEntity<RetLoginInfo> retOfObject, Call call, Response response) {

                        // The server's data object holds the user and the session token
                        // separately. The token is copied onto the UserEntity before saving, so
                        // the stored user carries it.
                        RetLoginInfo userInfo = retOfObject.getData();
                        UserEntity userEntity = userInfo.getUser();
                        userEntity.setToken(userInfo.getToken());
                        UserManager.getInstance().saveUser(userEntity);
                        Logger.debug("=======" + MiPushClient.getRegId(getApplication()));
                        finish();
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage());
                    }
                    @Override
                    public void onAfter(RetObjEntity<RetLoginInfo> retOfObject, Exception e) {
                        super.onAfter(retOfObject, e);
                        // onAfter runs after both success and error, so this is the one place
                        // where the success path hides the loading indicator started in onClick.
                        dismissLoading();
                    }
                });
    }

}
