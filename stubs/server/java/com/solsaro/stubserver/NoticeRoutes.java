package com.solsaro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import static com.solsaro.stubserver.Store.s;

/**
 * Stand-in for the school's server: one message model (ResponseMessage) for notices, teacher
 * notices, events, weekly menus and schedules, under /v1, /v2 and /v3 .../notice and the older
 * /v1 .../event. Teachers create, list (cursor paging), read, edit the body, recall, hold and end
 * them; parents confirm (read receipt / sign-up) for their kids, which the read counts show.
 */
final class NoticeRoutes {

    private static final List<String> TYPES = Arrays.asList("Notice", "TeacherNotice", "Event", "Menu", "Schedule");

    static void register(StubServer srv) {
        final Store st = srv.store;

        for (final String base : new String[]{"/v*/person/{id}/notice", "/v1/person/{id}/event"}) {
            final boolean events = base.endsWith("event");
            srv.on("GET", base, r -> {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject n : StubServer.newestFirst(st.notices.values()))
                    if (visible(st, r.me, n) && (!events || "Event".equals(s(n, "type")))) list.add(n);
                return StubServer.page(list, r, n -> view(st, r.me, n));
            });
            // RequestMessageNotice {type, initiator, klasses, body, confirm}
            srv.on("POST", base, r -> {
                if (!st.isTeacher(r.me)) throw new StubServer.Fail(403, "只有老师可以发布");
                JsonObject b = r.body();
                String type = events ? "Event" : s(b, "type") == null ? "Notice" : s(b, "type");
                if (!TYPES.contains(type)) throw new StubServer.Fail(400, "类型不正确: " + type);
                JsonArray klasses = new JsonArray();
                for (String k : Store.strings(b.get("klasses"))) klasses.add(Store.ref(st.teacherKlass(r.me, k)));
                if (klasses.size() == 0) throw new StubServer.Fail(400, "请选择班级");
                JsonObject body = checkBody(type, b.get("body"));
                JsonObject n = new JsonObject();
                n.addProperty("_id", st.newId());
                n.addProperty("type", type);
                n.addProperty("initiator", r.myId());
                n.add("klasses", klasses);
                n.addProperty("confirm", Store.bool(Store.isTrue(b, "confirm")));
                n.addProperty("status", "Active");
                n.addProperty("createdAt", Store.now());
                n.addProperty("updatedAt", s(n, "createdAt"));
                n.add("body", body);
                n.add("recipients", recipients(st, n));
                st.notices.put(s(n, "_id"), n);
                JsonObject reply = view(st, r.me, n);
                reply.addProperty("message", "发布成功");
                return reply;
            });
            srv.on("GET", base + "/{nid}", r -> view(st, r.me, notice(st, r)));
            // the whole RequestMessageNotice or {body}; only the body changes
            srv.on("PUT", base + "/{nid}/body", r -> {
                JsonObject n = own(st, r);
                n.add("body", checkBody(s(n, "type"), r.body().get("body")));
                n.addProperty("updatedAt", Store.now());
                return StubServer.ok("修改成功");
            });
            StubServer.Handler recall = r -> {
                st.notices.remove(s(own(st, r), "_id"));
                return StubServer.ok("已撤回");
            };
            srv.on("DELETE", base + "/{nid}", recall);
            srv.on("PUT", base + "/{nid}/cancel", recall);
            StubServer.Handler hold = r -> {
                JsonObject n = own(st, r);
                if (!"Active".equals(s(n, "status"))) throw new StubServer.Fail(400, "活动不在报名中");
                n.addProperty("status", "Hold");
                n.addProperty("updatedAt", Store.now());
                return StubServer.ok("已停止报名");
            };
            StubServer.Handler end = r -> {
                JsonObject n = own(st, r);
                if ("End".equals(s(n, "status"))) throw new StubServer.Fail(400, "活动已结束");
                n.addProperty("status", "End");
                n.addProperty("updatedAt", Store.now());
                return StubServer.ok("活动已结束");
            };
            // parents: read receipt of a notice, sign-up for an event, for each of their kids it reached
            StubServer.Handler confirm = r -> {
                JsonObject n = notice(st, r);
                List<String> mine = st.childrenOf(r.myId());
                if ("Event".equals(s(n, "type")) && !"Active".equals(s(n, "status"))) throw new StubServer.Fail(400, "活动已停止报名");
                boolean any = false;
                for (JsonElement e : n.getAsJsonArray("recipients")) {
                    JsonObject rc = e.getAsJsonObject();
                    if (!mine.contains(s(rc, "_id")) || Store.isTrue(rc, "accepted")) continue;
                    rc.addProperty("accepted", "True");
                    rc.addProperty("acceptedBy", r.myId());
                    rc.addProperty("acceptedAt", Store.now());
                    any = true;
                }
                if (!any) throw new StubServer.Fail(400, "已经确认过了");
                return StubServer.ok("已确认");
            };
            for (String m : new String[]{"PUT", "POST"}) {
                srv.on(m, base + "/{nid}/hold", hold);
                srv.on(m, base + "/{nid}/end", end);
                srv.on(m, base + "/{nid}/confirm", confirm);
            }
        }
    }

    private static JsonObject checkBody(String type, JsonElement body) {
        if (body == null || !body.isJsonObject()) throw new StubServer.Fail(400, "内容不能为空");
        JsonObject b = body.getAsJsonObject();
        if (("Menu".equals(type) || "Schedule".equals(type)) && (Store.day(s(b, "from")) == null || Store.day(s(b, "to")) == null))
            throw new StubServer.Fail(400, "请选择日期");
        if (("Notice".equals(type) || "Event".equals(type)) && (s(b, "title") == null || s(b, "title").trim().isEmpty()))
            throw new StubServer.Fail(400, "标题不能为空");
        return b.deepCopy();
    }

    /** The kids of the klasses (for a teacher notice, their other teachers), none accepted yet. */
    static JsonArray recipients(Store st, JsonObject n) {
        JsonArray a = new JsonArray();
        List<String> seen = new ArrayList<String>();
        boolean teachers = "TeacherNotice".equals(s(n, "type"));
        for (String k : Store.strings(n.get("klasses"))) {
            JsonObject klass = st.klasses.get(k);
            if (klass == null) continue;
            for (String id : Store.strings(klass.get(teachers ? "teachers" : "children"))) {
                if (seen.contains(id) || id.equals(s(n, "initiator"))) continue;
                seen.add(id);
                JsonObject who = teachers ? st.people.get(id) : st.kids.get(id);
                if (who == null) continue;
                JsonObject rc = new JsonObject();
                rc.addProperty("_id", id);
                rc.addProperty("name", s(who, "name"));
                rc.addProperty("avatar", s(who, "avatar"));
                rc.addProperty("accepted", "False");
                a.add(rc);
            }
        }
        return a;
    }

    private static boolean visible(Store st, JsonObject me, JsonObject n) {
        if (s(me, "_id").equals(s(n, "initiator"))) return true;
        if ("TeacherNotice".equals(s(n, "type")) && !st.isTeacher(me)) return false;
        Set<String> mine = st.klassesOf(me);
        for (String k : Store.strings(n.get("klasses"))) if (mine.contains(k)) return true;
        return false;
    }

    private static JsonObject notice(Store st, StubServer.Req r) {
        JsonObject n = st.notices.get(r.p("nid"));
        if (n == null || !visible(st, r.me, n)) throw new StubServer.Fail(404, "该信息已被删除");
        return n;
    }

    private static JsonObject own(Store st, StubServer.Req r) {
        JsonObject n = notice(st, r);
        if (!r.myId().equals(s(n, "initiator"))) throw new StubServer.Fail(403, "只有发布人可以操作");
        return n;
    }

    /** ResponseMessage as the viewer sees it. */
    private static JsonObject view(Store st, JsonObject me, JsonObject n) {
        JsonObject v = n.deepCopy();
        String myId = s(me, "_id");
        v.add("initiator", st.initiator(s(n, "initiator")));
        int read = 0;
        boolean accepted = myId.equals(s(n, "initiator"));
        List<String> mine = st.childrenOf(myId);
        JsonArray rcs = new JsonArray();
        for (JsonElement e : n.getAsJsonArray("recipients")) {
            JsonObject rc = e.getAsJsonObject().deepCopy();
            rc.addProperty("avatar", st.media(s(rc, "avatar")));
            if (st.kids.containsKey(s(rc, "_id"))) rc.add("parents", st.parentsView(st.kids.get(s(rc, "_id"))));
            boolean yes = Store.isTrue(rc, "accepted");
            if (yes) read++;
            if (yes && (mine.contains(s(rc, "_id")) || myId.equals(s(rc, "_id")))) accepted = true;
            rcs.add(rc);
        }
        v.add("recipients", rcs);
        v.addProperty("read", read);
        v.addProperty("unread", rcs.size() - read);
        v.addProperty("accepted", Store.bool(accepted));
        v.addProperty("orderBy", s(n, "createdAt"));
        JsonObject body = v.getAsJsonObject("body");
        if (body != null && body.has("content"))
            for (JsonElement e : body.getAsJsonArray("content")) {
                JsonObject c = e.getAsJsonObject();
                if ("Image".equals(s(c, "type")) || "Voice".equals(s(c, "type"))) c.addProperty("value", st.media(s(c, "value")));
            }
        return v;
    }
}
