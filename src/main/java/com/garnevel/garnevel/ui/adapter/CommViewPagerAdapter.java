/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentPagerAdapter. The list is kept by
 * reference, so getItem and getCount read its current contents, and position must be within its
 * size.
 */
package com.garnevel.garnevel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment 列表的 ViewPager 适配器
 */
public class CommViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments;

    public CommViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
