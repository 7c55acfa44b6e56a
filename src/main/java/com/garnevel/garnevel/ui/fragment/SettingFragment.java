/*
 * Shows the account settings screen and switches between a logged-in and a logged-out layout based
 * on the "is_login" flag kept in SpUtils. initViews binds the rows and sets their first
 * visibility. onResume repeats that check through refreshLoginState, so changes made on other
 * screens show up when the user comes back. Rows that need an account send a logged-out user to
 * LoginActivity instead of their feature screen. Calling support and logging out both go through a
 * confirm dialog, and the support number is kept in serviceMobile so the permission callback dials
 * the number that was shown.
 */
package com.garnevel.garnevel.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.ResponseCallback;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.activity.AccountSafeActivity;
import com.garnevel.garnevel.ui.activity.BankCardListActivity;
import com.garnevel.garnevel.ui.activity.FeedbackActivity;
import com.garnevel.garnevel.ui.activity.LoginActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.PhoneUpdate1Activity;
import com.garnevel.garnevel.ui.activity.VerifiedActivity;
import com.garnevel.garnevel.ui.activity.VerifiedStepActivity;
import com.garnevel.garnevel.ui.baseui.BaseFragment;
import com.garnevel.garnevel.ui.widget.CustomRelativeLayout;
import com.garnevel.garnevel.util.AppInfo;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.SpUtils;
import com.garnevel.garnevel.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;

public class SettingFragment extends BaseFragment {
    private CustomRelativeLayout phoneItem;     //手机号码
    private CustomRelativeLayout realNameItem;  //实名认证
    private CustomRelativeLayout accountSafeItem;
    private CustomRelativeLayout aboutItem;     //关于我们
    private CustomRelativeLayout saferItem;     //安全保障
    private CustomRelativeLayout helperItem;    //使用帮助
    private CustomRelativeLayout chatItem;      //客服电话
    private CustomRelativeLayout bankCardItem;  //银行卡管理
    private AutoLinearLayout unLoginLayout;
    private Button logoutButton;
    private TextView versionText;
    /**
     * Set by onServiceClick and read later by callPhone, so it holds the number from the most
     * recent support tap.
     */
    private String serviceMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initViews() {
        phoneItem = findView(R.id.custom_phone);
        realNameItem = findView(R.id.custom_shiming);
        bankCardItem = findView(R.id.custom_bankcard);
        accountSafeItem = findView(R.id.custom_manager);
        aboutItem = findView(R.id.custom_about);
        helperItem = findView(R.id.custom_helper);
        saferItem = findView(R.id.custom_safer);
        chatItem = findView(R.id.custom_chat);

        // The support row shows the configured number, or the built-in default when
        // "service_mobile" is not set.
        chatItem.setRightText(SpUtils.getConfigString("service_mobile", "4000-000-000"));
        phoneItem.setOnClickListener(view -> onPhoneClick(view));
        realNameItem.setOnClickListener(view -> onRealNameClick(view));
        findView(R.id.custom_pwd).setOnClickListener(view -> onAccountSafeClick(view));
        findView(R.id.custom_share).setOnClickListener(view -> onInviteClick(view));
        bankCardItem.setOnClickListener(view -> onBankCardClick(view));
        findView(R.id.custom_yopino).setOnClickListener(view -> onFeedbackClick(view));
        // Same view as chatItem, looked up again by its id.
        findView(R.id.custom_chat).setOnClickListener(view -> onServiceClick(view));
        logoutButton = findView(R.id.setting_outbuton);
        logoutButton.setOnClickListener(view -> showLogoutDialog(view));
        // The help row gets a listener only if "help_url" is non-empty when the views are built;
        // otherwise tapping it does nothing, and this is not checked again on resume.
        String helpUrl = SpUtils.getConfigString("help_url", "");
        if (!TextUtils.isEmpty(helpUrl))
            helperItem.setOnClickListener(view -> onHelpClick(helpUrl, view));
        versionText = findView(R.id.tvVersionName);
        versionText.setText("版本号：V" + AppInfo.getVersionName());
        unLoginLayout = findView(R.id.layoutUnLogin);
        findView(R.id.tv_login).setOnClickListener(view -> onLoginClick(view));
        // Sets the first state of the login-dependent views; refreshLoginState applies the same
        // split again on every resume.
        if (!SpUtils.getBoolean("is_login", false)) {
            unLoginLayout.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
            versionText.setVisibility(View.GONE);
        } else {
            unLoginLayout.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);
            versionText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so logging in or out elsewhere updates the rows,
        // buttons and links.
        refreshLoginState();
    }

