package com.garnevel.garnevel.model;

import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * Contract for list screens. getList and getTotalPage receive raw JSON text and must parse it
 * themselves; onRefreshView takes a refreshed list and loadMore a further page.
 */
public interface BaseListView {

    /**
     * @return 成功状态时请求的接口Url
     */
    String getDefaultUrl();


    /**
     * @return 列表使用的适配器
     */
    BaseQuickAdapter getAdapter();

    /**
     * 将请求到的数据，在接口层装换成指定的对象列表
     *
     * @param jsonData
     * @return 将Json数据转化成指定的一个对象列表
     */
    List<?> getList(String jsonData);

    /**
     * 显示加载动画
     */
    void showLoading();


    /**
     * 隐藏加载动画
     */
    void hideLoading();


    /**
     * 无网络
     */
    void noNetWork();

    /**
     * 无数据
     */
    void noData();


    /**
     * 无更多数据
     */
    void noMoreData();


    /**
     * 停止刷新调用
     */
    void stopRefreshView();

    /**
     * 下拉刷新
     *
     * @param datas 数据对象
     */
    void onRefreshView(List<?> datas);


    /**
     * 上拉加载
     *
     * @param datas 数据对象
     */
    void loadMore(List<?> datas);

    /**
     * 总页数
     *
     * @param jsonObject
     * @return 共几页
     */
    int getTotalPage(String jsonObject);
}
