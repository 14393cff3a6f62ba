/*
 * Registers the circle endpoints on the StubServer, all through srv.on and acting for the caller
 * r.me. Posts are stored raw in st.circles. view() builds each reply from a copy: it resolves
 * media urls through st.media, the author through personView, and the givers of comments and
 * points through who(). visible() holds the one visibility rule, and circle() applies it to every
 * route that names a post, so a post the caller may not see answers 404 exactly like a deleted
 * one. Sending points moves integers between the "points" fields of r.me and of the author.
 */
package com.solsaro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static com.solsaro.stubserver.Store.s;

/**
 * Stand-in for the school's server: the circle (moments feed). Posts of the caller, of friends
 * and of people sharing a klass; comments, points (red flowers, paid from the giver's points),
 * blocks, a person's album and the circle cover. Replies in the CircleInfoResponse shape.
 */
final class CircleRoutes {

    static void register(StubServer srv) {
        final Store st = srv.store;

        srv.on("GET", "/v1/person/{id}/circle", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            // Posts are filtered for this caller before paging, and each post returned is rendered
            // by view for this caller.
            for (JsonObject c : StubServer.newestFirst(st.circles.values())) if (visible(st, r.me, c)) list.add(c);
            return StubServer.page(list, r, c -> view(st, r.myId(), c));
        });
        // {type, content: {text, title, link, memo, images: [{url}]}} (or those fields at the top)
        srv.on("POST", "/v1/person/{id}/circle", r -> {
            JsonObject b = r.body();
            // The deep copy keeps the rewrite of images below out of the request body. Top-level
            // fields only fill in fields the content object lacks.
            JsonObject content = b.has("content") && b.get("content").isJsonObject() ? b.getAsJsonObject("content").deepCopy() : new JsonObject();
            for (String f : new String[]{"text", "title", "link", "memo", "images"})
                if (!content.has(f) && b.has(f)) content.add(f, b.get(f));
            JsonArray images = new JsonArray();
            if (content.has("images"))
                for (JsonElement e : content.getAsJsonArray("images")) {
                    JsonObject i = new JsonObject();
                    // Images may be objects with a url or plain strings; both are stored as {url},
                    // so ["a.jpg"] becomes [{"url":"a.jpg"}].
                    i.addProperty("url", e.isJsonObject() ? s(e.getAsJsonObject(), "url") : e.getAsString());
                    images.add(i);
                }
            content.add("images", images);
            // A post needs text, a link or at least one image. Text of only spaces counts as
            // empty.
            if (empty(content, "text") && empty(content, "link") && images.size() == 0) throw new StubServer.Fail(400, "内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("_id", st.newId());
            // A type given in the body wins. Otherwise a post without a link is "Image" and one
            // with a link is "Share".
            c.addProperty("type", s(b, "type") != null ? s(b, "type") : empty(content, "link") ? "Image" : "Share");
            c.addProperty("author", r.myId());
            c.add("content", content);
            c.addProperty("createdAt", Store.now());
            // Flags are stored as the strings "True"/"False" and read back with Store.isTrue.
            c.addProperty("blocked", "False");
            c.add("comments", new JsonArray());
            c.add("points", new JsonArray());
            st.circles.put(s(c, "_id"), c);
            return wrap(st, r.myId(), c, "发布成功");
        });
        srv.on("GET", "/v1/person/{id}/circle/{cid}", r -> view(st, r.myId(), circle(st, r, "cid")));
        srv.on("DELETE", "/v1/person/{id}/circle/{circleId}", r -> {
            JsonObject c = circle(st, r, "circleId");
            // circle() has already required the post to be visible. On top of that, only its
            // author may delete it.
            if (!r.myId().equals(s(c, "author"))) throw new StubServer.Fail(403, "只能删除自己的动态");
            st.circles.remove(s(c, "_id"));
            return StubServer.ok("已删除");
        });
        // {content, to}: to is the person replied to (an id or a person)
        srv.on("POST", "/v1/person/{id}/circle/{circleId}/comment", r -> {
            JsonObject c = circle(st, r, "circleId");
            String text = s(r.body(), "content");
            if (text == null || text.trim().isEmpty()) throw new StubServer.Fail(400, "评论不能为空");
            JsonElement to = r.body().get("to");
            // "to" may be absent, JSON null, an id string, or a person object whose _id is used.
            String toId = to == null || to.isJsonNull() ? null : to.isJsonObject() ? s(to.getAsJsonObject(), "_id") : to.getAsString();
            if (toId != null && !toId.isEmpty()) st.person(toId);
            JsonObject cm = new JsonObject();
            cm.addProperty("_id", st.newId());
            cm.addProperty("personId", r.myId());
            cm.addProperty("content", text);
            cm.addProperty("createdAt", Store.now());
            // An empty or absent target stores no "to". view() also drops a "to" whose person is
            // no longer in st.people.
            if (toId != null && !toId.isEmpty()) cm.addProperty("to", toId);
            c.getAsJsonArray("comments").add(cm);
            return wrap(st, r.myId(), c, "评论成功");
        });
        srv.on("DELETE", "/v1/person/{id}/circle/{circleId}/comment/{commentId}", r -> {
            JsonObject c = circle(st, r, "circleId");
            JsonArray comments = c.getAsJsonArray("comments");
            for (int i = 0; i < comments.size(); i++) {
                JsonObject cm = comments.get(i).getAsJsonObject();
                if (!r.p("commentId").equals(s(cm, "_id"))) continue;
                // A comment may be deleted by the person who wrote it or by the post's author.
                if (!r.myId().equals(s(cm, "personId")) && !r.myId().equals(s(c, "author")))
                    throw new StubServer.Fail(403, "不能删除别人的评论");
                // The method returns right after removing the comment, so shifting the indices
                // does not disturb the loop.
                comments.remove(i);
                return StubServer.ok("已删除");
            }
            // Reached only when no comment has the given id.
            throw new StubServer.Fail(404, "评论不存在");
        });
        // a block hides the post from everyone but its author and the one who blocked it
        srv.on("PUT", "/v1/person/{id}/circle/{cid}/block", r -> {
            JsonObject c = circle(st, r, "cid");
            // A post blocked by someone else is already invisible to everyone but its author and
            // the blocker. So, with the author refused here, only the blocker can block it again.
            if (r.myId().equals(s(c, "author"))) throw new StubServer.Fail(400, "不能屏蔽自己的动态");
            c.addProperty("blocked", "True");
            c.addProperty("blockedBy", r.myId());
            return StubServer.ok("已屏蔽");
        });
        srv.on("PUT", "/v1/person/{id}/circle/{cid}/unblock", r -> {
            JsonObject c = circle(st, r, "cid");
            if (!Store.isTrue(c, "blocked")) throw new StubServer.Fail(400, "该动态没有被屏蔽");
            // Only the person recorded in blockedBy can lift the block.
            if (!r.myId().equals(s(c, "blockedBy"))) throw new StubServer.Fail(403, "只有屏蔽人可以取消屏蔽");
            c.addProperty("blocked", "False");
            c.remove("blockedBy");
            return StubServer.ok("已取消屏蔽");
        });
        // {_id: pointsConfigId}: the giver pays the config's value in points, the author gets them
        srv.on("POST", "/v1/person/{id}/circle/{circleId}/points", r -> {
            JsonObject c = circle(st, r, "circleId");
            if (r.myId().equals(s(c, "author"))) throw new StubServer.Fail(400, "不能给自己的动态送花");
            JsonObject config = null;
            for (JsonElement e : st.app.getAsJsonArray("pointsConfig"))
                if (s(e.getAsJsonObject(), "_id").equals(s(r.body(), "_id"))) config = e.getAsJsonObject();
            if (config == null) throw new StubServer.Fail(400, "送花数量不正确");
            // With 10 points held and a value of 3, the giver is left with 7 and the author gains
            // 3. Holding exactly the value is enough.
            int value = config.get("value").getAsInt(), have = r.me.get("points").getAsInt();
            if (have < value) throw new StubServer.Fail(400, "红花不够了");
            JsonObject author = st.person(s(c, "author"));
            r.me.addProperty("points", have - value);
            author.addProperty("points", author.get("points").getAsInt() + value);
            JsonObject pt = new JsonObject();
            pt.addProperty("_id", st.newId());
            pt.addProperty("personId", r.myId());
            pt.addProperty("number", value);
            pt.addProperty("createdAt", Store.now());
            c.getAsJsonArray("points").add(pt);
            return wrap(st, r.myId(), c, "送花成功");
        });
        // CircleGetUserAllRespones: the person (with my memo) and the posts of theirs I may see
        srv.on("GET", "/v1/person/{id}/circle/album/{uid}", r -> {
            // The person is shown with the caller's memo. The album lists only that person's posts
            // that the caller may see, newest first.
            JsonObject v = st.friendView(r.myId(), r.p("uid"));
            JsonArray list = new JsonArray();
            for (JsonObject c : StubServer.newestFirst(st.circles.values()))
                if (r.p("uid").equals(s(c, "author")) && visible(st, r.me, c)) list.add(view(st, r.myId(), c));
            v.add("circles", list);
            return v;
        });
        // {circleCover} -> {imageUrl}
        srv.on("PUT", "/v1/person/{id}/circlecover", r -> {
            String cover = s(r.body(), "circleCover");
            if (cover == null || cover.isEmpty()) throw new StubServer.Fail(400, "请选择封面");
            r.me.addProperty("circleCover", cover);
            JsonObject v = StubServer.ok("封面已更换");
            // The raw cover is stored, and the reply carries its resolved media url.
            v.addProperty("imageUrl", st.media(cover));
            return v;
        });
    }

