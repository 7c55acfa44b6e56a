/*
 * Runs the launch screen. initView resolves a device identifier on a worker thread, loads the
 * default notice data, uploads device info and asks the server for two flags. Each onResume then
 * asks for update state, and the reply can show an update dialog, show a startup ad with a
 * 3-second skip countdown, or leave at once. All navigation goes through LeavePage. It acts only
 * when isAnimationEnd and isDialogdismiss are both true and no notice dialog is showing. Downloads
 * run through a bound UpdateService, whose progress callback drives a progress dialog and hands
 * the finished APK to installAPK.
 */
package com.garnevel.garnevel.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.growingio.android.sdk.collection.GrowingIO;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import com.hyphenate.util.FileUtils;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.service.UpdateService;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.PublishBean;
import com.garnevel.garnevel.model.bean.UpdateBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ProgressDialog;
import com.garnevel.garnevel.ui.widget.PublishDialog;
import com.garnevel.garnevel.ui.widget.UpdateDialog;
import com.garnevel.garnevel.util.ChannelUtil;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GetDeviceId;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;
import com.garnevel.garnevel.util.biometricprompt.BiometricPromptManager;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.Observable;

/**
 * @描述: 启动页面
 */
public class SplashActivity extends BaseActivity implements IIdentifierListener {

