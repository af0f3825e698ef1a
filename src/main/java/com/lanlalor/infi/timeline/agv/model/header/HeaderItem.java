/*
 * Serves as the header row of the timeline list and bundles the view models of the header's bars
 * for data binding. Each setter stores a bar's model and notifies its bindable property.
 * Visibility getters derive View.VISIBLE or View.GONE from which models are present, from the
 * expanded flag and from whether the entity type is "group". setExpanded re-notifies the bar
 * visibilities, so expanding or collapsing re-evaluates them together. The tags bar also queries
 * the IEmptyPageTimeline listener for filter mode and empty-timeline state each time it is
 * evaluated.
 */
package com.lanlalor.infi.timeline.agv.model.header;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.models.responses.MutualResponse;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.model.InfiTag;
import com.lanlalor.infi.timeline.agv.model.MapVM;
import com.lanlalor.infi.timeline.agv.model.TimelineItem;
import com.lanlalor.infi.timeline.agv.view.TimelineMutualStoriesBarView;
import com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView;
import com.lanlalor.infi.timeline.agv.view.TimelineSuggestedStoriesBarView;
import com.lanlalor.infi.timeline.mvp.group.model.GroupDetailsBarVM;
import com.lanlalor.infi.timeline.mvp.story.StoryMomentDetailsVM;

import java.util.List;

public class HeaderItem extends BaseObservable implements TimelineItem {

    /**
     * Starts collapsed. In that state the about, privacy, social and group-details bars are GONE,
     * while the details bar shows if its model is set.
     */
    private boolean mIsExpanded = false;

    private AboutItem mAboutItem;
    private DescriptionVM mDescription;
    private DetailsVM mDetails;
    private MapVM mMapVM;
    private GroupDetailsBarVM mGroupDetailsBarVM;
    private TimelineMutualStoriesBarView.MutualStoryVM mMutualStoryVM;
    private TimelineSocialBarView.SocialVM mSocialVM;
    private PrivacyItem mPrivacyItem;
    private TimelineSuggestedStoriesBarView.SuggestedStoryVM mSuggestedStories;
    private TaggedPeopleBarVM mTaggedPeopleBarVM;
    private StoryMomentDetailsVM mStoryDetailsItem;
    private List<InfiTag> mTags;
    /**
     * Queried on every evaluation of the tags bar visibility, and in its log line.
     */
    private final TimelineAdapter.IEmptyPageTimeline mEmptyPageTimelineListener;

    /**
     * Compared with "group" by isGroup to switch the group-specific bars.
     */
    @Constant.Timeline.EntityType private String mEntityType;

    public HeaderItem(final TimelineAdapter.IEmptyPageTimeline emptyPageTimelineListener, @Constant.Timeline.EntityType String entityType) {
        mEmptyPageTimelineListener = emptyPageTimelineListener;
        mEntityType = entityType;
    }

