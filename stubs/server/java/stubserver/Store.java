// Stand-in replacement of the app's server: the in-memory storage shared by all routes, and the JSON views of it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every collection is guarded by the Store's monitor, which the Router holds for the whole of a
 * request. Entities keep the JSON shapes of network/models, so views are copies of them with the
 * caller's own fields (relationship, infied, editable...) filled in.
 */
class Store {

    // Constant.User.RelationType
    static final int NOT_FRIEND = 0;
    static final int REQUEST_GOTTEN = 1;
    static final int REQUEST_SENT = 2;
    static final int FRIEND = 3;
    static final int SUGGESTION = 4;
    static final int SELF = -10;

    // Constant.Group.GroupRole
    static final int ROLE_ADMIN = 200;
    static final int ROLE_EDITOR = 250;
    static final int ROLE_MEMBER = 300;
    static final int ROLE_FOLLOWER = 400;

    static class Rel {
        int status;
        long since;
        long changed;
    }

    static class Group {
        String id;
        JsonObject data = new JsonObject();
        Map<String, Integer> roles = new LinkedHashMap<>();
        Map<String, Long> joined = new HashMap<>();
        Map<String, Long> memberChanged = new HashMap<>();
        Map<String, Long> left = new HashMap<>();
        long changed;
        boolean deleted;
    }

    static class StoryRec {
        String id;
        String ownerType; // "user" or "group"
        String ownerId;
        String authorId;
        JsonObject data = new JsonObject();
        List<String> moments = new ArrayList<>();
        boolean published = true;
        boolean deleted;
        long changed;
        long created;
        int privacy;
        List<String> allow = new ArrayList<>();
        List<String> block = new ArrayList<>();
        String shareToken;
    }

    static class MomentRec {
        String id;
        String storyId;
        String authorId;
        JsonObject data = new JsonObject();
        List<JsonObject> comments = new ArrayList<>();
        Map<String, Long> infis = new LinkedHashMap<>();
        boolean deleted;
        long changed;
        long created;
        String shareToken;
    }

    static class Circle {
        String id;
        String ownerId;
        String name;
        int type; // Constant.Circle.Type: 0 a circle the user made
        boolean deleted;
        long created;
        long nameChanged;
        long deletedTime;
        Map<String, Long> members = new LinkedHashMap<>();
        Map<String, Long> removed = new LinkedHashMap<>();
    }

    static class Room {
        String id;
        boolean group;
        List<String> members = new ArrayList<>();
        List<JsonObject> messages = new ArrayList<>();
        Map<String, Long> lastRead = new HashMap<>();
        Map<String, Long> mutedUntil = new HashMap<>();
        Set<String> blockedBy = new LinkedHashSet<>();
        Map<String, Long> deletedFor = new HashMap<>();
        long changed;
    }

    static class FileRec {
        String contentType;
        byte[] data;
        String hash;
    }

    final String baseUrl;
    final StubSocket socket;
    private long mLastTick;

    // accounts
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, String> emailToUser = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> resetTokens = new HashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    final Map<String, String> qrConnections = new HashMap<>();
    final Set<String> deletedUsers = new LinkedHashSet<>();
    // about
    final Map<String, Map<String, List<JsonObject>>> about = new HashMap<>();
    // friendships and contacts
    final Map<String, Map<String, Rel>> rels = new HashMap<>();
    final Map<String, List<JsonObject>> contacts = new HashMap<>();
    final Map<String, List<JsonObject>> actions = new HashMap<>();
    // circles
    final Map<String, Circle> circles = new LinkedHashMap<>();
    final Map<String, String> defaultCircle = new HashMap<>();
    final Map<String, Long> defaultCircleChanged = new HashMap<>();
    // groups
    final Map<String, Group> groups = new LinkedHashMap<>();
    // timeline
    final Map<String, StoryRec> stories = new LinkedHashMap<>();
    final Map<String, MomentRec> moments = new LinkedHashMap<>();
    final Map<String, FileRec> files = new HashMap<>();
    final Map<String, String> hashToFile = new HashMap<>();
    final Map<String, JsonObject> timelinePrivacy = new HashMap<>();
    final Map<String, JsonObject> bulkOperations = new LinkedHashMap<>();
    final Map<String, Map<String, Long>> calendars = new HashMap<>();
    final Map<String, Set<String>> hiddenPosts = new HashMap<>();
    // notifications
    final Map<String, List<JsonObject>> notifications = new HashMap<>();
    // chat
    final Map<String, Room> rooms = new LinkedHashMap<>();
    // shares
    final Map<String, String[]> shareLinks = new HashMap<>();
    final List<JsonObject> sharedByMail = new ArrayList<>();
    // lifestyle
    final Map<String, Map<String, JsonObject>> interests = new HashMap<>();
    final Map<String, Map<String, JsonObject>> hobbies = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>();

