/*
 * Handles the reply to a debts-list request made from the plan detail screen. It parses the
 * reply's data into a debt list and stores the list's size on the activity. It then either opens
 * the debts list screen, passing the plan's identifiers, or shows a toast when the list is empty.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.DebtsBean;
import com.garnevel.garnevel.util.GsonTools;
import com.garnevel.garnevel.util.UIUtils;

import java.util.List;

class DebtsListCallBack extends StringCallBack {
    /**
     * Activity whose loading state, loan count and plan bean this callback reads and writes.
     */
    final MyPlanInDetailActivity detailActivity;

    DebtsListCallBack(MyPlanInDetailActivity activity, Context context) {
        super(context);
        this.detailActivity = activity;
    }

    @Override
    public void onResponse(BaseResponse response, int id) {
        // Loading is hidden before the result is checked, so it also clears on a failed reply.
        detailActivity.hideLoading();
        if (response.isOk()) {
            List<DebtsBean.DebtsListBean> debtsList = GsonTools.changeGsonToBean(response.getData(), DebtsBean.class).getDetailList();
            // The count is stored on the activity; zero takes the toast branch below.
            detailActivity.loanNumber = debtsList.size();
            if (detailActivity.loanNumber > 0) {
                Intent intent = new Intent();
                intent.putExtra("planOrderId", detailActivity.bean.getInvestNum());
                intent.putExtra("isOnLine", detailActivity.bean.getIsOnLine());
                intent.putExtra("planno", detailActivity.bean.getPlanNo());
                intent.setClass(detailActivity, DebtsListActivity.class);
                detailActivity.startActivity(intent);
            } else {
                UIUtils.showToast("当前项目暂无债权");
            }
        }
    }
}
