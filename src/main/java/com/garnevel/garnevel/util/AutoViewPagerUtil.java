/*
 * Runs a looping, self-advancing banner of rounded BannerBean images in an AutoViewPager, with one
 * dot per image in a LinearLayout. setDatas stores the list, attaches a PicLoopAdapter that maps
 * endless positions onto the list by modulo, rebuilds the dots and starts a 5-second timer that
 * steps one page per tick; touch stops the timer and restarts it. The page listener and the timer
 * both move the highlight through mPreSelectedBt and resize dots with setCurrentBtParams: the lit
 * dot is 20 dp wide with red_point_bg, and the others are 5 dp with white_point_bg. setDatas must
 * run before the adapter builds pages.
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
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.model.bean.BannerBean;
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
import rx.functions.Action1;
import rx.functions.Func0;

public class AutoViewPagerUtil {
    private Context context;
    private AutoViewPager autoViewPager;
    private LinearLayout linearLayout;

    /**
     * Views removed by destroyItem wait here, and instantiateItem reuses the oldest first, so
     * endless paging keeps only a few image views alive.
     */
    private List<SelectableRoundedImageView> mCacheViews;
    private List<BannerBean> mDatas;
    /**
     * The dot now lit; it stays null until addPoint runs for a list of two or more, which the page
     * listener checks.
     */
    private TextView mPreSelectedBt;
    private PicLoopAdapter loopAdapter;
    /**
     * The timer from autoLoop; a new one starts only when this is null or unsubscribed, so at most
     * one ticks at a time.
     */
    private Subscription subscribe_auto;
    /**
     * Rewritten by each setCurrentBtParams call, so every dot ends up with its own params object.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Horizontal dot spacing, fixed at construction: the TDevice.getScreenWidthInt() value over
     * 60, e.g. 1080 gives 18, split as 9 px per side.
     */
    private int left = TDevice.getScreenWidthInt() / 60;

    public AutoViewPagerUtil(Context context, AutoViewPager autoViewPager, LinearLayout linearLayout) {
        this.context = context;
        this.autoViewPager = autoViewPager;
        this.linearLayout = linearLayout;
        init();
    }

    private void init() {
        mCacheViews = new ArrayList<>();

        //设置每两个item之间的间距
        autoViewPager.setPageMargin(60);

        // Replaces ViewPager's private mScroller with a ViewPagerScroller, so page moves use it;
        // if the lookup or write fails, the trace is printed and the default scroller stays.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mField.set(autoViewPager, new ViewPagerScroller(autoViewPager.getContext()));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Returning false keeps normal swiping; down and move halt the loop, and up or cancel
        // resume it, while autoLoop's guard stops a duplicate timer.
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
                // Skips one-item lists, which have no dots, and calls made before a dot has been
                // lit.
                if (mPreSelectedBt != null && loopAdapter != null && loopAdapter.getCount() > 1) {
                    // The old dot shrinks back to 5 dp before the new one, found by position
                    // modulo list size, grows to 20 dp; with 4 items, position 9 lights dot 1.
                    setCurrentBtParams(mPreSelectedBt, 5);
                    mPreSelectedBt.setBackgroundResource(R.drawable.white_point_bg);

                    int index = loopAdapter.getIndex(position);

                    TextView textView = (TextView) linearLayout.getChildAt(index);
                    setCurrentBtParams(textView, 20);

                    textView.setBackgroundResource(R.drawable.red_point_bg);
                    mPreSelectedBt = textView;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * A null or empty list is ignored, and the previous data and pages remain.
     */
    public void setDatas(List<BannerBean> datas) {
        if (datas != null && datas.size() > 0) {
            this.mDatas = datas;
            if (loopAdapter == null) {
                loopAdapter = new PicLoopAdapter();
            }
            // The adapter is created and attached once; notifyDataSetChanged together with
            // POSITION_NONE from getItemPosition forces every live page to be rebuilt from the new
            // list.
            if (autoViewPager.getAdapter() == null) {
                autoViewPager.setAdapter(loopAdapter);
            }
            loopAdapter.notifyDataSetChanged();

            // Clearing the old dots lets addPoint count children from zero.
            if (linearLayout.getChildCount() > 0) {
                linearLayout.removeAllViews();
            }

            // The pager position may be far past the list length after scrolling, so its modulo
            // chooses the lit dot: position 6 with 4 items gives dot 2.
            int currentItem = autoViewPager.getCurrentItem();
            int index = loopAdapter.getIndex(currentItem);

            if (datas.size() > 1) {
                // Stopping before autoLoop restarts the timer, so the first advance waits a full 5
                // seconds after new data.
                stopLoop();

                addPoint(datas.size(), index);

                autoLoop();
            } else {
                stopLoop();
            }
        }

    }

    private void addPoint(int size, int index) {
        // defer builds a new TextView on each of the size repetitions, and the whole sequence runs
        // synchronously before addPoint returns.
        Observable.defer(new Func0<Observable<TextView>>() {
            @Override
            public Observable<TextView> call() {
                return Observable.just(new TextView(context));
            }
        }).repeat(size).subscribe(new Action1<TextView>() {
            @Override
            public void call(TextView textView) {
                setCurrentBtParams(textView, 5);

                textView.setBackgroundResource(R.drawable.white_point_bg);
                // The child count before this dot is added equals its own index, so only the dot
                // at the current page's index is lit and widened.
                if (linearLayout.getChildCount() == index) {
                    mPreSelectedBt = textView;
                    setCurrentBtParams(textView, 20);
                    textView.setBackgroundResource(R.drawable.red_point_bg);
                }
                linearLayout.addView(textView);

            }
        });

    }

    public void autoLoop() {
        if (subscribe_auto == null || subscribe_auto.isUnsubscribed()) {
            // The first tick comes after 5 seconds, then one every 5; bindToLifecycle ends the
            // stream with the BaseActivity, so context must be one or the cast throws, and
            // observeOn runs the view changes on the main thread while dropped backpressure skips
            // ticks that pile up.
            subscribe_auto = Observable.interval(5000, 5000, TimeUnit.MILLISECONDS)
                    .compose(((BaseActivity) context).bindToLifecycle())
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (loopAdapter != null && loopAdapter.getCount() > 1) {
                                int currentItem = autoViewPager.getCurrentItem();

                                setCurrentBtParams(mPreSelectedBt, 5);
                                mPreSelectedBt.setBackgroundResource(R.drawable.white_point_bg);

                                // Steps one page with animation, or jumps to 0 without animation
                                // if the count is reached; the dot for next is lit here and also
                                // by onPageSelected, and both choose the same child: with 3 items,
                                // page 2 gives next 3 and dot 0.
                                int next = currentItem + 1;
                                if (next == loopAdapter.getCount()) {
                                    autoViewPager.setCurrentItem(0);

                                } else {
                                    autoViewPager.setCurrentItem(next, true);

                                }

                                int index = loopAdapter.getIndex(next);
                                TextView textView = (TextView) linearLayout.getChildAt(index);

                                setCurrentBtParams(textView, 20);

                                textView.setBackgroundResource(R.drawable.red_point_bg);
                                mPreSelectedBt = textView;
                            }
                        }
                    });
        }


    }

    /**
     * Gives the dot a fresh params object that is width dp by 4 dp, converted by UIUtils.dip2px,
     * with left / 2 px margins and vertical centring; because each call makes a new object, one
     * dot's size change leaves the others alone.
     */
    private void setCurrentBtParams(TextView currentBt, int width) {
        layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(context,width), UIUtils.dip2px(context,4.0F));
        layoutParams.setMargins(left / 2, 0, left / 2, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        currentBt.setLayoutParams(layoutParams);
    }

    /**
     * A list of two or more reports Integer.MAX_VALUE pages so swiping forward never ends, and
     * position % size picks the item; one item gives one page.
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
            // Marking every page stale makes notifyDataSetChanged rebuild them all.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The view keeps its old image and listener until instantiateItem reloads the image
            // and sets or clears the listener.
            mCacheViews.add((SelectableRoundedImageView) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            int index = position % mDatas.size();
            SelectableRoundedImageView imageView;
            // The 4 dp corners and non-oval shape are set only on new views; recycled views keep
            // them.
            if (mCacheViews.size() > 0) {
                imageView = mCacheViews.remove(0);
            } else {
                imageView = new SelectableRoundedImageView(context);
                imageView.setLayoutParams(new ViewPager.LayoutParams());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setCornerRadiiDP(4.0F, 4.0F, 4.0F, 4.0F);
                imageView.setOval(false);
            }
            BannerBean itemBean = mDatas.get(index);
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so pages
            // that come back load from cache.
            Glide.with(context)
                    .load(itemBean.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

            if (!TextUtils.isEmpty(itemBean.getLinkUrl())) {
                // LoginView: must begin the link, while PlanView:, LendListView: and DiscountView:
                // match anywhere and are tested in that order; "#" or an empty link clears any
                // listener a recycled view carries.
                if (itemBean.getLinkUrl().startsWith("LoginView:")) {
                    imageView.setOnClickListener(view -> {
                        // Only login is checked here, not real-name status; once logged in,
                        // LoginView:abc opens abc.
                        if (!SPUtils.getBoolean("is_login", false)) {
                            context.startActivity(new Intent(context, LoginGuideActivity.class));
                            return;
                        }

                        UIUtils.toH5Activity(itemBean.getName(), itemBean.getLinkUrl().replace("LoginView:", ""));
                    });
                } else if (itemBean.getLinkUrl().contains("PlanView:")) {
                    imageView.setOnClickListener(view-> {
                        Intent intent = new Intent(context, PlanDetailActivity.class);
                        // Only the plan number from the link is put into the RowsBean handed to
                        // the detail screen.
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
                } else if (itemBean.getLinkUrl().contains("DiscountView:")) {
                    imageView.setOnClickListener(view-> {
                        // Logged-in users are routed by the stored discount_status: 0 goes to the
                        // transfer page, 2 or 4 to transferSuccess, and 3 to transferError, all
                        // under HttpManager.BASE_H5_URL; any other value, including a missing one
                        // read as empty, does nothing.
                        if (!SPUtils.getBoolean("is_login", false)) {
                            context.startActivity(new Intent(context, LoginGuideActivity.class));
                            return;
                        }

                        if ("0".equals(SPUtils.getString("discount_status",""))) {
                            UIUtils.toH5Activity(itemBean.getName(), HttpManager.BASE_H5_URL + "dist/index.html#/transfer");
                        }else if("2".equals(SPUtils.getString("discount_status","")) || "4".equals(SPUtils.getString("discount_status",""))) {
                            //受让申请通过
                            UIUtils.toH5Activity(itemBean.getName(), HttpManager.BASE_H5_URL + "dist/index.html#/transferSuccess");
                        }else if("3".equals(SPUtils.getString("discount_status",""))){
                            //受让申请不通过
                            UIUtils.toH5Activity(itemBean.getName(), HttpManager.BASE_H5_URL + "dist/index.html#/transferError");
                        }
                    });
                } else if (!"#".equals(itemBean.getLinkUrl())) {
                    // Any other link goes unchanged to UIUtils.toH5Activity, with the banner name
                    // alongside it.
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
         * Needs mDatas set first; with 4 items, 9 gives 1.
         */
        public int getIndex(int currentItem) {
            return currentItem % mDatas.size();
        }
    }

    public void stopLoop() {
        // A no-op when no timer is running, so touches and setDatas can call it freely.
        if (subscribe_auto != null && !subscribe_auto.isUnsubscribed()) {
            subscribe_auto.unsubscribe();
        }
    }

}
