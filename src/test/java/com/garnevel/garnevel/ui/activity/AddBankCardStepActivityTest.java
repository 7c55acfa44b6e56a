package com.garnevel.garnevel.ui.activity;

import android.content.Intent;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.baseui.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 添加银行卡（存管）：存管用户打开存管的绑卡页面。 */
@RunWith(AppTestRunner.class)
public class AddBankCardStepActivityTest {

    @Test
    public void depositoryUserGetsTheDepositoryBindCardPage() {
        MineUsers.loggedIn("13955500040", 0);
        Robolectric.buildActivity(AddBankCardStepActivity.class).setup();
        // The screen object is not kept, so the started intent is read from the application's
        // shadow once the server has answered.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("web_type", 0));
        assertTrue(next.getStringExtra("htmlData").length() > 0);
    }
}
