/*
 * Data-binding view model for a row of editable tags. It owns a private list of strings exposed
 * through getTags, plus change and click listeners for the TagGroup widget. Bulk updates go
 * through setTags; single removals go through removeTag, which hands the removed tag to the view
 * as a one-shot bindable value.
 */
package com.lanlalor.infi.publish.edit.moment.mvp.model;

import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.thirdparty.TagGroup;

import java.util.ArrayList;
import java.util.List;

public class EditMomentTagsVM extends DataBindingAdapterItemBaseVM {
    private final ArrayList<String> mTags = new ArrayList<>();
    private String mTagToRemove;
    private TagGroup.OnTagChangeListener mOnTagChangeListener;
    private TagGroup.OnTagClickListener mOnTagClickListener;

    public EditMomentTagsVM(int id) {
        super(id);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.publish_story_edit_moment_tags_item;
    }

    @Bindable
    public TagGroup.OnTagChangeListener getOnTagChangeListener() {
        return mOnTagChangeListener;
    }

    public EditMomentTagsVM setOnTagChangeListener(TagGroup.OnTagChangeListener onTagChangeListener) {
        mOnTagChangeListener = onTagChangeListener;
        notifyPropertyChanged(BR.onTagChangeListener);
        return this;
    }

    @Bindable
    public TagGroup.OnTagClickListener getOnTagClickListener() {
        return mOnTagClickListener;
    }

    public EditMomentTagsVM setOnTagClickListener(TagGroup.OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
        notifyPropertyChanged(BR.onTagClickListener);
        return this;
    }

    /*
    Tag items data
     */

    public void notifyTagsChanged() {
        notifyPropertyChanged(BR.tags);
    }

    @Bindable
    public List<String> getTags() {
        return mTags;
    }

    @Bindable
    public String getTagToRemove() {
        // Reading clears the value, so only the first read after a removal sees the tag and a
        // later rebind gets null.
        final String tagToRemove = mTagToRemove;
        mTagToRemove = null;
        return tagToRemove;
    }

    public int removeTag(String tagToRemove) {
        // Returns the position the tag had before removal, or -1 when it is absent and nothing
        // changes. With duplicates only the first match goes: removing "a" from [a, b, a] returns
        // 0 and leaves [b, a].
        final int index = mTags.indexOf(tagToRemove);
        if (index != -1) {
            // Set before notifying so that the binding's call to getTagToRemove finds it.
            mTagToRemove = tagToRemove;
            mTags.remove(tagToRemove);
            notifyPropertyChanged(BR.tagToRemove);
        }

        return index;
    }

    public void setTags(List<String> tags) {
        mTags.clear();
        // A null or empty argument leaves the list empty rather than failing.
        if (JavaUtils.isNotNullNotEmpty(tags)) {
            mTags.addAll(tags);
        }
        mTags.trimToSize();
        notifyPropertyChanged(BR.tags);
    }
}
