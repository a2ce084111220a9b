/*
 * Shows a non-cancellable update progress dialog: the constructor shows the dialog, replaces its
 * content with the update layout and sizes the item panel to the screen width. Callers then push
 * progress through updateProgress and may hide the dismiss control through hideCancelButton. The
 * back key and outside touches cannot close it, so the dismiss view is the only built-in way out.
 */
package com.velleto.utils.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velleto.R;
import com.velleto.utils.DensityUtils;
import com.velleto.utils.ScreenUtils;

public class ApkUpdateDialog extends AlertDialog implements View.OnClickListener {
	
	private View contentView;
	private TextView dismissView;
	private TextView percentView;
	private TextView sizeView;
	private TextView dividerLine;
	private LinearLayout itemLayout;
	private ProgressBar progressBar;
	
	public ApkUpdateDialog(Context context, int theme) {
		super(context, theme);
		// show() runs before setContentView so the AlertDialog is already created and its own
		// layout is not installed over the custom content afterwards.
		this.show();
		LayoutInflater inflater = getLayoutInflater();
		contentView = inflater.inflate(R.layout.dialog_apk_update, null);
		setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		initViews();
		int width = ScreenUtils.getScreenWidth(context);
		// The item panel is the screen width less 60dp; where 60dp comes to 180 pixels on a
		// 1080-pixel screen, the panel is 900 pixels wide.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width - DensityUtils.dp2px(context, 60f), LinearLayout.LayoutParams.WRAP_CONTENT);
		itemLayout.setLayoutParams(layoutParams);
	}
	
	private void initViews(){
		dismissView = (TextView) contentView.findViewById(R.id.down_dissmiss);
		percentView = (TextView) contentView.findViewById(R.id.down_percentage);
		sizeView = (TextView) contentView.findViewById(R.id.down_size);
		itemLayout = (LinearLayout) contentView.findViewById(R.id.down_item);
		progressBar = (ProgressBar) contentView.findViewById(R.id.down_progress);
		dividerLine = (TextView) contentView.findViewById(R.id.down_xian);
		setCanceledOnTouchOutside(false);
		dismissView.setOnClickListener(this);
		disableBackKey();
	}
	
	private void disableBackKey(){
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes BACK, so the dialog never cancels itself from the back
				// key.
				if(keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * The same percent drives both the label, such as 42 giving "42%", and the bar position.
	 */
	public void updateProgress(String size, int percent){
		sizeView.setText(""+size);
		percentView.setText(""+percent + "%");
		progressBar.setProgress(percent);
	}
	
	/**
	 * The divider is hidden on every call, while the dismiss view is hidden only for a forced
	 * update, which leaves no on-screen way to close the dialog.
	 */
	public void hideCancelButton(boolean isForceUpdate){
		if(isForceUpdate){
			if(dismissView != null)
				dismissView.setVisibility(View.GONE);
		}
		if(dividerLine != null)
			dividerLine.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == dismissView.getId()){
			dismiss();
		}
	}
	
}
