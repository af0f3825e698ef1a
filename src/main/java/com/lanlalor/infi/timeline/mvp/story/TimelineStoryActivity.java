/*
 * Builds the launch intents for a story screen and hosts a single story fragment. Every public
 * start and getStartIntent variant funnels into getIntent, which packs entity type, entity id,
 * story id, group role, group type and a sharing flag into extras. getFragment reads those same
 * keys back to build the fragment and records its tag. onBackPressed uses that tag to give the
 * fragment the first chance to consume a back press.
 */
package com.lanlalor.infi.timeline.mvp.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.base.Inheritance.Activities.SimpleFragmentActivityHolder;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.timeline.TimelineFragmentBase;

/**
 * Contains the {@link TimelineStoryFragment} as its single inner fragment.
 */
public class TimelineStoryActivity extends SimpleFragmentActivityHolder {
    public static final String ENTITY_ID_KEY = "invoker_key";
    public static final String ENTITY_TYPE = "entity_type_key";
    public static final String STORY_KEY = "story_key";
    private static final String TAG = "TimelineStoryActivity";
    /**
     * Set in getFragment, and stays null until that method has run; onBackPressed looks the
     * fragment up by this value.
     */
    private String mFragmentTag;
    private String mOwnerId;

    /**
     * Opens a story outside any group, filling role and type with the NO_GROUP constants, and lets
     * the caller decide whether sharing is allowed.
     */
    public static void start(Context context, @Constant.Timeline.EntityType String entityType, String entityId,
            String storyId, boolean allowSharing) {
        Intent intent = getIntent(context, entityType, entityId, storyId, TimelineFragmentBase.NO_GROUP_ROLE, TimelineFragmentBase.NO_GROUP_TPYE, allowSharing);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, except that sharing is always allowed.
     */
    public static void start(Context context, @Constant.Timeline.EntityType String entityType, String entityId,
            String storyId) {
        Intent intent = getIntent(context, entityType, entityId, storyId, TimelineFragmentBase.NO_GROUP_ROLE, TimelineFragmentBase.NO_GROUP_TPYE, true);
        context.startActivity(intent);
    }

    /**
     * Group variant: the caller supplies the role and group type, and sharing is always allowed.
     */
    public static void startWithGroup(Context context, @Constant.Timeline.EntityType String entityType, String entityId,
            String storyId, int defaultRole, @Constant.Group.GroupType int defaultType) {
        Intent intent = getIntent(context, entityType, entityId, storyId, defaultRole, defaultType, true);
        context.startActivity(intent);
    }

    /**
     * Returns the intent without starting it, with no group role or type and sharing allowed.
     */
    @NonNull
    public static Intent getStartIntent(Context context, String entityType, String entityId, String storyId) {
        return getIntent(context, entityType, entityId, storyId, TimelineFragmentBase.NO_GROUP_ROLE, TimelineFragmentBase.NO_GROUP_TPYE, true);
    }

    @NonNull
    public static Intent getStartIntentForGroup(Context context, String entityType, String entityId, String storyId,
            int defaultRole, @Constant.Group.GroupType int defaultType) {
        return getIntent(context, entityType, entityId, storyId, defaultRole, defaultType, true);
    }

    /**
     * Single place where all extras are written, so any key added here must also be read in
     * getFragment.
     */
    @NonNull
    private static Intent getIntent(Context context, String entityType, String entityId, String storyId,
            int defaultRole, @Constant.Group.GroupType int defaultType, boolean allowSharing) {
        final Intent intent = new Intent(context, TimelineStoryActivity.class);
        intent.putExtra(TimelineStoryActivity.ENTITY_TYPE, entityType);
        intent.putExtra(TimelineStoryActivity.ENTITY_ID_KEY, entityId);
        intent.putExtra(TimelineStoryActivity.STORY_KEY, storyId);
        // These two keys are plain literals, and they must match the literals read back in
        // getFragment.
        intent.putExtra("group_role", defaultRole);
        intent.putExtra("group_type", defaultType);
        intent.putExtra(ShareUtils.ARG_ALLOW_SHARING, allowSharing);
        return intent;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        // This activity supplies no toolbar of its own.
        return null;
    }

    @Override
    protected FragmentBase getFragment(Bundle extras) {
        // A missing string extra comes back as null and is passed on to the fragment unchanged.
        final String storyId = extras.getString(TimelineStoryActivity.STORY_KEY);
        final String entityId = extras.getString(TimelineStoryActivity.ENTITY_ID_KEY);
        final String entityType = extras.getString(TimelineStoryActivity.ENTITY_TYPE);
        // If the extras lack these keys, getInt yields 0, not the NO_GROUP values that getIntent
        // writes.
        final int role = extras.getInt("group_role");
        final int type = extras.getInt("group_type");
        final boolean allowSharing = extras.getBoolean(ShareUtils.ARG_ALLOW_SHARING);
        TimelineStoryFragment fragment = TimelineStoryFragment
                .newInstanceGroup(entityId, entityType, storyId, role, type, allowSharing);
        // Remembered so onBackPressed can find this exact fragment instance in the fragment
        // manager later.
        mFragmentTag = fragment.getFragmentTag();
        return fragment;
    }

    @Override
    public String doNotRemoveDataOfEntity() {
        return mOwnerId;
    }

    @Override
    public void onBackPressed() {
        // The fragment is asked first, and the default back behaviour runs only when the fragment
        // is absent, is of another type, or returns false.
        boolean handled = false;
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(mFragmentTag);
        if (fragment instanceof TimelineStoryFragment) {
            handled = ((TimelineStoryFragment) fragment).handleBackPress();
        }
        if (!handled) {
            super.onBackPressed();
        }
    }
}
