/*
 * Builds and fills the footer of a recommend page. initView inflates the layout, binds the guide,
 * safety, platform-data and plan-group views into fields, and sets default click targets for the
 * three guide slots. setFooterData then fills the guide slots and the safety label from a
 * HomePageBean. updateData shows or hides the platform-data block using the map stored earlier by
 * setMapData, so setMapData has to be called before updateData. The other methods change fields
 * that initView binds, so initView has to run before any of them.
 */
package com.garnevel.garnevel.ui.pager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.HomePageBean;
import com.garnevel.garnevel.ui.baseui.BasePager;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

public class RecommendFooterPager extends BasePager{
    private RecyclerView planGroupListRV;

    //底部引导
    private ImageView ivFooterIcon1;
    private ImageView ivFooterIcon2;
    private ImageView ivFooterIcon3;
    private TextView tvFooterText1;
    private TextView tvFooterText2;
    private TextView tvFooterText3;

    //安全引导
    private TextView tvSafeLable;
    private ImageView ivSafeIcon;
    private View viewPlatformData;
    private View viewMargin;
    private List<HomePageBean.PlanGroupListBean> planGroupList;
    /**
     * Platform statistics keyed by names such as borrowAmount, borrowCount, regCount and time. It
     * stays null until setMapData is called, and updateData treats null or empty as no data.
     */
    private HashMap<String, String> mapData;
    private LinearLayout ll_recommend_footer_depository, layoutI1, layoutI2, layoutI3;

