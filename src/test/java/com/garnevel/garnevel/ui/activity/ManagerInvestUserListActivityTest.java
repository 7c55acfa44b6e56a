package com.garnevel.garnevel.ui.activity;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.ui.baseui.BaseListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A wealth manager searches their clients (我的好友) by name, in pinyin or characters.
 */
@RunWith(AppTestRunner.class)
public class ManagerInvestUserListActivityTest {

    /** A manager (own userNo and department) with two clients and two colleagues; logged in. */
    private static void manager(String mobile, String userNo) {
        JsonObject manager = MineUsers.add(mobile, 0);
        manager.addProperty("userNo", userNo);
        manager.addProperty("isFinanceManager", "1");
        manager.addProperty("deptId", "D" + userNo);
        String[][] people = {{"1", "李小龙", "", "1"}, {"2", "王大锤", "", "1"}, {"3", "赵敏", "1", ""}, {"4", "周芷若", "1", ""}};
        for (String[] p : people) {
            JsonObject u = MineUsers.add(mobile.substring(0, 10) + (char) ('5' + Integer.parseInt(p[0]) - 1), 0);
            u.addProperty("realName", p[1]);
            u.addProperty("userNo", userNo + p[0]);
            u.addProperty("managerUserId", p[3].isEmpty() ? "" : userNo);
            u.addProperty("isFinanceManager", p[2].isEmpty() ? "0" : "1");
            u.addProperty("deptId", p[2].isEmpty() ? "" : "D" + userNo);
        }
        MineUsers.login(manager);
    }

    /** Waits until the screen has its whole list from the server (it shows none until a search: an empty, iconless view). */
    private static void loaded(BaseListActivity a) {
        Waits.until(() -> a.adapter.getEmptyView() != null && a.adapter.getEmptyView().findViewById(R.id.emptyIcon).getVisibility() == View.GONE);
    }

    /** Types the keyword and lets the screen's delays (500 ms, then a 300 ms debounce) pass until the condition holds. */
    private static void search(android.app.Activity a, String keyword, Callable<Boolean> shown) {
        ((EditText) a.findViewById(R.id.et_manager_invest_search)).setText(keyword);
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown.call();
        });
    }

    private static List<String> names(ManagerInvestUserListActivity a) {
        return ListScreens.rowTexts(a.mRecyclerView, R.id.tv_invest_user_name);
    }

    @Test
    public void findsAClientByPinyinOrSaysThereIsNone() {
        manager("13910002100", "621");
        ManagerInvestUserListActivity a = Robolectric.buildActivity(ManagerInvestUserListActivity.class).setup().get();
        loaded(a);
        search(a, "wang", () -> names(a).equals(Collections.singletonList("王大锤")));
        search(a, "李小", () -> names(a).equals(Collections.singletonList("李小龙")));
        search(a, "赵敏", () -> "该好友没有在您列表中".equals(((TextView) a.adapter.getEmptyView().findViewById(R.id.tvNoData)).getText().toString()));
        assertEquals(Collections.emptyList(), names(a));
    }
}
