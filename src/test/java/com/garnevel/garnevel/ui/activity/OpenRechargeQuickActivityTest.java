/*
 * Checks the screen that opens a quick-pay channel for a bank card, built by open() with the
 * extras the order screen sends. If the card has no channel yet, the button shows a dialog for the
 * SMS code sent to the card's reserved mobile. If the stub server already lists the channel for
 * the card, the button refuses with a toast instead. A correct code finishes the screen with
 * RESULT_OK and adds the channel to the card's quickChannels.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import android.app.AlertDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garnevel.stubserver.StubState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 开通快捷支付: a card gets a quick-pay channel with the SMS code sent to its reserved mobile. */
@RunWith(AppTestRunner.class)
public class OpenRechargeQuickActivityTest {

    /** The screen as the order screen opens it for a card and a channel (宝付). */
    private static OpenRechargeQuickActivity open(String cardNo, String bankCode, String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenRechargeQuickActivity.class)
                .putExtra("payCardHolder", "张三").putExtra("payAccName", "中国建设银行").putExtra("payAccNo", cardNo)
                .putExtra("payChannel", "HX_0009").putExtra("payAccMobile", mobile).putExtra("payAccBankCode", bankCode);
        return Robolectric.buildActivity(OpenRechargeQuickActivity.class, intent).setup().get();
    }

    /**
     * Clears earlier toasts first, so an assertion on the latest toast can only see one caused by
     * this confirm. It then types the code into the dialog and presses confirm.
     */
    private static void confirm(Dialog dialog, String code) {
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.et_identify_code)).setText(code);
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void theSmsCodeOpensQuickPayForTheCard() {
        JsonObject user = MineUsers.loggedIn("13910000901", 0);
        OpenRechargeQuickActivity a = open("6217000000000005678", "CCB", "13910000901");
        // Only the last four digits of the card number stay visible, and the channel code is shown
        // by its display name.
        assertEquals("**** **** ****5678", ((TextView) a.findViewById(R.id.tv_card_num)).getText().toString());
        assertEquals("宝付", ((TextView) a.findViewById(R.id.tv_card_channel)).getText().toString());
        a.findViewById(R.id.bt_open_quick_go).performClick();
        Waits.until(() -> MineUsers.dialog(AlertDialog.class) != null);
        Dialog dialog = MineUsers.dialog(AlertDialog.class);
        assertEquals("验证码已发送至银行预留手机号139****0901",
                ((TextView) dialog.findViewById(R.id.tv_alert_reserved_mobile)).getText().toString());

        // An empty code is refused on the spot, so its toast is checked without waiting. The wrong
        // code below goes to the server, so its toast needs Waits.until.
        confirm(dialog, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        confirm(dialog, "000000");
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code keeps the screen open for another try.
        assertFalse(a.isFinishing());

        // The button is tapped again and the newest dialog is looked up, so the retry with the
        // accepted code goes through a fresh dialog.
        a.findViewById(R.id.bt_open_quick_go).performClick();
        Waits.until(() -> MineUsers.dialog(AlertDialog.class) != null);
        Dialog again = MineUsers.dialog(AlertDialog.class);
        confirm(again, "123456");
        Waits.until(a::isFinishing);
        assertEquals("开通快捷支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject card = StubState.find(user.getAsJsonArray("cards"), "cardNo", "6217000000000005678");
        // The stub server's card record now lists the channel the screen was opened with.
        assertEquals("HX_0009", card.getAsJsonArray("quickChannels").get(0).getAsString());
    }

    @Test
    public void aCardAlreadyBoundIsNotBoundAgain() {
        JsonObject user = MineUsers.loggedIn("13910000902", 0);
        // Gives the user's first card, which is the card the screen is opened for next, this
        // channel in advance, so the button meets an already-bound card.
        JsonArray channels = new JsonArray();
        channels.add("HX_0009");
        user.getAsJsonArray("cards").get(0).getAsJsonObject().add("quickChannels", channels);
        OpenRechargeQuickActivity a = open("6222020000000001234", "ICBC", "13910000902");
        a.findViewById(R.id.bt_open_quick_go).performClick();
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("此卡已绑定！", ShadowToast.getTextOfLatestToast());
        // No SMS dialog was shown at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(a.isFinishing());
    }
}
