/*
 * Expense tab of the funds records: it uses the same request and list as AllRecordFragment and
 * sends type=2.
 */
package com.garnevel.garnevel.ui.fragment;

import android.content.Context;

/**
 * 资金记录：支出
 */
public class ExpenseRecordFragment extends AllRecordFragment {

    public ExpenseRecordFragment(Context context) {
        super(context);
    }

    @Override
    protected String getType() {
        return "2";
    }
}
