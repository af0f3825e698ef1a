/*
 * Radio list row for one privacy level, whose title and icon both come from PrivacyResourceUtils
 * lookups on that privacy constant.
 */
package com.lanlalor.infi.privacy.change.base.mvp.model;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.privacy.util.PrivacyResourceUtils;
import com.lanlalor.infi.settings.mvp.model.SettingsRadioListItemVM;

public class PrivacyRadioItemVM extends SettingsRadioListItemVM {

    public PrivacyRadioItemVM(int id, @Constant.Moment.Privacy int privacy) {
        super(id);
        setTitle(PrivacyResourceUtils.getName(privacy));
        setIconResId(PrivacyResourceUtils.getIcon(privacy));
    }
}
