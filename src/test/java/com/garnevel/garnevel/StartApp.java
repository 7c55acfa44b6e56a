/*
 * Walks the app from its one launcher activity to a filled main screen, then prints that screen's
 * texts and saves a rendering of it. Every step goes through start, which builds and sets up an
 * activity from an explicit intent, and through conditions given to Waits.until that idle the main
 * looper before each check. The steps must run in this order because each next activity or dialog
 * appears only after the looper has run the previous one's work.
 */
package com.garnevel.garnevel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.garnevel.garnevel.ui.activity.ListScreens.shownTexts;

/**
 * The start (README: {@code mvn -B test -Dtest=StartApp}): the host's part of launching the app as Android does.
 * Robolectric creates the application the manifest names; this finds the activity the manifest's MAIN/LAUNCHER
 * names, builds it, runs the main looper and follows the activities the app itself starts, acting as a first-time
 * user (through the guide, agreeing to the privacy terms), until the main screen shows the home tab's data from the
 * stand-in server. It prints the screen (activity and the texts on it) and writes target/screenshots/main.png.
 * Not named *Test, so a plain {@code mvn test} does not run it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher entry is required; none or several fail here instead of one being
        // picked.
        assertEquals("launcher activities in the manifest", 1, found.size());
        // Makes the intent explicit, since start loads the class named by its component.
        launch.setClassName(pkg, found.get(0).activityInfo.name);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());

        Activity activity = start(launch);
        while (!activity.getClass().getSimpleName().equals("MainActivity")) {
            // The lambda can capture only an effectively final variable, and activity is
            // reassigned.
            Activity from = activity;
            Waits.until(() -> {
                // Advancing the clock by 500 ms lets delayed messages come due before checking for
                // a started activity.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return shadowOf(from).peekNextStartedActivity() != null;
            });
            // getNextStartedActivity consumes the intent that peek only looked at.
            activity = start(shadowOf(from).getNextStartedActivity());
        }
        Activity main = activity;

        // 首次启动：MainActivity 先打开引导页，用户翻到最后一页点进入，回到主界面后同意隐私政策
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        // Null means MainActivity asked for no result, and the guide and agreement steps are
        // skipped.
        if (forResult != null) {
            Intent guideIntent = forResult.intent;
            Activity guide = start(guideIntent);
            ViewPager pager = guide.findViewById(R.id.mGuideViewPager);
            // Pages change without animation, and each idle runs what the change posted, ending on
            // the last page before the click.
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                shadowOf(Looper.getMainLooper()).idle();
            }
            guide.findViewById(R.id.tv_enter_into).performClick();
            System.out.println("guide: " + pager.getAdapter().getCount() + " pages, entered");
            // The guide's result code and intent are handed to MainActivity by hand, matched by
            // the intent that started the guide.
            shadowOf(main).receiveResult(guideIntent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
            // Idling first lets anything the result handling posts, such as a dialog, exist before
            // the scan below.
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only dialogs containing tv_agree are clicked; any others are left showing.
                if (dialog.isShowing() && dialog.findViewById(R.id.tv_agree) != null) {
                    dialog.findViewById(R.id.tv_agree).performClick();
                    System.out.println("privacy policy: agreed");
                }
            }
        }

        // 首页数据：产品专区、轮播/图标/公告、平台数据都从 stand-in 回来
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // More than 20 shown texts is taken as the sign that the home data has arrived.
            return shownTexts(main.getWindow().getDecorView()).size() > 20;
        });
        // One more second lets work that is still posted settle before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("screen: " + main.getClass().getName());
        for (String text : shownTexts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        View decor = main.getWindow().getDecorView();
        // With the w360dp-h640dp-xhdpi qualifiers, at twice the base density, this gives 720 by
        // 1280 pixels.
        int width = main.getResources().getDisplayMetrics().widthPixels;
        int height = main.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out at exactly the display size makes draw fill the bitmap,
        // whatever size the decor had before.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/main.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath() + " (" + width + "x" + height + ")");
    }

    /**
     * The intent must carry a component; setup runs the activity through create, start and resume
     * until it is visible.
     */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start: " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

}
