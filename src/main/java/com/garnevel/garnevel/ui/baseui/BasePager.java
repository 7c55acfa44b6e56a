/*
 * Base for pages that act as the view side of a BasePresenter: the presenter calls back into
 * showLoading, hideLoading, noNetWork and isNotTwohundred, and these become a loading dialog and
 * toasts. Subclasses supply the root view, and they may swap the presenter or skip the first load.
 */
package com.garnevel.garnevel.ui.baseui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.garnevel.garnevel.model.BaseView;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.presenter.BasePresenter;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.UIUtils;

/**
 * ViewPager 页面（及头部、底部）基类，不是 View：构造时 getPresenter → initView 创建根布局 →
 * isLoadDefault 为 true 时 presenter.loadDefaultData()。
 * 子类字段在 super(context) 返回后才赋值，initView 中只能使用这里的 context。
 */
public abstract class BasePager implements BaseView {

    public Context context;
    /**
     * 当前页面触发的网络请求
     */
    public BasePresenter presenter;
    /**
     * initView 返回的根布局
     */
    public View rootView;

    public BasePager(Context context) {
        this.context = context;
        // The presenter is set before initView runs, so initView may already use it. rootView is
        // set before loadDefaultData, so the view is in place when the first load starts.
        presenter = getPresenter();
        rootView = initView();
        if (isLoadDefault())
            presenter.loadDefaultData();
    }

    public BasePresenter getPresenter() {
        return new BasePresenter(context, this);
    }

    /**
     * @return 页面根布局
     */
    public abstract View initView();

    public View getRootView() {
        return rootView;
    }

    public boolean isLoadDefault() {
        return true;
    }

    public void onRefreshData() { // 刷新数据
    }

    @Override
    public void showLoading() {
        DialogUtils.makeLoading(context).show();
    }

    @Override
    public void hideLoading() {
        DialogUtils.makeLoading(context).dismiss();
    }

    @Override
    public void noNetWork() {
        UIUtils.showToast("网络连接异常");
        // After the toast the loading dialog is dismissed, so the page is not left behind the
        // dialog.
        hideLoading();
    }

    @Override
    public void isNotTwohundred(BaseResponse tjb) {
        // A null or empty message is skipped, so a failed response without text shows no toast.
        if (!TextUtils.isEmpty(tjb.getMessage()))
            UIUtils.showToast(tjb.getMessage());
    }
}
