/*
 * Bindable view model for the filter screen. It exposes the toolbar image and two visibilities
 * that setEmpty keeps opposite: a placeholder text shown while no tags are chosen, and the
 * chosen-tags area shown otherwise. The presenter drives that switch through its own setEmpty.
 * Done and Remove all clicks are relayed to the registered OnViewsClickListener, which
 * FilterPresenter sets to itself.
 */
package com.lanlalor.infi.timeline.mvp.story.filter;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;
import com.lanlalor.infi.BR;

public class FilterVM extends BaseObservable {
    private String toolbarImage;
    private int mChosenTagsVisibility;
    private int mTextVisibility;

    public FilterVM() {
        // Both fields start at 0, which is View.VISIBLE, so only the change to GONE notifies;
        // setEmpty(true) then repeats the same values and notifies nothing.
        setChosenTagsLayoutTextVisibility(View.VISIBLE);
        setChosenTagsVisibility(View.GONE);
        setEmpty(true);
    }

    @Bindable
    public int getChosenTagsLayoutTextVisibility() {
        return mTextVisibility;
    }

    @Bindable
    public int getChosenTagsVisibility() {
        return mChosenTagsVisibility;
    }

    @Bindable
    public String getToolbarImage() {
        return toolbarImage;
    }

    /**
     * Notifies on every call, even when the value is unchanged, unlike the visibility setters.
     */
    public void setToolbarImage(String toolbarImage) {
        this.toolbarImage = toolbarImage;
        notifyPropertyChanged(BR.toolbarImage);
    }

    public void setChosenTagsVisibility(int visibility) {
        // The equality check skips a binding refresh when the visibility is already set.
        if (mChosenTagsVisibility != visibility) {
            mChosenTagsVisibility = visibility;
            notifyPropertyChanged(BR.chosenTagsVisibility);
        }
    }

    public void setChosenTagsLayoutTextVisibility(int visibility) {
        if (mTextVisibility != visibility) {
            mTextVisibility = visibility;
            notifyPropertyChanged(BR.chosenTagsLayoutTextVisibility);
        }
    }

    /**
     * true shows the placeholder text and hides the chosen tags, false does the opposite, so
     * exactly one of the two is VISIBLE.
     */
    public void setEmpty(boolean empty) {
        if (empty) {
            setChosenTagsLayoutTextVisibility(View.VISIBLE);
            setChosenTagsVisibility(View.GONE);
        } else {
            setChosenTagsLayoutTextVisibility(View.GONE);
            setChosenTagsVisibility(View.VISIBLE);
        }
    }

    public void onDoneClick() {
        // A click before a listener is set is ignored.
        if (mOnViewsClickListener != null) {
            mOnViewsClickListener.onDoneClick();
        }
    }

    public void onRemoveAllClick (){
        if (mOnViewsClickListener != null) {
            mOnViewsClickListener.onRemoveAllClick();
        }
    }

    private OnViewsClickListener mOnViewsClickListener;

    public void setViewsClickListener(OnViewsClickListener listener) {
        this.mOnViewsClickListener = listener;
    }

    /**
     * Implemented through IFilterPresenter, so FilterPresenter passes itself as the listener.
     */
    public interface OnViewsClickListener {
        void onDoneClick();

        void onRemoveAllClick();
    }
}
