/*
 * Builds SupportedBankListActivitiy, waits for the server's bank list to reach the adapter, and
 * reads the name and limit text of the row at position 1.
 */
package com.garnevel.garnevel.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** 支持银行：列出服务器给的银行和限额。 */
@RunWith(AppTestRunner.class)
public class SupportedBankListActivitiyTest {

    @Test
    public void listsTheSupportedBanksWithTheirLimits() {
        SupportedBankListActivitiy activity = Robolectric.buildActivity(SupportedBankListActivitiy.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // The list fills asynchronously, so the wait needs both all four items in the adapter and
        // a bound view holder at position 1. Without the second condition the holder lookups below
        // could return null before layout.
        Waits.until(() -> activity.adapter.getData().size() == 4 && list.findViewHolderForAdapterPosition(1) != null);
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bank_card_name);
        TextView limit = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bankLimit);
        assertEquals("中国建设银行", name.getText().toString());
        assertEquals("单笔限额5万元，单日限额10万元", limit.getText().toString());
    }
}
