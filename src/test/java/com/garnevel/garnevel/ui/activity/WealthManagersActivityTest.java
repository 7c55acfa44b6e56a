/*
 * WealthManagersActivity shows layoutWealthNotSure when the user has no brokerNo and
 * layoutWealthSure when one is set. Tests type a number, tap tvWealthSearch, then confirm with
 * btWealthRequestSure. Results are checked on the user's brokerNo and the is_bind_broker
 * preference. "A001" resolves to "王经理" and "B999" does not exist; a bind finishes the screen and
 * opens MainActivity's home.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.widget.CustomRelativeLayout;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的理财经理：未绑定时按员工编号查找并绑定；不存在的编号不能绑定；已绑定时显示经理。 */
@RunWith(AppTestRunner.class)
public class WealthManagersActivityTest {

    @Test
    public void searchesAndBindsAManagerByNumber() {
        JsonObject user = MineUsers.loggedIn("13955500038", 0);
        WealthManagersActivity activity = Robolectric.buildActivity(WealthManagersActivity.class).setup().get();
        // Which layout shows depends on a server reply, so typing waits until the not-bound layout
        // is visible.
        Waits.until(() -> activity.findViewById(R.id.layoutWealthNotSure).getVisibility() == View.VISIBLE);
        EditText number = activity.findViewById(R.id.etWealthSearch);
        TextView found = activity.findViewById(R.id.tvSearchName);

        number.setText("B999");
        activity.findViewById(R.id.tvWealthSearch).performClick();
        Waits.until(() -> "该员工不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming after a failed search shows the same not-found toast and leaves brokerNo
        // unset.
        activity.findViewById(R.id.btWealthRequestSure).performClick();
        assertEquals("该员工不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(user.has("brokerNo"));

        number.setText("A001");
        activity.findViewById(R.id.tvWealthSearch).performClick();
        Waits.until(() -> "王经理".equals(found.getText().toString()));
        // Binding the found manager finishes the screen and starts MainActivity with cometo
        // "home".
        activity.findViewById(R.id.btWealthRequestSure).performClick();
        Waits.until(activity::isFinishing);
        assertEquals("A001", user.get("brokerNo").getAsString());
        assertTrue(SPUtils.getBoolean("is_bind_broker", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("cometo"));
    }

    @Test
    public void aNumberNotFoundClearsTheEarlierFoundManager() {
        JsonObject user = MineUsers.loggedIn(MineUsers.newMobile(), 0);
        WealthManagersActivity activity = Robolectric.buildActivity(WealthManagersActivity.class).setup().get();
        Waits.until(() -> activity.findViewById(R.id.layoutWealthNotSure).getVisibility() == View.VISIBLE);
        EditText number = activity.findViewById(R.id.etWealthSearch);
        TextView found = activity.findViewById(R.id.tvSearchName);
        number.setText("A001");
        activity.findViewById(R.id.tvWealthSearch).performClick();
        Waits.until(() -> "王经理".equals(found.getText().toString()));

        number.setText("B999");
        activity.findViewById(R.id.tvWealthSearch).performClick();
        // The wait also needs the most recent dialog closed, so the screen has fully handled the
        // reply before the name text is read.
        Waits.until(() -> "该员工不存在".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", found.getText().toString());
        // Reset so the toast asserted next can only come from the confirm tap.
        ShadowToast.reset();
        activity.findViewById(R.id.btWealthRequestSure).performClick();
        assertEquals("该员工不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(user.has("brokerNo"));
    }

    @Test
    public void showsTheBoundManager() {
        JsonObject user = MineUsers.loggedIn("13955500039", 0);
        user.addProperty("brokerNo", "A001");
        WealthManagersActivity activity = Robolectric.buildActivity(WealthManagersActivity.class).setup().get();
        Waits.until(() -> activity.findViewById(R.id.layoutWealthSure).getVisibility() == View.VISIBLE);
        // Expected text is the manager's name, two spaces, then the number.
        assertEquals("王经理  A001", ((CustomRelativeLayout) activity.findViewById(R.id.wealthLayoutName)).getRightText().getText().toString());
        assertEquals("13900000009", ((CustomRelativeLayout) activity.findViewById(R.id.wealthLayoutPhone)).getRightText().getText().toString());
    }
}
