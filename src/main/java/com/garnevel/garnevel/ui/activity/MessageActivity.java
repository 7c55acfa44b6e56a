/*
 * Paged list of private messages with a mark-all-read action in the title bar. The base list
 * activity fetches pages from getDefaultUrl and parses each response with getList and
 * getTotalPage; MessageAdapter draws the rows and makes unread titles bold. The mark-all flow goes
 * from the title button to a confirmation dialog to a POST, and refreshes the list when the server
 * reports success.
 */
package com.garnevel.garnevel.ui.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MessageBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.UIUtils;

import java.util.List;

public class MessageActivity extends BaseListActivity {

    private TextView rightText;

    /**
     * Body of the mark-all request as key/value pairs; the type matches the PRIVATE segment used
     * in the list URL.
     */
    private String[][] statusParams = {{"type", "PRIVATE"}};

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("消息");
        rightText   = (TextView) getView(R.id.right_text);
        rightText.setText("全部已读");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(v -> onMarkAllReadClick(v));
    }

    private void onMarkAllReadClick(View v) {
        showMarkAllDialog();
    }

    private void showMarkAllDialog() {
        // When no rows are loaded, the user gets a toast and no confirmation dialog appears.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            UIUtils.showToast("当前没有消息");
            return;
        }

        // Only the right button sends the request; the left button is given a null listener.
        DialogUtils.makeDefault(this)
                        .setTitle("提示")
                        .setMessage("是否将消息全部置为已读？")
                        .setRightBtListener(v -> requestMarkAllRead(v)).setLeftBtListener(null)
                        .show();
    }

    private void requestMarkAllRead(View v) {
        presenter.postRequest(ApiUrls.MESSAGE_READ_ALL_URL,statusParams,new StringCallBack(this){
            @Override
            public void onResponse(BaseResponse response, int id) {
                onSuccess((BaseResponse) response, id);
            }

            public void onSuccess(BaseResponse result, int responseId) {
                if(result.isOk()){
                    // Reloading from the server redraws the rows with their new read state instead
                    // of editing local items.
                    onRefreshData();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                DialogUtils.makeDefault(MessageActivity.this).dismiss();
            }
        });
    }

    @Override
    public List<?> getList(String result) {
        // getList and getTotalPage each parse the whole response on their own from the same JSON
        // string.
        return GsonTools.changeGsonToBean(result, MessageBean.class).getRows();
    }

    @Override
    public int getTotalPage(String result) {
        return GsonTools.changeGsonToBean(result,MessageBean.class).getTotalPage();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MessageAdapter();
    }

    @Override
    public String getDefaultUrl() {
        // Page number and page size are read from the list presenter at call time: page 2 with a
        // size of 10 gives MESSAGE_LIST_URL + "PRIVATE/2/10".
        return ApiUrls.MESSAGE_LIST_URL + "PRIVATE/" + listPresenter.mPage + "/" + listPresenter.PAGESIZE;
    }

    public class MessageAdapter extends BaseQuickAdapter<MessageBean.RowsBean>{

        public MessageAdapter() {
            super(R.layout.item_message, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, MessageBean.RowsBean item) {
            holder.setText(R.id.mTvMsgTime, item.getSendTime());
            TextView titleView = (TextView) holder.getView(R.id.mTvMsgTitle);

            TextPaint paint = titleView.getPaint();

            // An empty or "READED" status counts as read and is drawn grey at normal weight;
            // anything else is darker and fake-bold. Both branches set color and weight because
            // recycled rows keep the previous row's paint settings.
            if (TextUtils.isEmpty(item.getIsRead())||"READED".equals(item.getIsRead())) {
                titleView.setTextColor(Color.parseColor("#888888"));
                paint.setFakeBoldText(false);
            }else {
                titleView.setTextColor(Color.parseColor("#555555"));
                paint.setFakeBoldText(true);
            }

            titleView.setText(item.getTitle());
        }
    }
    @Override
    public void onItemClick(View view, int position) {
        MessageBean.RowsBean item = (MessageBean.RowsBean) adapter.getData().get(position);
        UIUtils.showToast(ApiUrls.MESSAGE_DETAIL_URL+"PRIVATE/"+item.getId());
    }
}
