/*
 * Shows the user's account-gold balance and offers two ways to use it: withdrawing it to the
 * available balance or exchanging it for a cash-back coupon. Each onResume requests the account
 * info whose parameters and endpoint come from getDefaultUrl. setViewData then renders one of
 * three states: a positive balance, no balance with an activity running, or no balance and no
 * activity. With a positive balance, two list requests follow, one for coupon exchange (type "2")
 * and one for withdrawal (type "1"). Each response that has entries wires a button whose confirm
 * dialog calls goExchange, which posts the exchange and opens the success screen.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.GoldAccountBean;
import com.garnevel.garnevel.model.bean.GoldAccountCouponListBean;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 我的金账户
 */
public class GoldAccountActivity extends BaseActivity {

  /**
   * Bound once in initView; setViewData and the request callbacks afterwards only change their
   * visibility, text and click listeners.
   */
  private LinearLayout ll_layout_pass_date;
  private TextView tv_activity_text;
  private RelativeLayout rl_layout_btn;
  private TextView tv_gold_account;
  private TextView tv_account_text;
  private TextView tv_date;
  private TextView tv_getmoney_btn;
  private LinearLayout ll_title;
  private TextView tv_activity_btn;
  private TextView tv_duihuan_btn;
  private RelativeLayout rl_account_detail;

  @Override
  public boolean isLoadDefault() {
    return false;
  }

  @Override
  public String getDefaultUrl() {
    // Puts the user's mobile and device pid on the presenter as request parameters and returns the
    // account-info endpoint; SPUtils is read again on every call.
    HashMap<String, String> map = new HashMap<>();

    map.put("mobile", SPUtils.getString("mobile_true", ""));
    map.put("pid", SPUtils.getDefaultString("imei", ""));
    presenter.setHashMap(map);
    return HttpManager.QUERY_ACTIVITY_ACCOUNT_INFO;
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the foreground, so the balance and buttons are rebuilt after coming
    // back from the detail or success screen.
    presenter.loadDefaultData();
  }

