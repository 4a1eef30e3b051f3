package com.lantavan.standin;

import static com.lantavan.standin.HttpStandIn.fail;
import static com.lantavan.standin.HttpStandIn.obj;
import static com.lantavan.standin.HttpStandIn.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the HTTP stand-in (see HttpStandIn): the friend-circle feed, comments and likes, picture
 * and video uploads, short videos with their music and topics, and the shop window's goods.
 */
class HttpFeedRoutes {

    static void register(HttpStandIn http, Store store) {
        // Publishing: a post (pictures already uploaded) or a short video (file already uploaded).
        http.route(c -> {
            Store.Feed f = post(store, c);
            f.resources.addAll(c.listParam("resource"));
            for (String id : c.listParam("property_user")) {
                f.propertyUsers.add(Integer.parseInt(id.trim()));
            }
            if (!c.param("videoUrl").isEmpty()) {
                f.videoUrl = c.param("videoUrl");
                f.videoImg = c.param("videoImg");
                f.videoTimeLen = c.intParam("videoTimeLen", 0);
                f.musicId = c.intParam("musicId", 0);
                f.topicId = c.intParam("topic_id", 0);
                f.goodsId = c.intParam("goodsid", 0);
            }
            return ok(obj("feed_id", String.valueOf(f.id)));
        }, "/Feed/sendFeed", "/Feed/sendVideoFeed");

        http.route(c -> {
            Store.Feed f = post(store, c);
            f.refFeed = c.intParam("ref_feed", 0);
            Store.Feed ref = store.feeds.get(f.refFeed);
            if (ref != null) {
                ref.forwards++;
            }
            return ok("");
        }, "/Feed/forwardFeed");

        // The lists: newest first, after last_id, count at most.
        http.route(c -> feedPage(store, c, f -> true), "/FeedIndex/getIndexList", "/FeedLabel/getLabelVideo");
        // 关注: the user's own posts and those of the people he follows.
        http.route(c -> {
            Store.Account viewer = c.viewer();
            return feedPage(store, c, f -> viewer != null && (f.userId == viewer.id || viewer.follows.contains(f.userId)));
        }, "/Feed/getFeedList");
        // Same city: the short videos posted in the city the app asks for.
        http.route(c -> feedPage(store, c, f -> f.videoUrl != null && f.location.contains(c.param("city").trim())),
                "/SameCity/getCityVideolist", "/SameCity/getCurrentCityVideolist");
        http.route(c -> feedPage(store, c, f -> f.videoUrl != null), "/FeedIndex/getIndexVideoList");
        // The share page of a short video: its address, its words and its cover.
        http.route(c -> {
            Store.Feed f = store.feeds.get(c.intParam("feedId", 0));
            if (f == null || f.deleted) {
                return fail(404, "动态已删除");
            }
            return ok(obj("url", "http://dynamic.example/Dtfx/index?feed_id=" + f.id + "&app=2", "title", f.content,
                    "screenPic", f.videoImg));
        }, "/index/shareVideo");
        // One comment by its id (the post detail opened at a comment shows it first).
        http.route(c -> {
            for (Store.Feed f : store.feeds.values()) {
                for (Store.Comment m : f.comments) {
                    if (m.id == c.intParam("comment_id", 0)) {
                        return ok(commentJson(store, m, f));
                    }
                }
            }
            return fail(404, "评论不存在");
        }, "/FeedOpt/commentsbycommentid");
        // Same city: the short videos posted in the city, and for the personalised list the channels
        // live there first; count a page, pages (reflushNum) from 0.
        http.route(c -> ok(obj("feeds", cityPage(store, c, true))), "/SameCity/getCurrentCityLiveVideolist");
        http.route(c -> ok(obj("feeds", cityPage(store, c, false))), "/SameCity/recommend");
        http.route(c -> {
            int friend = c.intParam("friend_id", 0);
            return feedPage(store, c, f -> f.userId == friend);
        }, "/Feed/getAllList");
        http.route(c -> {
            int friend = c.intParam("friend_id", 0);
            return feedPage(store, c, f -> f.userId == friend && f.videoUrl != null);
        }, "/Feed/getAllVideoList");
        http.route(c -> {
            int friend = c.intParam("friend_id", 0);
            return feedPage(store, c, f -> f.videoUrl != null && f.likes.containsValue(friend));
        }, "/Userlivevideo/livevideo");
        http.route(c -> {
            int topic = c.intParam("topic_id", 0);
            return feedPage(store, c, f -> f.topicId == topic);
        }, "/Feed/aboutTopicFeeds");
        http.route(c -> {
            int music = c.intParam("musicId", 0);
            return feedPage(store, c, f -> f.musicId == music && f.videoUrl != null);
        }, "/Feed/aboutMusicFeeds");
        http.route(c -> {
            int goods = c.intParam("goodsid", 0);
            return feedPage(store, c, f -> f.goodsId == goods);
        }, "/Shop/goodsFeeds");
        http.route(c -> ok(HttpAccountRoutes.page(HttpFeedsRoutes.videos(store, c.viewer(), c.param("content").trim()), c)),
                "/Search/videoResult");

        http.route(c -> {
            Store.Account viewer = c.viewer();
            Store.Feed f = store.feeds.get(c.intParam("feed_id", 0));
            if (f == null || f.deleted) {
                return fail(404, "动态已删除");
            }
            Map<String, Object> json = feedJson(store, f, viewer);
            List<Object> likeUsers = new ArrayList<>();
            for (int uid : f.likes.values()) {
                Store.Account u = store.byId(uid);
                likeUsers.add(obj("useId", String.valueOf(uid), "nick", u.nickname, "logo", u.head, "TTnum", String.valueOf(uid)));
            }
            json.put("likeUsers", likeUsers);
            return ok(json);
        }, "/Feed/feedDetail");

        http.route(c -> {
            Store.Account a = c.user();
            Store.Feed f = store.feeds.get(c.intParam("feedId", 0));
            if (f == null || f.userId != a.id) {
                return fail(403, "不能删除此动态");
            }
            f.deleted = true;
            return ok("");
        }, "/Feed/delFeed");
        http.route(c -> {
            c.user();
            return ok("");
        }, "/Feed/maskFeed");
        http.route(c -> {
            Store.Account a = c.user();
            Store.Feed f = store.feeds.get(c.intParam("feed_id", 0));
            if (f == null || f.deleted) {
                return fail(404, "动态已删除");
            }
            Map<String, String> report = new java.util.LinkedHashMap<>();
            for (String k : new String[]{"feed_id", "type", "content", "reported_user"}) {
                report.put(k, c.param(k));
            }
            report.put("by", String.valueOf(a.id));
            store.reports.add(report);
            return ok("");
        }, "/Feed/report");

        http.route(c -> {
            Store.Account a = c.user();
            Store.Feed f = store.feeds.get(c.intParam("feedId", 0));
            if (f == null || f.deleted) {
                return fail(404, "动态已删除");
            }
            for (Map.Entry<Integer, Integer> e : f.likes.entrySet()) {
                if (e.getValue() == a.id) {
                    return ok(String.valueOf(e.getKey()));
                }
            }
            int likeId = store.nextId();
            f.likes.put(likeId, a.id);
            store.likeTimes.put(likeId, System.currentTimeMillis() / 1000);
            return ok(String.valueOf(likeId));
        }, "/FeedLike/receive");
        http.route(c -> {
            Store.Account a = c.user();
            Store.Feed f = store.feeds.get(c.intParam("feedId", 0));
            Integer owner = f == null ? null : f.likes.get(c.intParam("likeId", 0));
            if (owner == null || owner != a.id) {
                return fail(404, "没有此赞");
            }
            f.likes.remove(c.intParam("likeId", 0));
            return ok("");
        }, "/FeedLike/cancel");

        http.route(c -> {
            Store.Account a = c.user();
            Store.Feed f = store.feeds.get(c.intParam("feedId", 0));
            if (f == null || f.deleted) {
                return fail(404, "动态已删除");
            }
            if (c.param("content").trim().isEmpty()) {
                return fail(400, "评论内容不能为空");
            }
            Store.Comment m = new Store.Comment();
            m.id = store.nextId();
            m.feedId = f.id;
            m.userId = a.id;
            m.content = c.param("content");
            m.parentUserId = c.intParam("parentUserId", 0);
            m.parentId = c.intParam("parentId", 0);
            m.addtime = System.currentTimeMillis() / 1000;
            f.comments.add(m);
            return ok(obj("commentId", String.valueOf(m.id)));
        }, "/FeedComment/receive");
        http.route(c -> {
            Store.Account a = c.user();
            Store.Feed f = store.feeds.get(c.intParam("feedId", 0));
            int id = c.intParam("commentId", 0);
            if (f == null || !f.comments.removeIf(m -> m.id == id && (m.userId == a.id || f.userId == a.id))) {
                return fail(404, "评论不存在");
            }
            return ok("");
        }, "/FeedComment/cancel");
        http.route(c -> {
            Store.Feed f = store.feeds.get(c.intParam("feed_id", 0));
            if (f == null) {
                return fail(404, "动态已删除");
            }
            List<Store.Comment> all = new ArrayList<>(f.comments);
            List<Object> data = new ArrayList<>();
            int last = c.intParam("last_id", 0);
            int count = c.intParam("count", 20);
            String lastId = "0";
            for (Store.Comment m : all) {
                if ((last > 0 && m.id <= last) || data.size() >= count) {
                    continue;
                }
                Map<String, Object> json = commentJson(store, m, f);
                json.put("addtime", String.valueOf(m.addtime)); // the short-video comments format it themselves
                data.add(json);
                lastId = String.valueOf(m.id);
            }
            return ok(obj("last_id", lastId, "feed_comment_count", String.valueOf(all.size()), "data", data));
        }, "/FeedOpt/commentsbyfeedid");

        http.route(c -> {
            Store.Account a = store.byId(c.intParam("person_id", 0));
            return a == null ? fail(404, "用户不存在") : ok(obj("nickname", a.nickname, "sign", a.sign, "logo", a.head));
        }, "/Feed/userInfo");
        http.route(c -> {
            Store.Account a = store.byId(c.intParam("f_userid", 0));
            return ok(obj("img", a == null ? "" : a.feedBackground));
        }, "/Feed/background");
        http.route(c -> {
            c.user().feedBackground = c.param("img");
            return ok("");
        }, "/Feed/upbg");
        // The notices related to me that came since the user last opened their list, and the head of the latest one's sender.
        http.route(c -> {
            Store.Account me = c.user();
            int count = 0;
            int latest = 0;
            String logo = "";
            for (Object n : HttpFeedsRoutes.all(store, me)) {
                Map<?, ?> notice = (Map<?, ?>) n;
                int id = Integer.parseInt((String) notice.get("type_id"));
                if ("0".equals(HttpFeedsRoutes.read(store, me, "inform", id))) {
                    count++;
                    if (id > latest) {
                        latest = id;
                        logo = (String) notice.get("logo");
                    }
                }
            }
            return ok(obj("logo", logo, "count", count));
        }, "/Feed/judgeInform");

        // Uploads: the file is kept under a new name, served back on any host under that name. A photo
        // over 5 MB is refused as too large (301); that reply carries the name and index the app reads first.
        http.route(c -> {
            if (c.path.endsWith("/uploadPhoto") && !c.files.isEmpty() && c.files.values().iterator().next().length > 5 << 20) {
                return obj("resultcode", 301, "errormsg", "图片文件过大", "result", obj("name", "", "index", c.param("index")));
            }
            String url = keepUpload(store, c);
            if (url == null) {
                return fail(305, "上传失败");
            }
            return ok(obj("name", url.substring(url.lastIndexOf('/') + 1), "index", c.param("index"), "url", url));
        }, "/PhotoUpload/uploadPhoto", "/photoUpload/uploadImg",
                "/Mybackground/adduserimg", "/Video/upload", "/user/uploadLogoMobile");
        http.route(c -> ok(obj("service", "http://api.service.example/Video/upload")), "/Video/getUploadService");
        http.route(c -> ok(obj("videotimelimit", "60")), "/Rank/RankInfo");
        http.route(c -> {
            Store.Feed f = store.feeds.get(c.intParam("videoId", 0));
            if (f == null) {
                return fail(404, "视频不存在");
            }
            f.plays++;
            return ok(obj("plays", f.plays));
        }, "/Video/playVideo");

        // Music and topics.
        http.route(c -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, String> e : store.musicLists.entrySet()) {
                list.add(obj("listId", String.valueOf(e.getKey()), "name", e.getValue(), "img", "", "addtime", "0"));
            }
            return ok(list);
        }, "/Video/getMusicLists");
        http.route(c -> {
            int listId = c.intParam("listId", -1);
            List<Object> list = new ArrayList<>();
            for (Store.Music m : store.musics.values()) {
                if (listId < 0 || m.listId == listId) {
                    list.add(musicJson(m));
                }
            }
            return ok(list);
        }, "/Video/getMusics", "/Video/hotMusics");
        http.route(c -> {
            Store.Music m = store.musics.get(c.intParam("musicId", 0));
            return m == null ? fail(404, "音乐不存在") : ok(musicJson(m));
        }, "/Video/getMusicInfo");
        http.route(c -> ok(obj("num", String.valueOf(posts(store, f -> f.musicId == c.intParam("musicId", 0))))), "/Video/getMusicUseNum");
        http.route(c -> {
            List<Object> list = new ArrayList<>();
            for (Store.Topic t : store.topics.values()) {
                list.add(topicJson(t));
            }
            return ok(list);
        }, "/Topic/topics");
        http.route(c -> {
            Store.Topic t = store.topics.get(c.intParam("topic_id", 0));
            return t == null ? fail(404, "话题不存在") : ok(topicJson(t));
        }, "/Topic/topicInfo");

        // The shop window's goods.
        http.route(c -> {
            Store.Account a = c.user();
            Store.Goods g = store.goods.get(c.intParam("goodsid", 0));
            if (g == null) {
                g = new Store.Goods();
                g.id = store.nextId();
                g.userId = a.id;
                g.type = c.intParam("type", 1);
                store.goods.put(g.id, g);
            } else if (g.userId != a.id) {
                return fail(403, "不能编辑此商品");
            }
            g.title = c.param("title");
            g.stitle = c.param("stitle");
            g.price = c.param("price");
            g.link = c.param("link");
            g.img = c.param("img");
            return ok("");
        }, "/Shopopt/addGoodsToShop", "/Shopopt/editGoodsToShop");
        http.route(c -> {
            int uid = c.intParam("userid", 0);
            List<Object> list = new ArrayList<>();
            for (Store.Goods g : store.goods.values()) {
                if (g.userId == uid && !g.offSale) {
                    list.add(goodsJson(g));
                }
            }
            return ok(list);
        }, "/Shop/goodsList");
        http.route(c -> {
            Store.Account a = c.user();
            Store.Goods g = store.goods.get(c.intParam("goodsid", 0));
            if (g == null || g.userId != a.id) {
                return fail(404, "商品不存在");
            }
            store.goods.remove(g.id);
            return ok("");
        }, "/Shopopt/delGoods");
        http.route(c -> {
            Store.Account a = c.user();
            Store.Goods g = store.goods.get(c.intParam("goodsid", 0));
            if (g == null || g.userId != a.id) {
                return fail(404, "商品不存在");
            }
            g.top = c.intParam("type", 0);
            return ok("");
        }, "/Shopopt/topGoods");
        http.route(c -> {
            int uid = c.intParam("userid", 0);
            int[] sums = new int[3];
            for (Store.Goods g : store.goods.values()) {
                if (g.userId == uid) {
                    sums[g.offSale ? 2 : 1]++;
                }
            }
            return ok(obj("goodsinfo", java.util.Arrays.asList(obj("type", 1, "goodssum", String.valueOf(sums[1])),
                    obj("type", 2, "goodssum", String.valueOf(sums[2])))));
        }, "/Shop/getShopInfo");
        http.route(c -> ok(obj("isOpen", shopOpen(store, c.intParam("userid", 0)) ? "1" : "0")), "/Shop/isUserOpenShop");
    }

    /** A user's shop window is open once it holds goods. */
    static boolean shopOpen(Store store, int userId) {
        return store.goods.values().stream().anyMatch(g -> g.userId == userId);
    }

    /** How many posts (not deleted) match: a music's uses, a topic's posts. */
    static int posts(Store store, Predicate<Store.Feed> which) {
        return (int) store.feeds.values().stream().filter(f -> !f.deleted && which.test(f)).count();
    }

    /** One page of feeds that match, newest first, after last_id. */
    static Map<String, Object> feedPage(Store store, HttpStandIn.Call c, Predicate<Store.Feed> which) {
        Store.Account viewer = c.viewer();
        int count = c.intParam("count", 10);
        if (count <= 0) {
            count = 10;
        }
        int last = c.intParam("last_id", 0);
        List<Store.Feed> all = new ArrayList<>(store.feeds.values());
        List<Object> feeds = new ArrayList<>();
        String lastId = "0";
        for (int i = all.size() - 1; i >= 0 && feeds.size() < count; i--) {
            Store.Feed f = all.get(i);
            if (f.deleted || (last > 0 && f.id >= last) || !which.test(f) || hiddenFrom(store, f, viewer)) {
                continue;
            }
            feeds.add(feedJson(store, f, viewer));
            lastId = String.valueOf(f.id);
        }
        return ok(obj("count", feeds.size(), "last_id", lastId, "feeds", feeds));
    }

    /** One page of the city's live channels (when asked) and short videos, newest first. */
    static List<Object> cityPage(Store store, HttpStandIn.Call c, boolean withLives) {
        Store.Account viewer = c.viewer();
        String city = c.param("city").trim();
        List<Object> all = new ArrayList<>();
        for (Store.Channel ch : withLives ? store.channels.values() : new ArrayList<Store.Channel>()) {
            Store.Account anchor = store.byId(ch.anchorId);
            if (ch.live && ch.location.contains(city)) {
                all.add(obj("anchorid", String.valueOf(ch.anchorId), "channelid", String.valueOf(ch.id), "coverpic", ch.pic,
                        "subject", ch.name, "userName", anchor.nickname, "logo", anchor.head, "live_id", String.valueOf(ch.liveId),
                        "status", "1", "location", ch.location, "create_time", "", "count", String.valueOf(ch.online),
                        "video", "", "distance", 0));
            }
        }
        List<Store.Feed> feeds = new ArrayList<>(store.feeds.values());
        for (int i = feeds.size() - 1; i >= 0; i--) {
            Store.Feed f = feeds.get(i);
            if (f.videoUrl != null && !f.deleted && f.location.contains(city) && !hiddenFrom(store, f, viewer)) {
                all.add(feedJson(store, f, viewer));
            }
        }
        int count = Math.max(1, c.intParam("count", 20));
        int from = Math.max(0, c.intParam("reflushNum", 0)) * count;
        return all.subList(Math.min(from, all.size()), Math.min(from + count, all.size()));
    }

    /**
     * A post is hidden from others by its visibility (the app's who-can-see choice: 1 public, 2 friends
     * only, 3 only the chosen users, 4 all but the chosen users, 5 private), from an author's blocked
     * users and those he keeps out, and from one who chose not to see the author's posts.
     */
    static boolean hiddenFrom(Store store, Store.Feed f, Store.Account viewer) {
        int viewerId = viewer == null ? 0 : viewer.id;
        if (f.userId == viewerId) {
            return false;
        }
        Store.Account author = store.byId(f.userId);
        boolean friends = author != null && viewer != null && author.follows.contains(viewerId) && viewer.follows.contains(author.id);
        return f.property == 5 || f.property == 2 && !friends || f.property == 3 && !f.propertyUsers.contains(viewerId)
                || f.property == 4 && f.propertyUsers.contains(viewerId)
                || author != null && (author.blocks.contains(viewerId) || author.keptOut.contains(viewerId))
                || viewer != null && viewer.notSeen.contains(f.userId);
    }

    static Map<String, Object> feedJson(Store store, Store.Feed f, Store.Account viewer) {
        Store.Account author = store.byId(f.userId);
        Store.Feed ref = f.refFeed == 0 ? null : store.feeds.get(f.refFeed);
        String likeId = "0";
        for (Map.Entry<Integer, Integer> e : f.likes.entrySet()) {
            if (viewer != null && e.getValue() == viewer.id) {
                likeId = String.valueOf(e.getKey());
            }
        }
        List<Object> comments = new ArrayList<>();
        for (Store.Comment m : f.comments) {
            comments.add(commentJson(store, m, f));
        }
        Map<String, Object> json = obj("feed_id", String.valueOf(f.id), "content", f.content,
                "user_id", String.valueOf(f.userId), "property_type", String.valueOf(f.property),
                "addtime", HttpStandIn.shown(f.addtime), "ref_feed", String.valueOf(f.refFeed), "location", f.location,
                "type", f.videoUrl != null ? "2" : "0", "share_url", "", "share_nick", "", "share_resource", "",
                "nickname", author == null ? "" : author.nickname, "logo", author == null ? "" : author.head,
                "isonline", "0", "distance", "0", "heat", "0", "order", "0",
                "like_count", f.likes.size(), "comment_count", f.comments.size(), "forward_count", f.forwards,
                "resource", f.resources, "like", "0".equals(likeId) ? 0 : 1, "like_id", likeId, "comment", comments,
                "ref_content_type", 0, "ref_content", obj());
        if (f.videoUrl != null) {
            Store.Music m = store.musics.get(f.musicId);
            json.put("videoInfo", obj("img", f.videoImg, "musicId", String.valueOf(f.musicId),
                    "videoId", String.valueOf(f.id), "url", f.videoUrl, "playNum", f.plays,
                    "musicauthor", m == null ? "" : m.author, "musicname", m == null ? "" : m.name,
                    "musicimg", m == null ? "" : m.img, "videoTimeLen", f.videoTimeLen));
        }
        Store.Topic t = store.topics.get(f.topicId);
        if (t != null) {
            json.put("topicInfo", topicJson(t));
        }
        if (ref != null) {
            if (ref.deleted) {
                json.put("ref_content_type", 3);
                // The deleted post's id, author and time; its words and pictures are gone.
                json.put("ref_content", obj("feed_id", String.valueOf(ref.id), "content", "",
                        "nickname", store.byId(ref.userId).nickname, "user_id", String.valueOf(ref.userId),
                        "addtime", HttpStandIn.shown(ref.addtime), "type", ref.videoUrl != null ? "2" : "0",
                        "share_url", "", "share_nick", "", "share_resource", "", "resource", new ArrayList<>()));
            } else {
                Map<String, Object> inner = feedJson(store, ref, viewer);
                json.put("ref_content_type", 1);
                json.put("ref_content", inner);
            }
        }
        return json;
    }

    static Map<String, Object> commentJson(Store store, Store.Comment m, Store.Feed f) {
        Store.Account u = store.byId(m.userId);
        Store.Account p = store.byId(m.parentUserId);
        String parentContent = "";
        for (Store.Comment o : f.comments) {
            if (o.id == m.parentId) {
                parentContent = o.content;
            }
        }
        return obj("comment_id", String.valueOf(m.id), "user_id", String.valueOf(m.userId), "content", m.content,
                "parent_user_id", String.valueOf(m.parentUserId), "nickname", u == null ? "" : u.nickname,
                "parent_nick", p == null ? "" : p.nickname, "parent_content", parentContent,
                "logo", u == null ? "" : u.head, "addtime", HttpStandIn.shown(m.addtime));
    }

    static Map<String, Object> musicJson(Store.Music m) {
        return obj("musicId", String.valueOf(m.id), "name", m.name, "timelen", String.valueOf(m.timelen), "img", m.img,
                "author", m.author, "listId", String.valueOf(m.listId), "url", m.url, "addtime", "0");
    }

    static Map<String, Object> topicJson(Store.Topic t) {
        return obj("topic_id", String.valueOf(t.id), "name", t.name, "detail", t.detail);
    }

    static Map<String, Object> goodsJson(Store.Goods g) {
        return obj("goodsid", String.valueOf(g.id), "uid", String.valueOf(g.userId), "title", g.title,
                "stitle", g.stitle, "price", g.price, "link", g.link, "img", g.img, "type", String.valueOf(g.type),
                "top", String.valueOf(g.top), "looksnum", String.valueOf(g.looks), "isVideo", 0,
                "looksusers", new ArrayList<>());
    }

    /** A new post of the caller with the call's words, place and visibility, kept in the store. */
    static Store.Feed post(Store store, HttpStandIn.Call c) {
        Store.Feed f = new Store.Feed();
        f.id = store.nextId();
        f.userId = c.user().id;
        f.content = c.param("content");
        f.location = c.param("location");
        f.property = c.intParam("property", 0);
        f.addtime = System.currentTimeMillis() / 1000;
        store.feeds.put(f.id, f);
        return f;
    }

    /** Keeps the call's uploaded file under a new name and answers the address it is served at; null when none came. */
    static String keepUpload(Store store, HttpStandIn.Call c) {
        c.user();
        byte[] file = c.files.isEmpty() ? null : c.files.values().iterator().next();
        if (file == null || file.length == 0) {
            return null;
        }
        String name = "upload" + store.nextId() + ".png";
        store.files.put(name, file);
        return "http://images.service.example/" + name;
    }
}
