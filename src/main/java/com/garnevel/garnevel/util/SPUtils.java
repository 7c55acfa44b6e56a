/*
 * Persists app settings and the logged-in user's data in three Android SharedPreferences files:
 * user data in "userconfig", state that outlives a login in "config", and JSON-encoded string maps
 * in "usermapfig". The typed save/get pairs open the first two files lazily through
 * UIUtils.getContext() and cache the handles in static fields, so any accessor can be called
 * first. The map methods take a Context and open their file on each call. After login, SaveUser
 * copies a LoginBean into the user file. On logout, clearSpUser deletes OkHttp cookies, empties
 * the user file and signs out of the chat client, leaving the other two files intact.
 */
package com.garnevel.garnevel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.garnevel.garnevel.model.bean.LoginBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPUtils {

    /**
     * Handle to the "config" file, set on first use by any Default accessor or by clearSpDefault
     * and reused afterwards; values stored through it survive clearSpUser.
     */
    private static SharedPreferences sp;
    /**
     * Handle to the "userconfig" file, set on first use by the non-Default accessors, the list
     * methods or clearSpUser; this is the file clearSpUser empties.
     */
    private static SharedPreferences usersp;


    public static final String HELP_URL = "help_url";
    public static final String MONEY_MANNGER = "money_manager";
    public static final String SAFE_URL = "safe_url";
    public static final String SERVICE_MOBILE = "service_mobile";
    public static final String USER_ABOUT = "user_about";
    public static final String BANK_CARD_NO = "bank_card_no";//银行卡号
    public static final String BANK_NAME = "bank_name";//银行名称
    public static final String MESSAGE_URL = "message_url";//消息通知url
    public static final String COUPONSHOW = "coupon_show";//接口
    public static final String CLASS_URL = "class_url";//接口
    public static final String CUSTOMER_URL = "customer_url";//接口
    public static final String IS_ON_LINE = "is_on_line";//是否是合规用户

    public static final String IS_REGISTER_IM = "register_im";

    public static final String DEBUGURL = "baseurl";//调试URL
    public static final String DEFAULT_SP_NAME = "config";
    public static final String USER_SP_NAME = "userconfig";
    public static final String USER_SP_MAP = "usermapfig";
    public static final String NEW_CUST = "isNewCust";//是否是新客户（true表示新客户，false 老客户）
    public static final String PAGE_INDEX = "page_index";//当前热点查询，借款数量列表，页码
    public static final String IS_BINDBANK = "is_bindbank";//是否绑定银行卡
    public static final String IS_FIRST_IN = "is_first_in";//是否是第一次进入
    public static final String IS_N0VICE = "is_novice";//是否是在:所有新手标 一直访问这个界面
    public static final String IS_FIRST_INVEST = "is_first_invest";//是否是第一次投标
    public static final String IS_PHO = "is_pho";//是否是本月第一次打开《Phone》
    public static final String IS_BROKER = "is_broker";//是否是理财经理，true是，false不是
    public static final String LOCAL_APK_PATH = "local_apk_path";
    /**
     * 是否是第一次进入
     */
    public static final String IS_FIRST_IN_MINE = "is_first_in_mine";

    /**
     * Same key string as IS_LOGIN_PWD_CLOSE, so both constants read and write one stored entry.
     */
    public static final String IS_CLOSE = "is_close";
    //是否登录
    public static final String IS_LOGIN = "is_login";
    /**
     * 享受的可用优惠券张数
     */
    public static final String DISCOUNT_STATUS = "discount_status";
    //标识是否登录
    public static final String IS_LOGIN_FROM_MINE = "is_login_from_mine";
    //标识是否登录
    public static final String IS_LOGIN_FROM_CLUB = "is_login_from_club";
    //标识是否登录
    public static final String IS_LOGIN_FROM_H5 = "is_login_from_h5";
    //标识是否登录
    public static final String IS_LOGIN_FROM_PLAN_DETAIL = "is_login_from_plan_detail";
    public static final String IS_LOGIN_FROM_MORE_ANNOUNCE = "is_login_from_more_announce";
    public static final String JPUSH_REG_ID = "jpush_reg_id";//极光推送的id
    public static final String USER_REG_ID = "userRegId";//推送id
    public static final String IS_LOGIN_FROM_RIGHT_BUTTON = "is_login_from_right_button";
    public static final String IS_LOGIN_FROM_INTEGRAL_TASK = "is_login_from_integral_task";
    //标识是否登录
    public static final String IS_LOGIN_FROM_H5_ACTIVITY = "is_login_from_h5_activity";
    /**
     * Written by SaveUser only when the bean's token is non-empty, and removed along with the rest
     * of the user file by clearSpUser.
     */
    public static final String TOKEN = "token";
    //标识是否设置交易密码
    public static final String IS_SETPAY_PWD = "is_setpay_pwd";
    //标识是否实名认证
    public static final String IS_REAL_NAME = "is_realName";
    //标识是否绑定理财经理
    public static final String IS_BIND_BROKER = "is_bind_broker";
    @Deprecated
    public static final String BROKER_MOBILE = "broker_mobile";
    @Deprecated
    public static final String BROKER_NAME = "broker_name";
    @Deprecated
    public static final String BROKER_NUMBER = "broker_number";
    public static final String ID_CARD = "idCard";
    public static final String IMEI = "imei";
    public static final String IS_HOME_TAB_CLICKED = "is_home_tab_clicked";
    public static final String IS_CLUB_CUSTOMER_SERVICE_CLICKED = "is_club_customer_service_clicked";
    //平台唯一码
    public static final String ECIF_ID = "ecifId";
    public static final String DEPOSITORY = "depository";
    //用户的手机号
    public static final String PHONE_NUM = "mobile";
    //用户的手机号
    public static final String MOBILE_NUM = "mobile_true";
    public static final String INIT_DATA = "init_data";
    //登录密码的错误次数
    public static final String MOBILE_PWD = "mobile_pwd";
    //手势的错误次数
    public static final String GESTTAG = "gesttag";
    //是否完善资料
    public static final String IS_RISK = "isRisk";
    //当前用户登录的手势密码  在getHashmap(IS_SETGESTURE_PWD_MAP)中取出
    public static final String GESTURE_PWD = "igesture_pwd";
    //登录密码
    public static final String IS_LOGIN_PWD_CLOSE = "is_close";
    //交易密码
    public static final String IS_FINGER_TUOCH_PWD = "is_finger_tuoch_pwd";
    //保存当前登录的用户，默认是手机号
    public static final String USERINFO = "userinfo";
    //当前用户是否设置了手势密码
    public static final String IS_SETGESTURE_PWD = "is_setgesture_pwd";
    //保存多个用户登录密码的开关 key是手机号 value是密码 usermapfig
    public static final String PHONE_IS_FINGER_TUOCH_PWD_MAP = "phone_is_finger_touch_pwd_map";
    //保存多个用户是否设置了手势密码 key是手机号 value是密码 usermapfig
    public static final String PHONE_IS_SETGESTURE_PWD_MAP = "phone_is_setgesture_pwd_map";
    //保存多个用户的手势密码 key是手机号 value是密码 usermapfig
    public static final String PHONE_GESTURE_PWD_MAP = "phone_gesture_pwd_map";
    //第一次设置手势密码
    public static final String IS_FIRST_TIME_FINGER = "is_first_time_finger";
    //是否是切换账户
    public static final String IS_SWITCH_ACCOUNT = "is_switch_account";
    //是否满70岁
    public static final String IS_OVER_70 = "is_over_70";
    //是否离线银行存管
    public static final String IS_OFF_LINE_DEPOSITORY = "if_off_line_depository";
    //手势密码打开
    public static final String IS_OPENGESTURE_PWD = "is_opengesture_pwd";
    public static final String IS_QUERY_NEW_LEND_LIST = "is_query_new_lend_list";
    public static final String VALID_STATUS = "validStatus";
    //银行存管新用户已开户 银行存管新用户开户完成（风险测评通过，交易密码)
    public static final String ACC_OPEN_STATUS = "accOpenStatus";

    public static final String BASENAME = "name";
    //客户级别
    public static final String CUSTOMER_TYPE = "customerType";
    //图片是否显示的标志
    public static final String PICSHOWFLAG = "pic_show_flag";

    /**
     * 用户是否已开户
     */
    public static final String OPEN_ACC_COMPLETED = "open_acc_completed";

    /**
     * 用户是否有资格开户
     */
    public static final String OPEN_ACC_QUALIFY = "open_acc_qualify";





    //后台返回的管理人Id
    public static final String MANAGER_USER_ID = "managerUserId";
    //后台返回的登录人员Id
    public static final String USERNO = "userNo";
    //后台返回的登陆人员手机号
    public static final String MANAGER_USER_MOBILE = "managerUserMobile";
    //后台返回的管理人名称
    public static final String MANAGER_USER_NAME= "managerUserName";


    //机构编码
    public static final String MANAGER_DEPT_ID = "manager_dept_id";
    public static final String MANAGER_DEPT_NAME = "manager_dept_name";
    //我登录账号的所有客户list
    public static final String MANAGER_MYCUSTOMER = "manager_mycustomer";

    /**
     * 客户级别
     */
    public static class CustomerType{
        public static final String STORY = "2";
        public static final String STROY_NO = "1";
    }


    public static final String IS_PERMISSION_SHOW = "is_permission_show";

    public static final String IS_PRIVACY_POLICY_AGREE = "is_privacy_policy_agree";

    public static final String ACTIVATESTATUS = "activate_status";//账户激活状态

    public static final String BOUGHTNOVICE = "bought_novice";//是否购买新手标

    public static final String DEPOSITORYACCOUNTSTATUS = "depository_account_status";//银行存管账户状态

    public static final String BOUGHTWELFARE = "bought_welfare";//专区标是否已购买

    public static final String ISWELFAREAVAILABLE = "";

    public static final String ISAUTHORIZED = "isauthorized";//是否需要二次授权

    public static final String SHOULDSHOWACTIVATEDIALOG = "should_show_activate_dialog"; //是否显示弹窗（激活类）

    public static final String ISFOREGROUND_KEY = "ISFOREGROUND_KEY";

    public static final String ISBACKSRUNING_TIME = "isbacksruning_time";//app 是否在后台运行的时间

    public static final String ISSCREEN_TIME = "isscreen_time";//app 是否被锁屏的时间

    public static final String SHOULDPRIVACYDIALOG = "should_privacy_dialog"; //是否显示服务有私隐条款弹窗

    public static final String IS_CLAIMED_TASK_EXIST = "is_claimed_task_exist";//是否有正在进行中的任务

    public static final String USER_AVATAR = "user_avatar";//用户头像

    public static final String WE_CHAT_AVATAR_URL = "we_chat_avatar_url";//用户微信头像

    public static final String WE_CHAT_NICK_NAME = "we_chat_nick_name";//微信昵称

    public static final String EMAIL = "email";//邮箱

    public static final String WE_CHAT_UID = "we_chat_uid";//微信校验码

    public static final String WE_CHAT_OPEN_ID = "we_chat_open_id";//微信授权id

    public static final String IS_MY_RECOMMEND_OPEN = "is_my_recommend_open";//我的推荐

    public static final String VIP_ISBIRTHDAY = "vip_isbirthday";//VIP生日

    public static final String REAL_NAME = "realName";//真实姓名

    public static final String VIP_LEVEL = "vip_level";//VIP等级

    public static final String VIP_POINT = "vip_point";//VIP积分

    public static final String USER_GENDER = "user_gender";//用户性别

    public static final String IS_LOGIN_FROM_MODIFY_PWD = "is_login_from_modify_pwd";//界面跳转的登录界面标识，判断从修改密码界面跳转到登录界面

    public static final String IS_LOGIN_FROM_START = "is_login_from_start";//界面跳转的登录界面标识，判断从启动界面跳转到登录界面

    /**
     * 是否已成为乐享会员（用于区分会员中心是否隐藏乐享会员功能）
     */
    public static final String VIP_USERID = "vip_userid";


    /**
     * Writes to the user file with commit(), which persists synchronously on the calling thread;
     * the returned success flag is not checked.
     */
    public static void saveString(String key, String values) {
        if (usersp == null) {
            usersp = UIUtils.getContext().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        }
        usersp.edit().putString(key, values).commit();
    }
    /**
     * Returns defValue when the key is absent; a key stored under another type, for example
     * through saveBoolean, makes getString throw ClassCastException, as SharedPreferences does for
     * type mismatches.
     */
    public static String getString(String key, String defValue) {
        if (usersp == null) {
            usersp = UIUtils.getContext().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        }
        return usersp.getString(key,defValue);
    }
    public static void saveDataList(String key, List<LoginBean.PrizeBean> datalist) {
        // A null or empty list returns before writing, so whatever was saved under key earlier
        // remains; clearDataList is the way to drop it.
        if(datalist==null||datalist.size()<=0) return;

        if (usersp == null) {
            usersp = UIUtils.getContext().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        }

        Gson gson = new Gson();
        // Gson serializes the list as a JSON array of PrizeBean objects, which getDataList parses
        // back.
        String strJson = gson.toJson(datalist);
        usersp.edit().putString(key, strJson).commit();

    }
    public static void clearDataList(String key){
        // Both branches remove key from the user file; the else branch first opens and caches the
        // handle.
        if(usersp!=null){
            usersp.edit().remove(key).commit();
        }else {
            usersp = UIUtils.getContext().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
            usersp.edit().remove(key).commit();
        }
    }
    public static List<LoginBean.PrizeBean> getDataList(String key) {
        if (usersp == null) {
            usersp = UIUtils.getContext().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        }
        String strJson = usersp.getString(key, null);
        // A missing key yields null rather than an empty list, so callers must check for null
        // before iterating.
        if (null == strJson) {
            return null;
        }
        Gson gson = new Gson();
        // The TypeToken carries the generic element type so Gson builds PrizeBean elements instead
        // of generic maps; a stored string that is not valid JSON for this type makes fromJson
        // throw.
        List<LoginBean.PrizeBean> datalist = gson.fromJson(strJson, new TypeToken<List<LoginBean.PrizeBean>>() {}.getType());
        return datalist;

    }


    /**
     * 将Map以JSON数组的形式保存到usermapfig
     *
     */
    public static void putHashMapData(Context context, String tag, Map<String,String> datas) {
        // The whole map becomes one JSONObject wrapped in a one-element array, e.g. {a=1, b=2} is
        // stored as [{"a":"1","b":"2"}]. The string replaces any earlier value under tag, so
        // updating one entry means reading with getHashMapData, changing the map and writing it
        // all back. A null datas throws here before anything is written.
        JSONArray mJsonArray = new JSONArray();
        Iterator<Map.Entry<String, String>> it = datas.entrySet()
                .iterator();
        JSONObject mJsonObject = new JSONObject();

        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            try {
                // A put that throws is printed and skipped, and the loop goes on, so the remaining
                // entries are still saved.
                mJsonObject.put(entry.getKey(), entry.getValue());//json格式化前的值和key不能有空,否则该值将为null

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mJsonArray.put(mJsonObject);
        // apply() updates the in-memory copy at once and writes to disk in the background, unlike
        // the commit() used by the other savers in this class.
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_SP_MAP, context.MODE_PRIVATE).edit();
        editor.putString(tag, mJsonArray.toString());
        editor.apply();
    }
    public static Map<String,String> getHashMapData(Context context, String tag) {
        // Starts empty and is returned as is when nothing usable is stored.
        Map<String,String> datamap = new HashMap<String,String>();
        SharedPreferences sp = context.getSharedPreferences(USER_SP_MAP, Context.MODE_PRIVATE);
        // A missing tag gives the "" default, which is not a JSON array, so parsing throws and the
        // catch below returns the empty map.
        String result = sp.getString(tag, "");
        try {
            JSONArray mJsonArray = new JSONArray(result);
            // Reads every object in the array, although putHashMapData writes only one; if there
            // were several, a later object's key would overwrite an earlier one in datamap.
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                JSONArray names = mJsonObject.names();
                // names() is null for an object with no keys, which is what gets stored when an
                // empty map was saved.
                if(names ==null ){
                    continue;
                }
                for(int j=0;j<names.length();j++){
                    String keystr = names.getString(j);
                    // getString turns non-string JSON values into text; an exception partway
                    // through keeps the entries already copied, since the catch still falls
                    // through to return datamap.
                    datamap.put(keystr, mJsonObject.getString(keystr) );
                }
            }
        } catch (JSONException e) {
        }
        return datamap;
    }



    /**
     * 以key和value的形式把数据保存的到本地
     * @param key
     * @param values
     */
    public static void saveDefaultString(String key,String values){
        if(sp == null){
            sp = UIUtils.getContext().getSharedPreferences(DEFAULT_SP_NAME,Context.MODE_PRIVATE);
        }
        // Goes to the config file, which clearSpUser leaves alone, so the value outlives logout
        // and is removed only by clearSpDefault.
        sp.edit().putString(key,values).commit();
    }

    /**
     * 读取本地文件，以key获取对应的value对象
     * @param key
     * @param defValue
     */
    public static String getDefaultString(String key,String defValue){
        if(sp == null){
            sp = UIUtils.getContext().getSharedPreferences(DEFAULT_SP_NAME,Context.MODE_PRIVATE);
        }
        // Reads only the config file; a key written with saveString lives in userconfig and is not
        // seen here, so defValue comes back.
        return sp.getString(key,defValue);
    }

    /**
     * 以key和value的形式把数据保存的到本地
     * @param key
     * @param values
     */
    public static void saveBoolean(String key,boolean values){
        if(usersp == null){
            usersp = UIUtils.getContext().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        }
        // Booleans saved here are cleared on logout; read them with getBoolean, since
        // getDefaultBoolean looks in the other file.
        usersp.edit().putBoolean(key,values).commit();
    }

    /**
     * 读取本地文件，以key获取对应的value对象
     * @param key
     * @param defValue
     */
    public static boolean getBoolean(String key,boolean defValue){
        if(usersp == null){
            usersp = UIUtils.getContext().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        }
        // A key stored with another type, e.g. an int via saveInt, makes this throw
        // ClassCastException instead of returning defValue.
        return usersp.getBoolean(key,defValue);
    }
    /**
     * 以key和value的形式把数据保存的到本地
     * @param key
     * @param values
     */
    public static void saveDefaultBoolean(String key,boolean values){
        if(sp == null){
            sp = UIUtils.getContext().getSharedPreferences(DEFAULT_SP_NAME,Context.MODE_PRIVATE);
        }
        // Written to config, so the flag survives clearSpUser.
        sp.edit().putBoolean(key,values).commit();
    }

    /**
     * 读取本地文件，以key获取对应的value对象
     * @param key
     * @param defValue
     */
    public static boolean getDefaultBoolean(String key,boolean defValue){
        if(sp == null){
            sp = UIUtils.getContext().getSharedPreferences(DEFAULT_SP_NAME,Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key,defValue);
    }
    /**
     * 以key和value的形式把数据保存的到本地
     * @param key
     * @param values
     */
    public static void saveDefaultInt(String key,int values){
        if(sp == null){
            sp = UIUtils.getContext().getSharedPreferences(DEFAULT_SP_NAME,Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key,values).commit();
    }

    /**
     * 读取本地文件，以key获取对应的value对象
     * @param key
     * @param defValue
     */
    public static int getDefaultInt(String key,int defValue){
        if(sp == null){
            sp = UIUtils.getContext().getSharedPreferences(DEFAULT_SP_NAME,Context.MODE_PRIVATE);
        }
        // An int and a long under the same name are different types: reading a key written by
        // saveDefaultLong here throws ClassCastException.
        return sp.getInt(key,defValue);
    }
    /**
     * 以key和value的形式把数据保存的到本地
     * @param key
     * @param values
     */
    public static void saveInt(String key,int values){
        if(usersp == null){
            usersp = UIUtils.getContext().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        }
        // Kept in userconfig, so after clearSpUser the next getInt returns defValue.
        usersp.edit().putInt(key,values).commit();
    }

    /**
     * 读取本地文件，以key获取对应的value对象
     * @param key
     * @param defValue
     */
    public static int getInt(String key,int defValue){
        if(usersp == null){
            usersp = UIUtils.getContext().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        }
        return usersp.getInt(key,defValue);
    }
    /**
     * 以key和value的形式把数据保存的到本地
     * @param key
     * @param values
     */
    public static void saveLong(String key,long values){
        if(usersp == null){
            usersp = UIUtils.getContext().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        }
        // Stored as a long; reading it back with getInt instead of getLong throws
        // ClassCastException.
        usersp.edit().putLong(key,values).commit();
    }

    /**
     * 读取本地文件，以key获取对应的value对象
     * @param key
     * @param defValue
     */
    public static long getLong(String key,long defValue){
        if(usersp == null){
            usersp = UIUtils.getContext().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        }
        return usersp.getLong(key,defValue);
    }
    /**
     * 以key和value的形式把数据保存的到本地
     * @param key
     * @param values
     */
    public static void saveDefaultLong(String key,long values){
        if(sp == null){
            sp = UIUtils.getContext().getSharedPreferences(DEFAULT_SP_NAME,Context.MODE_PRIVATE);
        }
        // Written to config, so it survives clearSpUser.
        sp.edit().putLong(key,values).commit();
    }

    /**
     * 读取本地文件，以key获取对应的value对象
     * @param key
     * @param defValue
     */
    public static long getDefaultLong(String key,long defValue){
        if(sp == null){
            sp = UIUtils.getContext().getSharedPreferences(DEFAULT_SP_NAME,Context.MODE_PRIVATE);
        }
        // Returns defValue until saveDefaultLong has stored the key, and again after
        // clearSpDefault.
        return sp.getLong(key,defValue);
    }

    public static void clearSpUser(){
        // Cookies are removed only when OkHttpUtils has an instance whose client uses a
        // CookieJarImpl; any other cookie jar is left untouched.
        if(!(OkHttpUtils.getInstance()==null || OkHttpUtils.getInstance().getOkHttpClient().cookieJar()==null || !(OkHttpUtils.getInstance().getOkHttpClient().cookieJar() instanceof CookieJarImpl))) {
            ((CookieJarImpl)OkHttpUtils.getInstance().getOkHttpClient().cookieJar()).getCookieStore().removeAll();//删除所有缓存的cookies
        }

        if(usersp!=null){
            // clear() drops every key in userconfig, including TOKEN and the flags SaveUser wrote;
            // the config file and the usermapfig maps are not touched.
            usersp.edit().clear().commit();
        }else {
            usersp = UIUtils.getContext().getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
            usersp.edit().clear().commit();
        }

        /**
         * 退出登录，清除缓存的im
         */
        if(ChatClient.getInstance().isLoggedInBefore()) {
            ChatClient.getInstance().logout(true, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int error, String errorMsg) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }
    /**
     * 清空转态，为第一次登陆做准备
     */
    public static void clearSpDefault(){
        if(sp!=null){
            // Empties config, including every value written by the Default savers; userconfig is
            // left as is.
            sp.edit().clear().commit();
        }else {
            sp = UIUtils.getContext().getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
            sp.edit().clear().commit();
        }
    }

    /**
     * 用户登录成功后保存一些信息到sp
     * @param bean
     */
    public static void SaveUser(LoginBean bean) {

        // Every save below commits separately. Most fields are written only when the bean value is
        // non-empty, so a value from an earlier login stays unless clearSpUser ran; USER_AVATAR,
        // ECIF_ID, DEPOSITORYACCOUNTSTATUS and USER_GENDER get "" and IS_BROKER gets false when
        // empty instead. IS_OVER_70 is reset to false on each call, and a null bean throws
        // NullPointerException on the next line, after that reset is written.
        SPUtils.saveBoolean(SPUtils.IS_OVER_70,false);
        if (!TextUtils.isEmpty(bean.getToken())) {
            SPUtils.saveString(SPUtils.TOKEN, bean.getToken());
        }
        if (!TextUtils.isEmpty(bean.getCustomerName())) {
            SPUtils.saveString(SPUtils.REAL_NAME, bean.getCustomerName());
        }
        if (!TextUtils.isEmpty(bean.getMobile())) {
            SPUtils.saveString(SPUtils.PHONE_NUM, bean.getMobile());
        }
        if (!TextUtils.isEmpty(bean.getPhotoAddress())) {
            SPUtils.saveString(SPUtils.USER_AVATAR, bean.getPhotoAddress());
        }else {
            SPUtils.saveString(SPUtils.USER_AVATAR, "");
        }
        if (!TextUtils.isEmpty(bean.getCardNo())) {
            SPUtils.saveString(SPUtils.ID_CARD, bean.getCardNo());
        }
        if (!TextUtils.isEmpty(bean.getEmail())) {
            SPUtils.saveString(SPUtils.EMAIL, bean.getEmail());
        }
        if (!TextUtils.isEmpty(bean.getHelp())) {
            SPUtils.saveString(SPUtils.HELP_URL, bean.getHelp());
        }
        if (!TextUtils.isEmpty(bean.getBrokerUrl())) {
            SPUtils.saveString(SPUtils.MONEY_MANNGER, bean.getBrokerUrl());
        }
        if (!TextUtils.isEmpty(bean.getInsurance())) {
            SPUtils.saveString(SPUtils.SAFE_URL, bean.getInsurance());
        }
        if (!TextUtils.isEmpty(bean.getAboutUrl())) {
            SPUtils.saveString(SPUtils.USER_ABOUT, bean.getAboutUrl());
        }
        if (!TextUtils.isEmpty(bean.getServiceMobile())) {
            SPUtils.saveString(SPUtils.SERVICE_MOBILE, bean.getServiceMobile());
        }
        if (!TextUtils.isEmpty(bean.getTranPwdSet())) {
            // "1" stores true and any other non-empty value false, e.g. "0" or "2" both give
            // false; an empty value leaves the old flag in place.
            if ("1".equals(bean.getTranPwdSet())) {
                SPUtils.saveBoolean(SPUtils.IS_SETPAY_PWD, true);
            } else {
                SPUtils.saveBoolean(SPUtils.IS_SETPAY_PWD, false);
            }
        }

        if(!TextUtils.isEmpty(bean.getIsOnline())){
            // The mapping is reversed relative to the other flags: "0" stores IS_ON_LINE true and
            // any other non-empty value stores false.
            if("0".equals(bean.getIsOnline())){
                SPUtils.saveBoolean(SPUtils.IS_ON_LINE,true);
            }else {
                SPUtils.saveBoolean(SPUtils.IS_ON_LINE,false);
            }
        }

        /**
         * 是否是理财经理 true是  false不是
         */
        if(!TextUtils.isEmpty(bean.getIsFinanceManager())){
            // Unlike the flags around it, an empty value is not skipped but stores false through
            // the outer else branch.
            if("1".equals(bean.getIsFinanceManager())){
                SPUtils.saveBoolean(SPUtils.IS_BROKER,true);
            }else {
                SPUtils.saveBoolean(SPUtils.IS_BROKER,false);
            }
        }else{
            SPUtils.saveBoolean(SPUtils.IS_BROKER,false);
        }
        if(!TextUtils.isEmpty(bean.getInvestCount())){
            // "0" stores IS_FIRST_INVEST true; a count such as "3" stores false.
            if("0".equals(bean.getInvestCount())){
                SPUtils.saveBoolean(SPUtils.IS_FIRST_INVEST,true);
            }else {
                SPUtils.saveBoolean(SPUtils.IS_FIRST_INVEST,false);
            }
        }
        if(!TextUtils.isEmpty(bean.getValidStatus())){
            // The same validStatus string is also stored raw under VALID_STATUS further down, so
            // the flag and the text are updated together for each non-empty value.
            if("1".equals(bean.getValidStatus())){
                SPUtils.saveBoolean(SPUtils.IS_REAL_NAME,true);
            }else {
                SPUtils.saveBoolean(SPUtils.IS_REAL_NAME,false);
            }
        }

        // Primitive booleans from the bean are written unconditionally, overwriting values from an
        // earlier login.
        SPUtils.saveBoolean(SPUtils.IS_BINDBANK,bean.isHasBindBank());
        SPUtils.saveBoolean(SPUtils.IS_BIND_BROKER,bean.isHasBindManager());

        if (!TextUtils.isEmpty(bean.getEcifId())) {
            // An empty id writes "" so the previous user's id does not stay in the file.
            SPUtils.saveString(SPUtils.ECIF_ID, bean.getEcifId());
        }else{
            SPUtils.saveString(SPUtils.ECIF_ID, "");
        }
        if (!TextUtils.isEmpty(bean.getManagerUserId())) {
            SPUtils.saveString(SPUtils.MANAGER_USER_ID, bean.getManagerUserId());
        }
        if (!TextUtils.isEmpty(bean.getUserNo())) {
            SPUtils.saveString(SPUtils.USERNO, bean.getUserNo());
        }

        if (!TextUtils.isEmpty(bean.getManagerUserMobile())) {
            SPUtils.saveString(SPUtils.MANAGER_USER_MOBILE, bean.getManagerUserMobile());
        }
        if (!TextUtils.isEmpty(bean.getManagerUserName())) {
            SPUtils.saveString(SPUtils.MANAGER_USER_NAME, bean.getManagerUserName());
        }

        if (!TextUtils.isEmpty(bean.getDeptId())) {
            SPUtils.saveString(SPUtils.MANAGER_DEPT_ID, bean.getDeptId());
        }
        if (!TextUtils.isEmpty(bean.getDeptName())) {
            SPUtils.saveString(SPUtils.MANAGER_DEPT_NAME, bean.getDeptName());
        }

        if (!TextUtils.isEmpty(bean.getUserRegId())) {
            SPUtils.saveString(SPUtils.USER_REG_ID, bean.getUserRegId());
        }
        if (!TextUtils.isEmpty(bean.getCustomerType())) {
            SPUtils.saveString(SPUtils.CUSTOMER_TYPE, bean.getCustomerType());
        }
        if (!TextUtils.isEmpty(bean.getDepository())) {
            SPUtils.saveString(SPUtils.DEPOSITORY, bean.getDepository());
        }

        if (!TextUtils.isEmpty(bean.getValidStatus())) {
            SPUtils.saveString(SPUtils.VALID_STATUS, bean.getValidStatus());
        }
        if (!TextUtils.isEmpty(bean.getAccOpenStatus())) {
            SPUtils.saveString(SPUtils.ACC_OPEN_STATUS, bean.getAccOpenStatus());
        }

        // Written without an emptiness check; per SharedPreferences, putString with a null value
        // removes the key instead of storing null.
        SPUtils.saveString(SPUtils.NEW_CUST, bean.getIsNewCust());

        if (!TextUtils.isEmpty(bean.getMemberEquitiesUrl())) {
            SPUtils.saveString(SPUtils.CUSTOMER_URL, bean.getMemberEquitiesUrl());
        }

        if (!TextUtils.isEmpty(bean.getCustomerNameBase())) {
            SPUtils.saveString(SPUtils.BASENAME, bean.getCustomerNameBase());
        }

        if (!TextUtils.isEmpty(bean.getBoughtNovice())) {
            SPUtils.saveString(SPUtils.BOUGHTNOVICE, bean.getBoughtNovice());
        }

        if (!TextUtils.isEmpty(bean.getBoughtWelfare())) {
            SPUtils.saveString(SPUtils.BOUGHTWELFARE, bean.getBoughtWelfare());
        }

        if (!TextUtils.isEmpty(bean.getActivateStatus())) {
            SPUtils.saveString(SPUtils.ACTIVATESTATUS, bean.getActivateStatus());
        }

        if(!TextUtils.isEmpty(bean.getDepositoryAccountStatus())){
            // An empty status overwrites with "" rather than being skipped, the same as ECIF_ID.
            SPUtils.saveString(SPUtils.DEPOSITORYACCOUNTSTATUS,bean.getDepositoryAccountStatus());
        }else {
            SPUtils.saveString(SPUtils.DEPOSITORYACCOUNTSTATUS, "");
        }
        if (!TextUtils.isEmpty(bean.getIsWelfareAvailable())) {
            SPUtils.saveString(SPUtils.ISWELFAREAVAILABLE, bean.getIsWelfareAvailable());
        }

        if (!TextUtils.isEmpty(bean.getIsAuthorized())) {
            SPUtils.saveString(SPUtils.ISAUTHORIZED, bean.getIsAuthorized());
        }

        if (!TextUtils.isEmpty(bean.getProtocolStatus())) {
            SPUtils.saveString(SPUtils.SHOULDPRIVACYDIALOG, bean.getProtocolStatus());
        }
        if (!TextUtils.isEmpty(bean.getDiscountStatus())) {
            SPUtils.saveString(SPUtils.DISCOUNT_STATUS, bean.getDiscountStatus());
        }


        // An empty sex value overwrites USER_GENDER with "" instead of keeping a previous user's
        // gender.
        if (!StringUtils.isEmpty(bean.getSex())) {
            SPUtils.saveString(SPUtils.USER_GENDER, bean.getSex());
        }else {
            SPUtils.saveString(SPUtils.USER_GENDER, "");
        }

    }

}
