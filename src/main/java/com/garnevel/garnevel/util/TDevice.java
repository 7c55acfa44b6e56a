/*
 * Reads device, package and network facts, and performs a few device-level actions. Methods
 * without a Context parameter use UIUtils.getContext(), so that context must be set before they
 * are called. getNetworkType returns one of the NETTYPE constants, while getNetWorkStatus returns
 * a display label. Both read the active NetworkInfo from ConnectivityManager. The rest produce
 * random values, inspect running tasks, and start the market page or another app.
 */
package com.garnevel.garnevel.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

/**
 * 设备信息工具类
 */
public class TDevice {

    /** 无网络 */
    public static final int NETTYPE_NONE = 0;
    /** WIFI */
    public static final int NETTYPE_WIFI = 1;
    /** 移动网络 */
    public static final int NETTYPE_MOBILE = 2;

    /**
     * 62 characters: 26 lowercase letters, 26 uppercase letters and 10 digits. getRandomString
     * picks from them with equal chance.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static DisplayMetrics getDisplayMetrics() {
        return UIUtils.getContext().getResources().getDisplayMetrics();
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        // Metrics follow the current configuration, so width and height swap when the screen
        // rotates.
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidthInt() {
        // Returns the same value as getScreenWidth.
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeightInt() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 像素转dp
     */
    public static float pixelsToDp(float px) {
        // density is the scale from dp to px, so 300 px at density 2.0 gives 150 dp.
        return px / getDisplayMetrics().density;
    }

    /**
     * 版本名，如 "1.0.0"
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // "" when the package info could not be read.
        return info == null ? "" : info.versionName;
    }

    /**
     * 版本号
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = UIUtils.getContext();
        try {
            // Flag 0 requests no extra fields; only versionName and versionCode are read from the
            // result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号，如 "9"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 是否是vivo手机
     */
    public static boolean isVIVO() {
        // Matches either the manufacturer field or the brand field, ignoring case.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 网络类型：0 无网络，1 WIFI，2 移动网络
     */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, and isConnected is false
        // while a connection is still being set up.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        // Any connected type other than WIFI, such as Ethernet, is reported as NETTYPE_MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETTYPE_WIFI;
        }
        return NETTYPE_MOBILE;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络环境：WIFI、2G、3G、4G、5G 或 无网络
     */
    public static String getNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // The subtype identifies the mobile radio technology, and each case groups those of one
        // generation.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                // Unlisted subtypes, including those on non-mobile networks, return whatever name
                // the platform gives, which may be empty.
                return info.getSubtypeName();
        }
    }

    /**
     * 本机IPv4地址，取不到返回空串
     */
    public static String getLocalIPAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Returns the first non-loopback IPv4 address in the order the interfaces are listed,
            // which may be a Wi-Fi, mobile or VPN interface. IPv6 addresses are skipped.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 随机数（推送设置别名的序列号）
     */
    public static int getRandomNum() {
        // The result is from 0 to Integer.MAX_VALUE - 1, so it is never negative.
        return new Random().nextInt(Integer.MAX_VALUE);
    }

    /**
     * 指定长度的随机字母数字串
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // A length of 0 or less gives "".
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 应用是否在运行（任务栈中有该包名的界面）
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 tasks are checked. From API 21, the system limits this list mainly to the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : tasks) {
            // Either the top or the base activity may match, so a task started by the package
            // still counts while it shows another app's screen.
            if ((info.topActivity != null && packageName.equals(info.topActivity.getPackageName()))
                    || (info.baseActivity != null && packageName.equals(info.baseActivity.getPackageName()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 栈顶界面的简单类名，如 "SplashActivity"；取不到返回空串
     */
    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // A missing task list, an empty one, or a task with no top activity all give "".
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        ComponentName top = tasks.get(0).topActivity;
        String className = top.getClassName();
        // Keeps the text after the last dot, so "com.example.ui.SplashActivity" gives
        // "SplashActivity"; a nested class keeps its "$" part.
        return className.substring(className.lastIndexOf(".") + 1);
    }

    /**
     * 打开应用市场的应用详情页
     */
    public static void gotoMarket(Context context, String packageName) {
        try {
            // The market scheme is handled by whichever store app is installed. NEW_TASK is added
            // because the context may not be an Activity. If no app handles the intent, the
            // exception is caught and a toast is shown.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast("未找到应用市场");
        }
    }

    /**
     * 唤起银行APP，未安装时提示
     */
    public static void launchBankAPK(Activity activity, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed, has no
        // launcher activity, or is not visible to this app. A null packageName takes the same path
        // as not installed.
        Intent intent = packageName == null ? null : activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            UIUtils.showToast("请先安装银行APP");
            return;
        }
        activity.startActivity(intent);
    }
}
