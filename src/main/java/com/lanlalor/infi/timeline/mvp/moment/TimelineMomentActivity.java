/*
 * Opens one moment in a single-fragment host activity. The start and getIntent helpers pack
 * moment, story, entity, feed, sharing and suggestion flags into intent extras, plus group type
 * and role for groups; getFragment reads them back and builds a TimelineMomentFragment, choosing
 * the group factory when the entity type is "group". It also acts as the fragment's callback,
 * recording the selected moment id in its intent, and reports the entity id whose data is not to
 * be removed.
 */
package com.lanlalor.infi.timeline.mvp.moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlalor.infi.base.Inheritance.Activities.SimpleFragmentActivityHolder;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.timeline.TimelineFragmentBase;

public class TimelineMomentActivity extends SimpleFragmentActivityHolder implements TimelineMomentFragment.Callback {
    public static final String TAG = "TimelineMomentActivity";
    /**
     * Intent extra keys shared by the builders and getFragment; the group_type, group_role and
     * isSuggestedMoment extras use inline literal keys instead.
     */
    public static final String MOMENT_KEY = "moment_key";
    public static final String STORY_TITLE_KEY = "story_title_key";
    public static final String STORY_KEY = "story_key";
    public static final String ENTITY_TYPE = "entity_type_key";
    public static final String ENTITY_ID_KEY = "invoker_key";
    public static final String FEED_MOMENT = "isfeedmoment";
    public static final String MOMENT_SYNCED = "moment_synced";
    public static final String ALLOW_SHARE_KEY = "allow_share";

    /**
     * Entity id read from the intent in getFragment; null until getFragment runs.
     */
    private String mOwnerId;

    /**
     * Builds the intent with getIntent and starts it from the given context.
     */
    public static void start(Context context, @Constant.Timeline.EntityType String entityType, String entityId, String storyId, String storyTitle, String momentId, boolean isFeedMoment, boolean allowShare, boolean isSuggestedMoment) {
        Intent starter = getIntent(context, entityType, entityId, storyId, storyTitle, momentId, isFeedMoment, allowShare, isSuggestedMoment);
        context.startActivity(starter);
    }

    /**
     * Same as start, but adds the group type and role extras through getIntentForGroup.
     */
    public static void startForGroup(Context context, @Constant.Timeline.EntityType String entityType, String entityId, String storyId, String storyTitle, String momentId, boolean isFeedMoment, boolean allowShare, @Constant.Group.GroupType int groupType, int groupRole, boolean isSuggestedMoment) {
        Intent starter = getIntentForGroup(context, entityType, entityId, storyId, storyTitle, momentId, isFeedMoment, allowShare, groupType, groupRole, isSuggestedMoment);
        context.startActivity(starter);
    }

    public static Intent getIntent(Context context, @Constant.Timeline.EntityType String entityType, String entityId, String storyId, String storyTitle, String momentId, boolean isFeedMoment, boolean allowShare, boolean isSuggestedMoment) {
        Intent starter = new Intent(context, TimelineMomentActivity.class);
        starter.putExtra(MOMENT_KEY, momentId);
        starter.putExtra(STORY_KEY, storyId);
        starter.putExtra(STORY_TITLE_KEY, storyTitle);
        starter.putExtra(ENTITY_TYPE, entityType);
        starter.putExtra(ENTITY_ID_KEY, entityId);
        starter.putExtra(FEED_MOMENT, isFeedMoment);
        starter.putExtra(ALLOW_SHARE_KEY, allowShare);
        starter.putExtra("isSuggestedMoment", isSuggestedMoment);
        return starter;
    }

    /**
     * Writes the same extras as getIntent plus group_type and group_role; both builders must stay
     * in step with the keys getFragment reads.
     */
    public static Intent getIntentForGroup(Context context, @Constant.Timeline.EntityType String entityType, String entityId, String storyId, String storyTitle, String momentId, boolean isFeedMoment, boolean allowShare, @Constant.Group.GroupType int groupType, int groupRole, boolean isSuggestedMoment) {
        Intent starter = new Intent(context, TimelineMomentActivity.class);
        starter.putExtra(MOMENT_KEY, momentId);
        starter.putExtra(STORY_KEY, storyId);
        starter.putExtra(STORY_TITLE_KEY, storyTitle);
        starter.putExtra(ENTITY_TYPE, entityType);
        starter.putExtra(ENTITY_ID_KEY, entityId);
        starter.putExtra(FEED_MOMENT, isFeedMoment);
        starter.putExtra(ALLOW_SHARE_KEY, allowShare);
        starter.putExtra("group_type", groupType);
        starter.putExtra("group_role", groupRole);
        starter.putExtra("isSuggestedMoment", isSuggestedMoment);
        return starter;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected FragmentBase getFragment(Bundle savedInstanceState) {
        String storyId = getIntent().getStringExtra(STORY_KEY);
        String storyTitle = getIntent().getStringExtra(STORY_TITLE_KEY);
        String momentId = getIntent().getStringExtra(MOMENT_KEY);
        String entityId = getIntent().getStringExtra(ENTITY_ID_KEY);
        String entityType = getIntent().getStringExtra(ENTITY_TYPE);
        boolean isFeedMoment = getIntent().getBooleanExtra(FEED_MOMENT, false);
        // Sharing defaults to true when the extra is absent, while the feed and suggested flags
        // default to false.
        boolean allowSharing = getIntent().getBooleanExtra(ALLOW_SHARE_KEY, true);
        boolean isSuggestedMoment = getIntent().getBooleanExtra("isSuggestedMoment", false);
        // Intents from getIntent carry no group extras, so for them these fallbacks, -123 and
        // TimelineFragmentBase.NO_GROUP_ROLE, are used.
        int groupType = getIntent().getIntExtra("group_type", -123);
        int groupRole = getIntent().getIntExtra("group_role", TimelineFragmentBase.NO_GROUP_ROLE);
        mOwnerId = entityId;
        // Only the exact string "group" selects newInstanceGroup, which receives the group role
        // and type but not allowSharing; any other or null entity type uses newInstance.
        return "group".equals(entityType) ?
                TimelineMomentFragment.newInstanceGroup(entityType, entityId, storyId, storyTitle, momentId, groupRole, groupType, isFeedMoment, isSuggestedMoment)
                : TimelineMomentFragment.newInstance(entityType, entityId, storyId, storyTitle, momentId, isFeedMoment, allowSharing, isSuggestedMoment);
    }

    @Override
    public String doNotRemoveDataOfEntity() {
        // Returns the entity id captured in getFragment, or null if it has not run yet.
        return mOwnerId;
    }

    @Override
    public void onMomentSelected(String momentId) {
        // Overwrites the moment extra, so later reads of MOMENT_KEY from this intent, including in
        // getFragment, give the newly selected moment.
        getIntent().putExtra(MOMENT_KEY, momentId);
    }

}
