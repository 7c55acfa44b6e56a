package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * 替身（stand-in）：代替友盟分享 SDK 的微信回调页面（WXEntryActivity 的父类）。
 * 没有微信回调要处理，打开后直接关闭。
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng's activity first hands the incoming intent to the WeChat SDK's handler.
        finish();
    }
}
