/*
 * Income tab of the funds records: it uses the same request and list as AllRecordFragment and
 * sends type=1.
 */
package com.garnevel.garnevel.ui.fragment;

import android.content.Context;

/**
 * 资金记录：收入
 */
public class IncomeRecordFragment extends AllRecordFragment {

    public IncomeRecordFragment(Context context) {
        super(context);
    }

    @Override
    protected String getType() {
        return "1";
    }
}
