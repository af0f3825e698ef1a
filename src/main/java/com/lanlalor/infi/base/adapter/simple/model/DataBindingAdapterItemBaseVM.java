package com.lanlalor.infi.base.adapter.simple.model;

import android.databinding.BaseObservable;

import com.lanlalor.infi.BR;

/**
 * Base view model of a row of {@link com.lanlalor.infi.base.adapter.simple.DataBindingAdapter}.
 * The row's layout receives it in its viewModel variable unless getBindingVariable says
 * otherwise.
 */
public abstract class DataBindingAdapterItemBaseVM extends BaseObservable
        implements IDataBindingAdapterItemBaseVM {

    /**
     * Id given by the owner, e.g. to tell rows of the same layout apart.
     */
    private int mId;

    public DataBindingAdapterItemBaseVM() {
    }

    public DataBindingAdapterItemBaseVM(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }
}
