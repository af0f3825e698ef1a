/*
 * Every public method except searchInterests, getLifestyle and getRelatedArtists only configures a
 * RequestBuilder and returns it unsent, so the caller chooses execute or executeSync and sets the
 * callback. Those three use RequestBuilder just to compose the full URL, then queue a GsonRequest
 * at once through the private execute, with IMMEDIATE priority and the caller's tag. Two switches
 * map a local interest type to the Gson target class of a search reply and of a single item; any
 * type they do not list falls to the movie classes.
 */
package com.lanlalor.infi.network.requests;

import android.text.TextUtils;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.HobbyCategory;
import com.lanlalor.infi.database.models.submodels.ActorInterests;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.models.submodels.BookInterests;
import com.lanlalor.infi.database.models.submodels.MovieTVShowInterest;
import com.lanlalor.infi.database.models.submodels.MusicAlbumInterests;
import com.lanlalor.infi.database.models.submodels.MusicianBandInterests;
import com.lanlalor.infi.network.base.Callback;
import com.lanlalor.infi.network.base.GsonRequest;
import com.lanlalor.infi.network.base.Response;
import com.lanlalor.infi.network.base.builder.MapBuilder;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.models.lifestyle.ActorSearchResponse;
import com.lanlalor.infi.network.models.lifestyle.AddLifestyleResponse;
import com.lanlalor.infi.network.models.lifestyle.AlbumsSearchResponse;
import com.lanlalor.infi.network.models.lifestyle.ArtistsSearchResponse;
import com.lanlalor.infi.network.models.lifestyle.BookSearchResponse;
import com.lanlalor.infi.network.models.lifestyle.BulkAddRemoveHobbiesRequest;
import com.lanlalor.infi.network.models.lifestyle.FetchLifeStyleHobbiesResponse;
import com.lanlalor.infi.network.models.lifestyle.FetchLifeStyleInterestsResponse;
import com.lanlalor.infi.network.models.lifestyle.HobbyCategoryItemsResponse;
import com.lanlalor.infi.network.models.lifestyle.HobbyItemResponse;
import com.lanlalor.infi.network.models.lifestyle.ILifeStyleInterestGetItemsResponse;
import com.lanlalor.infi.network.models.lifestyle.LifeStyleInterestResponseObject;
import com.lanlalor.infi.network.models.lifestyle.LifeStyleResponseObject;
import com.lanlalor.infi.network.models.lifestyle.MovieSearchResponse;
import com.lanlalor.infi.network.models.lifestyle.MusicRelatedArtistsResponse;
import com.lanlalor.infi.network.models.lifestyle.WellnessDetailsResponse;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

/**
 * Static factories for lifestyle requests: the user's interests and hobbies, the hobby catalogue,
 * recommendations and wellness. The user's own lists live under "/user/self/lifestyle/" and
 * "/user/self/hobbies/", the shared catalogue under "/lifestyle/".
 * <p>
 * The interest search, item and related-artists calls are sent as a GsonRequest and answer the
 * provider's data without the status/body envelope; their JSON is read by the deserializers of
 * the response classes (MovieSearchResponse and its siblings).
 */
public class LifestyleAPI {

    /**
     * Paths begin and end with "/"; RequestBuilder joins them to the base URL with a single slash,
     * e.g. ".../api/v4/" and "/user/self/lifestyle/" give ".../api/v4/user/self/lifestyle/".
     */
    private static final String SELF = "self";
    private static final String USER_LIFESTYLE = "/user/" + SELF + "/lifestyle/";
    /**
     * String.format puts the id into the path as it is, e.g. "42" gives
     * "/user/self/lifestyle/42/"; only query params are percent-encoded.
     */
    private static final String USER_LIFESTYLE_BY_ID = USER_LIFESTYLE + "%s/";
    private static final String USER_HOBBIES = "/user/" + SELF + "/hobbies/";
    private static final String USER_HOBBIES_BY_ID = USER_HOBBIES + "%s/";

    private static final String LIFESTYLE = "/lifestyle/";
    /**
     * Resolves to "/lifestyle/hobbies/categories/"; the items path below appends the category id,
     * e.g. "/lifestyle/hobbies/categories/7/".
     */
    private static final String HOBBIES_CATEGORIES = LIFESTYLE + "hobbies/categories/";
    private static final String HOBBIES_CATEGORY_ITEMS = HOBBIES_CATEGORIES + "%s/";
    private static final String HOBBIES_SEARCH = LIFESTYLE + "hobbies/search/";
    private static final String RECOMMENDED = LIFESTYLE + "recommended/";
    private static final String WELLNESS = LIFESTYLE + "wellness/";
    /**
     * %s is the server interest type (Constant.LifeStyle.ServerInterestType).
     */
    private static final String INTERESTS_SEARCH = LIFESTYLE + "%s/search/";
    /**
     * The first %s is the server interest type, the second the item id.
     */
    private static final String INTEREST_BY_ID = LIFESTYLE + "%s/%s/";
    /**
     * Only the artist type has this related list; %s is the artist id.
     */
    private static final String ARTIST_RELATED = LIFESTYLE + Constant.LifeStyle.ServerInterestType.ARTIST + "/%s/related/";

