/*
 * Drives a user-picking flow. Query text from PrivacyExceptionsVM arrives in onQueryTextChanged
 * and starts a tagged UserAPI search. Each result becomes a search item view model, and its add
 * click moves the user into the chosen list. Chosen users are held in mSelected and mirrored as
 * rows in the main adapter; clicking a row's end icon drops the user from both. onViewCreated must
 * run first, because it builds the view model and reads the original selection that later filters
 * the results. Confirming hands mSelected back to the view.
 */
package com.lanlalor.infi.privacy.exception.mvp;

import android.os.Bundle;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsSearchItemVM;
import com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsUserVM;
import com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM;
import com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PrivacyExceptionsPresenter extends BasePresenter<IPrivacyExceptionsView> implements IPrivacyExceptionsPresenter,
        PrivacyExceptionsVM.Callback, InfiCallback<InfiResponse<InfiServerResponse<List<User>>>>,
        PrivacyExceptionsSearchItemVM.Callback, SettingsIconListItemVM.Callback {

    private static final String TAG = "PrivacyExceptionsPresen";
    private PrivacyExceptionsVM mViewModel;
    /**
     * Users added during this session. The confirm button is visible only while this set is
     * non-empty, and onConfirmClick returns this set.
     */
    private final HashSet<BaseEntity> mSelected = new HashSet<>();
    /**
     * Ids from the extras, used to hide already-excepted users from search results. shouldSkipUser
     * reads this set with no null check, so the extras must carry this key.
     */
    private HashSet<String> mOriginalSelection;

    /**
     * @param privacyExceptionsView View for {@link IPrivacyExceptionsPresenter}
     */
    public PrivacyExceptionsPresenter(IPrivacyExceptionsView privacyExceptionsView) {
        super(privacyExceptionsView);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, Bundle extras) {
        super.onViewCreated(savedInstanceState, extras);
        mOriginalSelection = (HashSet<String>) extras.getSerializable(IPrivacyExceptionsView.EXTRA_SELECTION);
        mViewModel = new PrivacyExceptionsVM(this);
        mViewModel.setAdapter(new DataBindingAdapter<>());
        mViewModel.setSearchAdapter(new DataBindingAdapter<>());
        getView().setViewModel(mViewModel);
    }

    @Override
    public void onQueryTextChanged(String query) {
        InfiLogger.d(TAG, "onQueryTextChanged() called with: text = [" + query + "]");
        // Drops any in-flight search tagged with TAG, so a late reply to an older query cannot
        // overwrite the results for the current one.
        BaseApplication.getInstance().getAppComponent().getNetworkManager().cancelPendingRequests(TAG);
        // A query under three characters, such as "ab", just hides the result list; "abc" sends a
        // request.
        if (query.length() >= 3) {
            UserAPI.searchForUsers(query).setTag(TAG).setRequestCallback(this).execute();
        } else {
            mViewModel.setSearchVisible(false);
        }
    }

    @Override
    public void onTextCleared() {
        InfiLogger.d(TAG, "onTextCleared() called");
    }

    @Override
    public void onConfirmClick() {
        InfiLogger.d(TAG, "onConfirmClick: ");
        // Passes the live mSelected set itself, not a copy.
        getView().returnSelected(mSelected);
    }

    @Override
    public void onInfiRequestFailure(Status status, Throwable throwable) {
        // On a failed search the results of the previous query are hidden.
        InfiLogger.d(TAG, "onInfiRequestFailure() called with: status = [" + status + "]", throwable);
        // The failure itself is only logged; no error is shown beyond hiding the list.
        mViewModel.setSearchVisible(false);
    }

    @Override
    public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<User>>> infiResponse) {
        List<PrivacyExceptionsSearchItemVM> items = new ArrayList<>();
        // Builds one row for each returned user that passes shouldSkipUser, with this presenter as
        // its add callback. It then replaces the search adapter's items and shows the list.
        for (User user : infiResponse.getResult().getData()) {
            if (!shouldSkipUser(user)) {
                items.add(new PrivacyExceptionsSearchItemVM(user).setCallback(this));
            }
        }
        mViewModel.getSearchAdapter().setItems(items);
        mViewModel.setSearchVisible(true);
    }

    private boolean shouldSkipUser(BaseEntity user) {
        // Skips the signed-in user, users already added in this session, and users whose id was in
        // the original selection.
        return user.getId().equals(AppInstance.sharedInstance().getSelfUID()) ||
                mSelected.contains(user) || mOriginalSelection.contains(user.getId());
    }

    @Override
    public void onAddClick(User user) {
        // The row gets this presenter as its end-icon callback. Passing null to setQuery empties
        // the field, because setQuery stores null as an empty string.
        mViewModel.getAdapter().addItem(new PrivacyExceptionsUserVM(user).setIconCallback(this));
        mViewModel.setQuery(null);
        mSelected.add(user);
        mViewModel.setSearchVisible(false);
        getView().hideKeyboard();
        // After an add the set cannot be empty, so this always shows the confirm button.
        mViewModel.setButtonVisible(!mSelected.isEmpty());
    }

    @Override
    public void onEndIconClick(SettingsIconListItemVM viewModel) {
        // The cast holds because only rows built in onAddClick register this presenter as their
        // icon callback. Removing the entity lets that user appear in search results again.
        mViewModel.getAdapter().removeItem((PrivacyExceptionsUserVM) viewModel);
        mSelected.remove(((PrivacyExceptionsUserVM) viewModel).getEntity());
        mViewModel.setButtonVisible(!mSelected.isEmpty());
    }
}
