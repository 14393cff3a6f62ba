package com.solsaro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solsaro.stubserver.Store.s;

/**
 * Stand-in for the school's server: klasses (group info, blocks), the day's attendance of a
 * klass and the roll call that changes it, leave and care lists, a kid's detail, and the parents'
 * requests (sick, absent, care) with the teacher's acknowledgement and the parent's cancel.
 */
final class KlassRoutes {

    private static final List<String> CHECK_STATES = Arrays.asList("CheckedIn", "Absent", "CheckedOut");
    private static final List<String> REQUEST_TYPES = Arrays.asList("Sick", "Absent", "Care");

    static void register(StubServer srv) {
        final Store st = srv.store;

        // GroupInfoResponse
        srv.on("GET", "/v1/person/{id}/klass/{kid}", r -> {
            if (!st.klassesOf(r.me).contains(r.p("kid"))) {
                st.klass(r.p("kid"));
                throw new StubServer.Fail(403, "不是该班级的成员");
            }
            return st.klassView(r.p("kid"));
        });
        // BlockRequest {personIds: [...]}
        srv.on("POST", "/v1/person/{id}/klass/{kid}/block", r -> {
            JsonObject k = st.teacherKlass(r.me, r.p("kid"));
            List<String> ids = Store.strings(r.body().get("personIds"));
            if (ids.isEmpty()) throw new StubServer.Fail(400, "请选择要屏蔽的人");
            for (String p : ids) st.person(p);
            for (String p : ids) Store.addUnique(k, "blocked", p);
            return StubServer.ok("已屏蔽");
        });
        srv.on("DELETE", "/v1/person/{id}/klass/{kid}/block/{personId}", r -> {
            JsonObject k = st.teacherKlass(r.me, r.p("kid"));
            if (!Store.contains(k.get("blocked"), r.p("personId"))) throw new StubServer.Fail(404, "此人未被屏蔽");
            Store.remove(k, "blocked", r.p("personId"));
            return StubServer.ok("已解除屏蔽");
        });

        // the day's attendance: ResponseKlassDetail and KlassCheck in one object
        srv.on("GET", "/v1/person/{id}/klass/{kid}/detail", r -> detail(st, st.teacherKlass(r.me, r.p("kid")), date(r)));
        // RequestRollCall: {children: [{_id, checkInStatus}]} sets those kids; {date, noshow: [kidId]} checks in
        // every kid of the klass but the no-shows, who are absent
        StubServer.Handler rollcall = r -> {
            JsonObject k = st.teacherKlass(r.me, r.p("kid"));
            JsonObject b = r.body();
            String day = b.has("date") ? Store.day(s(b, "date")) : date(r);
            if (day == null) throw new StubServer.Fail(400, "日期格式不正确");
            List<String> kids = Store.strings(k.get("children"));
            JsonObject status = new JsonObject();
            if (b.has("children")) {
                for (JsonElement e : b.getAsJsonArray("children")) {
                    String kid = s(e.getAsJsonObject(), "_id"), state = s(e.getAsJsonObject(), "checkInStatus");
                    if (!kids.contains(kid)) throw new StubServer.Fail(400, "孩子不在该班级: " + kid);
                    if (!CHECK_STATES.contains(state)) throw new StubServer.Fail(400, "考勤状态不正确: " + state);
                    status.addProperty(kid, state);
                }
            } else if (b.has("noshow")) {
                List<String> noshow = Store.strings(b.get("noshow"));
                for (String kid : kids) status.addProperty(kid, noshow.contains(kid) ? "Absent" : "CheckedIn");
            } else {
                throw new StubServer.Fail(400, "没有点名数据");
            }
            String key = s(k, "_id") + "|" + day;
            JsonObject check = st.checks.get(key);
            if (check == null) {
                st.checks.put(key, check = new JsonObject());
                check.add("status", new JsonObject());
            }
            for (String kid : status.keySet()) check.getAsJsonObject("status").add(kid, status.get(kid));
            check.addProperty("updatedAt", Store.now());
            check.addProperty("by", r.myId());
            return StubServer.ok("点名成功");
        };
        srv.on("PUT", "/v1/person/{id}/klass/{kid}/rollcall", rollcall);
        srv.on("POST", "/v1/person/{id}/klass/{kid}/rollcall", rollcall);
        // the day's requests of a klass: [ResponseRequestTT]
        srv.on("GET", "/v1/person/{id}/klass/{kid}/leave", r -> {
            JsonObject k = st.teacherKlass(r.me, r.p("kid"));
            return toArray(st, dayRequests(st, s(k, "_id"), date(r), "Sick", "Absent"));
        });
        srv.on("GET", "/v1/person/{id}/klass/{kid}/care", r -> {
            JsonObject k = st.teacherKlass(r.me, r.p("kid"));
            return toArray(st, dayRequests(st, s(k, "_id"), date(r), "Care"));
        });

        // KidResponse, for the kid's teachers and parents
        srv.on("GET", "/v1/person/{id}/child/{cid}", r -> {
            st.kid(r.p("cid"));
            if (!PersonRoutes.kidsOf(st, r.me).contains(r.p("cid"))) throw new StubServer.Fail(403, "无权查看该孩子");
            return st.kidView(r.p("cid"));
        });

        // requests: a teacher sees those of the klasses taught, a parent those of the own kids
        srv.on("GET", "/v1/person/{id}/request", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject q : StubServer.newestFirst(st.requests.values())) if (canSee(st, r.me, q)) list.add(q);
            return StubServer.page(list, r, q -> requestView(st, q));
        });
        // ReqeustTTRequest {type, from, to, body, klasses, initiator, child}
        srv.on("POST", "/v1/person/{id}/child/{childId}/request", r -> {
            String kid = r.p("childId");
            st.kid(kid);
            if (!st.childrenOf(r.myId()).contains(kid)) throw new StubServer.Fail(403, "只有家长可以为孩子请假");
            JsonObject b = r.body();
            if (!REQUEST_TYPES.contains(s(b, "type"))) throw new StubServer.Fail(400, "请假类型不正确");
            String from = Store.time(s(b, "from")), to = Store.time(s(b, "to"));
            if (from == null || to == null || Store.day(from).compareTo(Store.day(to)) > 0) throw new StubServer.Fail(400, "请选择请假日期");
            List<String> ks = Store.strings(b.get("klasses"));
            String klass = ks.isEmpty() ? (st.klassesOfKid(kid).isEmpty() ? null : st.klassesOfKid(kid).get(0)) : ks.get(0);
            if (klass == null || !st.klassesOfKid(kid).contains(klass)) throw new StubServer.Fail(400, "孩子不在该班级");
            JsonObject q = new JsonObject();
            q.addProperty("_id", st.newId());
            q.addProperty("type", s(b, "type"));
            q.addProperty("initiator", r.myId());
            q.addProperty("child", kid);
            q.addProperty("klass", klass);
            q.addProperty("from", from);
            q.addProperty("to", to);
            q.addProperty("body", s(b, "body"));
            q.addProperty("accepted", "False");
            q.addProperty("status", "Active");
            q.addProperty("createdAt", Store.now());
            q.addProperty("updatedAt", s(q, "createdAt"));
            st.requests.put(s(q, "_id"), q);
            return requestView(st, q);
        });
        // "I know": the teacher acknowledges
        srv.on("PUT", "/v1/person/{id}/request/{requestId}/confirm", r -> {
            JsonObject q = request(st, r);
            st.teacherKlass(r.me, s(q, "klass"));
            if ("Cancelled".equals(s(q, "status"))) throw new StubServer.Fail(400, "家长已撤回该请求");
            q.addProperty("accepted", "True");
            q.addProperty("updatedAt", Store.now());
            return StubServer.ok("已确认");
        });
        srv.on("PUT", "/v1/person/{id}/request/{requestId}/cancel", r -> {
            JsonObject q = request(st, r);
            if (!r.myId().equals(s(q, "initiator"))) throw new StubServer.Fail(403, "只有发起人可以撤回");
            q.addProperty("status", "Cancelled");
            q.addProperty("cancelledBy", r.myId());
            q.addProperty("cancelledAt", Store.now());
            q.addProperty("updatedAt", s(q, "cancelledAt"));
            return StubServer.ok("已撤回");
        });
    }

    /** The date query (yyyy-MM-dd), today in the school's zone when there is none. */
    private static String date(StubServer.Req r) {
        String d = r.q("date");
        if (d == null) return Store.today();
        if (!d.matches("\\d{4}-\\d{2}-\\d{2}")) throw new StubServer.Fail(400, "日期格式不正确");
        return d;
    }

    private static JsonObject detail(Store st, JsonObject k, String day) {
        String klassId = s(k, "_id");
        JsonObject check = st.checks.get(klassId + "|" + day);
        JsonObject status = check == null ? new JsonObject() : check.getAsJsonObject("status");
        JsonObject v = new JsonObject();
        v.addProperty("_id", klassId + "_" + day);
        v.addProperty("name", s(k, "name"));
        v.addProperty("date", day);
        v.add("klass", Store.ref(k));
        if (check != null) {
            v.addProperty("updatedAt", s(check, "updatedAt"));
            v.add("user", st.initiator(s(check, "by")));
        }
        JsonArray kidChecks = new JsonArray(), children = new JsonArray(), birthday = new JsonArray();
        for (String kid : Store.strings(k.get("children"))) {
            if (!st.kids.containsKey(kid)) continue;
            String state = s(status, kid) == null ? "" : s(status, kid);
            JsonObject c = new JsonObject();
            c.addProperty("kid_id", kid);
            c.addProperty("check_in_status", state);
            kidChecks.add(c);
            JsonObject child = st.kidView(kid);
            child.addProperty("attend", Store.bool(state.equals("CheckedIn") || state.equals("CheckedOut")));
            child.addProperty("state", state);
            children.add(child);
            String dob = s(st.kids.get(kid), "dob");
            if (dob != null && dob.length() >= 7 && dob.substring(5, 7).equals(day.substring(5, 7))) birthday.add(kid);
        }
        v.add("kid_checks", kidChecks);
        v.add("children", children);
        v.add("birthday", birthday);
        v.addProperty("leave", String.valueOf(notCancelled(dayRequests(st, klassId, day, "Sick", "Absent"))));
        v.addProperty("care", String.valueOf(notCancelled(dayRequests(st, klassId, day, "Care"))));
        return v;
    }

    private static int notCancelled(List<JsonObject> list) {
        int n = 0;
        for (JsonObject q : list) if (!"Cancelled".equals(s(q, "status"))) n++;
        return n;
    }

    /** Requests of the klass of these types whose from..to covers the day. */
    private static List<JsonObject> dayRequests(Store st, String klassId, String day, String... types) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject q : StubServer.newestFirst(st.requests.values())) {
            String from = Store.day(s(q, "from")), to = Store.day(s(q, "to"));
            if (klassId.equals(s(q, "klass")) && Arrays.asList(types).contains(s(q, "type")) && from != null && to != null
                    && from.compareTo(day) <= 0 && to.compareTo(day) >= 0) list.add(q);
        }
        return list;
    }

    private static JsonArray toArray(Store st, List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject q : list) a.add(requestView(st, q));
        return a;
    }

    private static boolean canSee(Store st, JsonObject me, JsonObject q) {
        String id = s(me, "_id");
        if (id.equals(s(q, "initiator")) || st.childrenOf(id).contains(s(q, "child"))) return true;
        JsonObject k = st.klasses.get(s(q, "klass"));
        return k != null && Store.contains(k.get("teachers"), id);
    }

    private static JsonObject request(Store st, StubServer.Req r) {
        JsonObject q = st.requests.get(r.p("requestId"));
        if (q == null || !canSee(st, r.me, q)) throw new StubServer.Fail(404, "请求不存在");
        return q;
    }

    /** ResponseRequestTT. */
    static JsonObject requestView(Store st, JsonObject q) {
        JsonObject v = q.deepCopy();
        v.add("initiator", st.initiator(s(q, "initiator")));
        JsonObject kid = st.kid(s(q, "child")), child = new JsonObject();
        child.addProperty("_id", s(kid, "_id"));
        child.addProperty("name", s(kid, "name"));
        child.addProperty("avatar", st.media(s(kid, "avatar")));
        v.add("child", child);
        v.add("klass", Store.ref(st.klass(s(q, "klass"))));
        v.addProperty("orderBy", s(q, "createdAt"));
        return v;
    }
}
