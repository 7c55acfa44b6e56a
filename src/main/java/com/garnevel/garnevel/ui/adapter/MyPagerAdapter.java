/*
 * Pages a fixed list of BasePager objects in a ViewPager by adding and removing each pager's root
 * view, reusing the same pager objects across swipes. instantiateItem returns that root view
 * itself as the page key, so isViewFromObject compares by identity.
 */
package com.garnevel.garnevel.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garnevel.garnevel.ui.baseui.BasePager;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {
    private ArrayList<BasePager> mPagers;
    public MyPagerAdapter(ArrayList<BasePager> pagers) {
        this.mPagers = pagers;
    }
    @Override
    public void destroyItem (ViewGroup container, int position, Object object) {
        container.removeView(mPagers.get(position).getRootView());
    }
    @Override
    public Object instantiateItem (ViewGroup container, int position) {
        container.addView(mPagers.get(position).getRootView(),0);
        return mPagers.get(position).getRootView();
    }
    @Override
    public int getCount () {
        return mPagers.size();
    }
    @Override
    public boolean isViewFromObject (View view, Object object) {
        return view == object;
    }
}