    /**
     * Update prompt that showDialog creates once and reuses. setViewData and onDestroy dismiss it,
     * and upDateService sets it to null once a download starts.
     */
    UpdateDialog dialog;
    /**
     * Notice dialog built by setViewData. While it is showing, LeavePage returns without
     * navigating.
     */
    PublishDialog publishDialog;
    /**
     * Download address picked in requestUpdateState and read later when the update button is
     * clicked, so it holds whatever the latest reply set.
     */
    private String updateUrl;
    /**
     * First of the two gates LeavePage needs. The no-ad path, the skip tap, the countdown end, the
     * "以后再说" button, noNetWork and the "toMain" marker in onResume set it.
     */
    private boolean isAnimationEnd = false;
    /**
     * Second gate for LeavePage. It is set when no update prompt is needed or when the user leaves
     * the prompt, the ad or the countdown.
     */
    private boolean isDialogdismiss = false;
    private ProgressDialog progressDialog;
    /**
     * Set when an update dialog is shown or the ad image is clicked. It stops
     * MyCountDownTimer.onFinish from opening the gates and leaving.
     */
    private boolean isFalg;
    private TextView tvTime;
    MyCountDownTimer timer;
    /**
     * Extras taken from "params_map", which every branch of LeavePage forwards to the next screen
     * under the same key.
     */
    private Bundle bundle;
    /**
     * Set by the skip tap and by the exiting back press, so a countdown that still finishes does
     * not call LeavePage a second time.
     */
    private boolean isJump = false;
    /**
     * True from a successful bindService in upDateService until the progress callback unbinds at
     * value 1. This guard keeps unbindService to a single call.
     */
    private boolean isBindService;
    private boolean isClickImg = false;
    /**
     * One timestamp shared by the notice-dialog back handler, the update-dialog back handler,
     * onKeyDown and the update-button debounce. A press in any of them affects the timing of the
     * others.
     */
    private long mExitTime = 0;
    private String readDeviceID;
    /**
     * Set when showDialog finds UpdateService already running. It suppresses the "后台同步更新中" toast
     * in upDateService.
     */
    private boolean tempTag = false;
    private BiometricPromptManager mManager;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive bar is applied each time the window gains focus, not only at start, so it
        // is restored after dialogs or other windows take focus.
        if (hasFocus) {
            UltimateBar.Companion.with(this).create().immersionBar();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        GrowingIO.getInstance().setPageVariable(this, "page_title", "启动页");
        if (getIntent() != null) {
            // Kept so LeavePage and onNewIntent-driven reloads can pass the caller's parameters on
            // to the next screen.
            bundle = getIntent().getBundleExtra("params_map");
        }
        getView(R.id.mSTitle).setVisibility(View.GONE);
        tvTime = getView(R.id.tv_time);
        // Identifier lookup and default-data loading run off the main thread. Any exception is
        // only printed, so a failure leaves the stored "imei" as it was.
        new Thread(() -> {
            try {
                // On Android Q and later the stored id is blanked first. getDeviceId_2 then sees
                // no old id and cannot restore from it, so it takes the freshly read or generated
                // one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    SPUtils.saveDefaultString("imei", "");
                }
                getDeviceId_2();
                // Runs after getDeviceId_2 on the same worker thread, so it starts only once the
                // identifier has been saved.
                presenter.loadDefaultData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

        // 手机号格式不正确时清除用户数据
        String mobile_true = SPUtils.getString("mobile_true", "");
        String mobile = SPUtils.getString("mobile", "");
        // The user data is wiped when either stored number is non-empty and fails the phone format
        // check; empty values are ignored. For example, mobile_true "" with mobile "123" clears
        // the data, while both empty keeps it.
        if ((!TextUtils.isEmpty(mobile_true) && !StringUtils.isPhoneNm(mobile_true)) ||
                (!TextUtils.isEmpty(mobile) && !StringUtils.isPhoneNm(mobile))) {
            SharedPreferencesTools.setParam(SplashActivity.this, "mobile_true", "");
            SPUtils.clearSpUser();
        }

        // 手机激活弹框提示
        SPUtils.saveString("should_show_activate_dialog", "1");

        // These calls only start requests; their replies arrive later through the callbacks, while
        // navigation waits for requestUpdateState in onResume.
        savePhoneData();
        tvTime.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        checkQueryNewLendList();
        checkOffLineDepository();
    }

    /**
     * Resolves the identifier in a fixed order: the value GetDeviceId reads, then the previously
     * stored "imei" when the read value is empty, then a generated id. The result is saved as
     * "imei" and used as the push alias.
     */
    private void getDeviceId_2() {
        readDeviceID = GetDeviceId.readDeviceID(this);
        String oldDevicId = SPUtils.getDefaultString("imei", "");
        // When the read value is empty but an old one exists, the old id is written back through
        // saveDeviceID so later reads find it again.
        if (!TextUtils.isEmpty(oldDevicId) && TextUtils.isEmpty(readDeviceID) && !oldDevicId.equals(readDeviceID)) {
            if (TextUtils.isEmpty(readDeviceID) && !TextUtils.isEmpty(oldDevicId)) {
                readDeviceID = oldDevicId;
                GetDeviceId.saveDeviceID(readDeviceID, this);
            }
        }
        if (TextUtils.isEmpty(readDeviceID)) {
            // 自己生成的设备id
            readDeviceID = GetDeviceId.getDeviceId(this);
        }
        SPUtils.saveDefaultString("imei", readDeviceID);
        // 设置推送别名
        JPushInterface.setAlias(this, TDevice.getRandomNum(), readDeviceID);
    }

    /**
     * Android Q 设备标识获取
     */
    public void getAndroidQDeviceId(Context context) {
        String message = "";
        // Every listed code except 1008614 falls back to getDeviceId_2. With 1008614 the
        // identifier arrives later through OnSupport. An unlisted code leaves the message empty
        // and changes nothing.
        int code = DirectCall(context);
        switch (code) {
            case 1008611:
                //不支持的设备厂商
                getDeviceId_2();
                message = "不支持的设备厂商";
                break;
            case 1008612:
                //不支持的设备
                getDeviceId_2();
                message = "不支持的设备";
                break;
            case 1008613:
                //加载配置文件出错
                getDeviceId_2();
                message = "加载配置文件出错";
                break;
            case 1008614:
                //获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
                message = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
                break;
            case 1008615:
                //反射调用出错
                getDeviceId_2();
                message = "反射调用出错";
                break;
        }
        Logger.d("Android Q 设备标识错误描述-->" + message);
    }

    /**
     * 第一种方式：反射调用的方式来调用InitSdk
     *
     * @param cntxt
     * @return 错误码  1008611：不支持的设备厂商  1008614：获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
     * 1008612：不支持的设备  1008615：反射调用出错
     * 1008613：加载配置文件出错
     */
    private int CallFromReflect(Context cntxt) {
        // Passes this activity as the listener, so the SDK reports its result to OnSupport.
        return MdidSdkHelper.InitSdk(cntxt, true, this);
    }

    /**
     * 第二种方式：直接调用的方式，来调用InitSdk
     *
     * @param cntxt
     * @return 错误码  1008611：不支持的设备厂商  1008614：获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
     * 1008612：不支持的设备  1008615：反射调用出错
     * 1008613：加载配置文件出错
     */
    private int DirectCall(Context cntxt) {
        // Same listener wiring as CallFromReflect, but it builds MdidSdk directly instead of going
        // through the helper.
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cntxt, this);
    }

    /**
     * 查询是否展示新的借款列表
     */
    private void checkQueryNewLendList() {
        // Sends the stored mobile and "imei" and saves the returned flag as a string. A response
        // that is not ok saves nothing, so any earlier value stays; a missing key is only printed.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getDefaultString("mobile_true", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.IS_QUERY_NEW_LEND_LIST, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    try {
                        SPUtils.saveDefaultString("is_query_new_lend_list", response.getDataJSONObject().getString("isQueryNewLendList"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 查询线下存管状态
     */
    private void checkOffLineDepository() {
        // Same request shape as checkQueryNewLendList. The result goes to
        // "if_off_line_depository", and the previous value is kept on failure.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getDefaultString("mobile_true", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.IS_OFF_LINE_DEPOSITORY, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    try {
                        SPUtils.saveDefaultString("if_off_line_depository", response.getDataJSONObject().getString("offLineDepository"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public boolean isLoadDefault() {
        return false;
    }

    @Override
    public String getDefaultUrl() {
        // Puts the version name and notice type "2" into the presenter's parameters before
        // returning the notice endpoint, so those parameters go with that URL.
        HashMap<String, String> Map = new HashMap<>();
        Map.put("appVersion", TDevice.getVersionName());
        Map.put("noticeType", "2");
        presenter.setHashMap(Map);
        return HttpManager.QUERY_WEBSERVICE_UPDATE;
    }

    @Override
    public void setViewData(String viewData) {
        // A non-empty reply is a notice to display. An empty reply closes and discards any
        // existing notice dialog.
        if (!StringUtils.isEmpty(viewData)) {
            try {
                // Hides the update prompt so the notice is the only dialog on screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Any parse or dialog error is caught silently, in which case no notice is shown.
                PublishBean publishBean = GsonTools.changeGsonToBean(viewData, PublishBean.class);

                // The dialog is rebuilt when it is missing or owned by another activity instance,
                // for example after this screen was recreated.
                if (publishDialog == null || publishDialog.getOwnerActivity() != activity) {
                    publishDialog = DialogUtils.makePublish(activity);
                    publishDialog.setOwnerActivity(activity);
                }
                publishDialog.setTitle(publishBean.getTitle()).setMessage(publishBean.getContent()).setTime("开始日期:" + publishBean.getStartEffectiveTime() + "\n结束日期:" + publishBean.getEndEffectiveTime()).keepDialogOpen();

                // The back key needs two presses within 2000 ms: presses at 0 and 1500 ms exit,
                // while presses at 0 and 2500 ms only toast again. Returning true keeps back from
                // dismissing the dialog.
                publishDialog.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (System.currentTimeMillis() - mExitTime > 2000) {
                            UIUtils.showToast(UIUtils.getString(R.string.click_again));
                            mExitTime = System.currentTimeMillis();
                        } else {
                            exitApp();
                            publishDialog.closeDialog();
                            PublishDialog.destroyDialog();
                        }
                    }
                    return true;
                });
                if (publishDialog != null && !publishDialog.isShowing()) {
                    publishDialog.show();
                }
            } catch (Exception ignored) {
            }
        } else {
            // Once cleared, a later LeavePage call is no longer blocked by a visible notice
            // dialog.
            if (publishDialog != null) {
                publishDialog.closeDialog();
                PublishDialog.destroyDialog();
                publishDialog = null;
            }
        }
    }

    //弹出升级对话框
    private void requestUpdateState() {
        HashMap<String, String> map = new HashMap<>();
        // Sends the version code here, unlike getDefaultUrl, which sends the version name. appFlag
        // comes from the channel meta-data.
        map.put("appVersion", TDevice.getVersionCode() + "");
        map.put("operatSystem", "android");
        map.put("appFlag", ChannelUtil.getAppMetaData(this, "UMENG_CHANNEL"));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.UPDATE_URL, map, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // A missing or unparsable body gives a null bean. With a null bean every branch
                // below treats the reply as "no update" and the method stops before the ad
                // handling.
                final UpdateBean updateBean = GsonTools.changeGsonToBean(response.getData(), UpdateBean.class);
                // The download URL prefers appURL when it ends in ".apk", otherwise appAndroidURL,
                // and falls back to appURL when appAndroidURL is empty. If both are empty,
                // updateUrl keeps its earlier value, which may be null.
                if (updateBean != null && !StringUtils.isEmpty(updateBean.getAppURL()) && updateBean.getAppURL().endsWith(".apk")) {
                    updateUrl = updateBean.getAppURL();
                } else if (updateBean != null && !StringUtils.isEmpty(updateBean.getAppAndroidURL())) {
                    updateUrl = updateBean.getAppAndroidURL();
                } else if (updateBean != null && !StringUtils.isEmpty(updateBean.getAppURL())) {
                    updateUrl = updateBean.getAppURL();
                }
                // The prompt path needs forceState non-empty and not "0", plus a non-empty appURL.
                // Anything else opens the dialog gate and tries to leave, which still waits for
                // the animation gate.
                if (updateBean != null && !TextUtils.isEmpty(updateBean.getForceState()) && !TextUtils.isEmpty(updateBean.getAppURL()) && !"0".equals(updateBean.getForceState())) {
                    String newAppVersion = updateBean.getNewAppVersion();
                    if (!TextUtils.isEmpty(newAppVersion)) {
                        // The version is compared by removing the dots: "2.3.1" becomes 231, and a
                        // local version code of 230 shows the dialog. A non-numeric version
                        // throws, and the exception is only printed.
                        String appVersion = newAppVersion.replace(".", "");
                        try {
                            if (TDevice.getVersionCode() < Integer.parseInt(appVersion)) {
                                // Blocks the countdown from leaving while the user decides on the
                                // update.
                                isFalg = true;
                                showDialog(updateBean);
                            } else {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // Here LeavePage is not called directly. Leaving happens through
                                // the no-ad branch, the countdown or the skip tap.
                                isDialogdismiss = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    isDialogdismiss = true;
                    LeavePage();
                }
                // 开机广告文件	加载开机广告
                if (updateBean == null) return;
                // Only a non-empty imgUrl starting with "http" is shown as the ad. Otherwise the
                // animation gate opens and the screen tries to leave at once.
                final String startupAD = updateBean.getImgUrl();
                if (TextUtils.isEmpty(startupAD) || !startupAD.startsWith("http")) {
                    isAnimationEnd = true;
                    tvTime.setVisibility(View.GONE);
                    LeavePage();
                } else {
                    ImageView mImageView = getView(R.id.iv_splash);
                    // The ad image is loaded only on the main thread and while the activity is
                    // alive, and it skips the disk cache, so it is fetched again each time.
                    if (Util.isOnMainThread() && !isActivityDestroy(SplashActivity.this)) {
                        Glide.with(SplashActivity.this).load(startupAD).diskCacheStrategy(DiskCacheStrategy.NONE).into(mImageView);
                    }
                    // The fade runs whether or not the image load was started.
                    Animation myalpha = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.alpha_splash_img);
                    mImageView.startAnimation(myalpha);
                    if (!TextUtils.isEmpty(updateBean.getLinkUrl())) {
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Blocks the countdown from navigating while the user is in the ad
                                // target. onResume's "SplashActivity_ad" check is the way back to
                                // leaving.
                                isFalg = true;
                                // A "LoginView:" prefix marks a link that needs a login.
                                // Logged-out users go to the login guide with position 2 and the
                                // is_login_from_start flag; logged-in users open the link with the
                                // prefix stripped, so "LoginView:abc" opens "abc".
                                if (updateBean.getLinkUrl().startsWith("LoginView:")) { // 需要登录后才能打开的链接
                                    boolean isLogin = SPUtils.getBoolean("is_login", false);
                                    if (!isLogin) {
                                        SPUtils.saveBoolean("is_login_from_start", true);
                                        Intent intent = new Intent(SplashActivity.this, LoginGuideActivity.class);
                                        intent.setAction("MainActivity");
                                        intent.putExtra("position", 2);
                                        startActivity(intent);
                                        return;
                                    }
                                    UIUtils.toH5Activity("", updateBean.getLinkUrl().replace("LoginView:", ""), "", "SplashActivity_ad");
                                } else {
                                    UIUtils.toH5Activity("", updateBean.getLinkUrl(), "", "SplashActivity_ad");
                                }
                            }
                        });
                    }
                    tvTime.setVisibility(View.VISIBLE);
                    // 3000 ms with 1000 ms ticks. The skip label counts down from "跳过 3", and
                    // onFinish hides it.
                    timer = new MyCountDownTimer(3000, 1000);
                    timer.start();
                    // Skip opens both gates, and isJump keeps a finishing timer from calling
                    // LeavePage a second time.
                    tvTime.setOnClickListener((v) -> {
                        timer.cancel();
                        isDialogdismiss = true;
                        isAnimationEnd = true;
                        isJump = true;
                        LeavePage();
                    });
                }
            }
        });
    }

