package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 替身（stand-in）：代替 RxPermissions（RxJava 1 版）。
 * 用运行时权限 API：request(...) 在全部已授予时发出 true；否则经一个无界面的 support Fragment 向用户申请未授予的权限，
 * 用户作答后（onRequestPermissionsResult）发出全部授予与否。
 */
public class RxPermissions {

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        // Returns a new object on each call, unlike the singleton that RxPermissions.getInstance
        // keeps.
        return new RxPermissions(context);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    denied.add(permission);
                }
            }
            // RxPermissions prompts through its own activity from any context. Here, if any
            // permission is not granted and the context is not a FragmentActivity, false is
            // emitted without any prompt.
            if (denied.isEmpty() || !(context instanceof FragmentActivity)) {
                return Observable.just(denied.isEmpty());
            }
            RequestFragment fragment = new RequestFragment();
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, RequestFragment.class.getName()).commitNowAllowingStateLoss();
            fragment.requestPermissions(denied.toArray(new String[0]), 1);
            return fragment.answer;
        });
    }

    /** 只为接收申请结果的无界面 Fragment，作答后移除自己。 */
    public static class RequestFragment extends Fragment {

        private final PublishSubject<Boolean> answer = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answer.onNext(granted);
            answer.onCompleted();
        }
    }
}
