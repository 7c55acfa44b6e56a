/*
 * Test screen with sample GET and POST requests, whose response data fills the name field, and a
 * server switcher. Four toggle buttons act as one choice: three preset base URLs and a custom one
 * built from four IP parts and a port. Choosing a server saves it under "baseurl" in SPUtils, sets
 * HttpManager.BASE_URL and calls restartApp, which starts MainActivity in a new task and ends the
 * process, so the next start reads the saved URL. Pressing back restarts the same way.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.DemoBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ToggleButton;
import com.garnevel.garnevel.util.EncryptUtils;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

/**
 * Demo
 */
public class DemoActivity extends BaseActivity {

    private TextView nameText;
    private TextView ageText;
    private ImageView faceImage;
    private Button getButton;
    private Button postButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String data) {
        // Fills the name, age and face image views from the DemoBean parsed from the response.
        DemoBean demoBean = JsonUtils.fromJson(data, DemoBean.class);
        nameText.setText(demoBean.getName());
        ageText.setText(demoBean.getAge());
        Glide.with(this).load(demoBean.getFace()).into(faceImage);
    }

    @Override
    protected void initView() {
        super.initView();
        nameText = (TextView) getView(R.id.mTvName);
        ageText = (TextView) getView(R.id.mTvAge);
        faceImage = (ImageView) getView(R.id.mIvFace);
        getButton = (Button) getView(R.id.mBtGet);
        postButton = (Button) getView(R.id.mBtPost);
        getButton.setOnClickListener(this::onGetClick);
        postButton.setOnClickListener(this::onPostClick);
        // 以下是切换服务器的代码
        mTvTitle.setText("服务器");
        ToggleButton tb1 = (ToggleButton) getView(R.id.mTb1);
        ToggleButton tb2 = (ToggleButton) getView(R.id.mTb2);
        ToggleButton tb3 = (ToggleButton) getView(R.id.mTb3);
        ToggleButton tb4 = (ToggleButton) getView(R.id.mTb4);
        TextView mTvUrl = (TextView) getView(R.id.mTvUrl);
        // A saved "baseurl" overrides HttpManager.BASE_URL. Any value that is not one of the three
        // presets counts as custom: it selects tb3 and is shown in mTvUrl.
        String baseurl = SPUtils.getString("baseurl", HttpManager.BASE_URL);
        // Presets match only by exact string equality; any other saved value falls through to the
        // custom case.
        if ("https://appserver.example/".equals(baseurl)) {
            tb1.setChecked(true);
            tb2.setChecked(false);
            tb3.setChecked(false);
            tb4.setChecked(false);
        } else if ("http://10.200.0.127:13300/app/".equals(baseurl)) {
            tb1.setChecked(false);
            tb2.setChecked(true);
            tb3.setChecked(false);
            tb4.setChecked(false);
        } else if ("http://10.200.0.233:13300/app/".equals(baseurl)) {
            tb1.setChecked(false);
            tb2.setChecked(false);
            tb3.setChecked(false);
            tb4.setChecked(true);
        } else {
            tb1.setChecked(false);
            tb2.setChecked(false);
            tb3.setChecked(true);
            tb4.setChecked(false);
            mTvUrl.setText(baseurl);
        }
        // Listeners are attached only after the saved state is restored, so the setChecked calls
        // above never trigger a save or restart.
        tb1.setOnCheckedChangeListener((buttonView, isChecked) -> onFormalServerChecked(tb2, tb3, tb4, buttonView, isChecked));
        tb2.setOnCheckedChangeListener((buttonView, isChecked) -> onTestServerChecked(tb1, tb3, tb4, buttonView, isChecked));
        tb4.setOnCheckedChangeListener((buttonView, isChecked) -> onDevServerChecked(tb1, tb2, tb3, buttonView, isChecked));
        final View umCustomEdit = getView(R.id.mCustomEdit);
        // The custom toggle only shows or hides the IP editor; saving waits for the ipButton
        // click.
        tb3.setOnCheckedChangeListener((buttonView, isChecked) -> toggleCustomVisibility(tb1, tb2, tb4, umCustomEdit, buttonView, isChecked));
        final EditText ip1 = (EditText) getView(R.id.ip1);
        final EditText ip2 = (EditText) getView(R.id.ip2);
        final EditText ip3 = (EditText) getView(R.id.ip3);
        final EditText ip4 = (EditText) getView(R.id.ip4);
        final EditText port = (EditText) getView(R.id.ip5);
        getView(R.id.ipButton).setOnClickListener(view -> applyCustomIp(ip1, ip2, ip3, ip4, port, mTvUrl, umCustomEdit, view));
    }

    private void onGetClick(View view) {
        // 这里是测试get请求
        requestGet();

    }

    private void onPostClick(View view) {
        // 测试post请求
        requestLogin();

    }

    /**
     * 切换服务器
     */
    final void onFormalServerChecked(ToggleButton tb2, ToggleButton tb3, ToggleButton tb4, CompoundButton buttonView, boolean isChecked) {
        // Only a check acts; an uncheck does nothing here.
        if (isChecked) {
            tb2.setChecked(false);
            tb3.setChecked(false);
            tb4.setChecked(false);
            // The URL is stored and applied before restartApp ends the process. HttpManager.BASE_URL
            // is also updated for the running process.
            SPUtils.saveString("baseurl", "https://appserver.example/");
            HttpManager.BASE_URL = "https://appserver.example/";
            restartApp();
        }
    }

    /**
     * Same as the first preset: on check it unchecks the others, saves the second preset and
     * restarts.
     */
    final void onTestServerChecked(ToggleButton tb1, ToggleButton tb3, ToggleButton tb4, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            tb1.setChecked(false);
            tb3.setChecked(false);
            tb4.setChecked(false);
            SPUtils.saveString("baseurl", "http://10.200.0.127:13300/app/");
            HttpManager.BASE_URL = "http://10.200.0.127:13300/app/";
            restartApp();
        }
    }

    /**
     * Same pattern for the fourth toggle, which saves the third preset URL.
     */
    final void onDevServerChecked(ToggleButton tb1, ToggleButton tb2, ToggleButton tb3, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            tb1.setChecked(false);
            tb2.setChecked(false);
            tb3.setChecked(false);
            SPUtils.saveString("baseurl", "http://10.200.0.233:13300/app/");
            HttpManager.BASE_URL = "http://10.200.0.233:13300/app/";
            restartApp();
        }
    }

    /**
     * Static because it needs no activity state; it neither saves nor restarts.
     */
    static void toggleCustomVisibility(ToggleButton tb1, ToggleButton tb2, ToggleButton tb4, View umCustomEdit, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            tb1.setChecked(false);
            tb2.setChecked(false);
            tb4.setChecked(false);
            umCustomEdit.setVisibility(View.VISIBLE);
        } else {
            umCustomEdit.setVisibility(View.GONE);
        }
    }

    final void applyCustomIp(EditText ip1, EditText ip2, EditText ip3, EditText ip4, EditText port, final TextView mTvUrl, View umCustomEdit, View view) {
        final String v1 = ip1.getText().toString().trim();
        String v2 = ip2.getText().toString().trim();
        String v3 = ip3.getText().toString().trim();
        String v4 = ip4.getText().toString().trim();
        String v5 = port.getText().toString().trim();
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2) || TextUtils.isEmpty(v3) || TextUtils.isEmpty(v4)) {
            UIUtils.showToast("不能为空");
        } else {
            String host = "http://" + v1 + "." + v2 + "." + v3 + "." + v4 + ":" + v5 + "/app/";
            SPUtils.saveString("baseurl", host);
            HttpManager.BASE_URL = host;
            mTvUrl.setText(host);
            umCustomEdit.setVisibility(View.GONE);
            // The URL is saved and BASE_URL set before the restart ends the process.
            restartApp();
        }
    }

    private void requestLogin() {
        // A name of 9 characters, for example, shows the toast and sends nothing.
        if (nameText.getText().toString().length() < 10) {
            UIUtils.showToast("用户名太短，请重新输入");
        } else {
            // Posts the pairs from getLoginParams and writes the response data into the name
            // field.
            presenter.postRequest(ApiUrls.TEST_URL, getLoginParams(), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int code) {
                    onSuccess((BaseResponse) response, code);
                }

                public void onSuccess(BaseResponse baseResponse, int code) {
                    nameText.setText(baseResponse.getData());
                }
            });
        }
    }

    private void requestGet() {
        // get请求
        presenter.getRequest(ApiUrls.TEST_URL, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int status) {
                onSuccess((BaseResponse) response, status);
            }

            public void onSuccess(BaseResponse baseResponse, int status) {
                nameText.setText(baseResponse.getData());
            }
        });

    }

    /**
     * Key/value pairs: "mobile" comes from the age field, and "password" is the name field's text
     * passed through EncryptUtils.encrypt.
     */
    public String[][] getLoginParams() {
        return new String[][]{
                {"mobile", ageText.getText().toString().trim()},
                {"password", EncryptUtils.encrypt(nameText.getText().toString())}
        };
    }

    private void setupPhoneFormatter() {
        // The watcher is attached to an EditText created here.
        final EditText phoneInput = new EditText(this);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(
                    Editable editable) { // 长度为3或6时追加“-”
                String phoneStr = editable.toString();
                int length = phoneStr.length();
                // A "-" is appended at lengths 3 and 6, so typing "123" becomes "123-" and
                // "123-45" becomes "123-45-".
                if (length == 3) {
                    phoneInput.setText(phoneStr + "-");
                } else if (length == 6) {
                    phoneInput.setText(phoneStr + "-");
                }
            }
        });
    }

    /**
     * 重启整个APP
     */
    private void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK is set because the current process is killed right after startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The process is killed and the JVM exits with status 1.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling the app restarts, so server changes take effect.
        restartApp();
    }
}
