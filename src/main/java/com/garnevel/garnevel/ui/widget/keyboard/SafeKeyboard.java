/*
 * Builds a key panel in code inside a given container and uses it instead of the system keyboard
 * for registered fields. The constructor fills keyboardPlace with the inflated header, a title bar
 * whose done button hides the panel, and an empty key area, then hides it. putEditText turns off
 * the system keyboard on a field and opens the panel on touch-up. showKeyboard picks a layout from
 * the field, rebuilds the keys, shows the panel and scrolls the field into view. Each key tap goes
 * to onKey, which edits the current field or swaps layouts; release removes the listeners and
 * drops references.
 */
package com.garnevel.garnevel.ui.widget.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 安全键盘：登录、注册、验证码、充值金额等输入框不弹系统键盘，而在页面底部的 keyboardPlace 里显示本键盘。
 * 字母键盘（可切换大小写、切换到数字）用于密码等文字输入；数字/电话类输入框显示数字键盘；
 * putEditTextNumberDotType 登记的输入框显示带小数点的数字键盘。
 */
public class SafeKeyboard {

    private static final String KEY_DELETE = "删除";
    private static final String KEY_SHIFT = "大写";
    private static final String KEY_SHIFT_ON = "小写";
    private static final String KEY_TO_NUMBER = "123";
    private static final String KEY_TO_LETTER = "ABC";
    private static final String KEY_NONE = "";
    private static final String KEY_DOT = ".";

