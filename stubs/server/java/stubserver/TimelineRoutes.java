// Stand-in replacement of the app's server: stories, moments, uploads, deltas, years and months, tags, infis, comments, covers, privacy (TimelineAPI).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

class TimelineRoutes {

    private static final String T = "/{}/{}/timeline";

    private final Store mStore;

    TimelineRoutes(Store store) {
        mStore = store;
    }

    void register(Router r) {
        r.add("POST", "/hash", (q, p) -> checkHash(q));
        r.add("GET", "/cloud", (q, p) -> J.obj("details", new JsonObject()));
        r.add("GET", "/calendar", (q, p) -> calendars(q));
        r.add("POST", "/calendar", (q, p) -> setCalendar(q));
        r.add("GET", "/timeline/story", (q, p) -> searchStories(q));
        r.add("PUT", "/timeline/story/many", (q, p) -> deleteStories(q));
        r.add("POST", "/timeline/story/many", (q, p) -> editStories(q));
        r.add("POST", "/timeline/story/position", (q, p) -> storyPosition(q));
        r.add("POST", "/timeline/moment/position", (q, p) -> momentPosition(q));
        for (String m : new String[]{"POST", "PUT", "GET"}) r.add(m, "/timeline/moment/{}/infi", (q, p) -> infi(q, p[0], true));
        r.add("DELETE", "/timeline/moment/{}/infi", (q, p) -> infi(q, p[0], false));

        // own timeline privacy
        r.add("GET", "/user/self/timeline/privacy", (q, p) -> privacyView(q.userId));
        // another user's timeline privacy, as the friend's timeline asks it
        r.add("GET", "/user/{}/timeline/privacy", (q, p) -> privacyView(owner(q, new String[]{"user", p[0]})[1]));
        r.add("POST", "/user/self/timeline/privacy", (q, p) -> setPrivacy(q));
        r.add("PUT", "/user/self/timeline/privacy/create", (q, p) -> setPrivate(q, "create"));
        r.add("PUT", "/user/self/timeline/privacy/share", (q, p) -> setPrivate(q, "share"));
        r.add("POST", "/user/self/timeline/permission/bulk-permission-change", (q, p) -> bulkChange(q));
        r.add("GET", "/user/self/timeline/permission/bulk-permission-change", (q, p) -> J.obj("results", bulkOf(q.userId)));
        r.add("GET", "/user/self/timeline/permission/bulk-permission-change/{}", (q, p) -> bulkStatus(q, p[0]));
        r.add("PUT", "/user/self/timeline/moment/{}/permission", (q, p) -> momentPermission(q, p[0]));
        r.add("PUT", "/user/self/timeline/moment/{}/tagUser", (q, p) -> tagUsers(q, p[0]));
        r.add("PUT", "/user/self/timeline/moment/{}", (q, p) -> tagMoment(q, p[0]));
        r.add("POST", "/user/self/timeline/story/cover", (q, p) -> setCover(q, "user", q.userId));
        r.add("POST", "/user/{}/timeline/story/cover", (q, p) -> setCover(q, "user", Store.target(p[0], q.userId)));
        r.add("POST", "/groups/{}/timeline/story/cover", (q, p) -> setCover(q, "groups", p[0]));

        r.add("POST", T + "/moment", (q, p) -> createMoment(q, owner(q, p), null));
        r.add("POST", T + "/story/andmoment", (q, p) -> createStoryAndMoment(q, owner(q, p)));
        r.add("POST", T + "/story/andmoments", (q, p) -> createCalendarStory(q, owner(q, p)));
        r.add("POST", T + "/story/{}/publish", (q, p) -> publish(q, owner(q, p), p[2]));
        r.add("GET", T + "/story/{}/momentsList", (q, p) -> momentsList(q, owner(q, p), p[2]));
        r.add("GET", T + "/story/{}/tags", (q, p) -> storyTags(q, owner(q, p), p[2], false));
        r.add("GET", T + "/story/{}/taggedUsers", (q, p) -> storyTags(q, owner(q, p), p[2], true));
        r.add("GET", T + "/story/{}", (q, p) -> story(q, owner(q, p), p[2]));
        r.add("DELETE", T + "/story/{}", (q, p) -> deleteStory(q, owner(q, p), p[2]));
        r.add("PUT", T + "/moment/many", (q, p) -> deleteMoments(q, owner(q, p)));
        r.add("POST", T + "/moment/many", (q, p) -> editMoments(q, owner(q, p)));
        r.add("GET", T + "/moment/{}/comments", (q, p) -> comments(q, p[2]));
        r.add("POST", T + "/moment/{}/comments", (q, p) -> addComment(q, p[2]));
        r.add("DELETE", T + "/moment/{}/comments/{}", (q, p) -> deleteComment(q, p[2], p[3]));
        r.add("GET", T + "/moment/{}/infis", (q, p) -> infis(q, p[2]));
        r.add("GET", T + "/moment/{}", (q, p) -> momentResponse(q, moment(q, p[2])));
        r.add("DELETE", T + "/moment/{}", (q, p) -> deleteMoment(q, p[2]));
        r.add("GET", T + "/delta/stories", (q, p) -> storiesDelta(q, owner(q, p)));
        r.add("GET", T + "/delta/moments", (q, p) -> momentsDelta(q, owner(q, p)));
        r.add("GET", T + "/suggested", (q, p) -> suggested(q, owner(q, p)));
        r.add("GET", T + "/years", (q, p) -> years(q, owner(q, p), q.qList("years")));
        r.add("GET", T + "/toptags", (q, p) -> J.obj("top_tags", J.array(topTags(q.userId, owner(q, p), Integer.MAX_VALUE))));
        r.add("GET", T + "/tags", (q, p) -> timelineTags(q, owner(q, p)));
        r.add("GET", T + "/searchTags", (q, p) -> searchTags(q, owner(q, p)));
        r.add("GET", T, (q, p) -> timeline(q, owner(q, p)));
        r.add("GET", T + "/{}", (q, p) -> years(q, owner(q, p), Collections.singletonList(p[2])));
        r.add("GET", T + "/{}/{}", (q, p) -> months(q, owner(q, p), p[2], p[3]));
    }

    // ---------------------------------------------------------------- owners and lookups

    /** {"user"|"groups", id}: the timeline's owner type ("user"/"group") and id. */
    private String[] owner(Req q, String[] p) throws Router.Fail {
        boolean group = p[0].startsWith("group");
        String id = group ? p[1] : Store.target(p[1], q.userId);
        if (group) {
            mStore.group(id);
        } else {
            mStore.user(id);
        }
        return new String[]{group ? "group" : "user", id};
    }

