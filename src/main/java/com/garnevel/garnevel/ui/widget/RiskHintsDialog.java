/*
 * Shows a centered dialog whose body is a WebView loading the HttpManager.RISK_HINTS page, plus a
 * close icon. The close icon and the page report back only by posting empty messages to the
 * RegisterActivity.WeakHandler passed in: 0 for close, 1 when the page sends type 13, leaving the
 * response to the handler. Every url load, the first page or a followed link, is also reported to
 * GrowingIO through VdsAgent. Key presses go to an optional listener without changing the dialog's
 * default key handling.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.H5Bean;
import com.garnevel.garnevel.ui.activity.RegisterActivity;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.UIUtils;

public class RiskHintsDialog extends Dialog {

    private WebView webView;
    private ImageView ivClose;
    private RegisterActivity.WeakHandler handlers;
    private RiskHintsDialog.DialogOnKeyDownListener dialogOnKeyDownListener;

    public void setDialogOnKeyDownListener(RiskHintsDialog.DialogOnKeyDownListener dialogOnKeyDownListener) {
        this.dialogOnKeyDownListener = dialogOnKeyDownListener;
    }

    /**
     * The WebView and close icon are wired before handlers is assigned at the end; this works
     * because the click lambda and the script bridge read the field when they fire, not when they
     * are created.
     */
    public RiskHintsDialog(@NonNull Context context, RegisterActivity.WeakHandler handlers) {
        super(context, R.style.style_riskhints_dialog);

        View riskDialogView = UIUtils.createView(R.layout.risk_hints_dialog);

        ivClose = riskDialogView.findViewById(R.id.iv_risk_dialog_close);

        setContentView(riskDialogView);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        getWindow().setGravity(Gravity.CENTER);
        // Looking the view up on the dialog works only because setContentView has already run.
        webView = findViewById(R.id.wb);

        initWebview(webView);

        String url = HttpManager.RISK_HINTS;
        webView.loadUrl(url);
        // GrowingIO tracking for the page load
        boolean tracked = false;
        // At most one VdsAgent.loadUrl report is made: the tracked flag skips the second check
        // when the platform WebView class matched, and the second check covers a different WebView
        // class name.
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl(webView, url);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "com/tencent/smtt/sdk/WebView")) {
            VdsAgent.loadUrl(webView, url);
        }

        this.handlers = handlers;
    }

    private void initWebview(WebView webView) {
        //请求焦点
        webView.requestFocusFromTouch();
        //设置滚动条样式
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        //设置不用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //不使用宽视口
        webSettings.setUseWideViewPort(false);
        //是否支持javascript
        webSettings.setJavaScriptEnabled(true);
        //开启DOM存储
        webSettings.setDomStorageEnabled(true);
        //允许访问Content Provider
        webSettings.setAllowContentAccess(true);
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //保存表单数据
        webSettings.setSaveFormData(true);
        //是否允许访问文件
        webSettings.setAllowFileAccess(false);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        //开启数据库存储
        webSettings.setDatabaseEnabled(true);
        //缩小内容以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        //加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // Links load into this same WebView, and returning true keeps the system from also
        // handling them; each followed link is reported to VdsAgent the same way as the first
        // page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                boolean tracked = false;
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl(view, url);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "com/tencent/smtt/sdk/WebView")) {
                    VdsAgent.loadUrl(view, url);
                }
                return true;
            }
        });
        // Exposes JSParsing to page scripts under the name xiangshang, so the page calls
        // xiangshang.method with a JSON string.
        webView.addJavascriptInterface(new RiskHintsDialog.JSParsing(), "xiangshang");
        // The close icon does not dismiss directly; it posts message 0 and leaves dismissal to the
        // handler.
        ivClose.setOnClickListener(v ->
                handlers.sendEmptyMessage(0));

    }


    /**
     * The listener is told about the key but cannot consume it: the return value always comes from
     * Dialog's own handling, so Back still behaves as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (dialogOnKeyDownListener != null) {
            dialogOnKeyDownListener.onKeyDownListener(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface DialogOnKeyDownListener {
        void onKeyDownListener(int keyCode, KeyEvent event);
    }


    /**
     * The WebView calls the bridge on its own background thread, not the UI thread, and posting to
     * the handler moves the work onto the handler's thread. The type in the JSON picks the
     * message: 12 sends 0, 13 sends 1, and any other type is ignored.
     */
    private class JSParsing {
        @JavascriptInterface
        public void method(String msg) {
            H5Bean h5Bean = GsonTools.changeGsonToBean(msg, H5Bean.class);
            if (h5Bean.getType().equals("12")) {//关闭
                handlers.sendEmptyMessage(0);
            } else if (h5Bean.getType().equals("13")) {
                handlers.sendEmptyMessage(1);

            }
        }

    }
}
