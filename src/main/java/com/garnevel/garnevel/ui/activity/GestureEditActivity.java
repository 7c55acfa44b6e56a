/*
 * Android screen where the user draws a lock pattern to create, change, reset or verify a gesture
 * password. initView picks the mode from the "type_gesture_pwd" intent extra. Creation modes build
 * a GestureContentView whose callback wants two matching drawings, then writes the pattern and
 * per-phone flags through SPUtils. Verify modes build a view checked against the stored pattern
 * and count failed tries under the saveType key. After a new pattern is saved, the flow may offer
 * fingerprint unlock through BiometricPromptManager, and toMainActivity then routes onward from
 * stored login-source flags. The drawing callback and the reset button listeners share
 * mIsFirstInput, mFirstPassword and type, so every reset listener must set mIsFirstInput back to
 * true for the next drawing to count as a first input.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.DefaultSingleDialog;
import com.garnevel.garnevel.ui.widget.GestureContentView;
import com.garnevel.garnevel.ui.widget.GestureDrawline;
import com.garnevel.garnevel.ui.widget.LockIndicator;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.ToastUtil;
import com.garnevel.garnevel.util.UIUtils;
import com.garnevel.garnevel.util.biometricprompt.BiometricPromptManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 手势密码设置
 */
public class GestureEditActivity extends BaseActivity {
    /**
     * Intent extra key read on the success paths. Only the value "Accountsafe" changes behaviour:
     * it triggers an EventBus post, and it makes the routing call toMainActivity with isGoBack
     * true.
     */
    public static final String FROM_TAG ="from_tag";
    private FrameLayout mGestureContainer;
    /**
     * Replaced by a new instance each time setGesturePwd or updateGesturePwd runs. Each new
     * instance is attached to mGestureContainer through setParentView.
     */
    GestureContentView mGestureContentView;
    TextView mTextReset;
    TextView mTextTip;
    /**
     * Mode string from the "type_gesture_pwd" extra, read again by the drawing callback and by
     * onKeyDown. A switch on a null String throws NullPointerException, so every launcher of this
     * screen must supply the extra.
     */
    String type;
    /**
     * True while the next valid drawing is the first of the pair. The creation callback sets it
     * false after handling an input, and each reset listener sets it back to true.
     */
    boolean mIsFirstInput = true;
    /**
     * First drawing of the pair. It is compared with the confirmation drawing and, once they
     * match, is the value written to storage.
     */
    String mFirstPassword = null;
    /**
     * SPUtils int key under which updateGesturePwd stores the remaining verify attempts, so check
     * mode and update mode keep separate counters.
     */
    private String saveType;
    /**
     * Remaining verify attempts. Starts at 5 and is overwritten by a non-zero value saved under
     * saveType.
     */
    private int count = 5;
    private LockIndicator mLockIndicator;
    /**
     * Value of the "from" extra. toMainActivity simply finishes when it equals
     * "SwitchAccountsActivity" and no earlier stored flag matched.
     */
    private String swichAccount;
    private String strToast = "";
    /**
     * Prompt shown at the start of a drawing pair. setGestpwdState sets it, and the reset
     * listeners restore it so the tip returns to the wording of the current mode.
     */
    private String strTip = "";

    /**
     * Created only after a new pattern is saved outside update mode. The dialog's enable button
     * reuses it to recheck enrolment and start authentication.
     */
    BiometricPromptManager mManager;

