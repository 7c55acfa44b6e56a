/*
 * Covers SwitchAccountsActivity over accounts stored in the SwichAccountBean table through
 * DaoManager. Each test saves rows with saved(), logs a user in with MineUsers.login and only then
 * builds the activity, so the list sees both the rows and the current login. row() locates an
 * account's row by the masked number the screen shows. Switching must move the session token to
 * the other user; manage mode must delete the row from the screen and the table; a saved password
 * the server rejects must send the user to LoginGuideActivity.
 */
package com.garnevel.garnevel.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.garnevel.common.database.DaoManager;
import com.garnevel.garnevel.gen.SwichAccountBeanDao;
import com.garnevel.garnevel.model.bean.SwichAccountBean;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** 切换账号: the accounts saved on the device; a tap logs in to another one with its saved password; manage deletes. */
@RunWith(AppTestRunner.class)
public class SwitchAccountsActivityTest {

    /**
     * Rule shared from Accounts and applied to every test in this class.
     */
    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    /** Saves the account as the login screen does after a password login. */
    private void saved(JsonObject user, String password) {
        // The password is stored exactly as given, and a tap later logs in with it. The third test
        // stores one that differs from the user's to reach the failure path.
        SwichAccountBean bean = new SwichAccountBean();
        bean.setPhoneNum(Accounts.mobile(user));
        bean.setPassWord(password);
        DaoManager.getInstance().getDaoSession().getSwichAccountBeanDao().insertOrReplace(bean);
    }

    /**
     * Compares each row's tv_phone text with StringUtils.getProtectedMobile(mobile), so a match
     * depends on the screen masking numbers with that same call. Rows without tv_phone are
     * skipped, and null comes back when nothing matches; deletesASavedAccount relies on that null.
     */
    private View row(SwitchAccountsActivity activity, String mobile) {
        for (View row : ListScreens.rows(activity.findViewById(R.id.mRecyclerView))) {
            TextView phone = row.findViewById(R.id.tv_phone);
            if (phone != null && StringUtils.getProtectedMobile(mobile).equals(phone.getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void switchesToASavedAccount() {
        JsonObject current = Accounts.newUser();
        JsonObject other = Accounts.newUser();
        saved(current, "abc12345");
        saved(other, "abc12345");
        MineUsers.login(current);
        SwitchAccountsActivity activity = Robolectric.buildActivity(SwitchAccountsActivity.class).setup().get();
        View otherRow = row(activity, Accounts.mobile(other));
        assertNotNull(otherRow);
        // The img_curn marker must be visible only on the row whose number is the logged-in one.
        assertEquals(View.VISIBLE, row(activity, Accounts.mobile(current)).findViewById(R.id.img_curn).getVisibility());
        assertEquals(View.GONE, otherRow.findViewById(R.id.img_curn).getVisibility());

        // Tapping the row logs in with the saved password; the wait ends once the stored mobile
        // becomes the other user's. The stored token must then resolve on the server to that same
        // user object, which proves a new session. The list is redrawn with the marker moved.
        otherRow.findViewById(R.id.rl_layout).performClick();
        Accounts.until(() -> Accounts.mobile(other).equals(SPUtils.getString("mobile", "")));
        assertSame(other, StubServerHolder.server.getState().userByToken(SPUtils.getString("token", "")));
        assertEquals(View.VISIBLE, row(activity, Accounts.mobile(other)).findViewById(R.id.img_curn).getVisibility());
    }

    @Test
    public void deletesASavedAccount() {
        JsonObject current = Accounts.newUser();
        JsonObject other = Accounts.newUser();
        saved(other, "abc12345");
        MineUsers.login(current);
        SwitchAccountsActivity activity = Robolectric.buildActivity(SwitchAccountsActivity.class).setup().get();
        // right_text switches the list into manage mode, which is what makes img_delete reachable
        // on each row.
        activity.findViewById(R.id.right_text).performClick();
        row(activity, Accounts.mobile(other)).findViewById(R.id.img_delete).performClick();
        assertNull(row(activity, Accounts.mobile(other)));
        // unique() gives null when no row has this phone number, so the assertion proves the table
        // row is gone. The last assertion shows that deleting another account leaves the current
        // login as it was.
        assertNull(DaoManager.getInstance().getDaoSession().getSwichAccountBeanDao().queryBuilder()
                .where(SwichAccountBeanDao.Properties.PhoneNum.eq(Accounts.mobile(other))).unique());
        assertEquals(Accounts.mobile(current), SPUtils.getString("mobile", ""));
    }

    @Test
    public void changedPasswordSendsToLoginAndAddOpensLogin() {
        JsonObject current = Accounts.newUser();
        JsonObject other = Accounts.newUser();
        saved(other, "old12345");
        MineUsers.login(current);
        SwitchAccountsActivity activity = Robolectric.buildActivity(SwitchAccountsActivity.class).setup().get();
        // The saved "old12345" is not the user's server password, so the tap ends at
        // LoginGuideActivity with the number passed in the "phone" extra, and the stored mobile
        // keeps the current user.
        row(activity, Accounts.mobile(other)).findViewById(R.id.rl_layout).performClick();
        Accounts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Accounts.mobile(other), next.getStringExtra("phone"));
        assertEquals(Accounts.mobile(current), SPUtils.getString("mobile", ""));

        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        java.util.List<View> rows = ListScreens.rows(list);
        ((android.view.ViewGroup) rows.get(rows.size() - 1)).getChildAt(0).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SwitchAccountsActivity", next.getStringExtra("from"));
    }
}
