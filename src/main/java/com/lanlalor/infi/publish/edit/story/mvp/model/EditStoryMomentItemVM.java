/*
 * View model for one moment row in the story editor. It wraps a Moment and exposes its image and
 * placeholder as bindable properties, which setImageUri and setPlaceHolderResId update with change
 * notices. On click it reports the clicked view's id, the row's list position and itself to the
 * listener.
 */
package com.lanlalor.infi.publish.edit.story.mvp.model;

import android.databinding.Bindable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.adapter.util.RecyclerViewUtils;
import com.lanlalor.infi.database.models.Moment;

public class EditStoryMomentItemVM extends DataBindingAdapterItemBaseVM {

    /**
     * Button ids are the layout's view ids, so the id of the clicked view can go straight to the
     * listener as a ButtonId.
     */
    @IntDef({ButtonId.EDIT, ButtonId.DELETE})
    public @interface ButtonId {
        int EDIT = R.id.btnEdit;
        int DELETE = R.id.btnDelete;
    }

    private Moment mMoment;

    private Object mImageUri;

    private
    @DrawableRes
    int mPlaceHolderResId;

    private OnMomentClickListener mListener;

    public EditStoryMomentItemVM(int viewType, Moment item) {
        super(viewType);
        mMoment = item;
    }

    public EditStoryMomentItemVM setListener(OnMomentClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.publish_story_edit_story_moment_item;
    }

    public String getMomentId() {
        return mMoment.getMomentId();
    }

    public Moment getMoment() {
        return mMoment;
    }

    @Bindable
    public Object getImageUri() {
        return mImageUri;
    }


    @Bindable
    public
    @DrawableRes
    int getPlaceHolderResId() {
        return mPlaceHolderResId;
    }

    /**
     * Each setter notifies its own property and returns this, so calls can be chained after
     * construction, e.g. new EditStoryMomentItemVM(type, m).setListener(l).setImageUri(uri).
     */
    public EditStoryMomentItemVM setPlaceHolderResId(@DrawableRes int placeHolderResId) {
        mPlaceHolderResId = placeHolderResId;
        notifyPropertyChanged(BR.placeHolderResId);
        return this;
    }

    public EditStoryMomentItemVM setImageUri(Object imageUri) {
        mImageUri = imageUri;
        notifyPropertyChanged(BR.imageUri);
        return this;
    }

    public void onClick(View view) {
        // Without a listener the click is ignored; otherwise the position is looked up from the
        // view on each click rather than stored in the item.
        if (mListener != null) {
            int position = RecyclerViewUtils.findViewPosition(view);
            mListener.onMomentClick(view.getId(), position, this);
        }
    }

    public interface OnMomentClickListener {
        void onMomentClick(@ButtonId int buttonId, int position,
                           EditStoryMomentItemVM item);
    }

}
