/*
 * Sets up a lend through the stub server directly, then checks it on two screens. The holding
 * detail must count one coupon used, and the coupons-used list it opens must show that coupon's
 * name, rate and threshold. The purchase is posted in the same shape the payment screen sends. The
 * holding's orderNo then opens the detail screen as investNum.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The coupons used on a lend, opened from the holding's detail screen. */
@RunWith(AppTestRunner.class)
public class CouponsUsedActivityTest {

    @Test
    public void theCouponsUsedOnALendAreListed() {
        JsonObject user = MineUsers.add(MineUsers.newMobile(), 10000);
        MineUsers.login(user);
        // 用 0.5% 加息券出借 1000 元（支付页发出的订单）
        HashMap<String, Object> order = new HashMap<>();
        order.put("planNo", "P1002");
        order.put("investAmount", "1000");
        order.put("payType", "0");
        // couponList is a fastjson array of objects, each carrying a couponSn; here only CP2 is
        // sent.
        JSONArray coupons = new JSONArray();
        JSONObject coupon = new JSONObject();
        coupon.put("couponSn", "CP2");
        coupons.add(coupon);
        order.put("couponList", coupons);
        // A 200 code means the stub server accepted the purchase, and the holding it created is
        // then read back from the user's state.
        assertEquals(200, MineUsers.post(HttpManager.DO_PURCHASE, order).getCode());
        JsonArray holdings = StubState.own(user, "holdings");
        // The holding's orderNo is the key the detail screen loads by.
        String investNum = holdings.get(0).getAsJsonObject().get("orderNo").getAsString();

        MyPlanInDetailActivity detail = Robolectric.buildActivity(MyPlanInDetailActivity.class, new Intent().putExtra("investNum", investNum)).setup().get();
        TextView count = detail.findViewById(R.id.tv_invest_coupon_used_amount);
        // The count label, filled from the server reply, reads 1张 for the single coupon.
        Accounts.until(() -> "1张".equals(count.getText().toString()));
        detail.findViewById(R.id.rl_invest_coupon_used).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CouponsUsedActivity.class.getName(), intent.getComponent().getClassName());

        CouponsUsedActivity activity = Robolectric.buildActivity(CouponsUsedActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Both the holder and its tvName are awaited before any text is read, so the assertions
        // don't run against a row that is not yet bound.
        Accounts.until(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName) != null);
        assertEquals("0.5%加息券", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());
        assertEquals("0.5", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvInterest)).getText().toString());
        // The rate shows as the bare 0.5, and the threshold as 满1000元可用, the same 1000 the lend
        // used.
        assertEquals("满1000元可用", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDesc)).getText().toString());
    }
}
