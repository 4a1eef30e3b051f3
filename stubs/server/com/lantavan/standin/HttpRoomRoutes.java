package com.lantavan.standin;

import static com.lantavan.standin.HttpStandIn.fail;
import static com.lantavan.standin.HttpStandIn.ok;

/**
 * Part of the HTTP stand-in (see HttpStandIn): the live rooms' own routes, such as the goods an
 * anchor puts in his live's shopping cart.
 */
class HttpRoomRoutes {

    static void register(HttpStandIn http, Store store) {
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
    }
}
