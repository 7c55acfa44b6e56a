/*
 * The user comes from MineUsers.loggedIn, so the listed messages are those the seeded user
 * carries. The first row's title colour is read before and after marking. The server side is
 * checked through StubState.own(user, "readMessages"). The adapter and row are polled because the
 * refreshed list arrives asynchronously.
 */
package com.garnevel.garnevel.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.model.bean.MessageBean;
import com.garnevel.stubserver.StubState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** 消息：列出站内信，未读的字色深；“全部已读”确认后服务器记下全部已读，列表刷新。 */
@RunWith(AppTestRunner.class)
public class MessageActivityTest {

    @Test
    public void listsMessagesAndMarksAllRead() {
        JsonObject user = MineUsers.loggedIn("13955500030", 100);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View row = ListScreens.row(activity, 0);
        assertEquals("积分到账", ListScreens.text(row, R.id.mTvMsgTitle));
        // #555555 is the unread title colour; after marking, #888888 is expected.
        assertEquals(Color.parseColor("#555555"), ((TextView) row.findViewById(R.id.mTvMsgTitle)).getCurrentTextColor());

        activity.mRightText.performClick();
        // tvRight is taken as the confirm button of the dialog opened by mRightText.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        // A size of 2 means this user's two listed messages are all recorded as read.
        Waits.until(() -> StubState.own(user, "readMessages").size() == 2);
        Waits.until(() -> "READED".equals(((MessageBean.RowsBean) activity.adapter.getData().get(0)).getIsRead()));
        Waits.until(() -> Color.parseColor("#888888") == ((TextView) ListScreens.row(activity, 0).findViewById(R.id.mTvMsgTitle)).getCurrentTextColor());
    }
}
