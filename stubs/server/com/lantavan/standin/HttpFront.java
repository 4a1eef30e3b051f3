package com.lantavan.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Part of the HTTP stand-in: the address the app's clients reach as their proxy. A proxied request
 * for a URL with no path ("GET http://host:8001 HTTP/1.1", as the app's address look-up sends it)
 * finds no context in com.sun.net.httpserver, so this front gives each request line a "/" path and
 * asks for the connection to close after the answer, then relays the bytes to the stand-in.
 */
public class HttpFront {

    private final ServerSocket server;

    private HttpFront(int backendPort) throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> relay(client, backendPort), "http-front").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "http-front-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a front for the stand-in on backendPort; returns it, its port is {@link #port()}. */
    public static HttpFront start(int backendPort) throws IOException {
        return new HttpFront(backendPort);
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private static void relay(Socket client, int backendPort) {
        try (Socket c = client; Socket backend = new Socket()) {
            backend.connect(new InetSocketAddress("127.0.0.1", backendPort));
            InputStream in = c.getInputStream();
            String head = readHead(in);
            if (head == null) {
                return;
            }
            String[] lines = head.split("\r\n");
            StringBuilder out = new StringBuilder(lines[0].replaceFirst("^(\\S+ https?://[^/\\s]+) ", "$1/ ")).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].regionMatches(true, 0, "Connection:", 0, 11)
                        && !lines[i].regionMatches(true, 0, "Proxy-Connection:", 0, 17)) {
                    out.append(lines[i]).append("\r\n");
                }
            }
            out.append("Connection: close\r\n\r\n");
            OutputStream toBackend = backend.getOutputStream();
            toBackend.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
            Thread body = new Thread(() -> copy(in, toBackend), "http-front-body");
            body.setDaemon(true);
            body.start();
            copy(backend.getInputStream(), c.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    /** Reads up to and without the blank line that ends the request head; null at end of stream. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            byte[] h = head.toByteArray();
            int n = h.length;
            if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                return new String(h, 0, n - 4, StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static void copy(InputStream from, OutputStream to) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = from.read(buffer)) != -1) {
                to.write(buffer, 0, n);
                to.flush();
            }
        } catch (IOException ignored) {
        }
    }
}
