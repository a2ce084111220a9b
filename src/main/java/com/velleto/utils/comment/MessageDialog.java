/*
 * Builds a centred message dialog with up to two buttons, each wired to a DialogInterface
 * listener. create constructs a dialog, sets the message and both buttons, and keeps it in a
 * static field that the next create overwrites. Button clicks go through onClick, which forwards
 * this dialog and the clicked view id to the matching listener; show sizes the window to 80% of
 * the display width on each call.
 */
package com.velleto.utils.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velleto.R;

public class MessageDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private TextView messageView, leftButton, rightButton;
	private View divider;
	private DialogInterface.OnClickListener leftListener, rightListener;
	private static MessageDialog instance;
	
	public MessageDialog(Context context){
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.context = context;
		setContentView(R.layout.dialog_box);
		initViews();
		bindListeners();
	}
	
	/**
	 * The new dialog is stored in the shared static instance, which a later create() replaces.
	 */
	public static MessageDialog create(Context context, CharSequence message,
			CharSequence leftLabel, DialogInterface.OnClickListener leftListener,
			CharSequence rightLabel, DialogInterface.OnClickListener rightListener){
		instance = new MessageDialog(context);
		instance.setMessage(message);
		instance.setLeftButton(leftLabel, leftListener);
		instance.setRightButton(rightLabel, rightListener);
		return instance;
	}
	
	private void initViews(){
		messageView = (TextView) findViewById(R.id.tv_msg);
		leftButton = (TextView) findViewById(R.id.tv_left);
		rightButton = (TextView) findViewById(R.id.tv_right);
		divider = findViewById(R.id.line_one);
	}
	
	private void bindListeners(){
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}
	
	/**
	 * Returns this so the gravity can be set in the same expression as create().
	 */
	public MessageDialog setMessageGravity(int gravity){
		messageView.setGravity(gravity);
		return this;
	}
	
	public void setMessage(CharSequence message){
		if(message != null)
			messageView.setText(message);
	}
	
	/**
	 * If either argument is null, the left button keeps its layout text and has no listener, so
	 * tapping it does nothing.
	 */
	public void setLeftButton(CharSequence text, DialogInterface.OnClickListener listener){
		if(text == null || listener == null)
			return;
		leftButton.setText(text);
		leftListener = listener;
	}
	
	public void setRightButton(CharSequence text, DialogInterface.OnClickListener listener){
		// A null label or listener removes the right button and its divider, giving a
		// single-button dialog.
		if(text == null || listener == null){
			rightButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			return;
		}
		rightButton.setText(text);
		rightListener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		DialogInterface.OnClickListener listener;
		switch (id){
			case R.id.tv_left:
				// A button without a listener ignores the click, and the dialog stays open because
				// nothing here dismisses it.
				if(leftListener == null)
					return;
				listener = leftListener;
				id = R.id.tv_left;
				break;
			case R.id.tv_right:
				if(rightListener == null)
					return;
				listener = rightListener;
				id = R.id.tv_right;
				break;
			default:
				return;
		}
		// The listener receives this dialog, and the clicked view id as the "which" argument.
		listener.onClick(this, id);
	}
	
	@Override
	public void show() {
		super.show();
		Window dialogWindow = this.getWindow();
		WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Window attributes are applied after super.show(); on a 1080-pixel-wide display the
        // dialog becomes 864 pixels wide.
        p.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
	}
}
