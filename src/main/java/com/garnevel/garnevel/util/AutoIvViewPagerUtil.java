/*
 * Runs a looping image banner on an AutoViewPager with a row of dot indicators. setDatas stores
 * the banner list, installs PicLoopAdapter and rebuilds the dots. autoLoop then starts a
 * five-second Rx timer that advances the page and moves the highlighted dot. Touching the pager
 * pauses the timer and lifting the finger restarts it. The adapter reports a huge page count for
 * more than one banner and maps every page back to a banner by modulo, so paging forward appears
 * endless.
 */
package com.garnevel.garnevel.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.PlanListBean;
import com.garnevel.garnevel.ui.activity.LoginGuideActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.PlanDetailActivity;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.AutoViewPager;
import com.garnevel.garnevel.ui.widget.ViewPagerScroller;
import com.joooonho.SelectableRoundedImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 通用无限轮播图
 */
public class AutoIvViewPagerUtil {
    private Context context;
    private List<com.garnevel.garnevel.model.bean.BannerBean> mDatas;
    private Subscription subscribe_auto;
    private AutoViewPager autoViewPager;//轮播图
    private LinearLayout linearLayout;//点点
    private PicLoopAdapter loopAdapter;
    private List<SelectableRoundedImageView> mCacheViews;
    private LinearLayout.LayoutParams layoutParams;
    private TextView mPreSelectedBt;

    /**
     * Spacing between dots is one sixtieth of the screen width; for example, 1080 px gives 18, so
     * each dot gets 9 px margins on both sides.
     */
    private int left = TDevice.getScreenWidthInt() / (3 * 20);

    /**
     * @param autoViewPager 轮播
     * @param linearLayout  点点...
     */
    public AutoIvViewPagerUtil(Context context, AutoViewPager autoViewPager, LinearLayout linearLayout) {
        this.context = context;
        this.autoViewPager = autoViewPager;
        this.linearLayout = linearLayout;
        init();
    }

