/*
 * Hosts two record-list pages in a pager and switches them from a tab strip. initView must run
 * first: it builds the tabs and the pages in the same order, so a tab position, a pager index and
 * an index into fragments all name the same page. Selecting a tab logs an analytics event, jumps
 * the pager there and loads the page only if it has no rows yet. onVisible reloads whichever page
 * the current tab shows.
 */
package com.garnevel.garnevel.ui.fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.adapter.FragmentsPagerAdapter;
import com.garnevel.garnevel.ui.adapter.TabEntity;
import com.garnevel.garnevel.ui.pager.ClosedPeriodRecordFragment;
import com.garnevel.garnevel.ui.pager.DefaultRecordFragment;
import com.garnevel.garnevel.ui.baseui.BaseFragment;
import com.garnevel.garnevel.ui.baseui.RecordListFragment;
import com.garnevel.garnevel.ui.widget.AutoNoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class FinancingFragment extends BaseFragment implements OnTabSelectListener{

    /**
     * Indexed by tab position; onTabSelect reads menuTitles[position] for the event, so this order
     * must match the page order below.
     */
    private String[] menuTitles = {"默认", "封闭期限"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();//页卡描述
    private ArrayList<RecordListFragment> fragments =new ArrayList<>();//ViewPager中的页面
    private CommonTabLayout tabLayout;
    private AutoNoScrollViewPager viewPager;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financing;
    }

    @Override
    public void initView() {
        super.initView();

        tabLayout = (CommonTabLayout) findView(R.id.mFinancingTabLayout);
        tabEntities.add(new TabEntity(menuTitles[0], 0, 0));
        tabEntities.add(new TabEntity(menuTitles[1], 0, 0));
        tabLayout.setTabData(tabEntities);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(this);

        viewPager= (AutoNoScrollViewPager) findView(R.id.mFinancingViewPager);
        fragments.add(new DefaultRecordFragment(getActivity()));
        fragments.add(new ClosedPeriodRecordFragment(getActivity()));

        // The adapter gets this same list, which keeps pager index and fragments index in step.
        viewPager.setAdapter(new FragmentsPagerAdapter(fragments));
        tabLayout.setIndicatorAnimEnable(false);
    }

    @Override
    public void onTabSelect(int position) {
        HashMap<String,String> map=new HashMap<>();
        map.put("菜单名称", menuTitles[position]);
        //友盟事件统计
        MobclickAgent.onEvent(getActivity(),"finance_switch_menu",map);

        tabLayout.setCurrentTab(position);
        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(position,false);

        //页面还没有数据时加载
       if (fragments.get(position).adapter!=null){
           if (fragments.get(position).adapter.getData() == null || fragments.get(position).adapter.getData().size() == 0) {
               fragments.get(position).refresh();
           }
       }
    }

    @Override
    public void onTabReselect(int position) {
    }


    @Override
    public void handleResponse(String data) {

    }

    @Override
    public String getRequestUrl() {
        // No URL of its own; each page loads itself through refresh(), and handleResponse is left
        // empty to match.
        return null;
    }

    @Override
    public void onVisible() {
       // fragments is created at construction, so only the size check matters; it is non-empty
       // once initView has run. Any tab other than 0 maps to page 1.
       if (fragments!=null && fragments.size()>0){
           if (tabLayout.getCurrentTab()==0){
               fragments.get(0).refresh();
           }else {
               fragments.get(1).refresh();
           }
       }
    }

    public CommonTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Fragment可见时在进行懒加载
     */
    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }
}
