/*
 * Shows a manager's investing users as a locally searched list, with a detail panel for each user.
 * The base list class requests the whole list once through getDefaultUrl. getList then wraps each
 * user for pinyin matching, sorts the users and subscribes a debounced text-change stream. Each
 * keyword is matched against that sorted list, and the result list feeds the adapter. onResume
 * fetches the lending page address that the detail rows link to, and onDestroy releases the
 * subscription and clears the shared lists.
 */
package com.garnevel.garnevel.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.ManagerComparatorValues;
import com.garnevel.garnevel.model.bean.ManagerInvestUserBean;
import com.garnevel.garnevel.model.bean.ManagerInvestUserListBean;
import com.garnevel.garnevel.ui.adapter.BaseQuickAdapter;
import com.garnevel.garnevel.ui.adapter.BaseViewHolder;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.garnevel.garnevel.ui.widget.ClearEditText;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.util.CommUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.MainThreadSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The list rows come only from search results, never straight from the loaded page, so the screen
 * stays blank until a keyword is typed.
 */
public class ManagerInvestUserListActivity extends BaseListActivity {

    /**
     * True while the visible window frame is at most two-thirds of the decor height, which etHide
     * treats as the keyboard being up.
     */
    boolean keyboardFlag = false;
    private ClearEditText clearEditText;
    private TextView tvSearchCancel;
    private TextView tvNoData;
    private ImageView emptyIcon;

    /**
     * Raw users from the last response; onResume reads its size to tell whether data has already
     * been loaded.
     */
    private List<ManagerInvestUserBean> detailList = new ArrayList<>();
    /**
     * Users wrapped with pinyin data and sorted; every search reads this list.
     */
    private ArrayList<CNPinyin<ManagerInvestUserBean>> contactList = new ArrayList<>();
    /**
     * Latest search result; the adapter takes its item count from this list, so it must be set
     * before each adapter refresh.
     */
    private ArrayList<CNPinyinIndex<ManagerInvestUserBean>> searchList = new ArrayList<>();
    /**
     * Holds the search stream created in getList, released in onDestroy.
     */
    private Subscription subscription;

