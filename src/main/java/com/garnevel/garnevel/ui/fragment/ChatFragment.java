/*
 * Customer-service chat screen that shows the service account from its arguments in the title.
 * Each sent message is echoed into a local transcript text view; the shown code only appends it on
 * screen and sends it nowhere.
 */
package com.garnevel.garnevel.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.R;

/**
 * 在线客服聊天内容（ChatActivity 中显示）：客服账号来自参数 extra_service_im_number，
 * 输入的消息显示在会话区。
 */
public class ChatFragment extends Fragment {

    private TextView tvMessages;
    private EditText etInput;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_chat_title);
        tvMessages = (TextView) view.findViewById(R.id.tv_chat_messages);
        etInput = (EditText) view.findViewById(R.id.et_chat_input);
        Button btnSend = (Button) view.findViewById(R.id.btn_chat_send);
        Bundle args = getArguments();
        // If the arguments or the key are missing, the number is empty and the title shows only
        // the prefix.
        String serviceNumber = args == null ? "" : args.getString("extra_service_im_number", "");
        tvTitle.setText("客服 " + serviceNumber);
        btnSend.setOnClickListener(v -> send());
        return view;
    }

    private void send() {
        String text = etInput.getText().toString().trim();
        // Input is trimmed first, so blank or whitespace-only text adds nothing. For example, "
        // hi " appends "我：hi".
        if (TextUtils.isEmpty(text)) return;
        tvMessages.append("我：" + text + "\n");
        etInput.setText("");
    }

    /**
     * 返回键：收起输入内容，由 activity 关闭页面
     */
    public void onBackPressed() {
        // This is not a Fragment lifecycle callback. The host activity calls it, possibly before
        // onCreateView has set etInput.
        if (etInput != null) {
            etInput.clearFocus();
        }
    }
}
