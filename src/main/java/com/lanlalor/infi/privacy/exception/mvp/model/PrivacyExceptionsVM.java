/*
 * Observable state for the exceptions screen's bindings. It holds the query text, the adapters for
 * chosen users and for search results, and the visibility of the search list, clear icon and
 * confirm button. Typed text goes through onTextChanged to a SearchManager, which calls back
 * handleQuery, which forwards the query to the Callback. Each setter notifies the matching BR
 * property so that bound views refresh.
 */
package com.lanlalor.infi.privacy.exception.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.search.manager.SearchManager;

public class PrivacyExceptionsVM extends BaseObservable implements
        SearchManager.Callback {

    private CharSequence mQuery;
    private boolean mIsSearchVisible, mIsButtonVisible;
    private DataBindingAdapter<PrivacyExceptionsUserVM> mAdapter;
    private DataBindingAdapter<PrivacyExceptionsSearchItemVM> mSearchAdapter;
    private Callback mCallback;
    private SearchManager mSearchManager;

    public PrivacyExceptionsVM(Callback callback) {
        mCallback = callback;
        mSearchManager = new SearchManager(this);
        // Sets the manager's minimum to zero; the three-character cutoff is applied in the
        // presenter's onQueryTextChanged instead.
        mSearchManager.setMinCharsToHandle(0);

    }

    @Bindable
    public int getClearVisibility() {
        return JavaUtils.isEmpty(mQuery) ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public CharSequence getQuery() {
        return mQuery;
    }

    public void setQuery(CharSequence query) {
        // Null becomes an empty string, so this setter never stores null; the presenter relies on
        // this when it passes null to clear the field.
        this.mQuery = query == null ? "" : query;
        notifyPropertyChanged(BR.query);
    }

    @Bindable
    public DataBindingAdapter<PrivacyExceptionsUserVM> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(DataBindingAdapter<PrivacyExceptionsUserVM> mAdapter) {
        this.mAdapter = mAdapter;
        notifyPropertyChanged(BR.adapter);
    }

    @Bindable
    public DataBindingAdapter<PrivacyExceptionsSearchItemVM> getSearchAdapter() {
        return mSearchAdapter;
    }

    public void setSearchAdapter(DataBindingAdapter<PrivacyExceptionsSearchItemVM> searchAdapter) {
        this.mSearchAdapter = searchAdapter;
        notifyPropertyChanged(BR.searchAdapter);
    }

    @Bindable
    public int getSearchVisibility() {
        return mIsSearchVisible ? View.VISIBLE : View.GONE;
    }

    public void setSearchVisible(boolean isSearchVisible) {
        this.mIsSearchVisible = isSearchVisible;
        notifyPropertyChanged(BR.searchVisibility);
    }

    @Bindable
    public int getButtonVisibility() {
        return mIsButtonVisible ? View.VISIBLE : View.GONE;
    }

    public void setButtonVisible(boolean isButtonVisible) {
        this.mIsButtonVisible = isButtonVisible;
        notifyPropertyChanged(BR.buttonVisibility);
    }

    public void onTextChanged(CharSequence query) {
        // Stores the text without notifying BR.query and refreshes only the clear icon. The query
        // must be non-null, or toString throws.
        mQuery = query;
        notifyPropertyChanged(BR.clearVisibility);
        mSearchManager.onQueryTextChange(query.toString());
    }

    public boolean onEditorAction(TextView view, int actionId, @Nullable KeyEvent keyEvent) {
        // Either the Enter key or the Done action clears the field. Returning false leaves the
        // event unconsumed, so the editor's default handling still runs.
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                || actionId == EditorInfo.IME_ACTION_DONE) {
            setQuery("");
        }
        return false;
    }

    @Override
    public void handleQuery(String query) {
        // Without a callback the query is dropped; the presenter, the callback in use here,
        // decides whether to search.
        if (mCallback != null) mCallback.onQueryTextChanged(query);
    }

    public void onClearClick() {
        // Bypasses setQuery and notifies only BR.query before informing the callback, which in the
        // presenter only logs.
        mQuery = "";
        notifyPropertyChanged(BR.query);
        if (mCallback != null) mCallback.onTextCleared();
    }

    public void onButtonClick() {
        if (mCallback != null) mCallback.onConfirmClick();
    }
    public interface Callback {
        void onQueryTextChanged(String query);
        void onTextCleared();
        void onConfirmClick();
    }
}
