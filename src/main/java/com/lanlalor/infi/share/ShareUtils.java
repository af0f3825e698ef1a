/*
 * Packs a moment, group or story into a Bundle under the ARG_ keys for the share screen. It also
 * maps entity and content types to display text, MIME types and share destinations. Further
 * helpers send an item to timelines through the remote timeline data source and post a ShareEvent
 * on the app bus.
 */
package com.lanlalor.infi.share;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringDef;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.message_events.ShareEvent;

import java.util.Arrays;

public class ShareUtils {
	public static final String ARG_ITEM_TYPE = "share_type";
	public static final String ARG_GROUP_TYPE = "groupType";
	public static final int NO_GROUP_TYPE = -123;
	public static String ARG_ALLOW_SHARING = "allowSharing";

	/**
	 * MIME types the share helpers return; StringDef limits annotated values to these three.
	 */
	@StringDef({ShareType.TEXT_HTML,
				ShareType.TEXT_PLAIN,
				ShareType.IMAGE_ALL})
	public @interface ShareType {
		String TEXT_HTML = "text/html";
		String TEXT_PLAIN = "text/plain";
		String IMAGE_ALL = "image/*";
	}

	/**
	 * A null moment gives a null bundle. The entity keys come from the moment's entity, re-sharing
	 * follows isShareable, and the item type is "moment".
	 */
	public static Bundle createShareBundle(Moment moment) {
		if (moment == null) {
			return null;
		}

		BaseEntity entity = moment.getEntity();
		boolean isAllowRePosting = moment.isShareable();

		Bundle bundle = new Bundle();

		bundle.putString(ARG_ENTITY_TYPE, entity.getType());
		bundle.putString(ARG_ENTITY_ID, entity.getId());
		bundle.putString(ARG_ENTITY_NAME, entity.getName());
		bundle.putString(ARG_ENTITY_IMAGE,
						 entity.getProfileImageUrl());

		bundle.putString(ARG_SUBJECT, moment.getTitle());
		bundle.putString(ARG_CONTENT, moment.getContent());
		bundle.putBoolean(ARG_IS_ALLOW_TO_RESHARE, isAllowRePosting);

		bundle.putString(ARG_CONTENT_TYPE, moment.getContentType());


		bundle.putString(ARG_CONTENT_ID, moment.getMomentId());
		bundle.putString(ARG_ITEM_TYPE, "moment");


		return bundle;
	}

	/**
	 * The group must be non-null. Entity type and content type are fixed to "group", the content
	 * is the friendly URL, and re-sharing is always allowed. The group's entity id also serves as
	 * the content id, and the item type is ITEM_TYPE_ENTITY.
	 */
	public static Bundle createShareBundle(Group group) {
		Bundle bundle = new Bundle();

		bundle.putString(ARG_ENTITY_TYPE, "group");
		bundle.putString(ARG_ENTITY_ID, group.getEntity().getId());
		bundle.putString(ARG_ENTITY_NAME, group.getEntity().getName());
		bundle.putString(ARG_ENTITY_IMAGE, group.getEntity().getProfileImageUrl());

		bundle.putString(ARG_SUBJECT, group.getEntity().getName());
		bundle.putString(ARG_CONTENT, group.getFriendlyUrl());
		bundle.putBoolean(ARG_IS_ALLOW_TO_RESHARE, true);
		bundle.putString(ARG_CONTENT_TYPE, "group");

		bundle.putString(ARG_CONTENT_ID, group.getEntity().getId());
		bundle.putString(ARG_ITEM_TYPE, ITEM_TYPE_ENTITY);

		return bundle;
	}

	public static final String ARG_IS_ALLOW_TO_RESHARE = "is_allow_to_reshare";

	public static final String ARG_IS_LIFESTYLE_STORY = "is_lifestyle_story";
	public static final String ARG_CONTENT = "content";
	public static final String ARG_CONTENT_TYPE = "content_type";

	public static final String ITEM_TYPE_MESSAGE = "message";
	public static final String ARG_SUBJECT = "title";
	public static final String ARG_CONTENT_ID = "content_id";
	public static final String ITEM_TYPE_ENTITY = "entity";
	public static final String ARG_ENTITY_TYPE = "entity_type";
	public static final String ARG_ENTITY_ID = "entity_id";
	public static final String ARG_ENTITY_NAME = "entity_name";
	public static final String ARG_ENTITY_IMAGE = "entity_image";
	public static final String ARG_IS_CHAT_MESSAGE = "is_chat_message";


