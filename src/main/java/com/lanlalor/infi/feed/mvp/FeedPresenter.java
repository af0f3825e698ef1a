/*
 * Drives the feed screen. The first page comes from the local database through FeedLoaderProvider,
 * and later pages are fetched with AccountAPI and appended to the view. mIsFirstLoad blocks paging
 * until the local load has delivered. mIsArrayLoading blocks new page requests while one is
 * pending or after the server returned no data. mIsSwapToRefresh marks the next local result as a
 * refresh. onRefresh resets all three flags.
 */
package com.lanlalor.infi.feed.mvp;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.converters.NetworkConverter;
import com.lanlalor.infi.database.models.Feed;
import com.lanlalor.infi.feed.FeedLoadMoreCallback;
import com.lanlalor.infi.feed.FeedLoaderProvider;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.requests.AccountAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FeedPresenter extends BasePresenter<IFeedView> implements IFeedPresenter {
    /**
     * One instance serves every load-more request and holds the presenter only weakly.
     */
    private FeedLoadMore mFeedMoreCallback = new FeedLoadMore(this);
    private boolean mIsArrayLoading;
    private boolean mIsFirstLoad = true;
    private boolean mIsSwapToRefresh;

    public FeedPresenter(IFeedView mView) {
        super(mView);
    }

    @Override
    public void onViewDestroyed() {
        // Cancels any pending page request, matched by its FeedFragment tag.
        cancelLoadMoreRequest();
        super.onViewDestroyed();
    }

    @Override
    public void onFeedLoadMoreCompleted(List<Feed> feeds) {
        // A page is appended only while a request still counts as pending and no refresh has
        // intervened; onRefresh sets mIsFirstLoad and clears mIsArrayLoading, so a reply that
        // arrives after a refresh is dropped. Null or empty lists are dropped too. The flag is
        // cleared in every case.
        if(!mIsFirstLoad && mIsArrayLoading && JavaUtils.isNotNullNotEmpty(feeds)) {
            IFeedView view = getView();
            if(view != null) {
                view.addMoreFeeds(feeds);
            }
        }
        mIsArrayLoading = false;
    }

    @Override
    public void onFeedReachedTheEnd() {
        // mIsArrayLoading stays set, so isShouldLoadMoreFeeds returns false until onRefresh clears
        // it.
        mIsArrayLoading = true;
    }

    @Override
    public boolean isShouldLoadMoreFeeds() {
        return !mIsArrayLoading && !mIsFirstLoad;
    }

    @Override
    public void loadFeeds(ActivityBase context, LoaderManager loaderManager) {
        FeedLoaderProvider.FeedLoaderCallback.initLoader(context, this, loaderManager);
    }

    @Override
    public void loadMoreFeeds(Long maxRank) {
        // Asks for items below the given rank: maxRank 120 is sent as max_rank 119. The tag lets
        // cancelLoadMoreRequest drop the request.
        mIsArrayLoading = true;
        AccountAPI
                .getFeedsByUserId(AppInstance.sharedInstance().getSelfUID(), false)
                .startAddQueryParam()
                .add("max_rank", String.valueOf(maxRank - 1))
                .build()
                .setTag("FeedFragment")
                .setRequestCallback(mFeedMoreCallback)
                .execute();
    }

    @Override
    public void onFeedLoaderCompleted(List<Feed> feeds) {
        if(getView() != null) {
            if (JavaUtils.isNotNullNotEmpty(feeds)) {
                getView().hideEmptyPage();
            } else {
                getView().showEmptyPage();
            }
        }
        if(getView() != null) {
            getView().addNewFeeds(feeds, mIsSwapToRefresh);
        }
        // Paging is allowed from here on, and the refresh marker covers only this delivery.
        mIsFirstLoad = false;
        mIsSwapToRefresh = false;
    }

    @Override
    public void cancelLoadMoreRequest() {
        BaseApplication.getInstance().getAppComponent().getNetworkManager().cancelPendingRequests("FeedFragment");
    }

    @Override
    public void onRefresh() {
        mIsFirstLoad = true;
        mIsArrayLoading = false;
        mIsSwapToRefresh = true;
    }

    @Override
    public void onShareGridTitleClicked(Bundle bundle) {
        getView().showShareWithSelection(bundle);
    }

    @Override
    public void onShareInfiContactClicked(Bundle bundle) {
        getView().shareWithContact(bundle);
    }

    /**
     * Static and holding a WeakReference, so a pending request does not keep the presenter
     * reachable.
     */
    private static class FeedLoadMore implements InfiCallback<InfiResponse<InfiServerResponse<List<com.lanlalor.infi.network.models.Feed>>>> {
        private WeakReference<FeedLoadMoreCallback> mCallback;

        FeedLoadMore(FeedLoadMoreCallback callback) {
            mCallback = new WeakReference<>(callback);
        }

        @Override
        public void onInfiRequestFailure(Status networkStatus, Throwable throwable) {
            FeedLoadMoreCallback callback = JavaUtils.getWeakRef(mCallback);
            // A failure is reported as a null list, which only clears the pending flag; with a
            // null throwable nothing is reported.
            if (callback != null && throwable != null) {
                callback.onFeedLoadMoreCompleted(null);
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<com.lanlalor.infi.network.models.Feed>>> response) {
            FeedLoadMoreCallback callback = JavaUtils.getWeakRef(mCallback);
            if (callback != null) {
                List<com.lanlalor.infi.network.models.Feed> networkFeed = response.getResult().mData;
                if (JavaUtils.isNotNullNotEmpty(networkFeed)) {
                    List<Feed> feeds = new ArrayList<>(networkFeed.size());
                    for (com.lanlalor.infi.network.models.Feed feedNetwork: networkFeed) {
                        // Items without available content are skipped, and an exception drops only
                        // that item. If every item is skipped, the empty list still arrives and
                        // just clears the pending flag.
                        try {
                            if (feedNetwork.isContentAvalible()) {
                                Feed localFeed = NetworkConverter.feedConvertToFeed(feedNetwork);
                                feeds.add(localFeed);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onFeedLoadMoreCompleted(feeds);
                } else {
                    // A null or empty page means there are no further feeds.
                    callback.onFeedReachedTheEnd();
                }
            }
        }
    }

}
