/*
 * Gives a ViewPager its pages from a list of BaseListPager objects. Each pager's getRootView view
 * is both the child added to the container and the page key, and keys are compared by identity.
 */
package com.garnevel.garnevel.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garnevel.garnevel.ui.baseui.BaseListPager;

import java.util.ArrayList;

/**
 * 列表页面（BaseListPager）的 ViewPager 适配器，每页的根布局即该页的 key。
 */
public class ListPagerAdapter extends PagerAdapter {
    private ArrayList<BaseListPager> mPagers;

    public ListPagerAdapter(ArrayList<BaseListPager> pagers) {
        this.mPagers = pagers;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mPagers.get(position).getRootView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mPagers.get(position).getRootView();
        // addView throws if the view still has a parent, so destroyItem must have removed it
        // before the page is instantiated again.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mPagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
