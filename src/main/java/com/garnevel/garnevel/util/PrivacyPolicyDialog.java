/*
 * Shows a modal privacy-consent dialog through a lazily created, process-wide singleton.
 * showPrivacyPolicyDialog inflates the layout and fills its body with text in which the two
 * bracketed agreement titles are tinted links that open an H5 page. It sends the agree and
 * disagree buttons to the caller's PrivacyPolicyCallBack and then dismisses the dialog. The dialog
 * is held in mDialog, so cancel() and a repeated show act on whichever dialog was shown last, and
 * cancel() clears it so the next show builds a fresh one.
 */
package com.garnevel.garnevel.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;

public class PrivacyPolicyDialog {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before construction is visible.
     */
    private static volatile PrivacyPolicyDialog privacyPolicyDialog;
    /**
     * The dialog this singleton showed last, shared across every caller and activity; it is null
     * before the first show and after cancel().
     */
    private Dialog mDialog;
    private int count = 0;

    private PrivacyPolicyDialog() {

    }

    public static PrivacyPolicyDialog getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // under the lock stops two threads that both saw null from each creating one.
        if (privacyPolicyDialog == null) {
            synchronized (PrivacyPolicyDialog.class) {
                if (privacyPolicyDialog == null) {
                    privacyPolicyDialog = new PrivacyPolicyDialog();
                }
            }
        }
        return privacyPolicyDialog;
    }

    /**
     * Builds a new view and new listeners on every call, then either keeps the dialog already
     * showing for this activity or creates and shows a new one owned by context.
     */
    public void showPrivacyPolicyDialog(Activity context, PrivacyPolicyCallBack privacyPolicyCallBack) {
        //设置对话框布局
        View mRoot = context.getLayoutInflater().inflate(R.layout.dialog_privacy_policy, null);
        TextView tvDisagree = mRoot.findViewById(R.id.tv_disagree);
        TextView tvAgree = mRoot.findViewById(R.id.tv_agree);
        TextView tvPrivacyText = mRoot.findViewById(R.id.tv_privacy_text);
        setStoryCustomerAgreement(context, tvPrivacyText);
        tvDisagree.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback runs before cancel(), so while it executes mDialog is still set and
                // the dialog is still showing.
                privacyPolicyCallBack.disagree();
                // Dismisses and clears mDialog, so the next call to showPrivacyPolicyDialog builds
                // a new dialog.
                cancel();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                privacyPolicyCallBack.agree();
                cancel();
            }
        });
        // A second call from the same activity while its dialog is showing does nothing, so two
        // copies are never stacked.
        if (mDialog != null && mDialog.isShowing() && mDialog.getOwnerActivity() == context) {
            return;
        }
        mDialog = new Dialog(context, R.style.DefaultDialogs);
        // Recording the owner is what lets the early-return check above match a later call from
        // this same activity.
        mDialog.setOwnerActivity(context);
        mDialog.setContentView(mRoot, new
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width and height are set on the window's attributes object, and
        // onWindowAttributesChanged pushes them to the window.
        android.view.WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = TDevice.getScreenWidth();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(attributes);
        // Only outside touches are blocked; setCancelable keeps its default, so the back key is
        // not disabled here.
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
            VdsAgent.showDialog(mDialog);
        }
    }

    /**
     * Finds each bracketed title with indexOf in the assembled text and covers exactly those
     * characters with a clickable span and a blue colour span; each title occurs once, and end =
     * start + title length stops right after its closing bracket.
     */
    private void setStoryCustomerAgreement(Activity context, TextView v) {
        String target1 = "《样例财富会员注册服务协议》";
        String target2 = "《样例财富隐私权政策》";

        String text = "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益,在您使用我们的产品前，请务必审慎阅读" +
                target1 +"与" + target2 + "内的所有条款,尤其是:";
        SpannableString spanStr;
        int start1 = text.indexOf(target1);
        int start2 = text.indexOf(target2);
        spanStr = new SpannableString(text);
        setClickableSpan(spanStr, start1, start1 + target1.length(), HttpManager.REGISTE_PROTOCOL, "样例财富会员注册服务协议");
        setClickableSpan(spanStr, start2, start2 + target2.length(), HttpManager.REGISTE_PRIVACY_POLICY, "样例财富隐私权政策");
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_7bade9)), start1, start1 + target1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        v.setText(spanStr);
        // A transparent highlight removes the tap background on the links, and LinkMovementMethod
        // is what routes touches on the text to the ClickableSpans.
        v.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        v.setMovementMethod(LinkMovementMethod.getInstance());
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_7bade9)), start2, start2 + target2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Set again after the second colour span is added, so the displayed text carries colour on
        // both titles.
        v.setText(spanStr);
        v.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        v.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setClickableSpan(SpannableString spanStr, int start, int end, final String url, final String title) {
        ClickableSpan agreement = new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the H5 page for this span's url, with title as its heading.
                UIUtils.toH5Activity(title, url);
            }

            // Overrides the default link drawing without calling super, so no underline or link
            // colour is applied and the tint comes only from the ForegroundColorSpan.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        spanStr.setSpan(agreement, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public void cancel() {
        // Does nothing when no dialog is held; nulling the field also drops the reference to the
        // owner activity.
        if(mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Implemented by the caller; each button tap fires one of these just before the dialog is
     * dismissed.
     */
    public interface PrivacyPolicyCallBack{

        void agree();

        void disagree();
    }
}
