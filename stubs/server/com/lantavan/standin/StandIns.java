package com.lantavan.standin;

import java.io.IOException;

/**
 * Starts the stand-in servers in this JVM on free loopback ports (the shared Store, the IM stand-in
 * and the HTTP stand-in) and points the app's HTTP clients at the HTTP stand-in through the standard
 * http.proxyHost/http.proxyPort properties, which Volley's HurlStack and OkHttp both honour. The
 * address look-ups answer with the IM stand-in's port, so no fixed address of the app is called.
 */
public class StandIns {

    private final Store store = new Store();
    private ImServer im;
    private HttpStandIn http;
    private HttpFront front;
    private int imPort;
    private int httpPort;

    public static StandIns start() {
        StandIns s = new StandIns();
        try {
            s.seed();
            s.im = new ImServer(s.store);
            s.imPort = s.im.start();
            s.http = new HttpStandIn(s.store, s.imPort, s.imPort);
            s.front = HttpFront.start(s.http.start());
            s.httpPort = s.front.port();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.httpPort));
        return s;
    }

    /** The servers' own catalogue: music lists and topics that users choose from. */
    private void seed() {
        store.musicLists.put(1, "热门");
        String[][] musics = {{"晴天", "周同学"}, {"小幸运", "田同学"}};
        for (String[] m : musics) {
            Store.Music music = new Store.Music();
            music.id = store.nextId();
            music.listId = 1;
            music.name = m[0];
            music.author = m[1];
            music.timelen = 30;
            music.url = "http://media.service.example/music" + music.id + ".mp3";
            store.musics.put(music.id, music);
        }
        String[][] topics = {{"旅行", "记录路上的风景"}, {"美食", "分享好吃的"}};
        for (String[] t : topics) {
            Store.Topic topic = new Store.Topic();
            topic.id = store.nextId();
            topic.name = t[0];
            topic.detail = t[1];
            store.topics.put(topic.id, topic);
        }
    }

    public void stop() {
        if (http != null) {
            front.stop();
            http.stop();
        }
        if (im != null) {
            im.stop();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public Store store() {
        return store;
    }

    public int imPort() {
        return imPort;
    }
}
