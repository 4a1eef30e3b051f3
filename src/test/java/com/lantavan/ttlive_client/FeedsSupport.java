package com.lantavan.ttlive_client;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.StandIns;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The feed, search and shop screens' tests start here: the stand-in servers, user A (小明) logged in
 * to the app as the login screens leave it (user, token, login flag), user B (小红) and user C (小刚)
 * as other accounts of the server.
 */
public final class FeedsSupport {

    public final StandIns standIns;
    public final Store store;
    public final Store.Account a;
    public final Store.Account b;
    public final Store.Account c;

    private FeedsSupport() {
        standIns = StandIns.start();
        store = standIns.store();
        a = store.register("13800000021", "a-pw-1", "小明");
        b = store.register("13800000022", "b-pw-2", "小红");
        c = store.register("13800000023", "c-pw-3", "小刚");
        User user = new User();
        user.setUserID(a.id);
        user.setToken(a.token);
        user.setNickName(a.nickname);
        TTLiveConstants.CONSTANTUSER = user;
        SpUtil.put("user_islogin", true);
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication()); // as WelcomeActivity does
    }

    public static FeedsSupport start() {
        return new FeedsSupport();
    }

    public void stop() {
        standIns.stop();
        TTLiveConstants.CONSTANTUSER = null;
    }

    /** A post of the account as the server keeps it once published. */
    public Store.Feed post(Store.Account who, String content) {
        Store.Feed f = new Store.Feed();
        f.id = store.nextId();
        f.userId = who.id;
        f.content = content;
        f.addtime = System.currentTimeMillis() / 1000;
        store.feeds.put(f.id, f);
        return f;
    }

    /** A comment of who's on the post, as commenting adds it. */
    public Store.Comment comment(Store.Feed feed, Store.Account who, String content) {
        Store.Comment comment = new Store.Comment();
        comment.id = store.nextId();
        comment.feedId = feed.id;
        comment.userId = who.id;
        comment.content = content;
        feed.comments.add(comment);
        return comment;
    }

    /** Runs the main looper (Volley delivers there) until the condition holds, for up to 10 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Takes the app's requests in place of the stand-in until one names the address, and cuts its reply
     * off midway, as when the connection drops: the headers promise 100 bytes and fewer come. Requests
     * before it get no reply; those after it reach the stand-in again.
     */
    public static void cutOffReplyTo(String address) throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(20000);
        String standIn = System.getProperty("http.proxyPort");
        new Thread(() -> {
            try (ServerSocket closed = server) {
                for (boolean cut = false; !cut; ) {
                    try (Socket s = server.accept()) {
                        DataInputStream in = new DataInputStream(s.getInputStream());
                        StringBuilder head = new StringBuilder();
                        for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0; ) {
                            head.append((char) c);
                        }
                        Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
                        // the request is read whole, so closing sends no reset
                        in.readFully(new byte[length.find() ? Integer.parseInt(length.group(1)) : 0]);
                        cut = head.toString().contains(address);
                        if (cut) {
                            s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"resultcode\":200".getBytes("UTF-8"));
                            System.setProperty("http.proxyPort", standIn);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }).start();
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
    }

    /** The row of the list whose views show the text, or -1. */
    public static int rowShowing(AdapterView<?> list, String text) {
        Adapter adapter = list == null ? null : list.getAdapter();
        if (adapter == null) {
            return -1;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && shows(row, text)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
