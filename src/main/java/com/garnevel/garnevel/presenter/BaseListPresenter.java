/*
 * Drives a paged list screen: loadDefaultData fetches the first page and replaces the list, while
 * loadDataMore fetches the next page and appends it. Both use the inherited encrypted POST with
 * the parameters from getHashMap. The callbacks pass the response data to the BaseListView, which
 * parses it into rows and a total page count. mPage is the shared page cursor: a reload resets it
 * to 1, and a load-more advances it first and rolls it back when the URL check fails or the
 * request fails.
 */
package com.garnevel.garnevel.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.garnevel.garnevel.manager.net.RequestHeaders;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.BaseListView;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.util.TDevice;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 带分页的请求处理类
 */

public class BaseListPresenter extends BasePresenter {

    public Context context;
    /**
     * 当前页数
     */
    public int mPage = 1;
    /**
     * 数据总页数
     */
    public int totalPage = 0;
    /**
     * 分页大小
     */
    public static final int PAGESIZE = 10;

    /**
     * Passing a BaseListView selects the BasePresenter constructor that fills listView, so the
     * inherited view field stays null in list presenters.
     */
    public BaseListPresenter(Context context, BaseListView view) {
        super(context, view);
        this.context = context;
    }


    /**
     * 初始化默认值
     */
    @Override
    public void loadDefaultData() {
        // Reset before the URL check, so a refresh always starts again from page 1 even when no
        // request goes out.
        mPage = 1;
        String url = listView.getDefaultUrl();
        if (!checkUrl(url)) return;
        // The loading state is only used when isHideRefreshLoading is true, and onAfter hides it
        // under the same flag.
        if (isHideRefreshLoading) {
            listView.showLoading();
        }
        if (isPost) {
            postRequest(url);
        }
    }

    /**
     * 网络请求
     *
     * @param url url
     */
    private void postRequest(String url) {
        super.postRequest(url, getHashMap(), new StringCallBack(context) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // A null response, a non-OK status and empty data all end in the empty state.
                if (response == null || !response.isOk() || TextUtils.isEmpty(response.getData())) {
                    listView.noData();
                    return;
                }
                List list = listView.getList(response.getData());
                // The total page count is parsed from the same data string and stored; it is not
                // compared with mPage here.
                totalPage = listView.getTotalPage(response.getData());
                // A successful response that parses to no rows is treated the same as an empty
                // one.
                if (list != null && list.size() > 0) {
                    listView.onRefreshView(list);
                } else {
                    listView.noData();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e("网络连接异常");
                // A cancelled call ends without the no-network state, and onAfter still clears the
                // loading and refresh indicators.
                if (call.isCanceled()) {
                    return;
                }
                listView.noNetWork();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (isHideRefreshLoading)
                    listView.hideLoading();
                // The refresh indicator is stopped after every finished request, whatever
                // isHideRefreshLoading is.
                listView.stopRefreshView();
            }
        });
    }


    /**
     * 数据加载更多 获取下一页的处理分发
     */
    public void loadDataMore() {
        // The page is advanced before the URL check and stepped back when no request goes out.
        mPage++;
        String url = listView.getDefaultUrl();
        if (!checkUrl(url)) {
            // Example: with mPage at 2, the increment makes it 3; an empty URL or no network drops
            // it back to 2, so the next call asks for page 3 again.
            mPage--;
            return;
        }
        if (isHideRefreshLoading) {
            listView.showLoading();
        }
        if (isPost) {
            postRequestForMore(url);
        }
    }

    /**
     * 下一页请求
     *
     * @param url url
     */
    private void postRequestForMore(String url) {
        super.postRequest(url, getHashMap(), new StringCallBack(context) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // Here a failed or empty page returns quietly and keeps the rows already shown.
                // The response is null-checked as in postRequest.
                if (response == null || !response.isOk() || TextUtils.isEmpty(response.getData())) {
                    // Rolling back means the next loadDataMore requests the same page again.
                    mPage--;
                    return;
                }
                List list = listView.getList(response.getData());
                totalPage = listView.getTotalPage(response.getData());
                if (list != null && list.size() > 0) {
                    listView.loadMore(list);
                } else {
                    // An empty page marks the end of the list, and mPage stays advanced in this
                    // case.
                    listView.noMoreData();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Rolled back before the cancel check, so a cancelled request also gives back its
                // page number.
                mPage--;
                if (call.isCanceled()) {
                    return;
                }
                listView.noNetWork();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (isHideRefreshLoading)
                    listView.hideLoading();
                listView.stopRefreshView();
            }
        });
    }

    /**
     * 请求前对url的判断
     *
     * @param url url
     * @return 是否需要加载
     */
    private boolean checkUrl(String url) {
        // The prefix test accepts both http and https URLs, and a rejected URL returns without
        // telling the view.
        if (TextUtils.isEmpty(url)) return false;
        if (!url.startsWith("http")) return false;
        // A network type of 0 counts as offline and is reported through listView, since view is
        // null in list presenters.
        if (TDevice.getNetworkType() == 0) {
            listView.noNetWork();
            return false;
        }
        return true;
    }


    /**
     * 请求
     *
     * @param url  url
     * @param call 回调
     */
    @Override
    public void getRequest(String url, StringCallBack call) {
        // Same GET as the base class, but this class's checkUrl is used, so the offline case
        // reaches listView.
        if (!checkUrl(url)) return;
        OkHttpUtils
                .get()
                .url(url)
                .headers(RequestHeaders.headers())
                .tag(url)
                .build()
                .execute(call);
    }

}
