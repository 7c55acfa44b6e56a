/*
 * Lets a user change the login password through three masked fields, a checkbox that shows or
 * hides them, and a throttled submit button. initView sets up every view and listener once and
 * registers the three fields with a custom on-screen keyboard. A layout listener installed by
 * etHided tracks whether that keyboard is showing. It stores each field's focus state and switches
 * cursor visibility, and the checkbox handler later reads that stored focus to restore the caret.
 * On submit, isNetState rejects bad input with a toast and getRequestBody builds the encrypted
 * payload. A success response clears the stored user and opens the main screen.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.keyboard.SafeKeyboard;
import com.garnevel.garnevel.util.AESUtils;
import com.garnevel.garnevel.util.RegexValidateUtil;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class UpdateLoginPwdActivity extends BaseActivity {

    private ClearEditText et_old_pwd;
    private ClearEditText et_new_pwd;
    private ClearEditText et_confirm_new_pwd;
    private TextView tv_forget_pwd;
    private Button uplog_button;
    private RelativeLayout rl_eyes;
    private CheckBox cb_eyes;
    private SafeKeyboard safeKeyboard;
    /**
     * Set true by the layout listener when the visible frame shrinks to two thirds of the root
     * height or less, and cleared when it grows back, so the cursors are hidden once per close
     * rather than on every layout pass.
     */
    private boolean keyboardFlag = false;
    /**
     * Built up by autoScrollView's listener as the distance the button sits below the visible
     * frame, and reset to zero when the measured keyboard height is 150 px or less.
     */
    private int scrollToPosition = 0;

    @Override
    protected int getLayoutId() {
        // FLAG_SECURE blocks screenshots and screen capture of this window while passwords are
        // typed here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_update_login_pwd;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("修改登录密码");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "修改登录密码");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);
        et_old_pwd = getView(R.id.et_old_pwd);
        et_new_pwd = getView(R.id.et_new_pwd);
        et_confirm_new_pwd = getView(R.id.et_confirm_new_pwd);
        tv_forget_pwd = getView(R.id.tv_forget_pwd);
        rl_eyes = getView(R.id.rl_eyes);
        cb_eyes = getView(R.id.cb_eyes);
        // The listener reads safeKeyboard only when a layout pass runs, which happens after
        // initView has finished creating it below.
        etHided();
        RelativeLayout rl_update_view = (RelativeLayout) findViewById(R.id.rl_update_view);
        LinearLayout keyboardViewPlace = (LinearLayout) findViewById(
                R.id.keyboardViewPlace);
        // Inflated only to read the id of the letter keyboard view, which SafeKeyboard takes along
        // with the container layout id.
        View letter = LayoutInflater.from(this)
                .inflate(R.layout.layout_keyboard_containor, null);

        safeKeyboard = new SafeKeyboard(getApplicationContext(),
                keyboardViewPlace, R.layout.layout_keyboard_containor,
                letter.findViewById(R.id.safeKeyboardLetter).getId(),
                rl_update_view);

        // Each field is registered under its own view id so the custom keyboard serves input for
        // all three.
        safeKeyboard.putEditText(et_old_pwd.getId(), et_old_pwd);

        safeKeyboard.putEditText(et_new_pwd.getId(), et_new_pwd);

        safeKeyboard.putEditText(et_confirm_new_pwd.getId(),
                et_confirm_new_pwd);
        cb_eyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Checked shows all three fields as visible text; unchecked restores masked text
                // (text class plus password variation).
                if (isChecked) {
                    et_old_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_confirm_new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_old_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    et_new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    et_confirm_new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                //光标异常处理，老密码
                if (et_old_pwd.isHasFocus()) {
                    et_old_pwd.setFocusableInTouchMode(true);
                    et_old_pwd.requestFocus();
                    et_old_pwd.setSelection(et_old_pwd.getText().toString().length());
                }
                //光标异常处理，新密码
                if (et_new_pwd.isHasFocus()) {
                    et_new_pwd.setFocusableInTouchMode(true);//设置可获取焦点
                    et_new_pwd.requestFocus();//请求焦点
                    et_new_pwd.setSelection(et_new_pwd.getText().toString().length());//将光标放在文本末尾
                }
                //光标异常处理，确认新密码
                if (et_confirm_new_pwd.isHasFocus()) {
                    et_confirm_new_pwd.setFocusableInTouchMode(true);//设置可获取焦点
                    et_confirm_new_pwd.requestFocus();//请求焦点
                    et_confirm_new_pwd.setSelection(et_confirm_new_pwd.getText().toString().length());//将光标放在文本末尾
                }

            }
        });
        // Stores a flag marking that the reset flow was opened from this screen, and passes the
        // saved mobile number so the next screen can use it.
        tv_forget_pwd.setOnClickListener(v ->

        {
            //从修改登录密码页面跳过去的忘记登录密码加一个判断
            Intent intent = new Intent(this, ForgetPwd1Activity.class);
            String mobile_true = SPUtils.getString("mobile_true", "");
            SPUtils.saveBoolean("is_login_from_modify_pwd", true);
            intent.putExtra("phoneNumber", mobile_true);
            startActivity(intent);
        });
        // throttleLast(800 ms) acts only on the last tap in each 800 ms window, so a burst of taps
        // sends one request. The emission arrives off the main thread, which is why observeOn
        // moves the work back. bindToLifecycle ends the subscription with the activity.
        RxView.clicks(getView(R.id.uplog_button))
                .compose(bindToLifecycle())
                .throttleLast(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Void aVoid) -> {
                    String old_pwd = et_old_pwd.getText().toString();
                    String new_pwd = et_new_pwd.getText().toString();
                    String confirm_pwd = et_confirm_new_pwd.getText().toString();
                    // The failing check has already shown its toast, so nothing is sent.
                    if (!isNetState(old_pwd, new_pwd, confirm_pwd)) {
                        return;
                    }
                    // Only the old and new passwords are sent; the confirmation is used only by
                    // the validation above.
                    presenter.postRequest(HttpManager.RESET_USER_PWD, getRequestBody(old_pwd, new_pwd, confirm_pwd), new StringCallBack(this) {
                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            // A non-OK response does nothing here. On success the stored user data
                            // is cleared, MainActivity is opened, and then the toLoginGuide
                            // preference is written.
                            if (response.isOk()) {
                                UIUtils.showToast("登录密码修改成功");
                                SPUtils.clearSpUser();
                                Intent intent = new Intent(UpdateLoginPwdActivity.this, MainActivity.class);
                                startActivity(intent);
                                SharedPreferencesTools.setParam(UpdateLoginPwdActivity.this, "toLoginGuide", "toLoginGuide");
                            }
                        }
                    });
                });
    }

    /**
     * Measures the keyboard as the root view height minus the bottom of the visible frame. Above
     * 150 px, it adds to scrollToPosition how far the button's bottom lies below that frame;
     * otherwise it resets the value. Example: a root of 1920, a frame bottom of 1100, a button top
     * of 1050 and a height of 120 give a keyboard of 820 and add 70. The view is scrolled back to
     * the origin on every pass.
     */
    private void autoScrollView(final RelativeLayout rl_update_view, final Button mbutton) {
        rl_update_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                //获取当前界面可视部分
                rl_update_view.getWindowVisibleDisplayFrame(r);

                //获取屏幕的高度
                int screenHeight = rl_update_view.getRootView().getHeight();

                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;

                if (heightDifference > 150) {
                    int[] location = new int[2];
                    mbutton.getLocationInWindow(location);
                    scrollToPosition += location[1] + mbutton.getHeight() - r.bottom;
                } else {
                    scrollToPosition = 0;
                }
                rl_update_view.scrollTo(0, 0);
            }
        });
    }

    /**
     * Installs a decor-view layout listener that runs on every layout pass. While the custom
     * keyboard is shown, it copies each field's real focus into that field's stored flag;
     * otherwise it clears all three flags. It then shows or hides the cursors based on the height
     * of the visible frame.
     */
    private void etHided() {
        /** 顶层View对象 */
        final View rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = r.bottom - r.top;

            int rootHeight = rootView.getHeight();

            if (safeKeyboard.isShow()) {
                if (et_old_pwd.hasFocus()) {
                    et_old_pwd.setHasFocus(true);
                } else {
                    et_old_pwd.setHasFocus(false);
                }
                if (et_new_pwd.hasFocus()) {
                    et_new_pwd.setHasFocus(true);
                } else {
                    et_new_pwd.setHasFocus(false);
                }
                if (et_confirm_new_pwd.hasFocus()) {
                    et_confirm_new_pwd.setHasFocus(true);
                } else {
                    et_confirm_new_pwd.setHasFocus(false);
                }
            } else {
                et_old_pwd.setHasFocus(false);
                et_new_pwd.setHasFocus(false);
                et_confirm_new_pwd.setHasFocus(false);
            }
            // 比较Activity根布局与当前可视区域的大小
            if (screenHeight > rootHeight / 3 * 2) {
                if (keyboardFlag) {
                    et_old_pwd.setCursorVisible(false);
                    et_new_pwd.setCursorVisible(false);
                    et_confirm_new_pwd.setCursorVisible(false);
                    keyboardFlag = false;
                }
            } else {
                // A visible height at or below two thirds means the window shrank, so the cursors
                // are shown and the flag is set for the next hide.
                et_old_pwd.setCursorVisible(true);
                et_new_pwd.setCursorVisible(true);
                et_confirm_new_pwd.setCursorVisible(true);
                keyboardFlag = true;
            }
        });

    }


    @Override
    public void setViewData(String data) {

    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    /**
     * Builds the form for RESET_USER_PWD. It holds the stored mobile number, the old and new
     * passwords each AES-encrypted with the key from Jniaes, and the device id saved under imei in
     * default preferences. A missing mobile number or imei is sent as an empty string.
     */
    public HashMap getRequestBody(String pwd_old_str, String pwd_str, String pwd_confirm_str) {
        HashMap map = new HashMap();
        String mobile_true = SPUtils.getString("mobile_true", "");
        map.put("mobile", mobile_true);
        map.put("oldPwd", AESUtils.aesEncryptStr(pwd_old_str, Jniaes.getInstanse().getAesKEY()));
        map.put("pwd", AESUtils.aesEncryptStr(pwd_str, Jniaes.getInstanse().getAesKEY()));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        return map;
    }

    /**
     * Runs the checks in order and stops at the first failure with its toast. The old password
     * must be present, 6 to 16 characters long and free of spaces. The new password must be
     * present and pass RegexValidateUtil.checkPwd, and the confirmation must be present and equal
     * to it. Example: an old password of 5 characters fails the length check before the new one is
     * looked at.
     */
    private boolean isNetState(String pwd_old_str, String pwd_str, String pwf_confirm_str) {
        if (TextUtils.isEmpty(pwd_old_str)) {
            UIUtils.showToast(getResources().getString(R.string.old_login_pwd));
            return false;
        }
        if (pwd_old_str.length() < 6 || pwd_old_str.length() > 16) {
            UIUtils.showToast(getResources().getString(R.string.oldlogpwd_error));
            return false;
        }
        if (pwd_old_str.contains(" ")) {
            UIUtils.showToast(getResources().getString(R.string.oldlogpwd_error));
            return false;
        }

        if (TextUtils.isEmpty(pwd_str)) {
            UIUtils.showToast(getResources().getString(R.string.old_login_hint));
            return false;
        }
        if (!RegexValidateUtil.checkPwd(pwd_str)) {
            UIUtils.showToast(getResources().getString(R.string.old_login_hint));
            return false;
        }
        if (TextUtils.isEmpty(pwf_confirm_str)) {
            UIUtils.showToast(getResources().getString(R.string.cifcon_pwd));
            return false;
        }
        if (!pwd_str.equals(pwf_confirm_str)) {
            UIUtils.showToast(getResources().getString(R.string.pwd_error));
            return false;
        }
        return true;
    }


    /**
     * After any change that leaves non-blank text, it moves the caret in all three fields to the
     * length of the changed text.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString().trim())) {
                et_old_pwd.setSelection(s.toString().length());
                et_new_pwd.setSelection(s.toString().length());
                et_confirm_new_pwd.setSelection(s.toString().length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Handles only the first back event, not key repeats. If the custom keyboard is showing, that
     * press just hides it and returns false; otherwise back falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    /**
     * The keyboard is released before the base teardown and then nulled, so the null check skips
     * the release if it was never created or is already gone.
     */
    @Override
    protected void onDestroy() {
        if (safeKeyboard != null) {
            safeKeyboard.release();
            safeKeyboard = null;
        }
        super.onDestroy();
    }

}
