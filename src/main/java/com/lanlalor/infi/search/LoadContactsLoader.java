/*
 * Loads device contacts off the main thread through a contacts Query that can be filtered by
 * display name. The last result is cached in mData and delivered again whenever loading restarts.
 * A new load runs on the first start, or when the content observer has flagged a change. Each
 * background load registers that observer again on the contacts lookup URI, and reset unregisters
 * it and drops the cache.
 */
package com.lanlalor.infi.search;

import android.content.Context;
import android.provider.ContactsContract;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Contacts;
import com.github.tamir7.contacts.Query;
import com.lanlalor.infi.base.utilities.JavaUtils;

import java.util.List;

public class LoadContactsLoader extends AsyncTaskLoader<List<Contact>> {

    private Query mQuery;
    private List<Contact> mData = null;
    /**
     * Forces the first onStartLoading to load even though no content change has been recorded yet.
     */
    private boolean mIsFirstLoading = true;
    /**
     * Marks this loader's content as changed when contacts change, so the next onStartLoading
     * reloads.
     */
    private Loader.ForceLoadContentObserver mForceLoadContentObserver = new Loader.ForceLoadContentObserver();

    public LoadContactsLoader(Context context) {
        super(context);
        setQuery();
    }

    /**
     * The given query is used as is; a null query makes loadInBackground return null.
     */
    public LoadContactsLoader(Context context, Query query) {
        super(context);

        mQuery = query;

    }

    public LoadContactsLoader(Context context, String query) {
        super(context);

        setQuery(query);

    }

    private void setQuery() {
        setQuery(null);
    }

    private void setQuery(String query) {
        Query contactQuery = Contacts.getQuery();
        contactQuery.include(Contact.Field.ContactId, Contact.Field.DisplayName, Contact.Field.PhoneNumber, Contact.Field.Email, Contact.Field.PhotoUri);
        // Single quotes are doubled, so "O'Brien" becomes "O''Brien". A null or empty query adds
        // no filter and matches all contacts.
        if (JavaUtils.isNotEmpty(query)) contactQuery.whereContains(Contact.Field.DisplayName, query.replaceAll("'", "\\'\\'"));
        mQuery = contactQuery;
    }


    @Override
    protected void onStopLoading() {

        // Cancels any running load but keeps mData, so the next start can deliver it again.
        cancelLoad();
    }


    @Override
    protected void onReset() {

        onStopLoading();


        getContext().getContentResolver().unregisterContentObserver(mForceLoadContentObserver);

        // Drops the cached list so a later start does not deliver stale contacts.
        mData = null;
    }

    @Override
    public List<Contact> loadInBackground() {


        if (mQuery != null) {

            // Unregistering first keeps repeated loads from registering the same observer twice.
            getContext().getContentResolver().unregisterContentObserver(mForceLoadContentObserver);
            getContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_LOOKUP_URI, false, mForceLoadContentObserver);

            return mQuery.find();

        } else {
            return null;
        }
    }


    @Override
    protected void onStartLoading() {

        // The cached list is shown at once; a fresh load follows only if content changed or this
        // is the first start.
        if (mData != null) {

            deliverResult(mData);
        }

        if (takeContentChanged() || mIsFirstLoading) {
            forceLoad();

            mIsFirstLoading = false;
        }
    }



    @Override
    public void deliverResult(List<Contact> data) {
        // Results that arrive after reset are discarded. While the loader is stopped they are
        // cached but not delivered until the next start.
        if (isReset()) {

            return;
        }

        mData = data;

        if (isStarted()) {

            super.deliverResult(mData);
        }
    }
}
