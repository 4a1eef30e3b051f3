package com.lantavan.standin;

import static com.lantavan.standin.HttpStandIn.fail;
import static com.lantavan.standin.HttpStandIn.obj;
import static com.lantavan.standin.HttpStandIn.ok;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Part of the HTTP stand-in (see HttpStandIn): phone live channels (a user's channel, starting and
 * ending a show, room info, the live lists, the hot cities, paid shows and their purchase, notices of
 * coming shows, an anchor's past shows and a show's price, the rankings of gifts and red packets, the adverts of the app's places, the PC back-office's
 * sign-in by code), the gift animations' config, the customer-service accounts, the outside IP look-ups
 * and the search of users, topics and music.
 */
class HttpLiveRoutes {

    static void register(HttpStandIn http, Store store) {
        // Each user has one channel, made on first use.
        http.route(c -> ok(obj("channelid", channel(store, c.user()).id)), "/MobileAnchor/getChannelId");
        http.route(c -> {
            Store.Account a = c.user();
            Store.Channel ch = channel(store, a);
            ch.name = c.param("subject").isEmpty() ? a.nickname : c.param("subject");
            ch.location = c.param("localPoint");
            String cover = HttpFeedRoutes.keepUpload(store, c);
            if (cover != null) {
                ch.pic = cover;
            }
            ch.live = true;
            ch.liveId = store.nextId();
            return ok(obj("channelid", ch.id, "opusid", String.valueOf(ch.liveId)));
        }, "/MobileAnchor/startLive");
        http.route(c -> {
            Store.Channel ch = channel(store, c.user());
            if (!ch.live || ch.liveId != c.intParam("opusid", ch.liveId)) {
                return fail(404, "直播已结束");
            }
            ch.live = false;
            store.endedShow(ch);
            return ok("");
        }, "/MobileAnchor/endLive");
        http.route(c -> {
            Store.Channel ch = store.channels.get(c.intParam("channelid", 0));
            if (ch == null) {
                return fail(404, "频道不存在");
            }
            Store.Account anchor = store.byId(ch.anchorId);
            return ok(obj("info", obj("localPoint", ch.location, "coverPic", ch.pic, "userName", anchor.nickname,
                    "subject", ch.name, "liveId", String.valueOf(ch.liveId))));
        }, "/MobileAnchor/getChannelLiveingInfo");
        http.route(c -> {
            Store.Channel ch = store.channels.get(c.intParam("channelid", 0));
            if (ch == null) {
                return fail(404, "频道不存在");
            }
            return ok(obj("channelid", String.valueOf(ch.id), "sequence", String.valueOf(ch.id), "title", ch.name,
                    "introduce", "", "pic", ch.pic, "number", String.valueOf(ch.online),
                    "anchor", obj("anchorid", String.valueOf(ch.anchorId), "anchor_state", ch.live ? "1" : "0")));
        }, "/index/roomInfo");
        http.route(c -> ok(obj("msg", "")), "/MobileLive/getLiveNotice");

        // The live categories of the list screen, and the live channels of one category, 50 a page.
        store.liveLabels.putIfAbsent(1, "热门");
        http.route(c -> {
            List<Object> list = new ArrayList<>();
            for (java.util.Map.Entry<Integer, String> e : store.liveLabels.entrySet()) {
                list.add(obj("id", String.valueOf(e.getKey()), "name", e.getValue(), "logo", ""));
            }
            return ok(list);
        }, "/index/getIndexLabels");
        http.route(c -> {
            Store.Account viewer = c.viewer();
            List<Store.Channel> live = new ArrayList<>();
            for (Store.Channel ch : store.channels.values()) {
                if (ch.live && ch.labelId == c.intParam("labelid", 1)) {
                    live.add(ch);
                }
            }
            int from = (Math.max(1, c.intParam("page", 1)) - 1) * 50;
            List<Object> list = new ArrayList<>();
            for (Store.Channel ch : live.subList(Math.min(from, live.size()), Math.min(from + 50, live.size()))) {
                Store.Account anchor = store.byId(ch.anchorId);
                list.add(obj("channelid", String.valueOf(ch.id), "anchorid", String.valueOf(ch.anchorId),
                        "anchorname", anchor.nickname, "nickName", anchor.nickname, "anchorpic", anchor.head,
                        "title", ch.name, "pic", ch.pic, "picpath", anchor.head, "personcount", String.valueOf(ch.online),
                        "labelid", String.valueOf(ch.labelId), "labelName", store.liveLabels.get(ch.labelId),
                        "liveingType", "1", "flag", "1", "isLiving", true, "type", 0, "opusid", String.valueOf(ch.liveId),
                        "needpay", ch.price > 0 ? 1 : 0, "opusprice", String.valueOf(ch.price),
                        "isget", viewer != null && bought(store, viewer, ch.liveId) ? 1 : 0,
                        "isfollow", viewer != null && viewer.follows.contains(ch.anchorId) ? 1 : 0));
            }
            return ok(list);
        }, "/index/newchannelInfo");

        // The live channels of all categories, size a page, with their count.
        http.route(c -> {
            List<Object> info = new ArrayList<>();
            for (Store.Channel ch : store.channels.values()) {
                if (ch.live) {
                    Store.Account anchor = store.byId(ch.anchorId);
                    info.add(obj("anchorid", String.valueOf(ch.anchorId), "channelid", String.valueOf(ch.id), "coverpic", ch.pic,
                            "location", ch.location, "personcount", String.valueOf(ch.online), "subject", ch.name,
                            "userName", anchor.nickname, "userPhoto", anchor.head));
                }
            }
            int size = Math.max(1, c.intParam("size", 20));
            int from = (Math.max(1, c.intParam("page", 1)) - 1) * size;
            return ok(obj("count", String.valueOf(info.size()),
                    "info", info.subList(Math.min(from, info.size()), Math.min(from + size, info.size()))));
        }, "/MobileLive/getHomeLives");
        // The cities most users live in, for the city picker.
        http.route(c -> {
            java.util.Map<String, Integer> users = new java.util.LinkedHashMap<>();
            for (Store.Account a : store.accounts()) {
                String city = HttpAccountRoutes.region(a.city)[1];
                if (!city.isEmpty()) {
                    users.merge(city, 1, Integer::sum);
                }
            }
            List<String> cities = new ArrayList<>(users.keySet());
            cities.sort((a, b) -> users.get(b) - users.get(a));
            List<Object> list = new ArrayList<>();
            for (String city : cities.subList(0, Math.min(8, cities.size()))) {
                list.add(obj("id", String.valueOf(list.size() + 1), "citycode", "", "city", city));
            }
            return ok(list);
        }, "/SameCity/getHotCity");

        // An anchor's latest show: live or not, paid or free, and whether the viewer has bought it.
        http.route(c -> {
            Store.Account viewer = c.viewer();
            Store.Channel ch = HttpAccountRoutes.channelOf(store, c.intParam("anchorid", 0));
            if (ch == null) {
                return fail(404, "主播没有直播间");
            }
            return ok(obj("type", ch.price > 0 ? "1" : "0", "isget", viewer != null && bought(store, viewer, ch.liveId) ? 1 : 0,
                    "channelid", String.valueOf(ch.id), "subject", ch.name, "converimg", ch.pic, "liveingType", "1",
                    "anchorid", String.valueOf(ch.anchorId), "status", ch.live ? "1" : "0",
                    "liveprice", String.valueOf(ch.price), "opusid", String.valueOf(ch.liveId)));
        }, "/MobileLive/getLastOpus");
        // The live channel before (operate 1) or after (operate 2) the viewer's one in the live list, going round.
        http.route(c -> {
            List<Store.Channel> live = new ArrayList<>();
            for (Store.Channel ch : store.channels.values()) {
                if (ch.live) {
                    live.add(ch);
                }
            }
            if (live.isEmpty()) {
                return fail(404, "没有正在直播的房间");
            }
            int at = live.indexOf(store.channels.get(c.intParam("channelid", 0)));
            int step = c.intParam("operate", 2) == 1 ? -1 : 1;
            Store.Channel ch = live.get(Math.floorMod(at < 0 && step < 0 ? -1 : at + step, live.size()));
            return ok(obj("info", obj("channelid", String.valueOf(ch.id), "anchorId", String.valueOf(ch.anchorId), "type", "1")));
        }, "/Channel/switchOnlineChannel");
        // Buying a paid show: the price leaves the balance once, and the show is the viewer's.
        http.route(c -> {
            Store.Account a = c.user();
            Store.Channel ch = showOf(store, c.intParam("opusid", 0));
            if (ch == null) {
                return fail(404, "作品不存在");
            }
            if (bought(store, a, ch.liveId)) {
                return fail(501, "已经购买过");
            }
            if (a.balance < ch.price) {
                return fail(401, "余额不足");
            }
            a.balance -= ch.price;
            HttpWalletRoutes.order(store, a, "opus", ch.price, String.valueOf(ch.liveId));
            return ok("");
        }, "/MobileUser/buyopus");
        http.route(c -> ok(obj("isget", bought(store, c.user(), c.intParam("opusid", 0)) ? 1 : 0)), "/MobileUser/isGetOpus");
        http.route(c -> {
            Store.Account a = c.user();
            List<Object> list = new ArrayList<>();
            for (Store.Order o : store.orders) {
                Store.Channel ch = "opus".equals(o.kind) && o.userId == a.id ? showOf(store, Integer.parseInt(o.detail)) : null;
                if (ch != null) {
                    Store.Account anchor = store.byId(ch.anchorId);
                    list.add(obj("channelid", String.valueOf(ch.id), "converimg", ch.pic, "subject", ch.name,
                            "opusid", o.detail, "start_time", String.valueOf(o.time), "anchorName", anchor.nickname,
                            "anchorimg", anchor.head, "location", ch.location, "anchorid", ch.anchorId, "count", ch.online,
                            "status", ch.live ? 1 : 0, "liveingType", 1, "micTime", "0", "video", recording(ch.liveId), "shareUrl", "",
                            "video_live_id", o.detail));
                }
            }
            return ok(HttpAccountRoutes.page(list, c));
        }, "/LiveVideoOpus/buyOpusList");

        // Notices of coming shows, soonest first; a user asks to be told of one, or stops asking.
        http.route(c -> {
            Store.Account viewer = c.viewer();
            List<Store.LiveNotice> coming = new ArrayList<>(store.liveNotices.values());
            coming.removeIf(n -> n.startTime < System.currentTimeMillis() / 1000);
            coming.sort((a, b) -> Long.compare(a.startTime, b.startTime));
            List<Object> list = new ArrayList<>();
            for (Store.LiveNotice n : coming) {
                list.add(obj("advance_id", String.valueOf(n.id), "advance_num", String.valueOf(n.followers.size()),
                        "anchorid", String.valueOf(n.anchorId), "coverImg", n.cover,
                        "isSet", viewer != null && n.followers.contains(viewer.id) ? 1 : 0,
                        "start_time", String.valueOf(n.startTime), "title", n.title, "url", page(n)));
            }
            return ok(list);
        }, "/user/getLivingAdvanceNoticeListInfo");
        http.route(c -> {
            Store.LiveNotice n = store.liveNotices.get(c.intParam("advance_id", 0));
            if (n == null) {
                return fail(404, "预告不存在");
            }
            if (c.path.toLowerCase().contains("unfollow")) {
                n.followers.remove(c.user().id);
            } else {
                n.followers.add(c.user().id);
            }
            return ok("");
        }, "/user/followAdvanceNotice", "/user/unfollowAdvanceNotice");
        // The share of a notice: the page it opens, its title and its cover (else the anchor's head).
        http.route(c -> {
            Store.LiveNotice n = store.liveNotices.get(c.intParam("advance_id", 0));
            if (n == null) {
                return fail(404, "预告不存在");
            }
            Store.Account anchor = store.byId(n.anchorId);
            return ok(obj("url", page(n), "title", n.title,
                    "screenPic", !n.cover.isEmpty() ? n.cover : anchor == null ? "" : anchor.head));
        }, "/index/shareAdvanceUrl");

        // The rankings: anchors by the gifts they received, users by the gifts they sent, most first.
        http.route(c -> {
            List<Object> list = new ArrayList<>();
            for (Store.Account a : ranked(store, store.giftsReceived)) {
                Store.Channel ch = HttpAccountRoutes.channelOf(store, a.id);
                list.add(obj("channelId", ch == null ? "" : String.valueOf(ch.id), "level", "1", "rank", list.size() + 1,
                        "anchorPic", a.head, "anchorName", a.nickname, "userid", a.id));
            }
            return ok(list);
        }, "/index/queryAnchorRankList");
        http.route(c -> {
            List<Object> list = new ArrayList<>();
            for (Store.Account a : ranked(store, store.giftsSent)) {
                list.add(obj("level", "1", "rank", list.size() + 1, "userPic", a.head, "userName", a.nickname, "userid", a.id));
            }
            return ok(list);
        }, "/index/queryRichRankList");

        // An anchor's shows, pageItems a page from pageNum 1: the one live now first, then the ended ones, newest first.
        http.route(c -> {
            int anchorId = c.intParam("anchorid", 0);
            Store.Account anchor = store.byId(anchorId);
            Store.Channel ch = HttpAccountRoutes.channelOf(store, anchorId);
            List<Object> info = new ArrayList<>();
            if (ch != null && ch.live) {
                info.add(show(ch, anchor, ch.liveId, ch.name, ch.pic, ch.location, System.currentTimeMillis() / 1000, true));
            }
            List<Store.Opus> ended = new ArrayList<>(store.opuses.values());
            for (int i = ended.size() - 1; i >= 0; i--) {
                Store.Opus o = ended.get(i);
                if (o.anchorId == anchorId && !o.deleted) {
                    info.add(show(store.channels.get(o.channelId), anchor, o.id, o.subject, o.cover, o.location, o.startTime, false));
                }
            }
            int size = Math.max(1, c.intParam("pageItems", 10));
            int from = (Math.max(1, c.intParam("pageNum", 1)) - 1) * size;
            return ok(obj("info", info.subList(Math.min(from, info.size()), Math.min(from + size, info.size()))));
        }, "/MobileLive/getHistoryLive");
        // A show's price (its channel's price while it is the channel's show) and its recorded parts (none are kept).
        http.route(c -> {
            Store.Channel ch = showOf(store, c.intParam("opusid", 0));
            return ok(obj("opusprice", String.valueOf(ch == null ? 0 : ch.price), "opuslist", new ArrayList<>()));
        }, "/LiveVideoOpusInfo/opusInfo");

        // The red-packet rankings of a channel: its users by the T coins of the packets they sent there,
        // or by what they grabbed of the packets sent there, most first.
        http.route(c -> ok(redPacketRank(store, c.intParam("channel", 0), true)), "/RedPacketRank/redPacketSentRank");
        http.route(c -> ok(redPacketRank(store, c.intParam("channel", 0), false)), "/RedPacketRank/redPacketReceivedRank");
        // The gifts that play a car (or other) animation in the rooms: the gift list's 跑车 (id 3 of
        // ImServer's gift list) is the purple car; the other animations have no gift (0).
        http.route(c -> ok(obj("purple_car_gift_id", 3, "red_car_gift_id", 0, "airplane_gift_id", 0, "boat_gift_id", 0,
                "hulu_gift_id", 0, "heart_gift_id", 0, "gold_car_gift_id", 0)), "/Fixed/giftCar");
        // The customer-service accounts a new user is greeted by.
        http.route(c -> {
            List<Object> list = new ArrayList<>();
            for (int id : store.serviceAccounts) {
                list.add(obj("userid", String.valueOf(id), "usertt", String.valueOf(id)));
            }
            return ok(list);
        }, "/tool/customerServices");
        // The outside IP look-ups (pv.sohu.com's cityjson, ip-api.com's json/<ip>): the caller's address,
        // and the place the stand-in puts every address (Store.ipCity).
        http.route(c -> HttpStandIn.text("var returnCitySN = " + HttpStandIn.json(obj("cip", "127.0.0.1", "cid", "CN",
                "cname", store.ipCity)) + ";"), "/cityjson");
        http.routePrefix(c -> raw(obj("status", "success", "country", "China", "countryCode", "CN", "city", store.ipCity,
                "lat", store.ipLat, "lon", store.ipLon, "query", c.path.substring(c.path.lastIndexOf('/') + 1))), "/json/");

        // The PC shop back-office's sign-in by code: the page shows a code (its address, a qrid and the
        // signature the app checks with its public key); the app sends the user, encrypted with that
        // key, and the qrid is signed in as that user.
        http.route(c -> {
            String qrid = UUID.randomUUID().toString().replace("-", "");
            store.scanLogins.put(qrid, 0);
            return HttpStandIn.text("http://shop.service.example/scanLogin/login&qrid=" + qrid + "&signature="
                    + Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, SCAN_LOGIN_SIGNATURE.getBytes(StandardCharsets.UTF_8))));
        }, "/scanLogin/qrcode");
        http.route(c -> {
            String qrid = plain(c.param("qrid"));
            Store.Account a = store.byId(Integer.parseInt("0" + plain(c.param("ttuserid")).trim()));
            if (!SCAN_LOGIN_SIGNATURE.equals(plain(c.param("signature"))) || !Integer.valueOf(0).equals(store.scanLogins.get(qrid))) {
                return raw(obj("code", 400, "msg", "二维码已失效"));
            }
            if (a == null || !plain(c.param("mobile")).equals(a.phone)) {
                return raw(obj("code", 401, "msg", "用户不存在"));
            }
            store.scanLogins.put(qrid, a.id);
            return raw(obj("code", 200, "msg", "登录成功"));
        }, "/scanLogin/login");

        // The advert of a place: the first one the server holds for the location.
        http.route(c -> {
            for (Store.Advert ad : store.adverts) {
                if (ad.location == c.intParam("location", 0)) {
                    return ok(obj("deliveryid", String.valueOf(ad.id), "advertID", String.valueOf(ad.id), "name", ad.name,
                            "consumetype", "1", "adlink", ad.link, "type", String.valueOf(ad.type), "major_url", ad.image,
                            "minor_url", "", "minor_url_sec", "", "video_url", ad.video, "message", "", "isdefault", "0",
                            "info", new ArrayList<>()));
                }
            }
            return fail(404, "暂无广告");
        }, "/Adver/adverView");

        // Search: users whose nickname, phone or number holds the word; topics and music by name.
        http.route(c -> ok(HttpFeedsRoutes.persons(store, c.viewer(), c.param("content").trim())), "/Search/personResult");
        http.route(c -> ok(HttpFeedsRoutes.topics(store, c.param("content").trim())), "/Search/topicResult");
        http.route(c -> ok(HttpFeedsRoutes.musics(store, c.param("content").trim())), "/Search/musicResult");
    }

    /** What the app's RSAHelper.signature is: the text a genuine sign-in code's signature decrypts to. */
    private static final String SCAN_LOGIN_SIGNATURE = "ttlive_scan_login";
    /** The private half (PKCS#8) of the app's assets/rsa_public_key.pem, which only this server holds. */
    private static final String SCAN_LOGIN_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAJjGBumnv5OBFpCX1pcXwAjB0KW3zKAuMN1Zvyq/BI4fsAGg"
            + "ouOskZsdm0lvCnuQMM/ovUiwwJvRqpgoH2COHOYjJ4ksewaOdnSEyVeUv3dXLgCJoB+vmgHWdRL6s3+ASOd8H6Jp4Kvbrs26"
            + "yy98cb1+HCQWpyZxIhzYx2Mca9onAgMBAAECgYAI/k9V3ewnMMg1Rtr5FgrV+SLhPoqrO0zhGvFoAMqx2yevUNeF85i2uu1z"
            + "SzggwgI9mwPZjZ4pDhSu1F3Uf0kwI8Nt7iG4rSvsMC2swMZh5BJ/Ql1nmRMcruBlBBImRjQMHeE4niOewmd46zM2SGSQbLCK"
            + "ev3ixhCNdfuYX893cQJBAMpMQYXkA4lwK3GKDMoaFhidEjGDSmJ5x6bqQA2xLEikLV5nVr3ELAws5JvRgutpdbjnecll3VpW"
            + "U0AygV0vVRMCQQDBVDM+CVryq6+nfqqUSrGjIrE9ZMPiYQGmxzb1jtfnut5Z4c0btKjRFanF6thBN3ioV+OIBZS83M5WjdMO"
            + "Nc0dAkAIsT4fgqykOy2is0vZY0WPyS/+8KVBlfn+MhKOhA5jEKriY45WmRdLbqJkD5yQgPeN+mRBQx8/wnXRTFpCpsYBAkBq"
            + "rxE76aOziER9VGvDO1i9YlaWP3XNBaUIqKROa43/RWKQDQfHgzEpeB/gpNDDZF4D38QiepnygpKmtsrB67SNAkEArwecITfL"
            + "AN3P/DOZi3aKqHnS2A4IsTf8i88Yyfo1kSutOCmGSUCDR6r3z5hIqS0ZkJjUx67oxID77P/4RjVFcg==";

    /** RSA with the private key, PKCS#1 padding, in the blocks the key allows (117 to encrypt, 128 to decrypt). */
    static byte[] rsa(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SCAN_LOGIN_KEY))));
            int block = mode == Cipher.ENCRYPT_MODE ? 117 : 128;
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += block) {
                out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
            }
            return out.toByteArray();
        } catch (GeneralSecurityException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field the app encrypted with the public key; "" when it is no such field. */
    static String plain(String encrypted) {
        try {
            return new String(rsa(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | IllegalStateException e) {
            return "";
        }
    }

    /** A JSON answer outside the envelope, as the back-office site gives it. */
    static HttpStandIn.Raw raw(Object o) {
        return new HttpStandIn.Raw("application/json; charset=utf-8", HttpStandIn.json(o).getBytes(StandardCharsets.UTF_8));
    }

    /** One show of an anchor's list: live (status 1) or ended. */
    static java.util.Map<String, Object> show(Store.Channel ch, Store.Account anchor, int liveId, String subject, String cover,
            String location, long start, boolean live) {
        return obj("channelid", String.valueOf(ch == null ? 0 : ch.id), "anchorid", String.valueOf(anchor == null ? 0 : anchor.id),
                "userName", anchor == null ? "" : anchor.nickname, "anchorpic", anchor == null ? "" : anchor.head,
                "subject", subject, "coverpic", cover, "location", location, "liveaddr", location,
                "count", String.valueOf(live ? ch.online : 0), "live_id", String.valueOf(liveId),
                "create_time", String.valueOf(start), "liveingType", "1", "status", live ? "1" : "0");
    }

    /** A channel's red-packet ranking: senders by what they sent, or grabbers by what they got. */
    static List<Object> redPacketRank(Store store, int channelId, boolean sent) {
        java.util.Map<Integer, Long> coins = new java.util.LinkedHashMap<>();
        for (Store.RedPacket p : store.redPackets) {
            if (p.channelId != channelId) {
                continue;
            }
            if (sent) {
                coins.merge(p.senderId, p.total, Long::sum);
            } else {
                for (java.util.Map.Entry<Integer, Long> g : p.grabs.entrySet()) {
                    coins.merge(g.getKey(), g.getValue(), Long::sum);
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Account a : ranked(store, coins)) {
            list.add(obj("userid", String.valueOf(a.id), "nickname", a.nickname, "logo", a.head,
                    "num", String.valueOf(coins.get(a.id)), "userLevel", "1", "announcerLevel", "1", "announcerType", "0"));
        }
        return list;
    }

    /** The accounts of the coins map, most coins first. */
    static List<Store.Account> ranked(Store store, java.util.Map<Integer, Long> coins) {
        List<Integer> ids = new ArrayList<>(coins.keySet());
        ids.sort((a, b) -> Long.compare(coins.get(b), coins.get(a)));
        List<Store.Account> accounts = new ArrayList<>();
        for (int id : ids) {
            accounts.add(store.byId(id));
        }
        return accounts;
    }

    /** A notice's own page, which its row opens and its share links to. */
    static String page(Store.LiveNotice n) {
        return "http://share.service.example/live/mobile/index.html?advance_id=" + n.id;
    }

    /** Where a show's recording plays from. */
    static String recording(int opusId) {
        return "http://media.service.example/opus" + opusId + ".mp4";
    }

    /** The channel whose current or last show is the opus. */
    static Store.Channel showOf(Store store, int opusId) {
        for (Store.Channel ch : store.channels.values()) {
            if (ch.liveId != 0 && ch.liveId == opusId) {
                return ch;
            }
        }
        return null;
    }

    static boolean bought(Store store, Store.Account a, int opusId) {
        for (Store.Order o : store.orders) {
            if ("opus".equals(o.kind) && o.userId == a.id && o.detail.equals(String.valueOf(opusId))) {
                return true;
            }
        }
        return false;
    }

    static Store.Channel channel(Store store, Store.Account a) {
        Store.Channel ch = HttpAccountRoutes.channelOf(store, a.id);
        if (ch == null) {
            ch = new Store.Channel();
            ch.id = store.nextId();
            ch.anchorId = a.id;
            ch.name = a.nickname;
            store.channels.put(ch.id, ch);
        }
        return ch;
    }
}
