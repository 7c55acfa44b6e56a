/*
 * A WebView that carries its own horizontal ProgressBar as a child view. Callers update the bar
 * through getProgressbar. On every scroll the bar's position is reset to the scroll offset so it
 * stays at the top-left of the visible area, and an optional listener is told about the change.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.interf.ChangeStatusListener;
import com.garnevel.garnevel.util.UIUtils;

public class ProgressWebView extends WebView {

    private ProgressBar progressbar;
    private ChangeStatusListener changeStatusListener;


    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the platform's horizontal style, with the fill drawn from the app's progress_bg
        // drawable.
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setProgressDrawable(UIUtils.getResource().getDrawable(R.drawable.progress_bg));
        addView(progressbar);
    }


    public ProgressBar getProgressbar() {
        return progressbar;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast works because WebView is an AbsoluteLayout, so a child added without explicit
        // params gets AbsoluteLayout.LayoutParams.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar
                .getLayoutParams();
        // Using the scroll offsets as the child's coordinates keeps it pinned in view. After
        // scrolling down 500px, the bar sits at y=500 in content space.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        // The listener is optional and is called on each scroll change, before the superclass
        // handles it.
        if (changeStatusListener != null) {
            changeStatusListener.changeStatus();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setChangeStatusListener(ChangeStatusListener changeStatusListener) {
        this.changeStatusListener = changeStatusListener;
    }
}
