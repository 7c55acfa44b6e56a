package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.garnevel.ui.widget.BankCardManagerDialog;
import com.garnevel.garnevel.ui.widget.BankPayLimitDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 银行卡管理: the bound card; the depository's card pages (bind, reserved mobile, unbind, change) do their step. */
@RunWith(AppTestRunner.class)
public class BankCardActivityTest {

    /**
     * hasCard goes in the boolean_key extra; the tests pass true only when the user's cards list
     * is not empty.
     */
    private static BankCardActivity open(boolean hasCard) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class).putExtra("boolean_key", hasCard);
        return Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
    }

    private static String text(BankCardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The depository page that the app opened next (its HTML comes from the stand-in). */
    private static String nextPage() {
        // getNextStartedActivity consumes the intent, so each later call waits for a new page.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("htmlData");
    }

    /** 管理 → one action of the card menu. */
    private static void manage(BankCardActivity a, int action) {
        // Clears earlier dialogs, so the wait below finds the menu opened by this click and not
        // one left from a previous action.
        ShadowDialog.reset();
        a.findViewById(R.id.right_text).performClick();
        Waits.until(() -> MineUsers.dialog(BankCardManagerDialog.class) != null);
        View button = MineUsers.dialog(BankCardManagerDialog.class).findViewById(action);
        // Each action must be offered before it is clicked.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    @Test
    public void showsTheCardAndItsManagementPagesDoTheirStep() {
        JsonObject user = MineUsers.loggedIn("13910000601", 0);
        JsonObject card = user.getAsJsonArray("cards").get(0).getAsJsonObject();
        // The reserved mobile now differs from the login mobile, so the change-phone step has
        // something to change.
        card.addProperty("mobile", "13900000000"); // 银行预留的还是旧手机号
        BankCardActivity a = open(true);
        Waits.until(() -> text(a, R.id.tv_bank_name).equals("中国工商银行"));
        // Only the last four digits of the number are shown.
        assertEquals("1234", text(a, R.id.tv_bank_no));
        assertEquals("5万元，单日限额5万元", text(a, R.id.tv_bankLimit));
        assertEquals("管理", text(a, R.id.right_text));
        manage(a, R.id.btn_change_phone);
        assertTrue(nextPage().contains("修改成功"));
        assertEquals("13910000601", card.get("mobile").getAsString());
        manage(a, R.id.btn_change_card);
        assertTrue(nextPage().contains("换卡成功"));
        // The screen reloads the card only on this broadcast; after the change it shows the
        // CCB-named bank, 中国建设银行.
        a.sendBroadcast(new Intent(BankCardActivity.ACTION_BANK_CARD_UPDATE));
        Waits.until(() -> text(a, R.id.tv_bank_name).equals("中国建设银行"));
        manage(a, R.id.btn_unbund_card);
        assertTrue(nextPage().contains("解绑成功"));
        a.sendBroadcast(new Intent(BankCardActivity.ACTION_BANK_CARD_UPDATE));
        // After unbinding no card is left, and the add panel shows.
        Waits.until(() -> a.findViewById(R.id.ll_add_bank).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutACardAddsOneThroughTheDepositoryAndShowsItAfterTheUpdate() {
        JsonObject user = MineUsers.add("13910000602", 0);
        // An empty cards array gives a user with no bound card.
        user.add("cards", new JsonArray());
        MineUsers.login(user);
        BankCardActivity a = open(false);
        Waits.until(() -> a.findViewById(R.id.ll_add_bank).getVisibility() == View.VISIBLE);
        // Without a card, 管理 is not offered and the right text is empty.
        assertEquals("", text(a, R.id.right_text));
        // 银行卡说明: the banks' limits from the server
        Waits.until(() -> {
            // The click sits inside the wait, so it is retried each turn until the limits dialog
            // exists.
            a.findViewById(R.id.tv_bank_explain).performClick();
            return MineUsers.dialog(BankPayLimitDialog.class) != null;
        });
        BankPayLimitDialog limits = MineUsers.dialog(BankPayLimitDialog.class);
        // The bank list fills in after the server answers, so the wait looks for a bank name among
        // the dialog's shown texts.
        Waits.until(() -> ListScreens.shownTexts(limits.getWindow().getDecorView()).contains("中国建设银行"));
        limits.findViewById(R.id.iv_bank_limit_close).performClick();
        a.findViewById(R.id.bt_add_bank).performClick();
        // Adding a card goes to the depository's bind page.
        assertTrue(nextPage().contains("绑卡成功"));

        // the bank's page bound a card, then the app broadcasts the update
        a.sendBroadcast(new Intent(BankCardActivity.ACTION_BANK_CARD_UPDATE));
        Waits.until(() -> text(a, R.id.tv_bank_name).equals("中国工商银行"));
        String no = user.getAsJsonArray("cards").get(0).getAsJsonObject().get("cardNo").getAsString();
        assertEquals(no.substring(no.length() - 4), text(a, R.id.tv_bank_no));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_show_bank).getVisibility());
        assertEquals("管理", text(a, R.id.right_text));
    }
}
