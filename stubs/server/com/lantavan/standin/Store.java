package com.lantavan.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's servers' data: the one store that the HTTP stand-in and the IM stand-in
 * share, so that an account registered over HTTP logs in to IM with the same password.
 */
public class Store {

    /** One user account. */
    public static class Account {
        public int id;
        public String phone;
        public String password;
        public String nickname;
        public String head = "";
        public String sign = "";
        public int sex = 1;
        public String token;
        public long balance;
        public String birthday = "2000-01-01";
        public String city = "";
        /** Silver coins (银币), earned and withdrawn to a bank card. */
        public long silver;
        public long integral;
        public boolean receiveMessage = true;
        public String feedBackground = "";
        /** When each follow was made, in seconds, by the followed user's id: kept as a follow is added. */
        public final Map<Integer, Long> followTimes = new HashMap<>();
        public final Set<Integer> follows = new LinkedHashSet<Integer>() {
            @Override
            public boolean add(Integer id) {
                if (!super.add(id)) {
                    return false;
                }
                followTimes.put(id, System.currentTimeMillis() / 1000);
                return true;
            }
        };
        public final Set<Integer> blocks = new LinkedHashSet<>();
        public final List<BankCard> bankCards = new ArrayList<>();
        /** Users this account keeps from its posts (the feed's hidden list of type 1; blocked users are kept out too). */
        public final Set<Integer> keptOut = new LinkedHashSet<>();
        /** Users whose posts this account chose not to see (the feed's hidden list of type 2). */
        public final Set<Integer> notSeen = new LinkedHashSet<>();
        /** Whether a silver-coin card was taken, and the invite code of whoever invited the user ("0": none). */
        public boolean cardTaken;
        public String referrer = "0";
        public int vipLevel;
        /** End of the membership, in seconds. */
        public long vipEnd;
        /** Push switches by the app's type: 1 like, 2 comment, 3 fans, 4 chat, 5 video, 6 live; 1 on. */
        public final Map<String, Integer> pushStatus = new HashMap<>();
        public boolean anchorNotify = true;
        public boolean hideSameCity;
        public boolean showLiveVideo = true;
        public boolean onIndex = true;
        /** Real-name check as the app reads stype: 0 none sent yet (answered as -1), 1 passed (no reviewer: passed when sent). */
        public int realNameState;
        public String realName = "";
        public String idNumber = "";
        public String alipayAccount = "";
        /** See-film earnings (yuan) not yet exchanged. */
        public double seeFilmIncome;
        /** Issued when the bank-card SMS code was right; replacing the card needs it. */
        public String bankCodeKey;
        /** The profile background picked from the server's choices ("": none). */
        public String backgroundId = "";
        /** Live income (yuan), drawn as a cash red packet. */
        public double liveIncome;
        /** Noble level (0: none), its end in seconds, and the anchor it was opened for. */
        public int nobleLevel;
        public long nobleEnd;
        public int nobleAnchor;
        /** The one-time code the T-coupon exchange sends back. */
        public String exchangeVerify;
        /** Anchors whose live notices the user turned off. */
        public final Set<Integer> mutedAnchors = new LinkedHashSet<>();
        /** A cancelled account keeps its posts but can no longer log in. */
        public boolean cancelled;
    }

    /** A post of the friend-circle feed, or a short video when videoUrl is set. */
    public static class Feed {
        public int id;
        public int userId;
        public String content = "";
        public String location = "";
        /** Who may see it: 0 everyone, as the app's property. */
        public int property;
        public List<String> resources = new ArrayList<>();
        public long addtime;
        public int refFeed;
        public String videoUrl;
        public String videoImg = "";
        public int videoTimeLen;
        public int musicId;
        public int topicId;
        public int goodsId;
        public int plays;
        public int forwards;
        public boolean deleted;
        /** like id to the user who liked */
        public final Map<Integer, Integer> likes = new LinkedHashMap<>();
        public final List<Comment> comments = new ArrayList<>();
        /** The users a post with property 3 is shown to, or property 4 is hidden from. */
        public final List<Integer> propertyUsers = new ArrayList<>();
    }

    public static class Comment {
        public int id;
        public int feedId;
        public int userId;
        public int parentUserId;
        public int parentId;
        public String content;
        public long addtime;
    }

    public static class Music {
        public int id;
        public int listId;
        public String name;
        public String author;
        public String url;
        public String img = "";
        public int timelen;
    }

