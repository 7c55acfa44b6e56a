package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.manager.HttpManager;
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

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 银行卡管理: the bound card, the depository's card pages (bind, reserved mobile, unbind, change). */
@RunWith(AppTestRunner.class)
public class BankCardActivityTest {

    private static BankCardActivity open(boolean hasCard) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class).putExtra("boolean_key", hasCard);
        return Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
    }

    private static String text(BankCardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The depository page that the app opened next (its HTML comes from the stand-in). */
    private static String nextPage() {
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("htmlData");
    }

    /** 管理 → one action of the card menu. */
    private static void manage(BankCardActivity a, int action) {
        ShadowDialog.reset();
        a.findViewById(R.id.right_text).performClick();
        Waits.until(() -> MineUsers.dialog(BankCardManagerDialog.class) != null);
        View button = MineUsers.dialog(BankCardManagerDialog.class).findViewById(action);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    @Test
    public void showsTheCardAndItsManagementPages() {
        MineUsers.loggedIn("13910000601", 0);
        BankCardActivity a = open(true);
        Waits.until(() -> text(a, R.id.tv_bank_name).equals("中国工商银行"));
        assertEquals("1234", text(a, R.id.tv_bank_no));
        assertEquals("5万元，单日限额5万元", text(a, R.id.tv_bankLimit));
        assertEquals("管理", text(a, R.id.right_text));
        manage(a, R.id.btn_change_phone);
        assertTrue(nextPage().contains("modifyBankMobile"));
        manage(a, R.id.btn_unbund_card);
        assertTrue(nextPage().contains("removeDepositoryCard"));
        manage(a, R.id.btn_change_card);
        assertTrue(nextPage().contains("changeDepositoryCard"));
    }

    @Test
    public void withoutACardAddsOneThroughTheDepositoryAndShowsItAfterTheUpdate() {
        JsonObject user = MineUsers.add("13910000602", 0);
        user.add("cards", new JsonArray());
        MineUsers.login(user);
        BankCardActivity a = open(false);
        Waits.until(() -> a.findViewById(R.id.ll_add_bank).getVisibility() == View.VISIBLE);
        assertEquals("", text(a, R.id.right_text));
        // 银行卡说明: the banks' limits from the server
        Waits.until(() -> {
            a.findViewById(R.id.tv_bank_explain).performClick();
            return MineUsers.dialog(BankPayLimitDialog.class) != null;
        });
        BankPayLimitDialog limits = MineUsers.dialog(BankPayLimitDialog.class);
        Waits.until(() -> ListScreens.shownTexts(limits.getWindow().getDecorView()).contains("中国建设银行"));
        limits.findViewById(R.id.iv_bank_limit_close).performClick();
        a.findViewById(R.id.bt_add_bank).performClick();
        assertTrue(nextPage().contains("bindDepositoryCard"));

        // the bank's page binds the card (its form posts to the depository), then the app broadcasts the update
        HashMap<String, String> form = new HashMap<>();
        form.put("bankAcctNo", "6217000000000005678");
        form.put("bankName", "中国建设银行");
        form.put("bankCode", "CCB");
        form.put("bankMobile", "13910000602");
        assertEquals(200, MineUsers.post(HttpManager.DEPOSITORY_BINDCARD, form).getCode());
        a.sendBroadcast(new Intent(BankCardActivity.ACTION_BANK_CARD_UPDATE));
        Waits.until(() -> text(a, R.id.tv_bank_name).equals("中国建设银行"));
        assertEquals("5678", text(a, R.id.tv_bank_no));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_show_bank).getVisibility());
        assertEquals("管理", text(a, R.id.right_text));
    }
}
