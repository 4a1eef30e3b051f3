package com.lantavan.standin;

import static com.lantavan.standin.HttpStandIn.fail;
import static com.lantavan.standin.HttpStandIn.obj;
import static com.lantavan.standin.HttpStandIn.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the HTTP stand-in (see HttpStandIn): accounts, SMS codes, log-in, profiles, follows and
 * fans, black list and the small per-user settings, from the shared Store.
 */
class HttpAccountRoutes {

    static void register(HttpStandIn http, Store store) {
        // The blue V of a user: shown once the user's famous-man (anchor) application was approved (state 2).
        http.route(c -> {
            String[] applied = store.anchorApplications.get(c.intParam("userid", 0));
            boolean approved = applied != null && "2".equals(applied[1]);
            return ok(obj("bluev", approved ? "1" : "0", "name", approved ? "认证主播" : ""));
        }, "/Bluev/userBluev");
        // SMS code: a new code for the phone; registering needs a phone that has no account yet. The result
        // repeats the code as a number: AccountLogoutActivity reads it (VerCodeResponse), the others read resultcode.
        http.route(c -> {
            String phone = c.param("mobile").isEmpty() ? c.param("phone") : c.param("mobile");
            Map<String, Object> answer;
            if (phone.isEmpty()) {
                answer = fail(400, "请输入手机号");
            } else if ("1".equals(c.param("type")) && store.byLoginName(phone) != null) {
                answer = fail(401, "该手机号已注册");
            } else {
                store.issueCode(phone);
                answer = ok("");
            }
            answer.put("result", answer.get("resultcode"));
            return answer;
        }, "/VCode/send", "/MobileCash/sendCode");
        // To the user's own phone.
        http.route(c -> {
            store.issueCode(c.user().phone);
            return ok("");
        }, "/Award/sendPhoneCode");
        // Bank-card SMS: answers how many more messages may be sent today, of ten a day; a code goes only to a
        // phone number (the screen asks before the bound phone has come, with "null").
        http.route(c -> {
            if (!c.param("phone").matches("\\d+")) {
                return fail(400, "手机号码有误");
            }
            if (store.codesToday(c.param("phone")) >= 10) {
                return fail(300, "今日短信已达上限");
            }
            store.issueCode(c.param("phone"));
            return ok(String.valueOf(10 - store.codesToday(c.param("phone"))));
        }, "/Bank/sendCode");

        // Checks a code (forgotten password, phone and real-name verification); binding (BindPhoneActivity's
        // types 3 and 5, sent as truename) keeps the phone on the account.
        http.route(c -> {
            String phone = c.param("mobile").isEmpty() ? c.param("phone") : c.param("mobile");
            String code = c.param("vcode").isEmpty() ? c.param("verify") : c.param("vcode");
            if (!store.checkCode(phone, code)) {
                return fail(402, "验证码错误");
            }
            if ("3".equals(c.param("truename")) || "5".equals(c.param("truename"))) {
                c.user().phone = phone;
            }
            return ok("");
        }, "/VCode/submit");
        // A good bank-card code answers the key that replacing the card needs.
        http.route(c -> {
            Store.Account a = c.user();
            if (!store.checkCode(c.param("phone"), c.param("code"))) {
                return fail(402, "验证码错误");
            }
            a.bankCodeKey = java.util.UUID.randomUUID().toString().replace("-", "");
            return ok(a.bankCodeKey);
        }, "/Bank/check");

        http.route(c -> {
            String phone = c.param("mobile");
            String code = c.param("vcode");
            String password = c.param("password");
            if (store.byLoginName(phone) != null) {
                return fail(401, "该手机号已注册");
            }
            if (!store.checkCode(phone, code)) {
                return fail(402, "验证码错误");
            }
            if (password.length() < 6) {
                return fail(403, "密码长度为6-16个字符组成。");
            }
            Store.Account a = store.register(phone, password, "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            return ok(login(a));
        }, "/register/submit");

        http.route(c -> {
            Store.Account a = store.byLoginName(c.param("phone"));
            if (a == null || !a.password.equals(c.param("password"))) {
                return fail(405, "账号或密码错误");
            }
            return ok(login(a));
        }, "/user/login");

        // Cancelling the account: it can no longer log in.
        http.route(c -> {
            Store.Account a = c.user();
            if (!store.checkCode(a.phone, c.param("vcode"))) {
                return fail(402, "验证码错误");
            }
            a.token = java.util.UUID.randomUUID().toString().replace("-", "");
            a.cancelled = true;
            return ok("");
        }, "/user/logOut");

        http.route(c -> ok(""), "/user/uploadNeterrorLog", "/User/unBindUserDevice",
                "/Report/sendLog", "/Adver/adverShow", "/Adver/adverClick",
                "/MobileLive/playHistoryLiveing", "/Positions/report");

        http.route(c -> {
            c.viewer();
            Store.Account a = store.byId(c.intParam("userid", 0));
            return a == null ? fail(404, "用户不存在") : ok(userInfo(store, a));
        }, "/user/info");

        http.route(c -> {
            Store.Account a = c.user();
            if (!c.param("nickName").isEmpty()) {
                a.nickname = c.param("nickName");
            }
            if (!c.param("sex").isEmpty()) {
                a.sex = c.intParam("sex", a.sex);
            }
            if (c.params.containsKey("sign")) {
                a.sign = c.param("sign");
            }
            if (!c.param("birthday").isEmpty()) {
                a.birthday = c.param("birthday");
            }
            if (c.params.containsKey("city")) {
                a.city = c.param("city");
            }
            return ok("");
        }, "/user/modifyInfo");

        http.route(c -> {
            Store.Account a = c.user();
            if (!a.password.equals(c.param("oldPasswd"))) {
                return fail(406, "原密码错误");
            }
            a.password = c.param("newPasswd");
            return ok("");
        }, "/User/resetPassword");

        // New password after the forgotten-password code was checked.
        http.route(c -> {
            Store.Account a = store.byLoginName(c.param("phone"));
            if (a == null) {
                return fail(404, "该手机号未注册");
            }
            a.password = c.param("passwd");
            return ok("");
        }, "/reset/pwd");

        http.route(c -> {
            Store.Account a = store.byId(c.intParam("userid", 0));
            return ok(a == null || a.phone == null ? "false" : a.phone);
        }, "/PhoneBind/isBindPhone");

        http.route(c -> ok(obj("info", obj("isHavePassword", c.user().password.isEmpty() ? "0" : "1"))),
                "/User/isHavingPassword");

        // Follow and unfollow an anchor (any user).
        http.route(c -> {
            Store.Account a = c.user();
            int anchor = c.intParam("anchorid", 0);
            if (store.byId(anchor) == null || anchor == a.id) {
                return fail(400, "关注失败");
            }
            a.follows.add(anchor);
            return ok("");
        }, "/Anchor/newfollow");
        http.route(c -> {
            c.user().follows.remove(c.intParam("anchorid", 0));
            return ok("");
        }, "/Anchor/unfollow");

        // action 1: the anchor's fans; 2: whom the user follows; 3: counts and whether the user follows the anchor.
        http.route(c -> {
            int action = c.intParam("action", 0);
            if (action == 3) {
                Store.Account viewer = c.viewer();
                Store.Account anchor = store.byId(c.intParam("anchorid", 0));
                if (anchor == null) {
                    return fail(404, "用户不存在");
                }
                boolean following = viewer != null && viewer.follows.contains(anchor.id);
                return ok(obj("userID", anchor.id, "isAttention", following ? "1" : "0",
                        "attentionNum", String.valueOf(fans(store, anchor.id).size()),
                        "followingsNum", String.valueOf(anchor.follows.size())));
            }
            List<Object> info = new ArrayList<>();
            if (action == 2) {
                Store.Account user = store.byId(c.intParam("userid", 0));
                if (user == null) {
                    user = c.user();
                }
                for (int id : user.follows) {
                    Store.Account f = store.byId(id);
                    Store.Channel ch = channelOf(store, id);
                    info.add(obj("anchorid", String.valueOf(id), "userID", String.valueOf(id), "userPhoto", f.head,
                            "nickName", f.nickname, "sign", f.sign, "isinform", user.mutedAnchors.contains(id) ? "0" : "1",
                            "liveingType", "1",
                            "TTnum", String.valueOf(id), "status", ch != null && ch.live ? "1" : "0",
                            "room_id", ch == null ? "0" : String.valueOf(ch.id)));
                }
            } else {
                int anchor = c.intParam("anchorid", 0);
                Store.Account viewer = c.viewer();
                Map<String, Integer> shown = store.readMarks.computeIfAbsent(anchor, k -> new HashMap<>());
                for (Store.Account f : page(fans(store, anchor), c)) {
                    long since = f.followTimes.getOrDefault(anchor, 0L);
                    info.add(obj("userID", String.valueOf(f.id), "userPhoto", f.head, "nickName", f.nickname,
                            "TTnum", String.valueOf(f.id), "sign", f.sign, "sex", String.valueOf(f.sex),
                            "userLevel", "1", "hxfollow", store.byId(anchor) != null
                                    && store.byId(anchor).follows.contains(f.id) ? "1" : "0",
                            "isread", shown.getOrDefault("fans:" + f.id, 0) == since ? "1" : "0", "addtime", String.valueOf(since)));
                    if (viewer != null && viewer.id == anchor) {
                        shown.put("fans:" + f.id, (int) since); // shown, so read
                    }
                }
            }
            return ok(obj("info", info, "count", info.size()));
        }, "/Anchor/newfollows");

        // Followed anchors that are live now.
        http.route(c -> {
            Store.Account a = c.viewer();
            List<Object> info = new ArrayList<>();
            if (a != null) {
                for (int id : a.follows) {
                    Store.Channel ch = channelOf(store, id);
                    if (ch != null && ch.live) {
                        Store.Account f = store.byId(id);
                        info.add(obj("anchorid", String.valueOf(id), "status", "1", "userPhoto", f.head,
                                "nickName", f.nickname, "usertt", String.valueOf(id),
                                "channelid", String.valueOf(ch.id), "liveingType", "1"));
                    }
                }
            }
            return ok(obj("info", info, "count", String.valueOf(info.size())));
        }, "/user/getLivingAnchors");

        http.route(c -> {
            List<Object> info = new ArrayList<>();
            for (int id : c.user().blocks) {
                Store.Account b = store.byId(id);
                info.add(obj("uid", String.valueOf(id), "sign", b.sign, "nickName", b.nickname, "userPhoto", b.head));
            }
            return ok(obj("info", info));
        }, "/User/blockList");

        http.route(c -> {
            Store.Account a = store.byId(c.intParam("userid", 0));
            return ok(a == null || a.receiveMessage ? "1" : "0");
        }, "/Isreceivemessage/isReceivemessage");
        http.route(c -> {
            c.user().receiveMessage = "1".equals(c.param("is_receivemessage"));
            return ok("");
        }, "/Isreceivemessage/saveReceivemessage");

        // No newer version: an empty list.
        http.route(c -> ok(new ArrayList<>()), "/index/lastVersion");
        registerSettings(http, store);
    }

    /** Settings, privacy, real name, suggested follows, profile backgrounds and the sign-up form. */
    static void registerSettings(HttpStandIn http, Store store) {
        // Push switches, all on until turned off.
        http.route(c -> {
            Store.Account a = c.user();
            return ok(obj("like", push(a, "1"), "comment", push(a, "2"), "follow", push(a, "3"), "talk", push(a, "4"),
                    "video", String.valueOf(push(a, "5")), "liveing", String.valueOf(push(a, "6"))));
        }, "/FeedOpt/getpushstatus");
        http.route(c -> {
            c.user().pushStatus.put(c.param("type"), "1".equals(c.param("isreceive")) ? 1 : 0);
            return ok("");
        }, "/FeedOpt/setpushstatus");
        http.route(c -> {
            c.user().anchorNotify = "1".equals(c.param("opt"));
            return ok("");
        }, "/User/turndownAllAnchorNotify");
        http.route(c -> {
            if ("1".equals(c.param("opt"))) {
                c.user().mutedAnchors.remove(c.intParam("anchorid", 0));
            } else {
                c.user().mutedAnchors.add(c.intParam("anchorid", 0));
            }
            return ok("");
        }, "/User/turndownAnchorNotify");

        // Privacy: hidden from the same-city list, live videos shown, shown on the home page.
        http.route(c -> ok(obj("ishide", c.user().hideSameCity ? "1" : "0")), "/SameCity/getSameCityConfig");
        http.route(c -> {
            c.user().hideSameCity = "1".equals(c.param("ishide"));
            return ok("");
        }, "/SameCity/setIsHideSameCity");
        http.route(c -> ok(obj("is_userlivevideo", c.user().showLiveVideo ? "0" : "1")), "/Userlivevideo/Userlivevideo");
        http.route(c -> {
            c.user().showLiveVideo = "0".equals(c.param("type"));
            return ok(1);
        }, "/Userlivevideo/isUserlivevideo");
        http.route(c -> ok(obj("isrecommend", c.user().onIndex ? "0" : "1")), "/Isrecommend/is_index");
        http.route(c -> {
            c.user().onIndex = "0".equals(c.param("type"));
            return ok(1);
        }, "/Isrecommend/isrecommend");

        // Real name: the form passes when it is complete (stype 1); the stand-in has no reviewer.
        http.route(c -> {
            Store.Account a = c.user();
            if (c.param("realname").trim().isEmpty() || !c.param("idnumber").trim().matches("\\d{17}[\\dXx]")) {
                return fail(400, "请填写正确的姓名和身份证号");
            }
            if (c.param("yidnumber").isEmpty() || c.param("nidnumber").isEmpty() || c.param("handidnumber").isEmpty()) {
                return fail(401, "请上传身份证照片");
            }
            a.realName = c.param("realname").trim();
            a.idNumber = c.param("idnumber").trim();
            a.realNameState = 1;
            Map<String, Object> answer = ok("");
            answer.put("errormsg", "提交成功");
            return answer;
        }, "/Perpacre/perpacreSave");
        http.route(c -> {
            Store.Account a = store.byId(c.intParam("userid", 0));
            if (a == null) {
                a = c.user();
            }
            return ok(obj("stype", String.valueOf(a.realNameState == 0 ? -1 : a.realNameState), "realname", a.realName,
                    "idnumber", a.idNumber, "msg", ""));
        }, "/Perpacre/perpacreInfo");

        // Users the viewer does not follow yet.
        http.route(c -> {
            Store.Account a = c.viewer();
            List<Object> list = new ArrayList<>();
            for (Store.Account u : store.accounts()) {
                if (a == null || u.id != a.id && !a.follows.contains(u.id)) {
                    list.add(obj("uid", u.id, "nickName", u.nickname, "userPhoto", u.head, "follow", false,
                            "content", u.sign.isEmpty() ? "推荐关注" : u.sign));
                }
            }
            int size = Math.max(1, c.intParam("size", 20));
            int from = Math.max(0, (c.intParam("page", 1) - 1) * size);
            return ok(from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size)));
        }, "/user/suggestedFollow");

