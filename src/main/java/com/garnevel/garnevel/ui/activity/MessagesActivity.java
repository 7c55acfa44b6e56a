package com.garnevel.garnevel.ui.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.MessageHomePageBean;
import com.garnevel.garnevel.ui.adapter.ListPagerAdapter;
import com.garnevel.garnevel.ui.adapter.TabEntity;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.BaseListPager;
import com.garnevel.garnevel.ui.pager.FeaturedEventsMessagePager;
import com.garnevel.garnevel.ui.pager.FriendUpdatesPager;
import com.garnevel.garnevel.ui.pager.NotificationMessagePager;
import com.garnevel.garnevel.ui.pager.SystemPublishPager;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息页面
 */
public class MessagesActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {

	private String comeFrom;
	private CommonTabLayout mTabLayout;
	private String[] mTitles;
	private ViewPager vpMessageCenter;
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
	private ArrayList<BaseListPager> mListPagers = new ArrayList<>();
	private boolean isRedDotShow;
	private String messageIndex;

	@Override
	protected void initView() {
		super.initView();
		StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
		StatusBarUtil.statusBarLightMode(this);
		mTvTitle.setText("消息中心");
		GrowingIO.getInstance().setPageVariable(this,"page_title","消息中心");
		mTabLayout = (CommonTabLayout) getView(R.id.tabLayout_message_center);
		vpMessageCenter = (ViewPager) getView(R.id.viewpager_message_center);
		boolean isBroker = SPUtils.getBoolean("is_broker", false);
		if (isBroker) {
			mTitles = new String[]{"精选活动", "好友动态", "消息通知", "平台公告"};

			mTabEntities.add(new TabEntity(mTitles[0], 0, 0));
			mTabEntities.add(new TabEntity(mTitles[1], 0, 0));
			mTabEntities.add(new TabEntity(mTitles[2], 0, 0));
			mTabEntities.add(new TabEntity(mTitles[3], 0, 0));

			mListPagers.add(new FeaturedEventsMessagePager(this));
			mListPagers.add(new FriendUpdatesPager(this));
			mListPagers.add(new NotificationMessagePager(this));
			mListPagers.add(new SystemPublishPager(this));
		} else {
			mTitles = new String[]{"精选活动", "消息通知", "平台公告"};

			mTabEntities.add(new TabEntity(mTitles[0], 0, 0));
			mTabEntities.add(new TabEntity(mTitles[1], 0, 0));
			mTabEntities.add(new TabEntity(mTitles[2], 0, 0));

			mListPagers.add(new FeaturedEventsMessagePager(this));
			mListPagers.add(new NotificationMessagePager(this));
			mListPagers.add(new SystemPublishPager(this));
		}
		mTabLayout.setTabData(mTabEntities);
		mTabLayout.setOnTabSelectListener(this);
		mTabLayout.setIndicatorAnimEnable(false);

		vpMessageCenter.setAdapter(new ListPagerAdapter(mListPagers));
		vpMessageCenter.addOnPageChangeListener(this);
	}

	@Override
	public String getDefaultUrl() {
		presenter.setHashMap(getParams_2());
		return HttpManager.GET_FIRST_MESSAGE;
	}

	private HashMap<String, String> getParams_2() {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
		if (!StringUtils.isEmpty(SPUtils.getString("ecifId", ""))) {
			hashMap.put("ecifId", SPUtils.getString("ecifId", ""));
		}
		hashMap.put("userRegId", SPUtils.getString("userRegId", ""));
		hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
		return hashMap;
	}

	private void updateMessageStatus(int messageType) {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("mobile", SPUtils.getString("mobile_true", ""));
		hashMap.put("pid", SPUtils.getDefaultString("imei", ""));
		hashMap.put("userRegId", SPUtils.getString("userRegId", ""));
		hashMap.put("messageType", String.valueOf(messageType));

		presenter.postRequest(HttpManager.UPDATE_MESSAGE_STATUS, hashMap, new StringCallBack(this) {
			@Override
			public void onResponse(BaseResponse response, int id) {
			}
		});
	}

