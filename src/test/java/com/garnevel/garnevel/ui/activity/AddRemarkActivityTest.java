package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.widget.DefaultDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 添加备注: a note on a lending order is saved on the server; leaving with unsaved text asks first. */
@RunWith(AppTestRunner.class)
public class AddRemarkActivityTest {

    private static AddRemarkActivity open(String investNum, String noteContent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRemarkActivity.class).putExtra("investNum", investNum);
        // When noteContent is null the extra is left out, so the screen opens with no earlier
        // note.
        if (noteContent != null) intent.putExtra("noteContent", noteContent);
        return Robolectric.buildActivity(AddRemarkActivity.class, intent).setup().get();
    }

    /**
     * et_remark_content is a container, and the text field is its first child.
     */
    private static void type(AddRemarkActivity a, String text) {
        ((EditText) ((ViewGroup) a.findViewById(R.id.et_remark_content)).getChildAt(0)).setText(text);
    }

    @Test
    public void savesTheNoteOnTheLendingOrder() {
        JsonObject user = MineUsers.loggedIn("13910001601", 5000);
        JsonObject h = MineUsers.lend(user, "P1002", "1000", false);
        AddRemarkActivity a = open(h.get("orderNo").getAsString(), null);
        // Submit stays disabled while the note is empty.
        assertFalse(a.findViewById(R.id.btn_add_remark_submit).isEnabled());
        type(a, "年底用");
        assertTrue(a.findViewById(R.id.btn_add_remark_submit).isEnabled());
        a.findViewById(R.id.btn_add_remark_submit).performClick();
        Waits.until(a::isFinishing);
        // The save reaches the order held on the server, so the lending record itself now carries
        // the note.
        assertEquals("年底用", h.get("noteContent").getAsString());
    }

    @Test
    public void leavingWithAnUnsavedChangeAsksFirst() {
        MineUsers.loggedIn("13910001603", 0);
        // Only leaving is tried here, so the order number need not exist.
        AddRemarkActivity a = open("1", "旧备注");
        // onKeyDown is called directly, the way a back press reaches the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());

        // A fresh screen is built, because the first one has already finished.
        AddRemarkActivity changed = open("1", "旧备注");
        type(changed, "新备注");
        changed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The text now differs from the note the screen opened with, so back stops and asks first.
        assertFalse(changed.isFinishing());
        assertEquals("内容尚未保存，确定放弃？", ((TextView) MineUsers.dialog(DefaultDialog.class).findViewById(R.id.tvMsg)).getText().toString());
        // The right button of the dialog confirms leaving without saving.
        MineUsers.dialog(DefaultDialog.class).findViewById(R.id.tvRight).performClick();
        assertTrue(changed.isFinishing());
    }
}
