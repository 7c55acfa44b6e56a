/*
 * Opens the exited-plan detail for one holding that has status "3", an exit date and a remark,
 * passing only its orderNo as investNum. The screen must show the exit status, the exit date, and
 * the remark cut to its first six characters followed by "...". Tapping the remark row must start
 * CheckRemarkActivity, and that screen, built from the started intent, shows the full remark.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 已退出详情: an exited plan with its end date and status, and its remark read on 查看备注 (CheckRemarkActivity). */
@RunWith(AppTestRunner.class)
public class MyPlanExitDetailActivityTest {

    @Test
    public void showsTheExitedPlanAndItsRemark() {
        JsonObject user = MineUsers.loggedIn("13910001501", 5000);
        JsonObject h = MineUsers.lend(user, "P1003", "2000", false);
        h.addProperty("status", "3");
        h.addProperty("exitDate", "2024-06-30");
        h.addProperty("noteContent", "到期转入新计划");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPlanExitDetailActivity.class)
                .putExtra("investNum", h.get("orderNo").getAsString());
        MyPlanExitDetailActivity a = Robolectric.buildActivity(MyPlanExitDetailActivity.class, intent).setup().get();
        // The remark check also serves as the wait for loading, because the status and date views
        // are read right after it.
        Waits.until(() -> text(a, R.id.tv_remark_content).equals("到期转入新计..."));
        assertEquals("已退出", text(a, R.id.mTvLockUp));
        assertEquals("2024-06-30", text(a, R.id.mTvLastTime));

        // The remark row here opens the read-only CheckRemarkActivity, not an editing screen.
        a.findViewById(R.id.rl_add_remark).performClick();
        Intent check = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckRemarkActivity.class.getName(), check.getComponent().getClassName());
        CheckRemarkActivity remark = Robolectric.buildActivity(CheckRemarkActivity.class, check).setup().get();
        // The full seven-character remark must appear here, uncut.
        assertEquals("到期转入新计划", ((TextView) remark.findViewById(R.id.tv_remark_content)).getText().toString());
    }

    /**
     * Reads the text of a TextView by id; it throws ClassCastException if the view is not a
     * TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
