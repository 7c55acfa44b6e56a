package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 替身（stand-in）：代替 Sophix 热修复 SDK 的代理 Application（SophixApplication）。
 * 像热修复宿主那样：attachBaseContext 时创建 @SophixEntry 指明的真正 Application，把 base context 交给它；
 * onCreate 时把它登记为进程的 Application（LoadedApk.mApplication、ActivityThread.mInitialApplication，
 * 使 getApplicationContext() 拿到它；做不到时保持原样），再调用它的 onCreate。
 */
public class SophixApplication extends Application {

    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Class<? extends Application> entry = findEntry(getClass());
        if (entry == null) {
            return;
        }
        try {
            realApplication = entry.newInstance();
            attachReal(realApplication, base);
        } catch (Exception e) {
            throw new RuntimeException("无法创建 " + entry.getName(), e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) {
            replaceApplication(realApplication);
            realApplication.onCreate();
        }
    }

    /** 在本类及其内部类上找 @SophixEntry */
    private static Class<? extends Application> findEntry(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            SophixEntry entry = c.getAnnotation(SophixEntry.class);
            if (entry != null) {
                return entry.value();
            }
            for (Class<?> inner : c.getDeclaredClasses()) {
                entry = inner.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    return entry.value();
                }
            }
        }
        return null;
    }

    /** 走 Application.attach(Context)（会同时设好 mLoadedApk）；没有时调用 attachBaseContext */
    private static void attachReal(Application app, Context base) throws Exception {
        Method attach;
        try {
            attach = Application.class.getDeclaredMethod("attach", Context.class);
        } catch (NoSuchMethodException e) {
            attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        }
        attach.setAccessible(true);
        attach.invoke(app, base);
    }

    /** 把真正的 Application 登记到 LoadedApk 与 ActivityThread；失败时保持原样 */
    private void replaceApplication(Application app) {
        try {
            Context base = getBaseContext();
            Field packageInfoField = base.getClass().getDeclaredField("mPackageInfo");
            packageInfoField.setAccessible(true);
            Object loadedApk = packageInfoField.get(base);
            if (loadedApk != null) {
                Field appField = loadedApk.getClass().getDeclaredField("mApplication");
                appField.setAccessible(true);
                appField.set(loadedApk, app);
            }
        } catch (Throwable ignored) {
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            if (activityThread != null) {
                Field initialField = activityThreadClass.getDeclaredField("mInitialApplication");
                initialField.setAccessible(true);
                initialField.set(activityThread, app);
            }
        } catch (Throwable ignored) {
        }
    }
}
