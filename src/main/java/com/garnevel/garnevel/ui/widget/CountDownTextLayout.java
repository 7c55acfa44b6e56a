/*
 * Shows a countdown split into days, hours, minutes and seconds, and calls a ChangeStatusListener
 * when it runs out. setTime stores the seconds and starts an Rx interval bound to the hosting
 * BaseActivity's lifecycle. Each tick, observed on the main thread, decrements the shared mSeconds
 * and redraws the four views.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.interf.ChangeStatusListener;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.TimeZoneUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/*
 * 倒计时控件
 */
public class CountDownTextLayout extends LinearLayout {
	private TextView tvDays;
	private TextView tvHours;
	private TextView tvMinutes;
	private TextView tvSeconds;
	private ChangeStatusListener listener;
	/**
	 * Remaining seconds, written by setTime and counted down by the interval callback.
	 */
	private long mSeconds;
    /**
     * The ticking subscription, replaced on every setTime call.
     */
    private Subscription subscribe_;

    public CountDownTextLayout(Context context) {
        // Passes null attributes, so inflation happens only in the two-argument constructor.
        this(context, null);
    }

    /**
     * This constructor inflates the layout and looks up the four TextViews that setTime
     * writes to.
     */
    public CountDownTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater factory = LayoutInflater.from(context);
        View view = null;
        view = factory.inflate(R.layout.custom_count_down, this, true);
        tvDays = (TextView) view.findViewById(R.id.tvDays);
        tvHours = (TextView) view.findViewById(R.id.tvHours);
        tvMinutes = (TextView) view.findViewById(R.id.tvMinutes);
        tvSeconds = (TextView) view.findViewById(R.id.tvSeconds);
    }

    /**
     * Repeats the inflation of the two-argument constructor because it calls super directly
     * instead of delegating.
     */
    public CountDownTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.custom_count_down, this, true);
        tvDays = (TextView) view.findViewById(R.id.tvDays);
        tvHours = (TextView) view.findViewById(R.id.tvHours);
        tvMinutes = (TextView) view.findViewById(R.id.tvMinutes);
        tvSeconds = (TextView) view.findViewById(R.id.tvSeconds);
    }

    public void setTime(final Context context, long mSeconds) {
        this.mSeconds = mSeconds;
        // Indices 0 to 3 of the returned array fill the day, hour, minute and second views in that
        // order.
        long[] times = TimeZoneUtil.formatDateForSeconds(mSeconds);
        tvDays.setText(""+times[0]);
        tvHours.setText(""+times[1]);
        tvMinutes.setText(""+times[2]);
        tvSeconds.setText(""+times[3]);


        // Unsubscribing the old interval first means repeated calls never leave two intervals
        // decrementing mSeconds; the check below then passes and a fresh interval starts.
        if (subscribe_ != null) subscribe_.unsubscribe();
        if (subscribe_ == null || subscribe_.isUnsubscribed()) {
            // The first tick comes one second after setTime, then one every second. The context
            // must be a BaseActivity for the cast and the lifecycle binding, and ticks that arrive
            // while the main thread is behind are dropped.
            subscribe_ = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                    .compose( ((BaseActivity)context).bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureDrop()
                    .subscribe(aLong -> {
                        // Trace for setTime(3): the first two ticks show 2 and then 1; the third
                        // tick fires the listener and stops, leaving 1 on screen.
                        if (this.mSeconds <=1){
                            if (null != listener)listener.changeStatus();
                            subscribe_.unsubscribe();
                        }else{
                            this.mSeconds--;
                            long[] remaining = TimeZoneUtil.formatDateForSeconds(this.mSeconds);
                            tvDays.setText(""+remaining[0]);
                            tvHours.setText(""+remaining[1]);
                            tvMinutes.setText(""+remaining[2]);
                            tvSeconds.setText(""+remaining[3]);
                        }
                    });
        }
    }

	public ChangeStatusListener getListener() {
		return listener;
	}

	public void setListener(ChangeStatusListener listener) {
		this.listener = listener;
	}
}
