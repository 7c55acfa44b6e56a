/*
 * Binds fund records: the remark as title, the formatted transaction time, and a signed, coloured
 * amount drawn with mixed text sizes by UIUtils. The separator line is hidden on the last row
 * only.
 */
package com.garnevel.garnevel.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.FoundsRecordingListBean;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.text.DecimalFormat;

public class FoundsRecordingAdapter extends BaseQuickAdapter<FoundsRecordingListBean.RecordBean> {

    /**
     * Scratch value rebuilt on every bind; it carries nothing meaningful between rows.
     */
    private String strMoney;
    private DecimalFormat df;
    private String subTagType;

    public FoundsRecordingAdapter() {
        super(R.layout.item_fund_record, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundsRecordingListBean.RecordBean item) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvMoney = helper.getView(R.id.tvMoney);
        View viewHeaderLine = helper.getView(R.id.v_header_line);

        //设置金额字体
        UIUtils.setTextTypeFace(tvMoney);
        helper.setText(R.id.tvTitle, item.getRemark()).
                setText(R.id.tvTime, StringUtils.longToDate(item.getTransTime()));

        //设置两种不同字体和颜色
        if ("1".equals(item.getOperateType())) {
            // operateType "1" always shows the amount as income, in red with a "+" prefix,
            // whatever sign the stored text has.
            tvMoney.setTextColor(Color.parseColor("#F65245"));
            // transAmount must parse as a double: Double.valueOf throws NumberFormatException on
            // other text and NullPointerException on null.
            strMoney = "+" + MoneyUtils.dotDouble(Double.valueOf(item.getTransAmount()));
            UIUtils.setTextViewMoney(tvMoney, strMoney, 18, 14);
        } else {
            // For other types the sign comes from the text, and every minus is stripped before
            // parsing. For example, "-12.5" parses as 12.5 and is shown grey with "-" prepended,
            // while text without a minus is shown red with "+".
            if (item.getTransAmount().contains("-")) {
                tvMoney.setTextColor(Color.parseColor("#686D73"));
                strMoney = "-" + MoneyUtils.dotDouble(Double.valueOf(item.getTransAmount().replace("-", "")));
                UIUtils.setTextViewMoney(tvMoney, strMoney, 18, 14);
            } else {
                tvMoney.setTextColor(Color.parseColor("#F65245"));
                strMoney = "+" + MoneyUtils.dotDouble(Double.valueOf(item.getTransAmount()));
                UIUtils.setTextViewMoney(tvMoney, strMoney, 18, 14);
            }
        }

        // With 5 records, position 4 is the last one and hides the line.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            viewHeaderLine.setVisibility(View.GONE);
        } else {
            viewHeaderLine.setVisibility(View.VISIBLE);

        }

    }
}
