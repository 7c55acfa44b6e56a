/*
 * Presents a bottom share sheet with WeChat, WeChat Moments, QQ, SMS and cancel buttons, and sends
 * the stored title, text, image and target url through the Umeng share library. A single static
 * instance is kept and replaced when a different activity asks for it: getInstance hands it out,
 * chained setters fill its fields, and destroyDialog releases it. A button click checks that the
 * target app is installed, builds the payload from the stored fields and dismisses the sheet. The
 * outcome goes to a listener set through setmListener, or to a default one that toasts and hides a
 * loading dialog.
 */
package com.garnevel.garnevel.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private UMShareListener mListener;
    private UMImage image;//分享图片

    /**
     * Returns the shared instance, replacing it when the caller's context is not its owner
     * activity; the old one is dismissed and cancelled first so a dialog tied to an earlier
     * activity is not left on screen. The context must be an Activity, because the constructor
     * casts it to read the display width.
     */
    public static synchronized ShareDialog getInstance(Context mContext) {

        if (shareDialog == null || mContext != shareDialog.getOwnerActivity()) {
            synchronized (ShareDialog.class) {
                if (shareDialog == null || mContext != shareDialog.getOwnerActivity()) {
                    if (shareDialog != null) {
                        if (shareDialog.isShowing()) shareDialog.dismiss();
                        shareDialog.cancel();
                        shareDialog = null;
                    }
                    shareDialog = new ShareDialog(mContext);
                    try {
                        shareDialog.setOwnerActivity((Activity) mContext);
                    } catch (ClassCastException e) {
                    }
                }
            }
        }
        return shareDialog;
    }

    /**
     * Clears the shared instance only if the given activity owns it, so an instance already
     * created for another activity survives.
     */
    public static void destroyDialog(Context mContext) {
        if (shareDialog != null && shareDialog.getOwnerActivity() == mContext) {
            if (shareDialog.isShowing()) shareDialog.dismiss();
            shareDialog.cancel();
            shareDialog = null;
        }
    }

    private Context context;
    /**
     * Holds the one instance every setter returns; getInstance and destroyDialog are the only
     * places that replace or clear it.
     */
    private static ShareDialog shareDialog;
    private String title;//分享标题
    private String text;//分享文字
    private String imgUrl;//分享图片链接
    private String targetUrl;//分享链接

    private ShareDialog(Context mContext) {
        super(mContext, R.style.dialog_normal);
        this.context = mContext;
        initDialog();
    }

    /**
     * Full-width sheet pinned to the bottom: zero decor padding plus a width equal to the display
     * width let it span edge to edge, and tapping outside or pressing Back closes it.
     */
    private void initDialog() {
        View dialogView = UIUtils.createView(R.layout.layout_share);
        dialogView.findViewById(R.id.share_wechat).setOnClickListener(this);
        dialogView.findViewById(R.id.share_wechatm).setOnClickListener(this);
        dialogView.findViewById(R.id.share_qq).setOnClickListener(this);
        dialogView.findViewById(R.id.share_sms).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.dialog_animstyle);//添加动画
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(layoutParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);//设置点击dialog外部dialog消失
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Each app button first checks that the app is installed and, if not, only shows a toast
        // and leaves the sheet open; SMS skips the check. Cancel dismisses the shared instance,
        // which is this dialog while it is the current one.
        switch (view.getId()) {
            case R.id.share_wechat://微信
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
                    setShareContent(SHARE_MEDIA.WEIXIN);
                } else {
                    UIUtils.showToast("请先安装微信");
                }
                break;
            case R.id.share_wechatm://朋友圈
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    setShareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    UIUtils.showToast("请先安装微信");
                }
                break;
            case R.id.share_qq://qq
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                    setShareContent(SHARE_MEDIA.QQ);
                } else {
                    UIUtils.showToast("请先安装QQ");
                }
                break;
            case R.id.share_sms://短信
                setShareContent(SHARE_MEDIA.SMS);
                break;
            case R.id.tv_share_cancel://取消分享
                shareDialog.dismiss();
                break;
        }

    }

    /**
     * Chooses one of three payloads. SMS sends plain text: title, text and target url joined by
     * newlines with null parts as empty strings, so title A, no text and url u give A, an empty
     * line, then u. With no text and no target url but an image url, only the image is shared,
     * reused as its own thumbnail. Otherwise a web card is sent. The sheet is dismissed after
     * handing off in every branch.
     */
    private void setShareContent(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.SMS) {
            new ShareAction((Activity) context)
                    .setPlatform(share_media)
                    .setCallback(getmListener())
                    .withText((getTitle() == null ? "" : getTitle()) + "\n" + (getText() == null ? "" : getText()) + "\n" + (getTargetUrl() == null ? "" : getTargetUrl()))
                    .share();

        } else if (TextUtils.isEmpty(getText()) && TextUtils.isEmpty(getTargetUrl()) && !TextUtils.isEmpty(getImgUrl())) {
            UMImage umImage = new UMImage(context, getImgUrl());
            umImage.setThumb(new UMImage(context, getImgUrl()));
            new ShareAction((Activity) context)
                    .setPlatform(share_media).withMedia(umImage).setCallback(getmListener())
                    .share();
        } else {
            // The thumbnail is the image url only when it matches Patterns.WEB_URL, else the
            // bundled share_logo; this overwrites image, so an image set earlier through setImgUrl
            // or setImage is replaced here.
            if (!TextUtils.isEmpty(getImgUrl()) && Patterns.WEB_URL.matcher(getImgUrl()).matches()) {
                image = new UMImage(context, getImgUrl());
            } else {
                image = new UMImage(context, BitmapFactory.decodeResource(UIUtils.getResource(), R.drawable.share_logo));
            }
            UMWeb web = new UMWeb(getTargetUrl());
            web.setTitle(getTitle());//标题
            web.setThumb(image);  //缩略图
            web.setDescription(getText());//描述
            new ShareAction((Activity) context)
                    .setPlatform(share_media)
                    .setCallback(getmListener())
                    .withMedia(web)
                    .share();
        }
        this.dismiss();
    }

    /**
     * 默认分享
     */
    private UMShareListener listener = new UMShareListener() {
        // Used whenever no listener has been set; each outcome shows a toast and hides the loading
        // dialog, while onStart does nothing.
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            UIUtils.showToast("分享成功");
            disLoading();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            UIUtils.showToast("分享失败");
            disLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            UIUtils.showToast("分享取消");
            disLoading();
        }
    };
    private String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Asks DialogUtils.makeLoading for the loading dialog of this context and dismisses it only if
     * it is showing.
     */
    private void disLoading() {
        if (DialogUtils.makeLoading(context).isShowing()) {
            DialogUtils.makeLoading(context).dismiss();
        }
    }


    /**
     * 获取分享结果回调
     */
    public UMShareListener getmListener() {
        // A listener set through setmListener takes precedence; setting null falls back to the
        // default listener.
        if (mListener == null) {
            return listener;
        }
        return mListener;
    }

    /**
     * Setters return the static shareDialog rather than this, the same object while this dialog is
     * the current instance, so calls can be chained after getInstance.
     */
    public ShareDialog setmListener(UMShareListener mListener) {
        this.mListener = mListener;
        return shareDialog;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * An empty or null url leaves any existing image untouched; a non-empty one builds a UMImage
     * at once.
     */
    public ShareDialog setImgUrl(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl))
            image = new UMImage(context, imgUrl);
        this.imgUrl = imgUrl;
        return shareDialog;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public ShareDialog setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return shareDialog;
    }

    public String getText() {
        return text;
    }

    public ShareDialog setText(String text) {
        this.text = text;
        return shareDialog;
    }

    public String getTitle() {
        return title;
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return shareDialog;
    }

    public UMImage getImage() {
        // Falls back to the bundled share_logo whenever imgUrl is empty, even if an image came
        // through setImage: setImage(x) with no imgUrl still makes getImage return the logo.
        if (TextUtils.isEmpty(imgUrl) || image == null) {
            image = new UMImage(context, BitmapFactory.decodeResource(UIUtils.getResource(), R.drawable.share_logo));
        }
        return image;
    }

    public ShareDialog setImage(UMImage image) {
        this.image = image;
        return shareDialog;
    }
}