    // 出借信息页面链接
    private String lendInfoUrl;


    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mTvTitle.setText("搜索");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "搜索我的好友");
        initSearchView();
        // Pull-to-refresh is off, so the list is loaded only through the initial request.
        mSwipeLayout.setEnableRefresh(false);
        // The empty view is blanked so that nothing shows before the first search.
        tvNoData = adapter.getEmptyView().findViewById(R.id.tvNoData);
        emptyIcon = adapter.getEmptyView().findViewById(R.id.emptyIcon);
        tvNoData.setText("");
        emptyIcon.setVisibility(View.GONE);

    }

    /**
     * 初始化搜索框
     */
    private void initSearchView() {
        // 标题栏
        RelativeLayout headerLayout = getView(R.id.remindLayout);
        getView(R.id.view_line_header).setVisibility(View.GONE);
        View search_header = UIUtils.createView(R.layout.manager_invest_list_header);
        clearEditText = getView(search_header, R.id.et_manager_invest_search);
        tvSearchCancel = getView(search_header, R.id.tv_invest_search_cancel);
        // Cancel closes the screen instead of only clearing the text.
        tvSearchCancel.setOnClickListener(view -> finish());
        etHide();
        // The cursor stays hidden until the layout listener sees the keyboard open.
        clearEditText.setCursorVisible(false);
        clearEditText.setHint(getString(R.string.search_friend_hint));
        headerLayout.addView(search_header);
    }

    /**
     * Emits one match list for the keyword and never completes; switchMap in getList drops the
     * emission from an older keyword when a newer one arrives.
     */
    private Observable<ArrayList<CNPinyinIndex<ManagerInvestUserBean>>> createObservable(final String keyword) {
        return Observable.create(subscriber -> {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(CNPinyinIndexFactory.indexList(contactList, keyword, true));
            }
        });
    }

    /**
     * 隐藏键盘判断
     */
    private void etHide() {
        // Runs on every global layout pass, so the cursor follows the keyboard for as long as the
        // window lives.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int height = decorView.getHeight();
            // The integer division happens first: with a height of 1920, 1920 / 3 * 2 = 1280, so a
            // visible frame of 1900 counts as keyboard hidden and 1000 counts as shown.
            if (r.bottom - r.top > (height / 3 * 2)) {
                // Acts only on the shown-to-hidden change, so the cursor is not reset on every
                // layout pass.
                if (keyboardFlag) {
                    clearEditText.setCursorVisible(false);
                    keyboardFlag = false;
                }
            } else {
                clearEditText.setCursorVisible(true);
                keyboardFlag = true;
            }
        });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ManagerInvestUserAdapter();
    }

    @Override
    public List<?> getList(String result) {
        // An empty response body stops here before any parsing.
        if (result.isEmpty())
            return null;
        // Reassigns the shared field, which onResume and onDestroy later read.
        detailList = GsonTools.changeGsonToBean(result, ManagerInvestUserListBean.class).getDetailList();
        if (detailList == null)
            detailList = new ArrayList<>();

        // With no users, no search subscription is created, so typing does nothing.
        if (detailList == null || detailList.size() <= 0)
            return null;
        // Pairs each user with pinyin data so that keywords can match names through their letters
        // as well as their characters.
        contactList = CNPinyinFactory.createCNPinyinList(detailList);

        // 将联系人列表按照客户首字母进行排序
        Collections.sort(contactList, new ManagerComparatorValues());

        TextViewChangedOnSubscribe textChangedOnSubscribe = new TextViewChangedOnSubscribe();
        textChangedOnSubscribe.addTextViewWatcher(clearEditText);
        // Path of a keystroke: the watcher posts the trimmed text after 500 ms, debounce waits for
        // 300 ms of quiet, and blank text is filtered out. switchMap then runs the match on the io
        // scheduler and delivers it on the main thread. Typing "zh" and then "zha" within 300 ms
        // searches only "zha".
        subscription = Observable.create(textChangedOnSubscribe)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(text -> {
                    if (text.trim().length() > 0) {
                        return true;
                    }
                    return false;
                }).switchMap(text -> createObservable(text).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Subscriber<ArrayList<CNPinyinIndex<ManagerInvestUserBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // In RxJava an error ends the stream, and with this empty handler later typing
                    // would start no searches and show nothing.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ArrayList<CNPinyinIndex<ManagerInvestUserBean>> cnPinyinIndices) {
                        Logger.d("搜索结果数量-->" + cnPinyinIndices.size());
                        // Stored before setNewData because getItemCount reads searchList.
                        searchList = cnPinyinIndices;
                        // No match shows the not-in-your-list message and icon over an empty list.
                        if (cnPinyinIndices.size() == 0) {
                            adapter.setNewData(new ArrayList<>());
                            tvNoData.setText("该好友没有在您列表中");
                            emptyIcon.setVisibility(View.VISIBLE);
                            emptyIcon.setImageResource(R.drawable.icon_friend_empty);
                        } else {
                            adapter.setNewData(cnPinyinIndices);
                            mRecyclerView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
        return null;
    }

    @Override
    protected void onResume() {
        // Changed before super.onResume runs, so the base class reads these values whenever users
        // are already loaded.
        if (detailList.size() > 0) {
            mSwipeLayout = null;
            isLoadData = false;
        }
        super.onResume();
        // 获取链接
        HashMap<String, String> params = new HashMap<>();
        // The phone number comes from preferences and is an empty string if none is stored.
        params.put("mobile", SPUtils.getString("mobile_true", ""));
        // The link address is fetched again on every resume. Until this response arrives,
        // lendInfoUrl is null, and Java string concatenation would start each detail link with the
        // text null.
        presenter.postRequest(HttpManager.GET_CLIENT_URL, params, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // A failed response or a missing key keeps the earlier address.
                if (response.isOk()) {
                    try {
                        lendInfoUrl = response.getDataJSONObject().getString("lendInfoUrl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getTotalPage(String result) {
        // An empty body reports zero pages without parsing.
        if (result.isEmpty())
            return 0;
        ManagerInvestUserListBean root = GsonTools.changeGsonToBean(result, ManagerInvestUserListBean.class);
        return root.getTotalPages();
    }

    @Override
    public void onRefreshView(List<?> dataList) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public String getDefaultUrl() {
        // The request parameters are set again each time the address is asked for, so they pick up
        // the current preference values.
        listPresenter.setHashMap(getParams_2());
        return HttpManager.QUERY_MANAGER_INVEST_USER;
    }

    /**
     * 组装列表请求参数
     */
    public HashMap getParams_2() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("pid", SPUtils.getDefaultString("imei", ""));
        map.put("wealthManagerId", SPUtils.getString("userNo", ""));
        // Asks for up to 10000 users in one page, because search runs only over what this single
        // load returns.
        map.put("pageSize", "10000");
        return map;
    }

    /**
     * Rows are pinyin match results; the adapter starts with no data and is filled by setNewData
     * in the search subscriber.
     */
    private class ManagerInvestUserAdapter extends BaseQuickAdapter<CNPinyinIndex<ManagerInvestUserBean>> {

        public ManagerInvestUserAdapter() {
            super(R.layout.item_manager_invest_user, null);
        }


        @Override
        protected void convert(BaseViewHolder helper, CNPinyinIndex<ManagerInvestUserBean> item) {
            LinearLayout detailLayout = helper.getView(R.id.ll_invest_user_detail);
            // Each row reads the user bean wrapped inside the match result.
            helper.setText(R.id.tv_invest_count, item.cnPinyin.data.getHoldingInvestCount());
            // Double.valueOf throws on a value that is not a number, so the amount field must hold
            // numeric text.
            helper.setText(R.id.tv_invest_amount, MoneyUtils.dotDouble(Double.valueOf(item.cnPinyin.data.getHoldingInvestAmount())));
            helper.setText(R.id.tv_user_phone, item.cnPinyin.data.getMobile());
            helper.setText(R.id.tv_user_gender, item.cnPinyin.data.getSex());
            helper.setText(R.id.tv_reg_date, item.cnPinyin.data.getRegDate());
            helper.setText(R.id.tv_auth_date, item.cnPinyin.data.getAuthDate());
            helper.setText(R.id.tv_open_depository_date, item.cnPinyin.data.getOpenDepositoryTime());
            helper.setText(R.id.tv_birth_date, item.cnPinyin.data.getBirthday());
            helper.setText(R.id.tv_user_customer_code, item.cnPinyin.data.getCustCode());
            // 高亮文字匹配
            SpannableStringBuilder span = new SpannableStringBuilder(item.cnPinyin.data.getCustName());
            // start and end mark the matched range within the customer name, which is drawn in the
            // highlight color. With SPAN_EXCLUSIVE_INCLUSIVE, text added at the end of the range
            // would also take the color.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#F65245")), item.start, item.end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.tv_invest_user_name, span);
            ImageView arrow = helper.getView(R.id.iv_arrow);
            RelativeLayout detailRl = helper.getView(R.id.rl_check_detail);
            RelativeLayout latestInvestRl = helper.getView(R.id.rl_latest_invest_date);
            RelativeLayout latestExpireRl = helper.getView(R.id.rl_latest_expire_date);
            RelativeLayout totalInvestCountRl = helper.getView(R.id.rl_total_invest_count);
            RelativeLayout totalInvestAmtRl = helper.getView(R.id.rl_total_invest_amt);
            TextView call = helper.getView(R.id.tv_invest_call);
            TextView transfer = helper.getView(R.id.tv_invest_transfer_coupon);
            ImageView level = helper.getView(R.id.tv_invest_user_level);
            // Without a level name the first-level tag is shown; otherwise the icon is looked up
            // in the grade map by that name.
            if (!StringUtils.isEmpty(item.cnPinyin.data.getLeavlName())) {
                level.setImageResource(CommUtils.getFriendGradeIcon().get(item.cnPinyin.data.getLeavlName()));
            } else
                level.setImageResource(R.drawable.tag_vip1);

            // The arrow's selected state records whether the detail panel is open, and each tap
            // flips both together.
            detailRl.setOnClickListener(v -> {
                if (arrow.isSelected()) {
                    arrow.setSelected(false);
                    detailLayout.setVisibility(View.GONE);
                } else {
                    arrow.setSelected(true);
                    detailLayout.setVisibility(View.VISIBLE);
                }
            });

            // One arrow drawable is shared by all four clickable detail lines.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_right);
            // "--" means there is no date: the arrow and the click handler are removed. Both
            // branches set them because row views are reused for other users.
            if (!"--".equals(item.cnPinyin.data.getLatestInvestDate())) {
                TextView investDate = helper.getView(R.id.tv_latest_invest_date);
                investDate.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                investDate.setCompoundDrawablePadding(11);
                latestInvestRl.setOnClickListener(v -> {
                    // Opens the lending page for this user, with the status and sort values 1 and
                    // 2 used for this line.
                    UIUtils.toH5Activity(null, lendInfoUrl + "?mobile=" + item.cnPinyin.data.getMobile() +
                            "&wealthManagerId=" + SPUtils.getString("userNo", "") +
                            "&ecifId=" + item.cnPinyin.data.getCustCode() +
                            "&lendStatus=1&lendSortType=2");
                    Logger.d("我的好友跳转链接-->" + lendInfoUrl + "?mobile=" + item.cnPinyin.data.getMobile() +
                            "&wealthManagerId=" + SPUtils.getString("userNo", "") +
                            "&ecifId=" + item.cnPinyin.data.getCustCode() +
                            "&lendStatus=1&lendSortType=2");
                });
            } else {
                TextView investDate = helper.getView(R.id.tv_latest_invest_date);
                investDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                latestInvestRl.setOnClickListener(null);
            }
            helper.setText(R.id.tv_latest_invest_date, item.cnPinyin.data.getLatestInvestDate());
            // Same rule as the invest date: a real expiry date gets the arrow and a link, and "--"
            // gets neither.
            if (!"--".equals(item.cnPinyin.data.getLatestExpireDate())) {
                TextView expireDate = helper.getView(R.id.tv_latest_expire_date);
                expireDate.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                expireDate.setCompoundDrawablePadding(11);
                latestExpireRl.setOnClickListener(v -> {
                    // The expiry link sends status 4 and sort 1, unlike the other three links.
                    UIUtils.toH5Activity(null, lendInfoUrl + "?mobile=" + item.cnPinyin.data.getMobile() +
                            "&wealthManagerId=" + SPUtils.getString("userNo", "") +
                            "&ecifId=" + item.cnPinyin.data.getCustCode() +
                            "&lendStatus=4&lendSortType=1");
                    Logger.d("我的好友跳转链接-->" + lendInfoUrl + "?mobile=" + item.cnPinyin.data.getMobile() +
                            "&wealthManagerId=" + SPUtils.getString("userNo", "") +
                            "&ecifId=" + item.cnPinyin.data.getCustCode() +
                            "&lendStatus=4&lendSortType=1");
                });
            } else {
                TextView expireDate = helper.getView(R.id.tv_latest_expire_date);
                expireDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                latestExpireRl.setOnClickListener(null);
            }
            helper.setText(R.id.tv_latest_expire_date, item.cnPinyin.data.getLatestExpireDate());
            // The text "0" means no investments, so the count line gets no link; any other text,
            // even "0.0", does get one.
            if (!"0".equals(item.cnPinyin.data.getTotalInvestCount())) {
                TextView investCount = helper.getView(R.id.tv_total_invest_count);
                investCount.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                investCount.setCompoundDrawablePadding(11);
                totalInvestCountRl.setOnClickListener(v -> {
                    // The total count opens the same link as the latest invest date.
                    UIUtils.toH5Activity(null, lendInfoUrl + "?mobile=" + item.cnPinyin.data.getMobile() +
                            "&wealthManagerId=" + SPUtils.getString("userNo", "") +
                            "&ecifId=" + item.cnPinyin.data.getCustCode() +
                            "&lendStatus=1&lendSortType=2");
                    Logger.d("我的好友跳转链接-->" + lendInfoUrl + "?mobile=" + item.cnPinyin.data.getMobile() +
                            "&wealthManagerId=" + SPUtils.getString("userNo", "") +
                            "&ecifId=" + item.cnPinyin.data.getCustCode() +
                            "&lendStatus=1&lendSortType=2");
                });
            } else {
                TextView investCount = helper.getView(R.id.tv_total_invest_count);
                investCount.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                totalInvestCountRl.setOnClickListener(null);
            }
            helper.setText(R.id.tv_total_invest_count, item.cnPinyin.data.getTotalInvestCount());
            // Compared as text against "0", before the value is parsed for display below.
            if (!"0".equals(item.cnPinyin.data.getTotalInvestAmt())) {
                TextView totalInvestAmt = helper.getView(R.id.tv_total_invest_amt);
                totalInvestAmt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                totalInvestAmt.setCompoundDrawablePadding(11);
                totalInvestAmtRl.setOnClickListener(v -> {
                    UIUtils.toH5Activity(null, lendInfoUrl + "?mobile=" + item.cnPinyin.data.getMobile() +
                            "&wealthManagerId=" + SPUtils.getString("userNo", "") +
                            "&ecifId=" + item.cnPinyin.data.getCustCode() +
                            "&lendStatus=1&lendSortType=2");
                    Logger.d("我的好友跳转链接-->" + lendInfoUrl + "?mobile=" + item.cnPinyin.data.getMobile() +
                            "&wealthManagerId=" + SPUtils.getString("userNo", "") +
                            "&ecifId=" + item.cnPinyin.data.getCustCode() +
                            "&lendStatus=1&lendSortType=2");
                });
            } else {
                TextView totalInvestAmt = helper.getView(R.id.tv_total_invest_amt);
                totalInvestAmt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                totalInvestAmtRl.setOnClickListener(null);
            }
            // Parsed after the comparison; text that is not a number throws here.
            helper.setText(R.id.tv_total_invest_amt, MoneyUtils.dotDouble(Double.valueOf(item.cnPinyin.data.getTotalInvestAmt())));
            // 拨打电话
            call.setOnClickListener(v -> {
                // The dialog shows the phone number, and its right button starts the call through
                // the permission check.
                DefaultDialog dialog = DialogUtils.makeDefault(ManagerInvestUserListActivity.this).setTitle(null).setMessage(item.cnPinyin.data.getMobile()).setRightStr("呼叫").setRightBtListener(v1 -> {
                    call(item.cnPinyin.data.getMobile());
                }).setLeftBtListener(null);
                dialog.show();
                // Reports the shown dialog to the analytics agent.
                VdsAgent.showDialog((Dialog) dialog);
            });
            // 优惠券转让
            transfer.setOnClickListener(v -> {
                // Passes this user's name and phone number as the receiver of the coupon transfer.
                Intent intent = new Intent();
                intent.putExtra("assigneeName", item.cnPinyin.data.getCustName());
                intent.putExtra("assigneeMobile", item.cnPinyin.data.getMobile());
                intent.setClass(ManagerInvestUserListActivity.this, PresenterCouponsActivity.class);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from searchList rather than from the adapter's own data, so both
            // must be kept in step.
            return searchList.size();
        }


    }

    /**
     * 拨打电话
     *
     * @param telephone
     */
    private void call(final String telephone) {
        // CALL_PHONE is asked for at the moment of the call. If granted, the number is dialed
        // directly; if refused, the app permission settings are opened.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    // Dismisses the dialog that makeDefault returns for this activity before
                    // acting on the result.
                    DialogUtils.makeDefault(this).dismiss();
                    if (granted) {
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + telephone));
                        startActivity(intent);
                    } else {
                        UIUtils.openPermissionSetting(this);
                    }
                });
    }

    /**
     * Turns edits in a TextView into a stream of trimmed strings. addTextViewWatcher must be
     * called before subscribing, or call would use a null view.
     */
    class TextViewChangedOnSubscribe implements Observable.OnSubscribe<String> {
        private TextView mTextView;

        public void addTextViewWatcher(TextView textView) {
            mTextView = textView;
        }

        @Override
        public void call(final Subscriber<? super String> subscriber) {
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    if (!subscriber.isUnsubscribed()) {
                        // Each edit posts its own delayed task on the current thread's looper. The
                        // task reads the Editable when it runs, so it sends the latest text, and
                        // quick typing can send the same text more than once.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            // Blank text clears the rows and the empty view here, since the stream
                            // filters blank text out.
                            if (s.toString().trim().length() > 0) {
                                subscriber.onNext(s.toString().trim());
                            } else {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                emptyIcon.setVisibility(View.GONE);
                                tvNoData.setText("");
                            }
                        }, 500);// 延迟
                    }

                }
            };
            mTextView.addTextChangedListener(textWatcher);
            // Unsubscribing removes the watcher; MainThreadSubscription makes sure this removal
            // happens on the main thread.
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    mTextView.removeTextChangedListener(textWatcher);
                }
            });

        }
    }

    @Override
    public void noData() {
        // When the base list reports no data, the empty view is kept blank instead of showing its
        // message.
        super.noData();
        tvNoData.setText("");
        emptyIcon.setVisibility(View.GONE);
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
        // Unsubscribing first detaches the text watcher and drops any pending search before the
        // lists are cleared.
        if (subscription != null)
            subscription.unsubscribe();
        if (detailList.size() > 0)
            detailList.clear();
        if (contactList.size() > 0)
            contactList.clear();
        if (searchList.size() > 0)
            searchList.clear();
        super.onDestroy();
    }
}
