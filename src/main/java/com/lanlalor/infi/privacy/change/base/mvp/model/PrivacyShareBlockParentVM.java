/*
 * Expandable header row with an expand icon, a title and an all-caps add label at its end, which
 * toggles its expanded state when clicked.
 */
package com.lanlalor.infi.privacy.change.base.mvp.model;

import android.support.annotation.StringRes;

import com.lanlalor.infi.R;
import com.lanlalor.infi.settings.mvp.model.SettingsEndTextListItemVM;

public class PrivacyShareBlockParentVM extends SettingsEndTextListItemVM {

    public PrivacyShareBlockParentVM(int id, @StringRes int titleResId) {
        super(id);
        setIconResId(R.drawable.ic_expand_more_black_24px);
        setTitle(titleResId);
        setEndText(R.string.gen_add);
        setEndTextAllCaps(true);
    }

    @Override
    public void onClick() {
        setExpanded(!isExpanded());
        // Reads isExpanded after the toggle, so the icon rotation matches the new state.
        setIconRotated(isExpanded(), true);
    }
}
