/*
 * Binds each next-level right to an icon, a title and up to two description lines, picking the
 * icon and text from the right's equityType string. The points types show the first prize's amount
 * truncated to a whole number. The birthday type can show both points and a percent coupon, and
 * the service types show fixed text. Each handled case sets the visibility of both description
 * lines itself, so a recycled row drops the previous item's layout.
 */
package com.garnevel.garnevel.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.MemberEquityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下一等级权益列表
 */
public class MemberEquityexpectAdapter extends BaseQuickAdapter<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean> {

    public MemberEquityexpectAdapter(int layoutResId, List<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberEquityBean.ResponseBodyBean.NextLevelRightListBean item) {
        ImageView img_keyi = helper.getView(R.id.img_head);//图片
        TextView titlename = helper.getView(R.id.tv_titlename);//标题
        final TextView one_des = helper.getView(R.id.tv_one_des);
        final TextView tow_des = helper.getView(R.id.tv_tow_des);
        titlename.setText(item.getTitle());
        /**
         * 1签到积分红利, 2升级奖励 , 3生日福利 ,4 阅读礼包,5 优享折扣 ,7 信息收录 ,8 专属客服 ,9 专职服务
         */
        switch (item.getEquityType()) {
            case "1":
                img_keyi.setImageResource(R.drawable.member_icon_qdjfhl);
                one_des.setVisibility(View.VISIBLE);
                tow_des.setVisibility(View.GONE);
                List<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean.PrizeListBeanX> prizeList = item.getPrizeList();
                if (prizeList != null && prizeList.size() > 0) {
                    // contentAmt is read as a Double and cast to int, which drops the fraction,
                    // e.g. 12.9 shows 12积分. Only the first prize is shown, and a null or empty
                    // list hides the line.
                    one_des.setText((int) Double.valueOf(prizeList.get(0).getContentAmt()).doubleValue() + "积分");
                } else {
                    one_des.setVisibility(View.GONE);
                }
                break;
            case "2":
                img_keyi.setImageResource(R.drawable.member_icon_sjjl);
                one_des.setVisibility(View.VISIBLE);
                tow_des.setVisibility(View.GONE);
                List<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean.PrizeListBeanX> prizeList2 = item.getPrizeList();
                if (prizeList2 != null && prizeList2.size() > 0) {
                    // Same first-prize points rule as case 1, with the upgrade icon.
                    one_des.setText((int) Double.valueOf(prizeList2.get(0).getContentAmt()).doubleValue() + "积分");
                } else {
                    one_des.setVisibility(View.GONE);
                }
                break;
            case "3":
                img_keyi.setImageResource(R.drawable.member_icon_srlb);
                one_des.setVisibility(View.VISIBLE);
                tow_des.setVisibility(View.VISIBLE);
                // Splits prizes by equityPrizeType: "1" gives points for the first line, and every
                // other value gives a percent coupon for the second. A null list hides both
                // lines.
                List<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean.PrizeListBeanX> prizeList3 = item.getPrizeList();
                List<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean.PrizeListBeanX> prizeList31 = new ArrayList<>();
                List<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean.PrizeListBeanX> prizeList32 = new ArrayList<>();
                for (int i = 0; prizeList3 != null && i < prizeList3.size(); i++) {
                    if ("1".equals(prizeList3.get(i).getEquityPrizeType())) {
                        prizeList32.add(prizeList3.get(i));
                    } else {
                        prizeList31.add(prizeList3.get(i));
                    }
                }
                if (prizeList31.size() > 0) {
                    // Only the first coupon is shown, and its amount is printed without parsing,
                    // e.g. "5" gives 5%福利券. Any further prizes in either group are ignored.
                    tow_des.setText(prizeList31.get(0).getContentAmt() + "%福利券");
                } else {
                    tow_des.setVisibility(View.GONE);
                }
                if (prizeList32.size() > 0) {
                    // Points are truncated to an int as in case 1, so 30.5 shows 30积分.
                    one_des.setText((int) Double.valueOf(prizeList32.get(0).getContentAmt()).doubleValue() + "积分");
                } else {
                    one_des.setVisibility(View.GONE);
                }
                break;
            case "4":
                img_keyi.setImageResource(R.drawable.member_icon_ydlb);
                one_des.setVisibility(View.VISIBLE);
                tow_des.setVisibility(View.GONE);
                List<MemberEquityBean.ResponseBodyBean.NextLevelRightListBean.PrizeListBeanX> prizeList4 = item.getPrizeList();
                if (prizeList4 != null && prizeList4.size() > 0) {
                    // Same first-prize points rule as case 1, with the reading icon.
                    one_des.setText((int) Double.valueOf(prizeList4.get(0).getContentAmt()).doubleValue() + "积分");
                } else {
                    one_des.setVisibility(View.GONE);
                }
                break;
            case "5":
                img_keyi.setImageResource(R.drawable.member_icon_yxzk);//优享折扣
                one_des.setVisibility(View.VISIBLE);
                tow_des.setVisibility(View.GONE);
                // Cases 5 through 9 show fixed text and ignore the prize list entirely.
                one_des.setText("专属积分商品");
                break;
            case "7":
                img_keyi.setImageResource(R.drawable.member_icon_xxsl);
                one_des.setVisibility(View.VISIBLE);
                tow_des.setVisibility(View.GONE);
                one_des.setText("高端专场活动");
                break;
            case "8":
                img_keyi.setImageResource(R.drawable.member_icon_zskf);//图标
                one_des.setVisibility(View.VISIBLE);//第一个描述
                tow_des.setVisibility(View.GONE);//第二个描述
                one_des.setText("一对一专属客服");
                break;
            case "9":
                img_keyi.setImageResource(R.drawable.member_icon_zzfw);//专职服务
                one_des.setVisibility(View.VISIBLE);//第一个描述
                tow_des.setVisibility(View.GONE);//第二个描述
                one_des.setText("敬请期待");
                break;
            default:
                break;
        }
    }
}
