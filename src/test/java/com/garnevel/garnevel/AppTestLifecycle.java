package com.garnevel.garnevel;

import android.app.Dialog;

import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.ui.widget.LoadingDialog;
import com.garnevel.garnevel.util.SPUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.DefaultTestLifecycle;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import okhttp3.Dispatcher;

/**
 * After each test: requests still under way are cancelled and waited for, so that no answer reaches the next test;
 * what the app keeps in statics across its own life (open screens, the cached preferences, its one loading and
 * message dialog, the log adapters that each start adds) and dialogs left showing are cleared, as a new process of
 * the app would start without them.
 */
public class AppTestLifecycle extends DefaultTestLifecycle {

    @Override
    public void afterTest(Method method) {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        // a cancelled call still runs the app's header interceptor, which would open the preferences of this test's
        // context into SPUtils' statics after they are cleared below: wait until every call has ended
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        Logger.clearLogAdapters();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        BaseActivity.exitApp();
        BaseActivity.mActivities.clear();
        ReflectionHelpers.setStaticField(SPUtils.class, "sp", null);
        ReflectionHelpers.setStaticField(SPUtils.class, "usersp", null);
        ReflectionHelpers.setStaticField(LoadingDialog.class, "loadingDialog", null);
        ReflectionHelpers.setStaticField(DefaultDialog.class, "defaultDialog", null);
        ReflectionHelpers.setStaticField(DefaultDialogHigher.class, "defaultDialog", null);
        super.afterTest(method);
    }
}
