package com.garnevel.stubserver;

import com.garnevel.garnevel.manager.HttpManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in server: APIs of one group (see StubApis). Stand-in for the backend's message center APIs (消息中心): the
 * first message and unread state of each tab, notification messages (消息通知), platform announcements (平台公告),
 * friends' updates for wealth managers (好友动态), featured events (精选活动), and marking messages read.
 *
 * Own seed keys: messages (notifications for every user: id, flag, title, giveContent, giveTime, triggerType,
 * pushBizType, triggerName, url), articles (id, title, description, createDate, detailUrl), events (id, title,
 * giveContent, giveTime, url, endFlag, icon, iconType), friendUpdates (id, wealthManagerId = the manager's userNo,
 * title, giveContent, giveTime, url). Relative urls are answered under HttpManager.BASE_H5_URL.
 *
 * Fields this group keeps on the user object:
 * readMessages (list of ids of messages, articles, events and friend updates the user has read),
 * myMessages (list of the user's own notifications, in the seed's "messages" shape, added with {@link #addMessage}).
 * Friends' updates (only for a wealth manager, isFinanceManager "1") also come from the holdings (product group:
 * orderNo, investAmt, investDate) of the users whose managerUserId is the manager's userNo.
 */
public class MessageApis {

    static void register(Map<String, StubServer.Api> routes) {
        routes.put(StubApis.path(HttpManager.GET_FIRST_MESSAGE), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject body = new JsonObject();
            // 平台公告以 status "0" 表示有未读，其余以 "1" 表示有未读; "2" 暂无消息
            body.add("articleAfficheList", first(articles(r.state), r.user, "0", "1"));
            body.add("myActiveMessageList", first(events(r.state), r.user, "1", "0"));
            body.add("myMessageList", first(messages(r.state, r.user), r.user, "1", "0"));
            body.add("friendsActivityList", first(friendUpdates(r.state, r.user), r.user, "1", "0"));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MY_MESSAGE_LIST), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonArray all = messages(r.state, r.user);
            JsonArray rows = page(all, r.param("curPage"), "10");
            JsonArray read = StubState.own(r.user, "readMessages");
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                row.addProperty("readFlag", isRead(read, row) ? "1" : "0");
            }
            JsonObject body = new JsonObject();
            body.add("appTMessages", rows);
            body.addProperty("totalRows", all.size());
            body.addProperty("totalPages", pages(all, "10"));
            body.addProperty("xqId", rows.size() == 0 ? "" : AccountApis.text(rows.get(rows.size() - 1).getAsJsonObject(), "id"));
            body.addProperty("lcId", "");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MESSAGE_ARTICLE), r -> {
            JsonArray all = articles(r.state);
            JsonObject body = new JsonObject();
            body.add("articleAfficheList", page(all, r.param("curPage"), "10"));
            body.addProperty("totalRows", all.size());
            body.addProperty("totalPages", pages(all, "10"));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MESSAGE_FRIENDS_UPDATES), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonArray all = friendUpdates(r.state, r.user);
            JsonObject body = new JsonObject();
            body.add("detailList", page(all, r.param("curPage"), r.param("pageSize")));
            body.addProperty("totalRows", all.size());
            body.addProperty("totalPages", pages(all, r.param("pageSize")));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MESSAGE_FEATURED_EVENT), r -> {
            JsonArray all = events(r.state);
            JsonObject body = new JsonObject();
            body.add("detailList", page(all, r.param("currentPage"), r.param("pageSize")));
            body.addProperty("totalRows", all.size());
            body.addProperty("totalPages", pages(all, r.param("pageSize")));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.UPDATE_MESSAGE_STATUS), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonArray read = StubState.own(r.user, "readMessages");
            if (!r.param("id").isEmpty()) {
                markRead(read, r.param("id"));
                return StubServer.Reply.ok(null);
            }
            JsonArray list;
            // messageType: 0-平台公告 1-精选活动 2-消息通知 3-好友动态
            switch (r.param("messageType")) {
                case "0":
                    list = articles(r.state);
                    break;
                case "1":
                    list = events(r.state);
                    break;
                case "2":
                    list = messages(r.state, r.user);
                    break;
                case "3":
                    list = friendUpdates(r.state, r.user);
                    break;
                default:
                    return StubServer.Reply.refuse("消息类型错误");
            }
            for (JsonElement e : list) markRead(read, AccountApis.text(e.getAsJsonObject(), "id"));
            return StubServer.Reply.ok(null);
        });
    }

    /** 未读消息数 (AccountBean.notReadMessageCount): unread notifications, announcements, events and friends' updates. */
    public static int unreadCount(StubState state, JsonObject user) {
        JsonArray read = StubState.own(user, "readMessages");
        int count = 0;
        JsonArray[] lists = {messages(state, user), articles(state), events(state), friendUpdates(state, user)};
        for (JsonArray list : lists) {
            for (JsonElement e : list) if (!isRead(read, e.getAsJsonObject())) count++;
        }
        return count;
    }

    /** Adds a notification (消息通知) for the user; it is unread until the user opens the tab. */
    public static void addMessage(StubState state, JsonObject user, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", "U" + state.nextId());
        message.addProperty("flag", "1");
        message.addProperty("title", title);
        message.addProperty("giveContent", content);
        message.addProperty("giveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        message.addProperty("triggerType", "");
        message.addProperty("pushBizType", "");
        message.addProperty("triggerName", "");
        message.addProperty("url", "");
        StubState.own(user, "myMessages").add(message);
    }

    /** The user's notifications, newest first: own ones (latest added first), then the seed's. */
    private static JsonArray messages(StubState state, JsonObject user) {
        JsonArray list = new JsonArray();
        JsonArray own = StubState.own(user, "myMessages");
        for (int i = own.size() - 1; i >= 0; i--) list.add(own.get(i).deepCopy());
        for (JsonElement e : state.list("messages")) list.add(withUrl(e.getAsJsonObject(), "url"));
        return list;
    }

    private static JsonArray articles(StubState state) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.list("articles")) {
            JsonObject article = withUrl(e.getAsJsonObject(), "detailUrl");
            article.addProperty("giveTime", AccountApis.text(article, "createDate"));
            list.add(article);
        }
        return list;
    }

    private static JsonArray events(StubState state) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.list("events")) list.add(withUrl(e.getAsJsonObject(), "url"));
        return list;
    }

    /** A wealth manager's friends' updates: lendings of the users he invited (latest first), then the seed's for him. */
    private static JsonArray friendUpdates(StubState state, JsonObject user) {
        String userNo = AccountApis.text(user, "userNo");
        JsonArray list = new JsonArray();
        // 好友动态只对理财经理展示
        if (userNo.isEmpty() || !"1".equals(AccountApis.text(user, "isFinanceManager"))) return list;
        for (JsonElement u : state.list("users")) {
            JsonObject friend = u.getAsJsonObject();
            if (!userNo.equals(AccountApis.text(friend, "managerUserId"))) continue;
            JsonArray holdings = StubState.own(friend, "holdings");
            String mobile = AccountApis.text(friend, "mobile");
            for (int i = holdings.size() - 1; i >= 0; i--) {
                JsonObject holding = holdings.get(i).getAsJsonObject();
                JsonObject update = new JsonObject();
                update.addProperty("id", "F" + AccountApis.text(holding, "orderNo"));
                update.addProperty("title", "好友出借");
                update.addProperty("giveContent", "您的好友" + mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4)
                        + "出借了" + String.format("%.2f", AccountApis.number(holding, "investAmt")) + "元");
                update.addProperty("giveTime", AccountApis.text(holding, "investDate"));
                update.addProperty("url", "");
                list.add(update);
            }
        }
        for (JsonElement e : state.list("friendUpdates")) {
            if (userNo.equals(AccountApis.text(e.getAsJsonObject(), "wealthManagerId"))) list.add(withUrl(e.getAsJsonObject(), "url"));
        }
        return list;
    }

    /** A copy with a relative url answered under BASE_H5_URL. */
    private static JsonObject withUrl(JsonObject item, String field) {
        JsonObject copy = item.deepCopy();
        String url = AccountApis.text(copy, field);
        if (!url.isEmpty() && !url.startsWith("http")) copy.addProperty(field, HttpManager.BASE_H5_URL + url);
        return copy;
    }

    /** The newest item of a tab with its status: unread when any item is unread, "2" when there is none. */
    private static JsonObject first(JsonArray list, JsonObject user, String unread, String allRead) {
        JsonObject simple = new JsonObject();
        if (list.size() == 0) {
            simple.addProperty("title", "");
            simple.addProperty("giveTime", "");
            simple.addProperty("status", "2");
            return simple;
        }
        JsonArray read = StubState.own(user, "readMessages");
        String status = allRead;
        for (JsonElement e : list) if (!isRead(read, e.getAsJsonObject())) status = unread;
        JsonObject newest = list.get(0).getAsJsonObject();
        simple.addProperty("title", AccountApis.text(newest, "title"));
        simple.addProperty("giveTime", AccountApis.text(newest, "giveTime"));
        simple.addProperty("status", status);
        return simple;
    }

    private static boolean isRead(JsonArray read, JsonObject item) {
        String id = AccountApis.text(item, "id");
        for (JsonElement e : read) if (e.getAsString().equals(id)) return true;
        return false;
    }

    private static void markRead(JsonArray read, String id) {
        for (JsonElement e : read) if (e.getAsString().equals(id)) return;
        read.add(id);
    }

    /** One page (from 1; "" is 1) of pageSize ("" is 10) items. */
    private static JsonArray page(JsonArray all, String curPage, String pageSize) {
        int page = curPage.isEmpty() ? 1 : Integer.parseInt(curPage);
        int size = pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) rows.add(all.get(i).deepCopy());
        return rows;
    }

    private static int pages(JsonArray all, String pageSize) {
        int size = pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
        return (all.size() + size - 1) / size;
    }
}
