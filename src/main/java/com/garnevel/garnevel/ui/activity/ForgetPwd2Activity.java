/*
 * Lets the user set a new password: two masked fields (new and confirm) that type through a custom
 * SafeKeyboard, and a submit button that is enabled only while both fields hold non-blank text. A
 * throttled button click validates both values and posts a reset request. The request carries the
 * AES-encrypted password plus the "mobile" and "captcha" extras from the launching Intent. On an
 * OK response the mobile is saved under "mobile_true" and the screen returns to
 * LoginGuideActivity. A global-layout listener keeps field focus flags and cursor visibility in
 * step with both the custom and the system keyboards.
 */
package com.garnevel.garnevel.ui.activity;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.collection.GrowingIO;
import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.PasswordEyesViewNew;
import com.garnevel.garnevel.ui.widget.keyboard.SafeKeyboard;
import com.garnevel.garnevel.util.AESUtils;
import com.garnevel.garnevel.util.PhoneNumberTextWatcher;
import com.garnevel.garnevel.util.RegexValidateUtil;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class ForgetPwd2Activity extends BaseActivity {
    private PasswordEyesViewNew pwdEyesView;
    private PasswordEyesViewNew pwdEyesViewConfirm;

    @Override
    protected int getLayoutId() {
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps view; it is set here, on the window, alongside returning the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_forget_pwd2;
    }

    /**
     * flag1 tracks the confirm field and flag2 the new-password field; the watcher sets each to
     * true only when that field's text is non-blank after trimming.
     */
    private boolean flag1 = false;
    private boolean flag2 = false;

    @Override
    protected void initView() {
        mTvTitle.setText("");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "设置新密码");
        StatusBarUtil.setStatusBarColor(ForgetPwd2Activity.this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);

        pwdEyesView = (PasswordEyesViewNew) getView(R.id.et_pwd_new);
        pwdEyesViewConfirm = (PasswordEyesViewNew) getView(R.id.et_pwd_confirm);
        // Only the first field's eye icon is shown, and its click handler toggles both fields, so
        // the confirm field's own icon and divider are hidden.
        pwdEyesViewConfirm.getImageView().setVisibility(View.INVISIBLE);
        pwdEyesViewConfirm.getViewLine().setVisibility(View.GONE);
        // Starts disabled because both fields are empty; the watcher below is the only place that
        // enables it.
        getView(R.id.forget2_cifpwdbutton).setEnabled(false);

        pwdEyesView.getED().setHint(PhoneNumberTextWatcher.setHintSize((getString(R.string.old_login_hint))));
        pwdEyesView.getED().addTextChangedListener(watcher);
        pwdEyesViewConfirm.getED().setHint(PhoneNumberTextWatcher.setHintSize(getString(R.string.cifcons_pwd)));
        // The same watcher is attached to both fields, so an edit in either one re-evaluates the
        // button state from both texts.
        pwdEyesViewConfirm.getED().addTextChangedListener(watcher);

        rl_forget2 = (RelativeLayout) getView(R.id.rl_forget2);

        // The layout listener is registered before safeKeyboard is assigned a few lines below;
        // this works because the listener runs on a later layout pass, not during registration.
        etHides();
        // 创建安全键盘
        LinearLayout keyboardContainer = (LinearLayout) findViewById(R.id.keyboardViewPlace);
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_keyboard_containor, null);
        safeKeyboard = new SafeKeyboard(getApplicationContext(),
                keyboardContainer, R.layout.layout_keyboard_containor,
                view.findViewById(R.id.safeKeyboardLetter).getId(), rl_forget2);
        // Both password EditTexts are registered with the SafeKeyboard by view id, so it serves
        // either field.
        safeKeyboard.putEditText(pwdEyesView.getED().getId(),
                pwdEyesView.getED()); // 密码框
        safeKeyboard.putEditText(pwdEyesViewConfirm.getED().getId(),
                pwdEyesViewConfirm.getED()); // 密码框
        //点击事件
        pwdEyesView.getImageView().setOnClickListener(v -> {
            final ClearEditText et_pwd = pwdEyesView.findViewById(R.id.login_pwd_edittext);
            final ClearEditText et_pwd_confirm = pwdEyesViewConfirm.findViewById(R.id.login_pwd_edittext);
            // Three-way toggle: visible text (HideReturns) becomes masked with the closed-eye
            // icon, and masked text (Password) becomes visible with the open-eye icon. Any other
            // method, such as none, falls back to masked. Every branch refocuses the field and
            // moves the caret to the end of the text.
            TransformationMethod pwdInstance = pwdEyesView.getED().getTransformationMethod();
            if (pwdInstance instanceof HideReturnsTransformationMethod) {
                pwdEyesView.getImageView().setImageResource(R.drawable.close_eyes_icon);
                pwdEyesView.getED().setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_pwd.setHasFocus(true);
                et_pwd.setFocusableInTouchMode(true);
                et_pwd.requestFocus();
                et_pwd.setSelection(et_pwd.getText().toString().length());
            } else if (pwdInstance instanceof PasswordTransformationMethod) {
                pwdEyesView.getImageView().setImageResource(R.drawable.open_eyes_icon);
                pwdEyesView.getED().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_pwd.setHasFocus(true);
                et_pwd.setFocusableInTouchMode(true);
                et_pwd.requestFocus();
                et_pwd.setSelection(et_pwd.getText().toString().length());
            } else {
                pwdEyesView.getImageView().setImageResource(R.drawable.close_eyes_icon);
                pwdEyesView.getED().setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_pwd.setHasFocus(true);
                et_pwd.setFocusableInTouchMode(true);
                et_pwd.requestFocus();
                et_pwd.setSelection(et_pwd.getText().toString().length());
            }
            // The confirm field flips from its own current state, so the two fields match only
            // while they start out matching. Its requestFocus runs last, so focus ends on the
            // confirm field after every tap.
            TransformationMethod pwdConfirmInstance = pwdEyesViewConfirm.getED().getTransformationMethod();
            if (pwdConfirmInstance instanceof HideReturnsTransformationMethod) {
                pwdEyesViewConfirm.getImageView().setImageResource(R.drawable.close_eyes_icon);
                pwdEyesViewConfirm.getED().setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_pwd_confirm.setHasFocus(true);
                et_pwd_confirm.setFocusableInTouchMode(true);
                et_pwd_confirm.requestFocus();
                et_pwd_confirm.setSelection(et_pwd_confirm.getText().toString().length());
            } else if (pwdConfirmInstance instanceof PasswordTransformationMethod) {
                pwdEyesViewConfirm.getImageView().setImageResource(R.drawable.open_eyes_icon);
                pwdEyesViewConfirm.getED().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_pwd_confirm.setHasFocus(true);
                et_pwd_confirm.setFocusableInTouchMode(true);
                et_pwd_confirm.requestFocus();
                et_pwd_confirm.setSelection(et_pwd_confirm.getText().toString().length());
            } else {
                pwdEyesViewConfirm.getImageView().setImageResource(R.drawable.close_eyes_icon);
                pwdEyesViewConfirm.getED().setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_pwd_confirm.setHasFocus(true);
                et_pwd_confirm.setFocusableInTouchMode(true);
                et_pwd_confirm.requestFocus();
                et_pwd_confirm.setSelection(et_pwd_confirm.getText().toString().length());
            }
        });
        RxView.clicks(getView(R.id.forget2_cifpwdbutton))
                .compose(this.bindToLifecycle())
                .throttleLast(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    String pwd = pwdEyesView.getPassword();
                    String pwdConfirm = pwdEyesViewConfirm.getPassword();

                    // checkOption shows its own toast when it fails, so nothing else is needed on
                    // the false path.
                    if (checkOption(pwd, pwdConfirm)) {
                        showLoading();
                        presenter.postRequest(HttpManager.FORGET_PWD_RESET, getRequestBody(pwd, pwdConfirm), new StringCallBack(ForgetPwd2Activity.this) {
                            @Override
                            public void onResponse(BaseResponse response, int id) {
                                // Loading is hidden, the mobile stored and the screen navigated
                                // only when response.isOk() is true.
                                if (response.isOk()) {
                                    ForgetPwd2Activity.this.hideLoading();
                                    SharedPreferencesTools.setParam(ForgetPwd2Activity.this, "mobile_true", getIntent().getStringExtra("mobile"));
                                    UIUtils.showToast(R.string.pwd_update_out);
                                    comeBack(LoginGuideActivity.class.getName());
                                }
                            }
                        });
                    }
                });
    }

    // 安全键盘
    private SafeKeyboard safeKeyboard;

    private RelativeLayout rl_forget2;
    /**
     * True after a layout pass that saw the system keyboard open; it lets the closed branch hide
     * the cursors once per close rather than on every layout pass.
     */
    private boolean keyboardFlags = false;

    private void etHides() {

        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // 比较Activity根布局与当前布局的大小
            //**获取可见区域的高度**
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);

            // Integer division runs before the multiply. With a decor height of 1920 the threshold
            // is 640*2 = 1280. A visible height of 1800 counts as no system keyboard, while 1000
            // counts as shown and turns the cursors on.
            int visibleHeight = rect.bottom - rect.top;
            int height = decorView.getHeight();

            // While the SafeKeyboard is showing, each field's setHasFocus mirrors its real focus;
            // when it is hidden, both are set to false.
            if (safeKeyboard.isShow()) {
                //键盘显示中
                if (pwdEyesView.getED().hasFocus()) {
                    pwdEyesView.getED().setHasFocus(true);
                } else {
                    pwdEyesView.getED().setHasFocus(false);
                }
                if (pwdEyesViewConfirm.getED().hasFocus()) {
                    pwdEyesViewConfirm.getED().setHasFocus(true);
                } else {
                    pwdEyesViewConfirm.getED().setHasFocus(false);
                }
            } else {
                //键盘没有显示
                pwdEyesView.getED().setHasFocus(false);
                pwdEyesViewConfirm.getED().setHasFocus(false);
            }
            //获取虚拟键盘是否显示
            if (visibleHeight > height / 3 * 2) {
                if (keyboardFlags) {
                    pwdEyesView.getED().setCursorVisible(false);
                    pwdEyesViewConfirm.getED().setCursorVisible(false);
                    keyboardFlags = false;
                }
            } else {
                pwdEyesView.getED().setCursorVisible(true);
                pwdEyesViewConfirm.getED().setCursorVisible(true);
                keyboardFlags = true;
            }
        });
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String json) {

    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The enable check uses trimmed text, but checkOption later validates the untrimmed
            // values from getPassword.
            flag1 = pwdEyesViewConfirm.getED().getText().toString().trim().length() > 0;
            flag2 = pwdEyesView.getED().getText().toString().trim().length() > 0;
            if (flag1 && flag2) {
                getView(R.id.forget2_cifpwdbutton).setBackgroundResource(R.drawable.icon_btn_login_normal);
                getView(R.id.forget2_cifpwdbutton).setEnabled(true);
            } else {
                getView(R.id.forget2_cifpwdbutton).setBackgroundResource(R.drawable.icon_btn_login_disable);
                getView(R.id.forget2_cifpwdbutton).setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Checks run in order and the first failure shows one toast: new password empty, new password
     * failing RegexValidateUtil.checkPwd, confirm empty, then mismatch. For example, a new
     * password "abc" that fails the pattern gets the same old_login_hint message as an empty one.
     */
    private boolean checkOption(String pwd, String pwdconfirm) {
        if (TextUtils.isEmpty(pwd)) {
            UIUtils.showToast(getResources().getString(R.string.old_login_hint));
            return false;
        } else if (!RegexValidateUtil.checkPwd(pwd)) {
            UIUtils.showToast(getResources().getString(R.string.old_login_hint));
            return false;
        } else if (TextUtils.isEmpty(pwdconfirm)) {
            UIUtils.showToast(getResources().getString(R.string.cifcon_pwd));
            return false;
        } else if (!pwd.equals(pwdconfirm)) {
            UIUtils.showToast(getResources().getString(R.string.pwd_error));
            return false;
        }
        return true;
    }


    /**
     * The password is encrypted with AESUtils using the key from Jniaes.getInstanse().getAesKEY().
     * smCode comes from the "captcha" extra, and pid from the stored "imei", defaulting to "".
     */
    public HashMap getRequestBody(String pwd, String pwdconfirm) {
        HashMap map = new HashMap();
        map.put("mobile", getIntent().getStringExtra("mobile"));
        map.put("pwd", AESUtils.aesEncryptStr(pwd, Jniaes.getInstanse().getAesKEY()));
        map.put("smCode", getIntent().getStringExtra("captcha"));
        map.put("pid", SPUtils.getDefaultString("imei", ""));

        return map;
    }

    /**
     * On a first Back press while the SafeKeyboard is showing, this only hides the keyboard and
     * returns false without calling super, so the activity stays. A later Back, or any other key,
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键隐藏键盘
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 控制键盘隐藏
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
        // 安全键盘释放
        if (safeKeyboard != null) {
            // The keyboard is released and the field nulled before super.onDestroy; the null check
            // covers a destroy that happens without safeKeyboard having been created.
            safeKeyboard.release();
            safeKeyboard = null;
        }
        super.onDestroy();
    }
}
