package com.garnevel.garnevel.ui.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.ui.widget.keyboard.SoftInputBoard;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** What the lending tests do on the screens: a tap that waits for its outcome, and an amount typed on the screen's keypad. */
class Lenders {

    /** Taps a button and waits for what it does (the clock running: the screens throttle their buttons' clicks by it). */
    static void tap(View button, Callable<Boolean> until) {
        button.performClick();
        Accounts.until(until);
    }

    /** Taps the amount field, which opens the screen's keypad, then taps its keys (after deleting what is there). */
    static void typeOnKeypad(Activity activity, int editTextId, String keys) {
        EditText editText = activity.findViewById(editTextId);
        editText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        editText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        View board = ListScreens.find(activity.getWindow().getDecorView(), SoftInputBoard.class);
        assertEquals(View.VISIBLE, board.getVisibility());
        editText.setSelection(editText.length()); // the tap leaves the cursor after the text
        while (editText.length() > 0) key(board, "删除").performClick();
        for (char c : keys.toCharArray()) key(board, String.valueOf(c)).performClick();
        assertEquals(keys, editText.getText().toString());
    }

    private static View key(View board, String text) {
        ArrayList<View> views = new ArrayList<>();
        board.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (text.equals(((TextView) v).getText().toString())) return v;
        }
        throw new AssertionError("no key " + text);
    }
}
