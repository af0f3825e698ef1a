/*
 * Supplies the description bar's data-binding values (formatted date, title, description, an info
 * sentence about who contributed and owns the content, and the owner's profile image), built from
 * a Story, a Moment or a Feed. Each setDescriptionVM overload copies the fields it knows about and
 * then calls notifyChange so every bound property refreshes; fields it does not touch keep their
 * earlier values. The info sentence comes from string resources, chosen by whether a vendor name
 * or story title is present and whether the contributor and current owner share an id. The
 * visibility getters return View.VISIBLE or View.GONE depending on whether the matching text is
 * empty.
 */
package com.lanlalor.infi.timeline.agv.model.header;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Feed;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;

/**
 * View model for the description bar: date, title, description, info line and owner image.
 */
public class DescriptionVM extends BaseObservable {

        /**
         * Raw timestamp, formatted only when getDate is read.
         */
        private Long mDate;
        private String mTitle;
        private String mDescription;
        private String mInfo;
        /**
         * Typed as Object; the overloads here store the original owner's profile image URL in it.
         */
        private Object mProfileImage;

    public DescriptionVM() {
    }

    public DescriptionVM(Long date, String description, String info, Object profileImage) {
        mDate = date;
        mDescription = description;
        mInfo = info;
        mProfileImage = profileImage;
    }

    public DescriptionVM(Moment moment, String storyTitle) {
        setDescriptionVM(moment, storyTitle);
    }

    public DescriptionVM(Story story) {
        setDescriptionVM(story);
    }

    public DescriptionVM(Feed feed) {
        setDescriptionVM(feed);
    }

    /**
     * A null story is ignored and nothing is notified. The profile image and info are set only
     * when there is an original owner, and info also needs a current owner; otherwise mInfo keeps
     * whatever it held before.
     */
    public void setDescriptionVM(Story story) {
        if (story != null) {
            mDate = story.getTimeStamp();
            mTitle = story.getStoryTitle();
            mDescription = story.getDescription();
            BaseEntity originalOwner = story.getOriginalOwner();
            if (originalOwner != null) {
                mProfileImage = originalOwner.getProfileImageUrl();
                BaseEntity currentOwner = story.getCurrentOwner();
                if (currentOwner != null) {
                    generateStoryInfoText(originalOwner.getName(), originalOwner.getId(), currentOwner.getName(), currentOwner.getId());
                }
            }
            notifyChange();
        }
    }

    /**
     * Unlike the story and feed paths, this one leaves the title unchanged. It takes the current
     * owner from moment.getEntity(), which must be non-null whenever an original owner exists.
     */
    public void setDescriptionVM(Moment moment, String storyTitle) {
        if (moment != null) {
            mDate = moment.getCreatedTime();
            mDescription = moment.getDescription();
            BaseEntity originalOwner = moment.getOriginalOwner();
            if (originalOwner != null) {
                mProfileImage = originalOwner.getProfileImageUrl();
                generateMomentInfoText(
                        originalOwner.getName(),
                        originalOwner.getId(),
                        moment.getEntity().getName(),
                        moment.getEntity().getId(),
                        moment.getVendorName(),
                        storyTitle);
            }
            notifyChange();
        }
    }

    /**
     * Info is written only when there is a current owner and the content is a moment or a story. A
     * moment feed passes no story title, so its text never uses the story-title wording.
     */
    public void setDescriptionVM(Feed feed) {
        if (feed != null) {
            mDate = feed.getCreationTime();
            mDescription = feed.getDescription();
            BaseEntity originalOwner = feed.getOriginalOwner();
            if (originalOwner != null) {
                mProfileImage = originalOwner.getProfileImageUrl();
                BaseEntity currentOwner = feed.getCurrentOwner();
                // The helper already fires BR.info, and notifyChange below then repeats that for
                // all properties.
                if (currentOwner != null && feed.isContentTypeMoment()) {
                    setInfoForMoment(
                            originalOwner.getName(),
                            originalOwner.getId(),
                            currentOwner.getName(),
                            currentOwner.getId(),
                            feed.getVendorName(),
                            null);
                } else if (currentOwner != null && feed.isContentTypeStory()) {
                    setInfoForStory(
                            originalOwner.getName(),
                            originalOwner.getId(),
                            currentOwner.getName(),
                            currentOwner.getId()
                    );
                }
            }
            notifyChange();
        }
    }

    @Bindable
    public String getDate() { return Utility.timestampToDateString(mDate); }

    @Bindable
    public int getDateVisibility() { return JavaUtils.isNotEmpty(getDate()) ? View.VISIBLE : View.GONE; }

    @Bindable
    public String getTitle() { return mTitle; }

    @Bindable
    public String getDescription() { return mDescription; }

