// Stand-in replacement of the app's server: notifications, their counts, states and read marks (NotificationAPI).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class NotificationRoutes {

    private final Store mStore;

    NotificationRoutes(Store store) {
        mStore = store;
    }

    void register(Router r) {
        r.add("GET", "/notifications/count", (q, p) -> counter(q));
        r.add("GET", "/notifications/all", (q, p) -> byType(q, q.q("type"), true));
        r.add("GET", "/notifications/unread", (q, p) -> unread(q));
        r.add("PUT", "/notifications/read", (q, p) -> markRead(q));
        r.add("GET", "/notifications/{}", (q, p) -> byType(q, p[0], false));
        r.add("DELETE", "/notifications/{}", (q, p) -> setStatus(q, p[0], 4));
        r.add("PUT", "/notifications/{}/status/{}", (q, p) -> setStatus(q, p[0], parse(p[1])));
    }

    private static int parse(String s) throws Router.Fail {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Router.Fail(101, "invalid parameter");
        }
    }

    private List<JsonObject> mine(String uid) {
        List<JsonObject> list = mStore.notifications.get(uid);
        return list == null ? Collections.<JsonObject>emptyList() : list;
    }

    /**
     * What waits for the user's answer, the app's "pending" tab: the requests it received (friend
     * requests, suggested stories), which the app stores under "pending" (NotificationDB.generateRealType).
     */
    private List<JsonObject> pending(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : mine(uid)) {
            if ("requests".equals(J.str(n, "type"))) out.add(n);
        }
        return out;
    }

    private boolean ofType(String uid, JsonObject n, String type) {
        String t = J.str(n, "type");
        if (type == null || type.isEmpty()) return true;
        switch (type) {
            case "managing":
            case "groups_managing":
            case "activity":
            case "groups_activity": {
                if (!"groups".equals(t)) return false;
                Store.Group g = mStore.groups.get(J.str(n, "group_id"));
                boolean admin = g != null && mStore.roleOf(g, uid) <= Store.ROLE_EDITOR;
                return type.endsWith("managing") == admin;
            }
            case "groups_chat":
                return "chat".equals(t) && mStore.groups.containsKey(J.str(n, "chat_id"));
            case "personal_news":
                return "news".equals(t);
            case "personal_requests":
            case "pending":
            case "personal_pending":
                return "requests".equals(t);
            default:
                return type.equals(t);
        }
    }

    private Object byType(Req q, String type, boolean withRead) {
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> source = "pending".equals(type) || "personal_pending".equals(type) ? pending(q.userId) : mine(q.userId);
        for (JsonObject n : source) {
            if (J.integer(n, "status", 0) == 4) continue;
            if (!withRead && J.bool(n, "read", false)) continue;
            if (ofType(q.userId, n, type)) all.add(n);
        }
        int limit = q.qi("limit", 20);
        List<JsonObject> page = UserRoutes.page(all, limit == 0 ? 20 : limit, q.qi("part", 0));
        return J.obj("notifications", J.array(page), "count", all.size());
    }

    private Object unread(Req q) {
        int limit = q.qi("limit", Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (JsonObject n : mine(q.userId)) {
            if (out.size() >= limit) break;
            if (!J.bool(n, "read", false) && J.integer(n, "status", 0) != 4) out.add(n);
        }
        return J.obj("notifications", out, "count", out.size());
    }

    private Object counter(Req q) {
        int news = 0;
        int pending = 0;
        int requests = 0;
        int groups = 0;
        for (JsonObject n : mine(q.userId)) {
            if (J.bool(n, "read", false) || J.integer(n, "status", 0) == 4) continue;
            String t = J.str(n, "type");
            if ("news".equals(t)) news++;
            if ("pending".equals(t)) pending++;
            if ("requests".equals(t)) requests++;
            if ("groups".equals(t)) groups++;
        }
        int chats = 0;
        for (Store.Room room : mStore.rooms.values()) {
            if (!room.members.contains(q.userId)) continue;
            Long last = room.lastRead.get(q.userId);
            for (JsonObject m : room.messages) {
                String sender = J.str(J.child(m, "sender"), "id");
                if (!q.userId.equals(sender) && !J.bool(m, "is_deleted", false) && (last == null || J.lng(m, "created_time", 0) > last)) {
                    chats++;
                    break;
                }
            }
        }
        // the app adds the four counts (FetchNotificationsCountJob): each notification is counted under its own type only
        return J.obj("news", news, "pending", pending, "requests", requests, "groups", groups, "chat", chats);
    }

    private Object markRead(Req q) {
        List<String> ids = q.strings("notificationIDs");
        for (JsonObject n : mine(q.userId)) {
            if (ids.contains(J.str(n, "notification_id"))) {
                n.addProperty("read", true);
                if (J.integer(n, "status", 0) == 0) n.addProperty("status", 1);
            }
        }
        return J.obj("code", 200, "message", "OK");
    }

    private Object setStatus(Req q, String id, int status) throws Router.Fail {
        if (status < 0 || status > 4) throw new Router.Fail(101, "invalid parameter");
        for (JsonObject n : mine(q.userId)) {
            if (id.equals(J.str(n, "notification_id"))) {
                n.addProperty("status", status);
                if (status != 0) n.addProperty("read", true);
                return J.obj("code", 200, "message", "OK");
            }
        }
        throw new Router.Fail(930, "item deleted");
    }
}
