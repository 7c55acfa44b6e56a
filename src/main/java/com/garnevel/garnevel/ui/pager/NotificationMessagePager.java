/*
 * Lists notification messages page by page and routes taps according to each message's trigger
 * type. setViewData keeps totalRows, xqId and lcId from each response, and getDefaultUrl sends
 * them back when loading later pages, so each page after the first depends on the response before
 * it. A tap with trigger type "1" maps a push business code either to a member-centre H5 page
 * through gotoPage or to the club tab of MainActivity. gotoPage first fetches member info, stores
 * it, then builds the page URL. Trigger types "2" and "3" open the message's own URL, and the
 * adapter labels each row's action from the same trigger type.
 */
package com.garnevel.garnevel.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MyMessageBean;
import com.garnevel.garnevel.model.bean.VipAccountBeandialog;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.ui.widget.RecycleViewDivider;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * 通知与消息。
 */
public class NotificationMessagePager extends BaseListPager {

    /**
     * Paging cursor taken from the latest response and sent back only when requesting page 2 or
     * later.
     */
    private String lcId;
    private String xqId;
    /**
     * Starts at 0, so the first request sends totalRows "0".
     */
    private int totalRows = 0;
    private Context mContext;
    public NotificationMessagePager(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected void initOtherView() {
        super.initOtherView();
    }

    @Override
    public void noData() {
        super.noData();
        // Runs after the base empty-state setup and then replaces its text and icon, so the empty
        // view must contain tvNoData and emptyIcon.
        TextView noData = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        ImageView emptyIcon = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        noData.setText("暂无消息通知");
        emptyIcon.setImageResource(R.drawable.icon_message_empty);
    }

    @Override
    public int getTotalPage(String data) {
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        MyMessageBean myMsgListBean = GsonTools.changeGsonToBean(data, MyMessageBean.class);
        int totalPages = myMsgListBean.getTotalPages();
        return totalPages;
    }

    @Override
    public void setViewData(String data) {
        // The base class handles the data first; the same JSON is then parsed again only to keep
        // the paging cursor for the next getDefaultUrl call.
        super.setViewData(data);
        MyMessageBean myMsgListBean = GsonTools.changeGsonToBean(data, MyMessageBean.class);
        totalRows = myMsgListBean.getTotalRows();
        xqId = myMsgListBean.getXqId();
        lcId = myMsgListBean.getLcId();
    }

    @Override
    public List<?> getList(String data) {
        // An empty response yields null instead of a parsed list.
        if (TextUtils.isEmpty(data)) return null;
        List<MyMessageBean.RowsBean> messageBeanList = GsonTools.changeGsonToBean(data, MyMessageBean.class)
                .getAppTMessages();
        return messageBeanList;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MessageAdapter();
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes the adapter's current data list.
        MyMessageBean.RowsBean myMessage = (MyMessageBean.RowsBean) adapter.getData().get(position);
        if (myMessage == null)
            return;
        // A message with no trigger type does nothing when tapped.
        if (!(TextUtils.isEmpty(myMessage.getTriggerType()))) {
            if ("1".equals(myMessage.getTriggerType())) {
                if (!TextUtils.isEmpty(myMessage.getPushBizType()))
                    switch(myMessage.getPushBizType()){
                        case "PT0045":
                        case "PT0047":
                        case "PT0078":
                            gotoPage("HYQY");
                            break;
                            // 任务中心
                        case "PT0048":
                        case "PT0049":
                        case "PT0074":
                        case "PT0075":
                        case "PT0076":
                        case "PT0077":
                        case "PT0050":
                        case "PT0052":
                            gotoPage("RWZX");

                            break;
                            // 积分介绍
                        case "PT0053":
                            gotoPage("JFMX");

                            break;
                        case "PT0079":
                            gotoPage("YDLB");
                            break;
                        case "PT0046": {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.putExtra("cometo", "club");
                            mContext.startActivity(intent);
                        }
                        break;
                    }


            } else if ("2".equals(myMessage.getTriggerType()) ||
                    "3".equals(myMessage.getTriggerType())) {
                // Types "2" and "3" open the message URL with an empty title; a missing URL is
                // ignored.
                String url = myMessage.getUrl();
                if (TextUtils.isEmpty(url))
                    return;
                UIUtils.toH5Activity("", url);
            }
        }
    }

    /**
     * 跳转H5页面
     * @param type
     */
    private void gotoPage(String type){
        // The loading dialog appears before the member-centre request, and dismiss is reached only
        // when the body is non-null and retCode is "200".
        DialogUtils.makeLoading(context).show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        presenter.postRequest(HttpManager.MEMBER_CENTER, hashMap,
                new StringCallBack(context) {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The whole response is reparsed from its toString form into
                        // VipAccountBeandialog.
                        VipAccountBeandialog vipAccountBeandialog = GsonTools.changeGsonToBean(response.toString(), VipAccountBeandialog.class);
                        VipAccountBeandialog.ResponseBodyBean bodyBean = vipAccountBeandialog.getResponseBody();
                        if (bodyBean == null) return;
                        if ("200".equals(vipAccountBeandialog.getRetCode())) {
                            // 获取用户信息成功
                            DialogUtils.makeLoading(NotificationMessagePager.this.context).dismiss();
                            // Level, points and member id are saved, then read back with defaults
                            // "1", "0" and "", and the level number is turned into display text by
                            // CommUtils.
                            SPUtils.saveString("vip_level", bodyBean.getMembershipLevel());//等级
                            SPUtils.saveString("vip_point", bodyBean.getUseIntegralPoit());//当前积分
                            SPUtils.saveString("vip_userid", bodyBean.getUserId());//会员id
                            String vip_levelText = SPUtils.getString("vip_level", "1");
                            String vip_pointText = SPUtils.getString("vip_point", "0");
                            String vip_useridText = SPUtils.getString("vip_userid", "");
                            String viplevelText = CommUtils.getViplevelTextBynum(vip_levelText);
                            String userName = SPUtils.getString("realName", "");
                            // 拼接hybrid的url
                            String url = null;
                            // Each route ends in "?mobile=" so the stored mobile can be appended
                            // next; gotoPage is only called with these four types.
                            switch(type){
                                case "HYQY":
                                    url = HttpManager.BASE_H5_URL + "club/index.html#/membersLevel/index?mobile=";
                                    break;
                                case "RWZX":
                                    url = HttpManager.BASE_H5_URL + "club/index.html#/tasksCenter/index?mobile=";
                                    break;
                                case "JFMX":
                                    url = HttpManager.BASE_H5_URL + "club/index.html#/accumulateNumber/index?mobile=";
                                    break;
                                case "YDLB":
                                    url = HttpManager.BASE_H5_URL + "club/index.html#/giftPackage/monthly?mobile=";
                                    break;
                            }
                            try {
                                // For example, mobile M, pid I, 50 points, level text L and user U
                                // give
                                // "...?mobile=M&pid=I&useIntegralPoit=50&level=L&userId=U&userName="
                                // plus the name; only the name is URL-encoded as UTF-8.
                                url = url + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "") + "&useIntegralPoit=" + vip_pointText + "&level=" + viplevelText + "&userId=" + vip_useridText + "&userName=" +
                                        URLEncoder.encode(userName, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Opens the page with an empty title, an empty third argument and the
                            // "membercenter" tag.
                            UIUtils.toH5Activity("", url, "", "membercenter");
                        }
                    }
                });
    }



    /**
     * Builds a per-message body from the message's flag and id, with centreReadFlag fixed to "1"
     * and the stored mobile and pid.
     */
    public HashMap getRequestBody(MyMessageBean.RowsBean myMessage) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile",SPUtils.getString("mobile_true",""));
        hashMap.put("flag",myMessage.getFlag());
        hashMap.put("id",myMessage.getId());
        hashMap.put("centreReadFlag","1");
        hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
        return hashMap;
    }

