/*
 * Checks that both rows of the depository trade-password screen open the bank's H5 page, started
 * through the application, with form data aimed at the modify path. Each row's data must carry its
 * own updType: R for reset and F for forgotten.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.baseui.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 重置交易密码: reset ("R") or recover a forgotten ("F") depository trade password on the bank's page. */
@RunWith(AppTestRunner.class)
public class DepositoryResetTransPasswordActivityTest {

    /**
     * Clicks a row, waits for the start on the application's shadow, checks the target and source,
     * and returns htmlData. Taking the intent with get removes it, so the second call sees only
     * its own page.
     */
    private static String page(DepositoryResetTransPasswordActivity a, int row) {
        a.findViewById(row).performClick();
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("AccountSafeActivity", page.getStringExtra("web_from"));
        assertTrue(page.getStringExtra("htmlData").contains("depository/modifyTransPwd/M"));
        return page.getStringExtra("htmlData");
    }

    @Test
    public void eachRowOpensTheBankPageForItsKindOfReset() {
        MineUsers.loggedIn("13910000801", 0);
        DepositoryResetTransPasswordActivity a = Robolectric.buildActivity(DepositoryResetTransPasswordActivity.class).setup().get();
        // The type is matched as a JSON pair inside htmlData, quotes included.
        assertTrue(page(a, R.id.rlReset).contains("\"updType\":\"R\""));
        assertTrue(page(a, R.id.rlForget).contains("\"updType\":\"F\""));
    }
}
