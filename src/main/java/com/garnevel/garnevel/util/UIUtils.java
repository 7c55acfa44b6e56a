/*
 * Static helpers that screens call for common UI work, mostly reaching the application object
 * through getContext and its handler. They show one reusable centred toast, start activities
 * (falling back to the application context with a new-task flag when no current activity is
 * recorded), and open H5Activity in modes chosen by a numeric web_type extra. They also configure
 * RecyclerViews and WebViews, build sized or coloured spannable text, and load images into view
 * backgrounds with Glide. Sharing, chat login and the login, real-name, activation and depository
 * checks in checkBoolean read flags from SPUtils and show DialogUtils dialogs before acting. The
 * toast and the last click time live in static fields, so every caller shares them.
 */
package com.garnevel.garnevel.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.Process;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.BaseApplication;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.H5Bean;
import com.garnevel.garnevel.ui.activity.IdentityActivity;
import com.garnevel.garnevel.ui.activity.LoginGuideActivity;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.H5Activity;
import com.garnevel.garnevel.ui.widget.ActivateDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.FullyLinearLayoutManager;
import com.garnevel.garnevel.ui.widget.RecycleViewDivider;
import com.garnevel.garnevel.ui.widget.ShareDialog;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * @description: UI相关工具类
 */
public class UIUtils {
    /**
     * Minimum gap in milliseconds between two calls for isFastClick to treat the second as a
     * normal click.
     */
    private static final int MIN_DELAY_TIME = 500;  // 两次点击间隔不能少于500毫秒
    /**
     * Single toast shared by both showToast overloads; once created, later calls only change its
     * text rather than building another toast.
     */
    private static Toast mToast;
    /**
     * Time of the previous isFastClick call, written on every call whether or not that call
     * counted as fast; it starts at 0, so the first call always returns false.
     */
    private static long lastClickTime;

    /**
     * 通过时间判断是否快速点击(多次)
     *
     * @return
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Compares against the previous call: with the last call at 1000 ms and this one at 1300
        // ms, the gap of 300 is under 500, so the result is true.
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        // Stored even when the click was fast, so the window restarts from every tap; tapping
        // every 300 ms keeps returning true indefinitely.
        lastClickTime = curClickTime;
        return flag;
    }


    public static void showToast(final int msgId) {
        // Detects the main thread by its name; any other thread hands the same steps to
        // runOnUiThread, because the toast is created and shown on the UI thread.
        if ("main".equals(Thread.currentThread().getName())) {
            // The toast is created once with the application context, centred and short, and
            // afterwards only its text is swapped; the gravity and duration set here apply to
            // every later message.
            if (mToast != null) {
                mToast.setText(msgId);
            } else {
                mToast = Toast.makeText(getContext(), msgId, Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            }
            // Local variable that shadows the static field for the two calls below.
            Toast mToast = UIUtils.mToast;
            mToast.show();
            // Hands the shown toast to VdsAgent.showToast, the same pairing this class uses after
            // showing each dialog.
            VdsAgent.showToast(mToast);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mToast != null) {
                        mToast.setText(msgId);
                    } else {
                        mToast = Toast.makeText(getContext(), msgId, Toast.LENGTH_SHORT);
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                    }
                    Toast mToast = UIUtils.mToast;
                    mToast.show();
                    VdsAgent.showToast(mToast);
                }
            });
        }
    }


    /**
     * Same flow as the resource-id overload, with the message text used as given.
     */
    public static void showToast(final String msg) {
        if ("main".equals(Thread.currentThread().getName())) {
            if (mToast != null) {
                mToast.setText(msg);
            } else {
                mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            }
            Toast mToast = UIUtils.mToast;
            mToast.show();
            VdsAgent.showToast(mToast);
        } else {


            runOnUiThread(() -> {
                if (mToast != null) {
                    mToast.setText(msg);
                } else {
                    mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                }
                Toast mToast = UIUtils.mToast;
                mToast.show();
                VdsAgent.showToast(mToast);
            });
        }


    }

    public static void runOnUiThread(Runnable runnable) {
        // Runs the task inline when the calling thread id equals BaseApplication.MainThreadId;
        // otherwise posts it to BaseApplication's handler, so it runs later and this call returns
        // at once.
        if (Process.myTid() == BaseApplication.MainThreadId) {
            runnable.run();
        } else {
            BaseApplication.getHandler().post(runnable);
        }
    }

