// Stand-in replacement of the app's server: accounts, sessions, devices, version instructions and the feed (AccountAPI, SessionAPI, GeneralAPI).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AccountRoutes {

    /** The build number the app reports (NetworkManager's build_number header). */
    static final int MARKET_BUILD = 32848;

    private final Store mStore;

    AccountRoutes(Store store) {
        mStore = store;
    }

    void register(Router r) {
        r.open("GET", "/account/checkEmail", (q, p) -> mStore.emailToUser.containsKey(normEmail(q.q("email"))));
        r.open("POST", "/account/login", (q, p) -> login(q));
        r.open("POST", "/account/register", (q, p) -> register(q));
        r.open("POST", "/account/forgot", (q, p) -> forgot(q));
        r.open("POST", "/account/reset", (q, p) -> reset(q));
        r.open("POST", "/account/facebookLoginToken", (q, p) -> refuseVendor());
        r.open("GET", "/account/googleLoginCallback", (q, p) -> refuseVendor());
        r.open("GET", "/account/twitterLoginToken", (q, p) -> refuseVendor());
        r.add("GET", "/account/logout", (q, p) -> logout(q));
        r.add("PUT", "/account/changeEmail", (q, p) -> changeEmail(q));
        r.add("PUT", "/account/password", (q, p) -> changePassword(q));
        r.add("POST", "/account/shareConnection", (q, p) -> qrConnect(q));
        r.add("DELETE", "/user/self", (q, p) -> deleteAccount(q));

        r.open("GET", "/mobile/version", (q, p) -> version(q));
        r.add("PUT", "/session/updateDevice", (q, p) -> updateDevice(q));

        r.add("GET", "/user/{}/feed", (q, p) -> feed(q, Store.target(p[0], q.userId)));
        r.add("GET", "/user/{}/feed/posts/{}", (q, p) -> feedPost(q, p[1]));
        r.add("DELETE", "/user/{}/feed/posts/{}", (q, p) -> hidePost(q, p[1]));
    }

    static String normEmail(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }

    private JsonObject loginAnswer(String uid, Req q, boolean newUser) {
        String token = Store.newToken();
        mStore.tokens.put(token, uid);
        JsonObject device = J.obj("device_os", q.s("device_os"), "device_lang", q.s("device_lang"), "device_id", q.s("device_id"),
                "user_id", uid, "created_time", mStore.tick());
        mStore.devices.put(token, device);
        JsonObject user = mStore.userView(uid, uid);
        user.addProperty("is_new_user", newUser);
        return J.obj("token", token, "user", user, "new_user", newUser);
    }

    private Object login(Req q) throws Router.Fail {
        String uid = mStore.emailToUser.get(normEmail(q.s("email")));
        String password = q.s("password");
        if (uid == null || password == null || !password.equals(mStore.passwords.get(uid))) {
            throw new Router.Fail(909, "incorrect username or password");
        }
        return loginAnswer(uid, q, false);
    }

    private Object register(Req q) throws Router.Fail {
        String email = normEmail(q.s("email"));
        String password = q.s("password");
        if (email.isEmpty() || !email.contains("@")) throw new Router.Fail(913, "wrong email");
        if (password == null || password.length() < 8) throw new Router.Fail(904, "invalid password");
        if (mStore.emailToUser.containsKey(email)) throw new Router.Fail(902, "email already exists");
        String uid = mStore.newId();
        long birthday = J.lng(q.body(), "birthday", 0);
        JsonObject u = J.obj("id", uid, "email", email, "first_name", q.s("first_name"), "last_name", q.s("last_name"),
                "birthday", birthday == 0 ? null : birthday, "gender", null, "about", null, "profile_picture", null, "cover_picture", null,
                "language", q.s("device_lang"), "phone", null, "website", null, "friendly_url", uid, "timeline_privacy", 2,
                "new_email_to_verify", null, "is_new_user", true, "entity_type", "user", "created_time", mStore.tick());
        mStore.users.put(uid, u);
        mStore.touchUser(uid);
        mStore.passwords.put(uid, password);
        mStore.emailToUser.put(email, uid);
        // every account starts with its default circle, the built-in Friends (Constant.Circle.Type.FRIENDS)
        Store.Circle friends = new Store.Circle();
        friends.id = mStore.newId();
        friends.ownerId = uid;
        friends.name = "Friends";
        friends.type = 10;
        friends.created = mStore.tick();
        friends.nameChanged = friends.created;
        mStore.circles.put(friends.id, friends);
        mStore.defaultCircle.put(uid, friends.id);
        mStore.defaultCircleChanged.put(uid, friends.created);
        // the new user turns up as a suggestion for everyone who has the address in contacts
        for (String other : new ArrayList<>(mStore.contacts.keySet())) {
            if (mStore.isSuggestion(other, uid)) {
                mStore.notify(other, uid, "news", "acquaintance", "add", "A contact joined", J.obj("user_id", uid));
            }
        }
        JsonObject answer = loginAnswer(uid, q, true);
        u.addProperty("is_new_user", false);
        return answer;
    }

    private Object forgot(Req q) throws Router.Fail {
        String uid = mStore.emailToUser.get(normEmail(q.s("email")));
        if (uid == null) throw new Router.Fail(913, "wrong email");
        String token = Store.newToken();
        mStore.resetTokens.put(token, uid);
        // no mail is sent from here: the link is logged where the server runs
        System.out.println("stubserver: password reset token for " + normEmail(q.s("email")) + ": " + token);
        return null;
    }

    private Object reset(Req q) throws Router.Fail {
        String uid = mStore.resetTokens.remove(q.s("token"));
        if (uid == null || !mStore.users.containsKey(uid)) throw new Router.Fail(915, "password token invalid");
        String password = q.s("password");
        if (password == null || password.length() < 8) throw new Router.Fail(904, "invalid password");
        if (password.equals(mStore.passwords.get(uid))) throw new Router.Fail(927, "use a different password");
        mStore.passwords.put(uid, password);
        return J.obj("email", J.str(mStore.users.get(uid), "email"));
    }

    private Object refuseVendor() throws Router.Fail {
        // Google, Facebook and Twitter sign-in are not rebuilt here.
        throw new Router.Fail(944, "unable to login with this vendor");
    }

    private Object logout(Req q) {
        mStore.tokens.remove(q.token);
        mStore.devices.remove(q.token);
        return null;
    }

    private Object changeEmail(Req q) throws Router.Fail {
        String email = normEmail(q.s("email"));
        if (email.isEmpty() || !email.contains("@")) throw new Router.Fail(913, "wrong email");
        String owner = mStore.emailToUser.get(email);
        if (owner != null && !owner.equals(q.userId)) throw new Router.Fail(902, "email already exists");
        JsonObject u = mStore.users.get(q.userId);
        mStore.emailToUser.remove(normEmail(J.str(u, "email")));
        mStore.emailToUser.put(email, q.userId);
        u.addProperty("email", email);
        u.add("new_email_to_verify", null);
        return null;
    }

    private Object changePassword(Req q) throws Router.Fail {
        String old = q.s("oldPassword");
        String next = q.s("newPassword");
        if (old == null || !old.equals(mStore.passwords.get(q.userId))) throw new Router.Fail(904, "invalid password");
        if (next == null || next.length() < 8) throw new Router.Fail(904, "invalid password");
        if (next.equals(old)) throw new Router.Fail(927, "use a different password");
        mStore.passwords.put(q.userId, next);
        return null;
    }

    /** The QR code of a web page holds a connection token: the page is now logged in as the caller. */
    private Object qrConnect(Req q) throws Router.Fail {
        String code = q.s("login_qr");
        if (code == null || code.trim().isEmpty()) throw new Router.Fail(101, "invalid parameter");
        String webToken = Store.newToken();
        mStore.tokens.put(webToken, q.userId);
        mStore.qrConnections.put(code, webToken);
        mStore.devices.put(webToken, J.obj("device_os", "web", "user_id", q.userId, "created_time", mStore.tick()));
        return true;
    }

    private Object deleteAccount(Req q) {
        String uid = q.userId;
        JsonObject u = mStore.users.remove(uid);
        mStore.emailToUser.remove(normEmail(J.str(u, "email")));
        mStore.passwords.remove(uid);
        mStore.deletedUsers.add(uid);
        for (Iterator<Map.Entry<String, String>> it = mStore.tokens.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue().equals(uid)) it.remove();
        }
        Map<String, Store.Rel> mine = mStore.rels.get(uid);
        if (mine != null) {
            for (String other : new ArrayList<>(mine.keySet())) {
                if (mStore.rel(other, uid) != null && mStore.rel(other, uid).status != Store.NOT_FRIEND) {
                    mStore.setRel(other, uid, Store.NOT_FRIEND);
                    mStore.pushTo(other, J.obj("type", "news", "sub_type", "user", "action", "delete", "user_id", uid));
                }
            }
        }
        for (Store.StoryRec s : mStore.stories.values()) {
            if (s.ownerId.equals(uid) && !s.deleted) {
                s.deleted = true;
                s.changed = mStore.tick();
            }
        }
        return null;
    }

    private Object version(Req q) {
        int current = q.qi("version", 0);
        int minimum = Integer.getInteger("infi.stub.minBuild", 0);
        int market = Math.max(MARKET_BUILD, Integer.getInteger("infi.stub.marketBuild", MARKET_BUILD));
        return J.obj("force_upgrade", current > 0 && current < minimum, "market_version", String.valueOf(market),
                "maintenance_message", System.getProperty("infi.stub.maintenance"));
    }

    private Object updateDevice(Req q) {
        JsonObject device = mStore.devices.get(q.token);
        if (device == null) {
            device = J.obj("user_id", q.userId, "created_time", mStore.tick());
            mStore.devices.put(q.token, device);
        }
        if (q.s("device_os") != null) device.addProperty("device_os", q.s("device_os"));
        if (q.s("new_device_lang") != null) {
            device.addProperty("device_lang", q.s("new_device_lang"));
            mStore.users.get(q.userId).addProperty("language", q.s("new_device_lang"));
        }
        if (q.s("new_device_id") != null) device.addProperty("device_id", q.s("new_device_id"));
        device.addProperty("changed_time", mStore.tick());
        return null;
    }

    // ---------------------------------------------------------------- feed

    /** Published stories of the user's friends and groups, and the user's own, newest first. */
    private List<Store.StoryRec> feedStories(String viewer, String owner) {
        Set<String> sources = new HashSet<>(mStore.friendsOf(owner));
        sources.add(owner);
        for (Store.Group g : mStore.groups.values()) {
            if (!g.deleted && g.roles.containsKey(owner)) sources.add(g.id);
        }
        Set<String> hidden = mStore.hiddenPosts.get(viewer);
        List<Store.StoryRec> out = new ArrayList<>();
        for (Store.StoryRec s : mStore.stories.values()) {
            if (s.deleted || !s.published || !sources.contains(s.ownerId)) continue;
            if (hidden != null && hidden.contains(s.id)) continue;
            if (mStore.visibleMoments(s).isEmpty() || !mStore.canSee(viewer, s)) continue;
            out.add(s);
        }
        Collections.sort(out, new Comparator<Store.StoryRec>() {
            @Override
            public int compare(Store.StoryRec a, Store.StoryRec b) {
                return Long.compare(b.changed, a.changed);
            }
        });
        return out;
    }

    private JsonObject feedItem(String viewer, Store.StoryRec s) {
        JsonObject story = mStore.storyView(viewer, s, true);
        JsonObject cover = J.child(story, "cover_moment");
        JsonArray comments = new JsonArray();
        for (Store.MomentRec m : mStore.visibleMoments(s)) {
            for (JsonObject c : m.comments) comments.add(c);
        }
        return J.obj("post_id", s.id, "rank", s.changed, "content_type", "story", "title", J.str(s.data, "story_title"),
                "description", J.str(s.data, "description"), "created_time", s.created, "post_time", s.changed,
                "preview_image", cover != null ? J.str(cover, "content") : null, "content", story,
                "current_owner", mStore.shortEntity(s.ownerId), "vendor_name", J.str(s.data, "vendor_name"), "comments", comments);
    }

    private Object feed(Req q, String owner) throws Router.Fail {
        mStore.user(owner);
        int limit = q.qi("limit", 15);
        long maxRank = q.ql("max_rank", Long.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (Store.StoryRec s : feedStories(q.userId, owner)) {
            if (out.size() >= limit) break;
            if (s.changed >= maxRank) continue;
            out.add(feedItem(q.userId, s));
        }
        return out;
    }

    private Object feedPost(Req q, String postId) throws Router.Fail {
        Store.StoryRec s = mStore.stories.get(postId);
        if (s == null || !mStore.canSee(q.userId, s)) throw new Router.Fail(930, "item deleted");
        return feedItem(q.userId, s);
    }

    private Object hidePost(Req q, String postId) {
        Set<String> hidden = mStore.hiddenPosts.get(q.userId);
        if (hidden == null) {
            hidden = new HashSet<>();
            mStore.hiddenPosts.put(q.userId, hidden);
        }
        hidden.add(postId);
        return null;
    }
}
