package com.garnevel.stubserver;

import com.garnevel.garnevel.manager.HttpManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * Stand-in server: APIs of one group (see StubApis). Stand-in for the backend's member club APIs (会员中心): the
 * member account (level from the lent total, points, sign-in), expiring points, rights of the current and the next
 * level, the task center, claiming task rewards and packages, notices and banners, the birthday package, the
 * level-up dialog flag, the points store's goods and its login link, the daily question status.
 *
 * Own seed key "member": levels (level "1".."7", downLend / upLend yuan, signPoints, upgradePoints), equities
 * (equityType, title, equityOpenLevel), tasks (taskId, taskCode, taskName, taskReward, limitValue, daily "1"/"0"),
 * birthdayPackage, productPreUrl, products (item_id, title, price, image, minLevel), notices, banners.
 *
 * Fields this group keeps on the user object:
 * points (number, usable points), pointRecords (list of {date "yyyy-MM-dd", amount number, source}),
 * signDays (list of "yyyy-MM-dd" days signed in), receivedPackages (list of package ids claimed: "UP" + level for
 * the upgrade reward, or a prizeId of memberPrizes), receivedTasks (list of {taskId, date}), memberShownLevel
 * (the level the level-up dialog was last shown for), birthdayGiftYear (year the birthday package was given),
 * answerDate ("yyyy-MM-dd" of the last daily question answered).
 * Read, not written here: holdings (product group: investAmt, status "3" exited), memberPrizes (list of
 * {prizeId, prizeAmt, prizeName, type}: member prizes handed out with a lending, "3" task prizes), birthday,
 * depositoryStatus, activateStatus, userId.
 */
public class MemberApis {

