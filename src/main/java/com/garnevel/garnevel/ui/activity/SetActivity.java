/*
 * Drives a personal settings screen: initView binds the rows and click handlers, and every
 * onResume refreshes the screen by posting an account-binding query and filling the other rows
 * from SPUtils preferences. onClick routes each row to another activity, a confirm dialog or a
 * server call made through the inherited presenter, and each StringCallBack writes the answer back
 * into views and stored preferences. The fields uinIdBindStatus, openId, bindCardCount and
 * bankFlag are written by server responses and read later by click handlers. So what a click does
 * depends on which response arrived last.
 */
package com.garnevel.garnevel.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.database.DaoManager;
import com.garnevel.garnevel.gen.DaoSession;
import com.garnevel.garnevel.gen.SwichAccountBeanDao;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.SwichAccountBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.ActivateDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.FileUtils;
import com.garnevel.garnevel.util.GlideUtils;
import com.garnevel.garnevel.util.PhotoUtils;
import com.garnevel.garnevel.util.RiskDataUtil;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 个人设置
 */

public class SetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by getAccountInfo from the stored avatar URL or a gender drawable, and replaced with
     * the local bitmap after a successful upload.
     */
    ImageView img_avatar;
    private RelativeLayout rl_set_avatar, rl_phone, rl_aboutus, rl_bank, rl_risk, rl_password, rl_deposit, rl_real,
            rl_system_info,
            rl_clear_cache, rl_my_recommend_show, rl_we_chat_bind_status;
    private TextView tv_phone, tv_real_status, tv_bank_status, tv_password, tv_risk, tv_cache_data, tv_deposit_describe,
            tv_exit,
            tv_we_chat_bind_status, switch_accounts;
    /**
     * Holds the last binding status from the server ("1", "0" or "2"), taken from the query or
     * from a bind/unbind response. The binding row's click reads it to choose between unbinding
     * and authorizing. It starts as null, so a click before the first response matches no branch
     * and does nothing.
     */
    private String uinIdBindStatus;
    /**
     * Kept as the raw string from the query response; it is parsed as an integer only when the
     * local bind flag is false and the user is real-name verified.
     */
    private String bindCardCount;
    /**
     * Passed to BankCardActivity under "boolean_key"; it stays false until a query response sets
     * it.
     */
    private boolean bankFlag = false;

    /**
     * Obtained at the end of initView and used only in the avatar upload callback to update the
     * stored SwichAccountBean for the current mobile.
     */
    DaoSession daoSession;
    private ImageView iv_my_recommend;
    /**
     * Comes from "uinId" in the query response, when present, or from "openid" in the
     * authorization result. It is sent as "openId" on both bind and unbind requests.
     */
    private String openId;


    @Override
    protected void initView() {
        mTvTitle.setText("个人设置");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "个人设置");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);
        rl_set_avatar = (RelativeLayout) getView(R.id.rl_set_avatar);
        img_avatar = (ImageView) getView(R.id.img_avatar);
        rl_phone = (RelativeLayout) getView(R.id.rl_phone);
        tv_phone = (TextView) getView(R.id.tv_phone);
        rl_real = (RelativeLayout) getView(R.id.rl_real);
        tv_real_status = (TextView) getView(R.id.tv_real_status);
        rl_deposit = (RelativeLayout) getView(R.id.rl_deposit);
        // 是否显示开户
        if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {
            // Only the exact string "true" hides the row; a missing key reads as the default ""
            // and leaves it visible.
            rl_deposit.setVisibility(View.GONE);
        } else {
            rl_deposit.setVisibility(View.VISIBLE);
        }
        tv_deposit_describe = (TextView) getView(R.id.tv_deposit_describe);
        rl_bank = (RelativeLayout) getView(R.id.rl_bank);
        tv_bank_status = (TextView) getView(R.id.tv_bank_status);
        rl_password = (RelativeLayout) getView(R.id.rl_password);
        tv_password = (TextView) getView(R.id.tv_password);
        rl_risk = (RelativeLayout) getView(R.id.rl_risk);
        tv_risk = (TextView) getView(R.id.tv_risk);
        tv_exit = (TextView) getView(R.id.tv_exit);
        rl_aboutus = (RelativeLayout) getView(R.id.rl_aboutus);
        rl_system_info = (RelativeLayout) getView(R.id.rl_system_info);
        rl_clear_cache = (RelativeLayout) getView(R.id.rl_clear_cache);
        tv_cache_data = (TextView) getView(R.id.tv_cache_data);

        rl_my_recommend_show = (RelativeLayout) getView(R.id.rl_my_recommend_show);
        iv_my_recommend = (ImageView) getView(R.id.iv_my_recommend);

        switch_accounts = (TextView) getView(R.id.switch_accounts);

        //微信绑定
        rl_we_chat_bind_status = (RelativeLayout) getView(R.id.rl_we_chat_bind_status);
        tv_we_chat_bind_status = (TextView) getView(R.id.tv_we_chat_bind_status);
        // rl_clear_cache gets no listener here, because showCache sets or removes it depending on
        // whether a nonzero cache size is shown.
        rl_we_chat_bind_status.setOnClickListener(this);

        rl_set_avatar.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        rl_real.setOnClickListener(this);
        rl_deposit.setOnClickListener(this);
        rl_bank.setOnClickListener(this);
        rl_password.setOnClickListener(this);
        rl_risk.setOnClickListener(this);
        rl_aboutus.setOnClickListener(this);
        rl_system_info.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        iv_my_recommend.setOnClickListener(this);
        switch_accounts.setOnClickListener(this);

        //缓存计算
        showCache();

        // The session is stored for the avatar callback; no other code in this class uses it.
        daoSession = DaoManager.getInstance().getDaoSession();
    }

    /**
     * 界面中心的缓存计算
     */
    private void showCache() {
        // Measures ROOT_PATH first. If that folder is missing, the label shows "0KB" without
        // looking at the SD card. If it exists but is empty, the fallback is the PDF size under
        // SDCardPathRoot reported by getSdPDFSize. Any exception is only printed.
        try {
            File path = new File(FileUtils.ROOT_PATH);
            if (!path.exists()) {
                // The listener is not touched here, so it stays as initView or an earlier clear
                // left it (none in both cases).
                tv_cache_data.setText("0KB");
            } else {
                long size = FileUtils.getFolderSize(new File(FileUtils.ROOT_PATH));
                // getFormatSize turns the raw size into display text; the row becomes clickable
                // only when this size is above zero.
                if (size > 0) {
                    String dataSize = FileUtils.getFormatSize(size);
                    tv_cache_data.setText(dataSize);
                    rl_clear_cache.setOnClickListener(this);
                } else {
                    // 获取sd卡PDf文件的大小
                    long Pdf = FileUtils.getSdPDFSize(new File(FileUtils.SDCardPathRoot));
                    if (Pdf > 0) {
                        String dataSize = FileUtils.getFormatSize(Pdf);
                        tv_cache_data.setText(dataSize);
                        rl_clear_cache.setOnClickListener(this);
                    } else {
                        // Removing the listener makes the row inert when there is nothing to
                        // clear.
                        rl_clear_cache.setOnClickListener(null);
                        tv_cache_data.setText("0KB");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set2;
    }

    @Override
    public String getDefaultUrl() {
        // Returns null; this screen supplies no default URL.
        return null;
    }

    @Override
    protected void onResume() {
        // Both refreshes run on every return to the screen, so changes made in other activities
        // (verification, bank card, depository, avatar) appear here.
        super.onResume();
        //查询绑定社交账号的结果
        queryUserAccountInfo();
        getAccountInfo();
    }

    private void queryUserAccountInfo() {
        // The same map is passed to presenter.setHashMap and then posted with mobile_true, the
        // fixed bindSubject and the stored imei as pid.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("bindSubject", "XQWX");
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.setHashMap(hashMap);
        showLoading();
        presenter.postRequest(HttpManager.QUERY_USER_ACCOUNT_INFO, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // A non-OK response changes nothing, so the labels keep their previous text and
                // the fields keep their previous values.
                if (response.isOk()) {
                    try {
                        // getString throws JSONException when a key is missing, and the catch
                        // below then skips every later update, including the bank row. Only
                        // "uinId" is optional, checked with has().
                        uinIdBindStatus = response.getDataJSONObject().getString("uinIdBindStatus");
                        bindCardCount = response.getDataJSONObject().getString("bindCardCount");
                        if (response.getDataJSONObject().has("uinId")) {
                            openId = response.getDataJSONObject().getString("uinId");
                        }
                        // "1" shows the unbind label, "0" or "2" shows the add label, and any
                        // other value leaves the label unchanged.
                        if ("1".equals(uinIdBindStatus)) {
                            tv_we_chat_bind_status.setText("解除绑定");
                        } else if ("0".equals(uinIdBindStatus) || "2".equals(uinIdBindStatus)) {
                            tv_we_chat_bind_status.setText("添加绑定");
                        }

                        // The locally stored bind flag wins over the server count; bankFlag is
                        // set true when that flag is set, recomputed when it is false and the
                        // user is real-name verified, otherwise it keeps its last value.
                        if (SPUtils.getBoolean("is_bindbank", false)) {
                            tv_bank_status.setText("已添加");
                            bankFlag = true;
                        } else {
                            // Example: is_bindbank false, is_realName true and bindCardCount "0"
                            // gives "未添加" with bankFlag false. "2" gives "已添加" with bankFlag true.
                            // A non-numeric count makes parseInt throw, and that exception is not
                            // a JSONException.
                            if (SPUtils.getBoolean("is_realName", false)) {
                                if (Integer.parseInt(bindCardCount) <= 0) {
                                    tv_bank_status.setText("未添加");
                                    bankFlag = false;
                                } else {
                                    tv_bank_status.setText("已添加");
                                    bankFlag = true;
                                }
                            } else {
                                tv_bank_status.setText("未添加");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void getAccountInfo() {
        // Fills every row from stored preferences except risk, which needs a server call.
        String mobilePalintext = SPUtils.getString("mobile", "");
        if (!StringUtils.isEmpty(mobilePalintext) && mobilePalintext.length() > 0) {
            // Keeps the first three characters and everything from index 7, e.g. "12345678901"
            // becomes "123****8901". The string must have at least seven characters.
            tv_phone.setText(mobilePalintext.substring(0, 3) + "****" + mobilePalintext.substring(7));
        }
        if (SPUtils.getBoolean("is_realName", false)) {
            tv_real_status.setText("已认证");
        } else {
            tv_real_status.setText("未认证");
        }

        /**
         * 显示存管账户的开户、激活状态
         */
        if ("2".equals(SPUtils.getString("customerType", ""))) {
            // Example: customerType "2" with activate_status "0" shows "未激活". customerType "2"
            // with another activate_status and depository_account_status "1" shows "已开户". Every
            // other combination shows "未开户".
            if ("0".equals(SPUtils.getString("activate_status", ""))) {
                tv_deposit_describe.setText("未激活");
            } else {
                if ("0".equals(SPUtils.getString("depository_account_status", ""))) {
                    tv_deposit_describe.setText("未开户");
                } else {
                    if ("1".equals(SPUtils.getString("depository_account_status", ""))) {
                        tv_deposit_describe.setText("已开户");
                    } else {
                        tv_deposit_describe.setText("未开户");
                    }
                }
            }
        } else {
            tv_deposit_describe.setText("未开户");
        }

        if (SPUtils.getBoolean("is_realName", false)) {
            // For verified users the risk label is filled later by queryRisk(false), which never
            // navigates; unverified users get "未评估" with no request.
            queryRisk(false);
        } else {
            tv_risk.setText("未评估");
        }

        if (SPUtils.getBoolean("is_broker", false)) {
            // The recommendation row appears only for brokers, and its selected state mirrors
            // is_my_recommend_open, which the toggle in onClick writes back.
            rl_my_recommend_show.setVisibility(View.VISIBLE);
            if (SPUtils.getBoolean("is_my_recommend_open", false)) {
                iv_my_recommend.setSelected(true);
            } else {
                iv_my_recommend.setSelected(false);
            }
        } else {
            rl_my_recommend_show.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(SPUtils.getString("user_avatar", ""))) {
            // A stored URL is loaded as a circular image. Without one, gender "2" gives the female
            // icon, "1" the male icon and anything else the default.
            GlideUtils.getInstance().LoadContextCircleBitmap(this, SPUtils.getString("user_avatar", ""), img_avatar);
        } else {
            if ("2".equals(SPUtils.getString("user_gender", ""))) {
                img_avatar.setImageResource(R.drawable.icon_head_female);
            } else if ("1".equals(SPUtils.getString("user_gender", ""))) {
                img_avatar.setImageResource(R.drawable.icon_head_male);
            } else {
                img_avatar.setImageResource(R.drawable.icon_head_default);
            }
        }
    }


    /**
     * Created on each avatar-row click and kept in a field so that onActivityResult can forward
     * results to it.
     */
    private PhotoUtils photoUtils;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Until the avatar row has been clicked this stays null, and results go only to super.
        if (photoUtils != null) {
            photoUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only onComplete acts: it stores four values under the we_chat_* keys, remembers openId and
     * sends a bind request with bindType "1". Errors are only logged and a cancel is ignored.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // 只记录字段名，避免把令牌等敏感信息写入日志
            Logger.e("微信授权信息: " + data.keySet());
            SPUtils.saveString("we_chat_open_id", data.get("openid"));
            SPUtils.saveString("we_chat_uid", data.get("uid"));
            SPUtils.saveString("we_chat_nick_name", data.get("name"));
            SPUtils.saveString("we_chat_avatar_url", data.get("iconurl"));
            // Kept in the field as well, so a later unbind sends the same id.
            openId = data.get("openid");
            updateBindAccountStatus(openId, "1");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, final Throwable t) {
            Logger.d("授权失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Instrumented
    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the id switch dispatches it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_set_avatar://头像
                // The callback gets the chosen bitmap, compresses it to "avatar.jpg" and
                // Base64-encodes that file. It then posts the file with mobile_true and userRegId.
                photoUtils = new PhotoUtils(this, bitmap -> {
                    File mFile = FileUtils.compressImage(bitmap, "avatar.jpg");

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
                    hashMap.put("userRegId", SPUtils.getString("userRegId", ""));
                    hashMap.put("file", FileUtils.fileToBase64(mFile));

                    presenter.postRequest(HttpManager.UPLOAD_AVATAR, hashMap, new StringCallBack(this) {
                        @Override
                        public void onResponse(BaseResponse response, int id) {
                            // Nothing is saved unless the response is OK, its data is non-empty
                            // and photoAddress is non-empty. The view then shows the local bitmap
                            // rather than reloading from the returned URL.
                            if (response.isOk()) {
                                try {
                                    if (!StringUtils.isEmpty(response.getData())) {
                                        String photoAddress = response.getDataJSONObject().getString("photoAddress");
                                        if (!StringUtils.isEmpty(photoAddress)) {
                                            SPUtils.saveString("user_avatar", photoAddress);
                                            UIUtils.showToast("头像上传成功");
                                            GlideUtils.getInstance().LoadCircleBitmap(SetActivity.this, bitmap, img_avatar);
                                            try {
                                                // unique() returns the single matching record or
                                                // null. Any exception from the lookup or update is
                                                // printed, so the upload still counts as done.
                                                SwichAccountBean swichAccountBean = daoSession.getSwichAccountBeanDao().queryBuilder()
                                                        .where(SwichAccountBeanDao.Properties.PhoneNum.eq(SPUtils.getString("mobile_true", "")))
                                                        .unique();
                                                if (swichAccountBean != null) {
                                                    swichAccountBean.setImageUrl(photoAddress);
                                                    daoSession.update(swichAccountBean);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                });
                // The selection dialog opens after the callback is in place; the picked image
                // arrives through onActivityResult.
                photoUtils.showSelectAvatarDialog();
                break;
            case R.id.switch_accounts:
                startActivity(new Intent(this, SwitchAccountsActivity.class));
                break;
            case R.id.rl_we_chat_bind_status:
                // Unbinding needs both the stored status "1" and the visible unbind label. The
                // confirm button dismisses the dialog and sends bindType "0" with the current
                // openId.
                if ("1".equals(uinIdBindStatus) && "解除绑定".equals(tv_we_chat_bind_status.getText().toString())) {
                    DefaultDialogHigher defaultDialogHigher = DialogUtils.makeDefaultHigher(this).setTitle("提示")
                            .setMessage("解除绑定后，将无法用该微信账号登录，确认解绑？")
                            .setLeftBtListener(view -> DialogUtils.cancelDefault(this))
                            .setRightBtListener(view -> {
                                DialogUtils.cancelDefault(SetActivity.this);
                                updateBindAccountStatus(openId, "0");
                            });
                    defaultDialogHigher.show();
                    VdsAgent.showDialog(defaultDialogHigher);
                } else if ("0".equals(uinIdBindStatus) || "2".equals(uinIdBindStatus)) {
                    if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                    } else {
                        UIUtils.showToast("请先安装微信");
                    }
                }
                break;
            case R.id.rl_phone: //修改手机号
                startActivity(new Intent(this, PhoneUpdate1Activity.class));
                break;
            case R.id.rl_real: //实名认证
                // Verified users see their verification details. Others go to IdentityActivity
                // with the "Verified" extra, as the deposit row also does.
                if (SPUtils.getBoolean("is_realName", false)) {
                    Intent intent = new Intent(this, VerifiedActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, IdentityActivity.class);
                    intent.putExtra("Verified", "Verified");
                    startActivity(intent);
                }
                break;
            case R.id.rl_deposit: //开户
                if (SPUtils.getBoolean("is_realName", false)) {
                    /**
                     * 判断是否有存管账户，如果有，就去存管系统激活账户，如果没有，就直接开户
                     * 没有存管账户才开户，否则只能激活
                     */
                    if ("2".equals(SPUtils.getString("customerType", ""))) {
                        // Example for a verified user: customerType "2" with activate_status "0"
                        // calls applyActivation. With another activate_status,
                        // depository_account_status "0" calls bindDepositoryCard, and any other
                        // value opens BankDepositoryActivity. A customerType other than "2" calls
                        // openDepositoryAccount.
                        if ("0".equals(SPUtils.getString("activate_status", ""))) {
                            applyActivation();
                        } else {
                            if ("0".equals(SPUtils.getString("depository_account_status", ""))) {
                                bindDepositoryCard();
                            } else {
                                Intent intent = new Intent(this, BankDepositoryActivity.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        openDepositoryAccount();
                    }
                } else {
                    Intent intent = new Intent(this, IdentityActivity.class);
                    intent.putExtra("Verified", "Verified");
                    startActivity(intent);
                }
                break;
            case R.id.rl_bank://绑卡
                // Past the checkBoolean gate, an unactivated account ("0") gets the ActivateDialog
                // and an unopened depository account ("0") goes to bindDepositoryCard. Only then
                // does BankCardActivity open with bankFlag.
                if (UIUtils.checkBoolean(true, true, false, true, "", this)) {
                    if ("0".equals(SPUtils.getString("activate_status", ""))) {
                        ActivateDialog activateDialog = ActivateDialog.getInstance(this);
                        activateDialog.show();
                        VdsAgent.showDialog(activateDialog);
                    } else {
                        // 是否开户
                        if ("0".equals(SPUtils.getString("depository_account_status", ""))) {
                           bindDepositoryCard();
                        } else {
                            //绑定银行卡
                            Intent intent = new Intent(this, BankCardActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("boolean_key", bankFlag);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.rl_password:// 密码设置
                // 账户安全需要判断用户是否登录
                if (UIUtils.checkBoolean(true, false, false, false, "SetActivity", this)) {
                    startActivity(new Intent(this, AccountSafeActivity.class));
                }
                break;
            case R.id.rl_risk: // 风险评估
                if (UIUtils.checkBoolean(true, true, false, false, "minefragment", this)) {
                    // Passing true makes the risk query navigate once its response arrives,
                    // instead of only updating the label.
                    queryRisk(true);
                }
                break;
            case R.id.rl_aboutus: //关于我们
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_system_info: //系统消息
                Intent intentSystem = new Intent(this, SystemInfoActivity.class);
                startActivity(intentSystem);
                break;
            case R.id.rl_clear_cache: //清理缓存
                // The confirm button asks for WRITE_EXTERNAL_STORAGE through RxPermissions, and
                // deletion runs only inside the granted branch.
                DefaultDialog mDialog = DialogUtils.makeDefault(this)
                        .setTitle(null)
                        .setMessage("您确定要清理缓存吗?")
                        .setLeftBtListener(null)
                        .setRightBtListener(view -> {
                            RxPermissions.getInstance(SetActivity.this)
                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                                if (granted) {
                                    // All cleanup, the toast and the dialog dismissal depend on
                                    // ROOT_PATH existing. When it is missing, the SD card files
                                    // are not touched and the dialog stays open.
                                    File path = new File(FileUtils.ROOT_PATH);
                                    if (path.exists()) {
                                        if (path.isFile()) {
                                            path.delete();
                                        } else if (path.isDirectory()) {
                                            // Children are deleted before the root because
                                            // File.delete removes only empty directories.
                                            File[] files = path.listFiles();
                                            for (int i = 0; i < files.length; i++) {
                                                FileUtils.deleteTheFile(files[i]);
                                            }
                                        }
                                        path.delete();

                                        // The SD card root is scanned only at its top level;
                                        // listFiles is null-checked here.
                                        File SDCard = new File(FileUtils.SDCardPathRoot);
                                        if (SDCard.exists()) {
                                            if (SDCard.isDirectory()) {
                                                File[] files = SDCard.listFiles();
                                                for (int i = 0; files != null && i < files.length; i++) {
                                                    if (files[i].exists() && files[i].isFile()) {
                                                        // Only plain files directly in the SD root whose
                                                        // names start with "Garnevel" are removed;
                                                        // subdirectories and other files are left alone.
                                                        if (files[i].getName().startsWith("Garnevel")) {
                                                            FileUtils.deleteTheFile(files[i]);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        UIUtils.showToast("缓存清理完成");
                                        DialogUtils.cancelDefault(this);
                                        // The listener is dropped before showCache recomputes.
                                        // With ROOT_PATH deleted, showCache takes its
                                        // missing-folder branch and shows "0KB" even if PDFs
                                        // remain on the SD card.
                                        rl_clear_cache.setOnClickListener(null);
                                        showCache();
                                    }
                                } else {
                                    // On denial the app opens permission settings and shows a
                                    // toast; nothing is deleted.
                                    UIUtils.openPermissionSetting(SetActivity.this);
                                    UIUtils.showToast("请打开存储权限");
                                }
                            });
                        });
                mDialog.show();
                VdsAgent.showDialog(mDialog);
                break;
            case R.id.tv_exit: //退出登录
                // The confirm button calls outLogin; the left button has no listener.
                DefaultDialog dialog = DialogUtils.makeDefault(this)
                        .setTitle(null)
                        .setMessage("确定退出登录吗")
                        .setLeftStr("取消")
                        .setRightStr("确定")
                        .setLeftBtListener(null)
                        .setRightBtListener(view -> outLogin());
                dialog.show();
                VdsAgent.showDialog(dialog);
                break;
            case R.id.iv_my_recommend://显示下级用户功能
                // The selected state and the stored preference are kept in step. Turning the
                // toggle on also writes the default flag is_first_in_mine to false.
                if (iv_my_recommend.isSelected()) {
                    SPUtils.saveBoolean("is_my_recommend_open", false);
                    iv_my_recommend.setSelected(false);
                } else {
                    iv_my_recommend.setSelected(true);
                    SPUtils.saveBoolean("is_my_recommend_open", true);
                    SPUtils.saveDefaultBoolean("is_first_in_mine", false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加删除解绑
     *
     * @param openIdStr openId
     * @param bindType  bindType
     */
    private void updateBindAccountStatus(String openIdStr, String bindType) {
        // Callers pass bindType "1" to bind and "0" to unbind. The returned bindStatus overwrites
        // uinIdBindStatus, so the next row click takes the matching branch even before onResume
        // queries again.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("openId", openIdStr);
        hashMap.put("bindType", bindType);
        hashMap.put("bindSubject", "XQWX");
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        showLoading();
        presenter.postRequest(HttpManager.UPDATE_BIND_ACCOUNT_STATUS, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response.isOk()) {
                    try {
                        String unBindStatus = response.getDataJSONObject().getString("bindStatus");
                        uinIdBindStatus = unBindStatus;
                        if ("0".equals(unBindStatus)) {
                            // Toast and label updates are posted through UIUtils.runOnUiThread. A
                            // bindStatus other than "0" or "1" is stored but shows nothing.
                            UIUtils.runOnUiThread(() -> {
                                UIUtils.showToast("解绑成功");
                                tv_we_chat_bind_status.setText("添加绑定");
                            });
                        } else if ("1".equals(unBindStatus)) {
                            UIUtils.runOnUiThread(() -> {
                                UIUtils.showToast("绑定成功");
                                tv_we_chat_bind_status.setText("解除绑定");
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 存管绑卡
     */
    private void bindDepositoryCard() {
        // Shows a loading dialog and posts mobile_true with ecifId sent as "custCode". An OK
        // response with non-empty data passes that data string to toH5ActivityHtml.
        DialogUtils.makeLoading(this).show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("custCode", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The loading dialog is dismissed before the OK check, so it also closes on a
                // failed response.
                DialogUtils.makeLoading(SetActivity.this).dismiss();
                if (response.isOk()) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        UIUtils.toH5ActivityHtml("", response.getData(), "");
                    }
                }
            }
        });
    }

    /**
     * 存管激活
     */
    private void applyActivation() {
        // Same pattern as bindDepositoryCard, but ecifId is sent under its own key to the
        // activation endpoint.
        DialogUtils.makeLoading(this).show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.DEPOSITORY_APPLY_ACTIVATION_HTML, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                DialogUtils.makeLoading(SetActivity.this).dismiss();
                if (response.isOk()) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        UIUtils.toH5ActivityHtml("", response.getData(), "");
                    }
                }
            }
        });
    }

    /**
     * 自动开户
     */
    private void openDepositoryAccount() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends the stored "mobile", the imei pid, ecifId and trustChannelCode from "depository",
        // which defaults to "02".
        hashMap.put("mobile", SPUtils.getString("mobile", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        hashMap.put("trustChannelCode", SPUtils.getString("depository", "02"));
        presenter.postRequest(HttpManager.OPEN_DEPOSIT_ACCOUNT, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The result is only recorded in open_acc_completed; no view changes here.
                if (response.isOk()) {
                    //开户成功,返回true
                    SPUtils.saveBoolean("open_acc_completed", true);
                } else {
                    //开户失败,返回false
                    SPUtils.saveBoolean("open_acc_completed", false);
                }
            }
        });
    }

    /**
     * 查询风险测评结果
     *
     * @param isToResult 是否跳转的页面
     */
    private void queryRisk(boolean isToResult) {
        // hideLoading runs first in the callback, so the spinner closes whatever the outcome.
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        presenter.postRequest(HttpManager.QUERY_RISK_ASSESSMENT, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();
                if (response.isOk()) {
                    try {
                        if (!StringUtils.isEmpty(response.getData())) {
                            // All four keys are read with getString before anything is used. If
                            // any one is missing, a JSONException skips the navigation and leaves
                            // the label unchanged.
                            String riskStatus = response.getDataJSONObject().getString("riskStatus");
                            String riskAssessRank = response.getDataJSONObject().getString("riskAssessRank");
                            String riskAssessScore = response.getDataJSONObject().getString("riskAssessScore");
                            String isRiskAssess = response.getDataJSONObject().getString("isRiskAssess");
                            // is_over_70 is only ever set to true here, never reset to false.
                            if (!TextUtils.isEmpty(isRiskAssess) && TextUtils.equals("1", isRiskAssess)) {
                                SPUtils.saveBoolean("is_over_70", true);
                            }
                            if (isToResult) {
                                // With isToResult, RiskResultActivity opens only for riskStatus
                                // "1" with non-empty rank and score; every other case opens
                                // RiskBeginTestActivity.
                                if ("1".equals(riskStatus) && !StringUtils.isEmpty(riskAssessRank) && !StringUtils.isEmpty(riskAssessScore)) {
                                    Intent intent = new Intent(SetActivity.this, RiskResultActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(SetActivity.this, RiskBeginTestActivity.class);
                                    startActivity(intent);
                                }
                            }
                            if (!TextUtils.isEmpty(riskAssessRank)) {
                                // The rank is looked up in the map from RiskDataUtil.getRiskType.
                                // A rank missing from that map yields null, and the TextView then
                                // shows empty text.
                                tv_risk.setText((CharSequence) RiskDataUtil.getRiskType(SetActivity.this).get(riskAssessRank));
                            } else {
                                tv_risk.setText("未评估");
                            }
                        } else {
                            tv_risk.setText("未评估");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void outLogin() {
        // 记录退出账号的手机号
        SharedPreferencesTools.setParam(SetActivity.this, "mobile_true", SPUtils.getString("mobile", ""));
        DialogUtils.makeDefault(this).dismiss();
        showLoading();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.USER_LOGOUT, hashMap, new StringCallBack(SetActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // Only an OK response clears user preferences, clears the GrowingIO user id, opens
                // MainActivity and sets the toLoginGuide flag. After a failure the local user data
                // stays in place.
                if (response.isOk()) {
                    SPUtils.clearSpUser();
                    GrowingIO.getInstance().clearUserId();
                    UIUtils.showToast("已退出账号");
                    Intent intent = new Intent(SetActivity.this, MainActivity.class);
                    startActivity(intent);
                    SharedPreferencesTools.setParam(SetActivity.this, "toLoginGuide", "toLoginGuide");
                }
            }
        });
    }

    @Override
    public void setViewData(String json) {
    }

}
