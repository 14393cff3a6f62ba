package com.solsaro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data of the school's server stand-in: everything in memory, loaded from the seed file.
 * Entities are kept as JSON objects in the field names of the app's beans (http.beans); the
 * view methods build what each endpoint answers. Ids made here are 24 hex digits, rising.
 */
final class Store {

    static final TimeZone SCHOOL_ZONE = TimeZone.getTimeZone("GMT+08:00");

    final String seedPath;
    final String base;
    final Map<String, JsonObject> people = new LinkedHashMap<String, JsonObject>();
    final Map<String, JsonObject> kids = new LinkedHashMap<String, JsonObject>();
    final Map<String, JsonObject> klasses = new LinkedHashMap<String, JsonObject>();
    final Map<String, JsonObject> kindergartens = new LinkedHashMap<String, JsonObject>();
    final Map<String, JsonObject> notices = new LinkedHashMap<String, JsonObject>();
    final Map<String, JsonObject> requests = new LinkedHashMap<String, JsonObject>();
    final Map<String, JsonObject> circles = new LinkedHashMap<String, JsonObject>();
    final Map<String, JsonObject> invitations = new LinkedHashMap<String, JsonObject>();
    final Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
    final Map<String, JsonObject> recovers = new LinkedHashMap<String, JsonObject>();
    /** person id -> (friend id -> {memo, memoname}) */
    final Map<String, Map<String, JsonObject>> friends = new HashMap<String, Map<String, JsonObject>>();
    /** klass id + "|" + yyyy-MM-dd -> {updatedAt, by, status{kidId: CheckedIn|Absent|CheckedOut}} */
    final Map<String, JsonObject> checks = new HashMap<String, JsonObject>();
    final Map<String, String> tokens = new HashMap<String, String>();
    final Map<String, Long> upTokens = new HashMap<String, Long>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Map<String, String> fileTypes = new HashMap<String, String>();
    JsonObject app;
    private long counter;

    Store(String seedPath, String base) {
        this.seedPath = seedPath;
        this.base = base;
        load();
    }