    /**
     * Keys of query params and body fields as the server names them; HOBBY_ID is the body key "id"
     * used by addHobby.
     */
    private static final String LIMIT = "limit";
    private static final String PART = "part";
    private static final String CHANGED_TIME = "changed_time";
    private static final String TYPES = "types";
    private static final String TYPE = "type";
    private static final String Q = "q";
    private static final String RAW_DATA = "raw_data";
    private static final String HOBBY_ID = "id";
    private static final String PRODUCT_ID = "product_id";
    private static final String SHIPPING_ADDRESS = "shipping_address";
    private static final String AMOUNT = "amount";

    /**
     * One page of the user's interests changed since changedTime (0: all). types is sent
     * comma-joined, e.g. "movie,book".
     */
    public static RequestBuilder<FetchLifeStyleInterestsResponse> fetchUserLifeStyleInterests(int limit, int part, long changedTime, String[] types) {
        // Params go out in the order added: limit 20, part 0, changedTime 0 and {"movie","book"}
        // give "?limit=20&part=0&changed_time=0&types=movie,book", the comma being one of the
        // query chars RequestBuilder leaves unencoded. An empty types array sends "types=" with no
        // value; a null array fails in TextUtils.join.
        return RequestBuilder.create(FetchLifeStyleInterestsResponse.class)
                .setUrl(USER_LIFESTYLE)
                .setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add(LIMIT, String.valueOf(limit))
                .add(PART, String.valueOf(part))
                .add(CHANGED_TIME, String.valueOf(changedTime))
                .add(TYPES, TextUtils.join(",", types))
                .build();
    }

    /**
     * Adds the interest, or updates it when the user has it already. rawData is the provider's
     * JSON of the item, sent as a string; it is left out when null.
     */
    public static RequestBuilder<AddLifestyleResponse> addInterest(String interestId, String serverType, boolean isFavorite, String rawData) {
        // The body builder is held in a variable so that raw_data can be added only when present,
        // before build() sets the body. isFavorite is boxed to a Boolean, so Gson writes it as
        // JSON true or false rather than as a string.
        MapBuilder<AddLifestyleResponse, Object> body = RequestBuilder.create(AddLifestyleResponse.class)
                .setUrl(USER_LIFESTYLE)
                .setMethod(Request.Method.POST)
                .startAddBody()
                .add(LifeStyleInterestResponseObject.ID, interestId)
                .add(LifeStyleInterestResponseObject.TYPE, serverType)
                .add(LifeStyleInterestResponseObject.IS_FAVORITE, isFavorite);
        // A null rawData leaves the key out, so the body then holds just the three fields above.
        if (rawData != null) {
            body.add(RAW_DATA, rawData);
        }
        return body.build();
    }

    /**
     * Nothing goes in a body: the path names the interest by its id and the type query param names
     * its list, e.g. "/user/self/lifestyle/42/?type=" followed by serverType.
     */
    public static RequestBuilder<Void> deleteLifestyle(String interestId, String serverType) {
        return RequestBuilder.create()
                .setUrl(String.format(USER_LIFESTYLE_BY_ID, interestId))
                .setMethod(Request.Method.DELETE)
                .startAddQueryParam()
                .add(TYPE, serverType)
                .build();
    }

    /**
     * One page of the user's hobbies changed since changedTime (0: all).
     */
    public static RequestBuilder<FetchLifeStyleHobbiesResponse> fetchHobbies(int limit, int part, long changedTime) {
        // Same paging as fetchUserLifeStyleInterests but without types: limit 50, part 2,
        // changedTime 0 give "?limit=50&part=2&changed_time=0".
        return RequestBuilder.create(FetchLifeStyleHobbiesResponse.class)
                .setUrl(USER_HOBBIES)
                .setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add(LIMIT, String.valueOf(limit))
                .add(PART, String.valueOf(part))
                .add(CHANGED_TIME, String.valueOf(changedTime))
                .build();
    }