    @Bindable
    public String getInfo() { return mInfo; }

    @Bindable
    public int getInfoVisibility() { return JavaUtils.isNotEmpty(getInfo()) ? View.VISIBLE : View.GONE; }

    @Bindable
    public Object getProfileImage() { return mProfileImage; }

    public void setDate(Long date) {
        mDate = date;
        notifyPropertyChanged(BR.date);
    }

    /**
     * Skips both notifications when the title is unchanged. titleVisibility is fired as well
     * because it is derived from mTitle.
     */
    public void setTitle(String title) {
        if (!JavaUtils.equals(mTitle, title)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
            notifyPropertyChanged(BR.titleVisibility);
        }
    }

    /**
     * Always notifies, even when the value is the same. descriptionVisibility is fired because it
     * is derived from mDescription.
     */
    public void setDescription(String description) {
        mDescription = description;
        notifyPropertyChanged(BR.description);
        notifyPropertyChanged(BR.descriptionVisibility);
    }

    private void setInfoForMoment(String contributorName, String contributorId, String currentOwnerName, String currentOwnerId, String vendorName, String storyTitle) {
        generateMomentInfoText(contributorName, contributorId, currentOwnerName, currentOwnerId, vendorName, storyTitle);
        notifyPropertyChanged(BR.info);
    }

    private void setInfoForStory(String contributorName, String contributorId, String currentOwnerName, String currentOwnerId) {
        generateStoryInfoText(contributorName, contributorId, currentOwnerName, currentOwnerId);
        notifyPropertyChanged(BR.info);
    }

    /**
     * Picks one of six strings. A vendor name counts only if it has non-whitespace text, and then
     * the full variants, which include it, are used. Within each group a non-empty story title
     * wins; next, equal ids give the same-owner text without the current owner's name. For
     * example, vendor "  ", no title and equal ids give the part-for-same-owners string with only
     * the contributor name.
     */
    private void generateMomentInfoText(String contributorName, String contributorId, String currentOwnerName, String currentOwnerId, String vendorName, String storyTitle) {
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(vendorName)) {
            if (JavaUtils.isNotEmpty(storyTitle)) {
                mInfo = AndroidUtils.getString(R.string.description_bar_info_text_moment_full_with_story_title, contributorName, storyTitle, vendorName);
            } else if (JavaUtils.equals(contributorId, currentOwnerId)){
                mInfo = AndroidUtils.getString(R.string.description_bar_info_text_moment_full_for_same_owners, contributorName, vendorName);
            } else {
                mInfo = AndroidUtils.getString(R.string.description_bar_info_text_moment_full, contributorName, currentOwnerName, vendorName);
            }
        } else {
            if (JavaUtils.isNotEmpty(storyTitle)) {
                mInfo = AndroidUtils.getString(R.string.description_bar_info_text_moment_part_with_story_title, contributorName, storyTitle);
            } else if (JavaUtils.equals(contributorId, currentOwnerId)){
                mInfo = AndroidUtils.getString(R.string.description_bar_info_text_moment_part_for_same_owners, contributorName);
            } else {
                mInfo = AndroidUtils.getString(R.string.description_bar_info_text_moment_part, contributorName, currentOwnerName);
            }
        }
    }

    /**
     * Ids, not names, decide whether the contributor and current owner are the same; equal ids
     * drop the current owner's name from the text.
     */
    private void generateStoryInfoText(String contributorName, String contributorId, String currentOwnerName, String currentOwnerId) {
        if (JavaUtils.equals(contributorId, currentOwnerId)) {
            mInfo = AndroidUtils.getString(R.string.description_bar_info_text_story_for_same_owners, contributorName);
        } else {
            mInfo = AndroidUtils.getString(R.string.description_bar_info_text_story, contributorName, currentOwnerName);
        }
    }

    public void setProfileImage(Object profileImage) {
        mProfileImage = profileImage;
        notifyPropertyChanged(BR.profileImage);
    }

    @Override
    public String toString() {
        return "DescriptionVM{" +
                "mDate='" + mDate + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mInfo='" + mInfo + '\'' +
                ", mProfileImage=" + mProfileImage +
                '}';
    }

    @Bindable
    public int getDescriptionVisibility() { return JavaUtils.isNotEmpty(mDescription) ? View.VISIBLE : View.GONE;}

    @Bindable
    public int getTitleVisibility() { return JavaUtils.isNotEmpty(mTitle) ? View.VISIBLE : View.GONE;}

    /**
     * GONE only when the title and description are both empty; if either is present, the area is
     * shown.
     */
    @Bindable
    public int getExtraContentVisibility() { return  !JavaUtils.isNotEmpty(mTitle) && !JavaUtils.isNotEmpty(mDescription) ? View.GONE : View.VISIBLE;}
}
