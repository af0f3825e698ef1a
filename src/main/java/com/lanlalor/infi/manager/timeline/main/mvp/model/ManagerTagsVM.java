/*
 * Bindable holder for a list of InfiTag values and a TimelineTagsBarAdapter.TagsCallback. Both
 * setters replace the list and then notify the tags property, so bound views re-read getTags after
 * every call.
 */
package com.lanlalor.infi.manager.timeline.main.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter;
import com.lanlalor.infi.timeline.agv.model.InfiTag;

import java.util.ArrayList;
import java.util.List;

public class ManagerTagsVM extends BaseObservable {

    private TimelineTagsBarAdapter.TagsCallback callback;
    private List<InfiTag> mTags;

    @Bindable
    public List<InfiTag> getTags() {
        return mTags;
    }

    public TimelineTagsBarAdapter.TagsCallback getCallback() {
        return callback;
    }

    public void setCallback(TimelineTagsBarAdapter.TagsCallback callback) {
        this.callback = callback;
    }

    public void setTags(List<Tag> tags) {
        // Null or empty input stores null rather than an empty list, so getTags returns null
        // whenever there are no tags.
        if (tags == null || tags.isEmpty()) {
            mTags = null;
        } else {
            // Each Tag is wrapped in an InfiTag built from its getTag value, keeping the input
            // order.
            List<InfiTag> infiTags = new ArrayList<>(tags.size());
            for (Tag tag : tags)
                infiTags.add(new InfiTag(tag.getTag()));
            mTags = infiTags;
        }
        notifyPropertyChanged(BR.tags);
    }

    public void setInfiTags(List<InfiTag> infiTags) {
        // Copies a non-empty list, so later changes to the caller's list do not reach the bound
        // one; null or empty again stores null.
        if (infiTags == null || infiTags.isEmpty())
            mTags = null;
        else
            mTags = new ArrayList<>(infiTags);
        notifyPropertyChanged(BR.tags);
    }
}
