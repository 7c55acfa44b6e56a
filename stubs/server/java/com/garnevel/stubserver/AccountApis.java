package com.garnevel.stubserver;

import com.garnevel.garnevel.manager.HttpManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in server: APIs of one group (see StubApis). Stand-in for the backend's app-level APIs (init, update,
 * notice, switches, tabs, pop-ups, device info, channel statistics) and its user APIs (check mobile, SMS code,
 * register, log in by password or SMS code, log out, refresh, passwords, phone change, WeChat binding, avatar,
 * invite code, contracts, real-name, risk assessment, manager lists).
 *
 * A user (seed key "users") is a JSON object with these plain fields (other groups add their own):
 * mobile, password (plain), userId (= userRegId), ecifId (= custCode), userNo (own invite/manager no), realName,
 * idCard, sex, birthday, photoAddress, email, nickName, realNameStatus ("1" done / "0"), customerType ("2" depository
 * customer), depository (trust channel "02"), depositoryStatus ("1" opened / "0"), activateStatus ("1" / "0" needs
 * activation), isAuthorized ("1" / "0"), tranPwdSet ("1" / "0"), balance (number), isNewCust ("1" new / "0"),
 * investCount, boughtNovice, riskScore, riskRank ("1".."6"), riskStatus ("1" valid, "2" expired, "" none),
 * isRiskAssess ("1" must re-test), isFinanceManager ("1" / "0"), deptId, deptName, managerUserId (userNo of the
 * manager who invited the user), regDate, authDate, openDepositoryTime, lastLoginTime (millis), wxOpenId (bound WeChat
 * openId), cards (the asset group's list), riskRecords (list of {type, time}).
 *
 * Own seed keys: smsCode, users, update, notice, switches, init, appTabs, popWindows (each with the
 * popupTriggerPage it shows on), activityPages, contracts, registerButton, clientUrls; filled at run time: devices,
 * channelStats.
 */
public class AccountApis {

    static final String WRONG_PASSWORD = "登录密码错误，请重新输入或更换登录手机号";

    static void register(Map<String, StubServer.Api> routes) {
        // ---------- 应用级 ----------
        routes.put(StubApis.path(HttpManager.SAVE_MOBILE_INFO), r -> {
            JsonArray devices = r.state.list("devices");
            JsonObject old = StubState.find(devices, "imei", r.param("imei"));
            if (old != null) devices.remove(old);
            devices.add(r.params.deepCopy());
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.UPDATE_URL), r -> StubServer.Reply.ok(r.state.data.get("update").deepCopy()));
        routes.put(StubApis.path(HttpManager.QUERY_WEBSERVICE_UPDATE), r -> {
            JsonElement notice = r.state.data.get("notice");
            if (notice == null || !notice.isJsonObject()) return StubServer.Reply.ok(new JsonPrimitive(""));
            return StubServer.Reply.ok(notice.deepCopy());
        });
        routes.put(StubApis.path(HttpManager.IS_QUERY_NEW_LEND_LIST), r -> {
            JsonObject body = new JsonObject();
            body.addProperty("isQueryNewLendList", text(r.state.data.getAsJsonObject("switches"), "isQueryNewLendList"));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.IS_OFF_LINE_DEPOSITORY), r -> {
            JsonObject body = new JsonObject();
            body.addProperty("offLineDepository", text(r.state.data.getAsJsonObject("switches"), "offLineDepository"));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.CHANNEL_STATISTICS), r -> {
            r.state.list("channelStats").add(r.params.deepCopy());
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.USER_INIT), r -> StubServer.Reply.ok(init(r.state)));
        routes.put(StubApis.path(HttpManager.APP_TAB_LIST), r -> StubServer.Reply.ok(r.state.data.get("appTabs").deepCopy()));
        routes.put(StubApis.path(HttpManager.POP_WINDOW), r -> {
            JsonArray pops = new JsonArray();
            for (JsonElement e : r.state.list("popWindows")) {
                if (text(e.getAsJsonObject(), "popupTriggerPage").equals(r.param("popupTriggerPage"))) pops.add(e.deepCopy());
            }
            JsonObject body = new JsonObject();
            body.add("popWindowList", pops);
            body.addProperty("picPrefix", "");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.ACTIVITY_PAGE_QUERY_LIST), r -> {
            JsonArray detailList = new JsonArray();
            for (JsonElement e : r.state.list("activityPages")) {
                JsonObject page = e.getAsJsonObject();
                if (text(page, "pageCode").equals(r.param("pageCode")) && text(page, "elementCode").equals(r.param("elementCode"))) {
                    detailList.add(page.deepCopy());
                }
            }
            JsonObject body = new JsonObject();
            body.add("detailList", detailList);
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.GET_CLIENT_URL), r -> {
            JsonObject urls = r.state.data.getAsJsonObject("clientUrls");
            JsonObject body = new JsonObject();
            body.addProperty("clientViewUrl", HttpManager.BASE_H5_URL + text(urls, "clientViewUrl"));
            body.addProperty("lendInfoUrl", HttpManager.BASE_H5_URL + text(urls, "lendInfoUrl"));
            return StubServer.Reply.ok(body);
        });

        // ---------- 用户 ----------
        routes.put(StubApis.path(HttpManager.CHECK_MOBILE), r -> {
            JsonObject body = new JsonObject();
            body.addProperty("isRegFlag", r.state.user(r.param("mobile")) != null ? "01" : "00");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.USER_REGISTER_SEND), r -> {
            JsonObject user = r.state.user(r.param("mobile"));
            // state: "1" 注册, "0" 忘记密码, 其他(登录、换手机号、支付) 不限
            if ("1".equals(r.param("state")) && user != null) return StubServer.Reply.refuse("该手机号已注册");
            if ("0".equals(r.param("state")) && user == null) return StubServer.Reply.refuse("该手机号未注册");
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.USER_REGISTER), r -> {
            String mobile = r.param("mobile");
            if (r.state.user(mobile) != null) return StubServer.Reply.refuse("该手机号已注册");
            if (!r.state.smsCode().equals(r.param("smCode"))) return StubServer.Reply.refuse("短信验证码错误");
            JsonObject user = newUser(r.state, mobile, StubState.password(r.param("loginPwd")));
            JsonObject manager = StubState.find(r.state.list("users"), "userNo", r.param("userNo"));
            if (manager != null) user.addProperty("managerUserId", r.param("userNo"));
            if (!r.param("openId").isEmpty()) user.addProperty("wxOpenId", r.param("openId"));
            r.state.list("users").add(user);
            return loggedIn(r.state, user, "1");
        });
        routes.put(StubApis.path(HttpManager.USER_LOGIN), r -> {
            JsonObject user = r.state.user(r.param("mobile"));
            if (user == null) return StubServer.Reply.refuse("该手机号未注册");
            // 已绑定微信的账号由微信授权登录，不带密码
            boolean byWeChat = "1".equals(r.param("isGesture")) && !text(user, "wxOpenId").isEmpty();
            if (!byWeChat && !text(user, "password").equals(StubState.password(r.param("loginPwd")))) {
                return StubServer.Reply.refuse(WRONG_PASSWORD);
            }
            bindWeChat(r, user);
            return loggedIn(r.state, user, "0");
        });
        routes.put(StubApis.path(HttpManager.USER_SMCODE_LOGIN), r -> {
            JsonObject user = r.state.user(r.param("mobile"));
            if (user == null) return StubServer.Reply.refuse("该手机号未注册");
            if (!r.state.smsCode().equals(r.param("smCode"))) return StubServer.Reply.refuse("短信验证码错误");
            bindWeChat(r, user);
            return loggedIn(r.state, user, "0");
        });
        routes.put(StubApis.path(HttpManager.USER_LOGOUT), r -> {
            r.state.logout(r.token);
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.USER_REFRESH), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            return StubServer.Reply.ok(loginBean(r.state, r.user, r.token, "0"));
        });
        routes.put(StubApis.path(HttpManager.FORGET_PWD_VALIDATE_CAPTCHA), r -> {
            if (r.state.user(r.param("mobile")) == null) return StubServer.Reply.refuse("该手机号未注册");
            if (!r.state.smsCode().equals(r.param("smCode"))) return StubServer.Reply.refuse("短信验证码错误");
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.FORGET_PWD_RESET), r -> {
            JsonObject user = r.state.user(r.param("mobile"));
            if (user == null) return StubServer.Reply.refuse("该手机号未注册");
            if (!r.state.smsCode().equals(r.param("smCode"))) return StubServer.Reply.refuse("短信验证码错误");
            user.addProperty("password", StubState.password(r.param("pwd")));
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.VALIDATE_NEW_PHONE_CAPTCHA), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            if (!r.state.smsCode().equals(r.param("smCode")) || !r.state.smsCode().equals(r.param("newSMCode"))) {
                return StubServer.Reply.refuse("短信验证码错误");
            }
            if (r.state.user(r.param("newMobile")) != null) return StubServer.Reply.refuse("该手机号已注册");
            r.state.logout(r.token);
            r.user.addProperty("mobile", r.param("newMobile"));
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.RESET_USER_PWD), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            if (!text(r.user, "password").equals(StubState.password(r.param("oldPwd")))) return StubServer.Reply.refuse("原登录密码错误");
            r.user.addProperty("password", StubState.password(r.param("pwd")));
            r.state.logout(r.token);
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.QUERY_BIND_ACCOUNT_STATUS), r -> {
            JsonObject user = StubState.find(r.state.list("users"), "wxOpenId", r.param("openId"));
            JsonObject body = new JsonObject();
            body.addProperty("bindStatus", user != null && !r.param("openId").isEmpty() ? "1" : "0");
            if (user != null) body.addProperty("mobile", text(user, "mobile"));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.UPDATE_BIND_ACCOUNT_STATUS), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            if ("1".equals(r.param("bindType"))) {
                JsonObject other = StubState.find(r.state.list("users"), "wxOpenId", r.param("openId"));
                if (other != null && other != r.user) return StubServer.Reply.refuse("该微信已绑定其他账号");
                r.user.addProperty("wxOpenId", r.param("openId"));
            } else {
                r.user.addProperty("wxOpenId", "");
            }
            JsonObject body = new JsonObject();
            body.addProperty("bindStatus", "1".equals(r.param("bindType")) ? "1" : "0");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.QUERY_USER_ACCOUNT_INFO), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            String openId = text(r.user, "wxOpenId");
            JsonObject body = new JsonObject();
            body.addProperty("uinIdBindStatus", openId.isEmpty() ? "0" : "1");
            body.addProperty("bindCardCount", String.valueOf(StubState.own(r.user, "cards").size()));
            if (!openId.isEmpty()) body.addProperty("uinId", openId);
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.UPLOAD_AVATAR), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            if (r.param("file").isEmpty()) return StubServer.Reply.refuse("头像上传失败");
            String photoAddress = HttpManager.BASE_H5_URL + "avatar/" + text(r.user, "userId") + "-" + r.state.nextId() + ".jpg";
            r.user.addProperty("photoAddress", photoAddress);
            JsonObject body = new JsonObject();
            body.addProperty("photoAddress", photoAddress);
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.BUTTON_TEXT), r -> {
            JsonObject body = new JsonObject();
            body.addProperty("registerButton", text(r.state.data, "registerButton"));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.USER_QUERY_MANAGERINFO), r -> {
            JsonObject manager = StubState.find(r.state.list("users"), "userNo", r.param("managerUserId"));
            JsonObject body = new JsonObject();
            body.addProperty("isExist", manager != null ? "1" : "0");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.USER_CONTRACT_INFO), r -> {
            // 已注册的用户已同意过协议
            String checked = r.state.user(r.param("mobile")) != null ? "1" : "0";
            JsonArray detailList = new JsonArray();
            for (JsonElement e : r.state.list("contracts")) {
                JsonObject contract = e.getAsJsonObject();
                if (!text(contract, "node").equals(r.param("node"))) continue;
                JsonObject item = new JsonObject();
                item.addProperty("protocolName", text(contract, "protocolName"));
                item.addProperty("appProtocolLinkAddress", HttpManager.BASE_H5_URL + text(contract, "appProtocolLinkAddress"));
                item.addProperty("isChecked", checked);
                detailList.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("detailList", detailList);
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.CUSTOMER_AUTH), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            String idCard = r.param("idCard");
            if (r.param("realName").isEmpty() || idCard.length() != 18) return StubServer.Reply.refuse("身份证号码输入有误");
            JsonObject other = StubState.find(r.state.list("users"), "idCard", idCard);
            if (other != null && other != r.user) return StubServer.Reply.refuse("该身份证号已被认证");
            r.user.addProperty("realName", r.param("realName"));
            r.user.addProperty("idCard", idCard);
            r.user.addProperty("realNameStatus", "1");
            r.user.addProperty("authDate", today());
            JsonObject body = new JsonObject();
            body.addProperty("ecifId", text(r.user, "ecifId"));
            body.addProperty("realName", r.param("realName"));
            body.addProperty("idCard", idCard);
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.QUERY_RISK_ASSESSMENT), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject body = new JsonObject();
            body.addProperty("riskAssessScore", text(r.user, "riskScore"));
            body.addProperty("riskAssessRank", text(r.user, "riskRank"));
            body.addProperty("riskStatus", text(r.user, "riskStatus"));
            body.addProperty("isRiskAssess", text(r.user, "isRiskAssess").isEmpty() ? "0" : text(r.user, "isRiskAssess"));
            body.addProperty("limitInvestAmount", limitInvestAmount(text(r.user, "riskRank")));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.UPDATE_RISK_ASSESSMENT), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            int score = Integer.parseInt(r.param("riskScore"));
            r.user.addProperty("riskScore", String.valueOf(score));
            r.user.addProperty("riskRank", riskRank(score));
            r.user.addProperty("riskStatus", "1");
            r.user.addProperty("isRiskAssess", "0");
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.RISK_ASSESSMENT_RECORD), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject record = new JsonObject();
            record.addProperty("type", r.param("type"));
            record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            StubState.own(r.user, "riskRecords").add(record);
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.QUERY_MANAGER_INVEST_USER), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonArray detailList = new JsonArray();
            for (JsonElement e : r.state.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!text(u, "managerUserId").isEmpty() && text(u, "managerUserId").equals(text(r.user, "userNo"))) {
                    detailList.add(investUser(u));
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("totalPages", 1);
            body.add("detailList", detailList);
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.QUERY_MANAGER_MY_COLLEAGUES), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonArray searchList = new JsonArray();
            for (JsonElement e : r.state.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u != r.user && "1".equals(text(u, "isFinanceManager")) && text(u, "deptId").equals(text(r.user, "deptId"))) {
                    JsonObject colleague = new JsonObject();
                    colleague.addProperty("userNo", text(u, "userNo"));
                    colleague.addProperty("userName", text(u, "realName"));
                    colleague.addProperty("mobile", text(u, "mobile"));
                    searchList.add(colleague);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("totalPages", 1);
            body.add("searchList", searchList);
            return StubServer.Reply.ok(body);
        });
    }

    /** A field as text; "" when absent or null. */
    static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A newly registered user: not real-named, no depository account, no balance. */
    static JsonObject newUser(StubState state, String mobile, String password) {
        String id = state.nextId();
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("userId", "U" + id);
        user.addProperty("ecifId", "E" + id);
        user.addProperty("userNo", "N" + id);
        user.addProperty("realName", "");
        user.addProperty("idCard", "");
        user.addProperty("sex", "");
        user.addProperty("photoAddress", "");
        user.addProperty("realNameStatus", "0");
        user.addProperty("customerType", "2");
        user.addProperty("depository", "02");
        user.addProperty("depositoryStatus", "0");
        user.addProperty("activateStatus", "1");
        user.addProperty("isAuthorized", "0");
        user.addProperty("tranPwdSet", "0");
        user.addProperty("balance", 0);
        user.addProperty("isNewCust", "1");
        user.addProperty("investCount", "0");
        user.addProperty("boughtNovice", "0");
        user.addProperty("riskScore", "");
        user.addProperty("riskRank", "");
        user.addProperty("riskStatus", "");
        user.addProperty("isRiskAssess", "0");
        user.addProperty("isFinanceManager", "0");
        user.addProperty("managerUserId", "");
        user.addProperty("regDate", today());
        user.addProperty("wxOpenId", "");
        return user;
    }

    /** Binds the WeChat account that a login from the WeChat route sends. */
    static void bindWeChat(StubServer.Request r, JsonObject user) {
        if ("XQWX".equals(r.param("bindSubject")) && !r.param("openId").isEmpty()) {
            user.addProperty("wxOpenId", r.param("openId"));
        }
    }

    /** Logs the user in: a new token and the LoginBean answer. */
    static StubServer.Reply loggedIn(StubState state, JsonObject user, String protocolStatus) {
        String token = state.login(user);
        JsonObject body = loginBean(state, user, token, protocolStatus);
        user.addProperty("lastLoginTime", String.valueOf(System.currentTimeMillis()));
        return StubServer.Reply.ok(body);
    }

    /** The user as LoginBean reads it (login, register, refresh). */
    static JsonObject loginBean(StubState state, JsonObject u, String token, String protocolStatus) {
        JsonObject init = init(state);
        boolean realName = "1".equals(text(u, "realNameStatus"));
        boolean opened = "1".equals(text(u, "depositoryStatus"));
        JsonObject b = new JsonObject();
        b.addProperty("token", token);
        b.addProperty("ecifId", text(u, "ecifId"));
        b.addProperty("userRegId", text(u, "userId"));
        b.addProperty("userNo", text(u, "userNo"));
        b.addProperty("mobile", text(u, "mobile"));
        b.addProperty("customerName", text(u, "realName"));
        b.addProperty("customerNameBase", text(u, "realName"));
        b.addProperty("realName", text(u, "realName"));
        b.addProperty("idCard", text(u, "idCard"));
        b.addProperty("cardNo", text(u, "idCard"));
        b.addProperty("email", text(u, "email"));
        b.addProperty("nickName", text(u, "nickName"));
        b.addProperty("sex", text(u, "sex"));
        b.addProperty("photoAddress", text(u, "photoAddress"));
        b.addProperty("isRealAuth", realName);
        b.addProperty("validStatus", realName ? "1" : "0");
        b.addProperty("hasBindBank", StubState.own(u, "cards").size() > 0);
        b.addProperty("hasPayPassword", "1".equals(text(u, "tranPwdSet")));
        b.addProperty("tranPwdSet", text(u, "tranPwdSet"));
        b.addProperty("customerType", text(u, "customerType"));
        b.addProperty("depository", text(u, "depository"));
        b.addProperty("depositoryAccountStatus", opened ? "1" : "0");
        b.addProperty("accOpenStatus", opened ? "1" : "2");
        b.addProperty("activateStatus", text(u, "activateStatus"));
        b.addProperty("isAuthorized", text(u, "isAuthorized"));
        b.addProperty("accStatus", "00");
        b.addProperty("isNewCust", text(u, "isNewCust"));
        b.addProperty("investCount", text(u, "investCount"));
        b.addProperty("boughtNovice", text(u, "boughtNovice"));
        b.addProperty("boughtWelfare", "0");
        b.addProperty("isWelfareAvailable", "0");
        b.addProperty("isFinanceManager", text(u, "isFinanceManager"));
        b.addProperty("hasBroker", "1".equals(text(u, "isFinanceManager")));
        if ("1".equals(text(u, "isFinanceManager"))) {
            // 理财经理的“我的推荐”页
            b.addProperty("brokerUrl", HttpManager.BASE_H5_URL + text(state.data.getAsJsonObject("clientUrls"), "brokerUrl") + "?userNo=" + text(u, "userNo"));
        }
        b.addProperty("deptId", text(u, "deptId"));
        b.addProperty("deptName", text(u, "deptName"));
        JsonObject manager = text(u, "managerUserId").isEmpty() ? null : StubState.find(state.list("users"), "userNo", text(u, "managerUserId"));
        b.addProperty("hasBindManager", manager != null);
        if (manager != null) {
            b.addProperty("managerUserId", text(manager, "userNo"));
            b.addProperty("managerUserName", text(manager, "realName"));
            b.addProperty("managerUserMobile", text(manager, "mobile"));
        }
        b.addProperty("isOnline", "1");
        b.addProperty("protocolStatus", protocolStatus);
        b.addProperty("discountStatus", "0");
        b.addProperty("source", "1");
        b.addProperty("lastLoginTime", text(u, "lastLoginTime"));
        b.addProperty("nowDate", String.valueOf(System.currentTimeMillis()));
        b.addProperty("serviceMobile", text(init, "serviceMobile"));
        b.addProperty("aboutUrl", text(init, "aboutUrl"));
        b.addProperty("help", text(init, "help"));
        b.addProperty("insurance", text(init, "insurance"));
        return b;
    }

    /** The init answer: the seed's "init" with its page paths made full H5 URLs. */
    static JsonObject init(StubState state) {
        JsonObject init = state.data.getAsJsonObject("init").deepCopy();
        for (String page : new String[]{"help", "aboutUrl", "insurance"}) {
            init.addProperty(page, HttpManager.BASE_H5_URL + text(init, page));
        }
        return init;
    }

    /** Risk rank "1" (保守) to "5" (激进) from the questionnaire's score. */
    static String riskRank(int score) {
        if (score <= 10) return "1";
        if (score <= 16) return "2";
        if (score <= 22) return "3";
        if (score <= 28) return "4";
        return "5";
    }

    static String limitInvestAmount(String rank) {
        switch (rank) {
            case "1": return "10000";
            case "2": return "50000";
            case "3": return "200000";
            case "4": return "500000";
            case "5": return "1000000";
            default: return "0";
        }
    }

    /** A user invited by a manager, as ManagerInvestUserBean reads it, with totals from the user's holdings. */
    static JsonObject investUser(JsonObject u) {
        int holdingCount = 0;
        double holdingAmount = 0;
        double totalAmount = 0;
        String latestInvest = "";
        String latestExpire = "";
        JsonArray holdings = StubState.own(u, "holdings");
        for (JsonElement e : holdings) {
            JsonObject h = e.getAsJsonObject();
            totalAmount += number(h, "investAmt");
            if (text(h, "investDate").compareTo(latestInvest) > 0) latestInvest = text(h, "investDate");
            if (!"3".equals(text(h, "status"))) {
                holdingCount++;
                holdingAmount += number(h, "investAmt");
                if (latestExpire.isEmpty() || text(h, "expiredDate").compareTo(latestExpire) < 0) latestExpire = text(h, "expiredDate");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("custName", text(u, "realName").isEmpty() ? text(u, "mobile") : text(u, "realName"));
        o.addProperty("custCode", text(u, "ecifId"));
        o.addProperty("mobile", text(u, "mobile"));
        o.addProperty("sex", "2".equals(text(u, "sex")) ? "女" : "1".equals(text(u, "sex")) ? "男" : "--");
        o.addProperty("regDate", orDash(text(u, "regDate")));
        o.addProperty("authDate", orDash(text(u, "authDate")));
        o.addProperty("openDepositoryTime", orDash(text(u, "openDepositoryTime")));
        o.addProperty("birthday", orDash(text(u, "birthday")));
        o.addProperty("latestInvestDate", orDash(latestInvest));
        o.addProperty("latestExpireDate", orDash(latestExpire));
        o.addProperty("holdingInvestCount", String.valueOf(holdingCount));
        o.addProperty("holdingInvestAmount", String.valueOf(holdingAmount));
        o.addProperty("totalInvestCount", String.valueOf(holdings.size()));
        o.addProperty("totalInvestAmt", String.valueOf(totalAmount));
        o.addProperty("leavlName", "");
        return o;
    }

    static double number(JsonObject o, String field) {
        String v = text(o, field);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static String orDash(String v) {
        return v.isEmpty() ? "--" : v;
    }
}
