/*
 * Holds the text and counts for a details bar, filled from either a whole story or a single
 * moment, for data binding. setStory or setMoment copies the owner, date, description, an info
 * string resource with its format arguments, and formatted counters, then refreshes every binding
 * with notifyChange. setCommentsCount and setTagsCount update single counters later. A counter of
 * zero or less is stored as null, which hides its label, and the whole bar hides only when all
 * three counters are null.
 */
package com.lanlalor.infi.timeline.mvp.story;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.StringRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.manager.timeline.vendor.util.VendorResourcesUtils;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;

public class StoryMomentDetailsVM extends BaseObservable {

    private String mOwnerName;
    private Object mOwnerImage;
    private String mDate;
    private String mDescription;
    /**
     * The resource and its arguments are kept apart so the binding can format the info sentence.
     * The argument count and order must match the placeholders of the chosen string.
     */
    private @StringRes int mInfoTextResId;
    private Object[] mInfoTextArgs;
    private String mInfisCount;
    private String mCommentsCount;
    private String mTagsCount;
    private TimelineAdapter.IDetailsBarManager mCallback;

    public StoryMomentDetailsVM(TimelineAdapter.IDetailsBarManager callback) {
        this.mCallback = callback;
    }

    public void setStory(Story story) {
        // A null story changes nothing and fires no notification, so the previous content stays on
        // screen.
        if (story == null) {
            return;
        }

        mOwnerImage = story.getCurrentOwner().getProfileImageUrl();
        mOwnerName = story.getCurrentOwner().getName();
        mDate = Utility.timestampToDateString(story.getTimeStamp());
        mDescription = story.getDescription();
        // When the current and original owners are equal, the info text names one person;
        // otherwise it names both, original owner first.
        boolean isSameCreatorAndOwner = story.getCurrentOwner().equals(story.getOriginalOwner());
        if (isSameCreatorAndOwner) {
            mInfoTextResId = R.string.description_bar_info_text_story_for_same_owners;
            mInfoTextArgs = new Object[] {story.getCurrentOwner().getName()};
        } else {
            mInfoTextResId = R.string.description_bar_info_text_story;
            mInfoTextArgs = new Object[] {story.getOriginalOwner().getName(), story.getCurrentOwner().getName()};
        }
        // Example: a counter of 0 stores null and hides the label, while any positive count is
        // formatted by JavaUtils.numberWithSuffix.
        long infisCount = story.getRemoteInfisCounter();
        if (infisCount > 0) {
            mInfisCount = JavaUtils.numberWithSuffix(infisCount);
        } else {
            mInfisCount = null;
        }
        long commentsCount = story.getRemoteCommentsCounter();
        if (commentsCount > 0) {
            mCommentsCount = JavaUtils.numberWithSuffix(commentsCount);
        } else {
            mCommentsCount = null;
        }
        long tagsCount = resolveTagsCount(story);
        if (tagsCount > 0) {
            mTagsCount = JavaUtils.numberWithSuffix(tagsCount);
        } else {
            mTagsCount = null;
        }
        notifyChange();
    }

