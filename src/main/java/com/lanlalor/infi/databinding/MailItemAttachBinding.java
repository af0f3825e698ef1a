/*
 * Binds one attachment row, an icon and a file name, to an observable MailAttachVM and sends
 * clicks on the name to the model. setViewModel registers for the model's property changes, and
 * onChangeViewModel turns each change into a dirty bit. executeBindings rereads and writes the
 * icon resource or the file name only when their masks match. The click listener is attached on
 * full passes only, and each click reaches whatever model is current at that moment. The static
 * inflate and bind methods create instances after checking the root tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email.MailAttachVM;

/**
 * The flags use four bits: 0x1 for a new model, 0x2 for the icon resource, 0x4 for the file name,
 * and 0x8 for a full pass.
 */
public class MailItemAttachBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three views carry binding expressions and are found by their tags, with no
     * id-only views to map.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.ImageView mboundView1;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private MailAttachVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback161;

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.attachmentImageResource
        flag 2 (0x4L): viewModel.fileName
        flag 3 (0x8L): null
    flag mapping end*/

    public MailItemAttachBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // One observed local field, slot 0, which setViewModel fills with the model.
        super(bindingComponent, root, 1);
        // Three slots: 0 is the row, 1 the icon and 2 the file name.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // These tags located the bound views during mapBindings and are cleared once the
        // references are held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback161 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback161 exists, because the first pass attaches it as the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is set only here and is the only bit that attaches the click listener. It is
                // also part of both value masks, so the first pass fills the icon and the name.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel returns false, so the caller knows this layout has no such
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((MailAttachVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MailAttachVM ViewModel) {
        // Registers in slot 0 and drops an earlier model's registration. A null model only
        // unregisters, and the views then show the defaults.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public MailAttachVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field. Events from other slots return false and
                // trigger no rebind.
                return onChangeViewModel((MailAttachVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MailAttachVM ViewModel, int fieldId) {
        // Field id _all sets 0x1, which both masks contain, so the icon and the name refresh
        // together.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.attachmentImageResource) {
            // A change to the icon resource sets 0x2 only, so the name is not rewritten.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.fileName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other property ids return false and leave the views as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step, so a change that arrives during
            // the pass sets a fresh bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults, resource 0 and a null name, are what the views receive when the model is
        // null.
        int viewModelAttachmentImageResource = 0;
        java.lang.String viewModelFileName = null;
        com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email.MailAttachVM viewModel = mViewModel;

        if (((dirtyFlags & 0xfL) != 0)) {


            // 0xd is 0x1, 0x4 and 0x8. A file-name change (0x4) matches here but gives 0x4 & 0xb =
            // 0, so the icon is left untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.fileName
                    viewModelFileName = viewModel.getFileName();
                }
            }
            // 0xb is 0x1, 0x2 and 0x8. An icon change (0x2) matches here only.
            if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.attachmentImageResource
                    viewModelAttachmentImageResource = viewModel.getAttachmentImageResource();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Passes the resource id read above together with fixed 0, 0 and null arguments to the
            // app's BindingUtils helper.
            com.lanlalor.infi.base.binding.BindingUtils.setImageDrawableResource(this.mboundView1, viewModelAttachmentImageResource, 0, 0, (android.graphics.Bitmap)null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelFileName);
        }
        // A new model or a property change never reattaches the listener. The listener reads
        // mViewModel on each click, so it always reaches the current model.
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener sits on the file-name text, not on the whole row or the icon, so only
            // taps on the name are reported.
            this.mboundView2.setOnClickListener(mCallback161);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email.MailAttachVM viewModel = mViewModel;



        // Checked when the click fires, so clicks made while no model is set are ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // The clicked view, here the file-name text, is passed on to the model.
            viewModel.onClick(callbackArg_0);
        }
    }
    @android.support.annotation.NonNull
    public static MailItemAttachBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MailItemAttachBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates mail_item_attach and returns the binding of this type.
        return android.databinding.DataBindingUtil.<MailItemAttachBinding>inflate(inflater, R.layout.mail_item_attach, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MailItemAttachBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MailItemAttachBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.mail_item_attach, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MailItemAttachBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MailItemAttachBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is anything else, null included, is rejected with the tag shown in the
        // message.
        if (!"layout/mail_item_attach_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MailItemAttachBinding(bindingComponent, view);
    }
}
