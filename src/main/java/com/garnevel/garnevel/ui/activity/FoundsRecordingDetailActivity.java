/*
 * Shows one funds record. The base class loads the detail URL built from the logId intent extra
 * and passes the JSON to setViewData, which fills the amount, type, time and remark views found in
 * initView.
 */
package com.garnevel.garnevel.ui.activity;

import android.graphics.Color;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.model.bean.FoundsRowsBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.CustomRelativeLayout;
import com.garnevel.garnevel.util.GsonTools;

public class FoundsRecordingDetailActivity extends BaseActivity {

    private TextView tvAount;
    private CustomRelativeLayout mLayout1;
    private CustomRelativeLayout mLayout2;
    private TextView mBtext;

    @Override
    protected void initView() {
        mTvTitle.setText("资金详情");

        tvAount     = (TextView) getView(R.id.tvMoney);
        mLayout1    = (CustomRelativeLayout) getView(R.id.mLayout1);
        mLayout2    = (CustomRelativeLayout) getView(R.id.mLayout2);
        mBtext      = (TextView) getView(R.id.mBtext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_founds_recording_detail;
    }

    @Override
    public String getDefaultUrl() {
        return ApiUrls.FOUNDS_RECORD_DETAIL_URL+getIntent().getStringExtra("logId");
    }

    @Override
    public void setViewData(String result) {
        FoundsRowsBean bean = GsonTools.changeGsonToBean(result,FoundsRowsBean.class);
        // A response that cannot be parsed leaves every view as laid out.
        if (bean == null) return;
        // Incoming money gets the "+" prepended and a red color. Any other direction shows
        // moneyOperation with no sign added, in green.
        if("+".equals(bean.getMoneyDirection())){
            tvAount.setText(bean.getMoneyDirection()+bean.getMoneyOperation());
            tvAount.setTextColor(Color.parseColor("#ee5e5e"));
        }else{
            tvAount.setText(""+bean.getMoneyOperation());
            tvAount.setTextColor(Color.parseColor("#3bb64d"));
        }
        mLayout1.setRightText(bean.getMoneyOperationType());
        mLayout2.setRightText(bean.getCreateTime());
        mBtext.setText(bean.getRemark());
    }
}
