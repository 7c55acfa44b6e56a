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
import static org.junit.Assert.assertTrue;

/** Cancelling the depository lending authorization. */
@RunWith(AppTestRunner.class)
public class AuthorizationSucceedActivityTest {

    private Dialog tapCancel(AuthorizationSucceedActivity activity) {
        activity.mRightText.performClick();
        // Accounts.until advances the clock 50 ms each turn, which the throttled click needs
        // before the dialog and its message view appear.
        Accounts.until(() -> ShadowDialog.getLatestDialog() != null && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString();
    }

    @Test
    public void aLenderWithoutHoldingsCancelsTheAuthorization() {
        // A fresh mobile with a zero balance, added and logged in as two separate steps.
        JsonObject user = MineUsers.add(MineUsers.newMobile(), 0);
        MineUsers.login(user);
        AuthorizationSucceedActivity activity = Robolectric.buildActivity(AuthorizationSucceedActivity.class).setup().get();
        Dialog confirm = tapCancel(activity);
        assertEquals("取消授权后您不能进行出借，并且出借前必须再次进行授权。", message(confirm));
        // The right button confirms the cancel.
        confirm.findViewById(R.id.tvRight).performClick();
        Accounts.until(() -> "取消授权成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        // The server's copy of the user now holds isAuthorized "0".
        assertEquals("0", user.get("isAuthorized").getAsString());
        // The app's saved flag matches the server.
        assertEquals("0", SPUtils.getString("isauthorized", ""));
    }
}