    /**
     * Single-character entries are letters that get typed; longer ones are control labels handled
     * in onKey. The last row holds only the switch to digits.
     */
    private static final String[][] LETTER_KEYS = {
            {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
            {"a", "s", "d", "f", "g", "h", "j", "k", "l"},
            {KEY_SHIFT, "z", "x", "c", "v", "b", "n", "m", KEY_DELETE},
            {KEY_TO_NUMBER}};
    /**
     * Digit layout reached from the letter layout's 123 key; its bottom-left key switches back to
     * letters.
     */
    private static final String[][] NUMBER_KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {KEY_TO_LETTER, "0", KEY_DELETE}};
    /**
     * Used for number and phone fields: it has no way back to letters, and its bottom-left slot is
     * a blank, transparent key that does nothing.
     */
    private static final String[][] NUMBER_ONLY_KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {KEY_NONE, "0", KEY_DELETE}};
    /**
     * Shown only for ids registered through putEditTextNumberDotType, with a dot key for amounts.
     */
    private static final String[][] NUMBER_DOT_KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {KEY_DOT, "0", KEY_DELETE}};

    private Context mContext;
    private LinearLayout keyboardPlace;
    private View rootView;
    private LinearLayout keyContainer;
    /**
     * Registered fields by the id passed in; release uses it to remove their touch listeners.
     */
    private Map<Integer, EditText> editTextMap = new HashMap<>();
    /**
     * showKeyboard matches these against the field's own getId(), so the id passed in must be that
     * view's id for the dot layout to appear.
     */
    private Set<Integer> numberDotIds = new HashSet<>();
    private EditText mEditText;
    /**
     * Never reset on close or on a layout switch, so the letter layout reopens in the last case
     * used.
     */
    private boolean isCapital = false;
    /**
     * Converts dp to pixels; at density 3 the 40dp title bar is 120 px.
     */
    private float density;

    /**
     * @param keyboardPlace  放键盘的布局（页面底部），平时隐藏
     * @param layoutId       键盘顶部的布局，加在键盘上方
     * @param keyboardViewId layoutId 中键盘视图的 id
     * @param rootView       页面的根布局，键盘弹出后在其中把输入框滚到可见处
     */
    public SafeKeyboard(Context context, LinearLayout keyboardPlace, int layoutId, int keyboardViewId, View rootView) {
        mContext = context;
        this.keyboardPlace = keyboardPlace;
        this.rootView = rootView;
        density = context.getResources().getDisplayMetrics().density;
        keyboardPlace.removeAllViews();
        keyboardPlace.setOrientation(LinearLayout.VERTICAL);
        keyboardPlace.setBackgroundColor(Color.parseColor("#D2D5DB"));
        // Inflated against the container with attachToRoot false, so it gets the container's kind
        // of layout params, then added explicitly.
        View header = LayoutInflater.from(context).inflate(layoutId, keyboardPlace, false);
        keyboardPlace.addView(header);

        // 标题栏：安全键盘 + 完成
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(Color.parseColor("#F4F4F4"));
        TextView tvTitle = new TextView(context);
        tvTitle.setText("安全键盘");
        tvTitle.setTextSize(14);
        tvTitle.setTextColor(Color.parseColor("#999999"));
        tvTitle.setGravity(Gravity.CENTER);
        TextView tvDone = new TextView(context);
        tvDone.setText("完成");
        tvDone.setTextSize(16);
        tvDone.setTextColor(Color.parseColor("#F65245"));
        tvDone.setGravity(Gravity.CENTER);
        tvDone.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
        tvDone.setOnClickListener(v -> hideKeyboard());
        int barHeight = (int) (40 * density);
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, barHeight, 1));
        titleBar.addView(tvDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        keyboardPlace.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        keyContainer = new LinearLayout(context);
        keyContainer.setOrientation(LinearLayout.VERTICAL);
        keyContainer.setPadding(0, 0, 0, (int) (4 * density));
        keyboardPlace.addView(keyContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        keyboardPlace.setVisibility(View.GONE);
    }

    /**
     * 登记使用安全键盘的输入框
     */
    public void putEditText(int id, EditText editText) {
        editTextMap.put(id, editText);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showKeyboard(editText);
            }
            // 交给 EditText 自己处理光标和焦点
            return false;
        });
    }

    /**
     * 登记使用带小数点数字键盘的输入框（如金额）
     */
    public void putEditTextNumberDotType(int id, EditText editText) {
        numberDotIds.add(id);
        putEditText(id, editText);
    }

    private void showKeyboard(EditText editText) {
        mEditText = editText;
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // A registered dot id wins over input type, so an amount field with a number input type
        // still gets the dot key.
        if (numberDotIds.contains(editText.getId())) {
            buildKeys(NUMBER_DOT_KEYS);
        } else if (isNumberInput(editText)) {
            buildKeys(NUMBER_ONLY_KEYS);
        } else {
            buildKeys(LETTER_KEYS);
        }
        keyboardPlace.setVisibility(View.VISIBLE);
        // 键盘占位后，把输入框滚到可见处
        keyboardPlace.post(() -> {
            if (mEditText != null && rootView != null) {
                Rect rect = new Rect(0, 0, mEditText.getWidth(), mEditText.getHeight());
                mEditText.requestRectangleOnScreen(rect);
            }
        });
    }

    private boolean isNumberInput(EditText editText) {
        // Masking keeps only the class bits, so variations such as a numeric password still count
        // as number input.
        int inputClass = editText.getInputType() & InputType.TYPE_MASK_CLASS;
        return inputClass == InputType.TYPE_CLASS_NUMBER || inputClass == InputType.TYPE_CLASS_PHONE;
    }

    private void buildKeys(String[][] keys) {
        // Each rebuild replaces every key view, so labels always match the current layout and
        // shift state.
        keyContainer.removeAllViews();
        int gap = (int) (3 * density);
        for (String[] row : keys) {
            LinearLayout rowLayout = new LinearLayout(mContext);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER);
            for (String key : row) {
                TextView keyView = new TextView(mContext);
                String label = key;
                // Only single-character keys in the letter layout follow shift: with capitals on,
                // q shows and types as Q. The shift key shows the lowercase label but still passes
                // KEY_SHIFT to onKey.
                if (keys == LETTER_KEYS && key.length() == 1) {
                    label = isCapital ? key.toUpperCase() : key;
                } else if (KEY_SHIFT.equals(key) && isCapital) {
                    label = KEY_SHIFT_ON;
                }
                keyView.setText(label);
                keyView.setTextSize(label.length() > 1 ? 14 : 20);
                keyView.setTextColor(Color.parseColor("#333333"));
                keyView.setGravity(Gravity.CENTER);
                keyView.setBackgroundColor(KEY_NONE.equals(key) ? Color.TRANSPARENT : Color.WHITE);
                final String text = label;
                // key picks the action and text is what gets typed, so shifted letters go in as
                // upper case.
                keyView.setOnClickListener(v -> onKey(key, text));
                // 字母键盘最后一行只有切换键，放宽一些
                float weight = keys == LETTER_KEYS && KEY_TO_NUMBER.equals(key) ? 3 : 1;
                LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, (int) (46 * density), weight);
                // Each key gets margins on the left, right and top only; the container's bottom
                // padding closes off the last row.
                keyParams.setMargins(gap, gap, gap, 0);
                rowLayout.addView(keyView, keyParams);
            }
            keyContainer.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key, String text) {
        if (mEditText == null) {
            return;
        }
        // Dispatches on the raw key, not the shown label; anything not a control key falls to
        // default and is typed.
        switch (key) {
            case KEY_NONE:
                break;
            case KEY_DELETE:
                Editable editable = mEditText.getText();
                // Clamped at 0 and ordered; a selection is removed whole, otherwise one character
                // before the cursor, and nothing at position 0.
                int start = Math.max(mEditText.getSelectionStart(), 0);
                int end = Math.max(mEditText.getSelectionEnd(), 0);
                if (start != end) {
                    editable.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
                break;
            case KEY_SHIFT:
                isCapital = !isCapital;
                buildKeys(LETTER_KEYS);
                break;
            case KEY_TO_NUMBER:
                buildKeys(NUMBER_KEYS);
                break;
            case KEY_TO_LETTER:
                buildKeys(LETTER_KEYS);
                break;
            default:
                Editable text0 = mEditText.getText();
                int s = Math.max(mEditText.getSelectionStart(), 0);
                int e = Math.max(mEditText.getSelectionEnd(), 0);
                // Replaces the selection or inserts at the cursor; with the cursor at 3 and
                // nothing selected, s and e are both 3 and the text goes in at 3.
                text0.replace(Math.min(s, e), Math.max(s, e), text);
                break;
        }
    }

    /**
     * 键盘是否显示
     */
    public boolean isShow() {
        return keyboardPlace != null && keyboardPlace.getVisibility() == View.VISIBLE;
    }

    public void hideKeyboard() {
        if (keyboardPlace != null) {
            keyboardPlace.setVisibility(View.GONE);
        }
    }

    /**
     * 页面销毁时释放
     */
    public void release() {
        // Hides first, while keyboardPlace is still set, because the nulls below turn hideKeyboard
        // into a no-op.
        hideKeyboard();
        for (EditText editText : editTextMap.values()) {
            editText.setOnTouchListener(null);
        }
        editTextMap.clear();
        numberDotIds.clear();
        mEditText = null;
        keyboardPlace = null;
        rootView = null;
    }
}
