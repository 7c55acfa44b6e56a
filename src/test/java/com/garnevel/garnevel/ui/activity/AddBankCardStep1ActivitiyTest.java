package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.model.bean.BankCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 添加银行卡第一步：输入卡号，查询到所属银行后进入第二步；空卡号和不支持的卡不进入。 */
@RunWith(AppTestRunner.class)
public class AddBankCardStep1ActivitiyTest {

    /** Types a card number on step 1 and submits it; answers the intent of step 2 (null when none starts). */
    static Intent submitCard(AddBankCardStep1Activitiy activity, String cardNo) {
        ((EditText) activity.findViewById(R.id.et_card_num)).setText(cardNo);
        activity.findViewById(R.id.bankcard_one_button).performClick();
        // Either outcome ends the wait. A toast left over from an earlier call would end it at
        // once, which is why the toasts are reset before the second submit below.
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cardNumberOfASupportedBankLeadsToStep2() {
        MineUsers.loggedIn("13955500011", 100);
        AddBankCardStep1Activitiy activity = Robolectric.buildActivity(AddBankCardStep1Activitiy.class).setup().get();
        // Step 2 receives the typed number as "cardnum" and the looked-up bank as a parcelable
        // "bankcardinfo".
        Intent next = submitCard(activity, "6217000000000005678");
        assertEquals(AddBankCardStep2Activitiy.class.getName(), next.getComponent().getClassName());
        assertEquals("6217000000000005678", next.getStringExtra("cardnum"));
        BankCardInfo info = next.getParcelableExtra("bankcardinfo");
        assertEquals("CCB", info.getBankCode());
        assertEquals("中国建设银行", info.getBankName());

        // No wait is needed here, because the supported-bank list starts on the click itself.
        activity.findViewById(R.id.tv_bank_support).performClick();
        assertEquals(SupportedBankListActivitiy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrUnsupportedCardStaysOnStep1() {
        MineUsers.loggedIn("13955500012", 100);
        AddBankCardStep1Activitiy activity = Robolectric.buildActivity(AddBankCardStep1Activitiy.class).setup().get();
        assertNull(submitCard(activity, ""));
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        // Clears the empty-number toast, which would otherwise end the next wait immediately.
        ShadowToast.reset();
        assertNull(submitCard(activity, "9999990000000001111"));
        assertEquals("暂不支持该银行卡", ShadowToast.getTextOfLatestToast());
    }
}
