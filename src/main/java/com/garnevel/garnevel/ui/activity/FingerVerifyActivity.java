/*
 * Guards entry with a fingerprint check, showing the user's masked mobile number and avatar and
 * starting a biometric prompt as soon as the view is built. A match opens MainActivity and passes
 * on any params_map bundle the screen was launched with. Tapping the other-account text clears
 * stored user data and opens MainActivity with a login-guide flag. So does the dialog button shown
 * after a lockout or after fingerprints are removed. A cancelled prompt sets ispause, and onResume
 * then restarts verification. A lockout timestamp in SPUtils stops the prompt from reopening for
 * 30 seconds.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.DefaultSingleDialog;
import com.garnevel.garnevel.util.GlideUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;
import com.garnevel.garnevel.util.biometricprompt.BiometricPromptManager;

import java.util.Map;

/**
 * 指纹解锁
 */

public class FingerVerifyActivity extends BaseActivity {

    private TextView mTextPhoneNumber;
    private ImageView mHeadPortrait;
    private TextView mTextTip;
    private TextView mTextOther;
    private LinearLayout layout_finger_verify;

    /**
     * Biometric prompt wrapper created in setUpViews; it is used both to check enrolment and to
     * start authentication.
     */
    private BiometricPromptManager mManager;
    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long mExitTime = 0;
    public static final String FROM_TAG = "from_tag";
    /**
     * The params_map bundle from the launching intent, forwarded to MainActivity on success; it
     * may be null.
     */
    private Bundle bundle;
    /**
     * Set when the prompt reports a cancel so that onResume restarts verification; each new
     * attempt clears it again.
     */
    boolean ispause = false;

    @Override
    protected void initView() {
        GrowingIO.getInstance().setPageVariable(this, "page_title", "指纹密码验证");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        bundle = getIntent().getBundleExtra("params_map");
        setUpViews();
        setUpListeners();

        // Verification starts only after setUpViews, because fingerVerity uses mManager, which is
        // created there.
        fingerVerity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finger_verify;
    }

    private void setUpViews() {
        // The base title bar is hidden on this screen.
        getView(R.id.titleBarLayout).setVisibility(View.GONE);
        mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
        mHeadPortrait = (ImageView) findViewById(R.id.iv_head_photo);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mTextOther = (TextView) findViewById(R.id.text_other_account);
        layout_finger_verify = (LinearLayout) findViewById(R.id.layout_finger_verify);

        mManager = BiometricPromptManager.from(this);

        int i = (int) (TDevice.getScreenWidthInt() / 12 * 1.5);
        // A stored avatar URL is drawn as a circle. Otherwise user_gender picks the placeholder:
        // "2" gives female, "1" gives male, and anything else, including no value, gives the
        // default icon.
        if (!StringUtils.isEmpty(SPUtils.getString("user_avatar", ""))) {
            GlideUtils.getInstance().LoadContextCircleBitmap(this, SPUtils.getString("user_avatar", ""), mHeadPortrait);
        } else {
            if ("2".equals(SPUtils.getString("user_gender", ""))) {
                mHeadPortrait.setImageResource(R.drawable.icon_head_female);
            } else if ("1".equals(SPUtils.getString("user_gender", ""))) {
                mHeadPortrait.setImageResource(R.drawable.icon_head_male);
            } else {
                mHeadPortrait.setImageResource(R.drawable.icon_head_default);
            }
        }
        // The stored mobile is shown through StringUtils.getProtectedMobile rather than in full.
        mTextPhoneNumber.setText(StringUtils.getProtectedMobile(SPUtils.getString("mobile", "")));
    }

    private void setUpListeners() {
        // The other-account text runs toLoginActivity, which drops this phone's gesture data and
        // clears the user. Tapping the fingerprint area retries verification.
        mTextOther.setOnClickListener(v -> toLoginActivity());
        layout_finger_verify.setOnClickListener(view -> fingerVerity());
    }


