/*
 * Registers handlers for the asset request paths in the given routes map, most of them through
 * mine, which answers loginFirst when the request has no user and otherwise runs the handler.
 * Handlers read the shared seed data in r.state and change JSON fields on the user object in
 * place, so balance, cards, holdings, coupons and gold records carry over from one request to the
 * next. Recharge, withdraw and gold-to-balance exchange change balance before calling record, so
 * the new fund record holds the balance after the move. gold and coupons create the user's gold
 * account and coupon list on first use, and the gold info and detail handlers call gold before
 * reading those fields. A missing field reads as "" through text and as 0 through num, money
 * formats amounts with two decimals, and page cuts lists by a one-based page number, using page 1
 * and a size of 10 when these are empty.
 */
package com.garnevel.stubserver;

import com.garnevel.garnevel.manager.HttpManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: APIs of one group (see StubApis). Stand-in for the backend's asset APIs: my wealth, expected
 * income, the gold (activity) account, my plans and scattered loans (lists, details, remarks, repayment plans,
 * cash calendars, contracts), fund records, bank cards, quick-pay binding, card limits, the depository account
 * (open, recharge, withdraw, bind card, reserved mobile, authorization).
 *
 * Fields this group keeps on the user object (see also the account group's class):
 * - balance (number): available balance; recharge adds, withdraw and gold-to-balance change it.
 * - cards: list of {bankName, bankCode, cardNo, mobile (reserved mobile), quickChannels: [payChannelType...]}.
 * - records: fund records {id, remark, operateType ("1" in / "2" out), transAmount (text, "-" for out),
 *   transTime (millis as text), date ("yyyy-MM-dd"), balance (text, after the move)}; add one with
 *   {@link #record(StubState, JsonObject, String, String, double)}.
 * - goldAmount (number), goldTotal (number), goldRecords: list of {operateInfo, operateDate, operateType
 *   ("1" in / "2" out), operateAmount}; the seed's goldAccount.welcomeAmount is given on first read.
 * - bindRequest: the pending quick-pay binding {reqsn, cardNo, payChannelType}.
 * - shareDeals, discounts: the user's share-deal and discount-transfer lists (nothing here adds to them).
 * Holdings (list "holdings") are written by the product group: see its class. This group adds noteContent (the
 * remark) to a holding.
 *
 * Own seed keys: banks (supported banks with limits), rechargeSwitch, goldAccount, changeCardSwitch. Read also:
 * scattered (a plan holding's loans; a scattered holding is in bidding while its loan has remainAmount left),
 * cardBins (the banks of the cards that the bank's pages bind), clientUrls.lendInfoUrl.
 */
public class AssetApis {

    static void register(Map<String, StubServer.Api> routes) {
        // ---------- 我的账户 ----------
        mine(routes, HttpManager.MINE_ACCOUNT, r -> StubServer.Reply.ok(wealth(r.state, r.user)));
        routes.put(StubApis.path(HttpManager.EXPECT_INCOME), r -> {
            JsonObject product = product(r.state, r.param("productCode"), r.param("wealthPlanNo"));
            if (product == null) return StubServer.Reply.refuse("产品不存在");
            double rate = num(product, "productRate");
            for (JsonElement e : array(r.params.get("activityAddRateList"))) rate += num(e.getAsJsonObject(), "addRate");
            JsonArray coupons = r.user == null ? new JsonArray() : coupons(r.state, r.user);
            for (JsonElement e : array(r.params.get("couponList"))) {
                JsonObject coupon = StubState.find(coupons, "couponSn", text(e.getAsJsonObject(), "couponSn"));
                if (coupon != null && "2".equals(text(coupon, "couponType"))) rate += num(coupon, "couponAmt");
            }
            JsonObject body = new JsonObject();
            body.addProperty("totalIncome", money(income(number(r.param("investAmount")), rate, num(product, "closePeriod"))));
            return StubServer.Reply.ok(body);
        });

        // ---------- 账户金 ----------
        mine(routes, HttpManager.QUERY_ACTIVITY_ACCOUNT_INFO, r -> {
            JsonObject gold = gold(r.state, r.user);
            JsonObject body = new JsonObject();
            body.addProperty("accountActivityUrl", HttpManager.BASE_H5_URL + text(gold, "activityUrl"));
            body.addProperty("accountGoldTotalAmount", num(r.user, "goldTotal"));
            body.addProperty("accountGoldUseAmount", num(r.user, "goldAmount"));
            body.addProperty("accountGoldExpiredDate", num(r.user, "goldAmount") > 0 ? text(r.user, "goldExpiredDate") : "");
            body.addProperty("accountGoldExpiredAmount", num(r.user, "goldAmount"));
            body.addProperty("isActivityValid", text(gold, "isActivityValid"));
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.QUERY_ACTIVITY_ACCOUNT_DETAIL, r -> {
            gold(r.state, r.user);
            JsonObject body = page(newestFirst(StubState.own(r.user, "goldRecords")), r.param("currentPage"), r.param("pageSize"), "totalPage");
            body.addProperty("queryTime", String.valueOf(System.currentTimeMillis()));
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.QUERY_ACTIVITY_ACCOUNT_CONVERTIBLE_LIS, r -> {
            double amount = num(r.user, "goldAmount");
            JsonArray list = new JsonArray();
            for (JsonElement e : array(gold(r.state, r.user).get("exchangeList"))) {
                JsonObject option = e.getAsJsonObject();
                if (!text(option, "exchangeType").equals(r.param("exchangeType"))) continue;
                if (amount <= 0 || amount < num(option, "convertibleAccount")) continue;
                JsonObject row = option.deepCopy();
                row.remove("coupon");
                list.add(row);
            }
            JsonObject body = new JsonObject();
            body.add("exchangeList", list);
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.QUERY_ACTIVITY_ACCOUNT_CONVERTIBLE_EXCHANGE, r -> {
            double amount = num(r.user, "goldAmount");
            JsonObject option = StubState.find(array(gold(r.state, r.user).get("exchangeList")), "couponPackageId", r.param("couponPackageId"));
            // 兑换失败答 203：应用以失败页（ExchangeFailActivity）显示原因
            if (option == null || !text(option, "exchangeType").equals(r.param("exchangeType"))) return new StubServer.Reply(203, "兑换项不存在", new JsonObject());
            if (amount <= 0 || amount < num(option, "convertibleAccount")) return new StubServer.Reply(203, "账户金余额不足", new JsonObject());
            if ("1".equals(r.param("exchangeType"))) {
                // 账户金全部转入可用余额
                goldMove(r.user, "账户金提现至可用余额", "2", amount);
                r.user.addProperty("balance", num(r.user, "balance") + amount);
                record(r.state, r.user, "账户金提现", "1", amount);
            } else {
                double cost = num(option, "convertibleAccount");
                goldMove(r.user, "兑换" + money(cost) + "元返现券", "2", cost);
                JsonObject coupon = option.getAsJsonObject("coupon").deepCopy();
                coupon.addProperty("couponSn", "CP" + r.state.nextId());
                coupons(r.state, r.user).add(coupon);
            }
            return StubServer.Reply.ok(null);
        });

        // ---------- 我的出借 ----------
        mine(routes, HttpManager.QUERY_MY_LEND_LIST, r -> {
            JsonArray rows = new JsonArray();
            java.util.List<JsonObject> list = holdings(r.user, true, "1".equals(r.param("type")) ? "12" : "3");
            // sortType 1 加入时间 / 2 到期时间；sortRule 1 升序 / 2 降序（同日的新单在前）
            java.util.Comparator<JsonObject> order = java.util.Comparator.comparing(h -> text(h, "2".equals(r.param("sortType")) ? "expiredDate" : "investDate"));
            if (!r.param("sortType").isEmpty()) list.sort("1".equals(r.param("sortRule")) ? order : order.reversed());
            for (JsonObject h : list) rows.add(planRow(h));
            return StubServer.Reply.ok(page(rows, r.param("currentPage"), r.param("pageSize"), "totalPage"));
        });
        mine(routes, HttpManager.MINE_PLAN, r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject h : holdings(r.user, true, "12")) rows.add(planRow(h));
            return StubServer.Reply.ok(page(rows, r.param("curPage"), "10", "totalPage"));
        });
        mine(routes, HttpManager.QUERY_MY_LEND_DETAIL, r -> {
            JsonObject h = holding(r.user, r.param("investNum"));
            if (h == null) return StubServer.Reply.refuse("出借记录不存在");
            return StubServer.Reply.ok(planDetail(h, loans(r.state, h)));
        });
        mine(routes, HttpManager.MY_PLAN_REPAY_LIST, r -> {
            JsonArray loans = loans(r.state, holding(r.user, r.param("investNum")));
            // 计划未匹配债权（matchFlag 0）：无债权列表
            return StubServer.Reply.ok(page(loans == null ? new JsonArray() : loans, r.param("curPage"), "10", "totalPages"));
        });
        mine(routes, HttpManager.ADD_REMARKS, r -> {
            JsonObject h = holding(r.user, r.param("investNum"));
            JsonObject body = new JsonObject();
            if (h == null) {
                body.addProperty("status", "0");
                body.addProperty("failureReason", "出借记录不存在");
            } else {
                h.addProperty("noteContent", r.param("noteContent"));
                body.addProperty("status", "1");
            }
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.QUERY_REMARKS, r -> {
            JsonObject body = new JsonObject();
            body.addProperty("noteContent", text(holding(r.user, r.param("investNum")), "noteContent"));
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.SHARE_DEAL_LIST, r -> {
            JsonObject body = new JsonObject();
            body.add("exchangeList", StubState.own(r.user, "shareDeals").deepCopy());
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.QUERY_DISCOUNT_TRANSFER_LIST, r -> {
            JsonObject body = new JsonObject();
            body.add("detailList", StubState.own(r.user, "discounts").deepCopy());
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.QUERY_MY_BULK_LEND_LIST, r -> {
            // type: 1 投标中（借款未满标）, 2 持有中, 3 已退出
            String type = r.param("type");
            JsonArray rows = new JsonArray();
            for (JsonObject h : holdings(r.user, false, "3".equals(type) ? "3" : "12")) {
                JsonObject loan = product(r.state, text(h, "productCode"), text(h, "planNo"));
                boolean bidding = "1".equals(text(h, "status")) && loan != null && num(loan, "remainAmount") > 0;
                if ("3".equals(type) || bidding == "1".equals(type)) rows.add(scatteredDetail(h));
            }
            return StubServer.Reply.ok(page(rows, r.param("currentPage"), r.param("pageSize"), "totalPage"));
        });
        mine(routes, HttpManager.QUERY_MY_BULK_LEND_DETAIL, r -> {
            JsonObject h = holding(r.user, r.param("investNum"));
            if (h == null) return StubServer.Reply.refuse("出借记录不存在");
            return StubServer.Reply.ok(scatteredDetail(h));
        });
        mine(routes, HttpManager.QUERY_SCATTERED_REPAYMENT_PLAN, r -> {
            JsonObject h = holding(r.user, r.param("contractNo"));
            if (h == null) return StubServer.Reply.refuse("出借记录不存在");
            JsonObject row = new JsonObject();
            row.addProperty("planRepayDate", text(h, "expiredDate"));
            row.addProperty("repayMonthCapitalIncome", money(num(h, "investAmt") + num(h, "expectIncome")));
            row.addProperty("repayMonthNum", 1);
            row.addProperty("status", "3".equals(text(h, "status")) ? "1" : "0");
            JsonArray rows = new JsonArray();
            rows.add(row);
            JsonObject body = new JsonObject();
            body.addProperty("contractNo", text(h, "orderNo"));
            body.addProperty("currentPage", 1);
            body.addProperty("pageSize", 10);
            body.addProperty("totalPage", 1);
            body.addProperty("totalRows", 1);
            body.addProperty("loanPeriod", "1");
            body.addProperty("unRepaiedLoanPeriod", "3".equals(text(h, "status")) ? "0" : "1");
            body.add("detailList", rows);
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.QUERY_CASH_CALENDAR, r -> {
            JsonArray rows = new JsonArray();
            JsonObject h = holding(r.user, r.param("investNum"));
            if (h != null) {
                // 回款详情：回款日期为毫秒时间戳，状态为文字（未回款 / 已回款）
                JsonObject row = calendarRow(h);
                row.addProperty("incomeDate", String.valueOf(java.sql.Date.valueOf(text(h, "expiredDate")).getTime()));
                row.addProperty("status", "3".equals(text(h, "status")) ? "已回款" : "未回款");
                rows.add(row);
            }
            JsonObject body = new JsonObject();
            body.add("detailList", rows);
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.RETURNED_MONEY_CALENDAR_URL, r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject h : holdings(r.user, null, "12")) rows.add(calendarRow(h));
            JsonObject body = new JsonObject();
            body.add("detailList", rows);
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.QUERY_LOAN_CONTRACT_FILE, r -> contract(r, r.param("investNum")));
        mine(routes, HttpManager.QUERY_LOAN_CONTRACT_FILE_BY_PATH, r -> contract(r, r.param("investNum")));

        // ---------- 资金记录 ----------
        mine(routes, HttpManager.FOUNDS_RECORDING_LIST, r -> {
            String begin = r.param("beginDate");
            String end = r.param("endDate");
            JsonArray rows = new JsonArray();
            for (JsonElement e : newestFirst(StubState.own(r.user, "records"))) {
                JsonObject rec = e.getAsJsonObject();
                String date = text(rec, "date");
                if (!r.param("type").isEmpty() && !r.param("type").equals(text(rec, "operateType"))) continue;
                if (!begin.isEmpty() && date.compareTo(begin) < 0) continue;
                if (!end.isEmpty() && date.compareTo(end) > 0) continue;
                rows.add(rec);
            }
            return StubServer.Reply.ok(page(rows, r.param("curPage"), "10", "totalPages"));
        });

        // ---------- 银行卡 ----------
        mine(routes, HttpManager.BANKCARD_LIST, r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : StubState.own(r.user, "cards")) list.add(cardRow(r.state, r.user, e.getAsJsonObject()));
            JsonObject body = new JsonObject();
            body.add("detailList", list);
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.BANK_LIMIT_DEPOSITORY, r -> {
            JsonObject bank = StubState.find(r.state.list("banks"), "bankCode", r.param("bankCode"));
            if (bank == null) return StubServer.Reply.refuse("暂不支持该银行");
            JsonObject body = new JsonObject();
            body.addProperty("bankLimit", text(bank, "bankLimit"));
            body.addProperty("singleQuota", text(bank, "singleQuota"));
            body.addProperty("dayQuota", text(bank, "dayQuota"));
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.BANKCARD_SUPPORT_CHANNEL, r -> {
            JsonObject card = StubState.find(StubState.own(r.user, "cards"), "cardNo", r.param("payAccNo"));
            JsonObject bank = StubState.find(r.state.list("banks"), "bankCode", r.param("payAccBankCode"));
            JsonObject body = new JsonObject();
            body.addProperty("isBind", card != null && bound(card, r.param("payChannelType")) ? "1" : "0");
            body.addProperty("isSupportChannel", bank != null && "1".equals(text(bank, "isFastPay")) ? "1" : "0");
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.RECHARGE_SWITCH), r -> {
            JsonObject sw = r.state.data.getAsJsonObject("rechargeSwitch");
            JsonObject body = new JsonObject();
            body.addProperty("rechargeButton", text(sw, "rechargeButton"));
            body.addProperty("rechargeUrl", HttpManager.BASE_H5_URL + text(sw, "rechargeUrl"));
            return StubServer.Reply.ok(body);
        });
        routes.put(StubApis.path(HttpManager.APP_QUICK_BANK_LIMIT), r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : r.state.list("banks")) {
                JsonObject bank = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("bankCode", text(bank, "bankCode"));
                row.addProperty("bankName", text(bank, "bankName"));
                row.addProperty("bankLimit", text(bank, "bankLimit"));
                list.add(row);
            }
            JsonObject body = new JsonObject();
            body.add("bankList", list);
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.BIND_CARD_ONE_VERIFICATION_CODE, r -> {
            JsonObject bank = StubState.find(r.state.list("banks"), "bankCode", r.param("payAccBankCode"));
            if (bank == null || !"1".equals(text(bank, "isFastPay"))) return StubServer.Reply.refuse("该银行卡暂不支持快捷支付");
            JsonObject card = StubState.find(StubState.own(r.user, "cards"), "cardNo", r.param("payAccNo"));
            JsonObject deal = new JsonObject();
            deal.addProperty("reqsn", "");
            deal.addProperty("isBind", card != null && bound(card, r.param("payChannelType")) ? "1" : "0");
            deal.addProperty("businessNo", text(r.user, "ecifId"));
            deal.addProperty("status", "0");
            if ("0".equals(text(deal, "isBind"))) {
                JsonObject request = new JsonObject();
                request.addProperty("reqsn", "RQ" + r.state.nextId());
                request.addProperty("cardNo", r.param("payAccNo"));
                request.addProperty("payChannelType", r.param("payChannelType"));
                r.user.add("bindRequest", request);
                deal.addProperty("reqsn", text(request, "reqsn"));
            }
            return StubServer.Reply.ok(deal);
        });
        mine(routes, HttpManager.BIND_CARD_TWO, r -> {
            JsonObject request = r.user.has("bindRequest") ? r.user.getAsJsonObject("bindRequest") : null;
            if (request == null || !text(request, "reqsn").equals(r.param("reqsn")) || !text(request, "cardNo").equals(r.param("payAccNo"))) {
                return StubServer.Reply.refuse("请重新获取验证码");
            }
            if (!r.state.smsCode().equals(r.param("verificationCode"))) return StubServer.Reply.refuse("短信验证码错误");
            JsonObject card = StubState.find(StubState.own(r.user, "cards"), "cardNo", r.param("payAccNo"));
            if (card == null) {
                JsonObject bank = StubState.find(r.state.list("banks"), "bankCode", r.param("payAccBankCode"));
                card = newCard(text(bank, "bankName"), r.param("payAccBankCode"), r.param("payAccNo"), r.param("payAccMobile"));
                StubState.own(r.user, "cards").add(card);
            }
            StubState.own(card, "quickChannels").add(text(request, "payChannelType"));
            r.user.remove("bindRequest");
            JsonObject deal = new JsonObject();
            deal.addProperty("reqsn", r.param("reqsn"));
            deal.addProperty("isBind", "1");
            deal.addProperty("businessNo", text(r.user, "ecifId"));
            deal.addProperty("status", "1");
            return StubServer.Reply.ok(deal);
        });

        // ---------- 存管 ----------
        mine(routes, HttpManager.OPEN_DEPOSIT_ACCOUNT, r -> {
            if (!"1".equals(text(r.user, "realNameStatus"))) return StubServer.Reply.refuse("请先完成实名认证");
            openAccount(r.user, r.param("trustChannelCode"));
            return StubServer.Reply.ok(null);
        });
        mine(routes, HttpManager.QUERY_OPEN_DEPOSITORY_FLAG, r -> {
            JsonObject body = new JsonObject();
            body.addProperty("openAccountFlag", "1".equals(text(r.user, "depositoryStatus")) ? "1" : "0");
            return StubServer.Reply.ok(body);
        });
        mine(routes, HttpManager.CANCEL_GRANT_APPLICATION, r -> {
            if (!holdings(r.user, null, "12").isEmpty()) return StubServer.Reply.refuse("您当前有处于持有中状态的项目，不允许取消。");
            r.user.addProperty("isAuthorized", "0");
            return StubServer.Reply.ok(null);
        });
        routes.put(StubApis.path(HttpManager.DEPOSITORY_BINDCARD_HTML_OPEN), r -> {
            JsonObject body = new JsonObject();
            body.addProperty("isChangeDepositoryCard", text(r.state.data, "changeCardSwitch"));
            return StubServer.Reply.ok(body);
        });
        // 存管充值、提现：应用以接口取得银行页面（responseBody 为 HTML），资金在此变动
        mine(routes, HttpManager.RECHARGE_DEPOSTITORY_ACCOUNT_HTML, r -> {
            JsonObject card = StubState.find(StubState.own(r.user, "cards"), "cardNo", r.param("bankAcctNo"));
            if (card == null) return StubServer.Reply.refuse("银行卡信息有误");
            double amount = number(r.param("amount"));
            if (amount <= 0) return StubServer.Reply.refuse("输入金额不能为0");
            JsonObject bank = StubState.find(r.state.list("banks"), "bankCode", text(card, "bankCode"));
            if (bank != null && amount > num(bank, "singleQuota")) return StubServer.Reply.refuse("充值金额超过该卡单笔限额");
            r.user.addProperty("balance", num(r.user, "balance") + amount);
            record(r.state, r.user, "充值", "1", amount);
            return StubServer.Reply.ok(new JsonPrimitive(resultPage("充值结果", "充值成功", amount, r.user)));
        });
        mine(routes, HttpManager.WITHDRAW_DEPOSTITORY_ACCOUNT_HTML, r -> withdraw(r));
        // 存管授权、绑卡（同时开通存管账户）、解绑、换卡、改预留手机号的银行页面：同样在此办理
        mine(routes, HttpManager.GRANT_APPLICATION_HTML, r -> {
            if (!"1".equals(text(r.user, "depositoryStatus"))) return StubServer.Reply.refuse("请先开通存管账户");
            r.user.addProperty("isAuthorized", "1");
            return StubServer.Reply.ok(new JsonPrimitive(resultPage("存管授权", "授权成功", -1, r.user)));
        });
        mine(routes, HttpManager.DEPOSITORY_BINDCARD_HTML, r -> {
            if (!"1".equals(text(r.user, "realNameStatus"))) return StubServer.Reply.refuse("请先完成实名认证");
            openAccount(r.user, text(r.user, "depository"));
            StubState.own(r.user, "cards").add(bankCard(r.state, r.user, r.param("mobile")));
            return StubServer.Reply.ok(new JsonPrimitive(resultPage("存管绑卡", "绑卡成功", -1, r.user)));
        });
        mine(routes, HttpManager.DEPOSITORY_HF_UNBIND_CARD_HTML, r -> {
            JsonObject card = StubState.find(StubState.own(r.user, "cards"), "cardNo", r.param("bankAcctNo"));
            if (card == null) return StubServer.Reply.refuse("银行卡信息有误");
            StubState.own(r.user, "cards").remove(card);
            return StubServer.Reply.ok(new JsonPrimitive(resultPage("解绑银行卡", "解绑成功", -1, r.user)));
        });
        mine(routes, HttpManager.DEPOSITORY_HF_CHANGE_CARD_HTML, r -> {
            JsonObject card = StubState.find(StubState.own(r.user, "cards"), "cardNo", r.param("oldBankCardNo"));
            if (card == null) return StubServer.Reply.refuse("银行卡信息有误");
            JsonObject next = bankCard(r.state, r.user, r.param("mobile"));
            StubState.own(r.user, "cards").remove(card);
            StubState.own(r.user, "cards").add(next);
            return StubServer.Reply.ok(new JsonPrimitive(resultPage("更换银行卡", "换卡成功", -1, r.user)));
        });
        mine(routes, HttpManager.MODIFY_CARD_PHONE_HTML, r -> {
            JsonObject card = StubState.find(StubState.own(r.user, "cards"), "cardNo", r.param("bankAcctNo"));
            if (card == null) return StubServer.Reply.refuse("银行卡信息有误");
            // 预留手机号改为账户现在的手机号
            card.addProperty("mobile", r.param("mobile"));
            return StubServer.Reply.ok(new JsonPrimitive(resultPage("更换银行预留手机号", "修改成功", -1, r.user)));
        });
        // 存管页面（H5 以表单提交）：提现、绑卡、修改预留手机号
        mine(routes, HttpManager.WITHDRAW_DEPOSTITORY_ACCOUNT, r -> withdraw(r));
        mine(routes, HttpManager.DEPOSITORY_BINDCARD, r -> {
            if (!"1".equals(text(r.user, "depositoryStatus"))) return StubServer.Reply.refuse("请先开通存管账户");
            JsonArray cards = StubState.own(r.user, "cards");
            if (StubState.find(cards, "cardNo", r.param("bankAcctNo")) == null) {
                cards.add(newCard(r.param("bankName"), r.param("bankCode"), r.param("bankAcctNo"), r.param("bankMobile")));
            }
            return StubServer.Reply.ok(new JsonPrimitive(resultPage("存管绑卡", "绑卡成功", -1, r.user)));
        });
        mine(routes, HttpManager.MODIFY_CARD_PHONE, r -> {
            JsonObject card = StubState.find(StubState.own(r.user, "cards"), "cardNo", r.param("bankAcctNo"));
            if (card == null) return StubServer.Reply.refuse("银行卡信息有误");
            if (!r.param("bankMobile").isEmpty()) card.addProperty("mobile", r.param("bankMobile"));
            return StubServer.Reply.ok(new JsonPrimitive(resultPage("更换银行预留手机号", "修改成功", -1, r.user)));
        });
    }

    /** Opens the user's depository account (trust channel "02" unless another is given). */
    private static void openAccount(JsonObject user, String channel) {
        if ("1".equals(text(user, "depositoryStatus"))) return;
        user.addProperty("depositoryStatus", "1");
        user.addProperty("customerType", "2");
        user.addProperty("depository", channel.isEmpty() ? "02" : channel);
        user.addProperty("openDepositoryTime", date(new Date()));
    }

    /**
     * The card that the bank's page binds: at the first seed bank (by cardBins) that the user has no card at, its
     * number the bank's prefix, 9 and the serial.
     */
    private static JsonObject bankCard(StubState state, JsonObject user, String mobile) {
        JsonObject bin = state.list("cardBins").get(0).getAsJsonObject();
        for (JsonElement e : state.list("cardBins")) {
            if (StubState.find(StubState.own(user, "cards"), "bankCode", text(e.getAsJsonObject(), "bankCode")) == null) {
                bin = e.getAsJsonObject();
                break;
            }
        }
        JsonObject bank = StubState.find(state.list("banks"), "bankCode", text(bin, "bankCode"));
        return newCard(text(bank, "bankName"), text(bank, "bankCode"), text(bin, "prefix") + "9" + String.format("%012d", Long.parseLong(state.nextId())), mobile);
    }

    /** Registers an API that needs a logged-in user. */
    private static void mine(Map<String, StubServer.Api> routes, String url, StubServer.Api api) {
        routes.put(StubApis.path(url), r -> r.user == null ? StubServer.Reply.loginFirst() : api.handle(r));
    }

    /** 提现：lowers the balance, adds a fund record and answers the bank's result page. */
    private static StubServer.Reply withdraw(StubServer.Request r) {
        if (!"1".equals(text(r.user, "depositoryStatus"))) return StubServer.Reply.refuse("请先开通存管账户");
        if (StubState.find(StubState.own(r.user, "cards"), "cardNo", r.param("bankAcctNo")) == null) return StubServer.Reply.refuse("银行卡信息有误");
        double amount = number(r.param("amount"));
        if (amount <= 0) return StubServer.Reply.refuse("输入金额不能为0");
        if (amount > num(r.user, "balance")) return StubServer.Reply.refuse("提现金额不能大于当前账户余额");
        r.user.addProperty("balance", num(r.user, "balance") - amount);
        record(r.state, r.user, "提现", "2", amount);
        return StubServer.Reply.ok(new JsonPrimitive(resultPage("提现结果", "提现申请成功", amount, r.user)));
    }

    /** Adds a fund record to the user's own list "records" (operateType "1" in, "2" out). */
    static void record(StubState state, JsonObject user, String remark, String operateType, double amount) {
        Date now = new Date();
        JsonObject rec = new JsonObject();
        rec.addProperty("id", state.nextId());
        rec.addProperty("remark", remark);
        rec.addProperty("operateType", operateType);
        rec.addProperty("transAmount", ("2".equals(operateType) ? "-" : "") + money(amount));
        rec.addProperty("transTime", String.valueOf(now.getTime()));
        rec.addProperty("date", date(now));
        rec.addProperty("balance", money(num(user, "balance")));
        StubState.own(user, "records").add(rec);
    }

    private static JsonObject wealth(StubState state, JsonObject user) {
        double balance = num(user, "balance");
        double planAmt = 0, planIncome = 0, loanAmt = 0, loanIncome = 0, earned = 0, recharge = 0, withdrawal = 0;
        for (JsonElement e : StubState.own(user, "holdings")) {
            JsonObject h = e.getAsJsonObject();
            boolean plan = isPlan(h);
            if ("3".equals(text(h, "status"))) {
                earned += num(h, "expectIncome");
            } else if (plan) {
                planAmt += num(h, "investAmt");
                planIncome += num(h, "expectIncome");
            } else {
                loanAmt += num(h, "investAmt");
                loanIncome += num(h, "expectIncome");
            }
        }
        for (JsonElement e : StubState.own(user, "records")) {
            JsonObject rec = e.getAsJsonObject();
            if ("充值".equals(text(rec, "remark"))) recharge += Math.abs(num(rec, "transAmount"));
            if ("提现".equals(text(rec, "remark"))) withdrawal += Math.abs(num(rec, "transAmount"));
        }
        int unused = 0;
        for (JsonElement e : coupons(state, user)) if ("0".equals(text(e.getAsJsonObject(), "status"))) unused++;
        double total = balance + planAmt + planIncome + loanAmt;
        JsonObject body = new JsonObject();
        body.addProperty("name", text(user, "realName"));
        body.addProperty("sex", text(user, "sex"));
        body.addProperty("photoAddress", text(user, "photoAddress"));
        JsonObject level = MemberApis.level(state, user);
        int unread = MessageApis.unreadCount(state, user);
        body.addProperty("levelName", level == null ? "VIP新" : "VIP" + text(level, "level"));
        body.addProperty("notReadMessageCount", String.valueOf(unread));
        body.addProperty("hasNotReadMessage", unread > 0);
        body.addProperty("accountAmount", money(total));
        body.addProperty("totalAsset", money(total));
        body.addProperty("useAmount", money(balance));
        body.addProperty("availAbleMoney", money(balance));
        body.addProperty("frozenAmount", "0.00");
        body.addProperty("frozenMoney", "0.00");
        body.addProperty("actualAmountTotal", money(planAmt));
        body.addProperty("incomeTotal", money(planIncome));
        body.addProperty("loanInvestTotalAmount", money(loanAmt));
        body.addProperty("unpayPrincipalInterest", money(planAmt + planIncome + loanAmt + loanIncome));
        body.addProperty("sumYield", money(earned));
        body.addProperty("totalIncome", money(earned));
        body.addProperty("yestIncome", "0.00");
        body.addProperty("yesterdayIncome", "0.00");
        body.addProperty("todayIncomeAmount", "0.00");
        body.addProperty("rechargeMoney", money(recharge));
        body.addProperty("withdrawalMoney", money(withdrawal));
        body.addProperty("tabFlag", planAmt + loanAmt > 0 ? "1" : "0");
        body.addProperty("couponsCount", String.valueOf(unused));
        body.addProperty("couponNumber", unused);
        body.addProperty("couponDesc", "完成实名认证并开通存管账户，即可出借");
        body.addProperty("withdrawals", balance > 0);
        body.addProperty("withdrawExtraFlag", "1");
        body.addProperty("withdrawExtraUrl", "");
        body.addProperty("exchangeStatus", "2");
        body.addProperty("exchangeMoney", "0.00");
        body.addProperty("isShowManagerUserId", "0");
        body.addProperty("memberEquitiesUrl", HttpManager.BASE_H5_URL + "club/index.html#/membersLevel/index");
        body.addProperty("monthlyBillSwitch", "0");
        body.addProperty("monthlyBillUrl", "");
        return body;
    }

    private static JsonObject planRow(JsonObject h) {
        JsonObject row = new JsonObject();
        row.addProperty("planName", text(h, "planName"));
        row.addProperty("investNum", text(h, "orderNo"));
        row.addProperty("interestType", "");
        row.addProperty("investAmt", money(num(h, "investAmt")));
        row.addProperty("joinDate", text(h, "investDate"));
        row.addProperty("transSuccessDate", text(h, "investDate"));
        row.addProperty("investDate", text(h, "investDate"));
        row.addProperty("expiredDate", text(h, "expiredDate"));
        row.addProperty("totalIncome", text(h, "expectIncome"));
        row.addProperty("increaseRate", rate(text(h, "addRate")));
        row.addProperty("productBaseRate", text(h, "yearRate"));
        row.addProperty("productAddRate", rate(text(h, "addRate")));
        row.addProperty("productTotalRate", text(h, "yearRate"));
        row.addProperty("status", text(h, "status"));
        row.addProperty("transferMode", "1");
        return row;
    }

    /**
     * A plan holding's loans: its amount spread over the seed's scattered loans in their order, each taking up to its
     * loanAmt; null (not matched yet) when they cannot take all of it.
     */
    private static JsonArray loans(StubState state, JsonObject h) {
        if (h == null) return null;
        double rest = num(h, "investAmt");
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("scattered")) {
            if (rest <= 0) break;
            JsonObject loan = e.getAsJsonObject();
            double part = Math.min(rest, num(loan, "loanAmt"));
            rest -= part;
            JsonObject row = new JsonObject();
            for (String f : new String[]{"creditId", "planName", "planNo", "loanRate", "loanPeriod"}) row.addProperty(f, text(loan, f));
            row.addProperty("investAmount", money(part));
            row.addProperty("projectURL", HttpManager.BASE_H5_URL + text(state.data.getAsJsonObject("clientUrls"), "lendInfoUrl"));
            rows.add(row);
        }
        return rest > 0 ? null : rows;
    }

    private static JsonObject planDetail(JsonObject h, JsonArray loans) {
        String status = text(h, "status");
        JsonObject d = new JsonObject();
        d.addProperty("investNum", text(h, "orderNo"));
        d.addProperty("planNo", text(h, "planNo"));
        d.addProperty("planName", text(h, "planName"));
        d.addProperty("productCode", text(h, "productCode"));
        d.addProperty("productName", text(h, "productName"));
        d.addProperty("productInterestRate", text(h, "yearRate"));
        d.addProperty("addYearYield", rate(text(h, "addRate")));
        d.addProperty("investAmount", money(num(h, "investAmt")));
        d.addProperty("investAmountType", "1");
        d.addProperty("investDate", text(h, "investDate"));
        d.addProperty("transSuccessDate", "3".equals(status) && h.has("exitDate") ? text(h, "exitDate") : text(h, "investDate"));
        d.addProperty("beginInteraterDate", text(h, "investDate"));
        d.addProperty("expireDate", text(h, "expiredDate"));
        d.addProperty("closePeriod", text(h, "closePeriod"));
        d.addProperty("dueTimeType", text(h, "dueTimeType"));
        d.addProperty("backLockPeriod", text(h, "closePeriod") + "天");
        d.addProperty("surPlusDays", String.valueOf(daysLeft(text(h, "expiredDate"))));
        // 锁定期已结束（到期日已到）：investStatus 4，可申请转让
        boolean lockEnded = "1".equals(status) && daysLeft(text(h, "expiredDate")) == 0;
        d.addProperty("freePeriod", lockEnded ? "1" : "0");
        d.addProperty("lockPeriodEndDesc", "");
        // investStatus: 3 锁定期中, 2 转让中; status: 非 1（1 为回款计算中）
        d.addProperty("investStatus", "2".equals(status) ? "2" : "3".equals(status) ? "6" : lockEnded ? "4" : "3");
        d.addProperty("status", "3".equals(status) ? "3" : "2");
        d.addProperty("matchFlag", loans == null ? "0" : "1");
        d.addProperty("totalIncome", text(h, "expectIncome"));
        d.addProperty("expIncomeAmount", text(h, "expectIncome"));
        d.addProperty("yesterDayIncome", "0.00");
        d.addProperty("repaymentType", "到期还本付息");
        d.addProperty("repaymentDesc", "");
        d.addProperty("tips", "");
        d.addProperty("transferMode", "1");
        d.addProperty("transferTips", "2".equals(status) ? "转让中，债权转出后资金回到可用余额" : "确定申请转让该笔出借？");
        d.addProperty("availableTransferType", "");
        d.addProperty("isCanTransferCancel", "2".equals(status) ? "1" : "0");
        d.addProperty("transferCancelTimes", "0");
        d.addProperty("tranFee", "0.00");
        d.addProperty("loanCount", String.valueOf(loans == null ? 0 : loans.size()));
        d.addProperty("isOnLine", "1");
        JsonObject calendar = new JsonObject();
        calendar.addProperty("dsPrincipalInterest", money(num(h, "investAmt") + num(h, "expectIncome")));
        JsonArray files = new JsonArray();
        JsonObject file = new JsonObject();
        file.addProperty("fileName", "出借服务协议");
        file.addProperty("filePath", "contract/" + text(h, "orderNo") + "/lend.pdf");
        files.add(file);
        calendar.add("fileList", files);
        d.add("cashCalendarMap", calendar);
        JsonObject capital = new JsonObject();
        capital.addProperty("transferMode", "1");
        // 转出的本金与收益：只有已退出的出借才有（持有中的详情据此判断是否已转出）
        boolean out = "3".equals(status);
        capital.addProperty("tranConCapitalAmt", out ? money(num(h, "investAmt")) : "");
        capital.addProperty("transferIncomeAmt", out ? text(h, "expectIncome") : "");
        capital.addProperty("transContDate", out ? text(h, "expiredDate") : "");
        capital.add("investDetailTips", new JsonArray());
        d.add("capitalDetail", capital);
        JsonObject valid = new JsonObject();
        valid.addProperty("capitalAmt", money(num(h, "investAmt")));
        valid.addProperty("totalAmt", money(num(h, "investAmt") + num(h, "expectIncome")));
        valid.addProperty("continueInvestAmountType", "1");
        valid.addProperty("continueTip", "");
        valid.addProperty("switchInvestAmountType", "1");
        valid.addProperty("switchTip", "");
        d.add("validProductParam", valid);
        // 锁定期结束后可做的操作：50 申请转让
        JsonObject transfer = new JsonObject();
        transfer.addProperty("type", "50");
        transfer.addProperty("indestTypeRemark", "锁定期结束后可申请转让");
        JsonArray configs = new JsonArray();
        if ("1".equals(status)) configs.add(transfer);
        d.add("investConfigList", configs);
        d.add("usedCouponList", usedCoupons(h));
        d.add("couponList", new JsonArray());
        d.add("activityPrizeList", new JsonArray());
        return d;
    }

    private static JsonObject scatteredDetail(JsonObject h) {
        String status = text(h, "status");
        boolean exited = "3".equals(status);
        JsonObject d = new JsonObject();
        d.addProperty("investNum", text(h, "orderNo"));
        d.addProperty("contractNo", text(h, "orderNo"));
        d.addProperty("planNo", text(h, "planNo"));
        d.addProperty("planName", text(h, "planName"));
        d.addProperty("productCode", text(h, "productCode"));
        d.addProperty("productName", text(h, "productName"));
        // 散标的状态码：89 还款中, 97 转让中, 99 已结束
        d.addProperty("status", exited ? "99" : "2".equals(status) ? "97" : "89");
        d.addProperty("loanPeriod", text(h, "closePeriod") + "天");
        d.addProperty("lendPeriod", text(h, "closePeriod") + "天");
        d.addProperty("unRepaiedLoanPeriod", exited ? "0天" : daysLeft(text(h, "expiredDate")) + "天");
        d.addProperty("investAmt", money(num(h, "investAmt")));
        d.addProperty("joinDate", text(h, "investDate"));
        d.addProperty("realInvestDate", text(h, "investDate"));
        d.addProperty("expiredDate", text(h, "expiredDate"));
        d.addProperty("realQuitTime", exited ? text(h, "expiredDate") : "");
        d.addProperty("repayBillDate", text(h, "expiredDate"));
        d.addProperty("quitType", exited ? "1" : "");
        d.addProperty("loanRate", text(h, "yearRate"));
        d.addProperty("addRate", rate(text(h, "addRate")));
        d.addProperty("increaseRate", rate(text(h, "addRate")));
        d.addProperty("totalRate", text(h, "yearRate"));
        d.addProperty("couponAmt", money(num(h, "investAmt") - num(h, "payAmount")));
        d.addProperty("repayType", "到期还本付息");
        d.addProperty("receivedIncome", exited ? text(h, "expectIncome") : "0.00");
        d.addProperty("receivedCapitalIncome", exited ? money(num(h, "investAmt") + num(h, "expectIncome")) : "0.00");
        d.addProperty("unPaidCapitalIncome", exited ? "0.00" : money(num(h, "investAmt") + num(h, "expectIncome")));
        d.addProperty("monthCapitalIncome", money(num(h, "investAmt") + num(h, "expectIncome")));
        d.addProperty("isTransfer", "0");
        d.addProperty("lendDetailUrl", HttpManager.BASE_H5_URL + "manager/lendInfo.html?creditId=" + text(h, "creditId"));
        d.add("activityPrizeList", new JsonArray());
        d.add("couponList", usedCoupons(h));
        d.add("addRateList", new JsonArray());
        JsonArray protocols = new JsonArray();
        JsonObject protocol = new JsonObject();
        protocol.addProperty("protocolName", "借款协议");
        protocol.addProperty("filePath", "contract/" + text(h, "orderNo") + "/loan.pdf");
        protocol.addProperty("protocolCode", "LOAN");
        protocols.add(protocol);
        d.add("protocolList", protocols);
        return d;
    }

    private static JsonObject calendarRow(JsonObject h) {
        String[] ymd = text(h, "expiredDate").split("-");
        JsonObject row = new JsonObject();
        row.addProperty("year", ymd[0]);
        row.addProperty("month", String.valueOf(Integer.parseInt(ymd[1])));
        row.addProperty("day", String.valueOf(Integer.parseInt(ymd[2])));
        row.addProperty("incomeDate", text(h, "expiredDate"));
        row.addProperty("incomeAmount", Double.parseDouble(money(num(h, "investAmt") + num(h, "expectIncome"))));
        row.addProperty("productName", text(h, "planName"));
        row.addProperty("investNum", text(h, "orderNo"));
        row.addProperty("isBreakup", isPlan(h) ? "01" : "02");
        row.addProperty("incomeType", "0");
        row.addProperty("interestType", "");
        row.addProperty("status", "3".equals(text(h, "status")) ? "1" : "0");
        return row;
    }

    private static JsonArray usedCoupons(JsonObject h) {
        JsonArray list = new JsonArray();
        for (JsonElement used : array(h.get("coupons"))) {
            // 已使用优惠券列表以 snName 显示券名
            JsonObject c = used.getAsJsonObject().deepCopy();
            c.addProperty("snName", text(c, "couponName"));
            // 已使用优惠券列表显示为“满…元可用”：起用金额
            c.addProperty("forAmountLimit", text(c, "forAmountLimite"));
            list.add(c);
        }
        return list;
    }

    private static JsonObject cardRow(StubState state, JsonObject user, JsonObject card) {
        JsonObject bank = StubState.find(state.list("banks"), "bankCode", text(card, "bankCode"));
        String no = text(card, "cardNo");
        JsonObject row = new JsonObject();
        row.addProperty("bankName", text(card, "bankName"));
        row.addProperty("bankCode", text(card, "bankCode"));
        row.addProperty("bankCardNo", no);
        row.addProperty("bankNo", no);
        row.addProperty("bankNoSuffix", no.substring(Math.max(0, no.length() - 4)));
        row.addProperty("reservedMobile", text(card, "mobile"));
        row.addProperty("bankIcon", "");
        row.addProperty("isFastPay", bank == null ? "0" : text(bank, "isFastPay"));
        row.addProperty("bankLimit", text(bank, "bankLimit"));
        row.addProperty("limitAmountEveTime", text(bank, "singleQuota"));
        row.addProperty("withdrawAmount", money(num(user, "balance")));
        row.addProperty("maxWithdraw", money(num(user, "balance")));
        row.addProperty("maxWithdrawDesc", "");
        return row;
    }

    private static JsonObject newCard(String bankName, String bankCode, String cardNo, String mobile) {
        JsonObject card = new JsonObject();
        card.addProperty("bankName", bankName);
        card.addProperty("bankCode", bankCode);
        card.addProperty("cardNo", cardNo);
        card.addProperty("mobile", mobile);
        card.add("quickChannels", new JsonArray());
        return card;
    }

    /** A card pays through a channel once quick pay is opened for it there (its quickChannels hold the channel). */
    private static boolean bound(JsonObject card, String channel) {
        for (JsonElement e : array(card.get("quickChannels"))) if (e.getAsString().equals(channel)) return true;
        return false;
    }

    /** The user's gold account, given the seed's welcome amount on first use; answers the seed's goldAccount. */
    private static JsonObject gold(StubState state, JsonObject user) {
        JsonObject seed = state.data.getAsJsonObject("goldAccount");
        if (!user.has("goldAmount")) {
            user.addProperty("goldAmount", 0);
            user.addProperty("goldTotal", 0);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, (int) num(seed, "validDays"));
            user.addProperty("goldExpiredDate", date(c.getTime()));
            goldMove(user, text(seed, "welcomeInfo"), "1", num(seed, "welcomeAmount"));
        }
        return seed;
    }

    private static void goldMove(JsonObject user, String info, String operateType, double amount) {
        boolean in = "1".equals(operateType);
        user.addProperty("goldAmount", num(user, "goldAmount") + (in ? amount : -amount));
        if (in) user.addProperty("goldTotal", num(user, "goldTotal") + amount);
        JsonObject rec = new JsonObject();
        rec.addProperty("operateInfo", info);
        rec.addProperty("operateDate", date(new Date()));
        rec.addProperty("operateType", operateType);
        rec.addProperty("operateAmount", money(amount));
        StubState.own(user, "goldRecords").add(rec);
    }

    /** The user's coupons; the product group fills them from the seed's welcomeCoupons on first read. */
    private static JsonArray coupons(StubState state, JsonObject user) {
        if (!user.has("coupons")) user.add("coupons", state.list("welcomeCoupons").deepCopy());
        return user.getAsJsonArray("coupons");
    }

    private static StubServer.Reply contract(StubServer.Request r, String investNum) {
        JsonObject h = holding(r.user, investNum);
        if (h == null) return StubServer.Reply.refuse("合同不存在");
        JsonObject body = new JsonObject();
        body.addProperty("byteFile", Base64.getEncoder().encodeToString(pdf(text(h, "planName") + " " + text(h, "orderNo"))));
        return StubServer.Reply.ok(body);
    }

    /** A one-page PDF showing one line of text. */
    static byte[] pdf(String line) {
        String text = line.replaceAll("[^\\x20-\\x7E]", "").replace("(", "").replace(")", "").replace("\\", "");
        String stream = "BT /F1 14 Tf 40 760 Td (Loan contract " + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The plain result page of a depository operation. */
    private static String resultPage(String title, String result, double amount, JsonObject user) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + result + "</h3>"
                + (amount >= 0 ? "<p>金额：" + money(amount) + "元</p>" : "")
                + "<p>可用余额：" + money(num(user, "balance")) + "元</p></body></html>";
    }

    private static JsonObject holding(JsonObject user, String orderNo) {
        return StubState.find(StubState.own(user, "holdings"), "orderNo", orderNo);
    }

    /** Holdings, newest first: plans (plan true), scattered loans (false) or both (null), whose status is in statuses. */
    private static List<JsonObject> holdings(JsonObject user, Boolean plan, String statuses) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : newestFirst(StubState.own(user, "holdings"))) {
            JsonObject h = e.getAsJsonObject();
            if (plan != null && plan != isPlan(h)) continue;
            if (statuses.contains(text(h, "status"))) list.add(h);
        }
        return list;
    }

    private static boolean isPlan(JsonObject h) {
        return !"SCATTERED_PLAN".equals(text(h, "goodsType"));
    }

    /** A seed product (plan or scattered loan) by productCode, else by planNo. */
    private static JsonObject product(StubState state, String productCode, String planNo) {
        for (String key : new String[]{"products", "scattered"}) {
            JsonObject p = StubState.find(state.list(key), "productCode", productCode);
            if (p == null && !planNo.isEmpty()) p = StubState.find(state.list(key), "planNo", planNo);
            if (p != null) {
                if (!p.has("productRate") && p.has("loanRate")) {
                    p = p.deepCopy();
                    p.add("productRate", p.get("loanRate"));
                }
                return p;
            }
        }
        return null;
    }

    private static JsonArray newestFirst(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) out.add(list.get(i));
        return out;
    }

    /** One page of rows: {currentPage, pageSize, totalRows, <totalKey>, detailList}. */
    private static JsonObject page(JsonElement rows, String current, String size, String totalKey) {
        JsonArray all = rows.getAsJsonArray();
        int page = current.isEmpty() ? 1 : Integer.parseInt(current);
        int per = size.isEmpty() ? 10 : Integer.parseInt(size);
        JsonArray detail = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) detail.add(all.get(i));
        JsonObject body = new JsonObject();
        body.addProperty("currentPage", String.valueOf(page));
        body.addProperty("pageSize", String.valueOf(per));
        body.addProperty("totalRows", String.valueOf(all.size()));
        if ("totalPages".equals(totalKey)) {
            body.addProperty(totalKey, (all.size() + per - 1) / per);
        } else {
            body.addProperty(totalKey, String.valueOf((all.size() + per - 1) / per));
        }
        body.add("detailList", detail);
        return body;
    }

    private static JsonObject page(List<JsonObject> rows, String current, String size, String totalKey) {
        JsonArray all = new JsonArray();
        for (JsonObject o : rows) all.add(o);
        return page(all, current, size, totalKey);
    }

    /** A parameter that may come as a JSON array or as the text of one. */
    private static JsonArray array(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        String s = e.getAsString().trim();
        return s.startsWith("[") ? JsonParser.parseString(s).getAsJsonArray() : new JsonArray();
    }

    static double income(double amount, double rate, double days) {
        return amount * rate / 100 * days / 365;
    }

    private static long daysLeft(String expiredDate) {
        try {
            long left = new SimpleDateFormat("yyyy-MM-dd").parse(expiredDate).getTime() - new SimpleDateFormat("yyyy-MM-dd").parse(date(new Date())).getTime();
            return Math.max(0, left / 86400000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String rate(String addRate) {
        return addRate.isEmpty() ? "0" : addRate;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String field) {
        return number(text(o, field));
    }

    private static double number(String v) {
        return v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }
}