    /**
     * Like the other account rows, a logged-out user is sent to LoginActivity; the analytics event
     * is sent only when the feature screen opens.
     */
    final void onPhoneClick(View view) {
        if (!SpUtils.getBoolean("is_login", false)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), PhoneUpdate1Activity.class));
            MobclickAgent.onEvent(getActivity(), "phone_number_click");
        }
    }

    final void onRealNameClick(View view) {
        if (!SpUtils.getBoolean("is_login", false)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // A verified user sees VerifiedActivity; otherwise the verification steps start, with
            // the "Verified" extra passed to VerifiedStepActivity.
            if (SpUtils.getBoolean("is_realName", false)) {
                startActivity(new Intent(getActivity(), VerifiedActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), VerifiedStepActivity.class);
                intent.putExtra("Verified", "Verified");
                startActivity(intent);
            }
            // Logged for both verification branches, but not when the user is redirected to login.
            MobclickAgent.onEvent(getActivity(), "real_name_click");
        }
    }

    final void onAccountSafeClick(View view) {
        if (!SpUtils.getBoolean("is_login", false)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), AccountSafeActivity.class));
        }
    }

    /**
     * Static because it touches no fragment state; it only shows a toast.
     */
    static void onInviteClick(View view) {
        ToastUtils.showToast("邀请好友");
    }

    final void onBankCardClick(View view) {
        if (!SpUtils.getBoolean("is_login", false)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            MobclickAgent.onEvent(getActivity(), "settings_my_bank_card_click");
            startActivity(new Intent(getActivity(), BankCardListActivity.class));
        }
    }

    /**
     * Feedback opens without a login check, unlike the account rows.
     */
    final void onFeedbackClick(View view) {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    final void onServiceClick(View view) {
        MobclickAgent.onEvent(getActivity(), "settings_custom_service_click");
        // Read again on each tap so a config change is picked up, and stored so callPhone dials
        // the same number this message shows.
        serviceMobile = SpUtils.getConfigString("service_mobile", "4000-000-000");
        // Confirming leads to onCallClick and the permission request; cancelling has no listener
        // of its own.
        DialogUtils.getDialog(getActivity()).setTitle((String) null).setMessage("拨打客服电话:\n" + serviceMobile)
                .setPositiveText("打个电话问问").setNegativeText("算了不打了").setPositiveListener(dialogView -> onCallClick(dialogView))
                .setNegativeListener((View.OnClickListener) null).show();
    }

    final void onCallClick(View view) {
        requestCallPermission();
    }

    /**
     * Confirming calls onLogoutClick, which starts the logout request.
     */
    private void showLogoutDialog(View view) {
        DialogUtils.getDialog(getActivity()).setTitle((String) null).setMessage("确定退出登录吗")
                .setPositiveText("确定").setNegativeText("取消").setPositiveListener(dialogView -> onLogoutClick(dialogView))
                .setNegativeListener((View.OnClickListener) null).show();
    }

    final void onLogoutClick(View view) {
        logout();
    }

    final void onHelpClick(String helpUrl, View view) {
        MobclickAgent.onEvent(getActivity(), "settings_help_click");
        ToastUtils.openWeb("使用帮助", helpUrl);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setTitle(String string) {

    }

    final void onLoginClick(View view) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * 刷新用户登录信息
     */
    private void refreshLoginState() {
        // When logged out, stored preferences are cleared and the phone and verification texts are
        // blanked, so no earlier account data stays on screen.
        if (!SpUtils.getBoolean("is_login", false)) {
            SpUtils.clear();
            unLoginLayout.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
            versionText.setVisibility(View.GONE);
            realNameItem.setRightText("");
            phoneItem.setRightText("");
        } else {
            logoutButton.setVisibility(View.VISIBLE);
            unLoginLayout.setVisibility(View.GONE);
            versionText.setVisibility(View.VISIBLE);
            phoneItem.setRightText(SpUtils.getString("mobile", ""));
            // The orange verified label appears only for a verified user; otherwise the right text
            // is emptied, because the same row is refreshed on every resume.
            if (SpUtils.getBoolean("is_realName", false)) {    //是否已经实名认证
                realNameItem.setRightText("已认证");
                realNameItem.setRightColor(getResources().getColor(R.color.orange_fd8a25));
            } else {
                realNameItem.setRightText("");
            }
        }

        // The links are read again on each resume. A row is hidden when its URL is empty, and a
        // visible row's listener is replaced so it opens the current URL.
        final String aboutUrl = SpUtils.getConfigString("user_about", "");
        final String helpUrl = SpUtils.getConfigString("help_url", "");
        final String safeUrl = SpUtils.getConfigString("safe_url", "");
        if (!TextUtils.isEmpty(aboutUrl)) {
            aboutItem.setVisibility(View.VISIBLE);
            aboutItem.setOnClickListener(view -> onAboutClick(aboutUrl, view));
        } else {
            aboutItem.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(safeUrl)) {
            saferItem.setVisibility(View.VISIBLE);
            saferItem.setOnClickListener(view -> onSafeClick(safeUrl, view));
        } else {
            saferItem.setVisibility(View.GONE);
        }
    }

    /**
     * Static because the URL is passed in by the listener built in refreshLoginState.
     */
    static void onAboutClick(String aboutUrl, View view) {
        ToastUtils.openWeb("关于", aboutUrl);
    }

    static void onSafeClick(String safeUrl, View view) {
        ToastUtils.openWeb("安全保障", safeUrl);
    }

    /*****************************************接口请求***********************************************/

    /**
     * 登出
     */
    private void logout() {
        // Closes the confirm dialog before the request starts.
        DialogUtils.getDialog(getActivity()).dismiss();
        showLoading();
        // Logout sends an empty parameter map; the callback decides what happens next.
        netManager.request(ApiUrls.LOGOUT, new HashMap(), new ResponseCallback(getActivity()) {
            @Override
            public void onResponse(Object response, int id) {
                handleLogoutResponse((BaseResponse) response, id);
            }

            public void handleLogoutResponse(BaseResponse response, int id) {

                // On failure only the loading dialog is closed, and only while the activity still
                // exists and is not finishing; the user stays logged in.
                if (!response.isOk()) {//返回失败
                    if (SettingFragment.this.getActivity() != null && !SettingFragment.this.getActivity().isFinishing()) {
                        DialogUtils.getLoadingDialog(SettingFragment.this.getActivity()).dismiss();
                    }
                } else {//退出帐号，清除缓存
                    // On success local data is wiped and the login screen starts. MainActivity is
                    // told through onLoggedOut, and this screen switches to its logged-out layout
                    // without waiting for onResume.
                    SpUtils.clear();
                    ToastUtils.showToast("已退出账号");
                    SettingFragment.this.startActivity(new Intent(ToastUtils.getContext(), LoginActivity.class));
                    ((MainActivity) SettingFragment.this.getActivity()).onLoggedOut();
                    unLoginLayout.setVisibility(View.VISIBLE);
                    logoutButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /************************************动态获取拨打电话权限*******************************************/
    private void requestCallPermission() {
        // RxPermissions emits whether CALL_PHONE was granted, and callPhone handles both outcomes.
        RxPermissions.getInstance(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(granted -> callPhone(granted));
    }

    /**
     * 拨打电话
     */
    private void callPhone(Boolean granted) {
        // The support dialog is closed whether or not the permission was granted.
        DialogUtils.getDialog(getActivity()).dismiss();
        if (granted) {
            // ACTION_CALL places the call directly from a "tel:" URI built from serviceMobile,
            // which needs the CALL_PHONE permission just requested.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + serviceMobile)));
        } else {
            ToastUtils.showPermissionDenied(getActivity());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
