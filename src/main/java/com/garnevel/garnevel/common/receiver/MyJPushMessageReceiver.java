/*
 * Receives JPush callbacks, most of which only delegate to the base class or log. When a
 * notification is opened, its extras JSON is parsed into a map and the routing fields are read as
 * strings. An activity is then started with those fields in a "params_map" Bundle. The target
 * depends on whether the app is running and which activity is on top: the launcher intent when the
 * app is not running or the splash screen is showing, otherwise MainActivity. onRegister stores
 * the registration id.
 */
package com.garnevel.garnevel.common.receiver;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Set from the latest opened notification; both fields are read only inside
     * onNotifyMessageOpened.
     */
    private String mMessage;
    private String pageIndex;

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Logger.d("JIGUANG别名-->:" + jPushMessage.getAlias());
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        return super.getNotification(context, notificationMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Logger.d("JIGUANG点击消息" + notificationMessage.toString());
        // Extras are expected to be a JSON object string; null or empty extras skip all
        // navigation.
        mMessage = notificationMessage.notificationExtras;
        if (!TextUtils.isEmpty(mMessage)) {
            // Gson maps JSON numbers in a raw Map to Double, which is why every field goes through
            // asString. A null parse result ends handling.
            Map<String, Object> beanMap = GsonTools.changeGsonToBean(mMessage, Map.class);
            if (beanMap == null) {
                return;
            }
            Logger.d("JIGUANG消息内容-->" + beanMap.toString());

            // A missing key yields null. Keys are case-sensitive, so the link must arrive under
            // "URL".
            String content = asString(beanMap.get("content"));
            String alert = asString(beanMap.get("title"));
            String url = asString(beanMap.get("URL"));
            String classUrl = asString(beanMap.get("classUrl"));
            String messageIndex = asString(beanMap.get("messageIndex"));
            String messageType = asString(beanMap.get("messageType"));

            // Only a target class ending in MainActivity stores pageIndex. For example, classUrl
            // "x.MainActivity" with pageIndex 2 saves "2" under "page_index".
            if (!StringUtils.isEmpty(classUrl) && classUrl.endsWith("MainActivity")) {
                pageIndex = asString(beanMap.get("pageIndex"));
                SPUtils.saveString("page_index", pageIndex);
            }

            // Checks by the application's own package name, using the context from UIUtils.
            boolean flag = TDevice.isAppRunning(UIUtils.getContext(), UIUtils.getContext().getPackageName());//是否在运行中
            if (flag) {
                // While the app runs, a non-empty URL without an "http" prefix stops navigation.
                // Null, empty, http and https URLs continue. When the app is not running, this
                // check is skipped.
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    return;
                }
                // Matched by simple class name, so topActivity must be non-null here.
                String topActivity = TDevice.getTopActivity(
                        context);
                if (topActivity.equals("SplashActivity")) {

                    // Over the splash screen, the launcher intent is fired again rather than
                    // opening MainActivity directly. NEW_TASK with RESET_TASK_IF_NEEDED brings the
                    // app's task forward the way a launcher tap does.
                    Intent intent1 = context.getPackageManager()
                            .getLaunchIntentForPackage(
                                    UIUtils.getContext().getPackageName());
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    Bundle args1 = new Bundle();
                    args1.putString("msgTitle", alert);
                    args1.putString("msgUrl", url);
                    args1.putString("classUrl", classUrl);
                    args1.putString("messageType", messageType);
                    args1.putString("messageIndex", messageIndex);
                    intent1.putExtra("params_map", args1);
                    context.startActivity(intent1);
                } else if(topActivity.equals("GestureVerifyActivity")){
                    // Over the gesture verification screen, MainActivity gets the same Bundle plus
                    // flag = "GestureVerifyActivity".
                    Intent intent = new Intent(context,
                            MainActivity.class);
                    Bundle args1 = new Bundle();
                    args1.putString("msgTitle", alert);
                    args1.putString("msgUrl", url);
                    args1.putString("classUrl", classUrl);
                    args1.putString("messageType", messageType);
                    args1.putString("messageIndex", messageIndex);
                    args1.putString("flag","GestureVerifyActivity");
                    intent.putExtra("params_map", args1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                }else {
                    // Any other top activity gets MainActivity with NEW_TASK only. Android
                    // requires NEW_TASK because the receiver's context is not an Activity.
                    Intent intent = new Intent(context,
                            MainActivity.class);
                    Bundle args1 = new Bundle();
                    args1.putString("msgTitle", alert);
                    args1.putString("msgUrl", url);
                    args1.putString("classUrl", classUrl);
                    args1.putString("messageType", messageType);
                    args1.putString("messageIndex", messageIndex);
                    intent.putExtra("params_map", args1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                // When the app is not running, it starts through its launcher entry with the same
                // five fields, but without the "flag" extra.
                Intent intent1 = context.getPackageManager()
                        .getLaunchIntentForPackage(
                                UIUtils.getContext().getPackageName());
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Bundle args1 = new Bundle();
                args1.putString("msgTitle", alert);
                args1.putString("msgUrl", url);
                args1.putString("classUrl", classUrl);
                args1.putString("messageType", messageType);
                args1.putString("messageIndex", messageIndex);
                intent1.putExtra("params_map", args1);
                context.startActivity(intent1);
            }
        }
    }

    /**
     * Turns a map value into text, dropping the ".0" Gson adds to whole numbers. For example, 3.0
     * becomes "3", 3.5 stays "3.5", and null stays null. Infinite values skip the long cast. NaN
     * fails d == floor(d) and falls through to String.valueOf.
     */
    private static String asString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == Math.floor(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(value);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Logger.d("JIGUANG通知消息" + notificationMessage.toString());
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        Logger.d("JIGUANG--Id：" + s);
        // Stores the registration id under "jpush_reg_id" through saveDefaultString, overwriting
        // the previous id.
        SPUtils.saveDefaultString("jpush_reg_id", s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        Logger.d("JIGUANG注册失败信息" + cmdMessage.toString());
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
    }
}
