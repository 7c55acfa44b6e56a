/*
 * Submits feedback three times on one screen. Whitespace-only text and 501 characters are each
 * refused with a toast and leave the server's feedback list empty. A valid text is then stored
 * with its surrounding spaces removed.
 */
package com.garnevel.garnevel.ui.activity;

import android.widget.EditText;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** 意见反馈：提交的反馈存到服务器；空内容和超长内容不提交。 */
@RunWith(AppTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Types the text and taps submit; the outcome is seen only through toasts and stub server
     * state.
     */
    private void submit(FeedbackActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.feedback_edittext)).setText(text);
        activity.findViewById(R.id.feedback_commit).performClick();
    }

    @Test
    public void feedbackIsSentAndEmptyOrLongTextIsRefused() {
        JsonObject user = MineUsers.loggedIn("13955500003", 100);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // Three spaces count as empty, so the text is trimmed before the empty check.
        submit(activity, "   ");
        Waits.until(() -> "请输入反馈信息".equals(ShadowToast.getTextOfLatestToast()));
        StringBuilder longText = new StringBuilder();
        // 501 is one past the 500 limit the toast names.
        for (int i = 0; i < 501; i++) longText.append('字');
        submit(activity, longText.toString());
        Waits.until(() -> "反馈信息不能超过500汉字".equals(ShadowToast.getTextOfLatestToast()));
        // Checking after both refusals shows that neither reached the server.
        assertEquals(0, StubState.own(user, "feedbacks").size());

        submit(activity, " 希望增加更多产品 ");
        Waits.until(() -> "反馈成功，谢谢您对我们的支持".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray feedbacks = StubState.own(user, "feedbacks");
        assertEquals(1, feedbacks.size());
        // The stored content has its leading and trailing spaces removed.
        assertEquals("希望增加更多产品", feedbacks.get(0).getAsJsonObject().get("content").getAsString());
    }
}