    /**
     * Runs one verification attempt. With no enrolled fingerprints it turns the feature off and
     * offers password login. Within 30 seconds of a lockout it shows the password-login dialog
     * instead of a prompt. Otherwise it opens the biometric prompt.
     */
    private void fingerVerity() {
        ispause = false;
        if (mManager.hasEnrolledFingerprints()) {
            long current = System.currentTimeMillis();
            // -1 is the default when no lockout time has been saved.
            long saveTime = SPUtils.getLong("FingerVerifyActivity", -1);
            // Example: with a lockout saved at t, an attempt at t+12000 ms gives 12000 < 30000, so
            // the dialog shows and no prompt starts. At t+31000 ms the prompt runs again.
            if (saveTime != -1 && current - saveTime < 30 * 1000) {
                DefaultSingleDialog dialog = DefaultSingleDialog.getInstance(this)
                        .setTitle(null)
                        .setMessage("指纹解锁失败，请使用密码重新登录")
                        .setOneButtonStr("密码登录")
                        .setOneButtonListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                // The fingerprint-password entry for this phone, keyed by
                                // mobile_true, is removed only when present with a non-empty
                                // value, and the map is then written back.
                                Map<String, String> maps = SPUtils.getHashMapData(FingerVerifyActivity.this, "phone_is_finger_touch_pwd_map");
                                String key = SPUtils.getString("mobile_true", "");
                                if (!maps.isEmpty() && maps.containsKey(key) && !TextUtils.isEmpty(maps.get(key))) {
                                    maps.remove(key);
                                    SPUtils.putHashMapData(FingerVerifyActivity.this, "phone_is_finger_touch_pwd_map", maps);
                                }
                                // User preferences are cleared only after the key has been read
                                // and the map updated.
                                SPUtils.clearSpUser();
                                Intent intent = new Intent(FingerVerifyActivity.this, MainActivity.class);
                                // The toLoginGuide flag is stored before MainActivity starts.
                                SharedPreferencesTools.setParam(FingerVerifyActivity.this, "toLoginGuide", "toLoginGuide");
                                startActivity(intent);
                                finish();
                            }
                        });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                // Returning here keeps the prompt closed while the lockout window lasts.
                return;
            }
            mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                @Override
                public void onUsePassword() {
                    // Only a toast with fixed text is shown; there is no switch to password login
                    // here.
                    Toast toast = Toast.makeText(FingerVerifyActivity.this, "onUsePassword", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }

                @Override
                public void onSucceeded() {
                    // On a match, the params_map bundle is forwarded and this screen finishes.
                    toMainActivity();
                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onError(int code, String reason) {
                    // 5: canceled, 7: locked out after too many attempts
                    if (code == 5) {
                        // A cancel only marks the attempt as paused, and the next onResume
                        // restarts it.
                        ispause = true;
                    } else if (code == 7) {
                        // The saved time makes fingerVerity show the password dialog instead of a
                        // prompt for the next 30 seconds.
                        SPUtils.saveLong("FingerVerifyActivity", System.currentTimeMillis());
                        DefaultSingleDialog dialog_fail = DefaultSingleDialog.getInstance(FingerVerifyActivity.this)
                                .setTitle(null)
                                .setMessage("指纹解锁失败，请使用密码重新登录")
                                .setOneButtonStr("密码登录")
                                .setOneButtonListener(new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View view) {
                                        VdsAgent.onClick(this, view);
                                        // The dialog is cancelled first. The same map cleanup,
                                        // user clearing and redirect as in the lockout-window
                                        // dialog then follow.
                                        DefaultSingleDialog.getInstance(FingerVerifyActivity.this).cancel();
                                        Map<String, String> maps = SPUtils.getHashMapData(FingerVerifyActivity.this, "phone_is_finger_touch_pwd_map");
                                        String key = SPUtils.getString("mobile_true", "");
                                        if (!maps.isEmpty() && maps.containsKey(key) && !TextUtils.isEmpty(maps.get(key))) {
                                            maps.remove(key);
                                            SPUtils.putHashMapData(FingerVerifyActivity.this, "phone_is_finger_touch_pwd_map", maps);
                                        }
                                        SPUtils.clearSpUser();
                                        Intent intent = new Intent(FingerVerifyActivity.this, MainActivity.class);
                                        SharedPreferencesTools.setParam(FingerVerifyActivity.this, "toLoginGuide", "toLoginGuide");
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        dialog_fail.show();
                        VdsAgent.showDialog((Dialog) dialog_fail);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else {//指纹信息删除触发后
            // cancel is called on the DefaultSingleDialog instance before the removal notice is
            // set up on it.
            DefaultSingleDialog.getInstance(this).cancel();
            // The fingerprint-unlock flag is cleared at once, so it stays off even if the dialog
            // button is never tapped.
            SPUtils.saveBoolean("is_finger_tuoch_pwd", false);
            DefaultSingleDialog dialog = DefaultSingleDialog.getInstance(this)
                    .setTitle(null)
                    .setMessage("您的指纹信息已删除，解锁功能自动关闭")
                    .setOneButtonStr("密码登录")
                    .setOneButtonListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            DefaultSingleDialog.getInstance(FingerVerifyActivity.this).cancel();
                            SPUtils.saveBoolean("is_finger_tuoch_pwd", false);
                            toLoginActivity();
                        }
                    });
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a prompt that ended in a cancel is restarted when the screen comes back to the
        // foreground.
        if (ispause)
            fingerVerity();
    }

    /**
     * 直接跳到主界面
     */
    private void toMainActivity() {
        Intent intent = new Intent(FingerVerifyActivity.this, MainActivity.class);
        // The bundle is forwarded only when the launching intent carried one.
        if (bundle != null)
            intent.putExtra("params_map", bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 跳到登录界面
     */
    private void toLoginActivity() {
        // This phone's gesture password entry is removed only when its stored value is non-empty.
        Map<String, String> maps = SPUtils.getHashMapData(FingerVerifyActivity.this, "phone_gesture_pwd_map");
        String key = SPUtils.getString("mobile_true", "");
        if (!maps.isEmpty() && maps.containsKey(key) && !TextUtils.isEmpty(maps.get(key))) {
            maps.remove(key);
            SPUtils.putHashMapData(FingerVerifyActivity.this, "phone_gesture_pwd_map", maps);
        }

        Map<String, String> maps_2 = SPUtils.getHashMapData(FingerVerifyActivity.this, "phone_is_setgesture_pwd_map");
        // The gesture-set marker is removed only when it reads exactly "true"; other values are
        // left in place.
        if (!maps_2.isEmpty() && maps_2.containsKey(key) && "true".equals(maps_2.get(key))) {
            maps_2.remove(key);
            SPUtils.putHashMapData(FingerVerifyActivity.this, "phone_is_setgesture_pwd_map", maps_2);
        }
        // Both maps are updated with the mobile_true key read above, and only then are user
        // preferences cleared.
        SPUtils.clearSpUser();
        Intent intent = new Intent(FingerVerifyActivity.this, MainActivity.class);
        // The toLoginGuide flag is set in preferences before MainActivity opens and this screen
        // finishes.
        SharedPreferencesTools.setParam(this, "toLoginGuide", "toLoginGuide");
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit the app. A press at t shows the hint and
            // records t. Another press at t+1500 exits, while one at t+2500 only shows the hint
            // again. Since mExitTime starts at 0, the first press shows the hint.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                UIUtils.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
        }
        // Returns true for back, so back never runs its default finish; other keys go to the system.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * This screen uses no server data: setViewData is empty and getDefaultUrl returns null.
     */
    @Override
    public void setViewData(String data) {

    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

}
