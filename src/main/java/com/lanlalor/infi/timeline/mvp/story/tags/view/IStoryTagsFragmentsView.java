/*
 * Calls the tag list presenter makes on its fragment: show or hide progress around each request,
 * then data for a page, an empty result, or a loading failure.
 */
package com.lanlalor.infi.timeline.mvp.story.tags.view;

import android.content.Context;

import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.timeline.mvp.story.tags.presenter.IStoryTagsFragmentsPresenter;

import java.util.List;

public interface IStoryTagsFragmentsView extends IBaseView<IStoryTagsFragmentsPresenter> {
    void onDataReady(List<ExpandableDataBindingAdapter.Item> recyclerItems, int page);

    void showProgressBar();

    void hideProgressBar();

    Context getContext();

    void onNoItems();

    void onDataLoadingFailed();
}
