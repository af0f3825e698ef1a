/*
 * Binding model for the info line that names a story's owners. setStory uses the single-name
 * string when the original and current owners have the same id, and the two-name string otherwise.
 * The icon is only set from outside, through setIcon.
 */
package com.lanlalor.infi.manager.timeline.grid.mvp.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Story;

public class ManagerSourceInfoVM extends BaseObservable {
    private Context mContext;
    private String mText;
    private Drawable mIcon;

    public ManagerSourceInfoVM(Context context) {
        mContext = context;
    }

    public void setStory(Story story) {
        BaseEntity originalOwner = story.getOriginalOwner();
        BaseEntity currentOwner = story.getCurrentOwner();

        // A missing owner gives a null name here, not an exception.
        String originalOwnerName = originalOwner != null ? originalOwner.getName() : null;
        String currentOwnerName = currentOwner != null ? currentOwner.getName() : null;

        // If either owner is null, the ids cannot match, so the two-name string is used with that
        // owner's name as null.
        if (originalOwner != null
                && currentOwner != null
                && JavaUtils.equals(originalOwner.getId(), currentOwner.getId())) {
            //same user owner
            String info = mContext.getString(R.string.description_bar_info_text_story_for_same_owners, originalOwnerName);
            setText(info);

        } else {
            String info = mContext.getString(R.string.description_bar_info_text_story,
                    originalOwnerName, currentOwnerName);
            setText(info);
        }
    }

    @Bindable
    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        notifyPropertyChanged(BR.text);
    }

    @Bindable
    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
        notifyPropertyChanged(BR.icon);
    }
}
