package com.garnevel.garnevel;

import android.app.Dialog;

import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.SPUtils;

import org.robolectric.DefaultTestLifecycle;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

/**
 * After each test: what the app keeps in statics across its own life (open screens, the cached preferences) and
 * dialogs left showing are cleared, as a new process of the app would start without them.
 */
public class AppTestLifecycle extends DefaultTestLifecycle {

    @Override
    public void afterTest(Method method) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        BaseActivity.exitApp();
        BaseActivity.mActivities.clear();
        ReflectionHelpers.setStaticField(SPUtils.class, "sp", null);
        ReflectionHelpers.setStaticField(SPUtils.class, "usersp", null);
        super.afterTest(method);
    }
}
