/*
 * Walks its child tree on attach and gives each RadioButton it finds, at any depth, a listener. A
 * button that becomes checked makes checked uncheck every other RadioButton in the tree and then
 * report the button's id. Buttons added after attaching get no listener.
 */
package com.velleto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit in nested layouts: checking one unchecks the others and tells the callback.
 */
public class NestRadioGroup extends LinearLayout {
    private OnCheckedChangeCallback callback;
    /**
     * True while the other buttons are being unchecked, so their checked-change callbacks do not
     * start another pass.
     */
    private boolean updating;

    public interface OnCheckedChangeCallback {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watch(this);
    }

    private void watch(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // Unchecking is ignored; only a button that becomes checked starts a pass.
                        if (isChecked && !updating) checked(button);
                    }
                });
            } else if (child instanceof ViewGroup) {
                watch((ViewGroup) child);
            }
        }
    }

    private void checked(CompoundButton button) {
        updating = true;
        uncheckOthers(this, button);
        updating = false;
        // The callback runs after the flag is cleared, when only the new button is left checked.
        if (callback != null) callback.onCheckedChanged(this, button.getId());
    }

    private void uncheckOthers(ViewGroup parent, CompoundButton keep) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton && child != keep) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, keep);
            }
        }
    }
}
