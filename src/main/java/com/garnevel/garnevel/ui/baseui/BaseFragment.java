/*
 * Supplies the common lifecycle for the app's fragments. onCreateView inflates the layout, builds
 * the presenter and lets the subclass wire views in initView. Unless isLoadDefault is overridden
 * to false, it then starts the default request. Presenter callbacks come back through the BaseView
 * methods here, which show or hide a loading dialog on the host activity and toast network or
 * server messages. onDestroy hands cancellation to the presenter.
 */
package com.garnevel.garnevel.ui.baseui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevel.garnevel.model.BaseView;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.presenter.BasePresenter;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.UIUtils;

/**
 * fragment基类，与 BaseActivity 相同的流程：
 * getLayoutId → getPresenter → initView → presenter.loadDefaultData()（isLoadDefault 为 true 时）
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    protected final String TAG = getClass().getSimpleName();

    /**
     * 宿主activity，onAttach 时赋值（MainActivity 创建 fragment 时也会直接赋值）
     */
    public BaseActivity mActivity;

    /**
     * 当前界面触发的网络请求
     */
    public BasePresenter presenter;

    /**
     * onCreateView 中填充的根布局，initView 中 getView(id) 在它里面查找
     */
    protected View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView must be set before initView, because getView(id) searches inside it.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // The presenter is built before initView, so subclasses can use it there.
        presenter = getPresenter();
        initView();
        if (isLoadDefault())
            presenter.loadDefaultData();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // presenter is null if onCreateView never ran, hence the check.
            presenter.cancelLoad();
        }
    }

    protected abstract int getLayoutId();

    public BasePresenter getPresenter() {
        return new BasePresenter(getActivity(), this);
    }

    public void initView() {
    }

    public boolean isLoadDefault() {
        return true;
    }

    public void onRefreshData() { // 刷新数据
    }

    public void stopRefreshData() { // 结束刷新
    }

    @Override
    public void showLoading() {
        // Skipped when the fragment has no activity or the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing())
            DialogUtils.makeLoading(getActivity()).show();
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null && !getActivity().isFinishing())
            DialogUtils.makeLoading(getActivity()).dismiss();
    }

    @Override
    public void noNetWork() {
        UIUtils.showToast("网络连接异常");
        // Also hides the loading dialog, so it does not stay up after a failed request.
        hideLoading();
    }

    @Override
    public void isNotTwohundred(BaseResponse tjb) {
        // Only non-empty server messages are shown. The response itself must not be null.
        if (!TextUtils.isEmpty(tjb.getMessage()))
            UIUtils.showToast(tjb.getMessage());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(@IdRes int resId) {
        // Valid only after onCreateView, because mRootView is null before that. The cast is
        // unchecked, so a wrong target type fails at the caller's assignment.
        return (T) mRootView.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(View parent, @IdRes int resId) {
        return (T) parent.findViewById(resId);
    }
}
