/*
 * Shows the first-launch guide: three full-screen images in a pager, with an enter button that
 * appears only on the last page and finishes the activity with RESULT_OK. initView builds the
 * images, marks the guide as seen and sets up a swipe-back helper with its gesture turned off. The
 * helper must exist before findViewById can fall back to it and before onPostCreate runs.
 * getDefaultUrl supplies a channel-statistics request.
 */
package com.garnevel.garnevel.ui.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.common.interf.SwipeBackActivityBase;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.baseui.SwipeBackHelper;
import com.garnevel.garnevel.ui.widget.AutoViewPager;
import com.garnevel.garnevel.ui.widget.SwipeBackLayout;
import com.garnevel.garnevel.ui.widget.Utils;
import com.garnevel.garnevel.util.ChannelUtil;
import com.garnevel.garnevel.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

/**
 * 首次启动APP时候的引导页面
 */
public class GuideActivity extends BaseActivity implements SwipeBackActivityBase {
  /**
   * Length in milliseconds of the short buzz played on swipe-back edge events.
   */
  private static final int VIBRATE_DURATION = 20;
  private SwipeBackHelper mHelper;
  private ArrayList<ImageView> mViewList = new ArrayList<>();

  private SwipeBackLayout mSwipeBackLayout;
  private TextView tv_enter_into;

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      UltimateBar ultimateBar = UltimateBar.Companion.with(this);
      ultimateBar
              .applyNavigation(true)
              .create()
              .hideBar();
    }
  }

  @Override
  protected void initView() {
    super.initView();
    GrowingIO.getInstance().setPageVariable(this,"page_title","引导页");
    tv_enter_into = (TextView) getView(R.id.tv_enter_into);
    getView(R.id.mGTitle).setVisibility(View.GONE);
    final AutoViewPager autoViewPager = (AutoViewPager) getView(R.id.mGuideViewPager);

    // The seen flag is cleared as soon as the guide is built, before the user reaches the last
    // page or taps enter.
    SPUtils.saveDefaultBoolean("is_first_in", false);

    // One MATCH_PARENT params object is shared by all three images below.
    final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // a new ImageView is created on each of the three subscriptions
    Observable.defer(() -> Observable.just(new ImageView(GuideActivity.this)))
        .repeat(3)
        .subscribe(imageView -> {
          imageView.setLayoutParams(layoutParams);
          imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          mViewList.add(imageView);
        });

    // The subscription has no scheduler, so it ran synchronously and mViewList already holds three
    // separate views here; they must be distinct because the pager adds each one as a child and a
    // view can have only one parent.
    mViewList.get(0).setImageResource(R.drawable.guide_1);
    mViewList.get(1).setImageResource(R.drawable.guide_2);
    mViewList.get(2).setImageResource(R.drawable.guide_3);

    autoViewPager.setAdapter(new MyPagerAdapter());

    // From here on findViewById may fall back to the helper, and onPostCreate later calls this
    // instance's onPostCreate.
    mHelper = new SwipeBackHelper(this);
    mHelper.onActivityCreate();

    mSwipeBackLayout = getSwipeBackLayout();
    // The swipe gesture is switched off; setSwipeBackEnable can turn it back on.
    mSwipeBackLayout.setEnableGesture(false);
    mSwipeBackLayout.setEdgeTrackingEnabled(2);
    mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
      @Override
      public void onScrollStateChange(int state, float scrollPercent) {

      }

      @Override
      public void onEdgeTouch(int edgeFlag) {
        vibrate(VIBRATE_DURATION);
      }

      @Override
      public void onScrollOverThreshold() {
        vibrate(VIBRATE_DURATION);
      }
    });

    autoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Position 2 is the last of the three pages, so the enter button shows only there and
        // hides again when the user swipes back.
        if (position == 2) {
          tv_enter_into.setVisibility(View.VISIBLE);
        } else {
          tv_enter_into.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    tv_enter_into.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // RESULT_OK reports to the launching activity that the guide was completed.
        setResult(RESULT_OK);
        GuideActivity.this.finish();
      }
    });
  }

  private void vibrate(long milliseconds) {
    Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    // Pattern {0, ms} means no delay, then vibrate for ms; repeat index -1 plays it once, so
    // VIBRATE_DURATION gives a single 20 ms buzz.
    long[] pattern = {0, milliseconds};
    vib.vibrate(pattern, -1);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    mHelper.onPostCreate();
  }

  @Override
  public View findViewById(int id) {
    View v = super.findViewById(id);
    // Views missing from the activity's own hierarchy are looked up in the helper; before initView
    // creates mHelper, the plain result, possibly null, is returned.
    if (v == null && mHelper != null) {
      return mHelper.findViewById(id);
    }
    return v;
  }

  @Override
  public SwipeBackLayout getSwipeBackLayout() {
    return mHelper.getSwipeBackLayout();
  }

  @Override
  public void setSwipeBackEnable(boolean enable) {
    getSwipeBackLayout().setEnableGesture(enable);
  }

  @Override
  public void scrollToFinishActivity() {
    // The window is made translucent before the swipe layout scrolls out, so the activity below
    // can show during the slide.
    Utils.convertActivityToTranslucent(this);
    getSwipeBackLayout().scrollToFinishActivity();
  }

  @Override
  public String getDefaultUrl() {
    // Reports a channel statistic: the channel code read by ChannelUtil.getAppMetaData for
    // UMENG_CHANNEL, type "1" and the device pid.
    HashMap<String, String> map = new HashMap<>();
    map.put("regChannelCode", ChannelUtil.getAppMetaData(this, "UMENG_CHANNEL"));
    map.put("type", "1");
    map.put("pid", SPUtils.getDefaultString("imei", ""));
    presenter.setHashMap(map);
    return HttpManager.CHANNEL_STATISTICS;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back skips the base handling, so it does not close the guide; the enter button on the last
    // page is the way out.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_guide;
  }

  @Override
  public void setViewData(String data) {
  }

  /**
   * Serves the prebuilt image views instead of creating pages: instantiateItem inserts the view
   * for the position and returns that same view as the page key, isViewFromObject matches it by
   * identity, and destroyItem removes it again.
   */
  private class MyPagerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
      return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      ((ViewPager) container).addView(mViewList.get(position), 0);
      return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      ((ViewPager) container).removeView(mViewList.get(position));
    }
  }
}
