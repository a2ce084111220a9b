/*
 * Screen with the act_record layout and a fixed title; it builds its TitleBar in initView and
 * loads no data and registers no listeners.
 */
package com.velleto.ui.me.record;

import com.velleto.R;
import com.velleto.ui.base.BaseActivity;
import com.velleto.view.TitleBar;

public class ActRecord extends BaseActivity {
    private TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.act_record;
    }

    @Override
    public void initView() {
        titleBar = new TitleBar(activity);
        titleBar.setTitle("我的战绩");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
