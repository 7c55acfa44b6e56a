/*
 * Tests FoundsRecordingDetailActivity: after a 1000 lend, it opens the last record by its logId
 * and checks that the amount, the row label and the type text show it.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 资金详情：显示一条资金记录的金额、类型和时间。 */
@RunWith(AppTestRunner.class)
public class FoundsRecordingDetailActivityTest {

    @Test
    public void showsOneFundRecord() {
        JsonObject user = MineUsers.loggedIn("13955500028", 5000);
        MineUsers.lend(user, "P1001", "1000", false);
        JsonArray records = StubState.own(user, "records");
        // The last record in the user's list is the one the lend just added.
        String id = records.get(records.size() - 1).getAsJsonObject().get("id").getAsString();

        FoundsRecordingDetailActivity activity = Robolectric.buildActivity(FoundsRecordingDetailActivity.class,
                new Intent().putExtra("logId", id)).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The detail loads asynchronously; the amount text appears once it arrives.
        Waits.until(() -> ListScreens.text(screen, R.id.tvMoney).contains("1000"));
        assertTrue(ListScreens.texts(activity.findViewById(R.id.mLayout1)).contains("出借"));
        assertEquals("出借", ListScreens.text(screen, R.id.mBtext));
    }
}
