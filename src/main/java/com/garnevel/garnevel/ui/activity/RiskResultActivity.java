/*
 * Shows the result of the user's risk assessment and routes the user onward from it. initView
 * stores the optional intent extras in fields. getDefaultUrl supplies the query URL and the stored
 * ecifId, and setViewData fills the rank label, description, image and buttons from the parsed
 * response. The back arrow, the hardware back key and the borrow button all branch the same way on
 * isRiskFlag, classFrom and the RiskBeginTestActivity extra. Depending on those, they reopen a
 * plan detail page, call goBackActivityMultiple, or open SetActivity or MainActivity.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.RiskAssessmentBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.RiskDataUtil;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;

import java.util.HashMap;

/**
 * 功能描述：风险测评结果页面
 */

public class RiskResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in initView and filled by setViewData; btnBorrow and btnConfirm are shown one at a
     * time depending on the returned rank.
     */
    private TextView tvRiskType, tvRiskDesc, btnBorrow, btnConfirm;
    private ImageView ivRiskType;
    /**
     * All but riskLevel come from intent extras and stay null when the extra is absent; riskLevel
     * is set only by setViewData. The navigation code checks only whether RiskBeginTestActivity is
     * empty, never its content.
     */
    private String riskLevel, editText, planNo, classFrom, RiskBeginTestActivity, isRiskFlag, investNum;

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.risk_assessment_level));
        GrowingIO.getInstance().setPageVariable(this, "page_title", "测评结果");
        // Each extra is read only when present, so a missing one leaves its field null, and the
        // later TextUtils.isEmpty checks treat null the same as an empty string.
        if (getIntent().hasExtra("investNum"))
            investNum = this.getIntent().getStringExtra("investNum");
        if (getIntent().hasExtra("planNo"))
            planNo = this.getIntent().getStringExtra("planNo");
        if (getIntent().hasExtra("editText"))
            editText = this.getIntent().getStringExtra("editText");
        if (getIntent().hasExtra("isRiskFlag"))
            isRiskFlag = this.getIntent().getStringExtra("isRiskFlag");
        if (getIntent().hasExtra("classFrom"))
            classFrom = this.getIntent().getStringExtra("classFrom");
        if (getIntent().hasExtra("RiskBeginTestActivity"))
            RiskBeginTestActivity = this.getIntent().getStringExtra("RiskBeginTestActivity");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);
        // The right-hand title text is relabelled here; in onClick it starts a new assessment.
        mRightText.setText(getString(R.string.weight_measure));
        tvRiskType = getView(R.id.tv_risk_type);
        tvRiskDesc = getView(R.id.tv_risk_desc);
        ivRiskType = getView(R.id.iv_risk_type);
        btnBorrow = getView(R.id.btn_borrow);
        btnConfirm = getView(R.id.btn_confirm);
        // All four clickable views share this activity as listener, and onClick dispatches on the
        // view id.
        mRightText.setOnClickListener(this);
        btnBorrow.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        mLeftButton.setOnClickListener(this);
    }

    @Override
    public String getDefaultUrl() {
        // The only request parameter is ecifId from preferences, which defaults to an empty string
        // when it was never saved.
        HashMap<String, String> map = new HashMap<>();
        map.put("ecifId", SPUtils.getString("ecifId", ""));
        presenter.setHashMap(map);
        return HttpManager.QUERY_RISK_ASSESSMENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_risk_result;
    }

    @Override
    public void setViewData(String response) {
        RiskAssessmentBean data = GsonTools.changeGsonToBean(response, RiskAssessmentBean.class);
        // The result is applied only when the rank is non-empty and the score is above zero;
        // otherwise every view keeps its layout defaults and "isRisk" is not saved.
        if (!StringUtils.isEmpty(data.getRiskAssessRank()) && (Integer.valueOf(data.getRiskAssessScore()) > 0)) {
            SPUtils.saveBoolean("isRisk",true);
            riskLevel = data.getRiskAssessRank();
            // Rank "6" is the one rank that cannot lend, so the borrow button is swapped for the
            // confirm button, which leads to the home tab.
            if (TextUtils.equals("6", riskLevel)) {
                tvRiskType.setText("无法出借");
                btnBorrow.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.VISIBLE);
                tvRiskDesc.setText("您的风险测评等级过高");
            } else {
                btnBorrow.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.GONE);
                tvRiskDesc.setText("您的出借类型");
                // Any other rank is looked up in the map returned by RiskDataUtil.getRiskType; for
                // example, rank "3" shows that map's entry for "3".
                tvRiskType.setText(RiskDataUtil.getRiskType(RiskResultActivity.this).get(riskLevel));
            }
            // The image lookup runs for every rank, "6" included, using the same rank string as
            // key.
            ivRiskType.setImageResource(RiskDataUtil.getImageRisk().get(riskLevel));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to GrowingIO before the id switch runs.
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            // isRiskFlag and classFrom are forwarded only when non-empty, so the new assessment
            // can return along the same route.
            case R.id.right_text://重新测评
                intent = new Intent(this, RiskAssessmentActivity.class);
                if (!StringUtils.isEmpty(isRiskFlag))
                    intent.putExtra("isRiskFlag", isRiskFlag);
                if (!StringUtils.isEmpty(classFrom))
                    intent.putExtra("classFrom", classFrom);
                startActivity(intent);
                break;
            case R.id.left_button://返回跳转
                // With isRiskFlag "commitorder", the step count is 2 when the
                // RiskBeginTestActivity extra was supplied and 3 otherwise. Any other non-empty
                // flag may first reopen a detail page and then makes the same 2-or-3 call.
                if (!StringUtils.isEmpty(isRiskFlag)) {
                    if (isRiskFlag.equals("commitorder")) {
                        if (!TextUtils.isEmpty(RiskBeginTestActivity)) {
                            goBackActivityMultiple(2);
                        } else {
                            goBackActivityMultiple(3);
                        }
                    } else {
                        // classFrom is compared with simple class names: "PlanDetailActivity" or
                        // "ScatteredPlanDetailNewActivity" reopens that page with planNo and
                        // editText. Any other value starts nothing, but goBackActivityMultiple is
                        // still called.
                        if (!TextUtils.isEmpty(classFrom) && PlanDetailActivity.class.getSimpleName().equals(classFrom)) {
                            intent = new Intent(this, PlanDetailActivity.class);
                            intent.putExtra("planNo", planNo);
                            intent.putExtra("editText", editText);
                            startActivity(intent);
                        }else if(!TextUtils.isEmpty(classFrom) && ScatteredPlanDetailNewActivity.class.getSimpleName().equals(classFrom)) {
                            intent = new Intent(this, ScatteredPlanDetailNewActivity.class);
                            intent.putExtra("planNo", planNo);
                            intent.putExtra("editText", editText);
                            startActivity(intent);
                        }
                        if (!TextUtils.isEmpty(RiskBeginTestActivity)) {
                            goBackActivityMultiple(2);
                        } else {
                            goBackActivityMultiple(3);
                        }
                    }
                } else {
                    // Without a flag, the back arrow leads to SetActivity with cometo "mine".
                    intent = new Intent(this, SetActivity.class);
                    intent.putExtra("cometo", "mine");
                    startActivity(intent);
                }
                break;
            case R.id.btn_borrow:
                // Routes the same way as the back arrow, except that with no flag it opens
                // MainActivity with cometo "riskborrow" instead of SetActivity.
                if (!StringUtils.isEmpty(isRiskFlag)) {
                    if (isRiskFlag.equals("commitorder")) {
                        if (!TextUtils.isEmpty(RiskBeginTestActivity)) {
                            goBackActivityMultiple(2);
                        } else {
                            goBackActivityMultiple(3);
                        }
                    } else {
                        if (!TextUtils.isEmpty(classFrom) && PlanDetailActivity.class.getSimpleName().equals(classFrom)) {
                            Intent intentProject = new Intent(this, PlanDetailActivity.class);
                            intentProject.putExtra("planNo", planNo);
                            intentProject.putExtra("editText", editText);
                            startActivity(intentProject);
                        }else if(!TextUtils.isEmpty(classFrom) && ScatteredPlanDetailNewActivity.class.getSimpleName().equals(classFrom)) {
                            Intent intentProject = new Intent(this, ScatteredPlanDetailNewActivity.class);
                            intentProject.putExtra("planNo", planNo);
                            intentProject.putExtra("editText", editText);
                            startActivity(intentProject);
                        }
                        if (!TextUtils.isEmpty(RiskBeginTestActivity)) {
                            goBackActivityMultiple(2);
                        } else {
                            goBackActivityMultiple(3);
                        }
                    }
                } else {
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("cometo", "riskborrow");
                    startActivity(intent);
                }
                break;
            case R.id.btn_confirm:
                // Reachable only through rank "6", the only case where setViewData makes this
                // button visible.
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("cometo", "home");
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Mirrors the back arrow's routing so that the hardware key and the title-bar
                // arrow lead to the same place.
                if (!StringUtils.isEmpty(isRiskFlag)) {
                    if (isRiskFlag.equals("commitorder")) {
                        if (!TextUtils.isEmpty(RiskBeginTestActivity)) {
                            goBackActivityMultiple(2);
                        } else {
                            goBackActivityMultiple(3);
                        }
                    } else {
                        Intent intent;
                        if (!TextUtils.isEmpty(classFrom) && PlanDetailActivity.class.getSimpleName().equals(classFrom)) {
                            intent = new Intent(this, PlanDetailActivity.class);
                            intent.putExtra("planNo", planNo);
                            intent.putExtra("editText", editText);
                            startActivity(intent);
                        }else if(!TextUtils.isEmpty(classFrom) && ScatteredPlanDetailNewActivity.class.getSimpleName().equals(classFrom)) {
                            intent = new Intent(this, ScatteredPlanDetailNewActivity.class);
                            intent.putExtra("planNo", planNo);
                            intent.putExtra("editText", editText);
                            startActivity(intent);
                        }
                        if (!TextUtils.isEmpty(RiskBeginTestActivity)) {
                            goBackActivityMultiple(2);
                        } else {
                            goBackActivityMultiple(3);
                        }
                    }
                } else {
                    Intent intent = new Intent(this, SetActivity.class);
                    intent.putExtra("cometo", "mine");
                    startActivity(intent);
                }
                // Returning true consumes the back key, so the default back handling in super
                // never runs for it; other keys go to super.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
