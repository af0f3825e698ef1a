/*
 * Bindable state for a story's header. setStory copies the title, moment count and cover image
 * from a Story and refreshes every binding. The share-fab and suggested-story-dialog visibilities
 * are derived from the story's published and shareable flags. Publish and trash clicks on a
 * suggested story are forwarded to the IPublishStory listener.
 */
package com.lanlalor.infi.timeline.mvp.story;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.StringRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;

public class StoryViewModel extends BaseObservable {

    private static final String TAG = "StoryViewModel";
    private Story mStory;
    private String mTitle;
    /**
     * A one-element array so getMomentsCount can return it directly as format arguments; Long[] is
     * usable as Object[].
     */
    private Long[] mMomentsCount = new Long[1];
    private Object mCoverImage;
    private IPublishStory mIPublishStoryListener;

    public StoryViewModel(IPublishStory pPublishStoryListener) {
        mIPublishStoryListener = pPublishStoryListener;
        mMomentsCount[0] = 0L;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public Object getCoverImage() {
        return mCoverImage;
    }

    @Bindable
    public int getShareFabVisibility() {
        // Visible only for a story that is both shareable and published; GONE before any story is
        // set.
        return mStory != null && mStory.isShareable() && mStory.isPublished() ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getSuggestedStoryDialogVisibility() {
        return mStory != null && !mStory.isPublished() ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public String getSuggesterProfileImage(){
        return mStory != null && mStory.getSharedBy() != null ?
                mStory.getSharedBy().getProfileImageUrl() : "";
    }

    @Bindable
    public String getSuggestedStoryText() {
        return mStory != null && mStory.getSharedBy() != null ?
                BaseApplication.getInstance().getString(R.string.suggested_story_popup_text, mStory.getSharedBy().getName()) : "";
    }

    public void setTitle(String pTitle) {
        // Compared exactly, so a change in case only also updates and notifies.
        if (!JavaUtils.equals(mTitle, pTitle)) {
            mTitle = pTitle;
            notifyPropertyChanged(BR.title);
        }
    }

    public void setCoverImage(Object pCoverImage) {
        if (!JavaUtils.equals(mCoverImage, pCoverImage)) {
            mCoverImage = pCoverImage;
            notifyPropertyChanged(BR.coverImage);
        }
    }

    /**
     * A null story is ignored. getMoments() must not be null. Without a cover moment, a default
     * cover is chosen from the story id. notifyChange also refreshes the visibility getters, which
     * have no setters of their own.
     */
    public void setStory(Story pStory) {
        if(pStory != null) {
            mStory = pStory;
            setTitle(mStory.getStoryTitle());
            setMomentsCount(mStory.getMoments().size());
            final Moment coverMomentTemp = mStory.getCoverMoment();
            if (coverMomentTemp != null) {
                setCoverImage(MomentUtils.getThumbnail(coverMomentTemp));
            } else {
                setCoverImage(Story.getRandomDefaultCoverUrl(pStory.getStoryId()));
            }
            notifyChange();
        }
    }

    public Story getStory() {
        return mStory;
    }

    @StringRes
    public int getMomentsCountTextResId() {
        // 0 gives no_moments, 1 gives one_moment_format, and any other count gives moments_format.
        return mMomentsCount[0] == 0 ? R.string.no_moments :
                mMomentsCount[0] == 1 ? R.string.one_moment_format :
                        R.string.moments_format;
    }

    public void setMomentsCount(long pMomentsCount) {
        mMomentsCount[0] = pMomentsCount;
    }

    public Object[] getMomentsCount() {
        // Null for zero, since no_moments takes no arguments. For example, 3 returns [3] for
        // moments_format.
        return mMomentsCount[0] == 0 ? null : mMomentsCount;
    }

    /**
     * The listener is called first. The local copy is then marked published and all bindings
     * refresh, hiding the suggestion dialog and possibly showing the share fab.
     */
    public void publishSuggetedStory(View v) {
        if (mIPublishStoryListener != null) {
            mIPublishStoryListener.onPublishSuggestedStoryClicked();
        }
        InfiLogger.d(TAG, "publishSuggetedStory() called with: view = [" + v + "]");
        mStory.setPublished(true);
        notifyChange();
    }

    /**
     * Only forwards the click; the story and bindings stay unchanged.
     */
    public void trashSuggestedStory(View v) {
        InfiLogger.d(TAG, "trashSuggestedStory() called with: view = [" + v + "]");
        if(mIPublishStoryListener != null)
            mIPublishStoryListener.onTrashSuggestedStoryClicked();
    }

    interface IPublishStory{
        void onPublishSuggestedStoryClicked();

        void onTrashSuggestedStoryClicked();
    }
}
