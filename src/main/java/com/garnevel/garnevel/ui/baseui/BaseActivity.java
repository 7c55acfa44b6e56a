/*
 * Shared base activity for the app's screens. onCreate adds each instance to a static list, which
 * finish and onDestroy clear again, and keeps its own order: presenter, optional early finish,
 * layout, title bar, init, initView and the default load. The static fields activity and
 * netListener point at whichever instance is resumed, and onPause clears them. Every startActivity
 * call, including those made by rootRedirect, the comeBack variants, goMainRecommend and
 * onNewIntent, passes through the overridden startActivity. That override carries the
 * main_process_activity extra forward and adds CLEAR_TOP. Touch events are sent to registered
 * fragment listeners before normal dispatch.
 */
package com.garnevel.garnevel.ui.baseui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.interf.NetEventHandler;
import com.garnevel.garnevel.model.BaseView;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.presenter.BasePresenter;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.widget.ProcessMonitor;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * activity基类
 */

public abstract class BaseActivity extends RxAppCompatActivity
        implements BaseView, NetEventHandler {

    /**
     * Holds the runtime subclass's simple name, so each screen logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set in onResume and cleared in onPause. onStop also clears it, but only while it still
     * points to this instance.
     */
    public static BaseActivity activity;
    /**
     * Follows the same resume and pause cycle as activity, so network callbacks reach only the
     * resumed screen.
     */
    public static NetEventHandler netListener;
    /**
     * Holds instances in creation order, so exitApp and goBackActivityMultiple treat the last
     * entry as the top screen. Additions and removals lock on the list itself.
     */
    public static List<BaseActivity> mActivities = new LinkedList<>();
    /**
     * 当前界面触发的网络请求
     */
    public BasePresenter presenter;


    /**
     * Activity页面来源
     **/
    public String sPageSource;
    /**
     * Each listener receives every touch event in dispatchTouchEvent, whether or not the normal
     * dispatch then consumes it.
     */
    private ArrayList<FragmentOnTouchListener> onTouchListeners = new ArrayList<>(10); //监听列表。用户手指对页面的触摸事件

    public LinearLayout titleBarLayout;// actionBar
    public LinearLayout membershipLayout;// 头像所在布局
    public TextView mTvTitle;// 标题
    public ImageView mIvTitle;// 标题
    public ImageView mImgHomeIcon;// 标题中的图标
    public ImageButton mLeftButton;
    public ImageButton mLeftButtonClose;
    public ImageButton mRightButton;
    public TextView mRightText;
    public TextView mTvUnreadMsgCount;
    public View mUnderLine;

    public ImageView mHeadPortrait;// 我的页面头像
    public TextView mUserName;// 用户名
    public ImageView mGrade;// 等级
    public TextView mDepositState;// 存管状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before anything else in creation, so even an early finish goes
        // through removeActivity on a registered instance.
        synchronized (mActivities) {
            mActivities.add(this);
        }
        // The presenter comes first: onBeforeSetContentLayout may already send a request.
        presenter = getPresenter();
        // Returning true finishes at once. No layout or title bar is set up, and
        // loadDefaultData is never called.
        if (onBeforeSetContentLayout()) {
            finish();
        } else {
            // The layout must be inflated before initActionBar looks up title-bar views, and init
            // runs before initView. loadDefaultData is called last and only when isLoadDefault
            // returns true, which is the default.
            setContentView(getLayoutId());
            initActionBar();//初始化顶部标题栏
            init(savedInstanceState);//初始化数据
            initView();
            if (isLoadDefault())
                presenter.loadDefaultData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after super.onResume, so the most recently resumed screen wins these static
        // references.
        activity = this;
        netListener = this;
    }

    @Override
    public void startActivity(Intent intent) {
        // The extra is read from the intent that launched this screen. It is forwarded to each
        // intent started from here, so a whole chain of screens keeps the same main page name.
        String mainPage = getIntent().getStringExtra("main_process_activity");
        if (!TextUtils.isEmpty(mainPage)) intent.putExtra("main_process_activity", mainPage);
        // CLEAR_TOP finishes any activities above the target if the target already exists in the
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     // 跳转时清除目标activity之上的activity
        super.startActivity(intent);
    }

    /**
     * mainPage is a fully qualified class name loaded with Class.forName. An empty value returns
     * at once, and an unknown class is printed and nothing starts. The redirect_page extra is read
     * by onNewIntent when the target receives this intent.
     */
    public void rootRedirect(String mainPage, String redirectPage) {
        if (TextUtils.isEmpty(mainPage)) return;
        try {
            Intent intent = new Intent(this, Class.forName(mainPage));
            if (!TextUtils.isEmpty(redirectPage))
                intent.putExtra("redirect_page", redirectPage);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        // redirect_page holds a class name that is started with CLEAR_TOP. An unknown class is
        // ignored silently, and super.onNewIntent still runs. This method never calls setIntent,
        // so getIntent keeps returning the original launch intent.
        if (intent.hasExtra("redirect_page")) {
            String redirectPage = intent.getStringExtra("redirect_page");
            try {
                Intent intentTo = new Intent(this, Class.forName(redirectPage));
                intentTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentTo);
            } catch (ClassNotFoundException e) {
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ProcessMonitor is told of each start here and each matching stop in onStop.
        ProcessMonitor.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The check keeps a stop from clearing a reference that another screen has already taken
        // over.
        if (activity == this) activity = null;
        ProcessMonitor.onStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity = null;
        netListener = null;
        // An open default dialog is cancelled whenever the screen leaves the foreground.
        DialogUtils.cancelDefault(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending presenter requests are cancelled so their callbacks do not reach a destroyed
        // screen.
        if (presenter != null) {
            presenter.cancelLoad();
        }
        // finish and onDestroy both call removeActivity, and the second call finds nothing to
        // remove.
        removeActivity();
    }

    @Override
    public void finish() {
        super.finish();
        removeActivity();
    }

    /**
     * 从缓存列表中移除当前activity
     */
    private void removeActivity() {
        // The membership check runs outside the lock, and only the removal runs inside it.
        if (mActivities.contains(this)) {
            synchronized (mActivities) {
                mActivities.remove(this);
            }
        }
    }

    /**
     * Default presenter bound to this screen as both context and view. Subclasses may override it;
     * onCreate calls it once, before the layout exists.
     */
    public BasePresenter getPresenter() {
        return new BasePresenter(this, this);
    }

    public static void exitApp() { //退出应用，逐个关闭activity
        List<BaseActivity> list;
        synchronized (mActivities) {
            // The list is copied first because finish removes each activity from mActivities while
            // the loop runs.
            list = new ArrayList<>(mActivities);
        }
        for (BaseActivity activity : list) {
            activity.finish();
        }
    }

    /**
     * Finishes backJ activities, starting from the end of the list. With [A, B, C, D] and backJ 2,
     * D and C finish. When backJ is 0 or less, or larger than the list size, backK never equals it
     * and every activity finishes.
     */
    public static void goBackActivityMultiple(int backJ) {
        List<BaseActivity> list;
        synchronized (mActivities) {
            list = new ArrayList<>(mActivities);
        }
        int listSize = list.size();
        int backK = 1;
        for (int i = listSize - 1; i >= 0; i--) { // 从栈顶开始关闭 backJ 个activity
            BaseActivity baseActivity = list.get(i);
            baseActivity.finish();
            if (backK == backJ) return;
            backK++;
        }
    }

    protected abstract int getLayoutId();

    protected void init(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void onRefreshData() { // 刷新数据
    }

    protected void stopRefreshData() { // 结束刷新
    }

    protected boolean isDataBinding() { // 是否使用dataBinding
        return false;
    }

    protected boolean onBeforeSetContentLayout() {
        return false;
    }

    public boolean isLoadDefault() {
        return true;
    }

    @Override
    public void showLoading() {
        // Only the no-argument form checks isFinishing. The message overloads show the dialog
        // without that check.
        if (!isFinishing())
            DialogUtils.makeLoading(this).show();

    }

    public void showLoading(String msg) {
        DialogUtils.makeLoading(this).setMessage(msg).show();

    }

    public void showLoading(int msgRes) {
        DialogUtils.makeLoading(this).setMessage(this.getString(msgRes)).show();
    }

    @Override
    public void hideLoading() {
        if (!isFinishing())
            DialogUtils.makeLoading(this).dismiss();

    }

    @Override
    public void noNetWork() {
        UIUtils.showToast("网络连接异常");
        hideLoading();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(@IdRes int resId) {
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the result is
        // assigned.
        return (T) super.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(View parent, @IdRes int resId) {
        return (T) parent.findViewById(resId);
    }
    private void initActionBar() {
        titleBarLayout = getView(R.id.titleBarLayout);
        membershipLayout = getView(R.id.layout_membership);
        mTvTitle = getView(R.id.title);
        mIvTitle = getView(R.id.ivTitle);
        mImgHomeIcon = getView(R.id.img_home_icon);
        mLeftButton = getView(R.id.left_button);
        mLeftButtonClose = getView(R.id.left_button_close);
        mRightButton = getView(R.id.right_button);
        mRightText = getView(R.id.right_text);
        mTvUnreadMsgCount = getView(R.id.tv_unread_msg_count);

        mUnderLine = getView(R.id.underLine);
        mHeadPortrait = getView(R.id.iv_head_portrait);
        mUserName = getView(R.id.tv_username);
        mGrade = getView(R.id.iv_grade);
        mDepositState = getView(R.id.tv_deposit_states);

        // The layout from getLayoutId must contain left_button, because its listener is set
        // without a null check.
        mLeftButton.setOnClickListener(v -> comeBack());
    }

    protected void comeBack() {
        // onBackPressed runs before finish, and finish also removes this instance from
        // mActivities.
        onBackPressed();
        finish();
    }

    /**
     * Does nothing for an empty name or when the target class is this screen's own class.
     * Otherwise it starts the target with CLEAR_TOP and finishes this screen. An unknown class is
     * printed and the screen stays open.
     */
    public void comeBack(String clazzName) {
        if (!TextUtils.isEmpty(clazzName)) {
            try {
                Class<?> c = Class.forName(clazzName);
                if (c != getClass()) {
                    Intent intent = new Intent(BaseActivity.this, c);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works the same as the one-argument comeBack, but a non-null bundle is copied into the
     * intent's extras first.
     */
    public void comeBack(String clazzName, Bundle bundle) {
        if (!TextUtils.isEmpty(clazzName)) {
            try {
                Class<?> c = Class.forName(clazzName);
                if (c != getClass()) {
                    Intent intent = new Intent(BaseActivity.this, c);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (bundle != null)
                        intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void goMainRecommend() {
        Intent intent = new Intent(BaseActivity.this,
                MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The "cometo" extra set to "home" travels to MainActivity with the intent.
        intent.putExtra("cometo", "home");
        startActivity(intent);
        finish();
    }

    @Override
    public void onNetChange(int netState) {
        // A positive state only logs a debug line. A state of zero or below shows a toast.
        if (netState > 0) {
            Logger.d("网络连接成功");
        } else {
            UIUtils.showToast("网络连接异常，请检查您的网络");

        }
    }

    @Override
    public void isNotTwohundred(BaseResponse tjb) {
        // Only a non-empty server message is shown, so empty responses produce no toast.
        if (!TextUtils.isEmpty(tjb.getMessage()))
            UIUtils.showToast(tjb.getMessage());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (FragmentOnTouchListener listener : onTouchListeners)
            listener.onTouch(ev);
        // An IllegalArgumentException from normal dispatch is printed, and the event is reported
        // as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置Fragment点击事件的监听
     *
     * @param listener
     */
    public void registerOnTouchListener(FragmentOnTouchListener listener) {
        // The list allows duplicates, so a listener registered twice is called twice. Each
        // unregister call removes a single occurrence.
        onTouchListeners.add(listener);
    }

    /**
     * 移除Fragment事件的监听
     *
     * @param listener
     */
    public void unregisterOnTouchListener(FragmentOnTouchListener listener) {
        onTouchListeners.remove(listener);
    }

    public interface FragmentOnTouchListener {
        public abstract void onTouch(MotionEvent ev);
    }

    public boolean isActivityDestroy(Activity activity) {
        // isDestroyed is only consulted on API 18 and above. On older versions only null and
        // isFinishing decide the result.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && activity.isDestroyed());
    }
}
