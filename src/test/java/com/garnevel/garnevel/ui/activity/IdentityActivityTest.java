/*
 * Drives IdentityActivity for users from Accounts.newBareUser. Name and ID number are typed
 * through submit(), and the newest toast is read after each try. The first test walks the checks
 * in order: empty name, 14-character ID, an ID the stub server reports as taken, then a fresh one.
 * It reads the user JSON that the stub server updates. The second test opens the screen as
 * registration does and skips it.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 实名认证: name and ID number go to the server; a short or taken ID number is refused; after registering it can wait. */
@RunWith(AppTestRunner.class)
public class IdentityActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    private void submit(IdentityActivity activity, String name, String idCard) {
        // Clearing toasts first keeps an earlier toast from passing a later check.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_id_card)).setText(idCard);
        activity.findViewById(R.id.btn_identity_submit).performClick();
    }

    @Test
    public void verifiesTheRealName() {
        JsonObject user = Accounts.newBareUser();
        MineUsers.login(user);
        IdentityActivity activity = Robolectric.buildActivity(IdentityActivity.class, new Intent().putExtra("Verified", "Verified")).setup().get();
        // The empty-name and short-ID checks answer at once, so their toasts are asserted
        // directly; the server answers below are waited for.
        submit(activity, "", "110101199202020022");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        submit(activity, "李四", "11010119920202");
        assertEquals("身份证号码输入有误", ShadowToast.getTextOfLatestToast());
        submit(activity, "李四", "110101199001011234");
        Accounts.until(() -> "该身份证号已被认证".equals(ShadowToast.getTextOfLatestToast()));
        // A refused ID leaves the status at "0".
        assertEquals("0", user.get("realNameStatus").getAsString());

        // Makes an ID that differs per user: 10 fixed characters plus the mobile without its first
        // 3 digits. An 11-digit mobile gives 10 + 8 = 18 characters.
        String idCard = "2201011992" + Accounts.mobile(user).substring(3);
        submit(activity, "李四", idCard);
        Accounts.until(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", user.get("realNameStatus").getAsString());
        assertEquals("李四", user.get("realName").getAsString());
        assertEquals(idCard, user.get("idCard").getAsString());
        assertTrue(SPUtils.getBoolean("is_realName", false));
        // On success the screen finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterRegisteringItCanBeLeftForLater() {
        JsonObject user = Accounts.newBareUser();
        MineUsers.login(user);
        IdentityActivity activity = Robolectric.buildActivity(IdentityActivity.class, new Intent().putExtra("from", "RegisterActivity")).setup().get();
        // right_text is the skip control offered when coming from RegisterActivity.
        activity.findViewById(R.id.right_text).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("cometo"));
        // Skipping leaves the user unverified on the server.
        assertEquals("0", user.get("realNameStatus").getAsString());
    }
}
