package com.garnevel.stubserver;

import com.garnevel.garnevel.manager.ApiUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/** Stand-in server: the APIs that only the screens from other versions call (ApiUrls entries). */
public class OldScreenApis {

    static void register(Map<String, StubServer.Api> routes) {
        bankCardAndPayPwd(routes);
        planAndMessageApis(routes);
        feedbackBrokerAndPlanDetail(routes);
    }

    // ---------- 我的计划、预约、待支付、每日收益、资金记录详情、消息（MyPlan*、DailyIncome、FoundsRecordingDetail、MessageActivity） ----------
    // 这些地址把参数放在路径里（如 queryMyPlanList/v1/EXITED/1/10），路由是 ApiUrls 字段的路径，其后的各段由 segments 读出。
    // 预约（seed "preOrders"）与待支付订单（seed "waitPayOrders"）按 "mobile" 归属用户；计划来自用户的 "holdings"（NORMAL_PLAN），
    // 资金记录来自用户的 "records"，消息已读与 MessageApis 共用用户的 "readMessages"。
    private static void planAndMessageApis(Map<String, StubServer.Api> routes) {
        routes.put(StubApis.path(ApiUrls.PLAN_LIST_URL), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            String[] seg = segments(r, ApiUrls.PLAN_LIST_URL);
            boolean exited = "EXITED".equals(seg[0]);
            JsonArray rows = new JsonArray();
            JsonArray holdings = StubState.own(r.user, "holdings");
            for (int i = holdings.size() - 1; i >= 0; i--) {
                JsonObject h = holdings.get(i).getAsJsonObject();
                if (!"NORMAL_PLAN".equals(AccountApis.text(h, "goodsType"))) continue;
                if (exited != "3".equals(AccountApis.text(h, "status"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("planOrderId", AccountApis.text(h, "orderNo"));
                row.addProperty("name", AccountApis.text(h, "planName"));
                row.addProperty("interestType", AccountApis.text(h, "closePeriod") + "天");
                row.addProperty("principalMoney", AssetApis.money(AccountApis.number(h, "investAmt")));
                row.addProperty("describeMoney", "加入本金(元)");
                row.addProperty("exitBaseIncome", AccountApis.text(h, "expectIncome"));
                row.addProperty("expectedRate", AccountApis.text(h, "yearRate"));
                String addRate = AccountApis.text(h, "addRate");
                row.addProperty("plusRate", addRate.isEmpty() || AccountApis.number(h, "addRate") == 0 ? "" : addRate);
                row.addProperty("state", exited ? "已退出" : "2".equals(AccountApis.text(h, "status")) ? "转让中" : "持有中");
                row.addProperty("exitDate", exited ? AccountApis.text(h, "exitDate") : AccountApis.text(h, "expiredDate"));
                rows.add(row);
            }
            return StubServer.Reply.ok(rowsPage(rows, seg[1], seg[2]));
        });
        routes.put(StubApis.path(ApiUrls.PRE_ORDER_LIST_URL), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            String[] seg = segments(r, ApiUrls.PRE_ORDER_LIST_URL);
            JsonArray rows = new JsonArray();
            for (JsonObject o : mine(r, "preOrders")) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"preOrderId", "name", "joinAmount", "expectedRate", "plusRate", "preorderDate"})
                    row.addProperty(f, AccountApis.text(o, f));
                rows.add(row);
            }
            return StubServer.Reply.ok(rowsPage(rows, seg[0], seg[1]));
        });
        routes.put(StubApis.path(ApiUrls.PLAN_ORDER_DETAIL), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject o = preOrder(r, segments(r, ApiUrls.PLAN_ORDER_DETAIL)[0]);
            if (o == null) return StubServer.Reply.refuse("预约记录不存在");
            JsonObject body = o.deepCopy();
            body.remove("mobile");
            body.remove("preOrderId");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(ApiUrls.CANCEL_PREORDER), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject o = preOrder(r, segments(r, ApiUrls.CANCEL_PREORDER)[0]);
            if (o == null) return StubServer.Reply.refuse("预约记录不存在");
            r.state.list("preOrders").remove(o);
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(ApiUrls.WAIT_PAY_LIST), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            String[] seg = segments(r, ApiUrls.WAIT_PAY_LIST);
            JsonArray rows = new JsonArray();
            for (JsonObject o : mine(r, "waitPayOrders")) {
                JsonObject row = o.deepCopy();
                row.remove("mobile");
                rows.add(row);
            }
            return StubServer.Reply.ok(rowsPage(rows, seg[0], seg[1]));
        });
        routes.put(StubApis.path(ApiUrls.INCOME_URL), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            String[] seg = segments(r, ApiUrls.INCOME_URL);
            JsonObject h = StubState.find(StubState.own(r.user, "holdings"), "orderNo", seg[0]);
            JsonArray rows = new JsonArray();
            if (h != null) {
                double daily = AccountApis.number(h, "investAmt") * (AccountApis.number(h, "yearRate") + AccountApis.number(h, "addRate")) / 100 / 365;
                String last = "3".equals(AccountApis.text(h, "status")) ? AccountApis.text(h, "exitDate") : AccountApis.text(h, "expiredDate");
                String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
                if (last.isEmpty() || last.compareTo(today) > 0) last = today;
                java.util.Calendar day = java.util.Calendar.getInstance();
                try {
                    day.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(last));
                } catch (java.text.ParseException e) {
                    throw new IllegalStateException(e);
                }
                // 每天一条，从最近一天往回到出借次日
                for (String d = last; d.compareTo(AccountApis.text(h, "investDate")) > 0; ) {
                    JsonObject row = new JsonObject();
                    row.addProperty("date", d);
                    row.addProperty("interest", AssetApis.money(daily));
                    rows.add(row);
                    day.add(java.util.Calendar.DATE, -1);
                    d = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
                }
            }
            return StubServer.Reply.ok(rowsPage(rows, seg[1], seg[2]));
        });
        routes.put(StubApis.path(ApiUrls.FOUNDS_RECORD_DETAIL_URL), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject rec = StubState.find(StubState.own(r.user, "records"), "id", segments(r, ApiUrls.FOUNDS_RECORD_DETAIL_URL)[0]);
            if (rec == null) return StubServer.Reply.refuse("资金记录不存在");
            JsonObject body = new JsonObject();
            body.addProperty("id", Integer.parseInt(AccountApis.text(rec, "id")));
            body.addProperty("moneyOperationType", AccountApis.text(rec, "remark"));
            body.addProperty("moneyDirection", "1".equals(AccountApis.text(rec, "operateType")) ? "+" : "-");
            body.addProperty("moneyOperation", AccountApis.number(rec, "transAmount"));
            body.addProperty("moneyAfterOperation", AccountApis.number(rec, "balance"));
            body.addProperty("remark", AccountApis.text(rec, "remark"));
            body.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(AccountApis.text(rec, "transTime")))));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(ApiUrls.MESSAGE_LIST_URL), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            String[] seg = segments(r, ApiUrls.MESSAGE_LIST_URL);
            JsonArray read = StubState.own(r.user, "readMessages");
            JsonArray rows = new JsonArray();
            for (JsonObject m : privateMessages(r)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", AccountApis.text(m, "id"));
                row.addProperty("title", AccountApis.text(m, "title"));
                row.addProperty("sendTime", AccountApis.text(m, "giveTime"));
                boolean isRead = false;
                for (JsonElement e : read) if (e.getAsString().equals(AccountApis.text(m, "id"))) isRead = true;
                row.addProperty("isRead", isRead ? "READED" : "UNREAD");
                rows.add(row);
            }
            return StubServer.Reply.ok(rowsPage(rows, seg[1], seg[2]));
        });
        routes.put(StubApis.path(ApiUrls.MESSAGE_READ_ALL_URL), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            if (!"PRIVATE".equals(r.param("type"))) return StubServer.Reply.refuse("消息类型错误");
            JsonArray read = StubState.own(r.user, "readMessages");
            for (JsonObject m : privateMessages(r)) {
                boolean isRead = false;
                for (JsonElement e : read) if (e.getAsString().equals(AccountApis.text(m, "id"))) isRead = true;
                if (!isRead) read.add(AccountApis.text(m, "id"));
            }
            return StubServer.Reply.ok(null);
        });
    }

    /** The path segments after the route of an ApiUrls address, e.g. {"EXITED", "1", "10"}; missing ones are "". */
    private static String[] segments(StubServer.Request r, String url) {
        String rest = r.path.substring(Math.min(r.path.length(), StubApis.path(url).length())).replaceAll("^/+", "");
        String[] parts = rest.split("/");
        String[] seg = new String[]{"", "", ""};
        for (int i = 0; i < parts.length && i < seg.length; i++) seg[i] = parts[i];
        return seg;
    }

    /** {"rows": one page (page from 1, "" is 1; size "" is 10), "totalPage": count of pages}. */
    private static JsonObject rowsPage(JsonArray all, String curPage, String pageSize) {
        int page = curPage.isEmpty() ? 1 : Integer.parseInt(curPage);
        int size = pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) rows.add(all.get(i));
        JsonObject body = new JsonObject();
        body.add("rows", rows);
        body.addProperty("totalPage", (all.size() + size - 1) / size);
        return body;
    }

    /** The objects of a seed list that belong to the request's user (by "mobile"). */
    private static java.util.List<JsonObject> mine(StubServer.Request r, String key) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : r.state.list(key))
            if (AccountApis.text(e.getAsJsonObject(), "mobile").equals(AccountApis.text(r.user, "mobile"))) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject preOrder(StubServer.Request r, String preOrderId) {
        for (JsonObject o : mine(r, "preOrders")) if (AccountApis.text(o, "preOrderId").equals(preOrderId)) return o;
        return null;
    }

    /** The user's own messages (newest first), then the seed's messages. */
    private static java.util.List<JsonObject> privateMessages(StubServer.Request r) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        JsonArray own = StubState.own(r.user, "myMessages");
        for (int i = own.size() - 1; i >= 0; i--) list.add(own.get(i).getAsJsonObject());
        for (JsonElement e : r.state.list("messages")) list.add(e.getAsJsonObject());
        return list;
    }

    // ---------- 旧版页面：银行卡（AccountVerification、AddBankCardStep1/2、BankCardList、SupportedBankList）和支付密码
    // （FindPayPwd1/2、SetPayPwd、UpdatePayPwd） ----------
    // Fields on the user object: cards (shared with AssetApis: {bankName, bankCode, cardNo, mobile, quickChannels}),
    // payPassword (plain; set by setPayPwd, payPwdReset, payPwdModify), payPwdValidate (the validateMd5 handed out by
    // checkPayPwdSMCode). Own seed key: cardBins (card number prefix -> bankCode of the seed's banks).
    private static void bankCardAndPayPwd(Map<String, StubServer.Api> routes) {
        loggedIn(routes, ApiUrls.CHECK_LOGIN_PASSWORD, r -> {
            if (!field(r.user, "password").equals(StubState.password(r.param("password")))) return StubServer.Reply.refuse("登录密码错误");
            return StubServer.Reply.ok(null);
        });
        loggedIn(routes, ApiUrls.QUERY_BANK_CARD_INFO, r -> {
            JsonObject bank = bankOfCard(r.state, r.param("bankNo"));
            if (bank == null) return StubServer.Reply.refuse("暂不支持该银行卡");
            JsonObject body = new JsonObject();
            body.addProperty("bankCode", field(bank, "bankCode"));
            body.addProperty("bankName", field(bank, "bankName"));
            return StubServer.Reply.ok(body);
        });
        loggedIn(routes, ApiUrls.SEND_BANK_MOBILE_CODE, r -> {
            if (bankOfCard(r.state, r.param("bankNo")) == null) return StubServer.Reply.refuse("暂不支持该银行卡");
            if (StubState.find(StubState.own(r.user, "cards"), "cardNo", r.param("bankNo")) != null) return StubServer.Reply.refuse("该银行卡已绑定");
            return StubServer.Reply.ok(null);
        });
        loggedIn(routes, ApiUrls.BIND_BANK_CARD, r -> {
            if (!r.state.smsCode().equals(r.param("captcha"))) return StubServer.Reply.refuse("短信验证码错误");
            JsonObject bank = bankOfCard(r.state, r.param("bankNo"));
            if (bank == null || !field(bank, "bankCode").equals(r.param("bankCode"))) return StubServer.Reply.refuse("暂不支持该银行卡");
            JsonArray cards = StubState.own(r.user, "cards");
            if (StubState.find(cards, "cardNo", r.param("bankNo")) != null) return StubServer.Reply.refuse("该银行卡已绑定");
            JsonObject card = new JsonObject();
            card.addProperty("bankName", field(bank, "bankName"));
            card.addProperty("bankCode", field(bank, "bankCode"));
            card.addProperty("cardNo", r.param("bankNo"));
            card.addProperty("mobile", r.param("bankMobile"));
            card.add("quickChannels", new JsonArray());
            cards.add(card);
            return StubServer.Reply.ok(null);
        });
        loggedIn(routes, ApiUrls.BANK_LIST_BASE + "recharge", r -> StubServer.Reply.ok(cardChoices(r, false)));
        loggedIn(routes, ApiUrls.BANK_LIST_BASE + "withdraw", r -> StubServer.Reply.ok(cardChoices(r, true)));
        routes.put(StubApis.path(ApiUrls.bankListUrl), r -> {
            JsonArray banks = new JsonArray();
            for (JsonElement e : r.state.list("banks")) {
                JsonObject row = new JsonObject();
                row.addProperty("bankName", field(e.getAsJsonObject(), "bankName"));
                row.addProperty("bankLimit", field(e.getAsJsonObject(), "bankLimit"));
                row.addProperty("logoURL", "");
                banks.add(row);
            }
            JsonObject body = new JsonObject();
            body.add("banks", banks);
            return StubServer.Reply.ok(body);
        });
        loggedIn(routes, ApiUrls.FIND_PAY_PWD_SEND_CAPTCHA, r -> StubServer.Reply.ok(null));
        loggedIn(routes, ApiUrls.FIND_PAY_PWD_VALIDATE_CAPTCHA, r -> {
            if (!r.state.smsCode().equals(r.param("captcha"))) return StubServer.Reply.refuse("短信验证码错误");
            if (!field(r.user, "mobile").equals(r.param("mobile"))) return StubServer.Reply.refuse("手机号码有误");
            String validate = md5(r.param("mobile") + r.param("captcha") + r.state.nextId());
            r.user.addProperty("payPwdValidate", validate);
            JsonObject body = new JsonObject();
            body.addProperty("validateMd5", validate);
            return StubServer.Reply.ok(body);
        });
        loggedIn(routes, ApiUrls.SET_PAY_PASSWORD_URL, r -> {
            if (!r.state.smsCode().equals(r.param("captcha")) || r.param("validateMd5").isEmpty()
                    || !r.param("validateMd5").equals(field(r.user, "payPwdValidate"))) return StubServer.Reply.refuse("请重新获取验证码");
            return setPayPwd(r, "payPassword", "confirmPayPassword");
        });
        loggedIn(routes, ApiUrls.SET_PAY_PASSWORD, r -> setPayPwd(r, "newPayPassword", "confirmNewPayPassword"));
        loggedIn(routes, ApiUrls.updatePayPwdUrl, r -> {
            if (field(r.user, "payPassword").isEmpty() || !field(r.user, "payPassword").equals(StubState.password(r.param("oldPayPassword")))) return StubServer.Reply.refuse("原支付密码错误");
            return setPayPwd(r, "newPayPassword", "confirmNewPayPassword");
        });
    }

    /** The seed's bank of a card number, by the cardBins prefixes; null when none matches. */
    private static JsonObject bankOfCard(StubState state, String cardNo) {
        for (JsonElement e : state.list("cardBins")) {
            JsonObject bin = e.getAsJsonObject();
            if (!cardNo.isEmpty() && cardNo.startsWith(field(bin, "prefix"))) {
                return StubState.find(state.list("banks"), "bankCode", field(bin, "bankCode"));
            }
        }
        return null;
    }

    /** The user's cards as RechangeOrWithdrawListBean {banks: [...]}; for withdrawal with the amount that can go out. */
    private static JsonObject cardChoices(StubServer.Request r, boolean withdraw) {
        JsonArray banks = new JsonArray();
        for (JsonElement e : StubState.own(r.user, "cards")) {
            JsonObject card = e.getAsJsonObject();
            JsonObject bank = StubState.find(r.state.list("banks"), "bankCode", field(card, "bankCode"));
            String no = field(card, "cardNo");
            JsonObject row = new JsonObject();
            row.addProperty("bankName", field(card, "bankName"));
            row.addProperty("bankCode", field(card, "bankCode"));
            row.addProperty("bankNo", no);
            row.addProperty("bankCardNo", no);
            row.addProperty("bankNoSuffix", no.substring(Math.max(0, no.length() - 4)));
            row.addProperty("bankIcon", "");
            row.addProperty("bankLimit", field(bank, "bankLimit"));
            row.addProperty("isFastPay", field(bank, "isFastPay"));
            row.addProperty("reservedMobile", field(card, "mobile"));
            String balance = AssetApis.money(r.user.has("balance") ? r.user.get("balance").getAsDouble() : 0);
            row.addProperty("withdrawAmount", balance);
            row.addProperty("maxWithdraw", balance);
            row.addProperty("maxWithdrawDesc", withdraw ? "今日该卡最高可提现金额" + balance + "元" : "");
            banks.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("banks", banks);
        return body;
    }

    private static StubServer.Reply setPayPwd(StubServer.Request r, String field, String confirmField) {
        String pwd = String.valueOf(StubState.password(r.param(field)));
        if (!pwd.equals(StubState.password(r.param(confirmField)))) return StubServer.Reply.refuse("两次输入的支付密码不一致");
        r.user.addProperty("payPassword", pwd);
        r.user.remove("payPwdValidate");
        return StubServer.Reply.ok(null);
    }

    /** Registers an API that needs a logged-in user. */
    private static void loggedIn(Map<String, StubServer.Api> routes, String url, StubServer.Api api) {
        routes.put(StubApis.path(url), r -> r.user == null ? StubServer.Reply.loginFirst() : api.handle(r));
    }

    private static String field(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- 旧版页面：调试页（DemoActivity）、意见反馈（FeedbackActivity）、理财经理（WealthManagersActivity）、
    // 理财详情（FinancingDetailActivity，计划与强退；预约见 PLAN_ORDER_DETAIL） ----------
    // Fields on the user object: feedbacks (list of {content, time}), brokerNo (the bound broker's number).
    // Own seed key: brokers (list of {brokerNo, brokerName, brokerMobile}).
    private static void feedbackBrokerAndPlanDetail(Map<String, StubServer.Api> routes) {
        // 调试请求：原样答回收到的参数
        routes.put(StubApis.path(ApiUrls.TEST_URL), r -> StubServer.Reply.ok(r.params));
        loggedIn(routes, ApiUrls.FEEDBACK_URL, r -> {
            String content = r.param("content").trim();
            if (content.isEmpty()) return StubServer.Reply.refuse("请输入反馈信息");
            if (content.length() > 500) return StubServer.Reply.refuse("反馈信息不能超过500汉字");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("content", content);
            feedback.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            StubState.own(r.user, "feedbacks").add(feedback);
            return StubServer.Reply.ok(null);
        });
        loggedIn(routes, ApiUrls.searchBrokerUrl, r -> {
            JsonObject broker = StubState.find(r.state.list("brokers"), "brokerNo", r.param("brokerNo"));
            if (broker == null) return StubServer.Reply.refuse("该员工不存在");
            return StubServer.Reply.ok(broker.deepCopy());
        });
        loggedIn(routes, ApiUrls.bindBrokerUrl, r -> {
            JsonObject broker = StubState.find(r.state.list("brokers"), "brokerNo", r.param("brokerNo"));
            if (broker == null) return StubServer.Reply.refuse("该员工不存在");
            r.user.addProperty("brokerNo", field(broker, "brokerNo"));
            return StubServer.Reply.ok(broker.deepCopy());
        });
        // 未绑定理财经理时答 400，页面据此显示搜索表单
        loggedIn(routes, ApiUrls.brokerInfoUrl, r -> {
            JsonObject broker = StubState.find(r.state.list("brokers"), "brokerNo", field(r.user, "brokerNo"));
            if (broker == null) return new StubServer.Reply(400, "您还没有理财经理", new JsonObject());
            return StubServer.Reply.ok(broker.deepCopy());
        });
        loggedIn(routes, ApiUrls.MY_PLAN_DETAIL, r -> {
            JsonObject h = StubState.find(StubState.own(r.user, "holdings"), "orderNo", segments(r, ApiUrls.MY_PLAN_DETAIL)[0]);
            if (h == null) return StubServer.Reply.refuse("出借记录不存在");
            boolean exited = "3".equals(field(h, "status"));
            double amount = AccountApis.number(h, "investAmt");
            JsonObject d = new JsonObject();
            d.addProperty("name", field(h, "planName"));
            d.addProperty("accumulativeIncome", exited ? field(h, "expectIncome") : "0.00");
            d.addProperty("yesterDayIncome", "0.00");
            d.addProperty("joinAmount", AssetApis.money(amount));
            d.addProperty("describeJoinAmount", "加入金额");
            d.addProperty("principalInterest", AssetApis.money(amount + AccountApis.number(h, "expectIncome")));
            d.addProperty("repaymentType", "到期还本付息");
            d.addProperty("expectedRate", field(h, "yearRate") + "%");
            d.addProperty("plusRate", AccountApis.number(h, "addRate") == 0 ? "" : field(h, "addRate") + "%");
            d.addProperty("loanNumber", "0");
            d.addProperty("joinDate", field(h, "investDate"));
            d.addProperty("nextRepayDate", exited ? "" : field(h, "expiredDate"));
            d.addProperty("beginInteraterDate", field(h, "investDate"));
            d.addProperty("status", exited ? "已退出" : "锁定期" + field(h, "closePeriod") + "天");
            d.addProperty("contractUrl", "");
            d.addProperty("introduce", "");
            d.addProperty("regRedPacketAmount", "0");
            d.addProperty("exitFee", "");
            d.addProperty("exitFeeDesc", "");
            return StubServer.Reply.ok(d);
        });
    }
}
