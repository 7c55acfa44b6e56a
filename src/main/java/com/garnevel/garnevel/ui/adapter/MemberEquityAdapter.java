/*
 * Builds one member-benefit card per list row. convert reads a CurLevelRightListBean and branches
 * on its equity type, "1" to "9". Inside each type it branches again on the equity status, the
 * prize list and each prize's status, and these choose the background, text colors, labels and
 * which sub-views show. A card tap goes one of three ways: to the MemberEquityCallBack given at
 * construction (sigin, receive or gotoJD), to an H5 page opened with UIUtils.toH5Activity using a
 * URL built from HttpManager.BASE_H5_URL and values read from SPUtils, or, for one case, to
 * MainActivity through the held Activity. Rows are recycled, so convert first hides rlAll and
 * clears the card listener. Each branch must then set every view it relies on, because any view it
 * leaves alone keeps the state of the item that last used the row.
 */
package com.garnevel.garnevel.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.MemberEquityBean;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the current level's benefit list. Each element of data becomes one card laid out
 * from layoutResId, and the only per-adapter state is the activity and callback below.
 */
public class MemberEquityAdapter extends BaseQuickAdapter<MemberEquityBean.ResponseBodyBean.CurLevelRightListBean> {

    /**
     * Used only by the monthly gift branch, to build and start the Intent for MainActivity; it
     * must be non-null by the time such a card is tapped.
     */
    private Activity mActivity;
    /**
     * Receiver for sign-in, point claims and the type "6" card. It is not null-checked, so a null
     * callback throws NullPointerException on the first tap that calls it.
     */
    private MemberEquityCallBack callBack;

    /**
     * Stores the activity and callback as given. The layout id and the data list go to the base
     * adapter, which owns the list the rows are built from.
     */
    public MemberEquityAdapter(int layoutResId, List<MemberEquityBean.ResponseBodyBean.CurLevelRightListBean> data, Activity activity, MemberEquityCallBack callBack) {
        super(layoutResId, data);
        this.mActivity = activity;
        this.callBack = callBack;
    }