    @Override
    public String getDefaultUrl() {
        // Rebuilt on every request; ecifId is sent only when a non-empty value is stored.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        if(!StringUtils.isEmpty(SPUtils.getString("ecifId", ""))) {
            params.put("ecifId", SPUtils.getString("ecifId", ""));
        }
        params.put("curPage", String.valueOf(listPresenter.mPage));
        params.put("totalRows", String.valueOf(totalRows));
        params.put("pid", SPUtils.getDefaultString("imei", ""));
        params.put("userRegId", SPUtils.getString("userRegId", ""));
        // For page 1 the cursor is sent as empty strings, so a reload starts fresh; for page 3,
        // xqId and lcId come from the page 2 response.
        if (listPresenter.mPage > 1) {
            params.put("xqId", xqId);
            params.put("lcId", lcId);
        } else {
            params.put("xqId", "");
            params.put("lcId", "");
        }
        listPresenter.setHashMap(params);

        return HttpManager.MY_MESSAGE_LIST;
    }

    @Override
    public void setOrientation() {
        //创建线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //垂直方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        // Vertical list with a 20-unit divider in colour #F8F8F8 between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 20, Color.parseColor("#F8F8F8")));

    }

    public class MessageAdapter extends BaseQuickAdapter<MyMessageBean.RowsBean> {
        public MessageAdapter() {
            super(R.layout.item_my_message, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyMessageBean.RowsBean item) {
            // A row whose toString is empty is left unbound.
            if (TextUtils.isEmpty(item.toString()))
                return;
            helper.setText(R.id.tvMsgTime, item.getGiveTime());
            helper.setText(R.id.tvMsgTitle, item.getTitle());
            helper.setText(R.id.tvMsgContent, item.getGiveContent());
            RelativeLayout rlLayoutMore = ((RelativeLayout) helper.getView(R.id.rl_layout_more));
            TextView tvClickMsg = ((TextView) helper.getView(R.id.tv_click_text));
            // With no trigger type the action row is hidden; "1" shows "查看详情", "2" shows "点击使用",
            // "3" shows the trigger name or falls back to "查看详情", and any other value shows the
            // row without setting its text.
            if (TextUtils.isEmpty(item.getTriggerType())) {
                rlLayoutMore.setVisibility(View.GONE);
            } else {
                rlLayoutMore.setVisibility(View.VISIBLE);
                switch (item.getTriggerType()) {
                    case "1":
                        tvClickMsg.setText("查看详情");
                        break;
                    case "2":
                        tvClickMsg.setText("点击使用");
                        break;
                    case "3":
                        if (!TextUtils.isEmpty(item.getTriggerName()))
                            tvClickMsg.setText(item.getTriggerName());
                        else
                            tvClickMsg.setText("查看详情");
                        break;
                }
            }
        }
    }
}
