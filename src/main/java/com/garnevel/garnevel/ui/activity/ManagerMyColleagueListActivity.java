/*
 * Loads the manager's whole colleague list in one request and filters it locally as the user types
 * into a search header. getDefaultUrl supplies the request parameters. getList parses the response
 * into detailList, turns it into the pinyin list contactList, and wires a text-change Observable
 * that waits, drops blank input and runs indexing off the main thread. The results land in
 * searchList, which drives the adapter's item count. Each row highlights the matched range and
 * offers a call dialog and a transfer screen. onDestroy unsubscribes the search chain and clears
 * the three lists.
 */
package com.garnevel.garnevel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.ManagerMyColleagueBean;
import com.garnevel.garnevel.model.bean.ManagerMyColleagueListBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.garnevel.garnevel.util.pinyin.CNPinyin;
import com.garnevel.garnevel.util.pinyin.CNPinyinFactory;
import com.garnevel.garnevel.util.pinyin.CNPinyinIndex;
import com.garnevel.garnevel.util.pinyin.CNPinyinIndexFactory;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.MainThreadSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Relies on mSwipeLayout, adapter, mRecyclerView, listPresenter and isLoadData, which are not
 * declared here and come from BaseListActivity.
 */
public class ManagerMyColleagueListActivity extends BaseListActivity {

    private ClearEditText clearEditText;
    private TextView tvSearchCancel;
    private TextView tvNoData;
    private ImageView emptyIcon;
    /**
     * True once a layout pass has judged the keyboard visible, so the cursor is hidden only on the
     * shown-to-hidden transition and not on every layout pass.
     */
    boolean keyboardFlag=false;
    /**
     * Set in doOnNext on the main thread just before the subscriber's onNext, so rows are
     * highlighted against the keyword that produced them.
     */
    private String searchContent;   //搜索内容

    /**
     * Replaced on each parsed response and never null afterwards, which onResume and onDestroy
     * rely on when they call size().
     */
    private List<ManagerMyColleagueBean> detailList = new ArrayList<>();//待搜索列表源数据

    private ArrayList<CNPinyin<ManagerMyColleagueBean>> contactList = new ArrayList<>();  //拼音解析后的List列表
    /**
     * Read by the adapter's getItemCount, so it must be assigned before the adapter is notified.
     */
    private ArrayList<CNPinyinIndex<ManagerMyColleagueBean>> searchList = new ArrayList<>();    // 过滤后的搜索结果列表

