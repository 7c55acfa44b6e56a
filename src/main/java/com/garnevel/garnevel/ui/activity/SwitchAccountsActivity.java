/*
 * Lists the accounts saved in a local greenDAO table and lets the user log in as one of them,
 * remove one, log out, or add a new phone. onResume saves the current mobile from preferences as a
 * row, reloads every row newest id first, and builds the adapter. The adapter's callbacks lead to
 * loginPwdRequest, deleteByKey, outLogin or the login guide screen. A successful login stores the
 * user in preferences, refreshes the rows, may show a weak-password dialog before isOpenAccount,
 * and then posts device info. The list field is shared by onResume, changeUI and the login
 * callback, and changeUI assumes onResume has already built the adapter.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.database.DaoManager;
import com.garnevel.garnevel.gen.DaoSession;
import com.garnevel.garnevel.gen.SwichAccountBeanDao;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.garnevel.garnevel.model.bean.SwichAccountBean;
import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.ui.adapter.SwitchAccountsAdapter;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.util.AESUtils;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.RegexValidateUtil;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;
import com.garnevel.garnevel.util.biometricprompt.BiometricPromptManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Describe:切换账号
 */

public class SwitchAccountsActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    private SwitchAccountsAdapter switchAccountsAdapter;
    /**
     * Rows shown in the list. Each onResume query replaces it, and so does a successful login.
     */
    private List<SwichAccountBean> list = new ArrayList<>();
    /**
     * Fetched in onResume and then used by the adapter callbacks and the login response.
     */
    private DaoSession daoSession;
    /**
     * Only ever set to true, in requestLogin, so once the user starts a switch it stays set for
     * the life of this activity and changes what back navigation does.
     */
    private boolean isSwitchAccountClicked;//点击了切换账户
    /**
     * Created again on every isOpenAccount call and only used there to check the API level and
     * biometric hardware.
     */
    private BiometricPromptManager mManager;

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_swich_accounts;
    }

    @Override
    public void setViewData(String result) {
    }

    @Override
    protected void initView() {
        mTvTitle.setText("切换账号");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "切换账号");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);
        // The right text's own label holds the mode: "管理" means normal mode, so a tap switches to
        // "完成" and turns on delete mode for all rows, and a second tap turns it off.
        if (mRightText != null) {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText("管理");
            mRightText.setOnClickListener(view -> {
                String rightText = mRightText.getText().toString();
                if ("管理".equals(rightText)) {
                    mRightText.setText("完成");
                    changeUI(true);
                } else {
                    mRightText.setText("管理");
                    changeUI(false);
                }
            });
        }
        mRecyclerView = (RecyclerView) getView(R.id.mRecyclerView);
        // Before any switch, the back button just finishes. After a switch it opens MainActivity
        // with "cometo"="mine" instead.
        mLeftButton.setOnClickListener(view -> {
            if (isSwitchAccountClicked) {
                Intent intent = new Intent(SwitchAccountsActivity.this, MainActivity.class);
                intent.putExtra("cometo", "mine");
                startActivity(intent);
            } else {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts here, not repeats from holding the key. In the switched
        // case MainActivity is started, and control still falls through to super.onKeyDown, so the
        // default back handling also runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            if (!isSwitchAccountClicked) {
                return super.onKeyDown(keyCode, event);
            } else {
                Intent intent = new Intent(SwitchAccountsActivity.this, MainActivity.class);
                intent.putExtra("cometo", "mine");
                startActivity(intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the delete flag on every row in list (true in manage mode, false otherwise) and then
     * redraws the whole adapter.
     */
    private void changeUI(boolean change) {
        for (int i = 0; i < list.size(); i++) {
            if (change) {
                list.get(i).setDelete(true);
            } else {
                list.get(i).setDelete(false);
            }
        }
        switchAccountsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session is fetched again on every resume, so coming back from the login guide screen
        // shows rows that screen may have added.
        daoSession = DaoManager.getInstance().getDaoSession();
        String phone = SPUtils.getString("mobile", "");
        // A fresh bean for the current mobile is marked as current and saved with insertOrReplace.
        // Only non-empty password, image URL and sex values are copied from the matching row, so
        // empty fields on that row are not carried over.
        SwichAccountBean swichAccountBean = new SwichAccountBean();
        swichAccountBean.setPhoneNum(phone);
        QueryBuilder<SwichAccountBean> builder = daoSession.getSwichAccountBeanDao().queryBuilder();
        try {
            // If this or any later step in the try fails (for example unique() finding more than
            // one row for the phone), the catch only prints it. List then keeps its previous
            // contents, or stays empty on the first resume.
            SwichAccountBean isExistBean = builder.where(SwichAccountBeanDao.Properties.PhoneNum.eq(phone)).unique();
            if (isExistBean != null && !TextUtils.isEmpty(isExistBean.getPassWord())) {
                swichAccountBean.setPassWord(isExistBean.getPassWord());
            }
            if (isExistBean != null && !TextUtils.isEmpty(isExistBean.getImageUrl())) {
                swichAccountBean.setImageUrl(isExistBean.getImageUrl());
            }
            if (isExistBean != null && !TextUtils.isEmpty(isExistBean.getSex())) {
                swichAccountBean.setSex(isExistBean.getSex());
            }
            swichAccountBean.setCurrentAccount(true);
            daoSession.getSwichAccountBeanDao().insertOrReplace(swichAccountBean);
            QueryBuilder<SwichAccountBean> queryBuilder = daoSession.queryBuilder(SwichAccountBean.class);
            // Highest id first, so the most recently inserted rows appear at the top.
            queryBuilder.orderDesc(SwichAccountBeanDao.Properties.Id);
            list = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Leaves delete mode and marks as current only the row whose phone equals the stored
        // mobile. The right button's label is not changed here.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setDelete(false);
            if (phone.equals(list.get(i).getPhoneNum())) {
                list.get(i).setCurrentAccount(true);
            } else {
                list.get(i).setCurrentAccount(false);
            }
        }
        // A new layout manager, adapter and footer are built on every resume, so the adapter
        // always wraps the list loaded just above.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        switchAccountsAdapter = new SwitchAccountsAdapter(R.layout.item_swichaccount, list, new SwitchAccountsAdapter.SwitchAccountsCallBack() {
            @Override
            public void requestLogin(String phone, String password) {
                // Set before the request is sent, so back navigation changes even if the login
                // then fails or is sent to the login guide.
                isSwitchAccountClicked = true;
                loginPwdRequest(phone, password);
            }

            @Override
            public void remove(long id) {
                // Only the database row is deleted in this callback; list is not touched here.
                daoSession.getSwichAccountBeanDao().deleteByKey(id);
            }

            @Override
            public void logOut() {
                outLogin();
            }

            @Override
            public void toLogin(String phone) {
                // Opens the login guide with this phone, plus a "from" marker naming this screen.
                Intent intent = new Intent(SwitchAccountsActivity.this, LoginGuideActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("from", "SwitchAccountsActivity");
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(switchAccountsAdapter);
        // The footer is inflated with the RecyclerView's parent so it gets layout params, but it
        // is not attached (false); addFooterView places it below the rows.
        View add_newphone_view = getLayoutInflater().inflate(R.layout.item_add_newphone, (ViewGroup) mRecyclerView.getParent(), false);
        switchAccountsAdapter.addFooterView(add_newphone_view);
        add_newphone_view.setOnClickListener(view -> {
            Intent intent = new Intent(SwitchAccountsActivity.this, LoginGuideActivity.class);
            intent.putExtra("from", "SwitchAccountsActivity");
            startActivity(intent);
        });
    }

    /**
     * Sends mobile, the password AES-encrypted with the key from Jniaes, and the stored "imei" as
     * pid to USER_LOGIN. The response then decides between the login guide, a forced re-login, or
     * a full account switch.
     */
    private void loginPwdRequest(String pho, String pwd) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", pho);
        map.put("loginPwd", AESUtils.aesEncryptStr(pwd, Jniaes.getInstanse().getAesKEY()));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.USER_LOGIN, map, new StringCallBack(this) {

            @Override
            public void onResponse(BaseResponse response, int worWhat) {
                // Code 201 sends the user to the login guide for this phone and stores nothing. A
                // response that is neither 201 nor OK gets no handling in this callback.
                if (201 == response.getCode()) {
                    Intent intent = new Intent(SwitchAccountsActivity.this, LoginGuideActivity.class);
                    intent.putExtra("phone", pho);
                    intent.putExtra("from", "SwitchAccountsActivity");
                    startActivity(intent);
                } else if (response.isOk()) {
                    LoginBean loginBean = GsonTools.changeGsonToBean(response.getData(), LoginBean.class);
                    //判断本次登录时间和上次登录时间相差是否大于90天
                    //保存当前手机号，
                    SharedPreferencesTools.setParam(SwitchAccountsActivity.this, "mobile_true", pho);
                    // The age check runs only when both timestamps are present. They must be
                    // numeric strings, because Long.valueOf throws on anything else and nothing
                    // here catches it.
                    if (!TextUtils.isEmpty(loginBean.getLastLoginTime()) && !TextUtils.isEmpty(loginBean.getNowDate())) {
                        long lastTime = Long.valueOf(loginBean.getLastLoginTime());//上次登录时间
                        long nowDate = Long.valueOf(loginBean.getNowDate());//本次登录时间
                        Log.i("datatime", "上次登录时间：" + timeStamp2Date(lastTime, null));
                        Log.i("datatime", "本次登录时间：" + timeStamp2Date(nowDate, null));
                        long times = nowDate - lastTime;
                        // 90 * 24 * 60 * 60 stays an int (7,776,000), and the 1000L makes the
                        // product a long, 7,776,000,000 ms, which would overflow an int. Example:
                        // last 1,000,000,000,000 and now 1,008,000,000,000 differ by
                        // 8,000,000,000, which is more than the limit, so the re-login path runs.
                        if (times > 90 * 24 * 60 * 60 * 1000L) {
                            //相差大于90天走登录界面并且清空对应账户的密码(本地)
                            try {
                                // Clears the saved password for this phone and opens the login
                                // guide without a phone. The return skips every save below, so the
                                // switch does not finish.
                                SwichAccountBean isExistBean = daoSession.getSwichAccountBeanDao().queryBuilder().where(SwichAccountBeanDao.Properties.PhoneNum.eq(pho)).unique();
                                if (isExistBean != null && !TextUtils.isEmpty(isExistBean.getPassWord())) {
                                    isExistBean.setPassWord(null);
                                    daoSession.update(isExistBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(SwitchAccountsActivity.this, LoginGuideActivity.class);
                            intent.putExtra("from", "SwitchAccountsActivity");
                            startActivity(intent);
                            return;
                        }
                    }
                    // From here the switch is committed: flags and user data go to preferences
                    // before the table and list are refreshed.
                    SPUtils.saveBoolean("is_switch_account", true);
                    SPUtils.SaveUser(loginBean);
                    SPUtils.saveBoolean("is_login", true);
                    if (loginBean.getUserRegId() != null) {
                        GrowingIO.getInstance().setUserId(loginBean.getUserRegId());
                    }
                    // The IM service is started for the newly logged-in phone.
                    UIUtils.initIm(pho, "111111", null);
                    // "mobile_true" is written to both preference stores, and isOpenAccount reads
                    // it back from SPUtils.
                    SPUtils.saveString("mobile_true", pho);
                    SharedPreferencesTools.setParam(SwitchAccountsActivity.this, "mobile_true", pho);
                    // Read after SaveUser, so the current-account mark below follows whatever
                    // mobile is stored at this point.
                    String phone = SPUtils.getString("mobile", "");
                    try {
                        // Copies sex and photo address from the login response onto this phone's
                        // row, if one exists.
                        SwichAccountBean isExistBean = daoSession.getSwichAccountBeanDao().queryBuilder().where(SwichAccountBeanDao.Properties.PhoneNum.eq(pho)).unique();
                        if (isExistBean != null) {
                            isExistBean.setSex(loginBean.getSex());
                            isExistBean.setImageUrl(loginBean.getPhotoAddress());
                            daoSession.update(isExistBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unlike onResume, this reload has no ordering, so rows may appear in a
                    // different order until the next resume.
                    QueryBuilder<SwichAccountBean> queryBuilder = daoSession.queryBuilder(SwichAccountBean.class);
                    list = queryBuilder.list();
                    for (int i = 0; i < list.size(); i++) {
                        if (phone.equals(list.get(i).getPhoneNum())) {
                            list.get(i).setCurrentAccount(true);
                        } else {
                            list.get(i).setCurrentAccount(false);
                        }
                    }
                    switchAccountsAdapter.notifyDataSetChanged();
                    // A weak password shows a dialog. "暂不" goes on to isOpenAccount, while "确认"
                    // opens UpdateLoginPwdActivity and skips isOpenAccount.
                    if (!RegexValidateUtil.checkPwd(pwd)) {
                        DefaultDialog dialog = DialogUtils.makeDefault(SwitchAccountsActivity.this)
                                .setTitle(null)
                                .setMessage("用户密码过于简单，请及时修改！")
                                .setLeftStr("暂不")
                                .setRightStr("确认")
                                .setLeftBtListener(view -> {
                                    isOpenAccount(loginBean);
                                })
                                .setRightBtListener(view -> {
                                    startActivity(new Intent(SwitchAccountsActivity.this, UpdateLoginPwdActivity.class));
                                });
                        dialog.show();
                        // The dialog is also reported to the GrowingIO agent after it is shown.
                        VdsAgent.showDialog((Dialog) dialog);
                    } else {
                        isOpenAccount(loginBean);
                    }
                    // Runs as soon as the dialog is shown or isOpenAccount returns, whatever the
                    // user later picks in the dialog.
                    savePhoneData();
                }
            }
        });
    }

    /**
     * Despite the parameter name, the value goes straight to new Date, so it is read as
     * milliseconds since the epoch. A null or empty format falls back to "yyyy-MM-dd HH:mm:ss",
     * and a new formatter is made on each call.
     */
    public static String timeStamp2Date(Long seconds, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(seconds));
    }

    /**
     * 保存手机设备信息
     */
    private void savePhoneData() {
        // Posts the device info built by CommUtils.saveTDeviceInfo with "2" and ignores the
        // response.
        presenter.postRequest(HttpManager.SAVE_MOBILE_INFO, CommUtils.saveTDeviceInfo(this,"2"), new StringCallBack(SwitchAccountsActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int worWhat) {
            }
        });
    }

    /**
     * 判断是否开启手势密码
     */
    private void isOpenAccount(LoginBean loginBean) {
        // Each of the three maps is keyed by phone: saved gesture password, gesture-set state as
        // "true" or "false", and fingerprint state. Every branch ends in toMainActivity, so the
        // branches differ only in which preference flags get written.
        Map<String, String> map = SPUtils.getHashMapData(SwitchAccountsActivity.this, "phone_gesture_pwd_map");
        // The "mobile_true" value saved by the login response just before this call.
        String mPhone = SPUtils.getString("mobile_true", "");
        Map<String, String> map_isset = SPUtils.getHashMapData(SwitchAccountsActivity.this, "phone_is_setgesture_pwd_map");
        Map<String, String> map_isTouch = SPUtils.getHashMapData(SwitchAccountsActivity.this, "phone_is_finger_touch_pwd_map");

        try {
            mManager = BiometricPromptManager.from(SwitchAccountsActivity.this);
            // Only the branch for API 23 and up with biometric hardware checks the fingerprint
            // map. It applies when gesture is not "true" for this phone, or is "true" but no
            // gesture password is saved for it.
            if (mManager.isAboveApi23() && mManager.isHardwareDetected()) {
                try {
                    // Gesture set to "true" with a saved password copies that password to
                    // "igesture_pwd" and sets "is_opengesture_pwd" true. Without a saved password
                    // it only refreshes the list.
                    if (!map_isset.isEmpty() && map_isset.containsKey(mPhone) && "true".equals(map_isset.get(mPhone))) {
                        if (!map.isEmpty() && map.containsKey(mPhone) && !TextUtils.isEmpty(map.get(mPhone))) {
                            if (map.containsKey(mPhone)) {
                                SPUtils.saveString("igesture_pwd", map.get(mPhone));
                                //开启过手势密码（先开启 再关闭）
                                SPUtils.saveBoolean("is_opengesture_pwd", true);
                                //首页
                                toMainActivity();
                            } else {
                                //首页
                                toMainActivity();
                            }
                        } else {
                            //首页
                            toMainActivity();
                        }
                    } else if (!map_isTouch.isEmpty() && map_isTouch.containsKey(mPhone) && !TextUtils.isEmpty(map_isTouch.get(mPhone)) && "true".equals(map_isTouch.get(mPhone))) {
                        //开启指纹密码
                        SPUtils.saveBoolean("is_finger_tuoch_pwd", true);
                        //首页
                        toMainActivity();
                    } else if (!map_isset.isEmpty() && map_isset.containsKey(mPhone) && "false".equals(map_isset.get(mPhone))) {
                        //没有开启手势密码，但是曾经开启过
                        SPUtils.saveBoolean("is_opengesture_pwd", false);
                        //首页
                        toMainActivity();
                    } else {
                        //首页
                        toMainActivity();
                    }

                } catch (Exception e) {
                    // An exception inside this inner block is only printed, so toMainActivity may
                    // not run in that case.
                    e.printStackTrace();
                }
            } else {
                // Without biometric support, the same gesture checks run and the fingerprint map
                // is ignored.
                if (!map_isset.isEmpty() && map_isset.containsKey(mPhone) && "true".equals(map_isset.get(mPhone))) {
                    if (!map.isEmpty() && map.containsKey(mPhone) && !TextUtils.isEmpty(map.get(mPhone))) {
                        if (map.containsKey(mPhone)) {
                            SPUtils.saveString("igesture_pwd", map.get(mPhone));
                            //开启过手势密码（先开启 再关闭）
                            SPUtils.saveBoolean("is_opengesture_pwd", true);
                            //首页
                            toMainActivity();
                        } else {
                            //首页
                            toMainActivity();
                        }
                    } else {
                        //首页
                        toMainActivity();
                    }
                } else if (!map_isset.isEmpty() && map_isset.containsKey(mPhone) && "false".equals(map_isset.get(mPhone))) {
                    //没有开启手势密码，但是曾经开启过
                    SPUtils.saveBoolean("is_opengesture_pwd", false);
                    //首页
                    toMainActivity();
                } else {
                    //首页
                    toMainActivity();
                }
            }
        } catch (Exception e) {
            // If creating or querying BiometricPromptManager throws, the same gesture rules are
            // applied without the fingerprint check.
            if (!map.isEmpty() && map.containsKey(mPhone) && !TextUtils.isEmpty(map.get(mPhone))
                    && !map_isset.isEmpty() && map_isset.containsKey(mPhone) && "true".equals(map_isset.get(mPhone))) {
                if (!map.isEmpty() && map.containsKey(mPhone) && !TextUtils.isEmpty(map.get(mPhone))) {
                    if (map.containsKey(mPhone)) {
                        SPUtils.saveString("igesture_pwd", map.get(mPhone));
                        //开启过手势密码（先开启 再关闭）
                        SPUtils.saveBoolean("is_opengesture_pwd", true);
                        //首页
                        toMainActivity();
                    } else {
                        //首页
                        toMainActivity();
                    }
                } else {
                    //首页
                    toMainActivity();
                }
            } else if (!map_isset.isEmpty() && map_isset.containsKey(mPhone) && "false".equals(map_isset.get(mPhone))) {
                //没有开启手势密码，但是曾经开启过
                SPUtils.saveBoolean("is_opengesture_pwd", false);
                //首页
                toMainActivity();
            } else {
                //首页
                toMainActivity();
            }
        }
    }

    /**
     * Only redraws the adapter so the current-account marks show; no activity is started.
     */
    private void toMainActivity() {
        switchAccountsAdapter.notifyDataSetChanged();
    }

    private void outLogin() {
        // Before logging out, "mobile_true" is reset to the current "mobile" value.
        SharedPreferencesTools.setParam(this, "mobile_true", SPUtils.getString("mobile", ""));
        DialogUtils.makeDefault(this).dismiss();
        //退出登录
        Map<String, String> map = new HashMap<>();
        // The logout request sends the current mobile and the stored "imei" as pid.
        map.put("mobile", SPUtils.getString("mobile", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.USER_LOGOUT, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int worWhat) {
                // Only an OK response clears the stored user and the GrowingIO user id, opens
                // MainActivity, and then sets the "toLoginGuide" flag. Any other response leaves
                // the local state unchanged.
                if (response.isOk()) {
                    SPUtils.clearSpUser();
                    GrowingIO.getInstance().clearUserId();
                    UIUtils.showToast("已退出账号");
                    Intent intent = new Intent(SwitchAccountsActivity.this, MainActivity.class);
                    startActivity(intent);
                    SharedPreferencesTools.setParam(SwitchAccountsActivity.this, "toLoginGuide", "toLoginGuide");
                }
            }
        });
    }
}