    @Override
    public int getType() {
        return TimelineAdapter.TimelineItemType.HEADER;
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    /**
     * Notifies only on an actual change. The ten notified properties include bars whose visibility
     * does not read the flag; map and story-details visibility are not notified.
     */
    public void setExpanded(boolean expanded) {
        if (mIsExpanded != expanded) {
            mIsExpanded = expanded;
            notifyPropertyChanged(BR.isTimelineAboutBarViewVisible);
            notifyPropertyChanged(BR.isTimelineDescriptionViewVisible);
            notifyPropertyChanged(BR.isTimelineDetailsBarViewVisible);
            notifyPropertyChanged(BR.isTimelineMutualStoriesBarViewVisible);
            notifyPropertyChanged(BR.isTimelinePrivacyAndVendorBarViewVisible);
            notifyPropertyChanged(BR.isTimelineSocialBarViewVisible);
            notifyPropertyChanged(BR.isTimelineSuggestedStoriesBarViewVisible);
            notifyPropertyChanged(BR.isTimelineTaggedPeopleBarViewVisible);
            notifyPropertyChanged(BR.isTimelineTagsBarViewVisible);
            notifyPropertyChanged(BR.isGroupDetailsBarViewVisible);
        }
    }

    @Bindable
    public TimelineSocialBarView.SocialVM getSocialVM() {
        return mSocialVM;
    }

    public void setSocialVM(TimelineSocialBarView.SocialVM socialVM) {
        this.mSocialVM = socialVM;
        notifyPropertyChanged(BR.socialVM);
    }

    @Bindable
    public PrivacyItem getPrivacyItem() {
        return mPrivacyItem;
    }

    public void setPrivacyItem(PrivacyItem privacyItem) {
        this.mPrivacyItem = privacyItem;
        notifyPropertyChanged(BR.privacyItem);
    }

    @Bindable
    public AboutItem getAboutItem() {
        return mAboutItem;
    }

    public void setAboutItem(AboutItem aboutItem) {
        this.mAboutItem = aboutItem;
        notifyPropertyChanged(BR.aboutItem);
    }

    @Bindable
    public DetailsVM getDetails() {
        return mDetails;
    }

    public void setDetails(DetailsVM details) {
        this.mDetails = details;
        notifyPropertyChanged(BR.details);
    }

    @Bindable
    public List<InfiTag> getTags() {
        return mTags;
    }

    public void setTags(List<InfiTag> tags) {
        this.mTags = tags;
        notifyPropertyChanged(BR.tags);
    }

    @Bindable
    public DescriptionVM getDescription() {
        return mDescription;
    }

    public void setDescription(DescriptionVM desc) {
        this.mDescription = desc;
        notifyPropertyChanged(BR.description);
    }


    @Bindable
    public TimelineSuggestedStoriesBarView.SuggestedStoryVM getSuggestedStories() {
        return mSuggestedStories;
    }

    public void setSuggestedStories(TimelineSuggestedStoriesBarView.SuggestedStoryVM suggestedStories) {
        this.mSuggestedStories = suggestedStories;
        notifyPropertyChanged(BR.suggestedStories);
    }

    @Bindable
    public TaggedPeopleBarVM getTaggedPeopleBarVM() {
        return mTaggedPeopleBarVM;
    }

    public void setTaggedPeopleBarVM(TaggedPeopleBarVM taggedPeopleBarVM) {
        this.mTaggedPeopleBarVM = taggedPeopleBarVM;
        notifyPropertyChanged(BR.taggedPeopleBarVM);
    }

    @Bindable
    public TimelineMutualStoriesBarView.MutualStoryVM getMutualStoryVM() {
        return mMutualStoryVM;
    }

    /**
     * Feeds a response into the existing mutual-stories model; if none has been set, the response
     * is dropped.
     */
    public void setMutualStoryVM(MutualResponse mutualResponse) {
        if (mMutualStoryVM != null) {
            mMutualStoryVM.init(mutualResponse);
        }
    }

    /**
     * Stores the model without firing a property change.
     */
    public void setMutualStoryVM(TimelineMutualStoriesBarView.MutualStoryVM mutualStoryVM) {
        this.mMutualStoryVM = mutualStoryVM;
    }

    @Bindable
    public GroupDetailsBarVM getGroupDetailsBarVM() {
        return mGroupDetailsBarVM;
    }

    public void setGroupDetailsBarVM(GroupDetailsBarVM groupDetailsBarVM) {
        this.mGroupDetailsBarVM = groupDetailsBarVM;
        notifyPropertyChanged(BR.groupDetailsBarVM);
    }

    /**
     * Shows only when the header is expanded and the entity type is a group.
     */
    @Bindable
    public int getIsGroupDetailsBarViewVisible() {
        return visible(isExpanded() && isGroup());
    }

    @Bindable
    public int getIsTimelinePrivacyAndVendorBarViewVisible() {
        return visible(isExpanded() && mPrivacyItem != null);
    }

    @Bindable
    public StoryMomentDetailsVM getStoryDetailsItem() {
        return mStoryDetailsItem;
    }

    /**
     * Also notifies the visibility property, because it is derived from whether this model is
     * null.
     */
    public void setStoryDetailsItem(StoryMomentDetailsVM vm) {
        this.mStoryDetailsItem = vm;
        notifyPropertyChanged(BR.storyDetailsItem);
        notifyPropertyChanged(BR.storyDetailsItemVisibility);
    }

    /**
     * Needs a model with both coordinates; a missing latitude or longitude keeps the map hidden.
     */
    @Bindable
    public int getMapItemVisibility() {
        return visible(mMapVM != null && mMapVM.getLatitude() != null && mMapVM.getLongitude() != null);
    }

    @Bindable
    public MapVM getMapVM() {
        return mMapVM;
    }

    /**
     * Notifies both the model and its derived visibility, and only when the new model differs from
     * the stored one.
     */
    public void setMapVM(MapVM vm) {
        if (!JavaUtils.equals(vm, mMapVM)) {
            mMapVM = vm;
            notifyPropertyChanged(BR.mapVM);
            notifyPropertyChanged(BR.mapItemVisibility);
        }
    }

    @Bindable
    public int getStoryDetailsItemVisibility() {
        return visible(mStoryDetailsItem != null);
    }

    @Bindable
    public int getIsTimelineSocialBarViewVisible() {
        return visible(isExpanded() && mSocialVM != null);
    }

    @Bindable
    public int getIsTimelineDescriptionViewVisible() {
        return visible(mDescription != null);
    }

    /**
     * Shows when the header is collapsed and, when expanded, only for groups, provided details are
     * set. An expanded user timeline gives GONE, and an expanded group timeline gives VISIBLE.
     */
    @Bindable
    public int getIsTimelineDetailsBarViewVisible() {
        return visible(mDetails != null && (!isExpanded() || isGroup()));
    }

    @Bindable
    public int getIsTimelineMutualStoriesBarViewVisible() {
        return visible(mMutualStoryVM != null);
    }

    @Bindable
    public int getIsTimelineAboutBarViewVisible() {
        return visible(isExpanded() && mAboutItem != null);
    }

    /**
     * Re-notifies the tags property without changing the list, so the tags binding and anything
     * depending on it re-read state.
     */
    public void notifyTimelineChanged() {
        notifyPropertyChanged(BR.tags);
    }

    /**
     * In filter mode the bar shows regardless of tags. Otherwise it needs a non-empty tag list and
     * a non-empty timeline: for example, three tags on an empty timeline outside filter mode give
     * GONE.
     */
    @Bindable
    public int getIsTimelineTagsBarViewVisible() {
        InfiLogger.d("HeaderItem", "inFilter: " + mEmptyPageTimelineListener.isInFilterMode() + " has tags: " + JavaUtils.isNotNullNotEmpty(mTags) + " hasTimelineItems: " +!mEmptyPageTimelineListener.isEmptyTimeline());
        return visible(mEmptyPageTimelineListener.isInFilterMode() || (JavaUtils.isNotNullNotEmpty(mTags) && !mEmptyPageTimelineListener.isEmptyTimeline()));
    }

    @Bindable
    public int getIsTimelineTaggedPeopleBarViewVisible() {
        return visible(mTaggedPeopleBarVM != null);
    }

    /**
     * Needs the model and a non-empty list inside it; a model holding an empty list keeps the bar
     * hidden.
     */
    @Bindable
    public int getIsTimelineSuggestedStoriesBarViewVisible() {
        return visible(mSuggestedStories != null && JavaUtils.isNotNullNotEmpty(mSuggestedStories.getSuggestedStories()));
    }

    public int visible(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    @Constant.Timeline.EntityType
    public String getEntityType() {
        return mEntityType;
    }

    public void setEntityType(@Constant.Timeline.EntityType String entityType) {
        this.mEntityType = entityType;
    }

    /**
     * True only for an exact match with the string "group" via JavaUtils.equals.
     */
    public boolean isGroup() {
        return JavaUtils.equals(mEntityType, "group");
    }
}
