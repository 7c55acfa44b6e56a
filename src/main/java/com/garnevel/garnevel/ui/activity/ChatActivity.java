/*
 * Hosts a customer-service chat screen. initView reads the launch extras, keeps the service
 * account from "extra_service_im_number", adds "extra_show_nick" = true to the same bundle, and
 * hands that bundle to a ChatFragment added to R.id.container. It then binds the chat manager to
 * that account. When a new intent arrives for a different account, this instance finishes and the
 * activity is restarted with that intent.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.ChatClient;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.fragment.ChatFragment;
import com.garnevel.garnevel.util.StatusBarUtil;

/**
 * 聊天页面
 *
 * @Package com.garnevel.garnevel.ui.activity
 */

public class ChatActivity extends BaseActivity {
    protected ChatFragment chatFragment = null;//环信聊天
    protected String toChatUsername = null;//客服账号

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        //状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mTvTitle.setText("在线客服");
        mUnderLine.setVisibility(View.VISIBLE);
        //设置页面名称
        GrowingIO.getInstance().setPageVariable(this, "page_title", "在线客服");
        Intent intent = getIntent();
        // The launch intent must carry extras, because args is dereferenced without a null check.
        Bundle args = intent.getExtras();
        toChatUsername = args.getString("extra_service_im_number");
        //环信聊天
        chatFragment = new ChatFragment();
        //set arguments
        args.putBoolean("extra_show_nick", true);
        // The fragment receives every extra the caller sent, plus extra_show_nick.
        chatFragment.setArguments(args);

        FragmentTransaction trasanction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction added = trasanction.add(R.id.container, chatFragment);
        // Reports the add transaction to GrowingIO; the commit on the next line is what applies
        // it.
        VdsAgent.onFragmentTransactionAdd(trasanction, R.id.container, chatFragment, added);
        added.commit();

        // 绑定客服会话
        ChatClient.getInstance().chatManager().bindChat(toChatUsername);
    }

    @Override
    public void onBackPressed() {
        // The fragment handles the back press first, then the default behaviour closes the
        // activity.
        chatFragment.onBackPressed();
        super.onBackPressed();
    }


    /**
     * 不同联系人的intent,getIntent()方法获取的是第一次启动
     * 此activity的intent
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // After this call, getIntent returns the newest intent instead of the one that first
        // launched the activity.
        setIntent(intent);
        String toChatUsername = intent.getStringExtra("extra_service_im_number");
        // equals is called on the stored field, so initView must have set it to a non-null account
        // before a new intent arrives.
        if (this.toChatUsername.equals(toChatUsername)) {
            super.onNewIntent(intent);
        } else {
            // Finishing and relaunching gives a fresh instance whose initView binds the new
            // account.
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setViewData(String data) {
        //不用接口
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_service;
    }
}
