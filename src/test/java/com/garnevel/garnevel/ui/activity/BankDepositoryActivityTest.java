/*
 * Checks that the depository screen reads the authorization state from the server each time it
 * opens, and where its button leads in each state. open() builds the activity and polls until the
 * label shows the expected text. In the unauthorized case the bank's H5 page is expected to start
 * through the application; in the authorized case a success screen starts from the activity
 * itself.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.ui.baseui.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 银行存管: the authorization state as the server has it now; authorize through the bank's page, or see it done. */
@RunWith(AppTestRunner.class)
public class BankDepositoryActivityTest {

    /**
     * Returns only once the label's text equals shown, so the caller's next step runs against the
     * state the server reply set, not the label's initial text.
     */
    private static BankDepositoryActivity open(String shown) {
        BankDepositoryActivity a = Robolectric.buildActivity(BankDepositoryActivity.class).setup().get();
        Waits.until(() -> ((TextView) a.findViewById(R.id.tv_authorization)).getText().toString().equals(shown));
        return a;
    }

    @Test
    public void anUnauthorizedUserAuthorizesThroughTheBankPage() {
        MineUsers.loggedIn("13910000701", 0);
        // authorization withdrawn on the server since the login: the screen asks the server again
        MineUsers.post(HttpManager.CANCEL_GRANT_APPLICATION, new HashMap<>());
        BankDepositoryActivity a = open("未授权");
        a.findViewById(R.id.tv_authorization).performClick();
        // The bank page is started from the application context rather than the activity, so the
        // test polls the application's shadow until the start appears.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("BankDepository", page.getStringExtra("web_from"));
        assertTrue(page.getStringExtra("htmlData").contains("授权成功"));
        open("已授权"); // 银行页面办好了授权：再打开就是已授权
    }

    @Test
    public void anAuthorizedUserSeesTheAuthorizationDone() {
        MineUsers.loggedIn("13910000702", 0);
        BankDepositoryActivity a = open("已授权");
        a.findViewById(R.id.tv_authorization).performClick();
        // Here the next start is read straight from the activity's shadow with no wait, since the
        // success screen starts on the click itself.
        assertEquals(AuthorizationSucceedActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
