/*
 * Shows bank limit entries in a list: BaseQuickAdapter inflates item_bank_limit for each data row
 * and calls convert, which fills the bank name and limit text through the holder's cached view
 * lookups.
 */
package com.garnevel.garnevel.ui.adapter;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.BankLimitBean;

import java.util.List;

/**
 * 银行限额弹窗的列表：银行名称和限额说明
 */
public class BankLimitDialogAdapter extends BaseQuickAdapter<BankLimitBean.BankListBean> {

    public BankLimitDialogAdapter(List<BankLimitBean.BankListBean> data) {
        super(R.layout.item_bank_limit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankLimitBean.BankListBean item) {
        helper.setText(R.id.tv_bank_name, item.getBankName())
                .setText(R.id.tv_bank_limit, item.getBankLimit());
    }
}