    void load() {
        JsonObject seed;
        try {
            File f = new File(seedPath);
            // a relative path is looked for from the working directory up (tests may run in a module copy's subdirectory)
            for (File dir = new File("").getAbsoluteFile().getParentFile(); !f.exists() && !f.isAbsolute() && dir != null; dir = dir.getParentFile())
                if (new File(dir, seedPath).exists()) f = new File(dir, seedPath);
            seed = dated(new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable: " + new File(seedPath).getAbsolutePath(), e);
        }
        for (Map<?, ?> m : new Map<?, ?>[]{people, kids, klasses, kindergartens, notices, requests, circles,
                invitations, groups, recovers, friends, checks, tokens, upTokens, files, fileTypes})
            m.clear();
        counter = 0;
        fill(people, seed, "people");
        fill(kids, seed, "kids");
        fill(klasses, seed, "klasses");
        fill(kindergartens, seed, "kindergartens");
        fill(notices, seed, "notices");
        fill(requests, seed, "requests");
        fill(circles, seed, "circles");
        fill(invitations, seed, "invitations");
        fill(groups, seed, "groups");
        app = seed.getAsJsonObject("app");
        for (JsonObject p : people.values()) {
            for (String f : strings(p.remove("friends"))) befriend(s(p, "_id"), f);
            if (!p.has("groups")) p.add("groups", new JsonArray());
            if (!p.has("points")) p.addProperty("points", 0);
        }
        for (JsonObject c : circles.values()) {
            for (String k : new String[]{"comments", "points"}) if (!c.has(k)) c.add(k, new JsonArray());
            for (String k : new String[]{"blocked", "canBlock"}) if (!c.has(k)) c.addProperty(k, "False");
        }
        for (JsonObject k : klasses.values()) if (!k.has("blocked")) k.add("blocked", new JsonArray());
        for (JsonObject n : notices.values()) if (!n.has("recipients")) n.add("recipients", NoticeRoutes.recipients(this, n));
    }

    private static final Pattern TODAY = Pattern.compile("today((?:[+-]\\d+[dmy])*)(?: (\\d\\d):(\\d\\d))?");
    private static final Pattern STEP = Pattern.compile("([+-]\\d+)([dmy])");

    /**
     * The seed with its "today[+-N(d|m|y)...][ HH:mm]" values put on the calendar of this machine (the one
     * the app here counts its today by), from the day the server starts: with a time, that time of that
     * day as the server writes times; without, the day as yyyy-MM-dd.
     */
    private static JsonElement dated(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(dated(m.getValue()));
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, dated(e.getAsJsonArray().get(i)));
        } else if (e.isJsonPrimitive()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (!m.matches()) return e;
            Calendar c = Calendar.getInstance();
            for (Matcher step = STEP.matcher(m.group(1)); step.find(); )
                c.add("d".equals(step.group(2)) ? Calendar.DATE : "m".equals(step.group(2)) ? Calendar.MONTH : Calendar.YEAR,
                        Integer.parseInt(step.group(1)));
            if (m.group(2) == null) return new JsonPrimitive(String.format(Locale.US, "%tF", c));
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
            c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
            c.set(Calendar.SECOND, 0);
            return new JsonPrimitive(rfc(c.getTime()));
        }
        return e;
    }

    private static void fill(Map<String, JsonObject> map, JsonObject seed, String name) {
        if (!seed.has(name)) return;
        for (JsonElement e : seed.getAsJsonArray(name)) map.put(s(e.getAsJsonObject(), "_id"), e.getAsJsonObject());
    }

    // ---------------------------------------------------------------- helpers

    String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ++counter);
    }

    static String s(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<String> strings(JsonElement arr) {
        List<String> list = new ArrayList<String>();
        if (arr != null && arr.isJsonArray())
            for (JsonElement e : arr.getAsJsonArray()) list.add(e.isJsonObject() ? s(e.getAsJsonObject(), "_id") : e.getAsString());
        return list;
    }

    static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            if (o instanceof JsonElement) a.add((JsonElement) o);
            else a.add(String.valueOf(o));
        }
        return a;
    }

    static boolean contains(JsonElement arr, String value) {
        return strings(arr).contains(value);
    }

    static void remove(JsonObject o, String name, String value) {
        List<String> list = strings(o.get(name));
        list.remove(value);
        o.add(name, array(list));
    }

    static void addUnique(JsonObject o, String name, String value) {
        List<String> list = strings(o.get(name));
        if (!list.contains(value)) list.add(value);
        o.add(name, array(list));
    }

    static String bool(boolean b) {
        return b ? "True" : "False";
    }

    static boolean isTrue(JsonObject o, String name) {
        return "true".equalsIgnoreCase(s(o, name));
    }

    /** Now as the server writes times: RFC-1123 in GMT, e.g. "Tue, 15 Nov 2015 08:12:31 GMT". */
    static String now() {
        return rfc(new Date());
    }

    static String rfc(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    /** yyyy-MM-dd of a server time (RFC-1123) or of a yyyy-MM-dd value, in the school's zone. */
    static String day(String value) {
        if (value == null) return null;
        if (value.matches("\\d{4}-\\d{2}-\\d{2}.*")) return value.substring(0, 10);
        try {
            SimpleDateFormat in = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            return dayOf(in.parse(value));
        } catch (ParseException e) {
            return null;
        }
    }

    /** A time the app sent (RFC-1123 or yyyy-MM-dd, a day starting in the school's zone) as the server writes it, or null. */
    static String time(String value) {
        String d = day(value);
        if (d == null || !value.matches("\\d{4}-\\d{2}-\\d{2}")) return d == null ? null : value;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setTimeZone(SCHOOL_ZONE);
            return rfc(f.parse(value));
        } catch (ParseException e) {
            return null;
        }
    }

    static String dayOf(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(SCHOOL_ZONE);
        return f.format(d);
    }

    static String today() {
        return dayOf(new Date());
    }

    /** An uploaded file's key as the address the app shows it from; full addresses stay as they are. */
    String media(String key) {
        if (key == null || key.isEmpty() || key.contains("://")) return key;
        return base + "files/" + key;
    }

    JsonObject person(String id) {
        JsonObject p = people.get(id);
        if (p == null) throw new StubServer.Fail(404, "用户不存在");
        return p;
    }

    JsonObject personByMobile(String mobile, String role) {
        for (JsonObject p : people.values())
            if (mobile != null && mobile.equals(s(p, "mobile")) && (role == null || role.equals(s(p, "role")))) return p;
        return null;
    }

    boolean isTeacher(JsonObject p) {
        return "teacher".equals(s(p, "role"));
    }

    Map<String, JsonObject> friendsOf(String id) {
        Map<String, JsonObject> m = friends.get(id);
        if (m == null) friends.put(id, m = new LinkedHashMap<String, JsonObject>());
        return m;
    }

    void befriend(String a, String b) {
        if (!friendsOf(a).containsKey(b)) friendsOf(a).put(b, new JsonObject());
        if (!friendsOf(b).containsKey(a)) friendsOf(b).put(a, new JsonObject());
    }

    /** The klasses a person belongs to: a teacher's own, a parent's children's. */
    Set<String> klassesOf(JsonObject p) {
        Set<String> set = new LinkedHashSet<String>();
        String id = s(p, "_id");
        for (JsonObject k : klasses.values()) {
            if (contains(k.get("teachers"), id)) set.add(s(k, "_id"));
            for (String kid : childrenOf(id)) if (contains(k.get("children"), kid)) set.add(s(k, "_id"));
        }
        return set;
    }

    List<String> childrenOf(String parentId) {
        List<String> list = new ArrayList<String>();
        for (JsonObject k : kids.values())
            for (JsonElement e : k.getAsJsonArray("parents"))
                if (parentId.equals(s(e.getAsJsonObject(), "_id"))) list.add(s(k, "_id"));
        return list;
    }

    JsonObject klass(String id) {
        JsonObject k = klasses.get(id);
        if (k == null) throw new StubServer.Fail(404, "班级不存在");
        return k;
    }

    JsonObject kid(String id) {
        JsonObject k = kids.get(id);
        if (k == null) throw new StubServer.Fail(404, "孩子不存在");
        return k;
    }

    /** The klass's kids, or 403 unless the caller is one of its teachers. */
    JsonObject teacherKlass(JsonObject me, String klassId) {
        JsonObject k = klass(klassId);
        if (!contains(k.get("teachers"), s(me, "_id"))) throw new StubServer.Fail(403, "不是该班级的老师");
        return k;
    }

    List<String> klassesOfKid(String kidId) {
        List<String> list = new ArrayList<String>();
        for (JsonObject k : klasses.values()) if (contains(k.get("children"), kidId)) list.add(s(k, "_id"));
        return list;
    }

    // ---------------------------------------------------------------- views (bean shapes)

    private static final String[] PERSON_FIELDS = {"_id", "mobile", "name", "nickname", "gender", "dob", "avatar",
            "circleCover", "signature", "emname", "describe", "points"};

    /** PersonResponse. */
    JsonObject personView(String id) {
        JsonObject p = person(id), v = new JsonObject();
        for (String f : PERSON_FIELDS) if (p.has(f)) v.add(f, p.get(f));
        for (String f : new String[]{"avatar", "circleCover"}) if (p.has(f)) v.addProperty(f, media(s(p, f)));
        return v;
    }

    /** FriendInfoRespones: the person and the viewer's memo name and memo for them. */
    JsonObject friendView(String viewerId, String id) {
        JsonObject v = personView(id);
        JsonObject memo = friendsOf(viewerId).get(id);
        if (memo != null) {
            if (memo.has("memo")) v.add("memo", memo.get("memo"));
            if (memo.has("memoname")) v.add("memoname", memo.get("memoname"));
        }
        return v;
    }

    JsonArray friendList(String viewerId) {
        JsonArray a = new JsonArray();
        for (String f : friendsOf(viewerId).keySet()) if (people.containsKey(f)) a.add(friendView(viewerId, f));
        return a;
    }

    /** ResponseParent / PersonResponse of a kid's parent, with relation and describe. */
    JsonArray parentsView(JsonObject kid) {
        JsonArray a = new JsonArray();
        for (JsonElement e : kid.getAsJsonArray("parents")) {
            JsonObject link = e.getAsJsonObject();
            if (!people.containsKey(s(link, "_id"))) continue;
            JsonObject v = personView(s(link, "_id"));
            if (link.has("relation")) v.add("relation", link.get("relation"));
            if (link.has("describe")) v.add("describe", link.get("describe"));
            a.add(v);
        }
        return a;
    }

    /** KidResponse / KlassChildren. */
    JsonObject kidView(String id) {
        JsonObject k = kid(id), v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : k.entrySet()) if (!e.getKey().equals("parents")) v.add(e.getKey(), e.getValue());
        if (k.has("avatar")) v.addProperty("avatar", media(s(k, "avatar")));
        v.add("parents", parentsView(k));
        JsonArray ks = new JsonArray();
        for (String kl : klassesOfKid(id)) ks.add(ref(klasses.get(kl)));
        v.add("klasses", ks);
        return v;
    }

    /** {_id, name} of a klass (Klasse) or of anything named. */
    static JsonObject ref(JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("_id", s(o, "_id"));
        r.addProperty("name", s(o, "name"));
        return r;
    }

    /** ResponseGroup of the login replies. */
    JsonObject groupRef(JsonObject k) {
        JsonObject r = ref(k);
        r.addProperty("type", "Klass");
        r.addProperty("emname", s(k, "emname"));
        return r;
    }

    /** GroupInfoResponse of a klass. */
    JsonObject klassView(String id) {
        JsonObject k = klass(id), v = groupRef(k);
        v.add("blocked", k.get("blocked"));
        JsonArray teachers = new JsonArray(), children = new JsonArray();
        for (String t : strings(k.get("teachers"))) if (people.containsKey(t)) teachers.add(personView(t));
        for (String c : strings(k.get("children"))) if (kids.containsKey(c)) children.add(kidView(c));
        v.add("teachers", teachers);
        v.add("children", children);
        v.addProperty("kindergarten", s(k, "kindergarten"));
        return v;
    }

    /** MessageInitiator: {_id, name, avatar}. */
    JsonObject initiator(String personId) {
        JsonObject p = person(personId), v = new JsonObject();
        v.addProperty("_id", personId);
        v.addProperty("name", s(p, "name"));
        v.addProperty("avatar", media(s(p, "avatar")));
        return v;
    }
}