    /**
     * 通过id获取resource
     *
     * @return
     */
    public static Resources getResource() {
        return getContext().getResources();
    }

    /**
     * 获取全局的Context
     *
     * @return
     */
    public static Context getContext() {
        // The application instance, used as the context for resources, inflation, toasts and as
        // the fallback for starting activities.
        return BaseApplication.getInstance();
    }

    /**
     * 创建一个view
     *
     * @param resId
     * @return
     */
    public static View createView(int resId) {
        // Inflates with no parent, so the root view is returned unattached.
        return View.inflate(getContext(), resId, null);
    }

    public static String getString(int resId) {
        return getResource().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResource().getStringArray(resId);
    }

    /**
     * 打开一个activity
     *
     * @param intent
     */
    public static void startActivity(Intent intent) {
        // Prefers the activity recorded in BaseActivity.activity; the application-context fallback
        // needs FLAG_ACTIVITY_NEW_TASK, and setFlags replaces any flags the caller had already put
        // on the intent.
        if (BaseActivity.activity != null) {
            BaseActivity.activity.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    public static void toH5Activity(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Runs the url through Html.fromHtml and back to a String, turning HTML entities such as
        // &amp; into their characters; unlike the other url overloads this one does not require an
        // http prefix.
        String url1 = String.valueOf(Html.fromHtml(url));
        Intent intent = new Intent(getContext(), H5Activity.class);
        intent.putExtra("web_type", 1);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url1);
        startActivity(intent);

    }


    public static void toH5Activity(String title, String url, String content) {
        // Only urls starting with http are opened, which also admits https; empty or other urls
        // are ignored without any message, and content travels as web_content.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Intent intent = new Intent(getContext(), H5Activity.class);
            intent.putExtra("web_type", 1);
            intent.putExtra("web_title", title);
            intent.putExtra("web_url", url);
            intent.putExtra("web_content", content);
            startActivity(intent);
        }
    }

