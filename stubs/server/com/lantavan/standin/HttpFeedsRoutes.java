package com.lantavan.standin;

import static com.lantavan.standin.HttpStandIn.fail;
import static com.lantavan.standin.HttpStandIn.obj;
import static com.lantavan.standin.HttpStandIn.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the HTTP stand-in (see HttpStandIn): the feed calls of the notices "related to me", the
 * hidden-friends lists, the live-room share, the search pages, hot searches and rankings, the feed
 * backgrounds, an anchor's works, the goods not on sale, the shop-window application and the
 * business phone, the likes and comments others gave the user's posts. Answers come from the shared Store; the lists
 * that the Store has no place for (cleared notices, notice settings, shop applications) are
 * kept here, per stand-in.
 */
class HttpFeedsRoutes {

    static void register(HttpStandIn http, Store store) {
        Map<Integer, Set<String>> cleared = new HashMap<>();
        Map<Integer, Boolean> noticeOn = new HashMap<>();
        Map<Integer, Map<String, String>> shopApplications = new HashMap<>();

        // Notices related to me: comments (type 1), likes (2) and forwards (3) of my posts by others.
        http.route(c -> {
            Store.Account me = c.user();
            List<Object> list = all(store, me);
            list.removeIf(n -> cleared.getOrDefault(me.id, new LinkedHashSet<>()).contains(key(n)));
            store.readMarks.computeIfAbsent(me.id, k -> new HashMap<>()).put("inform", store.nextId()); // shown, so read
            return ok(list);
        }, "/Feed/informList");
        http.route(c -> {
            Store.Account me = c.user();
            for (Object n : all(store, me)) {
                cleared.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(key(n));
            }
            return ok("");
        }, "/Feed/deleteInform");
        http.route(c -> ok(noticeOn.getOrDefault(c.user().id, true)), "/Feed/informQuery");
        http.route(c -> {
            noticeOn.put(c.user().id, c.intParam("type", 1) == 1);
            return ok(noticeOn.get(c.user().id) ? 1 : 2); // the type set, read as a number
        }, "/Feed/changeFeedInform");

        // Hidden friends: type 1 = who may not see my posts, type 2 = whose posts I do not see.
        http.route(c -> {
            Store.Account me = c.user();
            List<Object> list = new ArrayList<>();
            for (int id : maskList(me, c.intParam("type", 0))) {
                Store.Account a = store.byId(id);
                if (a != null) {
                    list.add(obj("nick", a.nickname, "userId", String.valueOf(a.id), "logo", a.head));
                }
            }
            return ok(list);
        }, "/Feed/getMaskUserList");
        http.route(c -> {
            Set<Integer> list = maskList(c.user(), c.intParam("type", 0));
            for (String id : c.listParam("friend_id")) {
                int friend = Integer.parseInt(id.trim());
                if (c.path.toLowerCase().contains("deletemanage")) {
                    list.remove(friend);
                } else if (store.byId(friend) != null) {
                    list.add(friend);
                }
            }
            return ok("");
        }, "/Feed/feedManage", "/Feed/deleteManage");
        http.route(c -> {
            Store.Account me = c.user();
            int friend = c.intParam("friend_id", 0);
            Store.Account f = store.byId(friend);
            return ok(obj("first", me.keptOut.contains(friend) ? 1 : 0,
                    "second", me.notSeen.contains(friend) ? 1 : 0,
                    "exists", f != null));
        }, "/Feed/maskQuery");
        http.route(c -> {
            Store.Account a = store.byId(c.intParam("person_id", 0));
            int n = 0;
            for (Store.Feed f : store.feeds.values()) {
                if (a != null && f.userId == a.id && !f.deleted) {
                    n++;
                }
            }
            return ok(String.valueOf(n));
        }, "/Feed/getPersonalFeedNum");

        // A live room shared as a post.
        http.route(c -> {
            Store.Feed f = HttpFeedRoutes.post(store, c);
            String pic = c.param("share_resource");
            if (!pic.isEmpty()) {
                f.resources.add(pic);
            }
            return ok("");
        }, "/Feed/sendLiveFeed");

        // Search: everything matching a word (users, topics, music, videos), the search page's lists.
        http.route(c -> {
            Store.Account viewer = c.viewer();
            String word = c.param("content").trim();
            if (!word.isEmpty()) {
                store.searchedWords.merge(word, 1, Integer::sum);
            }
            return ok(obj("person", persons(store, viewer, word), "topic", topics(store, word), "music", musics(store, word),
                    "video", videos(store, viewer, word)));
        }, "/Search/searchResult");
        http.route(c -> {
            Store.Account viewer = c.viewer();
            List<Object> hot = new ArrayList<>();
            for (Store.Topic t : store.topics.values()) {
                hot.add(obj("img", "", "label", "1", "key_word", t.name));
            }
            Store.Music m = store.musics.isEmpty() ? null : store.musics.values().iterator().next();
            Store.Account top = ranked(store).isEmpty() ? null : ranked(store).get(0);
            List<Object> topics = new ArrayList<>();
            for (Store.Topic t : store.topics.values()) {
                List<Object> feeds = new ArrayList<>();
                for (Store.Feed f : store.feeds.values()) {
                    if (f.topicId == t.id && !f.deleted && !HttpFeedRoutes.hiddenFrom(store, f, viewer)) {
                        feeds.add(HttpFeedRoutes.feedJson(store, f, viewer));
                    }
                }
                topics.add(obj("name", t.name, "detail", t.detail, "topic_id", String.valueOf(t.id),
                        "num", String.valueOf(feeds.size()), "feedinfo", feeds));
            }
            return ok(obj("hotSearch", hot,
                    "music", m == null ? obj("img", "", "musicId", "0", "name", "") : obj("img", m.img,
                            "musicId", String.valueOf(m.id), "name", m.name),
                    "person", top == null ? obj("logo", "", "username", "", "userid", "0") : obj("logo", top.head,
                            "username", top.nickname, "userid", String.valueOf(top.id)),
                    "topic", topics));
        }, "/Search/searchInfo");

        // The hot searches: the words searched most, "热" once searched again, "新" while searched once.
        http.route(c -> {
            List<Map.Entry<String, Integer>> words = new ArrayList<>(store.searchedWords.entrySet());
            words.sort((x, y) -> y.getValue() - x.getValue());
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, Integer> w : words) {
                data.add(obj("column", data.size() + 1, "heat", String.valueOf(w.getValue()),
                        "label", w.getValue() > 1 ? "热" : "新", "key_word", w.getKey()));
            }
            return ok(obj("new_time", HttpStandIn.shown(System.currentTimeMillis() / 1000), "data", data));
        }, "/Search/hotSearchList");