    /**
     * Must run before setDatas, because it creates the view cache that the adapter relies on.
     */
    private void init() {
        mCacheViews = new ArrayList<>();
        // Swaps the pager's private scroller for a ViewPagerScroller through reflection; if the
        // field is missing or blocked, the error is only printed and the default scroller stays.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mField.set(autoViewPager, new ViewPagerScroller(autoViewPager.getContext()));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        autoViewPager.setPageMargin(60);//页面间距
        // Returning false lets the pager still handle the swipe; this listener only pauses the
        // timer during a touch and resumes it on release or cancel.
        autoViewPager.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                stopLoop();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                autoLoop();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                stopLoop();
            }
            return false;
        });
        autoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With a single banner there are no dots, so the count guard skips the update.
                if (mPreSelectedBt != null && loopAdapter != null && loopAdapter.getCount() > 1) {
                    setCurrentBtParams(mPreSelectedBt, 5);
                    mPreSelectedBt.setBackgroundResource(R.drawable.white_point_bg);
                    // Maps the huge pager position to a dot index; for example, position 7 with 3
                    // banners gives dot 1.
                    int _position = loopAdapter.getIndex(position);
                    TextView textView = (TextView) linearLayout.getChildAt(_position);
                    setCurrentBtParams(textView, 20);
                    textView.setBackgroundResource(R.drawable.red_point_bg);
                    mPreSelectedBt = textView;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setDatas(List<com.garnevel.garnevel.model.bean.BannerBean> datas) {
        // Null or empty input is ignored, so the previous banners and dots stay on screen.
        if (datas == null || datas.size() <= 0) return;
        this.mDatas = datas;
        if (loopAdapter == null)
            loopAdapter = new PicLoopAdapter();
        if (autoViewPager.getAdapter() == null)
            autoViewPager.setAdapter(loopAdapter);
        // Because getItemPosition returns POSITION_NONE, this rebuilds every visible page with the
        // new data.
        loopAdapter.notifyDataSetChanged();

        if (linearLayout.getChildCount() > 0) linearLayout.removeAllViews();
        // The current pager position is reduced to a dot index for the new list size; for example,
        // item 4 with 3 new banners highlights dot 1.
        int currentItem = autoViewPager.getCurrentItem();
        int _position = loopAdapter.getIndex(currentItem);
        if (datas.size() > 1) {
            // Stopping first and restarting afterwards leaves exactly one timer running after the
            // data changes.
            stopLoop();
            addPoint(datas.size(), _position);
            autoLoop();
        } else {
            stopLoop();
        }
    }

    private void addPoint(int count, int currenPosition) {
        // defer re-runs its factory on each repeat, so every repetition creates a new TextView dot
        // rather than reusing one.
        Observable.defer(() ->
                Observable.just(new TextView(context))).repeat(count)
                .subscribe(bt -> {
                    setCurrentBtParams(bt, 5);
                    bt.setBackgroundResource(R.drawable.white_point_bg);
                    // The child count before adding equals the new dot's index, so the dot at
                    // currenPosition is drawn wide and red and remembered as selected.
                    if (linearLayout.getChildCount() == currenPosition) {
                        mPreSelectedBt = bt;
                        setCurrentBtParams(bt, 20);
                        bt.setBackgroundResource(R.drawable.red_point_bg);
                    }
                    linearLayout.addView(bt);
                });
    }

    /**
     * 自动轮播
     */
    public void autoLoop() {
        // Starts a timer only when none is active, so repeated touch releases cannot stack timers.
        if (subscribe_auto == null || subscribe_auto.isUnsubscribed()) {
            subscribe_auto = Observable.interval(5000, 5000, TimeUnit.MILLISECONDS)//启动定时器
                    .compose(((BaseActivity) context).bindToLifecycle())
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ll -> {
                        if (loopAdapter != null && loopAdapter.getCount() > 1) {
                            int position = autoViewPager.getCurrentItem();
                            setCurrentBtParams(mPreSelectedBt, 5);
                            mPreSelectedBt.setBackgroundResource(R.drawable.white_point_bg);
                            // Moves to the next page; reaching getCount jumps back to 0 without
                            // animation, and otherwise the page scrolls smoothly.
                            position = position + 1;
                            if (position == loopAdapter.getCount()) {
                                autoViewPager.setCurrentItem(0);
                            } else {
                                autoViewPager.setCurrentItem(position, true);
                            }
                            // The dot index comes from the new position, so the highlighted dot
                            // moves in step with the page.
                            int _position = loopAdapter.getIndex(position);
                            TextView textView = (TextView) linearLayout.getChildAt(_position);
                            setCurrentBtParams(textView, 20);
                            textView.setBackgroundResource(R.drawable.red_point_bg);
                            mPreSelectedBt = textView;
                        }
                    });
        }
    }


    /**
     * Dots are always 4 dp tall; a width of 20 dp marks the selected dot and 5 dp marks the
     * others.
     */
    private void setCurrentBtParams(TextView bt, int w) {
        layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(context, w), UIUtils.dip2px(context, 4.0F));
        layoutParams.setMargins(left / 2, 0, left / 2, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        bt.setLayoutParams(layoutParams);
    }

    /**
     * 停止轮播
     */
    public void stopLoop() {
        if (subscribe_auto != null && !subscribe_auto.isUnsubscribed()) {
            subscribe_auto.unsubscribe();
        }
    }

    /**
     * Pages are keyed by their own ImageView, and removed views are kept in mCacheViews so that
     * later pages can reuse them.
     */
    private class PicLoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {//当担当为多的情况的时候，返回很大的一个值
            // Reports Integer.MAX_VALUE pages for several banners so the user can keep paging
            // forward; a single banner gets exactly one page.
            return mDatas.size() > 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Reduces the virtual position to a real banner index before looking up data.
            position = position % mDatas.size();
            SelectableRoundedImageView imageView;
            // Reuses an image view released by destroyItem when one is available; only new views
            // get layout params and FIT_XY scaling.
            if (mCacheViews.size() > 0) {
                imageView = mCacheViews.remove(0);
            } else {
                imageView = new SelectableRoundedImageView(context);
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            com.garnevel.garnevel.model.bean.BannerBean bean = mDatas.get(position);
            Glide.with(context).load(bean.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            // Chooses the click action from the link: a LoginView: prefix requires login first,
            // and a PlanView: or LendListView: tag anywhere in the link opens a native screen. "#"
            // means no action, and any other link opens a web page.
            if (!TextUtils.isEmpty(bean.getLinkUrl())) {
                if (bean.getLinkUrl().startsWith("LoginView:")) {
                    imageView.setOnClickListener(v -> {
                        // When the saved is_login flag is false, the user is sent to the login
                        // guide instead of the stripped link.
                        if (!SPUtils.getBoolean("is_login", false)) {
                            context.startActivity(new Intent(context, LoginGuideActivity.class));
                            return;
                        }
                        UIUtils.toH5Activity(bean.getName(), bean.getLinkUrl().replace("LoginView:", ""));
                    });
                } else if (bean.getLinkUrl().contains("PlanView:")) {
                    imageView.setOnClickListener(v -> {
                        Intent intent = new Intent(context, PlanDetailActivity.class);
                        PlanListBean.RowsBean rowsBean = new PlanListBean.RowsBean();
                        // Only the plan number after the PlanView: tag is filled in the bean
                        // passed to the detail screen.
                        rowsBean.setPlanNo(bean.getLinkUrl().replace("PlanView:", ""));
                        intent.putExtra("productBean", rowsBean);
                        intent.putExtra("comeFrom", "理财页");
                        context.startActivity(intent);
                    });
                } else if (bean.getLinkUrl().contains("LendListView:")) {
                    imageView.setOnClickListener(v -> {
                        Intent intent = new Intent(context, MainActivity.class);//1.指定跳转到首页
                        intent.putExtra("cometo", "riskborrow");//2.待匹配的页面标志
                        context.startActivity(intent);
                    });
                } else if (!"#".equals(bean.getLinkUrl())) {
                    imageView.setOnClickListener(view -> UIUtils.toH5Activity(bean.getName(), bean.getLinkUrl()));
                } else {
                    // Clearing the listener matters because a recycled view may still hold the
                    // previous banner's click action.
                    imageView.setOnClickListener(null);
                }
            } else {
                imageView.setOnClickListener(null);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The released view goes back into the cache that instantiateItem draws from.
            mCacheViews.add((SelectableRoundedImageView) object);
        }


        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so notifyDataSetChanged destroys and recreates all
            // pages instead of keeping stale images.
            return POSITION_NONE;
        }

        public int getIndex(int position) {
            // Same modulo mapping that instantiateItem uses, so dots and pages always agree.
            return position % mDatas.size();
        }
    }
}
