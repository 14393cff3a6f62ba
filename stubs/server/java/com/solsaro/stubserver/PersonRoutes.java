package com.solsaro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static com.solsaro.stubserver.Store.s;

/**
 * Stand-in for the school's server: the person (info, edits, check-in, push id, banner), the
 * enrolment of parents, contacts, friends and memos, search, invitations, public groups, the
 * kindergarten's teachers and the app settings (points config, latest version).
 */
final class PersonRoutes {

    private static final List<String> EDITABLE = Arrays.asList("nickname", "name", "gender", "signature", "avatar",
            "dob", "describe", "circleCover");
    private static final List<String> SEARCHABLE = Arrays.asList("_id", "emname", "mobile", "name", "nickname");

    static void register(StubServer srv) {
        final Store st = srv.store;

        // PersonResponse of the caller
        srv.on("GET", "/v1/person/{id}", r -> {
            JsonObject v = st.personView(r.myId());
            v.addProperty("empwd", s(r.me, "empwd"));
            v.addProperty("hasResetPassword", Store.bool(Store.isTrue(r.me, "hasResetPassword")));
            return v;
        });
        // {"name": field, "value": v}
        srv.on("PUT", "/v1/person/{id}", r -> {
            String field = s(r.body(), "name"), value = s(r.body(), "value");
            if (!EDITABLE.contains(field)) throw new StubServer.Fail(400, "不能修改的字段: " + field);
            if ("nickname".equals(field) && (value == null || value.trim().isEmpty()))
                throw new StubServer.Fail(400, "昵称不能为空");
            r.me.addProperty(field, value);
            return StubServer.ok("修改成功");
        });
        srv.on("POST", "/v1/person/{id}/checkin", r -> {
            if (Store.today().equals(s(r.me, "checkinDay"))) throw new StubServer.Fail(400, "今天已经签到过了");
            r.me.addProperty("checkinDay", Store.today());
            r.me.addProperty("points", r.me.get("points").getAsInt() + st.app.get("checkinPoints").getAsInt());
            JsonObject v = StubServer.ok("签到成功");
            v.add("points", r.me.get("points"));
            return v;
        });
        // {"name": "gtClientId", "value": clientId}
        srv.on("PUT", "/v1/person/{id}/thirdparty", r -> {
            if (!"gtClientId".equals(s(r.body(), "name")) || s(r.body(), "value") == null)
                throw new StubServer.Fail(400, "参数不正确");
            r.me.addProperty("gtClientId", s(r.body(), "value"));
            return StubServer.ok("推送已开启");
        });
        srv.on("GET", "/v1/person/{id}/banner", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.app.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("image", link(st, s(b, "image")));
                b.addProperty("url", link(st, s(b, "url")));
                a.add(b);
            }
            return a;
        });
        srv.on("GET", "/v1/app/pointsconfig", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.app.getAsJsonArray("pointsConfig")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("url", link(st, s(c, "url")));
                a.add(c);
            }
            return a;
        });
        // a flat map {"<package>": "x.y.N", "downloadUrl": ...}
        srv.open("GET", "/v1/app/latestversion", r -> {
            JsonObject v = st.app.getAsJsonObject("latestVersion").deepCopy();
            v.addProperty("downloadUrl", link(st, s(v, "downloadUrl")));
            return new StubServer.Raw(200, "application/json", StubServer.GSON.toJson(v).getBytes("UTF-8"));
        });

        // the kids the caller may enrol parents for: a parent's own, a teacher's klasses' (KlassChildren)
        srv.on("GET", "/v1/person/{id}/child", r -> {
            JsonArray a = new JsonArray();
            for (String kid : kidsOf(st, r.me)) a.add(st.kidView(kid));
            return a;
        });
        // {mobile} -> {_id} of the person with that mobile; a new parent account when there is none
        srv.on("POST", "/v1/person/{id}/registration", r -> {
            String mobile = s(r.body(), "mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new StubServer.Fail(400, "手机号格式不正确");
            JsonObject p = st.personByMobile(mobile, null);
            if (p == null) {
                p = new JsonObject();
                String id = st.newId();
                p.addProperty("_id", id);
                p.addProperty("role", "parent");
                p.addProperty("mobile", mobile);
                p.addProperty("name", mobile);
                p.addProperty("emname", "u" + id);
                p.addProperty("empwd", UUID.randomUUID().toString().substring(0, 8));
                p.addProperty("hasResetPassword", "False");
                p.addProperty("points", 0);
                p.add("groups", new JsonArray());
                st.people.put(id, p);
            }
            JsonObject v = new JsonObject();
            v.addProperty("_id", s(p, "_id"));
            return v;
        });
        // {children: [kidId], relation, describe}: the person becomes a parent of those kids
        srv.on("PUT", "/v1/person/{id}/registration/{registrationId}", r -> {
            JsonObject p = st.person(r.p("registrationId"));
            List<String> children = Store.strings(r.body().get("children"));
            if (children.isEmpty()) throw new StubServer.Fail(400, "请选择孩子");
            Set<String> mine = kidsOf(st, r.me);
            for (String kid : children) if (!mine.contains(kid)) throw new StubServer.Fail(403, "不能为这个孩子邀请家长");
            for (String kid : children) {
                JsonArray parents = st.kid(kid).getAsJsonArray("parents");
                JsonObject link = null;
                for (JsonElement e : parents) if (s(p, "_id").equals(s(e.getAsJsonObject(), "_id"))) link = e.getAsJsonObject();
                if (link == null) {
                    parents.add(link = new JsonObject());
                    link.addProperty("_id", s(p, "_id"));
                }
                link.addProperty("relation", s(r.body(), "relation"));
                link.addProperty("describe", s(r.body(), "describe"));
            }
            return StubServer.ok("邀请成功");
        });

        // ContactsResponse
        srv.on("GET", "/v1/person/{id}/contacts", r -> {
            String me = r.myId();
            JsonObject v = new JsonObject();
            v.add("friends", st.friendList(me));
            v.add("groups", r.me.get("groups"));
            JsonArray ks = new JsonArray(), others = new JsonArray(), kgs = new JsonArray();
            Set<String> other = new LinkedHashSet<String>(), kg = new LinkedHashSet<String>();
            for (String k : st.klassesOf(r.me)) {
                JsonObject klass = st.klasses.get(k);
                ks.add(st.klassView(k));
                if (s(klass, "kindergarten") != null) kg.add(s(klass, "kindergarten"));
                other.addAll(Store.strings(klass.get("teachers")));
                for (String kid : Store.strings(klass.get("children"))) other.addAll(Store.strings(st.kid(kid).get("parents")));
            }
            other.remove(me);
            other.removeAll(st.friendsOf(me).keySet());
            for (String o : other) if (st.people.containsKey(o)) others.add(st.personView(o));
            for (String k : kg) {
                JsonObject g = st.kindergartens.get(k);
                if (g == null) continue;
                JsonObject gv = Store.ref(g);
                gv.addProperty("emname", s(g, "emname"));
                kgs.add(gv);
            }
            v.add("klasses", ks);
            v.add("others", others);
            v.add("kindergartens", kgs);
            return v;
        });
        srv.on("GET", "/v1/person/{id}/kindergarten/{kid}/teachers", r -> {
            JsonObject g = st.kindergartens.get(r.p("kid"));
            if (g == null) throw new StubServer.Fail(404, "幼儿园不存在");
            Set<String> ids = new LinkedHashSet<String>(Store.strings(g.get("staff")));
            boolean member = ids.contains(r.myId());
            for (JsonObject k : st.klasses.values())
                if (r.p("kid").equals(s(k, "kindergarten"))) {
                    ids.addAll(Store.strings(k.get("teachers")));
                    member |= st.klassesOf(r.me).contains(s(k, "_id"));
                }
            if (!member) throw new StubServer.Fail(403, "不是该幼儿园的成员");
            JsonArray a = new JsonArray();
            for (String t : ids) if (st.people.containsKey(t)) a.add(st.personView(t));
            return a;
        });

        // friends and memos
        srv.on("GET", "/v1/person/{id}/friend", r -> st.friendList(r.myId()));
        srv.on("DELETE", "/v1/person/{id}/friend/{friendId}", r -> {
            String f = r.p("friendId");
            if (st.friendsOf(r.myId()).remove(f) == null) throw new StubServer.Fail(404, "不是好友");
            st.friendsOf(f).remove(r.myId());
            return StubServer.ok("已删除好友");
        });
        // MomoUpdateRequest {friendId, memoname, memo}
        srv.on("PUT", "/v1/person/{id}/friend/{fid}", r -> {
            JsonObject memo = st.friendsOf(r.myId()).get(r.p("fid"));
            if (memo == null) throw new StubServer.Fail(404, "不是好友");
            for (String f : new String[]{"memoname", "memo"}) if (r.body().has(f)) memo.add(f, r.body().get(f));
            return StubServer.ok("备注已保存");
        });
        // {or: [{emname: x}, {mobile: y} ...]} -> [FriendInfoRespones]
        srv.on("POST", "/v1/person/{id}/search", r -> {
            JsonArray a = new JsonArray();
            JsonArray or = r.body().has("or") ? r.body().getAsJsonArray("or") : new JsonArray();
            for (JsonObject p : st.people.values()) {
                boolean hit = false;
                for (JsonElement c : or)
                    for (String f : c.getAsJsonObject().keySet())
                        hit |= SEARCHABLE.contains(f) && s(c.getAsJsonObject(), f) != null && s(c.getAsJsonObject(), f).equals(s(p, f));
                if (hit) a.add(st.friendView(r.myId(), s(p, "_id")));
            }
            return a;
        });

        // invitations (friend requests): InvitationResponse {_id, initiator, recipient, body, status, createdAt, updatedAt}
        srv.on("GET", "/v1/person/{id}/invitation", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject i : StubServer.newestFirst(st.invitations.values()))
                if (r.myId().equals(s(i, "initiator")) || r.myId().equals(s(i, "recipient"))) a.add(invitationView(st, i));
            return a;
        });
        // InvitationRequest {initiator, recipient, body: [String]}
        srv.on("POST", "/v1/person/{id}/invitation", r -> {
            JsonElement to = r.body().get("recipient");
            String recipient = to == null || to.isJsonNull() ? null : to.isJsonObject() ? s(to.getAsJsonObject(), "_id") : to.getAsString();
            if (recipient == null || recipient.equals(r.myId())) throw new StubServer.Fail(400, "请选择要添加的人");
            st.person(recipient);
            if (st.friendsOf(r.myId()).containsKey(recipient)) throw new StubServer.Fail(400, "已经是好友了");
            JsonObject i = new JsonObject();
            i.addProperty("_id", st.newId());
            i.addProperty("initiator", r.myId());
            i.addProperty("recipient", recipient);
            i.add("body", r.body().has("body") ? r.body().get("body") : new JsonArray());
            i.addProperty("status", "Pending");
            i.addProperty("createdAt", Store.now());
            i.addProperty("updatedAt", Store.now());
            st.invitations.put(s(i, "_id"), i);
            return invitationView(st, i);
        });
        srv.on("DELETE", "/v1/person/{id}/invitation/{iid}", r -> {
            invitation(st, r);
            st.invitations.remove(r.p("iid"));
            return StubServer.ok("已删除");
        });
        srv.on("PUT", "/v1/person/{id}/invitation/{iid}/confirm", r -> {
            JsonObject i = invitation(st, r);
            if (!r.myId().equals(s(i, "recipient"))) throw new StubServer.Fail(403, "只有被邀请人可以接受");
            i.addProperty("status", "Accepted");
            i.addProperty("updatedAt", Store.now());
            st.befriend(s(i, "initiator"), s(i, "recipient"));
            return StubServer.ok("已添加为好友");
        });

        // public (IM) groups the caller keeps: PublicGroupResponse {_id, name, desc, emname, admin, members}
        srv.on("GET", "/v1/person/{id}/group/{groupId}", r -> {
            JsonObject g = group(st, r.p("groupId"));
            JsonObject v = new JsonObject();
            for (String f : new String[]{"_id", "name", "desc", "emname", "avatar"}) if (g.has(f)) v.add(f, g.get(f));
            v.add("admin", userView(st, s(g, "admin")));
            JsonArray members = new JsonArray();
            for (String m : Store.strings(g.get("members"))) if (st.people.containsKey(m)) members.add(userView(st, m));
            v.add("members", members);
            v.addProperty("is_collection", Store.bool(Store.contains(r.me.get("groups"), s(g, "_id"))));
            return v;
        });
        // PublicGroupSaveRequest {emname}: keep the group in my list (a group the server doesn't know yet is recorded)
        srv.on("POST", "/v1/person/{id}/group", r -> {
            String em = s(r.body(), "emname");
            if (em == null || em.isEmpty()) throw new StubServer.Fail(400, "群不存在");
            JsonObject g = st.groups.get(em);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("_id", em);
                g.addProperty("emname", em);
                g.addProperty("name", s(r.body(), "name") != null ? s(r.body(), "name") : em);
                g.addProperty("desc", s(r.body(), "desc"));
                g.addProperty("admin", r.myId());
                g.add("members", Store.array(Arrays.asList(r.myId())));
                st.groups.put(em, g);
            }
            Store.addUnique(r.me, "groups", em);
            return StubServer.ok("已保存到通讯录");
        });
        // leave / unsave; a group never saved (made in the chat) has nothing to undo
        srv.on("DELETE", "/v1/person/{id}/group/{groupId}", r -> {
            if (!st.groups.containsKey(r.p("groupId"))) return StubServer.ok("已退出");
            JsonObject g = group(st, r.p("groupId"));
            Store.remove(r.me, "groups", s(g, "_id"));
            if (!r.myId().equals(s(g, "admin"))) Store.remove(g, "members", r.myId());
            return StubServer.ok("已退出");
        });
        // the admin dissolves the group
        srv.on("DELETE", "/v1/person/{id}/group/{groupId}/admin", r -> {
            if (!st.groups.containsKey(r.p("groupId"))) return StubServer.ok("群已解散");
            JsonObject g = group(st, r.p("groupId"));
            if (!r.myId().equals(s(g, "admin"))) throw new StubServer.Fail(403, "只有群主可以解散");
            st.groups.remove(s(g, "_id"));
            for (JsonObject p : st.people.values()) Store.remove(p, "groups", s(g, "_id"));
            return StubServer.ok("群已解散");
        });
    }

    /** An address of the server itself from a seed path ("web/find"); full addresses stay. */
    static String link(Store st, String path) {
        return path == null || path.contains("://") ? path : st.base + path;
    }

    static Set<String> kidsOf(Store st, JsonObject me) {
        Set<String> set = new LinkedHashSet<String>(st.childrenOf(s(me, "_id")));
        if (st.isTeacher(me))
            for (String k : st.klassesOf(me)) set.addAll(Store.strings(st.klasses.get(k).get("children")));
        return set;
    }

    private static JsonObject invitation(Store st, StubServer.Req r) {
        JsonObject i = st.invitations.get(r.p("iid"));
        if (i == null || !(r.myId().equals(s(i, "initiator")) || r.myId().equals(s(i, "recipient"))))
            throw new StubServer.Fail(404, "邀请不存在");
        return i;
    }

    private static JsonObject invitationView(Store st, JsonObject i) {
        JsonObject v = i.deepCopy();
        v.add("initiator", st.personView(s(i, "initiator")));
        v.add("recipient", st.personView(s(i, "recipient")));
        return v;
    }

    private static JsonObject group(Store st, String id) {
        JsonObject g = st.groups.get(id);
        if (g == null) throw new StubServer.Fail(404, "群不存在");
        return g;
    }

    /** A person in the shape of the app's local User row (PublicGroupResponse admin / members). */
    private static JsonObject userView(Store st, String id) {
        JsonObject v = st.personView(id);
        v.addProperty("user_id", id);
        v.addProperty("nickName", s(v, "nickname"));
        return v;
    }
}