	public static final String ARG_CONTACT_EMAIL = "contact_email";
	public static final String ARG_CONTACT_PHONES = "contact_phones";


	/**
	 * Content keys are set only when the story has a cover moment, and entity keys only when it
	 * has a current owner; otherwise those keys are absent from the bundle.
	 */
	public static Bundle createShareBundle(Story story) {
		BaseEntity entity = story.getCurrentOwner();
		Moment coverMoment = story.getCoverMoment();
		boolean isAllowRePosting = story.isShareable();

		String title = story.getStoryTitle();
		Bundle bundle = new Bundle();
		bundle.putString(ARG_SUBJECT, title);
		bundle.putBoolean(ARG_IS_ALLOW_TO_RESHARE, isAllowRePosting);
		bundle.putBoolean(ARG_IS_LIFESTYLE_STORY, story.isLifestyleStory());
		bundle.putString(ARG_CONTENT_ID, story.getStoryId());
		bundle.putString(ARG_ITEM_TYPE, "story");

		if (coverMoment != null) {
			bundle.putString(ARG_CONTENT, coverMoment.getContent());
			bundle.putString(ARG_CONTENT_TYPE, coverMoment.getContentType());
		}if (entity != null) {
			bundle.putString(ARG_ENTITY_TYPE, entity.getType());
			bundle.putString(ARG_ENTITY_ID, entity.getId());
			bundle.putString(ARG_ENTITY_NAME, entity.getName());
			bundle.putString(ARG_ENTITY_IMAGE, entity.getProfileImageUrl());
		}


		return bundle;
	}

	/**
	 * "story" and "moment" become localized labels, and any other type is returned unchanged. A
	 * null entityType throws NullPointerException from the String switch.
	 */
	public static String getPresentableTimelineEntityType(String entityType, Context context) {
		String presentableType;

		switch (entityType) {
			case "story":
				presentableType = context.getString(R.string.gen_story);
				break;
			case "moment":
				presentableType = context.getString(R.string.gen_moment);
				break;
			default:
				presentableType = entityType;
		}
		return presentableType;
	}

	/**
	 * selectedIds become the destination id list of one share call; the confirming toast shows
	 * only when showProgressBar is true.
	 */
	public static void copyToMyTimeline(boolean showProgressBar, String itemId,
										String itemType,
										String destinationType, boolean isReshareAllowed, String... selectedIds) {

		ITimelineRemoteDataSource remoteDataSource = Repo.getTimelineRepository().getRemoteDataSource();

		remoteDataSource.shareAmongInfiTimelines(itemId, itemType, null,
												 Arrays.asList(selectedIds), destinationType, isReshareAllowed);
		if (showProgressBar) {
			AndroidUtils.showToast(R.string.copy_to_your_timeline);
		}

	}

	/**
	 * The event carries the UUID, whether preparation succeeded, and the throwable, which may be
	 * null.
	 */
	public static void postShareEvent(String UUID, boolean isPreparedSuccessfully, Throwable throwable) {
		final ShareEvent shareEvent = new ShareEvent(UUID, isPreparedSuccessfully);
		shareEvent.setThrowable(throwable);
		AppInstance.sharedInstance().getBus().post(shareEvent);
	}

	public static String getShareTypeFromContentType(@Constant.Moment.ContentType String mContentType) {
		if (mContentType == null) {
			return ShareType.TEXT_PLAIN;
		}
		switch (mContentType) {
			default:
			case "text":
				return ShareType.TEXT_PLAIN;
			case "image":
				return ShareType.IMAGE_ALL;
		}

	}

	/**
	 * Only "group" and "user" map, each to the same string. Other types give null, and a null type
	 * throws NullPointerException.
	 */
	public static String getShareDestinationTypeByEntityType(String type) {
		String destinationType;

		switch (type) {
			case "group":
				destinationType = "group";
				break;
			case "user":
				destinationType = "user";
				break;
			default:
				destinationType = null;
				break;
		}

		return destinationType;
	}

}
