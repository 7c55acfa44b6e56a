/*
 * Builds a ProgressWebView with a thin progress bar and a white overlay. The overlay shows
 * "loading" until the page finishes, or an error message that reloads the page on tap. The
 * WebViewClient keeps the isError flag, which decides whether onPageFinished may hide the overlay;
 * it also injects app2WebData and calls the finished listener. The WebChromeClient drives the
 * progress bar and the title stack. The optional hooks are read at callback time, so they can be
 * set before or after loading starts.
 */
package com.garnevel.garnevel.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * H5页面容器：一个带进度条的 ProgressWebView 加一层加载中/出错提示。
 * 记录每个页面的标题（返回时由调用方弹出），标题变化时写入标题栏并通知监听。
 */
public class CustomWebView extends FrameLayout {

    private ProgressWebView mWebView;
    private RelativeLayout mErrorLayout;
    private TextView mTvError;
    private TextView mTitleTextView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Title stack: a title is pushed when it differs from the top entry. getTitles returns this
     * same list, so changes made by the caller affect later comparisons.
     */
    private List<String> titles = new ArrayList<>();
    private onTitleChangeListener titleChangeListener;
    private MyOnPageFinishedListener myOnPageFinishedListener;
    private String app2WebData;
    /**
     * isError is set by showError and cleared at each page start. While it is true, the overlay
     * stays visible after the page finishes.
     */
    private boolean isError = false;

    /**
     * 页面标题变化
     */
    public interface onTitleChangeListener {
        void onTitleChangeListener(String title);
    }

    /**
     * 页面加载完成
     */
    public interface MyOnPageFinishedListener {
        void onPageFinishedListener(WebView webView, String url);
    }

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(Context context) {
        mWebView = new ProgressWebView(context, null);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bar height is 3dp converted to pixels; for example, density 3.0 gives 9px.
        int barHeight = (int) (3 * getResources().getDisplayMetrics().density);
        mWebView.getProgressbar().setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, 0, 0));

        // 加载中 / 出错提示，盖在网页上面
        mErrorLayout = new RelativeLayout(context);
        mErrorLayout.setBackgroundColor(Color.WHITE);
        mTvError = new TextView(context);
        mTvError.setTextSize(14);
        mTvError.setTextColor(Color.parseColor("#999999"));
        mTvError.setGravity(Gravity.CENTER);
        mTvError.setText("加载中...");
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mErrorLayout.addView(mTvError, tvParams);
        // 出错后点击重新加载
        mErrorLayout.setOnClickListener(v -> {
            // Taps while loading do nothing; only the error state triggers a reload.
            if (isError) {
                mTvError.setText("加载中...");
                mWebView.reload();
            }
        });
        // The overlay is added after the web view, so it draws on top and covers the page until it
        // is hidden.
        addView(mErrorLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load starts clean, so an error on an earlier page does not keep the
                // overlay up.
                isError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isError) {
                    mErrorLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(app2WebData)) {
                    // 把原生传来的数据放到页面的全局变量 app2WebData 上
                    view.loadUrl("javascript:window.app2WebData=" + JSON.toJSONString(app2WebData) + ";");
                }
                if (myOnPageFinishedListener != null) {
                    myOnPageFinishedListener.onPageFinishedListener(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 只处理主页面的错误，页面内资源出错不盖住页面
                if (request == null || request.isForMainFrame()) {
                    showError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The older callback carries no request, so every error reported through it shows
                // the overlay.
                showError();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it and sets the progress, so a new
                // load brings the bar back.
                if (newProgress >= 100) {
                    mWebView.getProgressbar().setVisibility(View.GONE);
                } else {
                    mWebView.getProgressbar().setVisibility(View.VISIBLE);
                    mWebView.getProgressbar().setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that are empty, start with http or contain about:blank are ignored, so a
                // page whose title is still its URL does not push that URL.
                if (TextUtils.isEmpty(title) || title.startsWith("http") || title.contains("about:blank")) {
                    return;
                }
                // 新页面的标题入栈，返回时由调用方移除栈顶
                if (titles.isEmpty() || !title.equals(titles.get(titles.size() - 1))) {
                    // A repeated identical title is pushed only once. For example, with [A, B],
                    // receiving B again changes nothing, while receiving A gives [A, B, A].
                    titles.add(title);
                }
                if (mTitleTextView != null) {
                    mTitleTextView.setText(title);
                }
                if (titleChangeListener != null) {
                    titleChangeListener.onTitleChangeListener(title);
                }
            }
        });
    }

    private void showError() {
        // showError only sets state and the overlay; loading is not stopped. onPageFinished later
        // leaves the overlay up because isError is true.
        isError = true;
        mTvError.setText("网络异常，点击重新加载");
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 同步cookie到WebView
     */
    public void synCookies(String host, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are accepted before the value is stored, and flush writes the cookie store to
        // disk at once rather than waiting for the periodic sync.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(host, cookie);
        cookieManager.flush();
    }

    /**
     * 下拉刷新只在网页滚动到顶部时可用
     */
    public void setmRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.mRefreshLayout = refreshLayout;
        mWebView.setChangeStatusListener(() -> {
            if (mRefreshLayout != null) {
                // Pull-down is enabled only when the page is scrolled to the very top. This is
                // checked each time ProgressWebView reports a change.
                mRefreshLayout.setEnabled(mWebView.getScrollY() == 0);
            }
        });
    }

    public void setApp2WebData(String data) {
        this.app2WebData = data;
    }

    public void setmTitleTextView(TextView titleTextView) {
        this.mTitleTextView = titleTextView;
    }

    public void setTitleChangeListener(onTitleChangeListener listener) {
        this.titleChangeListener = listener;
    }

    public void setMyOnpageFinishedListerner(MyOnPageFinishedListener listener) {
        this.myOnPageFinishedListener = listener;
    }

    public List<String> getTitles() {
        return titles;
    }

    public ProgressWebView getmWebView() {
        return mWebView;
    }

    public TextView getmTvError() {
        return mTvError;
    }

    public RelativeLayout getmErrorLayout() {
        return mErrorLayout;
    }
}
