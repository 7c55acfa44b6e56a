/*
 * Builds the header for a financing list: an auto-scrolling banner pager with a row of indicator
 * dots, driven by AutoIvViewPagerUtil. initView inflates the layout, finds the pager and the dot
 * container, and hands both to the util. setBannerData later pushes banner beans into that util
 * and reports the banner names to GrowingIO. The loading hooks and setViewData are empty and
 * isLoadDefault returns false, so in this file banner data arrives only through setBannerData.
 */
package com.garnevel.garnevel.ui.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.interf.ChangeStatusListener;
import com.garnevel.garnevel.model.bean.BannerBean;
import com.garnevel.garnevel.ui.baseui.BasePager;
import com.garnevel.garnevel.ui.widget.AutoViewPager;
import com.garnevel.garnevel.util.AutoIvViewPagerUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 项目首页头部
 */

public class FinancingHeaderPager extends BasePager {

    private AutoViewPager mBannerViewPager;
    private LinearLayout mPointLayout;
    private Context mContext;
    private List<BannerBean> mDatas;
    private ChangeStatusListener listener;

    public FinancingHeaderPager(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setViewData(String jsonData) {

    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.headerview_financing, null);
        mBannerViewPager = (AutoViewPager) UIUtils.getView(view,R.id.mBannerViewPager);
        mPointLayout = (LinearLayout) UIUtils.getView(view,R.id.mPointLayout);
        // The util is created only here, so initView must run before setBannerData, or pagerUtil
        // is still null there.
        pagerUtil = new AutoIvViewPagerUtil(context,mBannerViewPager,mPointLayout);
        return view;
    }

    private AutoIvViewPagerUtil pagerUtil;

    @Override
    public String getDefaultUrl() {
        return null;
    }


    public ChangeStatusListener getListener() {
        return listener;
    }

    public void setListener(ChangeStatusListener listener) {
        this.listener = listener;
    }

    /**
     * datas must be non-null. The same list goes to the util and is then walked to collect one
     * title per banner, in banner order, for tracking.
     */
    public void setBannerData(List<BannerBean> datas) {
        this.mDatas = datas;
        pagerUtil.setDatas(mDatas);
        List<String> bannerTitle = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            bannerTitle.add(mDatas.get(i).getName());
        }
        GrowingIO.trackBanner(mBannerViewPager,bannerTitle);
    }
}
