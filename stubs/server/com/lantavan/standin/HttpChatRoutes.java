package com.lantavan.standin;

import static com.lantavan.standin.HttpStandIn.ok;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the HTTP stand-in (see HttpStandIn): the chat screens' routes, i.e. the system chat
 * backgrounds that the chat-background screen lists and downloads, and the chat file server's
 * upload (pictures, map snapshots), which answers the stored file's address as plain text.
 */
class HttpChatRoutes {

    static void register(HttpStandIn http, Store store) {
        // The addresses of the system backgrounds; each file is served under its name (Store.files).
        http.route(c -> {
            List<String> urls = new ArrayList<>();
            for (String name : store.chatBackgrounds) {
                urls.add("http://images.service.example/" + name);
            }
            return ok(urls);
        }, "/Feed/getBackGroundImg");
        // The file is kept under a new name and served back under it (/download/NAME on any host).
        http.route(c -> {
            if (c.files.isEmpty()) {
                return HttpStandIn.text("");
            }
            String name = "chat" + store.nextId();
            store.files.put(name, c.files.values().iterator().next());
            return HttpStandIn.text("http://files.example:8080/download/" + name);
        }, "/upload");
    }
}
