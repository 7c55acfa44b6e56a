/*
 * Shows the user's bound wealth manager or lets them find and bind one by employee number.
 * getDefaultUrl names ApiUrls.brokerInfoUrl. setViewData fills the bound-manager layout from a
 * ManagerBean JSON, while isNotTwohundred, given a 400 response, reveals the search layout and a
 * "暂不" skip action. Searching POSTs the typed number to searchBrokerUrl and keeps the returned
 * name and brokerNo. Binding then POSTs that brokerNo to bindBrokerUrl, saves the manager through
 * SPUtils and opens MainActivity with "cometo" set to "home". The back key is swallowed.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.ManagerBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.CustomRelativeLayout;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 理财经理页面
 */
public class WealthManagersActivity extends BaseActivity implements View.OnClickListener {

    private CustomRelativeLayout brokerNameLayout;
    private CustomRelativeLayout brokerPhoneLayout;
    private Button confirmButton;
    private Button requestButton;
    private ClearEditText searchInput;
    private TextView searchButton;
    private TextView searchNameView;
    /**
     * Holds the employee number from the last successful search; binding sends this, not the text
     * box. It is reset to empty when the box is emptied or a search fails, and an empty value
     * blocks binding.
     */
    private String brokerNo = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wealth_managers;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("我的理财经理");
        mRightButton.setVisibility(View.GONE);
        brokerNameLayout = (CustomRelativeLayout) getView(R.id.wealthLayoutName);
        brokerPhoneLayout = (CustomRelativeLayout) getView(R.id.wealthLayoutPhone);
        confirmButton = (Button) getView(R.id.btWealthSure);
        confirmButton.setOnClickListener(this);
        requestButton = (Button) getView(R.id.btWealthRequestSure);
        requestButton.setOnClickListener(this);
        searchInput = (ClearEditText) getView(R.id.etWealthSearch);
        searchButton = (TextView) getView(R.id.tvWealthSearch);
        searchButton.setOnClickListener(this);
        searchNameView = (TextView) getView(R.id.tvSearchName);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully emptied box clears the found name and number. Editing the text
                // without emptying it keeps the previous search result.
                if (s.length() == 0) {
                    searchNameView.setText("");
                    brokerNo = "";
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Used when a manager is already bound: it continues to MainActivity and finishes, so
            // this page is not returned to.
            case R.id.btWealthSure:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("cometo", "home");
                startActivity(intent);
                finish();
                break;
            case R.id.tvWealthSearch:
                //搜索理财经理
                String number = searchInput.getText().toString().trim();
                // An empty number stops with a toast before any request or loading indicator.
                if (TextUtils.isEmpty(number)) {
                    UIUtils.showToast("请输入员工编号");
                    return;
                }
                MobclickAgent.onEvent(this, "search_broker_click");
                showLoading();
                HashMap params = new HashMap();
                params.put("brokerNo", number);
                presenter.postRequest(ApiUrls.searchBrokerUrl, params, new StringCallBack(this) {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response.isOk()) {
                            try {
                                // Both keys are read from the data object. If either is missing,
                                // the exception is only logged, so brokerNo keeps its earlier
                                // value and the shown name is not updated.
                                String name = response.getDataJSONObject().getString("brokerName");
                                brokerNo = response.getDataJSONObject().getString("brokerNo");
                                searchNameView.setText(name);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-OK reply clears both the shown name and brokerNo, so a failed
                            // search cannot be bound.
                            searchNameView.setText("");
                            brokerNo = "";
                        }
                    }

                });
                break;
            case R.id.btWealthRequestSure:
                //确认搜索结果
                String managerNumber = searchInput.getText().toString().trim();
                String managerName = searchNameView.getText().toString().trim();
                if (TextUtils.isEmpty(managerNumber)) {
                    UIUtils.showToast("请输入员工编号");
                    return;
                }
                // Both the displayed name and brokerNo must be non-empty, otherwise the number is
                // treated as unknown, for example when a number was typed but never searched.
                if (TextUtils.isEmpty(managerName) || TextUtils.isEmpty(brokerNo)) {
                    UIUtils.showToast("该员工不存在");
                    return;

                }
                showLoading();
                HashMap params2 = new HashMap();
                params2.put("brokerNo", brokerNo);
                presenter.postRequest(ApiUrls.bindBrokerUrl, params2, new StringCallBack(this) {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response.isOk()) {
                            UIUtils.showToast("理财经理已确认");
                            MobclickAgent.onEvent(WealthManagersActivity.this, "bind_broker_success");
                            // Saves the bound manager's name, mobile and number from the bind
                            // response, then marks binding done before leaving for MainActivity.
                            ManagerBean bean = JsonUtils.fromJson(response.getData(), ManagerBean.class);
                            SPUtils.saveString("broker_name", bean.getBrokerName());
                            SPUtils.saveString("broker_mobile", bean.getBrokerMobile());
                            SPUtils.saveString("broker_number", bean.getBrokerNo());
                            SPUtils.saveBoolean("is_bind_broker", true);
                            Intent intent = new Intent(WealthManagersActivity.this, MainActivity.class);
                            intent.putExtra("cometo", "home");
                            WealthManagersActivity.this.startActivity(intent);
                            WealthManagersActivity.this.finish();
                        }
                    }

                });

                break;
        }

    }

    @Override
    public String getDefaultUrl() {
        return ApiUrls.brokerInfoUrl;
    }


    @Override
    public void setViewData(String data) {
        // A null bean leaves the page unchanged. Name and number are joined with two spaces. Each
        // row is filled only when its text is non-empty, so a missing phone keeps whatever the row
        // held before.
        ManagerBean bean = JsonUtils.fromJson(data, ManagerBean.class);
        if (bean != null) {
            getView(R.id.layoutWealthSure).setVisibility(View.VISIBLE);
            String brokerNoStr = bean.getBrokerNo();
            String brokerName = bean.getBrokerName();
            String brokerMobile = bean.getBrokerMobile();
            if (!TextUtils.isEmpty(brokerName)) {
                brokerNameLayout.setRightText(brokerName + "  " + brokerNoStr);
            }
            if (!TextUtils.isEmpty(brokerMobile)) {
                brokerPhoneLayout.setRightText(brokerMobile);
            }
        }
    }

    @Override
    public void isNotTwohundred(BaseResponse response) {
        // Only code 400 is handled: it shows the search-and-bind layout and turns the title bar's
        // right text into a skip action. Any other code changes nothing here.
        if (response.getCode() == 400) {
            getView(R.id.layoutWealthNotSure).setVisibility(View.VISIBLE);
            mRightText.setText("暂不");
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setOnClickListener(this::goHome);
        }
    }

    /**
     * 暂不绑定，跳转首页
     */
    private void goHome(View view) {
        // Skipping clears stored user data through SPUtils.clearSpUser before returning to the
        // main screen.
        SPUtils.clearSpUser();
        comeBack(MainActivity.class.getName());
    }

    /**
     * 禁用返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the page cannot be closed with it; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
