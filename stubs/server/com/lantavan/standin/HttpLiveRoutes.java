package com.lantavan.standin;

import static com.lantavan.standin.HttpStandIn.fail;
import static com.lantavan.standin.HttpStandIn.obj;
import static com.lantavan.standin.HttpStandIn.ok;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the HTTP stand-in (see HttpStandIn): phone live channels (a user's channel, starting and
 * ending a show, room info, the live list) and the search of users, topics and music.
 */
class HttpLiveRoutes {

    static void register(HttpStandIn http, Store store) {
        // Each user has one channel, made on first use.
        http.route(c -> ok(obj("channelid", channel(store, c.user()).id)), "/MobileAnchor/getChannelId");
        http.route(c -> {
            c.user();
            return ok(obj("info", obj("message", "", "errnum", 0, "Permission", "1")));
        }, "/MobileAnchor/getUserLivingPermission");
        http.route(c -> {
            Store.Account a = c.user();
            Store.Channel ch = channel(store, a);
            ch.name = c.param("subject").isEmpty() ? a.nickname : c.param("subject");
            ch.location = c.param("localPoint");
            if (!c.files.isEmpty()) {
                String name = "cover" + store.nextId() + ".png";
                store.files.put(name, c.files.values().iterator().next());
                ch.pic = "http://images.service.example/" + name;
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
            return ok("");
        }, "/MobileAnchor/endLive");
        http.route(c -> {
            Store.Channel ch = channel(store, c.user());
            return ok(obj("opusid", String.valueOf(ch.liveId), "opusstatus", ch.live ? "1" : "0"));
        }, "/MobileAnchor/getLastLiveEndStatus");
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

        // Search: users whose nickname, phone or number holds the word; topics and music by name.
        http.route(c -> {
            Store.Account viewer = c.viewer();
            String word = c.param("content").trim();
            List<Object> list = new ArrayList<>();
            for (Store.Account a : store.accounts()) {
                if (!word.isEmpty() && (a.nickname.contains(word) || word.equals(a.phone) || word.equals(String.valueOf(a.id)))) {
                    boolean friend = viewer != null && viewer.follows.contains(a.id) && a.follows.contains(viewer.id);
                    list.add(obj("userid", String.valueOf(a.id), "sign", a.sign, "usertt", String.valueOf(a.id),
                            "logo", a.head, "count", String.valueOf(HttpAccountRoutes.fans(store, a.id).size()),
                            "isFriend", friend ? "1" : "0", "username", a.nickname));
                }
            }
            return ok(list);
        }, "/Search/personResult");
        http.route(c -> {
            String word = c.param("content").trim();
            List<Object> list = new ArrayList<>();
            for (Store.Topic t : store.topics.values()) {
                if (!word.isEmpty() && t.name.contains(word)) {
                    list.add(obj("topic_id", String.valueOf(t.id), "name", t.name, "count", "0"));
                }
            }
            return ok(list);
        }, "/Search/topicResult");
        http.route(c -> {
            String word = c.param("content").trim();
            List<Object> list = new ArrayList<>();
            for (Store.Music m : store.musics.values()) {
                if (!word.isEmpty() && (m.name.contains(word) || m.author.contains(word))) {
                    list.add(obj("musicId", String.valueOf(m.id), "name", m.name, "author", m.author, "url", m.url,
                            "img", m.img, "count", "0"));
                }
            }
            return ok(list);
        }, "/Search/musicResult");
        http.route(c -> ok(obj("new_time", "", "data", new ArrayList<>())), "/Search/hotSearchList");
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
