/*
 * Settings list row view model reused in the story editor; it adds nothing but the IFullSpanSize
 * interface.
 */
package com.lanlalor.infi.publish.edit.story.mvp.model;

import com.lanlalor.infi.base.adapter.util.IFullSpanSize;
import com.lanlalor.infi.settings.mvp.model.SettingsListItemVM;

public class EditStoryIconItemVM extends SettingsListItemVM implements IFullSpanSize {

    public EditStoryIconItemVM(int viewType) {
        super(viewType);
    }

}
