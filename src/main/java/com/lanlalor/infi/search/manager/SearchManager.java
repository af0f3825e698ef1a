/*
 * Debounces search text and forwards qualifying queries to a Callback. onQueryTextChange cancels
 * the pending runnable and reposts it 500 ms later, so only text left unchanged that long reaches
 * handleQuery, which trims it and checks the minimum length. One lazily created runnable and the
 * last trimmed query are kept, and the no-argument handleQuery replays that query.
 */
package com.lanlalor.infi.search.manager;

import android.os.Handler;

import com.lanlalor.infi.base.utilities.JavaUtils;

import java.lang.ref.WeakReference;

public class SearchManager {
	public static final int DEFAULT_MIN_CHARS = 3;

	/**
	 * The no-argument Handler uses the Looper of the creating thread, so the manager must be built
	 * on a thread that has one.
	 */
	private Handler handler = new Handler();
	private int mMinCharsToHandle = DEFAULT_MIN_CHARS;
	private QueryTextChangedRunnable mQueryTextRunnable;

	private Callback mCallback;
	private String mCurrentQuery;

	public SearchManager(Callback mCallback) {
		this.mCallback = mCallback;
	}

	public QueryTextChangedRunnable getQueryTextRunnable() {
		if (mQueryTextRunnable == null) {
			mQueryTextRunnable = new QueryTextChangedRunnable(this);
		}
		return mQueryTextRunnable;
	}

	public int getMinCharsToHandle() {
		return mMinCharsToHandle;
	}

	public void setMinCharsToHandle(int minCharsToHandle) {
		this.mMinCharsToHandle = minCharsToHandle;
	}

	public void stopListenToQueryChanges() {
		handler.removeCallbacks(getQueryTextRunnable());
	}

	public void handleQuery() {
		handleQuery(mCurrentQuery);
	}

	public void handleQuery(String query) {
		if (query != null) {
			mCurrentQuery = query.trim();

			// With the minimum at 3, "ab " trims to "ab" and is dropped, "abc" passes, and "  "
			// trims to "" and also passes, so clearing the field reaches the callback; the
			// callback gets the untrimmed text.
			if ((JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mCurrentQuery) &&
					 mCurrentQuery.length() >= mMinCharsToHandle) ||
				mCurrentQuery.equals("")) {
				mCallback.handleQuery(query);
			}
		}
	}

	public void onQueryTextChange(String newText) {
		if (newText != null) {
			QueryTextChangedRunnable qtRunnable = getQueryTextRunnable();
			handler.removeCallbacks(qtRunnable);
			qtRunnable.setQueryString(newText);
			handler.postDelayed(qtRunnable, 500L);
		}
	}

	/**
	 * Implement this to handle search callback
	 */
	public interface Callback {
		void handleQuery(String query);
	}

	public static class QueryTextChangedRunnable implements Runnable {
		private String mQueryString;
		private WeakReference<SearchManager> mPresenterRef;

		public QueryTextChangedRunnable(SearchManager presenter) {
			// Weak, so a pending post does not keep the manager alive.
			mPresenterRef = new WeakReference<>(presenter);
		}

		public void setQueryString(String queryString) {
			this.mQueryString = queryString;
		}

		@Override
		public void run() {
			SearchManager presenter = JavaUtils.getWeakRef(mPresenterRef);
			if (presenter != null) {
				presenter.handleQuery(mQueryString);
			}
		}
	}

}
