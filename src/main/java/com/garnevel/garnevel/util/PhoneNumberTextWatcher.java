/*
 * Inserts spaces into a phone number as it is typed, giving 3-4-4 groups, by rewriting the
 * EditText from onTextChanged. Each pass compares the new length with lastContentLength: a longer
 * text counts as typing and gets a space after the third or seventh digit, a shorter or equal one
 * as deletion and loses a trailing space. setContent writes the result back with setText, which
 * runs the watcher again on the rewritten text before lastContentLength is updated.
 */
package com.garnevel.garnevel.util;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

/**
 * 手机号输入时按 3-4-4 位自动插入空格
 */
public class PhoneNumberTextWatcher implements TextWatcher {

    /**
     * Length after the previous pass, inserted spaces included; compared with the next length to
     * tell typing from deleting.
     */
    int lastContentLength = 0;
    boolean isDelete = false;
    EditText editText;

    public PhoneNumberTextWatcher(EditText editText)
    {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        StringBuffer sb = new StringBuffer(s);

        if (s.length() > lastContentLength){
            isDelete = false;

        }else{
            isDelete = true;
        }
        //当不是删除的时候添加空格，通过插入字符的方式解决
        if (!isDelete){
            // Typing "1234" gives length 4 and becomes "123 4"; reaching length 9 puts a space at
            // index 8, after the second group.
            if (s.length() == 4 || s.length() == 9){
                if (s.length() ==4){
                    sb.insert(3, " ");
                }else {
                    sb.insert(8, " ");
                }
                setContent(sb);
            }
        }
        //当是删除时，通过删除位置的字符，手动删除空格（只有末尾字符是空格时才删除）
        if (isDelete){
            // Deleting from "123 4" leaves "123 ", whose trailing space is removed here so the
            // next delete takes a digit.
            if ((s.length() == 4 ||s.length() == 9) && sb.charAt(sb.length() - 1) == ' '){
                sb.deleteCharAt(sb.length() - 1);
                setContent(sb);
            }
        }
        // Eleven characters with no space, as from a paste, get both spaces: "12345678901" becomes
        // "123 4567 8901"; the second insert at 8 already counts the first space.
        if(s.length() == 11&&!sb.toString().contains(" ")){
                sb.insert(3, " ");
                sb.insert(8, " ");
                setContent(sb);
        }
        //为下次修改输入框做赋值操作，不然不知道上次添加空格后，后面再进来一次要加几个空格
        lastContentLength = sb.length();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //手动设置edittext的内容
    private void setContent(StringBuffer sb){

        //改了内容之后就要把新内容设置回去啦
        editText.setText(sb.toString());
        //设置光标的位置
        editText.setSelection(sb.length());
    }

    public static SpannableString setHintSize(String text) {
        SpannableString ss = new SpannableString(text);
        //设置字体大小 true表示单位是dp
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        // The returned text carries one 15dp size span over its whole length.
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
