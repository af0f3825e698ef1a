/*
 * Base activity for screens that add items to a story. It is the view half of the add-base MVP
 * pair and turns the presenter's publish call into an activity result.
 */
package com.lanlalor.infi.publish.add.base;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.publish.add.base.mvp.IPublishStoryAddBasePresenter;
import com.lanlalor.infi.publish.add.base.mvp.IPublishStoryAddBaseView;
import com.lanlalor.infi.publish.model.PublishItem;

import java.util.ArrayList;
import java.util.Set;

public abstract class PublishStoryAddBaseActivity<B extends ViewDataBinding,
        P extends IPublishStoryAddBasePresenter<V>, V extends IPublishStoryAddBaseView<P>>
        extends ActivityBinderMVPBase<B, P, V>
        implements IPublishStoryAddBaseView<P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Empty hooks that the presenter calls only when the item set actually changed; subclasses
     * override them to update their UI.
     */
    @Override
    public void onItemAdded(PublishItem addedPublishItem) {

    }

    @Override
    public void onItemRemoved(PublishItem removedPublishItem) {

    }

    @Override
    public void onPublish(Set<PublishItem> items) {
        // A null or empty set sets no result, so the caller gets the default RESULT_CANCELED. A
        // non-empty set returns RESULT_OK with the items under "publishItems". The activity
        // finishes in both cases.
        if (JavaUtils.isNotNullNotEmpty(items)) {
            Intent intent = new Intent();
            // The extra needs an ArrayList, so the set is copied; list order follows the set's
            // iteration order.
            ArrayList<PublishItem> publishItems = new ArrayList<>(items);
            intent.putParcelableArrayListExtra("publishItems", publishItems);
            setResult(RESULT_OK, intent);
        }

        finish();
    }
}
