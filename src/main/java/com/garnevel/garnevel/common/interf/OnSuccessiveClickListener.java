/*
 * Click listener base that reports every click to the GrowingIO agent. It forwards a click to
 * onSuccessiveClick only when more than MIN_CLICK_DELAY_TIME has passed since the last forwarded
 * click.
 */
package com.garnevel.garnevel.common.interf;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;

/**
 * 可以排除重复点击的点击事件
 */

public abstract class OnSuccessiveClickListener implements View.OnClickListener {

    //最小的点击间隔时间，默认1.5秒
    public static final int MIN_CLICK_DELAY_TIME = 1500;
    private long lastClickTime = 0;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strict: a click exactly 1500 ms after the last accepted one is dropped.
        // Dropped clicks do not move lastClickTime.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onSuccessiveClick(v);
        }
    }

    protected abstract void onSuccessiveClick(View v);
}
