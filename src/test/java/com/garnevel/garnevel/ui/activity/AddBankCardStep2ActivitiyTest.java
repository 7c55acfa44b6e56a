package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 添加银行卡第二步：向预留手机号要验证码，输入验证码后绑卡；验证码错误时不绑。 */
@RunWith(AppTestRunner.class)
public class AddBankCardStep2ActivitiyTest {

    /**
     * Assumes a supported number: for any other number submitCard answers null, and step 2 would
     * get no intent.
     */
    private AddBankCardStep2Activitiy step2(String cardNo) {
        AddBankCardStep1Activitiy step1 = Robolectric.buildActivity(AddBankCardStep1Activitiy.class).setup().get();
        Intent intent = AddBankCardStep1ActivitiyTest.submitCard(step1, cardNo);
        return Robolectric.buildActivity(AddBankCardStep2Activitiy.class, intent).setup().get();
    }

    private void type(AddBankCardStep2Activitiy activity, String mobile, String code) {
        ((EditText) activity.findViewById(R.id.bankcard_two_pho_num)).setText(mobile);
        ((EditText) activity.findViewById(R.id.bankcard_two_captchacode)).setText(code);
    }

    @Test
    public void cardIsBoundWithTheSmsCode() {
        JsonObject user = MineUsers.loggedIn("13955500013", 100);
        AddBankCardStep2Activitiy activity = step2("6228480000000007777");
        assertEquals("中国农业银行", ((TextView) activity.findViewById(R.id.card_type)).getText().toString());
        // Only the reserved mobile is filled in when asking for the code.
        type(activity, "13955500013", "");
        activity.findViewById(R.id.bankcard_two_getcode).performClick();
        Waits.until(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, "13955500013", "123456");
        activity.findViewById(R.id.bankcard_two_button).performClick();
        // Binding finishes the screen once the server has answered.
        Waits.until(activity::isFinishing);
        JsonArray cards = StubState.own(user, "cards");
        // The user starts with one card, so the new card is the entry at index 1.
        assertEquals(2, cards.size());
        JsonObject card = cards.get(1).getAsJsonObject();
        assertEquals("6228480000000007777", card.get("cardNo").getAsString());
        assertEquals("ABC", card.get("bankCode").getAsString());
        assertEquals("13955500013", card.get("mobile").getAsString());
        // The app also records locally that a card is bound.
        assertTrue(SPUtils.getBoolean("is_bindbank", false));
    }

    @Test
    public void wrongCodeOrMobileBindsNothing() {
        JsonObject user = MineUsers.loggedIn("13955500014", 100);
        AddBankCardStep2Activitiy activity = step2("6228480000000008888");
        // Ten digits, one short of a mobile number, so the app's mobile check fails before any
        // code is checked.
        type(activity, "1395550001", "123456");
        activity.findViewById(R.id.bankcard_two_button).performClick();
        Waits.until(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, "13955500014", "000000");
        activity.findViewById(R.id.bankcard_two_button).performClick();
        Waits.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt added a card.
        assertEquals(1, StubState.own(user, "cards").size());
        assertFalse(activity.isFinishing());
    }
}
