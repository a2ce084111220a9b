/*
 * Binds a phone number to the account in two network steps: request an SMS code for the number,
 * then submit the number and code together. Tapping the get-code view validates the phone,
 * disables the view and sends the code request; success starts a 60-second countdown driven by a
 * Handler, and an error re-enables the view. The title bar's action validates phone and code and
 * posts them, closing the screen on success. Both requests send the phone and code fields rather
 * than reading the input views.
 */
package com.velleto.ui.me.binding;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.net.RetObjCallback;
import com.velleto.entity.RetObjEntity;
import com.velleto.ui.base.BaseActivity;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ScreenUtils;
import com.velleto.view.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 绑定手机号码
 */

public class ActBindPhone extends BaseActivity {

    @Bind(R.id.actv_phone)
    AutoCompleteTextView actvPhone;
    @Bind(R.id.til_phone)
    TextInputLayout tilPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    /**
     * phone is written only when a number passes validatePhone; code is written by validateCode on
     * every call, before its length check.
     */
    private String phone = "";
    private String code = "";

    @OnClick({R.id.tv_get_code})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_get_code:
                if(validatePhone()){
                    // Disabled before the request so a second tap cannot send another; only
                    // onError re-enables it, while success hands it over to the countdown.
                    tvGetCode.setEnabled(false);
                    requestCode();
                }
                break;
            default:
                break;
        }
    }

    private boolean validatePhone(){
        // Clearing the old error first means a now-valid number shows no stale message.
        actvPhone.setError(null);
        // This local shadows the field, which is updated only on the valid branch below.
        String phone = actvPhone.getText().toString().trim();
        if(EmptyUtils.isEmpty(phone)){
            actvPhone.requestFocus();
            actvPhone.setError("请输入您的电话号码");
            return false;
        }else {
            if(ScreenUtils.isPhoneNumber(phone)){
                this.phone = phone;
                return true;
            }else {
                actvPhone.requestFocus();
                actvPhone.setError("请输入正确的手机号码");
                return false;
            }
        }
    }

    private boolean validateCode(){
        this.code = etCode.getText().toString().trim();
        // Exactly four characters after trimming pass, e.g. "1234" passes while "123" or "12345"
        // fail; which characters they are is not checked.
        if(EmptyUtils.isEmpty(this.code)||this.code.length() != 4){
            etCode.requestFocus();
            etCode.setError("请输入4位验证码");
            return false;
        }
        return true;
    }

    private void requestCode(){
        HttpParams params = new HttpParams();
        params.put("account", phone);
        params.put("channel", "sms");
        params.put("code_type", "bind_mobile");
        OkGo.<RetObjEntity<String>>get("http://api.service.example/v1/code")
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<String>>() {
                    @Override
                    public void onSuccess(RetObjEntity<String> data, Call call, Response response) {
                        // The countdown keeps the view disabled, so the user must wait before
                        // requesting another code.
                        startCountdown();
                        showToast(data.getMsg());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        tvGetCode.setEnabled(true);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading("获取验证中...");
                    }

                    @Override
                    public void onAfter(RetObjEntity<String> retObjEntity, Exception e) {
                        super.onAfter(retObjEntity, e);
                        // Closes the loading dialog opened in onBefore.
                        dismissLoading();
                    }
                });
    }

    private void submitBind(){
        HttpParams params = new HttpParams();
        params.put("mobile",this.phone);
        params.put("code", this.code);
        OkGo.<RetObjEntity<String>>post("http://api.service.example/v1/user/bind_mobile")
                .params(params)
                .execute(new RetObjCallback<RetObjEntity<String>>() {
                    @Override
                    public void onSuccess(RetObjEntity<String> data, Call call, Response response) {
                        showToast(data.getMsg());
                        // The screen closes only on success; on error the user stays to correct
                        // the input and retry.
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading("验证中...");
                    }

                    @Override
                    public void onAfter(RetObjEntity<String> retObjEntity, Exception e) {
                        super.onAfter(retObjEntity, e);
                        dismissLoading();
                    }
                });
    }

    private int countdown;
    private void startCountdown(){
        // Trace: the view shows "60 秒" now, and each message a second later decrements and
        // redisplays, so after 59 ticks it shows "1 秒" and the 60th tick reaches 0, shows "重新获取"
        // and re-enables the view.
        this.countdown = 60;
        tvGetCode.setText(countdown +" 秒");
        tvGetCode.setEnabled(false);
        Message msg = new Message();
        msg.what = 100;
        countdownHandler.sendMessageDelayed(msg, 1000);
    }
    private Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Code 100 is the only one sent here and the one removed in onDestroy, so all three
            // uses must match.
            if(msg.what == 100){
                countdown = countdown - 1;
                if(countdown>0){
                    tvGetCode.setEnabled(false);
                    tvGetCode.setText(countdown + " 秒");
                    Message message = new Message();
                    message.what = 100;
                    // Each tick schedules the next one, so only one message is pending at a time.
                    countdownHandler.sendMessageDelayed(message, 1000);
                }else {
                    tvGetCode.setText("重新获取");
                    tvGetCode.setEnabled(true);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the handler from updating the view after the activity is
        // destroyed.
        countdownHandler.removeMessages(100);
    }

    private TitleBar titleBar;
    @Override
    public int getLayoutId() {
        return R.layout.act_bindphone;
    }

    @Override
    public void initView() {
        titleBar = new TitleBar(activity);
        titleBar.setTitle("绑定手机");
        titleBar.setRightAction("绑定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Short-circuit order checks the phone first, so the code field is only checked
                // and flagged once the number is valid.
                if(validatePhone()&&validateCode()){
                    submitBind();
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
