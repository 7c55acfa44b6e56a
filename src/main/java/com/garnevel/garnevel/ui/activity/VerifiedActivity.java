/*
 * Shows the user's real-name verification result from stored preferences: the saved name as it is,
 * and the saved ID number masked so only its first six and last four characters remain.
 */
package com.garnevel.garnevel.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;

public class VerifiedActivity extends BaseActivity {


    private TextView tv_name;
    private TextView tv_id_card_no;

    @Override
    public void setViewData(String data) {

    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verified_one;
    }

    @Override
    protected void initView() {

        mTvTitle.setText("实名认证");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "实名认证结果");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);
        tv_name = getView(R.id.tv_name);
        tv_id_card_no = getView(R.id.tv_id_card_no);
        String realName = SPUtils.getString("realName", "");
        tv_name.setText(realName);

        String idCard = SPUtils.getString("idCard", "");
        // Skipped when no ID number is stored; otherwise it must have at least six characters. An
        // 18-character number is shown as its first 6 characters, nine asterisks and its last 4,
        // which makes 19 characters in all.
        if (!TextUtils.isEmpty(idCard)) {
            String s1 = idCard.substring(0, 6);
            String s2 = idCard.substring(idCard.length() - 4);
            String star = "*********";
            String idCard1 = s1 + star + s2;
            tv_id_card_no.setText(idCard1);
        }
    }
}
