/*
 * Builds a password field with a show/hide eye like PasswordEyesView, but inflating a different
 * layout, taking taps on the container around the icon, and exposing the icon and a separator view
 * to callers. Attributes come from the same PasswordEyesView styleable and are read before init,
 * which applies them. Each toggle also gives focus back to the field and puts the cursor after the
 * last character. A hasFocus flag is stored here and passed on to the field through setHasFocus.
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
public class PasswordEyesViewNew extends RelativeLayout {

    private RelativeLayout view;
    private ImageView pwd_hide_imageView;
    private ClearEditText login_pwd_edittext;
    private String digits;
    private int page;
    private String hint;
    /**
     * Container around the eye icon; it, not the icon, receives the toggle clicks, so a tap
     * anywhere inside its bounds counts.
     */
    private RelativeLayout rl_pwd_hide_imageView;
    /**
     * Separator from the layout, reachable only through getViewLine.
     */
    private View v_line;
    /**
     * Changed only by setHasFocus; the toggle handler calls the field's setHasFocus(true) directly
     * and leaves this flag as it was.
     */
    private boolean hasFocus = false;

    public PasswordEyesViewNew(Context context) {
        super(context);
        init(context);
    }

    /**
     * Attribute parsing must finish before init, since init reads hint, digits and page.
     */
    public PasswordEyesViewNew(Context context, AttributeSet attrs) {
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
        a.recycle();
        init(context);
    }

    /**
     * Reads no custom attributes, so hint, digits and page stay at their defaults.
     */
    public PasswordEyesViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean isHasFocus() {
        return hasFocus;
    }

    /**
     * Needs init to have run so the field exists; the stored flag and the field are both updated.
     */
    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
        login_pwd_edittext.setHasFocus(hasFocus);
    }

    private void init(Context context) {
        // Passing this as root attaches the layout here and returns this view, so the cast holds.
        view = (RelativeLayout) View.inflate(context, R.layout.layout_pwd_hide_eyes_new, this);
        login_pwd_edittext = (ClearEditText) view.findViewById(R.id.login_pwd_edittext);
        rl_pwd_hide_imageView = (RelativeLayout) view.findViewById(R.id.rl_pwd_hide_imageView);
        v_line = view.findViewById(R.id.v_line);
        pwd_hide_imageView = (ImageView) view.findViewById(R.id.pwd_hide_imageView);

        if (!TextUtils.isEmpty(hint)) {
            login_pwd_edittext.setHint(hint);
        }
        if (!TextUtils.isEmpty(digits)) {
            // Only the characters of digits can be typed, with a text-password input type so the
            // keyboard stays textual.
            login_pwd_edittext.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return digits.toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
            });
        }
        if (page == 1) {
            login_pwd_edittext.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        // The starting icon is open only when the field already shows plain text.
        TransformationMethod pwdMethod = login_pwd_edittext.getTransformationMethod();
        if (pwdMethod instanceof HideReturnsTransformationMethod) {
            pwd_hide_imageView.setImageResource(R.drawable.open_eyes_icon);
        } else if (pwdMethod instanceof PasswordTransformationMethod) {
            pwd_hide_imageView.setImageResource(R.drawable.close_eyes_icon);
        } else {
            pwd_hide_imageView.setImageResource(R.drawable.close_eyes_icon);
        }
        // On tap, the state flips as in PasswordEyesView, then the field is made focusable in
        // touch mode and focused, so focus is on the field after tapping the container.
        rl_pwd_hide_imageView.setOnClickListener(view -> {
            TransformationMethod method = login_pwd_edittext.getTransformationMethod();
            if (method instanceof HideReturnsTransformationMethod) {
                pwd_hide_imageView.setImageResource(R.drawable.close_eyes_icon);
                login_pwd_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                login_pwd_edittext.setHasFocus(true);
                login_pwd_edittext.setFocusableInTouchMode(true);
                login_pwd_edittext.requestFocus();
                // Changing the transformation method can move the cursor; this puts it after the
                // last character, so text "abc12" places it at 5.
                login_pwd_edittext.setSelection(login_pwd_edittext.getText().toString().length());
            } else if (method instanceof PasswordTransformationMethod) {
                pwd_hide_imageView.setImageResource(R.drawable.open_eyes_icon);
                login_pwd_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                login_pwd_edittext.setHasFocus(true);
                login_pwd_edittext.setFocusableInTouchMode(true);
                login_pwd_edittext.requestFocus();
                login_pwd_edittext.setSelection(login_pwd_edittext.getText().toString().length());
            } else {
                pwd_hide_imageView.setImageResource(R.drawable.close_eyes_icon);
                login_pwd_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                login_pwd_edittext.setHasFocus(true);
                login_pwd_edittext.setFocusableInTouchMode(true);
                login_pwd_edittext.requestFocus();
                login_pwd_edittext.setSelection(login_pwd_edittext.getText().toString().length());
            }
        });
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

    public ClearEditText getED() {
        return login_pwd_edittext;
    }

    public ImageView getImageView() {
        return pwd_hide_imageView;
    }

    /**
     * Lets callers restyle the separator, for example on focus changes.
     */
    public View getViewLine() {
        return v_line;
    }

    /**
     * Null and "" both clear the field; any other string replaces its text.
     */
    public void setPassword(String str) {
        if (!TextUtils.isEmpty(str)) {
            login_pwd_edittext.setText(str);
        } else {
            login_pwd_edittext.setText("");
        }
    }
}