    private Store.StoryRec story(Req q, String id) throws Router.Fail {
        Store.StoryRec s = mStore.stories.get(id);
        if (s == null || s.deleted) throw new Router.Fail(930, "item deleted");
        if (!mStore.canSee(q.userId, s)) throw new Router.Fail(403, "permission denied");
        return s;
    }

    private Store.MomentRec moment(Req q, String id) throws Router.Fail {
        Store.MomentRec m = mStore.moments.get(id);
        if (m == null || m.deleted) throw new Router.Fail(930, "item deleted");
        story(q, m.storyId);
        return m;
    }

    private void checkWrite(Req q, String[] owner) throws Router.Fail {
        if ("user".equals(owner[0])) {
            // friends suggest stories to a timeline that is not locked against it (create_private)
            boolean suggests = mStore.areFriends(owner[1], q.userId) && !J.bool(mStore.timelinePrivacyOf(owner[1]), "create_private", false);
            if (!owner[1].equals(q.userId) && !suggests) throw new Router.Fail(403, "permission denied");
        } else {
            Store.Group g = mStore.group(owner[1]);
            if (mStore.roleOf(g, q.userId) > Store.ROLE_MEMBER) throw new Router.Fail(403, "permission denied");
        }
    }

    private List<Store.StoryRec> storiesOf(String viewer, String[] owner, boolean publishedOnly) {
        List<Store.StoryRec> out = new ArrayList<>();
        for (Store.StoryRec s : mStore.stories.values()) {
            if (s.deleted || !s.ownerId.equals(owner[1]) || !s.ownerType.equals(owner[0])) continue;
            if (publishedOnly && !s.published) continue;
            if (!mStore.canSee(viewer, s)) continue;
            out.add(s);
        }
        Collections.sort(out, new Comparator<Store.StoryRec>() {
            @Override
            public int compare(Store.StoryRec a, Store.StoryRec b) {
                return Long.compare(J.lng(b.data, "story_timestamp", 0), J.lng(a.data, "story_timestamp", 0));
            }
        });
        return out;
    }

