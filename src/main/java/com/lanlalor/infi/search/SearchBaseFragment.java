/*
 * Base for search-result fragments that list results in a RecyclerView with a progress bar and an
 * empty-results page. onQueryChanged skips a query equal to the previous one ignoring case. For a
 * new query it cancels network requests tagged with this fragment and deselects all items. It then
 * calls preExecuteSearchRequest and the subclass's executeSearchRequest. Subclasses report results
 * through onFetchQueryResultCompleted, which fills the adapter, hides the progress bar and updates
 * the empty page. That page appears only after a non-empty query has been made.
 */
package com.lanlalor.infi.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.tamir7.contacts.Contact;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBindingBase;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.databinding.SearchBaseFragmentBinder;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.thirdparty.SpaceItemDecoration;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

import java.util.List;

public abstract class SearchBaseFragment extends FragmentBindingBase<SearchBaseFragmentBinder> implements IFragmentSearchInterface {

    private static final String TAG = "SearchStoriesFragment";
    private LinearLayoutManager mLayoutManager;
    /**
     * An optional pool shared from outside; it only takes effect if setRecyclerViewPool is called
     * before onViewCreated.
     */
    private RecyclerView.RecycledViewPool mRecyclerViewPool;

    /**
     * The last query handled, compared case-insensitively to skip repeats.
     */
    private String mPrevSearch;
    private SearchBaseRecyclerViewAdapter mAdapter;
    /**
     * Turns true on the first non-empty query and never resets, so "no results" stays hidden until
     * the user has searched.
     */
    private boolean mHasQueriedOnce;

    @Override
    public int getLayout() {
        return R.layout.fragment_search_base;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        InfiLogger.d(TAG, "SearchBaseFragment - onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");

        mLayoutManager = new LinearLayoutManager(getContext());
        // The adapter exists only from onViewCreated on, which is why onQueryChanged and
        // onFetchQueryResultCompleted check it for null.
        mAdapter = initAdapter();
        initRecyclerView(getBinder().recyclerView, mAdapter, mLayoutManager);

        // showHideEmptyPage assumes this view model is set, so results must not be reported before
        // onViewCreated.
        getBinder().setEmptyPageVM(new EmptyPageVM(R.string.empty_page_search_no_results, R.drawable.ic_sentiment_dissatisfied_black_64dp));

    }


    protected void initRecyclerView(RecyclerView recyclerView, SearchBaseRecyclerViewAdapter adapter, LinearLayoutManager layoutManager) {

        if (mRecyclerViewPool != null) {
            recyclerView.setRecycledViewPool(mRecyclerViewPool);
        }
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @NonNull
    public abstract SearchBaseRecyclerViewAdapter initAdapter();

    public SearchBaseRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    public String getPrevSearch() {
        return mPrevSearch;
    }

    @Override
    public final void onQueryChanged(String query) {
        InfiLogger.d(TAG, "SearchStoriesFragment - onQueryChanged() called with: query = [" + query + "]");

        if (!mHasQueriedOnce && JavaUtils.isNotEmpty(query)) mHasQueriedOnce = true;

        // For example, "anna" after "Anna" counts as unchanged and starts no new search, though
        // mPrevSearch is still updated below.
        if (!JavaUtils.equalsIgnoreCase(mPrevSearch, query)) {
            // Cancelling requests tagged with this fragment stops a late response to an older
            // query from replacing newer results.
            BaseApplication.getInstance().getAppComponent().getNetworkManager().cancelPendingRequests(getFragmentTag());

            if (mAdapter != null)
                mAdapter.deselectAll();

            preExecuteSearchRequest();

            executeSearchRequest(query);
            // An empty query never shows the progress bar; a bar already showing stays until
            // hideProgressBar runs.
            if (JavaUtils.isNotEmpty(query)) {
                postExecuteSearchRequest();
            }
        }
        mPrevSearch = query;
    }

    /**
     * Called whenever the query changes, before executeSearchRequest.
     * Note that when query is empty, executeSearchRequest will still be executed - developer should
     * handle it by themselves.
     */
    protected void preExecuteSearchRequest() {
    }

    protected void postExecuteSearchRequest() {
        showProgressBar();
    }


    protected void showProgressBar() {
        // isShown is false when the bar or any ancestor is hidden. Showing the bar also hides the
        // empty page so the two never overlap.
        if (!getBinder().progressBar.isShown()) {
            getBinder().progressBar.setVisibility(View.VISIBLE);

            if (getBinder().getEmptyPageVM() != null)
                getBinder().getEmptyPageVM().hide();
        }
    }

    protected void hideProgressBar() {
        if (getBinder().progressBar.isShown()) {
            getBinder().progressBar.setVisibility(View.GONE);
        }
    }


    public abstract void executeSearchRequest(String query);


    public void onFetchQueryResultCompleted(List data) {


        InfiLogger.d(TAG, "SearchStoriesFragment - onFetchQueryResultCompleted() called with: data = [" + data + "]");
        // After instance state is saved the adapter is left untouched, but the progress bar and
        // empty page are still updated.
        if (mAdapter != null && !isSavedInstanceStateReached()) {
            mAdapter.setItemsAndNotifyChange(data);
        }

        hideProgressBar();

        onFetchQueryResultCompletedUpdateEmptyPage(data);

    }

    public void onFetchQueryResultCompletedUpdateEmptyPage(List data) {
        showHideEmptyPage(JavaUtils.isNotNullNotEmpty(data));
    }

    public void onFetchQueryResultCompletedUpdateEmptyPage(List<User> people, List<Contact> contacts) {
        // The flag is true when either list has items; for example, no people and two contacts
        // gives true, which hides the empty page.
        boolean bothAreNullOrEmpty = JavaUtils.isNotNullNotEmpty(people) || JavaUtils.isNotNullNotEmpty(contacts);
        showHideEmptyPage(bothAreNullOrEmpty);
    }

    private void showHideEmptyPage(boolean bothAreNullOrEmpty) {
        // When no results exist and the user has not yet made a non-empty query, the empty page is
        // left as it was.
        if (bothAreNullOrEmpty) {
            getBinder().getEmptyPageVM().hide();
        } else if (mHasQueriedOnce) {
            getBinder().getEmptyPageVM().show();
        }
    }

    @Override
    public final boolean shouldAddOptionsMenu() {
        return false;
    }

    /**
     * Must be called before onViewCreated, because initRecyclerView reads the pool only there.
     */
    public void setRecyclerViewPool(RecyclerView.RecycledViewPool recyclerViewPool) {
        this.mRecyclerViewPool = recyclerViewPool;
    }
}