    public RecommendFooterPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.pager_recommend_footer, null);
        //底部引导
        ivFooterIcon1 = UIUtils.getView(view, R.id.ivFooterIcon1);
        ivFooterIcon2 = UIUtils.getView(view, R.id.ivFooterIcon2);
        ivFooterIcon3 = UIUtils.getView(view, R.id.ivFooterIcon3);
        tvFooterText1 = UIUtils.getView(view, R.id.tvFooterText1);
        tvFooterText2 = UIUtils.getView(view, R.id.tvFooterText2);
        tvFooterText3 = UIUtils.getView(view, R.id.tvFooterText3);

        ll_recommend_footer_depository = UIUtils.getView(view, R.id.ll_recommend_footer_depository);
        // layoutI1 to layoutI3 are bound whatever the flag, as setFooterData sets their listeners.
        layoutI1 = UIUtils.getView(view, R.id.layoutI1);
        layoutI2 = UIUtils.getView(view, R.id.layoutI2);
        layoutI3 = UIUtils.getView(view, R.id.layoutI3);
        // The flag is read only once, when the view is inflated. Only the exact string "true"
        // hides the depository block and skips the default listeners. A missing key gives "", so
        // the block is shown.
        String if_off_line_depository = SPUtils.getDefaultString("if_off_line_depository", "");
        if ("true".equals(if_off_line_depository)) {
            ll_recommend_footer_depository.setVisibility(View.GONE);
        } else {
            ll_recommend_footer_depository.setVisibility(View.VISIBLE);
            // These are the default targets for the three guide slots. setOnClickListener keeps
            // only the last listener, so setFooterData can replace each one with a listener that
            // opens its item's own url.
            layoutI1.setOnClickListener(v -> {
                UIUtils.toH5Activity("", HttpManager.QUALITY_ASSETS);
            });
            layoutI2.setOnClickListener(v -> {
                UIUtils.toH5Activity("", HttpManager.INTELLIGENT_WIND_CONTROL);
            });
            layoutI3.setOnClickListener(v -> {
                UIUtils.toH5Activity("", HttpManager.FUND_SECURITY);
            });
        }
        //安全引导
        tvSafeLable = UIUtils.getView(view, R.id.tvSafeLable);
        ivSafeIcon = UIUtils.getView(view, R.id.ivSafeIcon);
        viewMargin = UIUtils.getView(view, R.id.view_line_above_jing);
        viewPlatformData = UIUtils.getView(view, R.id.view_line_above_platform_data);


        planGroupListRV = UIUtils.getView(view, R.id.planGroupListRV);
        planGroupListRV.setFocusable(false);
        UIUtils.setRecyclerViewManagerH(UIUtils.getContext(), planGroupListRV, false);

        return view;
    }

    /**
     * Fills guide entries by position: footer items 0, 1 and 2 go to slots 1, 2 and 3. A null or
     * empty footer list changes nothing. A null or missing item leaves its slot as it is.
     */
    public void setFooterData(HomePageBean cacheData) {
        // cacheData must not be null, because getFooter is called on it directly.
        List<HomePageBean.FooterBean> footer = cacheData.getFooter();
        if (footer != null) {
            if (footer.size() > 0) {


                if (footer.get(0) != null) {
                    HomePageBean.FooterBean footerBean = footer.get(0);
                    // Glide shows the bundled icon in two cases: when the icon model is null
                    // (fallback) and when loading fails (error).
                    Glide.with(context).load(footerBean.getIcon()).fallback(R.drawable.recommend_footer_icon1).error(R.drawable.recommend_footer_icon1).into(ivFooterIcon1);
                    tvFooterText1.setText(footerBean.getRemark());
                    // If the url is empty, the slot keeps whatever listener it already has: the
                    // default set in initView, or one set by an earlier call.
                    if (!TextUtils.isEmpty(footerBean.getUrl())) {
                        layoutI1.setOnClickListener(v -> {
                            UIUtils.toH5Activity("", footerBean.getUrl());
                        });
                    }
                }
                // Each later slot checks the list size itself. For example, a two-item list fills
                // slots 1 and 2, and slot 3 keeps its current icon, text and listener.
                if (footer.size() > 1 && footer.get(1) != null) {
                    HomePageBean.FooterBean footerBean = footer.get(1);
                    Glide.with(context).load(footerBean.getIcon()).fallback(R.drawable.recommend_footer_icon2).error(R.drawable.recommend_footer_icon2).into(ivFooterIcon2);
                    tvFooterText2.setText(footerBean.getRemark());
                    if (!TextUtils.isEmpty(footerBean.getUrl())) {
                        layoutI2.setOnClickListener(v -> {
                            UIUtils.toH5Activity("", footerBean.getUrl());
                        });
                    }
                }
                if (footer.size() > 2 && footer.get(2) != null) {
                    HomePageBean.FooterBean footerBean = footer.get(2);
                    Glide.with(context).load(footerBean.getIcon()).fallback(R.drawable.recommend_footer_icon3).error(R.drawable.recommend_footer_icon3).into(ivFooterIcon3);
                    tvFooterText3.setText(footerBean.getRemark());
                    if (!TextUtils.isEmpty(footerBean.getUrl())) {
                        layoutI3.setOnClickListener(v -> {
                            UIUtils.toH5Activity("", footerBean.getUrl());
                        });
                    }
                }
            }
        }

        // The safety part runs whether or not the footer list was present.
        HomePageBean.SafeDescribeBean safeBean = cacheData.getSafeDescribe();
        if (safeBean != null) {
            // An empty remark keeps the label's current text. A guide slot behaves differently:
            // its text is set even when the remark is empty.
            if (!TextUtils.isEmpty(safeBean.getRemark())) tvSafeLable.setText(safeBean.getRemark());
            // The icon is loaded only when its url is non-empty, so here the safe_icon drawable is
            // shown only when the load fails.
            if (!TextUtils.isEmpty(safeBean.getIcon()))
                Glide.with(context).load(safeBean.getIcon()).fallback(R.drawable.safe_icon).error(R.drawable.safe_icon).into(ivSafeIcon);
            if (!TextUtils.isEmpty(safeBean.getUrl())) {
                tvSafeLable.setOnClickListener(view -> {
                    UIUtils.toH5Activity("", safeBean.getUrl());
                });
            }
        }

    }

    public void updateProduct() {
        planGroupListRV.setVisibility(View.GONE);
    }

    public void updateFooterTitleArea(HomePageBean cacheData) {
        // jing is looked up from the root view on each call, and vLine is searched inside jing.
        // Together with viewMargin, all three are hidden.
        View jingView = UIUtils.getView(getRootView(), R.id.jing);
        View vLineView = UIUtils.getView(jingView, R.id.vLine);
        vLineView.setVisibility(View.GONE);
        jingView.setVisibility(View.GONE);
        viewMargin.setVisibility(View.GONE);
    }

    public void updateData() {
        // item_data is looked up from the root view on each call, not cached in a field.
        View viewData = UIUtils.getView(getRootView(), R.id.item_data);
        if (mapData != null && mapData.size() > 0) {
            // The block is hidden only when all five of these keys are empty; "time" is not one of
            // them. For example, the map {"time": "x"} is non-empty, but all five keys are empty,
            // so both views are hidden and the method returns.
            if (StringUtils.isEmpty(mapData.get("borrowAmount")) && StringUtils.isEmpty(mapData.get("borrowCount")) && StringUtils.isEmpty(mapData.get("regCount")) && StringUtils.isEmpty(mapData.get("platformDate")) && StringUtils.isEmpty(mapData.get("income"))) {
                viewData.setVisibility(View.GONE);
                viewPlatformData.setVisibility(View.GONE);
                return;
            } else {
                viewData.setVisibility(View.VISIBLE);
                viewPlatformData.setVisibility(View.VISIBLE);
            }
            TextView tv_time = UIUtils.getView(viewData, R.id.tv_time);
            TextView tv_total_amount = UIUtils.getView(viewData, R.id.tv_total_amount);
            TextView tv_total_count = UIUtils.getView(viewData, R.id.tv_total_count);
            TextView tv_total_person = UIUtils.getView(viewData, R.id.tv_total_person);
            UIUtils.setTextTypeFace(tv_time);
            UIUtils.setTextTypeFace(tv_total_amount);
            UIUtils.setTextTypeFace(tv_total_count);
            UIUtils.setTextTypeFace(tv_total_person);
            // Amount and count are written only when they are non-empty, so otherwise their
            // earlier text stays. Time and regCount are written on every call, so a missing key
            // clears them. platformDate and income only affect the visibility check above.
            if (!StringUtils.isEmpty(mapData.get("borrowAmount"))) {
                tv_total_amount.setText(mapData.get("borrowAmount"));
            }
            if (!StringUtils.isEmpty(mapData.get("borrowCount"))) {
                tv_total_count.setText(mapData.get("borrowCount"));
            }
            tv_time.setText(mapData.get("time"));
            tv_total_person.setText(mapData.get("regCount"));
        } else {
            // A null or empty map hides viewData but leaves viewPlatformData as it is.
            viewData.setVisibility(View.GONE);
        }
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String strData) {

    }

    public void setPlanGroupList(List<HomePageBean.PlanGroupListBean> planGroupList) {
        this.planGroupList = planGroupList;
    }

    /**
     * This keeps a reference to the caller's map. updateData reads its contents at the time it is
     * called.
     */
    public void setMapData(HashMap<String, String> data) {
        this.mapData = data;
    }
}
