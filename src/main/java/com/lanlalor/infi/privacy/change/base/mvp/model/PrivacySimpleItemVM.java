/*
 * Plain list row for one privacy level, with its name and icon from PrivacyResourceUtils and the
 * icon tinted in the accent colour.
 */
package com.lanlalor.infi.privacy.change.base.mvp.model;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.privacy.util.PrivacyResourceUtils;
import com.lanlalor.infi.settings.mvp.model.SettingsListItemVM;

public class PrivacySimpleItemVM extends SettingsListItemVM {

    public PrivacySimpleItemVM(int id, @Constant.Moment.Privacy int privacy) {
        super(id);
        setTitle(PrivacyResourceUtils.getName(privacy));
        setIconResId(PrivacyResourceUtils.getIcon(privacy));
        setIconColorResId(R.color.colorAccent);
    }
}
