/*
 * Screen that lists the users tagged in a moment and lets the user search for more people to tag.
 * onCreate reads the moment and story ids from the intent, builds the tagged-users list, and hands
 * the ids to the presenter. Search text goes to the presenter on each change, and results come
 * back into a popup list anchored under the search view. Loader setup is delegated to
 * TimelineLoaderProvider with the presenter as callback. Failed tag, untag and search requests
 * show offline snackbars whose retry button calls back into the presenter.
 */
package com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.reposetories.timeline.jobs.TagUnTagUsersInMomentJob;
import com.lanlalor.infi.databinding.MomentTagPeoplesActivityBinder;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.MomentTagPeoplesSearchAdapter;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesSearchItemVM;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesUserItemVM;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesVM;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.presenter.IMomentTagPeoplesPresenter;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.presenter.MomentTagPeoplesPresenter;

import java.util.List;

public class MomentTagPeoplesActivity extends ActivityBinderMVPBase<MomentTagPeoplesActivityBinder, IMomentTagPeoplesPresenter, IMomentTagPeoplesView>
        implements IMomentTagPeoplesView {

    private static final String TAG = "MomentTagPeoplesA";
    private static final String EXTRA_MOMENT_ID = "momentId";
    private static final String EXTRA_STORY_ID = "storyId";

    private DataBindingAdapter<MomentTagPeoplesUserItemVM> mTaggedUsersAdapter;
    private MomentTagPeoplesSearchAdapter mSearchAdapter;
    private ListPopupWindow mListPopupWindow;

    /**
     * The entity id is stored under the story-id extra, and onCreate reads it back from that key;
     * both ids must be non-null or the screen closes at once.
     */
    public static Intent getStartIntent(Context context, String momentId, String entityId) {
        Intent starter = new Intent(context, MomentTagPeoplesActivity.class);
        starter.putExtra(EXTRA_MOMENT_ID, momentId);
        starter.putExtra(EXTRA_STORY_ID, entityId);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String momentId = getIntent().getStringExtra(EXTRA_MOMENT_ID);
        String entityId = getIntent().getStringExtra(EXTRA_STORY_ID);
        // A missing id ends the screen before any adapter, popup or presenter setup runs, so those
        // fields stay null on this path.
        if (momentId == null || entityId == null) {
            Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mTaggedUsersAdapter = new DataBindingAdapter<>();
        getBinder().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before presenter.init, so getTaggedUsersAdapter already returns
        // it by the time the presenter is handed the ids.
        getBinder().recyclerView.setAdapter(mTaggedUsersAdapter);
        getPresenter().init(momentId, entityId);
        mSearchAdapter = new MomentTagPeoplesSearchAdapter();

        getBinder().searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; querying is
                // driven only by text changes below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every change in the query text, keystroke by keystroke, is sent to the
                // presenter, and returning true marks the change as handled.
                getPresenter().onQueryUsers(s);
                return true;
            }
        });
        // One popup is reused for all searches; it sits below the search view and is shown or
        // dismissed in onSearchResult.
        mListPopupWindow = new ListPopupWindow(this);
        mListPopupWindow.setAdapter(mSearchAdapter);
        mListPopupWindow.setAnchorView(getBinder().searchView);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early finish in onCreate, where the popup was never created.
        if (mListPopupWindow != null)
            mListPopupWindow.dismiss();
        super.onDestroy();
    }

    @Override
    protected IMomentTagPeoplesPresenter initPresenter(Bundle savedInstanceState) {
        return new MomentTagPeoplesPresenter(this);
    }

    @Override
    @LayoutRes
    public int getLayout() {
        return R.layout.moment_tag_peoples_activity;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    public void initMomentLoader(String momentId, String storyId) {
        // TimelineLoaderProvider takes the story id before the moment id, the reverse of this
        // method's parameter order.
        TimelineLoaderProvider.MomentLoaderCallback.initLoader(this, getPresenter(), storyId, momentId);
    }

    @Override
    public void initTaggedUsersLoader(String momentId, String storyId) {
        TimelineLoaderProvider.TaggedUsersLoaderCallback.initTimelineLoaderForMoment(this, getSupportLoaderManager(), getPresenter(), storyId, momentId, -1);
    }

    @Override
    public void onTaggedUsersLoaded(List<MomentTagPeoplesUserItemVM> users) {
        // The list is updated even when users is null. The empty page is toggled only once
        // onMomentLoaded has bound a view model that has an EmptyPageVM. For example, an empty
        // list shows it and a list of two users hides it.
        mTaggedUsersAdapter.setItems(users);
        MomentTagPeoplesVM viewModel = getBinder().getViewModel();
        EmptyPageVM emptyPageVM = viewModel == null ? null : viewModel.getEmptyPageVM();
        if (emptyPageVM != null) {
            if (users == null || users.isEmpty())
                emptyPageVM.show();
            else
                emptyPageVM.hide();
        }
    }

    @Override
    public void onMomentLoaded(MomentTagPeoplesVM momentTagPeoplesVM) {
        getBinder().setViewModel(momentTagPeoplesVM);
    }

    @Override
    public void onTagUnTagNetworkError(final TaggedUser taggedUser, final @TagUnTagUsersInMomentJob.TagActionType int actionType) {
        // The retry listener keeps the same user and action type, so tapping it replays the failed
        // request through the presenter.
        InfiSnackbars.offlineAction(getBinder().getRoot(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().retryAction(taggedUser, actionType);
            }
        }).show();
    }

    @Override
    public DataBindingAdapter<MomentTagPeoplesUserItemVM> getTaggedUsersAdapter() {
        return mTaggedUsersAdapter;
    }

    @Override
    public void onSearchResult(List<MomentTagPeoplesSearchItemVM> items) {
        mSearchAdapter.setItems(items);
        // The popup opens only when JavaUtils.isNotNullNotDeepEmpty accepts the list, and show is
        // skipped if it is already open. A null or empty result dismisses it.
        if (JavaUtils.isNotNullNotDeepEmpty(items)) {
            if (!mListPopupWindow.isShowing())
                mListPopupWindow.show();
        } else
            mListPopupWindow.dismiss();

    }

    @Override
    public void onSearchComplete() {
        // Passing null reuses the dismiss path above. The query is then cleared without being
        // submitted (false), and focus leaves the search view.
        onSearchResult(null);
        getBinder().searchView.setQuery(null, false);
        getBinder().searchView.clearFocus();
    }

    @Override
    public void onSearchRequestFailed() {
        // A failed search gets the offline-load snackbar, whose retry asks the presenter to run
        // the search again.
        InfiSnackbars.offlineLoad(getBinder().getRoot(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().retrySearch();
            }
        }).show();
    }
}