        // Rankings: people by fans, music by use, short videos by likes (the video and positive-energy lists).
        http.route(c -> {
            List<Object> list = new ArrayList<>();
            for (Store.Account a : ranked(store)) {
                list.add(obj("logo", a.head, "heat", String.valueOf(HttpAccountRoutes.fans(store, a.id).size()),
                        "userid", String.valueOf(a.id), "usertt", String.valueOf(a.id), "username", a.nickname));
            }
            return ok(list);
        }, "/Search/personList");
        http.route(c -> {
            List<Object> list = new ArrayList<>();
            for (Store.Music m : store.musics.values()) {
                list.add(obj("musicId", String.valueOf(m.id), "author", m.author, "img", m.img, "name", m.name,
                        "url", m.url, "heat", String.valueOf(HttpFeedRoutes.posts(store, f -> f.musicId == m.id))));
            }
            return ok(list);
        }, "/Search/musicList");
        http.route(c -> {
            Store.Account viewer = c.viewer();
            List<Store.Feed> feeds = new ArrayList<>();
            for (Store.Feed f : store.feeds.values()) {
                if (!f.deleted && f.videoUrl != null && !HttpFeedRoutes.hiddenFrom(store, f, viewer)) {
                    feeds.add(f);
                }
            }
            feeds.sort((a, b) -> b.likes.size() - a.likes.size());
            List<Object> data = new ArrayList<>();
            for (Store.Feed f : feeds) {
                Map<String, Object> json = HttpFeedRoutes.feedJson(store, f, viewer);
                json.put("heatInfo", obj("heat", String.valueOf(f.likes.size()), "order", String.valueOf(data.size() + 1)));
                data.add(json);
            }
            return ok(obj("new_time", HttpStandIn.shown(System.currentTimeMillis() / 1000), "data", data));
        }, "/Search/videoList", "/Search/arthuryList");
        http.route(c -> ok(obj("title", "热门榜单", "s_title", "来看看大家都在看什么",
                "url", "http://api.service.example/Search/share?type=" + c.param("type"), "logo", "")), "/Search/shareList");

