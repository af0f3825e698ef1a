/*
 * Row view model for a user already chosen as an exception, built on the share/block row and given
 * a friend subtitle when the relation is FRIEND.
 */
package com.lanlalor.infi.privacy.exception.mvp.model;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyShareBlockItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM;

public class PrivacyExceptionsUserVM extends PrivacyShareBlockItemVM {

    public PrivacyExceptionsUserVM(User user) {
        super(Integer.MAX_VALUE, user);
        // Only FRIEND gets the friend subtitle here; other users get no subtitle set in this
        // constructor.
        if (user.getRelation() == Constant.User.RelationType.FRIEND) setSubtitle(R.string.friend);
    }

    /**
     * Overridden only to narrow the return type, so the presenter can chain this call inside
     * adapter.addItem.
     */
    @Override
    public PrivacyExceptionsUserVM setIconCallback(SettingsIconListItemVM.Callback iconCallback) {
        super.setIconCallback(iconCallback);
        return this;
    }
}