    private static boolean empty(JsonObject o, String f) {
        return s(o, f) == null || s(o, f).trim().isEmpty();
    }

    /**
     * Checked in order: the author always sees the post. A block hides it from everyone else but
     * the blocker, friends included. Then friendship, then any shared klass, grants access. An
     * author missing from people means the post is not shown.
     */
    private static boolean visible(Store st, JsonObject me, JsonObject c) {
        String myId = s(me, "_id"), author = s(c, "author");
        if (myId.equals(author)) return true;
        if (Store.isTrue(c, "blocked") && !myId.equals(s(c, "blockedBy"))) return false;
        if (st.friendsOf(myId).containsKey(author)) return true;
        JsonObject a = st.people.get(author);
        if (a == null) return false;
        Set<String> mine = st.klassesOf(me);
        for (String k : st.klassesOf(a)) if (mine.contains(k)) return true;
        return false;
    }

    private static JsonObject circle(Store st, StubServer.Req r, String param) {
        JsonObject c = st.circles.get(r.p(param));
        // A missing post and one the caller may not see give the same 404, so the reply does not
        // reveal that a hidden post exists.
        if (c == null || !visible(st, r.me, c)) throw new StubServer.Fail(404, "该动态已被删除");
        return c;
    }

    /** {code, message, data: {circle}} (CircleSendResponse, CricleCommonSendResponse). */
    private static JsonObject wrap(Store st, String viewer, JsonObject c, String message) {
        JsonObject v = StubServer.ok(message), data = new JsonObject();
        data.add("circle", view(st, viewer, c));
        v.add("data", data);
        return v;
    }

