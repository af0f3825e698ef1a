// Stand-in replacement of the app's server: lifestyle interests, hobbies, recommendations, wellness details and orders (LifestyleAPI).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Interests are kept per user with their deletion time (for the changed_time deltas). The
 * interest catalog that search, item and related-artist lookups read is made of the items users
 * added (their raw_data, in the shape of the catalog the app's parsers read); hobbies come from
 * the server's own list of categories. A wellness order is recorded; nothing is paid.
 */
class LifestyleRoutes {

    private static final String[][] HOBBY_CATALOG = {
            {"sport", "Sport", "Running", "Swimming", "Cycling", "Football", "Tennis", "Yoga"},
            {"arts", "Arts and crafts", "Painting", "Drawing", "Photography", "Knitting", "Pottery"},
            {"music", "Music", "Guitar", "Piano", "Singing", "Drums"},
            {"outdoors", "Outdoors", "Hiking", "Camping", "Fishing", "Gardening", "Climbing"},
            {"mind", "Mind", "Reading", "Chess", "Writing", "Languages", "Puzzles"},
            {"food", "Food and drink", "Cooking", "Baking", "Wine tasting", "Coffee"},
    };

    private final Store mStore;
    /** "type/id" -> the catalog item as the catalog parsers read it. */
    private final Map<String, JsonObject> mCatalog = new LinkedHashMap<>();
    /** "type/id" -> its LifeStyleResponseObject. */
    private final Map<String, JsonObject> mObjects = new LinkedHashMap<>();

    LifestyleRoutes(Store store) {
        mStore = store;
    }

    void register(Router r) {
        r.add("GET", "/user/self/lifestyle", (q, p) -> interests(q));
        r.add("POST", "/user/self/lifestyle", (q, p) -> addInterest(q));
        r.add("DELETE", "/user/self/lifestyle/{}", (q, p) -> deleteInterest(q, p[0]));
        r.add("GET", "/user/self/hobbies", (q, p) -> hobbies(q));
        r.add("POST", "/user/self/hobbies", (q, p) -> addHobby(q.userId, q.s("id")));
        r.add("PUT", "/user/self/hobbies", (q, p) -> bulkHobbies(q));
        r.add("DELETE", "/user/self/hobbies/{}", (q, p) -> deleteHobby(q.userId, p[0]));
        r.add("GET", "/lifestyle/hobbies/categories", (q, p) -> categories());
        r.add("GET", "/lifestyle/hobbies/categories/{}", (q, p) -> category(p[0]));
        r.add("GET", "/lifestyle/hobbies/search", (q, p) -> searchHobbies(q));
        r.add("GET", "/lifestyle/recommended", (q, p) -> recommended(q));
        r.add("GET", "/lifestyle/wellness", (q, p) -> wellness(q.userId));
        r.add("POST", "/lifestyle/wellness", (q, p) -> order(q));
        // catalog lookups answer in the catalog's own shape, with no envelope and no token (GsonRequest sends none)
        r.open("GET", "/lifestyle/{}/search", (q, p) -> new Router.Raw("application/json; charset=UTF-8", bytes(search(p[0], q.q("q")))));
        r.open("GET", "/lifestyle/artist/{}/related", (q, p) -> new Router.Raw("application/json; charset=UTF-8", bytes(related(p[0]))));
        // a type with no server name (wellness) has no catalog: no item, an empty answer
        r.open("GET", "/lifestyle/{}/{}", (q, p) -> new Router.Raw("application/json; charset=UTF-8",
                "null".equals(p[0]) ? new byte[0] : bytes(item(p[0], p[1]))));
    }

    private static byte[] bytes(JsonElement e) {
        return J.GSON.toJson(e).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private Map<String, JsonObject> userMap(Map<String, Map<String, JsonObject>> all, String uid) {
        Map<String, JsonObject> m = all.get(uid);
        if (m == null) {
            m = new LinkedHashMap<>();
            all.put(uid, m);
        }
        return m;
    }

    // ---------------------------------------------------------------- interests

    /** Title, subtitle and image read from the catalog item, whichever catalog shape it has. */
    private JsonObject lifestyleObject(String type, String id, JsonObject raw) {
        JsonObject volume = J.child(raw, "volumeInfo");
        JsonObject src = volume != null ? volume : raw;
        String title = first(src, "title", "Title", "name", "original_title");
        String sub = first(src, "Year", "release_date", "first_air_date", "known_for_department", "subtitle", "publishedDate");
        if (sub == null && volume != null) sub = String.join(", ", J.strings(volume.get("authors")));
        String image = first(src, "Poster", "img", "image", "profile_path", "poster_path");
        if (image == null) {
            JsonArray images = J.arr(src, "images");
            if (images.size() > 0 && images.get(0).isJsonObject()) image = J.str(images.get(0).getAsJsonObject(), "url");
            JsonObject links = J.child(src, "imageLinks");
            if (links != null) image = J.str(links, "thumbnail");
        }
        return J.obj("id", id, "data_source", "user", "type", type, "title", title, "sub_title", sub, "img", image);
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            String v = J.str(o, k);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    private Object interests(Req q) {
        long since = q.ql("changed_time", 0);
        List<String> types = q.qList("types");
        List<JsonObject> changed = new ArrayList<>();
        List<JsonObject> deleted = new ArrayList<>();
        for (JsonObject i : userMap(mStore.interests, q.userId).values()) {
            if (!types.isEmpty() && !types.contains(J.str(i, "type"))) continue;
            if (J.lng(i, "changed_time", 0) <= since) continue;
            JsonObject view = J.obj("id", J.str(i, "id"), "type", J.str(i, "type"), "is_favorite", J.bool(i, "is_favorite", false),
                    "lifestyle_obj", mObjects.get(J.str(i, "type") + "/" + J.str(i, "id")));
            if (J.bool(i, "deleted", false)) {
                if (since > 0) deleted.add(view);
            } else {
                changed.add(view);
            }
        }
        return J.obj("changed", J.array(UserRoutes.page(changed, q.qi("limit", 0), q.qi("part", 0))), "deleted", J.array(deleted),
                "server_timestamp", mStore.now());
    }

    private Object addInterest(Req q) throws Router.Fail {
        String id = q.s("id");
        String type = q.s("type");
        if (id == null || type == null) throw new Router.Fail(101, "invalid parameter");
        String key = type + "/" + id;
        String rawText = q.s("raw_data");
        if (rawText != null) {
            try {
                JsonElement raw = new JsonParser().parse(rawText);
                if (raw.isJsonObject()) mCatalog.put(key, raw.getAsJsonObject());
            } catch (RuntimeException ignored) {
                // a raw_data that is no JSON object adds nothing to the catalog
            }
        }
        JsonObject raw = mCatalog.containsKey(key) ? mCatalog.get(key) : new JsonObject();
        JsonObject object = lifestyleObject(type, id, raw);
        mObjects.put(key, object);
        userMap(mStore.interests, q.userId).put(key, J.obj("id", id, "type", type, "is_favorite", J.bool(q.body(), "is_favorite", false),
                "deleted", false, "changed_time", mStore.tick()));
        return J.obj("lifestyle_obj", object);
    }

    private Object deleteInterest(Req q, String id) throws Router.Fail {
        Map<String, JsonObject> mine = userMap(mStore.interests, q.userId);
        JsonObject i = mine.get(q.q("type") + "/" + id);
        if (i == null) {
            for (JsonObject candidate : mine.values()) {
                if (id.equals(J.str(candidate, "id"))) i = candidate;
            }
        }
        if (i == null) throw new Router.Fail(930, "item deleted");
        i.addProperty("deleted", true);
        i.addProperty("changed_time", mStore.tick());
        return null;
    }

    private Object recommended(Req q) {
        String type = q.q("type");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, JsonObject>> e : mStore.interests.entrySet()) {
            for (Map.Entry<String, JsonObject> i : e.getValue().entrySet()) {
                if (J.bool(i.getValue(), "deleted", false) || (type != null && !type.equals(J.str(i.getValue(), "type")))) continue;
                boolean mine = e.getKey().equals(q.userId);
                counts.put(i.getKey(), (counts.containsKey(i.getKey()) ? counts.get(i.getKey()) : 0) + (mine ? -1000 : 1));
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : ranked) {
            if (e.getValue() > 0 && mObjects.containsKey(e.getKey())) out.add(mObjects.get(e.getKey()));
        }
        return out;
    }

    private List<JsonObject> catalogOf(String type, String text) {
        String needle = Store.nz(text).toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : mCatalog.entrySet()) {
            if (!e.getKey().startsWith(type + "/")) continue;
            if (needle.isEmpty() || e.getValue().toString().toLowerCase().contains(needle)) out.add(e.getValue());
        }
        return out;
    }

    /** Each catalog parser reads its own container: Search, items, results, albums.items, artists.items. */
    private JsonObject search(String type, String text) {
        JsonArray items = J.array(catalogOf(type, text));
        switch (type) {
            case "book":
                return J.obj("items", items, "totalItems", items.size());
            case "movies_actor":
            case "tv_actor":
                return J.obj("results", items, "total_results", items.size());
            case "album":
                return J.obj("albums", J.obj("items", items, "total", items.size()));
            case "artist":
                return J.obj("artists", J.obj("items", items, "total", items.size()));
            default:
                return J.obj("Search", items, "totalResults", String.valueOf(items.size()), "Response", "True");
        }
    }

    private JsonObject item(String type, String id) {
        JsonObject raw = mCatalog.get(type + "/" + id);
        return raw != null ? raw : new JsonObject();
    }

    private JsonObject related(String artistId) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> e : mCatalog.entrySet()) {
            if (e.getKey().startsWith("artist/") && !e.getKey().equals("artist/" + artistId)) out.add(e.getValue());
        }
        return J.obj("artists", out);
    }

    // ---------------------------------------------------------------- hobbies

    private JsonObject hobbyItem(String categoryIndex, String hobby) {
        String[] cat = HOBBY_CATALOG[Integer.parseInt(categoryIndex)];
        return J.obj("id", cat[0] + "-" + hobby.toLowerCase().replace(' ', '-'), "type", "activity", "title", hobby,
                "category_id", cat[0], "category_img", null);
    }

    private JsonObject hobbyById(String id) {
        for (int c = 0; c < HOBBY_CATALOG.length; c++) {
            for (int i = 2; i < HOBBY_CATALOG[c].length; i++) {
                JsonObject h = hobbyItem(String.valueOf(c), HOBBY_CATALOG[c][i]);
                if (J.str(h, "id").equals(id)) return h;
            }
        }
        return null;
    }

    private Object categories() {
        JsonArray out = new JsonArray();
        for (String[] cat : HOBBY_CATALOG) out.add(J.obj("category_id", cat[0], "title", cat[1], "category_img", null));
        return out;
    }

    private Object category(String id) throws Router.Fail {
        for (int c = 0; c < HOBBY_CATALOG.length; c++) {
            if (!HOBBY_CATALOG[c][0].equals(id)) continue;
            JsonArray items = new JsonArray();
            for (int i = 2; i < HOBBY_CATALOG[c].length; i++) {
                JsonObject h = hobbyItem(String.valueOf(c), HOBBY_CATALOG[c][i]);
                items.add(J.obj("id", J.str(h, "id"), "type", "activity", "title", J.str(h, "title")));
            }
            return J.obj("category_id", id, "title", HOBBY_CATALOG[c][1], "category_img", null, "ITEMS", items);
        }
        throw new Router.Fail(404, "no such category");
    }

    private Object searchHobbies(Req q) {
        String text = Store.nz(q.q("q")).toLowerCase();
        int limit = q.qi("limit", Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (int c = 0; c < HOBBY_CATALOG.length; c++) {
            for (int i = 2; i < HOBBY_CATALOG[c].length && out.size() < limit; i++) {
                if (HOBBY_CATALOG[c][i].toLowerCase().contains(text)) out.add(hobbyItem(String.valueOf(c), HOBBY_CATALOG[c][i]));
            }
        }
        return out;
    }

    private Object hobbies(Req q) {
        long since = q.ql("changed_time", 0);
        List<JsonObject> changed = new ArrayList<>();
        List<JsonObject> deleted = new ArrayList<>();
        for (JsonObject h : userMap(mStore.hobbies, q.userId).values()) {
            if (J.lng(h, "changed_time", 0) <= since) continue;
            JsonObject view = hobbyById(J.str(h, "id"));
            if (view == null) view = J.obj("id", J.str(h, "id"), "type", "activity", "title", J.str(h, "id"));
            if (J.bool(h, "deleted", false)) {
                if (since > 0) deleted.add(view);
            } else {
                changed.add(view);
            }
        }
        return J.obj("changed", J.array(UserRoutes.page(changed, q.qi("limit", 0), q.qi("part", 0))), "deleted", J.array(deleted),
                "server_timestamp", mStore.now());
    }

    private Object addHobby(String uid, String id) throws Router.Fail {
        if (id == null || id.isEmpty()) throw new Router.Fail(101, "invalid parameter");
        userMap(mStore.hobbies, uid).put(id, J.obj("id", id, "deleted", false, "changed_time", mStore.tick()));
        return null;
    }

    private Object deleteHobby(String uid, String id) throws Router.Fail {
        JsonObject h = userMap(mStore.hobbies, uid).get(id);
        if (h == null) throw new Router.Fail(930, "item deleted");
        h.addProperty("deleted", true);
        h.addProperty("changed_time", mStore.tick());
        return null;
    }

    private Object bulkHobbies(Req q) throws Router.Fail {
        for (JsonElement e : q.a("upsertLifestyle")) {
            if (e.isJsonObject()) addHobby(q.userId, J.str(e.getAsJsonObject(), "id"));
        }
        for (JsonElement e : q.a("deletedLifestyle")) {
            if (e.isJsonObject() && userMap(mStore.hobbies, q.userId).containsKey(J.str(e.getAsJsonObject(), "id"))) {
                deleteHobby(q.userId, J.str(e.getAsJsonObject(), "id"));
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- wellness

    private Object wellness(String uid) {
        long ordered = 0;
        for (JsonObject o : mStore.orders) {
            if (uid.equals(J.str(o, "user_id"))) ordered += J.lng(o, "amount", 0);
        }
        return J.obj("walletAddress", "wallet-" + uid, "umeAmount", ordered);
    }

    private Object order(Req q) throws Router.Fail {
        String product = q.s("product_id");
        long amount = J.lng(q.body(), "amount", 0);
        if (product == null || amount <= 0) throw new Router.Fail(101, "invalid parameter");
        mStore.orders.add(J.obj("order_id", mStore.newId(), "user_id", q.userId, "product_id", product,
                "shipping_address", q.s("shipping_address"), "amount", amount, "paid", false, "created_time", mStore.tick()));
        return wellness(q.userId);
    }
}
