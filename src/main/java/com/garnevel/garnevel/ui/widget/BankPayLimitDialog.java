/*
 * Shows a centered dialog that lists BankLimitBean entries in a vertical RecyclerView, sized to
 * 88% of the screen width. getInstance keeps one shared instance in mListDialog and builds a new
 * one when the context passed differs from the current owner activity. destoryDialog and the
 * dismiss listener both reset that field, so the next getInstance call starts fresh. The list is
 * bound once at construction, so showing new data takes a new instance.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.BankLimitBean;
import com.garnevel.garnevel.ui.adapter.BankLimitDialogAdapter;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;

import java.util.List;

public class BankPayLimitDialog extends Dialog {

    /**
     * Shared instance, holding one dialog at a time; it is null after teardown or after any
     * dismissal of the current instance.
     */
    public static BankPayLimitDialog mListDialog;

    private RecyclerView mRecycleView;
    private ImageView ivClose;

    private Context mContext;

    private List<BankLimitBean.BankListBean> mList;

    public synchronized static BankPayLimitDialog getInstance(Context cxt, List<BankLimitBean.BankListBean> list) {
        // Reuse happens only when the caller passes the same object that was stored as owner
        // activity. A context that is not an Activity leaves the owner null, so each such call
        // builds a new dialog.
        if (mListDialog == null || cxt != mListDialog.getOwnerActivity())
            synchronized (BankPayLimitDialog.class) {
                if (mListDialog == null || cxt != mListDialog.getOwnerActivity()) {
                    // An older dialog is dismissed first only when it is showing and its activity,
                    // if any, is not finishing.
                    if (mListDialog != null && mListDialog.isShowing() && (mListDialog.getOwnerActivity() == null || !mListDialog.getOwnerActivity().isFinishing())) {
                        mListDialog.dismiss();
                        mListDialog = null;
                    }
                    mListDialog = new BankPayLimitDialog(cxt, list);
                    try {
                        // A context that is not an Activity makes this cast throw; the exception
                        // is ignored and no owner is set.
                        mListDialog.setOwnerActivity((Activity) cxt);
                    } catch (ClassCastException e) {
                    }
                }
            }
        return mListDialog;
    }

    public BankPayLimitDialog(@NonNull Context context, List<BankLimitBean.BankListBean> list) {
        super(context, R.style.PublishDialog);
        this.mContext = context;
        this.mList = list;
        initDialog();
    }

    /**
     * Dismisses the shared instance if it is visible, cancels it and clears the field, so callers
     * may use it when nothing is showing.
     */
    public static void destoryDialog(){
        if(mListDialog != null){
            if(mListDialog.isShowing()){
                mListDialog.dismiss();
            }
            mListDialog.cancel();
            mListDialog = null;
        }
    }

    private void initDialog() {
        View contentView = UIUtils.createView(R.layout.dialog_bank_limit);
        ivClose = contentView.findViewById(R.id.iv_bank_limit_close);
        mRecycleView = contentView.findViewById(R.id.rv_bank_limit);

        setContentView(contentView);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        BankLimitDialogAdapter adapter = new BankLimitDialogAdapter(mList);
        mRecycleView.setAdapter(adapter);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is truncated to an int; a 1080-pixel-wide screen gives 950 pixels.
        layoutParams.width = (int) (TDevice.getScreenWidthInt()*0.88);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);

        ivClose.setOnClickListener(v -> destoryDialog());
        // Any other dismissal, such as the back key, clears the shared instance as well.
        setOnDismissListener(dialog -> {
            // The identity check keeps a newer instance from being cleared when an older one's
            // dismissal is reported after getInstance has replaced it.
            if (mListDialog == this) mListDialog = null;
        });
    }
}
