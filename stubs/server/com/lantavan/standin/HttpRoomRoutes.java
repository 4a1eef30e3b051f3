package com.lantavan.standin;

import static com.lantavan.standin.HttpStandIn.fail;
import static com.lantavan.standin.HttpStandIn.obj;
import static com.lantavan.standin.HttpStandIn.ok;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the HTTP stand-in (see HttpStandIn): the live rooms' own routes: the goods an anchor puts
 * in his live's shopping cart, a room's share page and audience, a user's own channels, and the
 * anchor (famous man) application with its categories.
 */
class HttpRoomRoutes {

    /** The categories of phone lives an anchor applies for: id and name. */
    private static final String[][] LABELS = {{"1", "唱歌"}, {"2", "舞蹈"}, {"3", "聊天"}};

    static void register(HttpStandIn http, Store store) {
        // A user's favourite channels: whether the channel is one (1) or not (0); action 1 adds it, 0 removes it.
        http.route(c -> ok(store.channelFavs.getOrDefault(c.intParam("userid", 0), new java.util.LinkedHashSet<>())
                .contains(c.intParam("channelid", 0)) ? 1 : 0), "/channel/isFav");
        http.route(c -> {
            java.util.Set<Integer> favs = store.channelFavs.computeIfAbsent(c.user().id, k -> new java.util.LinkedHashSet<>());
            if (c.intParam("action", 0) == 1) {
                favs.add(c.intParam("channelid", 0));
            } else {
                favs.remove(c.intParam("channelid", 0));
            }
            return ok("");
        }, "/channel/fav");
        // A report of an anchor (informed) by a user in a channel; the same report twice is 300.
        http.route(c -> {
            java.util.Map<String, String> report = new java.util.LinkedHashMap<>();
            report.put("kind", "anchor");
            report.put("informed", c.param("informed"));
            report.put("by", String.valueOf(c.user().id));
            report.put("channelid", c.param("channelid"));
            report.put("type", c.param("type"));
            if (store.reports.contains(report)) {
                return fail(300, "请勿重复举报");
            }
            store.reports.add(report);
            return ok("");
        }, "/report/anchor");
        // The anchor adds goods of his shop window to the cart of his channel while he is live.
        http.route(c -> {
            Store.Account a = c.user();
            Store.Channel ch = store.channels.get(c.intParam("channelid", 0));
            if (ch == null || ch.anchorId != a.id || !ch.live) {
                return fail(404, "直播已结束");
            }
            for (String id : c.param("goodsid").split(",")) {
                Store.Goods g = id.trim().isEmpty() ? null : store.goods.get(Integer.parseInt(id.trim()));
                if (g == null || g.userId != a.id) {
                    return fail(404, "商品不存在");
                }
            }
            for (String id : c.param("goodsid").split(",")) {
                if (!ch.cart.contains(Integer.parseInt(id.trim()))) {
                    ch.cart.add(Integer.parseInt(id.trim()));
                }
            }
            return ok("");
        }, "/Shopopt/addCart");
        // The goods in a channel's cart, as its anchor and viewers read them.
        http.route(c -> {
            Store.Channel ch = store.channels.get(c.intParam("channelid", 0));
            List<Object> list = new ArrayList<>();
            for (int id : ch == null ? new ArrayList<Integer>() : ch.cart) {
                list.add(HttpFeedRoutes.goodsJson(store.goods.get(id)));
            }
            return ok(list);
        }, "/Shop/cartGoodsList");

        // A room's audience: the users in its IM room (ImServer keeps the channel's online count); NULL for no such channel.
        http.route(c -> {
            Store.Channel ch = store.channels.get(c.intParam("channelid", 0));
            return ok(ch == null ? "NULL" : String.valueOf(ch.online));
        }, "/MobileLive/countrand");
        // The user's own channels, the ones he is the anchor (owner, vest level 6) of.
        http.route(c -> {
            int uid = c.intParam("uid", 0);
            List<Object> list = new ArrayList<>();
            for (Store.Channel ch : store.channels.values()) {
                if (ch.anchorId == uid) {
                    list.add(obj("roomID", String.valueOf(ch.id), "vestlevel", "6", "remark", "", "roomname", ch.name, "pic", ch.pic,
                            "iconid", "", "online", ch.online, "anchor", obj("anchorid", ch.anchorId, "anchor_state", ch.live ? 1 : 0)));
                }
            }
            return ok(list);
        }, "/channel/my");
        // The page a shared room (livetype 1) or recorded live (2) opens, and the picture it shows.
        http.route(c -> {
            Store.Channel ch = store.channels.get(c.intParam("channelid", 0));
            Store.Account anchor = ch == null ? null : store.byId(ch.anchorId);
            String page = "http://share.service.example/live/mobile/index.html?channelid=" + c.param("channelid")
                    + ("2".equals(c.param("livetype")) ? "&liveid=" + c.param("liveid") : "");
            return ok(obj("video", page, "screenPic", ch != null && !ch.pic.isEmpty() ? ch.pic : anchor == null ? "" : anchor.head));
        }, "/index/shareurl");
        http.route(c -> {
            List<Object> list = new ArrayList<>();
            for (String[] label : LABELS) {
                list.add(obj("id", label[0], "name", label[1], "logo", ""));
            }
            return ok(list);
        }, "/index/mobileLabels");
        // An application waits in review (0); no screen of the app decides on it.
        http.route(c -> {
            Store.Account a = c.user();
            String[] applied = store.anchorApplications.get(a.id);
            if (applied != null && !"1".equals(applied[1])) {
                return fail(400, "已经提交过申请");
            }
            for (String[] label : LABELS) {
                if (label[0].equals(c.param("label"))) {
                    store.anchorApplications.put(a.id, new String[]{label[0], "0"});
                    return ok("");
                }
            }
            return fail(400, "请选择直播类别");
        }, "/MobileAnchor/anchorApply");
        // notable: 3 not applied yet, else the application's state
        http.route(c -> {
            Store.Account a = c.user();
            String[] applied = store.anchorApplications.get(a.id);
            String labelName = "";
            for (String[] label : LABELS) {
                if (applied != null && label[0].equals(applied[0])) {
                    labelName = label[1];
                }
            }
            return ok(obj("notable", applied == null ? "3" : applied[1], "labelName", labelName,
                    "bindingMobile", a.phone == null || a.phone.isEmpty() ? "0" : "1", "perpacre", "0"));
        }, "/MobileAnchor/anchorApplyInfo");
    }
}
