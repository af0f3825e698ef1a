/*
 * Holds the set of items chosen for one story and keeps the view in step with it. Add and remove
 * report to the view only when the set changed, and publishItems passes the set to the view's
 * onPublish. The story id is fixed at construction.
 */
package com.lanlalor.infi.publish.add.base.mvp;

import android.support.annotation.CallSuper;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.publish.model.PublishItem;

import java.util.HashSet;
import java.util.Set;

public abstract class PublishStoryAddBasePresenter<V extends IPublishStoryAddBaseView>
        extends BasePresenter<V> implements IPublishStoryAddBasePresenter<V> {

    /**
     * HashSet, so an item equal to one already held is rejected and addItem returns false without
     * a callback.
     */
    private final Set<PublishItem> mItems = new HashSet<>();
    private final String mStoryId;

    public PublishStoryAddBasePresenter(V view, String storyId) {
        super(view);
        mStoryId = storyId;
    }

    @CallSuper
    protected boolean addItem(PublishItem publishItem) {
        boolean ret = mItems.add(publishItem);

        if (ret) {
            getView().onItemAdded(publishItem);
        }

        return ret;
    }

    @CallSuper
    protected boolean removeItem(PublishItem publishItem) {
        boolean ret = mItems.remove(publishItem);

        if (ret) {
            getView().onItemRemoved(publishItem);
        }

        return ret;
    }

    @CallSuper
    protected boolean clearItems() {
        boolean cleared = false;

        if (!mItems.isEmpty()) {
            cleared = true;
            mItems.clear();
        }

        return cleared;
    }


    @Override
    public Set<PublishItem> getItems() {
        return mItems;
    }

    @Override
    public String getStoryId() {
        return mStoryId;
    }

    /**
     * The view receives this same live set.
     */
    protected void publishItems() {
        getView().onPublish(mItems);
    }

}
