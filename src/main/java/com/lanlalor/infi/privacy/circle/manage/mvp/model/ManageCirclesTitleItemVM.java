/*
 * Supplies the full-width title row that the presenter places at index 0 of the list.
 */
package com.lanlalor.infi.privacy.circle.manage.mvp.model;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.adapter.util.IFullSpanSize;

public class ManageCirclesTitleItemVM extends DataBindingAdapterItemBaseVM implements IFullSpanSize {
    @Override
    public int getLayoutResId() {
        return R.layout.privacy_manage_circles_title_item;
    }
}
