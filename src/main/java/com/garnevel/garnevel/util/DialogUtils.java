/*
 * Static facade over the app's dialog widgets. Each make method forwards the context to that
 * widget's getInstance and returns the result, and cancelDefault destroys several of them for one
 * context. The LoadingDialog returned here is also what DepositoryUtils shows and dismisses for
 * its loading state.
 */
package com.garnevel.garnevel.util;

import android.content.Context;

import com.garnevel.garnevel.ui.widget.ActivateDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.ui.widget.LoadingDialog;
import com.garnevel.garnevel.ui.widget.ProgressDialog;
import com.garnevel.garnevel.ui.widget.PublishDialog;
import com.garnevel.garnevel.ui.widget.ShareDialog;
import com.garnevel.garnevel.ui.widget.UpdateDialog;

/**
 * Dialog工具类
 */
public class DialogUtils {

    /**
     * 默认弹出框
     * @param context
     * @return
     */
    public static DefaultDialog makeDefault(Context context) {
        return DefaultDialog.getInstance(context);
    }

    /**
     * 默认弹出框
     * @param context
     * @return
     */
    public static DefaultDialogHigher makeDefaultHigher(Context context) {
        return DefaultDialogHigher.getInstance(context);
    }

    /**
     * 分享弹出框
     * @param context
     * @return
     */
    public static ShareDialog makeShare(Context context) {
        return ShareDialog.getInstance(context);
    }

    /**
     * 遮罩层弹出框
     * @param context
     * @return
     */
    public static LoadingDialog makeLoading(Context context) {
        return LoadingDialog.getInstance(context);
    }

    /**
     * 更新弹出框
     * @param context
     * @return
     */
    public static UpdateDialog makeUpdate(Context context){
        return UpdateDialog.getInstance(context);
    }

    /**
     * 进度弹出框
     * @param context
     * @return
     */
    public static ProgressDialog makeProgress(Context context){
        return ProgressDialog.getInstance(context);
    }

    /**
     * 销毁Dialog
     * @param context
     */
    public static void cancelDefault(Context context) {
        // Destroys five dialog types for the context; UpdateDialog, ProgressDialog and
        // PublishDialog are not destroyed here.
        DefaultDialog.destroyDialog(context);
        DefaultDialogHigher.destroyDialog(context);
        ShareDialog.destroyDialog(context);
        LoadingDialog.destroyDialog(context);
        ActivateDialog.destroyDialog(context);
    }

    /**
     * 发布弹出框
     * @return
     */
    public static PublishDialog makePublish(Context context) {
        return PublishDialog.getInstance(context);
    }

}
