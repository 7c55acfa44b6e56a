/*
 * Covers the my-coupons screen. The unused tab's list is found by searching the view tree, and the
 * row named 50元抵扣券 is tapped. The started intent must target the coupon-products screen and carry
 * that coupon's id and threshold. A second test waits for the title's right text to read 使用规则 and
 * be visible.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.MyCouponBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My coupons: the unused ones are listed, and tapping one opens the products it can be used on. */
@RunWith(AppTestRunner.class)
public class CouponsActivityTest {

    /** The list of the first tab (unused coupons). */
    private static RecyclerView firstList(View view) {
        // Searches depth-first in child order and returns the first RecyclerView it meets, relying
        // on the first tab's list coming earliest in the tree; it returns null when there is none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theUnusedCouponsAreListedAndOneOpensItsProducts() {
        MineUsers.login(MineUsers.add(MineUsers.newMobile(), 0));
        CouponsActivity activity = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        // The list may not be in the window right after setup, so the search is polled before its
        // result is taken.
        Accounts.until(() -> firstList(activity.getWindow().getDecorView()) != null);
        RecyclerView list = firstList(activity.getWindow().getDecorView());
        Accounts.until(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        View row = null;
        // Rows are matched by name rather than position, and only laid-out holders are checked; if
        // none matches, row stays null and the click below throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView name = holder == null ? null : holder.itemView.findViewById(R.id.tvName);
            if (name != null && "50元抵扣券".equals(name.getText().toString())) row = holder.itemView;
        }
        row.performClick();
        Intent products = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponCanUseProductActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("CP1", products.getStringExtra("couponId"));
        // The threshold travels inside the serialized bean as the string 5000.
        assertEquals("5000", ((MyCouponBean.DetailRowBean) products.getSerializableExtra("couponBean")).getForAmountLimite());
    }

    @Test
    public void theUsageRulesLinkIsShownOnceTheRulesArrive() {
        MineUsers.login(MineUsers.add(MineUsers.newMobile(), 0));
        CouponsActivity activity = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        Accounts.until(() -> "使用规则".equals(activity.mRightText.getText().toString()));
        assertEquals(View.VISIBLE, activity.mRightText.getVisibility());
    }
}
