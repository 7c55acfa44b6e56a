/*
 * Logs in the held account "13800000001" and checks that VerifiedActivity shows its verified name
 * and its ID number masked.
 */
package com.garnevel.garnevel.ui.activity;

import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** 实名认证结果: the verified name and the ID number with its middle hidden. */
@RunWith(AppTestRunner.class)
public class VerifiedActivityTest {

    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    @Test
    public void showsNameAndMaskedIdNumber() {
        MineUsers.login(Accounts.held("13800000001"));
        VerifiedActivity activity = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The expected text keeps the first six and last four characters and shows asterisks
        // between them.
        assertEquals("110101*********1234", ((TextView) activity.findViewById(R.id.tv_id_card_no)).getText().toString());
    }
}