    static void register(Map<String, StubServer.Api> routes) {
        routes.put(StubApis.path(HttpManager.MEMBER_CENTER), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject level = level(r.state, r.user);
            String no = AccountApis.text(level, "level");
            BigDecimal lent = lentTotal(r.user);
            BigDecimal up = new BigDecimal(AccountApis.text(level, "upLend"));
            JsonObject body = new JsonObject();
            body.addProperty("retCode", "200");
            body.addProperty("retMsg", "成功");
            body.addProperty("userId", AccountApis.text(r.user, "userId"));
            body.addProperty("membershipLevel", no);
            body.addProperty("membershipLevelUp", "7".equals(no) ? no : String.valueOf(Integer.parseInt(no) + 1));
            body.addProperty("membershipLevelUpLend", AccountApis.text(level, "upLend"));
            body.addProperty("membershipLevelDownLend", AccountApis.text(level, "downLend"));
            body.addProperty("actualAmountTotal", lent.toPlainString());
            body.addProperty("actualAmountTotalFormat", wan(lent));
            body.addProperty("distanceUpgradeAmtFormat", wan(up.subtract(lent).max(BigDecimal.ZERO)));
            body.addProperty("useIntegralPoit", String.valueOf((int) AccountApis.number(r.user, "points")));
            body.addProperty("limitedIntegralPoit", String.valueOf(expiring(r.user)));
            body.addProperty("todaySignStatus", signedToday(r.user) ? "1" : "0");
            String shown = AccountApis.text(r.user, "memberShownLevel");
            body.addProperty("levelCodeShowFlag", Integer.parseInt(no) > Integer.parseInt(shown.isEmpty() ? "1" : shown) ? "1" : "0");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MEMBER_INTERVAL_EXPIRED), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject body = new JsonObject();
            body.addProperty("expiredIntegral", String.valueOf(expiring(r.user)));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MEMBER_EQUITY), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            int no = Integer.parseInt(AccountApis.text(level(r.state, r.user), "level"));
            JsonArray cur = new JsonArray();
            JsonArray next = new JsonArray();
            for (JsonElement e : member(r.state).getAsJsonArray("equities")) {
                JsonObject equity = e.getAsJsonObject();
                int open = Integer.parseInt(AccountApis.text(equity, "equityOpenLevel"));
                JsonObject item = equity.deepCopy();
                item.addProperty("equityStatus", open <= no ? "1" : "0");
                item.add("prizeList", prizes(r.state, r.user, equity, no, true));
                cur.add(item);
                if (no < 7 && open <= no + 1) {
                    JsonObject nextItem = equity.deepCopy();
                    nextItem.add("prizeList", prizes(r.state, r.user, equity, no + 1, false));
                    next.add(nextItem);
                }
            }
            JsonObject body = new JsonObject();
            body.add("curLevelRightList", cur);
            body.add("nextLevelRightList", next);
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MEMBER_TASK_CENTER), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonArray list = new JsonArray();
            for (JsonElement e : member(r.state).getAsJsonArray("tasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                task.addProperty("status", taskStatus(r.user, task));
                list.add(task);
            }
            JsonObject body = new JsonObject();
            body.add("memberIndexTaskList", list);
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MEMBER_TASK_RECEIVE), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            String taskId = r.param("taskId");
            JsonObject task = StubState.find(member(r.state).getAsJsonArray("tasks"), "taskId", taskId);
            JsonObject body = new JsonObject();
            if (task == null) {
                // 出借成功后的任务奖励(memberPrizes 中 type 为 "3")
                JsonObject prize = StubState.find(StubState.own(r.user, "memberPrizes"), "prizeId", taskId);
                if (prize == null) return notDone(body, "任务不存在");
                if (has(StubState.own(r.user, "receivedPackages"), taskId)) return notDone(body, "奖励已领取");
                StubState.own(r.user, "receivedPackages").add(taskId);
                addPoints(r.user, AccountApis.number(prize, "prizeAmt"), AccountApis.text(prize, "prizeName"));
            } else {
                String status = taskStatus(r.user, task);
                if ("0".equals(status)) return notDone(body, "任务未完成");
                if ("2".equals(status)) return notDone(body, "奖励已领取");
                JsonObject record = new JsonObject();
                record.addProperty("taskId", taskId);
                record.addProperty("date", AccountApis.today());
                StubState.own(r.user, "receivedTasks").add(record);
                addPoints(r.user, AccountApis.number(task, "taskReward"), AccountApis.text(task, "taskName"));
            }
            body.addProperty("status", "1");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MEMBER_SIGN_IN), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            if (signedToday(r.user)) return StubServer.Reply.refuse("今日已签到，请明天再来");
            JsonArray days = StubState.own(r.user, "signDays");
            days.add(AccountApis.today());
            int points = Integer.parseInt(AccountApis.text(level(r.state, r.user), "signPoints"));
            addPoints(r.user, points, "签到");
            String month = AccountApis.today().substring(0, 7);
            int monthDays = 0;
            for (JsonElement e : days) if (e.getAsString().startsWith(month)) monthDays++;
            JsonObject body = new JsonObject();
            body.addProperty("awardUrl", "");
            body.addProperty("signDesc", "本月已签到" + monthDays + "天");
            body.addProperty("todaySignIntegral", String.valueOf(points));
            body.addProperty("todaySignStatus", "1");
            body.addProperty("totalIntegral", String.valueOf((int) AccountApis.number(r.user, "points")));
            body.addProperty("totalThisMonthSignDays", String.valueOf(monthDays));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MEMBER_RECEIVE_PACKAGE), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            String id = r.param("id");
            JsonObject body = new JsonObject();
            JsonArray received = StubState.own(r.user, "receivedPackages");
            double amount;
            String source;
            int no = Integer.parseInt(AccountApis.text(level(r.state, r.user), "level"));
            JsonObject prize = StubState.find(StubState.own(r.user, "memberPrizes"), "prizeId", id);
            if (id.startsWith("UP") && StubState.find(levels(r.state), "level", id.substring(2)) != null
                    && Integer.parseInt(id.substring(2)) <= no) {
                amount = AccountApis.number(StubState.find(levels(r.state), "level", id.substring(2)), "upgradePoints");
                source = "升级奖励";
            } else if (prize != null) {
                amount = AccountApis.number(prize, "prizeAmt");
                source = AccountApis.text(prize, "prizeName");
            } else {
                return refusedPackage(body, "礼包不存在");
            }
            if (has(received, id)) return refusedPackage(body, "该礼包已领取");
            received.add(id);
            addPoints(r.user, amount, source);
            body.addProperty("status", "1");
            body.addProperty("retMsg", "领取成功");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MEMBER_ANSWERSTATUS), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject body = new JsonObject();
            // 0-今日未答题(进入答题页) 1-今日已答题
            body.addProperty("jumpFlag", AccountApis.today().equals(AccountApis.text(r.user, "answerDate")) ? "1" : "0");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MEMBER_NOTICE_BANNER), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonArray banners = new JsonArray();
            for (JsonElement e : member(r.state).getAsJsonArray("banners")) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                banner.addProperty("imgUrl", HttpManager.BASE_H5_URL + AccountApis.text(banner, "imgUrl"));
                banner.addProperty("linkUrl", HttpManager.BASE_H5_URL + AccountApis.text(banner, "linkUrl"));
                banners.add(banner);
            }
            JsonObject body = new JsonObject();
            body.add("detailList", member(r.state).getAsJsonArray("notices").deepCopy());
            body.add("bannerList", banners);
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MEMBER_PACKAGE), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            String birthday = AccountApis.text(r.user, "birthday");
            Calendar now = Calendar.getInstance();
            String month = String.format("%02d", now.get(Calendar.MONTH) + 1);
            boolean birthdayMonth = birthday.length() >= 7 && birthday.substring(5, 7).equals(month);
            JsonObject body = new JsonObject();
            body.addProperty("isBirthdayMonth", birthdayMonth ? "1" : "0");
            body.addProperty("birthday", birthday);
            JsonArray detailList = new JsonArray();
            if (birthdayMonth) {
                String year = String.valueOf(now.get(Calendar.YEAR));
                JsonArray pack = member(r.state).getAsJsonArray("birthdayPackage");
                // 生日礼包每年发放一次
                if (!year.equals(AccountApis.text(r.user, "birthdayGiftYear"))) {
                    r.user.addProperty("birthdayGiftYear", year);
                    for (JsonElement e : pack) addPoints(r.user, AccountApis.number(e.getAsJsonObject(), "contentAmt"), "生日礼包");
                }
                detailList = pack.deepCopy();
            }
            body.add("detailList", detailList);
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MEMBER_LEVEL_GROW), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            // type 3: 升级弹窗已展示
            if ("3".equals(r.param("type"))) {
                r.user.addProperty("memberShownLevel", AccountApis.text(level(r.state, r.user), "level"));
            }
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.MEMBER_PRODUCT_LIST), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            int no = Integer.parseInt(AccountApis.text(level(r.state, r.user), "level"));
            JsonArray items = new JsonArray();
            for (JsonElement e : member(r.state).getAsJsonArray("products")) {
                JsonObject product = e.getAsJsonObject();
                if (Integer.parseInt(AccountApis.text(product, "minLevel")) <= no) items.add(product.deepCopy());
            }
            JsonObject body = new JsonObject();
            body.addProperty("pre_url", HttpManager.BASE_H5_URL + AccountApis.text(member(r.state), "productPreUrl"));
            body.add("exchange_item_list", items);
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MEMBER_LOGIN_JD), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            String pageType = r.param("pageType");
            String page;
            if ("1".equals(pageType)) {
                if (StubState.find(member(r.state).getAsJsonArray("products"), "item_id", r.param("itemId")) == null) {
                    return StubServer.Reply.refuse("商品不存在");
                }
                page = "item.html?itemId=" + r.param("itemId") + "&";
            } else if ("2".equals(pageType)) {
                page = "orders.html?";
            } else {
                page = "index.html?";
            }
            JsonObject body = new JsonObject();
            body.addProperty("forwardUrl", HttpManager.BASE_H5_URL + "mall/" + page + "userId=" + AccountApis.text(r.user, "userId")
                    + "&level=" + r.param("level") + "&point=" + (int) AccountApis.number(r.user, "points"));
            return StubServer.Reply.ok(body);
        });
    }

    private static JsonObject member(StubState state) {
        return state.data.getAsJsonObject("member");
    }

    private static JsonArray levels(StubState state) {
        return member(state).getAsJsonArray("levels");
    }

    /** The user's level: the highest one whose downLend the lent total reaches. */
    static JsonObject level(StubState state, JsonObject user) {
        BigDecimal lent = lentTotal(user);
        JsonObject found = null;
        for (JsonElement e : levels(state)) {
            JsonObject level = e.getAsJsonObject();
            if (lent.compareTo(new BigDecimal(AccountApis.text(level, "downLend"))) >= 0) found = level;
        }
        return found;
    }

    /** 实际出借总额: the holdings not yet exited. */
    private static BigDecimal lentTotal(JsonObject user) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : StubState.own(user, "holdings")) {
            JsonObject holding = e.getAsJsonObject();
            if (!"3".equals(AccountApis.text(holding, "status"))) {
                total = total.add(new BigDecimal(AccountApis.text(holding, "investAmt")));
            }
        }
        return total;
    }

    /** Yuan as 万元 with two decimals. */
    private static String wan(BigDecimal yuan) {
        return yuan.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static boolean signedToday(JsonObject user) {
        return has(StubState.own(user, "signDays"), AccountApis.today());
    }

    private static boolean has(JsonArray list, String value) {
        for (JsonElement e : list) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static void addPoints(JsonObject user, double amount, String source) {
        user.addProperty("points", AccountApis.number(user, "points") + amount);
        JsonObject record = new JsonObject();
        record.addProperty("date", AccountApis.today());
        record.addProperty("amount", amount);
        record.addProperty("source", source);
        StubState.own(user, "pointRecords").add(record);
    }

    /** 即将过期积分: points earned more than 11 months ago (they expire after a year). */
    private static int expiring(JsonObject user) {
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.MONTH, -11);
        String before = new SimpleDateFormat("yyyy-MM-dd").format(limit.getTime());
        double sum = 0;
        for (JsonElement e : StubState.own(user, "pointRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (AccountApis.text(record, "date").compareTo(before) < 0) sum += AccountApis.number(record, "amount");
        }
        return (int) Math.min(sum, AccountApis.number(user, "points"));
    }

    /** Prizes of one right at a level; for the current level with the user's claim state. */
    private static JsonArray prizes(StubState state, JsonObject user, JsonObject equity, int no, boolean current) {
        JsonObject level = StubState.find(levels(state), "level", String.valueOf(no));
        JsonArray list = new JsonArray();
        JsonObject prize = new JsonObject();
        prize.addProperty("equityPrizeType", "1");
        switch (AccountApis.text(equity, "equityType")) {
            case "1":
                // 0-待签到(点击签到) 1-今日已签到
                prize.addProperty("id", "");
                prize.addProperty("contentAmt", AccountApis.text(level, "signPoints"));
                prize.addProperty("equityPrizeStatus", current && signedToday(user) ? "1" : "0");
                list.add(prize);
                break;
            case "2":
                if (no < 2) break;
                // 0-待领取 1-已领取
                prize.addProperty("id", "UP" + no);
                prize.addProperty("contentAmt", AccountApis.text(level, "upgradePoints"));
                prize.addProperty("equityPrizeStatus", current && has(StubState.own(user, "receivedPackages"), "UP" + no) ? "1" : "0");
                list.add(prize);
                break;
            default:
                break;
        }
        return list;
    }

    /** 0-待完成 1-待领取 2-已完成 */
    private static String taskStatus(JsonObject user, JsonObject task) {
        boolean daily = "1".equals(AccountApis.text(task, "daily"));
        for (JsonElement e : StubState.own(user, "receivedTasks")) {
            JsonObject record = e.getAsJsonObject();
            if (AccountApis.text(record, "taskId").equals(AccountApis.text(task, "taskId"))
                    && (!daily || AccountApis.today().equals(AccountApis.text(record, "date")))) {
                return "2";
            }
        }
        boolean done;
        switch (AccountApis.text(task, "taskCode")) {
            case "1":
                done = signedToday(user);
                break;
            case "2":
                done = "1".equals(AccountApis.text(user, "depositoryStatus")) && "1".equals(AccountApis.text(user, "activateStatus"));
                break;
            case "5":
                done = false;
                for (JsonElement e : StubState.own(user, "holdings")) {
                    if (AccountApis.number(e.getAsJsonObject(), "investAmt") >= AccountApis.number(task, "limitValue")) done = true;
                }
                break;
            default:
                done = false;
        }
        return done ? "1" : "0";
    }

    /** A claim the app shows as not done: retCode 200, body status "0", the reason in errorDesc. */
    private static StubServer.Reply notDone(JsonObject body, String message) {
        body.addProperty("status", "0");
        return new StubServer.Reply(200, message, body);
    }

    /** A package claim the app shows as not done: body status "0", the reason in the body's retMsg. */
    private static StubServer.Reply refusedPackage(JsonObject body, String message) {
        body.addProperty("status", "0");
        body.addProperty("retMsg", message);
        return new StubServer.Reply(200, message, body);
    }
}
