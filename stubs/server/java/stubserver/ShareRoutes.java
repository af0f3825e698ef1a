// Stand-in replacement of the app's server: shares to people and groups, invitations by mail, public links (ShareAPI).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class ShareRoutes {

    private final Store mStore;

    ShareRoutes(Store store) {
        mStore = store;
    }

    void register(Router r) {
        r.add("POST", "/share/moment/{}", (q, p) -> share(q, "moment", p[0]));
        r.add("POST", "/share/story/{}", (q, p) -> share(q, "story", p[0]));
        r.add("POST", "/share/account/self", (q, p) -> byMail(q));
        r.add("POST", "/share/moment/{}/link", (q, p) -> link(q, "moment", p[0]));
        r.add("POST", "/share/story/{}/link", (q, p) -> link(q, "story", p[0]));
        r.open("GET", "/share/{}", (q, p) -> publicView(p[0]));
        r.open("GET", "/files/{}", (q, p) -> file(p[0]));
    }

    /** The story of the item, when the caller may see it. */
    private Store.StoryRec storyOf(Req q, String type, String id) throws Router.Fail {
        Store.StoryRec s;
        if ("moment".equals(type)) {
            Store.MomentRec m = mStore.moments.get(id);
            if (m == null || m.deleted) throw new Router.Fail(930, "item deleted");
            s = mStore.stories.get(m.storyId);
        } else {
            s = mStore.stories.get(id);
        }
        if (s == null || s.deleted) throw new Router.Fail(930, "item deleted");
        if (!mStore.canSee(q.userId, s)) throw new Router.Fail(403, "permission denied");
        return s;
    }

    private boolean shareBlocked(String type, String id, Store.StoryRec s) {
        if ("moment".equals(type)) return J.bool(mStore.moments.get(id).data, "is_share_blocked", false);
        return J.bool(s.data, "is_share_blocked", false);
    }

    private Object share(Req q, String type, String id) throws Router.Fail {
        Store.StoryRec s = storyOf(q, type, id);
        boolean owner = mStore.canEdit(q.userId, s);
        if (q.body().has("block_share") && owner) {
            boolean block = J.bool(q.body(), "block_share", false);
            if ("moment".equals(type)) {
                mStore.moments.get(id).data.addProperty("is_share_blocked", block);
                mStore.moments.get(id).changed = mStore.tick();
            } else {
                s.data.addProperty("is_share_blocked", block);
            }
            s.changed = mStore.tick();
        }
        JsonArray success = new JsonArray();
        JsonArray fail = new JsonArray();
        JsonArray permissionFail = new JsonArray();
        List<String> targets = q.strings("target_id");
        String targetType = q.s("target_type");
        for (String target : targets) {
            if (!owner && (shareBlocked(type, id, s) || !s.published)) {
                permissionFail.add(target);
                continue;
            }
            if ("group".equals(targetType) || mStore.groups.containsKey(target)) {
                Store.Group g = mStore.groups.get(target);
                if (g == null || g.deleted || !g.roles.containsKey(q.userId)) {
                    fail.add(target);
                    continue;
                }
                Store.StoryRec copy = copyTo(s, type, id, "group", target, q.userId);
                if (copy.published) {
                    // an admin's or editor's share is on the group's timeline at once: the members hear of a new story
                    JsonObject data = J.obj("story_id", copy.id, "moment_id", momentOf(copy, type), "user_id", q.userId, "group_id", target,
                            "title", J.str(copy.data, "story_title"));
                    for (String uid : g.roles.keySet()) mStore.notify(uid, q.userId, "groups", "group_" + type, "add", "Shared with your group", data);
                }
                success.add(target);
            } else if (mStore.users.containsKey(target)) {
                copyTo(s, type, id, "user", target, q.userId);
                success.add(target);
            } else {
                fail.add(target);
            }
        }
        mStore.logAction(q.userId, "share", type, id, null);
        return J.obj("success", success, "fail", fail, "permission_fail", permissionFail);
    }

    /**
     * A share puts a copy of the story (or of the one moment, in a story of its own) on the
     * target's timeline, with the sharer as shared_by: on another's timeline a suggestion that
     * waits for the owner's approval (Store.suggest).
     */
    private Store.StoryRec copyTo(Store.StoryRec s, String type, String id, String ownerType, String ownerId, String sharer) {
        Store.StoryRec copy = new Store.StoryRec();
        copy.id = mStore.newId();
        copy.ownerType = ownerType;
        copy.ownerId = ownerId;
        copy.authorId = sharer;
        copy.created = mStore.tick();
        copy.changed = copy.created;
        copy.privacy = s.privacy;
        copy.data = J.copy(s.data);
        copy.data.addProperty("story_id", copy.id);
        copy.data.remove("cover_moment_id");
        copy.data.add("shared_by", mStore.shortEntity(sharer));
        for (Store.MomentRec m : mStore.visibleMoments(s)) {
            if ("moment".equals(type) && !m.id.equals(id)) continue;
            Store.MomentRec mc = new Store.MomentRec();
            mc.id = mStore.newId();
            mc.storyId = copy.id;
            mc.authorId = m.authorId;
            mc.created = mStore.tick();
            mc.changed = mc.created;
            mc.data = J.copy(m.data);
            mc.data.addProperty("moment_id", mc.id);
            mc.data.addProperty("story_id", copy.id);
            mStore.moments.put(mc.id, mc);
            copy.moments.add(mc.id);
        }
        mStore.stories.put(copy.id, copy);
        mStore.suggest(copy, type, momentOf(copy, type), "share");
        return copy;
    }

    /** The copied moment of a moment's share. */
    private static String momentOf(Store.StoryRec copy, String type) {
        return "moment".equals(type) && !copy.moments.isEmpty() ? copy.moments.get(0) : null;
    }

    /** No mail leaves this machine: the invitations are recorded. */
    private Object byMail(Req q) throws Router.Fail {
        List<String> emails = q.strings("email");
        if (emails.isEmpty()) throw new Router.Fail(903, "no email");
        for (String email : emails) {
            mStore.sharedByMail.add(J.obj("from", q.userId, "email", email, "created_time", mStore.tick()));
        }
        return J.obj("code", 200, "message", "OK");
    }

    private Object link(Req q, String type, String id) throws Router.Fail {
        Store.StoryRec s = storyOf(q, type, id);
        if (!mStore.canEdit(q.userId, s) && shareBlocked(type, id, s)) throw new Router.Fail(403, "permission denied");
        String token = null;
        for (java.util.Map.Entry<String, String[]> e : mStore.shareLinks.entrySet()) {
            if (e.getValue()[0].equals(type) && e.getValue()[1].equals(id)) token = e.getKey();
        }
        if (token == null) {
            token = Store.newToken().substring(0, 16);
            mStore.shareLinks.put(token, new String[]{type, id, q.userId});
        }
        return mStore.baseUrl + "/share/" + token;
    }

    private Object publicView(String token) throws Router.Fail {
        String[] item = mStore.shareLinks.get(token);
        if (item == null) throw new Router.Fail(930, "item deleted");
        if ("moment".equals(item[0])) {
            Store.MomentRec m = mStore.moments.get(item[1]);
            if (m == null || m.deleted) throw new Router.Fail(930, "item deleted");
            return J.obj("type", "moment", "moment", mStore.momentView(null, m), "shared_by", mStore.shortEntity(item[2]));
        }
        Store.StoryRec s = mStore.stories.get(item[1]);
        if (s == null || s.deleted) throw new Router.Fail(930, "item deleted");
        return J.obj("type", "story", "story", mStore.storyView(null, s, true), "shared_by", mStore.shortEntity(item[2]));
    }

    private Object file(String id) throws Router.Fail {
        Store.FileRec f = mStore.files.get(id);
        if (f == null) throw new Router.Fail(404, "no such file");
        return new Router.Raw(f.contentType, f.data);
    }
}
