/*
 * An observable view model for one moment row. It exposes the title, image URL and placeholder
 * resource to data binding, and each setter notifies its BR field so bound views refresh. A click
 * opens TimelineMomentActivity for this moment.
 */
package com.lanlalor.infi.timeline.mvp.story.tags.model;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.timeline.mvp.moment.TimelineMomentActivity;

public class StoryTagsMomentVM extends BaseObservable {

    private String mTitle;
    private String mImageUrl;
    /**
     * This is a resource id, bound so the layout can show it while the image is unavailable.
     */
    private int mPlaceHolderResId;
    private String mStoryId;
    /**
     * The story, moment and entity ids are fixed at construction and have no setters; they are
     * used only by onItemClick.
     */
    private String mMomentId;
    private String mEntityId;
    private String mEntityType;

    public StoryTagsMomentVM(String title, String imageUrl, int placeHolderResId,
                             String storyId, String momentId, String entityId, String entityType) {
        mTitle = title;
        mImageUrl = imageUrl;
        mPlaceHolderResId = placeHolderResId;
        mStoryId = storyId;
        mMomentId = momentId;
        mEntityId = entityId;
        mEntityType = entityType;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public int getPlaceHolderResId() {
        return mPlaceHolderResId;
    }

    public void setPlaceHolderResId(int placeHolderResId) {
        mPlaceHolderResId = placeHolderResId;
        notifyPropertyChanged(BR.placeHolderResId);
    }

    @Bindable
    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        notifyPropertyChanged(BR.imageUrl);
    }

    /**
     * The receiving activity must read these extras under the same string keys. The entity id is
     * sent under invoker_key, and the start uses the clicked view's context.
     */
    public void onItemClick (View view) {
        view.getContext().startActivity(
                new Intent(view.getContext(), TimelineMomentActivity.class)
                        .putExtra("invoker_key", mEntityId)
                        .putExtra("entity_type_key", mEntityType)

                        .putExtra("moment_key", mMomentId)
                        .putExtra("story_key", mStoryId)
        );
    }
}
