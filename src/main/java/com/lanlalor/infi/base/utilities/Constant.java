/*
 * Holds the app's shared constants: server and content URLs, size and time limits, preference
 * keys, loader ids, and typed sets of int and string codes declared as annotation interfaces,
 * which @IntDef and @StringDef let Android lint check at call sites. A few static helpers convert
 * between these values. buildDeviceParams adds device fields to a request body builder, reading
 * the static FCMToken. LifeStyle maps interest codes between local ints, server strings and tab
 * indexes, and Circle maps a circle type to a string resource. Group decides whether a role may
 * perform an action, using a table of role thresholds kept per group type. Three static fields are
 * not final: FCMToken, currentApiVersion and ACTIVATE_GEO_LOCATION.
 */
package com.lanlalor.infi.base.utilities;

import android.content.Context;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.StringDef;
import android.support.annotation.StringRes;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.lanlalor.infi.R;
import com.lanlalor.infi.network.base.builder.BodyBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Constant {

	/**
	 * Read by buildDeviceParams on every call. While it is null, empty or whitespace-only, no
	 * device_id is added, so it must be assigned before building any request that should carry the
	 * token.
	 */
	public static String FCMToken;
	/**
	 * Sent as the device_os value by buildDeviceParams.
	 */
	public static final String DEVICE_TYPE = "android";
	public static final int DEFAULT_TIMELINE_STORIES_LIMIT = 8;
	/**
	 * 1024 * 1024 * 30 = 31,457,280 bytes (30 MiB). The long suffix on the last factor makes that
	 * final multiplication run in long arithmetic.
	 */
	public static final long MAX_VIDEO_UPLOAD_SIZE_BYTE = 1024 * 1024 * 30l;
	/**
	 * 1024 * 1024 * 10 = 10,485,760 bytes (10 MiB), computed the same way as the maximum above.
	 */
	public static final long MIN_VIDEO_UPLOAD_SIZE_FOR_CALC_BYTE = 1024 * 1024 * 10l;

	public static final int DEFAULT_USER_YEAR = 1990;
	public static final String TERMS_OF_USE_URL = "https://m.app-server.example/about/terms";
	public static final String PRIVACY_POLICY_URL = "https://m.app-server.example/about/privacy";
	public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.lanlalor.infi";
	public static final String JOBMANAGER_CHAT = "chatjobmanager";
	public static final String JOBMANAGER_MAIN = "mainjobmanager";
	/**
	 * Patterns for String.format: passing "5550100" gives "sms:5550100", and the next pattern
	 * gives "smsto:5550100".
	 */
	public static final String SMS_INTENT_CONTENT = "sms:%s";
	public static final String SMS_TO_INTENT_CONTENT = "smsto:%s";
	public static final String SMS_BODY = "sms_body";
	/**
	 * TimeUnit turns 60 seconds into 60,000 ms; the int cast cannot overflow at this size.
	 */
	public static final int DEFAULT_BOOT_DELAY_IN_MSEC = (int) TimeUnit.SECONDS.toMillis(60l);
	public static final int PASSWORD_VALID_LENGTH = 8;
	public static final String LANLALOR_SERVER_URL = "https://m.app-server.example/api/v4";

	/**
	 * Equal to the path segment that ends LANLALOR_SERVER_URL.
	 */
	private static final String LANLALOR_SERVER_API_SEGMENT = "/api/v4";

	public static final String LANLALOR_SOCKET_LOAD_BALANCER_URL = "https://chat.app-server.example/";
	public static final String LANLALOR_SOCKET_LOAD_BALANCER_URL_QA = "http://chat-qa.app-server.example";
	/**
	 * Captured once, when Constant is first initialized, from the device's SDK level.
	 */
	public static int currentApiVersion = Build.VERSION.SDK_INT;
	/**
	 * Non-final and false until some code assigns it.
	 */
	public static boolean ACTIVATE_GEO_LOCATION = false;

	/**
	 * Always adds device_lang, taken from the default locale, and device_os. It adds device_id
	 * only when FCMToken holds a non-blank value. It changes and returns the same builder it was
	 * given, so the call can sit inside a builder chain.
	 */
	public static <T, String> BodyBuilder<T, Object> buildDeviceParams(BodyBuilder<T, Object> userRegisterRequest) {

		userRegisterRequest.add("device_lang", AndroidUtils.getDefaultLocaleLang())
				.add("device_os", DEVICE_TYPE);

		// Keeps an empty or blank device_id out of the body when no token has been stored yet.
		if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(FCMToken))
			userRegisterRequest.add("device_id", FCMToken);

		return userRegisterRequest;
	}

	/**
	 * Converts interest kinds between three forms: the local int codes in InterestType, the server
	 * strings in ServerInterestType and the tab indexes in InterestsTab.
	 */
	public static class LifeStyle {

		public static final String TYPE_HOBBIES = "activity";

		public @interface ServerInterestType {
			String MOVIE = "movie";
			String MOVIE_ACTOR = "movies_actor";
			String TV_ACTOR = "tv_actor";
			String SERIES = "series";
			String TRACK = "track";
			String ALBUM = "album";
			String ARTIST = "artist";
			String BOOK = "book";
			/**
			 * Shares its value with TYPE_HOBBIES, so hobbies and the activity interest both use
			 * the server string "activity".
			 */
			String ACTIVITY = TYPE_HOBBIES;
		}

		/**
		 * Local-to-server direction. It must hold the same eight pairs as
		 * sInterestTypeServerToLocalMap so that a code converted one way converts back. Neither
		 * map has an entry for WELLNESS or for the server string "track".
		 */
		private static final SparseArray<String> sInterestTypeLocalToServerMap = new SparseArray<String>() {
			{
				put(InterestType.MOVIE, ServerInterestType.MOVIE);
				put(InterestType.MOVIE_ACTOR, ServerInterestType.MOVIE_ACTOR);
				put(InterestType.TV_SHOW_ACTOR, ServerInterestType.TV_ACTOR);
				put(InterestType.TV_SHOW, ServerInterestType.SERIES);
				put(InterestType.MUSICIAN_ALBUM, ServerInterestType.ALBUM);
				put(InterestType.MUSICIAN_NAME, ServerInterestType.ARTIST);
				put(InterestType.BOOK, ServerInterestType.BOOK);
				put(InterestType.ACTIVITY, ServerInterestType.ACTIVITY);
			}
		};

		/**
		 * Reverse of the map above. HashMap.get returns null for a string that is not a key, such
		 * as "track".
		 */
		private static final Map<String, Integer> sInterestTypeServerToLocalMap = new HashMap<String, Integer>() {
			{
				put(ServerInterestType.MOVIE, InterestType.MOVIE);
				put(ServerInterestType.MOVIE_ACTOR, InterestType.MOVIE_ACTOR);
				put(ServerInterestType.TV_ACTOR, InterestType.TV_SHOW_ACTOR);
				put(ServerInterestType.SERIES, InterestType.TV_SHOW);
				put(ServerInterestType.ALBUM, InterestType.MUSICIAN_ALBUM);
				put(ServerInterestType.ARTIST, InterestType.MUSICIAN_NAME);
				put(ServerInterestType.BOOK, InterestType.BOOK);
				put(ServerInterestType.ACTIVITY, InterestType.ACTIVITY);
			}
		};

		/**
		 * The same eight server strings as the two maps, in a fixed order; getServerInterestTypes
		 * hands out this array as it is.
		 */
		private static final String[] sServerInterestTypes = new String[]{
				ServerInterestType.MOVIE,
				ServerInterestType.MOVIE_ACTOR,
				ServerInterestType.TV_ACTOR,
				ServerInterestType.SERIES,
				ServerInterestType.ALBUM,
				ServerInterestType.ARTIST,
				ServerInterestType.BOOK,
				ServerInterestType.ACTIVITY
		};

		/**
		 * Returns a boxed Integer so that an unknown string gives null instead of a made-up code.
		 * For example, "series" gives 300 (TV_SHOW) and "track" gives null.
		 */
		@InterestType
		public static Integer getLocalTypeByServer(@ServerInterestType String serverType) {
			return sInterestTypeServerToLocalMap.get(serverType);
		}

		/**
		 * SparseArray.get returns null for a missing key, so WELLNESS (900) or any unmapped int
		 * gives null. ACTIVITY (800) gives "activity".
		 */
		@ServerInterestType
		public static String getServerTypeByLocal(@InterestType int interestType) {
			return sInterestTypeLocalToServerMap.get(interestType);
		}

		/**
		 * Returns the shared array itself, so writing into the result changes it for every later
		 * caller.
		 */
		public static String[] getServerInterestTypes() {
			return sServerInterestTypes;
		}

		@IntDef({
				InterestType.MOVIE,
				InterestType.MOVIE_ACTOR,
				InterestType.TV_SHOW_ACTOR,
				InterestType.TV_SHOW,
				InterestType.BOOK,
				InterestType.ACTIVITY,
				InterestType.WELLNESS,
				InterestType.MUSICIAN_NAME,
				InterestType.MUSICIAN_ALBUM
		})
		public @interface InterestType {
			int MOVIE = 100;
			int MOVIE_ACTOR = 200;
			int TV_SHOW_ACTOR = 400;
			int TV_SHOW = 300;
			int BOOK = 500;
			int ACTIVITY = 800;
			int MUSICIAN_NAME = 600;
			int MUSICIAN_ALBUM = 700;
			int WELLNESS = 900;
		}

		/**
		 * Same strings as ServerInterestType.ARTIST and ServerInterestType.ALBUM.
		 */
		public @interface MusicInterestType {
			String ARTIST = "artist";
			String ALBUM = "album";
		}

		/**
		 * Real tab indexes run from 0 to 5; ALL is -1, outside that range.
		 */
		@IntDef({
				InterestsTab.ALL,
				InterestsTab.MOVIES,
				InterestsTab.TV_SHOWS,
				InterestsTab.MUSIC,
				InterestsTab.BOOKS,
				InterestsTab.HOBBIES,
				InterestsTab.WELLNESS
		})
		public @interface InterestsTab {
			int ALL = -1;
			int MOVIES = 0;
			int TV_SHOWS = 1;
			int MUSIC = 2;
			int BOOKS = 3;
			int HOBBIES = 4;
			int WELLNESS = 5;
		}

		/**
		 * Maps the two movie codes to MOVIES, the two music codes to MUSIC, the two TV codes to
		 * TV_SHOWS, and BOOK and ACTIVITY to their own tabs. Any other code, including WELLNESS
		 * (900), reaches the default and returns -1, the same value as ALL, so no case returns
		 * InterestsTab.WELLNESS.
		 */
		@InterestsTab
		public static int typeToTab(@InterestType int interestType) {

			switch (interestType) {
				case InterestType.MOVIE:
				case InterestType.MOVIE_ACTOR:
					return InterestsTab.MOVIES;

				case InterestType.MUSICIAN_ALBUM:
				case InterestType.MUSICIAN_NAME:
					return InterestsTab.MUSIC;

				case InterestType.BOOK:
					return InterestsTab.BOOKS;

				case InterestType.TV_SHOW:
				case InterestType.TV_SHOW_ACTOR:
					return InterestsTab.TV_SHOWS;

				case InterestType.ACTIVITY:
					return InterestsTab.HOBBIES;

				default:
					return -1;
			}
		}
	}

	public interface User {
		@interface GenderType {
			int MALE = 0;
			int FEMALE = 1;
			int OTHER = 2;
		}

		/**
		 * The codes do not follow list order: the two request states are 1 and 2, FRIEND is 3 and
		 * SELF is -10, away from the rest.
		 */
		@IntDef({
				RelationType.NOT_FRIEND,
				RelationType.FRIEND,
				RelationType.FRIEND_SUGGESTION,
				RelationType.FRIEND_REQUEST_GOTTEN,
				RelationType.FRIEND_REQUEST_SENT,
				RelationType.SELF
		})
		@interface RelationType {
			int NOT_FRIEND = 0;
			int FRIEND = 3;
			int FRIEND_REQUEST_GOTTEN = 1;
			int FRIEND_REQUEST_SENT = 2;
			int FRIEND_SUGGESTION = 4;
			int SELF = -10;
		}
	}

	public interface Media {
		@StringDef({
				HashType.NOT_EXISTS,
				HashType.EXISTS_FOR_USER,
				HashType.EXIST_GLOBAL
		})
		public @interface HashType {
			String NOT_EXISTS = "not-exists";
			String EXISTS_FOR_USER = "exists-for-user";
			String EXIST_GLOBAL = "globally-exists";
		}
	}

	public interface Story {
		/**
		 * The five DefaultCovers URLs in order, ONE to FIVE. Because this is an array, any caller
		 * can reassign its elements.
		 */
		public static final String[] defaultCovers = new String[] { DefaultCovers.ONE, DefaultCovers.TWO, DefaultCovers.THREE, DefaultCovers.FOUR, DefaultCovers.FIVE };
		/**
		 * Set through the static interface method below when Story is initialized. It holds a base
		 * path ending in a slash and is typed as CharSequence, not String.
		 */
		CharSequence DEFAULT_COVERS_URL_PATTERN = defaultCoversUrlPattern();

		static CharSequence defaultCoversUrlPattern() {
			return "http://qa-static.app-cdn.example/static/img/";
		}

		@StringDef({
				DefaultCovers.ONE,
				DefaultCovers.TWO,
				DefaultCovers.THREE,
				DefaultCovers.FOUR,
				DefaultCovers.FIVE
		})
		public @interface DefaultCovers {
			String ONE = "https://static.app-cdn.example/covers/default_background_1.jpg";
			String TWO = "https://static.app-cdn.example/covers/default_background_2.jpg";
			String THREE = "https://static.app-cdn.example/covers/default_background_3.jpg";
			String FOUR = "https://static.app-cdn.example/covers/default_background_4.jpg";
			String FIVE = "https://static.app-cdn.example/covers/default_background_5.jpg";
		}
	}

	public static final class REST {

		/**
		 * DefaultRetryPolicy takes the socket timeout in ms, the maximum retry count and the
		 * backoff multiplier. Here that is 15,000 ms, no retries and a multiplier of 1.0, so a
		 * request gives up after one 15-second attempt.
		 */
		public static final RetryPolicy DEFAULT_RETRY_POLICY = new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(15l), 0, 1.0f);

		/**
		 * Same shape as the default policy, with a timeout of 2 minutes = 120,000 ms and still no
		 * retries.
		 */
		public static final RetryPolicy MEDIA_RETRY_POLICY = new DefaultRetryPolicy((int) TimeUnit.MINUTES.toMillis(2l), 0, 1.0f);
	}

	public interface Platform {

		public @interface Type {
			String NAME_BACKUP = "backup";
			String NAME_COMPUTER = "uploader";
			String NAME_TWITTER = "twitter";
			String NAME_FACEBOOK = "facebook";
			String NAME_INSTAGRAM = "instagram";
			String NAME_SMARTPHONE = "smartphone";
			String NAME_GOOGLE_DRIVE = "drive";
			String NAME_YOUTUBE = "youtube";
			String NAME_GMAIL = "gmail";
			String NAME_FLICKR = "flickr";
			String NAME_DROPBOX = "dropbox";
			String NAME_TUMBLR = "tumblr";
			String NAME_GOOGLE_PHOTOS = "google_photos";
			String NAME_VIMEO = "vimeo";
			String NAME_GROUPS = "groups";
		}
		/**
		 * Values climb from DISCONNECTED (0) through SYNCING (1) to CONNECTED (2).
		 */
		@IntDef({SyncType.CONNECTED, SyncType.SYNCING, SyncType.DISCONNECTED})
		public @interface SyncType {
			int DISCONNECTED = 0;
			int SYNCING = 1;
			int CONNECTED = 2;
		}
	}

	/**
	 * Codes are multiples of ten from 0 to 60; READ_BY_PARTNER is 30 and RECEIVED is 40.
	 */
	@IntDef({MessageState.CREATED, MessageState.SENDING, MessageState.SENT, MessageState.RECEIVED, MessageState.READ_BY_PARTNER, MessageState.ERROR_SENDING,
			MessageState.ERROR_MEDIA_CONVERT})
	public @interface MessageState {
		int CREATED = 0;
		int SENDING = 10;
		int SENT = 20;
		int READ_BY_PARTNER = 30;
		int RECEIVED = 40;
		int ERROR_SENDING = 50;
		int ERROR_MEDIA_CONVERT = 60;
	}

	public interface Permissions {
		/**
		 * A request code identifies a runtime permission request when Android hands its result
		 * back to the permission callback.
		 */
		public @interface PermissionRequestCode {
			int PERMISSION_WRITE_EXTERNAL_STORAGE_FOR_SHARE_PROCESS = 325;
		}

		@IntDef({PermissionStatus.GRANTED, PermissionStatus.DISABLE_FEATURE, PermissionStatus.NEED_EXPLAIN_PERMISSION, PermissionStatus.REQUEST_PERMISSION})
		public @interface PermissionStatus {
			int GRANTED = 0;
			int REQUEST_PERMISSION = 1;
			int NEED_EXPLAIN_PERMISSION = 2;
			int DISABLE_FEATURE = 3;
		}
	}

	/**
	 * HIGHEST has the smallest number and LOWEST the largest.
	 */
	@IntDef({SyncPriority.HIGHEST, SyncPriority.MEDIUM, SyncPriority.LOWEST})
	public @interface SyncPriority {
		int HIGHEST = 100;
		int MEDIUM = 200;
		int LOWEST = 300;
	}

	public interface JobQueue {

		/**
		 * Here HIGH has the largest number, the reverse of SyncPriority's ordering.
		 */
		@IntDef({RquestPriority.LOW, RquestPriority.DEFAULT, RquestPriority.HIGH})
		public @interface RquestPriority {
			int LOW = 0;
			int DEFAULT = 1;
			int HIGH = 2;
		}
	}

	@IntDef({ResponseType.RESPONSE_LOADING, ResponseType.RESPONSE_ERROR})
	public @interface ResponseType {
		int RESPONSE_LOADING = 1;
		int RESPONSE_ERROR = 2;
	}

	/**
	 * Contiguous codes from 0 to 5.
	 */
	@IntDef({UploadState.CREATED_LOCALLY, UploadState.DRAFT, UploadState.DELETED, UploadState.EDITED, UploadState.UPLOADING, UploadState.SYNCED})
	public @interface UploadState {
		int CREATED_LOCALLY = 0;
		int DRAFT = 1;
		int DELETED = 2;
		int EDITED = 3;
		int UPLOADING = 4;
		int SYNCED = 5;
	}

	/**
	 * Ids 1 to 39 are each used exactly once, so no two of these loaders share an id within one
	 * LoaderManager. A new loader needs an unused number.
	 */
	public interface Loaders {
		int MOMENT_LOADER_ID = 3;
		int TIMELINE_LOADER_ID = 4;
		int STORY_LOADER_ID = 1;
		int USER_LOADER_ID = 2;
		int GROUP_LOADER_ID = 5;

		int USER_FRIENDS_LOADER_ID = 6;
		int USER_GROUPS_LOADER_ID = 7;

		int COMMENT_MOMENTS_LOADER_ID = 8;
		int SUGGESTED_STORIES_LOADER_ID = 9;
		int FAVOTIRE_ENTITIES_LOADER_ID = 10;

		int CLOUD_DETAIL_LOADER_ID = 11;

		int TIMELINE_MANAGER_LOADER_ID = 12;
		int TIMELINE_FILTERED_MANAGER_LOADER_ID = 13;
		int TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID = 14;
		int TAGS_LOADER_ID = 15;
		int TAGGED_USERS_LOADER_ID = 16;
		int NOTIFICATIONS_LOADER_ID = 17;
		int FEED_LOADER_ID = 18;
		int MEMBER_LOADER_ID = 19;
		int CHAT_ROOMS_LOADER_ID = 20;
		int MESSAGES_LOADER_ID = 21;
		int OLDER_MESSAGES_LOADER_ID = 22;
		int NEWER_MESSAGES_LOADER_ID = 23;
		int CHATS_GROUPS_LOADER = 24;
		int TIMELINE_TOTAL_STORIES_COUNTER_LOADER_ID = 25;
		int TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID_TAGS = 26;
		int TIMELINE_TOTAL_MOMENT_COUNTER_LOADER_ID_VENDOR = 27;

		int LIFESTYLE_INTERESTS_LOADER_ID = 28;
		int LIFESTYLE_INTEREST_LOADER_ID = 29;
		int LIFESTYLE_HOBBY_CATEGORIES_LOADER_ID = 30;
		int LIFESTYLE_CATEGORY_HOBBIES_LOADER_ID = 31;

		int MOMENT_EXTENDED_DATA_LOADER_ID = 32;

		int USER_GROUPS_COUNT_LOADER_ID = 33;
		int USER_FRIENDS_COUNT_LOADER_ID = 34;

		int USER_ACTION_LOG_LOADER_ID = 35;

		int SYNC_ROWS_LOADER_ID = 36;

		int USER_ALL_CIRCLES_LOADER_ID = 37;

		int MOMENT_CIRCLES_LOADER_ID = 38;
		int AUTOMATIC_STORY_LOADER_ID = 39;
	}

	public interface Timeline {

		/**
		 * Codes 0 to 8 are the keys of the per-group-type tables in Group.sGroupPermission; each
		 * table lists all nine.
		 */
		public @interface Actions {
			int SET_PRIVACY = 0;
			int VIEW = 1;
			int EDIT = 2;
			int PUBLISH_STORY = 3;
			int SHARE = 4;
			int CREATE = 5;
			int CHAT = 6;
			int ADD_MEMBER = 7;

			int UPDATE_GROUP = 8;
		}

		@StringDef({PermissionType.ALL, PermissionType.MOMENTS, PermissionType.STORIES})
		public @interface PermissionType {
			String ALL = "all";
			String MOMENTS = "moments";
			String STORIES = "stories";
		}

		@StringDef({PermissionResult.RUNNING, PermissionResult.DONE})
		public @interface PermissionResult {
			String RUNNING = "running";
			String DONE = "done";
		}

		@IntDef({TimelineState.STATE_YEARS, TimelineState.STATE_MONTHS})
		public @interface TimelineState {
			int STATE_YEARS = 0;
			int STATE_MONTHS = 1;
		}

		@StringDef({ImageType.IMAGE_TYPE_PROFILE, ImageType.IMAGE_TYPE_COVER})
		public @interface ImageType {
			// The explicit modifiers repeat what fields in an annotation interface already are:
			// public, static and final.
			public static final String IMAGE_TYPE_PROFILE = "profile";
			public static final String IMAGE_TYPE_COVER = "cover";
		}

		@StringDef({EntityType.USER, EntityType.GROUP})
		public @interface EntityType {
			String USER = "user";
			String GROUP = "group";
		}

		@StringDef({Entity.MOMENT, Entity.STORY})
		public @interface Entity {
			String MOMENT = "moment";
			String STORY = "story";
		}

		@IntDef({TagType.NORMAL, TagType.REMOVABLE, TagType.REMOVABLE_IMAGE})
		public @interface TagType {
			int NORMAL = 0;
			int REMOVABLE = 1;
			int REMOVABLE_IMAGE = 2;
		}
	}

	public interface Feed {

		/**
		 * Same strings as Timeline.Entity.
		 */
		@StringDef({ContentType.MOMENT, ContentType.STORY})
		public @interface ContentType {

			String MOMENT = "moment";
			String STORY = "story";
		}
	}

	public static class Moment {

		@IntDef({Privacy.PRIVATE, Privacy.FRIENDS, Privacy.DEFAULT, Privacy.PUBLIC})
		public @interface Privacy {

			// DEFAULT (0) is not the value getDefaultPrivacy returns.
			int DEFAULT = 0;
			int PRIVATE = 1;
			int FRIENDS = 2;
			int PUBLIC = 3;
		}

		@IntDef({SummaryOption.COMMENTS, SummaryOption.INFIS})
		public @interface SummaryOption {

			int COMMENTS = 0;
			int INFIS = 1;
		}

		/**
		 * SOURCE retention drops this annotation at compile time, so it serves only source checks.
		 * The codes do not follow list order: MANUAL is 1 and FIRST_SPLIT is 2.
		 */
		@IntDef({Source.NULL, Source.FIRST_SPLIT, Source.MANUAL, Source.AUTO_STORY, Source.CHAT_MESSAGE, Source.SECOND_SPLIT})
		@Retention(RetentionPolicy.SOURCE)
		public @interface Source {

			int NULL = 0;
			int FIRST_SPLIT = 2;
			int MANUAL = 1;
			int AUTO_STORY = 3;
			int CHAT_MESSAGE = 4;
			int SECOND_SPLIT = 5;
		}

		@StringDef({ContentType.LINK, ContentType.PDF, ContentType.AUDIO, ContentType.TEXT, ContentType.CALENDAR, ContentType.EMAIL, ContentType.LIFESTYLE, ContentType.IMAGE, ContentType.VIDEO, ContentType.DOCUMENT, ContentType.POST, ContentType.PPT, ContentType.MUSIC, ContentType.LOCATION, ContentType.EXCEL})
		public @interface ContentType {

			public static String UNKNOWN = "unknown";
			public static String LINK = "link";
			public static String PDF = "pdf";
			public static String AUDIO = "audio";
			public static String TEXT = "text";
			public static String CALENDAR = "calendar";
			public static String EMAIL = "email";
			public static String LIFESTYLE = "lifestyle";
			public static String IMAGE = "image";
			public static String VIDEO = "video";
			public static String DOCUMENT = "document";
			public static String POST = "post";
			public static String PPT = "ppt";
			public static String MUSIC = "music";
			public static String LOCATION = "location";
			public static String EXCEL = "excel";
			public static String SOUND = "sound";
		}

		/**
		 * Returns PRIVATE (1), not Privacy.DEFAULT (0).
		 */
		@Privacy
		public static int getDefaultPrivacy() {
			return Privacy.PRIVATE;
		}
	}

	public static final class Trackers {

		@StringDef({Provider.INFI, Provider.FACEBOOK, Provider.GOOGLE, Provider.TWITTER})
		public @interface Provider {

			public static String INFI = "Infi";
			public static String FACEBOOK = "Facebook";
			public static String GOOGLE = "Google";
			public static String TWITTER = "Twitter";
		}

		@StringDef({Actions.REGISTER, Actions.SIGNIN, Actions.ROOM_OPENED, Actions.MESSAGE_SENT, Actions.COMMENT,
				Actions.STORY_CREATED, Actions.FRIEND_REQUEST, Actions.CONNECT, Actions.DO_INFI,
				Actions.PRIVACY_CHANGED, Actions.TAB_SELECTED, Actions.SHARE, Actions.FRIEND_TIMELINE_OPENED
		})
		public @interface Actions {

			String REGISTER = "Register";
			String SIGNIN = "SignIn";
			String ROOM_OPENED = "Room Opened";
			String MESSAGE_SENT = "Message Sent";
			String COMMENT = "Comment";
			String STORY_CREATED = "Story Created";
			String FRIEND_REQUEST = "Friend request";
			String CONNECT = "Connect";
			String DO_INFI = "Do infi";
			String PRIVACY_CHANGED = "PermissionType Changed";
			String TAB_SELECTED = "Tab Selected";
			String SHARE = "Share";
			public static final String FRIEND_TIMELINE_OPENED = "Friend timeline opened";
		}

		@StringDef({Categories.LOGIN, Categories.CHAT, Categories.RELATIONSHIP, Categories.FEED, Categories.TIMELINE, Categories.ACCOUNT})
		public @interface Categories {

			String LOGIN = "Login";
			String CHAT = "Chat";
			String RELATIONSHIP = "Relationship";
			String FEED = "Feed";
			String TIMELINE = "Timeline";
			String ACCOUNT = "Account";
		}

		/**
		 * Names of the fields that make up a tracked event: category, action, label and value.
		 */
		@StringDef({EventKey.CATEGORY, EventKey.ACTION, EventKey.LABEL, EventKey.VALUE})
		public @interface EventKey {

			String CATEGORY = "category";
			String ACTION = "action";
			String LABEL = "label";
			String VALUE = "value";
		}

		String LABEL_FROM_CHAT = "From Chat";
		String LABEL_FROM_ACCOUNT = "From Account";
		String LABEL_TO_PUBLIC = "to public";
		String LABEL_TO_FRIENDS = "to friends";
		String LABEL_TO_PRIVATE = "to private";
		String LABEL_FROM_FEED = "From feed";
		String LABEL_FROM_TIMELINE = "From timeline";
	}

	public static final class Prefs {
		/**
		 * MODE_PRIVATE limits the preference files opened with it to this app.
		 */
		public static final int SP_MODE = Context.MODE_PRIVATE;
		public static final String SP_DEFAULT = "sp_infi_prefs";
		public static final String SP_CALENDAR = "sp_calendar";
		public static final String SP_FIRST_INITILZATION_DB = "first_initilzation_db";
		public static final String SP_CONTACTS = "sp_contacts";
		/**
		 * Formatted with String.format to get one key per item; for example, "42" gives
		 * "calendar_weekly_dt_start_42". SP_DAILY_CALENDAR_DT_START below works the same way.
		 */
		public static final String SP_CALENDAR_WEEKLY_DT_START = "calendar_weekly_dt_start_%s";

		public static final String SP_SESSION = "sp_session";
		public static final String SP_CLIENT_SERVER_TIME_DIFF = "timedifferentiationwithserver";

		public static final String SP_KEY_FCM_TOKEN = "fcmToken";
		public static final String SP_KEY_MAINTENANCE_MESSAGE = "maintenance_message";
		public static final String SP_KEY_FORCE_UPGRADE = "force_upgrade";
		public static final String SP_USER_INTERACT_FIRST_TIME_WITH_PLATFORMS = "first_time_platforms_pop_up";
		public static final String SP_SESSION_SENT_FCM_TOKEN_TO_SERVER = "sentTokenToServer";
		public static final String SP_SESSION_KEY_LAST_FILE_FOR_SECOND_SPLIT = "last_file_id_for_second_split";
		public static final String SP_SESSION_NETWORK_TOKEN_KEY = "x-access-token";
		public static final String SP_SPOTIFY_LAST_FETCHED_TOKEN = "spotify_last_fetched_token";
		public static final String SP_SPOTIFY_LAST_ACCESS_TOKEN = "spotify_last_token";
		public static final String SP_SPOTIFY_EXPIRES_IN = "spotify_expires_in";

		public static final String SP_UPGRADE_BUILD_NUMBER = "sp_upgrade";
		public static final String SP_SESSION_HEADER_BUILD_NUMBER_KEY = "build_number";
		public static final String SP_SESSION_HEADER_CLIENT_TYPE = "ICT";
		public static final String SP_SESSION_DEVICE_LOCALE = "sp_device_locale";
		public static final String SP_SESSION_DEVICE_LOCALE_VALUE = "sp_device_locale_value";

		public static final String SP_SESSION_USER_SELF = "user_self";
		public static final String SP_SESSION_USER_SELF_ID = "user_self_id";
		public static final String SP_APP_VERSION_CODE = "app_version_code";
		public static final String SP_KEY_APP_VERSION_INSTRUCTIONS_TIMESTAMP = "app_version_instructions_timestamp";

		public static final String SP_JOBS_CACHE_TS = "jobs_cache_ts";
		public static final String SP_JOBS_CACHE_TS_KEY_FRIENDS_SUGGESTIONS = "FetchFriendsSuggestionsJob";
		public static final String SP_UPLOAD_SERVICE_RUN_TS = "upload_service_run_timestamp";

		public static final String SP_REGISTRATION_COMPLETE = "registrationComplete";
		public static final String SP_INTRO_SHOULD_SHOW_FIRST_DIALOG = "should_show_first_dialog";
		public static final String SP_INTRO_BOARDING_DIALOG_SHOWN = "boarding_dialog_shown";
		public static final String SP_INTRO_THIRD_DIALOG_SHOWN = "third_dialog_shown";
		public static final String SP_INTRO_SHOULD_SHOW_MANAGER_DIALOG = "should_show_manager_dialog";
		public static final String SP_LAST_FILE_CONTENT_ID = "lastFileContentId";
		public static final String SP_CONTACTS_KEY_LAST_SYNC_TIMESTAMP = "last_sync_timestamp";
		public static final String SP_CONTACTS_KEY_LAST_SYNC_VERSION = "last_sync_version";
		public static final String SP_CONTACTS_KEY_LAST_CRC = "last_cont_crc";
		public static final String SP_DAILY_CALENDAR_DT_START = "calendar_dt_start_%s";


		public static final String SP_IS_DELETE_OLD_CACHE_V206 = "is_old_cache_deleted_v206";


		// Deltas
		public static final String SP_DELTAS = "deltas";
		public static final String SP_DELTAS_CHATROOM = "last_known_update_of_chatroom";
		public static final String SP_DELTAS_CIRCLES_TIMELINE = "last_change_circles_timeline";
		public static final String SP_DELTAS_FRIENDS_TIMELINE = "last_change_friends_timeline";
		public static final String SP_DELTAS_GROUPS_TIMELINE = "last_change_groups_timeline";
		public static final String SP_DELTAS_MOMENTS_TIMELINE = "last_change_moments_timeline";
		public static final String SP_DELTAS_STORIES_TIMELINE = "last_change_story_timeline";

		public static final String SP_HOBBIES_DELTA_LOCALE = "hobbies_locale";

		public static final String SP_TOTAL_NOTIFICATION_COUNT = "total_notification_count";
		public static final String SP_NOTIFICATION_COUNT = "notificationCount";
		public static final String SP_NOTIFICATION_CHAT_COUNT = "notificationChatCount";

		public static final String SP_LAST_CHAT_ROOMS_FETCH = "last_chat_rooms_fetch"; // chat rooms list last update from server
		public static final String SP_LAST_INTEREST_DELTA_FETCH = "last_user_interest_delta_fetch";
		public static final String SP_LAST_HOBBIES_DELTA_FETCH = "last_user_hobbies_delta_fetch";
	}

	public interface Dashboard {

		/**
		 * TARGET_MOMENT and TARGET_STORY use the same strings as Timeline.Entity.
		 */
		@StringDef({ TargetType.TARGET_USER, TargetType.TARGET_MOMENT, TargetType.TARGET_STORY, TargetType.TARGET_GROUP, TargetType.TARGET_VENDOR })
		public @interface TargetType {
			String TARGET_USER = "user";
			String TARGET_MOMENT = "moment";
			String TARGET_STORY = "story";
			String TARGET_GROUP = "group";
			String TARGET_VENDOR = "vendor";
		}

		@StringDef({ ActionType.ACTION_CREATE, ActionType.ACTION_IMPORT_END, ActionType.ACTION_IMPORT_START, ActionType.ACTION_ADD, ActionType.ACTION_DELETE,
				ActionType.ACTION_UPDATE, ActionType.ACTION_TAG, ActionType.ACTION_COMMENT, ActionType.ACTION_JOIN, ActionType.ACTION_SHARE, ActionType.ACTION_INFI })
		public @interface ActionType {
			String ACTION_CREATE = "create";
			String ACTION_IMPORT_END = "import_end";
			String ACTION_IMPORT_START = "import_start";
			String ACTION_ADD = "add";
			String ACTION_DELETE = "delete";
			String ACTION_UPDATE = "update";
			String ACTION_TAG = "tag";
			String ACTION_COMMENT = "comment";
			String ACTION_JOIN = "join";
			String ACTION_INFI = "infi";
			String ACTION_SHARE = "share";
		}

		/**
		 * Contiguous codes from 0 to 4.
		 */
		@IntDef({ ItemType.LOG_VM, ItemType.LOG_CHILD_VM, ItemType.LOG_EXPANDED_VM, ItemType.LOG_SECTION_VM, ItemType.LOG_LOADING_VM })
		public @interface ItemType {
			int LOG_VM = 0;
			int LOG_CHILD_VM = 1;
			int LOG_EXPANDED_VM = 2;
			int LOG_SECTION_VM = 3;
			int LOG_LOADING_VM = 4;
		}
	}

	public static class Circle {

		/**
		 * Codes step by ten, and USER is 0.
		 */
		@IntDef({Type.USER, Type.FRIENDS, Type.FAMILY, Type.WORK, Type.ACQUAINTANCES})
		public @interface Type {

			int USER = 0;
			int FRIENDS = 10;
			int FAMILY = 20;
			int WORK = 30;
			int ACQUAINTANCES = 40;
		}

		/**
		 * Maps each circle type except USER to its string resource. Null, USER and any unlisted
		 * value fall through to 0, which Android never assigns as a resource id, so callers must
		 * check for 0 before resolving it.
		 */
		@StringRes
		public static int typeToNameResId(@Type Integer circleType) {
			// This null check must come first, because switching on a null Integer unboxes it and
			// throws NullPointerException.
			if (circleType != null) {
				switch (circleType) {
					case Type.ACQUAINTANCES:
						return R.string.circle_name_acquaintances;
					case Type.WORK:
						return R.string.circle_name_work;
					case Type.FAMILY:
						return R.string.circle_name_family;
					case Type.FRIENDS:
						return R.string.circle_name_friends;
				}
			}

			return 0;
		}
	}

	public static class Group {

		/**
		 * Looks up the table for the group type, reads the threshold role stored for the action,
		 * and grants the action when the given role number is at or below that threshold; a
		 * smaller number means more rights. Any null argument or an unknown group type gives
		 * false. Example: public group (3), VIEW (1), follower (400): threshold 500, and 400 <=
		 * 500 is true. Closed group (2), EDIT (2), member (300): threshold 250, so the result is
		 * false.
		 */
		public static boolean hasGroupActionPermission(@Timeline.Actions Integer actionIntDef, @GroupType Integer groupTypeId, Integer groupRole) {

			boolean result = false;

			if (actionIntDef != null && groupTypeId != null && groupRole != null) {

				SparseIntArray groupRolesByActions = sGroupPermission.get(groupTypeId);
				// A group type with no table leaves result false.
				if (groupRolesByActions != null) {

					// SparseIntArray.get returns 0 for an action that is not in the table, and
					// every role is above 0, so such an action is denied.
					int groupDefaultRole = groupRolesByActions.get(actionIntDef);
					result = groupRole <= groupDefaultRole;
				}
			}

			return result;
		}

		// highest allowed role per action, for each group type
		private static final SparseArray<SparseIntArray> sGroupPermission = new SparseArray<SparseIntArray>() {

			{
				// Secret groups store 0 for SHARE, so by the check in hasGroupActionPermission no
				// role can share there. Closed groups allow followers and above, and public groups
				// allow everyone.
				put(GroupType.TYPE_SECRET, new SparseIntArray() {
					{
						put(Timeline.Actions.SET_PRIVACY, GroupRole.ROLE_ADMIN);
						put(Timeline.Actions.VIEW, GroupRole.ROLE_MEMBER);
						put(Timeline.Actions.EDIT, GroupRole.ROLE_EDITOR);
						put(Timeline.Actions.PUBLISH_STORY, GroupRole.ROLE_EDITOR);
						put(Timeline.Actions.SHARE, 0);
						put(Timeline.Actions.CREATE, GroupRole.ROLE_MEMBER);
						put(Timeline.Actions.CHAT, GroupRole.ROLE_MEMBER);
						put(Timeline.Actions.ADD_MEMBER, GroupRole.ROLE_MEMBER);
						put(Timeline.Actions.UPDATE_GROUP, GroupRole.ROLE_ADMIN);
					}
				});

				put(GroupType.TYPE_CLOSED, new SparseIntArray() {
					{
						put(Timeline.Actions.SET_PRIVACY, GroupRole.ROLE_ADMIN);
						put(Timeline.Actions.VIEW, GroupRole.ROLE_MEMBER);
						put(Timeline.Actions.EDIT, GroupRole.ROLE_EDITOR);
						put(Timeline.Actions.PUBLISH_STORY, GroupRole.ROLE_EDITOR);
						put(Timeline.Actions.SHARE, GroupRole.ROLE_FOLLOWER);
						put(Timeline.Actions.CREATE, GroupRole.ROLE_MEMBER);
						put(Timeline.Actions.CHAT, GroupRole.ROLE_MEMBER);
						put(Timeline.Actions.ADD_MEMBER, GroupRole.ROLE_MEMBER);
						put(Timeline.Actions.UPDATE_GROUP, GroupRole.ROLE_ADMIN);
					}
				});

				// In public groups VIEW and SHARE use ROLE_NOT_IN_GROUP (500), the largest role
				// number, so every listed role passes those checks.
				put(GroupType.TYPE_PUBLIC, new SparseIntArray() {
					{
						put(Timeline.Actions.SET_PRIVACY, GroupRole.ROLE_ADMIN);
						put(Timeline.Actions.VIEW, GroupRole.ROLE_NOT_IN_GROUP);
						put(Timeline.Actions.EDIT, GroupRole.ROLE_EDITOR);
						put(Timeline.Actions.PUBLISH_STORY, GroupRole.ROLE_EDITOR);
						put(Timeline.Actions.SHARE, GroupRole.ROLE_NOT_IN_GROUP);
						put(Timeline.Actions.CREATE, GroupRole.ROLE_MEMBER);
						put(Timeline.Actions.CHAT, GroupRole.ROLE_MEMBER);
						put(Timeline.Actions.ADD_MEMBER, GroupRole.ROLE_MEMBER);
						put(Timeline.Actions.UPDATE_GROUP, GroupRole.ROLE_ADMIN);
					}
				});
			}
		};

		@StringDef({GroupCategoryNames.CATEGORY_FAMILY, GroupCategoryNames.CATEGORY_FRIENDS, GroupCategoryNames.CATEGORY_COMPANY, GroupCategoryNames.CATEGORY_OTHER})
		public @interface GroupCategoryNames {

			public static final String CATEGORY_FAMILY = "family";
			public static final String CATEGORY_FRIENDS = "friends";
			public static final String CATEGORY_COMPANY = "company";
			public static final String CATEGORY_OTHER = "other";
		}

		/**
		 * Ids 1 to 4, one for each name in GroupCategoryNames, in the same order.
		 */
		@IntDef({GroupCategoryId.CATEGORY_FAMILY_ID, GroupCategoryId.CATEGORY_FRIENDS_ID, GroupCategoryId.CATEGORY_COMPANY_ID, GroupCategoryId.CATEGORY_OTHER_ID})
		public @interface GroupCategoryId {

			int CATEGORY_FAMILY_ID = 1;
			int CATEGORY_FRIENDS_ID = 2;
			int CATEGORY_COMPANY_ID = 3;
			int CATEGORY_OTHER_ID = 4;
		}

		/**
		 * These codes are the keys of sGroupPermission. A type added here without a table entry is
		 * denied every action by hasGroupActionPermission.
		 */
		@IntDef({GroupType.TYPE_SECRET, GroupType.TYPE_CLOSED, GroupType.TYPE_PUBLIC})
		public @interface GroupType {

			int TYPE_SECRET = 1;
			int TYPE_CLOSED = 2;
			int TYPE_PUBLIC = 3;
		}

		/**
		 * Roles rank by number, smaller meaning more rights: ADMIN 200 < EDITOR 250 < MEMBER 300 <
		 * FOLLOWER 400 < NOT_IN_GROUP 500. A new role must fit this order for
		 * hasGroupActionPermission to compare it correctly.
		 */
		@Retention(value = RetentionPolicy.SOURCE)
		@IntDef({GroupRole.ROLE_ADMIN, GroupRole.ROLE_EDITOR, GroupRole.ROLE_FOLLOWER, GroupRole.ROLE_MEMBER, GroupRole.ROLE_NOT_IN_GROUP})
		public @interface GroupRole {

			public static int ROLE_ADMIN = 200;
			public static int ROLE_EDITOR = 250;
			public static int ROLE_FOLLOWER = 400;
			public static int ROLE_MEMBER = 300;
			public static int ROLE_NOT_IN_GROUP = 500;
		}
	}
}
