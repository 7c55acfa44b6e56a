/*
 * Five-step risk questionnaire in which mPosition selects which question list from RiskDataUtil
 * the RecyclerView shows. Tapping an option stores that question's score and option text, then
 * rebuilds the list for the next question through initRecycler, while the "previous" control steps
 * back. Once all five are answered, mPosition becomes 5, the commit control appears and updateRisk
 * posts the summed score with the five option texts; success opens RiskResultActivity with the
 * same intent extras this screen received. updateRiskAssessmentRecord logs a start record ("1")
 * when the screen opens and a completion record ("2") after a successful submit.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.adapter.RiskAdapter;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.TextViewHolder;
import com.garnevel.garnevel.util.RiskDataUtil;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 风险测评
 */
public class RiskAssessmentActivity extends BaseActivity
        implements RiskAdapter.onItemViewClickListener {

    private RecyclerView mRecyclerView;
    /**
     * One option-text list per question, indexed by mPosition; mTitleList holds the matching
     * question titles.
     */
    private List<List<String>> mListData;
    private List<String> mTitleList;
    //当前位置
    private int mPosition = 0;
    private android.support.v7.widget.LinearLayoutManager layoutManager;
    /**
     * Replaced with a new instance on every initRecycler call; the same headerView is attached to
     * each new adapter.
     */
    private RiskAssessmentAdapter mAdapter;
    private List mBitmapList;
    //  选中收入
    private int score1;
    //  选中家庭可投资收入
    private int score2;
    //  选中投资经验
    private int score3;
    //  选中投资目标
    private int score4;
    //  选中情绪影响
    private int score5;

    //   选中收入描述
    private String score1Desc;
    //  选中家庭可投资收入描述
    private String score2Desc;
    //  选中投资经验描述
    private String score3Desc;
    //  选中投资目标描述
    private String score4Desc;
    //  选中情绪影响描述
    private String score5Desc;

    private LinearLayout ll_previous;
    private ImageView ivPrevious;
    private TextView tvprogress;
    private TextView tvHeader;
    private View headerView;
    private LinearLayout ll_commit;
    /**
     * These values are only forwarded unchanged to RiskResultActivity after a successful submit.
     */
    private String investNum;
    private String planNo;
    private String editText;
    private String isRiskFlag;
    private String classFrom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_risk_assessment;
    }

    @Override
    protected void initView() {

        // Extras are read only when present, so absent ones stay null and are forwarded as null.
        if (getIntent().hasExtra("investNum")) {
            investNum = getIntent().getStringExtra("investNum");
        }
        if (getIntent().hasExtra("planNo")) {
            planNo = getIntent().getStringExtra("planNo");
        }
        if (getIntent().hasExtra("editText")) {
            editText = getIntent().getStringExtra("editText");
        }
        if (getIntent().hasExtra("isRiskFlag")) {
            isRiskFlag = getIntent().getStringExtra("isRiskFlag");
        }
        if (getIntent().hasExtra("classFrom")) {
            classFrom = getIntent().getStringExtra("classFrom");
        }

        mTvTitle.setText(getString(R.string.risk_test));
        GrowingIO.getInstance().setPageVariable(this, "page_title", "风险测评");

        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);

        mUnderLine.setVisibility(View.VISIBLE);

        mListData = RiskDataUtil.riskAssessmentData(this);
        mTitleList = RiskDataUtil.getTitleList(this);
        mBitmapList = RiskDataUtil.getBitmapList();
        mRecyclerView = (RecyclerView) getView(R.id.risk_recyclerview);
        layoutManager = new android.support.v7.widget.LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(layoutManager);
        ll_previous = findViewById(R.id.ll_previous);
        ll_commit = findViewById(R.id.ll_commit);
        headerView = LayoutInflater.from(this).inflate(R.layout.risk_header_item, null);
        tvprogress = headerView.findViewById(R.id.tv_progresss);
        tvHeader = headerView.findViewById(R.id.tvTitle);

        // At mPosition 5 the list still shows question index 4, so it is decremented twice to land
        // on index 3, the question before the one on screen; at 0 nothing happens.
        ll_previous.setOnClickListener(view -> {
            if (mPosition >= 1) {
                if (mPosition == 5) {
                    mPosition--;
                }
                mPosition--;
                initRecycler(mPosition);
            }
        });

        // The total is the five question scores plus RiskDataUtil.idCardToAge(); e.g. answers
        // scoring 2, 3, 4, 1 and 5 give 15 plus that value.
        ll_commit.setOnClickListener(view -> {
            //  评估结果
            updateRisk(score1 + score2 + score3 + score4 + score5 + RiskDataUtil.idCardToAge());
        });


        //初始化
        initRecycler(mPosition);

        //埋点,风险测评扫码记录
        updateRiskAssessmentRecord("1");

    }


    //  初始化
    private void initRecycler(int i) {

        mAdapter = new RiskAssessmentAdapter(mRecyclerView, mListData.get(i));

        // The prefix "0" gives "01" for i = 0 and "05" for i = 4.
        tvprogress.setText("0" + (i + 1));
        tvHeader.setText(mTitleList.get(i));
        if (i != 0) {
            ll_previous.setVisibility(View.VISIBLE);
        } else {
            ll_previous.setVisibility(View.GONE);
        }
        if (i != 5) {
            ll_commit.setVisibility(View.GONE);
        } else {
            ll_commit.setVisibility(View.VISIBLE);
        }
        mAdapter.setHeaderView(headerView);
        mAdapter.setonItemViewClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void setViewData(String msg) {

    }

    /**
     * 返回当前url
     */
    @Override
    public String getDefaultUrl() {
        return null;
    }


    @Override
    public void onItemViewClick(TextViewHolder holder, int i) {

        // If the fifth answer was already given, this goes back to index 4 so the fifth question's
        // list is read and re-answering replaces score5.
        if (mPosition == 5) {
            mPosition--;
        }
        // No listener is attached when the current question has no options.
        if (mListData.get(mPosition) == null || mListData.get(mPosition).isEmpty()) {
            return;
        }

        TextView view = (TextView) holder.getView(R.id.tv_select_icon);

        RelativeLayout mRlItem = (RelativeLayout) holder.getView(R.id.recyclerView_item);
        mRlItem.setOnClickListener((View view1) -> {

            view.setBackgroundResource(R.drawable.risk_circle_select);

            if (mPosition <= 4) {
                switch (mPosition) {
                    case 0:
                        //  第一条数据
                        score1 = Integer.parseInt((String) RiskDataUtil.getIncomeScore().get(String.valueOf(i)));
                        score1Desc = mListData.get(mPosition).get(i);
                        break;
                    case 1:
                        //  第二条数据
                        score2 = Integer.parseInt((String) RiskDataUtil.getIncomeScore().get(String.valueOf(i)));
                        score2Desc = mListData.get(mPosition).get(i);
                        break;
                    case 2:
                        //  第三条数据
                        score3 = Integer.parseInt((String) RiskDataUtil.getInvestScore().get(String.valueOf(i)));
                        score3Desc = mListData.get(mPosition).get(i);
                        break;
                    case 3:
                        //  第四条数据
                        score4 = Integer.parseInt((String) RiskDataUtil.getGoalScore().get(String.valueOf(i)));
                        score4Desc = mListData.get(mPosition).get(i);
                        break;
                    case 4:
                        //  第五条数据
                        score5 = Integer.parseInt((String) RiskDataUtil.getFeelingScore().get(String.valueOf(i)));
                        score5Desc = mListData.get(mPosition).get(i);
                        break;
                }
                // After the fifth answer mPosition becomes 5 and no new list is built, so question
                // five stays visible with the commit control shown.
                mPosition++;
                if (mPosition <= 4) {
                    initRecycler(mPosition);
                }
                if (mPosition == 5) {
                    ll_commit.setVisibility(View.VISIBLE);
                } else {
                    ll_commit.setVisibility(View.GONE);
                }
                // Needed when no new adapter was set (the fifth answer), so bindConvert redraws
                // the selected circle from score5Desc.
                mAdapter.notifyDataSetChanged();
            }

        });

    }

    /**
     * 风险评测
     *
     * @param score 评分
     */
    private void updateRisk(int score) {

        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("ecifId", SPUtils.getString("ecifId", ""));
        params.put("riskScore", String.valueOf(score));
        params.put("questionResultA", score1Desc);
        params.put("questionResultB", score2Desc);
        params.put("questionResultC", score3Desc);
        params.put("questionResultD", score4Desc);
        params.put("questionResultE", score5Desc);
        presenter.postRequest(HttpManager.UPDATE_RISK_ASSESSMENT, params, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {

                if (response.isOk()) {

                    updateRiskAssessmentRecord("2");

                    // Sets the local "isRisk" flag only after the server accepts the result; this
                    // screen stays on the back stack under RiskResultActivity.
                    SPUtils.saveBoolean("isRisk", true);
                    //          跳转评估成绩
                    Intent intent = new Intent(RiskAssessmentActivity.this, RiskResultActivity.class);
                    intent.putExtra("isRiskFlag", isRiskFlag);
                    intent.putExtra("investNum", investNum);
                    intent.putExtra("planNo", planNo);
                    intent.putExtra("editText", editText);
                    intent.putExtra("classFrom", classFrom);
                    RiskAssessmentActivity.this.startActivity(intent);
                } else {
                    if (mPosition == 5) {
                        mPosition--;
                    }
                }
            }
        });
    }


    /**
     * 风险测评扫码记录和完结记录
     */
    private void updateRiskAssessmentRecord(String type) {

        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile", ""));
        params.put("type", type);
        presenter.postRequest(HttpManager.RISK_ASSESSMENT_RECORD, params, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {

                response.isOk();
            }
        });
    }


    /**
     * Displays one question's option texts and marks an option as chosen when its text equals the
     * stored description for the current mPosition.
     */
    public class RiskAssessmentAdapter
            extends RiskAdapter<String> {
        private List<String> mList;

        public RiskAssessmentAdapter(RecyclerView mRecyclerView, List<String> mList) {
            super(mRecyclerView, mList, R.layout.risk_item);
            this.mList = mList;
        }

        @Override
        public void bindConvert(TextViewHolder holder, int position,
                                String data, boolean click) {

            holder.setText(R.id.tvText, mList.get(position));
            TextView view = (TextView) holder.getView(R.id.tv_select_icon);

            //  评估表单第一条
            if (mPosition == 0) {
                if (!TextUtils.isEmpty(score1Desc) && score1Desc.equals(mList.get(position))) {
                    view.setBackgroundResource(R.drawable.risk_circle_select);
                } else {
                    view.setBackgroundResource(R.drawable.risk_circle);
                }
            }

            //  评估表单第二条
            if (mPosition == 1) {
                if (!TextUtils.isEmpty(score2Desc) && score2Desc.equals(mList.get(position))) {
                    view.setBackgroundResource(R.drawable.risk_circle_select);
                } else {
                    view.setBackgroundResource(R.drawable.risk_circle);
                }
            }

            //  评估表单第三条
            if (mPosition == 2) {
                if (!TextUtils.isEmpty(score3Desc) && score3Desc.equals(mList.get(position))) {
                    view.setBackgroundResource(R.drawable.risk_circle_select);
                } else {
                    view.setBackgroundResource(R.drawable.risk_circle);
                }
            }

            //  评估表单第四条
            if (mPosition == 3) {
                if (!TextUtils.isEmpty(score4Desc) && score4Desc.equals(mList.get(position))) {
                    view.setBackgroundResource(R.drawable.risk_circle_select);
                } else {
                    view.setBackgroundResource(R.drawable.risk_circle);
                }
            }

            //  评估表单第五条
            if (mPosition == 4) {
                if (!TextUtils.isEmpty(score5Desc) && score5Desc.equals(mList.get(position))) {
                    view.setBackgroundResource(R.drawable.risk_circle_select);
                } else {
                    view.setBackgroundResource(R.drawable.risk_circle);
                }
            }
            // At 5 the list on screen is still question five, so score5Desc decides the selected
            // circle.
            if (mPosition == 5) {
                if (!TextUtils.isEmpty(score5Desc) && score5Desc.equals(mList.get(position))) {
                    view.setBackgroundResource(R.drawable.risk_circle_select);
                } else {
                    view.setBackgroundResource(R.drawable.risk_circle);
                }
            }

            //  控制线
            if (mList.size() == (position + 1)) {
                holder.getView(R.id.view_line_bottom).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.view_line_bottom).setVisibility(View.VISIBLE);
            }

        }
    }

}