  @Override
  protected void initView() {
    super.initView();
    StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
    StatusBarUtil.statusBarLightMode(this);
    mTvTitle.setText("账户金");
    GrowingIO.getInstance().setPageVariable(this,"page_title","账户金");
    ll_layout_pass_date = (LinearLayout) getView(R.id.ll_layout_pass_date);
    tv_activity_text = (TextView) getView(R.id.tv_activity_text);
    rl_layout_btn = (RelativeLayout) getView(R.id.rl_layout_btn);
    tv_gold_account = (TextView) getView(R.id.tv_gold_account);
    tv_account_text = (TextView) getView(R.id.tv_account_text);
    tv_date = (TextView) getView(R.id.tv_date);
    tv_getmoney_btn = (TextView) getView(R.id.tv_getmoney_btn);
    ll_title = (LinearLayout) getView(R.id.ll_title);
    tv_activity_btn = (TextView) getView(R.id.tv_activity_btn);
    tv_duihuan_btn = (TextView) getView(R.id.tv_duihuan_btn);
    rl_account_detail = (RelativeLayout) getView(R.id.rl_account_detail);
    // Tapping the title row opens a one-button explanation dialog; VdsAgent.showDialog reports the
    // shown dialog to the GrowingIO SDK.
    ll_title.setOnClickListener(v -> {
      DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(this)
          .setTitle(null)
          .setMessage("账户金是示例平台不定期举办活动出借所返还的金额，该金额可用于提现或兑换返现券。")
          .setOneButtonStr("知道了");
      dialog.show();
      VdsAgent.showDialog((Dialog) dialog);
    });
    rl_account_detail.setOnClickListener(v -> startActivity(new Intent(this,GoldAccountDetailActivity.class)));

  }
  @Override
  public void setViewData(String data) {
    // If parsing yields null, nothing on screen is changed and the previous state stays.
    GoldAccountBean goldAccountBean = GsonTools.changeGsonToBean(data, GoldAccountBean.class);
    if (goldAccountBean != null) {
      double amout = goldAccountBean.getAccountGoldUseAmount();
      // Picks the state: a balance above zero, otherwise the isActivityValid flag "1" against any
      // other value including null. For example 0.0 with flag "1" shows the activity button, while
      // 0.0 with flag "0" hides the whole button row.
      if (amout > 0) {
        tv_activity_text.setVisibility(View.GONE);
        UIUtils.setTextTypeFace(tv_gold_account);
        tv_gold_account.setTextColor(Color.parseColor("#F65245"));
        UIUtils.setTextViewMoney(tv_gold_account, MoneyUtils.dotDouble(goldAccountBean.getAccountGoldUseAmount()), 32, 20);
        // The expiry row shows only when a date is present; the expiring amount arrives as a
        // string and Double.valueOf throws NumberFormatException for a non-numeric value.
        if (!TextUtils.isEmpty(goldAccountBean.getAccountGoldExpiredDate())) {
          ll_layout_pass_date.setVisibility(View.VISIBLE);
          tv_account_text.setText("您有" + MoneyUtils.dotDouble(Double.valueOf(goldAccountBean.getAccountGoldExpiredAmount())) + "元账户金将在");
          tv_date.setText(goldAccountBean.getAccountGoldExpiredDate());
        }else {
          ll_layout_pass_date.setVisibility(View.GONE);
        }
        // The withdraw button is shown before its list response arrives; its click listener is set
        // only in getCanChangeCouponListGetMoney once that response has entries.
        tv_getmoney_btn.setVisibility(View.VISIBLE);
        tv_getmoney_btn.setText("提现至“可用余额”");
        tv_getmoney_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_getmoney_btn.getPaint().setAntiAlias(true);
        // Both lists are requested with the full usable balance, which later becomes transAmount
        // in goExchange; the two responses can arrive in either order, and each one with entries
        // hides the activity button.
        getCanChangeCouponList(goldAccountBean.getAccountGoldUseAmount(),"2");
        getCanChangeCouponListGetMoney(goldAccountBean.getAccountGoldUseAmount());
      }else {
        if (!TextUtils.isEmpty(goldAccountBean.getIsActivityValid()) && "1".equals(goldAccountBean.getIsActivityValid())){
          tv_gold_account.setTextColor(Color.parseColor("#333333"));
          UIUtils.setTextViewMoney(tv_gold_account, MoneyUtils.dotDouble(0d), 32, 20);
          ll_layout_pass_date.setVisibility(View.GONE);
          tv_activity_text.setVisibility(View.VISIBLE);

          tv_getmoney_btn.setVisibility(View.GONE);
          tv_activity_btn.setVisibility(View.VISIBLE);
          tv_duihuan_btn.setVisibility(View.GONE);
          // The H5 page opens with an empty title and the URL taken from this response.
          tv_activity_btn.setOnClickListener(view -> UIUtils.toH5Activity("",goldAccountBean.getAccountActivityUrl()));
        }else {
          tv_getmoney_btn.setVisibility(View.GONE);
          // Without an activity the whole button row is hidden.
          rl_layout_btn.setVisibility(View.GONE);
          ll_layout_pass_date.setVisibility(View.GONE);
          tv_activity_text.setVisibility(View.VISIBLE);
          tv_activity_text.setText("当前没有账户金的活动，敬请期待");
          tv_gold_account.setTextColor(Color.parseColor("#333333"));
          UIUtils.setTextViewMoney(tv_gold_account, MoneyUtils.dotDouble(0d), 32, 20);
        }

      }
    }
  }

