/*
 * Static helpers used across the app: lenient parsing of strings into numbers and dates,
 * formatting of epoch milliseconds and Date values in fixed patterns, a text watcher that keeps a
 * price field to two decimals, lookup tables from membership and task codes to drawables, and
 * queries of system services. The parsing and formatting helpers mostly fall back to 0, an empty
 * string or null on bad input instead of throwing. No state is shared: each method builds its own
 * formatter or map on every call, so callers may change a returned map freely. saveTDeviceInfo
 * gathers values from stored preferences and device helpers into one request map.
 */
package com.garnevel.garnevel.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garnevel.garnevel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommUtils {


    /**
     * Distinct integer codes for a download's outcome and progress; nothing in this class reads
     * them.
     */
    public static final int DOWNLOAD_FAIL = 10001;
    public static final int DOWNLOAD_OK= 10000;
    public static final int DOWNLOAD_PRO= 10002;
    /**
     * Parses value in the given radix and returns 0 for null, empty or unparsable input, so a real
     * zero and a failure look the same: ("ff", 16) gives 255 and ("zz", 16) gives 0.
     */
    public static int convert2int(String value,int radix){
        try{
            if(!TextUtils.isEmpty(value)){
                return Integer.parseInt(value,radix);
            }
        }catch(NumberFormatException e){
        }
        return 0;
    }


    /**
     * 保护价格只能输入2位小数
     *
     * @param editText 输入框
     */
    public static void setPricePoint(final EditText editText) {
        // The watcher rewrites the field inside onTextChanged, and each setText fires the listener
        // again; on that second pass the text is already valid, so no further rewrite happens.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the dot are length - 1 - index of the dot; for "12.345" that is
                    // 6 - 1 - 2 = 3 > 2, so the text is cut at index + 3 to "12.34" and the caret
                    // moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the caret placed after it at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero must be followed by a dot: "05" is cut back to "0", while "0.5"
                // passes. The check runs on s after any earlier rewrite.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    /**
     * Formats an epoch-millisecond string as date, hours and minutes in the device's default time
     * zone; null or non-numeric input is caught and yields an empty string.
     */
    public static String longToDateH(String str) {
        final String pattern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String date = "";
        try {
             date = sdf.format(Long.parseLong(str));
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Same as longToDateH with seconds added; failures also yield an empty string.
     */
    public static String longToDateHms(String str) {
        final String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String date = "";
        try {
             date = sdf.format(Long.parseLong(str));
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentDate() {
        // A new formatter per call, because SimpleDateFormat keeps mutable state and is not
        // thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        // 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 日期转成String
     * @param date
     * @return
     */
    public static String dateToStr(Date date){
        final String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Unlike the string-parsing helpers, this has no catch, and nothing here checks the date
        // for null.
        String str = sdf.format(date);
        return str;
    }

    public static String dateToStrForChina(Date date){
        final String pattern = "yyyy年MM月dd日";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String str = sdf.format(date);
        return str;
    }

    /**
     * Takes a day offset as a decimal string, adds it to today and formats the result with Chinese
     * year, month and day markers. Null or empty text means an offset of 0, and non-numeric text
     * lets NumberFormatException from Integer.valueOf reach the caller.
     */
    public static String dateToStrForAddDays(String date){
        final String pattern = "yyyy年MM月dd日";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        int addDays = 0;
        if(!TextUtils.isEmpty(date)){
            addDays =Integer.valueOf(date).intValue();
        }
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.add carries across month and year ends, and a negative offset counts back: an
        // offset of "3" on the 30th of a 31-day month gives the 2nd of the next month.
        calendar.add(Calendar.DATE, addDays); // 加day天
        String str = sdf.format(calendar.getTime());
        return str;
    }

    /**
     * 将字符串转为时间类型
     * @param str
     * @return
     */
    public static Date strToDate(String str) {
        final String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // SimpleDateFormat is lenient by default, so "2019-13-01" rolls over to January of the
            // next year instead of failing; real parse errors print a trace and return null, so
            // callers must check for null.
            date = sdf.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Returns 0 for null, empty or unparsable text without logging anything.
     */
    public static long LongObject(String str) {
        long b = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                b = Long.parseLong(str);
            }
        } catch (NumberFormatException e) {

        }
        return b;
    }

    /**
     * Like LongObject but for float, and it prints the stack trace when parsing fails.
     */
    public static float floatObject(String str) {
        float b = 0f;
        try {
            if (!TextUtils.isEmpty(str)) {
                b = Float.parseFloat(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Gives midnight of the given day in the default time zone as epoch milliseconds. On any
     * failure it returns 0, which is also the value of the epoch itself.
     */
    public static long StringDateToLong(String str) {
        final String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long date = 0L;
        try {
             date = sdf.parse(str).getTime();
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Same as StringDateToLong but for text that includes a time of day.
     */
    public static long StringDateToLongHms(String str) {
        final String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long date = 0L;
        try {
            date = sdf.parse(str).getTime();
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Reverse of StringDateToLong: epoch milliseconds back to yyyy-MM-dd. The time of day is
     * dropped, and bad input yields an empty string.
     */
    public static String longToDate(String str) {
        final String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String date = "";
        try {
            date = sdf.format(Long.parseLong(str));
        } catch (Exception e) {
        }
        return date;
    }

    public static int sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font-size setting. Adding 0.5 before the int cast
        // rounds positive values to the nearest pixel: 14sp at scale 2.625 gives 36.75 + 0.5,
        // which truncates to 37.
        return (int)(sp * scale + 0.5f);
    }


    /**
     * Reads the telephony device id and substitutes "000000" when StringUtils reports it empty.
     * The call needs the phone-state permission and can throw SecurityException without it.
     */
    public static String getPID(Context context){
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String pid = manager.getDeviceId();
        if(StringUtils.isEmpty(pid)){
            return "000000";
        }
        return  pid;
    }

    /**
     * 组装用户标识
     * @param context
     * @return
     */
    public static HashMap<String,Object> saveTDeviceInfo(Context context,String status){
        // mobile and ecifId are added only when stored and non-empty, while imei is always put,
        // even as an empty string; regId repeats imei but only when it is non-empty.
        HashMap<String,Object> map = new HashMap<>();
        if(!StringUtils.isEmpty(SPUtils.getString("mobile_true", ""))){
            map.put("mobile", SPUtils.getString("mobile_true", ""));
        }
        if(!StringUtils.isEmpty(SPUtils.getString("ecifId", ""))){
            map.put("ecifId", SPUtils.getString("ecifId", ""));
        }
        map.put("imei", SPUtils.getDefaultString("imei", ""));
        map.put("deviceSysVersion", TDevice.getSystemVersion());
        map.put("deviceSysPlatform", "Android");
        map.put("appChannel",  ChannelUtil.getAppMetaData(context,"UMENG_CHANNEL"));
        // The version name is sent with a "V" prefix.
        map.put("appVersion", "V" + TDevice.getVersionName());
        map.put("deviceType", TDevice.getSystemModel());
        map.put("status", status);
        if(!StringUtils.isEmpty(SPUtils.getDefaultString("imei",""))){
            map.put("regId", SPUtils.getDefaultString("imei",""));
        }
        return  map;
    }

    public static Map<String, Integer> getGradeIcon() {
        // Grade labels map to badge drawables; keys must match exactly, and any other label gets
        // null from the map.
        Map<String, Integer> map = new HashMap<>();
        map.put("VIP新",  R.drawable.vip0);
        map.put("VIP1",  R.drawable.vip1);
        map.put("VIP2", R.drawable.vip2);
        map.put("VIP3",  R.drawable.vip3);
        map.put("VIP4",  R.drawable.vip4);
        map.put("VIP5",  R.drawable.vip5);
        map.put("SVIP1", R.drawable.svip1);
        map.put("SVIP2", R.drawable.svip2);

        map.put("SVIP3",  R.drawable.svip3);
        map.put("SVIP4",  R.drawable.svip4);
        map.put("SVIP5",  R.drawable.svip5);
        map.put("SVIP6",  R.drawable.svip6);
        return map;
    }




    /**
     * 设置银行卡图标显示
     *
     * @param context
     * @param url
     * @param iv
     */
    public static void setBankCardIcon(Context context, String url, ImageView iv) {
        // The url argument is only a file name stem, placed between a fixed remote directory and
        // ".png", so callers pass a bare name without extension.
        Glide.with(context).load("https://static.example/assets/upload/images/app/activity/2019/03/"+url+".png").into(iv);
    }



    public static Map<String, String> getBankPackageName() {
        // Keys are Chinese bank display names and values are Android package names; lookups must
        // use exactly the same text.
        Map<String, String> map = new HashMap<>();
        map.put("招商银行",  "cmb.pb");
        map.put("工商银行",  "com.icbc");
        map.put("农业银行", "com.android.bankabc");
        map.put("中国银行",  "com.chinamworld.bocmbci");
        map.put("建设银行",  "com.chinamworld.main");
        map.put("交通银行", "com.bankcomm.Bankcomm");
        map.put("中信银行",  "com.ecitic.bank.mobile");
        map.put("光大银行", "com.cebbank.mobile.cemb");
        map.put("华夏银行",  "com.yitong.mbank.psbc");
        map.put("民生银行",  "cn.com.cmbc.newmbank");
        map.put("广发银行",  "com.cgbchina.xpt");
        map.put("平安银行",  "com.pingan.paces.ccms");
        map.put("兴业银行",  "com.cib.cibmb");
        map.put("浦发银行",  "cn.com.spdb.mobilebank.per");
        map.put("邮储银行",  "com.rytong.app.bankhx");
        map.put("上海银行", "cn.com.shbank.mper");
        return map;
    }


    /**
     * 获取用户vip标签
     */
    public static Map<String, Integer> getFriendGradeIcon() {
        // Tag-style badges for a smaller set of grades than getGradeIcon; other labels return
        // null.
        Map<String, Integer> map = new HashMap<>();
        map.put("VIP1", R.drawable.tag_vip1);
        map.put("VIP2",  R.drawable.tag_vip2);
        map.put("VIP3",  R.drawable.tag_vip3);
        map.put("VIP4",  R.drawable.tag_vip4);
        map.put("SVIP1",  R.drawable.tag_svip1);
        map.put("SVIP2",  R.drawable.tag_svip2);
        map.put("SVIP3",  R.drawable.tag_svip3);
        return map;
    }

    /**
     * 根据类型获取图片
     * @param tastCode
     * @return
     */
    public static int geticonBytaskcode(String tastCode) {

        // "1".equals(code) keeps a null code from throwing, so null, "5" and any other unknown
        // code all get the default icon.
        if("1".equals(tastCode)){
            return R.drawable.icon_task_zccg;
        }else if("2".equals(tastCode)){
            return R.drawable.icon_task_ktcg;
        }else if("3".equals(tastCode)){
            return R.drawable.icon_task_hyqy;
        }else if("4".equals(tastCode)){
            return R.drawable.icon_task_jfxq;
        }else if("6".equals(tastCode)){
            return R.drawable.icon_task_scqd;
        }else   if("7".equals(tastCode)){
            return R.drawable.icon_task_wechat;
        }else{
            return R.drawable.icon_task_cjxm;
        }
    }

    /**
     * 得到VIPText
     * @param vipLevel
     * @return
     */
    public static String getViplevelTextBynumnext(String vipLevel) {

        // Returns the label one step above getViplevelTextBynum for the same code: "4" gives
        // "SVIP1" where that method gives "VIP4". "7" stays at "SVIP3", unknown codes give "VIP2",
        // and a null code makes the String switch throw NullPointerException.
        switch (vipLevel) {
            case "1":
                return  "VIP2";
            case "2":
                return  "VIP3";
            case "3":
                return  "VIP4";
            case "4":
                return  "SVIP1";
            case "5":
                return  "SVIP2";
            case "6":
                return  "SVIP3";
            case "7":
                return  "SVIP3";
            default:
                return  "VIP2";
        }

    }

    /**
     * 获取VIP的等级
     * @param vipLevel
     * @return
     */
    public static String getViplevelTextBynum(String vipLevel) {

        // Codes "1"–"7" map to VIP1–VIP4 and then SVIP1–SVIP3; any other non-null code falls back
        // to "VIP1".
        switch (vipLevel) {
            case "1":
                return  "VIP1";
            case "2":
                return  "VIP2";
            case "3":
                return  "VIP3";
            case "4":
                return  "VIP4";
            case "5":
                return  "SVIP1";
            case "6":
                return  "SVIP2";
            case "7":
                return  "SVIP3";
            default:
                return  "VIP1";
        }
    }


    /**
     * 获取VIP的等级图标
     * @param vipLevel
     * @return
     */
    public static int getlevelImageBynum(String vipLevel) {
        // Uses the same code-to-level numbering as getViplevelTextBynum, returning the large
        // member image instead of a label.
        switch (vipLevel) {
            case "1":
                return R.drawable.member_vip1;
            case "2":
                return R.drawable.member_vip2;
            case "3":
                return R.drawable.member_vip3;
            case "4":
                return R.drawable.member_vip4;
            case "5":
                return R.drawable.member_svip1;
            case "6":
                return R.drawable.member_svip2;
            case "7":
                return R.drawable.member_svip3;

            default:
                return R.drawable.member_vip1;
        }
    }

    /**
     * Mirrors getViplevelTextBynumnext: it returns the small tag image for the next level, capped
     * at SVIP3.
     */
    public static int getlevelImageBynumsmall(String vipLevel) {
        switch (vipLevel) {
            case "1":
                return R.drawable.tag_vip2;
            case "2":
                return R.drawable.tag_vip3;
            case "3":
                return R.drawable.tag_vip4;
            case "4":
                return R.drawable.tag_svip1;
            case "5":
                return R.drawable.tag_svip2;
            case "6":
                return R.drawable.tag_svip3;
            case "7":
                return R.drawable.tag_svip3;

            default:
                return  R.drawable.tag_vip2;
        }
    }


    /**
     * 检查Service是否开启
     *
     * @param context
     * @return 返回true表示开启
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 200 running services and scans them for an exact class-name match. This
        // platform call is deprecated, and for ordinary apps it reports only the caller's own
        // services.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(200);
        // Returns early on an empty list; the loop alone would also give false.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }


    /**
     * 检查网络是否可用
     * @param context
     * @return
     */
    public static boolean isConnected( Context context){
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so it is checked
        // before isConnected.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if(info != null && info.isConnected()){
            // 当前网络是连接的
            return true;
        }
        return false;
    }



}