    public static class Topic {
        public int id;
        public String name;
        public String detail;
    }

    /** A live channel (room) and its anchor. */
    public static class Channel {
        public int id;
        public int anchorId;
        public String name;
        public String pic = "";
        public int labelId = 1;
        public boolean live;
        public int online;
        public String location = "";
        /** The current or last live show (opus) of the channel. */
        public int liveId;
        /** What a viewer pays to watch the show, in T coins; 0 for a free show. */
        public long price;
        /** The goods the anchor put in his live's shopping cart. */
        public final List<Integer> cart = new ArrayList<>();
    }

    public static class BankCard {
        public String account;
        public String bankName;
        public String branchName;
    }

    public static class Goods {
        public int id;
        public int userId;
        public String title;
        public String stitle = "";
        public String price;
        public String link = "";
        public String img = "";
        /** The app's goods type: 1 a link, 2 a mini program, 3 a goods page that needs a bound phone. */
        public int type;
        public int top;
        public int looks;
        /** Taken off sale (未上架). */
        public boolean offSale;
    }

    /** Something a user paid or earned, for the wallet's lists. */
    public static class Order {
        public int id;
        public int userId;
        public String kind;
        public long amount;
        public String detail = "";
        public int status;
        public long time;
    }

    public final Map<Integer, Feed> feeds = new LinkedHashMap<>();
    public final Map<Integer, Music> musics = new LinkedHashMap<>();
    public final Map<Integer, String> musicLists = new LinkedHashMap<>();
    public final Map<Integer, Topic> topics = new LinkedHashMap<>();
    public final Map<Integer, Channel> channels = new LinkedHashMap<>();
    public final Map<Integer, Goods> goods = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    /** Uploaded files by the name the upload answered with. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** How many codes each phone was sent, by phone and day. */
    private final Map<String, Integer> codesSent = new HashMap<>();
    private final Random random = new Random();
    private int nextObjectId = 1;

    public synchronized int nextId() {
        return nextObjectId++;
    }

    /** Issues a new four-digit SMS code for the phone number, as a text message would bring it. */
    public synchronized String issueCode(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        codesSent.merge(phone + "@" + java.time.LocalDate.now(), 1, Integer::sum);
        return code;
    }

    /** How many codes the phone was sent today. */
    public synchronized int codesToday(String phone) {
        return codesSent.getOrDefault(phone + "@" + java.time.LocalDate.now(), 0);
    }

    /** The last code issued to the phone number, as the user reads it from the message. */
    public synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Checks a code against the one issued to the phone; a good code is used up. */
    public synchronized boolean checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private int nextId = 10001;

    public synchronized Account register(String phone, String password, String nickname) {
        Account a = new Account();
        a.id = nextId++;
        a.phone = phone;
        a.password = password;
        a.nickname = nickname;
        a.token = UUID.randomUUID().toString().replace("-", "");
        accounts.put(a.id, a);
        return a;
    }

    public synchronized Account byId(int id) {
        return accounts.get(id);
    }

