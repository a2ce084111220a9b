/*
 * Wraps the title bar views found in an activity's layout. The constructor looks up the back,
 * title and right-side views by id and sets the back view to finish the activity, so it must be
 * called after the activity's content view is set. Later calls update the title text and the
 * right-side text, icon and click action.
 */
package com.velleto.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velleto.R;

public class TitleBar {
    private TextView backView;
    private TextView titleView;
    private TextView rightView;
    private Activity activity;
    private RelativeLayout titleLayout;
    private LinearLayout itemLayout;


    public TitleBar(Activity activity) {
        this.activity = activity;
        bindViews(activity);
        setBackClickListener();
    }

    private void bindViews(Activity activity) {
        this.backView = (TextView) activity.findViewById(R.id.title_back);
        this.titleView = (TextView) activity.findViewById(R.id.tv_title);
        this.rightView = (TextView) activity.findViewById(R.id.title_right);
        this.titleLayout = (RelativeLayout) activity.findViewById(R.id.rl_title);
        this.itemLayout = (LinearLayout) activity.findViewById(R.id.ll_title_item);
    }

    /**
     * Requires backView to exist in the layout, or this throws a NullPointerException.
     */
    public void setBackClickListener() {
        this.backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TitleBar.this.activity.finish();
            }
        });
    }

    public void setRightIcon(Drawable drawable) {
        // setCompoundDrawables draws nothing without bounds, so they are set first from the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon goes in the left slot of the right-hand view.
        this.rightView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setTitle(String title) {
        // Concatenation shows a null title as "null".
        this.titleView.setText("" + title);
    }


    public void setRightAction(String title, View.OnClickListener listener) {
        // Layouts with no right view are skipped silently, with no listener set.
        if (this.rightView != null) {
            setRightText(title);
            this.rightView.setOnClickListener(listener);
        }
    }

    public void setRightText(String title) {
        if (this.rightView != null) {
            // Made visible here, since a right view may start out hidden until it is given text.
            this.rightView.setVisibility(View.VISIBLE);
            this.rightView.setText(title);
        }
    }
}
