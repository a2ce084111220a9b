/*
 * Header view that inflates its layout into itself and opens a classification popup when the
 * screening label is tapped. setKey stores an app id and picks the matching entry from the user's
 * product config; onClick repeats that lookup if nothing matched yet, then shows the popup
 * anchored on the inflated view.
 */
package com.velleto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.entity.ret.RetOrnamentInfo;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ToastUtils;
import com.velleto.utils.UserManager;
import com.velleto.utils.popup.PopupClassification;

import java.util.ArrayList;

public class ProductHeadView extends LinearLayout   {
    private View view;
    /**
     * Config entry matching key, or null when none matched; reset on each setKey call.
     */
    private RetOrnamentInfo selectedInfo;
    /**
     * Starts empty rather than null so key.equals works before setKey is called; setKey must not
     * be given null if the config list has entries.
     */
    private String key ="";

    /**
     * 分类帮助
     */
    private PopupClassification headerHelper;
    private Context context;


    public ProductHeadView(Context context) {
        this(context, null);
    }

    public ProductHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        context = getContext();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_product_header, this);
        ButterKnife.bind(this, view);
        // Built once per view and reused for every tap.
        headerHelper = new PopupClassification(context);
    }

    @OnClick(R.id.tv_screening)
    public void onClick() {
        // Retries the lookup so an entry added to the config after setKey can still be found on a
        // later tap.
        if (selectedInfo == null) {
            ArrayList<RetOrnamentInfo> list = UserManager.getInstance().getProductConfig();
            if (!EmptyUtils.isEmpty(list)) {

                for (int i = 0; i < list.size(); i++) {
                    RetOrnamentInfo info = list.get(i);
                    if (key.equals(info.getApp_id())) {
                        selectedInfo = info;
                        break;
                    }
                }
            }
        }

        if (selectedInfo == null) {
            // A short toast tells the user nothing matched, but the popup below is still shown,
            // with a null entry.
            ToastUtils.showShort(context, "\u6682\u65e0\u7b5b\u9009\u6570\u636e");
        }
        headerHelper.show(view, selectedInfo);

    }

    /**
     * Picks the first entry whose app id equals the key, or none if none matches.
     */
    public void setKey(String key) {
        this.key = key;
        selectedInfo = null;
        ArrayList<RetOrnamentInfo> list = UserManager.getInstance().getProductConfig();
        if (!EmptyUtils.isEmpty(list)) {

            for (int i = 0; i < list.size(); i++) {
                RetOrnamentInfo info = list.get(i);
                if (key.equals(info.getApp_id())) {
                    selectedInfo = info;
                    break;
                }
            }
        }
    }
}
