package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 替身（stand-in）：代替 SmartRefreshLayout 库的刷新布局接口（实现见 SmartRefreshLayout）。
 */
public interface RefreshLayout {

    /**
     * Only five of the library's methods exist.
     */
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout finishRefresh();

    boolean isRefreshing();

    ViewGroup getLayout();
}
