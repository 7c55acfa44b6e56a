/*
 * Gates entry to the app behind a stored gesture pattern, and on launch from SplashActivity also a
 * fingerprint, before opening MainActivity; it also re-checks the old pattern from account
 * security before the pattern is changed or switched off. initView reads the bundle to forward and
 * binds the views. setUpViews then picks the mode from the FROM_TAG extra, restores the
 * remaining-attempt count saved for the FROM_TAG_GESVERIFY value and may start fingerprint
 * checking, then has GestureVerify build the pattern grid. The grid's callbacks decide where to go
 * next. The attempt counts, the fingerprint cooldown time and the per-mobile flag maps are all
 * kept in SPUtils preferences, so they outlive this activity.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.DefaultSingleDialog;
import com.garnevel.garnevel.ui.widget.GestureContentView;
import com.garnevel.garnevel.ui.widget.GestureDrawline;
import com.garnevel.garnevel.util.GlideUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.ToastUtil;
import com.garnevel.garnevel.util.UIUtils;
import com.garnevel.garnevel.util.biometricprompt.BiometricPromptManager;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Description：手势验证界面
 */
public class GestureVerifyActivity extends BaseActivity {
    /**
     * Intent extra naming the caller: "Accountsafe" switches to re-verify mode and
     * "SplashActivity" turns on fingerprint unlock; any other value, or none, gives the normal
     * unlock screen.
     */
    public static final String FROM_TAG ="from_tag";
    /**
     * Intent extra whose value ("fromLogin", "change_gesture_pwd" or "close_gesture_switch") is
     * also the preference key that holds the remaining attempt count; with any other value the
     * count is not kept between launches.
     */
    public static final  String FROM_TAG_GESVERIFY= "from_tag_gerverify";
    /**
     * Time of the last Back press in milliseconds; a second press less than 2000 ms later exits
     * the app.
     */
    private long mExitTime = 0;
    /**
     * 手势密码输入界面
     */
    private GestureContentView mGestureContentView;
    /**
     * 手势轨迹显示界面
     **/
    private FrameLayout mGestureContainer;
    /**
     * 忘记手势密码
     **/
    private TextView mTextOther;
    /**
     * 显示当前手机号
     **/
    private TextView mTextPhoneNumber;
    /**
     * 显示提示信息
     **/
    private TextView mTextTip;
    /**
     * 显示头像
     **/
    private ImageView mHeadPortrait;
    /**
     * 手势密码可以输入的次数
     **/
    private int count = 5;
    /**
     * Title bar views, shown only in Accountsafe mode.
     */
    private ImageButton left_button;
    private TextView	 title;
    private Bundle bundle;//转交给MainActivity的参数
    //指纹解锁
    private  BiometricPromptManager mManager;
    /**
     * Set when the fingerprint callback reports error code 5, so that onResume starts fingerprint
     * checking again; fingerVerity clears it each time it starts.
     */
    boolean  isonpause=false;
    private String[] activityClassName=new String[]{"Activity","FragmentActivity"};
    private Method noteStateNotSavedMethod;
    private Object fragmentMgr;
    @Override
    protected void initView() {
        // Tags this page with a title for the analytics SDK before any view work.
        GrowingIO.getInstance().setPageVariable(this,"page_title","手势密码验证");
        StatusBarUtil.setStatusBarColor(this,R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        // Bundle passed on unchanged to MainActivity after a correct gesture or fingerprint; null
        // when the caller sent none.
        bundle=getIntent().getBundleExtra("params_map");
        // Views must be bound first, because setUpListeners attaches its handler to mTextOther.
        setUpViews();
        setUpListeners();
    }

    @Override
    public void setViewData(String data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_verify;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    private void setUpViews() {
        mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
        mHeadPortrait = (ImageView) findViewById(R.id.iv_head_photo);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        mTextOther = (TextView) findViewById(R.id.text_other_account);
        left_button= (ImageButton) getView(R.id.left_button);
        title= (TextView) getView(R.id.title);
        // Left padding of the pattern grid is one eighth of the screen width: at 1080 px, 1080/12
        // = 90, then 90*1.5 = 135.
        int Padding=TDevice.getScreenWidthInt()/12;
        Padding= (int) (Padding*1.5);
        // Fallback for a width under 12 px, where the integer division gives 0.
        if (Padding==0){
            Padding=135;
        }
        // Accountsafe mode: the user is already signed in and re-enters the old pattern, so the
        // title bar replaces the avatar, the phone number and the forgot-pattern link.
        if (getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))&&getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
            mTextTip.setText("请输入原手势密码");
            mTextOther.setVisibility(View.GONE);
            mHeadPortrait.setVisibility(View.INVISIBLE);
            mTextPhoneNumber.setVisibility(View.INVISIBLE);
            getView(R.id.titleBarLayout).setVisibility(View.VISIBLE);
            title.setText("验证手势密码");
        }else {
            getView(R.id.titleBarLayout).setVisibility(View.GONE);
            mTextTip.setText("请绘制手势密码");
            mTextOther.setVisibility(View.VISIBLE);
            mHeadPortrait.setVisibility(View.VISIBLE);
            mTextPhoneNumber.setVisibility(View.VISIBLE);
            //设置头像
            if(!StringUtils.isEmpty(SPUtils.getString("user_avatar", ""))){
                // Avatar order: the stored avatar URL loaded as a circle by Glide, then the gender
                // "2" or "1" icons, then the default icon; the load is skipped once the activity
                // is destroyed, since Glide rejects loads into a destroyed activity.
                if (!isActivityDestroy(GestureVerifyActivity.this)){
                    GlideUtils.getInstance().LoadContextCircleBitmap(GestureVerifyActivity.this, SPUtils.getString("user_avatar", ""), mHeadPortrait);
                }

            }else if("2".equals(SPUtils.getString("user_gender",""))){
                mHeadPortrait.setImageResource(R.drawable.icon_head_female);
            }else if("1".equals(SPUtils.getString("user_gender",""))){
                mHeadPortrait.setImageResource(R.drawable.icon_head_male);
            }else{
                mHeadPortrait.setImageResource(R.drawable.icon_head_default);
            }
        }
        mGestureContainer.setPadding(Padding, 0, 0, 0);
        // Shows the number saved under "mobile" masked by StringUtils.getProtectedMobile; the flag
        // maps further down are keyed by "mobile_true" instead.
        mTextPhoneNumber.setText(StringUtils.getProtectedMobile(SPUtils.getString("mobile", "")));
        // 左右移动动画
        Animation shakeAnimation = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
        //设置手势密码的密码
        String gestureUserPwd=SPUtils.getString("igesture_pwd","");
        // Restores the remaining attempts for this entry point. A saved 0 (never failed, or reset
        // after a success) leaves count at its default of 5. Example: two earlier failures from
        // "fromLogin" saved 3, so count starts at 3.
        int fromTagCount=0;
        if((getIntent()!=null)&&(!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG_GESVERIFY)))){
            String from_tag=getIntent().getStringExtra(FROM_TAG_GESVERIFY);
            switch (from_tag){
                case    "fromLogin":
                    fromTagCount=SPUtils.getInt("fromLogin",0);
                    break;
                case    "change_gesture_pwd":
                    fromTagCount=SPUtils.getInt("change_gesture_pwd",0);
                    break;
                case    "close_gesture_switch":
                    fromTagCount=SPUtils.getInt("close_gesture_switch",0);
                    break;
            }
        }
        if (fromTagCount!=0){
            count=fromTagCount;
        }
          // Fingerprint unlock is offered only on launch from SplashActivity, and only when the
          // manager reports API 23 or above and fingerprint hardware; any exception from the
          // manager is swallowed, so the gesture grid still appears.
          if (getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))&&getIntent().getStringExtra(FROM_TAG).equals("SplashActivity")){
            try {
                mManager = BiometricPromptManager.from(GestureVerifyActivity.this);
                if(mManager.isAboveApi23() && mManager.isHardwareDetected()) {
                        fingerVerity();
                }
            }catch (Exception e){
            }
        }

        // The grid is built last, after count is restored, because checkedFail decrements that
        // value.
        GestureVerify(shakeAnimation, gestureUserPwd);

    }

    /**
     * Builds the pattern grid that checks against gestureUserPwd, the stored "igesture_pwd"
     * (possibly empty), and routes its results. A success resets the saved count and navigates
     * according to the mode. A failure decrements the count and saves it. The last failure opens
     * the expired-pattern dialog instead of shaking the tip.
     */
    private void GestureVerify(final Animation shakeAnimation, String gestureUserPwd) {
        mGestureContentView = new GestureContentView(GestureVerifyActivity.this, true, gestureUserPwd, new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
            }
            @Override
            public void checkedSuccess() {
                // A success resets the saved counter for this entry point to 0, which brings back
                // the default of 5 on the next visit.
                if ((getIntent()!=null)&&(!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG_GESVERIFY)))){
                    String from_tag=getIntent().getStringExtra(FROM_TAG_GESVERIFY);
                    switch (from_tag){
                        case    "fromLogin":
                            SPUtils.saveInt("fromLogin",0);
                            break;
                        case    "change_gesture_pwd":
                            SPUtils.saveInt("change_gesture_pwd",0);
                            break;
                        case    "close_gesture_switch":
                            SPUtils.saveInt("close_gesture_switch",0);
                            break;
                    }
                }
                // Clears the drawn trail at once (0 ms delay) before leaving the screen.
                mGestureContentView.clearDrawlineState(0);

                if (getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))&&getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                    //前往修改手势密码
                    if ((getIntent()!=null)&&(!TextUtils.isEmpty(getIntent().getStringExtra("type_gesture_pwd")))&&getIntent().getStringExtra("type_gesture_pwd").equals("updapt_gesture_pwd")){
                        // Change flow: opens GestureEditActivity with the same
                        // "updapt_gesture_pwd" type and finishes; any other type means the user is
                        // switching the pattern off.
                        Intent intentajust=new Intent(GestureVerifyActivity.this, GestureEditActivity.class);
                        intentajust.putExtra("type_gesture_pwd","updapt_gesture_pwd");
                        startActivity(intentajust);
                        GestureVerifyActivity.this.finish();
                    }else {
                        // 此区域只标识手势密码关闭
                        SPUtils.saveBoolean("is_opengesture_pwd",false);
                        ToastUtil.ImageToast(GestureVerifyActivity.this, R.drawable.toast_bg_pwd_close,"手势密码已关闭");
                        // Marks this number as having no pattern in the per-mobile map keyed by
                        // "mobile_true"; the whole map is read, changed and written back.
                        String mobile= SPUtils.getString("mobile_true", "");
                        Map<String, String> mMap= SPUtils.getHashMapData(GestureVerifyActivity.this,"phone_is_setgesture_pwd_map");
                        mMap.put(mobile,"false");
                        SPUtils.putHashMapData(GestureVerifyActivity.this,"phone_is_setgesture_pwd_map",mMap);
                        GestureVerifyActivity.this.finish();
                    }
                }else {
                    // Normal unlock: opens MainActivity with the forwarded bundle and finishes, so
                    // Back cannot return to the lock screen.
                    Intent intent = new Intent(GestureVerifyActivity.this, MainActivity.class);
                    if (bundle!=null){
                        intent.putExtra("params_map",bundle);
                    }
                    startActivity(intent);
                    GestureVerifyActivity.this.finish();
                }
            }

            @Override
            public void checkedFail(String currentPWD) {
                // An empty attempt is ignored and costs no try.
                if (TextUtils.isEmpty(currentPWD)){
                    return;
                }else {
                    // Each non-empty wrong pattern costs one try; starting from 5, the first
                    // failure leaves 4 and the tip reads "还可以再输入4次".
                    count--;
                    if ((getIntent()!=null)&&(!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG_GESVERIFY)))){
                        String from_tag=getIntent().getStringExtra(FROM_TAG_GESVERIFY);
                        switch (from_tag){
                            case    "fromLogin":
                                SPUtils.saveInt("fromLogin",count);
                                break;
                            case    "change_gesture_pwd":
                                SPUtils.saveInt("change_gesture_pwd",count);
                                break;
                            // In the close-switch flow a failure also keeps the pattern on, both
                            // in the global flag and in this mobile's entry of the per-mobile map.
                            case    "close_gesture_switch":
                                SPUtils.saveInt("close_gesture_switch",count);
                                // 验证失败时手势密码保持开启
                                SPUtils.saveBoolean("is_opengesture_pwd",true);
                                String mobile= SPUtils.getString("mobile_true", "");
                                Map<String, String> mMap= SPUtils.getHashMapData(GestureVerifyActivity.this,"phone_is_setgesture_pwd_map");
                                mMap.put(mobile,"true");
                                SPUtils.putHashMapData(GestureVerifyActivity.this,"phone_is_setgesture_pwd_map",mMap);
                                break;
                        }
                    }
                    // At 0 tries the trail is not cleared and the expired-pattern dialog takes
                    // over.
                    if (count <= 0) {
                        toLoginActivity(true);
                    } else {
                        mTextTip.setText(Html.fromHtml("<font color='#bd0a0a'>密码错误,还可以再输入" + count + "次</font>"));
                        // 左右移动动画
                        mGestureContentView.clearDrawlineState(500L);
                        mTextTip.startAnimation(shakeAnimation);
                    }
                }
            }
        });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
    }

    //指纹解锁
    private void fingerVerity() {
        // Starts fingerprint checking only when fingerprints are enrolled; otherwise it switches
        // fingerprint unlock off and shows a dialog. Clearing isonpause here means onResume
        // retries only after a new code 5 error.
        isonpause=false;
        if (mManager.hasEnrolledFingerprints()) {
            //指纹被锁定后记录时间，30秒内不再发起指纹验证
            long curTime =System.currentTimeMillis();
            // Reads the time saved by error code 7, or -1 if none. Example: saved at t and now
            // t+20000 ms, so 20000 < 30000 and no prompt starts; from t+30000 one does.
            long preTime =SPUtils.getLong("GestureVerifyActivity",-1);
            if(preTime==-1||curTime-preTime>=30000) {
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        Toast toast = Toast.makeText(GestureVerifyActivity.this, "onUsePassword", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }

                    @Override
                    public void onSucceeded() {
                        // A fingerprint success goes straight to MainActivity with the forwarded
                        // bundle, just as a correct gesture does.
                        Intent intent = new Intent(GestureVerifyActivity.this, MainActivity.class);
                        if (bundle != null) {
                            intent.putExtra("params_map", bundle);
                        }
                        startActivity(intent);
                        GestureVerifyActivity.this.finish();
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onError(int code, String reason) {
                        // Code 5 marks a retry for the next onResume; code 7 starts the 30-second
                        // cooldown and tells the user to use the gesture instead; other codes
                        // change nothing.
                        switch (code) {
                            case 5:
                                isonpause = true;
                                break;
                            case 7:
                                SPUtils.saveLong("GestureVerifyActivity",System.currentTimeMillis());
                                ToastUtil.ImageToast(GestureVerifyActivity.this,R.drawable.toast_finger_open_fail,"指纹解锁失败，请使用手势密码登录");
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        } else {
            //指纹已删除，提示并关闭指纹解锁
            DefaultSingleDialog.getInstance(GestureVerifyActivity.this).cancel();
            // Fingerprint unlock is switched off before the dialog appears, so it stays off even
            // if the button is never pressed; the button then also sets this mobile's entry in the
            // fingerprint map to "false".
            SPUtils.saveBoolean("is_finger_tuoch_pwd",false);
            DefaultSingleDialog dialog = DefaultSingleDialog.getInstance(GestureVerifyActivity.this)
                    .setTitle(null)
                    .setMessage("您的指纹信息已删除，指纹解锁已关闭。")
                    .setOneButtonStr("确定")
                    .setOneButtonListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // 取消
                            DefaultSingleDialog.getInstance(GestureVerifyActivity.this).cancel();
                            //  本地关闭指纹解锁
                            SPUtils.saveBoolean("is_finger_tuoch_pwd",false);
                            String mobile = SPUtils.getString("mobile_true", "");
                            Map<String, String> mMap = SPUtils.getHashMapData(GestureVerifyActivity.this, "phone_is_finger_touch_pwd_map");
                            mMap.put(mobile, "false");
                            SPUtils.putHashMapData(GestureVerifyActivity.this, "phone_is_finger_touch_pwd_map", mMap);
                        }
                    });
            // The dialog is shown and then reported to the analytics agent, in the same way as the
            // toasts and clicks in this class.
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
    }
    /**
     * Wires the forgot-pattern link: it clears the user data, sets the "toLoginGuide" flag and
     * opens MainActivity, without finishing this activity or removing the stored pattern.
     */
    private void setUpListeners() {


        // 忘记手势密码
        mTextOther.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SPUtils.clearSpUser();
                Intent intent=new Intent(GestureVerifyActivity.this,MainActivity.class);
                SharedPreferencesTools.setParam(GestureVerifyActivity.this, "toLoginGuide", "toLoginGuide");
                startActivity(intent);
            }
        });
    }

    /**
     * 手势密码失效，提示使用密码重新登录
     */
    private void toLoginActivity(boolean isCloseWindow) {
        // Shown once count reaches 0; the only way on is the button, which cancels the dialog and
        // runs clearandlogin.
        DefaultSingleDialog dialog = DefaultSingleDialog.getInstance(GestureVerifyActivity.this)
                .setTitle(null)
                .setMessage("手势密码已失效，请使用密码重新登录")
                .setOneButtonStr("密码登录")
                .setOneButtonListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        DefaultSingleDialog.getInstance(GestureVerifyActivity.this).cancel();
                        clearandlogin();
                    }
                });
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);

    }
    /**
     * Removes this mobile's pattern from the pattern map, marks the mobile as having no pattern,
     * clears the user data, sets the "toLoginGuide" flag, then opens MainActivity and finishes
     * this screen.
     */
    private void clearandlogin() {
        //清空手势密码
        Map<String, String> PhoneGesturePwdMap = SPUtils.getHashMapData(GestureVerifyActivity.this, "phone_gesture_pwd_map");
        String mobile=SPUtils.getString("mobile_true", "");
        // Nothing to remove when the map has no entry for this mobile, or only an empty one; the
        // map is written back only when an entry was removed.
        if (PhoneGesturePwdMap.isEmpty()||!PhoneGesturePwdMap.containsKey(mobile)||(TextUtils.isEmpty(PhoneGesturePwdMap.get(mobile)))){//如果在手机上在记录上没有找到该手机条目信息，就无需清除
        }else {
            PhoneGesturePwdMap.remove(mobile);
            SPUtils.putHashMapData(GestureVerifyActivity.this,"phone_gesture_pwd_map",PhoneGesturePwdMap);
        }
        Map<String, String> mMap = SPUtils.getHashMapData(GestureVerifyActivity.this,"phone_is_setgesture_pwd_map");
        mMap.put(mobile,"false");
        SPUtils.putHashMapData(GestureVerifyActivity.this,"phone_is_setgesture_pwd_map",mMap);
        SPUtils.clearSpUser();
        Intent intent=new Intent(GestureVerifyActivity.this, MainActivity.class);
        SharedPreferencesTools.setParam(GestureVerifyActivity.this, "toLoginGuide", "toLoginGuide");
        GestureVerifyActivity.this.startActivity(intent);
        GestureVerifyActivity.this.finish();
    }


    /**
     * 输入的密码是否合法
     */
    private boolean isInputPassValidate(String inputPassword) {
        // Valid only when the input is non-null and at least 4 characters long; null and "" both
        // fail.
        return !(TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // isonpause can be set only by the fingerprint callback, so mManager already exists
        // whenever this retry runs.
        if (isonpause){
            fingerVerity();
        }

    }
    //  重写物理键 Back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In Accountsafe mode Back just closes this screen; otherwise the lock screen
                // needs two presses within 2 seconds to exit the app.
                if (getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(FROM_TAG))&&getIntent().getStringExtra(FROM_TAG).equals("Accountsafe")){
                    finish();
                }else if ((System.currentTimeMillis() - mExitTime > 2000)) {
                    UIUtils.showToast("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else {
                    exitApp();
                }
                break;
        }
        // Back is handled here; every other key reaches the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses Glide requests for this activity, such as the avatar load, while it is not in the
        // foreground.
        GlideUtils.getInstance().PauseRequests(GestureVerifyActivity.this);
    }
}
