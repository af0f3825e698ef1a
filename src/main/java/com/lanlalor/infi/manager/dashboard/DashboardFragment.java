/*
 * Shows the signed-in user's dashboard as a recycler list, acting as the view for
 * DashboardPresenter, which hands it the adapter and asks it to add dividers, start count loaders
 * and open other screens. The count loaders for stories, moments, friends and groups are all keyed
 * by the user's own UID and report to the presenter. A story deletion is held behind an undo
 * snackbar. Its payload sits in the snackbar view's tag until the presenter is told the undo
 * window is over, which happens on a non-undo dismissal or in onStop. A cleared tag marks the
 * payload as already handled.
 */
package com.lanlalor.infi.manager.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.adapter.simple.SimpleDataBindingAdapter;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.databinding.DashboardFragmentBinding;
import com.lanlalor.infi.manager.IManagerPagesContainer;
import com.lanlalor.infi.manager.dashboard.mvp.DashboardPresenter;
import com.lanlalor.infi.manager.dashboard.mvp.IDashboardPresenter;
import com.lanlalor.infi.manager.dashboard.mvp.IDashboardView;
import com.lanlalor.infi.social.mvp.view.SocialActivity;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;

public class DashboardFragment extends FragmentBinderMVPBase<DashboardFragmentBinding, IDashboardPresenter, IDashboardView> implements IDashboardView {

    public static final String TAG = "DashboardFragment";
    /**
     * The only undo snackbar this fragment tracks; showing a new one first dismisses the one held
     * here.
     */
    private Snackbar snackbar;

    /**
     * The arguments bundle is empty, so the fragment needs nothing passed in to be created.
     */
    public static DashboardFragment newInstance() {
        Bundle args = new Bundle();

        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.dashboard_fragment;
    }

    @Override
    protected IDashboardPresenter initPresenter() {
        return new DashboardPresenter(this);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getFragmentName(Context context) {
        return context.getString(R.string.dashboard_title);
    }

    @Override
    public void onStop() {
        // If the undo snackbar is still visible when the page stops, the deletion is finalised
        // here. The payload is read back from the tag set in showUndoStoryDeletionSnackbar and
        // cleared, so the dismissal that follows does not finalise it again.
        if(isaSnackbarShown() && getPresenter() != null) {
            final Object payload = snackbar.getView().getTag();
            getPresenter().onStoryDeletionUndoOver(payload);
            snackbar.getView().setTag(null);
            snackbar.dismiss();
        }
        super.onStop();
    }

    @Override
    public void setAdapter(SimpleDataBindingAdapter adapter) {
        getBinder().recyclerView.setAdapter(adapter);
    }

    @Override
    public void initCountersLoaders() {
        final String selfUID = AppInstance.sharedInstance().getSelfUID();
        // The stories and moments callbacks register themselves with this fragment's
        // LoaderManager. The friends and groups callbacks are returned and passed to the base
        // class's initLoader instead.
        TimelineLoaderProvider.TimelineTotalStoriesCountLoaderCallback.initLoader(getActivityBase(), getPresenter(), getLoaderManager(), selfUID);
        TimelineLoaderProvider.TimelineTotalMomentsCountLoaderCallback.initLoader(getActivityBase(), getPresenter(), getLoaderManager(), selfUID);
        initLoader(TimelineLoaderProvider.UserFriendsCountLoaderCallback.initLoader(getPresenter(), selfUID));
        initLoader(TimelineLoaderProvider.UserGroupsCountLoaderCallback.initLoader(getPresenter(), selfUID));
    }

    @Override
    public void startFriendsScreen() {
        SocialActivity.start(getContext(), 0, AppInstance.sharedInstance().getSelfUID());
    }

    @Override
    public void startGroupsScreen() {
        SocialActivity.start(getContext(), 1, AppInstance.sharedInstance().getSelfUID());
    }

    @Override
    public void openStory(String storyId) {
        // Always opens the story within the signed-in user's own timeline, identified by their
        // UID.
        getActivity().startActivity(TimelineStoryActivity.getStartIntent(getContext()
                , "user"
                , AppInstance.sharedInstance().getSelfUID()
                , storyId));
    }

    @Override
    public void showUndoStoryDeletionSnackbar(final Object payload) {
        // Dismissing the old snackbar fires its own onDismissed with its tag still set, so its
        // pending deletion is finalised before the field is replaced.
        dismissDisplayedSB();
        snackbar = InfiSnackbars.undo(getSnackbarViewContainer()
                , R.string.story_was_deleted
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getPresenter() != null) {
                            // Undo goes to the presenter; the dismissal it causes reports
                            // DISMISS_EVENT_ACTION, which the callback below ignores.
                            getPresenter().onUndoClicked(payload);
                        }
                    }
                }).addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {

                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        // Finalises only when the dismissal was not the undo action and the tag is
                        // still set. A tag cleared in onStop means the deletion was already
                        // finalised, so this skips a second call.
                        if(getPresenter() != null && event != Snackbar.Callback.DISMISS_EVENT_ACTION
                                && transientBottomBar.getView().getTag() != null) {
                            getPresenter().onStoryDeletionUndoOver(payload);
                        }
                    }
                });
        // The tag is set before show(), so any dismissal from then on can find the payload.
        snackbar.getView().setTag(payload);
        snackbar.show();
    }

    private void dismissDisplayedSB() {
        if(isaSnackbarShown()) {
            snackbar.dismiss();
        }
    }

    private boolean isaSnackbarShown() {
        return snackbar != null && snackbar.isShown();
    }

    @Override
    public void swipeToManager() {
        // Does nothing when the hosting activity does not implement IManagerPagesContainer.
        if(getActivity() instanceof IManagerPagesContainer) {
            ((IManagerPagesContainer)getActivity()).swipeToTimelineManager();
        }
    }

    @Override
    public void setRecyclerViewDividers() {
        // Each call adds one more decoration, so calling it twice draws the dividers twice.
        DashboardExpandableDivider decor = new DashboardExpandableDivider(getContext());
        getBinder().recyclerView.addItemDecoration(decor);
    }
}
