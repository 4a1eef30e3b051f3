package com.lantavan.standin;

import static com.lantavan.standin.HttpStandIn.fail;
import static com.lantavan.standin.HttpStandIn.obj;
import static com.lantavan.standin.HttpStandIn.ok;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the HTTP stand-in (see HttpStandIn): the wallet from the shared Store: T coins (balance),
 * silver coins with their income and payout lists, exchange to cash or T coins, bank cards, and
 * recharge orders, which a pay stand-in never pays.
 */
class HttpWalletRoutes {

    /** T coins a silver coin is exchanged for. */
    static final int SILVER_TO_TB = 1;
    /** Withdrawals to the bank card that a user may make in a month. */
    static final int WITHDRAWALS_A_MONTH = 3;

    static void register(HttpStandIn http, Store store) {
        http.route(c -> {
            Store.Account a = c.user();
            return ok(obj("tBAccount", String.valueOf(a.balance), "tQAccount", String.valueOf(a.silver),
                    "coins", String.valueOf(a.integral), "todaycoins", "0"));
        }, "/MobileCash/myAccount");
        http.route(c -> {
            Store.Account a = c.user();
            return ok(obj("yb_num", a.silver, "yb_code", String.valueOf(a.id)));
        }, "/Silver/MySilver");

        http.route(c -> ok(obj("incomeList", orders(store, c.user(), "income"))), "/MyYb/incomeList");
        http.route(c -> ok(obj("payoutList", orders(store, c.user(), "payout"))), "/MyYb/payoutList");
        http.route(c -> {
            Store.Account a = c.user();
            for (Store.Order o : store.orders) {
                if (o.userId == a.id && o.id == c.intParam("order_id", 0)) {
                    Store.BankCard card = a.bankCards.isEmpty() ? null : a.bankCards.get(0);
                    return ok(obj("order_id", String.valueOf(o.id), "type", 1, "yb_num", o.amount,
                            "order_value", (double) o.amount, "account", card == null ? "" : card.account,
                            "apply_time", String.valueOf(o.time), "operate_time", String.valueOf(o.time),
                            "status", o.status, "comment", o.detail, "bank_logo", "", "TTnum", String.valueOf(a.id),
                            "add_time", String.valueOf(o.time), "level", 1, "activaterTT", ""));
                }
            }
            return fail(404, "订单不存在");
        }, "/MyYb/payoutDetail", "/MyYb/incomeDetail");

        http.route(c -> {
            Store.Account a = c.user();
            Store.BankCard card = a.bankCards.isEmpty() ? null : a.bankCards.get(0);
            // applyTime: withdrawals left this month, of WITHDRAWALS_A_MONTH
            java.util.Calendar month = java.util.Calendar.getInstance();
            month.set(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH), 1, 0, 0, 0);
            long since = month.getTimeInMillis() / 1000;
            long made = store.orders.stream().filter(o -> o.userId == a.id && "payout".equals(o.kind) && o.time >= since).count();
            return ok(obj("bank", card == null ? "" : card.bankName, "account", card == null ? "" : card.account,
                    "applyTime", String.valueOf(Math.max(0, WITHDRAWALS_A_MONTH - made)), "maxNum", String.valueOf(a.silver), "remainYb", String.valueOf(a.silver),
                    "singleValue", "1", "bankLogo", ""));
        }, "/MyYb/beforeExchangeCash");
        // Withdrawal to the bank card: no more than the silver coins held.
        http.route(c -> {
            Store.Account a = c.user();
            int n = c.intParam("ybNum", 0);
            if (a.bankCards.isEmpty()) {
                return fail(301, "请先绑定银行卡");
            }
            if (n <= 0 || n > a.silver) {
                return fail(302, "银币不足");
            }
            a.silver -= n;
            Store.Order o = order(store, a, "payout", n, "提现");
            return ok(obj("addTime", String.valueOf(o.time), "orderId", String.valueOf(o.id),
                    "rmbNum", String.valueOf(n), "ybNum", String.valueOf(n)));
        }, "/MyYb/exchangeCash");
        http.route(c -> {
            Store.Account a = c.user();
            return ok(obj("logo", a.head, "remainYb", String.valueOf(a.silver), "rate", String.valueOf(SILVER_TO_TB),
                    "TTnum", String.valueOf(a.id)));
        }, "/MyYb/beforeExchangeTb");
        http.route(c -> {
            Store.Account a = c.user();
            int n = c.intParam("ybNum", 0);
            if (n <= 0 || n > a.silver) {
                return fail(302, "银币不足");
            }
            a.silver -= n;
            a.balance += (long) n * SILVER_TO_TB;
            Store.Order o = order(store, a, "payout", n, "兑换T币");
            return ok(obj("addTime", String.valueOf(o.time), "orderId", String.valueOf(o.id),
                    "tbNum", String.valueOf(n * SILVER_TO_TB), "ybNum", String.valueOf(n)));
        }, "/MyYb/exchangeTb");

        http.route(c -> {
            Store.Account a = c.user();
            if (a.bankCards.isEmpty()) {
                return ok(obj("account", "", "bank", "", "status", "0", "name", "", "url", ""));
            }
            Store.BankCard card = a.bankCards.get(0);
            return ok(obj("account", card.account, "bank", card.bankName, "status", "1", "name", a.nickname, "url", ""));
        }, "/Bank/getBankInfo");
        http.route(c -> ok(java.util.Arrays.asList(obj("bankName", "中国银行", "bankPic", ""),
                obj("bankName", "工商银行", "bankPic", ""), obj("bankName", "建设银行", "bankPic", ""))),
                "/Bank/getBankList");
        http.route(c -> {
            Store.Account a = c.user();
            if (c.param("account").trim().isEmpty() || c.param("BankName").isEmpty()) {
                return fail(400, "请填写完整的银行卡信息");
            }
            Store.BankCard card = new Store.BankCard();
            card.account = c.param("account").trim();
            card.bankName = c.param("BankName");
            card.branchName = c.param("BranchName");
            a.bankCards.clear();
            a.bankCards.add(card);
            return ok("");
        }, "/Bank/addBank", "/Bank/replace");

        // Recharge: the order is made, and stays unpaid (the pay stand-ins never pay).
        http.route(c -> {
            Store.Account a = c.user();
            Store.Order o = order(store, a, "recharge", c.intParam("count", 0), c.param("pName"));
            o.status = 0;
            return ok(obj("tn", String.valueOf(o.id), "order_id", String.valueOf(o.id)));
        }, "/user/addOrder");
        http.route(c -> {
            Store.Account a = c.user();
            for (Store.Order o : store.orders) {
                if (o.userId == a.id && o.id == c.intParam("order_id", 0)) {
                    return ok(obj("status", String.valueOf(o.status), "afRecharge", String.valueOf(a.balance)));
                }
            }
            return fail(404, "订单不存在");
        }, "/user/getOrder");
    }

    static Store.Order order(Store store, Store.Account a, String kind, long amount, String detail) {
        Store.Order o = new Store.Order();
        o.id = store.nextId();
        o.userId = a.id;
        o.kind = kind;
        o.amount = amount;
        o.detail = detail;
        o.status = 1;
        o.time = System.currentTimeMillis() / 1000;
        store.orders.add(o);
        return o;
    }

    static List<Object> orders(Store store, Store.Account a, String kind) {
        List<Object> list = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.userId == a.id && o.kind.equals(kind)) {
                list.add(obj("order_id", String.valueOf(o.id), "type", 1, "add_time", String.valueOf(o.time),
                        "yb_num", o.amount, "order_value", (double) o.amount, "status", o.status));
            }
        }
        return list;
    }
}