        // Goods: the ones not on sale of the caller.
        http.route(c -> {
            Store.Account me = c.user();
            List<Object> list = new ArrayList<>();
            for (Store.Goods g : store.goods.values()) {
                if (g.userId == me.id && g.offSale) {
                    Map<String, Object> json = HttpFeedRoutes.goodsJson(g);
                    json.put("reason", "");
                    json.put("status", 1);
                    list.add(json);
                }
            }
            return ok(list);
        }, "/Shopopt/noapplygoods");
        // The likes and the comments that others gave the user's posts (and replies to the user), newest
        // first before last_id, 20 a page; each is read once setreadstatus marked its kind (2 likes, 3 comments).
        // Their times stay in seconds: these lists format them themselves.
        http.route(c -> {
            Store.Account me = c.user();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Feed f : store.feeds.values()) {
                for (Map.Entry<Integer, Integer> e : f.userId == me.id && !f.deleted ? f.likes.entrySet() : new HashMap<Integer, Integer>().entrySet()) {
                    Store.Account by = store.byId(e.getValue());
                    if (by.id != me.id) {
                        data.add(obj("id", String.valueOf(e.getKey()), "feed_id", String.valueOf(f.id), "user_id", String.valueOf(by.id),
                                "isread", read(store, me, "2", e.getKey()), "type", f.videoUrl != null ? "2" : "1",
                                "feed_content", f.content, "feed_cover", cover(f), "nickname", by.nickname, "logo", by.head,
                                "addtime", String.valueOf(store.likeTimes.getOrDefault(e.getKey(), f.addtime))));
                    }
                }
            }
            return ok(readPage(data, c));
        }, "/FeedOpt/likesbyuid");
        http.route(c -> {
            Store.Account me = c.user();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Feed f : store.feeds.values()) {
                for (Store.Comment m : f.deleted ? new ArrayList<Store.Comment>() : f.comments) {
                    if (m.userId != me.id && (f.userId == me.id || m.parentUserId == me.id)) {
                        Map<String, Object> json = HttpFeedRoutes.commentJson(store, m, f);
                        json.putAll(obj("id", String.valueOf(m.id), "feed_id", String.valueOf(f.id), "parent_comment_id",
                                String.valueOf(m.parentId), "isread", read(store, me, "3", m.id), "type", f.videoUrl != null ? "2" : "1",
                                "feed_cover", cover(f), "feed_content", f.content, "addtime", String.valueOf(m.addtime)));
                        data.add(json);
                    }
                }
            }
            return ok(readPage(data, c));
        }, "/FeedOpt/commentsbyuid");
        http.route(c -> {
            store.readMarks.computeIfAbsent(c.user().id, k -> new HashMap<>()).put(c.param("type"), store.nextId());
            return ok("");
        }, "/FeedOpt/setreadstatus");
        http.route(c -> ok(obj("phone", "400-000-0000")), "/Shop/businessconn");

        // Shop-window application: result null before applying, "0" (waiting for review) after.
        http.route(c -> {
            Map<String, Object> answer = ok("");
            answer.put("result", shopApplications.containsKey(c.user().id) ? "0" : null);
            return answer;
        }, "/Shopopt/isopenShopWindow");
        http.route(c -> {
            Store.Account me = c.user();
            for (String k : new String[]{"name", "idnumber", "phone", "shopname", "peopleimg", "countryimg", "handheldimg"}) {
                if (c.param(k).trim().isEmpty()) {
                    return fail(400, "请填写完整信息");
                }
            }
            shopApplications.put(me.id, new HashMap<>(c.params));
            return ok(obj("usertt", String.valueOf(me.id), "userid", String.valueOf(me.id)));
        }, "/Shopopt/openShopWindow");

        // Feed backgrounds chosen from the system's (by index).
        http.route(c -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < store.backgrounds.size(); i++) {
                list.add(obj("url", store.backgrounds.get(i), "index", String.valueOf(i)));
            }
            return ok(obj("imglist", list));
        }, "/Feed/bglist");
        http.route(c -> {
            Store.Account me = c.user();
            int index = c.intParam("index", -1);
            if (index < 0 || index >= store.backgrounds.size()) {
                return fail(404, "背景不存在");
            }
            me.feedBackground = store.backgrounds.get(index);
            return ok("");
        }, "/Feed/upbgdefault");

        // Works: the ended live shows of an anchor, newest first, a page at a time; the anchor deletes one.
        http.route(c -> {
            int anchor = c.intParam("anchorid", 0);
            for (Store.Channel ch : new ArrayList<>(store.channels.values())) {
                if (ch.anchorId == anchor) {
                    store.endedShow(ch);
                }
            }
            Store.Account a = store.byId(anchor);
            List<Store.Opus> works = new ArrayList<>();
            for (Store.Opus o : store.opuses.values()) {
                if (o.anchorId == anchor && !o.deleted) {
                    works.add(0, o);
                }
            }
            int size = Math.max(1, c.intParam("pageItems", 20));
            int from = (Math.max(1, c.intParam("pageNum", 1)) - 1) * size;
            List<Object> list = new ArrayList<>();
            for (Store.Opus o : works.subList(Math.min(from, works.size()), Math.min(from + size, works.size()))) {
                list.add(obj("subject", o.subject, "converimg", o.cover, "channelid", String.valueOf(o.channelId),
                        "anchorid", String.valueOf(o.anchorId), "start_time", String.valueOf(o.startTime),
                        "video_live_id", String.valueOf(o.id), "video", HttpLiveRoutes.recording(o.id),
                        "count", String.valueOf(o.plays), "anchorName", a == null ? "" : a.nickname,
                        "location", o.location, "liveingType", "2", "status", "1", "type", 0,
                        "opusid", String.valueOf(o.id)));
            }
            return ok(list);
        }, "/LiveVideoOpus/userOpusList");
        http.route(c -> {
            Store.Account me = c.user();
            Store.Opus o = store.opuses.get(c.intParam("liveId", 0));
            if (o == null || o.anchorId != me.id) {
                return fail(404, "作品不存在");
            }
            o.deleted = true;
            return ok("");
        }, "/MobileAnchor/delLive");

        // Live rooms by name or number (the live search page).
        http.route(c -> {
            String word = c.param("keyes").trim();
            List<Object> list = new ArrayList<>();
            if ("2".equals(c.param("type"))) { // users, by number, phone or nickname (the friend search)
                for (Store.Account a : store.accounts()) {
                    if (!word.isEmpty() && (word.equals(String.valueOf(a.id)) || word.equals(a.phone) || a.nickname.contains(word))) {
                        list.add(obj("id", a.id, "calis", a.nickname, "headerPicId", a.head, "age", 0, "gender", a.sex, "city", HttpAccountRoutes.region(a.city)[1]));
                    }
                }
                return ok(list);
            }
            if ("3".equals(c.param("type"))) { // groups, by number or name (the group search)
                for (ImServer.Group g : store.groups.values()) {
                    if (!word.isEmpty() && (word.equals(String.valueOf(g.id)) || g.name.contains(word))) {
                        list.add(obj("gid", g.id, "gname", g.name, "gnum", g.id, "gicon", g.avatar, "memberNum", String.valueOf(g.members.size()),
                                "maxmember", "500", "gintro", g.intro, "createTime", g.createTime));
                    }
                }
                return ok(list);
            }
            for (Store.Channel ch : store.channels.values()) {
                Store.Account a = store.byId(ch.anchorId);
                if (!word.isEmpty() && (ch.name.contains(word) || word.equals(String.valueOf(ch.id)))) {
                    list.add(obj("channelid", String.valueOf(ch.id), "name", ch.name, "personcount",
                            String.valueOf(ch.online), "channelpic", ch.pic, "online", ch.live ? "1" : "0",
                            "number", String.valueOf(ch.id), "anchorid", String.valueOf(ch.anchorId),
                            "anchorpic", a == null ? "" : a.head));
                }
            }
            return ok(list);
        }, "/index/searchChannelInfo");
    }

    /** Comments (type 1), likes (2) and forwards (3) of the account's posts by others. */
    /** "1" when the user marked the kind read after the like or comment came. */
    static String read(Store store, Store.Account me, String type, int id) {
        return id < store.readMarks.getOrDefault(me.id, new HashMap<>()).getOrDefault(type, 0) ? "1" : "0";
    }

    /** A post's picture: its video's cover or its first picture. */
    static String cover(Store.Feed f) {
        return f.videoUrl != null ? f.videoImg : f.resources.isEmpty() ? "" : f.resources.get(0);
    }

    /** Newest (highest id) first, before last_id, 20 a page, with the page's last id. */
    static Map<String, Object> readPage(List<Map<String, Object>> data, HttpStandIn.Call c) {
        data.sort((a, b) -> Integer.parseInt((String) b.get("id")) - Integer.parseInt((String) a.get("id")));
        int last = c.intParam("last_id", 0);
        data.removeIf(d -> last > 0 && Integer.parseInt((String) d.get("id")) >= last);
        List<Map<String, Object>> page = data.subList(0, Math.min(20, data.size()));
        return obj("data", page, "last_id", page.isEmpty() ? "0" : page.get(page.size() - 1).get("id"));
    }

    static List<Object> all(Store store, Store.Account me) {
        List<Object> list = new ArrayList<>();
        for (Store.Feed f : store.feeds.values()) {
            if (f.userId == me.id) {
                for (Store.Comment m : f.comments) {
                    if (m.userId != me.id) {
                        list.add(notice(store, f, m.userId, "1", m.id, m.content, m.addtime));
                    }
                }
                for (Map.Entry<Integer, Integer> like : f.likes.entrySet()) {
                    if (like.getValue() != me.id) {
                        list.add(notice(store, f, like.getValue(), "2", like.getKey(), "", store.likeTimes.getOrDefault(like.getKey(), f.addtime)));
                    }
                }
            } else if (f.refFeed != 0 && !f.deleted) {
                Store.Feed ref = store.feeds.get(f.refFeed);
                if (ref != null && ref.userId == me.id) {
                    list.add(notice(store, ref, f.userId, "3", f.id, f.content, f.addtime));
                }
            }
        }
        return list;
    }

    static String key(Object notice) {
        Map<?, ?> n = (Map<?, ?>) notice;
        return n.get("type") + ":" + n.get("type_id");
    }

    static Set<Integer> maskList(Store.Account me, int type) {
        return type == 1 ? me.keptOut : me.notSeen;
    }

    static Map<String, Object> notice(Store store, Store.Feed f, int byId, String type, int typeId, String comment,
                                      long time) {
        Store.Account by = store.byId(byId);
        return obj("feed_id", String.valueOf(f.id), "user_id", String.valueOf(byId), "type", type,
                "type_id", String.valueOf(typeId), "logo", by == null ? "" : by.head,
                "nick", by == null ? "" : by.nickname, "feed_content", f.content, "feed_status", f.deleted ? 1 : 0,
                "add_time", HttpStandIn.shown(time), "comment", comment, "resource", f.resources);
    }

    static List<Object> persons(Store store, Store.Account viewer, String word) {
        List<Object> list = new ArrayList<>();
        for (Store.Account a : store.accounts()) {
            if (!word.isEmpty() && (a.nickname.contains(word) || word.equals(a.phone) || word.equals(String.valueOf(a.id)))) {
                boolean friend = viewer != null && viewer.follows.contains(a.id);
                list.add(obj("userid", String.valueOf(a.id), "sign", a.sign, "usertt", String.valueOf(a.id),
                        "logo", a.head, "count", String.valueOf(HttpAccountRoutes.fans(store, a.id).size()),
                        "isFriend", friend ? "1" : "0", "username", a.nickname));
            }
        }
        return list;
    }

    /** Topics whose name holds the word. */
    static List<Object> topics(Store store, String word) {
        List<Object> list = new ArrayList<>();
        for (Store.Topic t : store.topics.values()) {
            if (!word.isEmpty() && t.name.contains(word)) {
                list.add(obj("topic_id", String.valueOf(t.id), "name", t.name,
                        "count", String.valueOf(HttpFeedRoutes.posts(store, f -> f.topicId == t.id))));
            }
        }
        return list;
    }

    /** Music whose name or author holds the word. */
    static List<Object> musics(Store store, String word) {
        List<Object> list = new ArrayList<>();
        for (Store.Music m : store.musics.values()) {
            if (!word.isEmpty() && (m.name.contains(word) || m.author.contains(word))) {
                list.add(obj("musicId", String.valueOf(m.id), "name", m.name, "author", m.author, "url", m.url,
                        "img", m.img, "count", String.valueOf(HttpFeedRoutes.posts(store, f -> f.musicId == m.id))));
            }
        }
        return list;
    }

    /** Short videos whose words hold the word. */
    static List<Object> videos(Store store, Store.Account viewer, String word) {
        List<Object> list = new ArrayList<>();
        for (Store.Feed f : store.feeds.values()) {
            if (!word.isEmpty() && !f.deleted && f.videoUrl != null && f.content.contains(word)
                    && !HttpFeedRoutes.hiddenFrom(store, f, viewer)) {
                list.add(HttpFeedRoutes.feedJson(store, f, viewer));
            }
        }
        return list;
    }

    /** Accounts by fans, most first. */
    static List<Store.Account> ranked(Store store) {
        List<Store.Account> all = store.accounts();
        all.sort((a, b) -> HttpAccountRoutes.fans(store, b.id).size() - HttpAccountRoutes.fans(store, a.id).size());
        return all;
    }
}
