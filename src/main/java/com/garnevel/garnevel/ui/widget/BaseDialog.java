/*
 * Plain dialog that applies a caller-given theme and sets the given layout resource as its content
 * when constructed.
 */
package com.garnevel.garnevel.ui.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * @Description: 自定义基础diallog
 */
public class BaseDialog extends Dialog {
    private int res;

    public BaseDialog(Context context, int themeResId, int content) {
        super(context, themeResId);
        setContentView(content);
        res=content;
    }
}