    /**
     * The body is the single field {"id": hobbyId}; the payload is typed Void, so callers read
     * only the status.
     */
    public static RequestBuilder<Void> addHobby(String hobbyId) {
        return RequestBuilder.create()
                .setUrl(USER_HOBBIES)
                .setMethod(Request.Method.POST)
                .startAddBody()
                .add(HOBBY_ID, hobbyId)
                .build();
    }

    /**
     * No params or body; the path alone names the hobby, e.g. "/user/self/hobbies/42/".
     */
    public static RequestBuilder<Void> deleteHobby(String hobbyId) {
        return RequestBuilder.create()
                .setUrl(String.format(USER_HOBBIES_BY_ID, hobbyId))
                .setMethod(Request.Method.DELETE);
    }

    /**
     * The body is the request object as Gson writes it: {"deletedLifestyle": [hobby...],
     * "upsertLifestyle": [hobby...]}.
     */
    public static RequestBuilder<Void> addRemoveHobbies(BulkAddRemoveHobbiesRequest request) {
        // The request object is the whole body, so additions and removals go in one PUT to the
        // list path.
        return RequestBuilder.create()
                .setUrl(USER_HOBBIES)
                .setMethod(Request.Method.PUT)
                .setBody(request);
    }

    public static RequestBuilder<List<HobbyCategory>> getHobbiesCategories() {
        // A List target needs a TypeToken to keep its element type under erasure; it goes to the
        // Type constructor because create(Class) would lose it.
        return new RequestBuilder<List<HobbyCategory>>(new TypeToken<List<HobbyCategory>>() {
        }.getType())
                .setUrl(HOBBIES_CATEGORIES)
                .setMethod(Request.Method.GET);
    }

    /**
     * The category id goes into the path unencoded; the reply is parsed into
     * HobbyCategoryItemsResponse.
     */
    public static RequestBuilder<HobbyCategoryItemsResponse> getHobbyCategoryItems(String categoryId) {
        return RequestBuilder.create(HobbyCategoryItemsResponse.class)
                .setUrl(String.format(HOBBIES_CATEGORY_ITEMS, categoryId))
                .setMethod(Request.Method.GET);
    }

