/*
 * Feedback screen. The title bar's right action reads the feedback text and refuses to send it
 * when it is blank. Otherwise it posts the text and the contact to the suggestion endpoint. On a
 * successful reply the server's message is shown as a toast and the screen closes. On failure the
 * exception message is shown and the screen stays open so the user can try again.
 */
package com.velleto.ui.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.velleto.R;
import com.velleto.entity.RetObjEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseActivity;
import com.velleto.utils.EditTextUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.view.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ActFeedback extends BaseActivity {

    @Bind(R.id.et_text)
    EditText etText;
    @Bind(R.id.et_contact)
    EditText etContact;
    private TitleBar titleBar;


    @Override
    public int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    public void initView() {
        titleBar = new TitleBar(activity);
        titleBar.setTitle("意见反馈");
        titleBar.setRightAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming turns input made only of whitespace into an empty string before the
                // empty check.
                String content = etText.getText().toString().trim();
                if (EmptyUtils.isEmpty(content)) {
                    showToast("请输入要反馈的内容");
                    return;
                }
                // The contact is trimmed but never checked, so an empty contact is still sent as
                // an empty parameter.
                sendFeedback(content, etContact.getText().toString().trim());
            }
        });
        EditTextUtils.showSoftKeyboard(context, etContact);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Both values are sent as form parameters named txt and contact. execute with a callback runs
     * the request in the background, so the click handler returns before any reply arrives.
     */
    private void sendFeedback(String content, String contact) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("txt", content);
        httpParams.put("contact", contact);


        PostRequest postRequest = OkGo.post("http://api.service.example/v1/app/suggest")
                .params(httpParams);


        RetObjCallback<RetObjEntity<String>> stringRetObjCallback = new RetObjCallback<RetObjEntity<String>>() {
            @Override
            public void onSuccess(RetObjEntity<String> objRetObjEntity, Call call, Response response) {
                ActFeedback.this.showToast(objRetObjEntity.getMsg());
                // finish runs only on success, so after an error the typed text is still there to
                // resubmit.
                finish();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ActFeedback.this.showToast(e.getMessage());

            }

            @Override
            public void onAfter(RetObjEntity<String> objRetObjEntity, Exception e) {
                super.onAfter(objRetObjEntity, e);
                // onAfter runs after both success and error, so the loading state is dismissed in
                // either case.
                dismissLoading();
            }
        };
        postRequest.execute(stringRetObjCallback);
    }
}
