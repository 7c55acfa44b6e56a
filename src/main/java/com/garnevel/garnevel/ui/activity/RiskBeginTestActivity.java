/*
 * Gate shown before purchase when a risk assessment is required, explaining why and offering two
 * paths. The start button opens RiskAssessmentActivity with the intent extras forwarded, while
 * tvResult posts a fixed score of "8" directly and then opens RiskResultActivity. tvResult is
 * hidden when the stored "is_over_70" flag is true.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 在购买之前的时候，当用户判断是否做风险测评的页面
 */
public class RiskBeginTestActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnBeginTest;
    /**
     * Only the value "2" changes the message, to the expired-result text; any other value or a
     * missing extra shows the default prompt.
     */
    private String riskStatus;
    private String investNum;
    private String planNo;
    private String editText;

    //  判断是否做过测评
    private String isRiskFlag;
    private String classFrom;
    private TextView tvResult;

    @Override
    public void setViewData(String msg) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_risk_begin_test;
    }

    @Override
    protected void initView() {

        if (getIntent().hasExtra("riskStatus")) {
            riskStatus = getIntent().getStringExtra("riskStatus");

        }
        if (getIntent().hasExtra("investNum")) {
            investNum = getIntent().getStringExtra("investNum");
        }
        if (getIntent().hasExtra("isRiskFlag")) {
            isRiskFlag = getIntent().getStringExtra("isRiskFlag");
        }
        if (getIntent().hasExtra("classFrom")) {
            classFrom = getIntent().getStringExtra("classFrom");
        }
        if (getIntent().hasExtra("planNo")) {
            planNo = getIntent().getStringExtra("planNo");
        }
        if (getIntent().hasExtra("editText")) {
            editText = getIntent().getStringExtra("editText");
        }

        mTvTitle.setText(getString(R.string.risk_assessment_level));
        GrowingIO.getInstance().setPageVariable(this, "page_title", "风险评估等级");

        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);

        TextView view = (TextView) getView(R.id.tv_riskStatus);
        if (!TextUtils.isEmpty(riskStatus) && "2".equals(riskStatus)) {
            view.setText("您的风险测评结果已失效（超过90天）,请重新测评");
        } else {
            view.setText("购买前需通过风险评估");
        }
        btnBeginTest = (TextView) getView(R.id.btn_begin_test);
        tvResult = (TextView) getView(R.id.tvResult);
        btnBeginTest.setOnClickListener(this);
        tvResult.setOnClickListener(this);

        // The flag defaults to false, so tvResult is visible unless "is_over_70" was saved as
        // true.
        if (SPUtils.getBoolean("is_over_70",false)){
            tvResult.setVisibility(View.GONE);
        }else {
            tvResult.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 返回当前url
     */
    @Override
    public String getDefaultUrl() {
        return null;
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        // Passes the click to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, view);

        switch (view.getId()) {

            case R.id.btn_begin_test:
                //  开始测试
                Intent intent = new Intent(this, RiskAssessmentActivity.class);
                intent.putExtra("isRiskFlag",isRiskFlag);
                intent.putExtra("investNum",investNum);
                intent.putExtra("planNo",planNo);
                intent.putExtra("editText",editText);
                intent.putExtra("classFrom",classFrom);
                startActivity(intent);
                break;
            case R.id.tvResult:
                updateRisk();
                break;
        }
    }


    /**
     * 风险评测
     */
    private void updateRisk() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("ecifId", SPUtils.getString("ecifId", ""));
        params.put("riskScore", String.valueOf("8"));
        presenter.postRequest(HttpManager.UPDATE_RISK_ASSESSMENT, params, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {

                if (response.isOk()) {
                    SPUtils.saveBoolean("isRisk", true);
                    //          跳转评估成绩
                    Intent intent = new Intent(RiskBeginTestActivity.this, RiskResultActivity.class);
                    intent.putExtra("isRiskFlag",isRiskFlag);
                    intent.putExtra("investNum",investNum);
                    intent.putExtra("planNo",planNo);
                    intent.putExtra("RiskBeginTestActivity","RiskBeginTestActivity");
                    intent.putExtra("editText",editText);
                    intent.putExtra("classFrom",classFrom);
                    RiskBeginTestActivity.this.startActivity(intent);
                }
            }
        });
    }

}
