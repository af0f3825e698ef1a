/*
 * View model for the row that shows how many moments a story has. setMomentCount, also reached
 * through increase and decrease, stores the count, rebuilds the format arguments and notifies the
 * bound text resource, which getTextResId picks from the count.
 */
package com.lanlalor.infi.publish.edit.story.mvp.model;

import android.databinding.Bindable;
import android.support.annotation.StringRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.adapter.util.IFullSpanSize;

public class EditStoryMomentCountItemVM extends DataBindingAdapterItemBaseVM implements IFullSpanSize {

    private int mMomentCount;

    private Object[] mTextArgs;

    public EditStoryMomentCountItemVM(int viewType) {
        super(viewType);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.publish_story_edit_story_moment_count_item;
    }

    public void setMomentCount(int momentCount) {
        // Skips the update and the change notice when the count is unchanged, so setting the same
        // value twice fires no rebind.
        if (momentCount != mMomentCount) {
            mMomentCount = momentCount;
            if (mMomentCount > 0) {
                // Only positive counts get an argument array; a count of 3 gives {3}, while zero
                // or less leaves the arguments null.
                mTextArgs = new Object[] {mMomentCount};
            } else {
                mTextArgs = null;
            }
            notifyPropertyChanged(BR.textResId);
        }
    }

    public void increase() {
        setMomentCount(mMomentCount + 1);
    }

    public void decrease() {
        setMomentCount(mMomentCount - 1);
    }

    @Bindable
    @StringRes
    public int getTextResId() {
        // 0 gives the no-moments string, 1 the singular format and any other count, such as 5, the
        // plural format.
        return (mMomentCount == 0) ? R.string.no_moments :
                ((mMomentCount == 1) ? R.string.one_moment_format :
                        R.string.many_moments_format);
    }

    public Object[] getTextArgs() {
        return mTextArgs;
    }
}
