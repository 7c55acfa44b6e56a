/*
 * Drives the debug screen's two request buttons. A name that is too short gets a toast and no
 * request. A post with a long enough name makes the name field show the server's reply, and a get
 * then replaces that reply.
 */
package com.garnevel.garnevel.ui.activity;

import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** 调试页：测试请求发到服务器并显示答复；用户名太短时不发。 */
@RunWith(AppTestRunner.class)
public class DemoActivityTest {

    @Test
    public void testRequestsShowTheServersAnswer() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.mTvName);
        TextView age = activity.findViewById(R.id.mTvAge);
        name.setText("short");
        activity.findViewById(R.id.mBtPost).performClick();
        Waits.until(() -> "用户名太短，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        // The age field carries a mobile number here, and the reply is recognised by that number
        // echoed back into the name field.
        name.setText("tester-0001");
        age.setText("13955500032");
        activity.findViewById(R.id.mBtPost).performClick();
        Waits.until(() -> name.getText().toString().contains("13955500032"));
        assertTrue(name.getText().toString().contains("password"));

        activity.findViewById(R.id.mBtGet).performClick();
        // The get counts as done once the field no longer holds the post's reply.
        Waits.until(() -> !name.getText().toString().contains("13955500032"));
    }
}
