package com.garnevel.stubserver;

import com.garnevel.garnevel.manager.HttpManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in server: APIs of one group (see StubApis). Stand-in for the backend's product APIs: the home page
 * (products, banners, icons, notices, platform data), plan and scattered-loan lists and details, quit plans,
 * banners of the lending tab, ordering and paying (plans, scattered loans, continue-lending and new-project
 * orders of a holding), transfer and cancel of a holding, exited plans, and the user's coupons.
 *
 * Fields this group keeps on the user object (see also the account and asset groups' classes):
 * - balance (number): lowered by what an order takes from the balance (a missing one counts as 0).
 * - investCount (+1 per order), isNewCust ("0" after the first order), boughtNovice ("1" after a novice plan).
 * - holdings: one object per order: orderNo (the app's investNum), goodsType ("NORMAL_PLAN" / "SCATTERED_PLAN"),
 *   planNo, planName, productCode, productName, productVersion, planType, creditId ("" for plans), investAmt
 *   (number), payAmount (number, taken from the balance), yearRate, addRate, closePeriod (days), dueTimeType,
 *   investDate and expiredDate ("yyyy-MM-dd"), expectIncome (2 decimals), status ("1" holding, "2" transferring,
 *   "3" exited), exitDate ("yyyy-MM-dd", once exited), couponSns (array of the coupons used), coupons (their rows).
 * - coupons: objects in the app's coupon row shape (couponSn, couponName, couponType "1" cash / "2" rate,
 *   couponAmt, forAmountLimite, startDate/endDate in millis, canTransfer, ...), status "0" unused, "2" used,
 *   "5" expired; filled from the seed's welcomeCoupons on first read ({@link #coupons}).
 *
 * Own seed keys: products (plans), scattered (scattered loans), quitPlans, banners, homeIcons, affiches,
 * homeFooter, safeDescribe, platform, welcomeCoupons, couponUseRule. A product's remaining amount
 * (blanceLimitAmt / remainAmount), totalInvestAmt and totalInvestCust change as orders are paid.
 */
public class ProductApis {

    static final String NOT_ENOUGH_BALANCE = "账户余额不足，请先充值";

    static void register(Map<String, StubServer.Api> routes) {
        // ---------- 首页 ----------
        routes.put(StubApis.path(HttpManager.FINANCING_HOME_OTO), r -> {
            JsonArray activity = new JsonArray(), novice = new JsonArray(), qualified = new JsonArray();
            for (JsonElement e : r.state.list("products")) {
                JsonObject p = e.getAsJsonObject();
                if ("0".equals(text(p, "isActivityProduct"))) activity.add(p.deepCopy());
                if ("0".equals(text(p, "isNovice")) && (r.user == null || !"0".equals(text(r.user, "isNewCust")))) novice.add(p.deepCopy());
                if ("1".equals(text(p, "qualifiedFlag"))) qualified.add(p.deepCopy());
            }
            JsonObject body = new JsonObject();
            body.add("activityList", activity);
            body.add("activityListMore", activity.deepCopy());
            body.add("noviceList", novice);
            body.add("qualifiedList", qualified);
            body.add("limitPlanList", new JsonArray());
            body.add("planList", h5(r.state.list("quitPlans")));
            body.add("footer", h5(r.state.list("homeFooter")));
            body.add("safeDescribe", h5(r.state.data.getAsJsonObject("safeDescribe")));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.RECOMMEND_BANNER_URL), r -> {
            JsonObject body = new JsonObject();
            body.add("bannerList", h5(r.state.list("banners")));
            body.add("iconList", h5(r.state.list("homeIcons")));
            body.add("afficheList", h5(r.state.list("affiches")));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.QUERY_PLATFORM_DATA), r -> {
            JsonObject body = r.state.data.getAsJsonObject("platform").deepCopy();
            double amount = num(body, "borrowAmount");
            int count = (int) num(body, "borrowCount");
            for (JsonElement u : r.state.list("users")) {
                for (JsonElement h : StubState.own(u.getAsJsonObject(), "holdings")) {
                    amount += num(h.getAsJsonObject(), "investAmt");
                    count++;
                }
            }
            body.addProperty("borrowAmount", money(amount));
            body.addProperty("borrowCount", String.valueOf(count));
            body.addProperty("regCount", String.valueOf(r.state.list("users").size()));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.QUERY_FIRST_PAGE_DISCOUNT_TRANSFER_DETAIL), r -> {
            // 折让转让专区：用户有折让转让申请时显示
            JsonObject body = new JsonObject();
            body.addProperty("showDiscountFlag", r.user != null && StubState.own(r.user, "discounts").size() > 0 ? "1" : "0");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.QUERY_CUSTOMER_TRANSFER_COUNT), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            int count = 0;
            for (JsonElement e : StubState.own(r.user, "holdings")) {
                JsonObject h = e.getAsJsonObject();
                if ("1".equals(text(h, "status")) && text(h, "expiredDate").compareTo(date(new Date())) <= 0) count++;
            }
            JsonObject body = new JsonObject();
            body.addProperty("noTransferCount", String.valueOf(count));
            return StubServer.Reply.ok(body);
        });

        // ---------- 计划、散标、退出计划 ----------
        routes.put(StubApis.path(HttpManager.PLAN_SHOW), r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : r.state.list("products")) {
                JsonObject p = e.getAsJsonObject();
                if ("9".equals(r.param("label")) && !"0".equals(text(p, "isActivityProduct"))) continue;
                if (!r.param("interestType").isEmpty() && !r.param("interestType").equals(text(p, "interestType"))) continue;
                rows.add(p);
            }
            return StubServer.Reply.ok(page(rows, r.param("curPage"), r.param("pageSize"), "totalPages"));
        });
        routes.put(StubApis.path(HttpManager.FINANCING_BANNER_URL), r -> {
            JsonObject body = new JsonObject();
            body.add("detailList", h5(r.state.list("banners")));
            return StubServer.Reply.ok(body);
        });
        StubServer.Api scatteredList = r -> StubServer.Reply.ok(page(r.state.list("scattered"), r.param("currentPage"), r.param("pageSize"), "totalPage"));
        routes.put(StubApis.path(HttpManager.QUERY_SCATTERED_PRODUCT_LIST_NEW), scatteredList);
        routes.put(StubApis.path(HttpManager.QUERY_SCATTERED_PRODUCT_LIST), scatteredList);
        routes.put(StubApis.path(HttpManager.QUERY_SCATTERED_PRODUCT_DETAIL), r -> detail(r, "scattered"));
        routes.put(StubApis.path(HttpManager.PLAN_DETAIL), r -> detail(r, "products"));
        routes.put(StubApis.path(HttpManager.QUERY_QUIT_PLAN_LIST), r -> {
            JsonObject body = page(h5(r.state.list("quitPlans")), r.param("currentPage"), r.param("pageSize"), "totalPage");
            body.add("planList", body.remove("detailList"));
            return StubServer.Reply.ok(body);
        });

        // ---------- 出借 ----------
        routes.put(StubApis.path(HttpManager.PLAN_SHOW_AMOUNT_COUPONS), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject body = couponOffer(r.state, r.user, num(r.param("investAmount")));
            body.addProperty("useAmount", num(r.user, "balance"));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.DO_PURCHASE), r -> purchase(r, false));
        routes.put(StubApis.path(HttpManager.DO_BULK_PURCHASE), r -> purchase(r, true));

        // ---------- 续投、授权新项目、转让、退出 ----------
        routes.put(StubApis.path(HttpManager.COMMIT_ORDER), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject h = holding(r.user, r.param("investNum"));
            JsonObject p = product(r.state, r.param("productCode"));
            if (h == null || p == null) return StubServer.Reply.refuse("出借记录不存在");
            double amount = continueAmount(h, r.param("investAmountType"));
            JsonObject body = "0".equals(r.param("isCoupon")) ? couponOffer(r.state, r.user, -1) : couponOffer(r.state, r.user, amount);
            body.addProperty("productCode", text(p, "productCode"));
            body.addProperty("productVersion", text(p, "productVersion"));
            body.addProperty("qualifiedFlag", text(p, "qualifiedFlag"));
            body.addProperty("investAmount", money(amount));
            body.addProperty("captial", money(num(h, "investAmt")));
            body.addProperty("income", text(h, "expectIncome"));
            body.addProperty("productSumRate", text(p, "productRate"));
            body.addProperty("productBaseRate", text(p, "productBaseRate"));
            body.addProperty("productAddRate", text(p, "productAddRate"));
            body.addProperty("addRate", "0");
            body.addProperty("dueTimeType", text(p, "dueTimeType"));
            body.addProperty("closePeriod", text(p, "closePeriod"));
            body.add("activityPrizeList", new JsonArray());
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.COMMIT_ORDER_PAY), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            if (!r.state.smsCode().equals(r.param("smCode"))) return StubServer.Reply.refuse("短信验证码错误");
            JsonObject old = holding(r.user, r.param("investNum"));
            JsonObject p = product(r.state, r.param("productCode"));
            if (old == null || p == null || !"1".equals(text(old, "status"))) return StubServer.Reply.refuse("该笔出借不可续投");
            double amount = continueAmount(old, r.param("investAmountType"));
            if (amount > remaining(p)) return StubServer.Reply.refuse("项目剩余可出借金额不足");
            JsonArray used = useCoupons(r.user, array(r.params.get("couponList")));
            old.addProperty("status", "3");
            old.addProperty("exitDate", date(new Date()));
            // 本金续投时收益回到余额
            if ("2".equals(r.param("investAmountType"))) r.user.addProperty("balance", num(r.user, "balance") + num(old, "expectIncome"));
            JsonObject h = addHolding(r.state, r.user, p, amount, 0, used);
            JsonObject body = new JsonObject();
            body.addProperty("investAmount", money(amount));
            body.addProperty("totalIncome", text(h, "expectIncome"));
            body.addProperty("productSumRate", text(h, "yearRate"));
            body.addProperty("addRate", text(h, "addRate"));
            body.add("couponList", used);
            body.add("activityPrizeList", new JsonArray());
            body.add("prizeList", new JsonArray());
            body.add("memberPrizeList", new JsonArray());
            body.add("cashWrappedInRedList", new JsonArray());
            body.add("activeList", new JsonArray());
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.TRANSFER_PLAN), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject h = holding(r.user, r.param("investNum"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : r.state.list("products")) {
                JsonObject p = e.getAsJsonObject();
                if (!"SELL_ON".equals(text(p, "planStatus")) || (h != null && text(h, "productCode").equals(text(p, "productCode")))) continue;
                JsonObject row = new JsonObject();
                for (String f : new String[]{"productCode", "productVersion", "productName", "qualifiedFlag", "productBaseRate", "productAddRate", "dueTimeType", "closePeriod", "isActivityProduct"}) {
                    row.addProperty(f, text(p, f));
                }
                row.addProperty("addRate", "0");
                row.addProperty("productSumRate", text(p, "productRate"));
                row.addProperty("remainAmt", money(remaining(p)));
                row.addProperty("isCoupon", "1");
                rows.add(row);
            }
            JsonObject body = page(rows, r.param("currentPage"), r.param("pageSize"), "totalCount");
            body.add("productList", body.remove("detailList"));
            body.addProperty("addRate", "0");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.EXIT_PLAN), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonArray rows = new JsonArray();
            JsonArray holdings = StubState.own(r.user, "holdings");
            for (int i = holdings.size() - 1; i >= 0; i--) {
                JsonObject h = holdings.get(i).getAsJsonObject();
                if (!"3".equals(text(h, "status")) || "SCATTERED_PLAN".equals(text(h, "goodsType"))) continue;
                JsonObject row = new JsonObject();
                for (String f : new String[]{"planNo", "planName", "productName", "investDate", "dueTimeType", "status"}) {
                    row.addProperty(f, text(h, f));
                }
                row.addProperty("investNum", text(h, "orderNo"));
                row.addProperty("investAmount", money(num(h, "investAmt")));
                row.addProperty("totalIncome", text(h, "expectIncome"));
                row.addProperty("expireDate", text(h, "expiredDate"));
                row.addProperty("transSuccessDate", text(h, "exitDate"));
                row.addProperty("yearRate", text(h, "yearRate"));
                rows.add(row);
            }
            return StubServer.Reply.ok(page(rows, r.param("curPage"), r.param("pageSize"), "totalPages"));
        });
        routes.put(StubApis.path(HttpManager.QUERY_TRANSFER), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject h = holding(r.user, r.param("investNum"));
            JsonObject body = new JsonObject();
            if (h != null && "1".equals(text(h, "status"))) {
                h.addProperty("status", "2");
                body.addProperty("status", "1");
            } else {
                body.addProperty("status", "0");
            }
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.CANCEL_TRANSFER), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject h = holding(r.user, r.param("investNum"));
            if (h == null || !"2".equals(text(h, "status"))) return StubServer.Reply.refuse("该笔出借不在转让中");
            h.addProperty("status", "1");
            return StubServer.Reply.ok(null);
        });

        // ---------- 优惠券 ----------
        routes.put(StubApis.path(HttpManager.MY_COUPON_URL), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonArray rows = new JsonArray();
            int willExpire = 0;
            for (JsonElement e : coupons(r.state, r.user)) {
                JsonObject c = e.getAsJsonObject();
                if ("0".equals(text(c, "status")) && "1".equals(text(c, "isWillExpire"))) willExpire++;
                if (!r.param("couponStatus").isEmpty() && !r.param("couponStatus").equals(text(c, "status"))) continue;
                if (!r.param("couponValueType").isEmpty() && !r.param("couponValueType").equals(text(c, "couponType"))) continue;
                if (!r.param("couponClassify").isEmpty() && !r.param("couponClassify").equals(text(c, "couponClassify"))) continue;
                if ("1".equals(r.param("canTransfer")) && !"1".equals(text(c, "canTransfer"))) continue;
                rows.add(c);
            }
            JsonObject body = page(rows, r.param("curPage"), r.param("pageSize"), "totalPage");
            body.add("totalPages", body.get("totalPage"));
            body.addProperty("willExpireCount", willExpire);
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.TRANSFER_COUPONS), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            JsonObject c = StubState.find(coupons(r.state, r.user), "couponSn", r.param("couponSn"));
            if (c == null || !"0".equals(text(c, "status")) || !"1".equals(text(c, "canTransfer"))) return StubServer.Reply.refuse("此优惠券暂不支持转赠");
            JsonObject to = r.state.user(r.param("assigneeMobile"));
            if (to == null) return StubServer.Reply.refuse("受赠人不存在");
            coupons(r.state, r.user).remove(c);
            c.addProperty("couponSn", c.get("couponSn").getAsString() + "-" + r.state.nextId());
            coupons(r.state, to).add(c);
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.QUERY_COUPON_URL), r -> {
            JsonObject body = new JsonObject();
            body.addProperty("couponUseReule", HttpManager.BASE_H5_URL + r.state.data.get("couponUseRule").getAsString());
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.MYCOUPON_STATUS_UPDATE_URL), r -> {
            if (r.user == null) return StubServer.Reply.loginFirst();
            coupons(r.state, r.user);
            return StubServer.Reply.ok(null);
        });
    }

    /** The user's coupons: the seed's welcomeCoupons on first read; unused ones past their endDate become expired. */
    static JsonArray coupons(StubState state, JsonObject user) {
        if (!user.has("coupons")) user.add("coupons", state.list("welcomeCoupons").deepCopy());
        JsonArray coupons = user.getAsJsonArray("coupons");
        for (JsonElement e : coupons) {
            JsonObject c = e.getAsJsonObject();
            if ("0".equals(text(c, "status")) && num(c, "endDate") < System.currentTimeMillis()) c.addProperty("status", "5");
        }
        return coupons;
    }

    /** A plan's or a scattered loan's detail, with the logged-in user's risk score. */
    private static StubServer.Reply detail(StubServer.Request r, String key) {
        JsonObject p = StubState.find(r.state.list(key), "planNo", r.param("planNo"));
        if (p == null) return StubServer.Reply.refuse("项目不存在");
        JsonObject body = p.deepCopy();
        body.addProperty("riskAssessScoreUser", r.user != null && "1".equals(text(r.user, "riskStatus")) ? text(r.user, "riskScore") : "");
        return StubServer.Reply.ok(body);
    }

    /** Unused coupons that an amount may use (all of them for a negative amount: none offered), and the best one. */
    private static JsonObject couponOffer(StubState state, JsonObject user, double amount) {
        JsonArray usable = new JsonArray();
        JsonObject best = null;
        if (amount >= 0) {
            for (JsonElement e : coupons(state, user)) {
                JsonObject c = e.getAsJsonObject();
                if (!"0".equals(text(c, "status")) || "4".equals(text(c, "type")) || num(c, "forAmountLimite") > amount) continue;
                usable.add(c);
                if (best == null || ("1".equals(text(c, "couponType")) && num(c, "couponAmt") > num(best, "couponAmt"))) best = c;
            }
        }
        JsonArray detailList = new JsonArray();
        if (best != null) detailList.add(best.deepCopy());
        JsonObject body = new JsonObject();
        body.addProperty("couponsCount", String.valueOf(usable.size()));
        body.addProperty("isMore", best == null ? "0" : text(best, "isMore"));
        body.addProperty("isSuperCoupon", best == null ? "0" : text(best, "isSuperCoupon"));
        body.add("detailList", detailList);
        return body;
    }

    /**
     * Pays a plan (DO_PURCHASE) or a scattered loan (DO_BULK_PURCHASE) order: cash coupons lower the amount due,
     * a card (payType "1") pays quickPaymentAmount, the balance pays the rest; then the holding is added.
     */
    private static StubServer.Reply purchase(StubServer.Request r, boolean scattered) {
        if (r.user == null) return StubServer.Reply.loginFirst();
        JsonObject p = StubState.find(r.state.list(scattered ? "scattered" : "products"), "planNo", r.param("planNo"));
        if (p == null) p = product(r.state, r.param("productCode"));
        if (p == null) return StubServer.Reply.refuse("项目不存在");
        double amount = num(r.param("investAmount"));
        if (amount <= 0) return StubServer.Reply.refuse("请输入出借金额");
        if (amount > remaining(p)) return StubServer.Reply.refuse("土豪，当前剩余可出借金额为" + money(remaining(p)) + "元");
        double cash = 0;
        JsonArray sent = array(r.params.get("couponList"));
        for (JsonElement e : sent) {
            JsonObject c = StubState.find(coupons(r.state, r.user), "couponSn", text(e.getAsJsonObject(), "couponSn"));
            if (c == null || !"0".equals(text(c, "status"))) return StubServer.Reply.refuse("优惠券不可用");
            if ("1".equals(text(c, "couponType"))) cash += num(c, "couponAmt");
        }
        double fromCard = "1".equals(r.param("payType")) ? num(r.param("quickPaymentAmount")) : 0;
        double fromBalance = Math.max(0, amount - cash - fromCard);
        if (fromBalance > num(r.user, "balance") + 0.001) return StubServer.Reply.refuse(NOT_ENOUGH_BALANCE);
        r.user.addProperty("balance", num(r.user, "balance") - fromBalance);
        if (fromBalance > 0) AssetApis.record(r.state, r.user, "出借", "2", fromBalance);
        JsonObject h = addHolding(r.state, r.user, p, amount, fromBalance, useCoupons(r.user, sent));
        JsonObject body = new JsonObject();
        body.addProperty("htmlContext", "<html><head><meta charset=\"utf-8\"><title>出借成功</title></head><body><h3>出借成功</h3>"
                + "<p>" + text(h, "planName") + "</p><p>出借金额：" + money(amount) + "元</p><p>余额支付：" + money(fromBalance)
                + "元</p><p>可用余额：" + money(num(r.user, "balance")) + "元</p></body></html>");
        return StubServer.Reply.ok(body);
    }

    /** Marks the sent coupons used; returns them as the order's coupon list. */
    private static JsonArray useCoupons(JsonObject user, JsonArray sent) {
        JsonArray used = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject c = StubState.find(StubState.own(user, "coupons"), "couponSn", text(e.getAsJsonObject(), "couponSn"));
            if (c == null || !"0".equals(text(c, "status"))) continue;
            c.addProperty("status", "2");
            used.add(c.deepCopy());
        }
        return used;
    }

    /** Adds the holding of a paid order and takes its amount from the product's remaining amount. */
    private static JsonObject addHolding(StubState state, JsonObject user, JsonObject p, double amount, double paid, JsonArray coupons) {
        boolean scattered = p.has("remainAmount");
        double addRate = 0;
        JsonArray sns = new JsonArray();
        for (JsonElement e : coupons) {
            JsonObject c = e.getAsJsonObject();
            if ("2".equals(text(c, "couponType"))) addRate += num(c, "couponAmt");
            sns.add(text(c, "couponSn"));
        }
        String yearRate = text(p, scattered ? "loanRate" : "productRate");
        Calendar day = Calendar.getInstance();
        String investDate = date(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, (int) num(p, "closePeriod"));
        JsonObject h = new JsonObject();
        h.addProperty("orderNo", state.nextId());
        h.addProperty("goodsType", scattered ? "SCATTERED_PLAN" : "NORMAL_PLAN");
        for (String f : new String[]{"planNo", "planName", "productCode", "productName", "productVersion", "planType", "creditId", "closePeriod", "dueTimeType"}) {
            h.addProperty(f, text(p, f));
        }
        h.addProperty("investAmt", amount);
        h.addProperty("payAmount", paid);
        h.addProperty("yearRate", yearRate);
        h.addProperty("addRate", addRate == 0 ? "0" : String.valueOf(addRate));
        h.addProperty("investDate", investDate);
        h.addProperty("expiredDate", date(day.getTime()));
        h.addProperty("expectIncome", money(amount * (num(yearRate) + addRate) / 100 * num(p, "closePeriod") / 365));
        h.addProperty("status", "1");
        h.add("couponSns", sns);
        h.add("coupons", coupons);
        StubState.own(user, "holdings").add(h);

        double left = remaining(p) - amount;
        p.addProperty(scattered ? "remainAmount" : "blanceLimitAmt", money(left));
        p.addProperty("totalInvestAmt", money(num(p, "totalInvestAmt") + amount));
        p.addProperty("totalInvestCust", String.valueOf((int) num(p, "totalInvestCust") + 1));
        if (left <= 0) {
            p.addProperty("planStatus", scattered ? "WAIT_LOAN" : "SELL_OUT");
            if (scattered) p.addProperty("status", "10");
        }
        user.addProperty("investCount", String.valueOf((int) num(user, "investCount") + 1));
        user.addProperty("isNewCust", "0");
        if ("0".equals(text(p, "isNovice"))) user.addProperty("boughtNovice", "1");
        return h;
    }

    /** What a holding brings into a continue-lending order: the capital ("2") or capital and income. */
    private static double continueAmount(JsonObject h, String investAmountType) {
        return num(h, "investAmt") + ("2".equals(investAmountType) ? 0 : num(h, "expectIncome"));
    }

    private static double remaining(JsonObject p) {
        return num(p, p.has("remainAmount") ? "remainAmount" : "blanceLimitAmt");
    }

    /** A plan or scattered loan by its productCode. */
    private static JsonObject product(StubState state, String productCode) {
        JsonObject p = StubState.find(state.list("products"), "productCode", productCode);
        return p != null ? p : StubState.find(state.list("scattered"), "productCode", productCode);
    }

    private static JsonObject holding(JsonObject user, String orderNo) {
        return StubState.find(StubState.own(user, "holdings"), "orderNo", orderNo);
    }

    /** One page of rows: {currentPage, curPage, pageSize, totalRows, <totalKey> (number), detailList}. */
    private static JsonObject page(JsonArray all, String current, String size, String totalKey) {
        int page = current.isEmpty() ? 1 : Integer.parseInt(current);
        int per = size.isEmpty() ? 10 : Integer.parseInt(size);
        JsonArray detail = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) detail.add(all.get(i).deepCopy());
        JsonObject body = new JsonObject();
        body.addProperty("currentPage", page);
        body.addProperty("curPage", page);
        body.addProperty("pageSize", per);
        body.addProperty("totalRows", all.size());
        body.addProperty(totalKey, Math.max(1, (all.size() + per - 1) / per));
        body.add("detailList", detail);
        return body;
    }

    /** A copy of seed objects whose page links (linkUrl, imgUrl, url, icon, h5Url) point at the H5 host. */
    private static JsonArray h5(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) out.add(h5(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject h5(JsonObject o) {
        JsonObject copy = o.deepCopy();
        for (String f : new String[]{"linkUrl", "imgUrl", "url", "icon", "h5Url"}) {
            String v = text(copy, f);
            if (!v.isEmpty() && !v.startsWith("http")) copy.addProperty(f, HttpManager.BASE_H5_URL + v);
        }
        return copy;
    }

    /** A parameter that may come as a JSON array or as the text of one. */
    private static JsonArray array(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        String s = e.getAsString().trim();
        return s.startsWith("[") ? JsonParser.parseString(s).getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String field) {
        return num(text(o, field));
    }

    private static double num(String v) {
        return v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }
}
