/*
 * Drives the bank-card list screen against the stub server for a logged-in user. It waits for the
 * first row, then checks the row's bank name and masked tail. It also checks the screen's two
 * exits: the title's right text opens the add-card screen, and in recharge-pick mode the screen
 * finishes with the tapped card as an OK result.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.model.bean.RechangeOrWithdrawListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的银行卡：列出用户的卡；充值选卡时点一张卡带回给上一页；“添加”进入添加银行卡。 */
@RunWith(AppTestRunner.class)
public class BankCardListActivityTest {

    /**
     * Polls until the adapter holds more than position items and the RecyclerView has laid out a
     * holder for that position. Without the wait the holder could still be null, and reading
     * itemView would throw.
     */
    private static View row(BankCardListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        Waits.until(() -> activity.adapter.getData().size() > position && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsTheUsersCardsAndAddLeadsToAddingACard() {
        MineUsers.loggedIn("13955500015", 100);
        BankCardListActivity activity = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        View row = row(activity, 0);
        // The adapter size is read only after row() has waited, so it reflects the loaded list and
        // not the empty list the screen starts with.
        assertEquals(1, activity.adapter.getData().size());
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.tv_card_name)).getText().toString());
        assertEquals("(尾号1234)", ((TextView) row.findViewById(R.id.tv_bank_card_num)).getText().toString());

        activity.mRightText.performClick();
        assertEquals(AddBankCardStep1Activitiy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingACardForRechargeReturnsIt() {
        MineUsers.loggedIn("13955500016", 100);
        // With bank_select set to recharge, a row tap is expected to finish the screen and hand
        // the card back, as the asserts below check; bank_num carries the same 1234 tail the list
        // shows.
        Intent intent = new Intent().putExtra("bank_select", "recharge").putExtra("bank_num", "1234");
        BankCardListActivity activity = Robolectric.buildActivity(BankCardListActivity.class, intent).setup().get();
        row(activity, 0).performClick();
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(android.app.Activity.RESULT_OK, shadow.getResultCode());
        // The card comes back as a Parcelable under cardnum, and its full number ends in the 1234
        // tail shown in the row.
        RechangeOrWithdrawListBean.BanksBean card = shadow.getResultIntent().getParcelableExtra("cardnum");
        assertEquals("6222020000000001234", card.getBankNo());
    }
}
