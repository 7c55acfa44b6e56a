/*
 * Drives the password management screen: a gesture-password switch, a fingerprint-unlock switch,
 * and entries for changing the login, gesture and depository transaction passwords. Switch state
 * lives in SPUtils preferences as a global boolean plus per-user maps keyed by the stored phone
 * number "mobile_true", and each change writes both so they agree. initView binds the views and
 * listeners, then calls initDate, which paints both switches from the stored maps and creates the
 * BiometricPromptManager that the fingerprint listener later uses. onResume runs the default
 * request and initDate again, so changes made in the gesture screens show on return. For
 * depository customers the default request queries an open-depository flag, which setViewData
 * keeps in openAccountFlag.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ActivateDialog;
import com.garnevel.garnevel.ui.widget.CustomRelativeLayout;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultSingleDialog;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.ToastUtil;
import com.garnevel.garnevel.util.UIUtils;
import com.garnevel.garnevel.util.biometricprompt.BiometricPromptManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe: 账户安全界面
 */
public class AccountSafeActivity extends BaseActivity {
    /**
     * Gesture switch icon: img_open or img_close shows the current user's state, and a click goes
     * to verification or setup depending on is_opengesture_pwd.
     */
    private ImageView toggleButton;
    /**
     * Row for resetting the depository transaction password; initView hides it in offline
     * depository mode and gives it a click listener otherwise.
     */
    private CustomRelativeLayout resetTransPwd;
    private CustomRelativeLayout updatepaypwd;
    /**
     * Row for changing the gesture pattern; initDate shows it only while the current user's
     * gesture switch is on.
     */
    private CustomRelativeLayout updategesturepwd;
    /**
     * Fingerprint switch icon; its image is changed before the prompt opens and then set again by
     * each authentication callback.
     */
    private ImageView fingertouchbutton;
    /**
     * Whole fingerprint row; hidden when the device is below API 23, has no fingerprint hardware,
     * or creating the manager throws.
     */
    private RelativeLayout rl_finger_touch;
    /**
     * Assigned only in initDate, so it stays null until initDate has run; the fingerprint click
     * handler and the event handler both read it.
     */
    private BiometricPromptManager mManager;

