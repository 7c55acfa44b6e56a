/*
 * Runs one fingerprint scan behind a prompt dialog and reports its outcome through
 * OnBiometricIdentifyCallback. authenticate shows the dialog and starts the scan with a fresh
 * CancellationSignal. The dialog's buttons stop the scan through cancelAuthenticate, while success
 * or an error closes the dialog through dismissDialog. The fingerprint service comes from
 * getFingerprintManager, which yields null below API 23.
 */
package com.garnevel.garnevel.util.biometricprompt;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * 指纹识别管理：通过系统的 FingerprintManager（Android 6.0 及以上）验证指纹。
 * 验证时弹出提示框，可选择"使用密码"或"取消"。
 * onError 的错误码为系统的错误码，如 5 已取消（FINGERPRINT_ERROR_CANCELED），7 失败次数过多被锁定（FINGERPRINT_ERROR_LOCKOUT）。
 */
public class BiometricPromptManager {

    /**
     * Hosts the prompt dialog and provides the fingerprint system service.
     */
    private final Activity mActivity;

    private CancellationSignal mCancellationSignal;

    private AlertDialog mDialog;

    /** 是否由本类主动取消（此时系统回调的取消错误不再上报） */
    private boolean mSelfCanceled;

    /**
     * onFailed may fire several times while a scan runs; each of the other four marks its end.
     */
    public interface OnBiometricIdentifyCallback {

        /** 点击"使用密码" */
        void onUsePassword();

        /** 验证成功 */
        void onSucceeded();

        /** 一次指纹不匹配 */
        void onFailed();

        /** 验证出错，code 为系统错误码 */
        void onError(int code, String reason);

        /** 点击"取消" */
        void onCancel();
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    public BiometricPromptManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 系统版本是否为 Android 6.0 及以上
     */
    public boolean isAboveApi23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 是否有指纹硬件
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isHardwareDetected() {
        FingerprintManager manager = getFingerprintManager();
        return manager != null && manager.isHardwareDetected();
    }

    /**
     * 系统中是否已录入指纹
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasEnrolledFingerprints() {
        FingerprintManager manager = getFingerprintManager();
        return manager != null && manager.hasEnrolledFingerprints();
    }

    /**
     * 开始指纹验证
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void authenticate(final OnBiometricIdentifyCallback callback) {
        // Needs API 23 with the service present, since manager is used below without a null check.
        FingerprintManager manager = getFingerprintManager();
        // Cleared so that a cancel from an earlier scan does not mute the errors of this one.
        mSelfCanceled = false;
        // A cancelled signal stays cancelled, so each scan needs a new one.
        mCancellationSignal = new CancellationSignal();
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle("指纹验证")
                .setMessage("请验证已有指纹")
                .setCancelable(false)
                .setPositiveButton("使用密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The scan and dialog are torn down before the callback runs, so the
                        // callback starts from a closed prompt.
                        cancelAuthenticate();
                        callback.onUsePassword();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelAuthenticate();
                        callback.onCancel();
                    }
                })
                .create();
        mDialog.show();
        // No crypto object, no flags and a null handler; the dialog is already showing when the
        // scan begins.
        manager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // The cancel error that follows cancelAuthenticate is dropped, because
                // onUsePassword or onCancel has already told the caller.
                if (mSelfCanceled) {
                    return;
                }
                dismissDialog();
                callback.onError(errorCode, errString == null ? "" : errString.toString());
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // A hint from the system replaces the dialog text; the scan keeps going and the
                // caller is not told.
                if (mDialog != null && helpString != null) {
                    mDialog.setMessage(helpString);
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dismissDialog();
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                if (mDialog != null) {
                    mDialog.setMessage("指纹不匹配，请再试一次");
                }
                callback.onFailed();
            }
        }, null);
    }

    /**
     * The flag is set before cancel so that the error the cancellation triggers already sees it.
     */
    private void cancelAuthenticate() {
        mSelfCanceled = true;
        if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
        }
        dismissDialog();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so later help or failure callbacks leave
        // it alone.
        mDialog = null;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private FingerprintManager getFingerprintManager() {
        if (!isAboveApi23()) {
            return null;
        }
        return (FingerprintManager) mActivity.getSystemService(Context.FINGERPRINT_SERVICE);
    }
}