    /**
     * The moment's entity is used as the owner. The tag count is not touched here, so it keeps
     * whatever setStory or setTagsCount last stored.
     */
    public void setMoment(Moment moment, String storyName) {
        if (moment == null) {
            return;
        }
        mOwnerName = moment.getEntity().getName();
        mOwnerImage = moment.getEntity().getProfileImageUrl();
        mDate = Utility.timestampToDateString(moment.getSafeCreatedTime());
        mDescription = moment.getDescription();
        String creatorName = moment.getOriginalOwner().getName();
        boolean isSameCreatorAndOwner = moment.getEntity().equals(moment.getOriginalOwner());
        boolean hasStory = !JavaUtils.isEmpty(storyName);
        // A vendor name selects the full strings, which add the vendor's display name from
        // VendorResourcesUtils as the last argument; without one the shorter strings are used. A
        // non-empty storyName wins over the same-owner check. Example: a vendor plus storyName
        // "Trip" gives the with-story-title string with the creator, "Trip" and the vendor.
        if (!JavaUtils.isEmpty(moment.getVendorName())) {
            String vendor = VendorResourcesUtils.getVendorName(moment.getVendorName());
            if (hasStory) {
                mInfoTextResId = R.string.description_bar_info_text_moment_full_with_story_title;
                mInfoTextArgs = new Object[] {creatorName, storyName, vendor};
            } else if (isSameCreatorAndOwner) {
                mInfoTextResId = R.string.description_bar_info_text_moment_full_for_same_owners;
                mInfoTextArgs = new Object[] {creatorName, vendor};
            } else {
                mInfoTextResId = R.string.description_bar_info_text_moment_full;
                mInfoTextArgs = new Object[] {creatorName, mOwnerName, vendor};
            }
        } else {
            if (hasStory) {
                mInfoTextResId = R.string.description_bar_info_text_moment_part_with_story_title;
                mInfoTextArgs = new Object[] {creatorName, storyName};
            } else if (isSameCreatorAndOwner) {
                mInfoTextResId = R.string.description_bar_info_text_moment_part_for_same_owners;
                mInfoTextArgs = new Object[] {creatorName};
            } else {
                mInfoTextResId = R.string.description_bar_info_text_moment_part;
                mInfoTextArgs = new Object[] {creatorName, mOwnerName};
            }
        }

        long infisCount = moment.getInfiCounter();
        if (infisCount > 0) {
            mInfisCount = JavaUtils.numberWithSuffix(infisCount);
        } else {
            mInfisCount = null;
        }
        long commentsCount = moment.getCommentsCounter();
        if (commentsCount > 0) {
            mCommentsCount = JavaUtils.numberWithSuffix(commentsCount);
        } else {
            mCommentsCount = null;
        }
        notifyChange();
    }

    /**
     * Adds the tag list size to the tagged-user total, counting each as 0 when absent; three tags
     * and a total of 2 give 5.
     */
    private static long resolveTagsCount(Story story) {
        long tagsCount = (story.getTags() != null ? story.getTags().size() : 0)
                + (story.getTaggedUser() != null ? story.getTaggedUser().getTotal() : 0);
        return tagsCount;
    }

    public Object getOwnerImage() {
        return mOwnerImage;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public String getDate() {
        return mDate;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Only null hides the description; an empty string stays visible.
     */
    public int getDescriptionVisibility() {
        return mDescription != null ? View.VISIBLE : View.GONE;
    }

    @StringRes
    public int getInfoTextResId() {
        return mInfoTextResId;
    }

    public Object[] getInfoTextArgs() {
        return mInfoTextArgs;
    }

    public String getInfisCount() {
        return mInfisCount;
    }

    public int getInfisCountVisibility() {
        return booleanToVisibility(mInfisCount != null);
    }

    /**
     * Fires the commentsCount change and then notifyChange, which refreshes every bound property
     * as well.
     */
    public void setCommentsCount(long commentsCount) {
        if (commentsCount > 0) {
            mCommentsCount = JavaUtils.numberWithSuffix(commentsCount);
        } else {
            mCommentsCount = null;
        }
        notifyPropertyChanged(BR.commentsCount);
        notifyChange();
    }

    @Bindable
    public String getCommentsCount() {
        return mCommentsCount;
    }

    public int getCommentsCountVisibility() {
        return booleanToVisibility(mCommentsCount != null);
    }

    public void setTagsCount(long tagsCount) {
        if (tagsCount > 0) {
            mTagsCount = JavaUtils.numberWithSuffix(tagsCount);
        } else {
            mTagsCount = null;
        }
        notifyPropertyChanged(BR.tagsCount);
        notifyChange();
    }

    @Bindable
    public String getTagsCount() {
        return mTagsCount;
    }

    /**
     * Depends on tagsCount, so a tagsCount notification also re-evaluates this visibility.
     */
    @Bindable("tagsCount")
    public int getTagsCountVisibility() {
        return booleanToVisibility(mTagsCount != null);
    }

    /**
     * Visible when at least one of the three counters is set.
     */
    public int getInfiBarVisibility() {
        return booleanToVisibility(mInfisCount != null || mCommentsCount != null || mTagsCount != null);
    }

    private static int booleanToVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    /**
     * Forwards the clicked view's id and the view itself; with a null callback the click is
     * ignored.
     */
    public void onButtonClick(View v) {
        if (mCallback != null) {
            mCallback.onDetailsBarIconClicked(v.getId(), v);
        }
    }
}
