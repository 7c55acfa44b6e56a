/*
 * Lets a ViewPager show the views of prebuilt RecordListFragment pages without fragment
 * transactions. instantiateItem adds the page's getRootView view to the container and returns that
 * same view as the key, and isViewFromObject matches keys by identity.
 */
package com.garnevel.garnevel.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garnevel.garnevel.ui.baseui.RecordListFragment;

import java.util.ArrayList;

/**
 * 记录列表页面（RecordListFragment）的 ViewPager 适配器，每页的根布局即该页的 key。
 */
public class FragmentsPagerAdapter extends PagerAdapter {
    private ArrayList<RecordListFragment> mPages;

    public FragmentsPagerAdapter(ArrayList<RecordListFragment> pages) {
        this.mPages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view found by position. The key object passed in is not used.
        container.removeView(mPages.get(position).getRootView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mPages.get(position).getRootView();
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
