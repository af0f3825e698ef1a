// Stand-in replacement of the app's server: groups, members, roles, followers, group images (GroupAPI).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class GroupRoutes {

    private final Store mStore;

    GroupRoutes(Store store) {
        mStore = store;
    }

    void register(Router r) {
        r.add("GET", "/groups/roles", (q, p) -> roles());
        r.add("GET", "/groups", (q, p) -> search(q));
        r.add("POST", "/groups", (q, p) -> create(q));
        r.add("GET", "/groups/{}", (q, p) -> details(q, p[0]));
        r.add("PUT", "/groups/{}", (q, p) -> update(q, p[0]));
        r.add("DELETE", "/groups/{}", (q, p) -> delete(q, p[0]));
        r.add("GET", "/groups/{}/members", (q, p) -> members(q, p[0]));
        r.add("POST", "/groups/{}/members", (q, p) -> addMembers(q, p[0]));
        r.add("PUT", "/groups/{}/members", (q, p) -> removeMembers(q, p[0]));
        r.add("PUT", "/groups/{}/members/{}", (q, p) -> changeRole(q, p[0], p[1]));
        r.add("DELETE", "/groups/{}/leave", (q, p) -> leave(q, p[0], false));
        r.add("DELETE", "/groups/{}/lastAdmin", (q, p) -> leave(q, p[0], true));
        r.add("GET", "/groups/{}/search", (q, p) -> searchUsers(q, p[0]));
        r.add("POST", "/groups/{}/uploadSet", (q, p) -> uploadAndSet(q, p[0]));
        r.add("POST", "/groups/{}/cover", (q, p) -> setCover(q, p[0]));
    }

    private Object roles() {
        JsonArray list = new JsonArray();
        for (int id : new int[]{Store.ROLE_ADMIN, Store.ROLE_EDITOR, Store.ROLE_MEMBER, Store.ROLE_FOLLOWER}) list.add(Store.role(id));
        return list;
    }

    private Store.Group admin(Req q, String id) throws Router.Fail {
        Store.Group g = mStore.group(id);
        if (mStore.roleOf(g, q.userId) != Store.ROLE_ADMIN) throw new Router.Fail(403, "permission denied");
        return g;
    }

    private void notifyMembers(Store.Group g, String invoker, String subType, String action, String title, JsonObject data) {
        for (String uid : new ArrayList<>(g.roles.keySet())) mStore.notify(uid, invoker, "groups", subType, action, title, data);
    }

    private Object create(Req q) throws Router.Fail {
        String name = q.s("name");
        if (name == null || name.trim().isEmpty()) throw new Router.Fail(101, "invalid parameter");
        int type = J.integer(q.body(), "type", 3);
        if (type < 1 || type > 3) throw new Router.Fail(910, "invalid group type");
        Store.Group g = new Store.Group();
        g.id = mStore.newId();
        g.changed = mStore.tick();
        g.data = J.obj("id", g.id, "name", name.trim(), "profile_picture", null, "cover_picture", null, "cover_image", null,
                "about", q.s("about"), "category", J.integer(q.body(), "category", 0), "start_date", J.lng(q.body(), "start_date", 0),
                "end_date", null, "created_time", String.valueOf(g.changed), "friendly_url", g.id, "is_blocked", false, "is_closed", false,
                "group_type_id", type);
        g.roles.put(q.userId, Store.ROLE_ADMIN);
        g.joined.put(q.userId, g.changed);
        g.memberChanged.put(q.userId, g.changed);
        mStore.groups.put(g.id, g);
        mStore.logAction(q.userId, "create_group", "group", g.id, J.obj("related_group", mStore.shortEntity(g.id)));
        return mStore.groupView(q.userId, g, true);
    }

    private Object details(Req q, String id) throws Router.Fail {
        Store.Group g = mStore.group(id);
        if (!mStore.canSeeGroup(q.userId, g)) throw new Router.Fail(403, "permission denied");
        return mStore.groupView(q.userId, g, true);
    }

    private Object update(Req q, String id) throws Router.Fail {
        Store.Group g = mStore.group(id);
        if (mStore.roleOf(g, q.userId) > Store.ROLE_EDITOR) throw new Router.Fail(403, "permission denied");
        JsonObject b = q.body();
        for (String key : new String[]{"name", "about", "start_date", "end_date", "category"}) {
            if (b.has(key)) g.data.add(key, b.get(key));
        }
        if (b.has("type")) g.data.addProperty("group_type_id", J.integer(b, "type", 3));
        g.changed = mStore.tick();
        return null;
    }

    private Object delete(Req q, String id) throws Router.Fail {
        Store.Group g = admin(q, id);
        g.deleted = true;
        g.changed = mStore.tick();
        for (Store.StoryRec s : mStore.stories.values()) {
            if (s.ownerId.equals(id) && !s.deleted) {
                s.deleted = true;
                s.changed = g.changed;
            }
        }
        notifyMembers(g, q.userId, "group", "delete", "Group deleted", J.obj("group_id", id));
        return id;
    }

    private Object members(Req q, String id) throws Router.Fail {
        Store.Group g = mStore.group(id);
        if (!mStore.canSeeGroup(q.userId, g)) throw new Router.Fail(403, "permission denied");
        List<String> roleIds = q.qList("role_ids");
        List<JsonObject> all = new ArrayList<>();
        for (String uid : g.roles.keySet()) {
            if (roleIds.isEmpty() || roleIds.contains(String.valueOf(mStore.roleOf(g, uid)))) all.add(mStore.memberView(g, uid));
        }
        return J.obj("members", J.array(UserRoutes.page(all, q.qi("limit", 10), q.qi("part", 0))), "members_count", all.size(), "count", all.size());
    }

    /** An admin or editor adds members; anybody may add only themselves to a public group (or follow a closed one). */
    private Object addMembers(Req q, String id) throws Router.Fail {
        Store.Group g = mStore.group(id);
        int callerRole = mStore.roleOf(g, q.userId);
        int type = J.integer(g.data, "group_type_id", 3);
        JsonArray added = new JsonArray();
        for (String uid : q.strings("members")) {
            if (!mStore.users.containsKey(uid)) throw new Router.Fail(929, "user does not exist");
            Integer current = g.roles.get(uid);
            if (current != null && current <= Store.ROLE_MEMBER) throw new Router.Fail(908, "member already exists");
            int role;
            if (callerRole <= Store.ROLE_EDITOR) {
                role = Store.ROLE_MEMBER;
            } else if (uid.equals(q.userId)) {
                if (type == 1) throw new Router.Fail(907, "group is closed");
                role = type == 3 ? Store.ROLE_MEMBER : Store.ROLE_FOLLOWER;
            } else {
                throw new Router.Fail(403, "permission denied");
            }
            if (current != null && current == Store.ROLE_FOLLOWER && role == Store.ROLE_FOLLOWER) throw new Router.Fail(908, "member already exists");
            long t = mStore.tick();
            g.roles.put(uid, role);
            g.joined.put(uid, t);
            g.memberChanged.put(uid, t);
            g.left.remove(uid);
            g.changed = t;
            added.add(mStore.memberView(g, uid));
            JsonObject data = J.obj("group_id", id, "user_id", uid);
            if (!uid.equals(q.userId)) mStore.notify(uid, q.userId, "groups", "member", "add", "Added to a group", data);
            for (String admin : g.roles.keySet()) {
                if (mStore.roleOf(g, admin) == Store.ROLE_ADMIN) mStore.notify(admin, uid, "groups", "member", "join", "New member", data);
            }
        }
        return added;
    }

    private Object removeMembers(Req q, String id) throws Router.Fail {
        Store.Group g = mStore.group(id);
        boolean admin = mStore.roleOf(g, q.userId) == Store.ROLE_ADMIN;
        for (String uid : q.strings("members")) {
            if (!g.roles.containsKey(uid)) throw new Router.Fail(912, "member does not exist");
            if (!admin && !uid.equals(q.userId)) throw new Router.Fail(403, "permission denied");
            removeMember(g, uid);
            mStore.notify(uid, q.userId, "groups", "member", "delete", "Removed from a group", J.obj("group_id", id, "user_id", uid));
        }
        return null;
    }

    private void removeMember(Store.Group g, String uid) {
        long t = mStore.tick();
        g.roles.remove(uid);
        g.joined.remove(uid);
        g.memberChanged.put(uid, t);
        g.left.put(uid, t);
        g.changed = t;
    }

    private int adminCount(Store.Group g) {
        int admins = 0;
        for (Integer role : g.roles.values()) {
            if (role == Store.ROLE_ADMIN) admins++;
        }
        return admins;
    }

    private Object leave(Req q, String id, boolean force) throws Router.Fail {
        Store.Group g = mStore.group(id);
        if (!g.roles.containsKey(q.userId)) throw new Router.Fail(912, "member does not exist");
        boolean lastAdmin = mStore.roleOf(g, q.userId) == Store.ROLE_ADMIN && adminCount(g) == 1;
        if (lastAdmin && g.roles.size() > 1 && !force) throw new Router.Fail(911, "can not leave a group with no admins");
        removeMember(g, q.userId);
        if (lastAdmin) {
            String heir = null;
            for (String uid : g.roles.keySet()) {
                if (heir == null || mStore.roleOf(g, uid) < mStore.roleOf(g, heir)) heir = uid;
            }
            if (heir != null) {
                g.roles.put(heir, Store.ROLE_ADMIN);
                g.memberChanged.put(heir, mStore.tick());
                mStore.notify(heir, q.userId, "groups", "role", "promote", "You are an admin now", J.obj("group_id", id, "user_id", heir));
            } else {
                g.deleted = true;
                g.data.addProperty("is_closed", true);
            }
        }
        return null;
    }

    private Object changeRole(Req q, String id, String memberId) throws Router.Fail {
        Store.Group g = admin(q, id);
        if (!g.roles.containsKey(memberId)) throw new Router.Fail(912, "member does not exist");
        int role = J.integer(q.body(), "role_id", Store.ROLE_MEMBER);
        if (role != Store.ROLE_ADMIN && role != Store.ROLE_EDITOR && role != Store.ROLE_MEMBER && role != Store.ROLE_FOLLOWER) {
            throw new Router.Fail(101, "invalid parameter");
        }
        if (memberId.equals(q.userId) && role != Store.ROLE_ADMIN && adminCount(g) == 1) throw new Router.Fail(911, "can not leave a group with no admins");
        g.roles.put(memberId, role);
        g.memberChanged.put(memberId, mStore.tick());
        g.changed = mStore.tick();
        JsonObject data = J.obj("group_id", id, "user_id", memberId);
        data.add("role", Store.role(role));
        mStore.notify(memberId, q.userId, "groups", "role", "change", "Your role changed", data);
        return null;
    }

    private Object search(Req q) {
        String text = Store.nz(q.q("q")).trim().toLowerCase();
        int limit = q.qi("limit", 15);
        JsonArray out = new JsonArray();
        for (Store.Group g : mStore.groups.values()) {
            if (out.size() >= limit) break;
            if (g.deleted || !mStore.canSeeGroup(q.userId, g)) continue;
            if (!text.isEmpty() && !Store.nz(J.str(g.data, "name")).toLowerCase().contains(text)) continue;
            out.add(mStore.groupView(q.userId, g, false));
        }
        return out;
    }

    /** People to add: the caller's friends (then everyone else) matching q, not yet in the group. */
    private Object searchUsers(Req q, String id) throws Router.Fail {
        Store.Group g = mStore.group(id);
        String text = Store.nz(q.q("q")).trim().toLowerCase();
        int limit = q.qi("limit", 15);
        List<String> order = new ArrayList<>(mStore.friendsOf(q.userId));
        for (String uid : mStore.users.keySet()) {
            if (!order.contains(uid)) order.add(uid);
        }
        JsonArray out = new JsonArray();
        for (String uid : order) {
            if (out.size() >= limit) break;
            if (uid.equals(q.userId) || g.roles.containsKey(uid)) continue;
            if (!text.isEmpty() && !Store.nz(J.str(mStore.users.get(uid), "name")).toLowerCase().contains(text)) continue;
            out.add(mStore.memberView(g, uid));
        }
        return out;
    }

    private Object uploadAndSet(Req q, String id) throws Router.Fail {
        Store.Group g = mStore.group(id);
        if (mStore.roleOf(g, q.userId) > Store.ROLE_EDITOR) throw new Router.Fail(403, "permission denied");
        Req.Part content = q.part("content");
        if (content == null) throw new Router.Fail(400, "content missing");
        Req.Part objective = q.part("imageObjective");
        boolean cover = objective != null && "cover".equals(objective.text().trim());
        String url = mStore.saveFile(content);
        g.data.addProperty(cover ? "cover_picture" : "profile_picture", url);
        if (cover) g.data.addProperty("cover_image", url);
        g.changed = mStore.tick();
        return J.obj("moment_id", mStore.newId(), "content", url, "content_type", "image", "original_owner", mStore.shortEntity(id),
                "isEditable", true, "isShareable", true);
    }

    private Object setCover(Req q, String id) throws Router.Fail {
        Store.Group g = mStore.group(id);
        if (mStore.roleOf(g, q.userId) > Store.ROLE_EDITOR) throw new Router.Fail(403, "permission denied");
        String url = q.s("URL");
        if (url == null) throw new Router.Fail(101, "invalid parameter");
        g.data.addProperty("cover_picture", url);
        g.data.addProperty("cover_image", url);
        g.changed = mStore.tick();
        return null;
    }
}
