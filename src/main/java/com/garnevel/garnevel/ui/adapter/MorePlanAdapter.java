/*
 * Binds one plan product into a list row: the rate, lock period with its unit, minimum bid,
 * optional tag and card text come from the ProductBean. The plan status then picks the button
 * label, the backgrounds and a full set of text colours. Row views are recycled, so each field
 * that can change is set again on every bind. The card text gets a click target chosen from the
 * prefix of its link. A final check on layout position chooses between the divider and the space
 * shown below it.
 */
package com.garnevel.garnevel.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.ProductBean;
import com.garnevel.garnevel.ui.activity.IdentityActivity;
import com.garnevel.garnevel.ui.activity.LoginGuideActivity;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.List;

public class MorePlanAdapter extends BaseQuickAdapter<ProductBean>{
    private double maxQuota = 0D, useQuota = 0D;

    public MorePlanAdapter(List<ProductBean> data) {
        super(R.layout.item_financing_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        TextView mFExpectedRate = helper.getView(R.id.mFExpectedRate);
        TextView mFBackLockPeriod = helper.getView(R.id.mFBackLockPeriod);
        TextView mFBackLockPeriodtext = helper.getView(R.id.mFBackLockPeriodtext);
        TextView tv_day_monty_year = helper.getView(R.id.tv_day_monty_year);
        TextView mFminBidMoney = helper.getView(R.id.mFminBidMoney);
        TextView mFminBidMoneytext = helper.getView(R.id.mFminBidMoneytext);
        TextView mFStatus = helper.getView(R.id.mFStatus);
        TextView tv_lendbtn = helper.getView(R.id.tv_lendbtn);
        TextView tv_markerName = helper.getView(R.id.tv_markerName);
        TextView tv_card_content = helper.getView(R.id.tv_card_content);
        TextView mFName = helper.getView(R.id.mFName);
        TextView mFExpectedRatetext = helper.getView(R.id.mFExpectedRatetext);
        View view_devider = helper.getView(R.id.view_devider);
        View view_space_below_divider = helper.getView(R.id.view_space_below_divider);
        TextView tv_rate_unit = helper.getView(R.id.tv_rate_unit);
        // The name is set here for every status, and the SELL_WILL branch below overwrites it with
        // a possibly shortened form.
        helper.setText(R.id.mFName, item.getPlanName());
        UIUtils.setTextTypeFace(mFExpectedRate);
        UIUtils.setTextTypeFace(mFBackLockPeriod);
        UIUtils.setTextTypeFace(mFminBidMoney);
        //预期年化收益率
        UIUtils.setTextViewMoney(mFExpectedRate,item.getProductInterestRate(), 36, 26);
        //锁定期
        if (!TextUtils.isEmpty(item.getClosePeriod())){
            mFBackLockPeriod.setText(item.getClosePeriod());
        }else {
            mFBackLockPeriod.setText("--");
        }
        //锁定期时间类型
        String dueTimeType = item.getDueTimeType();
        // Only "1", "2" and "3" map to a unit label (day, month, year); an empty or other value
        // leaves whatever text the recycled row last showed.
        if (!TextUtils.isEmpty(dueTimeType)){
            if (dueTimeType.equals("1")){
                helper.setText(R.id.tv_day_monty_year, "天");
            }else if (dueTimeType.equals("2")){
                helper.setText(R.id.tv_day_monty_year, "月");
            }else if(dueTimeType.equals("3")){
                helper.setText(R.id.tv_day_monty_year, "年");
            }
        }
        //起投金额
        mFminBidMoney.setText(!TextUtils.isEmpty(item.getSingleMinAmt()) ? item.getSingleMinAmt():"--");
        //标签
        if (!TextUtils.isEmpty(item.getMarkerName())){
            tv_markerName.setText(item.getMarkerName());
            tv_markerName.setVisibility(View.VISIBLE);
        }else {
            // Hiding the tag when it is empty keeps a recycled row from showing the previous
            // product's tag.
            tv_markerName.setVisibility(View.GONE);
        }
        //卡片内容
        if (!TextUtils.isEmpty(item.getCardContent())){
            tv_card_content.setText(item.getCardContent());
            tv_card_content.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getCardLinkAddress())){
                // Links starting with "LoginView:" need the user to be logged in and real-name
                // verified. Both flags are read from SPUtils when the click happens, not at bind
                // time, so a login made after binding is seen.
                if (item.getCardLinkAddress().startsWith("LoginView:")){//需要登录和实名后跳转
                    tv_card_content.setOnClickListener(v -> {
                        // A user who is not logged in goes to the login guide first. A logged-in
                        // user without real-name status goes to the identity screen. Only when
                        // both flags are true does the H5 page open.
                        if (!SPUtils.getBoolean("is_login",false)){
                            mContext.startActivity(new Intent(mContext, LoginGuideActivity.class));
                        }else {
                            if (!SPUtils.getBoolean("is_realName", false)){
                                mContext.startActivity(new Intent(mContext, IdentityActivity.class));
                            }
                            else {
                                // The prefix is stripped before opening, so "LoginView:abc" opens
                                // "abc".
                                UIUtils.toH5Activity(null, item.getCardLinkAddress().replace("LoginView:",""));
                            }
                        }
                    });
                }else if (!"#".equals(item.getCardLinkAddress())){
                    tv_card_content.setOnClickListener(v -> UIUtils.toH5Activity(null, item.getCardLinkAddress()));
                }else {
                    // The listener must be cleared because a recycled row may still hold the
                    // listener set for an earlier product.
                    tv_card_content.setOnClickListener(null);
                }
            }else {
                tv_card_content.setOnClickListener(null);
            }
        }else {
            tv_card_content.setVisibility(View.GONE);
        }
        //即将开售
        if ("SELL_WILL".equals(item.getPlanStatus())){
            tv_lendbtn.setText("即将开售");
            tv_lendbtn.setBackgroundResource(R.drawable.icon_btn_lend_disable);
            // Names longer than 17 characters are cut to their first 17 plus "...". For example, a
            // 20-character name shows 17 characters and an ellipsis; a name of 17 or fewer shows
            // whole.
            if (item.getPlanName().length()>17){
                helper.setText(R.id.mFName,item.getPlanName().substring(0,17)+"...");
            }else {
                helper.setText(R.id.mFName,item.getPlanName());
            }
            // Only this status shows the status line, filled with the sale time followed by the
            // on-sale suffix.
            mFStatus.setVisibility(View.VISIBLE);
            helper.setText(R.id.mFStatus, item.getSaleTime()+" 开售");
            tv_card_content.setBackgroundResource(R.drawable.shape_prod_item_cardbg);
            tv_markerName.setBackgroundResource(R.drawable.shape_item_prod_tag_bg);
            // Each status branch resets every colour, so a row recycled from a sold-out product
            // does not keep its faded colours.
            mFName.setTextColor(Color.parseColor("#000000"));
            mFExpectedRate.setTextColor(Color.parseColor("#F65245"));
            tv_rate_unit.setTextColor(Color.parseColor("#F65245"));
            mFExpectedRatetext.setTextColor(Color.parseColor("#8D929A"));
            mFBackLockPeriod.setTextColor(Color.parseColor("#333333"));
            mFBackLockPeriodtext.setTextColor(Color.parseColor("#8D929A"));
            tv_day_monty_year.setTextColor(Color.parseColor("#8D929A"));
            mFminBidMoney.setTextColor(Color.parseColor("#333333"));
            mFminBidMoneytext.setTextColor(Color.parseColor("#8D929A"));
            tv_card_content.setTextColor(Color.parseColor("#4B8DFA"));
        }
        //售卖中
        else if ("SELL_ON".equals(item.getPlanStatus())){
            // The status line is hidden here because a recycled row may have shown it for an
            // upcoming product.
            mFStatus.setVisibility(View.GONE);
            tv_lendbtn.setText("立即出借");
            tv_lendbtn.setBackgroundResource(R.drawable.icon_btn_lend);
            tv_markerName.setBackgroundResource(R.drawable.shape_item_prod_tag_bg);
            tv_card_content.setBackgroundResource(R.drawable.shape_prod_item_cardbg);
            mFName.setTextColor(Color.parseColor("#000000"));
            mFExpectedRate.setTextColor(Color.parseColor("#F65245"));
            tv_rate_unit.setTextColor(Color.parseColor("#F65245"));
            mFExpectedRatetext.setTextColor(Color.parseColor("#8D929A"));
            mFBackLockPeriod.setTextColor(Color.parseColor("#333333"));
            mFBackLockPeriodtext.setTextColor(Color.parseColor("#8D929A"));
            tv_day_monty_year.setTextColor(Color.parseColor("#8D929A"));
            mFminBidMoney.setTextColor(Color.parseColor("#333333"));
            mFminBidMoneytext.setTextColor(Color.parseColor("#8D929A"));
            tv_card_content.setTextColor(Color.parseColor("#4B8DFA"));
        }
        // 已售罄
        else if ("SELL_OUT".equals(item.getPlanStatus())){
            mFStatus.setVisibility(View.GONE);
            tv_lendbtn.setText("已售罄");
            tv_lendbtn.setBackgroundResource(R.drawable.icon_btn_lend_finish);
            tv_markerName.setBackgroundResource(R.drawable.shape_item_prod_tag_bg_gray);
            tv_card_content.setBackgroundResource(R.drawable.shape_prod_item_cardbg_gray);
            // These colours use the #AARRGGBB form with alpha 0x80 (128 of 255), so each text is
            // drawn about half transparent over the grey backgrounds set above.
            mFName.setTextColor(Color.parseColor("#80000000"));
            mFExpectedRate.setTextColor(Color.parseColor("#80EC6C61"));
            tv_rate_unit.setTextColor(Color.parseColor("#80F65245"));
            mFExpectedRatetext.setTextColor(Color.parseColor("#808D929A"));
            mFBackLockPeriod.setTextColor(Color.parseColor("#80333333"));
            mFBackLockPeriodtext.setTextColor(Color.parseColor("#808D929A"));
            tv_day_monty_year.setTextColor(Color.parseColor("#808D929A"));
            mFminBidMoney.setTextColor(Color.parseColor("#80333333"));
            mFminBidMoneytext.setTextColor(Color.parseColor("#808D929A"));
            tv_card_content.setTextColor(Color.parseColor("#80333333"));
        }

        //分割线
        if (helper.getLayoutPosition() == getData().size()){
            view_devider.setVisibility(View.GONE);
            view_space_below_divider.setVisibility(View.VISIBLE);
        }else {
            view_devider.setVisibility(View.VISIBLE);
            view_space_below_divider.setVisibility(View.GONE);
        }
    }
}
