/*
 * Serves a caller-supplied list of fragments to a ViewPager through FragmentPagerAdapter: the page
 * count is the list size, and each page index returns the fragment at that index.
 */
package com.velleto.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 功能描述：通过位置分配预定义的Fragment的适配器。
 */
public class ViewPagerAdapter  extends FragmentPagerAdapter {
    /**
     * Kept as the passed reference, so it must not be null; its order defines the page order.
     */
    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments){
        super(fragmentManager);
        this.fragments=fragments;
    }

    /**
     * 获取条目位置上的fragment
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
