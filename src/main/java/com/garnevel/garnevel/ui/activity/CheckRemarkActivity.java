/*
 * Shows a remark read-only: initView sets the title, the status bar and the GrowingIO page name,
 * then puts the "noteContent" intent extra into tv_remark_content.
 */
package com.garnevel.garnevel.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.StatusBarUtil;

/**
 * 查看备注页面
 */
public class CheckRemarkActivity extends BaseActivity {

    private TextView tvRemarkContent;
    private String noteContent;

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void setViewData(String json) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_remark;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("查看备注");
        //设置页面名称
        GrowingIO.getInstance().setPageVariable(this, "page_title", "查看备注");
        //状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);

        tvRemarkContent = (TextView) getView(R.id.tv_remark_content);
        // Without the extra, the text view keeps whatever its layout defines. If the extra is
        // present but null, the view shows empty text.
        if (getIntent().hasExtra("noteContent")) {
            noteContent = getIntent().getStringExtra("noteContent");
            tvRemarkContent.setText(noteContent);
        }
    }

}
