/*
 * preOrder copies the first reservation in the server's preOrders list, gives the copy a user's
 * mobile and a new preOrderId, and appends it; the detail test reuses it. The list test logs a
 * user in, adds one such reservation, and expects exactly one row carrying the copied title,
 * amount and rates. Tapping the row must start the reservation detail with that preOrderId.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.StubServerHolder;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 预约中：列出用户自己的预约，点一条进入预约详情。 */
@RunWith(AppTestRunner.class)
public class MyPlanOrderedActivityTest {

    /** A reservation of the user in the server's list, as the seed's. */
    static JsonObject preOrder(String mobile, String id) {
        StubState state = StubServerHolder.server.getState();
        // Holding the state's lock makes the read, the copy and the append one step for any other
        // code that also locks on the state.
        synchronized (state) {
            // deepCopy leaves the first entry as it was, so later calls copy the same unchanged
            // data.
            JsonObject o = state.list("preOrders").get(0).getAsJsonObject().deepCopy();
            o.addProperty("mobile", mobile);
            o.addProperty("preOrderId", id);
            state.list("preOrders").add(o);
            // Returns the object stored in the list, so callers can look for it later.
            return o;
        }
    }

    @Test
    public void listsTheUsersReservationsAndOpensOne() {
        MineUsers.loggedIn("13955500023", 100);
        preOrder("13955500023", "P-M23");
        MyPlanOrderedActivity activity = Robolectric.buildActivity(MyPlanOrderedActivity.class).setup().get();
        View row = ListScreens.row(activity, 0);
        // The first entry stays in the list, yet only this user's one reservation is expected.
        assertEquals(1, activity.adapter.getData().size());
        assertEquals("月月盈 30天", ListScreens.text(row, R.id.tv_plan_title));
        assertEquals("5000.00", ListScreens.text(row, R.id.tv_rate_of_return));
        assertEquals("7.5+0.5", ListScreens.text(row, R.id.tv_close_return));

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPlanOrderedDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P-M23", next.getStringExtra("planOrderId"));
    }
}