    Store(String baseUrl, StubSocket socket) {
        this.baseUrl = baseUrl;
        this.socket = socket;
    }

    /** A strictly increasing server time in milliseconds, used for every change. */
    long tick() {
        long now = System.currentTimeMillis();
        mLastTick = Math.max(now, mLastTick + 1);
        return mLastTick;
    }

    long now() {
        return Math.max(System.currentTimeMillis(), mLastTick);
    }

    /** A UUID, as the app parses entity ids (DbCleaner.AddEntity). */
    String newId() {
        return UUID.randomUUID().toString();
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }

    static String sha1(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String socketAddress() {
        return socket != null ? socket.getAddress() : "127.0.0.1";
    }

    String userIdForToken(String token) {
        if (token == null) return null;
        String uid = tokens.get(token);
        return uid != null && users.containsKey(uid) ? uid : null;
    }

    /** "self" or empty stands for the caller. */
    static String target(String id, String self) {
        return id == null || id.isEmpty() || "self".equals(id) || "null".equals(id) ? self : id;
    }

    JsonObject user(String id) throws Router.Fail {
        JsonObject u = users.get(id);
        if (u == null) throw new Router.Fail(929, "user does not exist");
        return u;
    }

    // ---------------------------------------------------------------- views

    /** BaseEntity of a user or a group. */
    JsonObject shortEntity(String id) {
        JsonObject u = users.get(id);
        if (u != null) {
            return J.obj("id", id, "name", J.str(u, "name"), "profile_picture", J.str(u, "profile_picture"), "entity_type", "user");
        }
        Group g = groups.get(id);
        if (g != null) {
            return J.obj("id", id, "name", J.str(g.data, "name"), "profile_picture", J.str(g.data, "profile_picture"), "entity_type", "group");
        }
        return J.obj("id", id, "name", null, "profile_picture", null, "entity_type", "user");
    }

    /** The User model as the viewer sees it. */
    JsonObject userView(String viewer, String id) {
        JsonObject u = J.copy(users.get(id));
        if (u == null) return null;
        u.addProperty("relationship_status", relation(viewer, id));
        u.addProperty("friends_count", friendsOf(id).size());
        u.add("family", J.array(aboutList(id, "family")));
        u.addProperty("entity_type", "user");
        if (!id.equals(viewer)) {
            u.remove("email");
            u.remove("new_email_to_verify");
        }
        return u;
    }

    /** Friend model: a BaseEntity with the relation. */
    JsonObject friendView(String viewer, String other) {
        JsonObject f = shortEntity(other);
        Rel r = rel(viewer, other);
        f.addProperty("relationship_status", r != null ? r.status : relation(viewer, other));
        f.addProperty("became_friend", r != null ? r.since : 0L);
        return f;
    }

    void touchUser(String id) {
        JsonObject u = users.get(id);
        if (u != null) {
            u.addProperty("name", (nz(J.str(u, "first_name")) + " " + nz(J.str(u, "last_name"))).trim());
        }
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    List<JsonObject> aboutList(String uid, String kind) {
        Map<String, List<JsonObject>> m = about.get(uid);
        if (m == null) {
            m = new HashMap<>();
            about.put(uid, m);
        }
        List<JsonObject> list = m.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            m.put(kind, list);
        }
        return list;
    }

    // ---------------------------------------------------------------- relations

    Rel rel(String a, String b) {
        Map<String, Rel> m = rels.get(a);
        return m == null ? null : m.get(b);
    }

    int relation(String viewer, String other) {
        if (viewer != null && viewer.equals(other)) return SELF;
        Rel r = rel(viewer, other);
        if (r != null && r.status != NOT_FRIEND) return r.status;
        return isSuggestion(viewer, other) ? SUGGESTION : NOT_FRIEND;
    }

    void setRel(String a, String b, int status) {
        long t = tick();
        Rel r = relFor(a, b);
        if (status == FRIEND && r.status != FRIEND) r.since = t;
        r.status = status;
        r.changed = t;
    }

    private Rel relFor(String a, String b) {
        Map<String, Rel> m = rels.get(a);
        if (m == null) {
            m = new LinkedHashMap<>();
            rels.put(a, m);
        }
        Rel r = m.get(b);
        if (r == null) {
            r = new Rel();
            m.put(b, r);
        }
        return r;
    }

    List<String> friendsOf(String uid) {
        List<String> out = new ArrayList<>();
        Map<String, Rel> m = rels.get(uid);
        if (m != null) {
            for (Map.Entry<String, Rel> e : m.entrySet()) {
                if (e.getValue().status == FRIEND && users.containsKey(e.getKey())) out.add(e.getKey());
            }
        }
        return out;
    }

    boolean areFriends(String a, String b) {
        Rel r = rel(a, b);
        return r != null && r.status == FRIEND;
    }

    /** A user whose e-mail or name is in the viewer's uploaded contacts, or a friend of a friend. */
    boolean isSuggestion(String viewer, String other) {
        if (viewer == null || other == null || viewer.equals(other) || !users.containsKey(other)) return false;
        Rel r = rel(viewer, other);
        if (r != null && r.status != NOT_FRIEND) return false;
        return contactOf(viewer, other) != null;
    }

    JsonObject contactOf(String owner, String other) {
        List<JsonObject> list = contacts.get(owner);
        JsonObject u = users.get(other);
        if (list == null || u == null) return null;
        String email = nz(J.str(u, "email")).toLowerCase();
        String phone = nz(J.str(u, "phone"));
        for (JsonObject c : list) {
            for (String e : J.strings(c.get("emails"))) {
                if (!email.isEmpty() && e.trim().equalsIgnoreCase(email)) return c;
            }
            for (String p : J.strings(c.get("phones"))) {
                if (!phone.isEmpty() && p.replaceAll("[^0-9+]", "").equals(phone.replaceAll("[^0-9+]", ""))) return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- groups

    Group group(String id) throws Router.Fail {
        Group g = groups.get(id);
        if (g == null || g.deleted) throw new Router.Fail(404, "no such group");
        return g;
    }

    int roleOf(Group g, String uid) {
        Integer r = g.roles.get(uid);
        return r == null ? 500 : r;
    }

    static JsonObject role(int id) {
        String name = id == ROLE_ADMIN ? "admin" : id == ROLE_EDITOR ? "editor" : id == ROLE_MEMBER ? "member"
                : id == ROLE_FOLLOWER ? "follower" : "none";
        return J.obj("id", id, "name", name);
    }

    JsonObject memberView(Group g, String uid) {
        JsonObject m = shortEntity(uid);
        m.addProperty("joined_time", g.joined.get(uid));
        m.add("role", role(roleOf(g, uid)));
        return m;
    }

    /** Group / GroupDetail as the viewer sees it; full adds the member list. */
    JsonObject groupView(String viewer, Group g, boolean full) {
        JsonObject o = J.copy(g.data);
        int type = J.integer(g.data, "group_type_id", 3);
        o.add("type", J.obj("id", type, "name", type == 1 ? "secret" : type == 2 ? "closed" : "public"));
        o.remove("group_type_id");
        o.addProperty("entity_type", "group");
        int role = roleOf(g, viewer);
        o.add("viewer_role", role(role));
        o.add("role", role(role));
        o.addProperty("joined_time", g.joined.get(viewer));
        o.addProperty("is_member", role <= ROLE_MEMBER);
        o.addProperty("members_count", g.roles.size());
        JsonArray preview = new JsonArray();
        for (String uid : g.roles.keySet()) {
            if (full || preview.size() < 5) preview.add(memberView(g, uid));
        }
        o.add(full ? "members" : "preview", preview);
        return o;
    }

    boolean canSeeGroup(String viewer, Group g) {
        return J.integer(g.data, "group_type_id", 3) != 1 || g.roles.containsKey(viewer);
    }

    // ---------------------------------------------------------------- timeline

    /** Whether the viewer may see a story of its owner, by privacy (Constant.Moment.Privacy). */
    boolean canSee(String viewer, StoryRec s) {
        if (s.deleted) return false;
        if ("group".equals(s.ownerType)) {
            Group g = groups.get(s.ownerId);
            return g != null && !g.deleted && (J.integer(g.data, "group_type_id", 3) == 3 || g.roles.containsKey(viewer));
        }
        if (s.ownerId.equals(viewer) || s.authorId.equals(viewer)) return true;
        if (!s.published || s.block.contains(viewer)) return false;
        int privacy = s.privacy;
        if (privacy == 0) privacy = J.integer(timelinePrivacyOf(s.ownerId), "privacy", 2);
        if (privacy == 1) return s.allow.contains(viewer);
        if (privacy == 3) return true;
        return areFriends(s.ownerId, viewer) || s.allow.contains(viewer);
    }

    boolean canEdit(String viewer, StoryRec s) {
        if ("group".equals(s.ownerType)) {
            Group g = groups.get(s.ownerId);
            return g != null && (s.authorId.equals(viewer) || roleOf(g, viewer) <= ROLE_EDITOR);
        }
        return s.ownerId.equals(viewer);
    }

    JsonObject timelinePrivacyOf(String uid) {
        JsonObject p = timelinePrivacy.get(uid);
        if (p == null) {
            p = J.obj("privacy", 2, "create_private", false, "share_private", false,
                    "allow", new JsonArray(), "block", new JsonArray(), "friends_options", new JsonArray());
            timelinePrivacy.put(uid, p);
        }
        return p;
    }

    JsonObject momentView(String viewer, MomentRec m) {
        JsonObject o = J.copy(m.data);
        StoryRec s = stories.get(m.storyId);
        boolean editable = s != null && (canEdit(viewer, s) || m.authorId.equals(viewer));
        o.addProperty("isEditable", editable);
        o.addProperty("isShareable", s != null && s.published);
        o.addProperty("viewer_infied", m.infis.containsKey(viewer));
        o.addProperty("infi_count", m.infis.size());
        o.addProperty("comments", m.comments.size());
        o.addProperty("comments_count", m.comments.size());
        if (s != null) {
            o.addProperty("entity_id", s.ownerId);
            o.addProperty("entity_type", s.ownerType);
        }
        return o;
    }

    List<MomentRec> visibleMoments(StoryRec s) {
        List<MomentRec> out = new ArrayList<>();
        for (String id : s.moments) {
            MomentRec m = moments.get(id);
            if (m != null && !m.deleted) out.add(m);
        }
        return out;
    }

    JsonObject storyView(String viewer, StoryRec s, boolean withMoments) {
        JsonObject o = J.copy(s.data);
        List<MomentRec> ms = visibleMoments(s);
        String coverId = J.str(s.data, "cover_moment_id");
        MomentRec cover = coverId != null ? moments.get(coverId) : null;
        if ((cover == null || cover.deleted) && !ms.isEmpty()) cover = ms.get(0);
        o.remove("cover_moment_id");
        o.add("cover_moment", cover != null ? momentView(viewer, cover) : null);
        o.add("original_owner", shortEntity(s.ownerId));
        o.addProperty("is_published", s.published);
        o.addProperty("isEditable", canEdit(viewer, s));
        o.addProperty("isShareable", s.published);
        long infis = 0;
        long comments = 0;
        boolean infied = false;
        JsonArray list = new JsonArray();
        for (MomentRec m : ms) {
            infis += m.infis.size();
            comments += m.comments.size();
            infied |= m.infis.containsKey(viewer);
            if (withMoments) list.add(momentView(viewer, m));
        }
        o.addProperty("infi_count", infis);
        o.addProperty("comments", comments);
        o.addProperty("viewer_infied", infied);
        o.addProperty("moments_count", ms.size());
        o.addProperty("created_time", s.created);
        o.addProperty("entity_id", s.ownerId);
        o.addProperty("entity_type", s.ownerType);
        o.addProperty("privacy", s.privacy);
        if (withMoments) o.add("moments", list);
        return o;
    }

    // ---------------------------------------------------------------- notifications

    /**
     * Records a notification for a user and pushes it on the chat socket. content_type and
     * sub_type follow NotificationsUtils; data is the "content.data" object.
     */
    JsonObject notify(String to, String invoker, String type, String subType, String action, String title, JsonObject data) {
        return notify(to, invoker, type, subType, subType, invoker != null ? shortEntity(invoker) : null, action, title, data);
    }

    /** The same, with the content_type and content.entity that the notification is about (a group...). */
    JsonObject notify(String to, String invoker, String type, String subType, String contentType, JsonObject entity, String action,
                      String title, JsonObject data) {
        if (to == null || to.equals(invoker) || !users.containsKey(to)) return null;
        long t = tick();
        JsonObject n = J.obj(
                "notification_id", newId(),
                "type", type,
                "sub_type", subType,
                "content_type", contentType,
                "action", action,
                "title", title,
                "is_silent", false,
                "created_time", t,
                "status", 0,
                "read", false,
                "invoker", invoker != null ? shortEntity(invoker) : null,
                "user_id", invoker,
                "content", J.obj("user", invoker != null ? userView(to, invoker) : null, "entity", entity,
                        "data", data != null ? data : new JsonObject(), "role", 0));
        if (data != null) {
            for (String key : new String[]{"story_id", "moment_id", "group_id", "chat_id", "message_id", "role"}) {
                if (data.has(key)) n.add(key, data.get(key));
            }
        }
        List<JsonObject> list = notifications.get(to);
        if (list == null) {
            list = new ArrayList<>();
            notifications.put(to, list);
        }
        list.add(0, n);
        JsonObject push = J.copy(n);
        push.addProperty("created_time", String.valueOf(t));
        push.addProperty("count", unreadCount(to));
        push.addProperty("collapseKey", type);
        if (invoker != null) push.add("user", userView(to, invoker));
        pushTo(to, push);
        return n;
    }

    /**
     * A story that someone other than its timeline's owner puts there (a friend, or a group member
     * below editor: Constant.Group PUBLISH_STORY) is a suggestion: it waits unpublished, and the
     * owner (the group's admins and editors) has it among the requests, which the app approves or
     * trashes (NotificationsPresenter). action is "add" for a story made there, "share" for a copy.
     */
    void suggest(StoryRec s, String subType, String momentId, String action) {
        boolean group = "group".equals(s.ownerType);
        Group g = group ? groups.get(s.ownerId) : null;
        if (group ? roleOf(g, s.authorId) <= ROLE_EDITOR : s.ownerId.equals(s.authorId)) return;
        s.published = false;
        JsonObject data = J.obj("story_id", s.id, "moment_id", momentId, "user_id", s.authorId, "title", J.str(s.data, "story_title"));
        if (!group) {
            notify(s.ownerId, s.authorId, "requests", subType, action, "Suggested for your timeline", data);
            return;
        }
        data.addProperty("group_id", g.id);
        for (String uid : g.roles.keySet()) {
            if (roleOf(g, uid) <= ROLE_EDITOR) {
                notify(uid, s.authorId, "requests", "group_" + subType, "group", shortEntity(g.id), action, "Suggested for your group", data);
            }
        }
    }

    int unreadCount(String uid) {
        int count = 0;
        List<JsonObject> list = notifications.get(uid);
        if (list != null) {
            for (JsonObject n : list) {
                if (!J.bool(n, "read", false) && J.integer(n, "status", 0) != 4 && !"chat".equals(J.str(n, "type"))) count++;
            }
        }
        return count;
    }

    /** A socket "notification" event without a stored notification (chat read marks...). */
    void pushTo(String uid, JsonObject payload) {
        if (socket != null && uid != null) socket.push(uid, payload);
    }

    void logAction(String uid, String type, String targetType, String targetId, JsonObject related) {
        List<JsonObject> list = actions.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            actions.put(uid, list);
        }
        JsonObject a = J.obj("user_id", uid, "created_time", tick(), "action_type", type, "target_type", targetType, "target_id", targetId);
        if (related != null) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : related.entrySet()) a.add(e.getKey(), e.getValue());
        }
        list.add(0, a);
    }

    String fileUrl(String fileId) {
        return baseUrl + "/files/" + fileId;
    }

    /** Stores an uploaded part (deduplicated by SHA-1) and returns its URL. */
    String saveFile(Req.Part part) {
        String hash = sha1(part.data);
        String fileId = hashToFile.get(hash);
        if (fileId == null) {
            fileId = newId();
            FileRec f = new FileRec();
            f.contentType = part.contentType != null ? part.contentType : "application/octet-stream";
            f.data = part.data;
            f.hash = hash;
            files.put(fileId, f);
            hashToFile.put(hash, fileId);
        }
        return fileUrl(fileId);
    }
}
