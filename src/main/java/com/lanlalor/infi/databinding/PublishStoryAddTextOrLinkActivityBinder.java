/*
 * Binds the add-text-or-link activity layout to a PublishStoryAddTextOrLinkActivityVM. The layout
 * is a CoordinatorLayout holding a toolbar, two TextInputLayout and TextInputEditText pairs, and a
 * next button. The view model supplies the input texts, hints, counter settings, text watchers,
 * the toolbar title and the button's enabled state, and a tap on the button calls
 * onNextButtonClick. A notification for one of the view model's properties sets that property's
 * own bit in mDirtyFlags, a new view model or an _all notification sets 0x1, and invalidateAll
 * sets 0x40. executeBindings takes those bits, reads only the values whose mask matches, then
 * writes only the matching views, so a single property change touches only its own view.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.publish.add.textlink.PublishStoryAddTextOrLinkActivityVM;

public class PublishStoryAddTextOrLinkActivityBinder extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both are null, so mapBindings gets no included layouts and no id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.support.design.widget.TextInputEditText mainInput;
    @NonNull
    public final android.support.design.widget.TextInputLayout mainInputLayout;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final android.support.design.widget.TextInputEditText subInput;
    @NonNull
    public final android.support.design.widget.TextInputLayout subInputLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private com.lanlalor.infi.publish.add.textlink.PublishStoryAddTextOrLinkActivityVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    // Dirty flag value
    private long mDirtyFlags = -1;
    /**
     * One observed slot holds the view model. mapBindings collects seven views: 0 is the root, 1
     * the toolbar, 2 and 3 the main input layout and field, 4 and 5 the sub input layout and
     * field, and 6 the next button.
     */
    public PublishStoryAddTextOrLinkActivityBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mainInput = (android.support.design.widget.TextInputEditText) bindings[3];
        this.mainInput.setTag(null);
        this.mainInputLayout = (android.support.design.widget.TextInputLayout) bindings[2];
        this.mainInputLayout.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton = (Button) bindings[6];
        this.nextButton.setTag(null);
        this.subInput = (android.support.design.widget.TextInputEditText) bindings[5];
        this.subInput.setTag(null);
        this.subInputLayout = (android.support.design.widget.TextInputLayout) bindings[4];
        this.subInputLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // Each collected view has its mapping tag cleared above, and the root then gets this
        // binding attached.
        setRootTag(root);
        // listeners
        mCallback55 = new OnClickListener(this, 1);
        // Replaces the initial -1 with 0x40, so the first pass writes every view.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x40, so setting this one bit
                // makes the next pass read and apply every value.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any bit, from a property notification, a new view model or invalidation, counts
                // as pending.
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is handled. Other ids return false.
        if (BR.viewModel == variableId) {
            // A wrong type throws ClassCastException, and null clears the view model.
            setViewModel((PublishStoryAddTextOrLinkActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PublishStoryAddTextOrLinkActivityVM ViewModel) {
        // Watches the new view model under slot 0, which is the only case onFieldChange handles,
        // and stops watching the old one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every mask except the listener's 0x40, so a new view model
            // re-reads and rewrites every value-driven view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public PublishStoryAddTextOrLinkActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Any slot other than 0 returns false, so no rebind follows.
                return onChangeViewModel((PublishStoryAddTextOrLinkActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PublishStoryAddTextOrLinkActivityVM ViewModel, int fieldId) {
        // Each property id sets its own dirty bit, as listed in the flag mapping at the end. For
        // example, mainInputHint sets 0x2, and nextButtonEnable sets 0x20. Unknown
        // ids return false and set nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // _all sets 0x1, the same bit as a new view model, so the title, counters and
                    // watchers are re-read too, although they have no property bit of their own.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.mainInputHint) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.mainInputValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.subInputHint) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.subInputValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.nextButtonEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelSubInputCounterEnable = false;
        java.lang.String viewModelSubInputValue = null;
        int viewModelMainTextInputCounterLimit = 0;
        java.lang.String viewModelMainInputHint = null;
        int viewModelSubLinkInputCounterLimit = 0;
        boolean viewModelNextButtonEnable = false;
        boolean viewModelMainInputCounterEnable = false;
        java.lang.String viewModelMainInputValue = null;
        java.lang.String viewModelSubInputHint = null;
        java.lang.String viewModelActivityTitle = null;
        android.text.TextWatcher viewModelSubInputWatcher = null;
        android.text.TextWatcher viewModelMainInputWatcher = null;
        synchronized(this) {
            // Copying and zeroing under the lock keeps a change that arrives during the pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.publish.add.textlink.PublishStoryAddTextOrLinkActivityVM viewModel = mViewModel;
        // 0x7f is the union of all seven bits; with none of them set, nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {



                // For example, after a mainInputValue notification the flags are 0x4. 0x4 & 0x45
                // is nonzero, so the value is read and set on mainInput, while every other mask
                // gives zero and nothing else is touched.
                if ((dirtyFlags & 0x45L) != 0) {

                        // With a null view model the locals keep their defaults, and the writes
                        // below still use them: texts, hints and the title become null, the button
                        // is disabled and both counter limits become 0.
                        if (viewModel != null) {
                            // read viewModel.mainInputValue
                            viewModelMainInputValue = viewModel.getMainInputValue();
                        }
                }


                // Counter enables, limits, watchers and the title share mask 0x41, so they are
                // re-read only on a new view model, an _all notification or invalidateAll; a
                // change to one of them alone, without _all, leaves the views as they were.
                if ((dirtyFlags & 0x41L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mainInputCounterEnable
                            viewModelMainInputCounterEnable = viewModel.getMainInputCounterEnable();
                            // read viewModel.mainTextInputCounterLimit
                            viewModelMainTextInputCounterLimit = viewModel.getMainTextInputCounterLimit();
                            // read viewModel.subInputCounterEnable
                            viewModelSubInputCounterEnable = viewModel.getSubInputCounterEnable();
                            // read viewModel.subLinkInputCounterLimit
                            viewModelSubLinkInputCounterLimit = viewModel.getSubLinkInputCounterLimit();
                            // read viewModel.mainInputWatcher
                            viewModelMainInputWatcher = viewModel.mainInputWatcher;
                            // read viewModel.activityTitle
                            viewModelActivityTitle = viewModel.getActivityTitle();
                            // read viewModel.subInputWatcher
                            viewModelSubInputWatcher = viewModel.subInputWatcher;
                        }
                }


                // 0x43 adds the mainInputHint bit 0x2, so a hint notification re-reads only the
                // hint.
                if ((dirtyFlags & 0x43L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mainInputHint
                            viewModelMainInputHint = viewModel.getMainInputHint();
                        }
                }


                // 0x49 adds the subInputHint bit 0x8.
                if ((dirtyFlags & 0x49L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.subInputHint
                            viewModelSubInputHint = viewModel.getSubInputHint();
                        }
                }
                // 0x51 adds the subInputValue bit 0x10.
                if ((dirtyFlags & 0x51L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subInputValue
                        viewModelSubInputValue = viewModel.getSubInputValue();
                    }
                }
                // 0x61 adds the nextButtonEnable bit 0x20.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.nextButtonEnable
                            viewModelNextButtonEnable = viewModel.getNextButtonEnable();
                        }
                }
        }
        // All reads are finished before any view is written, and each write below uses the same
        // mask as its read above.
        if ((dirtyFlags & 0x45L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text has the same contents
            // as the field, so rebinding while the user types does not reset the field.
            TextViewBindingAdapter.setText(this.mainInput, viewModelMainInputValue);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.mainInput.addTextChangedListener(viewModelMainInputWatcher);
            this.mainInputLayout.setCounterEnabled(viewModelMainInputCounterEnable);
            this.mainInputLayout.setCounterMaxLength(viewModelMainTextInputCounterLimit);
            this.subInput.addTextChangedListener(viewModelSubInputWatcher);
            this.subInputLayout.setCounterEnabled(viewModelSubInputCounterEnable);
            this.subInputLayout.setCounterMaxLength(viewModelSubLinkInputCounterLimit);
            // The toolbar title changes only under 0x41, together with the counter and watcher
            // settings.
            this.toolbar.setTitle(viewModelActivityTitle);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            this.mainInputLayout.setHint(viewModelMainInputHint);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // A nextButtonEnable notification (0x20) updates only the enabled state; the click
            // listener stays in place.
            this.nextButton.setEnabled(viewModelNextButtonEnable);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The click listener is set only under invalidation (0x40) because it is the same
            // object for the binding's whole life.
            this.nextButton.setOnClickListener(mCallback55);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // A subInputValue notification (0x10) reaches only this write.
            TextViewBindingAdapter.setText(this.subInput, viewModelSubInputValue);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // A subInputHint notification (0x8) reaches only this write.
            this.subInputLayout.setHint(viewModelSubInputHint);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanlalor.infi.publish.add.textlink.PublishStoryAddTextOrLinkActivityVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // onNextButtonClick takes no arguments; the tapped view and sourceId are not passed
            // on.
            viewModel.onNextButtonClick();
        }
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddTextOrLinkActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddTextOrLinkActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the layout is added to root; the cast expects this binding type
        // for the layout.
        return (com.lanlalor.infi.databinding.PublishStoryAddTextOrLinkActivityBinder)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_publish_story_add_text_or_link, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddTextOrLinkActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddTextOrLinkActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the tag before the binding is built.
        return bind(inflater.inflate(R.layout.activity_publish_story_add_text_or_link, null, false), bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddTextOrLinkActivityBinder bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddTextOrLinkActivityBinder bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root not tagged with this layout string, null included, throws RuntimeException.
        if (!"layout/activity_publish_story_add_text_or_link_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryAddTextOrLinkActivityBinder(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.mainInputHint
        flag 2 (0x4L): viewModel.mainInputValue
        flag 3 (0x8L): viewModel.subInputHint
        flag 4 (0x10L): viewModel.subInputValue
        flag 5 (0x20L): viewModel.nextButtonEnable
        flag 6 (0x40L): null
    flag mapping end*/
}
