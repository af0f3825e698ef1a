/*
 * One checkbox row for a circle; it keeps the Circle so the checked listener can read its id.
 */
package com.lanlalor.infi.privacy.circle.friend.mvp.model;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.settings.mvp.model.SettingsCheckboxListItemVM;

public class EditFriendCirclesItemVM extends SettingsCheckboxListItemVM {

    private Circle mCircle;


    public EditFriendCirclesItemVM(Circle circle, boolean checked) {
        super(Integer.MAX_VALUE, checked);
        mCircle = circle;

        // A safe type of 0 titles the row with the circle's own display name; any other value uses
        // a string resource chosen from the circle's type.
        if (circle.getSafeType() == 0)
            setTitle(circle.getDisplayName());
        else
            setTitle(Constant.Circle.typeToNameResId(circle.getType()));
    }

    public Circle getCircle() {
        return mCircle;
    }
}