    /** CircleInfoResponse. */
    static JsonObject view(Store st, String viewer, JsonObject c) {
        JsonObject v = new JsonObject();
        // Only these fields are copied, and blockedBy appears only while the post is blocked.
        for (String f : new String[]{"_id", "type", "createdAt", "blocked", "blockedBy"}) if (c.has(f)) v.add(f, c.get(f));
        // A deep copy, so rewriting the urls through st.media does not change the stored urls,
        // which would otherwise be resolved again on the next view.
        JsonObject content = c.getAsJsonObject("content").deepCopy();
        // a post without pictures has no images list
        if (content.has("images") && content.getAsJsonArray("images").size() == 0) content.remove("images");
        if (content.has("images"))
            for (JsonElement e : content.getAsJsonArray("images"))
                e.getAsJsonObject().addProperty("url", st.media(s(e.getAsJsonObject(), "url")));
        v.add("content", content);
        // Any viewer other than the author is offered blocking.
        v.addProperty("canBlock", Store.bool(!viewer.equals(s(c, "author"))));
        v.add("from", st.personView(s(c, "author")));
        JsonArray comments = new JsonArray(), points = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("comments")) {
            JsonObject cm = who(st, e.getAsJsonObject());
            // A "to" id is replaced by that person's view, or dropped when the person is unknown.
            if (cm.has("to") && st.people.containsKey(s(cm, "to"))) cm.add("to", st.personView(s(cm, "to")));
            else cm.remove("to");
            comments.add(cm);
        }
        for (JsonElement e : c.getAsJsonArray("points")) points.add(who(st, e.getAsJsonObject()));
        v.add("comments", comments);
        v.add("points", points);
        return v;
    }

    /** A comment or point with its giver's nickname and avatar. */
    private static JsonObject who(Store st, JsonObject o) {
        // A copy keeps personId and the other stored fields. The nickname and avatar are added
        // only when the giver still exists.
        JsonObject v = o.deepCopy();
        JsonObject p = st.people.get(s(o, "personId"));
        if (p != null) {
            v.addProperty("nickname", s(p, "nickname"));
            v.addProperty("avatar", st.media(s(p, "avatar")));
        }
        return v;
    }
}
