/*
 * Wraps an rx Action1 that passes each emitted Long to PlanDetailActivity's
 * _lambda$initData$2$PlanDetailActivity, along with the scroll text view and the eight strings
 * captured when the wrapper was built.
 */
package com.garnevel.garnevel.ui.activity;

import com.garnevel.garnevel.ui.widget.AutoVerticalScrollTextViewNew;

import rx.functions.Action1;

public final class PlanDetailActivityAction1 implements Action1 {
    private final PlanDetailActivity activity;
    private final AutoVerticalScrollTextViewNew scrollTextView;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final String arg$6;
    private final String arg$7;
    private final String arg$8;
    private final String arg$9;
    private final String arg$10;

    public PlanDetailActivityAction1(PlanDetailActivity planDetailActivity, AutoVerticalScrollTextViewNew autoVerticalScrollTextViewNew, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        this.activity = planDetailActivity;
        this.scrollTextView = autoVerticalScrollTextViewNew;
        this.arg$3 = str;
        this.arg$4 = str2;
        this.arg$5 = str3;
        this.arg$6 = str4;
        this.arg$7 = str5;
        this.arg$8 = str6;
        this.arg$9 = str7;
        this.arg$10 = str8;
    }

    @Override
    public final void call(Object obj) {
        // The raw Object is cast to Long, so whatever this is subscribed to must emit Long values;
        // any other type throws ClassCastException at this cast.
        this.activity._lambda$initData$2$PlanDetailActivity(this.scrollTextView, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$10, (Long) obj);
    }
}
