/*
 * Collects an SMS verification code and then submits an investment order whose details were handed
 * to the constructor. Tapping the get-code button asks the server to send an SMS. On success, a
 * Timer ticks once per second on its own thread and posts the remaining seconds to mHandler, which
 * updates the button text on the handler's thread. When the count reaches zero, the button is
 * re-enabled and a voice-code option appears. Confirming checks the code; commitOrder then posts
 * params() and, on success, opens the join-success screen and finishes the host activity, which
 * must be a BaseActivity because every request path casts the context to it.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.JoinSuccessBean;
import com.garnevel.garnevel.ui.activity.JoinSuccessActivity;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CodeDialog extends Dialog {
	private Context context;
	private EditText edcode;
	private TextView tvcancel;
	private TextView tvsure;
	private TextView getcode;	

	/**
	 * Order values kept as given and copied unchanged into the request map built by params();
	 * types is also forwarded to the success screen.
	 */
	private String investNums,investAmounts,strProductCode,strProductVersion,
			strInvestAmountType,types,qualifiedFlag,exceptTotleincom;

	/**
	 * Optional coupon list; params() adds it to the request only when it is not null.
	 */
	private JSONArray couponLists;
	private LinearLayout ll_get_voice_code;									// 获取语音验证码按钮
	private View view_line_below_get_voice_code,view_line_above_confirm;	// 获取语音验证码按钮下方的分割线，确定按钮上方的分割线
	private static final int TIMER_TASK = 1;
	/**
	 * Seconds left in the resend countdown; the value 60 also marks the idle state in which the
	 * get-code button may send a new request.
	 */
	private int timerNum = 60;// 获取验证码倒数时间（秒）
	private boolean isOpenTimer = false;// 获取验证码倒数时间开启标记
	private Timer timerTask;

	/**
	 * Runs on the looper of the thread that built the dialog, so the Timer thread never touches
	 * views directly. Example: arg1 of 60 shows a 60-second wait and disables the button; arg1 of
	 * 0 resets timerNum to 60, re-enables the button and reveals the voice-code row.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			if(msg!=null&&msg.what==TIMER_TASK){
				int timeNum = msg.arg1;
				if(timeNum>0){

					getcode.setText(timeNum+"s后重新获取");
					isOpenTimer = true;
					getcode.setEnabled(false);
				}else{

					getcode.setText("重新获取");
					isOpenTimer = false;
					timerNum=60;
					getcode.setEnabled(true);
					initGetVoiceCode((BaseActivity)context);
				}
			}
			return false;
		}
	});

	public CodeDialog(@NonNull Context context, String investNum, String investAmount, String strProductCode,
					  String strProductVersion, String type,
					  String strInvestAmountType,String qualifiedFlag,JSONArray couponList,String exceptTotleincom) {
		super(context, R.style.DefaultDialog);
		this.context=context;
		setContentView(R.layout.dialog_verification_code);
		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		// The dialog takes 85% of the screen width, for example 918 px on a 1080 px wide display,
		// and only as much height as its content needs.
		getWindow().setLayout((int) (d.getWidth() * 0.85), LayoutParams.WRAP_CONTENT); // 设置窗口高度为包裹内容
		getWindow().setGravity(Gravity.CENTER);
		// Tapping outside does not close the dialog; the cancel button is the path that also stops
		// the countdown.
		setCanceledOnTouchOutside(false);
		
		edcode = (EditText) findViewById(R.id.et_code);
		getcode = (TextView) findViewById(R.id.btn_getcode);		
		tvsure = (TextView) findViewById(R.id.tv_ok);
		tvcancel = (TextView) findViewById(R.id.tv_cancel);
		ll_get_voice_code = (LinearLayout) findViewById(R.id.ll_get_voice_code);
		view_line_below_get_voice_code = findViewById(R.id.view_line_below_get_voice_code);
		view_line_above_confirm = findViewById(R.id.view_line_above_confirm);

		this.investNums=investNum;
		this.investAmounts=investAmount;
		this.strProductCode=strProductCode;
		this.strProductVersion=strProductVersion;
		this.couponLists = couponList;
		this.strInvestAmountType=strInvestAmountType;
		this.types=type;
		this.qualifiedFlag = qualifiedFlag;
		this.exceptTotleincom = exceptTotleincom;

		getcode.setOnClickListener(v -> {
			// A request is sent only while timerNum is 60; the first tick drops it to 59, so taps
			// during a countdown do nothing even before the button is disabled.
			if (timerNum==60) {
				getSmCode((BaseActivity) context);
			}
		});
		tvsure.setOnClickListener(v -> {
			// Blank input is rejected first, then anything under six characters; the length check
			// uses the untrimmed text, while params() sends the trimmed text.
			if (StringUtils.isEmpty(edcode.getText().toString().trim())) {
				UIUtils.showToast("请输入验证码");
				return;
			}
			if (edcode.getText().toString().length()<6) {
				UIUtils.showToast("验证码长度为六位");
				return;
			}
			commitOrder((BaseActivity) context);
			// Clears countdown messages already queued on mHandler once the order is submitted.
			mHandler.removeMessages(TIMER_TASK);
		});
		// Dismisses the dialog and stops both the Timer and any queued ticks, so no countdown
		// message reaches the closed dialog's views.
		tvcancel.setOnClickListener(v -> {
			dismiss();
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			mHandler.removeMessages(TIMER_TASK);
		});
	}

	//提交订单
	private void commitOrder(BaseActivity context){
		// The loading indicator is dismissed only on an OK response; the response data is
		// converted to a JoinSuccessBean and passed, with the investment type, to
		// JoinSuccessActivity, after which the host activity is finished.
		DialogUtils.makeLoading(context).show();
		context.presenter.postRequest(HttpManager.COMMIT_ORDER_PAY, params(), new StringCallBack(context) {
			@Override
			public void onResponse(BaseResponse response, int id) {
				if (response.isOk()){
					DialogUtils.makeLoading(context).dismiss();
					Intent intent=new Intent();
					intent.putExtra("joinSuccessBean",(JoinSuccessBean)GsonTools.changeGsonToBean(response.getData(),JoinSuccessBean.class));
					intent.putExtra("type",types);
					intent.setClass(context, JoinSuccessActivity.class);
					context.startActivity(intent);
					context.finish();
				}
			}
		});
	}

	/**
	 * Builds the raw map sent with the order; ecifId, mobile and pid are read from SPUtils at call
	 * time rather than stored in the dialog, and isOrder is always "0".
	 */
	private HashMap params() {
		HashMap map=new HashMap();
		map.put("investNum",investNums);
		map.put("ecifId",SPUtils.getString("ecifId",""));
		map.put("mobile", SPUtils.getString("mobile_true",""));
		map.put("investmentType",types);
		map.put("investAmountType",strInvestAmountType);
		map.put("isOrder","0");
		map.put("productCode",strProductCode);
		map.put("productVersion",strProductVersion);
		map.put("investAmount",investAmounts);
		map.put("pid", SPUtils.getDefaultString("imei",""));
		map.put("smCode",edcode.getText().toString().trim());
		map.put("qualifiedFlag",qualifiedFlag);
		map.put("totalIncome", exceptTotleincom);
		// When no coupon list was passed, the key is left out entirely rather than sent as null.
		if(null != couponLists){
			map.put("couponList",couponLists);
		}
		return map;
	}

	/**
	 * Requests the SMS code for the stored mobile number with an empty state. Only an OK response
	 * starts the countdown, so after a failed request the button can be tapped again at once.
	 */
	private void getSmCode(BaseActivity context) {
		DialogUtils.makeLoading(context).show();
		HashMap map = new HashMap();
		map.put("mobile",SPUtils.getString("mobile_true",""));
		map.put("state", "");
		map.put("pid", SPUtils.getDefaultString("imei",""));
		context.presenter.postRequest(HttpManager.USER_REGISTER_SEND, map, new StringCallBack(BaseActivity.activity) {
			@Override
			public void onResponse(BaseResponse response, int id) {
				DialogUtils.makeLoading(context).dismiss();
				if (response.isOk()) {
					UIUtils.showToast(context.getString(R.string.code_hint));
					startTimerTask();
				}
			}
		});
	}

	/**
	 * Called each time the countdown finishes. It shows the voice-code row, swaps which divider
	 * line is visible, and replaces the row's click listener. The voice request reuses the SMS
	 * endpoint with messageType "voice", and its response is ignored.
	 */
	private void initGetVoiceCode(BaseActivity activity) {
		ll_get_voice_code.setVisibility(View.VISIBLE);
		view_line_below_get_voice_code.setVisibility(View.GONE);
		view_line_above_confirm.setVisibility(View.VISIBLE);

		ll_get_voice_code.setOnClickListener(v -> {
			UIUtils.showToast("我们将拨打您的电话，播报语音验证码");

			HashMap map = new HashMap();
			map.put("mobile",SPUtils.getString("mobile_true",""));
			map.put("messageType", "voice");
			activity.presenter.postRequest(HttpManager.USER_REGISTER_SEND, map, new StringCallBack(activity) {
				@Override
				public void onResponse(BaseResponse response, int id) {

				}
			});
		});
	}

	/**
	 * Any previous Timer is cancelled and purged before a new one is made, so only one schedule
	 * posts ticks.
	 */
	private void startTimerTask() {
		if(null == this.timerTask){
			this.timerTask = new Timer();
		}else{
			this.timerTask.cancel();
			this.timerTask.purge();
			this.timerTask = new Timer();
		}
		// Runs at once and then every second. Trace: it posts 60, 59, and so on down to 0,
		// decrementing after each post. After posting 0, timerNum becomes -1, so the Timer cancels
		// itself and clears the field.
		this.timerTask.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = TIMER_TASK;
				msg.arg1 = timerNum;
				mHandler.sendMessage(msg);
				if(timerNum>=0){
					timerNum--;
				}
				if(timerNum==-1){
					timerTask.cancel();
					timerTask = null;
				}
			}
		}, 0, 1000);// 每隔1000ms执行
	}

}
