package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 替身（stand-in）：代替 SmartRefreshLayout 库的下拉刷新回调。
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
