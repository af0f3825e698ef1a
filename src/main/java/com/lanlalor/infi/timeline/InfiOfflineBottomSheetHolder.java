/*
 * Holds one InfiOfflineBottomSheetFragment, created lazily, and wires its positive and cancel
 * buttons to the abstract onSyncToCloud and onCancled. When LocalManager requests the offline
 * dialog, the holder gets the fragment and runs the before hook, the subclass's showBottomSheet,
 * and then the after hook. MomentDialog and StoryDialog use the after hook to ask the timeline
 * repository's local source, asynchronously, to set upload priority by an id.
 */
package com.lanlalor.infi.timeline;

import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;

/**
 * Handles the use of {@link InfiOfflineBottomSheetFragment}.
 */
public abstract class InfiOfflineBottomSheetHolder implements LocalManager.IShowOfflineDialog {
    private static final String TAG = "InfiOfflineBottomSheetH";

    private InfiOfflineBottomSheetFragment mOfflineBottomSheet;

    /**
     * A non-null fragment, such as a restored one, gets the click listener re-registered. Passing
     * null clears the field, so the next getFragment call builds a fresh fragment.
     */
    public void setInfiOfflineBottomSheetFragment(InfiOfflineBottomSheetFragment infiOfflineBottomSheetFragment) {
        mOfflineBottomSheet = infiOfflineBottomSheetFragment;
        if (mOfflineBottomSheet != null) {
            initFragment();
        }
    }

    @Override
    public void onShowOfflineDialog() {
        InfiOfflineBottomSheetFragment fragment = getFragment();
        onBeforeShowDialog();
        showBottomSheet(fragment);
        onAfterShowDialog();
    }

    protected void onAfterShowDialog() {}

    protected void onBeforeShowDialog() {}

    public abstract void showBottomSheet(InfiOfflineBottomSheetFragment fragment);

    public abstract void onCancled();

    public abstract void onSyncToCloud();

    /**
     * Creates and wires the fragment on first use and returns the same instance afterwards.
     */
    public InfiOfflineBottomSheetFragment getFragment() {
        if (mOfflineBottomSheet == null) {
            mOfflineBottomSheet = new InfiOfflineBottomSheetFragment();
            initFragment();
        }
        return mOfflineBottomSheet;
    }

    /**
     * Requires mOfflineBottomSheet to be non-null, and replaces any click listener set before.
     */
    public void initFragment() {
        mOfflineBottomSheet.setClickListener(new InfiOfflineBottomSheetFragment.OnBottomSheetClickListener() {
            @Override
            public void onPositiveButtonClicked() {
                InfiLogger.d(TAG, "InfiOfflineBottomSheetHolder - onPositiveButtonClicked() called");
                onSyncToCloud();
            }

            @Override
            public void onCancelButtonClicked() {
                InfiLogger.d(TAG, "InfiOfflineBottomSheetHolder - onCancelButtonClicked() called");
                onCancled();
            }
        });
    }

    public static abstract class MomentDialog extends InfiOfflineBottomSheetHolder {

        /**
         * After showing the sheet, requests an asynchronous upload-priority update keyed by
         * getMomentId().
         */
        @Override
        protected void onAfterShowDialog() {
            super.onAfterShowDialog();
            Repo.getTimelineRepository().getLocalDataSource()
                    .defineMomentUploadPriorityByStoryId(RepoCallParam.asyncCall(), getMomentId());
        }

        protected abstract String getMomentId();

    }

    public static abstract class StoryDialog extends InfiOfflineBottomSheetHolder {

        /**
         * Same as MomentDialog, but keyed by getStoryId().
         */
        @Override
        protected void onAfterShowDialog() {
            super.onAfterShowDialog();
            Repo.getTimelineRepository().getLocalDataSource()
                    .defineMomentUploadPriorityByStoryId(RepoCallParam.asyncCall(), getStoryId());
        }

        protected abstract String getStoryId();

    }
}
