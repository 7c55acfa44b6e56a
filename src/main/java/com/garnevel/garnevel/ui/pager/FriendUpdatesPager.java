/*
 * Shows a paged, vertical list of friend updates from the MESSAGE_FRIENDS_UPDATES endpoint, with
 * BaseListPager doing the loading and paging. getDefaultUrl builds the request parameters from
 * stored preferences and the presenter's current page. getList and getTotalPage each parse the
 * same MessageFriendsUpdatesBean from the response, and MessageAdapter binds each row. Tapping a
 * row that has a URL opens it in an H5 page, and noData swaps in a friend-updates empty message
 * and icon.
 */
package com.garnevel.garnevel.ui.pager;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.MessageFriendsUpdatesBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.ui.widget.RecycleViewDivider;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * FriendUpdates
 */

public class FriendUpdatesPager extends BaseListPager {

    private Context mContext;

    public FriendUpdatesPager(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void noData() {
        super.noData();
        TextView mTVNoData = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        ImageView mEmptyIcon = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        mTVNoData.setText("暂无好友动态");
        mEmptyIcon.setImageResource(R.drawable.icon_message_empty);
    }

    @Override
    public String getDefaultUrl() {
        // The parameter map is rebuilt on every call, so curPage reflects listPresenter.mPage at
        // the moment the URL is requested.
        listPresenter.setHashMap(getParams());
        return HttpManager.MESSAGE_FRIENDS_UPDATES;
    }

    public HashMap getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("wealthManagerId", SPUtils.getString("userNo", ""));
        // ecifId is sent only when it is stored and non-empty, while mobile and wealthManagerId
        // are sent even as empty strings.
        if (!StringUtils.isEmpty(SPUtils.getString("ecifId", ""))) {
            hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
        }
        // Both values go as strings: page 2 becomes "2", and the page size is fixed at ten rows.
        hashMap.put("curPage", listPresenter.mPage + "");
        hashMap.put("pageSize", 10 + "");
        return hashMap;
    }

    @Override
    public List<?> getList(String jsonList) {
        // An empty response returns null without parsing; getTotalPage does the same check and
        // returns 0.
        if (TextUtils.isEmpty(jsonList)) {
            return null;
        }

        MessageFriendsUpdatesBean frindsUpdatesBean = GsonTools.changeGsonToBean(jsonList, MessageFriendsUpdatesBean.class);
        return frindsUpdatesBean.getDetailList();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MessageAdapter();
    }

    @Override
    public int getTotalPage(String jsonTotal) {
        if (TextUtils.isEmpty(jsonTotal)) {
            return 0;
        }

        MessageFriendsUpdatesBean frindsUpdatesBean = GsonTools.changeGsonToBean(jsonTotal, MessageFriendsUpdatesBean.class);
        return frindsUpdatesBean.getTotalPages();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current data, whose items are the RowsBean objects
        // MessageAdapter binds.
        MessageFriendsUpdatesBean.RowsBean bean = (MessageFriendsUpdatesBean.RowsBean) adapter.getData().get(position);
        // Rows without a URL ignore the tap.
        if (!TextUtils.isEmpty(bean.getUrl())) {
            UIUtils.toH5Activity("公告详情", bean.getUrl());
        }
    }

    @Override
    public void setOrientation() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds a divider of size 20 in colour #F8F8F8 between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 20, Color.parseColor("#F8F8F8")));
    }

    public class MessageAdapter extends BaseQuickAdapter<MessageFriendsUpdatesBean.RowsBean> {

        public MessageAdapter() {
            super(R.layout.item_friend_updates, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, MessageFriendsUpdatesBean.RowsBean bean) {
            if (TextUtils.isEmpty(bean.toString()))
                return;

            holder.setText(R.id.tvMsgTime, bean.getGiveTime());
            holder.setText(R.id.tvMsgTitle, bean.getTitle());
            // Content is stripped of HTML tags before display. An empty value writes "" so a
            // reused row does not keep the previous item's text.
            if (!StringUtils.isEmpty(bean.getGiveContent())) {
                String giveContent = StringUtils.delHTMLTag(bean.getGiveContent());
                holder.setText(R.id.tvMsgContent, giveContent);
            } else {
                holder.setText(R.id.tvMsgContent, "");
            }
        }
    }


}
