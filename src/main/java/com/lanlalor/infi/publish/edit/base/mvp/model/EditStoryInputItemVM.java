package com.lanlalor.infi.publish.edit.base.mvp.model;

import com.lanlalor.infi.base.adapter.util.IFullSpanSize;
import com.lanlalor.infi.publish.model.TextInputLayoutVM;

/**
 * A TextInputLayoutVM that also carries the IFullSpanSize marker. All other behaviour comes from
 * the parent class.
 */
public class EditStoryInputItemVM extends TextInputLayoutVM implements IFullSpanSize {

    /**
     * Instantiates a new edit story input item vm.
     *
     * @param id the id
     */
    public EditStoryInputItemVM(int id) {
        super(id);
    }
}
