/*
 * Drives a looping banner: an AutoViewPager shows images from BannerListBean items and a
 * LinearLayout holds one dot per item. setDatas stores the list, attaches a PicLoopAdapter that
 * maps page positions onto the list by modulo, rebuilds the dots and starts a 5-second RxJava
 * timer that moves one page per tick. Touching the pager stops the timer, and lifting the finger
 * restarts it. The adapter, the page listener and the timer share mDatas, mPreSelectedBt (the lit
 * dot) and the dot order, in which child i of the layout stands for item i. setDatas must run
 * before any page is built, because the adapter reads mDatas.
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
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.MemberBinnerNoticeBean;
import com.garnevel.garnevel.model.bean.PlanListBean;
import com.garnevel.garnevel.ui.activity.IdentityActivity;
import com.garnevel.garnevel.ui.activity.LoginGuideActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.activity.PlanDetailActivity;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.AutoViewPager;
import com.garnevel.garnevel.ui.widget.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class AutoViewPagerMemberUtil {
    private Context context;
    private AutoViewPager autoViewPager;
    private LinearLayout linearLayout;

    /**
     * Pages removed by destroyItem wait here, and instantiateItem reuses the oldest one first, so
     * the endless pager keeps a few ImageViews instead of one per position.
     */
    private List<ImageView> mCacheViews;
    private List<MemberBinnerNoticeBean.ResponseBodyBean.BannerListBean> mDatas;
    /**
     * The dot now drawn as selected; it stays null until addPoint has built dots for a list of two
     * or more, which is why onPageSelected checks it.
     */
    private TextView mPreSelectedBt;
    private PicLoopAdapter loopAdapter;
    /**
     * The running timer from autoLoop; autoLoop only starts one when this is null or unsubscribed,
     * so at most one timer ticks at a time.
     */
    private Subscription subscribe_auto;
    /**
     * One params object shared by every dot: WRAP_CONTENT wide, 15 px high, centred vertically.
     */
    private LinearLayout.LayoutParams layoutParams;

    public AutoViewPagerMemberUtil(Context context, AutoViewPager autoViewPager, LinearLayout linearLayout) {
        this.context = context;
        this.autoViewPager = autoViewPager;
        this.linearLayout = linearLayout;
        init();
    }

    private void init() {
        mCacheViews = new ArrayList<>();

        // Dot spacing is the TDevice.getScreenWidthInt() value divided by 60 and split across both
        // sides: a return of 1080 gives 18, so 9 px on the left and 9 px on the right.
        int i = TDevice.getScreenWidthInt() / 60;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 15);
        layoutParams.setMargins(i / 2, 0, i / 2, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        //设置每两个item之间的间距
        autoViewPager.setPageMargin(60);

        // Replaces ViewPager's private mScroller with a ViewPagerScroller, so page changes (the
        // timer's too) run through it; if the field lookup or write fails, the trace is printed
        // and the default scroller stays.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mField.set(autoViewPager, new ViewPagerScroller(autoViewPager.getContext()));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Returning false leaves the event to the pager, so swipes still work; the loop halts on
        // down and move and resumes on up or cancel, and autoLoop's own guard keeps a repeated up
        // from starting a second timer.
        autoViewPager.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //手指按下
                //停止轮询
                stopLoop();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //手指抬起
                //轮询
                autoLoop();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                //手指移动
                //停止轮询
                stopLoop();
            }
            return false;
        });

        autoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips single-item lists, which have no dots, and any call before addPoint has
                // set a lit dot.
                if (mPreSelectedBt != null && loopAdapter != null && loopAdapter.getCount() > 1) {
                    mPreSelectedBt.setBackgroundResource(R.drawable.unselected_point_bg);

                    // Maps the endless position onto the list: with 3 items, position 7 gives dot
                    // 1.
                    int index = loopAdapter.getIndex(position);

                    TextView textView = (TextView) linearLayout.getChildAt(index);
                    textView.setBackgroundResource(R.drawable.selected_point_bg);
                    mPreSelectedBt = textView;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * A null or empty list is ignored, and the current data and pages stay in place.
     */
    public void setDatas(List<MemberBinnerNoticeBean.ResponseBodyBean.BannerListBean> datas) {
        if (datas != null && datas.size() > 0) {
            this.mDatas = datas;
            if (loopAdapter == null) {
                loopAdapter = new PicLoopAdapter();
            }
            // The adapter is made once and attached only if the pager has none, so later calls
            // reuse it; notifyDataSetChanged, with getItemPosition returning POSITION_NONE, makes
            // the pager rebuild every live page from the new list.
            if (autoViewPager.getAdapter() == null) {
                autoViewPager.setAdapter(loopAdapter);
            }
            loopAdapter.notifyDataSetChanged();

            // Old dots are removed before new ones are added, because addPoint relies on the child
            // count starting at zero.
            if (linearLayout.getChildCount() > 0) {
                linearLayout.removeAllViews();
            }

            // The pager may sit on a high position from earlier scrolling, so its modulo picks
            // which new dot is lit: position 5 with 2 items lights dot 1.
            int currentItem = autoViewPager.getCurrentItem();
            int index = loopAdapter.getIndex(currentItem);

            if (datas.size() > 1) {
                // Stopping first lets autoLoop start a fresh timer, so the next advance comes a
                // full 5 seconds after the new data arrives.
                stopLoop();

                addPoint(datas.size(), index);

                autoLoop();
            } else {
                // A single item gets no dots and no automatic paging.
                stopLoop();
            }
        }

    }

    private void addPoint(int size, int index) {
        // defer runs its factory again on each repetition, so repeat(size) emits size separate
        // TextViews, all handled synchronously on the caller's thread before addPoint returns.
        Observable.defer(new Func0<Observable<TextView>>() {
            @Override
            public Observable<TextView> call() {
                return Observable.just(new TextView(context));
            }
        }).repeat(size).subscribe(new Action1<TextView>() {
            @Override
            public void call(TextView textView) {
                textView.setLayoutParams(layoutParams);
                textView.setBackgroundResource(R.drawable.unselected_point_bg);
                // Before this dot is added, the child count equals the dot's own index, so the dot
                // whose index matches the current page becomes the lit one.
                if (linearLayout.getChildCount() == index) {
                    mPreSelectedBt = textView;
                    textView.setBackgroundResource(R.drawable.selected_point_bg);
                }
                linearLayout.addView(textView);

            }
        });

    }

    public void autoLoop()  {
        if (subscribe_auto == null || subscribe_auto.isUnsubscribed()) {
            // Ticks first after 5 seconds and then every 5; bindToLifecycle ends the stream with
            // the BaseActivity's lifecycle, so context must be a BaseActivity or the cast throws.
            // onBackpressureDrop discards ticks the main thread has not taken yet, and observeOn
            // moves the view work onto the main thread.
            subscribe_auto = Observable.interval(5000, 5000, TimeUnit.MILLISECONDS)
                    .compose(((BaseActivity) context).bindToLifecycle())
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Only lists of two or more loop.
                            if (loopAdapter != null && loopAdapter.getCount() > 1) {
                                int currentItem = autoViewPager.getCurrentItem();

                                mPreSelectedBt.setBackgroundResource(R.drawable.unselected_point_bg);

                                // Moves one page forward with animation; reaching the count wraps
                                // to position 0 without animation. The dot for next is lit here
                                // and also by onPageSelected, and both pick the same child: with 3
                                // items, page 4 gives next 5 and dot 2.
                                int next = currentItem + 1;
                                if (next == loopAdapter.getCount()) {
                                    autoViewPager.setCurrentItem(0);

                                } else {
                                    autoViewPager.setCurrentItem(next, true);

                                }

                                int index = loopAdapter.getIndex(next);
                                TextView textView = (TextView) linearLayout.getChildAt(index);
                                textView.setBackgroundResource(R.drawable.selected_point_bg);
                                mPreSelectedBt = textView;
                            }
                        }
                    });
        }


    }

    /**
     * Supplies the pages: a list of two or more reports Integer.MAX_VALUE pages so the user can
     * keep swiping forward, and each position shows item position % size; one item gives a single
     * page.
     */
    private class PicLoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            if (mDatas.size() > 1) {
                return Integer.MAX_VALUE;
            }
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as stale, so notifyDataSetChanged recreates them all.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The removed view is kept for reuse; it still carries its old image and click
            // listener until instantiateItem resets both.
            mCacheViews.add((ImageView) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            int index = position % mDatas.size();
            ImageView imageView;
            // New ImageViews fill the pager and stretch the image to their bounds; cached ones
            // already have those settings.
            if (mCacheViews.size() > 0) {
                imageView = mCacheViews.remove(0);
            } else {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewPager.LayoutParams());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            MemberBinnerNoticeBean.ResponseBodyBean.BannerListBean itemBean = mDatas.get(index);
            Glide.with(context).load(itemBean.getImgUrl()).asBitmap().into(imageView);

            // The link picks the target. LoginView: opens the rest of the link after the login and
            // real-name checks. PlanView: opens plan detail, and LendListView: opens MainActivity.
            // "#" leaves no handler, and anything else is opened as a web page.
            if (!TextUtils.isEmpty(itemBean.getLinkUrl())) {
                // LoginView: is matched only at the start, while PlanView: and LendListView: match
                // anywhere in the link, and the first match in this order wins. Every branch sets
                // or clears the listener, because the view may be recycled with an earlier one.
                if (itemBean.getLinkUrl().startsWith("LoginView:")) {
                    imageView.setOnClickListener(view -> {
                        // Login is checked before real-name status, so a user lacking both goes to
                        // the login guide first; replace strips every LoginView: occurrence, so
                        // LoginView:abc opens abc.
                        if (!SPUtils.getBoolean("is_login", false)) {
                            context.startActivity(new Intent(context, LoginGuideActivity.class));
                            return;
                        }

                        if (!SPUtils.getBoolean("is_realName", false)) {
                            context.startActivity(new Intent(context, IdentityActivity.class));
                            return;
                        }

                        UIUtils.toH5Activity(itemBean.getName(), itemBean.getLinkUrl().replace("LoginView:", ""));
                    });
                } else if (itemBean.getLinkUrl().contains("PlanView:")) {
                    imageView.setOnClickListener(view-> {
                        Intent intent = new Intent(context, PlanDetailActivity.class);
                        // The detail screen gets a RowsBean that holds only the plan number taken
                        // from the link.
                        PlanListBean.RowsBean rowsBean = new PlanListBean.RowsBean();
                        rowsBean.setPlanNo(itemBean.getLinkUrl().replace("PlanView:", ""));
                        intent.putExtra("productBean", rowsBean);
                        intent.putExtra("comeFrom", "理财页");
                        context.startActivity(intent);
                    });
                } else if (itemBean.getLinkUrl().contains("LendListView:")) {
                    imageView.setOnClickListener(view-> {
                        Intent intent = new Intent(context,MainActivity.class);
                        intent.putExtra("cometo","riskborrow");
                        context.startActivity(intent);
                    });
                } else if (!"#".equals(itemBean.getLinkUrl())) {
                    imageView.setOnClickListener(view-> {
                        UIUtils.toH5Activity(itemBean.getName(), itemBean.getLinkUrl());
                    });
                } else {
                    imageView.setOnClickListener(null);
                }
            } else {
                imageView.setOnClickListener(null);
            }

            container.addView(imageView);
            return imageView;
        }

        /**
         * Requires mDatas to be set; with 3 items, 10 gives 1.
         */
        public int getIndex(int currentItem) {
            return currentItem % mDatas.size();
        }
    }

    public void stopLoop() {
        // Does nothing when no timer is running, so touch events and setDatas can call it at any
        // time.
        if (subscribe_auto != null && !subscribe_auto.isUnsubscribed()) {
            subscribe_auto.unsubscribe();
        }
    }

}
