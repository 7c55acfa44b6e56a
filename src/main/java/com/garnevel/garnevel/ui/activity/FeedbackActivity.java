/*
 * Collects feedback text and posts it to the server. Taps on the submit view pass through RxView,
 * bound to the activity lifecycle and throttled, and reach submitFeedback on the main thread.
 * submitFeedback checks the trimmed text with validateContent, shows a loading message and posts
 * the text as "content" to FEEDBACK_URL. The success toast appears only when the response reports
 * ok.
 */
package com.garnevel.garnevel.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.ApiUrls;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * desc : 反馈页面
 */

public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String data) {

    }

    @Override
    protected void initView() {
        mTvTitle.setText("意见反馈");
        final EditText feedbackEdit = (EditText) getView(R.id.feedback_edittext);
        // throttleLast keeps only the last tap in each 800 ms window, so a quick burst of taps
        // sends one request.
        RxView.clicks(getView(R.id.feedback_commit))
            .compose(bindToLifecycle())
            .throttleLast(800L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aVoid -> submitFeedback(feedbackEdit, aVoid));
    }

    private void submitFeedback(EditText feedbackEdit, Void aVoid) {
        // Text is trimmed before checking, so input of only spaces counts as empty.
        String content = feedbackEdit.getText().toString().trim();
        if (validateContent(content)) {
            showLoading("正在提交");
            presenter.postRequest(ApiUrls.FEEDBACK_URL, buildFeedbackParams(content), new StringCallBack(this) {
                @Override
                public void onResponse(BaseResponse response, int code) {
                    onSuccess((BaseResponse) response, code);
                }

                public void onSuccess(BaseResponse baseResponse, int code) {
                    if (baseResponse.isOk()) {
                        UIUtils.showToast("反馈成功，谢谢您对我们的支持");
                    }
                }
            });
        }
    }

    public boolean validateContent(String content) {
        // The length limit counts characters: 500 passes and 501 is rejected with a toast.
        if (TextUtils.isEmpty(content)) {
            UIUtils.showToast("请输入反馈信息");
            return false;
        } else if (content.length() > 500) {
            UIUtils.showToast("反馈信息不能超过500汉字");
            return false;
        }
        return true;
    }

    public HashMap buildFeedbackParams(String content) {
        // A single entry keyed "content" holds the trimmed text.
        HashMap hashMap = new HashMap<>();
        hashMap.put("content", content);
        return hashMap;
    }
}
