/*
 * Collects comment text in a full-width bottom dialog and posts it, optionally as a reply, to the
 * comment endpoint. Callers set the target with setReplyInfo, then call showAndFocus; the send
 * button trims and checks the text before submitComment builds the request. Request callbacks show
 * and hide a loading indicator, report errors by toast, and on success notify the registered
 * listener before dismissing. dismiss clears the text, hint and every reply field, so each use
 * must set the reply info again before showing.
 */
package com.velleto.utils.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velleto.R;
import com.velleto.entity.CommentEntity;
import com.velleto.entity.CommentOutEntity;
import com.velleto.entity.RetObjEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.utils.EditTextUtils;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ToastUtils;
import com.velleto.view.LoadingDialog;
import com.velleto.widget.NoScrollGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public class CommentDialog extends Dialog implements
		View.OnClickListener {
	TextView sendView,closeView;
	EditText commentInput;
	private NoScrollGridView imageGrid;
	
	private String linkId, targetName;
	private String content;
	/**
	 * Filled only while submitting a reply, and read back by successResult to tell the listener
	 * which comment was answered.
	 */
	private String replyId = null;
	private Activity activity;
	private Context context;
	private CommentEntity replyComment;
	private OnCommentSentListener listener;
	
	public CommentDialog(Context context, Activity activity) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.context = context;
		this.activity = activity;
		setContentView(R.layout.pop_send_comment);
		initViews();
	}
	
	private void initViews(){
		closeView = (TextView) findViewById(R.id.tv_close);
		sendView = (TextView) findViewById(R.id.tv_send);
		commentInput = (EditText) findViewById(R.id.et_comment);
		imageGrid = (NoScrollGridView) findViewById(R.id.ngv_img);
		closeView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		setCancelable(true);
		Window dialogWindow = this.getWindow();
		Display d = activity.getWindowManager().getDefaultDisplay();   // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The window is stretched to the display width and pinned to the bottom, so the input sits
        // like a sheet under the content.
        p.width = d.getWidth();    //宽度为屏幕宽度
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM);
	}
	
	/**
	 * 提交评论，回复时带上被回复评论的id
	 */
	private void submitComment() {
		HttpParams httpParams = new HttpParams();
		// reply_id is sent only when a reply comment with a non-empty id was given; otherwise the
		// post is a top-level comment.
		if(replyComment != null && !EmptyUtils.isEmpty(replyComment.getCommentid())){
			replyId = replyComment.getCommentid();
			httpParams.put("reply_id", replyId);
		}
		httpParams.put("link_id", linkId);
		httpParams.put("text", content);
		OkGo.post("http://api.app.example/v1/info/postcomment").params(httpParams)
		.execute(new RetObjCallback<RetObjEntity<CommentOutEntity>>() {
			@Override
			public void onSuccess(RetObjEntity<CommentOutEntity> retObjEntity, Call call, Response response) {
				successResult(retObjEntity,call,response);
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				ToastUtils.showShort(context, e.getMessage());
			}

			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				// The loading indicator is not cancellable, and afterResult hides it after either
				// success or error.
				LoadingDialog.showLoading(context,"正在发送..",false);
			}

			@Override
			public void onAfter(RetObjEntity<CommentOutEntity> retObjEntity, Exception e) {
				super.onAfter(retObjEntity, e);
				afterResult(retObjEntity,e);
			}
		});
	}

	public void showAndFocus(){
		show();
		// The hint names the user being replied to; dismiss puts the default hint back.
		if(replyComment != null)
			commentInput.setHint("回复 "+replyComment.getUser().getNickname());
		// The keyboard request is posted back to the UI thread from a worker thread, so it runs in
		// a later turn of the UI loop, after show() has returned.
		new Thread(){
			@Override
			public void run() {
				super.run();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EditTextUtils.showSoftKeyboard(context, commentInput);
					}
				});
			}
		}.start();
	}
	
	public void setOnCommentSentListener(OnCommentSentListener listener){
		this.listener = listener;
	}
	
	public void setReplyInfo(String linkId, String targetName, CommentEntity replyComment){
		this.linkId = linkId;
		this.targetName = targetName;
		this.replyComment = replyComment;
	}
	
	@Override
	public void dismiss() {
		// Clearing everything here means a dialog reused for a plain comment does not carry over
		// the previous reply target or text.
		content = null;
		commentInput.setText(null);
		commentInput.setHint("说点什么吧");
		linkId = null;
		targetName = null;
		replyComment = null;
		replyId = null;
		super.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_close:
				dismiss();
				break;
			case R.id.tv_send:
				// Whitespace-only input trims to empty and is rejected with a toast, so no request
				// is sent.
				content = commentInput.getText().toString().trim();
				if(EmptyUtils.isEmpty(content)){
					ToastUtils.showShort(context, "请说点什么吧");
					return;
				}
		        submitComment();
				break;
		}
	}

	/**
	 * 回调成功
	 * @param netEntity
	 */
	private void successResult(RetObjEntity<CommentOutEntity> netEntity, Call call, Response response){
		ToastUtils.showShort(context, netEntity.getMsg());
		if(listener != null){
			// The listener is called before dismiss, because dismiss sets replyId back to null.
			listener.onCommentSent(replyId, netEntity.getData());
		}
		dismiss();
	}

	/**
	 * 请求后回调，在错误后丶成功后均会调用
	 */
	private void afterResult(RetObjEntity<CommentOutEntity> retObjEntity,Exception e){
		LoadingDialog.hideLoading();
	}

    public interface OnCommentSentListener {
		void onCommentSent(String replyId, CommentOutEntity outEntity);
	}
	
}
