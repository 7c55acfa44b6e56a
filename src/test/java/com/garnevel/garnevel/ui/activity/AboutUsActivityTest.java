/*
 * Opens the about screen and checks three things in one pass: the version label built from
 * TDevice.getVersionName(), the hotline dialog that the phone row raises, and the web page intent
 * that the policy row starts.
 */
package com.garnevel.garnevel.ui.activity;

import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.util.TDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 关于我们: the version, the service hotline to call, the privacy policy page. */
@RunWith(AppTestRunner.class)
public class AboutUsActivityTest {

    /**
     * Pauses Choreographer frames for each test, as Accounts.framesAtVsync explains.
     */
    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    @Test
    public void versionHotlineAndPolicy() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号：V" + TDevice.getVersionName(), ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        activity.findViewById(R.id.rl_phone).performClick();
        // The cast assumes the phone row raised a DefaultDialog, since getLatestDialog answers the
        // last dialog shown.
        DefaultDialog dialog = (DefaultDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("4000000000", dialog.getTvMsg().getText().toString());
        dialog.dismiss();
        activity.findViewById(R.id.rl_policy).performClick();
        // The policy row passes the page address in the "web_url" extra, and
        // getNextStartedActivity consumes that intent.
        assertEquals(HttpManager.REGISTE_PRIVACY_POLICY, shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));
    }
}
