/*
 * Shows an offline snackbar when a LocalManager reports a click on content that only exists
 * locally, and in the moment and story variants also queues that content for upload.
 * onShowOfflineDialog runs a before hook, shows the lazily built snackbar, then runs an after
 * hook. The nested subclasses fix the snackbar text through initSnackBar. They use the after hook
 * to hand their id to the timeline local data source and start InfiMediaUploadService, at most
 * once per instance.
 */
package com.lanlalor.infi.timeline;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.local.ITimelineLocalDataSource;
import com.lanlalor.infi.media.InfiMediaUploadService;

public abstract class InfiOfflineSnackBarHolder implements LocalManager.IShowOfflineDialog {

    private static final String TAG = "InfiOfflineBottomSheetH";

    /**
     * Built on the first getSnackbar call and then reused, so getSnackbarViewContainer is read
     * only once and a later container change is not picked up.
     */
    private Snackbar mSnackbar;

    @Override
    public void onShowOfflineDialog() {
        // The hooks run in this order around show, so subclasses queue uploads only after the
        // snackbar has been shown.
        onBeforeShowDialog();

        Snackbar snackBar = getSnackbar();
        showSnackbar(snackBar);

        onAfterShowDialog();
    }

    protected abstract Snackbar initSnackBar(View view);

    public Snackbar getSnackbar() {
        if (mSnackbar == null) {
            mSnackbar = initSnackBar(getSnackbarViewContainer());
        }

        return mSnackbar;
    }

    protected void showSnackbar(Snackbar snackbar) {
        snackbar.show();
    }

    protected abstract View getSnackbarViewContainer();

    protected void onBeforeShowDialog() {

    }

    protected void onAfterShowDialog() {
    }

    public abstract static class MomentDialog  extends InfiOfflineSnackBarHolder {

        /**
         * Set after the first queueing, so repeated offline clicks show the snackbar again but do
         * not queue the upload or start the service a second time.
         */
        public boolean isAlreadyQueuedToDB = false;

        @Override
        protected final Snackbar initSnackBar(View view) {
            return InfiSnackbars.offlineActionMomentRequest(view);
        }

        @Override
        protected void onAfterShowDialog() {
            super.onAfterShowDialog();

            if(!isAlreadyQueuedToDB) {
                ITimelineLocalDataSource localDataSource = Repo.getTimelineRepository().getLocalDataSource();
                localDataSource.defineMomentUploadPriorityByStoryId(RepoCallParam.asyncCall(), getMomentId());
                InfiMediaUploadService.startService();

                isAlreadyQueuedToDB = true;
            }
        }

        protected abstract String getMomentId();
    } //end MomentDialog

    public abstract static class StoryDialog  extends InfiOfflineSnackBarHolder {

        public boolean isAlreadyQueuedToDB = false;

        @Override
        protected final Snackbar initSnackBar(View view) {
            return InfiSnackbars.offlineActionStoryRequest(view);
        }

        @Override
        protected void onAfterShowDialog() {
            super.onAfterShowDialog();

            // Same one-time guard as MomentDialog, but it passes the story id instead of the
            // moment id.
            if(!isAlreadyQueuedToDB) {
                ITimelineLocalDataSource localDataSource = Repo.getTimelineRepository().getLocalDataSource();
                localDataSource.defineMomentUploadPriorityByStoryId(RepoCallParam.asyncCall(), getStoryId());
                InfiMediaUploadService.startService();

                isAlreadyQueuedToDB = true;
            }
        }

        protected abstract String getStoryId();
    } //end StoryDialog

}