    /**
     * Fills one recycled row for item. Types are compared as strings, so "01" or " 1" match no
     * case. Prize amounts are parsed with Double.valueOf during binding, so a null or non-numeric
     * contentAmt on a branch that parses it throws while the list is drawing, not when the card is
     * tapped.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MemberEquityBean.ResponseBodyBean.CurLevelRightListBean item) {
        // 根据权益类型设置背景以及字体颜色
        final RelativeLayout rlCardBg = helper.getView(R.id.rl_card_bg);
        // All views the card can show are fetched up front. Each case sets only the ones it needs,
        // so a new case must set visibility, text and color for every view it depends on, or it
        // inherits them from the previous item in this row.
        TextView tvCardTitle = helper.getView(R.id.tv_cardtitle);
        LinearLayout llOneView = helper.getView(R.id.ll_one_view);
        LinearLayout llTwoView = helper.getView(R.id.ll_tow_view);
        TextView tvOneStatus = helper.getView(R.id.tv_one_status);
        TextView tvTwoStatus = helper.getView(R.id.tv_tow_status);
        TextView tvOneDesc = helper.getView(R.id.tv_one_desc);
        RelativeLayout rlHasNumDesc = helper.getView(R.id.rl_has_num_desc);
        LinearLayout llDescSign = helper.getView(R.id.ll_desc_sign);
        LinearLayout llComDesc = helper.getView(R.id.ll_common_desc);
        TextView tvDescComNum = helper.getView(R.id.tv_desc_com_num);
        TextView tvDescText = helper.getView(R.id.tv_desc_text);
        TextView tvTwoDesc = helper.getView(R.id.tv_tow_desc);
        LinearLayout llHasNumTwo = helper.getView(R.id.ll_has_num_tow);
        TextView tvDescComNumTwo = helper.getView(R.id.tv_desc_com_num_tow);
        TextView tvDescTextTwo = helper.getView(R.id.tv_desc_text_tow);
        TextView tvBtn = helper.getView(R.id.tv_btn);
        TextView tvBtnGray = helper.getView(R.id.tv_btn_gray);
        RelativeLayout rlAll = helper.getView(R.id.rl_all);
        // rlAll is shown only by the locked upgrade-gift card. It is hidden on every bind so that
        // no other type keeps a stale overlay from a recycled row.
        rlAll.setVisibility(View.GONE);
        // Clearing the card listener here means a branch that attaches no listener leaves the card
        // inert instead of running the previous item's action.
        rlCardBg.setOnClickListener(null);
        tvCardTitle.setText(item.getTitle());
        // The list may be null. Every branch that reads it checks for null, and the branches that
        // need it also check size before taking element 0.
        final List<MemberEquityBean.ResponseBodyBean.CurLevelRightListBean.PrizeListBean> prizeList = item.getPrizeList();
        // The string switch throws NullPointerException on a null type. A type outside "1" to "9"
        // matches no case and leaves only the title set and no card listener, with every other view
        // as the recycled row left it.
        switch (item.getEquityType()) {
            //---------------------------------签到有礼----------------------------------
            case "1":
                // Sign-in card. The background, colors and button visibility are fixed here, while
                // the status badge, description and tap action depend on remarks and on the first
                // prize below.
                rlCardBg.setBackgroundResource(R.drawable.equity_bg_signin);
                llOneView.setVisibility(View.VISIBLE);
                llTwoView.setVisibility(View.GONE);
                tvBtn.setVisibility(View.VISIBLE);
                tvBtnGray.setVisibility(View.GONE);
                tvCardTitle.setTextColor(Color.parseColor("#ffffff"));
                tvOneDesc.setTextColor(Color.parseColor("#ffffff"));
                tvBtn.setTextColor(Color.parseColor("#295AFF"));
                // A non-empty remarks string takes priority over the prize list. It is shown as
                // the description, and the tap calls sigin whatever the prizes say.
                if (!TextUtils.isEmpty(item.getRemarks())) {
                    tvOneStatus.setVisibility(View.GONE);
                    tvOneDesc.setVisibility(View.VISIBLE);
                    rlHasNumDesc.setVisibility(View.GONE);
                    tvOneDesc.setText(item.getRemarks());
                    tvBtn.setText("立即签到");
                    rlCardBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sign-in goes through the callback, so the adapter itself does no
                            // network work and does not refresh the row afterward.
                            callBack.sigin();
                        }
                    });
                } else {
                    // With empty remarks and an empty or null prize list, nothing beyond the fixed
                    // styling is set. The description, badge and button text keep their recycled
                    // values, and the card has no tap action.
                    if (prizeList != null && prizeList.size() > 0) {
                        // Only the first prize drives the sign-in card. Any later entries are
                        // never read.
                        MemberEquityBean.ResponseBodyBean.CurLevelRightListBean.PrizeListBean prizeListBean = prizeList.get(0);
                        // Prize status "1" shows the completed badge and opens the sign-in
                        // calendar page. A status other than "1", "0" or "2" falls through every
                        // branch and leaves the card without a listener.
                        if ("1".equals(prizeListBean.getEquityPrizeStatus())) {
                            tvOneDesc.setVisibility(View.VISIBLE);
                            rlHasNumDesc.setVisibility(View.GONE);
                            tvOneDesc.setText("今日签到");
                            tvOneStatus.setVisibility(View.VISIBLE);
                            tvOneStatus.setText("已完成");
                            tvOneStatus.setBackgroundResource(R.drawable.shape_blue_cor_4dp);
                            tvBtn.setText("查看详情");

                            rlCardBg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // These values are read when the card is tapped, not when it
                                    // is bound, so the page gets whatever is stored at that
                                    // moment. Missing keys default to level "1", points "0" and
                                    // empty strings for the rest.
                                    String viplevelText = SPUtils.getString("vip_level", "1");
                                    String point = SPUtils.getString("vip_point", "0");
                                    String userId = SPUtils.getString("vip_userid", "");
                                    // The stored level number is passed through
                                    // CommUtils.getViplevelTextBynum, and its result, not the raw
                                    // number, becomes the level parameter.
                                    String vipLevel = CommUtils.getViplevelTextBynum(viplevelText);
                                    String receiveUserName = SPUtils.getString("realName", "");
                                    // url starts as null so that it is definitely assigned when
                                    // the try block is skipped by an exception.
                                    String url = null;
                                    try {
                                        // Only the name goes through URLEncoder; the mobile, pid,
                                        // points, level and user id are appended exactly as
                                        // stored. UTF-8 is a charset every Java platform must
                                        // support, so the catch does not run in practice; if it
                                        // did, url would stay null and be handed to toH5Activity.
                                        url = HttpManager.BASE_H5_URL + "club/index.html#/signCalendar?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "")
                                                + "&useIntegralPoit=" + point + "&level=" + vipLevel + "&userId=" + userId + "&userName=" + URLEncoder.encode(receiveUserName, "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    // The same title, URL route and trailing arguments are
                                    // repeated in the status "2" listener below. A change to the
                                    // calendar page must be made in both places.
                                    UIUtils.toH5Activity("签到日历", url, "", "membercenter");
                                }
                            });
                        } else if ("0".equals(prizeListBean.getEquityPrizeStatus())) {
                            // Status "0" swaps the text description for the numeric sign-in block
                            // and shows the unclaimed badge. Tapping calls sigin, the same
                            // callback the remarks branch uses.
                            tvOneDesc.setVisibility(View.GONE);
                            rlHasNumDesc.setVisibility(View.VISIBLE);
                            llDescSign.setVisibility(View.VISIBLE);
                            llComDesc.setVisibility(View.GONE);
                            // tv_desc_sign_num is looked up only in the branches that fill it,
                            // since it sits inside llDescSign, which only the sign-in card shows.
                            TextView tvDescSignNum = helper.getView(R.id.tv_desc_sign_num);
                            // Parsing then casting truncates toward zero: "10.8" gives 10 and
                            // "-2.5" gives -2. An amount above the int range clamps, so "3e10"
                            // gives 2147483647, and a null or non-numeric amount throws during
                            // binding.
                            int num = (int) Double.valueOf(prizeListBean.getContentAmt()).doubleValue();
                            tvDescSignNum.setText("" + num);
                            // setTextTypeFace is applied after the text is set, on every bind. A
                            // recycled view therefore gets the same styling whichever branch
                            // filled it last.
                            UIUtils.setTextTypeFace(tvDescSignNum);
                            tvOneStatus.setVisibility(View.VISIBLE);
                            tvOneStatus.setText("待领取");
                            tvOneStatus.setBackgroundResource(R.drawable.shape_blue_cor_4dp);
                            tvBtn.setText("立即领取");
                            rlCardBg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 领取积分
                                    callBack.sigin();
                                }
                            });
                        } else {
                            // 点击查看详情跳转h5
                            if ("2".equals(prizeListBean.getEquityPrizeStatus())) {
                                // Status "2" shows the same numeric block as "0" but hides the
                                // badge and opens the calendar page instead of claiming.
                                tvOneDesc.setVisibility(View.GONE);
                                rlHasNumDesc.setVisibility(View.VISIBLE);
                                llDescSign.setVisibility(View.VISIBLE);
                                llComDesc.setVisibility(View.GONE);
                                TextView tvDescSignNum = helper.getView(R.id.tv_desc_sign_num);
                                int num = (int) Double.valueOf(prizeListBean.getContentAmt()).doubleValue();
                                tvDescSignNum.setText("" + num);
                                UIUtils.setTextTypeFace(tvDescSignNum);
                                tvOneStatus.setVisibility(View.GONE);
                                tvBtn.setText("查看详情");
                                rlCardBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String viplevelText = SPUtils.getString("vip_level", "1");
                                        String point = SPUtils.getString("vip_point", "0");
                                        String userId = SPUtils.getString("vip_userid", "");
                                        String vipLevel = CommUtils.getViplevelTextBynum(viplevelText);
                                        String receiveUserName = SPUtils.getString("realName", "");
                                        String url = null;
                                        try {
                                            url = HttpManager.BASE_H5_URL + "club/index.html#/signCalendar?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "")
                                                    + "&useIntegralPoit=" + point + "&level=" + vipLevel + "&userId=" + userId + "&userName=" + URLEncoder.encode(receiveUserName, "utf-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        UIUtils.toH5Activity("签到日历", url, "", "membercenter");
                                    }
                                });
                            }
                        }
                    }
                }

                // Without this break the sign-in card would fall into the upgrade-gift layout and
                // overwrite its own background and listener.
                break;
            //---------------------------------升级有礼----------------------------------
            case "2":
                // Upgrade-gift card. Equity status "1" means the open style, and anything else,
                // including null, gives the gray locked style with the rlAll overlay.
                if ("1".equals(item.getEquityStatus())) {
                    rlCardBg.setBackgroundResource(R.drawable.equit_bg_growup);
                    llTwoView.setVisibility(View.VISIBLE);
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtnGray.setVisibility(View.GONE);
                    tvTwoDesc.setVisibility(View.VISIBLE);
                    // The open level comes straight from the item and is turned into display text
                    // by CommUtils.getViplevelTextBynum, then wrapped in the reward sentence.
                    tvTwoDesc.setText("升级至" + CommUtils.getViplevelTextBynum(item.getEquityOpenLevel()) + "奖励");
                    tvCardTitle.setTextColor(Color.parseColor("#ffffff"));
                    tvTwoDesc.setTextColor(Color.parseColor("#ffffff"));
                    tvDescComNum.setTextColor(Color.parseColor("#ffffff"));
                    tvDescText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    // Locked state. llTwoView and the normal button are hidden and the gray button
                    // names the level that opens the benefit. The prize block below still runs and
                    // may show llOneView with amounts.
                    rlCardBg.setBackgroundResource(R.drawable.equit_bg_gray);
                    llTwoView.setVisibility(View.GONE);
                    tvBtn.setVisibility(View.GONE);
                    tvBtnGray.setVisibility(View.VISIBLE);
                    tvBtnGray.setText("升级到" + CommUtils.getViplevelTextBynum(item.getEquityOpenLevel()) + "后开启");
                    tvCardTitle.setTextColor(Color.parseColor("#333333"));
                    tvDescComNum.setTextColor(Color.parseColor("#333333"));
                    tvDescText.setTextColor(Color.parseColor("#333333"));
                    // rlAll is shown only here, and its tap also opens the upgrade reward page.
                    // The card's own listener is still set by the prize block below.
                    rlAll.setVisibility(View.VISIBLE);
                    rlAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoSJJL();
                        }
                    });
                }

                // The button text color is set for both states, although in the locked state the
                // button itself is hidden.
                tvBtn.setTextColor(Color.parseColor("#B87F11"));
                // This is the same list as prizeList, fetched again. Only its first element is
                // read.
                final List<MemberEquityBean.ResponseBodyBean.CurLevelRightListBean.PrizeListBean> equityList = item.getPrizeList();
                // A non-empty list shows the points amount in llComDesc and lets the first prize's
                // status pick the tap action. An empty list switches to the no-reward layout in
                // the else branch.
                if (equityList != null && equityList.size() > 0) {
                    llOneView.setVisibility(View.VISIBLE);
                    rlHasNumDesc.setVisibility(View.VISIBLE);
                    tvOneDesc.setVisibility(View.GONE);
                    llDescSign.setVisibility(View.GONE);
                    llComDesc.setVisibility(View.VISIBLE);
                    tvOneStatus.setVisibility(View.GONE);
                    tvTwoStatus.setVisibility(View.GONE);
                    llHasNumTwo.setVisibility(View.GONE);
                    final MemberEquityBean.ResponseBodyBean.CurLevelRightListBean.PrizeListBean item1 = equityList.get(0);
                    // The amount is parsed once here and captured by the claim listener, so the
                    // value sent on tap is the one shown. For example, "150.0" shows 150 and sends
                    // "150".
                    final double price = Double.valueOf(item1.getContentAmt());
                    tvDescComNum.setText("" + (int) price);
                    UIUtils.setTextTypeFace(tvDescComNum);
                    tvDescText.setText("积分");
                    tvOneStatus.setVisibility(View.GONE);
                    // Status "1" shows the claimed badge and "2" shows none. Both open the upgrade
                    // reward page, and every other status, including null, offers the claim
                    // button.
                    if ("1".equals(item1.getEquityPrizeStatus())) {
                        tvOneStatus.setVisibility(View.VISIBLE);
                        tvOneStatus.setText("已领取");
                        tvOneStatus.setBackgroundResource(R.drawable.shape_db78432_cor_4dp);
                        tvBtn.setText("查看详情");
                        rlCardBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoSJJL();
                            }
                        });
                    } else if ("2".equals(item1.getEquityPrizeStatus())) {
                        // Status "2" differs from "1" only in hiding the badge; the button text
                        // and the tap action are the same.
                        tvOneStatus.setVisibility(View.GONE);
                        tvBtn.setText("查看详情");
                        rlCardBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoSJJL();
                            }
                        });
                    } else {
                        // The claim path passes the prize id and the truncated amount as a string
                        // to receive. The adapter does not change the row itself after the call.
                        tvOneStatus.setVisibility(View.GONE);
                        tvBtn.setText("立即领取");
                        rlCardBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //领取积分
                                callBack.receive(item1.getId(), "" + (int) price);
                            }
                        });
                    }
                } else {
                    //没有积分时点击查看升级奖励，level = 7 时显示已达最高等级
                    llOneView.setVisibility(View.GONE);
                    // With no prize, both content areas and both badges are hidden and the card
                    // opens the upgrade reward page. This happens whether the card is open or
                    // locked.
                    llTwoView.setVisibility(View.GONE);
                    tvOneStatus.setVisibility(View.GONE);
                    tvTwoStatus.setVisibility(View.GONE);
                    tvBtn.setText("查看详情");
                    rlCardBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoSJJL();
                        }
                    });
                    //升级到最高等级显示达到7级
                    String viplevelText = SPUtils.getString("vip_level", "1");
                    // The level is read from storage, not from the item. Only an exact "7"
                    // re-shows llOneView with the top-level message; any other stored level leaves
                    // both content areas hidden.
                    if ("7".equals(viplevelText)) {
                        llOneView.setVisibility(View.VISIBLE);
                        rlHasNumDesc.setVisibility(View.GONE);
                        tvOneDesc.setVisibility(View.VISIBLE);
                        tvOneDesc.setText("恭喜您已达到最高等级");
                    }
                }
                break;
            //---------------------------------生日礼包----------------------------------
            case "3":
                // Birthday-gift card. Both content areas start visible and the prize split below
                // hides whichever has no prize. The equity status is never checked, so there is no
                // locked style for this type.
                rlCardBg.setBackgroundResource(R.drawable.equit_bg_birthday);
                llOneView.setVisibility(View.VISIBLE);
                llTwoView.setVisibility(View.VISIBLE);
                rlHasNumDesc.setVisibility(View.VISIBLE);
                tvOneDesc.setVisibility(View.GONE);
                llHasNumTwo.setVisibility(View.VISIBLE);
                tvTwoDesc.setVisibility(View.GONE);
                tvOneStatus.setVisibility(View.GONE);
                tvTwoStatus.setVisibility(View.GONE);
                tvBtn.setVisibility(View.VISIBLE);
                tvBtnGray.setVisibility(View.GONE);
                //按奖励类型拆分优惠券和积分
                List<MemberEquityBean.ResponseBodyBean.CurLevelRightListBean.PrizeListBean> couponeList = new ArrayList<>();
                // Points prizes are collected here. Every prize whose type is not exactly "2",
                // including a null type, lands in this list.
                List<MemberEquityBean.ResponseBodyBean.CurLevelRightListBean.PrizeListBean> integralList = new ArrayList<>();
                // A null prize list leaves both lists empty. Then both content areas are hidden
                // and the card opens the birthday page with a details button.
                if (prizeList != null) {
                    for (int i = 0; i < prizeList.size(); i++) {
                        final MemberEquityBean.ResponseBodyBean.CurLevelRightListBean.PrizeListBean prizeListBean = prizeList.get(i);
                        // Prize type "2" marks a coupon. Order is kept, so the first coupon and
                        // the first points prize in the original list are the ones shown.
                        if ("2".equals(prizeListBean.getEquityPrizeType())) {
                            couponeList.add(prizeList.get(i));
                        } else {
                            integralList.add(prizeList.get(i));
                        }
                    }
                }
                tvCardTitle.setTextColor(Color.parseColor("#ffffff"));
                tvDescComNum.setTextColor(Color.parseColor("#ffffff"));
                tvDescText.setTextColor(Color.parseColor("#ffffff"));
                tvDescComNumTwo.setTextColor(Color.parseColor("#ffffff"));
                tvDescTextTwo.setTextColor(Color.parseColor("#ffffff"));
                tvBtn.setTextColor(Color.parseColor("#BC2619"));

                // The birthday flag is read once per bind, and only the exact value "1" allows a
                // received badge to show. A missing key gives "" and hides both badges.
                String vipIsBirthday1 = SPUtils.getString("vip_isbirthday", "");
                // Only the first coupon is shown. Its amount goes in unparsed, so a value such as
                // "8.5" appears as-is before the "%福利券" label.
                if (couponeList.size() > 0) {
                    MemberEquityBean.ResponseBodyBean.CurLevelRightListBean.PrizeListBean prizeListBean = couponeList.get(0);
                    //优惠券
                    tvDescComNum.setText(prizeListBean.getContentAmt());
                    UIUtils.setTextTypeFace(tvDescComNum);
                    tvDescText.setText("%福利券");
                    // The coupon's received badge needs both the prize status "1" and the birthday
                    // flag "1". The coupon's status never affects the button or the tap action.
                    if ("1".equals(prizeListBean.getEquityPrizeStatus()) && "1".equals(vipIsBirthday1)) {
                        tvOneStatus.setVisibility(View.VISIBLE);
                        tvOneStatus.setText("已领取");
                        tvOneStatus.setBackgroundResource(R.drawable.shape_ba1c0c_cor_4dp);
                    } else {
                        tvOneStatus.setVisibility(View.GONE);
                    }
                } else {
                    llOneView.setVisibility(View.GONE);
                }
                // The points prize alone decides the button text and the tap action. A coupon-only
                // item therefore goes to the else branch with a details button.
                if (integralList.size() > 0) {
                    //积分
                    final MemberEquityBean.ResponseBodyBean.CurLevelRightListBean.PrizeListBean prizeListBean = integralList.get(0);
                    // The same truncation as elsewhere applies: "20.9" shows 20. It throws during
                    // binding on a null or non-numeric amount.
                    int secondNum = (int) Double.valueOf(prizeListBean.getContentAmt()).doubleValue();
                    tvDescComNumTwo.setText("" + secondNum);
                    tvDescTextTwo.setText("积分");
                    // Status "1" opens the birthday page. Its badge depends on the birthday flag,
                    // so a received prize outside the flag still shows "查看详情" but no badge.
                    if ("1".equals(prizeListBean.getEquityPrizeStatus())) {
                        if ("1".equals(vipIsBirthday1)) {
                            tvTwoStatus.setVisibility(View.VISIBLE);
                            tvTwoStatus.setText("已领取");
                            tvTwoStatus.setBackgroundResource(R.drawable.shape_ba1c0c_cor_4dp);
                        } else {
                            tvTwoStatus.setVisibility(View.GONE);
                        }
                        tvBtn.setText("查看详情");
                        rlCardBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String viplevelText = SPUtils.getString("vip_level", "1");
                                String point = SPUtils.getString("vip_point", "0");
                                String userId = SPUtils.getString("vip_userid", "");
                                String vipLevel = CommUtils.getViplevelTextBynum(viplevelText);
                                String receiveUserName = SPUtils.getString("realName", "");
                                String url = null;
                                try {
                                    url = HttpManager.BASE_H5_URL + "club/index.html#/giftPackage/birthday?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "")
                                            + "&useIntegralPoit=" + point + "&level=" + vipLevel + "&userId=" + userId + "&userName=" + URLEncoder.encode(receiveUserName, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                UIUtils.toH5Activity("生日礼包", url, "", "membercenter");
                            }
                        });
                    } else if ("0".equals(prizeListBean.getEquityPrizeStatus())) {
                        // Status "0" offers a claim. The amount is parsed again inside the
                        // listener at tap time, which gives the same string as the display because
                        // the bean field is read both times.
                        tvTwoStatus.setVisibility(View.GONE);
                        tvBtn.setText("立即领取");
                        rlCardBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "" + (int) converts the truncated amount to a plain integer
                                // string, so "50.0" is sent as "50", not "50.0".
                                String s = "" + (int) Double.valueOf(prizeListBean.getContentAmt()).doubleValue();
                                callBack.receive(prizeListBean.getId(), s);
                            }
                        });
                    } else {
                        // Any status other than "1" and "0", including null, hides the badge and
                        // opens the birthday page like the received case.
                        tvTwoStatus.setVisibility(View.GONE);
                        tvBtn.setText("查看详情");
                        rlCardBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String viplevelText = SPUtils.getString("vip_level", "1");
                                String point = SPUtils.getString("vip_point", "0");
                                String userId = SPUtils.getString("vip_userid", "");
                                String vipLevel = CommUtils.getViplevelTextBynum(viplevelText);
                                String receiveUserName = SPUtils.getString("realName", "");
                                String url = null;
                                try {
                                    url = HttpManager.BASE_H5_URL + "club/index.html#/giftPackage/birthday?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "")
                                            + "&useIntegralPoit=" + point + "&level=" + vipLevel + "&userId=" + userId + "&userName=" + URLEncoder.encode(receiveUserName, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                UIUtils.toH5Activity("生日礼包", url, "", "membercenter");
                            }
                        });
                    }
                } else {
                    // With no points prize, llTwoView is hidden but the coupon area, if filled
                    // above, stays. The tap opens the birthday page.
                    llTwoView.setVisibility(View.GONE);
                    tvBtn.setText("查看详情");
                    rlCardBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String viplevelText = SPUtils.getString("vip_level", "1");
                            String point = SPUtils.getString("vip_point", "0");
                            String userId = SPUtils.getString("vip_userid", "");
                            String vipLevel = CommUtils.getViplevelTextBynum(viplevelText);
                            String receiveUserName = SPUtils.getString("realName", "");
                            String url = null;
                            try {
                                url = HttpManager.BASE_H5_URL + "club/index.html#/giftPackage/birthday?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "")
                                        + "&useIntegralPoit=" + point + "&level=" + vipLevel + "&userId=" + userId + "&userName=" + URLEncoder.encode(receiveUserName, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            UIUtils.toH5Activity("生日礼包", url, "", "membercenter");
                        }
                    });
                }
                break;
            //---------------------------------月度礼包----------------------------------
            case "4":
                // Monthly-gift card. These views are reset before the status check because both
                // branches below show only some of them.
                tvOneStatus.setVisibility(View.GONE);
                tvTwoStatus.setVisibility(View.GONE);
                llDescSign.setVisibility(View.GONE);
                tvTwoDesc.setVisibility(View.GONE);
                tvOneDesc.setVisibility(View.GONE);
                // Equity status "1" gives the open style. Inside it, the lend status and the first
                // prize's status choose between a lend prompt, a claim and the details page.
                if ("1".equals(item.getEquityStatus())) {
                    llOneView.setVisibility(View.VISIBLE);
                    llTwoView.setVisibility(View.VISIBLE);
                    rlCardBg.setBackgroundResource(R.drawable.equit_bg_month);
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtnGray.setVisibility(View.GONE);
                    tvCardTitle.setTextColor(Color.parseColor("#ffffff"));
                    tvDescComNum.setTextColor(Color.parseColor("#ffffff"));
                    tvDescText.setTextColor(Color.parseColor("#ffffff"));
                    tvBtn.setTextColor(Color.parseColor("#D93917"));
                    // If the open card has no prize, nothing below runs. The button text and the
                    // card listener keep their recycled or cleared values, so tapping does
                    // nothing.
                    if (prizeList != null && prizeList.size() > 0) {
                        final MemberEquityBean.ResponseBodyBean.CurLevelRightListBean.PrizeListBean prizeListBean = prizeList.get(0);
                        // The amount is parsed for display only. The claim listener further down
                        // re-parses it, with the same truncation, at tap time.
                        int mpnthNum = (int) Double.valueOf(prizeListBean.getContentAmt()).doubleValue();
                        tvDescComNum.setText("" + mpnthNum);
                        UIUtils.setTextTypeFace(tvDescComNum);
                        tvDescText.setText("积分");
                        rlHasNumDesc.setVisibility(View.VISIBLE);
                        // Only lend status exactly "0" shows the lend prompt. Any other value,
                        // null included, is treated as lent and moves to the prize-status checks.
                        if ("0".equals(item.getLendStatus())) {
                            //未出借
                            tvBtn.setText("去出借");
                            llTwoView.setVisibility(View.VISIBLE);
                            llHasNumTwo.setVisibility(View.GONE);
                            llComDesc.setVisibility(View.VISIBLE);
                            tvTwoDesc.setVisibility(View.VISIBLE);
                            tvTwoDesc.setText("出借一笔任意金额项目即可领取");
                            rlCardBg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //去首页
                                    Intent intent = new Intent(mActivity, MainActivity.class);
                                    intent.putExtra("cometo", "riskborrow");
                                    mActivity.startActivity(intent);
                                }
                            });

                        } else {
                            //已出借
                            llComDesc.setVisibility(View.VISIBLE);
                            tvTwoDesc.setVisibility(View.GONE);
                            llHasNumTwo.setVisibility(View.GONE);
                            // Status "1" shows the received badge and opens the monthly page, and
                            // "2" opens the same page without a badge. Any other status offers the
                            // claim.
                            if ("1".equals(prizeListBean.getEquityPrizeStatus())) {
                                tvBtn.setText("查看详情");
                                tvOneStatus.setVisibility(View.VISIBLE);
                                tvOneStatus.setText("已领取");
                                tvOneStatus.setBackgroundResource(R.drawable.shape_d14c00_cor_4dp);
                                rlCardBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String viplevelText = SPUtils.getString("vip_level", "1");
                                        String point = SPUtils.getString("vip_point", "0");
                                        String userId = SPUtils.getString("vip_userid", "");
                                        String vipLevel = CommUtils.getViplevelTextBynum(viplevelText);
                                        String receiveUserName = SPUtils.getString("realName", "");
                                        String url = null;
                                        try {
                                            url = HttpManager.BASE_H5_URL + "club/index.html#/giftPackage/monthly?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "")
                                                    + "&useIntegralPoit=" + point + "&level=" + vipLevel + "&userId=" + userId + "&userName=" + URLEncoder.encode(receiveUserName, "utf-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        UIUtils.toH5Activity("月度礼包", url, "", "membercenter");
                                    }
                                });

                            } else if ("2".equals(prizeListBean.getEquityPrizeStatus())) {
                                //查看领取记录
                                tvBtn.setText("查看详情");
                                // This listener repeats the status "1" listener exactly. Keep the
                                // two in step if the monthly page URL changes.
                                rlCardBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String viplevelText = SPUtils.getString("vip_level", "1");
                                        String point = SPUtils.getString("vip_point", "0");
                                        String userId = SPUtils.getString("vip_userid", "");
                                        String vipLevel = CommUtils.getViplevelTextBynum(viplevelText);
                                        String receiveUserName = SPUtils.getString("realName", "");
                                        String url = null;
                                        try {
                                            url = HttpManager.BASE_H5_URL + "club/index.html#/giftPackage/monthly?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "")
                                                    + "&useIntegralPoit=" + point + "&level=" + vipLevel + "&userId=" + userId + "&userName=" + URLEncoder.encode(receiveUserName, "utf-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        UIUtils.toH5Activity("月度礼包", url, "", "membercenter");
                                    }
                                });
                            } else {
                                //领取积分
                                tvBtn.setText("立即领取");
                                rlCardBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The id and the truncated amount string go to receive,
                                        // the same shape the upgrade and birthday claims use; for
                                        // example, "30.0" is sent as "30".
                                        int mpnthNum = (int) Double.valueOf(prizeListBean.getContentAmt()).doubleValue();
                                        String s = "" + mpnthNum;
                                        callBack.receive(prizeListBean.getId(), s);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    //未开启状态
                    llOneView.setVisibility(View.VISIBLE);
                    // Locked monthly card. The points block still shows the first prize's amount,
                    // so the reward is visible before it opens, and the gray button names the open
                    // level.
                    llTwoView.setVisibility(View.GONE);
                    rlHasNumDesc.setVisibility(View.VISIBLE);
                    llDescSign.setVisibility(View.GONE);
                    llComDesc.setVisibility(View.VISIBLE);
                    tvOneDesc.setVisibility(View.GONE);
                    rlCardBg.setBackgroundResource(R.drawable.equit_bg_gray);
                    tvBtn.setVisibility(View.GONE);
                    tvBtnGray.setVisibility(View.VISIBLE);
                    tvBtnGray.setText("升级到" + CommUtils.getViplevelTextBynum(item.getEquityOpenLevel()) + "后开启");
                    tvCardTitle.setTextColor(Color.parseColor("#333333"));
                    tvDescComNum.setTextColor(Color.parseColor("#333333"));
                    tvDescText.setTextColor(Color.parseColor("#333333"));
                    // Without a prize the amount block is hidden, but the card still opens the
                    // monthly page below.
                    if (prizeList != null && prizeList.size() > 0) {
                        final MemberEquityBean.ResponseBodyBean.CurLevelRightListBean.PrizeListBean prizeListBeanOne = prizeList.get(0);
                        int num = (int) Double.valueOf(prizeListBeanOne.getContentAmt()).doubleValue();
                        tvDescComNum.setText("" + num);
                        UIUtils.setTextTypeFace(tvDescComNum);
                        tvDescText.setText("积分");
                        rlHasNumDesc.setVisibility(View.VISIBLE);
                        llDescSign.setVisibility(View.GONE);
                    } else {
                        rlHasNumDesc.setVisibility(View.GONE);
                    }
                    // The locked card opens the same monthly page, with the same parameters, as
                    // the open card's details action.
                    rlCardBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String viplevelText = SPUtils.getString("vip_level", "1");
                            String point = SPUtils.getString("vip_point", "0");
                            String userId = SPUtils.getString("vip_userid", "");
                            String vipLevel = CommUtils.getViplevelTextBynum(viplevelText);
                            String receiveUserName = SPUtils.getString("realName", "");
                            String url = null;
                            try {
                                url = HttpManager.BASE_H5_URL + "club/index.html#/giftPackage/monthly?mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "")
                                        + "&useIntegralPoit=" + point + "&level=" + vipLevel + "&userId=" + userId + "&userName=" + URLEncoder.encode(receiveUserName, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            UIUtils.toH5Activity("月度礼包", url, "", "membercenter");
                        }
                    });
                }

                break;
            //---------------------------------专属折扣----------------------------------
            case "5":
                // Exclusive-discount card. Both states open the same H5 page with only mobile and
                // pid. Neither adds the points, level, user id or name that the gift pages carry.
                if ("1".equals(item.getEquityStatus())) {
                    rlCardBg.setBackgroundResource(R.drawable.equit_bg_discount);
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtnGray.setVisibility(View.GONE);
                    tvBtn.setText("立即兑换");
                    tvBtn.setTextColor(Color.parseColor("#6B0800"));
                    tvCardTitle.setTextColor(Color.parseColor("#ffffff"));
                    tvOneDesc.setTextColor(Color.parseColor("#ffffff"));
                    tvTwoDesc.setTextColor(Color.parseColor("#ffffff"));
                    rlCardBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String viplevelText = SPUtils.getString("vip_level", "1");
                            String point = SPUtils.getString("vip_point", "0");
                            String userId = SPUtils.getString("vip_userid", "");
                            String vipLevel = CommUtils.getViplevelTextBynum(viplevelText);
                            String receiveUserName = SPUtils.getString("realName", "");
                            String url = null;
                            try {
                                // Plain string concatenation raises no checked exception, so this
                                // try block changes nothing. The URL matches the one the locked
                                // branch builds without a try.
                                url = HttpManager.BASE_H5_URL + "club/index.html#/equityInfo?type=special&mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            UIUtils.toH5Activity("专属折扣", url, "", "membercenter");
                        }
                    });
                } else {
                    // The gray button uses fixed text instead of the item's open level, unlike the
                    // upgrade and monthly cards.
                    rlCardBg.setBackgroundResource(R.drawable.equit_bg_gray);
                    tvBtn.setVisibility(View.GONE);
                    tvBtnGray.setVisibility(View.VISIBLE);
                    tvBtnGray.setText("升级到SVIP后开启");
                    tvCardTitle.setTextColor(Color.parseColor("#333333"));
                    tvOneDesc.setTextColor(Color.parseColor("#333333"));
                    tvTwoDesc.setTextColor(Color.parseColor("#333333"));
                    rlCardBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = HttpManager.BASE_H5_URL + "club/index.html#/equityInfo?type=special&mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "");
                            UIUtils.toH5Activity("专属折扣", url, "", "membercenter");
                        }
                    });
                }
                // This layout is applied after either state: two text descriptions with no amounts
                // or badges. The fixed labels overwrite any recycled text.
                llTwoView.setVisibility(View.VISIBLE);
                llOneView.setVisibility(View.VISIBLE);
                tvOneStatus.setVisibility(View.GONE);
                tvTwoStatus.setVisibility(View.GONE);
                rlHasNumDesc.setVisibility(View.GONE);
                tvOneDesc.setVisibility(View.VISIBLE);
                llHasNumTwo.setVisibility(View.GONE);
                tvTwoDesc.setVisibility(View.VISIBLE);
                tvOneDesc.setText("专属积分商品");
                tvTwoDesc.setText("折扣兑换");
                break;
            //---------------------------------商品兑换----------------------------------
            case "6":
                // Goods-exchange card. It ignores the equity status and the prize list, so every
                // item of this type gets the same look and action.
                rlCardBg.setBackgroundResource(R.drawable.equi_bg_integral);
                llOneView.setVisibility(View.VISIBLE);
                llTwoView.setVisibility(View.VISIBLE);
                tvOneStatus.setVisibility(View.GONE);
                tvTwoStatus.setVisibility(View.GONE);
                rlHasNumDesc.setVisibility(View.GONE);
                tvOneDesc.setVisibility(View.VISIBLE);
                llHasNumTwo.setVisibility(View.GONE);
                tvTwoDesc.setVisibility(View.VISIBLE);
                tvOneDesc.setText("商品好礼");
                tvTwoDesc.setText("福利券");
                tvBtn.setVisibility(View.VISIBLE);
                tvBtnGray.setVisibility(View.GONE);
                tvBtn.setText("立即兑换");
                tvCardTitle.setTextColor(Color.parseColor("#ffffff"));
                tvOneDesc.setTextColor(Color.parseColor("#ffffff"));
                tvTwoDesc.setTextColor(Color.parseColor("#ffffff"));
                tvBtn.setTextColor(Color.parseColor("#54187D"));
                // The tap goes to callBack.gotoJD. This is the only card whose action is left
                // wholly to the callback, with no URL built here.
                rlCardBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.gotoJD();
                    }
                });
                break;
            //---------------------------------线下沙龙----------------------------------
            case "7":
                // Offline-salon card. Open status shows the item's activity title and time, with
                // empty strings for null or empty values, and a link-dependent button label.
                if ("1".equals(item.getEquityStatus())) {
                    //开启状态
                    rlCardBg.setBackgroundResource(R.drawable.equit_bg_shalong);
                    tvCardTitle.setTextColor(Color.parseColor("#ffffff"));
                    tvOneDesc.setTextColor(Color.parseColor("#ffffff"));
                    tvTwoDesc.setTextColor(Color.parseColor("#ffffff"));
                    tvOneDesc.setVisibility(View.VISIBLE);
                    tvTwoDesc.setVisibility(View.VISIBLE);
                    // The TextUtils.isEmpty check means a null title sets "" instead of passing
                    // null to setText.
                    tvOneDesc.setText(TextUtils.isEmpty(item.getActivityTitle()) ? "" : item.getActivityTitle());
                    tvTwoDesc.setText(TextUtils.isEmpty(item.getActivityTime()) ? "" : item.getActivityTime());
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtnGray.setVisibility(View.GONE);

                    //有跳转链接时显示立即参加，没有时显示查看详情
                    if (!TextUtils.isEmpty(item.getLinkUrl())) {
                        tvBtn.setVisibility(View.VISIBLE);
                        tvBtn.setText("立即参加");
                        tvBtn.setTextColor(Color.parseColor("#532525"));
                        rlCardBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // item.getLinkUrl() only picks the button label. Both branches
                                // open the same equityInfo page with type=salon, and the link
                                // itself is never passed on.
                                String url = HttpManager.BASE_H5_URL + "club/index.html#/equityInfo?type=salon&mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "");
                                UIUtils.toH5Activity("线下沙龙", url, "", "membercenter");

                            }
                        });
                    } else {
                        // Without a link, the activity title set above is replaced with fixed text
                        // and the time line is hidden.
                        tvOneDesc.setText("高端专场活动");
                        tvTwoDesc.setVisibility(View.GONE);
                        tvBtn.setVisibility(View.VISIBLE);
                        tvBtn.setText("查看详情");
                        tvBtn.setTextColor(Color.parseColor("#532525"));
                        rlCardBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = HttpManager.BASE_H5_URL + "club/index.html#/equityInfo?type=salon&mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "");
                                UIUtils.toH5Activity("线下沙龙", url, "", "membercenter");
                            }
                        });
                    }

                } else {
                    //未开启状态
                    rlCardBg.setBackgroundResource(R.drawable.equit_bg_gray);
                    // Locked salon card. It still opens the salon page, and the gray button text
                    // is fixed, independent of the item's open level.
                    tvBtn.setVisibility(View.GONE);
                    tvBtnGray.setVisibility(View.VISIBLE);
                    String vipLevel = CommUtils.getViplevelTextBynum(item.getEquityOpenLevel());
                    tvBtnGray.setText("升级到SVIP后开启");
                    tvOneDesc.setVisibility(View.VISIBLE);
                    tvTwoDesc.setVisibility(View.GONE);
                    tvOneDesc.setText("高端专场活动");
                    tvCardTitle.setTextColor(Color.parseColor("#333333"));
                    tvOneDesc.setTextColor(Color.parseColor("#333333"));
                    rlCardBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = HttpManager.BASE_H5_URL + "club/index.html#/equityInfo?type=salon&mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "");
                            UIUtils.toH5Activity("线下沙龙", url, "", "membercenter");
                        }
                    });
                }
                // These shared settings run after either state. They hide the amount blocks and
                // badges, which this card never uses.
                llOneView.setVisibility(View.VISIBLE);
                llTwoView.setVisibility(View.VISIBLE);
                tvOneStatus.setVisibility(View.GONE);
                tvTwoStatus.setVisibility(View.GONE);
                rlHasNumDesc.setVisibility(View.GONE);
                llHasNumTwo.setVisibility(View.GONE);
                break;
            //---------------------------------SVIP专属客服----------------------------------
            case "8":
                // SVIP service card. The two states differ only in background, colors and which
                // button shows. The tap action is set once after the branch.
                if ("1".equals(item.getEquityStatus())) {
                    rlCardBg.setBackgroundResource(R.drawable.equit_bg_service);
                    tvBtnGray.setVisibility(View.GONE);
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtn.setText("查看详情");
                    tvBtn.setTextColor(Color.parseColor("#067257"));
                    tvCardTitle.setTextColor(Color.parseColor("#ffffff"));
                    tvOneDesc.setTextColor(Color.parseColor("#ffffff"));
                    tvTwoDesc.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    rlCardBg.setBackgroundResource(R.drawable.equit_bg_gray);
                    tvBtnGray.setVisibility(View.VISIBLE);
                    tvBtn.setVisibility(View.GONE);
                    String vipLevel = CommUtils.getViplevelTextBynum(item.getEquityOpenLevel());
                    tvBtnGray.setText("升级到SVIP后开启");
                    tvCardTitle.setTextColor(Color.parseColor("#333333"));
                    tvOneDesc.setTextColor(Color.parseColor("#333333"));
                    tvTwoDesc.setTextColor(Color.parseColor("#333333"));
                }
                // tvTwoDesc is set visible and then hidden a few lines later, so it ends hidden
                // and only the single fixed description shows.
                llOneView.setVisibility(View.VISIBLE);
                llTwoView.setVisibility(View.VISIBLE);
                tvOneStatus.setVisibility(View.GONE);
                tvTwoStatus.setVisibility(View.GONE);
                rlHasNumDesc.setVisibility(View.GONE);
                tvOneDesc.setVisibility(View.VISIBLE);
                llHasNumTwo.setVisibility(View.GONE);
                tvTwoDesc.setVisibility(View.VISIBLE);
                tvOneDesc.setText("SVIP贵宾专享通道");
                tvTwoDesc.setVisibility(View.GONE);
                // One listener covers both states, so a locked service card opens the same
                // equityInfo page, type=service, as an open one.
                rlCardBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = HttpManager.BASE_H5_URL + "club/index.html#/equityInfo?type=service&mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "");
                        UIUtils.toH5Activity("专属客服", url, "", "membercenter");
                    }
                });
                break;
            //---------------------------------SVIP增值服务----------------------------------
            case "9":
                // Value-added-service card. Both states open the same equityInfo page,
                // type=increment. They differ only in style, button and which branch attaches the
                // listener.
                if ("1".equals(item.getEquityStatus())) {
                    rlCardBg.setBackgroundResource(R.drawable.equit_bg_increment);
                    tvCardTitle.setTextColor(Color.parseColor("#ffffff"));
                    tvOneDesc.setTextColor(Color.parseColor("#ffffff"));
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtnGray.setVisibility(View.GONE);
                    tvBtn.setTextColor(Color.parseColor("#2C364F"));
                    tvBtn.setText("查看详情");
                    rlCardBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = HttpManager.BASE_H5_URL + "club/index.html#/equityInfo?type=increment&mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "");
                            UIUtils.toH5Activity("增值服务", url, "", "membercenter");
                        }
                    });
                } else {
                    // The locked style uses the gray background and the fixed "升级到SVIP后开启" label.
                    // The same page is still reachable by tapping.
                    rlCardBg.setBackgroundResource(R.drawable.equit_bg_gray);
                    tvCardTitle.setTextColor(Color.parseColor("#333333"));
                    tvOneDesc.setTextColor(Color.parseColor("#333333"));
                    tvBtn.setVisibility(View.GONE);
                    tvBtnGray.setVisibility(View.VISIBLE);
                    String vipLevel = CommUtils.getViplevelTextBynum(item.getEquityOpenLevel());
                    tvBtnGray.setText("升级到SVIP后开启");
                    rlCardBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = HttpManager.BASE_H5_URL + "club/index.html#/equityInfo?type=increment&mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "");
                            UIUtils.toH5Activity("增值服务", url, "", "membercenter");
                        }
                    });
                }
                // Only the first content area is used, with a fixed description. The second area,
                // the amount blocks and the badges are all hidden for this type.
                llOneView.setVisibility(View.VISIBLE);
                llTwoView.setVisibility(View.GONE);
                tvOneStatus.setVisibility(View.GONE);
                tvTwoStatus.setVisibility(View.GONE);
                rlHasNumDesc.setVisibility(View.GONE);
                tvOneDesc.setVisibility(View.VISIBLE);
                tvOneDesc.setText("敬请期待");
                break;
        }
    }

    /**
     * Opens the upgrade reward page. Its URL carries no user parameters, unlike the sign-in,
     * birthday and monthly pages. It is used by the overlay and card taps of the upgrade-gift
     * card.
     */
    private void gotoSJJL() {
        // 升级奖励页
        UIUtils.toH5Activity("升级奖励", HttpManager.BASE_H5_URL + "club/index.html#/reward", "", "membercenter");

    }

    /**
     * Actions the adapter hands back to its host. The adapter calls them from click listeners
     * only, never during binding, and does not refresh rows itself afterward.
     */
    public interface MemberEquityCallBack {
        /**
         * Called from the type "6" card's tap, with no arguments; the adapter passes no item data
         * along.
         */
        void gotoJD();

        /**
         * Called from the sign-in card, both when remarks are present and when the first prize has
         * status "0".
         */
        void sigin();

        /**
         * 领取积分的回调
         *
         * @param id  奖励id
         * @param num 积分数量
         */
        void receive(String id, String num);
    }
}