    public static void toH5Activity(String title, String url, String content, String from) {
        // Same checks and extras as the three-argument overload, plus web_from for H5Activity.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Intent intent = new Intent(getContext(), H5Activity.class);
            intent.putExtra("web_type", 1);
            intent.putExtra("web_title", title);
            intent.putExtra("web_url", url);
            intent.putExtra("web_content", content);
            intent.putExtra("web_from", from);
            startActivity(intent);
        }
    }

    //post请求
    public static void toH5Activity4Post(String title, String url, String content, String from, Parcelable tag) {
        // Uses web_type 5 and puts content under web_param instead of web_content; the Parcelable
        // tag travels as web_tag.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Intent intent = new Intent(getContext(), H5Activity.class);
            intent.putExtra("web_type", 5);
            intent.putExtra("web_title", title);
            intent.putExtra("web_url", url);
            intent.putExtra("web_param", content);
            intent.putExtra("web_from", from);
            intent.putExtra("web_tag", tag);
            startActivity(intent);
        }
    }

    public static void toH5ActivityHtml(String title, String url, String from) {
        // Here the url argument is put under htmlData with web_type 6 instead of web_url, as
        // bindDepositoryCard does with the response data string; there is no http check.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getContext(), H5Activity.class);
        intent.putExtra("web_type", 6);
        intent.putExtra("web_title", title);
        intent.putExtra("web_from", from);
        intent.putExtra("htmlData", url);
        startActivity(intent);
    }

    /**
     * 检测某个权限是否开通
     *
     * @return 该权限是否开通
     */
    public static boolean checkPermissions(Context mContext, String per) {
        boolean isAllowed = true;
        // Returns true only when ContextCompat reports PERMISSION_GRANTED for per; the initial
        // value is always overwritten.
        if (ContextCompat.checkSelfPermission(mContext, per) == PackageManager.PERMISSION_GRANTED) {
            isAllowed = true;
        } else {
            isAllowed = false;
        }
        return isAllowed;
    }

    /**
     * 设置recyclerviw的属性
     *
     * @param mContext
     * @param recyclerView
     */
    public static void setRecyclerViewManager(Context mContext, RecyclerView recyclerView) {
        // Vertical list with a 2-unit #F4F4F4 RecycleViewDivider; each call adds another item
        // decoration, so calling it twice on one RecyclerView draws the divider twice.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext
                , LinearLayoutManager.VERTICAL, 2, Color.parseColor("#F4F4F4")));
    }

    /**
     * 设置recyclerviw的属性 竖向  可控制滑动
     *
     * @param mContext 上下文
     * @param recyclerView 列表
     */
    public static void setRecyclerViewManagerT(Context mContext, RecyclerView recyclerView, boolean isScroll) {
        // The anonymous manager captures isScroll; when it is false, vertical scrolling is
        // reported as impossible while layout stays unchanged.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                if (isScroll) {
                    return super.canScrollVertically();
                }
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 设置recyclerviw的属性 横向  可控制滑动
     *
     * @param mContext 上下文
     * @param recyclerView 列表
     */
    public static void setRecyclerViewManagerH(Context mContext, RecyclerView recyclerView, boolean isScroll) {
        // Horizontal counterpart of setRecyclerViewManagerT; unlike that one it also adds a white
        // 20-unit divider, again once per call.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                if (isScroll) {
                    return super.canScrollHorizontally();
                }
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext
                , LinearLayoutManager.HORIZONTAL, 20, Color.parseColor("#ffffff")));
    }

    /**
     * 设置recyclerviw的属性 使RecyclerView 完全展示子View长度 适用于嵌套ScrollView 时使用
     */
    public static void setRecyclerViewFullManager(Context mContext, RecyclerView recyclerView) {
        // Uses the app's FullyLinearLayoutManager and the two-argument RecycleViewDivider
        // constructor for a vertical list.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext
                , LinearLayoutManager.VERTICAL));
    }

    /**
     * 获取RecyclerView滚动的距离
     *
     * @param recyclerView RecyclerView
     * @return 返回高度
     */
    public static int getScollYDistance(RecyclerView recyclerView) {
        // Requires a LinearLayoutManager and at least one visible child: with an empty list the
        // position is -1 and findViewByPosition returns null.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        // Assumes every item has the height of the first visible one: position 3, height 200 and
        // top -50 give 3*200 - (-50) = 650 pixels scrolled.
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    /**
     * 获取RecyclerView滚动的距离
     *
     * @param mRecyclerView RecyclerView
     * @return 返回距离
     */
    public static int getScolledDistance(RecyclerView mRecyclerView) {
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = mLayoutManager.findFirstVisibleItemPosition();
        final View item = mLayoutManager.findViewByPosition(position);
        int itemHeight = item.getHeight();
        int itemBottom = mLayoutManager.getDecoratedBottom(item);
        // Uses the decorated bottom of the first visible item, so divider space counts: position
        // 3, height 200 and bottom 150 give 4*200 - 150 = 650, matching getScollYDistance when
        // decorations add nothing.
        return (position + 1) * itemHeight - itemBottom;
    }

    /**
     * 从父控件中移除出自己
     *
     * @param view
     */
    public static void removeChild(View view) {
        // The parent is cast to ViewGroup before removal; detaching first lets the view be added
        // to another parent.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) (parent)).removeView(view);
        }
    }

    /**
     * 通过返回id获取对应的View
     *
     * @param view
     * @param resId
     * @param <T>
     * @return
     */
    public static <T extends View> T getView(View view, @IdRes int resId) {
        // Unchecked cast to whatever type the caller assigns to; a wrong type fails with
        // ClassCastException at the caller, and an id that is not found yields null.
        return (T) view.findViewById(resId);
    }


    /**
     * 通过主题attr获取资源
     *
     * @return
     */
    public static int getTitleBarHeight() {
        // Reads the actionBarSize theme attribute through the application context; 0 is returned
        // when it is not set, and the TypedArray is recycled before returning.
        TypedArray actionbarSizeTypedArray = getContext().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float h = actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        return (int) h;
    }


    /**
     * 获取顶部状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework dimension status_bar_height by name; the identifier is 0 when
        // absent, and the height then stays 0.
        int resourceId = getResource().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResource().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取文本高度
     *
     * @param textView
     * @return
     */
    public static int getTextHeight(TextView textView) {
        // Measures with a fresh paint that copies only the text size, so the TextView's typeface
        // and line spacing are not considered; bottom minus top is the full height of one line in
        // pixels.
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textView.getTextSize());
        paint.setColor(Color.WHITE);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (fm.bottom - fm.top);
    }


    /**
     * 打开应用权限设置页面
     *
     * @param context
     */
    public static void openPermissionSetting(Context context) {
        // The right button opens the system app-details settings page for this package; the left
        // button is given a null listener.
        DefaultDialog dialog = DialogUtils.makeDefault(context)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限\n打开应用进行权限设置")
                .setLeftStr("取消")
                .setRightStr("确定")
                .setRightBtListener(view -> {
                    Intent localIntent = new Intent();
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                    context.startActivity(localIntent);
                    DialogUtils.makeDefault(context).dismiss();
                })
                .setLeftBtListener(null);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 微信，QQ，短信第三方分享
     *
     * @param context 上下文
     * @param title,  标题
     * @param content 分享内容
     * @param url     分享链接地址
     * @param imgUrl  分享图片地址
     * @param target  分享渠道  QQ，WEIXIN，WEIXIN_CIRCLE，SMS，ALL,
     */
    public static void showShare(Activity context, String title, String content
            , String url, String imgUrl, String target) {
        // Requests WRITE_EXTERNAL_STORAGE first and does the sharing inside the subscriber, which
        // receives whether it was granted; when denied only a toast is shown.
        RxPermissions.getInstance(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        UMImage image = null;
                        // The remote image is used only when non-empty and matching
                        // Patterns.WEB_URL; otherwise the bundled share_logo drawable becomes the
                        // thumbnail.
                        if (!TextUtils.isEmpty(imgUrl) && Patterns.WEB_URL.matcher(imgUrl).matches()) {
                            image = new UMImage(context, imgUrl);
                        } else {
                            image = new UMImage(context, BitmapFactory.decodeResource(getResource(),
                                    R.drawable.share_logo));
                        }
                        UMWeb web = new UMWeb(url);
                        web.setTitle(title);
                        web.setThumb(image);
                        web.setDescription(content);

                        // target picks the channel; a null target throws in the string switch, and
                        // an unknown value does nothing.
                        switch (target) {
                            case "QQ":
                                // Each app channel first checks the app is installed and otherwise
                                // shows a toast; the SMS case skips that check and sends plain
                                // text with title, content and url on separate lines.
                                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                                    new ShareAction(context).setPlatform(SHARE_MEDIA.QQ)
                                            .withMedia(web)
                                            .setCallback(listener)
                                            .share();
                                } else {
                                    showToast("请先安装QQ");
                                }
                                break;
                            case "WEIXIN":
                                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                                    new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                                            .withMedia(web)
                                            .setCallback(listener)
                                            .share();
                                } else {
                                    showToast("请先安装微信");
                                }
                                break;
                            case "WEIXIN_CIRCLE":
                                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                    new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .withMedia(web)
                                            .setCallback(listener)
                                            .share();
                                } else {
                                    showToast("请先安装微信");
                                }
                                break;
                            case "SMS":
                                new ShareAction(context).setPlatform(SHARE_MEDIA.SMS)
                                        .withText(title + "\n" + content + "\n" + url)
                                        .setCallback(listener)
                                        .share();
                                break;
                            case "ALL":
                                // ALL hands the raw imgUrl, not the UMImage chosen above, to the
                                // share dialog along with the shared listener.
                                ShareDialog dialog = DialogUtils.makeShare(context)
                                        .setTitle(title)
                                        .setText(content)
                                        .setTargetUrl(url)
                                        .setImgUrl(imgUrl)
                                        .setmListener(listener);
                                dialog.show();
                                VdsAgent.showDialog(dialog);
                                break;
                            default:
                                break;
                        }

                    } else {
                        showToast("缺少必要的分享权限");
                    }
                });


    }

    /**
     * Shared callback for every share path, turning each outcome into a toast; onStart does
     * nothing and errors are also logged.
     */
    private static UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.d(t.toString());
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消");
        }
    };


    /**
     * 初始化im
     *
     * @param userName
     * @param pwd
     * @param callback
     */
    public static void initIm(String userName, String pwd, Callback callback) {
        // The chat account name is the digit-mapped form of userName from changeUername, used for
        // both registering and login.
        String name = changeUername(userName);
        // A null callback is replaced with one that ignores every event, so the code below can
        // call it without null checks.
        if (callback == null) {
            callback = new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String error) {

                }

                @Override
                public void onProgress(int progress, String status) {

                }
            };
        }

        // The stored register_im flag skips account creation after it has succeeded once;
        // otherwise the account is created first and login happens inside its callback.
        if (SPUtils.getBoolean("register_im", false)) {
            ChatClient.getInstance().login(name, pwd, callback);
        } else {
            Callback finalCallback = callback;
            ChatClient.getInstance().createAccount(name, pwd, new Callback() {
                @Override
                public void onSuccess() {
                    SPUtils.saveBoolean("register_im", true);
                    ChatClient.getInstance().login(name, pwd, finalCallback);
                }


                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String error) {
                    // Error code 203 from createAccount is handled like success: the flag is saved
                    // and login proceeds; any other error goes to the caller's callback and no
                    // login is attempted.
                    if (code == 203) {
                        SPUtils.saveBoolean("register_im", true);
                        ChatClient.getInstance().login(name, pwd, finalCallback);
                    } else {
                        finalCallback.onError(code, error);
                    }
                }
            });
        }
    }

    public static String changeUername(String userName) {
        // Replaces each digit with a fixed letter and drops every other character, e.g. "2019"
        // becomes "anxm"; a null or empty name gives an empty string.
        StringBuffer sbffer = new StringBuffer();
        if (!TextUtils.isEmpty(userName)) {
            for (int inr = 0; inr < userName.length(); inr++) {

                try {
                    String nn = "" + userName.charAt(inr);
                    switch (nn) {
                        case "0":
                            sbffer.append("n");
                            break;
                        case "1":
                            sbffer.append("x");
                            break;
                        case "2":
                            sbffer.append("a");
                            break;
                        case "3":
                            sbffer.append("s");
                            break;
                        case "4":
                            sbffer.append("q");
                            break;
                        case "5":
                            sbffer.append("w");
                            break;
                        case "6":
                            sbffer.append("e");
                            break;
                        case "7":
                            sbffer.append("r");
                            break;
                        case "8":
                            sbffer.append("t");
                            break;
                        case "9":
                            sbffer.append("m");
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return sbffer.toString();
    }


    /**
     * 设置加载h5网页界面
     */
    public static void initWebview(final WebView mwebview) {
        // Sets up a WebView with JavaScript and window.open allowed, the HTTP cache off, DOM
        // storage and databases on, file access off, and a JSNotify object exposed to page
        // scripts.
        mwebview.requestFocusFromTouch();
        mwebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings sets = mwebview.getSettings();
        sets.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        sets.setUseWideViewPort(false);    //将图片调整到适合webview的大小
        sets.setJavaScriptEnabled(true); // 启用JS脚本
        sets.setDomStorageEnabled(true);
        sets.setAllowContentAccess(true);
        sets.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
        sets.setSaveFormData(true);//设置自动保存表单
        sets.setAllowFileAccess(false);
        sets.setAppCacheEnabled(true);
        sets.setDatabaseEnabled(true);
        sets.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        sets.setLoadsImagesAutomatically(true);
        // Page scripts reach the bridge as xiangshang.method(json); only methods annotated with
        // @JavascriptInterface are callable from the page.
        mwebview.addJavascriptInterface(new JSNotify(), "xiangshang");
    }


    /**
     * 设置年化收益率和加息利率
     */
    public static void setRateTextView(TextView tv, String rate, String incre) {
        // Builds the text first: an empty rate gives "--%", an empty or "0" incre gives rate plus
        // "%", and otherwise rate%+incre% with incre formatted by MoneyUtils.dot; a non-numeric
        // incre throws NumberFormatException.
        String rt = "";
        if (!TextUtils.isEmpty(rate)) {
            if (TextUtils.isEmpty(incre) || "0".equals(incre)) {
                rt = rate + '%';
            } else {
                rt = rate + "%+" + MoneyUtils.dot(Double.valueOf(incre)) + "%";
            }
        } else {
            rt = "--%";
        }
        SpannableString ss = new SpannableString(rt);
        if (TextUtils.isEmpty(rt)
                || !rt.contains("+")) {
            // Without a plus sign only the final % is shrunk to 60%, e.g. "8.5%" keeps "8.5" at
            // full size.
            if (!TextUtils.isEmpty(rt) && rt.length() > 1) {
                ss.setSpan(new RelativeSizeSpan(0.6f), rt.length() - 1, rt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(ss);
            } else {
                tv.setText(rt);
            }
            return;
        }
        // With a plus, e.g. "8.5%+1.00%", the '+' sits at index 4, so "%+" at indexes 3 to 4 is
        // drawn at 60% and "1.00%" after it at 80%.
        ss.setSpan(new RelativeSizeSpan(0.6f), rt.indexOf("+") - 1, rt.indexOf("+") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.8f), rt.indexOf("+") + 1, rt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Long strings also get a whole-text shrink that multiplies with the spans above: more
        // than 13 characters scales by 0.65, exactly 13 by 0.82.
        if (rt.length() > 13) {
            ss.setSpan(new RelativeSizeSpan(0.65f), 0, rt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (rt.length() > 12) {
            ss.setSpan(new RelativeSizeSpan(0.82f), 0, rt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ss);
    }

    public static void setRateDesc(TextView tv, String desc) {
        // Treats desc as fixed-position text: characters from index 26 up to the last two are
        // wrapped in a #ff625b font tag and rendered through Html.fromHtml; desc needs at least 28
        // characters or substring throws.
        SpannableString ss = new SpannableString(Html.fromHtml(
                desc.substring(0, 26) +
                        "<font color=\"#ff625b\">" +
                        desc.substring(26, desc.length() - 2) +
                        "</font>" +
                        desc.substring(desc.length() - 2, desc.length())));
        tv.setText(ss);
    }


    /**
     * 对于一些重要功能需要进行登录，开通二类户，活动判断操作
     */
    public static boolean checkBoolean(boolean b1, boolean b2, boolean b3, boolean b4, String msg, Context context) {
        // Checks run in the order login, real name, activation, depository, each switched on by
        // one boolean; the first failing check opens its screen or dialog and returns false, and
        // true means every requested check passed.
        if (b1 && !SPUtils.getBoolean("is_login", false)) {
            Intent intent = new Intent(UIUtils.getContext(), LoginGuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
            return false;
        } else {
            if (b2 && !SPUtils.getBoolean("is_realName", false)) {
                // if_off_line_depository only chooses the wording; both dialogs open
                // IdentityActivity from the application context with a new-task flag.
                if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {
                    DefaultDialog dialogB = DialogUtils.makeDefault(context)
                            .setTitle("提示")
                            .setMessage("请先完成实名认证")
                            .setLeftStr("暂不")
                            .setRightStr("去完成")
                            .setRightBtListener(view -> {
                                Intent intent = new Intent(UIUtils.getContext(), IdentityActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(intent);
                            })
                            .setLeftBtListener(view -> DialogUtils.cancelDefault(context));
                    dialogB.show();
                    VdsAgent.showDialog(dialogB);
                } else {
                    DefaultDialog dialogB = DialogUtils.makeDefault(context)
                            .setTitle("提示")
                            .setMessage("请先开通银行存管")
                            .setLeftStr("暂不")
                            .setRightStr("立即开通")
                            .setRightBtListener(view -> {
                                Intent intent = new Intent(UIUtils.getContext(), IdentityActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(intent);
                            })
                            .setLeftBtListener(view -> DialogUtils.cancelDefault(context));
                    dialogB.show();
                    VdsAgent.showDialog(dialogB);
                }
                return false;
            }
            if (b3) {
                //获取当前账户激活状态
                String activeStatus = SPUtils.getString("activate_status", "");
                // Only a stored activate_status of exactly "0" blocks; an empty or missing value
                // lets the call pass.
                if ("0".equals(activeStatus)) {
                    //打开激活账户Dialog
                    ActivateDialog alertDialog = ActivateDialog.getInstance(context);
                    alertDialog.show();
                    VdsAgent.showDialog(alertDialog);
                    return false;
                }
            }
            if (b4) {
                //获取当前存管账户状态
                String activeStatus = SPUtils.getString("depository_account_status", "");
                // Same "0" rule for depository_account_status; context must be a BaseActivity here
                // because the right button casts it for bindDepositoryCard.
                if ("0".equals(activeStatus)) {
                    if ("true".equals(SPUtils.getDefaultString("if_off_line_depository", ""))) {
                        DefaultDialog dialogB = DialogUtils.makeDefault(context)
                                .setTitle("提示")
                                .setMessage("请先绑卡")
                                .setLeftStr("暂不")
                                .setRightStr("去完成")
                                .setRightBtListener(view -> bindDepositoryCard((BaseActivity) context))
                                .setLeftBtListener(view -> DialogUtils.cancelDefault(context));
                        dialogB.show();
                        VdsAgent.showDialog(dialogB);
                    } else {
                        DefaultDialog dialogB = DialogUtils.makeDefault(context)
                                .setTitle("提示")
                                .setMessage("请先开通银行存管")
                                .setLeftStr("暂不")
                                .setRightStr("立即开通")
                                .setRightBtListener(view -> bindDepositoryCard((BaseActivity) context))
                                .setLeftBtListener(view -> DialogUtils.cancelDefault(context));
                        dialogB.show();
                        VdsAgent.showDialog(dialogB);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    private static void bindDepositoryCard(BaseActivity context) {
        // Shows a loading dialog, posts the stored mobile and custCode to the bind-card endpoint
        // through the activity's presenter, and opens non-empty response data as inline HTML via
        // toH5ActivityHtml.
        DialogUtils.makeLoading(context).show();
        HashMap map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("custCode", SPUtils.getString("ecifId", ""));
        context.presenter.postRequest(HttpManager.DEPOSITORY_BINDCARD_HTML, map, new StringCallBack(context) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The loading dialog is dismissed first; a response that is not ok or has empty
                // data only dismisses it and opens nothing.
                DialogUtils.makeLoading(context).dismiss();
                if (response.isOk() && !TextUtils.isEmpty(response.getData())) {
                    toH5ActivityHtml("", response.getData(), "");
                }
            }
        });
    }


    /**
     * Bridge object registered by initWebview so page scripts can ask for native navigation.
     */
    public static class JSNotify {
        @JavascriptInterface
        public void method(String Json) {
            // Parses the JSON into an H5Bean whose type picks the action: the login screen's class
            // name clears stored user data and opens login, PlanDetailItemClick opens data's url
            // in the web screen, and other types go through Class.forName, where a missing class
            // is only printed.
            H5Bean bean = GsonTools.changeGsonToBean(Json, H5Bean.class);
            try {
                if (LoginGuideActivity.class.getName().equals(bean.getType())) {
                    SPUtils.clearSpUser();
                    startActivity(new Intent(UIUtils.getContext(), LoginGuideActivity.class));
                } else if ("PlanDetailItemClick".equals(bean.getType())) {
                    toH5Activity("项目详情", (String) bean.getData().get("url"));
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), Class.forName(bean.getType()));
                    intent.putExtra("params_map", bean.getData());
                    startActivity(intent);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加载imageview图片
     */
    public static void loadImgToBackground(final Context context, String url, final View view) {

        // Loads into a SimpleTarget rather than an ImageView so the drawable becomes the view's
        // background; setBackground exists from API 16, and older devices use
        // setBackgroundDrawable.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (Build.VERSION.SDK_INT >= 16)
                            view.setBackground(resource);
                        else
                            view.setBackgroundDrawable(resource);
                    }
                });
    }

    /**
     * 加载base64图片
     */
    public static void stringToBitmap(final Context context, String img_BASE64, final View view) {
        Bitmap bitmap = null;
        try {
            // The first decode reads only the bounds, so the size is known without allocating
            // pixels.
            byte[] bit = android.util.Base64.decode(img_BASE64, android.util.Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bit, 0, bit.length, options);
            //图片原始宽高中的较小值
            int width = options.outHeight < options.outWidth ? options.outHeight : options.outWidth;
            // The sample size is the shorter side divided by 100, e.g. 1080x720 gives 720/100 = 7,
            // and sides of 100 or less use 4; BitmapFactory rounds it down to a power of two, so 7
            // decodes at 1/4.
            int InSampleSize = width > 100 ? (int) ((float) width / 100) : 4;
            options.inJustDecodeBounds = false;
            options.inSampleSize = InSampleSize;
            bitmap = BitmapFactory.decodeByteArray(bit, 0, bit.length, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An invalid base64 string or undecodable image leaves bitmap null and the view untouched.
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encodes the sampled bitmap as WEBP bytes so Glide can load it as a byte array and set
        // it as the background, as loadImgToBackground does.
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
        byte[] imgbytes = baos.toByteArray();

        Glide.with(context)
                .load(imgbytes)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (Build.VERSION.SDK_INT >= 16)
                            view.setBackground(resource);
                        else
                            view.setBackgroundDrawable(resource);
                    }
                });
    }


    /**设置textview 整数大金额字号*/
    public static void setTextViewMoney(TextView textView, String money, int intSize, int dotSize) {
        // Text before the first '.' gets intSize dp and the dot with the decimals gets dotSize,
        // e.g. "1234.56" with 30 and 16 shows 1234 at 30dp and .56 at 16dp; without a dot the
        // whole text uses intSize.
        Spannable spannable =new SpannableString(money);
        if(money.contains(".")){
            int dot = money.indexOf(".");
            spannable.setSpan(new AbsoluteSizeSpan(intSize, true), 0, dot, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(dotSize, true), dot, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new AbsoluteSizeSpan(intSize, true), 0, money.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    public static void setTextTypeFace(TextView tv){
        // Loads futura_ft_medium.ttf from assets on every call, creating a new Typeface each time.
        Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "futura_ft_medium.ttf");
        tv.setTypeface(fontFace);
    }

    /**
     * 设置textview 利率数字与百分号字号
     */
    public static void setTextViewInterest(TextView textView, String money, int intSize, int dotSize) {
        // Same split as setTextViewMoney but at the first '%', e.g. "8.5%" draws "8.5" at intSize
        // and "%" at dotSize.
        Spannable spannable = new SpannableString(money);
        if (money.contains("%")) {
            int dot = money.indexOf("%");
            spannable.setSpan(new AbsoluteSizeSpan(intSize, true), 0, dot, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(dotSize, true), dot, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new AbsoluteSizeSpan(intSize, true), 0, money.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }



    /**
     * 设置textview hint字号
     */
    public static void setEditTextHintSize(EditText et, String hintStr, int intSize) {
        SpannableString ss = new SpannableString(hintStr);
        // The hint is sized in dp, and wrapping it in a SpannedString keeps the span, so the hint
        // can differ in size from typed text.
        ss.setSpan(new AbsoluteSizeSpan(intSize, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(new SpannedString(ss));
    }

    public static SpannableString setHintSize(String hintStr, int intSize) {
        // Same dp-sized span as setEditTextHintSize, returned for the caller to apply itself.
        SpannableString ss = new SpannableString(hintStr);
        ss.setSpan(new AbsoluteSizeSpan(intSize, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 设置部分字段颜色
     */
    public static void setTextViewColor(TextView tv, String str, int len, String color) {
        SpannableString spantextSB = new SpannableString(str);
        // Colours from index len to the end with a parsed colour string such as "#ff625b"; len
        // must not exceed the string length, and Color.parseColor throws on an invalid colour.
        spantextSB.setSpan(new ForegroundColorSpan(Color.parseColor(color)), len, spantextSB.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spantextSB);
    }

    /**
     * 分隔字符串，大-小-颜色
     */
    public static SpannableString getSpannableString(String str, int size1, int size2, String color1, String color2) {
        SpannableString spannableString = new SpannableString(str);
        // Splits off the last two characters: "1200.00" gets size1 and color1 on "1200." and size2
        // and color2 on "00"; str needs at least two characters.
        spannableString.setSpan(new AbsoluteSizeSpan(size1, true), 0, spannableString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(size2, true), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color1)), 0, spannableString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color2)), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }



    /**
     * dp to px
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return 计算后的px值
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by the display density and adds 0.5 before truncating so the result rounds to
        // nearest, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