    @Override
    protected void initView() {

        // Records a page-title variable for this activity with the GrowingIO analytics SDK.
        GrowingIO.getInstance().setPageVariable(GestureEditActivity.this, "page_title", "设置手势密码");

        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        // The text_reset view is made unclickable; the reset action lives on mRightText instead,
        // and mTextReset is only hidden later.
        mTextReset= getView(R.id.text_reset);
        mTextReset.setClickable(false);
        mLockIndicator = getView(R.id.lock_indicator);
        mTextTip = getView(R.id.text_tip);
        mGestureContainer = getView(R.id.gesture_container);
        // "#00000000" has alpha zero, so the title bar background becomes fully transparent.
        getView(R.id.titleBarLayout).setBackgroundColor(Color.parseColor("#00000000"));
        // Left padding is one and a half times a twelfth of the screen width. Example: a
        // 1080-pixel width gives 1080/12 = 90, then (int)(90*1.5) = 135. When the integer division
        // gives 0 (a width under 12), the product is also 0 and 135 is used instead. Only the left
        // padding is set; the other sides are 0.
        int mdpding = TDevice.getScreenWidthInt()/12;
        if(mdpding==0){
            int a=(int) (mdpding*1.5);
            if(a==0) {
                a = 135;
            }
            mGestureContainer.setPadding(a,0,0,0);
        }else{
            int a=(int) (mdpding*1.5);
            mGestureContainer.setPadding(a,0,0,0);
        }

        // Mode mapping: set, update and first setup go to setGestpwdState with "setpwd",
        // "updatepwd" and "fist"; check goes to checkGesturePwd; reset goes to resetGestPwdState.
        // Any other value builds no gesture view, so the container stays empty.
        Intent intent = getIntent();
        type = intent.getStringExtra("type_gesture_pwd");
        swichAccount = intent.getStringExtra("from");
        //判断进入密码设置的类型--来源页面设置对应的页面显示
        switch (type) {
            case "set_gesture_pwd":
                setGestpwdState("setpwd");
                break;
            case "updapt_gesture_pwd"://密码修改页面设置
                setGestpwdState("updatepwd");
                break;
            case "check_gesture_pwd"://密码验证
                checkGesturePwd();
                break;
            case "reset_gesture_pwd"://密码重设
                resetGestPwdState();
                break;

            case "fist_setpwd":
                strToast="fist";
                setGestpwdState("fist");
                break;
            default:
                break;
        }
    }
    /**
     * Sets the title, tip and top-right button for a creation mode, then calls setGesturePwd with
     * an empty title so the default string resource is the tip after the first drawing. The
     * argument is matched with contains in the order "fist", "updatepwd", "setpwd"; initView
     * passes exactly these words.
     */
    private void  setGestpwdState(String str){
        if(str.contains("fist")){
            // In first setup the right button starts as "跳过". Its single listener reads the label
            // at click time. While the label is still "跳过", it leaves via toMainActivity(false,
            // true), which also clears this phone's stored pattern. Once the drawing callback
            // relabels the button "重设", the same listener restarts the drawing pair instead.
            mRightText.setText("跳过");
            mRightText.setTextColor(Color.parseColor("#000000"));
            mRightText.setOnClickListener(view -> {
                        if("跳过".equals(mRightText.getText().toString())){
                            toMainActivity(false,true);
                        }else{
                            //重置密码
                            mIsFirstInput = true;
                            updateCodeList("");
                            mTextTip.setText(strTip);

                        }

                    }
            );
            // First setup hides the back button, and onKeyDown also swallows the back key in this
            // mode. Leaving therefore happens through the skip button or a completed setup.
            mLeftButton.setVisibility(View.GONE);
            mTvTitle.setText("设置手势密码");
            strTip="请绘制解锁图案";
        }else if(str.contains("updatepwd")){
            mTvTitle.setText("修改手势密码");

            mLeftButton.setVisibility(View.VISIBLE);
            mTextTip.setText("绘制新手势密码");
            strTip="绘制新手势密码";

        }else if(str.contains("setpwd")){
            mTvTitle.setText("设置手势密码");

            mLeftButton.setVisibility(View.VISIBLE);
            strTip="请绘制解锁图案";
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText("重设");

        }
        // The drawing view is built before the tip is written. Its empty title makes the
        // confirmation prompt fall back to R.string.setup_gesture_pattern_again.
        setGesturePwd("");
        mTextTip.setText(strTip);
        // This second listener is attached only when the button already reads "重设", which the
        // setpwd branch ensures. In first setup the label is "跳过", so the combined listener above
        // stays in place. The updatepwd branch leaves the label as it was.
        if("重设".equals(mRightText.getText().toString())){
            mRightText.setOnClickListener(view -> {

                        mIsFirstInput = true;
                        updateCodeList("");
                        mTextTip.setText(strTip);


            });
        }

        // Back button finishes the screen in all three modes; in first setup the button is hidden.
        mLeftButton.setOnClickListener(view -> finish());
    }
    /**
     * 重置手势密码
     */
    private void resetGestPwdState() {
        // Prepares reset mode. Unlike setGestpwdState, it leaves the tip and back button alone,
        // and its reset listener uses the fixed text "请绘制解锁图案". The matching pair is saved by the
        // "reset_gesture_pwd" branch of the setGesturePwd callback, which returns through comeBack
        // rather than toMainActivity.
        mTvTitle.setText("设置手势密码");
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("重设");
        setGesturePwd("");
        mRightText.setOnClickListener(view -> {
                mIsFirstInput = true;
                updateCodeList("");
                mTextTip.setText("请绘制解锁图案");

        });
    }
    /**
     * 更新手势密码
     */
    private void updateGestPstState() {
        // Verify-then-change flow. Failed attempts count under the "updapt_gesture_pwd" key. The
        // title passed in is non-empty, so a correct old pattern leads into setGesturePwd instead
        // of switching the gesture password off. The right-button listener restarts a two-step
        // drawing with the set_gesture_pattern string.
        saveType = "updapt_gesture_pwd";
        mTvTitle.setText("修改手势密码");

        mTextTip.setText(getString(R.string.gesture_set_oldpwd));
        mTextReset.setVisibility(View.GONE);
        updateGesturePwd("修改手势密码");
        mRightText.setOnClickListener(view -> {
                    mIsFirstInput = true;
                    updateCodeList("");
                    mTextTip.setText(getString(R.string.set_gesture_pattern));

                }
        );
    }

