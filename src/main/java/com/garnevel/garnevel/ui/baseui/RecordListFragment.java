/*
 * Record list page that loads nothing when it is built. It fetches its first page only when
 * loadData is called, which forwards to onRefreshData.
 */
package com.garnevel.garnevel.ui.baseui;

import android.content.Context;

/**
 * 记录列表页（ViewPager 的一页，由 FragmentsPagerAdapter 显示）。创建时不加载，
 * 由宿主在切换到该页且还没有数据时调用 loadData。
 */
public abstract class RecordListFragment extends BaseListPager {

    public RecordListFragment(Context context) {
        super(context);
    }

    @Override
    protected boolean isLoadList() {
        return false;
    }

    /**
     * 加载第一页
     */
    public void loadData() {
        onRefreshData();
    }
}
