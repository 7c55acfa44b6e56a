/*
 * Base for custom input boards. Subclasses lay out keys and call insert, delete or close.
 * setEditText picks the field the keys edit, and close hands off to whatever listener the host
 * set, which AutoPopLayout wires to its closeKeyboard.
 */
package com.garnevel.garnevel.ui.widget.keyboard;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 自定义输入板的基类：把按键输入到当前的 EditText，点"完成"时通知关闭。
 * 子类负责摆放按键，调用 insert / delete / close。
 */
public abstract class BaseInputBoard extends LinearLayout {

    protected EditText mEditText;
    private OnCloseListener mOnCloseListener;

    /**
     * 输入板要求关闭
     */
    public interface OnCloseListener {
        void onClose();
    }

    public BaseInputBoard(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * 设置当前输入的 EditText
     */
    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    /**
     * 在光标处插入（替换选中的内容）
     */
    protected void insert(String text) {
        if (mEditText == null) {
            return;
        }
        Editable editable = mEditText.getText();
        // Clamped at 0 because a field without a selection reports -1; min and max order the ends,
        // so a selection from 5 back to 2 replaces characters 2 to 5.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    /**
     * 删除光标前的一个字符（有选中内容时删除选中的）
     */
    protected void delete() {
        if (mEditText == null) {
            return;
        }
        Editable editable = mEditText.getText();
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        // A selection is deleted whole; otherwise one character before the cursor goes, and
        // nothing happens at position 0.
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    protected void close() {
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
    }
}
