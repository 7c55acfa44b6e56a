/*
 * Shows the prizes that can be claimed after a loan, styled as unclaimed when status is "0" and as
 * claimed otherwise; tapping a button claims that prize. A tap posts the prize id, the stored
 * mobile and the device id through the presenter. If retCode is "200" and the body status is "1",
 * every data item with that id is marked "1", and the row is restyled through the handler if it
 * still shows that prize. The tag set on each bind is what ties a late response back to the right
 * view.
 */
package com.garnevel.garnevel.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MemberReceivePackageBean;
import com.garnevel.garnevel.model.bean.PrizeListBean;
import com.garnevel.garnevel.presenter.BasePresenter;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 出借成功领取礼品
 */
public class LendSccussPrizAdapter extends BaseQuickAdapter<PrizeListBean> {

    private Activity activity;
    /**
     * Static, so each new adapter replaces it; Handler() binds to the Looper of the thread that
     * builds the adapter, and updateUI's work runs there.
     */
    private static Handler handler;
    private BasePresenter presenter;
    private List<PrizeListBean> list;



    public LendSccussPrizAdapter(int layoutResId, List<PrizeListBean> datas, BasePresenter presenter, Activity activity) {
        super(layoutResId, datas);
        this.activity = activity;
        this.presenter = presenter;
        this.list = datas;
        handler = new Handler();
    }

    @Override
    protected void convert(BaseViewHolder helper, final PrizeListBean item) {
        LinearLayout linear_bg_home = helper.getView(R.id.ll_item_content);//背景
        TextView amount = helper.getView(R.id.tv_item_prizeAmt);//金额
        TextView mtvjifentext = helper.getView(R.id.tv_jifentext);//积分文字颜色
        TextView qmainname = helper.getView(R.id.tv_item_prizeName);//券名字背景色
        final TextView btn = helper.getView(R.id.tv_item_btn);//按钮
        amount.setText(item.getPrizeAmt());
        qmainname.setText(item.getPrizeName());
        // Any status other than "0", including null, is drawn as claimed.
        if ("0".equals(item.getStatus())) {//未领取
            linear_bg_home.setBackgroundResource(R.drawable.quan_bg);
            btn.setBackgroundResource(R.drawable.quan_btn);
            btn.setText("立即领取");
            amount.setTextColor(Color.parseColor("#F65245"));
            mtvjifentext.setTextColor(Color.parseColor("#333333"));
            qmainname.setBackgroundColor(Color.parseColor("#FFC870"));
        } else {
            linear_bg_home.setBackgroundResource(R.drawable.quan_bg_gray);
            btn.setBackgroundResource(R.drawable.quan_btn_gray);
            btn.setText("已领取");
            amount.setTextColor(Color.parseColor("#FFFFFF"));
            mtvjifentext.setTextColor(Color.parseColor("#FFFFFF"));
            qmainname.setBackgroundColor(Color.parseColor("#D5D5D5"));
        }
        /**
         * 领取
         */
        int mPosition = helper.getAdapterPosition();
        // Set from the item status on every bind because updateUI disables it after a successful
        // claim, and that view may be recycled for another prize.
        btn.setEnabled("0".equals(item.getStatus()));
        // Tags the row with the prize it now shows, keyed by the row's own id; the response
        // handler compares this tag to decide whether the view still belongs to the claimed prize.
        linear_bg_home.setTag(R.id.ll_item_content, item.getPrizeId());
        // The lambda captures this bind's item, so a tap claims the prize the row showed when it
        // was bound.
        btn.setOnClickListener(v -> {
            requestReceiveEquit(presenter, activity, item.getPrizeId(), item.getPrizeAmt(), mPosition, linear_bg_home);
        });
    }

    private void requestReceiveEquit(BasePresenter presenter, Activity activity, String prizeId, final String prizeAmt, final int mPosition, final LinearLayout linear_bg_home) {
        // A null or empty prize id sends no request.
        if (TextUtils.isEmpty(prizeId)) return;
        HashMap<String, String> params = new HashMap<>();
        // mobile and pid come from SPUtils under the keys mobile_true and imei, and both default
        // to empty strings.
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        params.put("pid", SPUtils.getDefaultString("imei", ""));
        params.put("id", prizeId);
        presenter.postRequest(HttpManager.MEMBER_RECEIVE_PACKAGE, params, new StringCallBack(activity) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                /**
                 * 解析json
                 */
                MemberReceivePackageBean memberReceivePackageBean = GsonTools.changeGsonToBean(response.toString(), MemberReceivePackageBean.class);
                // Any other outcome leaves data and view unchanged: a null parse, a retCode other
                // than "200", a null body or a status other than "1".
                if (memberReceivePackageBean != null) {
                    if ("200".equals(memberReceivePackageBean.getRetCode())) {
                        MemberReceivePackageBean.ResponseBodyBean responseBody = memberReceivePackageBean.getResponseBody();
                        if (responseBody != null) {
                            String status = responseBody.getStatus();
                            if ("1".equals(status)) {//领取成功
                                // Marking the beans makes later binds draw this prize as claimed,
                                // even if its row was recycled before the reply came back.
                                for (PrizeListBean bean : getData()) {
                                    if (prizeId.equals(bean.getPrizeId())) bean.setStatus("1");
                                }
                                // If the view has since been bound to another prize, the tag no
                                // longer matches and only the data changes; the next bind then
                                // draws the right state.
                                if (prizeId.equals(linear_bg_home.getTag(R.id.ll_item_content))) updateUI(linear_bg_home);
                            }
                        }
                    }
                }
            }
        });
    }

    private void updateUI(LinearLayout linear_bg_home) {
        // Posts the restyle to the handler. It matches the claimed branch of convert and also
        // disables the button.
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView amount = linear_bg_home.findViewById(R.id.tv_item_prizeAmt);//金额
                TextView mtvjifentext = linear_bg_home.findViewById(R.id.tv_jifentext);//积分文字颜色
                TextView qmainname = linear_bg_home.findViewById(R.id.tv_item_prizeName);//券名字背景色
                TextView btn = linear_bg_home.findViewById(R.id.tv_item_btn);//按钮
                linear_bg_home.setBackgroundResource(R.drawable.quan_bg_gray);
                btn.setBackgroundResource(R.drawable.quan_btn_gray);
                btn.setText("已领取");
                btn.setEnabled(false);
                amount.setTextColor(Color.parseColor("#FFFFFF"));
                mtvjifentext.setTextColor(Color.parseColor("#FFFFFF"));
                qmainname.setBackgroundColor(Color.parseColor("#D5D5D5"));
            }
        });
    }

}
