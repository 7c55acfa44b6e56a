/*
 * Binds each PlanListBean.RowsBean into an item_financing_new row, and the adapter starts with no
 * data list. convert first fills in the name, rate, lock period, term unit and minimum amount,
 * using "--" when the period or minimum is empty. It then shows or hides the tag and the hint
 * card, and sets the card's tap behaviour from the form of its link. The plan status then picks
 * the button text, the backgrounds and either a full or a half-transparent colour set. Last, the
 * row's position compared with the data size chooses between the divider and the spacer below it.
 */
package com.garnevel.garnevel.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.PlanListBean;
import com.garnevel.garnevel.ui.activity.IdentityActivity;
import com.garnevel.garnevel.ui.activity.LoginGuideActivity;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

public class HFinancingAdapter extends BaseQuickAdapter<PlanListBean.RowsBean> {

    public HFinancingAdapter() {
        super(R.layout.item_financing_new, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PlanListBean.RowsBean item) {
        TextView mFExpectedRate = helper.getView(R.id.mFExpectedRate);
        TextView mFBackLockPeriod = helper.getView(R.id.mFBackLockPeriod);
        TextView mFBackLockPeriodtext = helper.getView(R.id.mFBackLockPeriodtext);
        TextView tv_day_monty_year = helper.getView(R.id.tv_day_monty_year);
        TextView mFminBidMoney = helper.getView(R.id.mFminBidMoney);
        TextView mFminBidMoneytext = helper.getView(R.id.mFminBidMoneytext);//文字

        TextView mFStatus = helper.getView(R.id.mFStatus);//状况
        TextView tv_lendbtn = helper.getView(R.id.tv_lendbtn);//按钮
        TextView tv_markerName = helper.getView(R.id.tv_markerName);//标签
        TextView tv_card_content = helper.getView(R.id.tv_card_content);//小提示
        TextView mFName = helper.getView(R.id.mFName);//名字
        TextView mFExpectedRatetext = helper.getView(R.id.mFExpectedRatetext);//文字
        TextView tv_rate_unit = helper.getView(R.id.tv_rate_unit);//单位
        final View tv_divider = helper.getView(R.id.view_devider);
        final View view_space_below_divider = helper.getView(R.id.view_space_below_divider);
        // The name is set here for every status; the SELL_WILL branch below overwrites it with a
        // shortened form when it is longer than 17 characters.
        helper.setText(R.id.mFName, item.getPlanName());
        String lendExpectRate = item.getProductInterestRate();
        UIUtils.setTextTypeFace(mFExpectedRate);
        UIUtils.setTextTypeFace(mFBackLockPeriod);
        UIUtils.setTextTypeFace(mFminBidMoney);
        UIUtils.setTextViewMoney(mFExpectedRate, lendExpectRate, 36, 26);
        // A null or empty close period shows "--", so a recycled view never keeps the previous
        // plan's period.
        if (!TextUtils.isEmpty(item.getClosePeriod())) {
            mFBackLockPeriod.setText(item.getClosePeriod());
        } else {
            mFBackLockPeriod.setText("--");
        }
        /**
         * 产品期限类型：1-天、2-月、3-年
         */
        String dueTimeType = item.getDueTimeType();
        // Maps the type code to a unit label, e.g. "2" shows 月. An empty code, or any value other
        // than 1, 2 or 3, sets no text, so the view keeps whatever it last held.
        if (!TextUtils.isEmpty(dueTimeType)) {
            if (dueTimeType.equals("1")) {
                helper.setText(R.id.tv_day_monty_year, "天");//单位
            } else if (dueTimeType.equals("2")) {
                helper.setText(R.id.tv_day_monty_year, "月");//单位
            } else if (dueTimeType.equals("3")) {
                helper.setText(R.id.tv_day_monty_year, "年");//单位
            }
        }
        mFminBidMoney.setText(!TextUtils.isEmpty(item.getSingleMinAmt()) ? item.getSingleMinAmt() : "--");
        /**
         * 标签
         */
        if (!TextUtils.isEmpty(item.getMarkerName())) {
            tv_markerName.setText(item.getMarkerName());
            tv_markerName.setVisibility(View.VISIBLE);
        } else {
            tv_markerName.setVisibility(View.GONE);
        }
        /**
         * 卡片
         */
        if (!TextUtils.isEmpty(item.getCardContent())) {
            tv_card_content.setText(item.getCardContent());
            tv_card_content.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getCardLinkAddress())) {
                if (item.getCardLinkAddress().startsWith("LoginView:")) {
                    // The flags are read when the card is tapped, not when the row is bound. A
                    // user who is not logged in goes to LoginGuideActivity, and one who is logged
                    // in but not verified goes to IdentityActivity. Only after both checks does
                    // the link open with the prefix removed, e.g. "LoginView:abc" opens "abc".
                    tv_card_content.setOnClickListener(v -> {
                        /**
                         * 判断是否登录
                         */
                        if (!SPUtils.getBoolean("is_login", false)) {
                            mContext.startActivity(new Intent(mContext, LoginGuideActivity.class));
                            return;
                        } else {
                            /**
                             * 判断是否实名
                             */
                            if (!SPUtils.getBoolean("is_realName", false)) {
                                mContext.startActivity(new Intent(mContext, IdentityActivity.class));
                                return;
                            } else {
                                UIUtils.toH5Activity(null, item.getCardLinkAddress().replace("LoginView:", ""));
                            }
                        }
                    });
                } else {
                    if (!"#".equals(item.getCardLinkAddress())) {
                        tv_card_content.setOnClickListener(v -> {
                            UIUtils.toH5Activity(null, item.getCardLinkAddress());
                        });
                    } else {
                        // The listener must be cleared because views are reused; otherwise a
                        // recycled card would still run the previous plan's click.
                        tv_card_content.setOnClickListener(null);
                    }
                }
            } else {
                tv_card_content.setOnClickListener(null);
            }
        } else {
            tv_card_content.setVisibility(View.GONE);
        }
        // Each of the three statuses sets every colour and background, so a recycled row never
        // keeps another status's look. A status other than these three leaves the earlier styling
        // and mFStatus visibility in place.
        if ("SELL_WILL".equals(item.getPlanStatus())) {
            tv_lendbtn.setText("即将开售");
            tv_lendbtn.setBackgroundResource(R.drawable.icon_btn_lend_disable);
            // Only upcoming plans shorten the name: beyond 17 characters, the first 17 are kept
            // and "..." is added, e.g. a 20-character name shows 17 characters plus the ellipsis.
            if (item.getPlanName().length() > 17) {//超出17个字
                String name = item.getPlanName().substring(0, 17);//取前17个字
                helper.setText(R.id.mFName, name + "...");
            } else {
                helper.setText(R.id.mFName, item.getPlanName());
            }

            mFStatus.setVisibility(View.VISIBLE);
            helper.setText(R.id.mFStatus, item.getSaleTime() + " " + "开售");
            tv_card_content.setBackgroundResource(R.drawable.shape_prod_item_cardbg);
            tv_markerName.setBackgroundResource(R.drawable.shape_item_prod_tag_bg);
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
        } else if ("SELL_ON".equals(item.getPlanStatus())) {
            mFStatus.setVisibility(View.GONE);//上线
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
        } else if ("SELL_OUT".equals(item.getPlanStatus())) {
            //售卖完
            mFStatus.setVisibility(View.GONE);
            tv_lendbtn.setText("已售罄");
            tv_lendbtn.setBackgroundResource(R.drawable.icon_btn_lend_finish);
            tv_markerName.setBackgroundResource(R.drawable.shape_item_prod_tag_bg_gray);
            tv_card_content.setBackgroundResource(R.drawable.shape_prod_item_cardbg_gray);
            // These colours repeat the on-sale ones with an 80 alpha byte in #AARRGGBB form, so
            // the sold-out row draws at about half opacity, e.g. #333333 becomes #80333333.
            mFName.setTextColor(Color.parseColor("#80000000"));
            mFExpectedRate.setTextColor(Color.parseColor("#80F65245"));
            tv_rate_unit.setTextColor(Color.parseColor("#80F65245"));
            mFExpectedRatetext.setTextColor(Color.parseColor("#808D929A"));
            mFBackLockPeriod.setTextColor(Color.parseColor("#80333333"));
            mFBackLockPeriodtext.setTextColor(Color.parseColor("#808D929A"));
            tv_day_monty_year.setTextColor(Color.parseColor("#808D929A"));
            mFminBidMoney.setTextColor(Color.parseColor("#80333333"));
            mFminBidMoneytext.setTextColor(Color.parseColor("#808D929A"));
            tv_card_content.setTextColor(Color.parseColor("#804B8DFA"));
        }
        // Compares the holder's layout position with the number of data items. On a match, the
        // divider is hidden and the spacer shown; every other row gets the reverse, so recycled
        // rows are always reset.
        if (helper.getLayoutPosition() == getData().size()) {
            tv_divider.setVisibility(View.GONE);
            view_space_below_divider.setVisibility(View.VISIBLE);
        } else {
            tv_divider.setVisibility(View.VISIBLE);
            view_space_below_divider.setVisibility(View.GONE);
        }
    }
}