    private static int[] yearMonth(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1};
    }

    // ---------------------------------------------------------------- creating

    private JsonObject newStory(Req q, String[] owner, JsonObject b) {
        Store.StoryRec s = new Store.StoryRec();
        s.id = mStore.newId();
        s.ownerType = owner[0];
        s.ownerId = owner[1];
        s.authorId = q.userId;
        s.created = mStore.tick();
        s.changed = s.created;
        long timestamp = J.lng(b, "story_timestamp", s.created);
        s.data = J.obj("story_id", s.id, "story_title", J.str(b, "story_title"), "description", J.str(b, "story_description"),
                "story_timestamp", timestamp, "is_top_story", false, "vendor_name", null, "shared_by", null,
                "position_years", (double) J.lng(b, "story_position_years", 0), "position_months", (double) J.lng(b, "story_position_months", 0));
        s.published = !b.has("is_published") || J.bool(b, "is_published", true);
        s.privacy = J.integer(b, "permission", 0);
        s.allow.addAll(J.strings(b.get("allow")));
        s.allow.addAll(circleMembers(J.strings(b.get("friends_options_allow_list"))));
        s.block.addAll(J.strings(b.get("block")));
        mStore.stories.put(s.id, s);
        mStore.suggest(s, "story", null, "add");
        mStore.logAction(q.userId, "create_story", "story", s.id, null);
        return s.data;
    }

    private List<String> circleMembers(List<String> circleIds) {
        List<String> out = new ArrayList<>();
        for (String id : circleIds) {
            Store.Circle c = mStore.circles.get(id);
            if (c != null && !c.deleted) out.addAll(c.members.keySet());
        }
        return out;
    }

    /** Adds one moment to a story from the NewMomentRequestBody fields and the "content" file part. */
    private Store.MomentRec addMoment(Req q, Store.StoryRec s, JsonObject b, Req.Part file) throws Router.Fail {
        String contentType = J.str(b, "content_type");
        String content = J.str(b, "content");
        String hash = J.str(b, "hash");
        JsonObject info = new JsonObject();
        if (file != null) {
            content = mStore.saveFile(file);
            info.addProperty("mime_type", file.contentType);
            String name = file.fileName != null ? file.fileName : "";
            int dot = name.lastIndexOf('.');
            JsonArray ext = new JsonArray();
            if (dot >= 0) ext.add(name.substring(dot + 1).toLowerCase());
            info.add("ext", ext);
            hash = Store.sha1(file.data);
        } else if (hash != null && mStore.hashToFile.containsKey(hash)) {
            content = mStore.fileUrl(mStore.hashToFile.get(hash));
        }
        if (content == null) throw new Router.Fail(400, "content missing");
        if (contentType == null) contentType = "text";
        info.addProperty("type", contentType);
        info.addProperty("media_type", b.has("media_type") ? J.str(b, "media_type") : contentType);
        for (String k : new String[]{"lifestyle_obj", "email_props"}) {
            if (b.has(k)) info.add(k, b.get(k));
        }
        if ("image".equals(contentType)) info.addProperty("preview_image", content);
        if ("calendar".equals(contentType)) {
            for (String k : new String[]{"calendar_id", "event_start", "event_end", "event_title", "event_is_meeting", "event_all_day",
                    "event_description", "event_attendees", "event_location", "account_name", "account_type"}) {
                if (b.has(k)) info.add(k, b.get(k));
            }
        }
        if (b.has("lat") && b.has("long")) {
            info.add("location", J.obj("lat", b.get("lat"), "long", b.get("long"), "address", b.get("address"), "pois", b.get("pois")));
        }
        Store.MomentRec m = new Store.MomentRec();
        m.id = mStore.newId();
        m.storyId = s.id;
        m.authorId = q.userId;
        m.created = mStore.tick();
        m.changed = m.created;
        int permission = J.integer(b, "permission", 0);
        m.data = J.obj("moment_id", m.id, "story_id", s.id, "content", content, "content_type", contentType,
                "title", J.str(b, "title"), "description", J.str(b, "description"), "original_owner", mStore.shortEntity(q.userId),
                "vendor_name", null, "info", info, "permission_type", permission, "permissions", permissions(J.strings(b.get("allow")), J.strings(b.get("block"))),
                "tagged_users", new JsonArray(), "position", (float) s.moments.size(), "user_tags", new JsonArray(),
                "system_tags", new JsonArray(), "is_share_blocked", false, "created_time", m.created,
                "device_media_id", J.str(b, "device_media_id"), "unique_device_id", J.str(b, "unique_device_id"), "hash", hash);
        mStore.moments.put(m.id, m);
        s.moments.add(m.id);
        s.changed = mStore.tick();
        if (s.published) notifyFollowers(q, s, m);
        return m;
    }

    private JsonObject permissions(List<String> allow, List<String> block) {
        JsonArray a = new JsonArray();
        for (String id : allow) a.add(mStore.shortEntity(id));
        JsonArray bl = new JsonArray();
        for (String id : block) bl.add(mStore.shortEntity(id));
        return J.obj("view", J.obj("allow_list", a, "block_list", bl),
                "view_friends_options", J.obj("allow_list", new JsonArray(), "block_list", new JsonArray(), "is_default", true, "is_private", false));
    }

    /** Friends (or group members) hear of a new moment on a published story. */
    private void notifyFollowers(Req q, Store.StoryRec s, Store.MomentRec m) {
        JsonObject data = J.obj("story_id", s.id, "moment_id", m.id, "user_id", q.userId, "title", J.str(s.data, "story_title"));
        if ("group".equals(s.ownerType)) {
            Store.Group g = mStore.groups.get(s.ownerId);
            data.addProperty("group_id", s.ownerId);
            for (String uid : g.roles.keySet()) mStore.notify(uid, q.userId, "groups", "group_moment", "add", "New moment", data);
        } else {
            for (String uid : mStore.friendsOf(s.ownerId)) {
                if (mStore.canSee(uid, s)) mStore.notify(uid, q.userId, "news", "moment", "add", "New moment", data);
            }
        }
    }

    private Object createMoment(Req q, String[] owner, String storyId) throws Router.Fail {
        JsonObject b = q.body();
        String sid = storyId != null ? storyId : J.str(b, "story_id");
        Store.StoryRec s = mStore.stories.get(sid);
        if (s == null || s.deleted) throw new Router.Fail(930, "item deleted");
        // the author of a suggestion adds to it while it waits
        boolean suggester = !s.published && s.authorId.equals(q.userId);
        if (!mStore.canEdit(q.userId, s) && !suggester && !(s.ownerType.equals("group") && mStore.roleOf(mStore.group(s.ownerId), q.userId) <= Store.ROLE_MEMBER)) {
            throw new Router.Fail(403, "permission denied");
        }
        return mStore.momentView(q.userId, addMoment(q, s, b, q.part("content")));
    }

    private Object createStoryAndMoment(Req q, String[] owner) throws Router.Fail {
        checkWrite(q, owner);
        JsonObject b = q.body();
        newStory(q, owner, b);
        Store.StoryRec s = lastStory();
        Store.MomentRec m = addMoment(q, s, b, q.part("content"));
        return J.obj("story", mStore.storyView(q.userId, s, false), "moment", mStore.momentView(q.userId, m));
    }

    private Store.StoryRec lastStory() {
        Store.StoryRec last = null;
        for (Store.StoryRec s : mStore.stories.values()) last = s;
        return last;
    }

    private Object createCalendarStory(Req q, String[] owner) throws Router.Fail {
        checkWrite(q, owner);
        JsonObject b = q.body();
        Store.StoryRec s = J.str(b, "story_id") != null ? mStore.stories.get(J.str(b, "story_id")) : null;
        if (s == null || s.deleted) {
            newStory(q, owner, b);
            s = lastStory();
        }
        JsonObject map = new JsonObject();
        for (JsonElement e : J.arr(b, "moments")) {
            if (!e.isJsonObject()) continue;
            JsonObject row = J.copy(e.getAsJsonObject());
            row.addProperty("permission", J.integer(b, "permission", 0));
            if (!row.has("content_type")) row.addProperty("content_type", "calendar");
            Store.MomentRec m = addMoment(q, s, row, null);
            map.add(Store.nz(J.str(row, "temp_id")).isEmpty() ? m.id : J.str(row, "temp_id"), mStore.momentView(q.userId, m));
        }
        return J.obj("story", mStore.storyView(q.userId, s, false), "moments", map);
    }

    private Object publish(Req q, String[] owner, String storyId) throws Router.Fail {
        Store.StoryRec s = story(q, storyId);
        if (!mStore.canEdit(q.userId, s)) throw new Router.Fail(403, "permission denied");
        s.published = true;
        s.changed = mStore.tick();
        List<Store.MomentRec> ms = mStore.visibleMoments(s);
        if (!ms.isEmpty()) notifyFollowers(q, s, ms.get(0));
        return true;
    }

    private Object checkHash(Req q) {
        JsonObject out = new JsonObject();
        for (String h : q.strings("hashes")) {
            String state = "not-exists";
            if (mStore.hashToFile.containsKey(h)) {
                state = "globally-exists";
                for (Store.MomentRec m : mStore.moments.values()) {
                    if (!m.deleted && m.authorId.equals(q.userId) && h.equals(J.str(m.data, "hash"))) state = "exists-for-user";
                }
            }
            out.addProperty(h, state);
        }
        return out;
    }

    // ---------------------------------------------------------------- reading

    private Object story(Req q, String[] owner, String storyId) throws Router.Fail {
        Store.StoryRec s = story(q, storyId);
        List<Store.MomentRec> ms = filterByTags(mStore.visibleMoments(s), q.qAll("tags"));
        List<Store.MomentRec> page = UserRoutes.page(ms, q.qi("moments_limit", Integer.MAX_VALUE), q.qi("moments_offset", 0));
        JsonArray list = new JsonArray();
        long infis = 0;
        long comments = 0;
        for (Store.MomentRec m : ms) {
            infis += m.infis.size();
            comments += m.comments.size();
        }
        for (Store.MomentRec m : page) list.add(mStore.momentView(q.userId, m));
        int[] ym = yearMonth(J.lng(s.data, "story_timestamp", s.created));
        return J.obj("story_id", s.id, "story", mStore.storyView(q.userId, s, false), "moments", list, "moments_count", ms.size(),
                "comments_count", comments, "infis_count", infis, "created_time", s.created, "entity_type", s.ownerType,
                "entity_id", s.ownerId, "timeline_year", ym[0], "month", ym[1], "shared_by", null);
    }

    private List<Store.MomentRec> filterByTags(List<Store.MomentRec> ms, List<String> tags) {
        Set<String> wanted = new LinkedHashSet<>();
        for (String t : tags) {
            for (String s : t.split("&tags\\[\\]=|,")) {
                String v = s.trim().replaceAll("^\\[|\\]$", "").replace("\"", "");
                if (!v.isEmpty()) wanted.add(v);
            }
        }
        if (wanted.isEmpty()) return ms;
        List<Store.MomentRec> out = new ArrayList<>();
        for (Store.MomentRec m : ms) {
            List<String> keys = tagsOf(m);
            // the app takes a tagged person as a tag equal to the person's name (TimelineRow.executeFilterByTag)
            for (JsonElement e : J.arr(m.data, "tagged_users")) keys.add(J.str(e.getAsJsonObject(), "name"));
            for (String tag : keys) {
                if (wanted.contains(tag)) {
                    out.add(m);
                    break;
                }
            }
        }
        return out;
    }

    private static List<String> tagsOf(Store.MomentRec m) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : J.arr(m.data, "user_tags")) out.add(J.str(e.getAsJsonObject(), "tag"));
        for (JsonElement e : J.arr(m.data, "system_tags")) out.add(e.getAsString());
        return out;
    }

    private JsonObject momentResponse(Req q, Store.MomentRec m) {
        Store.StoryRec s = mStore.stories.get(m.storyId);
        JsonArray users = new JsonArray();
        for (Map.Entry<String, Long> e : m.infis.entrySet()) {
            users.add(J.obj("created_time", e.getValue(), "short_user", mStore.shortEntity(e.getKey())));
        }
        return J.obj("story_id", m.storyId, "entity_id", s.ownerId, "entity_type", s.ownerType, "comment_count", m.comments.size(),
                "infi_count", m.infis.size(), "created_time", m.created, "timeline_deleted", s.deleted, "system_tags", m.data.get("system_tags"),
                "viewer_infied", m.infis.containsKey(q.userId), "comments", J.array(m.comments), "moment", mStore.momentView(q.userId, m),
                "users_infi", users);
    }

    private Object momentsList(Req q, String[] owner, String storyId) throws Router.Fail {
        Store.StoryRec s = story(q, storyId);
        int limit = q.qi("limit", Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (Store.MomentRec m : mStore.visibleMoments(s)) {
            JsonObject r = momentResponse(q, m);
            if (q.qi("option", 0) == 0) {
                r.add("comments", J.array(UserRoutes.page(m.comments, limit, 0)));
            } else {
                JsonArray users = J.arr(r, "users_infi");
                JsonArray cut = new JsonArray();
                for (int i = 0; i < users.size() && i < limit; i++) cut.add(users.get(i));
                r.add("users_infi", cut);
            }
            out.add(r);
        }
        return out;
    }

    private Object timeline(Req q, String[] owner) {
        int limit = q.qi("stories_limit", 8);
        int offset = q.qi("stories_offset", 0);
        Map<Integer, List<Store.StoryRec>> byYear = new TreeMap<>(Collections.<Integer>reverseOrder());
        for (Store.StoryRec s : storiesOf(q.userId, owner, false)) {
            if (!s.published && !s.ownerId.equals(q.userId)) continue;
            int y = yearMonth(J.lng(s.data, "story_timestamp", s.created))[0];
            if (!byYear.containsKey(y)) byYear.put(y, new ArrayList<Store.StoryRec>());
            byYear.get(y).add(s);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, List<Store.StoryRec>> e : byYear.entrySet()) {
            List<Store.StoryRec> list = new ArrayList<>(e.getValue());
            // top stories first, then the newest
            Collections.sort(list, new Comparator<Store.StoryRec>() {
                @Override
                public int compare(Store.StoryRec a, Store.StoryRec b) {
                    int top = Boolean.compare(J.bool(b.data, "is_top_story", false), J.bool(a.data, "is_top_story", false));
                    return top != 0 ? top : Long.compare(J.lng(b.data, "story_timestamp", 0), J.lng(a.data, "story_timestamp", 0));
                }
            });
            Map<Integer, Integer> storiesCount = new TreeMap<>();
            Map<Integer, Integer> momentsCount = new TreeMap<>();
            for (Store.StoryRec s : list) {
                int month = yearMonth(J.lng(s.data, "story_timestamp", s.created))[1];
                storiesCount.put(month, (storiesCount.containsKey(month) ? storiesCount.get(month) : 0) + 1);
                momentsCount.put(month, (momentsCount.containsKey(month) ? momentsCount.get(month) : 0) + mStore.visibleMoments(s).size());
            }
            JsonArray stories = new JsonArray();
            for (Store.StoryRec s : UserRoutes.page(list.subList(Math.min(offset, list.size()), list.size()), limit, 0)) {
                stories.add(mStore.storyView(q.userId, s, false));
            }
            out.add(J.obj("timeline_year", e.getKey(), "stories", stories, "stories_count", list.size(),
                    "months_stories_count", storiesCount, "months_moments_count", momentsCount));
        }
        return out;
    }

    private JsonObject monthOf(Req q, List<Store.StoryRec> all, int year, int month, int limit, long offset) {
        JsonArray stories = new JsonArray();
        int count = 0;
        for (Store.StoryRec s : all) {
            int[] ym = yearMonth(J.lng(s.data, "story_timestamp", s.created));
            if (ym[0] != year || ym[1] != month) continue;
            count++;
            // the offset is a story timestamp: later pages hold older stories
            if (offset > 0 && J.lng(s.data, "story_timestamp", 0) >= offset) continue;
            if (stories.size() < limit) stories.add(mStore.storyView(q.userId, s, false));
        }
        return J.obj("month", month, "stories", stories, "stories_count", count);
    }

    private Object years(Req q, String[] owner, List<String> years) {
        List<Store.StoryRec> all = storiesOf(q.userId, owner, !owner[1].equals(q.userId));
        all = storiesWithTags(all, q.qAll("tags"));
        int limit = q.qi("stories_limit", Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (String y : years) {
            int year;
            try {
                year = Integer.parseInt(y.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            JsonArray months = new JsonArray();
            for (int month = 12; month >= 1; month--) {
                JsonObject m = monthOf(q, all, year, month, limit, 0);
                if (J.integer(m, "stories_count", 0) > 0) months.add(m);
            }
            out.add(J.obj("timeline_year", String.valueOf(year), "year_stories", months));
        }
        return out;
    }

    private List<Store.StoryRec> storiesWithTags(List<Store.StoryRec> all, List<String> tags) {
        if (tags.isEmpty()) return all;
        List<Store.StoryRec> out = new ArrayList<>();
        for (Store.StoryRec s : all) {
            if (!filterByTags(mStore.visibleMoments(s), tags).isEmpty()) out.add(s);
        }
        return out;
    }

    private Object months(Req q, String[] owner, String year, String month) throws Router.Fail {
        List<Store.StoryRec> all = storiesWithTags(storiesOf(q.userId, owner, !owner[1].equals(q.userId)), q.qAll("tags"));
        try {
            JsonArray out = new JsonArray();
            out.add(monthOf(q, all, Integer.parseInt(year), Integer.parseInt(month), q.qi("stories_limit", 8), q.ql("stories_offset", 0)));
            return out;
        } catch (NumberFormatException e) {
            throw new Router.Fail(101, "invalid parameter");
        }
    }

    private Object storiesDelta(Req q, String[] owner) {
        long since = q.ql("changed_time", 0);
        int year = q.qi("timeline_year", 0);
        int month = q.qi("timeline_month", 0);
        List<JsonObject> changed = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        for (Store.StoryRec s : mStore.stories.values()) {
            if (!s.ownerId.equals(owner[1]) || !s.ownerType.equals(owner[0]) || s.changed <= since) continue;
            int[] ym = yearMonth(J.lng(s.data, "story_timestamp", s.created));
            if ((year != 0 && ym[0] != year) || (month != 0 && ym[1] != month)) continue;
            if (s.deleted || !mStore.canSee(q.userId, s)) {
                if (since > 0) deleted.add(s.id);
            } else {
                changed.add(mStore.storyView(q.userId, s, true));
            }
        }
        return J.obj("stories", J.array(UserRoutes.page(changed, q.qi("stories_limit", 1000), q.qi("stories_part", 0))),
                "deletedStoriesIds", J.array(deleted), "serverTimestamp", mStore.now());
    }

    private Object momentsDelta(Req q, String[] owner) {
        long since = q.ql("changed_time", 0);
        List<JsonObject> changed = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        for (Store.MomentRec m : mStore.moments.values()) {
            Store.StoryRec s = mStore.stories.get(m.storyId);
            if (s == null || !s.ownerId.equals(owner[1]) || m.changed <= since) continue;
            if (m.deleted || s.deleted || !mStore.canSee(q.userId, s)) {
                if (since > 0) deleted.add(m.id);
            } else {
                changed.add(mStore.momentView(q.userId, m));
            }
        }
        return J.obj("stories", J.array(UserRoutes.page(changed, q.qi("moments_limit", 1000), q.qi("moments_part", 0))),
                "deletedStoriesIds", J.array(deleted), "serverTimestamp", mStore.now());
    }

    /** Stories made from uploads that the owner has not published yet. */
    private Object suggested(Req q, String[] owner) {
        JsonArray out = new JsonArray();
        for (Store.StoryRec s : storiesOf(q.userId, owner, false)) {
            if (!s.published && mStore.canEdit(q.userId, s) && !mStore.visibleMoments(s).isEmpty()) out.add(mStore.storyView(q.userId, s, true));
        }
        return J.obj("suggested", out, "stories_count", out.size());
    }

    private Object searchStories(Req q) {
        String text = Store.nz(q.q("q")).trim().toLowerCase();
        int limit = q.qi("limit", 10);
        JsonArray out = new JsonArray();
        for (Store.StoryRec s : mStore.stories.values()) {
            if (out.size() >= limit) break;
            if (s.deleted || !s.published || !mStore.canSee(q.userId, s)) continue;
            String hay = (Store.nz(J.str(s.data, "story_title")) + " " + Store.nz(J.str(s.data, "description"))).toLowerCase();
            boolean hit = text.isEmpty() || hay.contains(text);
            for (Store.MomentRec m : mStore.visibleMoments(s)) {
                for (String tag : tagsOf(m)) hit |= tag.toLowerCase().contains(text);
            }
            if (hit) out.add(mStore.storyView(q.userId, s, false));
        }
        return out;
    }

    // ---------------------------------------------------------------- tags

    private List<String> topTags(String viewer, String[] owner, int limit) {
        final Map<String, Integer> counts = new LinkedHashMap<>();
        for (Store.StoryRec s : storiesOf(viewer, owner, false)) {
            for (Store.MomentRec m : mStore.visibleMoments(s)) {
                for (String t : tagsOf(m)) counts.put(t, (counts.containsKey(t) ? counts.get(t) : 0) + 1);
            }
        }
        List<String> tags = new ArrayList<>(counts.keySet());
        Collections.sort(tags, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b) - counts.get(a);
            }
        });
        return tags.subList(0, Math.min(limit, tags.size()));
    }

    private Object timelineTags(Req q, String[] owner) {
        Set<String> user = new LinkedHashSet<>();
        Set<String> sys = new LinkedHashSet<>();
        Map<String, JsonObject> tagged = new LinkedHashMap<>();
        for (Store.StoryRec s : storiesOf(q.userId, owner, false)) {
            for (Store.MomentRec m : mStore.visibleMoments(s)) {
                for (JsonElement e : J.arr(m.data, "user_tags")) user.add(J.str(e.getAsJsonObject(), "tag"));
                for (JsonElement e : J.arr(m.data, "system_tags")) sys.add(e.getAsString());
                for (JsonElement e : J.arr(m.data, "tagged_users")) tagged.put(J.str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            }
        }
        int limit = q.qi("limit", Integer.MAX_VALUE);
        return J.obj("user_tags", J.array(UserRoutes.page(new ArrayList<>(user), limit, 0)),
                "sys_tags", J.array(UserRoutes.page(new ArrayList<>(sys), limit, 0)),
                "tagged_users", J.array(UserRoutes.page(new ArrayList<>(tagged.values()), limit, 0)));
    }

    private Object searchTags(Req q, String[] owner) {
        String text = Store.nz(q.q("q")).toLowerCase();
        List<String> out = new ArrayList<>();
        for (String t : topTags(q.userId, owner, Integer.MAX_VALUE)) {
            if (t.toLowerCase().contains(text)) out.add(t);
        }
        return J.array(out);
    }

    private Object storyTags(Req q, String[] owner, String storyId, boolean people) throws Router.Fail {
        Store.StoryRec s = story(q, storyId);
        int perTag = q.qi("moments_limit", Integer.MAX_VALUE);
        Map<String, List<String>> tags = new LinkedHashMap<>();
        Map<String, JsonObject> users = new LinkedHashMap<>();
        Set<String> momentIds = new LinkedHashSet<>();
        for (Store.MomentRec m : mStore.visibleMoments(s)) {
            List<String> keys = new ArrayList<>();
            if (people) {
                for (JsonElement e : J.arr(m.data, "tagged_users")) {
                    keys.add(J.str(e.getAsJsonObject(), "name"));
                    users.put(J.str(e.getAsJsonObject(), "name"), e.getAsJsonObject());
                }
            } else {
                keys.addAll(tagsOf(m));
            }
            for (String k : keys) {
                if (!tags.containsKey(k)) tags.put(k, new ArrayList<String>());
                if (tags.get(k).size() < perTag) {
                    tags.get(k).add(m.id);
                    momentIds.add(m.id);
                }
            }
        }
        List<String> keys = UserRoutes.page(new ArrayList<>(tags.keySet()), q.qi("limit", Integer.MAX_VALUE), q.qi("part", 0));
        Map<String, List<String>> cut = new LinkedHashMap<>();
        JsonArray taggedUsers = new JsonArray();
        for (String k : keys) {
            cut.put(k, tags.get(k));
            if (people) taggedUsers.add(users.get(k));
        }
        JsonArray moments = new JsonArray();
        if (!"tags".equals(q.q("fields")) && !"tagged_users".equals(q.q("fields"))) {
            for (String id : momentIds) moments.add(mStore.momentView(q.userId, mStore.moments.get(id)));
        }
        JsonObject out = J.obj("moments", moments, "tags", cut);
        if (people) out.add("tagged_users", taggedUsers);
        return out;
    }

    private Object tagMoment(Req q, String momentId) throws Router.Fail {
        Store.MomentRec m = ownMoment(q, momentId);
        JsonArray userTags = J.arr(m.data, "user_tags");
        Set<String> remove = new LinkedHashSet<>(q.strings("unTag"));
        JsonArray kept = new JsonArray();
        Set<String> have = new LinkedHashSet<>();
        for (JsonElement e : userTags) {
            String tag = J.str(e.getAsJsonObject(), "tag");
            if (!remove.contains(tag)) {
                kept.add(e);
                have.add(tag);
            }
        }
        for (String tag : q.strings("newTags")) {
            if (have.add(tag)) kept.add(J.obj("tag", tag, "tagged_by", q.userId));
        }
        m.data.add("user_tags", kept);
        changed(m);
        return mStore.momentView(q.userId, m);
    }

    private Object tagUsers(Req q, String momentId) throws Router.Fail {
        Store.MomentRec m = moment(q, momentId);
        Set<String> remove = new LinkedHashSet<>(q.strings("unTag"));
        JsonArray kept = new JsonArray();
        Set<String> have = new LinkedHashSet<>();
        for (JsonElement e : J.arr(m.data, "tagged_users")) {
            String id = J.str(e.getAsJsonObject(), "id");
            if (!remove.contains(id)) {
                kept.add(e);
                have.add(id);
            }
        }
        for (String id : q.strings("newTags")) {
            if (mStore.users.containsKey(id) && have.add(id)) {
                JsonObject t = mStore.shortEntity(id);
                t.addProperty("tagged_by", q.userId);
                kept.add(t);
                mStore.notify(id, q.userId, "news", "moment", "tag", "You were tagged", J.obj("moment_id", m.id, "story_id", m.storyId, "user_id", q.userId));
            }
        }
        m.data.add("tagged_users", kept);
        changed(m);
        return mStore.momentView(q.userId, m);
    }

    private void changed(Store.MomentRec m) {
        m.changed = mStore.tick();
        Store.StoryRec s = mStore.stories.get(m.storyId);
        if (s != null) s.changed = m.changed;
    }

    private Store.MomentRec ownMoment(Req q, String momentId) throws Router.Fail {
        Store.MomentRec m = moment(q, momentId);
        Store.StoryRec s = mStore.stories.get(m.storyId);
        if (!m.authorId.equals(q.userId) && !mStore.canEdit(q.userId, s)) throw new Router.Fail(403, "permission denied");
        return m;
    }

    // ---------------------------------------------------------------- infis and comments

    private Object infi(Req q, String momentId, boolean add) throws Router.Fail {
        Store.MomentRec m = moment(q, momentId);
        if (add && !m.infis.containsKey(q.userId)) {
            m.infis.put(q.userId, mStore.tick());
            mStore.notify(m.authorId, q.userId, "news", "moment", "infi", "Infi", J.obj("moment_id", m.id, "story_id", m.storyId, "user_id", q.userId));
            mStore.logAction(q.userId, "infi", "moment", m.id, null);
        } else if (!add) {
            m.infis.remove(q.userId);
        }
        changed(m);
        return null;
    }

    private Object infis(Req q, String momentId) throws Router.Fail {
        Store.MomentRec m = moment(q, momentId);
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : m.infis.entrySet()) {
            out.add(J.obj("created_time", e.getValue(), "short_user", mStore.shortEntity(e.getKey())));
        }
        return J.array(UserRoutes.page(out, q.qi("limit", Integer.MAX_VALUE), q.qi("part", 0)));
    }

    private Object comments(Req q, String momentId) throws Router.Fail {
        Store.MomentRec m = moment(q, momentId);
        int limit = q.qi("limit", 30);
        return J.array(UserRoutes.page(m.comments, limit == 0 ? 30 : limit, q.qi("part", 0)));
    }

    private Object addComment(Req q, String momentId) throws Router.Fail {
        Store.MomentRec m = moment(q, momentId);
        String content = q.s("content");
        // the app sends the comment's text as its title, and no content
        if (Store.nz(content).isEmpty() && Store.nz(q.s("title")).isEmpty()) throw new Router.Fail(101, "invalid parameter");
        JsonObject c = J.obj("comment_id", mStore.newId(), "title", q.s("title"), "content", content,
                "content_type", q.s("content_type") != null ? q.s("content_type") : "text", "created_time", mStore.tick(),
                "short_user", mStore.shortEntity(q.userId), "info", null, "moment_id", m.id);
        m.comments.add(c);
        changed(m);
        mStore.notify(m.authorId, q.userId, "news", "moment", "comment", "New comment", J.obj("moment_id", m.id, "story_id", m.storyId, "user_id", q.userId));
        mStore.logAction(q.userId, "comment", "moment", m.id, J.obj("related_comment", c));
        return J.array(m.comments);
    }

    private Object deleteComment(Req q, String momentId, String commentId) throws Router.Fail {
        Store.MomentRec m = moment(q, momentId);
        for (int i = 0; i < m.comments.size(); i++) {
            JsonObject c = m.comments.get(i);
            if (commentId.equals(J.str(c, "comment_id"))) {
                String author = J.str(J.child(c, "short_user"), "id");
                if (!q.userId.equals(author) && !m.authorId.equals(q.userId)) throw new Router.Fail(403, "permission denied");
                m.comments.remove(i);
                changed(m);
                return null;
            }
        }
        throw new Router.Fail(930, "item deleted");
    }

    // ---------------------------------------------------------------- editing and deleting

    private JsonObject deleteMomentRec(Req q, String momentId) throws Router.Fail {
        Store.MomentRec m = ownMoment(q, momentId);
        m.deleted = true;
        changed(m);
        Store.StoryRec s = mStore.stories.get(m.storyId);
        String deletedStory = null;
        if (mStore.visibleMoments(s).isEmpty()) {
            s.deleted = true;
            s.changed = mStore.tick();
            deletedStory = s.id;
        }
        return J.obj("deleted", true, "deletedStoryId", deletedStory);
    }

    private Object deleteMoment(Req q, String momentId) throws Router.Fail {
        return deleteMomentRec(q, momentId);
    }

    private Object deleteMoments(Req q, String[] owner) {
        JsonArray out = new JsonArray();
        for (String id : q.strings("deleteMoments")) {
            JsonObject result;
            try {
                result = deleteMomentRec(q, id);
            } catch (Router.Fail f) {
                result = J.obj("deleted", false, "deletedStoryId", null);
            }
            out.add(J.obj("momentId", id, "deleteResult", result));
        }
        return out;
    }

    private Object deleteStory(Req q, String[] owner, String storyId) throws Router.Fail {
        Store.StoryRec s = story(q, storyId);
        if (!mStore.canEdit(q.userId, s)) throw new Router.Fail(403, "permission denied");
        s.deleted = true;
        s.changed = mStore.tick();
        for (Store.MomentRec m : mStore.visibleMoments(s)) m.changed = s.changed;
        return true;
    }

    private Object deleteStories(Req q) {
        JsonArray out = new JsonArray();
        for (String id : q.strings("deleteStories")) {
            boolean ok;
            try {
                ok = (Boolean) deleteStory(q, null, id);
            } catch (Router.Fail f) {
                ok = false;
            }
            out.add(J.obj("storyId", id, "deleteResult", ok));
        }
        return out;
    }

    private Object editStories(Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : q.a("editStories")) {
            if (!e.isJsonObject()) continue;
            JsonObject edit = e.getAsJsonObject();
            String id = J.str(edit, "story_id");
            Store.StoryRec s = mStore.stories.get(id);
            boolean ok = s != null && !s.deleted && mStore.canEdit(q.userId, s);
            if (ok) {
                for (String k : new String[]{"story_title", "story_timestamp", "is_top_story", "description", "position_years", "position_months"}) {
                    if (edit.has(k)) s.data.add(k, edit.get(k));
                }
                if (edit.has("is_published")) s.published = J.bool(edit, "is_published", s.published);
                s.changed = mStore.tick();
            }
            out.add(J.obj("story_id", id, "editResult", ok, "status", ok ? 200 : 403));
        }
        return out;
    }

    /** editMoments: [{momentId, story_id?, title?, description?, position?...}] moves or edits moments. */
    private Object editMoments(Req q, String[] owner) {
        JsonArray out = new JsonArray();
        for (JsonElement e : q.a("editMoments")) {
            if (!e.isJsonObject()) continue;
            JsonObject edit = e.getAsJsonObject();
            Store.MomentRec m = mStore.moments.get(J.str(edit, "momentId"));
            if (m == null || m.deleted) continue;
            Store.StoryRec from = mStore.stories.get(m.storyId);
            if (!m.authorId.equals(q.userId) && !mStore.canEdit(q.userId, from)) continue;
            for (String k : new String[]{"title", "description", "position", "content"}) {
                if (edit.has(k)) m.data.add(k, edit.get(k));
            }
            String target = J.str(edit, "story_id");
            Store.StoryRec to = target != null ? mStore.stories.get(target) : null;
            if (to != null && !to.deleted && !to.id.equals(from.id) && mStore.canEdit(q.userId, to)) {
                from.moments.remove(m.id);
                to.moments.add(m.id);
                m.storyId = to.id;
                m.data.addProperty("story_id", to.id);
                to.changed = mStore.tick();
                from.changed = to.changed;
                if (mStore.visibleMoments(from).isEmpty()) from.deleted = true;
            }
            changed(m);
            out.add(J.obj("story", mStore.storyView(q.userId, mStore.stories.get(m.storyId), false), "moments",
                    J.array(Collections.singletonList(mStore.momentView(q.userId, m)))));
        }
        return out;
    }

    private Object storyPosition(Req q) throws Router.Fail {
        Store.StoryRec s = story(q, q.s("story_id"));
        if (!mStore.canEdit(q.userId, s)) throw new Router.Fail(403, "permission denied");
        s.data.addProperty("position_years", Double.parseDouble(Store.nz(q.s("position")).isEmpty() ? "0" : q.s("position")));
        s.changed = mStore.tick();
        return null;
    }

    private Object momentPosition(Req q) throws Router.Fail {
        Store.MomentRec m = ownMoment(q, q.s("momentId"));
        m.data.addProperty("position", Float.parseFloat(Store.nz(q.s("position")).isEmpty() ? "0" : q.s("position")));
        changed(m);
        return null;
    }

    private Object setCover(Req q, String type, String ownerId) throws Router.Fail {
        Store.MomentRec m = moment(q, q.s("moment_id"));
        Store.StoryRec s = mStore.stories.get(m.storyId);
        if (!mStore.canEdit(q.userId, s)) throw new Router.Fail(403, "permission denied");
        s.data.addProperty("cover_moment_id", m.id);
        s.changed = mStore.tick();
        return true;
    }

    // ---------------------------------------------------------------- privacy

    private Object momentPermission(Req q, String momentId) throws Router.Fail {
        Store.MomentRec m = ownMoment(q, momentId);
        JsonObject b = q.body();
        Set<String> allow = idsOf(J.child(J.child(m.data, "permissions"), "view"), "allow_list");
        Set<String> block = idsOf(J.child(J.child(m.data, "permissions"), "view"), "block_list");
        allow.addAll(J.strings(b.get("allow")));
        allow.removeAll(J.strings(b.get("unallow")));
        block.addAll(J.strings(b.get("block")));
        block.removeAll(J.strings(b.get("unblock")));
        JsonObject circles = J.child(b, "friends_options");
        if (circles != null) allow.addAll(circleMembers(J.strings(circles.get("allow_list"))));
        if (b.has("privacy")) m.data.addProperty("permission_type", J.integer(b, "privacy", 0));
        m.data.add("permissions", permissions(new ArrayList<>(allow), new ArrayList<>(block)));
        changed(m);
        return mStore.momentView(q.userId, m);
    }

    private Set<String> idsOf(JsonObject o, String key) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : J.arr(o, key)) out.add(e.isJsonObject() ? J.str(e.getAsJsonObject(), "id") : e.getAsString());
        return out;
    }

    private void applyPrivacy(Store.StoryRec s, JsonObject b) {
        if (b.has("privacy")) s.privacy = J.integer(b, "privacy", 0);
        if (b.has("permissionType")) s.privacy = J.integer(b, "permissionType", 0);
        s.allow.addAll(J.strings(b.get("allow")));
        s.allow.addAll(J.strings(b.get("allowList")));
        s.allow.removeAll(J.strings(b.get("unallow")));
        s.block.addAll(J.strings(b.get("block")));
        s.block.addAll(J.strings(b.get("blockList")));
        s.block.removeAll(J.strings(b.get("unblock")));
        JsonObject circles = J.child(b, "friends_options") != null ? J.child(b, "friends_options") : J.child(b, "friendOptions");
        if (circles != null) s.allow.addAll(circleMembers(J.strings(circles.get("allow_list"))));
        s.changed = mStore.tick();
    }

    private JsonObject privacyView(String uid) {
        JsonObject p = mStore.timelinePrivacyOf(uid);
        JsonObject create = J.obj("is_private", J.bool(p, "create_private", false), "is_default", true,
                "allow_list", J.arr(p, "allow"), "block_list", J.arr(p, "block"));
        JsonObject share = J.obj("is_private", J.bool(p, "share_private", false), "is_default", true,
                "allow_list", J.arr(p, "allow"), "block_list", J.arr(p, "block"));
        return J.obj("default", J.obj("share", share, "create", create), "privacy", J.integer(p, "privacy", 2));
    }

    private Object setPrivacy(Req q) {
        JsonObject p = mStore.timelinePrivacyOf(q.userId);
        JsonObject b = q.body();
        if (b.has("privacy")) {
            p.addProperty("privacy", J.integer(b, "privacy", 2));
            mStore.users.get(q.userId).addProperty("timeline_privacy", J.integer(b, "privacy", 2));
        }
        Set<String> allow = new LinkedHashSet<>(J.strings(p.get("allow")));
        Set<String> block = new LinkedHashSet<>(J.strings(p.get("block")));
        allow.addAll(J.strings(b.get("allow")));
        allow.removeAll(J.strings(b.get("unallow")));
        block.addAll(J.strings(b.get("block")));
        block.removeAll(J.strings(b.get("unblock")));
        p.add("allow", J.array(allow));
        p.add("block", J.array(block));
        return privacyView(q.userId);
    }

    private Object setPrivate(Req q, String which) {
        mStore.timelinePrivacyOf(q.userId).addProperty(which + "_private", J.bool(q.body(), "is_private", false));
        return J.bool(q.body(), "is_private", false);
    }

    /** Applies at once; the operation is kept as done and the owner hears of it on the socket. */
    private Object bulkChange(Req q) {
        String type = q.s("type");
        List<String> targets = q.strings("targets");
        JsonObject perm = J.child(q.body(), "permissionObject");
        if (perm == null) perm = new JsonObject();
        List<String> done = new ArrayList<>();
        for (Store.StoryRec s : mStore.stories.values()) {
            if (s.deleted || !s.ownerId.equals(q.userId) || !"user".equals(s.ownerType)) continue;
            boolean storyTarget = "all".equals(type) || ("stories".equals(type) && (targets.isEmpty() || targets.contains(s.id)));
            if (storyTarget) {
                applyPrivacy(s, perm);
                done.add(s.id);
            }
            for (Store.MomentRec m : mStore.visibleMoments(s)) {
                if ("moments".equals(type) && (targets.isEmpty() || targets.contains(m.id)) || "all".equals(type)) {
                    if (perm.has("permissionType")) m.data.addProperty("permission_type", J.integer(perm, "permissionType", 0));
                    m.data.add("permissions", permissions(J.strings(perm.get("allowList")), J.strings(perm.get("blockList"))));
                    changed(m);
                    if ("moments".equals(type)) done.add(m.id);
                }
            }
        }
        String token = mStore.newId();
        JsonObject permView = J.copy(perm);
        JsonArray allow = new JsonArray();
        for (String id : J.strings(perm.get("allowList"))) allow.add(mStore.shortEntity(id));
        JsonArray block = new JsonArray();
        for (String id : J.strings(perm.get("blockList"))) block.add(mStore.shortEntity(id));
        permView.add("allowList", allow);
        permView.add("blockList", block);
        JsonObject op = J.obj("operationToken", token, "type", type, "targets", J.array(targets.isEmpty() ? done : targets),
                "permissionObject", permView, "status", "done", "owner", q.userId, "created_time", mStore.tick());
        mStore.bulkOperations.put(token, op);
        mStore.pushTo(q.userId, J.obj("type", "news", "sub_type", "permissions_change", "action", "change",
                "content", J.obj("data", J.obj("operationToken", token))));
        return J.obj("operationToken", token, "status", "running");
    }

    /** The owner's running operations: a done one no longer holds the app's Apply back. */
    private JsonArray bulkOf(String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject op : mStore.bulkOperations.values()) {
            if (uid.equals(J.str(op, "owner")) && !"done".equals(J.str(op, "status"))) out.add(op);
        }
        return out;
    }

    private Object bulkStatus(Req q, String token) throws Router.Fail {
        JsonObject op = mStore.bulkOperations.get(token);
        if (op == null || !q.userId.equals(J.str(op, "owner"))) throw new Router.Fail(404, "no such operation");
        return op;
    }

    // ---------------------------------------------------------------- calendar

    private Object calendars(Req q) {
        JsonArray out = new JsonArray();
        Map<String, Long> m = mStore.calendars.get(q.userId);
        if (m != null) {
            for (Map.Entry<String, Long> e : m.entrySet()) out.add(J.obj("calendar_account", e.getKey(), "sync_until", e.getValue()));
        }
        return out;
    }

    private Object setCalendar(Req q) throws Router.Fail {
        String account = q.s("account");
        if (account == null) throw new Router.Fail(101, "invalid parameter");
        Map<String, Long> m = mStore.calendars.get(q.userId);
        if (m == null) {
            m = new LinkedHashMap<>();
            mStore.calendars.put(q.userId, m);
        }
        long until = J.lng(q.body(), "sync_until", 0);
        m.put(account, until);
        return J.obj("calendar_account", account, "sync_until", until);
    }
}