    /**
     * A null or blank limit leaves the limit to the server.
     */
    public static RequestBuilder<List<HobbyItemResponse>> searchHobbies(String query, String limit) {
        // The query builder's build() returns this RequestBuilder, so limit can still be put into
        // params afterwards and lands after q: "yoga" with "10" gives "?q=yoga&limit=10", and
        // "rock climbing" is sent as "q=rock%20climbing".
        RequestBuilder<List<HobbyItemResponse>> builder = new RequestBuilder<List<HobbyItemResponse>>(new TypeToken<List<HobbyItemResponse>>() {
        }.getType())
                .setUrl(HOBBIES_SEARCH)
                .setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add(Q, query)
                .build();
        // A null, empty or whitespace-only limit skips the param.
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(limit)) {
            builder.params.put(LIMIT, limit);
        }
        return builder;
    }

    /**
     * Uses a TypeToken list target as getHobbiesCategories does; the type goes in the query as
     * "?type=" plus serverType.
     */
    public static RequestBuilder<List<LifeStyleResponseObject>> fetchRecommended(String serverType) {
        return new RequestBuilder<List<LifeStyleResponseObject>>(new TypeToken<List<LifeStyleResponseObject>>() {
        }.getType())
                .setUrl(RECOMMENDED)
                .setMethod(Request.Method.GET)
                .startAddQueryParam()
                .add(TYPE, serverType)
                .build();
    }

    public static RequestBuilder<WellnessDetailsResponse> getWellnessDetails() {
        // buyWellness posts to this same path and gets the same response class back.
        return RequestBuilder.create(WellnessDetailsResponse.class)
                .setUrl(WELLNESS)
                .setMethod(Request.Method.GET);
    }

    /**
     * productId must not be null, as toString() is called on it while the body is built; amount is
     * boxed, so Gson writes it as a JSON number.
     */
    public static RequestBuilder<WellnessDetailsResponse> buyWellness(UUID productId, String shippingAddress, int amount) {
        return RequestBuilder.create(WellnessDetailsResponse.class)
                .setUrl(WELLNESS)
                .setMethod(Request.Method.POST)
                .startAddBody()
                .add(PRODUCT_ID, productId.toString())
                .add(SHIPPING_ADDRESS, shippingAddress)
                .add(AMOUNT, amount)
                .build();
    }

    /**
     * Searches the provider of the interest type; the reply is parsed by the type's search
     * response class. tag marks the request, so that it can be cancelled.
     */
    public static <T extends BaseInterest> void searchInterests(String searchTerm, @Constant.LifeStyle.InterestType int interestType,
                                                                String tag, Callback<Response<ILifeStyleInterestGetItemsResponse<T>>> callback) {
        // RequestBuilder only composes the URL here: base URL, typed path and encoded q, with the
        // infi.server.url override applied. The builder itself is never queued, so its callback,
        // parsers and retry policy play no part. A term "star wars" is sent as "q=star%20wars".
        String url = RequestBuilder.create()
                .setUrl(String.format(INTERESTS_SEARCH, Constant.LifeStyle.getServerTypeByLocal(interestType)))
                .startAddQueryParam()
                .add(Q, searchTerm)
                .build()
                .buildUrlWithParams()
                .toString();
        // The path and the response class are both derived from interestType, so they always
        // describe the same type.
        execute(url, getSearchResponseType(interestType), tag, callback);
    }

    /**
     * One item of the provider, parsed into the interest class of its type.
     */
    public static <T extends BaseInterest> void getLifestyle(String interestId, @Constant.LifeStyle.InterestType int interestType,
                                                             String tag, Callback<Response<T>> callback) {
        // There are no query params, yet buildUrlWithParams still applies the base URL and the
        // server override.
        String url = RequestBuilder.create()
                .setUrl(String.format(INTEREST_BY_ID, Constant.LifeStyle.getServerTypeByLocal(interestType), interestId))
                .buildUrlWithParams()
                .toString();
        // Picks the item class, e.g. BookInterests for BOOK, not a search response class.
        execute(url, getInterestType(interestType), tag, callback);
    }

    public static <T extends BaseInterest> void getRelatedArtists(String artistId, String tag,
                                                                  Callback<Response<ILifeStyleInterestGetItemsResponse<T>>> callback) {
        // Built like the other provider calls, with the artist id in the path and no query.
        String url = RequestBuilder.create()
                .setUrl(String.format(ARTIST_RELATED, artistId))
                .buildUrlWithParams()
                .toString();
        // The response class is fixed, so the caller's T must match what
        // MusicRelatedArtistsResponse holds.
        execute(url, MusicRelatedArtistsResponse.class, tag, callback);
    }

    private static <R> void execute(String url, Type type, String tag, Callback<Response<R>> callback) {
        // R is not checked against type, so the caller's Callback must expect the class that type
        // names. IMMEDIATE is Volley's highest priority, so these lookups go ahead of
        // lower-priority requests still waiting.
        GsonRequest<R> request = new GsonRequest<>(Request.Method.GET, url, type, callback,
                Request.Priority.IMMEDIATE, null, null, null);
        // Volley's RequestQueue.cancelAll(tag) cancels every pending request that carries this
        // tag.
        request.setTag(tag);
        AppInstance.sharedInstance().getAppComponent().getNetworkManager().addToRequestQueue(request);
    }

    /**
     * Movie and TV show actors share ActorSearchResponse; any type not listed reaches the default.
     */
    private static Type getSearchResponseType(@Constant.LifeStyle.InterestType int interestType) {
        switch (interestType) {
            case Constant.LifeStyle.InterestType.MOVIE_ACTOR:
            case Constant.LifeStyle.InterestType.TV_SHOW_ACTOR:
                return ActorSearchResponse.class;
            case Constant.LifeStyle.InterestType.BOOK:
                return BookSearchResponse.class;
            case Constant.LifeStyle.InterestType.MUSICIAN_NAME:
                return ArtistsSearchResponse.class;
            case Constant.LifeStyle.InterestType.MUSICIAN_ALBUM:
                return AlbumsSearchResponse.class;
            // An unknown interestType is also parsed with MovieSearchResponse rather than failing.
            default:
                return MovieSearchResponse.class;
        }
    }

    /**
     * Has the same branches, case for case, as getSearchResponseType, pairing each search class
     * with the item class of that type; a type added to only one switch gets the movie class from
     * the other.
     */
    private static Type getInterestType(@Constant.LifeStyle.InterestType int interestType) {
        switch (interestType) {
            case Constant.LifeStyle.InterestType.MOVIE_ACTOR:
            case Constant.LifeStyle.InterestType.TV_SHOW_ACTOR:
                return ActorInterests.class;
            case Constant.LifeStyle.InterestType.BOOK:
                return BookInterests.class;
            case Constant.LifeStyle.InterestType.MUSICIAN_NAME:
                return MusicianBandInterests.class;
            case Constant.LifeStyle.InterestType.MUSICIAN_ALBUM:
                return MusicAlbumInterests.class;
            // As in the search switch, unlisted types parse as MovieTVShowInterest.
            default:
                return MovieTVShowInterest.class;
        }
    }
}
