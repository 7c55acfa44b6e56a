/*
 * Collects a real name and ID card number, checks them locally, then posts them with the stored
 * mobile number and device id. On success it saves the identity locally before leaving. initView
 * reads the from and mfrom extras once. from alone decides whether the skip button appears, and
 * both are read again in done(). A successful submit and the skip button each end in done(), so
 * every exit from this screen takes the same routing.
 */
package com.garnevel.garnevel.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;

/**
 * 实名认证：填写真实姓名和身份证号，提交到 CUSTOMER_AUTH。
 * 请求 {mobile, pid, realName, idCard}，成功（200）后保存实名信息；响应体中的 ecifId（有则）保存为客户号。
 * extras：imageUrl 顶部图片（注册后进入时带）；from 为 "RegisterActivity" 时可跳过，完成或跳过后回首页；
 * mfrom 为 "SwitchAccountsActivity" 时完成或跳过后回切换账号页；其余（如 Verified）完成后关闭本页。
 */
public class IdentityActivity extends BaseActivity {

    private EditText etRealName;
    private EditText etIdCard;
    /**
     * Both fields are set in initView before any listener is attached, so submit and skip always
     * see them.
     */
    private String from;
    private String mfrom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity;
    }

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String data) {

    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mTvTitle.setText("实名认证");
        mUnderLine.setVisibility(View.VISIBLE);

        // These are read before the skip button is wired below, because that wiring depends on
        // from.
        from = getIntent().getStringExtra("from");
        mfrom = getIntent().getStringExtra("mfrom");

        ImageView ivBanner = getView(R.id.iv_identity_banner);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // With no image URL, the banner is hidden instead of left blank.
        if (!TextUtils.isEmpty(imageUrl)) {
            ivBanner.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrl).into(ivBanner);
        } else {
            ivBanner.setVisibility(View.GONE);
        }

        etRealName = getView(R.id.et_real_name);
        etIdCard = getView(R.id.et_id_card);
        Button btnSubmit = getView(R.id.btn_identity_submit);
        btnSubmit.setOnClickListener(v -> submit());

        // 注册后进入时可以暂不认证
        if ("RegisterActivity".equals(from)) {
            mRightText.setText("暂不");
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setOnClickListener(v -> done());
        }
    }

    /**
     * Validation runs before any request. An empty name, an empty ID, or an ID shorter than 18
     * characters each shows its own toast and returns without a network call.
     */
    private void submit() {
        String realName = etRealName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            UIUtils.showToast("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            UIUtils.showToast("请输入第二代18位身份证号码");
            return;
        }
        // Only a minimum length is checked here. A 17-character entry stops, but any entry of 18
        // or more characters, 19 included, is sent on.
        if (idCard.length() < 18) {
            UIUtils.showToast("身份证号码输入有误");
            return;
        }
        // The loading indicator appears only after validation passes, and the callback hides it.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("pid", SPUtils.getDefaultString("imei", ""));
        params.put("realName", realName);
        params.put("idCard", idCard);
        // If the response is null or not OK, this callback saves nothing and stays on the screen,
        // so the user can submit again.
        presenter.postRequest(HttpManager.CUSTOMER_AUTH, params, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();
                if (response != null && response.isOk()) {
                    // Saved before done() navigates away, so the next screen already sees the user
                    // as verified.
                    SPUtils.saveString(SPUtils.REAL_NAME, realName);
                    SPUtils.saveString(SPUtils.ID_CARD, idCard);
                    SPUtils.saveBoolean(SPUtils.IS_REAL_NAME, true);
                    // optString returns an empty string when the key is missing. The id is
                    // therefore stored only when present, and an earlier saved value is not
                    // overwritten with an empty one.
                    String ecifId = response.getDataJSONObject().optString("ecifId");
                    if (!TextUtils.isEmpty(ecifId)) {
                        SPUtils.saveString(SPUtils.ECIF_ID, ecifId);
                    }
                    UIUtils.showToast("认证成功");
                    done();
                }
            }
        });
    }

    /**
     * 认证完成或暂不认证后的去向
     */
    private void done() {
        // mfrom is checked first. An entry carrying both SwitchAccountsActivity and
        // RegisterActivity returns to the switch-account screen, not home.
        if ("SwitchAccountsActivity".equals(mfrom)) {
            comeBack(SwitchAccountsActivity.class.getName());
        } else if ("RegisterActivity".equals(from)) {
            goMainRecommend();
        } else {
            // This branch is reached only after a successful submit. The skip button exists only
            // when from is RegisterActivity, and that case takes an earlier branch.
            setResult(RESULT_OK);
            finish();
        }
    }
}