  /**
   * Requests the coupon exchange list with exchangeType "2" and uses only its first entry: the
   * convertible amount labels the exchange button, the spend threshold goes into the confirm text,
   * and the package id is passed on to goExchange. An empty or unparsable list leaves the button
   * as it was.
   */
  private void getCanChangeCouponList(final double amount, String exchangeType){
    HashMap<String, String> map = new HashMap<>();

    map.put("mobile", SPUtils.getString("mobile_true", ""));
    map.put("pid", SPUtils.getDefaultString("imei", ""));
    map.put("exchangeType", "2");
    presenter.postRequest(HttpManager.QUERY_ACTIVITY_ACCOUNT_CONVERTIBLE_LIS , map, new StringCallBack(this) {
      @Override
      public void onResponse(BaseResponse response, int id) {
        GoldAccountCouponListBean couponListBean = GsonTools.changeGsonToBean(response.getData(), GoldAccountCouponListBean.class);
        List<GoldAccountCouponListBean.ExchangeListBean> list = couponListBean == null ? null : couponListBean.getExchangeList();
        if (list!=null && list.size()>0) {
          String convertibleAccount = list.get(0).getConvertibleAccount();
          String couponPackageId = list.get(0).getCouponPackageId();
          String planAccountDown = list.get(0).getPlanAccountDown();
          tv_duihuan_btn.setVisibility(View.VISIBLE);
          tv_activity_btn.setVisibility(View.GONE);
          tv_duihuan_btn.setText("兑换" + convertibleAccount + "元返现券");
          tv_duihuan_btn.setOnClickListener(view -> {
            String title = "确定“兑换" + convertibleAccount + "元返现券”？";
            String message = "该返现券需出借" + planAccountDown + "元以上才能使用，兑换后不可撤回。";
            // The left button gets a null listener; the right one confirms and calls goExchange
            // with type "2" and amount, the usable balance captured when the list was requested.
            DefaultDialogHigher dialog = DialogUtils.makeDefaultHigher(GoldAccountActivity.this)
                    .setTitle(title)
                    .setMessage(message)
                    .setLeftBtListener(null)
                    .setRightBtListener(view1 -> goExchange("2",amount,couponPackageId));
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
          });

        }
      }
    });
  }
  /**
   * Requests the withdrawal list with exchangeType "1"; a non-empty list makes the withdraw button
   * visible and gives it a click handler built from the first entry's exchange type and package
   * id.
   */
  private void getCanChangeCouponListGetMoney(final double amount){
    HashMap<String, String> map = new HashMap<>();

    map.put("mobile", SPUtils.getString("mobile_true", ""));
    map.put("pid", SPUtils.getDefaultString("imei", ""));
    map.put("exchangeType", "1");
    presenter.postRequest(HttpManager.QUERY_ACTIVITY_ACCOUNT_CONVERTIBLE_LIS , map, new StringCallBack(this) {
      @Override
      public void onResponse(BaseResponse response, int id) {
        GoldAccountCouponListBean couponListBean = GsonTools.changeGsonToBean(response.getData(), GoldAccountCouponListBean.class);
        List<GoldAccountCouponListBean.ExchangeListBean> list = couponListBean == null ? null : couponListBean.getExchangeList();
        if (list!=null && list.size()>0) {
          String exchangeType = list.get(0).getExchangeType();
          String couponPackageId = list.get(0).getCouponPackageId();
          tv_getmoney_btn.setVisibility(View.VISIBLE);
          tv_activity_btn.setVisibility(View.GONE);

          tv_getmoney_btn.setOnClickListener(view -> {
            getCanChangeCouponList(amount,"1");
            // The confirm dialog opens only when the first entry's exchangeType is "1"; for any
            // other value the tap shows no dialog.
            if (TextUtils.equals("1",exchangeType)){
              String message = "确定将“"+MoneyUtils.dotDouble(amount)+"元账户金”提现至“可用余额”？";
              DefaultDialog dialog = DialogUtils.makeDefault(GoldAccountActivity.this)
                      .setTitle(null)
                      .setMessage(message)
                      .setLeftBtListener(null)
                      .setRightBtListener(view1 -> goExchange("1",amount,couponPackageId));
              dialog.show();
              VdsAgent.showDialog((Dialog) dialog);
            }
          });
        }
      }
    });
  }

  /**
   * Shows a loading dialog, then posts the exchange with its type, the amount via String.valueOf
   * (12.5 is sent as "12.5") and the package id. Only an OK response dismisses loading and opens
   * ExchangeSuccessActivity with the type as the "type" extra; this callback does nothing else for
   * other responses.
   */
  private void goExchange(String exchangeType,double amount,String couponPackageId){
    DialogUtils.makeLoading(this).show();
    HashMap<String, String> map = new HashMap<>();

    map.put("mobile", SPUtils.getString("mobile_true", ""));
    map.put("pid", SPUtils.getDefaultString("imei", ""));
    map.put("exchangeType", exchangeType);
    map.put("transAmount", String.valueOf(amount));
    map.put("couponPackageId", couponPackageId);
    presenter.postRequest(HttpManager.QUERY_ACTIVITY_ACCOUNT_CONVERTIBLE_EXCHANGE , map, new StringCallBack(this) {
      @Override
      public void onResponse(BaseResponse response, int id) {
        if (response.isOk()){
          DialogUtils.makeLoading(GoldAccountActivity.this).dismiss();
          Intent intent = new Intent(GoldAccountActivity.this, ExchangeSuccessActivity.class);
          intent.putExtra("type",exchangeType);
          startActivity(intent);
        }
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_my_gold_account;
  }
}
