/*
 * Shows a full-width dialog for one or two activity entries. Each entry has a prize count, a
 * background image loaded from its image address and a button that opens the entry's link in an H5
 * page. getInstance keeps one shared instance per owner Activity, and the constructor builds the
 * layout from the list right away. Every link click and the close icon go through destoryDialog,
 * which clears the shared instance. Only the first two list entries are ever read.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.JoinSuccessBean;
import com.garnevel.garnevel.util.UIUtils;

import java.util.List;

/**
 * 活动机会弹窗，最多展示两个活动
 */
public class GameChanceDialog extends Dialog {
    private Context mContext;
    private TextView tvGameCounts;
    private TextView tvGameViewCheck;
    private RelativeLayout mRlActiveBgSecond;
    private TextView tvGameCountsSecond;
    private TextView tvGameViewCheckSecond;
    private View viewMargin;
    private TextView tvGameViewCheckBottom;
    private List<JoinSuccessBean.ActiveListEntity> mActiveList;
    private ImageView ivClose;
    /**
     * Prize count, image address and link of the first and second entries, copied from the list in
     * initDialog and read by the click handlers.
     */
    private String mPrizeCountFirst;
    private String mPayActivityMapsFirst;
    private String mPrizeCountSecond;
    private String mPayActivityMapsSecond;
    private RelativeLayout mRlActiveBg;
    private String mActiveLinkUrlFirst;
    private String mActiveLinkUrlSecond;

    /**
     * Shared instance. It is public, so other code can read or replace it directly. destoryDialog
     * clears it.
     */
    public static GameChanceDialog mListDialog;

    /**
     * 单例实现
     *
     * @param context 上下文
     * @return 设置dialog实例
     */
    public static synchronized GameChanceDialog getInstance(Context context, List<JoinSuccessBean.ActiveListEntity> activeList) {
        // A different context replaces the instance. The old one is dismissed and cancelled only
        // if it has no owner or its owner is not finishing. Otherwise the reference is simply
        // overwritten by the new dialog.
        if (mListDialog == null || context != mListDialog.getOwnerActivity()) {
            synchronized (GameChanceDialog.class) {
                if (mListDialog == null || context != mListDialog.getOwnerActivity()) {
                    if (mListDialog != null) {
                        if (mListDialog.getOwnerActivity() == null || !mListDialog.getOwnerActivity().isFinishing()) {
                            if (mListDialog.isShowing()) {
                                mListDialog.dismiss();
                            }
                            mListDialog.cancel();
                            mListDialog = null;
                        }
                    }
                    mListDialog = new GameChanceDialog(context, activeList);
                    try {
                        // A non-Activity context fails this cast silently, and the dialog is still
                        // returned.
                        mListDialog.setOwnerActivity((Activity) context);
                    } catch (ClassCastException e) {
                    }
                }
            }
        }
        return mListDialog;
    }

    public GameChanceDialog(@NonNull Context context, List<JoinSuccessBean.ActiveListEntity> activeList) {
        super(context, R.style.PublishDialog);
        mContext = context;
        mActiveList = activeList;
        initDialog();
    }

    /**
     * 避免dialog泄漏使用
     */
    public static void destoryDialog() {
        // Acts on the shared instance, not on a particular dialog. A second call does nothing
        // because it finds null.
        if (mListDialog != null) {
            if (mListDialog.isShowing()) {
                mListDialog.dismiss();
            }
            mListDialog.cancel();
            mListDialog = null;
        }
    }

    private void initDialog() {
        View contentView = UIUtils.createView(R.layout.dialog_game_chance);
        ivClose = contentView.findViewById(R.id.iv_close);
        tvGameCounts = contentView.findViewById(R.id.tv_game_counts);
        tvGameViewCheck = contentView.findViewById(R.id.tv_game_view_check);
        mRlActiveBg = contentView.findViewById(R.id.rl_active_bg);
        tvGameCountsSecond = contentView.findViewById(R.id.tv_game_counts_second);
        tvGameViewCheckSecond = contentView.findViewById(R.id.tv_game_view_check_second);
        mRlActiveBgSecond = contentView.findViewById(R.id.rl_active_bg_second);
        tvGameViewCheckBottom = contentView.findViewById(R.id.tv_game_view_check_bottom);
        viewMargin = contentView.findViewById(R.id.view_line_below_first_game);
        setContentView(contentView);
        // With one entry the first card uses the bottom check button. The in-card check button,
        // the divider and the second card are hidden.
        if (mActiveList.size() == 1) {
            mRlActiveBg.setVisibility(View.VISIBLE);
            viewMargin.setVisibility(View.GONE);
            tvGameViewCheck.setVisibility(View.GONE);
            mRlActiveBgSecond.setVisibility(View.GONE);
            mPrizeCountFirst = mActiveList.get(0).getPrizeCount();
            mPayActivityMapsFirst = mActiveList.get(0).getPayActivityMaps();
            mActiveLinkUrlFirst = mActiveList.get(0).getActiveLinkUrl();
            tvGameCounts.setText(mPrizeCountFirst);
            UIUtils.loadImgToBackground(mContext, mPayActivityMapsFirst, mRlActiveBg);
            // Each click opens the link with the tag CouponListDialog and then tears down the
            // dialog, so the next getInstance builds a fresh one.
            tvGameViewCheckBottom.setOnClickListener(v -> {
                UIUtils.toH5Activity("", mActiveLinkUrlFirst, "", "CouponListDialog");
                destoryDialog();
            });
        } else if (mActiveList.size() >= 2) {
            mPrizeCountFirst = mActiveList.get(0).getPrizeCount();
            mPayActivityMapsFirst = mActiveList.get(0).getPayActivityMaps();
            mActiveLinkUrlFirst = mActiveList.get(0).getActiveLinkUrl();
            mPrizeCountSecond = mActiveList.get(1).getPrizeCount();
            mPayActivityMapsSecond = mActiveList.get(1).getPayActivityMaps();
            mActiveLinkUrlSecond = mActiveList.get(1).getActiveLinkUrl();
            mRlActiveBg.setVisibility(View.VISIBLE);
            mRlActiveBgSecond.setVisibility(View.VISIBLE);
            viewMargin.setVisibility(View.VISIBLE);
            tvGameViewCheckBottom.setVisibility(View.GONE);
            tvGameCounts.setText(mPrizeCountFirst);
            tvGameCountsSecond.setText(mPrizeCountSecond);
            UIUtils.loadImgToBackground(mContext, mPayActivityMapsFirst, mRlActiveBg);
            UIUtils.loadImgToBackground(mContext, mPayActivityMapsSecond, mRlActiveBgSecond);
            tvGameViewCheck.setOnClickListener(v -> {
                UIUtils.toH5Activity("", mActiveLinkUrlFirst, "", "CouponListDialog");
                destoryDialog();
            });
            tvGameViewCheckSecond.setOnClickListener(v -> {
                UIUtils.toH5Activity("", mActiveLinkUrlSecond, "", "CouponListDialog");
                destoryDialog();
            });
        }
        Window dialogWindow = getWindow();
        // 全屏显示
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        // Zero decor padding with MATCH_PARENT width lets the content span the screen width, and
        // the height follows the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        //点击周围是否消失
        setCanceledOnTouchOutside(false);

        // The close icon also goes through destoryDialog. Outside touches do not close the dialog,
        // and cancelability is not changed here.
        ivClose.setOnClickListener(v -> {
            destoryDialog();
        });
    }
}
