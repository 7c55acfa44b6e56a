/*
 * Builds the exchange success screen with each type extra, taps its button, and checks that the
 * screen finishes and starts the right place. Type 1 goes to the main screen's mine tab, and type
 * 2 goes to my coupons, marked as coming from the coupon dialog.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 操作成功 after a gold exchange: on to the "mine" tab (gold to balance) or to my coupons (coupon). */
@RunWith(AppTestRunner.class)
public class ExchangeSuccessActivityTest {

    /**
     * Each call builds a fresh activity, so the intent returned is the one its own tap started.
     */
    private static Intent goOn(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeSuccessActivity.class).putExtra("type", type);
        ExchangeSuccessActivity a = Robolectric.buildActivity(ExchangeSuccessActivity.class, intent).setup().get();
        a.findViewById(R.id.tv_btn).performClick();
        // The same tap both finishes the screen and starts the next one.
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theButtonGoesToTheMineTabOrToTheCoupons() {
        Intent mine = goOn("1");
        assertEquals(MainActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("mine", mine.getStringExtra("cometo"));
        Intent coupons = goOn("2");
        assertEquals(CouponsActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("CouponListDialog", coupons.getStringExtra("comeFrom"));
    }
}
