/*
 * Shows a list of product screening choices in a focusable popup just below an anchor view. The
 * constructor inflates the layout, attaches a ProductScreeningAdapter to its list and creates the
 * popup once. show then places the popup and fills the adapter with the given data, so the same
 * instance can be shown again with new items.
 */
package com.velleto.utils.popup;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velleto.R;
import com.velleto.adapter.ProductScreeningAdapter;
import com.velleto.entity.ret.RetOrnamentInfo;
import com.velleto.utils.ScreenUtils;

public class PopupClassification {

    private Context context;
    private PopupWindow popupWindow;
    private ProductScreeningAdapter adapter;

    public PopupClassification(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_classification_product, null);
        ListView listView = (ListView) contentView.findViewById(R.id.text_select_list);
        adapter = new ProductScreeningAdapter(context);
        listView.setAdapter(adapter);
        // Full width and half the screen height; the last argument makes the popup focusable, so
        // it takes focus while open.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(context) / 2, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("devuser", "onTouch : ");
                // Returning false lets the popup handle every touch as usual; the listener only
                // logs.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.subtitle_color));
    }

    public void show(View anchor, RetOrnamentInfo data) {
        if (popupWindow != null && anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // Example: an anchor at screen y 300 with height 120 puts the popup's top at y 420,
            // aligned with the anchor's left edge.
            int bottomMargin = anchor.getHeight();
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y + bottomMargin);
            // The items are filled in after the popup is shown, and data is dereferenced here, so
            // it must be non-null whenever the anchor is.
            adapter.setItems(data.getList());
        }
    }
}