    /**
     * Set from the open-depository query response by setViewData.
     */
    private String openAccountFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    public String getDefaultUrl() {
        // Only customerType "2" together with depository "02" (also the fallback when depository
        // is missing) builds a request; every other combination returns null.
        if ("2".equals(SPUtils.getString("customerType", ""))) {//存管用户
            if ("02".equals(SPUtils.getString("depository", "02"))) {
                // The parameters are given to the presenter before the URL is returned, so they
                // belong to the QUERY_OPEN_DEPOSITORY_FLAG request.
                HashMap<String, String> objectObjectHashMap = new HashMap<>();
                objectObjectHashMap.put("mobile", SPUtils.getString("mobile_true", ""));//手机号码
                objectObjectHashMap.put("ecifId", SPUtils.getString("ecifId", ""));
                objectObjectHashMap.put("depository", SPUtils.getString("depository", "02"));//存管机构（存管类别）
                presenter.setHashMap(objectObjectHashMap);
                return HttpManager.QUERY_OPEN_DEPOSITORY_FLAG;
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取界面内容
        presenter.loadDefaultData();
        // Re-reads the per-user maps on every return to this screen, so a gesture pattern set or
        // closed in another activity is reflected in the switch and change row.
        initDate();
    }

    @Override
    public void setViewData(String data) {
        // A null or empty response leaves openAccountFlag at its previous value instead of
        // clearing it.
        if (!TextUtils.isEmpty(data)) {
            openAccountFlag = JsonUtils.getJsonStr(data, "openAccountFlag");
        }
    }
    @Override
    protected void initView() {
        mTvTitle.setText("密码管理");
        GrowingIO.getInstance().setPageVariable(this,"page_title","密码管理");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);

        toggleButton = (ImageView) getView(R.id.acc_togglebutton);
        updategesturepwd = (CustomRelativeLayout)getView(R.id.acc_updategesturepwd);
        resetTransPwd = (CustomRelativeLayout) getView(R.id.acc_resetTransPwd);
        rl_finger_touch = (RelativeLayout) getView(R.id.rl_finger_touch);
        //指纹解锁开关
        fingertouchbutton = (ImageView)getView(R.id.finger_touchbutton);

        // Registered in this one-time setup path and unregistered in onDestroy; greenrobot
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        //开关点击事件
        toggleButton.setOnClickListener((View v) -> {
            //判断手势密码开是否打开
            if (SPUtils.getBoolean("is_opengesture_pwd", false)) {
                //已经打开图标，点击关闭
                //验证手势密码
                Intent intent = new Intent(this, GestureVerifyActivity.class);
                // Sends the "close_gesture_switch" tag, while the change-pattern row below opens
                // the same verify screen with "change_gesture_pwd".
                intent.putExtra("from_tag", "Accountsafe");
                intent.putExtra("from_tag_gerverify", "close_gesture_switch");
                startActivity(intent);
            } else {
                //已关图标，点击打开
                //手势密码设置界面
                Intent intent = new Intent(this, GestureEditActivity.class);
                // Opens pattern setup; this switch shows on only once the per-user map holds
                // "true", which initDate checks when the screen resumes.
                intent.putExtra("type_gesture_pwd", "set_gesture_pwd");
                intent.putExtra("from_tag", "Accountsafe");
                startActivity(intent);
            }
        });

        //指纹解锁开关事件
        fingertouchbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored global flag, not the icon, picks the direction: true means this click
                // tries to turn unlocking off, false means it tries to turn it on.
                if (SPUtils.getBoolean("is_finger_tuoch_pwd", false)) { //打开状态
                    if (mManager.hasEnrolledFingerprints()) {
                        long currentTime = System.currentTimeMillis();
                        // The last failure time is stored under the class's simple name
                        // "AccountSafeActivity", with -1 meaning nothing recorded.
                        long lastFailTime = SPUtils.getLong(AccountSafeActivity.class.getSimpleName(), -1);
                        // 30-second cooldown: a failure saved at 100000 ms blocks a click at
                        // 120000 ms (20000 < 30000) and shows a toast, but a click at 131000 ms
                        // (31000) reaches the prompt.
                        if (lastFailTime != -1 && currentTime - lastFailTime < 30 * 1000) {
                            ToastUtil.TextToast(AccountSafeActivity.this, getResources().getString(R.string.biometric_fast));
                        } else {
                            // The icon shows the target state while the prompt is open;
                            // onSucceeded, onError and onCancel then set the final image.
                            fingertouchbutton.setImageResource(R.drawable.img_close);
                            mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                                @Override
                                public void onUsePassword() {
                                    Toast.makeText(AccountSafeActivity.this, "onUsePassword", Toast.LENGTH_SHORT).show();
                                    fingertouchbutton.setImageResource(R.drawable.img_open);
                                }

                                @Override
                                public void onSucceeded() {
                                    // Turning off succeeded: the global flag and this user's map
                                    // entry both become false, so the next initDate reads the same
                                    // state.
                                    ToastUtil.ImageToast(AccountSafeActivity.this, R.drawable.toast_finger_closed, "指纹解锁已关闭");
                                    fingertouchbutton.setImageResource(R.drawable.img_close);
                                    SPUtils.saveBoolean("is_finger_tuoch_pwd", false);
                                    //保存当前指纹解锁状态到用户手机号信息中
                                    String phoneNumstr = SPUtils.getString("mobile_true", "");
                                    // Read-modify-write of the whole stored map: load it, change
                                    // only the current phone's entry, then save the full map back
                                    // so other users' entries are kept.
                                    Map<String, String> phone_is_finger_touch_pwd_map = SPUtils.getHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map");
                                    phone_is_finger_touch_pwd_map.put(phoneNumstr, "false");
                                    //保存当前用户信息
                                    SPUtils.putHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map", phone_is_finger_touch_pwd_map);
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    // Only error code 7 records a timestamp, which starts the
                                    // cooldown checked before the next prompt; every error still
                                    // reports failure.
                                    if (errorCode == 7) {
                                        SPUtils.saveLong(AccountSafeActivity.class.getSimpleName(), System.currentTimeMillis());
                                    }
                                    ToastUtil.ImageToast(AccountSafeActivity.this, R.drawable.toast_finger_close_fail, "指纹解锁关闭失败");
                                    fingertouchbutton.setImageResource(R.drawable.img_open);
                                    // Turning off failed, so unlocking stays on and both the flag
                                    // and the map entry are rewritten as true.
                                    SPUtils.saveBoolean("is_finger_tuoch_pwd", true);
                                    //保存当前指纹解锁状态到用户手机号信息中
                                    String phoneNumstr = SPUtils.getString("mobile_true", "");
                                    Map<String, String> phone_is_finger_touch_pwd_map = SPUtils.getHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map");
                                    phone_is_finger_touch_pwd_map.put(phoneNumstr, "true");
                                    //保存当前用户信息
                                    SPUtils.putHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map", phone_is_finger_touch_pwd_map);
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling the prompt ends like an error: unlocking stays
                                    // on, but no timestamp is saved, so no cooldown follows.
                                    ToastUtil.ImageToast(AccountSafeActivity.this, R.drawable.toast_finger_close_fail, "指纹解锁关闭失败");
                                    fingertouchbutton.setImageResource(R.drawable.img_open);
                                    SPUtils.saveBoolean("is_finger_tuoch_pwd", true);
                                    //保存当前指纹解锁状态到用户手机号信息中
                                    String phoneNumstr = SPUtils.getString("mobile_true", "");
                                    Map<String, String> phone_is_finger_touch_pwd_map = SPUtils.getHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map");
                                    phone_is_finger_touch_pwd_map.put(phoneNumstr, "true");
                                    //保存当前用户信息
                                    SPUtils.putHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map", phone_is_finger_touch_pwd_map);
                                }

                                // An unmatched attempt changes neither icon, flag nor map.
                                @Override
                                public void onFailed() {
                                }
                            });
                        }
                    } else {
                        //没有指纹信息使用，弹窗显示
                        fingertouchbutton.setImageResource(R.drawable.img_close);
                        // No enrolled fingerprints: the switch is forced off and stored as off for
                        // this user before the dialog explains why.
                        SPUtils.saveBoolean("is_finger_tuoch_pwd", false);
                        //保存当前指纹解锁状态到用户手机号信息中
                        String phoneNumstr = SPUtils.getString("mobile_true", "");
                        Map<String, String> phone_is_finger_touch_pwd_map = SPUtils.getHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map");
                        phone_is_finger_touch_pwd_map.put(phoneNumstr, "false");
                        //保存当前用户信息
                        SPUtils.putHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map", phone_is_finger_touch_pwd_map);
                        DefaultDialog defaultDialog;
                        defaultDialog = DialogUtils.makeDefault(AccountSafeActivity.this)
                                .setTitle(null)
                                .setMessage("您的指纹信息已删除，解锁功能自动关闭。")
                                .setOneButtonStr("确定")
                                .setOneButtonListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.cancelDefault(AccountSafeActivity.this);
                                    }
                                });
                        defaultDialog.show();

                    }
                } else { //关闭状态
                    // Turning on uses the same cooldown check and prompt as turning off, with the
                    // stored outcomes reversed.
                    if (mManager.hasEnrolledFingerprints()) {
                        //改变图标状态
                        long currentTime = System.currentTimeMillis();
                        long lastFailTime = SPUtils.getLong(AccountSafeActivity.class.getSimpleName(), -1);
                        if (lastFailTime != -1 && currentTime - lastFailTime < 30 * 1000) {
                            ToastUtil.TextToast(AccountSafeActivity.this, getResources().getString(R.string.biometric_fast));
                        } else {
                            // Shows on while the prompt is open; the callbacks set it back to off
                            // unless authentication succeeds.
                            fingertouchbutton.setImageResource(R.drawable.img_open);
                            //有指纹信息可以使用指纹解锁功能
                            mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                                @Override
                                public void onUsePassword() {
                                    Toast.makeText(AccountSafeActivity.this, "onUsePassword", Toast.LENGTH_SHORT).show();
                                    fingertouchbutton.setImageResource(R.drawable.img_close);
                                }

                                @Override
                                public void onSucceeded() {
                                    // Turning on succeeded: flag and map entry become true, which
                                    // initDate keeps on resume only while fingerprints stay
                                    // enrolled.
                                    ToastUtil.ImageToast(AccountSafeActivity.this, R.drawable.toast_finger_open, "指纹解锁开启成功");
                                    fingertouchbutton.setImageResource(R.drawable.img_open);
                                    SPUtils.saveBoolean("is_finger_tuoch_pwd", true);
                                    //保存当前指纹解锁状态到用户手机号信息中
                                    String phoneNumstr = SPUtils.getString("mobile_true", "");
                                    Map<String, String> phone_is_finger_touch_pwd_map = SPUtils.getHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map");
                                    phone_is_finger_touch_pwd_map.put(phoneNumstr, "true");
                                    //保存当前用户信息
                                    SPUtils.putHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map", phone_is_finger_touch_pwd_map);
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    // Same code-7 rule as the close path, so a failure in either
                                    // direction blocks both for 30 seconds.
                                    if (errorCode == 7) {
                                        SPUtils.saveLong(AccountSafeActivity.class.getSimpleName(), System.currentTimeMillis());
                                    }
                                    ToastUtil.ImageToast(AccountSafeActivity.this, R.drawable.toast_finger_open_fail, "指纹解锁开启失败");
                                    fingertouchbutton.setImageResource(R.drawable.img_close);
                                    SPUtils.saveBoolean("is_finger_tuoch_pwd", false);
                                    //保存当前指纹解锁状态到用户手机号信息中
                                    String phoneNumstr = SPUtils.getString("mobile_true", "");
                                    Map<String, String> phone_is_finger_touch_pwd_map = SPUtils.getHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map");
                                    phone_is_finger_touch_pwd_map.put(phoneNumstr, "false");
                                    //保存当前用户信息
                                    SPUtils.putHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map", phone_is_finger_touch_pwd_map);
                                }

                                @Override
                                public void onCancel() {
                                    // Cancel while turning on leaves unlocking off, the same
                                    // stored result as an error but without a cooldown.
                                    ToastUtil.ImageToast(AccountSafeActivity.this, R.drawable.toast_finger_open_fail, "指纹解锁开启失败");
                                    fingertouchbutton.setImageResource(R.drawable.img_close);
                                    SPUtils.saveBoolean("is_finger_tuoch_pwd", false);
                                    //保存当前指纹解锁状态到用户手机号信息中
                                    String phoneNumstr = SPUtils.getString("mobile_true", "");
                                    Map<String, String> phone_is_finger_touch_pwd_map = SPUtils.getHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map");
                                    phone_is_finger_touch_pwd_map.put(phoneNumstr, "false");
                                    //保存当前用户信息
                                    SPUtils.putHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map", phone_is_finger_touch_pwd_map);
                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        }
                    } else {
                        //没有指纹信息使用，弹窗显示
                        fingertouchbutton.setImageResource(R.drawable.img_close);
                        // Same forced-off write as the close path, but the dialog asks the user to
                        // enroll a fingerprint in system settings first.
                        SPUtils.saveBoolean("is_finger_tuoch_pwd", false);
                        //保存当前指纹解锁状态到用户手机号信息中
                        String phoneNumstr = SPUtils.getString("mobile_true", "");
                        Map<String, String> phone_is_finger_touch_pwd_map = SPUtils.getHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map");
                        phone_is_finger_touch_pwd_map.put(phoneNumstr, "false");
                        //保存当前用户信息
                        SPUtils.putHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map", phone_is_finger_touch_pwd_map);
                        DefaultSingleDialog defaultSingleDialog;
                        defaultSingleDialog = DefaultSingleDialog.getInstance(AccountSafeActivity.this)
                                .setTitle(null)
                                .setMessage("您尚未设置指纹密码，请先在手机系统设置中录入指纹密码。")
                                .setOneButtonStr("确定")
                                .setOneButtonListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DefaultSingleDialog.getInstance(AccountSafeActivity.this).cancel();
                                    }
                                });
                        defaultSingleDialog.show();
                    }
                    //指纹API异常时关闭指纹解锁
                    if (SPUtils.getBoolean("BiometricPromptApi23Exception", false)) {
                        fingertouchbutton.setImageResource(R.drawable.img_close);
                        SPUtils.saveBoolean("is_finger_tuoch_pwd", false);
                        //保存当前指纹解锁状态到用户手机号信息中
                        String phoneNumstr = SPUtils.getString("mobile_true", "");
                        Map<String, String> phone_is_finger_touch_pwd_map = SPUtils.getHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map");
                        phone_is_finger_touch_pwd_map.put(phoneNumstr, "false");
                        //保存当前用户信息
                        SPUtils.putHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map", phone_is_finger_touch_pwd_map);
                    } else {
                        SPUtils.saveBoolean("BiometricPromptApi23Exception", false);
                    }
                }
            }
        });

        //修改手势密码
        updategesturepwd.setOnClickListener((View v) -> {
        //验证手势密码
            Intent intent = new Intent(this, GestureVerifyActivity.class);
            // Opens the same verify screen as the gesture switch, tagged as a pattern change
            // rather than closing the switch.
            intent.putExtra("from_tag", "Accountsafe");
            intent.putExtra("from_tag_gerverify", "change_gesture_pwd");
            intent.putExtra("type_gesture_pwd", "updapt_gesture_pwd");
            startActivity(intent);
        });

        //修改登录密码
        getView(R.id.acc_loginpwd).setOnClickListener((View v) ->
                startActivity(new Intent(this, UpdateLoginPwdActivity.class))
        );

        /*修改存管密码*/
        String inDepositoryMode = SPUtils.getDefaultString("if_off_line_depository", "");
        // Only the exact string "true" selects offline mode and hides the row; a missing or other
        // value keeps it visible and clickable.
        if ("true".equals(inDepositoryMode)) {
            //离线模式--隐藏存管密码重置
            resetTransPwd.setVisibility(View.GONE);
        } else {
            //正常模式
            resetTransPwd.setVisibility(View.VISIBLE);
            resetTransPwd.setOnClickListener((View v) -> {
                // The click continues only when UIUtils.checkBoolean passes; then activate_status
                // "0" shows the activation dialog instead of opening the reset screen.
                if (UIUtils.checkBoolean(true, true, true, true,
                        "AccountSafeActivity", this)) {
                    //激活状态：0：未激活
                    if ("0".equals(SPUtils.getString("activate_status", ""))) {
                        //提示客户激活
                        ActivateDialog activateDialog = ActivateDialog.getInstance(this);
                        activateDialog.show();
                    } else {
                        startActivity(new Intent(this, DepositoryResetTransPasswordActivity.class));
                    }
                }
            });
        }
        // Paints both switches from stored state and creates mManager once the listeners are
        // bound; onResume repeats this.
        initDate();
    }

    /**
     * 初始化数据方法
     */
    private void initDate() {
        // Gesture state comes from two per-user maps: phone_is_setgesture_pwd_map holds the on/off
        // switch and phone_gesture_pwd_map the stored pattern.
        Map<String, String> phone_gesture_pwd_map = SPUtils.getHashMapData(AccountSafeActivity.this, "phone_gesture_pwd_map");
        //当前用户手机号
        String phoneNumstr = SPUtils.getString("mobile_true", "");
        //读取存在手机上的手势密码开关状态
        Map<String, String> phone_is_setgesture_pwd_map = SPUtils.getHashMapData(AccountSafeActivity.this, "phone_is_setgesture_pwd_map");
        // The switch shows on only when the current phone's entry is exactly "true"; an empty map,
        // a missing phone or any other value paints it off and hides the change row.
        if (!phone_is_setgesture_pwd_map.isEmpty() && phone_is_setgesture_pwd_map.containsKey(phoneNumstr) && "true".equals(phone_is_setgesture_pwd_map.get(phoneNumstr))) {
            //若手势密码开关为true，则显示手势密码选项
            if (!phone_gesture_pwd_map.isEmpty() && phone_gesture_pwd_map.containsKey(phoneNumstr) && !TextUtils.isEmpty(phone_gesture_pwd_map.get(phoneNumstr))) {
                // Copies this user's stored pattern into the single "igesture_pwd" key, so that
                // key follows whichever phone number is current; an empty entry leaves the key
                // unchanged.
                SPUtils.saveString("igesture_pwd", String.valueOf(phone_gesture_pwd_map.get(phoneNumstr)));
            }
            //选择打开开关
            toggleButton.setImageResource(R.drawable.img_open);
            //选择打开手势密码修改项
            updategesturepwd.setVisibility(View.VISIBLE);
        } else {
            toggleButton.setImageResource(R.drawable.img_close);
            updategesturepwd.setVisibility(View.GONE);
        }

        // Any exception from creating or querying the manager lands in the catch below and hides
        // the row; if from() threw, mManager stays null.
        try {
            mManager = BiometricPromptManager.from(this);

            //判断版本与是否支持指纹识别
            if (mManager.isAboveApi23() && mManager.isHardwareDetected()) {
                //支持指纹
                rl_finger_touch.setVisibility(View.VISIBLE);
                //读取按用户手机号保存的指纹解锁状态
                Map<String, String> phone_is_finger_touch_pwd_map = SPUtils.getHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map");
                // Stored on with enrolled fingerprints stays on; stored on with none enrolled, for
                // example after they were deleted in system settings, is forced off; each path
                // rewrites both the flag and the map.
                if (!phone_is_finger_touch_pwd_map.isEmpty() && phone_is_finger_touch_pwd_map.containsKey(phoneNumstr) && "true".equals(phone_is_finger_touch_pwd_map.get(phoneNumstr))) {
                    //保存的信息中指纹解锁开关状态是开
                    if (mManager.hasEnrolledFingerprints()) {
                        //有有效指纹
                        fingertouchbutton.setImageResource(R.drawable.img_open);
                        //保留登录指纹解锁开关状态
                        SPUtils.saveBoolean("is_finger_tuoch_pwd", true);
                        phone_is_finger_touch_pwd_map.put(phoneNumstr, "true");
                        //保存当前用户信息
                        SPUtils.putHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map", phone_is_finger_touch_pwd_map);
                    } else {
                        //没有有效指纹
                        fingertouchbutton.setImageResource(R.drawable.img_close);
                        //保留登录指纹解锁开关状态
                        SPUtils.saveBoolean("is_finger_tuoch_pwd", false);
                        phone_is_finger_touch_pwd_map.put(phoneNumstr, "false");
                        //保存当前用户信息
                        SPUtils.putHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map", phone_is_finger_touch_pwd_map);
                    }
                } else {
                    //保存的信息中指纹解锁开关状态是关,直接关闭指纹解锁开关
                    fingertouchbutton.setImageResource(R.drawable.img_close);
                    //保留登录指纹解锁开关状态
                    SPUtils.saveBoolean("is_finger_tuoch_pwd", false);
                    phone_is_finger_touch_pwd_map.put(phoneNumstr, "false");
                    //保存当前用户信息
                    SPUtils.putHashMapData(AccountSafeActivity.this, "phone_is_finger_touch_pwd_map", phone_is_finger_touch_pwd_map);
                }
            } else {
                //不支持指纹，或者android版本小于6.0，无指纹解锁功能
                rl_finger_touch.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            //不支持指纹，或者android版本小于6.0，无指纹解锁功能
            rl_finger_touch.setVisibility(View.GONE);
        }
    }

    /*
    * 接收其他界面发来的事件
    * */
    @Subscribe
    public void onEventMainThread(String FromActivityDestroy) {
        if (!mManager.isAboveApi23() || !mManager.isHardwareDetected() || SPUtils.getBoolean("is_finger_tuoch_pwd", false)) {
            FromActivityDestroy.equals("GestureEditActivity");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the bus drops its reference to this activity
        // when it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
