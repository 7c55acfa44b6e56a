/*
 * Lists saved accounts in swipeable rows, each with its phone number passed through
 * StringUtils.getProtectedMobile, an avatar, a current-account mark and delete controls. A delete
 * click removes the row from the shared list, refreshes the list, closes the swipe menu and
 * reports the id through SwitchAccountsCallBack. It also asks for logout when the removed account
 * is the current one. A row click asks the callback to log in with the saved phone and password.
 */
package com.garnevel.garnevel.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.model.bean.SwichAccountBean;
import com.garnevel.garnevel.util.GlideUtils;
import com.garnevel.garnevel.util.StringUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class SwitchAccountsAdapter extends BaseQuickAdapter<SwichAccountBean> {
    /**
     * This is the same list instance passed to the adapter as its data, so removing from it
     * changes what the adapter shows.
     */
    private List<SwichAccountBean> mList;
    private SwitchAccountsCallBack callBack;

    public SwitchAccountsAdapter(int layoutResId, List<SwichAccountBean> data, SwitchAccountsCallBack callBack) {
        super(layoutResId, data);
        this.mList = data;
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, SwichAccountBean item) {
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenuLayout);
        TextView tv_delete = helper.getView(R.id.tv_delete);
        ImageView img_delete = helper.getView(R.id.img_delete);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        ImageView img_curn = helper.getView(R.id.img_curn);
        ImageView img_head = helper.getView(R.id.img_head);
        RelativeLayout rl_layout = helper.getView(R.id.rl_layout);

        //删除按钮的显示状态
        if (item.getDelete()){
            img_delete.setVisibility(View.VISIBLE);
        }else {
            img_delete.setVisibility(View.GONE);
        }
        //手机号
        tv_phone.setText(StringUtils.getProtectedMobile(item.getPhoneNum()));
        //当前使用账号
        if (item.getCurrentAccount()){
            img_curn.setVisibility(View.VISIBLE);
        }else {
            img_curn.setVisibility(View.GONE);
        }
        // Without an image URL the avatar falls back by sex: "2" gives the female icon, "1" the
        // male icon, and anything else the default icon.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            if ("2".equals(item.getSex())) {
                img_head.setImageResource(R.drawable.icon_head_female);
            } else if ("1".equals(item.getSex())) {
                img_head.setImageResource(R.drawable.icon_head_male);
            } else {
                img_head.setImageResource(R.drawable.icon_head_default);
            }
        } else {
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext,item.getImageUrl(),img_head);
        }
        // Captured at bind time. Each removal calls notifyDataSetChanged, so every row is bound
        // again and gets its new index before the next click.
        int layoutPosition = helper.getLayoutPosition();
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the handler runs.
                VdsAgent.onClick(this, v);
                mList.remove(layoutPosition);
                notifyDataSetChanged();
                swipeMenuLayout.quickClose();
                // The callback gets the id only after the list has changed, and logOut follows
                // only when the removed account was the current one.
                callBack.remove(item.getId());
                if (item.getCurrentAccount()){
                    callBack.logOut();
                }
            }

        });
        rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Rows of the current account and rows in delete mode ignore clicks. An empty
                // stored password sends the phone number to toLogin; otherwise requestLogin gets
                // both values.
                if (!item.getCurrentAccount() && !item.getDelete()){
                    if (TextUtils.isEmpty(item.getPassWord())){
                        callBack.toLogin(item.getPhoneNum());
                    }else {
                        callBack.requestLogin(item.getPhoneNum(),item.getPassWord());
                    }
                }
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same steps, in the same order, as the delete icon's handler above.
                mList.remove(layoutPosition);
                notifyDataSetChanged();
                swipeMenuLayout.quickClose();
                callBack.remove(item.getId());
                if (item.getCurrentAccount()) {
                    callBack.logOut();
                }
            }
        });
    }

    /**
     * Implemented by the screen that owns the list. The adapter calls it for deletions, for
     * logging out of a removed current account, and for logging in with or without a saved
     * password.
     */
    public interface SwitchAccountsCallBack{
         void remove(long id);
         void logOut();
         void requestLogin(String phoneNum,String passWord);
         void toLogin(String phoneNum);
    }
}
