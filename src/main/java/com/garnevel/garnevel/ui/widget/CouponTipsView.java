/*
 * Filter panel for the user's coupon list, offering six coupon categories over a shaded backdrop.
 * Tapping a category highlights it through setTextViewColor, asks the listener to close the popup,
 * and then hands the listener that category's label to query. Tapping the backdrop only closes the
 * popup. The listener must be set before any tap, since onClick calls it without a null check.
 */
package com.garnevel.garnevel.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;

/**
 * 我的优惠券筛选
 */
public class CouponTipsView extends LinearLayout implements View.OnClickListener {
    /**
     * The field comments give the label each view stands for; the same label strings drive both
     * onClick and setTextViewColor.
     */
    private TextView tv_all_coupon;        // 我的优惠券
    private TextView tv_qualifications;    // 资格券
    private TextView tv_welfare;           // 福利券
    private TextView tv_deduction;         // 抵扣券
    private TextView tv_cash;              // 返现券
    private TextView tv_experience;        // 体验金
    /**
     * Shaded area around the options; a click on it dismisses the popup without changing the
     * filter.
     */
    private LinearLayout ll_shade_coupon;  // 阴影

    /**
     * Public, so it can be assigned directly as well as through setListener.
     */
    public ScreeningConditionListener listener;

    /**
     * Replaces any earlier listener; onClick reads the field at click time, so the change applies
     * from the next tap.
     */
    public void setListener(ScreeningConditionListener listener){
       this.listener=listener;
    }
    /**
     * Callbacks to the owner of the popup; for a category tap, closePopupWindow is called before
     * QueryFundRecord.
     */
    public interface ScreeningConditionListener{
        /*** 关闭弹出窗  */
        void  closePopupWindow();
        /*筛选后的优惠券*/
        void  QueryFundRecord(String typeNname);
    }
    /**
     * Every constructor ends in init(), so the child views exist however the view is created.
     */
    public CouponTipsView(Context context){
        super(context);
        init();
    }
    public CouponTipsView(Context context,AttributeSet attrs){
        super(context,attrs);
        init();
    }
    /**
     * The three-argument LinearLayout constructor exists only from API 11, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CouponTipsView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        init();
    }

    private void init(){
        // Inflates into this layout, so the findViewById calls below search the inflated children.
        inflate(getContext(),R.layout.layout_popup_window_coupon,this);
        tv_all_coupon= (TextView) findViewById(R.id.tv_all_coupon);
        tv_qualifications= (TextView) findViewById(R.id.tv_qualifications);
        tv_welfare= (TextView) findViewById(R.id.tv_welfare);
        tv_deduction= (TextView) findViewById(R.id.tv_deduction);
        tv_cash= (TextView) findViewById(R.id.tv_cash);
        tv_experience= (TextView) findViewById(R.id.tv_experience);
        ll_shade_coupon= (LinearLayout) findViewById(R.id.ll_shade_coupon);

        // This view is the single click handler for all seven children; onClick tells them apart
        // by id.
        tv_all_coupon.setOnClickListener(this);
        tv_qualifications.setOnClickListener(this);
        tv_welfare.setOnClickListener(this);
        tv_deduction.setOnClickListener(this);
        tv_cash.setOnClickListener(this);
        tv_experience.setOnClickListener(this);
        ll_shade_coupon.setOnClickListener(this);
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        // Hands the click to VdsAgent before the view's own handling.
        VdsAgent.onClick(this, view);
        // Ids not listed here fall through with no effect.
        switch (view.getId()){
            case R.id.tv_all_coupon:
                // The same label string goes to setTextViewColor and QueryFundRecord, so the
                // highlighted view always matches the category queried.
                setTextViewColor("我的优惠券");
                // The popup is asked to close first, then the query for the label just highlighted
                // is requested.
                listener.closePopupWindow();
                listener.QueryFundRecord("我的优惠券");
                break;
            case R.id.tv_qualifications:
                setTextViewColor("资格券");
                listener.closePopupWindow();
                listener.QueryFundRecord("资格券");
                break;
            case R.id.tv_welfare:
                setTextViewColor("福利券");
                listener.closePopupWindow();
                listener.QueryFundRecord("福利券");
                break;
            case R.id.tv_deduction:
                setTextViewColor("抵扣券");
                listener.closePopupWindow();
                listener.QueryFundRecord("抵扣券");
                break;
            case R.id.tv_cash:
                setTextViewColor("返现券");
                listener.closePopupWindow();
                listener.QueryFundRecord("返现券");
                break;
            case R.id.tv_experience:
                setTextViewColor("体验金");
                listener.closePopupWindow();
                listener.QueryFundRecord("体验金");
                break;

            // A backdrop tap skips both setTextViewColor and QueryFundRecord, so the previous
            // highlight and filter stay as they were.
            case R.id.ll_shade_coupon://阴影
                listener.closePopupWindow();

                break;
        }
    }

    /***
     * 设置颜色
     * @param recordName 优惠券类型
     */
    public void setTextViewColor(String recordName){
        // Each branch gives the matching view color_F65245 text on a color_F9F9F9 background and
        // resets the other five to color_333333 text on white_FFFFFF, so exactly one view looks
        // selected. A name that matches no label leaves every color unchanged. Example: "福利券"
        // highlights tv_welfare and resets the other five.
        if ("我的优惠券".equals(recordName)){
            // All-coupons branch: only tv_all_coupon is highlighted.
            tv_all_coupon.setTextColor(getResources().getColor(R.color.color_F65245));
            tv_all_coupon.setBackgroundColor(getResources().getColor(R.color.color_F9F9F9));
            tv_qualifications.setTextColor(getResources().getColor(R.color.color_333333));
            tv_qualifications.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_welfare.setTextColor(getResources().getColor(R.color.color_333333));
            tv_welfare.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_deduction.setTextColor(getResources().getColor(R.color.color_333333));
            tv_deduction.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_cash.setTextColor(getResources().getColor(R.color.color_333333));
            tv_cash.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_experience.setTextColor(getResources().getColor(R.color.color_333333));
            tv_experience.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
        }else if ("资格券".equals(recordName)){
            // Qualification-coupon branch: only tv_qualifications is highlighted.
            tv_all_coupon.setTextColor(getResources().getColor(R.color.color_333333));
            tv_all_coupon.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_qualifications.setTextColor(getResources().getColor(R.color.color_F65245));
            tv_qualifications.setBackgroundColor(getResources().getColor(R.color.color_F9F9F9));
            tv_welfare.setTextColor(getResources().getColor(R.color.color_333333));
            tv_welfare.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_deduction.setTextColor(getResources().getColor(R.color.color_333333));
            tv_deduction.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_cash.setTextColor(getResources().getColor(R.color.color_333333));
            tv_cash.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_experience.setTextColor(getResources().getColor(R.color.color_333333));
            tv_experience.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
        }else if ("福利券".equals(recordName)){
            // Welfare-coupon branch: only tv_welfare is highlighted.
            tv_all_coupon.setTextColor(getResources().getColor(R.color.color_333333));
            tv_all_coupon.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_qualifications.setTextColor(getResources().getColor(R.color.color_333333));
            tv_qualifications.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_welfare.setTextColor(getResources().getColor(R.color.color_F65245));
            tv_welfare.setBackgroundColor(getResources().getColor(R.color.color_F9F9F9));
            tv_deduction.setTextColor(getResources().getColor(R.color.color_333333));
            tv_deduction.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_cash.setTextColor(getResources().getColor(R.color.color_333333));
            tv_cash.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_experience.setTextColor(getResources().getColor(R.color.color_333333));
            tv_experience.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
        }else if ("抵扣券".equals(recordName)){
            // Deduction-coupon branch: only tv_deduction is highlighted.
            tv_all_coupon.setTextColor(getResources().getColor(R.color.color_333333));
            tv_all_coupon.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_qualifications.setTextColor(getResources().getColor(R.color.color_333333));
            tv_qualifications.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_welfare.setTextColor(getResources().getColor(R.color.color_333333));
            tv_welfare.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_deduction.setTextColor(getResources().getColor(R.color.color_F65245));
            tv_deduction.setBackgroundColor(getResources().getColor(R.color.color_F9F9F9));
            tv_cash.setTextColor(getResources().getColor(R.color.color_333333));
            tv_cash.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_experience.setTextColor(getResources().getColor(R.color.color_333333));
            tv_experience.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
        }else if ("返现券".equals(recordName)){
            // Cash-back branch: only tv_cash is highlighted.
            tv_all_coupon.setTextColor(getResources().getColor(R.color.color_333333));
            tv_all_coupon.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_qualifications.setTextColor(getResources().getColor(R.color.color_333333));
            tv_qualifications.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_welfare.setTextColor(getResources().getColor(R.color.color_333333));
            tv_welfare.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_deduction.setTextColor(getResources().getColor(R.color.color_333333));
            tv_deduction.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_cash.setTextColor(getResources().getColor(R.color.color_F65245));
            tv_cash.setBackgroundColor(getResources().getColor(R.color.color_F9F9F9));
            tv_experience.setTextColor(getResources().getColor(R.color.color_333333));
            tv_experience.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
        }else if ("体验金".equals(recordName)){
            // Experience-fund branch: only tv_experience is highlighted.
            tv_all_coupon.setTextColor(getResources().getColor(R.color.color_333333));
            tv_all_coupon.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_qualifications.setTextColor(getResources().getColor(R.color.color_333333));
            tv_qualifications.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_welfare.setTextColor(getResources().getColor(R.color.color_333333));
            tv_welfare.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_deduction.setTextColor(getResources().getColor(R.color.color_333333));
            tv_deduction.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_cash.setTextColor(getResources().getColor(R.color.color_333333));
            tv_cash.setBackgroundColor(getResources().getColor(R.color.white_FFFFFF));
            tv_experience.setTextColor(getResources().getColor(R.color.color_F65245));
            tv_experience.setBackgroundColor(getResources().getColor(R.color.color_F9F9F9));
        }
    }

}
