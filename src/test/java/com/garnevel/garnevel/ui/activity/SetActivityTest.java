/*
 * Exercises SetActivity for a logged-in user: logout on the server, WeChat binding and unbinding,
 * cache clearing, and the rows that open account screens. The helper open logs in, builds the
 * activity and waits until no dialog is showing, so each later getLatestDialog call returns the
 * dialog the test's own click opened. The helper opens clears the recorded starts, clicks a row
 * and returns the class the click started. Different user seeds (bare, or with blank risk fields)
 * send the same rows to different screens.
 */
package com.garnevel.garnevel.ui.activity;

import android.Manifest;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.util.FileUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** 个人设置: log out on the server, WeChat binding, clearing the cache, and the rows that open the account screens. */
@RunWith(AppTestRunner.class)
public class SetActivityTest {

    /**
     * Shared rule from Accounts, applied around each test in this class.
     */
    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /**
     * The condition accepts either no dialog at all or a dismissed one, so whatever appears on
     * opening must close before a test clicks anything.
     */
    private SetActivity open(JsonObject user) {
        MineUsers.login(user);
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        Accounts.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /**
     * Recorded starts are cleared first so the returned class belongs to this click and not to an
     * earlier one; the click is expected to start an activity.
     */
    private String opens(SetActivity activity, int row) {
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(row).performClick();
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logsOut() {
        JsonObject user = Accounts.newUser();
        SetActivity activity = open(user);
        // The token saved at login must resolve on the server to this very JsonObject, which
        // assertSame checks by identity.
        String token = SPUtils.getString("token", "");
        assertSame(user, StubServerHolder.server.getState().userByToken(token));
        activity.findViewById(R.id.tv_exit).performClick();
        DefaultDialog dialog = (DefaultDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗", dialog.getTvMsg().getText().toString());
        // The right-hand button confirms the logout.
        dialog.getTvRight().performClick();
        Accounts.until(() -> "已退出账号".equals(ShadowToast.getTextOfLatestToast()));
        // After logout the server no longer knows the token, is_login is false locally,
        // MainActivity is started and the toLoginGuide flag is stored.
        assertNull(StubServerHolder.server.getState().userByToken(token));
        assertFalse(SPUtils.getBoolean("is_login", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("toLoginGuide", SharedPreferencesTools.getParam(activity, "toLoginGuide", ""));
    }

    @Test
    public void bindsAndUnbindsWeChat() {
        JsonObject user = Accounts.newUser();
        // The openId is built from the user's mobile so that it is unique per user. It reaches the
        // app through this system property, which is cleared in finally so that later tests do not
        // inherit it.
        String openId = "wx-acct-" + Accounts.mobile(user);
        System.setProperty("umeng.wechat.openid", openId);
        try {
            SetActivity activity = open(user);
            TextView status = activity.findViewById(R.id.tv_we_chat_bind_status);
            // 添加绑定 is the unbound label; the first row click binds, and the server's wxOpenId
            // becomes the openId.
            Accounts.until(() -> "添加绑定".equals(status.getText().toString()));
            activity.findViewById(R.id.rl_we_chat_bind_status).performClick();
            Accounts.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(openId, user.get("wxOpenId").getAsString());
            assertEquals("解除绑定", status.getText().toString());

            // A second click on the same row now asks for confirmation in a DefaultDialogHigher.
            activity.findViewById(R.id.rl_we_chat_bind_status).performClick();
            DefaultDialogHigher dialog = (DefaultDialogHigher) ShadowDialog.getLatestDialog();
            assertEquals("解除绑定后，将无法用该微信账号登录，确认解绑？", dialog.getTvMsg().getText().toString());
            dialog.getTvRight().performClick();
            Accounts.until(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
            // Unbinding leaves wxOpenId as an empty string rather than removing the property.
            assertEquals("", user.get("wxOpenId").getAsString());
        } finally {
            System.clearProperty("umeng.wechat.openid");
        }
    }

    @Test
    public void clearsTheCache() throws Exception {
        File cache = new File(FileUtils.ROOT_PATH, "img.tmp");
        cache.getParentFile().mkdirs();
        for (File left : cache.getParentFile().listFiles()) left.delete(); // 别的测试下载的协议不算
        // 2048 zero bytes. The expected label is produced by FileUtils.getFormatSize(2048) rather
        // than written out, so it follows that method's formatting.
        Files.write(cache.toPath(), new byte[2048]);
        // The permission is granted before the activity opens, because the size label is checked
        // straight after opening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SetActivity activity = open(Accounts.newUser());
        TextView size = activity.findViewById(R.id.tv_cache_data);
        assertEquals(FileUtils.getFormatSize(2048), size.getText().toString());
        activity.findViewById(R.id.rl_clear_cache).performClick();
        DefaultDialog dialog = (DefaultDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要清理缓存吗?", dialog.getTvMsg().getText().toString());
        dialog.getTvRight().performClick();
        Accounts.until(() -> "缓存清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cache.exists());
        // After clearing, the file is gone and the label reads 0KB.
        assertEquals("0KB", size.getText().toString());
    }

    @Test
    public void rowsOpenTheAccountScreens() {
        SetActivity activity = open(Accounts.newUser());
        // Each row is checked in turn; opens clears the recorded starts between checks.
        assertEquals(SwitchAccountsActivity.class.getName(), opens(activity, R.id.switch_accounts));
        assertEquals(PhoneUpdate1Activity.class.getName(), opens(activity, R.id.rl_phone));
        assertEquals(VerifiedActivity.class.getName(), opens(activity, R.id.rl_real));
        assertEquals(AccountSafeActivity.class.getName(), opens(activity, R.id.rl_password));
        assertEquals(RiskResultActivity.class.getName(), opens(activity, R.id.rl_risk));
        assertEquals(AboutUsActivity.class.getName(), opens(activity, R.id.rl_aboutus));
        assertEquals(SystemInfoActivity.class.getName(), opens(activity, R.id.rl_system_info));
    }

    @Test
    public void newUserIsSentToRealName() {
        // With a bare user, the real-name row opens IdentityActivity instead of VerifiedActivity.
        SetActivity activity = open(Accounts.newBareUser());
        assertEquals(IdentityActivity.class.getName(), opens(activity, R.id.rl_real));
    }

    @Test
    public void userWithoutAssessmentIsSentToTheRiskTest() {
        JsonObject user = Accounts.newUser();
        // Blanking the three risk fields makes the risk row open RiskBeginTestActivity instead of
        // RiskResultActivity.
        user.addProperty("riskRank", "");
        user.addProperty("riskScore", "");
        user.addProperty("riskStatus", "");
        SetActivity activity = open(user);
        assertEquals(RiskBeginTestActivity.class.getName(), opens(activity, R.id.rl_risk));
    }
}
