// Stand-in replacement of the app's server: users, profiles, about, images, friendships, contacts, mutuals, circles (UserAPI).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class UserRoutes {

    private final Store mStore;

    UserRoutes(Store store) {
        mStore = store;
    }

    void register(Router r) {
        // circles first: their fixed segments would otherwise read as user ids
        r.add("GET", "/user/friendTypes/friendTypesDeltas", (q, p) -> circlesDeltas(q));
        r.add("POST", "/user/friendTypes/new", (q, p) -> newCircle(q));
        r.add("POST", "/user/friendTypes/editFriendTypes", (q, p) -> editFriendCircles(q));
        r.add("GET", "/user/friendTypes", (q, p) -> allCircles(q));
        r.add("GET", "/user/friendTypes/{}", (q, p) -> circleView(circle(q, p[0]), q.qi("limit", 10000), q.qi("page", 0)));
        r.add("DELETE", "/user/friendTypes/{}", (q, p) -> deleteCircle(q, p[0]));
        r.add("POST", "/user/friendTypes/{}/default", (q, p) -> defaultCircle(q, p[0]));
        r.add("POST", "/user/friendTypes/{}/editFriendType", (q, p) -> editCircle(q, p[0]));

        r.add("GET", "/user/relationsDelta", (q, p) -> friendsDelta(q));
        r.add("POST", "/user/requestFriendship", (q, p) -> requestFriendship(q, q.s("friend_user_id")));
        r.add("DELETE", "/user/requestFriendship/{}", (q, p) -> cancelRequest(q, p[0]));
        r.add("POST", "/user/approveFriendship", (q, p) -> approve(q, q.s("friend_user_id")));
        r.add("POST", "/user/rejectFriendship", (q, p) -> reject(q, q.s("friend_user_id")));
        r.add("DELETE", "/user/removeFriend/{}", (q, p) -> removeFriend(q, p[0]));
        r.add("POST", "/user/uploadSet", (q, p) -> uploadAndSet(q));
        r.add("POST", "/user/cover", (q, p) -> setPicture(q, "cover_picture"));
        r.add("GET", "/user/deviceMediaIds", (q, p) -> deviceMedia(q));
        r.add("GET", "/user", (q, p) -> search(q));
        r.add("POST", "/contacts", (q, p) -> uploadContacts(q));
        r.add("GET", "/contacts", (q, p) -> contactRelations(q));
        r.add("GET", "/activityLog", (q, p) -> activityLog(q));

        r.add("GET", "/user/{}", (q, p) -> userDetails(q, Store.target(p[0], q.userId)));
        r.add("PUT", "/user/{}", (q, p) -> updateUser(q, Store.target(p[0], q.userId)));
        for (final String kind : new String[]{"career", "education", "residence", "family"}) {
            r.add("GET", "/user/{}/" + kind, (q, p) -> J.array(aboutOf(q, Store.target(p[0], q.userId), kind)));
            r.add("PUT", "/user/{}/" + kind, (q, p) -> updateAbout(q, kind));
            r.add("DELETE", "/user/{}/" + kind, (q, p) -> updateAbout(q, kind));
        }
        r.add("GET", "/user/{}/groups", (q, p) -> userGroups(q, Store.target(p[0], q.userId)));
        r.add("GET", "/user/{}/userRelations", (q, p) -> userRelations(q, Store.target(p[0], q.userId)));
        r.add("GET", "/user/{}/mutual", (q, p) -> mutual(q, Store.target(p[0], q.userId)));
    }

    // ---------------------------------------------------------------- profile

    private Object userDetails(Req q, String uid) throws Router.Fail {
        if (mStore.deletedUsers.contains(uid)) throw new Router.Fail(946, "user does not exist");
        mStore.user(uid);
        return mStore.userView(q.userId, uid);
    }

    private Object updateUser(Req q, String uid) throws Router.Fail {
        if (!uid.equals(q.userId)) throw new Router.Fail(403, "permission denied");
        JsonObject u = mStore.user(uid);
        JsonObject b = q.body();
        for (String key : new String[]{"first_name", "last_name", "about", "phone", "website", "language"}) {
            if (b.has(key)) u.add(key, b.get(key));
        }
        if (b.has("birthday")) u.addProperty("birthday", J.lng(b, "birthday", 0));
        if (b.has("gender")) u.addProperty("gender", J.integer(b, "gender", 0));
        mStore.touchUser(uid);
        return null;
    }

    private Object uploadAndSet(Req q) throws Router.Fail {
        Req.Part content = q.part("content");
        if (content == null) throw new Router.Fail(400, "content missing");
        Req.Part objective = q.part("imageObjective");
        String field = objective != null && "cover".equals(objective.text().trim()) ? "cover_picture" : "profile_picture";
        String url = mStore.saveFile(content);
        mStore.users.get(q.userId).addProperty(field, url);
        String momentId = mStore.newId();
        return J.obj("moment_id", momentId, "content", url, "content_type", "image", "title", field,
                "original_owner", mStore.shortEntity(q.userId), "isEditable", true, "isShareable", true);
    }

    private Object setPicture(Req q, String field) throws Router.Fail {
        String url = q.s("URL");
        if (url == null) throw new Router.Fail(101, "invalid parameter");
        mStore.users.get(q.userId).addProperty(field, url);
        return null;
    }

    private Object search(Req q) {
        String text = Store.nz(q.q("q")).trim().toLowerCase();
        int limit = q.qi("limit", 15);
        JsonArray out = new JsonArray();
        for (String uid : mStore.users.keySet()) {
            if (out.size() >= limit) break;
            JsonObject u = mStore.users.get(uid);
            String name = Store.nz(J.str(u, "name")).toLowerCase();
            String email = Store.nz(J.str(u, "email")).toLowerCase();
            if (text.isEmpty() || name.contains(text) || email.equals(text)) {
                JsonObject v = mStore.userView(q.userId, uid);
                out.add(J.obj("id", uid, "user_id", uid, "name", J.str(v, "name"), "first_name", J.str(v, "first_name"),
                        "last_name", J.str(v, "last_name"), "profile_picture", J.str(v, "profile_picture"),
                        "relationship_status", J.integer(v, "relationship_status", 0), "entity_type", "user"));
            }
        }
        return out;
    }

    private Object deviceMedia(Req q) {
        int limit = q.qi("limit", 5000);
        int start = 0;
        try {
            start = q.q("pageToken") == null ? 0 : Integer.parseInt(q.q("pageToken"));
        } catch (NumberFormatException ignored) {
        }
        List<JsonObject> all = new ArrayList<>();
        for (Store.MomentRec m : mStore.moments.values()) {
            if (!m.authorId.equals(q.userId) || J.str(m.data, "device_media_id") == null) continue;
            all.add(J.obj("entity_id", q.userId, "deleted", m.deleted, "unique_device_id", J.str(m.data, "unique_device_id"),
                    "moment_id", m.id, "device_media_id", J.str(m.data, "device_media_id"), "media_type", J.str(m.data, "content_type"),
                    "story_id", m.storyId, "hash", J.str(m.data, "hash")));
        }
        int end = Math.min(all.size(), start + limit);
        return J.obj("media_ids", J.array(all.subList(Math.min(start, end), end)), "nextPageToken", end < all.size() ? String.valueOf(end) : null);
    }

    // ---------------------------------------------------------------- about

    private List<JsonObject> aboutOf(Req q, String uid, String kind) throws Router.Fail {
        mStore.user(uid);
        return mStore.aboutList(uid, kind);
    }

    /** Body keys: workplaces / educations / residence / family to add or change, deleteIds (or the list key holding ids) to remove. */
    private Object updateAbout(Req q, String kind) {
        List<JsonObject> list = mStore.aboutList(q.userId, kind);
        String key = kind.equals("career") ? "workplaces" : kind.equals("education") ? "educations" : kind;
        JsonArray items = q.a(key);
        Set<String> delete = new LinkedHashSet<>(J.strings(q.body().get("deleteIds")));
        for (JsonElement e : items) {
            if (e.isJsonPrimitive()) {
                delete.add(e.getAsString());
            } else if (e.isJsonObject()) {
                JsonObject item = J.copy(e.getAsJsonObject());
                String id = J.str(item, "id");
                if (id == null || id.isEmpty()) {
                    id = mStore.newId();
                    item.addProperty("id", id);
                }
                item.addProperty("userId", q.userId);
                item.addProperty("user_id", q.userId);
                boolean replaced = false;
                for (int i = 0; i < list.size(); i++) {
                    if (id.equals(J.str(list.get(i), "id"))) {
                        list.set(i, item);
                        replaced = true;
                    }
                }
                if (!replaced) list.add(item);
            }
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (delete.contains(J.str(list.get(i), "id"))) list.remove(i);
        }
        return J.array(list);
    }

    // ---------------------------------------------------------------- friendships

    private String other(Req q, String id) throws Router.Fail {
        if (id == null || !mStore.users.containsKey(id)) throw new Router.Fail(923, "friend does not exist");
        if (id.equals(q.userId)) throw new Router.Fail(918, "user identical to friend");
        return id;
    }

    private Object requestFriendship(Req q, String id) throws Router.Fail {
        String other = other(q, id);
        Store.Rel mine = mStore.rel(q.userId, other);
        int status = mine == null ? Store.NOT_FRIEND : mine.status;
        if (status == Store.FRIEND) throw new Router.Fail(921, "friendship already exists");
        if (status == Store.REQUEST_SENT) throw new Router.Fail(919, "request already sent");
        if (status == Store.REQUEST_GOTTEN) return approve(q, other);
        mStore.setRel(q.userId, other, Store.REQUEST_SENT);
        mStore.setRel(other, q.userId, Store.REQUEST_GOTTEN);
        mStore.notify(other, q.userId, "requests", "user", "request", "Friend request", J.obj("user_id", q.userId));
        mStore.logAction(q.userId, "friend_request", "user", other, J.obj("related_user", mStore.shortEntity(other)));
        return String.valueOf(Store.REQUEST_SENT);
    }

    private Object approve(Req q, String id) throws Router.Fail {
        String other = other(q, id);
        Store.Rel mine = mStore.rel(q.userId, other);
        if (mine == null || mine.status != Store.REQUEST_GOTTEN) throw new Router.Fail(924, "no such request");
        mStore.setRel(q.userId, other, Store.FRIEND);
        mStore.setRel(other, q.userId, Store.FRIEND);
        markRequestNotifications(q.userId, other, 2);
        mStore.notify(other, q.userId, "news", "user", "approve", "Friend request approved", J.obj("user_id", q.userId));
        mStore.logAction(q.userId, "became_friends", "user", other, J.obj("related_user", mStore.shortEntity(other)));
        return String.valueOf(Store.FRIEND);
    }

    private Object reject(Req q, String id) throws Router.Fail {
        String other = other(q, id);
        Store.Rel mine = mStore.rel(q.userId, other);
        if (mine == null || mine.status != Store.REQUEST_GOTTEN) throw new Router.Fail(925, "no such request");
        mStore.setRel(q.userId, other, Store.NOT_FRIEND);
        mStore.setRel(other, q.userId, Store.NOT_FRIEND);
        markRequestNotifications(q.userId, other, 3);
        return String.valueOf(Store.NOT_FRIEND);
    }

    private Object cancelRequest(Req q, String id) throws Router.Fail {
        String other = other(q, id);
        Store.Rel mine = mStore.rel(q.userId, other);
        if (mine == null || mine.status != Store.REQUEST_SENT) throw new Router.Fail(922, "no such request");
        mStore.setRel(q.userId, other, Store.NOT_FRIEND);
        mStore.setRel(other, q.userId, Store.NOT_FRIEND);
        markRequestNotifications(other, q.userId, 4);
        return String.valueOf(Store.NOT_FRIEND);
    }

    private Object removeFriend(Req q, String id) throws Router.Fail {
        String other = other(q, id);
        if (!mStore.areFriends(q.userId, other)) throw new Router.Fail(922, "no such friendship");
        mStore.setRel(q.userId, other, Store.NOT_FRIEND);
        mStore.setRel(other, q.userId, Store.NOT_FRIEND);
        for (Store.Circle c : mStore.circles.values()) {
            if ((c.ownerId.equals(q.userId) || c.ownerId.equals(other)) && (c.members.containsKey(other) || c.members.containsKey(q.userId))) {
                long t = mStore.tick();
                if (c.members.remove(other) != null) c.removed.put(other, t);
                if (c.members.remove(q.userId) != null) c.removed.put(q.userId, t);
            }
        }
        mStore.pushTo(other, J.obj("type", "news", "sub_type", "user", "action", "delete", "user_id", q.userId));
        return String.valueOf(Store.NOT_FRIEND);
    }

    /** The request notification of the receiver gets the outcome status (NotificationStatus). */
    private void markRequestNotifications(String receiver, String sender, int status) {
        List<JsonObject> list = mStore.notifications.get(receiver);
        if (list == null) return;
        for (JsonObject n : list) {
            if ("request".equals(J.str(n, "action")) && sender.equals(J.str(n, "user_id"))) {
                n.addProperty("status", status);
                n.addProperty("read", true);
            }
        }
    }

    private Object friendsDelta(Req q) {
        long since = q.ql("changed_time", 0);
        int limit = q.qi("limit", 1000);
        int part = q.qi("part", 0);
        List<JsonObject> changed = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        Map<String, Store.Rel> mine = mStore.rels.get(q.userId);
        if (mine != null) {
            for (Map.Entry<String, Store.Rel> e : mine.entrySet()) {
                if (e.getValue().changed <= since) continue;
                if (e.getValue().status == Store.NOT_FRIEND || !mStore.users.containsKey(e.getKey())) {
                    if (since > 0) deleted.add(e.getKey());
                } else {
                    changed.add(mStore.friendView(q.userId, e.getKey()));
                }
            }
        }
        List<JsonObject> page = page(changed, limit, part);
        JsonArray friends = J.array(page);
        return J.obj("stories", friends, "friends", friends, "deletedStoriesIds", J.array(deleted), "deleted", J.array(deleted),
                "serverTimestamp", mStore.now(), "total", changed.size());
    }

    static <T> List<T> page(List<T> all, int limit, int part) {
        if (limit <= 0) return new ArrayList<>(all);
        long from = (long) part * limit;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + limit)));
    }

    private Object userRelations(Req q, String uid) throws Router.Fail {
        mStore.user(uid);
        List<JsonObject> out = new ArrayList<>();
        for (String f : mStore.friendsOf(uid)) out.add(mStore.friendView(q.userId, f));
        if (uid.equals(q.userId)) {
            Map<String, Store.Rel> mine = mStore.rels.get(uid);
            if (mine != null) {
                for (Map.Entry<String, Store.Rel> e : mine.entrySet()) {
                    int s = e.getValue().status;
                    if ((s == Store.REQUEST_SENT || s == Store.REQUEST_GOTTEN) && mStore.users.containsKey(e.getKey())) {
                        out.add(mStore.friendView(uid, e.getKey()));
                    }
                }
            }
        }
        return J.array(page(out, q.qi("limit", Integer.MAX_VALUE), q.qi("part", 0)));
    }

    // ---------------------------------------------------------------- groups of a user

    private Object userGroups(Req q, String uid) throws Router.Fail {
        mStore.user(uid);
        long since = q.ql("changed_time", 0);
        String text = Store.nz(q.q("q")).trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        int total = 0;
        for (Store.Group g : mStore.groups.values()) {
            boolean member = g.roles.containsKey(uid);
            Long left = g.left.get(uid);
            if (g.deleted || !member) {
                if (since > 0 && ((g.deleted && g.changed > since && (member || left != null)) || (left != null && left > since))) {
                    deleted.add(g.id);
                }
                continue;
            }
            if (!mStore.canSeeGroup(q.userId, g)) continue;
            if (!text.isEmpty() && !Store.nz(J.str(g.data, "name")).toLowerCase().contains(text)) continue;
            total++;
            long changed = Math.max(g.changed, g.memberChanged.containsKey(uid) ? g.memberChanged.get(uid) : 0);
            if (since > 0 && changed <= since) continue;
            out.add(mStore.groupView(q.userId, g, false));
        }
        JsonArray groups = J.array(page(out, q.qi("limit", 0), q.qi("part", 0)));
        // a delta answer too counts all the user's groups (UserGroupsDeltasResponse.count), not only the changed ones
        return J.obj("groups", groups, "stories", groups, "total_groups", total, "groups_count", total,
                "deletedGroups", J.array(deleted), "deletedStoriesIds", J.array(deleted), "serverTimestamp", mStore.now());
    }

    // ---------------------------------------------------------------- contacts

    private Object uploadContacts(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : q.a("contacts")) {
            if (e.isJsonObject()) list.add(J.copy(e.getAsJsonObject()));
        }
        List<JsonObject> before = mStore.contacts.get(q.userId);
        if (before != null) {
            for (JsonObject old : before) {
                boolean known = false;
                for (JsonObject c : list) known |= Store.nz(J.str(c, "id")).equals(J.str(old, "id"));
                if (!known) list.add(old);
            }
        }
        mStore.contacts.put(q.userId, list);
        int found = 0;
        for (String other : mStore.users.keySet()) {
            if (mStore.isSuggestion(q.userId, other)) found++;
        }
        return String.valueOf(found);
    }

    private Object contactRelations(Req q) {
        List<String> wanted = q.qList("friendshipStatus");
        JsonArray out = new JsonArray();
        List<JsonObject> mine = mStore.contacts.get(q.userId);
        if (mine == null) return out;
        for (String other : mStore.users.keySet()) {
            JsonObject c = mStore.contactOf(q.userId, other);
            if (c == null || other.equals(q.userId)) continue;
            // the friendship as it stands (0 none yet): the app makes a suggestion of a 0 itself
            Store.Rel rel = mStore.rel(q.userId, other);
            int status = rel != null ? rel.status : Store.NOT_FRIEND;
            if (!wanted.isEmpty() && !wanted.contains(String.valueOf(status))) continue;
            JsonObject u = mStore.users.get(other);
            boolean byEmail = false;
            for (String e : J.strings(c.get("emails"))) byEmail |= e.trim().equalsIgnoreCase(J.str(u, "email"));
            out.add(J.obj("contact_id", J.str(c, "id"), "contact_user", mStore.shortEntity(other), "status", status,
                    "saved_type", byEmail ? "email" : "phone", "saved_value", byEmail ? J.str(u, "email") : J.str(u, "phone")));
        }
        return out;
    }

    private Object activityLog(Req q) {
        List<JsonObject> list = mStore.actions.get(q.userId);
        JsonArray out = new JsonArray();
        if (list == null) return out;
        long days = q.ql("days", 0);
        long from = days > 0 ? mStore.now() - days * 24L * 3600L * 1000L : 0;
        for (JsonObject a : list) {
            if (J.lng(a, "created_time", 0) < from) continue;
            // a story or moment entry carries the item as it is now (the log lists entries without one as gone)
            JsonObject entry = J.copy(a);
            String target = J.str(a, "target_id");
            Store.MomentRec m = "moment".equals(J.str(a, "target_type")) ? mStore.moments.get(target) : null;
            Store.StoryRec s = "story".equals(J.str(a, "target_type")) ? mStore.stories.get(target) : null;
            if (s != null && !s.deleted) entry.add("related_story", mStore.storyView(q.userId, s, false));
            if (m != null && !m.deleted) entry.add("related_moment", J.obj("story_id", m.storyId, "moment", mStore.momentView(q.userId, m)));
            out.add(entry);
        }
        return out;
    }

    private Object mutual(Req q, String uid) throws Router.Fail {
        mStore.user(uid);
        List<JsonObject> friends = new ArrayList<>();
        for (String f : mStore.friendsOf(uid)) {
            if (mStore.areFriends(q.userId, f)) friends.add(mStore.friendView(q.userId, f));
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Store.Group g : mStore.groups.values()) {
            if (!g.deleted && g.roles.containsKey(uid) && g.roles.containsKey(q.userId)) groups.add(mStore.groupView(q.userId, g, false));
        }
        List<JsonObject> tagged = new ArrayList<>();
        for (Store.StoryRec s : mStore.stories.values()) {
            if (s.deleted || !mStore.canSee(q.userId, s)) continue;
            boolean hasMe = false;
            boolean hasOther = false;
            for (Store.MomentRec m : mStore.visibleMoments(s)) {
                for (JsonElement t : J.arr(m.data, "tagged_users")) {
                    String id = J.str(t.getAsJsonObject(), "id");
                    hasMe |= q.userId.equals(id) || q.userId.equals(s.ownerId);
                    hasOther |= uid.equals(id) || uid.equals(s.ownerId);
                }
            }
            if (hasMe && hasOther) {
                List<Store.MomentRec> ms = mStore.visibleMoments(s);
                tagged.add(J.obj("story_id", s.id, "story_title", J.str(s.data, "story_title"), "moments_count", ms.size(),
                        "content_type", ms.get(0).data.get("content_type"), "content", ms.get(0).data.get("content")));
            }
        }
        return J.obj(
                "mutual_friends", J.obj("friends", J.array(page(friends, q.qi("friends_limit", 0), q.qi("friends_part", 0))), "friends_count", friends.size()),
                "mutual_groups", J.obj("groups", J.array(page(groups, q.qi("groups_limit", 0), q.qi("groups_part", 0))), "total_groups", groups.size()),
                "tagged_in_stories", J.obj("stories", J.array(page(tagged, q.qi("stories_limit", 0), q.qi("stories_part", 0))), "stories_count", tagged.size()));
    }

    // ---------------------------------------------------------------- circles

    private Store.Circle circle(Req q, String id) throws Router.Fail {
        Store.Circle c = mStore.circles.get(id);
        if (c == null || c.deleted || !c.ownerId.equals(q.userId)) throw new Router.Fail(404, "no such circle");
        return c;
    }

    private JsonObject circleView(Store.Circle c, int limit, int page) {
        List<JsonObject> friends = new ArrayList<>();
        for (String uid : c.members.keySet()) friends.add(mStore.shortEntity(uid));
        return J.obj("friend_type_id", c.id, "name", c.name, "is_default", c.id.equals(mStore.defaultCircle.get(c.ownerId)),
                "type", c.type, "totalFriends", c.members.size(), "friends", J.array(page(friends, limit, page)));
    }

    private Object allCircles(Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Circle c : mStore.circles.values()) {
            if (!c.deleted && c.ownerId.equals(q.userId)) out.add(circleView(c, 10000, 0));
        }
        return J.array(page(out, q.qi("limit", 10000), q.qi("page", 0)));
    }

    private Object newCircle(Req q) throws Router.Fail {
        String name = q.s("name");
        if (name == null || name.trim().isEmpty()) throw new Router.Fail(101, "invalid parameter");
        for (Store.Circle c : mStore.circles.values()) {
            if (!c.deleted && c.ownerId.equals(q.userId) && c.name.equalsIgnoreCase(name.trim())) throw new Router.Fail(991, "circle exists");
        }
        Store.Circle c = new Store.Circle();
        c.id = mStore.newId();
        c.ownerId = q.userId;
        c.name = name.trim();
        c.created = mStore.tick();
        c.nameChanged = c.created;
        for (String f : q.strings("friendIds")) {
            if (mStore.areFriends(q.userId, f)) c.members.put(f, c.created);
        }
        mStore.circles.put(c.id, c);
        return c.id;
    }

    private Object deleteCircle(Req q, String id) throws Router.Fail {
        Store.Circle c = circle(q, id);
        c.deleted = true;
        c.deletedTime = mStore.tick();
        if (id.equals(mStore.defaultCircle.get(q.userId))) {
            mStore.defaultCircle.remove(q.userId);
            mStore.defaultCircleChanged.put(q.userId, c.deletedTime);
        }
        return null;
    }

    private Object defaultCircle(Req q, String id) throws Router.Fail {
        circle(q, id);
        mStore.defaultCircle.put(q.userId, id);
        mStore.defaultCircleChanged.put(q.userId, mStore.tick());
        return null;
    }

    private Object editCircle(Req q, String id) throws Router.Fail {
        Store.Circle c = circle(q, id);
        if (q.s("name") != null && !q.s("name").equals(c.name)) {
            c.name = q.s("name");
            c.nameChanged = mStore.tick();
        }
        List<String> added = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        for (String f : q.strings("add")) {
            if (mStore.areFriends(q.userId, f) && !c.members.containsKey(f)) {
                c.members.put(f, mStore.tick());
                c.removed.remove(f);
                added.add(f);
            }
        }
        for (String f : q.strings("delete")) {
            if (c.members.remove(f) != null) {
                c.removed.put(f, mStore.tick());
                removed.add(f);
            }
        }
        return J.obj("add", J.array(added), "delete", J.array(removed));
    }

    private Object editFriendCircles(Req q) throws Router.Fail {
        String friend = q.s("friendId");
        if (friend == null || !mStore.areFriends(q.userId, friend)) throw new Router.Fail(923, "friend does not exist");
        for (String id : q.strings("add")) {
            Store.Circle c = circle(q, id);
            if (!c.members.containsKey(friend)) {
                c.members.put(friend, mStore.tick());
                c.removed.remove(friend);
            }
        }
        for (String id : q.strings("delete")) {
            Store.Circle c = circle(q, id);
            if (c.members.remove(friend) != null) c.removed.put(friend, mStore.tick());
        }
        List<String> in = new ArrayList<>();
        for (Store.Circle c : mStore.circles.values()) {
            if (!c.deleted && c.ownerId.equals(q.userId) && c.members.containsKey(friend)) in.add(c.id);
        }
        return J.array(in);
    }

    private Object circlesDeltas(Req q) {
        long since = q.ql("changed_time", 0);
        JsonArray added = new JsonArray();
        JsonArray deletedIds = new JsonArray();
        JsonArray renamed = new JsonArray();
        JsonArray members = new JsonArray();
        for (Store.Circle c : mStore.circles.values()) {
            if (!c.ownerId.equals(q.userId)) continue;
            if (c.deleted) {
                if (since > 0 && c.deletedTime > since && c.created <= since) deletedIds.add(c.id);
                continue;
            }
            if (c.created > since) {
                added.add(circleView(c, 10000, 0));
            } else if (c.nameChanged > since) {
                renamed.add(circleView(c, 10000, 0));
            }
            JsonArray in = new JsonArray();
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Long> e : c.members.entrySet()) {
                if (e.getValue() > since) in.add(e.getKey());
            }
            for (Map.Entry<String, Long> e : c.removed.entrySet()) {
                if (e.getValue() > since) out.add(e.getKey());
            }
            if (in.size() > 0 || out.size() > 0) members.add(J.obj("friend_type_id", c.id, "added_ids", in, "deleted_ids", out));
        }
        return J.obj("friend_types", J.obj("added", added, "deleted_ids", deletedIds, "name_changed", renamed),
                "members", members, "default_friend_type", mStore.defaultCircle.get(q.userId), "delta_sequence", mStore.now());
    }
}
