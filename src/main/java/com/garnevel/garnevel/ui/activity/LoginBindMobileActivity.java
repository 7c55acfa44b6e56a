/*
 * Collects a phone number and asks the server whether it is registered, then opens registration or
 * login with loginType "2". The field carries two text watchers: one enables the button and
 * rejects a wrong first digit, while PhoneNumberTextWatcher formats the text, so later checks
 * strip spaces. A SafeKeyboard is bound to the field. A global layout listener infers whether the
 * system keyboard is open and toggles the cursor. The window is marked secure, back first hides
 * the safe keyboard, and onDestroy releases it.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.keyboard.SafeKeyboard;
import com.garnevel.garnevel.util.PhoneNumberTextWatcher;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;

import org.json.JSONException;

public class LoginBindMobileActivity extends BaseActivity {

    private SafeKeyboard safeKeyboard;
    /**
     * True while the visible frame looked shrunk by a keyboard, so the cursor is hidden only on
     * the change back, not on every layout pass.
     */
    private boolean keyboardFlag = false;
    private ClearEditText clearEditText;
    private Button btLogin;

    @Override
    public void setViewData(String data) {

    }

    @Override
    protected void initView() {
        super.initView();
        GrowingIO.getInstance().setPageVariable(this, "page_title", "微信登录绑定手机号");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        rl_loginView = getView(R.id.rl_loginView);
        clearEditText = getView(R.id.login_pho_edittext);
        btLogin = getView(R.id.login_bind_mobile_next_step);
        // Stays disabled until the watcher sees non-blank text.
        btLogin.setEnabled(false);
        clearEditText.setCursorVisible(true);
        clearEditText.addTextChangedListener(watcher);
        clearEditText.addTextChangedListener(new PhoneNumberTextWatcher(clearEditText));
        clearEditText.setHint(PhoneNumberTextWatcher.setHintSize(getString(R.string.phone_hint)));
        /***************监听手机软键盘是否弹出 开始*****************/
        etHide();
        /***************监听手机软键盘是否弹出 结束******************/
        btLogin.setOnClickListener(v -> {
            //下一步按钮
            String phoneNumber = clearEditText.getText().toString().replace(" ", "");
            // After spaces are stripped the value needs 11 characters starting with "1": "138 0013
            // 8000" becomes "13800138000" and passes, while "238..." shows the toast.
            if (phoneNumber.length() == 11 && phoneNumber.startsWith("1")) {
                toLogin(phoneNumber);
            } else {
                UIUtils.showToast("手机号格式不正确");
            }
        });
        LinearLayout softKeyBoardInputView = (LinearLayout) findViewById(R.id.keyboardViewPlace);
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflate = inflater.inflate(R.layout.layout_keyboard_containor, null);
        // Only the id of the keyboard view is taken from this throwaway inflation; the inflated
        // view itself is not attached anywhere.
        int id = inflate.findViewById(R.id.safeKeyboardLetter).getId();
        safeKeyboard = new SafeKeyboard(getApplicationContext(), softKeyBoardInputView, R.layout
                .layout_keyboard_containor, id, rl_loginView);
        // The field is registered under its own id so the keyboard can feed it.
        safeKeyboard.putEditText(clearEditText.getId(), clearEditText);
    }


    /**
     * 校验手机号是否已注册，并跳转到注册或登录页面
     */
    private void toLogin(String phoneNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        showLoading();
        presenter.postRequest(HttpManager.CHECK_MOBILE, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // A failed response does nothing here.
                if (response.isOk()) {
                    try {
                        // "00" opens registration and "01" opens login. Any other value opens
                        // nothing, yet the result and the saved flag are still set. The screen
                        // stays open.
                        String regFlag = response.getDataJSONObject().getString("isRegFlag");
                        setResult(RESULT_OK);
                        SPUtils.saveBoolean("is_login_from_modify_pwd", true);
                        //00 为未注册，01为已注册
                        if ("00".equals(regFlag)) {
                            Intent intentRegister = new Intent(LoginBindMobileActivity.this, RegisterActivity.class);
                            intentRegister.putExtra("loginType", "2");
                            intentRegister.putExtra("phoneNumber", phoneNumber);
                            startActivity(intentRegister);
                        } else if ("01".equals(regFlag)) {
                            Intent intentLogin = new Intent(LoginBindMobileActivity.this, LoginActivity.class);
                            intentLogin.putExtra("phoneNumber", phoneNumber);
                            intentLogin.putExtra("loginType", "2");
                            startActivity(intentLogin);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Assigned in initView and passed to SafeKeyboard.
     */
    private RelativeLayout rl_loginView;

    private void etHide() {
        final View decorView = getWindow().getDecorView();
        // Runs on every layout pass and infers the system keyboard by comparing the visible frame
        // with the full decor height.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);

            int screenHeight = rect.bottom - rect.top; // 可视区域的高度
            int hh = decorView.getHeight(); // 整个屏幕的高度
            boolean bb = safeKeyboard.isShow();
            if (bb) {
                // Both branches together pass the field's current focus through while the safe
                // keyboard is shown.
                if (clearEditText.hasFocus()) {
                    clearEditText.setHasFocus(true);
                } else {
                    clearEditText.setHasFocus(false);
                }

            } else {
                clearEditText.setHasFocus(false);
            }
            // Integer division runs first: with a 1920 decor height the limit is 1920/3*2 = 1280,
            // so a visible height of 1920 counts as closed and 1000 counts as open.
            if (screenHeight > hh / 3 * 2) {
                if (keyboardFlag) {
                    clearEditText.setCursorVisible(false); // 隐藏光标
                    keyboardFlag = false;
                }
            } else { // 软键盘弹出
                clearEditText.setCursorVisible(true); // 显示光标
                keyboardFlag = true;
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() > 0) {
                btLogin.setEnabled(true);
                btLogin.setBackgroundResource(R.drawable.icon_btn_login_normal);
            } else {
                btLogin.setEnabled(false);
                btLogin.setBackgroundResource(R.drawable.icon_btn_login_disable);
            }

            // A first character other than "1" is cleared. The setText call re-enters this watcher
            // with empty text, which disables the button. Pasted multi-character text skips this
            // check.
            if (s.toString().trim().length() == 1 && (!s.toString().trim().equals("1"))) {
                clearEditText.setText("");
            }

            // 13 characters is a full number with two formatting spaces, so the warning fires only
            // once the number is complete.
            if (s.toString().trim().length() == 13) {
                if (!clearEditText.getText().toString().replace(" ", "").startsWith("1")) {
                    UIUtils.showToast("手机号格式不正确");
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_login_bind_mobile;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held key counts. While the safe keyboard is visible, back
        // hides it and skips super, so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (safeKeyboard.isShow()) {
                safeKeyboard.hideKeyboard();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (safeKeyboard != null) {
            safeKeyboard.release();
            // Cleared after release so the reference is not kept once the screen is gone.
            safeKeyboard = null;
        }
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

}
