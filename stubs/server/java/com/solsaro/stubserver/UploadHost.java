/*
 * Accepts connections on a daemon thread and hands each socket to a two-thread pool, which reads
 * the request line, headers and a chunked or Content-Length body by hand. It writes one reply with
 * "Connection: close" and then closes the socket. Uploads run while holding the store's lock, the
 * same lock the REST dispatch takes, and a Fail becomes a Qiniu error reply with the Fail's
 * status.
 */
package com.solsaro.stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Qiniu upload host (default http://127.0.0.1:8766/, the REST port + 1). The
 * Qiniu SDK accepts an upload only when the reply carries a header named exactly "X-Reqid";
 * com.sun.net.httpserver rewrites header names ("X-reqid"), so this host answers from a plain
 * socket: one request per connection, any POST is a form upload (FileRoutes.upload).
 */
final class UploadHost {

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final Store store;

    UploadHost(Store store, int port) throws IOException {
        this.store = store;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", port));
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    final Socket c = socket.accept();
                    pool.execute(() -> serve(c));
                } catch (IOException e) {
                    return;
                }
            }
        }, "upload-host");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    private void serve(Socket c) {
        try (Socket s = c) {
            s.setSoTimeout(20000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<String, String>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int i = h.indexOf(':');
                if (i > 0) headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect")))
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            byte[] body = body(in, headers);
            StubServer.Raw reply;
            if (!"POST".equals(request[0])) {
                reply = FileRoutes.qiniuError(405, "only POST");
            } else {
                try {
                    synchronized (store) {
                        reply = FileRoutes.upload(store, headers.get("content-type"), body);
                    }
                } catch (StubServer.Fail f) {
                    reply = FileRoutes.qiniuError(f.status, f.getMessage());
                }
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\n");
            head.append("Content-Type: application/json\r\nContent-Length: ").append(reply.body.length).append("\r\nConnection: close\r\n");
            for (Map.Entry<String, String> h : reply.headers.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch = in.read(); ch >= 0 && ch != '\n'; ch = in.read()) if (ch != '\r') b.write(ch);
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int n = Integer.parseInt(line(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                copy(in, b, n);
                line(in);
            }
            while (!line(in).isEmpty()) continue; // trailers
        } else if (headers.containsKey("content-length")) {
            copy(in, b, Integer.parseInt(headers.get("content-length")));
        }
        return b.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream b, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) throw new IOException("body cut short");
            b.write(buf, 0, r);
            n -= r;
        }
    }
}
