/*
 * The token and the upload follow Qiniu's form, but the upload accepts a token only if this stub
 * issued it and its deadline has not passed. It checks neither the token's signature nor its
 * scope.
 */
package com.solsaro.stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import static com.solsaro.stubserver.Store.s;

/**
 * Stand-in for the Qiniu upload server and the school's upload token, plus the files and web
 * pages the app shows. GET /v1/app/cdntoken hands an upload token in Qiniu's form
 * (accessKey:sign:base64url({"scope","deadline"}), which the Qiniu SDK parses). The SDK's form
 * upload (multipart POST of token, key, crc32 and file to the upload host, see UploadHost)
 * stores the file and answers {"key", "hash"} with an X-Reqid header, as Qiniu does.
 * Stored files are served at /files/{key}; the web pages of the find tab and banners at /web/{page}.
 */
final class FileRoutes {

    static void register(StubServer srv) {
        final Store st = srv.store;

        // ResponseCdnToken {token, domain, prefix}
        srv.on("GET", "/v1/app/cdntoken", r -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", s(st.app, "bucket"));
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = b64(StubServer.GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
            // Qiniu signs the encoded policy with HMAC-SHA1 under the secret key. Here the middle
            // part is a plain SHA-1 of the policy and a random UUID, so nothing can verify it, and
            // the token works only through the upTokens entry put on the next line.
            String token = "stand-in:" + b64(sha1((encoded + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8))) + ":" + encoded;
            st.upTokens.put(token, policy.get("deadline").getAsLong());
            JsonObject v = new JsonObject();
            v.addProperty("token", token);
            v.addProperty("domain", st.base + "files/");
            v.addProperty("prefix", s(st.app, "uploadPrefix"));
            return v;
        });
        srv.open("GET", "/files/{key*}", r -> {
            byte[] data = st.files.get(r.p("key"));
            if (data == null) throw new StubServer.Fail(404, "文件不存在");
            return new StubServer.Raw(200, st.fileTypes.get(r.p("key")), data);
        });

        srv.open("GET", "/web/logo.png", r -> new StubServer.Raw(200, "image/png", logo()));
        // a page of the find tab or a banner; it speaks the app's bridge (window.solsaRoApp / solsaRoJs)
        srv.open("GET", "/web/{page*}", r -> {
            JsonObject page = st.app.getAsJsonObject("pages").getAsJsonObject(r.p("page"));
            if (page == null) throw new StubServer.Fail(404, "页面不存在");
            String title = esc(s(page, "title")), text = esc(s(page, "text"));
            JsonObject share = new JsonObject();
            share.addProperty("action", "getShareInfo");
            JsonObject result = new JsonObject();
            result.addProperty("title", s(page, "title"));
            result.addProperty("description", s(page, "text"));
            result.addProperty("url", st.base + "web/" + r.p("page"));
            result.addProperty("imgUrl", st.base + "web/logo.png");
            share.add("result", result);
            JsonObject setTitle = new JsonObject();
            setTitle.addProperty("action", "setTitle");
            setTitle.addProperty("params", s(page, "title"));
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                    + "<meta name=\"viewport\" content=\"width=device-width\"></head><body><h1>" + title + "</h1>"
                    + "<img src=\"" + st.base + "web/logo.png\" width=\"64\" height=\"64\"><p>" + text + "</p><script>"
                    + "window.solsaRoJs={invoke:function(action,info){if(action=='getShareInfo'&&window.solsaRoApp)"
                    + "window.solsaRoApp.callback(JSON.stringify(" + StubServer.GSON.toJson(share) + "));},callback:function(){}};"
                    + "if(window.solsaRoApp)window.solsaRoApp.invoke(JSON.stringify(" + StubServer.GSON.toJson(setTitle) + "));"
                    + "</script></body></html>";
            return new StubServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /**
     * The Qiniu form upload (UploadHost passes each POST here): token, optional key, optional
     * crc32 and the file; the reply is {"key", "hash"} with X-Reqid, or {"error"} as Qiniu gives it.
     */
    static StubServer.Raw upload(Store st, String contentType, byte[] body) throws Exception {
        Map<String, Part> parts = multipart(contentType, body);
        Part token = parts.get("token"), file = parts.get("file");
        Long deadline = token == null ? null : st.upTokens.get(token.text());
        if (deadline == null) return qiniuError(401, "bad token");
        if (deadline < System.currentTimeMillis() / 1000) return qiniuError(401, "expired token");
        if (file == null || file.data.length == 0) return qiniuError(400, "file is empty");
        Part crc = parts.get("crc32");
        if (crc != null) {
            CRC32 c = new CRC32();
            c.update(file.data);
            if (!crc.text().equals(String.valueOf(c.getValue()))) return qiniuError(406, "crc32 not match");
        }
        String hash = etag(file.data);
        String key = parts.containsKey("key") ? parts.get("key").text() : hash;
        // With a bucket-only scope, Qiniu refuses a key that already holds different content
        // (error 614). This stub overwrites the stored file and its type instead.
        st.files.put(key, file.data);
        st.fileTypes.put(key, file.type != null ? file.type : guessType(key));
        JsonObject v = new JsonObject();
        v.addProperty("key", key);
        v.addProperty("hash", hash);
        return qiniu(200, v);
    }

    static final class Part {
        String type;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The fields of a multipart/form-data body by name. */
    private static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<String, Part>();
        String ct = contentType == null ? "" : contentType;
        int b = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/form-data") || b < 0) throw new StubServer.Fail(400, "not a multipart upload");
        byte[] delim = ("--" + ct.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            int end = next - 2; // the CRLF before the delimiter
            p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-type:")) p.type = line.substring(13).trim();
                int n = lower.startsWith("content-disposition:") ? line.indexOf("name=\"") : -1;
                if (n >= 0) name = line.substring(n + 6, line.indexOf('"', n + 6));
            }
            if (name != null) parts.put(name, p);
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Qiniu's hash of a file: SHA-1 of the data (of the 4 MB blocks' SHA-1s when larger), URL-safe Base64. */
    static String etag(byte[] data) throws Exception {
        int block = 4 * 1024 * 1024;
        byte[] digest;
        byte prefix;
        if (data.length <= block) {
            prefix = 0x16;
            digest = sha1(data);
        } else {
            prefix = (byte) 0x96;
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block)
                all.write(sha1(java.util.Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
            digest = sha1(all.toByteArray());
        }
        byte[] out = new byte[digest.length + 1];
        out[0] = prefix;
        System.arraycopy(digest, 0, out, 1, digest.length);
        return b64(out);
    }

    private static byte[] sha1(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-1").digest(data);
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static StubServer.Raw qiniu(int status, JsonObject body) {
        StubServer.Raw raw = new StubServer.Raw(status, "application/json", StubServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        raw.headers.put("X-Reqid", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        raw.headers.put("X-Log", "stand-in");
        return raw;
    }

    static StubServer.Raw qiniuError(int status, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return qiniu(status, o);
    }

    private static String guessType(String key) {
        String t = URLConnection.guessContentTypeFromName(key);
        return t != null ? t : "application/octet-stream";
    }

    private static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] logo() throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE8, 0x4C, 0x3D));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }
}
