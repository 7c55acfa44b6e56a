/*
 * Shows a paged list of featured-event messages. getDefaultUrl builds the query through getParams
 * and stores it on listPresenter, and each response is parsed into MessageFeaturedEventsBean
 * separately for rows and for the page count. The inner MessageAdapter fills each row with the
 * time, the title, the content with HTML tags removed, a marker image and a background drawn from
 * the row's icon data using mContext. Tapping a row opens its URL in a web page only when the URL
 * is present and the end flag is "1".
 */
package com.garnevel.garnevel.ui.pager;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.util.Util;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.MessageFeaturedEventsBean;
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

public class FeaturedEventsMessagePager extends BaseListPager {

	/**
	 * MessageAdapter uses this context to load row backgrounds.
	 */
	private Context mContext;
	
	public FeaturedEventsMessagePager(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public void noData() {
		super.noData();
		TextView tvNoData = (TextView)adapter.getEmptyView().findViewById(R.id.tvNoData);
		ImageView emptyIcon = (ImageView)adapter.getEmptyView().findViewById(R.id.emptyIcon);
		tvNoData.setText("暂无精选活动");
		emptyIcon.setImageResource(R.drawable.icon_message_empty);
	}

	@Override
	public String getDefaultUrl() {
		listPresenter.setHashMap(getParams());
		return HttpManager.MESSAGE_FEATURED_EVENT;
	}

	/**
	 * 得到请求参数
	 */
	public HashMap getParams()
	{
		// ecifId is sent only when a non-empty value is stored, whereas the coupon lists always
		// send it.
		HashMap hashMap = new HashMap();
		hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
		if(!StringUtils.isEmpty(SPUtils.getString("ecifId", ""))){
			hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
		}
		// Paging here uses the key currentPage and a fixed page size of 10.
		hashMap.put("currentPage", listPresenter.mPage+"");
		hashMap.put("pageSize", 10+"");
		return hashMap;
	}

	@Override
	public List<?> getList(String result) {
		// An empty response returns null at once, without parsing.
		if(TextUtils.isEmpty(result))
			return null;
		return  GsonTools.changeGsonToBean(result, MessageFeaturedEventsBean.class).getDetailList();
	}

	@Override
	public BaseQuickAdapter getAdapter() {
		return new MessageAdapter();
	}

	@Override
	public int getTotalPage(String result) {
		if(TextUtils.isEmpty(result))
			return 0;
		return GsonTools.changeGsonToBean(result, MessageFeaturedEventsBean.class).getTotalPages();
	}


	@Override
	public void onItemClick(View view, int position) {
		MessageFeaturedEventsBean.RowsBean rowsBean = (MessageFeaturedEventsBean.RowsBean) adapter.getData().get(position);
		// A row opens only when it has a non-empty URL and end flag "1"; rows flagged "0" show the
		// marker image and do nothing on tap.
		if(!TextUtils.isEmpty(rowsBean.getUrl()) && "1".equals(rowsBean.getEndFlag())){
			UIUtils.toH5Activity("",rowsBean.getUrl());
		}
	}
	
	public class MessageAdapter extends BaseQuickAdapter<MessageFeaturedEventsBean.RowsBean>{

		public MessageAdapter() {
			// Uses the row layout item_featured_events and starts with no data.
			super(R.layout.item_featured_events,null);

		}

		@Override
		protected void convert(BaseViewHolder helper, MessageFeaturedEventsBean.RowsBean item) {
			if(TextUtils.isEmpty(item.toString())){
				return;
			}
			helper.setText(R.id.tvMsgTime,item.getGiveTime());
			helper.setText(R.id.tvMsgTitle,item.getTitle());
			// Content is shown with its HTML tags removed. Empty content sets the text to "", so a
			// reused row does not keep earlier text.
			if (!StringUtils.isEmpty(item.getGiveContent()) ){
				helper.setText(R.id.tvMsgContent,StringUtils.delHTMLTag(item.getGiveContent()));
			}else{
				helper.setText(R.id.tvMsgContent,"");
			}
			final RelativeLayout rlFeaturedEvent = (RelativeLayout) helper.getView(R.id.rl_featured_event);
			final ImageView imgFeaturedEventFinished = (ImageView) helper.getView(R.id.img_featured_event_finished);
			// The marker image is shown for end flag "0" and hidden for "1"; any other value
			// leaves its visibility unchanged.
			if("0".equals(item.getEndFlag())){
				imgFeaturedEventFinished.setVisibility(View.VISIBLE);
			}else if("1".equals(item.getEndFlag())){
				imgFeaturedEventFinished.setVisibility(View.GONE);
			}
			// Backgrounds load only on the main thread. Icon type "1" goes through stringToBitmap,
			// "2" goes through loadImgToBackground, and any other type leaves the background as it
			// was.
			if (Util.isOnMainThread()) {
				if ("1".equals(item.getIconType())) {
					UIUtils.stringToBitmap(mContext,item.getIcon(),rlFeaturedEvent);
				}else if ("2".equals(item.getIconType())) {
					UIUtils.loadImgToBackground(mContext,item.getIcon(),rlFeaturedEvent);
				}
			}
		}

		@Override
		public long getItemId(int position) {
			// Item ids equal positions, so an id stays with a row only while the list keeps its
			// order.
			return position;
		}
	}

	@Override
	public void setOrientation() {
		// 设置布局管理器
		LinearLayoutManager manager = new LinearLayoutManager(context);
		getAdapter().setHasStableIds(true);
		// setHasFixedSize tells the RecyclerView its own size does not depend on the adapter's
		// contents, and turning off nested scrolling stops it from driving an enclosing scroller.
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setNestedScrollingEnabled(false);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		// Adds a divider of 20 here, unlike the -20 the coupon lists pass. It then turns off
		// change animations through a cast that requires the item animator to be a
		// DefaultItemAnimator.
		mRecyclerView.addItemDecoration(new RecycleViewDivider(
				context, LinearLayoutManager.VERTICAL, 20, Color.parseColor("#F8F8F8")));
		((DefaultItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
	}
}
