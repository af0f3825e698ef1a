// Stand-in replacement of the app's server: chat rooms and messages, read marks, mute and block (ChatAPI), with socket pushes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ChatRoutes {

    private final Store mStore;

    ChatRoutes(Store store) {
        mStore = store;
    }

    void register(Router r) {
        r.add("GET", "/chat/room", (q, p) -> q.q("partnerId") != null ? roomForPartner(q, q.q("partnerId")) : rooms(q));
        r.add("GET", "/chat/room/{}", (q, p) -> roomView(q.userId, room(q, p[0])));
        r.add("POST", "/chat/room/{}", (q, p) -> createRoom(q, p[0]));
        r.add("PUT", "/chat/room/{}", (q, p) -> readRoom(q, p[0]));
        r.add("DELETE", "/chat/room/{}", (q, p) -> deleteRoom(q, p[0]));
        r.add("GET", "/chat/room/{}/messages", (q, p) -> q.q("changed_time") != null ? delta(q, p[0]) : messages(q, p[0]));
        r.add("POST", "/chat/room/{}/messages", (q, p) -> send(q, room(q, p[0])));
        r.add("PUT", "/chat/room/{}/messages", (q, p) -> deleteMessage(q, p[0]));
        r.add("PUT", "/chat/room/{}/mute", (q, p) -> mute(q, p[0]));
        r.add("PUT", "/chat/room/{}/block/{}", (q, p) -> block(q, p[0], Boolean.parseBoolean(p[1])));
        r.add("PUT", "/chat/room/{}/{}", (q, p) -> block(q, p[0], Boolean.parseBoolean(p[1])));
    }

    private Store.Room room(Req q, String id) throws Router.Fail {
        Store.Group g = mStore.groups.get(id);
        Store.Room room = g != null && !g.deleted ? groupRoom(g) : mStore.rooms.get(id);
        if (room == null || !room.members.contains(q.userId)) throw new Router.Fail(928, "no such chat room");
        return room;
    }

    /** A group's chat room: the group's id, its members those of the group. */
    private Store.Room groupRoom(Store.Group g) {
        Store.Room room = mStore.rooms.get(g.id);
        if (room == null) {
            room = new Store.Room();
            room.id = g.id;
            room.group = true;
            mStore.rooms.put(room.id, room);
        }
        room.members.clear();
        room.members.addAll(g.roles.keySet());
        return room;
    }

    private Store.Room roomWith(String a, String b) {
        for (Store.Room room : mStore.rooms.values()) {
            if (!room.group && room.members.contains(a) && room.members.contains(b)) return room;
        }
        return null;
    }

    private String partnerOf(Store.Room room, String viewer) {
        if (room.group) return room.id;
        for (String m : room.members) {
            if (!m.equals(viewer)) return m;
        }
        return viewer;
    }

    private List<JsonObject> visibleMessages(Store.Room room, String viewer) {
        Long deletedAt = room.deletedFor.get(viewer);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : room.messages) {
            if (deletedAt != null && J.lng(m, "created_time", 0) <= deletedAt) continue;
            out.add(m);
        }
        return out;
    }

    /** A message as the viewer gets it: read_status set once every partner has read it. */
    private JsonObject messageView(Store.Room room, JsonObject m) {
        JsonObject o = J.copy(m);
        String sender = J.str(J.child(m, "sender"), "id");
        long created = J.lng(m, "created_time", 0);
        boolean read = true;
        for (String member : room.members) {
            if (member.equals(sender)) continue;
            Long last = room.lastRead.get(member);
            read &= last != null && last >= created;
        }
        o.add("read_status", read ? J.p(1) : null);
        o.remove("changed_time");
        return o;
    }

    private List<JsonObject> unread(Store.Room room, String viewer) {
        Long last = room.lastRead.get(viewer);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : visibleMessages(room, viewer)) {
            if (J.bool(m, "is_deleted", false) || viewer.equals(J.str(J.child(m, "sender"), "id"))) continue;
            if (last == null || J.lng(m, "created_time", 0) > last) out.add(m);
        }
        return out;
    }

    JsonObject roomView(String viewer, Store.Room room) {
        String partner = partnerOf(room, viewer);
        JsonObject entity = mStore.shortEntity(partner);
        List<JsonObject> msgs = visibleMessages(room, viewer);
        JsonObject last = null;
        for (JsonObject m : msgs) {
            if (!J.bool(m, "is_deleted", false)) last = m;
        }
        List<JsonObject> unread = unread(room, viewer);
        JsonArray unreadIds = new JsonArray();
        for (JsonObject m : unread) unreadIds.add(J.str(m, "message_id"));
        Long muted = room.mutedUntil.get(viewer);
        return J.obj("chat_id", room.id, "user_id", viewer, "chat_name", J.str(entity, "name"), "chat_picture", J.str(entity, "profile_picture"),
                "is_deleted", room.deletedFor.containsKey(viewer) && msgs.isEmpty(), "is_block", !room.blockedBy.isEmpty(),
                "is_muted", muted != null && muted > mStore.now(), "partner_id", partner, "is_group", room.group,
                "last_message_created_time", last != null ? J.lng(last, "created_time", 0) : 0L,
                "last_message_id", last != null ? J.str(last, "message_id") : null,
                "last_message_content_type", last != null ? J.str(last, "content_type") : null,
                "last_message_content", last != null ? J.child(last, "content") : null,
                "last_message_sender", last != null ? J.child(last, "sender") : null,
                "unread", unread.size(), "unread_messages", unreadIds);
    }

    private Object roomForPartner(Req q, String partner) {
        Store.Room room = mStore.groups.containsKey(partner) ? mStore.rooms.get(partner) : roomWith(q.userId, partner);
        if (room == null || !room.members.contains(q.userId)) return J.obj("room", null, "messages", new JsonArray());
        JsonArray msgs = new JsonArray();
        for (JsonObject m : visibleMessages(room, q.userId)) msgs.add(messageView(room, m));
        return J.obj("room", roomView(q.userId, room), "messages", msgs);
    }

    private Object rooms(Req q) {
        long since = q.ql("changed_time", 0);
        int limit = q.qi("limit", Integer.MAX_VALUE);
        JsonArray rooms = new JsonArray();
        JsonArray deleted = new JsonArray();
        long lastChanged = 0;
        List<Store.Room> mine = new ArrayList<>();
        for (Store.Room room : mStore.rooms.values()) {
            if (room.members.contains(q.userId)) mine.add(room);
        }
        mine.sort((a, b) -> Long.compare(b.changed, a.changed));
        for (Store.Room room : mine) {
            if (room.changed <= since) continue;
            lastChanged = Math.max(lastChanged, room.changed);
            Long deletedAt = room.deletedFor.get(q.userId);
            if (deletedAt != null && visibleMessages(room, q.userId).isEmpty()) {
                deleted.add(room.id);
            } else if (rooms.size() < limit) {
                rooms.add(roomView(q.userId, room));
            }
        }
        return J.obj("rooms", rooms, "last_changed", lastChanged, "deleted", deleted, "server_timestamp", mStore.now());
    }

    /** A first message to a partner (a user, or a group for its members' room) opens the room. */
    private Object createRoom(Req q, String partner) throws Router.Fail {
        Store.Room room;
        if (mStore.groups.containsKey(partner)) {
            Store.Group g = mStore.group(partner);
            if (!g.roles.containsKey(q.userId)) throw new Router.Fail(403, "permission denied");
            room = groupRoom(g);
        } else {
            if (!mStore.users.containsKey(partner)) throw new Router.Fail(929, "user does not exist");
            room = mStore.rooms.get(partner);
            if (room == null || !room.members.contains(q.userId)) room = roomWith(q.userId, partner);
            if (room == null) {
                room = new Store.Room();
                room.id = mStore.newId();
                room.members.add(q.userId);
                room.members.add(partner);
                room.changed = mStore.tick();
                mStore.rooms.put(room.id, room);
            }
        }
        JsonObject message = send(q, room);
        return J.obj("room", roomView(q.userId, room), "message", message);
    }

    private JsonObject send(Req q, Store.Room room) throws Router.Fail {
        if (!room.blockedBy.isEmpty()) throw new Router.Fail(905, "user blocked");
        JsonObject b = q.body();
        String contentType = J.str(b, "content_type") != null ? J.str(b, "content_type") : "text";
        String content = J.str(b, "content");
        JsonObject info = new JsonObject();
        Req.Part file = q.part("content");
        if (file != null) {
            content = mStore.saveFile(file);
            String name = file.fileName != null ? file.fileName : "";
            JsonArray ext = new JsonArray();
            if (name.lastIndexOf('.') >= 0) ext.add(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            info.add("ext", ext);
        }
        Req.Part thumb = q.part("thumbnail");
        if (thumb != null) {
            info.addProperty("preview_image", mStore.saveFile(thumb));
        } else if ("image".equals(contentType)) {
            info.addProperty("preview_image", content);
        }
        if (content == null) throw new Router.Fail(400, "content missing");
        long t = mStore.tick();
        JsonObject m = J.obj("message_id", mStore.newId(), "chat_id", room.id, "created_time", t, "changed_time", t,
                "sender", mStore.shortEntity(q.userId), "is_deleted", false, "content_type", contentType,
                "content", J.obj("content", content, "info", info), "title", J.str(b, "title") != null ? J.str(b, "title") : "");
        room.messages.add(m);
        room.lastRead.put(q.userId, t);
        room.changed = t;
        room.deletedFor.remove(q.userId);
        for (String member : room.members) {
            if (member.equals(q.userId)) continue;
            room.deletedFor.remove(member);
            JsonObject entity = room.group ? mStore.shortEntity(room.id) : mStore.shortEntity(q.userId);
            JsonObject data = J.obj("message_id", J.str(m, "message_id"), "chat_id", room.id, "chat_name", J.str(entity, "name"),
                    "chat_picture", J.str(entity, "profile_picture"), "is_group", room.group,
                    "content", J.obj("content", content, "content_type", contentType, "thumbnail", J.str(info, "preview_image")),
                    "content_type", contentType, "created_time", t, "title", J.str(m, "title"));
            mStore.notify(member, q.userId, "chat", "message", "unread", J.str(entity, "name"), data);
        }
        return messageView(room, m);
    }

    private Object messages(Req q, String id) throws Router.Fail {
        Store.Room room = room(q, id);
        List<JsonObject> all = visibleMessages(room, q.userId);
        long anchor = q.ql("timeOffset", q.ql("replyTime", 0));
        boolean newer = Boolean.parseBoolean(q.q("newer"));
        int limit = q.qi("limit", 30);
        List<JsonObject> picked = new ArrayList<>();
        if (newer) {
            for (JsonObject m : all) {
                if (J.lng(m, "created_time", 0) > anchor && picked.size() < limit) picked.add(m);
            }
        } else {
            for (int i = all.size() - 1; i >= 0 && picked.size() < limit; i--) {
                JsonObject m = all.get(i);
                if (anchor == 0 || J.lng(m, "created_time", 0) < anchor) picked.add(0, m);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : picked) out.add(messageView(room, m));
        return J.obj("messages", out, "server_timestamp", mStore.now());
    }

    private Object delta(Req q, String id) throws Router.Fail {
        Store.Room room = room(q, id);
        long since = q.ql("changed_time", 0);
        JsonArray created = new JsonArray();
        JsonArray changed = new JsonArray();
        JsonArray deleted = new JsonArray();
        long last = since;
        for (JsonObject m : visibleMessages(room, q.userId)) {
            long c = J.lng(m, "changed_time", 0);
            if (c <= since) continue;
            last = Math.max(last, c);
            if (J.bool(m, "is_deleted", false)) {
                deleted.add(J.str(m, "message_id"));
            } else if (J.lng(m, "created_time", 0) > since) {
                created.add(messageView(room, m));
            } else {
                changed.add(messageView(room, m));
            }
        }
        return J.obj("new_messages", created, "changed", changed, "deleted", deleted, "server_timestamp", mStore.now(), "last_changed", last);
    }

    /** Read marks: everything up to now is read by the caller; the senders hear of it. */
    private Object readRoom(Req q, String id) throws Router.Fail {
        Store.Room room = room(q, id);
        List<JsonObject> unread = unread(room, q.userId);
        long t = mStore.tick();
        room.lastRead.put(q.userId, t);
        if (!unread.isEmpty()) {
            JsonObject lastMsg = unread.get(unread.size() - 1);
            for (String member : room.members) {
                if (member.equals(q.userId)) continue;
                for (JsonObject m : unread) m.addProperty("changed_time", t);
                mStore.pushTo(member, J.obj("type", "chat", "sub_type", "message", "action", "read", "chat_id", room.id,
                        "message_id", J.str(lastMsg, "message_id"), "created_time", String.valueOf(J.lng(lastMsg, "created_time", 0)),
                        "invoker", mStore.shortEntity(q.userId)));
            }
            room.changed = t;
        }
        List<JsonObject> notes = mStore.notifications.get(q.userId);
        if (notes != null) {
            for (JsonObject n : notes) {
                if (room.id.equals(J.str(n, "chat_id"))) n.addProperty("read", true);
            }
        }
        return null;
    }

    private Object deleteMessage(Req q, String id) throws Router.Fail {
        Store.Room room = room(q, id);
        String messageId = q.s("message_id");
        for (JsonObject m : room.messages) {
            if (!J.str(m, "message_id").equals(messageId)) continue;
            if (!q.userId.equals(J.str(J.child(m, "sender"), "id"))) throw new Router.Fail(926, "not message owner");
            long t = mStore.tick();
            m.addProperty("is_deleted", true);
            m.addProperty("changed_time", t);
            room.changed = t;
            for (String member : room.members) {
                if (!member.equals(q.userId)) {
                    mStore.pushTo(member, J.obj("type", "chat", "sub_type", "message", "action", "delete", "chat_id", room.id, "message_id", messageId));
                }
            }
            return null;
        }
        throw new Router.Fail(930, "item deleted");
    }

    private Object deleteRoom(Req q, String id) throws Router.Fail {
        Store.Room room = room(q, id);
        long t = mStore.tick();
        room.deletedFor.put(q.userId, t);
        room.changed = t;
        return 1;
    }

    private Object mute(Req q, String id) throws Router.Fail {
        Store.Room room = room(q, id);
        if (q.body().has("mute_duration_mins")) {
            long minutes = J.lng(q.body(), "mute_duration_mins", 0);
            room.mutedUntil.put(q.userId, minutes <= 0 ? Long.MAX_VALUE : mStore.now() + minutes * 60000L);
        } else {
            room.mutedUntil.remove(q.userId);
        }
        room.changed = mStore.tick();
        return null;
    }

    private Object block(Req q, String id, boolean blocked) throws Router.Fail {
        Store.Room room = room(q, id);
        if (blocked) {
            room.blockedBy.add(q.userId);
        } else {
            room.blockedBy.remove(q.userId);
        }
        room.changed = mStore.tick();
        return room.blockedBy.isEmpty() ? 0 : 1;
    }
}
