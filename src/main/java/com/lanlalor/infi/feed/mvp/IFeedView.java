/*
 * Lists what the feed presenter asks of its screen: replacing or appending feed lists, toggling
 * the empty page, and opening the share flows with the bundle from a share-grid click.
 */
package com.lanlalor.infi.feed.mvp;

import android.os.Bundle;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.Feed;

import java.util.List;

public interface IFeedView extends IBaseView<IFeedPresenter> {
    void showBottomMenu(Feed feed);
    void addNewFeeds(List<com.lanlalor.infi.database.models.Feed> feeds, boolean isSwapToRefresh);
    void addMoreFeeds(List<Feed> feeds);
    void showEmptyPage();
    void hideEmptyPage();
    void showShareWithSelection(Bundle bundle);
    void shareWithContact(Bundle bundle);
}
