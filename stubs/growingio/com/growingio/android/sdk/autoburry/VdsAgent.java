package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Toast;

/**
 * 替身（stand-in）：代替 GrowingIO 无埋点 SDK 的 VdsAgent。
 * 采集调用不记录任何数据，也不改变任何行为（对话框、Toast、网页由调用方自己显示、加载）。
 */
public class VdsAgent {

    public static void onClick(Object listener, View view) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton buttonView, boolean isChecked) {
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
    }

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
    }

    public static void onFragmentTransactionAdd(FragmentTransaction transaction, int containerViewId,
                                                Fragment fragment, FragmentTransaction result) {
    }

    /**
     * 是否为需要采集的类：替身不采集，一律返回 false
     */
    public static boolean isRightClass(String className, String methodName, String desc, String targetClass) {
        return false;
    }

    public static void loadUrl(WebView webView, String url) {
    }
}
