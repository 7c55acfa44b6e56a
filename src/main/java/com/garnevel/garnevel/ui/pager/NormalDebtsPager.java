/*
 * Shows a paged list of the debt entries under one plan order, taking the order id, online flag
 * and plan number from the hosting activity's intent. getDefaultUrl does the per-request setup: it
 * caches those extras in fields and hands the request parameters to the list presenter before
 * returning the endpoint. getList and getTotalPage each parse the same response JSON into
 * DebtsBean. The inner adapter binds each entry and shows a project-details link only when both a
 * credit id and a project URL exist. It also builds one clickable text per protocol, which opens a
 * bill detail screen when the online flag is "2" and a notice dialog otherwise.
 */
package com.garnevel.garnevel.ui.pager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.DebtsBean;
import com.garnevel.garnevel.model.bean.FileData;
import com.garnevel.garnevel.ui.activity.BillDetailActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 正常类型的计划
 */

public class NormalDebtsPager extends BaseListPager {
    /**
     * Filled by getDefaultUrl; the adapter's click handlers read isOnLine and planOrderId when
     * tapped, so they see the values from the latest request setup.
     */
    private String planOrderId, isOnLine, planno;
    private String projectdetails;
    /**
     * Overwritten on every convert call, so it holds the credit id of the row bound most recently,
     * not of any particular row.
     */
    private String creditId;

    public NormalDebtsPager(Context context) {
        super(context);
    }

    @Override
    public List<?> getList(String data) {
        List<DebtsBean.DebtsListBean> dataList = GsonTools.changeGsonToBean(data, DebtsBean.class)
                .getDetailList();
        return dataList;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new DebtsAdapter();
    }

    @Override
    public int getTotalPage(String data) {
        // An empty or null response counts as zero pages and is not parsed.
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        int totalPages = GsonTools.changeGsonToBean(data, DebtsBean.class)
                .getTotalPages();
        return totalPages;
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public String getDefaultUrl() {
        // Extras are reread on every call, and they must be set before params() runs because
        // params() reads planOrderId; setting the presenter's map here is what attaches the
        // parameters to the request.
        planOrderId = ((BaseActivity) context).getIntent().getStringExtra("planOrderId");
        isOnLine = ((BaseActivity) context).getIntent().getStringExtra("isOnLine");
        planno = ((BaseActivity) context).getIntent().getStringExtra("planno");
        listPresenter.setHashMap(params());

        return HttpManager.MY_PLAN_REPAY_LIST;
    }
    /**
     * Built fresh for each request so curPage matches the presenter's current page; "type" is
     * always "2", and mobile and pid come from SPUtils with empty defaults.
     */
    public HashMap params(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("investNum", planOrderId);
        params.put("type", "2");
        params.put("curPage", listPresenter.mPage);
        params.put("pid", SPUtils.getDefaultString("imei", ""));
        return params;
    }
    public class DebtsAdapter extends BaseQuickAdapter<DebtsBean.DebtsListBean> {

        public DebtsAdapter() {
            super(R.layout.item_debts_new, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, final DebtsBean.DebtsListBean bean) {
            creditId = bean.getCreditId();
            // The interest text joins rate and period, e.g. rate "8%" and period 12 give "8%/12月";
            // the amount gets a "¥" prefix.
            holder.setText(R.id.mDebtNumber, bean.getPlanName())
                    .setText(R.id.mDebtInterest, bean.getLoanRate() + "/" + bean.getLoanPeriod() + "月")
                    .setText(R.id.mTvDebtsMoney, "¥" + bean.getInvestAmount());

            // Visibility is set in both branches because the holder may be reused, so a hidden
            // link must not stay hidden for a row that has both values.
            if (StringUtils.isEmpty(bean.getCreditId())||StringUtils.isEmpty(bean.getProjectURL())){
                holder.convertView.findViewById(R.id.ll_project_details).setVisibility(View.GONE);
            }else{
                holder.convertView.findViewById(R.id.ll_project_details).setVisibility(View.VISIBLE);
                holder.convertView.findViewById(R.id.ll_project_details).setOnClickListener((View v) -> {
                    // Same check again at tap time; with project URL U, credit id C1 and plan
                    // number P9 the opened page is
                    // "U?obligatoryRightNo=C1&planNo=P9&hideHeader=2".
                    if (!(StringUtils.isEmpty(bean.getCreditId())||StringUtils.isEmpty(bean.getProjectURL()))) {
                        UIUtils.toH5Activity("借款详情",bean.getProjectURL()+"?obligatoryRightNo="+bean.getCreditId()+"&planNo="+bean.getPlanNo()+"&hideHeader=2");
                    }
                });
            }

            LinearLayout llAgreement = (LinearLayout) holder.getView(R.id.llAgreement);
            List<DebtsBean.DebtsListBean.DebtsProtocolListBean> protololist = bean.getProtocolList();
            // The holder may already hold protocol texts from an earlier binding, so they are
            // cleared before rebuilding.
            llAgreement.removeAllViews();
            if (protololist != null && protololist.size() > 0) {
                for (int i = 0; i < protololist.size(); i++) {
                    final DebtsBean.DebtsListBean.DebtsProtocolListBean item = protololist.get(i);
                    if (item == null) continue;
                    TextView tv = new TextView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every protocol text except index 0 gets a 10px top margin; a skipped null
                    // item still uses up its index.
                    if (i != 0) {
                        params.setMargins(0, 10, 0, 0);
                    }
                    tv.setLayoutParams(params);
                    tv.setText("《" + item.getProtocolName() + "》");
                    tv.setTextColor(context.getResources().getColor(R.color.blue_7bade9));
                    tv.setTextSize(12);
                    tv.setOnClickListener((View v) -> {
                        // Only isOnLine "2" opens BillDetailActivity with the row's credit id, the
                        // plan order id and the protocol type; any other value, null included,
                        // shows a dialog with a single cancel button.
                        if ("2".equals(isOnLine)) {
                            Intent intent = new Intent(context, BillDetailActivity.class);
                            FileData filedata = new FileData();
                            filedata.creditId = bean.getCreditId();
                            filedata.investNum = planOrderId;
                            filedata.type = item.getProtocolType();
                            intent.putExtra("filedata", filedata);
                            context.startActivity(intent);
                        } else {
                            Dialog dialog = DialogUtils.makeDefault(context)
                                    .setTitle(" 提示")
                                    .setMessage("您已签署纸质协议，平台仅支持查询资产列表")
                                    .setOneButtonStr("取消").setOneButtonListener(null);
                            dialog.show();
                            VdsAgent.showDialog(dialog);
                        }
                    });
                    llAgreement.addView(tv);

                }
            }
        }
    }


}