    /**
     * Holds the search chain created in getList, and onDestroy releases it.
     */
    private rx.Subscription subscription;

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);   //状态栏颜色
        StatusBarUtil.statusBarLightMode(this);
        //设置标题
        mTvTitle.setText("搜索");
        //设置页面统计变量
        GrowingIO.getInstance().setPageVariable(this,"page_title","搜索我的同事");
        initSearchView();
        mSwipeLayout.setEnableRefresh(false);
        // Runs after super.initView so the adapter and its empty view already exist.
        tvNoData = (TextView) adapter.getEmptyView().findViewById(R.id.tvNoData);
        emptyIcon = (ImageView) adapter.getEmptyView().findViewById(R.id.emptyIcon);
    }

    /**
     * 初始化模糊查询view
     */
    private void initSearchView() {
        RelativeLayout remindLayout = (RelativeLayout) getView(R.id.remindLayout);
        View headerViewLine = getView(R.id.view_line_header);
        headerViewLine.setVisibility(View.GONE);
        View headerView = UIUtils.createView(R.layout.manager_invest_list_header);
        clearEditText = (ClearEditText) getView(headerView, R.id.et_manager_invest_search);
        tvSearchCancel = (TextView) getView(headerView, R.id.tv_invest_search_cancel);
        tvSearchCancel.setOnClickListener(v -> finish());
        // Registers the keyboard listener before the cursor is hidden, and from then on the
        // listener alone toggles cursor visibility.
        etHide();
        clearEditText.setCursorVisible(false);
        clearEditText.setHint(getString(R.string.search_colleague_hint));
        remindLayout.addView(headerView);
    }

    /**
     * 生成observable
     */
    private Observable<ArrayList<CNPinyinIndex<ManagerMyColleagueBean>>> createObservable(final String keyword) {
        // Emits exactly one indexed list and never completes; switchMap only needs the latest
        // emission, and it unsubscribes this observable when a newer keyword arrives.
        return Observable.create(subscriber -> {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(CNPinyinIndexFactory.indexList(contactList, keyword, false));  //从contactList中过滤出结果并高亮搜索处
            }
        });
    }

    @Override
    protected void onResume() {
        // When colleagues are already loaded, for example on return from the call or transfer
        // screen, these fields are changed before super.onResume so the base class sees them; on
        // the first resume detailList is empty and they are left alone.
        if (detailList.size() > 0) {
            mSwipeLayout = null;
            isLoadData = false;
        }
        super.onResume();
    }

    //监听输入法
    private void etHide() {

        //查看当前activity的根视图
        final View rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            //获取视图的可见区域
            rootView.getWindowVisibleDisplayFrame(rect);
            //获取屏幕的高度
            int screenHeight = rootView.getHeight();
            //可见区域的高度
            int visibleHeight = rect.bottom - rect.top;
            // The threshold is computed with integer division first; for a 1920-pixel root,
            // 1920/3*2 = 1280, so a visible height of 1000 counts as keyboard shown.
            if (visibleHeight > (screenHeight/3*2)) {
                // 可见区域超过屏幕高的2/3，可以理解为键盘隐藏
                if (keyboardFlag == true) {
                    clearEditText.setCursorVisible(false);
                    keyboardFlag=false;
                }
            } else {
                // 可见区域不超过屏幕高的2/3，可以理解为键盘显示
                clearEditText.setCursorVisible(true);
                keyboardFlag=true;
            }
        });
    }

    @Override
    public void noData() {
        // Blanks the base empty view so that nothing but an empty area shows before any search has
        // run.
        super.noData();
        tvNoData.setText("");
        emptyIcon.setVisibility(View.GONE);
    }

    @Override
    public List<?> getList(String response) {
        if (response.isEmpty())
            return null;
        // A null search list from the parsed bean is replaced by an empty one, which then returns
        // early below.
        detailList = GsonTools.changeGsonToBean(response, ManagerMyColleagueListBean.class).getSearchList();   //获取接口返回数据的源数据List
        if (detailList == null)
            detailList = new ArrayList<>();
        if (detailList == null||detailList.size()<=0) {
            return null;
        }else {
            // The pinyin list is built once per response, and every later keystroke searches this
            // list without a new request.
            contactList = CNPinyinFactory.createCNPinyinList(detailList); //将源数据解析为拼音列表
            // addTextViewWatcher must run before Observable.create subscribes, because call()
            // attaches the watcher to mTextView.
            TextViewChangedOnSubscribe onSubscribe = new TextViewChangedOnSubscribe();
            onSubscribe.addTextViewWatcher(clearEditText);
            subscription = Observable.create(onSubscribe)
                    .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .filter(s -> {
                        // Only non-blank text starts a search; the watcher clears the list itself
                        // for blank text.
                        if (s.trim().length() > 0) {
                            return true;
                        }
                        return false;
                    })
                    .switchMap(s -> createObservable(s).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(list -> searchContent = s))    //使用switchMap操作符，新的输入到来时取消上一次的搜索
                    .subscribe(new Subscriber<ArrayList<CNPinyinIndex<ManagerMyColleagueBean>>>() {
                        @Override
                        public void onNext(ArrayList<CNPinyinIndex<ManagerMyColleagueBean>> cnPinyins) {
                            Logger.d("搜索结果数量-->" + cnPinyins.size());
                            // Assigned before setNewData because getItemCount reads searchList,
                            // not the adapter's data.
                            searchList = cnPinyins;
                            // An empty result clears the rows and shows the icon with the
                            // not-in-list message in the empty view.
                            if (searchList.size() == 0) {   //没有搜索结果时展示空页面
                                adapter.setNewData(new ArrayList<>());
                                tvNoData.setText("该同事没有在您列表中");
                                emptyIcon.setVisibility(View.VISIBLE);
                                emptyIcon.setImageResource(R.drawable.icon_friend_empty);

                            } else {
                                adapter.setNewData(cnPinyins);  //展示搜索结果索引CNPinyinIndex列表
                                // The adapter is attached again after new data, then notified
                                // below.
                                mRecyclerView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
        return null;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created with no data, and rows arrive only through setNewData in the search chain.
        return new ManagerMyColleagueAdapter();
    }

    @Override
    public int getTotalPage(String response) {
        if (response.isEmpty()) {
            return 0;
        } else {
            // Parses the response a second time, separately from getList.
            return GsonTools.changeGsonToBean(response, ManagerMyColleagueListBean.class).getTotalPages();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onRefreshView(List<?> mList) {

    }

    /**
     * Method: 请求参数
     */
    @Override
    public String getDefaultUrl() {
        // The parameters are pushed into listPresenter each time the URL is asked for, so they
        // reflect the current preference values.
        listPresenter.setHashMap(getParams_2());
        return HttpManager.QUERY_MANAGER_MY_COLLEAGUES;
    }

    public HashMap getParams_2() {
        HashMap<String,Object> map = new HashMap<>();
        // Missing preference values are sent as empty strings.
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("pid",  SPUtils.getDefaultString("imei", ""));
        map.put("wealthManagerId", SPUtils.getString("userNo", ""));
        //pageSize设为10000，一次取回整个列表
        map.put("pageSize", 10000);
        return map;
    }

    // 将输入框的文本变化转换为Observable
    class TextViewChangedOnSubscribe implements rx.Observable.OnSubscribe<String> {

        private TextView mTextView;

        void addTextViewWatcher(TextView textView) {
            this.mTextView = textView;
        }

        @Override
        public void call(final Subscriber<? super String> subscriber) {
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    if (!subscriber.isUnsubscribed()) {
                        //延迟500毫秒处理输入内容
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            // s is the live Editable, so the runnable reads the text as it is 500
                            // ms later, not as it was at this keystroke.
                            if (s.toString().trim().length() > 0) {
                                subscriber.onNext(s.toString().trim());
                            } else {
                                // Blank text bypasses the chain, because the filter would drop it,
                                // and empties the shown rows and the empty-view message directly.
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                emptyIcon.setVisibility(View.GONE);
                                tvNoData.setText("");
                            }
                        }, 500);
                    }
                }
            };
            mTextView.addTextChangedListener(textWatcher);
            // MainThreadSubscription runs onUnsubscribe on the main thread, so the listener is
            // removed on the thread that owns the view.
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    mTextView.removeTextChangedListener(textWatcher);
                }
            });
        }
    }

    /**
     * On grant the number is dialled at once with ACTION_CALL; on refusal the app's permission
     * settings are opened instead.
     */
    private void call(final String phoneNum){
        //权限使用
        RxPermissions.getInstance(this)
                .request("android.permission.CALL_PHONE")
                .subscribe(granted -> {
                    // Dismisses the dialog returned by DialogUtils.makeDefault before acting on
                    // the permission result.
                    DialogUtils.makeDefault(ManagerMyColleagueListActivity.this).dismiss();
                    if (granted) {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
                    } else {
                        UIUtils.openPermissionSetting(ManagerMyColleagueListActivity.this);
                    }
                });
    }

    /**
     * 搜索结果展示适配器
     */
    private class ManagerMyColleagueAdapter extends BaseQuickAdapter<CNPinyinIndex<ManagerMyColleagueBean>>{

        ManagerMyColleagueAdapter() {
            // Passes null as the initial data, so rows come only from setNewData.
            super(R.layout.item_manager_my_colleague, null);
        }
        @Override
        protected void convert(BaseViewHolder helper, CNPinyinIndex<ManagerMyColleagueBean> item) {
            // searchContent is the keyword that produced the shown results, not the current text.
            // item.start and item.end index into the matched field. That is the user number when
            // the search text is numeric and the user name otherwise, so the highlight is set on
            // that same string.
            if (StringUtils.isNumber(searchContent)){
                SpannableStringBuilder text = new SpannableStringBuilder(item.cnPinyin.data.getUserNo());
                // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after the range would also
                // take the colour; the numeric case highlights the number field and leaves the
                // name plain.
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F65245"));
                text.setSpan(span, item.start, item.end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_invest_user_name, item.cnPinyin.data.getUserName());
                helper.setText(R.id.tv_user_phone, text);
            }else {
                // The non-numeric case swaps the fields: the name carries the highlight and the
                // number is shown plain.
                SpannableStringBuilder text = new SpannableStringBuilder(item.cnPinyin.data.getUserName());
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F65245"));
                text.setSpan(span, item.start, item.end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_invest_user_name, text);
                helper.setText(R.id.tv_user_phone, item.cnPinyin.data.getUserNo());
            }
            TextView investCall = (TextView) helper.getView(R.id.tv_invest_call);
            TextView investTransferCoupon = (TextView) helper.getView(R.id.tv_invest_transfer_coupon);
            /**
             * 拨打电话
             */
            investCall.setOnClickListener(v -> {
                // The dialog shows the colleague's mobile, its right button runs call() with that
                // number, and its left button gets a null listener.
                DefaultDialog defaultDialog = DialogUtils.makeDefault(ManagerMyColleagueListActivity.this)
                        .setTitle(null)
                        .setMessage(item.cnPinyin.data.getMobile())
                        .setRightStr("呼叫")
                        .setRightBtListener(v12 -> call(item.cnPinyin.data.getMobile()))
                        .setLeftBtListener(null);
                defaultDialog.show();
                // Reports the already shown dialog to the GrowingIO tracking agent.
                VdsAgent.showDialog((Dialog) defaultDialog);
            });

            /**
             * 点击移交触发事件
             */
            investTransferCoupon.setOnClickListener(v -> {
                // The transfer screen receives the colleague's name and mobile as assigneeName and
                // assigneeMobile.
                Intent intent = new Intent();
                intent.putExtra("assigneeName", item.cnPinyin.data.getUserName());
                intent.putExtra("assigneeMobile", item.cnPinyin.data.getMobile());
                intent.setClass(ManagerMyColleagueListActivity.this,PresenterCouponsActivity.class);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows searchList, so notifying the adapter shows exactly the last
            // search result.
            return searchList.size();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing also removes the TextWatcher through the onUnsubscribe in
        // TextViewChangedOnSubscribe.
        if (subscription!=null){
            subscription.unsubscribe();
        }
        // Clears the source, pinyin and result lists so they no longer hold colleague data once
        // the activity is destroyed.
        if (detailList.size()>0){
            detailList.clear();
        }
        if (contactList.size()>0){
            contactList.clear();
        }
        if (searchList.size()>0){
            searchList.clear();
        }
        super.onDestroy();
    }
}
