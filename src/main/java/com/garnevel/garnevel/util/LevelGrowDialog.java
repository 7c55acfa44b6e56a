/*
 * Shows one level-up popup through a lazily created singleton that holds at most one Dialog at a
 * time. showLevelGrowDialog inflates the layout, fills the congratulation text from the new level,
 * picks a banner from the stored vip_level, and wires two buttons that both close through
 * cancel(). The action button first opens an H5 member-benefits page with query values read from
 * SPUtils. If a dialog is already showing, the call returns and the new view is discarded. The
 * dismiss listener and cancel() both clear mDialog, so the next call builds a fresh Dialog.
 */
package com.garnevel.garnevel.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 成长值dialog
 *
 */
public class LevelGrowDialog {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile LevelGrowDialog showPicDialog;
    private int count = 0;

    private LevelGrowDialog() {
    }

    public static LevelGrowDialog getInstance() {
        if (showPicDialog == null) {
            synchronized (LevelGrowDialog.class) {
                if (showPicDialog == null) {
                    showPicDialog = new LevelGrowDialog();
                }
            }
        }
        return showPicDialog;
    }

    private Dialog mDialog;

    /**
     * growLevel is converted by CommUtils.getViplevelTextBynum both for the message text and for
     * the level query parameter.
     */
    public void showLevelGrowDialog(Activity mActivity, final String growLevel) {
        View v = mActivity.getLayoutInflater().inflate(R.layout.dialog_level_grow, null);
        ImageView close = (ImageView) v.findViewById(R.id.image_close);
        TextView levelDesc = (TextView) v.findViewById(R.id.tv_level_desc);
        levelDesc.setText("恭喜您升级到" + CommUtils.getViplevelTextBynum(growLevel) + "，快来领取升级奖励");
        ImageView imgLevelGrow = (ImageView) v.findViewById(R.id.img_level_grow);
        String level = SPUtils.getString("vip_level", "1");
        // The stored vip_level, not growLevel, chooses the banner; levels 5 to 7 get the svip
        // image, and an unset value defaults to "1" and gets the normal one.
        if ("5".equals(level) || "6".equals(level) || "7".equals(level)) {
            imgLevelGrow.setImageResource(R.drawable.level_grow_svip);
        } else {
            imgLevelGrow.setImageResource(R.drawable.level_grow);
        }
        TextView tvGoGrow = (TextView) v.findViewById(R.id.tv_go_grow);
        tvGoGrow.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  String useIntegralPoit = SPUtils.getString("vip_point", "0");
                  String userId = SPUtils.getString("vip_userid", "");
                  String level = CommUtils.getViplevelTextBynum(growLevel);
                  String realName = SPUtils.getString("realName", "");
                  String url = null;
                  try {
                      // Only realName is URL-encoded; the other values are appended as stored.
                      // UTF-8 is a charset every Java platform must support, so the catch path,
                      // which would leave url null, is not expected to run.
                      url = HttpManager.BASE_H5_URL + "club/index.html#/membersLevel/index?" + "mobile=" + SPUtils.getString("mobile_true", "") + "&pid=" + SPUtils.getDefaultString("imei", "") + "&useIntegralPoit=" + useIntegralPoit + "&level=" + level + "&userId=" + userId + "&userName=" + URLEncoder.encode(realName, "utf-8");
                  } catch (UnsupportedEncodingException e) {
                      e.printStackTrace();
                  }

                  UIUtils.toH5Activity("会员权益", url);
                  // Goes through the singleton, which is the same instance, so this closes the
                  // dialog this listener belongs to.
                  LevelGrowDialog.getInstance().cancel();
              }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LevelGrowDialog.getInstance().cancel();
            }
        });
        // This check comes after the views are inflated and wired, so on a repeat call the showing
        // dialog stays and the new view is discarded.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new Dialog(mActivity, R.style.DefaultDialogs);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check stops a late dismiss callback from an older dialog from
                // clearing a newer one.
                if (mDialog == dialog) {
                    mDialog = null;
                }
            }
        });
        mDialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();

        Point size = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(size);
        // The cast applies to the screen width before integer math, e.g. 1081 gives 3243 / 4 = 810
        // pixels.
        attributes.width = (int) TDevice.getScreenWidth() * 3 / 4;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(attributes);//Dialog需要设置宽高这句话是必须的
        mDialog.setCanceledOnTouchOutside(true);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Safe to call when nothing is showing; mDialog is nulled here as well as in the dismiss
     * listener.
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


}
