/*
 * Opens the chat screen with a service number in its intent, then checks the title and that the
 * container holds a ChatFragment whose arguments carry the same number.
 */
package com.garnevel.garnevel.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.ui.fragment.ChatFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 在线客服: the chat with the service account that the caller names. */
@RunWith(AppTestRunner.class)
public class ChatActivityTest {

    /**
     * Rule from Accounts, wrapped around each test of this class.
     */
    @Rule
    public TestRule framesAtVsync = Accounts.framesAtVsync();

    @Test
    public void opensTheChatWithTheServiceAccount() {
        Intent intent = new Intent().putExtra("extra_service_im_number", "kefu-1");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("在线客服", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        Fragment chat = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(chat instanceof ChatFragment);
        // The number must reach the fragment unchanged, under the same key the intent used.
        assertEquals("kefu-1", chat.getArguments().getString("extra_service_im_number"));
    }
}
