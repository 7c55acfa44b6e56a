/*
 * Lets the user write or edit a note for one investment, identified by the "investNum" intent
 * extra, and post it to the server. initView fills the editor with any existing "noteContent"
 * extra and wires the listeners. The editor's text-change callback turns the submit button on or
 * off, and submit sends mobile, investNum and the text. The title-bar back button and the hardware
 * back key share one unsaved-changes check, which asks for confirmation before discarding edits.
 */
package com.garnevel.garnevel.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.garnevel.garnevel.ui.widget.LinesEditView;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.UIUtils;

import java.util.HashMap;

import org.json.JSONException;

public class AddRemarkActivity extends BaseActivity implements LinesEditView.onTextChangeListener{
    private Button btnRemarkSubmit;
    private LinesEditView et_remark_content;
    private String investNum;
    private String noteContent;

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_remark;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("添加备注");
        GrowingIO.getInstance().setPageVariable(this, "page_title", "添加备注");
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        mUnderLine.setVisibility(View.VISIBLE);
        btnRemarkSubmit = getView(R.id.btn_add_remark_submit);
        et_remark_content = getView(R.id.et_remark_content);
        // Submit starts disabled, and only onTextChangeListener(true) enables it, so a blank page
        // cannot be posted before the editor reports content.
        btnRemarkSubmit.setEnabled(false);
        initListener();
        investNum = getIntent().getStringExtra("investNum");
        // Without this extra noteContent stays null; the dirty checks below use TextUtils, which
        // treats null like an empty original note.
        if (getIntent().hasExtra("noteContent")){
            noteContent = getIntent().getStringExtra("noteContent");
            et_remark_content.setContentText(noteContent);
        }
    }


    @Override
    public void setViewData(String data) {

    }

    private void initListener(){
        //输入框文本改变监听事件
        et_remark_content.setTextChangeListener(this);

        btnRemarkSubmit.setOnClickListener(v->{
            addRemarks();
        });

        mLeftButton.setOnClickListener(v -> {
            // Confirmation is needed when the text is non-empty and differs from the original, or
            // when the text was cleared while an original note existed. Example: original "abc"
            // and editor "" match the second clause, so the dialog shows; original null and editor
            // "" match neither, so the page closes at once.
            if ((et_remark_content.getContentText().length() > 0 && !TextUtils.equals(noteContent, et_remark_content.getContentText())) || (et_remark_content.getContentText().length() == 0 && !TextUtils.isEmpty(noteContent))) {
                DefaultDialog defaultDialog = DialogUtils.makeDefault(this).setTitle("提示")
                        .setMessage("内容尚未保存，确定放弃？")
                        .setLeftStr("取消")
                        .setRightStr("确定")
                        .setLeftBtListener(view1 -> {
                            // The cancel button only dismisses the dialog, and the page stays open
                            // with its edits.
                            DialogUtils.cancelDefault(this);
                        })
                        .setRightBtListener(view1 -> {
                            finish();
                        });
                defaultDialog.show();
                // Reports the shown dialog to the GrowingIO agent after it is displayed.
                VdsAgent.showDialog(defaultDialog);
            } else {
                finish();
            }
        });
    }

    @Override
    public void onTextChangeListener(boolean istrue) {
        if (istrue){
            btnRemarkSubmit.setBackgroundResource(R.drawable.icon_btn_login_normal);
            btnRemarkSubmit.setEnabled(true);
        }else{
            btnRemarkSubmit.setBackgroundResource(R.drawable.icon_btn_login_disable);
            btnRemarkSubmit.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same dirty check as the title-bar back button; change both together so the two exits
            // behave alike.
            if ((et_remark_content.getContentText().length() > 0 && !TextUtils.equals(noteContent, et_remark_content.getContentText())) || (et_remark_content.getContentText().length() == 0 && !TextUtils.isEmpty(noteContent))) {
                DefaultDialog defaultDialog = DialogUtils.makeDefault(this).setTitle("提示")
                        .setMessage("内容尚未保存，确定放弃？")
                        .setLeftStr("取消")
                        .setRightStr("确定")
                        .setLeftBtListener(view -> {
                            DialogUtils.cancelDefault(this);
                        })
                        .setRightBtListener(view -> {
                            finish();
                        });
                defaultDialog.show();
                VdsAgent.showDialog(defaultDialog);
            } else {
                finish();
            }
            return true;
        }
        // Only the back key is consumed here; it closes the page only through finish() above,
        // never through the default handler. Other keys go to the default handler.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 添加备注
     */
    private void addRemarks(){
        // The form fields are the stored login mobile, the investment number from the intent (null
        // if that extra was absent) and the current editor text.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("mobile", SPUtils.getString("mobile_true",""));
        hashMap.put("investNum", investNum);
        hashMap.put("noteContent", et_remark_content.getContentText());
        showLoading();
        presenter.postRequest(HttpManager.ADD_REMARKS, hashMap, new StringCallBack(this) {
            @Override
            public void onResponse(BaseResponse response, int code) {
                // Only an ok response is acted on. A data status of exactly "1" closes the page;
                // any other status shows the server's failureReason as a toast.
                if (response.isOk()) {
                    hideLoading();
                    try {
                        if (TextUtils.equals("1",(response.getDataJSONObject()).getString("status"))){
                            finish();

                        }else {
                            UIUtils.showToast(response.getDataJSONObject().getString("failureReason"));
                        }
                    } catch (JSONException e) {
                        // A missing status or failureReason key lands here; the error is printed
                        // and the page stays open.
                        e.printStackTrace();
                    }
                }
            }
        });
    }



}
