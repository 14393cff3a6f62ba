/*
 * Registers the login, logout and password endpoints on the StubServer, all reading and writing
 * the one shared Store. Login issues a random token mapped to the person's id in st.tokens, and
 * logout removes that token again. Password retrieval is a three-step flow keyed by a record in
 * st.recovers: create it (which sends a code), verify the code, then set the password. Passwords
 * are stored as lowercase 40-digit hex SHA-1 strings and compared ignoring case. The srv.open
 * routes use no caller, while the srv.on routes act on r.me.
 */
package com.solsaro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

import static com.solsaro.stubserver.Store.s;

/**
 * Stand-in for the school's server: login (mobile + SHA-1 hex password, form body), logout,
 * password retrieval by SMS code, the forced first-login reset and the password change.
 */
final class AuthRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer srv) {
        final Store st = srv.store;

        // ResponseTeacherLogin / ResponseParentLogin
        srv.open("POST", "/v1/auth/login/{role}", r -> {
            String role = r.p("role");
            JsonObject p = st.personByMobile(s(r.body(), "username"), role);
            String password = s(r.body(), "password");
            // An unknown mobile and a wrong password give the same 400. Comparing ignoring case
            // lets an uppercase hex hash match the stored lowercase one.
            if (p == null || password == null || !password.equalsIgnoreCase(s(p, "password")))
                throw new StubServer.Fail(400, "手机号或密码错误");
            String id = s(p, "_id");
            // Each login adds a fresh 32-character token. Earlier tokens of the same person stay
            // in st.tokens until a logout removes them.
            String token = UUID.randomUUID().toString().replace("-", "");
            st.tokens.put(token, id);
            JsonObject v = st.personView(id);
            // Flags are stored as the strings "True"/"False". This one stays false until the
            // forced reset or a retrieval sets it.
            v.addProperty("hasResetPassword", Store.bool(Store.isTrue(p, "hasResetPassword")));
            v.addProperty("token", token);
            v.addProperty("empwd", s(p, "empwd"));
            v.add("friends", st.friendList(id));
            // Any role other than "teacher" is answered as a parent, with each child carrying its
            // own klasses.
            if ("teacher".equals(role)) {
                JsonArray ks = new JsonArray();
                for (String k : st.klassesOf(p)) ks.add(st.groupRef(st.klasses.get(k)));
                v.add("klasses", ks);
            } else {
                JsonArray children = new JsonArray();
                for (String kid : st.childrenOf(id)) {
                    JsonObject c = st.kidView(kid);
                    JsonArray ks = new JsonArray();
                    for (String k : st.klassesOfKid(kid)) ks.add(st.groupRef(st.klasses.get(k)));
                    c.add("klasses", ks);
                    children.add(c);
                }
                v.add("children", children);
            }
            return v;
        });

        // step 1: {mobile} -> {_id} of the retrieval, a code is "sent by SMS" (printed, see StubServer.verifyCodeFor)
        srv.open("POST", "/v1/auth/recover/{role}", r -> {
            String mobile = s(r.body(), "mobile");
            JsonObject p = st.personByMobile(mobile, r.p("role"));
            if (p == null) throw new StubServer.Fail(404, "该手机号未注册");
            JsonObject rec = new JsonObject();
            // Every request makes a new record, so one mobile can have several retrievals open at
            // once.
            rec.addProperty("_id", st.newId());
            rec.addProperty("personId", s(p, "_id"));
            rec.addProperty("mobile", mobile);
            rec.addProperty("verified", "False");
            st.recovers.put(s(rec, "_id"), rec);
            sendCode(rec);
            JsonObject v = StubServer.ok("验证码已发送");
            v.addProperty("_id", s(rec, "_id"));
            return v;
        });
        srv.open("PUT", "/v1/auth/recover/{id}/resend", r -> {
            // Resending replaces the code and sets verified back to "False", so an earlier code no
            // longer verifies and verify must be repeated.
            sendCode(recover(st, r.p("id")));
            return StubServer.ok("验证码已重新发送");
        });
        srv.open("PUT", "/v1/auth/recover/{id}/verify", r -> {
            JsonObject rec = recover(st, r.p("id"));
            String code = s(r.body(), "verifyCode");
            // An exact string match, so "42" does not match the stored "000042". A missing code
            // fails.
            if (code == null || !code.equals(s(rec, "verifyCode"))) throw new StubServer.Fail(400, "验证码错误");
            rec.addProperty("verified", "True");
            return StubServer.ok("验证成功");
        });
        srv.open("PUT", "/v1/auth/recover/{id}/password", r -> {
            JsonObject rec = recover(st, r.p("id"));
            // A password can only be set on a verified record. The record is removed afterwards,
            // so a second call with the same id gets 404.
            if (!Store.isTrue(rec, "verified")) throw new StubServer.Fail(400, "请先验证手机号");
            JsonObject p = st.person(s(rec, "personId"));
            // password() throws 400 on a malformed hash before anything is changed.
            p.addProperty("password", password(s(r.body(), "password")));
            p.addProperty("hasResetPassword", "True");
            st.recovers.remove(r.p("id"));
            return StubServer.ok("密码已重新设置");
        });

        // the forced reset after the first login: {"new": sha1}
        srv.on("PUT", "/v1/person/{id}/reset", r -> {
            // Unlike the password change below, this route does not ask for the old password.
            r.me.addProperty("password", password(s(r.body(), "new")));
            r.me.addProperty("hasResetPassword", "True");
            return StubServer.ok("密码修改成功");
        });
        // {"old": sha1, "new": sha1}
        srv.on("PUT", "/v1/person/{id}/password", r -> {
            String old = s(r.body(), "old");
            if (old == null || !old.equalsIgnoreCase(s(r.me, "password"))) throw new StubServer.Fail(400, "原密码错误");
            r.me.addProperty("password", password(s(r.body(), "new")));
            return StubServer.ok("密码修改成功");
        });
        srv.on("PUT", "/v1/person/{id}/logout", r -> {
            // Only the token this request came with is dropped, and the person's gtClientId is
            // cleared.
            st.tokens.remove(r.token);
            r.me.remove("gtClientId");
            return StubServer.ok("已退出登录");
        });
    }

    private static JsonObject recover(Store st, String id) {
        JsonObject rec = st.recovers.get(id);
        if (rec == null) throw new StubServer.Fail(404, "找回密码请求不存在或已过期");
        return rec;
    }

    private static void sendCode(JsonObject rec) {
        // nextInt(1000000) gives 0..999999, and %06d pads it to six digits, so 42 becomes
        // "000042".
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        rec.addProperty("verifyCode", code);
        rec.addProperty("verified", "False");
        System.out.println("[school server] SMS to " + s(rec, "mobile") + ": verification code " + code);
    }

    /** A password as the app sends it: the lowercase hex SHA-1 of the typed one. */
    private static String password(String sha1) {
        // Exactly 40 hex digits of either case are accepted. Anything else, including null, is a
        // 400.
        if (sha1 == null || !sha1.matches("[0-9a-fA-F]{40}")) throw new StubServer.Fail(400, "密码格式不正确");
        return sha1.toLowerCase();
    }
}
