/*
 * Holds the state bound to a tagged-people bar: a people count shown through a formatted title, a
 * list of tagged users, a list of tags, and the click and tag-change listeners that the bound
 * views read. Setters notify the data-binding property ids that depend on them. A count change
 * refreshes the title. A user or tag change also refreshes the matching visibility getter. The tag
 * list is owned by this object, and callers replace its contents through setTags rather than
 * swapping the list.
 */
package com.lanlalor.infi.timeline.agv.model.header;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.thirdparty.TagGroup;
import com.lanlalor.infi.timeline.agv.controller.TimelineTaggedPeopleBarAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaggedPeopleBarVM extends BaseObservable {

    /**
     * Created once and never reassigned, so views bound to getTags keep the same list instance,
     * and the ArrayList cast in setTags holds.
     */
    private List<Tag> mTags = new ArrayList<>();
    private long mTaggedPeopleCount;
    private List<TaggedUser> mmTaggedUsers;
    private View.OnClickListener mTagPeopleClickListener;
    private TagGroup.OnTagChangeListener mOnTagChangeListener;
    private TagGroup.OnTagClickListener mOnTagClickListener;
    private TimelineTaggedPeopleBarAdapter.TaggedPeopleClickListener mTaggedPeopleClickListener;
    private String mTagToRemove;

    /**
     * The int count widens into the long field; setTags copies the given tags instead of storing
     * the caller's list.
     */
    public TaggedPeopleBarVM(int taggedPeopleCount
            , List<TaggedUser> taggedUsers
            , List<Tag> tagsList) {
        this.mTaggedPeopleCount = taggedPeopleCount;
        this.mmTaggedUsers = taggedUsers;
        setTags(tagsList);
    }

    public long getTaggedPeopleCount() {
        return mTaggedPeopleCount;
    }

    /**
     * The title is derived from this count, so a change notifies BR.title rather than a count id;
     * an equal value sends nothing.
     */
    public void setTaggedUserCount(long taggedPeopleCount) {
        if (mTaggedPeopleCount != taggedPeopleCount) {
            mTaggedPeopleCount = taggedPeopleCount;
            notifyPropertyChanged(BR.title);
        }
    }

    @Bindable
    public List<TaggedUser> getTaggedUsers() {
        return mmTaggedUsers;
    }

    /**
     * Visibility is derived from the user list, so both ids are notified together, even when the
     * same list is set again.
     */
    public void setTaggedUsers(List<TaggedUser> mmTaggedUsers) {
        this.mmTaggedUsers = mmTaggedUsers;
        notifyPropertyChanged(BR.taggedUsers);
        notifyPropertyChanged(BR.taggedUsersVisibility);
    }

    @Bindable
    public int getTaggedUsersVisibility() {
        // Null and empty lists both hide the users section.
        return JavaUtils.isNotNullNotEmpty(mmTaggedUsers) ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public List<Tag> getTags() {
        return mTags;
    }

    /**
     * Copies entries one by one, so later changes to tagsList do not reach this model; a null or
     * empty argument leaves the list empty and its section GONE.
     */
    public void setTags(List<Tag> tagsList) {
        mTags.clear();
        if (JavaUtils.isNotNullNotEmpty(tagsList)) {
            for (Tag tag : tagsList) {
                mTags.add(tag);
            }
        }
        ((ArrayList<Tag>) mTags).trimToSize();
        notifyPropertyChanged(BR.tags);

        notifyPropertyChanged(BR.tagsVisibility);
    }

    @Bindable
    public int getTagsVisibility() {
        return mTags.isEmpty() ? View.GONE : View.VISIBLE;
    }

    public View.OnClickListener getTagPeopleClickListener() {
        return mTagPeopleClickListener;
    }

    public void setTagPeopleClickListener(View.OnClickListener tagPeopleClickListener) {
        this.mTagPeopleClickListener = tagPeopleClickListener;
    }

    public TagGroup.OnTagChangeListener getOnTagChangeListener() {
        return mOnTagChangeListener;
    }

    public void setOnTagChangeListener(TagGroup.OnTagChangeListener onTagChangeListener) {
        this.mOnTagChangeListener = onTagChangeListener;
    }

    public TimelineTaggedPeopleBarAdapter.TaggedPeopleClickListener getTaggedPeopleClickListener() {
        return mTaggedPeopleClickListener;
    }

    public void setTaggedPeopleClickListener(TimelineTaggedPeopleBarAdapter.TaggedPeopleClickListener taggedPeopleClickListener) {
        this.mTaggedPeopleClickListener = taggedPeopleClickListener;
    }

    public TagGroup.OnTagClickListener getOnTagClickListener() {
        return mOnTagClickListener;
    }

    public void setOnTagClickListener(TagGroup.OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    @Bindable
    public String getTitle() {
        // Formats the count into the title resource; for example, a count of 3 fills the
        // resource's placeholder with 3.
        return AndroidUtils.getString(R.string.tagged_people_bar_title, getTaggedPeopleCount());
    }

    @Bindable
    public String getTagToRemove() {
        return mTagToRemove;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so repeating the same value, or null, sends no
     * notification.
     */
    public void setTagToRemove(String mTagToRemove) {
        if (!TextUtils.equals(mTagToRemove, this.mTagToRemove)) {
            this.mTagToRemove = mTagToRemove;
            notifyPropertyChanged(BR.tagToRemove);
        }
    }

    /**
     * Resets the value without a property notification, so bound views are not told of this
     * change.
     */
    public void clearTagToRemove() {
        mTagToRemove = null;
    }

    @Override
    public String toString() {
        return "TaggedPeopleBarVM{" +
                "mTaggedPeopleCount=" + mTaggedPeopleCount +
                ", mmTaggedUsers=" + mmTaggedUsers +
                ", mTags=" + mTags +
                '}';
    }
}
