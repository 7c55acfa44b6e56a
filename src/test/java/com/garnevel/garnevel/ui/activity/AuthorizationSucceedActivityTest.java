package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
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

/** Cancelling the depository lending authorization: allowed without holdings, refused while one is held. */
@RunWith(AppTestRunner.class)
public class AuthorizationSucceedActivityTest {

    private Dialog tapCancel(AuthorizationSucceedActivity activity) {
        activity.mRightText.performClick();
        Accounts.until(() -> ShadowDialog.getLatestDialog() != null && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void aLenderWithoutHoldingsCancelsTheAuthorization() {
        JsonObject user = MineUsers.add(MineUsers.newMobile(), 0);
        MineUsers.login(user);
        AuthorizationSucceedActivity activity = Robolectric.buildActivity(AuthorizationSucceedActivity.class).setup().get();
        Dialog confirm = tapCancel(activity);
        assertEquals("取消授权后您不能进行出借，并且出借前必须再次进行授权。", message(confirm));
        confirm.findViewById(R.id.tvRight).performClick();
        Accounts.until(() -> "取消授权成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        assertEquals("0", user.get("isAuthorized").getAsString());
        assertEquals("0", SPUtils.getString("isauthorized", ""));
    }

    @Test
    public void aLenderWithAHoldingIsRefused() {
        JsonObject user = MineUsers.add(MineUsers.newMobile(), 0);
        JsonObject holding = new JsonObject();
        holding.addProperty("orderNo", "H-auth-1");
        holding.addProperty("goodsType", "NORMAL_PLAN");
        holding.addProperty("planNo", "P1002");
        holding.addProperty("investAmt", 1000);
        holding.addProperty("status", "1");
        user.add("holdings", new com.google.gson.JsonArray());
        user.getAsJsonArray("holdings").add(holding);
        MineUsers.login(user);
        AuthorizationSucceedActivity activity = Robolectric.buildActivity(AuthorizationSucceedActivity.class).setup().get();
        assertEquals("您当前有处于持有中状态的项目，不允许取消。", message(tapCancel(activity)));
        assertFalse(activity.isFinishing());
        assertEquals("1", user.get("isAuthorized").getAsString());
    }
}
