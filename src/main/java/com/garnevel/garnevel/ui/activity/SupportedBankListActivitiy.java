/*
 * Lists the banks that can be used, with getDefaultUrl naming ApiUrls.bankListUrl as the source.
 * getAdapter creates the BankAdapter that initView then attaches. getList turns the response JSON
 * into the banks list, and convert fills one row per bank with name, limit text and a Glide-loaded
 * logo. Item clicks do nothing.
 */
package com.garnevel.garnevel.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.model.bean.SupporteBankBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.ui.widget.DividerItemDecoration;
import com.garnevel.garnevel.util.JsonUtils;

import java.util.List;

/**
 * 支持银行列表
 */
public class SupportedBankListActivitiy extends BaseListActivity {
    /**
     * Assigned only in getAdapter; initView dereferences it, so getAdapter must have run before
     * initView reaches that line.
     */
    private BankAdapter bankAdapter;

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("支持银行");
        // Padding values are pixels, giving the list a 10 px top gap.
        mRecyclerView.setPadding(0, 10, 0, 0);
        mRecyclerView.setAdapter(bankAdapter);
        bankAdapter.openLoadMore(10, false);
        bankAdapter.setOnRecyclerViewItemClickListener(null);
    }

    @Override
    public List<?> getList(String data) {
        // Parses the whole response into SupporteBankBean and hands back only its banks list.
        return JsonUtils.fromJson(data, SupporteBankBean.class).getBanks();
    }

    @Override
    public int getTotalPage(String json) {
        return 0;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        bankAdapter = new BankAdapter();
        return bankAdapter;
    }

    @Override
    public String getDefaultUrl() {
        return ApiUrls.bankListUrl;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void setOrientation() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 0, 0));
    }

    public class BankAdapter extends BaseQuickAdapter<SupporteBankBean.BanksBean> {

        public BankAdapter() {
            super(R.layout.item_supported_bank, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, SupporteBankBean.BanksBean item) {
            int position = helper.getPosition();
            int size = adapter.getData().size();
            // Hides the divider on the last row: with 5 banks, positions 0 to 3 show it and
            // position 4 does not.
            if (position == (size - 1) || size == 1) {
                //最后一个或只有一个
                helper.getView(R.id.view_horizontal).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.view_horizontal).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.bank_card_name, item.getBankName());
            helper.setText(R.id.bankLimit, item.getBankLimit());
            ImageView imageView = (ImageView) helper.getView(R.id.bank_icon);
            // Glide is bound to this activity, so image loads follow its lifecycle.
            Glide.with(SupportedBankListActivitiy.this)
                    .load(item.getLogoURL())
                    .into(imageView);
        }


    }

}