    /** Finds an account by the name the user logs in with: its phone number or its id; none once cancelled. */
    public synchronized Account byLoginName(String name) {
        for (Account a : accounts.values()) {
            if (!a.cancelled && (a.phone != null && a.phone.equals(name) || String.valueOf(a.id).equals(name))) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (a.token.equals(token)) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** The system chat backgrounds: names of files in {@link #files}, in the order they are listed. */
    public final List<String> chatBackgrounds = new ArrayList<>();
    /** The categories of the live list, by id. */
    public final Map<Integer, String> liveLabels = new LinkedHashMap<>();

    /** A notice an anchor gave of a coming live show, and the users who asked to be told. */
    public static class LiveNotice {
        public int id;
        public int anchorId;
        public String title = "";
        public String cover = "";
        /** In seconds. */
        public long startTime;
        public final Set<Integer> followers = new LinkedHashSet<>();
    }

    public final Map<Integer, LiveNotice> liveNotices = new LinkedHashMap<>();

    /** An advert delivered at a place of the app (6001: the start-up page); type 1 image, 2 video. */
    public static class Advert {
        public int id;
        public int location;
        public String name = "";
        public int type = 1;
        public String image = "";
        public String video = "";
        public String link = "";
    }

    public final List<Advert> adverts = new ArrayList<>();

    /** T coins of the gifts each user has received (anchors) and has sent, by user id. */
    public final Map<Integer, Long> giftsReceived = new LinkedHashMap<>();
    public final Map<Integer, Long> giftsSent = new LinkedHashMap<>();

    /** Sign-in codes the PC shows, by qrid: 0 until a user allows the sign-in from the app, then the user's id. */
    public final Map<String, Integer> scanLogins = new LinkedHashMap<>();
    /** A recorded live show of a channel (a work, "opus"), kept once the show has ended. */
    public static class Opus {
        public int id;
        public int channelId;
        public int anchorId;
        public String subject = "";
        public String cover = "";
        public String location = "";
        public long startTime;
        public int plays;
        public boolean deleted;
    }

    /** Works by opus id (the live id of the show). */
    public final Map<Integer, Opus> opuses = new LinkedHashMap<>();

    /** The channel's last show as a work, once it has ended; null while it is live or before any show. */
    public synchronized Opus endedShow(Channel ch) {
        if (ch.live || ch.liveId == 0) {
            return null;
        }
        return opuses.computeIfAbsent(ch.liveId, id -> {
            Opus o = new Opus();
            o.id = id;
            o.channelId = ch.id;
            o.anchorId = ch.anchorId;
            o.subject = ch.name;
            o.cover = ch.pic;
            o.location = ch.location;
            o.startTime = System.currentTimeMillis() / 1000;
            return o;
        });
    }

    /** The system's feed backgrounds that users may choose from (Feed/bglist, index = position). */
    public final List<String> backgrounds = new ArrayList<>(java.util.Arrays.asList(
            "http://images.service.example/feedbg1.png", "http://images.service.example/feedbg2.png",
            "http://images.service.example/feedbg3.png"));

    /* The system backgrounds' pictures, served under their names: one plain colour each. */
    {
        int[] colours = {0x4A90D9, 0x7ED321, 0xF5A623};
        for (int i = 0; i < backgrounds.size(); i++) {
            String url = backgrounds.get(i);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(72, 128, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < img.getWidth(); x++) {
                for (int y = 0; y < img.getHeight(); y++) {
                    img.setRGB(x, y, colours[i % colours.length]);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(img, "png", png);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            files.put(url.substring(url.lastIndexOf('/') + 1), png.toByteArray());
        }
    }

    /** Words users searched for, with how often, in the order first searched. */
    public final Map<String, Integer> searchedWords = new LinkedHashMap<>();

    /** Reports of posts, each with the fields the reporter sent (feed_id, type, content, reported_user, by). */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** A red packet a user sent (in a room, its channel; to a friend or a group, channel 0), and what each grabber got of it (T coins). */
    public static class RedPacket {
        public int id;
        public int senderId;
        public int channelId;
        public long total;
        public int count;
        public long addtime;
        public final Map<Integer, Long> grabs = new LinkedHashMap<>();
    }

    public final List<RedPacket> redPackets = new ArrayList<>();
    /** Unused silver-coin cards: card number to the silver coins it holds. */
    public final Map<String, Long> silverCards = new LinkedHashMap<>();
    /** Sign-up forms sent from the online sign-up page, field to value. */
    public final List<Map<String, String>> msjApplies = new ArrayList<>();
    /** Each user's anchor (famous man) application: its category id and state (0 in review, 1 refused, 2 approved). */
    public final Map<Integer, String[]> anchorApplications = new LinkedHashMap<>();
    /** Feedback sent from the suggestion page. */
    public final List<Map<String, String>> feedbacks = new ArrayList<>();
    /** The customer-service accounts (user ids) that greet new users. */
    public final List<Integer> serviceAccounts = new ArrayList<>();
    /** Where the outside IP look-up places every address: its city (as IpCity.json's cityPhonetic) and position. */
    public String ipCity = "Beijing";
    public double ipLat = 39.9042;
    public double ipLon = 116.4074;
    /** When each like (by like id) was given, in seconds. */
    public final Map<Integer, Long> likeTimes = new HashMap<>();
    /**
     * Per user, the kinds of notice marked read (2 likes, 3 comments, "inform" those related to me) and the first id that came after;
     * and "fans:" with a fan's id, the time of his follow that the user was shown.
     */
    public final Map<Integer, Map<String, Integer>> readMarks = new HashMap<>();
    /** Each user's favourite channels. */
    public final Map<Integer, Set<Integer>> channelFavs = new HashMap<>();
    /** The IM server's groups by id, which the HTTP group search (/index/searchChannelInfo, type 3) finds. */
    public final Map<Long, ImServer.Group> groups = new LinkedHashMap<>();
}
