/*
 * Checkbox list row for one Circle that keeps the circle so the caller can read it back after
 * selection, hides the row icon, tints the checkbox teal and chooses the title from the circle
 * type or its display name.
 */
package com.lanlalor.infi.privacy.change.base.mvp.model;

import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.settings.mvp.model.SettingsCheckboxListItemVM;

public class PrivacyCircleItemVM extends SettingsCheckboxListItemVM {

    private Circle mCircle;

    public PrivacyCircleItemVM(int id, boolean checked, Circle circle) {
        super(id, checked);
        mCircle = circle;

        // INVISIBLE rather than GONE, so the icon still takes up its layout space.
        setIconVisibility(View.INVISIBLE);
        setButtonTintColorRes(R.color.teal);

        // Built-in circle types use a localized name, user circles their own name
        if (circle.getSafeType() != 0) {
            setTitle(Constant.Circle.typeToNameResId(circle.getType()));
        } else {
            setTitle(circle.getDisplayName());
        }
    }

    public Circle getCircle() {
        return mCircle;
    }
}