        // Profile backgrounds: the choices, the one chosen.
        http.route(c -> ok(java.util.Arrays.asList(obj("id", "1", "img", "http://images.service.example/bg1.png"),
                obj("id", "2", "img", "http://images.service.example/bg2.png"))), "/Mybackground/imgIndex");
        http.route(c -> {
            c.user().backgroundId = c.param("imgid");
            return ok("");
        }, "/Mybackground/imginfo");
        // "NULL" when none was picked, else the picked one as JSON text.
        http.route(c -> {
            Store.Account a = store.byId(c.intParam("userid", 0));
            if (a == null || a.backgroundId.isEmpty()) {
                return ok("NULL");
            }
            return ok(HttpStandIn.json(obj("id", a.backgroundId, "img", "http://images.service.example/bg" + a.backgroundId + ".png")));
        }, "/Mybackground/userimginfo");

        // Feedback: kept with its type, its contact number and who sent it (0: a guest).
        http.route(c -> {
            if (c.param("content").trim().isEmpty()) {
                return fail(400, "请填写反馈内容");
            }
            Map<String, String> advice = new java.util.LinkedHashMap<>();
            advice.put("userid", c.param("userid"));
            advice.put("type", c.param("type"));
            advice.put("qq", c.param("qq"));
            advice.put("content", c.param("content").trim());
            store.feedbacks.add(advice);
            return ok("");
        }, "/index/advise");
        http.route(c -> {
            Store.Account a = c.user();
            if (c.param("anenterprisename").trim().isEmpty() || !c.files.containsKey("qualificationimg")) {
                return fail(400, "请填写完整的报名信息");
            }
            Map<String, String> form = new java.util.LinkedHashMap<>(c.params);
            form.put("userid", String.valueOf(a.id));
            store.msjApplies.add(form);
            return ok("");
        }, "/user/msjApply");
    }

    static int push(Store.Account a, String type) {
        Integer on = a.pushStatus.get(type);
        return on == null ? 1 : on;
    }

    /** The log-in answer: who the account is and its token. */
    static Map<String, Object> login(Store.Account a) {
        return obj("userID", String.valueOf(a.id), "TTnum", String.valueOf(a.id), "userName", a.phone,
                "nickName", a.nickname, "token", a.token);
    }

    static Map<String, Object> userInfo(Store store, Store.Account a) {
        int feeds = 0;
        int videos = 0;
        for (Store.Feed f : store.feeds.values()) {
            if (f.userId == a.id && !f.deleted) {
                feeds++;
                if (f.videoUrl != null) {
                    videos++;
                }
            }
        }
        String[] region = region(a.city);
        // sex as the label the profile screens show and compare with "男"; the store keeps 1 / 0 as the app saves it
        return obj("userID", String.valueOf(a.id), "userName", a.phone == null ? "" : a.phone,
                "nickName", a.nickname, "TTnum", String.valueOf(a.id), "goodTTnum", "", "sex", a.sex == 1 ? "男" : "女",
                "birthday", a.birthday, "age", "", "sign", a.sign, "logo", a.head, "smalllogo", a.head, "biglogo", a.head,
                "profession", "", "education", "", "city", a.city, "provinceName", region[0], "cityName", region[1],
                "zodiac", "", "income", "", "interest", "", "industry", "", "qq", "", "job", "", "preferred", "",
                "emotion", "", "exp", "0", "UserNLevelExp", "100", "userLevel", "1", "email", "", "address", "",
                "vipType", String.valueOf(a.vipLevel), "viplevel", String.valueOf(a.vipLevel), "vipendtime", String.valueOf(a.vipEnd),
                "noblelevel", String.valueOf(a.nobleLevel), "noendtime", String.valueOf(a.nobleEnd), "explain", "",
                "telephone", "", "mobile", a.phone == null ? "" : a.phone, "openShop", HttpFeedRoutes.shopOpen(store, a.id) ? "1" : "0",
                "announcerLevel", "0", "announcerType", "0", "tbaccount", String.valueOf(a.balance),
                "totalcount", obj("feedcount", String.valueOf(feeds), "videoopuscount", String.valueOf(videos),
                        "livecount", "0"));
    }

    private static JsonObject regions;

    /**
     * The province and city names of a region kept as the app sends it, "provinceId|cityId", by the
     * app's own region list (its asset city.json: area0 names the provinces, area1 lists each one's
     * [cityId, name] pairs); empty names for no region.
     */
    static synchronized String[] region(String ids) {
        if (regions == null) {
            try {
                regions = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("src/main/assets/city.json")),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("the app's region list", e);
            }
        }
        String[] id = ids.split("\\|");
        String[] names = {"", ""};
        if (id.length == 2 && regions.getAsJsonObject("area0").has(id[0])) {
            names[0] = regions.getAsJsonObject("area0").get(id[0]).getAsString();
            for (JsonElement city : regions.getAsJsonObject("area1").getAsJsonArray(id[0])) {
                if (id[1].equals(city.getAsJsonArray().get(0).getAsString())) {
                    names[1] = city.getAsJsonArray().get(1).getAsString();
                }
            }
        }
        return names;
    }

    static List<Store.Account> fans(Store store, int anchor) {
        List<Store.Account> list = new ArrayList<>();
        for (Store.Account a : store.accounts()) {
            if (a.follows.contains(anchor)) {
                list.add(a);
            }
        }
        return list;
    }

    static Store.Channel channelOf(Store store, int anchorId) {
        for (Store.Channel ch : store.channels.values()) {
            if (ch.anchorId == anchorId) {
                return ch;
            }
        }
        return null;
    }

    /** One page of a list by pageNum (from 1) and pageItems. */
    static <T> List<T> page(List<T> all, HttpStandIn.Call c) {
        int size = c.intParam("pageItems", 0);
        if (size <= 0) {
            return all;
        }
        int from = Math.max(0, (c.intParam("pageNum", 1) - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }
}
