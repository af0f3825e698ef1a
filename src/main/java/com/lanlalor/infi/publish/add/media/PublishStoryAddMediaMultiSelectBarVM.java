/*
 * View model for a bar shown while several media items are selected. It exposes the selected count
 * to data binding as a one-element argument array, and forwards cancel and next clicks to a
 * listener given at construction or set later.
 */
package com.lanlalor.infi.publish.add.media;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import com.lanlalor.infi.BR;

public class PublishStoryAddMediaMultiSelectBarVM extends BaseObservable {

    private MultiSelectBarListener mListener;
    private int mSelectedCount;

    public interface MultiSelectBarListener {
        void onMultiSelectBarCancelClick();
        void onMultiSelectBarNextClick();
    }

    public PublishStoryAddMediaMultiSelectBarVM(MultiSelectBarListener listener) {
        this.mListener = listener;
    }

    public void setListener(MultiSelectBarListener listener) {
        this.mListener = listener;
    }

    /**
     * Notifies only when the count really changes, so setting the same count again causes no
     * rebind.
     */
    public void setSelectedCount(int selectedCount) {
        if (selectedCount != mSelectedCount) {
            this.mSelectedCount = selectedCount;
            notifyPropertyChanged(BR.selectedArgs);
        }
    }

    /**
     * A new one-element array is built on each read; for example, three selected items give {3}.
     */
    @Bindable
    public Object[] getSelectedArgs() {
        return new Object[] { mSelectedCount };
    }

    /**
     * The listener is called without a null check, so one must be set before the bar's buttons can
     * be clicked.
     */
    public void onCancelClick() {
        mListener.onMultiSelectBarCancelClick();
    }

    public void onNextClick() {
        mListener.onMultiSelectBarNextClick();
    }
}