    private void showDialog(UpdateBean updateBean) {
        // If the update service is already running, the user only gets a toast. No dialog appears
        // and the gates stay as they were.
        if (CommUtils.isServiceRunning(this, "com.garnevel.garnevel.common.service.UpdateService")) {
            UIUtils.showToast("正在更新中...");
            tempTag = true;
            return;
        }
        if (dialog == null) {
            dialog = DialogUtils.makeUpdate(this);
        }
        dialog.setTitle("发现新版本 v" + updateBean.getNewAppVersion()).setMessage(updateBean.getVersionContent()).setUpdateBtnListener(v -> {
            // Clicks within 500 ms of mExitTime are ignored and refresh the stamp. A back press
            // just before the click also counts, because the stamp is shared.
            if (System.currentTimeMillis() - mExitTime < 500) {
                mExitTime = System.currentTimeMillis();
                return;
            }
            // Uses the address chosen in requestUpdateState, not one taken from this bean.
            upDateService(updateUrl);
        });
        // Only forceState "1" offers "以后再说", which opens both gates and leaves. Other non-"0"
        // values hide the cancel text, leaving update or a double back press to exit.
        if ("1".equals(updateBean.getForceState())) {
            dialog.setCancelBtnText("以后再说").setCancelBtnListener(v -> {
                isDialogdismiss = true;
                isAnimationEnd = true;
                UpdateDialog.destroyDialog(this);
                LeavePage();
            });
        } else {
            dialog.setCancelBtnText("");
            dialog.setUpdateBtnText("立即更新");
        }
        // Same two-press exit rule as the notice dialog, and it also consumes the back key.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (System.currentTimeMillis() - mExitTime > 2000) {
                    UIUtils.showToast(UIUtils.getString(R.string.click_again));
                    mExitTime = System.currentTimeMillis();
                } else {
                    exitApp();
                    UpdateDialog.destroyDialog(this);
                }
            }
            return true;
        });
        dialog.show();
    }

    @Subscribe
    public void onEventMainThread(String string) {
        // Posted by installAPK once a download ends, so the progress dialog closes even if the
        // callback did not dismiss it.
        if (string.equals("finishDownload")) {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * 安装下载好的APK
     */
    private void installAPK(Context context) {
        // Clears the in-progress flag first. It then installs from the "local_apk_path" preference
        // only when that file exists and its signatures match the installed app; otherwise it
        // shows "下载失败".
        SPUtils.saveBoolean("downloadTag", false);
        org.greenrobot.eventbus.EventBus.getDefault().post("finishDownload");
        File file = new File(SPUtils.getDefaultString("local_apk_path", ""));
        if (file.exists() && hasSameSigner(file, context)) {
            openFile(file, context);
        } else {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 校验APK的签名与当前应用一致
     */
    private boolean hasSameSigner(File file, Context context) {
        // Compares the archive's signatures with the installed package's as sets, so order and
        // duplicates do not matter. It returns false when either side has no signatures or when
        // any step throws.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打开APK程序代码
     *
     * @param file
     */
    public void openFile(File file, Context context) {
        // NEW_TASK lets the intent start from a non-activity context. The MIME type comes from the
        // file.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = FileUtils.getMIMEType(file);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(context, "com.garnevel.garnevel.fileprovider", file);
            intent.setDataAndType(apkUri, type);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when no app can handle the install intent.
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    //调用下载apk
    private void upDateService(final String url) {
        // An address containing the package name is opened with ACTION_VIEW instead of being
        // downloaded.
        if (url.contains("com.garnevel.garnevel")) {
            Uri uri = Uri.parse(url);
            UIUtils.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            // Download needs the storage permission. If granted, the prompt is torn down, the
            // service is bound with the address as "downloadurl", and a progress dialog is created
            // once. If denied, the user is sent to settings.
            RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    UpdateDialog.destroyDialog(this);
                    dialog = null;
                    Intent intent = new Intent(SplashActivity.this, UpdateService.class);
                    intent.putExtra("downloadurl", url);
                    isBindService = bindService(intent, conn, BIND_AUTO_CREATE);
                    if (progressDialog == null) {
                        progressDialog = DialogUtils.makeProgress(this);
                        progressDialog.show();
                    }
                    // A still-set downloadTag means an earlier download is in progress. The toast
                    // is skipped when showDialog already reported a running service.
                    if (SPUtils.getBoolean("downloadTag", false) && !tempTag) {
                        UIUtils.showToast("后台同步更新中，请耐心等待");
                    }
                } else {
                    UIUtils.openPermissionSetting(SplashActivity.this);
                    UIUtils.showToast("请打开存储权限");
                }
            });
        }
    }

    /**
     * Binding hands over the service's progress listener. Values below 1 update the dialog as a
     * percentage (0.42 shows 42) and set downloadTag.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UpdateService.UpdateBiner b = (UpdateService.UpdateBiner) service;
            UpdateService updateService = b.getService();
            updateService.setOnProgressListener(new UpdateService.OnProgressListener() {
                @Override
                public void onProgress(float value) {
                    if ((value < 1) && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setData((int) (value * 100));
                        SPUtils.saveBoolean("downloadTag", true);
                    } else {
                        // Any value of at least 1, or a dialog that is no longer showing,
                        // dismisses it.
                        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                    // At exactly 1 the service is unbound only once thanks to isBindService, the
                    // flag is cleared and the APK is handed to installAPK.
                    if (value == 1) {
                        if (isBindService == true) {
                            unbindService(conn);  // 解除绑定
                            isBindService = false;
                            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            UIUtils.showToast("下载完成！");
                            SPUtils.saveBoolean("downloadTag", false);
                            installAPK(SplashActivity.this);
                        }
                    }
                }
            });
        }

    };

    /**
     * 上传手机信息
     */
    private void savePhoneData() {
        // Reports login state "1" by default, or "3" when an ecifId is stored. The reply is
        // ignored.
        String isLogin = "1";
        if (!StringUtils.isEmpty(SPUtils.getString("ecifId", ""))) {
            isLogin = "3";
        }
        presenter.postRequest(HttpManager.SAVE_MOBILE_INFO, CommUtils.saveTDeviceInfo(this, isLogin), new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
            }
        });
    }

    @Override
    public void isNotTwohundred(BaseResponse response) {
        // Any non-200 reply takes the same path as a lost network.
        noNetWork();
    }

    @Override
    public void noNetWork() {
        // After 2 seconds both gates open and LeavePage runs. If the network is still down,
        // LeavePage only toasts and stays.
        Observable.timer(2, TimeUnit.SECONDS).subscribe(aLong -> {
            isAnimationEnd = true;
            isDialogdismiss = true;
            LeavePage();
        });
    }

    public void LeavePage() {
        // Without a network, the method toasts and returns before any check, so the screen stays
        // put.
        if (!TDevice.isNetworkAvailable(this)) {
            UIUtils.showToast("网络连接不可用，请检查网络设置");
            return;
        }
        if (publishDialog != null && publishDialog.isShowing()) {
            return;
        }

        if (isAnimationEnd && isDialogdismiss) {
            int isHasPwd = 0;
            int iH5IsHasPwd = 0;
            // Both the gesture maps and the fingerprint map are keyed by the current
            // "mobile_true", so settings stay separate per number.
            Map<String, String> gesturePwdMap = SPUtils.getHashMapData(SplashActivity.this, "phone_gesture_pwd_map");
            String iMobile_true = SPUtils.getString("mobile_true", "");
            Map<String, String> getisSetgesturePwdMap = SPUtils.getHashMapData(SplashActivity.this, "phone_is_setgesture_pwd_map");
            // A "true" entry for this number means a gesture is set. Its stored pattern, if
            // non-empty, is copied into "igesture_pwd" for the verify screen.
            if (!getisSetgesturePwdMap.isEmpty() && getisSetgesturePwdMap.containsKey(iMobile_true) && "true".equals(getisSetgesturePwdMap.get(iMobile_true))) {
                // 当前安卓本地存储有手势密码
                if (!gesturePwdMap.isEmpty() && gesturePwdMap.containsKey(iMobile_true) && !TextUtils.isEmpty(gesturePwdMap.get(iMobile_true))) {
                    SPUtils.saveString("igesture_pwd", String.valueOf(gesturePwdMap.get(iMobile_true)));
                }
                isHasPwd = 1;
            } else {
                // Migration from a single stored gesture: when the per-number map is empty but
                // "igesture_pwd" and "is_opengesture_pwd" exist with a known number, both maps get
                // an entry for that number.
                if (getisSetgesturePwdMap.isEmpty() && !TextUtils.isEmpty(SPUtils.getString("igesture_pwd", ""))) {
                    // 表示改版升级后第一次登录：
                    if (SPUtils.getBoolean("is_opengesture_pwd", false) && !TextUtils.isEmpty(iMobile_true)) {
                        gesturePwdMap.put(iMobile_true, SPUtils.getString("igesture_pwd", ""));
                        SPUtils.putHashMapData(SplashActivity.this, "phone_gesture_pwd_map", gesturePwdMap);
                        getisSetgesturePwdMap.put(iMobile_true, "true");
                        SPUtils.putHashMapData(SplashActivity.this, "phone_is_setgesture_pwd_map", getisSetgesturePwdMap);
                        isHasPwd = 1;
                    }
                }
            }
            // 指纹密码 判断
            try {
                // Fingerprint counts only on API 23+ with detected hardware and a "true" entry for
                // this number. An empty map is seeded with "false" for the number, and the catch
                // below does the same if any step throws.
                mManager = BiometricPromptManager.from(this);
                if (mManager.isAboveApi23() && mManager.isHardwareDetected()) {
                    Map<String, String> finterPwd = SPUtils.getHashMapData(SplashActivity.this, "phone_is_finger_touch_pwd_map");
                    if (!finterPwd.isEmpty() && finterPwd.containsKey(iMobile_true) && "true".equals(finterPwd.get(iMobile_true))) {
                        iH5IsHasPwd = 1; // 当前登录用户有指纹
                    } else {
                        if (finterPwd.isEmpty() && !TextUtils.isEmpty(iMobile_true)) {
                            finterPwd.put(iMobile_true, "false");
                            SPUtils.putHashMapData(SplashActivity.this, "phone_is_finger_touch_pwd_map", finterPwd);
                        }
                    }
                }
            } catch (Exception e) {
                Map<String, String> finterPwd = SPUtils.getHashMapData(SplashActivity.this, "phone_is_finger_touch_pwd_map");
                if (finterPwd.isEmpty() && !TextUtils.isEmpty(iMobile_true)) {
                    finterPwd.put(iMobile_true, "false");
                    SPUtils.putHashMapData(SplashActivity.this, "phone_is_finger_touch_pwd_map", finterPwd);
                }
            }
            // Routing: a logged-in user with only a gesture goes to gesture verify, with only a
            // fingerprint to fingerprint verify, and with both to gesture verify marked from_tag.
            // Everyone else, including users who are not logged in, goes to MainActivity. Each
            // branch finishes this screen.
            if (SPUtils.getBoolean("is_login", false) && isHasPwd == 1 && iH5IsHasPwd == 0) {// 仅本地有手势密码
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, GestureVerifyActivity.class);
                intent.putExtra("from_tag_gerverify", "fromLogin");
                if (bundle != null) {
                    intent.putExtra("params_map", bundle);
                }
                startActivity(intent);
                finish();
            } else if (SPUtils.getBoolean("is_login", false) && isHasPwd == 0 && iH5IsHasPwd == 1) {// 仅本地有指纹密码
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, FingerVerifyActivity.class);
                if (bundle != null) {
                    intent.putExtra("params_map", bundle);
                }
                startActivity(intent);
                finish();
            } else if (SPUtils.getBoolean("is_login", false) && isHasPwd == 1 && iH5IsHasPwd == 1) {// 同时有手势密码和指纹密码
                Intent intent = new Intent(SplashActivity.this, GestureVerifyActivity.class);
                intent.putExtra("from_tag", "SplashActivity");
                intent.putExtra("from_tag_gerverify", "fromLogin");
                if (bundle != null) {
                    intent.putExtra("params_map", bundle);
                }
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                if (bundle != null) {
                    intent.putExtra("params_map", bundle);
                }
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Result from the identifier SDK. When supported, the OAID replaces "imei" and the push
        // alias. When not, getDeviceId_2 runs instead. The supplier is shut down after use.
        if (_supplier == null) {
            return;
        }
        if (isSupport) {
            readDeviceID = _supplier.getOAID();   // OAID
            Logger.d("Android Q 设备标识-->" + readDeviceID);
            SPUtils.saveDefaultString("imei", readDeviceID);
            // 设置推送别名
            JPushInterface.setAlias(this, TDevice.getRandomNum(), readDeviceID);
        } else {
            getDeviceId_2();
        }
        _supplier.shutDown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 暂停所有的加载
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume unless a download dialog exists, so returning from the ad or the
        // login screen requests the update state and the ad again.
        if (progressDialog == null) {
            requestUpdateState();
        }
        // A "toMain" marker opens both gates and leaves. It is cleared afterwards so it acts only
        // once.
        if (!TextUtils.isEmpty(SPUtils.getString("SplashActivity_ad", "")) && "toMain".equals(SPUtils.getString("SplashActivity_ad", ""))) {
            isDialogdismiss = true;
            isAnimationEnd = true;
            LeavePage();
            SPUtils.saveString("SplashActivity_ad", "");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
        if (dialog != null && !isFinishing()) {
            dialog.dismiss();
        }
        // Cancelling keeps onFinish from calling LeavePage after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        // Matches the register in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the seconds left, rounded up: 2999 ms becomes 2 + 1 = 3.
            tvTime.setText("跳过 " + (millisUntilFinished / 1000 + 1));
        }

        @Override
        public void onFinish() {
            tvTime.setVisibility(View.GONE);
            // With isFalg set (dialog shown or ad clicked), the countdown only hides its label and
            // leaves navigation to those flows.
            if (!isFalg) {
                isAnimationEnd = true;
                isDialogdismiss = true;
                if (!isJump) {
                    LeavePage();
                }
            }
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the bundle so the next screen gets the new parameters, then loads the default
        // data again.
        intent.putExtra("comefrom", "SplashActivity");
        bundle = intent.getBundleExtra("params_map");
        presenter.loadDefaultData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The same 2000 ms double-press rule as the dialogs. isJump is set before exit so a
            // running countdown cannot navigate.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                UIUtils.showToast(UIUtils.getString(R.string.click_again));
                mExitTime = System.currentTimeMillis();
            } else {
                isJump = true;
                exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
