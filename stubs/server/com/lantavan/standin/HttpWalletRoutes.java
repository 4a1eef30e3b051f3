package com.lantavan.standin;

import static com.lantavan.standin.HttpStandIn.fail;
import static com.lantavan.standin.HttpStandIn.obj;
import static com.lantavan.standin.HttpStandIn.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
                    "coins", String.valueOf(a.liveIncome), "todaycoins", "0"));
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
                    return ok(obj("order_id", String.valueOf(o.id), "type", type(o), "yb_num", o.amount,
                            "order_value", (double) o.amount, "account", card == null ? "" : card.account,
                            "apply_time", HttpStandIn.shown(o.time), "operate_time", HttpStandIn.shown(o.time),
                            "status", o.status, "comment", o.detail, "bank_logo", "", "TTnum", String.valueOf(a.id),
                            "add_time", HttpStandIn.shown(o.time), "level", 1, "activaterTT", ""));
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
            return ok(obj("addTime", HttpStandIn.shown(o.time), "orderId", String.valueOf(o.id),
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
                // A refusal carries the fields the app reads from result before it looks at resultcode.
                Map<String, Object> refused = n <= 0 ? fail(303, "兑换数量须大于0") : fail(302, "银币不足");
                refused.put("result", obj("addTime", HttpStandIn.shown(System.currentTimeMillis() / 1000), "orderId", "",
                        "tbNum", "0", "ybNum", String.valueOf(n)));
                return refused;
            }
            a.silver -= n;
            a.balance += (long) n * SILVER_TO_TB;
            Store.Order o = order(store, a, "payout", n, "兑换T币");
            return ok(obj("addTime", HttpStandIn.shown(o.time), "orderId", String.valueOf(o.id),
                    "tbNum", String.valueOf(n * SILVER_TO_TB), "ybNum", String.valueOf(n)));
        }, "/MyYb/exchangeTb");

        http.route(c -> {
            Store.Account a = c.user();
            if (a.bankCards.isEmpty()) {
                // status: 0 under review, 1 bound, 2 refused, 3 none
                return ok(obj("account", "", "bank", "", "status", "3", "name", "", "url", ""));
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
            if (c.path.toLowerCase().endsWith("replace")) {
                if (a.bankCodeKey == null || !a.bankCodeKey.equals(c.param("codeKey"))) {
                    return fail(403, "请先验证手机号");
                }
                a.bankCodeKey = null;
            }
            Store.BankCard card = new Store.BankCard();
            card.account = c.param("account").trim();
            card.bankName = c.param("BankName");
            card.branchName = c.param("BranchName");
            a.bankCards.clear();
            a.bankCards.add(card);
            return ok("");
        }, "/Bank/addBank", "/Bank/replace");
        // Whether a withdrawal of the user still waits for review (the card can't change then).
        http.route(c -> {
            Store.Account a = c.user();
            return ok(store.orders.stream().anyMatch(o -> o.userId == a.id && "payout".equals(o.kind) && o.status == 0));
        }, "/MyYb/orderQuery");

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
        registerMore(http, store);
    }

    /** T coins a month of membership costs, by the price list's id: months. */
    static final int[][] VIP_PRICES = {{1, 1, 30}, {2, 3, 80}, {3, 6, 150}, {4, 12, 280}};
    /** Noble levels: name, T coins to open (or change to) it, T coins a month to renew it. */
    static final String[] NOBLE_NAMES = {"勋爵", "男爵", "子爵"};
    static final int[][] NOBLE_PRICES = {{100, 80}, {300, 240}, {800, 600}};
    /** Points (积分) worth one yuan on the make-money page. */
    static final int INTEGRAL_PER_RMB = 100;

    /** Red-packet records, silver-coin cards, membership, see-film earnings, points and cash red packets. */
    static void registerMore(HttpStandIn http, Store store) {
        // Grabbed: what the user got of others' packets; sent: the user's packets, sum and each total in fen.
        http.route(c -> {
            int me = c.intParam("userid", 0);
            List<Object> list = new ArrayList<>();
            long sum = 0;
            for (Store.RedPacket p : store.redPackets) {
                Long got = p.grabs.get(me);
                if (got != null) {
                    Store.Account sender = store.byId(p.senderId);
                    list.add(obj("addtime", HttpStandIn.shown(p.addtime), "nickName", sender == null ? "" : sender.nickname,
                            "money", String.valueOf(got), "sender", String.valueOf(p.senderId)));
                    sum += got;
                }
            }
            return ok(obj("list", HttpAccountRoutes.page(list, c), "packetCount", String.valueOf(list.size()), "sum", String.valueOf(sum)));
        }, "/RedPacketUser/receivedPacket");
        http.route(c -> {
            int me = c.intParam("userid", 0);
            List<Object> list = new ArrayList<>();
            long sum = 0;
            for (Store.RedPacket p : store.redPackets) {
                if (p.senderId == me) {
                    long grabbed = p.grabs.values().stream().mapToLong(Long::longValue).sum();
                    list.add(obj("addtime", HttpStandIn.shown(p.addtime), "totalMoney", String.valueOf(p.total * 100),
                            "refund", String.valueOf(p.total - grabbed), "count", String.valueOf(p.count)));
                    sum += p.total;
                }
            }
            return ok(obj("list", HttpAccountRoutes.page(list, c), "packetCount", String.valueOf(list.size()),
                    "sum", String.valueOf(sum * 100)));
        }, "/RedPacketUser/SentPacket");

        // Silver-coin cards: each card is taken once; an invite code is another user's id.
        http.route(c -> {
            Store.Account a = c.user();
            return ok(obj("status", a.referrer.equals("0") ? 0 : 1, "phone", a.cardTaken ? 1 : 0, "code", a.referrer));
        }, "/Silver/history");
        http.route(c -> {
            Store.Account a = c.user();
            Long coins = store.silverCards.get(c.param("card_id").trim());
            if (coins == null) {
                return fail(301, "银币卡号无效");
            }
            String invite = c.param("activation").trim();
            if (!invite.isEmpty() && !invite.equals(a.referrer)) {
                Store.Account inviter = store.byId(invite.matches("\\d{1,9}") ? Integer.parseInt(invite) : 0);
                if (inviter == null || inviter.id == a.id) {
                    return fail(302, "邀请码无效");
                }
                a.referrer = invite;
            }
            store.silverCards.remove(c.param("card_id").trim());
            boolean first = !a.cardTaken;
            a.cardTaken = true;
            a.silver += coins;
            order(store, a, "income", coins, "银币卡");
            return ok(obj("status", first, "code", String.valueOf(a.id), "self", coins));
        }, "/Silver/getYinBi");

        // Membership, paid from the T coins: 304 when they are too few.
        http.route(c -> {
            List<Object> list = new ArrayList<>();
            for (int[] p : VIP_PRICES) {
                list.add(obj("id", String.valueOf(p[0]), "months", String.valueOf(p[1]), "price", String.valueOf(p[2]),
                        "pid", "0", "status", "1"));
            }
            return ok(list);
        }, "/user/vippricing");
        http.route(c -> {
            Store.Account a = c.user();
            int months = c.intParam("months", 0);
            int[] price = null;
            for (int[] p : VIP_PRICES) {
                if (p[1] == months) {
                    price = p;
                }
            }
            if (price == null) {
                return fail(400, "没有此会员套餐");
            }
            if (a.balance < price[2]) {
                return fail(304, "T币余额不足，请充值");
            }
            a.balance -= price[2];
            long now = System.currentTimeMillis() / 1000;
            a.vipEnd = Math.max(a.vipEnd, now) + months * 30L * 24 * 3600;
            a.vipLevel = 1;
            order(store, a, "vip", price[2], "会员" + months + "个月");
            return ok(obj("vipType", "1", "vipLevel", "1", "etime", String.valueOf(a.vipEnd), "stime", String.valueOf(now),
                    "tBAccount", String.valueOf(a.balance)));
        }, "/user/openVip");

        // See-film earnings (yuan), exchanged one to one for T coins.
        http.route(c -> {
            Store.Account a = c.user();
            String income = String.format(java.util.Locale.US, "%.2f", a.seeFilmIncome);
            return ok(obj("income", income, "today", "0.00", "total_income", income));
        }, "/Seefilm/myAccount");
        http.route(c -> {
            Store.Account a = c.user();
            int tb = c.intParam("tb", 0);
            if (tb <= 0 || tb > a.seeFilmIncome) {
                return fail(302, "兑换数额超限");
            }
            a.seeFilmIncome -= tb;
            a.balance += tb;
            order(store, a, "seefilm", tb, "看片宝兑换");
            return ok("");
        }, "/Seefilm/exchange");
        http.route(c -> ok(new ArrayList<>()), "/Seefilm/incomeLog");
        http.route(c -> ok(log(store, c.user(), "seefilm", "rmb")), "/Seefilm/exchangeLog");

        // Points: what they are worth, their records, and cashing them out.
        http.route(c -> {
            Store.Account a = c.user();
            return ok(obj("isbindPhone", a.phone == null ? 0 : 1,
                    "exchangermb", String.format(java.util.Locale.US, "%.2f", a.integral / (double) INTEGRAL_PER_RMB),
                    "balanceintegral", a.integral, "awardLogin", false, "awardReg", false,
                    "ruleurl", "http://api.service.example/Award/rule", "inventurl", "http://api.service.example/Award/invite",
                    "lowcash", "1"));
        }, "/Award/IntegralStatus");
        http.route(c -> {
            Store.Account a = c.user();
            List<Object> list = new ArrayList<>();
            for (Store.Order o : store.orders) {
                if (o.userId == a.id && "integral".equals(o.kind)) {
                    list.add(obj("uid", String.valueOf(a.id), "integralnum", String.valueOf(o.amount), "type", "2",
                            "detail", o.detail, "detailtype", "1", "balance", String.valueOf(a.integral),
                            "timestamp", HttpStandIn.shown(o.time), "typedetail", o.detail, "detailtypedetail", o.detail));
                }
            }
            return ok(list);
        }, "/Award/IntegralList");
        http.route(c -> {
            Store.Account a = c.user();
            double amount;
            try {
                amount = Double.parseDouble(c.param("amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            long points = Math.round(amount * INTEGRAL_PER_RMB);
            if (points <= 0 || points > a.integral) {
                return fail(401, "积分不足");
            }
            a.integral -= points;
            Store.Order o = order(store, a, "integral", -points, "提现");
            return ok(obj("orderid", String.valueOf(o.id)));
        }, "/Award/cashMoney");
        // Nobles, paid from the T coins.
        http.route(c -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < NOBLE_NAMES.length; i++) {
                list.add(obj("level", String.valueOf(i + 1), "name", NOBLE_NAMES[i], "icon_big", "", "icon_small", "",
                        "kt_rmb", String.valueOf(NOBLE_PRICES[i][0]), "kt_ticket", String.valueOf(NOBLE_PRICES[i][0]), "kt_voucher", "0",
                        "voucher_m", "0", "xf_rmb", String.valueOf(NOBLE_PRICES[i][1]), "xf_ticket", String.valueOf(NOBLE_PRICES[i][1]),
                        "xf_voucher", "0"));
            }
            return ok(list);
        }, "/index/nobleList");
        http.route(c -> {
            Store.Account a = store.byId(c.intParam("userid", 0));
            if (a == null) {
                return fail(404, "用户不存在");
            }
            return ok(obj("noblelevel", String.valueOf(a.nobleLevel), "noendtime", String.valueOf(a.nobleEnd),
                    "userid", String.valueOf(a.id), "userTT", String.valueOf(a.id), "anchorid", String.valueOf(a.nobleAnchor),
                    "anchorTT", String.valueOf(a.nobleAnchor)));
        }, "/user/nobleInfo");
        // type 1 open, 2 renew (months), 3 change
        http.route(c -> {
            int level = c.intParam("nlevel", 0);
            if (level < 1 || level > NOBLE_NAMES.length) {
                return fail(400, "没有此贵族");
            }
            int count = c.intParam("type", 1) == 2 ? NOBLE_PRICES[level - 1][1] * Math.max(1, c.intParam("months", 1)) : NOBLE_PRICES[level - 1][0];
            return ok(obj("count", String.valueOf(count)));
        }, "/user/nobleTCoin");
        http.route(c -> {
            Store.Account a = c.user();
            boolean renew = c.path.toLowerCase().endsWith("renewnoble");
            int level = renew ? c.intParam("level", a.nobleLevel) : c.intParam("noblelevel", 0);
            if (level < 1 || level > NOBLE_NAMES.length || renew && level != a.nobleLevel) {
                return fail(400, "没有此贵族");
            }
            int months = renew ? Math.max(1, c.intParam("month", 1)) : 1;
            int count = renew ? NOBLE_PRICES[level - 1][1] * months : NOBLE_PRICES[level - 1][0];
            if (!renew && store.byId(c.intParam("anchorid", 0)) == null) {
                return fail(401, "请选择要开通的主播");
            }
            if (a.balance < count) {
                return fail(304, "T币余额不足，请充值");
            }
            a.balance -= count;
            long now = System.currentTimeMillis() / 1000;
            a.nobleEnd = (renew ? Math.max(a.nobleEnd, now) : now) + months * 30L * 24 * 3600;
            a.nobleLevel = level;
            if (!renew) {
                a.nobleAnchor = c.intParam("anchorid", 0);
            }
            Store.Order o = order(store, a, "noble", count, NOBLE_NAMES[level - 1]);
            return ok(obj("count", String.valueOf(count), "orderid", String.valueOf(o.id), "payTime", now, "payType", "1",
                    "pName", NOBLE_NAMES[level - 1], "Type", renew ? "2" : "1", "status", "1", "afRecharge", String.valueOf(a.balance)));
        }, "/user/openNoble", "/user/renewNoble", "/user/changeNoble");
        // Live income drawn as a cash red packet, after the code sent to the bound phone.
        http.route(c -> ok(obj("flag", c.user().phone == null ? 0 : 2)), "/MobileCash/check");
        http.route(c -> ok(obj("phone", c.user().phone == null ? "" : c.user().phone)), "/MobileCash/getBindTel");
        http.route(c -> {
            Store.Account a = c.user();
            if (!store.checkCode(c.param("phone"), c.param("verify"))) {
                return fail(402, "验证码错误");
            }
            long rmb = (long) a.liveIncome;
            if (rmb < 1) {
                return fail(301, "可提现金额不足1元");
            }
            a.liveIncome -= rmb;
            order(store, a, "cash", rmb, "红包提现");
            return ok("");
        }, "/MobileCash/sendPacker");
        http.route(c -> ok(log(store, c.user(), "cash", "rmb")), "/MobileCash/cashLog");
        // T coupons (the tQAccount of myAccount) exchanged for cash, 1000 to a yuan in hundreds,
        // with a one-time code fetched first.
        http.route(c -> {
            Store.Account a = c.user();
            a.exchangeVerify = String.valueOf(1000 + new java.util.Random().nextInt(9000));
            return ok(obj("code", a.exchangeVerify));
        }, "/MobileCash/getExchangeVerify");
        http.route(c -> {
            Store.Account a = c.user();
            int tq = c.intParam("tq", 0);
            if (a.exchangeVerify == null || !a.exchangeVerify.equals(c.param("verify"))) {
                return fail(402, "校验码错误");
            }
            a.exchangeVerify = null;
            if (tq < 100 || tq % 100 != 0 || tq > a.silver) {
                return fail(302, "T券不足");
            }
            a.silver -= tq;
            order(store, a, "tj", tq, "T券兑换");
            return ok("");
        }, "/MobileCash/exchange");
        http.route(c -> ok(log(store, c.user(), "tj", "tq")), "/MobileCash/exchangeLog");
        // Real-name ID photos (which bank cards and withdrawals rest on): the answer is the
        // picture's address alone, as UserInterFaceImpl.setRealNameRegisterPic reads it.
        http.route(c -> {
            String url = HttpFeedRoutes.keepUpload(store, c);
            return url == null ? fail(305, "上传失败") : ok(url);
        }, "/PhotoUpload/uploadRealPhoto");
        http.route(c -> ok(obj("title", "邀请好友赚银币", "detail", "邀请好友注册，双方都得奖励", "screenPic", "",
                "url", "http://api.service.example/Award/invite?code=" + c.param("token_userid"))), "/Award/InvitePage");
        http.route(c -> {
            Store.Account a = c.user();
            if (!store.checkCode(a.phone, c.param("verify"))) {
                return fail(402, "验证码错误");
            }
            a.alipayAccount = "";
            return ok("");
        }, "/Award/unbindAlipayAccount");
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

    /** A payout's type as the app reads it: 0 exchanged for T coins, 1 withdrawn (or, for income, taken). */
    static int type(Store.Order o) {
        return "兑换T币".equals(o.detail) ? 0 : 1;
    }

    /** The user's orders of a kind as a log: status, the amount under the app's name for it, and time. */
    static List<Object> log(Store store, Store.Account a, String kind, String amountKey) {
        List<Object> list = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.userId == a.id && kind.equals(o.kind)) {
                list.add(obj("status", o.status, amountKey, String.valueOf(o.amount), "time", HttpStandIn.shown(o.time)));
            }
        }
        return list;
    }

    static List<Object> orders(Store store, Store.Account a, String kind) {
        List<Object> list = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.userId == a.id && o.kind.equals(kind)) {
                list.add(obj("order_id", String.valueOf(o.id), "type", type(o), "add_time", HttpStandIn.shown(o.time),
                        "yb_num", o.amount, "order_value", (double) o.amount, "status", o.status));
            }
        }
        return list;
    }
}
