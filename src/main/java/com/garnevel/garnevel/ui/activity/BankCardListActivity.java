/*
 * Shows the user's bank cards and, when opened with a "bank_select" extra, lets the caller pick a
 * card for recharge or withdrawal. initView reads the intent extras and sets the mode field: 1
 * lists the user's cards, 2 picks a card for recharge, 3 picks one for withdrawal. getDefaultUrl,
 * getList, the adapter's convert and onItemClick each switch on that mode, so the URL, the parsed
 * bean, the row contents and whether a tap returns a result all follow from it. A picked card goes
 * back to the caller through setResult under the "cardnum" extra.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.BankCardBean;
import com.garnevel.garnevel.model.bean.RechangeOrWithdrawListBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.ui.widget.DividerItemDecoration;
import com.garnevel.garnevel.util.JsonUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的银行卡列表
 */
public class BankCardListActivity extends BaseListActivity {

    /**
     * Card number received as "bank_num"; in modes 2 and 3 a row is marked selected when its bank
     * number contains this value.
     */
    private String bankNum;
    private String bankSelect;
    /**
     * 1 = my cards, 2 = choose for recharge, 3 = choose for withdraw; starts at 1 and is
     * reassigned in initView from "bank_select".
     */
    private int mode = 1;

    @Override
    public String getDefaultUrl() {
        // Stays null for any mode outside 1 to 3; mode 3, for example, gives BANK_LIST_BASE +
        // "withdraw".
        String url = null;
        switch (mode) {
            case 1:
                url = HttpManager.BANKCARD_LIST;
                break;
            case 2:
                url = ApiUrls.BANK_LIST_BASE + "recharge";
                break;
            case 3:
                url = ApiUrls.BANK_LIST_BASE + "withdraw";
                break;
        }
        return url;
    }

    @Override
    public List<?> getList(String responseStr) {
        // Mode 1 parses BankCardBean and takes its detail list, while modes 2 and 3 share
        // RechangeOrWithdrawListBean and take its banks; any other mode returns null.
        List<?> data = null;
        switch (mode) {
            case 1:
                BankCardBean bankCardBean = JsonUtils.fromJson(responseStr, BankCardBean.class);
                data = bankCardBean.getDetailList();
                break;
            case 2:
            case 3:
                RechangeOrWithdrawListBean rechangeOrWithdrawListBean = JsonUtils.fromJson(responseStr, RechangeOrWithdrawListBean.class);
                data = rechangeOrWithdrawListBean.getBanks();
                break;
        }
        return data;
    }

    @Override
    public int getTotalPage(String responseStr) {
        // Returns 0 for every response, whatever it contains.
        return 0;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new BankCardAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setPadding(0, 10, 0, 0);
        bankNum = getIntent().getStringExtra("bank_num");
        //获取上级页面传过来的数据
        bankSelect = getIntent().getStringExtra("bank_select");
        mRightText.setText("添加");
        mRightText.setOnClickListener(this::onAddClick);
        // With no "bank_select" this is the plain card list; otherwise the value is searched for
        // "recharge" first, then "withdraw". For example, "recharge_page" gives mode 2, and a
        // value containing neither leaves mode unchanged.
        if (TextUtils.isEmpty(bankSelect)) {
            mTvTitle.setText("我的银行卡");
            mode = 1;
        } else {
            if (bankSelect.contains("recharge")) {
                //充值
                mTvTitle.setText("选择银行卡");
                mode = 2;
            } else if (bankSelect.contains("withdraw")) {
                mTvTitle.setText("选择银行卡");
                mode = 3;
            }
        }
    }

    private void onAddClick(View view) {
        // The real-name flag defaults to false when never saved, which sends the user to
        // verification.
        boolean isRealName = SPUtils.getBoolean("is_realName", false);
        if (isRealName) {
            //添加银行卡
            MobclickAgent.onEvent(this, "my_bank_card_add_click");
            Intent intent = new Intent(this, AddBankCardStep1Activitiy.class);
            // Both branches pass this class name as "main_process_activity" to the next screen.
            intent.putExtra("main_process_activity", BankCardListActivity.class.getName());
            startActivity(intent);
        } else {
            //没有实名认证跳转实名认证页面
            Intent intent = new Intent(this, VerifiedStepActivity.class);
            intent.putExtra("Verified", "Verified");
            intent.putExtra("main_process_activity", BankCardListActivity.class.getName());
            startActivity(intent);
        }
    }

