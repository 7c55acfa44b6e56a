/*
 * Builds a password field with an eye icon that shows or masks the typed text. The constructors
 * read optional attributes (accepted characters, hint, layout type) into fields, then call init,
 * which inflates the layout into this view and applies them, so the attributes must be read before
 * init runs. Tapping the icon swaps the field's transformation method between masked and plain and
 * changes the icon to match, while getPassword and setPassword read and write the field's text.
 */
package com.garnevel.garnevel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnevel.garnevel.R;

/**
 * 登录密码眼睛形的隐藏密码输入框
 */
public class PasswordEyesView extends RelativeLayout {

    private RelativeLayout view;
    private ImageView pwd_hide_imageView;
    private ClearEditText login_pwd_edittext;
    /**
     * Characters the field accepts, from the digits attribute; null or empty leaves the field's
     * own key listener in place.
     */
    private String digits;
    /**
     * Layout type from the type attribute; only the value 1 changes anything, by right-aligning
     * the text, and it stays 0 when unset or when the one- or three-argument constructor is used.
     */
    private int page;
    private String hint;

    /**
     * Reads no attributes, so hint, digits and page keep their defaults and init applies none of
     * them.
     */
    public PasswordEyesView(Context context) {
        super(context);
        init(context);
    }

    public PasswordEyesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEyesView);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            // styleable indexes: 0 = digits, 1 = hint, 2 = type
            switch (attr) {
                case 2:
                    page = a.getInt(2, 0);
                    break;
                case 1:
                    hint = a.getString(attr);
                    break;
                case 0:
                    digits = a.getString(attr);
                    break;
                default:
                    break;
            }
        }
        // Recycled before init because the loop has already copied every needed value into fields.
        a.recycle();
        init(context);
    }

    /**
     * Like the one-argument constructor, this ignores attrs for the custom attributes.
     */
    public PasswordEyesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the current text, or "" when the field was not found in the layout.
     */
    public String getPassword() {
        if (login_pwd_edittext != null) {
            return login_pwd_edittext.getText().toString();
        }
        return "";
    }
    public ClearEditText getED( ) {
        return login_pwd_edittext;
    }

    private void init(Context context) {
        // With this as root, the inflated layout is attached here and the call returns this view,
        // which is why the cast to RelativeLayout holds.
        view = (RelativeLayout) View.inflate(context, R.layout.layout_pwd_hide_eyes, this);
        login_pwd_edittext = (ClearEditText) view.findViewById(R.id.login_pwd_edittext);
        pwd_hide_imageView = (ImageView) view.findViewById(R.id.pwd_hide_imageView);

        if (!TextUtils.isEmpty(hint)) {
            login_pwd_edittext.setHint(hint);
        }
        if (!TextUtils.isEmpty(digits)) {
            // Limits typing to the characters of digits, so digits "0123456789" blocks every
            // letter.
            login_pwd_edittext.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return digits.toCharArray();
                }

                // DigitsKeyListener otherwise reports a number input type; returning text-password
                // keeps a text keyboard while the accepted-character filter still applies.
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
            });
        }
        if (page == 1) {
            login_pwd_edittext.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        // Sets the starting icon from whatever method the layout left on the field: plain text
        // gets the open eye, and a masking method or none gets the closed eye.
        TransformationMethod pwdMethod = login_pwd_edittext.getTransformationMethod();
        if (pwdMethod instanceof HideReturnsTransformationMethod) {
            pwd_hide_imageView.setImageResource(R.drawable.open_eyes_icon);
        } else if (pwdMethod instanceof PasswordTransformationMethod) {
            pwd_hide_imageView.setImageResource(R.drawable.close_eyes_icon);
        } else {
            pwd_hide_imageView.setImageResource(R.drawable.close_eyes_icon);
        }
        // Each tap flips the state: plain becomes masked with the closed eye, masked becomes plain
        // with the open eye, and any other method, including none, is masked.
        pwd_hide_imageView.setOnClickListener(view -> {
            TransformationMethod method = login_pwd_edittext.getTransformationMethod();
            if (method instanceof HideReturnsTransformationMethod) {
                pwd_hide_imageView.setImageResource(R.drawable.close_eyes_icon);
                login_pwd_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else if (method instanceof PasswordTransformationMethod) {
                pwd_hide_imageView.setImageResource(R.drawable.open_eyes_icon);
                login_pwd_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwd_hide_imageView.setImageResource(R.drawable.close_eyes_icon);
                login_pwd_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    /**
     * Null and "" both clear the field; any other string replaces its text.
     */
    public void setPassword(String str){
        if (!TextUtils.isEmpty(str)){
            login_pwd_edittext.setText(str);
        }else{
            login_pwd_edittext.setText("");
        }
    }
}
