/*
 * Builds SuccessActivity twice from hand-made intents, one recharge and one withdraw, and reads
 * the title and description text views through ListScreens.text. The title must follow the type
 * extra, and each amount must come from its own extra key. The first activity is reused at the end
 * to check that the done button starts MainActivity and finishes the screen.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 结果页：按类型显示充值或提现的结果和金额；“完成”回到首页。 */
@RunWith(AppTestRunner.class)
public class SuccessActivityTest {

    @Test
    public void showsTheResultAndDoneGoesHome() {
        // The recharge amount goes under the literal key "rechargeMoney", not a constant of the
        // activity, and the pay status is set to success. The description is trimmed because only
        // its visible wording is compared.
        Intent recharge = new Intent().putExtra(SuccessActivity.EXTRA_TYPE, SuccessActivity.TYPE_RECHARGE)
                .putExtra(SuccessActivity.EXTRA_PAY_STATUS, SuccessActivity.STATUS_SUCCESS).putExtra("rechargeMoney", "500.00");
        SuccessActivity activity = Robolectric.buildActivity(SuccessActivity.class, recharge).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("充值成功", ListScreens.text(screen, R.id.tv_success_title));
        assertEquals("充值金额500.00元", ListScreens.text(screen, R.id.tv_success_description).trim());

        // A withdraw intent carries its amount under "money" and sets no pay status. Only
        // containment of "80.00" is asserted, so the wording around the amount may change freely.
        Intent withdraw = new Intent().putExtra(SuccessActivity.EXTRA_TYPE, SuccessActivity.TYPE_WITHDRAW).putExtra("money", "80.00");
        SuccessActivity second = Robolectric.buildActivity(SuccessActivity.class, withdraw).setup().get();
        assertEquals("提现成功", ListScreens.text(second.getWindow().getDecorView(), R.id.tv_success_title));
        assertTrue(ListScreens.text(second.getWindow().getDecorView(), R.id.tv_success_description).contains("80.00"));

        // The click on the first activity's button is checked through its own shadow, so the
        // second activity's started intents do not interfere.
        activity.findViewById(R.id.bt_done).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
