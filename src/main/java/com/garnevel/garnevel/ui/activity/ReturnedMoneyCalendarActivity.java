/*
 * Shows a calendar of lending maturity dates with the amounts paid back on the selected day and in
 * the selected month. getDefaultUrl sends the request only when a real-name flag is stored in
 * preferences. setViewData parses the response into datalist and calls initData. initData rebuilds
 * the calendar markers, the today-and-later list, the month list, the day list and both totals,
 * then clicks the day row so the list shows the day's items. Date taps, month buttons and the year
 * picker change the selected year and month and call getReturnedMoneyInfo, which clears the
 * per-selection state and runs initData again over the cached datalist.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.CalendarDateEntity;
import com.garnevel.garnevel.model.bean.CalendarDateListBean;
import com.garnevel.garnevel.model.bean.DateEntity;
import com.garnevel.garnevel.ui.adapter.CalendarAdapter;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.calendar.MonthDateView;
import com.garnevel.garnevel.ui.widget.datepicker.CustomCalendarDatePicker;
import com.garnevel.garnevel.util.DateUtils;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.MoneyUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ReturnedMoneyCalendarActivity extends BaseActivity implements View.OnClickListener, MonthDateView.rollMonthListener {

    private LinearLayout ll_drhk_detail_down,ll_dyhk_detail_down,ll_drhk_info,layout_empty_view;
    private MonthDateView monthDateView; // 自定义控件日历
    private TextView tv_month,tv_month_1,tv_month_2,tv_month_3,tv_month_4,tv_year,tv_dyhk,tv_drhk,tv_lastdate,tv_tolend_btn,nodate_text; // 月份，年份，回款金额，点击事件
    private ListView mListView;
    private CalendarAdapter adapter;
    private CustomCalendarDatePicker mDatePicker;
    private ScrollView sv_scroll_view; //可滑动的scrollview

    /**
     * The adapter is built over this list object, and the code only clears and refills it, so the
     * list view always shows whichever of mDataToday or mDataMonth was last copied in.
     */
    private ArrayList<CalendarDateEntity> mData = new ArrayList<>(); //列表当前显示的数据
    private ArrayList<CalendarDateEntity> mDataAfterToday = new ArrayList<>(); //今天及以后的所有
    private ArrayList<CalendarDateEntity> mDataToday = new ArrayList<>(); //今天所有的
    private ArrayList<CalendarDateEntity> mDataMonth = new ArrayList<>(); //当月所有
    private ArrayList<CalendarDateEntity> datalist = new ArrayList<>(); //所有的
    /**
     * The calendar view is handed this same list object in initView. initData appends one marker
     * per dated entry, and getReturnedMoneyInfo clears it before each rebuild.
     */
    private List<DateEntity> list = new ArrayList<DateEntity>(); // 要标记日期数据源
    /**
     * Today's real date, with the month 1-based. It is set once and later used as the earliest
     * month that setMonthOnClickListener will move to.
     */
    private int mCurrYear,mCurrMonth,mCurrDay;
    /**
     * The selected date that initData filters by. mSelDay is changed only by getSelDate, so a
     * month button or the year picker keeps the old day number.
     */
    private int mSelYear, mSelMonth, mSelDay;
    /**
     * The month the calendar and the four month labels are showing, which can differ from the
     * selected month after a swipe reported through rollSelectMonth.
     */
    private int mCurrShowYear,mCurrShowMonth,mCurrShowDay;

    /**
     * Both totals keep adding up until getReturnedMoneyInfo sets them back to zero.
     */
    private double sMonthMoney = 0; //当月回款总金额
    private double sDayMoney = 0; //今日回款总金额
    /**
     * True while the day row is the active tab and false while the month row is. The value is
     * passed to the adapter before each refresh.
     */
    private boolean isday = true;//判断今日还是当月

    @Override
    protected int getLayoutId() {
        return R.layout.activity_returned_money_calendar;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("到期日历");
        GrowingIO.getInstance().setPageVariable(this,"page_title","到期日历");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);
        sv_scroll_view = (ScrollView) findViewById(R.id.sv_scroll_view);
        tv_month_1 = (TextView) findViewById(R.id.tv_month_1);
        tv_month_2 = (TextView) findViewById(R.id.tv_month_2);
        tv_month_3 = (TextView) findViewById(R.id.tv_month_3);
        tv_month_4 = (TextView) findViewById(R.id.tv_month_4);
        monthDateView = (MonthDateView) findViewById(R.id.monthDateView);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_year = (TextView) findViewById(R.id.tv_year);
        monthDateView.setTextView(tv_month, tv_year);
        mListView = (ListView) findViewById(R.id.mListView);
        tv_dyhk = (TextView) findViewById(R.id.tv_dyhk);
        tv_drhk = (TextView) findViewById(R.id.tv_drhk);
        ll_drhk_detail_down = (LinearLayout) findViewById(R.id.ll_drhk_detail_down);
        ll_dyhk_detail_down = (LinearLayout) findViewById(R.id.ll_dyhk_detail_down);
        ll_drhk_info = (LinearLayout) findViewById(R.id.ll_drhk_info);
        layout_empty_view = (LinearLayout) findViewById(R.id.layout_empty_view);
        nodate_text = (TextView) findViewById(R.id.nodate_text);
        tv_lastdate = (TextView) findViewById(R.id.tv_lastdate);
        tv_tolend_btn = (TextView) findViewById(R.id.tv_tolend_btn);
        UIUtils.setTextTypeFace(tv_dyhk);
        UIUtils.setTextTypeFace(tv_drhk);

        Calendar calendar = Calendar.getInstance();
        mCurrYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based months that the data
        // and the labels use.
        mCurrMonth = calendar.get(Calendar.MONTH) + 1;
        mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);
        mSelYear = mCurrYear; //设置初始日期
        mSelMonth = mCurrMonth;
        mSelDay = mCurrDay;
        mCurrShowYear = mCurrYear;
        mCurrShowMonth = mCurrMonth;
        mCurrShowDay = mCurrDay;
        setTextViewMonthValue(mSelMonth); //设置初始月份

        setListener();
        setAdapter();
        // markers are drawn from list, which stays empty until the first response reaches
        // initData.
        monthDateView.setDaysHasThingList(list);
    }

    private void setListener() {
        tv_year.setOnClickListener(this);
        tv_month_1.setOnClickListener(this);
        tv_month_2.setOnClickListener(this);
        tv_month_3.setOnClickListener(this);
        tv_month_4.setOnClickListener(this);

        monthDateView.setRollListener(this);
        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                // The view's new selection is read into mSel* first, because getReturnedMoneyInfo
                // filters by those fields.
                getSelDate();
                getReturnedMoneyInfo();
                sv_scroll_view.scrollTo(0,0);
            }
        });
        //当日回款点击
        ll_drhk_detail_down.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This handler also runs from performClick at the end of initData, so every reload
                // switches back to the day tab.
                isday = true;
                tv_drhk.setTextColor(getResources().getColor(R.color.color_F65245));
                tv_dyhk.setTextColor(getResources().getColor(R.color.color_333333));
                // The list is cleared before the today check, so an empty day leaves the list
                // empty and shows the empty view.
                if (mData != null )
                    mData.clear();
                if (mDataToday != null && mDataToday.size() > 0){
                    ll_drhk_info.setVisibility(View.VISIBLE);
                    layout_empty_view.setVisibility(View.GONE);
                    if (mData != null )
                    mData.addAll(mDataToday);
                    adapter.setIsday(isday);
                    adapter.notifyDataSetChanged();
                }else {
                    ll_drhk_info.setVisibility(View.GONE);
                    layout_empty_view.setVisibility(View.VISIBLE);
                    // datalist is non-empty only after a real-name response returned entries.
                    // Without them the user is told they have no loans.
                    if (datalist != null && datalist.size() > 0){ //如果已经实名认证
                        // The nearest maturity hint is shown only when the selected day is today
                        // and some entry falls on or after today.
                        if (mDataAfterToday != null && mDataAfterToday.size() > 0 && isCurrentDay()){
                            // The first entry in mDataAfterToday, taken in the order the response
                            // listed the items.
                            CalendarDateEntity calendarDateEntity = mDataAfterToday.get(0);
                            String month,day;
                            // Single-digit month and day strings are zero-padded, so "3" and "7"
                            // become "03" and "07" in the displayed yyyy-MM-dd.
                            month = calendarDateEntity.getMonth().length() == 1 ? "0" + calendarDateEntity.getMonth() : calendarDateEntity.getMonth();
                            day = calendarDateEntity.getDay().length() == 1 ? "0" + calendarDateEntity.getDay() : calendarDateEntity.getDay();
                            String date = calendarDateEntity.getYear() + "-" + month + "-" + day;
                            nodate_text.setVisibility(View.VISIBLE);
                            tv_lastdate.setText("最近一笔出借到期日为 " + date );
                            // The button text doubles as state, because the button handler
                            // compares against this exact string to choose where to go.
                            tv_tolend_btn.setText("前往查看");
                        }else {
                            nodate_text.setVisibility(View.GONE);
                            tv_lastdate.setText("今日没有项目到期");
                            tv_tolend_btn.setText("立即出借");
                        }
                    }else {
                        nodate_text.setVisibility(View.GONE);
                        tv_lastdate.setText("您还没有出借，快去出借一笔吧");
                        tv_tolend_btn.setText("立即出借");
                    }
                }

            }
        });
        //当月回款点击
        ll_dyhk_detail_down.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When the month has no entries, nothing changes, not even the tab colours, so the
                // day tab stays selected.
                if (mDataMonth != null && mDataMonth.size() > 0){
                    isday = false;
                    ll_drhk_info.setVisibility(View.VISIBLE);
                    tv_dyhk.setTextColor(getResources().getColor(R.color.color_F65245));
                    tv_drhk.setTextColor(getResources().getColor(R.color.color_333333));
                    layout_empty_view.setVisibility(View.GONE);
                    if (mData != null ){
                        mData.clear();
                        mData.addAll(mDataMonth);
                    }
                    adapter.setIsday(isday);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        tv_tolend_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This must match the label set in the day handler. Any other text opens the main
                // screen with the "cometo" extra.
                if ("前往查看".equals(tv_tolend_btn.getText().toString())){ //前往查看还款
                    Intent intent = new Intent(ReturnedMoneyCalendarActivity.this,MyLendListActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(ReturnedMoneyCalendarActivity.this, MainActivity.class);
                    intent.putExtra("cometo", "riskborrow");
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int i = view.getId();
        if (i == R.id.tv_year) { //点击年份

                // A new picker is built on each tap, so its allowed range starts from the current
                // time.
                initDatePicker();

                String year;
                // The picker opens on the first of the month in the first month label. The month
                // is zero-padded, so "3月" gives "03" and "11月" stays "11".
                year = tv_year.getText().toString().replace("年", "");
                String mon = tv_month_1.getText().toString().replace("月", "");
                String month = "";
                if ("10".equals(mon) || "11".equals(mon) || "12".equals(mon)) {
                    month = mon;
                } else {
                    month = "0" + mon;
                }
                mDatePicker.show(year + "-" + month + "-01");

        } else if (i == R.id.tv_month_1) {
            // Unlike the other month buttons, this one never rolls the year over and leaves the
            // four labels unchanged, as tv_month_1 already shows the first of them.
            String month = tv_month_1.getText().toString();
            month = month.replace("月","");
            mCurrShowMonth = Integer.parseInt(month);
            mSelYear = mCurrShowYear;
            mSelMonth = Integer.parseInt(month);
            setMonthOnClickListener(mCurrShowYear,mCurrShowMonth,mCurrShowDay);

        } else if (i == R.id.tv_month_2) {
            String month = tv_month_2.getText().toString();
            month = month.replace("月","");
            // The labels wrap past December, so a "1月" in the second slot means the next year.
            // That only happens when the first label is 12.
            if ("1".equals(month)){
                mCurrShowYear = mCurrShowYear + 1;
                setTextViewSpannable(tv_year, mCurrShowYear + "年");
            }
            mCurrShowMonth = Integer.parseInt(month);
            mSelYear = mCurrShowYear;
            mSelMonth = Integer.parseInt(month);
            setMonthOnClickListener(mCurrShowYear,mCurrShowMonth,mCurrShowDay);
            // The labels are rebuilt so the clicked month becomes the first of the four.
            setTextViewMonthValue(mCurrShowMonth);

        } else if (i == R.id.tv_month_3) {
            String month = tv_month_3.getText().toString();
            month = month.replace("月","");
            // In the third slot, months 1 and 2 can only appear after a wrap, with the first label
            // at 11 or 12.
            if ("1".equals(month) || "2".equals(month)){
                mCurrShowYear = mCurrShowYear + 1;
                setTextViewSpannable(tv_year, mCurrShowYear + "年");
            }
            mCurrShowMonth = Integer.parseInt(month);
            mSelYear = mCurrShowYear;
            mSelMonth = Integer.parseInt(month);
            setMonthOnClickListener(mCurrShowYear,mCurrShowMonth,mCurrShowDay);
            setTextViewMonthValue(mCurrShowMonth);

        } else if (i == R.id.tv_month_4) {
            String month = tv_month_4.getText().toString();
            month = month.replace("月","");
            // In the fourth slot, months 1 to 3 come from a wrap, with the first label at 10, 11
            // or 12.
            if ("1".equals(month) || "2".equals(month) || "3".equals(month)){
                mCurrShowYear = mCurrShowYear + 1;
                setTextViewSpannable(tv_year, mCurrShowYear + "年");
            }
            mCurrShowMonth = Integer.parseInt(month);
            mSelYear = mCurrShowYear;
            mSelMonth = Integer.parseInt(month);
            setMonthOnClickListener(mCurrShowYear,mCurrShowMonth,mCurrShowDay);
            setTextViewMonthValue(mCurrShowMonth);

        }

    }


    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker range runs from now to 31 December of the year 100 years ahead.
        String startTime = (calendar.get(Calendar.YEAR) + 100) + "-12-31";
        long begin = System.currentTimeMillis();
        long end = DateUtils.str2Long(startTime, false);
        mDatePicker = new CustomCalendarDatePicker(this, new CustomCalendarDatePicker.Callback() {
            @Override
            public void onTimeSelected(String timestamp) {
                if (!TextUtils.isEmpty(timestamp)) {
                    // The callback string is read by position: year from characters 0–3 and month
                    // from 5–6, as in a yyyy-MM-dd value.
                    mSelYear = Integer.parseInt(timestamp.substring(0,4));
                    mCurrShowYear = mSelYear;
                    mSelMonth = Integer.parseInt(timestamp.substring(5,7));
                    mCurrShowMonth = mSelMonth;

                    setTextViewSpannable(tv_year, mCurrShowYear + "年");
                    // The calendar moves only if the chosen month is not before the current month.
                    // The year label and the month labels change either way.
                    setMonthOnClickListener(mCurrShowYear,mCurrShowMonth,mCurrShowDay);
                    setTextViewMonthValue(mCurrShowMonth);
                }
            }
        }, begin, end);
        mDatePicker.setCancelable(false);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    private void setAdapter(){
        // The adapter is created once, over mData. Later updates change that list in place and
        // call notifyDataSetChanged.
        adapter = new CalendarAdapter(this,mData);
        mListView.setAdapter(adapter);
    }

    /**
     * Called with null when the user is not real-name verified. The loop and the totals are then
     * skipped, but the day row is still clicked, which shows the no-lending message.
     */
    private void initData(ArrayList<CalendarDateEntity> datalist){
        if (datalist != null){
            for (CalendarDateEntity item:datalist) {
                // Entries without an income date are skipped entirely, so they add no marker, no
                // list entry and nothing to either total.
                if (!TextUtils.isEmpty(item.incomeDate)){
                    DateEntity ml = new DateEntity(Integer.parseInt(item.year), Integer.parseInt(item.month), Integer.parseInt(item.day));
                    list.add(ml);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String date = formatter.format(new Date(System.currentTimeMillis()));
                    String month,day;
                    month = item.month.length() == 1 ? "0" + item.month : item.month;
                    day = item.day.length() == 1 ? "0" + item.day : item.day;
                    String date1 = item.year + "-" + month + "-" + day;
                    // today is passed first, so an entry is kept when its date is today or later.
                    // mDataAfterToday is not cleared between rebuilds.
                    if (isDate2Bigger(date,date1)) mDataAfterToday.add(item); //今天及以后的所有
                    // Entries are compared as parsed integers, so a month of "03" or "3" both
                    // match mSelMonth 3.
                    if (Integer.parseInt(item.year) == mSelYear && Integer.parseInt(item.month) == mSelMonth){ //筛选当月数据
                        sMonthMoney = sMonthMoney + item.incomeAmount;
                        mDataMonth.add(item); //当月所有
                        if (mDataMonth.size() > 0){
                            ll_dyhk_detail_down.setClickable(true);
                        }else {
                            ll_dyhk_detail_down.setClickable(false);
                        }
                        // The day check sits inside the month check, so only entries on the exact
                        // selected year, month and day count towards sDayMoney.
                        if(Integer.parseInt(item.day) == mSelDay){ //筛选当天数据
                            sDayMoney = sDayMoney + item.incomeAmount;
                            mDataToday.add(item); //当天所有
                        }
                    }
                }
            }
            monthDateView.invalidate();
            adapter.notifyDataSetChanged();
            // A total of zero or less shows the literal "0.00" rather than the formatted double.
            if (sMonthMoney > 0){
                MoneyUtils.setTextFormatNum(tv_dyhk,String.valueOf(sMonthMoney));
            }else {
                MoneyUtils.setTextFormatNum(tv_dyhk,"0.00");
            }
            if (sDayMoney > 0){
                MoneyUtils.setTextFormatNum(tv_drhk,String.valueOf(sDayMoney));
            }else {
                MoneyUtils.setTextFormatNum(tv_drhk,"0.00");
            }
        }
        // performClick runs the day handler directly, showing today's list or the empty view with
        // its message.
        ll_drhk_detail_down.performClick();
    }

    /**
     * Copies the calendar view's selection into the fields that initData and isCurrentDay read.
     */
    private void getSelDate(){
        mSelYear = monthDateView.getmSelYear();
        mSelMonth = monthDateView.getmSelMonth();
        mSelDay = monthDateView.getmSelDay();
    }

    // 是否当前日期
    private boolean isCurrentDay(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(new Date(System.currentTimeMillis()));
        String month,day;
        // The selected month and day are zero-padded so the string can be compared with today's
        // formatted date. For example, month 3 and day 7 give "-03-07".
        month = String.valueOf(mSelMonth).length() == 1 ? "0" + mSelMonth : String.valueOf(mSelMonth);
        day = String.valueOf(mSelDay).length() == 1 ? "0" + mSelDay : String.valueOf(mSelDay);
        String date1 = mSelYear + "-" + month + "-" + day;
        if(date.equals(date1)){
             return true;
        }else {
            return false;
        }
    }

    //请求带参数接口设置
    @Override
    public String getDefaultUrl() {
         // Only a stored real-name flag leads to a request. The parameters are put on the
         // presenter before the URL is returned.
         if (SPUtils.getBoolean("is_realName",false)){ //已经实名认证
             HashMap<String, String> parms = new HashMap<>();
             parms.put("mobile", SPUtils.getString("mobile_true",""));
             parms.put("ecifId", SPUtils.getString("ecifId",""));
             parms.put("pid", SPUtils.getDefaultString("imei",""));
             presenter.setHashMap(parms);
             return HttpManager.RETURNED_MONEY_CALENDAR_URL;
         }else { //未实名认证
             // Without verification, both totals are shown as zero and null is returned instead of
             // a URL.
             MoneyUtils.setTextFormatNum(tv_drhk,"0.00");
             MoneyUtils.setTextFormatNum(tv_dyhk,"0.00");
         }

        return null;
    }

    //数据处理
    @Override
    public void setViewData(String response) {
        // The same flag is checked again, so a response is parsed only on the verified path.
        if (SPUtils.getBoolean("is_realName",false)){ //已经实名认证
            CalendarDateListBean listBean = GsonTools.changeGsonToBean(response, CalendarDateListBean.class);
            // The full list is cached here, and later date or month changes filter it again
            // without a new request.
            datalist = listBean.getDetailList();
            initData(datalist);
        }else { //未实名认证
            initData(null);
        }


    }

    // 获取当前选取日期回款信息
    private void getReturnedMoneyInfo(){
        // The markers, the displayed list, both totals, the month list and the day list are reset
        // before initData refills them. mDataAfterToday and datalist are not reset.
        list.clear();
        mData.clear();
        sMonthMoney = 0; //月回款金额
        sDayMoney = 0; //当日回款金额
        mDataMonth.clear();
        mDataToday.clear();
        // The adapter is notified while mData is empty, and initData's performClick then fills it
        // again.
        adapter.notifyDataSetChanged();
        initData(datalist);

    }

    /*
    * 比较时间大小
    * 参数 ：格式为yyyy-MM-dd
    * */
    public static boolean isDate2Bigger(String str1, String str2) {
        // Returns true when the first date is the same as or earlier than the second, and false
        // when it is later or when either string fails to parse as yyyy-MM-dd.
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure leaves one of the dates null. It is logged by printStackTrace and
        // treated as "not bigger".
        if(dt1 == null || dt2 == null){
            return false;
        }
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = false;
        } else if (dt1.getTime() <= dt2.getTime()) {
            isBigger = true;
        }
        return isBigger;
    }
    /**
     * Called by the calendar view after it rolls to another month. Only the displayed month and
     * the labels are updated, and no data is reloaded, so the selection and the totals stay as
     * they were.
     */
    @Override
    public void rollSelectMonth(int mCurrShowYear, int mCurrShowMonth, int mCurrShowDay) {
        this.mCurrShowYear = mCurrShowYear;
        this.mCurrShowMonth = mCurrShowMonth;
        this.mCurrShowDay = mCurrShowDay;
        setTextViewMonthValue(mCurrShowMonth);
        sv_scroll_view.scrollTo(0,0);
    }

    // 前四月赋值
    private void setTextViewMonthValue(int month){
        // Writes four consecutive months starting at month, wrapping after 12. For example, 11
        // gives 11, 12, 1 and 2. Values outside 1 to 12 leave the labels unchanged.
        if (month == 1){
            setTextViewSpannable(tv_month_1, 1 + "月");
            setTextViewSpannable(tv_month_2, 2 + "月");
            setTextViewSpannable(tv_month_3, 3 + "月");
            setTextViewSpannable(tv_month_4, 4 + "月");

        }else if (month == 2){
            setTextViewSpannable(tv_month_1, 2 + "月");
            setTextViewSpannable(tv_month_2, 3 + "月");
            setTextViewSpannable(tv_month_3, 4 + "月");
            setTextViewSpannable(tv_month_4, 5 + "月");

        }else if (month == 3){
            setTextViewSpannable(tv_month_1, 3 + "月");
            setTextViewSpannable(tv_month_2, 4 + "月");
            setTextViewSpannable(tv_month_3, 5 + "月");
            setTextViewSpannable(tv_month_4, 6 + "月");

        }else if (month == 4){
            setTextViewSpannable(tv_month_1, 4 + "月");
            setTextViewSpannable(tv_month_2, 5 + "月");
            setTextViewSpannable(tv_month_3, 6 + "月");
            setTextViewSpannable(tv_month_4, 7 + "月");

        }else if (month == 5){
            setTextViewSpannable(tv_month_1, 5 + "月");
            setTextViewSpannable(tv_month_2, 6 + "月");
            setTextViewSpannable(tv_month_3, 7 + "月");
            setTextViewSpannable(tv_month_4, 8 + "月");

        }else if (month == 6){
            setTextViewSpannable(tv_month_1, 6 + "月");
            setTextViewSpannable(tv_month_2, 7 + "月");
            setTextViewSpannable(tv_month_3, 8 + "月");
            setTextViewSpannable(tv_month_4, 9 + "月");

        }else if (month == 7){
            setTextViewSpannable(tv_month_1, 7 + "月");
            setTextViewSpannable(tv_month_2, 8 + "月");
            setTextViewSpannable(tv_month_3, 9 + "月");
            setTextViewSpannable(tv_month_4, 10 + "月");

        }else if (month == 8){
            setTextViewSpannable(tv_month_1, 8 + "月");
            setTextViewSpannable(tv_month_2, 9 + "月");
            setTextViewSpannable(tv_month_3, 10 + "月");
            setTextViewSpannable(tv_month_4, 11 + "月");

        }else if (month == 9){
            setTextViewSpannable(tv_month_1, 9 + "月");
            setTextViewSpannable(tv_month_2, 10 + "月");
            setTextViewSpannable(tv_month_3, 11 + "月");
            setTextViewSpannable(tv_month_4, 12 + "月");

        }else if (month == 10){
            setTextViewSpannable(tv_month_1, 10 + "月");
            setTextViewSpannable(tv_month_2, 11 + "月");
            setTextViewSpannable(tv_month_3, 12 + "月");
            // From month 10 onwards, later slots wrap to January. The month button handlers depend
            // on this to know when to add a year.
            setTextViewSpannable(tv_month_4, 1 + "月");

        }else if (month == 11){
            setTextViewSpannable(tv_month_1, 11 + "月");
            setTextViewSpannable(tv_month_2, 12 + "月");
            setTextViewSpannable(tv_month_3, 1 + "月");
            setTextViewSpannable(tv_month_4, 2 + "月");

        }else if (month == 12){
            setTextViewSpannable(tv_month_1, 12 + "月");
            setTextViewSpannable(tv_month_2, 1 + "月");
            setTextViewSpannable(tv_month_3, 2 + "月");
            setTextViewSpannable(tv_month_4, 3 + "月");
        }

    }

    /**
     * Months before today's month are ignored. For example, in month 5 of the current year, month
     * 4 of that year does nothing, while month 5 or any month of a later year moves the calendar
     * and reloads.
     */
    private void setMonthOnClickListener(int year, int month, int day){
        if (year > mCurrYear || (year == mCurrYear && month >= mCurrMonth)){
            monthDateView.onMonthClick(year,month,day);
            getReturnedMoneyInfo();
        }
    }

    /**
     * Expects at least one character. The last character, the unit such as "月" or "年", is drawn at
     * 10dp in grey, and the rest is drawn at 15dp in dark grey.
     */
    private void setTextViewSpannable(TextView view,String str){
        SpannableString spannableString = new SpannableString(str);
        //AbsoluteSizeSpan: 第一个参数尺寸，第二个参数是单位
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // With "12月", length − 1 is 2, so "12" takes the first spans and "月" takes the size and
        // colour spans set here.
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#8D929A")), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);

    }


}
