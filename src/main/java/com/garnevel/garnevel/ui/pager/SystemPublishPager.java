/*
 * Shows a paged list of platform announcements on top of BaseListPager. getDefaultUrl gives the
 * request parameters to the list presenter and returns the article endpoint. Each response string
 * is parsed into MessageArticleBean twice: getList takes the rows from it and getTotalPage takes
 * the page count. MessageAdapter binds each row, and tapping a row that has a detail URL opens it
 * in an H5 screen. When there is no data, the empty view's text and icon are replaced.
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
import com.garnevel.garnevel.model.bean.MessageArticleBean;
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
 * desc : 系统公告的pager
 */
public class SystemPublishPager extends BaseListPager {


    public SystemPublishPager(Context context) {
        super(context);
    }

    @Override
    public void noData() {
        super.noData();
        // This runs after super.noData(). The adapter's empty view must contain tvNoData and
        // emptyIcon, because both are overwritten here.
        TextView tvNoData = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        ImageView emptyIcon = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
        tvNoData.setText("暂无平台公告");
        emptyIcon.setImageResource(R.drawable.icon_message_empty);

    }

    @Override
    public String getDefaultUrl() {
        // The parameters are rebuilt on each call, so curPage carries the presenter's current
        // mPage value at the time the URL is requested.
        listPresenter.setHashMap(getParams());
        return HttpManager.MESSAGE_ARTICLE;
    }

    public HashMap getParams() {
        HashMap hashMap = new HashMap();
        // If mobile_true or imei has not been stored, "" is sent in its place.
        hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
        hashMap.put("curPage", listPresenter.mPage);
        hashMap.put("pid", SPUtils.getDefaultString("imei",""));
        return hashMap;
    }

    @Override
    public List<?> getList(String listMessage) {
        // An empty response yields a null list here and 0 pages in getTotalPage, and neither is
        // parsed.
        if (TextUtils.isEmpty(listMessage))
            return null;
        MessageArticleBean messageArticleBean = GsonTools.changeGsonToBean(listMessage, MessageArticleBean.class);
        return messageArticleBean.getArticleAfficheList();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MessageAdapter();

    }

    @Override
    public int getTotalPage(String listStr) {
        if (TextUtils.isEmpty(listStr))
            return 0;
        MessageArticleBean messageArticleBean = GsonTools.changeGsonToBean(listStr, MessageArticleBean.class);
        return messageArticleBean.getTotalPages();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's data directly. The cast relies on getList returning
        // RowsBean items.
        MessageArticleBean.RowsBean rowsBean = (MessageArticleBean.RowsBean)adapter.getData().get(position);
        if (!TextUtils.isEmpty(rowsBean.getDetailUrl()))
            UIUtils.toH5Activity("公告详情", rowsBean.getDetailUrl());

    }

    @Override
    public void setOrientation() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 20, Color.parseColor("#F8F8F8")));
    }

    public class MessageAdapter extends BaseQuickAdapter<MessageArticleBean.RowsBean> {


        public MessageAdapter() {
            // The adapter starts with a null data list and binds every row with the
            // item_system_publish layout.
            super(R.layout.item_system_publish, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageArticleBean.RowsBean item) {
            if (TextUtils.isEmpty(item.toString())) return;
            helper.setText(R.id.tvMsgTime, item.getCreateDate());
            helper.setText(R.id.tvMsgTitle, item.getTitle());
            // The description may contain HTML. Tags are stripped before display. When the
            // description is empty, tvMsgContent is cleared.
            if (!StringUtils.isEmpty(item.getDescription())) {
                String descript = item.getDescription();
                helper.setText(R.id.tvMsgContent, StringUtils.delHTMLTag(descript));
            } else {
                helper.setText(R.id.tvMsgContent, "");
            }
        }
    }

}