    /**
     * 校验手势密码
     */
    private void checkGesturePwd() {
        // Verify mode with an empty title. A correct drawing makes updateGesturePwd's callback
        // turn the gesture password off for this phone and finish. Wrong drawings spend attempts
        // stored under "check_gesture_pwd".
        saveType = "check_gesture_pwd";
        mTvTitle.setText("原手势密码验证");
        mTextTip.setText(getString(R.string.gesture_set_oldpwd));
        mTextReset.setVisibility(View.GONE);
        updateGesturePwd("");
    }

    /**
     * 设置手势密码
     */
    private void setGesturePwd(String titleText) {
        // Builds the two-step drawing view. titleText becomes the tip after the first drawing, and
        // an empty value falls back to the string resource. The shake animation is loaded once and
        // shared by the too-short path and the mismatch path.
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // The view is created with false and no expected pattern. Of its callbacks only
        // onGestureCodeInput does work here; checkedSuccess and checkedFail matter only in the
        // view built by updateGesturePwd.
        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                // An empty code returns without touching mIsFirstInput, as does the too-short case
                // below, so neither counts as a step of the pair.
                if (TextUtils.isEmpty(inputCode)) {
                    return;
                }
                // Example: a three-character code fails the check for at least 4. The red message
                // shows, the drawn lines stay 500 ms before clearing, and the user retries the
                // same step.
                if (!isInputPassValidate(inputCode)) {
                    mTextTip.setText(Html.fromHtml("<font color='#F65245'>至少连接4个点，请重新输入</font>"));
                    mGestureContentView.clearDrawlineState(500);
                    mTextTip.startAnimation(shakeAnimation);
                    return;
                }

                if (mIsFirstInput) {
                    // The label is set and then tested right away, so the right button is always
                    // hidden after a valid first drawing. It reappears only through the mismatch
                    // branch. mTextReset is hidden as well.
                    mRightText.setText("重设");
                    if("重设".equals(mRightText.getText().toString())){
                        mRightText.setVisibility(View.GONE);
                    }
                    mTextReset.setVisibility(View.GONE);
                    mFirstPassword = inputCode;
                    // The indicator previews the first pattern, while the main drawing area clears
                    // at once for the confirmation drawing.
                    updateCodeList(inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                    if (TextUtils.isEmpty(titleText)) {
                        mTextTip.setText(getString(R.string.setup_gesture_pattern_again));
                    } else {
                        mTextTip.setText(titleText);
                    }
                } else {
                    // On a match, the pattern is stored according to type. On a mismatch,
                    // mIsFirstInput stays false, so each later drawing is compared with the same
                    // first pattern until 重设 restarts the pair.
                    if (inputCode.equals(mFirstPassword)) {
                        mGestureContentView.clearDrawlineState(0L);
                        // contains is called on the literals with type as the argument. Each test
                        // therefore passes for an exact mode name and also for any substring of
                        // one. Reset mode is tested only when none of these three match.
                        if ("set_gesture_pwd".contains(type)||"updapt_gesture_pwd".contains(type)
                                ||"fist_setpwd".contains(type)
                                ) {//设置/修改手势密码
                            // The global pattern and two flags are saved first. Then the per-phone
                            // maps keyed by the "mobile_true" number are read, changed and written
                            // back whole.
                            SPUtils.saveString("igesture_pwd", mFirstPassword);
                            SPUtils.saveBoolean("is_setgesture_pwd", true);
                            SPUtils.saveBoolean("is_opengesture_pwd", true);
                            String phone = SPUtils.getString("mobile_true", "");
                            Map<String,String> gestureMap = SPUtils.getHashMapData(GestureEditActivity.this,"phone_gesture_pwd_map");
                            gestureMap.put(phone,mFirstPassword);
                            SPUtils.putHashMapData(GestureEditActivity.this,"phone_gesture_pwd_map",gestureMap);
                            //手势密码是否设置
                            Map<String,String> is_setGesture_Password = SPUtils.getHashMapData(GestureEditActivity.this,"phone_is_setgesture_pwd_map");
                            is_setGesture_Password.put(phone,"true");
                            SPUtils.putHashMapData(GestureEditActivity.this,"phone_is_setgesture_pwd_map",is_setGesture_Password);

                            // Only callers passing FROM_TAG "Accountsafe" get the EventBus string
                            // event. It is posted before the counters below are reset and before
                            // any toast or dialog.
                            if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))){
                                if(getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                                    EventBus.getDefault().post("GestureEditActivity");
                                }
                            }
                         // Three stored ints are reset to 0 after every successful save in these
                         // modes; this class does not read them.
                         SPUtils.saveInt("fromLogin",0);
                         SPUtils.saveInt("change_gesture_pwd",0);
                         SPUtils.saveInt("close_gesture_switch",0);
                            // Clears the indicator and tip so the saved pattern is no longer shown
                            // while the toast or dialog is up.
                            updateCodeList("");
                            mTextTip.setText("");

                            // Update mode ends here: a toast, then finish after 2000 ms, with no
                            // fingerprint offer and no toMainActivity. The return also skips
                            // setting mIsFirstInput to false.
                            if("updapt_gesture_pwd".contains(type)){
                                ToastUtil.ImageToast(GestureEditActivity.this,R.drawable.toast_finger_edit_scucess,"手势密码设置成功");
                                Handler mHandler =new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);
                                return;
                            }else {
                                //设置or首次设置手势密码--判断是否录入指纹-提示是否需要开启-设置成功toast

                                try {
                                // The fingerprint offer is decided by four checks in order:
                                // isAboveApi23, hardware present, fingerprints enrolled, then the
                                // stored is_finger_tuoch_pwd switch. A failing check, or a switch
                                // already on, shows the success toast and routes after 2000 ms.
                                // Only enrolled fingerprints with the switch off open the enable
                                // dialog.
                                mManager = BiometricPromptManager.from(GestureEditActivity.this);
                                //判断手机系统的版本  Android系统版本大于6.0
                                if (mManager.isAboveApi23()) {
                                //判断设备硬件支持
                                if (mManager.isHardwareDetected()) {
                                    //判断是否录入了指纹
                                    if(mManager.hasEnrolledFingerprints()){
                                             //指纹开关
                                        if(SPUtils.getBoolean("is_finger_tuoch_pwd",false)){
                                            ToastUtil.ImageToast(GestureEditActivity.this,R.drawable.toast_finger_edit_scucess,"手势密码设置成功");
                                            Handler mHandler =new Handler();
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // This routing repeats at every exit below. FROM_TAG
                                                    // "Accountsafe" calls toMainActivity(true, false),
                                                    // which lets the online and plan-detail branches
                                                    // just finish. Any other or missing value calls
                                                    // toMainActivity(false, false).
                                                    if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))){
                                                        if(getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                                                            toMainActivity(true,false);
                                                        }else{
                                                            toMainActivity(false,false);
                                                        }
                                                    }else {
                                                        toMainActivity(false,false);
                                                    }
                                                }
                                            }, 2000);

                                        }else {
                                            // The left button "取消" cancels and routes without
                                            // changing fingerprint storage. The right button "启用"
                                            // checks enrolment again at click time before starting
                                            // the biometric prompt.
                                            DefaultSingleDialog customDialog = DefaultSingleDialog.getInstance(GestureEditActivity.this)
                                                    .setTitle("手势密码设置成功")
                                                    .setMessage("是否启用指纹解锁？")
                                                    .setMessageTextSize(14)
                                                    .setLeftStr("取消")
                                                    .setRightStr("启用")
                                                    .setRightColor(Color.parseColor("#F65245"))
                                                    .setLeftBtListener(v -> {
                                                        DefaultSingleDialog.getInstance(GestureEditActivity.this).cancel();
                                                        if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))){
                                                            if(getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                                                                toMainActivity(true,false);
                                                            }else{
                                                                toMainActivity(false,false);
                                                            }
                                                        }else {
                                                            toMainActivity(false,false);
                                                        }

                                                    })
                                                    .setRightBtListener(v -> {
                                                        DefaultSingleDialog.getInstance(GestureEditActivity.this).cancel();
                                                        if (mManager.hasEnrolledFingerprints()) {
                                                            mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                                                                @Override
                                                                public void onUsePassword() {
                                                                    // Only shows a plain toast; the screen stays open
                                                                    // and no routing happens.
                                                                    Toast.makeText(GestureEditActivity.this,"onUsePassword",Toast.LENGTH_SHORT).show();
                                                                }
                                                                @RequiresApi(api = Build.VERSION_CODES.P)
                                                                @Override
                                                                public void onSucceeded() {
                                                                    // On success the fingerprint switch is set on in
                                                                    // both the global flag and this phone's map entry. A
                                                                    // toast follows, then routing after 2000 ms.
                                                                    SPUtils.saveBoolean("is_finger_tuoch_pwd",true);
                                                                    String phone = SPUtils.getString("mobile_true","");
                                                                    Map<String,String> is_finger_touch_map = SPUtils.getHashMapData(GestureEditActivity.this, "phone_is_finger_touch_pwd_map");
                                                                    is_finger_touch_map.put(phone,"true");
                                                                    SPUtils.putHashMapData(GestureEditActivity.this,"phone_is_finger_touch_pwd_map",is_finger_touch_map);
                                                                    ToastUtil.ImageToast(GestureEditActivity.this,R.drawable.toast_finger_open,"指纹解锁开启成功");
                                                                    Handler mHandler =new Handler();
                                                                    mHandler.postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                             if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))){
                                                                                if(getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                                                                                    toMainActivity(true,false);
                                                                                }else{
                                                                                    toMainActivity(false,false);
                                                                                }
                                                                            }else {
                                                                                toMainActivity(false,false);
                                                                            }
                                                                        }
                                                                    }, 2000);

                                                                }
                                                                @Override
                                                                public void onFailed() {
                                                                }
                                                                @Override
                                                                public void onError(int code, String reason) {
                                                                    // Only error code 7 is handled: this phone's
                                                                    // fingerprint entry becomes "false", a failure toast
                                                                    // shows and routing happens at once. Unlike
                                                                    // onCancel, this path leaves the global
                                                                    // is_finger_tuoch_pwd flag unwritten. Any other code
                                                                    // returns with nothing changed.
                                                                    if(code==7){
                                                                        String phone = SPUtils.getString("mobile_true","");
                                                                        Map<String,String> is_finger_touch_map = SPUtils.getHashMapData(GestureEditActivity.this, "phone_is_finger_touch_pwd_map");
                                                                        is_finger_touch_map.put(phone,"false");
                                                                        SPUtils.putHashMapData(GestureEditActivity.this,"phone_is_finger_touch_pwd_map",is_finger_touch_map);
                                                                        ToastUtil.ImageToast(GestureEditActivity.this,R.drawable.toast_finger_open_fail,"指纹解锁开启失败");
                                                                        if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))){
                                                                            if(getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                                                                                toMainActivity(true,false);
                                                                            }else{
                                                                                toMainActivity(false,false);
                                                                            }
                                                                        }else {
                                                                            toMainActivity(false,false);
                                                                        }
                                                                    }
                                                                }
                                                                @Override
                                                                public void onCancel() {
                                                                    // Cancelling records fingerprint off in both the
                                                                    // global flag and the phone map, then routes
                                                                    // immediately without a toast.
                                                                    SPUtils.saveBoolean("is_finger_tuoch_pwd",false);
                                                                    String phone = SPUtils.getString("mobile_true","");
                                                                    Map<String,String> is_finger_touch_map = SPUtils.getHashMapData(GestureEditActivity.this, "phone_is_finger_touch_pwd_map");
                                                                    is_finger_touch_map.put(phone,"false");
                                                                    SPUtils.putHashMapData(GestureEditActivity.this,"phone_is_finger_touch_pwd_map",is_finger_touch_map);
                                                                     if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))){
                                                                        if(getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                                                                            toMainActivity(true,false);
                                                                        }else{
                                                                            toMainActivity(false,false);
                                                                        }
                                                                    }else {
                                                                        toMainActivity(false,false);
                                                                    }
                                                                }
                                                            });
                                                        } else {
                                                            // No fingerprints are enrolled at click time. The
                                                            // same "off" values as cancel are stored, then a
                                                            // one-button dialog shows and its 确定 routes onward.
                                                            SPUtils.saveBoolean("is_finger_tuoch_pwd",false);
                                                            String mobile = SPUtils.getString("mobile_true","");
                                                            Map<String,String> is_finger_touch_map = SPUtils.getHashMapData(GestureEditActivity.this, "phone_is_finger_touch_pwd_map");
                                                            is_finger_touch_map.put(mobile,"false");
                                                            SPUtils.putHashMapData(GestureEditActivity.this,"phone_is_finger_touch_pwd_map",is_finger_touch_map);

                                                            DefaultSingleDialog defaultSingleDialog = DefaultSingleDialog.getInstance(GestureEditActivity.this)
                                                                    .setTitle(null)
                                                                    .setMessage("您尚未设置指纹密码，请先在手机系统设置中录入指纹密码。")
                                                                    .setOneButtonStr("确定")
                                                                    .setOneButtonListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            DefaultSingleDialog.getInstance(GestureEditActivity.this).cancel();
                                                                            if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))){
                                                                                if(getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                                                                                    toMainActivity(true,false);
                                                                                }else{
                                                                                    toMainActivity(false,false);
                                                                                }
                                                                            }else {
                                                                                toMainActivity(false,false);
                                                                            }
                                                                        }
                                                                    });
                                                            defaultSingleDialog.show();
                                                        }
                                                    });
                                            customDialog.show();

                                        }
                                    } else {
                                        ToastUtil.ImageToast(GestureEditActivity.this,R.drawable.toast_finger_edit_scucess,"手势密码设置成功");
                                        Handler mHandler =new Handler();
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))){
                                                    if(getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                                                        toMainActivity(true,false);
                                                    }else{
                                                        toMainActivity(false,false);
                                                    }
                                                }else {
                                                    toMainActivity(false,false);
                                                }
                                            }
                                        }, 2000);

                                    }
                                } else {
                                    ToastUtil.ImageToast(GestureEditActivity.this,R.drawable.toast_finger_edit_scucess,"手势密码设置成功");
                                    Handler mHandler =new Handler();
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))){
                                                if(getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                                                    toMainActivity(true,false);
                                                }else{
                                                    toMainActivity(false,false);
                                                }
                                            }else {
                                                toMainActivity(false,false);
                                            }
                                        }
                                    }, 2000);

                                }
                            } else {
                                //Android系统版本小于6.0
                                ToastUtil.ImageToast(GestureEditActivity.this,R.drawable.toast_finger_edit_scucess,"手势密码设置成功");
                                Handler mHandler =new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))){
                                            if(getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                                                toMainActivity(true,false);
                                            }else{
                                                toMainActivity(false,false);
                                            }
                                        }else {
                                            toMainActivity(false,false);
                                        }
                                    }
                                }, 2000);
                            }
                        } catch (Exception e) {
                            // An exception in the fingerprint checks or the dialog setup skips the
                            // toast and routes at once with the same FROM_TAG rule. The pattern
                            // stored above is kept.
                            if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))){
                                if(getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                                    toMainActivity(true,false);
                                }else{
                                    toMainActivity(false,false);
                                }
                            }else {
                                toMainActivity(false,false);
                            }
                        }

                            }
                        } else if ("reset_gesture_pwd".contains(type)) {//重设手势密码
                            // Reset mode writes the same pattern, flags and per-phone entries as
                            // the set branch. It posts no event and leaves the three int counters
                            // unchanged. It then shows a toast and calls comeBack with
                            // AccountSafeActivity's class name instead of toMainActivity.
                            SPUtils.saveString("igesture_pwd", mFirstPassword);
                            SPUtils.saveBoolean("is_setgesture_pwd", true);
                            SPUtils.saveBoolean("is_opengesture_pwd", true);
                            String phone = SPUtils.getString("mobile_true", "");
                            Map<String,String> gestureMap = SPUtils.getHashMapData(GestureEditActivity.this,"phone_gesture_pwd_map");
                            gestureMap.put(phone,mFirstPassword);
                            SPUtils.putHashMapData(GestureEditActivity.this,"phone_gesture_pwd_map",gestureMap);
                            Map<String,String> is_setGesture_Password = SPUtils.getHashMapData(GestureEditActivity.this,"phone_is_setgesture_pwd_map");
                            is_setGesture_Password.put(phone,"true");
                            SPUtils.putHashMapData(GestureEditActivity.this,"phone_is_setgesture_pwd_map",is_setGesture_Password);
                            UIUtils.showToast("密码修改成功");
                            comeBack(AccountSafeActivity.class.getName());
                        }

                    } else {
                        // Mismatch: the red tip shakes, and the drawn lines stay for 500 ms so the
                        // user sees what was drawn before they clear.
                        mTextTip.setText(Html.fromHtml("<font color='#F65245'>与上次绘制不一致，请重新绘制</font>"));
                        mTextTip.startAnimation(shakeAnimation);
                        // 保持绘制的线，0.5秒后清除
                        mGestureContentView.clearDrawlineState(500);
                        // The right button is shown again with a new listener that restarts the
                        // pair using the fixed tip "请绘制解锁图案", whatever strTip holds.
                        // setOnClickListener replaces the earlier listener, so in first setup the
                        // skip action is no longer reachable after a mismatch.
                        mRightText.setText("重设");
                        mRightText.setVisibility(View.VISIBLE);
                        mRightText.setTextColor(Color.parseColor("#000000"));
                        mRightText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mIsFirstInput = true;
                                updateCodeList("");
                                mTextTip.setText("请绘制解锁图案");

                            }
                        });

                    }
                }
                // Reached after every handled drawing except the early returns and the update-mode
                // success return. After a save in other modes it stays false while the toast or
                // dialog is up.
                mIsFirstInput = false;
            }

            @Override
            public void checkedSuccess() {

            }

            @Override
            public void checkedFail(String passward) {

            }
        });

        mGestureContentView.setParentView(mGestureContainer);

        // Clears the indicator so each new drawing pair starts with an empty preview.
        updateCodeList("");
    }

    /*
     * 转至首页或 保存设置
     */
    final void toMainActivity(boolean isGoBack, boolean is_first) {
        //登录过程设置
        if (SPUtils.getBoolean("is_login_from_h5_activity", false)) {
            // The source flags are tested in this fixed order and the first true one wins. Only the
            // plan-detail flag is cleared here, when it routes to "riskborrow".
            finish();
        } else  if(SPUtils.getBoolean("is_login_from_more_announce", false)){
            // isGoBack matters only in the online and plan-detail branches. is_first only triggers
            // the clean-up after this chain. Every branch finishes this screen after starting its
            // target, except the riskborrow routes and the default home route, which start
            // MainActivity and leave this screen open.
            Intent intent = new Intent();
            intent.putExtra("comeFrom", "RecommendIcon");
            intent.setClass(GestureEditActivity.this, MessagesActivity.class);
            startActivity(intent);
            finish();
        }else if (SPUtils.getBoolean("is_login_from_integral_task", false)){
            // The VIP values default to "1" and "0", and only realName is URL-encoded; the others
            // are concatenated as stored. "utf-8" is a charset every Java platform must support,
            // so the catch is not expected to run; if it did, url would stay null and be passed to
            // toH5Activity as null.
            String vipLevel = SPUtils.getString("vip_level", "1");
            String vipPoint = SPUtils.getString("vip_point", "0");
            String vipUserId = SPUtils.getString("vip_userid", "");
            String viplevelTextBynum = CommUtils.getViplevelTextBynum(vipLevel);
            String realName = SPUtils.getString("realName", "");
            String url = null;
            try {
                url = HttpManager.BASE_H5_URL+"club/index.html#/tasksCenter/index?mobile="+ SPUtils.getString("mobile_true","")+
                        "&pid="+ SPUtils.getDefaultString("imei","")+
                        "&useIntegralPoit="+vipPoint+
                        "&level="+viplevelTextBynum+
                        "&userId="+vipUserId+
                        "&userName="+ URLEncoder.encode(realName,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            UIUtils.toH5Activity("任务中心",url,"","membercenter");
            finish();

        } else if (SPUtils.getBoolean("is_login_from_right_button", false)) {
            Intent intent = new Intent();
            intent.putExtra("comeFrom", "Recommend");
            intent.setClass(GestureEditActivity.this, MessagesActivity.class);
            startActivity(intent);
            finish();
        } else if (SPUtils.getBoolean("is_login_from_modify_pwd", false)) {
            Intent intent = new Intent(GestureEditActivity.this, MainActivity.class);
            intent.putExtra("cometo", "home");
            startActivity(intent);
            finish();
        }  else if (SPUtils.getBoolean("is_login_from_mine", false)) {
            Intent intent = new Intent(GestureEditActivity.this, MainActivity.class);
            intent.putExtra("cometo", "mine");
            startActivity(intent);
            finish();
        } else if (SPUtils.getBoolean("is_login_from_club", false)) {
            Intent intent = new Intent(GestureEditActivity.this, MainActivity.class);
            intent.putExtra("cometo", "club");
            startActivity(intent);
            finish();
        } else if (SPUtils.getBoolean("is_on_line", false)) {
            if (isGoBack) {
                finish();
            } else {
                // With isGoBack false, the route to "riskborrow" needs all three stored values to
                // match: the plan-detail flag true, is_novice "1" and isNewCust "0". Otherwise the
                // screen just finishes.
                if (SPUtils.getBoolean("is_login_from_plan_detail", false)
                        && "1".equals(SPUtils.getString("is_novice",""))
                        && "0".equals(SPUtils.getString("isNewCust","")) ) {
                    SPUtils.saveBoolean("is_login_from_plan_detail", false);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("cometo", "riskborrow");
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        } else if (SPUtils.getBoolean("is_login_from_plan_detail", false)){
            // Offline variant of the plan-detail route: the same clear-and-route, with no novice
            // checks.
            if (isGoBack) {
                finish();
            } else {
                SPUtils.saveBoolean("is_login_from_plan_detail", false);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("cometo", "riskborrow");
                startActivity(intent);
            }
        } else  if (!TextUtils.isEmpty(swichAccount) && "SwitchAccountsActivity".equals(swichAccount)) {
            //点击切换账号返回
            finish();

        }else {
            // Fallback route to the home tab. MainActivity is started but this screen is not
            // finished.
            Intent intent = new Intent(GestureEditActivity.this, MainActivity.class);
            intent.putExtra("cometo", "home");
            startActivity(intent);
        }
        //是否关闭手势密码
        if(is_first){
            // Runs after the routing above, whichever branch matched, and only the skip button
            // passes true. It removes this phone's pattern from the map when an entry exists and
            // is non-empty, and marks the phone as not set. The global igesture_pwd and the open
            // and set flags are left unchanged.
            Map<String,String> gestureMap = SPUtils.getHashMapData(GestureEditActivity.this,"phone_gesture_pwd_map");
            String tmp_phone = SPUtils.getString("mobile_true", "");
            if(!gestureMap.isEmpty()) {
                if(gestureMap.containsKey(tmp_phone)){
                    if (!TextUtils.isEmpty(gestureMap.get(tmp_phone))) {
                        gestureMap.remove(tmp_phone);
                        SPUtils.putHashMapData(GestureEditActivity.this, "phone_gesture_pwd_map", gestureMap);
                    }
                }
            }
            //保存用户是否设置手势密码
            String phone = SPUtils.getString("mobile_true","");
            Map<String,String> is_setGesture_Password = SPUtils.getHashMapData(GestureEditActivity.this,"phone_is_setgesture_pwd_map");
            is_setGesture_Password.put(phone,"false");
            SPUtils.putHashMapData(GestureEditActivity.this,"phone_is_setgesture_pwd_map",is_setGesture_Password);
        }

    }

    /**
     * 更新当前手势密码
     *
     * @param title
     */
    private void updateGesturePwd(final String title) {
        // A saved non-zero count replaces the default. Example: starting at 5, three wrong
        // patterns save 2, and reopening resumes at 2. A stored 0, written both on success and
        // when the last try is used, reads the same as nothing saved, so the next check starts
        // again at 5.
        int saveCount = SPUtils.getInt(saveType, 0);
        if (saveCount != 0)
            count = saveCount;
        // The stored pattern is handed to the view created with true. The view reports through
        // checkedSuccess or checkedFail, and onGestureCodeInput is left empty here.
        final String savePwd = SPUtils.getString("igesture_pwd", "");
        mGestureContentView = new GestureContentView(this, true, savePwd, new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess() {
                // Success clears this saveType's counter. An empty title (check mode) switches the
                // gesture password off for this phone and closes the screen. A non-empty title
                // replaces the view with a creation view via setGesturePwd: "请绘制新密码" shows until
                // the first drawing, then the title becomes the tip.
                SPUtils.saveInt(saveType, 0);
                if (TextUtils.isEmpty(title)) {
                    UIUtils.showToast("手势密码关闭");
                    SPUtils.saveBoolean("is_opengesture_pwd", false);
                    String phone = SPUtils.getString("mobile_true", "");
                    Map<String,String> is_setgesture = SPUtils.getHashMapData(GestureEditActivity.this, "phone_is_setgesture_pwd_map");
                    is_setgesture.put(phone,"false");
                    SPUtils.putHashMapData(GestureEditActivity.this,"phone_is_setgesture_pwd_map",is_setgesture);

                    finish();
                } else {
                    mGestureContentView.clearDrawlineState(0L);
                    mTextTip.setText("请绘制新密码");
                    setGesturePwd("请再次绘制新的手势密码");
                }
            }

            @Override
            public void checkedFail(String passward) {
                //检查失败先验证长度

                if (TextUtils.isEmpty(passward)) {
                    return;
                }
                final Animation shakeAnimation = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
                if (!isInputPassValidate(passward)) {
                    mTextTip.setText(Html.fromHtml("<font color='#bd0a0a'>密码长度不能小于4位, 请重新输入</font>"));
                    mGestureContentView.clearDrawlineState(0L);
                    mTextTip.startAnimation(shakeAnimation);
                    return;
                }
                // Example: with count 5, a wrong pattern makes it 4, saves 4 and shows "还有4次机会".
                // The fifth wrong pattern in a row makes it 0, saves 0 and finishes.
                count--;
                // 最多验证次数
                SPUtils.saveInt(saveType, count);
                if (count == 0) {
                    finish();
                    return;
                }

                mTextTip.setText(Html.fromHtml("<font color='#bd0a0a'>密码错误,还有" + count
                        + "次机会</font>"));
                mGestureContentView.clearDrawlineState(0L);
                mTextTip.startAnimation(shakeAnimation);
            }
        });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
    }

    /**
     * type is dereferenced here, so this relies on initView having read a non-null mode.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First-set mode ignores back, and every other mode finishes. Only back is consumed;
            // other keys go to the default handling.
            if(type.equals("fist_setpwd")){
                mLeftButton.setVisibility(View.GONE);
            }else {
                mLeftButton.setVisibility(View.VISIBLE);
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used by both drawing flows and by the reset listeners. An empty string clears the indicator;
     * a code shows that pattern.
     */
    final void updateCodeList(String path) {
        // 更新选择的图案
        mLockIndicator.setPath(path);
    }
    /**
     * 校验输入的密码不为空且不少于4位
     */
    final boolean isInputPassValidate(String inputPassword) {
        // Null or empty input fails in TextUtils.isEmpty before the length is read. "1234" passes
        // and "123" fails.
        return !TextUtils.isEmpty(inputPassword) && inputPassword.length() >= 4;
    }

    /**
     * The layout must contain the ids looked up in initView: text_reset, lock_indicator, text_tip,
     * gesture_container and titleBarLayout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_edit;
    }

    /**
     * Empty: this screen uses no result passed to setViewData.
     */
    @Override
    public void setViewData(String result) {

    }

    /**
     * Only delegates to BaseActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null: this screen supplies no default URL.
     */
    @Override
    public String getDefaultUrl() {
        return null;
    }
}