    @Override
    public void setOrientation() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        //分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 0, 0));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row is cast to BanksBean before the mode switch; mode 1 then ignores it.
        RechangeOrWithdrawListBean.BanksBean datum = (RechangeOrWithdrawListBean.BanksBean) adapter.getData().get(position);
        switch (mode) {
            case 1:
                break;
            case 2:
                // The result is this activity's own launching intent with "cardnum" added, so the
                // caller also gets back its original extras.
                setResult(RESULT_OK, getIntent().putExtra("cardnum", datum));
                finish();
                break;
            case 3:
                setResult(RESULT_OK, getIntent().putExtra("cardnum", datum));
                finish();
                break;
        }
    }

    /**
     * Inner class so that convert can read the activity's mode, bankNum and adapter.
     */
    public class BankCardAdapter extends BaseQuickAdapter<RechangeOrWithdrawListBean.BanksBean> {

        public BankCardAdapter() {
            // Starts with no data; rows arrive from getList.
            super(R.layout.item_bank_card_list, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final RechangeOrWithdrawListBean.BanksBean item) {
            ImageView iv_check_state = (ImageView) helper.getView(R.id.iv_check_state);
            int adapterPosition = helper.getAdapterPosition();
            View view_horizontal = helper.getView(R.id.view_horizontal);
            int size = adapter.getData().size();
            // The divider shows on every row but the last and is hidden when there is one row;
            // with 3 rows, positions 0 and 1 show it and position 2 does not.
            if (adapterPosition != (size - 1) && size != 1) {
                view_horizontal.setVisibility(View.VISIBLE);
            } else {
                view_horizontal.setVisibility(View.GONE);
            }
            switch (mode) {
                case 1:
                    helper.setText(R.id.tv_bankLimit, item.getBankLimit());
                    break;
                case 2:
                    iv_check_state.setVisibility(View.VISIBLE);
                    // Selection uses substring containment, so a bank number containing bankNum
                    // anywhere marks the row.
                    if (item.getBankNo().contains(bankNum)) {
                        iv_check_state.setSelected(true);
                    } else {
                        iv_check_state.setSelected(false);
                    }
                    helper.setText(R.id.tv_bankLimit, item.getBankLimit());
                    break;
                case 3:
                    iv_check_state.setVisibility(View.VISIBLE);
                    if (item.getBankNo().contains(bankNum)) {
                        iv_check_state.setSelected(true);
                    } else {
                        iv_check_state.setSelected(false);
                    }

                    // The highlighted amount comes from getMaxWithdraw, but it shows only when
                    // getMaxWithdrawDesc is non-empty; otherwise the text is cleared so a reused
                    // row does not keep an earlier value.
                    if (!TextUtils.isEmpty(item.getMaxWithdrawDesc())) {
                        helper.setText(R.id.tv_bank_card_maxWithdraw, Html.fromHtml("今日该卡最高可提现金额" + "<font color=\"#ff8053\">" + item.getMaxWithdraw() + "</font>" + "元"));
                    } else {
                        helper.setText(R.id.tv_bank_card_maxWithdraw, "");
                    }
                    break;
            }
            // A suffix "1234", for example, shows as "(尾号1234)".
            helper.setText(R.id.tv_card_name, item.getBankName())
                    .setText(R.id.tv_bank_card_num, "(尾号" + item.getBankNoSuffix() + ")");

            ImageView niv_bank_icon = (ImageView) helper.getView(R.id.niv_bank_icon);
            // Glide is bound to this activity and loads the icon into the row.
            Glide.with(BankCardListActivity.this).load(item.getBankIcon()).into(niv_bank_icon);
        }
    }
}
