/*
 * View model for one hobby row inside an expanded category. It binds the hobby's title and
 * forwards remove clicks to a listener, passing this row so the receiver knows which hobby to
 * remove.
 */
package com.lanlalor.infi.lifestyle.hobbies.viewmodels;

import android.databinding.Bindable;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Hobby;

public class LifeStyleHobbiesListHobbyVM extends DataBindingAdapterItemBaseVM {

    public interface OnHobbyItemClickListener {
        void onRemoveHobbyItemClick(LifeStyleHobbiesListHobbyVM hobbyVM);
    }

    private OnHobbyItemClickListener mItemClickListener;
    private Hobby mHobby;

    @Override
    public int getLayoutResId() {
        return R.layout.lifestyle_activities_list_item_hobby;
    }

    public LifeStyleHobbiesListHobbyVM(OnHobbyItemClickListener onHobbyItemClickListener,Hobby hobby)
    {
        this.mItemClickListener = onHobbyItemClickListener;
        this.mHobby = hobby;
    }

    @Bindable
    public String getHobbyTitle()
    {
        // Needs a non-null hobby.
        return mHobby.getTitle();
    }

    public Hobby getHobby() {
        return mHobby;
    }

    public void setHobby(Hobby hobby) {
        // Passing an equal hobby keeps the current instance.
        if (JavaUtils.equals(mHobby, hobby))
            return;

        this.mHobby = hobby;
    }

    public void setItemClickListener(OnHobbyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void onRemoveClick()
    {
        // With no listener set, remove clicks do nothing.
        if (mItemClickListener != null)
            mItemClickListener.onRemoveHobbyItemClick(this);
    }
}