	@Override
	public void setViewData(String response) {
		MessageHomePageBean homePageBean = GsonTools.changeGsonToBean(response, MessageHomePageBean.class);
		if (homePageBean != null) {
			if (homePageBean.getMyActiveMessageList() != null && !TextUtils.isEmpty(homePageBean.getMyActiveMessageList().getStatus())) {
				if ("1".equals(homePageBean.getMyActiveMessageList().getStatus())) {
					isRedDotShow = true;
					updateMessageStatus(1);
				}
			}
			if (homePageBean.getFriendsActivityList() != null && !TextUtils.isEmpty(homePageBean.getFriendsActivityList().getStatus())) {
				if ("1".equals(homePageBean.getFriendsActivityList().getStatus())) {
					if (mTabLayout.getTabCount() == 4)
						mTabLayout.showDot(1);
					isRedDotShow = true;
				}
			}
			if (homePageBean.getMyMessageList() != null && !TextUtils.isEmpty(homePageBean.getMyMessageList().getStatus())) {
				if ("1".equals(homePageBean.getMyMessageList().getStatus())) {
					if (mTabLayout.getTabCount() == 3) {
						mTabLayout.showDot(1);
					} else {
						mTabLayout.showDot(2);
					}
					isRedDotShow = true;
				}
			}
			if (homePageBean.getArticleAfficheList() != null && !TextUtils.isEmpty(homePageBean.getArticleAfficheList().getStatus())) {
				if ("0".equals(homePageBean.getArticleAfficheList().getStatus())) {
					if (mTabLayout.getTabCount() == 3) {
						mTabLayout.showDot(2);
					} else {
						mTabLayout.showDot(3);
					}
					isRedDotShow = true;
				}
			}
		}
		if (getIntent().hasExtra("comeFrom")) {
			comeFrom = getIntent().getStringExtra("comeFrom");
			if (SPUtils.getBoolean("is_broker", false)) {
				if ("Recommend".equals(comeFrom)) {
					onTabSelect(0);
				} else if ("RecommendIcon".equals(comeFrom)) {
					onTabSelect(3);
				}
			} else {
				if ("Recommend".equals(comeFrom)) {
					onTabSelect(0);
				} else if ("RecommendIcon".equals(comeFrom)) {
					onTabSelect(2);
				}
			}
		}
		if (getIntent().hasExtra("messageIndex")) {
			messageIndex = getIntent().getStringExtra("messageIndex");
			boolean isBroker = SPUtils.getBoolean("is_broker", false);
			if (isBroker) {
				switch (messageIndex) {
					case "0":
						onTabSelect(0);
						break;
					case "1":
						onTabSelect(1);
						break;
					case "2":
						onTabSelect(2);
						break;
					case "3":
						onTabSelect(3);
						break;
				}
			} else {
				switch (messageIndex) {
					case "0":
						onTabSelect(0);
						break;
					case "1":
						onTabSelect(1);
						break;
					case "2":
						onTabSelect(1);
						break;
					case "3":
						onTabSelect(2);
						break;
				}
			}
		}
	}

	@Override
	public void onTabSelect(int position) {
		mTabLayout.setCurrentTab(position);
		vpMessageCenter.setCurrentItem(position, true);
	}

	@Override
	public void onTabReselect(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		mTabLayout.setCurrentTab(position);
		if (isRedDotShow) {
			mTabLayout.hideMsg(position);
			if (mTabLayout.getTabCount() == 3) {
				switch (position) {
					case 0:
						updateMessageStatus(1);
						break;
					case 1:
						updateMessageStatus(2);
						break;
					case 2:
						updateMessageStatus(0);
						break;
				}
			} else if (mTabLayout.getTabCount() == 4) {
				// 精选活动(type=1),消息通知(type=2),平台公告(type=0)
				switch (position) {
					case 0:
						updateMessageStatus(1);
						break;
					case 1:
						updateMessageStatus(3);
						break;
					case 2:
						updateMessageStatus(2);
						break;
					case 3:
						updateMessageStatus(0);
						break;
				}
			}
		} else {
			if (mTabLayout.getTabCount() == 3) {
				switch (position) {
					case 2:
						updateMessageStatus(0);
						break;
				}
			} else if (mTabLayout.getTabCount() == 4) {
				switch (position) {
					case 3:
						updateMessageStatus(0);
						break;
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_messages_new;
	}
}
