package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 替身（stand-in）：代替 RxPermissions（RxJava 1 版）。
 * 用运行时权限 API：request(...) 在全部已授予时发出 true；否则经 ActivityCompat 向用户申请未授予的权限，
 * 并按当时的授予状态发出 false（申请的结果不再回传）。
 */
public class RxPermissions {

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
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
            if (!denied.isEmpty() && context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), 0);
            }
            return Observable.just(denied.isEmpty());
        });
    }
}
