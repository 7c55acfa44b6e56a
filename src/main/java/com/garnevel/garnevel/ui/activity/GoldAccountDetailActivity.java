/*
 * Lists the account-gold history page by page through BaseListActivity, ten records per request,
 * with a header view above the list. getList parses each response and keeps the whole bean so the
 * next getDefaultUrl can send its queryTime, and getTotalPage reads the page count from the same
 * JSON. GoldDetailAdapter draws each record as a credit or a debit.
 */
package com.garnevel.garnevel.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.GoldeAccountDetailBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

public class GoldAccountDetailActivity extends BaseListActivity {
  private RelativeLayout remindLayout;
  /**
   * Last parsed response; getDefaultUrl reads its queryTime from page 2 on, so a page-1 response
   * must have been parsed first.
   */
  private GoldeAccountDetailBean goldeAccountDetailBean;

  @Override
  protected void initView() {
    super.initView();
    StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
    StatusBarUtil.statusBarLightMode(this);
    mTvTitle.setText("账户金明细");
    GrowingIO.getInstance().setPageVariable(this,"page_title","账户金明细");
    remindLayout = (RelativeLayout) getView(R.id.remindLayout);
    View view = UIUtils.createView(R.layout.gold_account_detail_header);
    remindLayout.addView(view);
  }

  @Override
  public String getDefaultUrl() {
    final HashMap<String, String> map = new HashMap<>();
    map.put("mobile", SPUtils.getString("mobile_true", ""));
    map.put("pid", SPUtils.getDefaultString("imei", ""));
    map.put("currentPage", listPresenter.mPage + "");
    map.put("pageSize", 10 + "");
    //第一页不传递queryTime
    if (listPresenter.mPage >= 2){
      map.put("queryTime", goldeAccountDetailBean.getQueryTime());
    }
    listPresenter.setHashMap(map);
    return HttpManager.QUERY_ACTIVITY_ACCOUNT_DETAIL;
  }

  @Override
  public List<?> getList(String json) {
    // Empty JSON yields null instead of a list; otherwise the bean is stored in the field before
    // the records are returned.
    if (json.isEmpty()) {
      return null;
    }
    goldeAccountDetailBean = GsonTools.changeGsonToBean(json, GoldeAccountDetailBean.class);
    List<GoldeAccountDetailBean.DetailListBean> list = GsonTools.changeGsonToBean(json, GoldeAccountDetailBean.class).getDetailList();
    return list;
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    return new GoldDetailAdapter();
  }

  @Override
  public int getTotalPage(String json) {
    if (json.isEmpty()) {
      return 0;
    }
    // totalPage arrives as a string; Integer.valueOf throws NumberFormatException if it is not a
    // number.
    String totalPage = GsonTools.changeGsonToBean(json, GoldeAccountDetailBean.class).getTotalPage();
    return Integer.valueOf(totalPage);

  }

  @Override
  public void noData() {
    super.noData();
    // Removing the header leaves only the customized empty view when there are no records.
    remindLayout.removeAllViews();
    TextView tvNoData = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
    ImageView emptyIcon = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
    tvNoData.setText("您当前没有账户金记录");
    emptyIcon.setImageResource(R.drawable.icon_plan_empty);
  }

  @Override
  public void onItemClick(View view, int position) {

  }
  public class GoldDetailAdapter extends BaseQuickAdapter<GoldeAccountDetailBean.DetailListBean>{

    GoldDetailAdapter() {
      super(R.layout.item_goldaccount_detail, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoldeAccountDetailBean.DetailListBean item) {
      TextView tv_name = holder.getView(R.id.tv_name);
      TextView tv_date_time = holder.getView(R.id.tv_date_time);
      TextView tv_amt = holder.getView(R.id.tv_amt);

      tv_name.setText(item.getOperateInfo());
      tv_date_time.setText(item.getOperateDate());
      // operateType "1" is a credit, shown with "+" in red; any other value, null included, is
      // shown with "-" in grey. The amount string goes through Double.valueOf, so "5" renders as
      // "+" followed by the formatted 5.
      if ("1".equals(item.getOperateType())){
        UIUtils.setTextViewMoney(tv_amt,  "+" + MoneyUtils.dotDouble(Double.valueOf(item.getOperateAmount())), 18, 14);
        tv_amt.setTextColor(Color.parseColor("#F65245"));
      } else {
        UIUtils.setTextViewMoney(tv_amt, "-" +MoneyUtils.dotDouble(Double.valueOf(item.getOperateAmount())) , 18, 14);
        tv_amt.setTextColor(Color.parseColor("#686D73"));
      }
    }
  }
}
