/*
 * Fills three TextViews of the mail_item_header layout with the addressees, date and sender text
 * of a MailHeaderVM. The binding observes the view model, so a change to one field dirties and
 * rewrites only its own TextView. setViewModel and onChangeViewModel set bits in mDirtyFlags under
 * the lock. executeBindings then takes a snapshot, fetches only the needed getters and writes only
 * the matching views.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email.MailHeaderVM;

/**
 * Binds MailHeaderVM's addressees, date and sender text into three TextViews. Dirty bits: 1 is the
 * view model or all of its fields, 2 is field senderText, 4 is field addressees, 8 is field date, and 16 is a full
 * refresh.
 */
public class MailItemHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView dateTv;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private MailHeaderVM mViewModel;
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView sendByTv;
    @NonNull
    public final TextView sendToTv;

    static {

        sIncludes = null;
        // No id map is needed. All four views are found through their layout tags, which the
        // constructor then clears.
        sViewsWithIds = null;
    }

    public MailItemHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, used for the view model as localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.dateTv = (TextView)bindings[3];
        this.dateTv.setTag(null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.sendByTv = (TextView)bindings[1];
        this.sendByTv.setTag(null);
        this.sendToTv = (TextView)bindings[2];
        this.sendToTv.setTag(null);
        this.setRootTag(root);
        // Sets bit 16, which every mask in executeBindings contains, so the first pass writes all
        // three TextViews.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case BR.viewModel:
                this.setViewModel((MailHeaderVM) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MailHeaderVM viewModel) {
        // Moves the change listener from the previous view model to this one, so its property
        // notifications arrive as localFieldId 0. Passing null only detaches the old listener.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 1 is inside all three masks (19, 21 and 25), so a new view model, or null,
            // rewrites every TextView.
            this.mDirtyFlags |= 1;
        }
        // Listeners on this binding hear about the swap.
        this.notifyPropertyChanged(BR.viewModel);
        // Schedules a pass instead of running one now, so several setter calls before it are
        // merged into a single executeBindings.
        super.requestRebind();
    }

    @Nullable
    public MailHeaderVM getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModel((MailHeaderVM)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(MailHeaderVM viewModel, int fieldId) {
        // Each known field id sets its own bit and returns true to ask for a rebind. For example,
        // a BR.date notification sets bit 8, which only mask 25 matches, so only dateTv is
        // rewritten. Unknown ids return false.
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if(fieldId == BR.senderText) {
            synchronized(this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if(fieldId == BR.addressees) {
            synchronized(this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if(fieldId == BR.date) {
            synchronized(this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change that arrives during this pass sets
            // fresh bits for the next pass and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These stay null when the view model is null, which clears the TextViews.
        String viewModelAddressees = null;
        String viewModelDate = null;
        String viewModelSenderText = null;
        MailHeaderVM viewModel = this.mViewModel;
        // 31 covers all five bits. If none is set, nothing is read from the view model.
        if((dirtyFlags & 31) != 0) {
            // 21 = 16|4|1: a full refresh, a new view model, or field addressees only.
            if((dirtyFlags & 21) != 0) {

                    if(viewModel != null) {
                        viewModelAddressees = viewModel.getAddressees();
                    }
            }
            // 25 = 16|8|1: a full refresh, a new view model, or field date.
            if((dirtyFlags & 25) != 0) {

                    if(viewModel != null) {
                        viewModelDate = viewModel.getDate();
                    }
            }
            // 19 = 16|2|1: a full refresh, a new view model, or field senderText.
            if((dirtyFlags & 19) != 0) {

                    if(viewModel != null) {
                        viewModelSenderText = viewModel.getSenderText();
                    }
            }
        }
        // The same masks decide both the reads and the writes. For example, dirtyFlags 2 gives
        // 2&25=0, 2&19=2 and 2&21=0, so only sendByTv is set. TextViewBindingAdapter.setText
        // leaves a TextView untouched when the new text matches the old.
        if((dirtyFlags & 25) != 0) {

            TextViewBindingAdapter.setText(this.dateTv, viewModelDate);
        }
        if((dirtyFlags & 19) != 0) {

            TextViewBindingAdapter.setText(this.sendByTv, viewModelSenderText);
        }
        if((dirtyFlags & 21) != 0) {

            TextViewBindingAdapter.setText(this.sendToTv, viewModelAddressees);
        }
    }

    @NonNull
    public static MailItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MailItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MailItemHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.mail_item_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MailItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MailItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the layout marker through bind.
        return bind(inflater.inflate(R.layout.mail_item_header, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static MailItemHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MailItemHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged "layout/mail_item_header_0". A root already bound once has
        // had its tag cleared by the constructor, so it throws RuntimeException.
        if(!"layout/mail_item_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new MailItemHeaderBinding(bindingComponent, view);
        }
    }

}
