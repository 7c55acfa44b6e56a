/*
 * Lends part of a 5000 balance, opens the asset composition screen, and reads its figures once the
 * server's answer replaces the placeholder "--". Two title sets are checked. By default the two
 * boxes show lent principal and expected income. With is_query_new_lend_list set, they show plan
 * principal plus income and scattered-loan principal, and each box opens an explanation dialog.
 */
package com.garnevel.garnevel.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * 资产构成: total, lent principal and income, available and frozen money of a user who lent 2000 to a 90-day plan
 * (8.5%: income 41.92) and 1000 to a scattered loan, with 2000 left.
 */
@RunWith(AppTestRunner.class)
public class AssetsCompositionActivityTest {

    private static AssetsCompositionActivity open(String mobile) {
        JsonObject user = MineUsers.loggedIn(mobile, 5000);
        MineUsers.lend(user, "P1002", "2000", false);
        MineUsers.lend(user, "S2001", "1000", true);
        AssetsCompositionActivity a = Robolectric.buildActivity(AssetsCompositionActivity.class).setup().get();
        Waits.until(() -> !text(a, R.id.tv_account_amont).equals("--"));
        return a;
    }

    private static String text(AssetsCompositionActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPrincipalAndIncome() {
        AssetsCompositionActivity a = open("13910001101");
        // 5041.92 is the 2000 available, plus the 2000 plan, plus the 1000 scattered loan, plus
        // 41.92 income.
        assertEquals("5041.92", text(a, R.id.tv_account_amont));
        assertEquals("出借本金(元)", text(a, R.id.tv_01title));
        // Only the plan's 2000 counts as lent principal in this layout.
        assertEquals("2000.00", text(a, R.id.lend_principal_textView));
        assertEquals("应收收益(元)", text(a, R.id.tv_02title));
        assertEquals("41.92", text(a, R.id.sum_yield_textView));
        // Available is 5000 less the 3000 lent.
        assertEquals("2000.00", text(a, R.id.use_amount_textView));
        assertEquals("0.00", text(a, R.id.frozen_amount_textView));
        assertEquals(View.GONE, a.findViewById(R.id.image_title01).getVisibility());
    }

    @Test
    public void withTheNewLendListItSplitsPlansAndScatteredLoansAndExplainsThem() {
        // Saved before the screen is built, so the screen opens with the new titles.
        SPUtils.saveDefaultString("is_query_new_lend_list", "true");
        AssetsCompositionActivity a = open("13910001102");
        assertEquals("精选投标本息(元)", text(a, R.id.tv_01title));
        // 2041.92 is the 2000 plan principal plus 41.92 income.
        assertEquals("2041.92", text(a, R.id.lend_principal_textView));
        assertEquals("散标待收本金(元)", text(a, R.id.tv_02title));
        // The scattered loan's 1000 principal.
        assertEquals("1000.00", text(a, R.id.sum_yield_textView));
        a.findViewById(R.id.layout01).performClick();
        // Each box's click shows a dialog, and getLatestDialog picks the one just shown.
        assertEquals("精选投标本息", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_tip)).getText().toString());
        a.findViewById(R.id.layout02).performClick();
        assertEquals("包含散标的出借待收本金", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }
}
