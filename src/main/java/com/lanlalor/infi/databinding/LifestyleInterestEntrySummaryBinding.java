/*
 * Connects a layout of a container, two text views and a button to a
 * LifeStyleInterestEntrySummaryVM. Property changes from the view model set bits in mDirtyFlags
 * through onFieldChange and onChangeViewModel. A later executeBindings takes and clears those
 * bits, calls only the getters whose masks match and writes the results into the views. Clicks on
 * the button go through mCallback108 and _internalCallbackOnClick to the view model's
 * onExpandButtonClick. The static inflate and bind factories build instances, and bind first
 * checks the root view's tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntrySummaryVM;

public class LifestyleInterestEntrySummaryBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both are null and are passed to mapBindings this way, so no included layouts or id-only
     * views are looked up, only the tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The views at binding indices 0 to 3. Index 1 shows content and its max lines, index 2 shows
     * subContent and its visibility, and index 3 is the expand button.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * A click adapter with source id 1 that calls back into _internalCallbackOnClick.
     * executeBindings attaches it to the button only when bit 0x100 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback108;
    @Nullable
    private LifeStyleInterestEntrySummaryVM mViewModel;

    /**
     * Holds the bits of pending view updates. Every read and write happens under
     * synchronized(this), so setting bits and the copy-and-clear in executeBindings cannot
     * interleave.
     */
    private long mDirtyFlags = -1L;

    public LifestyleInterestEntrySummaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed slots, which matches slot 0 used for the view model in
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // Collects the 4 tagged views by index. The casts below rely on the layout putting a
        // LinearLayout, two TextViews and a Button at indices 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // listeners
        mCallback108 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings fills every view and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x100 alone is enough, because every mask tested in executeBindings
            // includes 0x100, so this one bit refreshes every view and the listener setup.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted. Any other id changes nothing and returns false, which
        // tells the caller the variable is not used by this layout.
        boolean variableSet = true;
        // viewModel
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntrySummaryVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntrySummaryVM ViewModel) {
        // Moves observation in slot 0 from the previous view model to the new one, so the new
        // one's property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 suffices: every read mask contains 0x1, so a new or null view model rereads
            // every value. The click listener, gated only by 0x100, is not reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntrySummaryVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other local field id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntrySummaryVM) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a changed property id into its dirty bit and returns true so a rebind follows. BR._all
     * maps to 0x1, the same bit as replacing the view model, so a whole-object change rereads
     * everything. Unknown ids return false and set nothing.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntrySummaryVM ViewModel, int fieldId) {
        // _all
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        // content
        } else if (fieldId == BR.content) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        // contentMaxLines
        } else if (fieldId == BR.contentMaxLines) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        // subContent
        } else if (fieldId == BR.subContent) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        // subContentVisibility
        } else if (fieldId == BR.subContentVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        // expandButtonText
        } else if (fieldId == BR.expandButtonText) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        // expandButtonDrawable
        } else if (fieldId == BR.expandButtonDrawable) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        // expandButtonVisibility
        } else if (fieldId == BR.expandButtonVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits in one locked step means a change that arrives while the
        // views are being written sets fresh bits for the next pass, not lost ones.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the view model is null these defaults are written: null text, and 0 for max lines,
        // visibilities, the button text id and the drawable id.
        java.lang.String viewModelSubContent = null;
        java.lang.String viewModelContent = null;
        int viewModelContentMaxLines = 0;
        int viewModelExpandButtonVisibility = 0;
        int viewModelExpandButtonDrawable = 0;
        int viewModelSubContentVisibility = 0;
        com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntrySummaryVM viewModel = mViewModel;
        int viewModelExpandButtonText = 0;

        // 0x1ff covers all nine bits. Each inner mask joins one property bit with 0x1 and 0x100. A
        // content change sets 0x2: 0x2 & 0x103 is non-zero, so getContent runs, while 0x2 & 0x105
        // is zero, so getContentMaxLines is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if (((dirtyFlags & 0x109L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.subContent
                    viewModelSubContent = viewModel.getSubContent();
                }
            }
            if (((dirtyFlags & 0x105L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.contentMaxLines
                    viewModelContentMaxLines = viewModel.getContentMaxLines();
                }
            }
            if (((dirtyFlags & 0x181L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.expandButtonVisibility
                    viewModelExpandButtonVisibility = viewModel.getExpandButtonVisibility();
                }
            }
            if (((dirtyFlags & 0x141L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.expandButtonDrawable
                    viewModelExpandButtonDrawable = viewModel.getExpandButtonDrawable();
                }
            }
            if (((dirtyFlags & 0x103L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                }
            }
            if (((dirtyFlags & 0x111L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.subContentVisibility
                    viewModelSubContentVisibility = viewModel.getSubContentVisibility();
                }
            }
            if (((dirtyFlags & 0x121L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.expandButtonText
                    viewModelExpandButtonText = viewModel.getExpandButtonText();
                }
            }
        }
        // The writes use the same masks as the reads, so each view is touched only when the value
        // just read for it may have changed.
        if ((dirtyFlags & 0x103L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelContent);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            this.mboundView1.setMaxLines(viewModelContentMaxLines);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSubContent);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            this.mboundView2.setVisibility(viewModelSubContentVisibility);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // The value is an int, so TextView.setText(int) treats it as a string resource id, not
            // as text.
            this.mboundView3.setText(viewModelExpandButtonText);
        }
        // The listener does not depend on the view model, so it is attached only on invalidate
        // all. Because it reads mViewModel at click time, replacing the view model needs no
        // reattachment.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView3.setOnClickListener(mCallback108);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.mboundView3.setVisibility(viewModelExpandButtonVisibility);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // Passes the drawable id in the fifth argument with zeros elsewhere, plus the color
            // read from the black_87_opaque resource for the button.
            com.lanlalor.infi.base.binding.BindingUtils.setDrawables(this.mboundView3, 0, 0, 0, 0, viewModelExpandButtonDrawable, 0, 0, 0, getColorFromResource(this.mboundView3, com.lanlalor.infi.R.color.black_87_opaque));
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel.onExpandButtonClick()
        com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntrySummaryVM viewModel = mViewModel;
        // mViewModel is read at click time, so a click after replacement reaches the new view
        // model, and a click while it is null does nothing.
        boolean viewModelJavaLangObjectNull = false;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onExpandButtonClick();
        }
    }

    @NonNull
    public static LifestyleInterestEntrySummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleInterestEntrySummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The explicit type argument types the binding that DataBindingUtil returns for this
        // layout. The layout attaches to root only when attachToRoot is true.
        return DataBindingUtil.<LifestyleInterestEntrySummaryBinding>inflate(inflater, com.lanlalor.infi.R.layout.lifestyle_interest_entry_summary, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LifestyleInterestEntrySummaryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleInterestEntrySummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a parent, then binds the
        // detached root view.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.lifestyle_interest_entry_summary, null, false), bindingComponent);
    }

    @NonNull
    public static LifestyleInterestEntrySummaryBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleInterestEntrySummaryBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. A view from any other layout, or one with
        // no tag, throws before a binding is built.
        if (!"layout/lifestyle_interest_entry_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleInterestEntrySummaryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.content
        flag 2 (0x4L): viewModel.contentMaxLines
        flag 3 (0x8L): viewModel.subContent
        flag 4 (0x10L): viewModel.subContentVisibility
        flag 5 (0x20L): viewModel.expandButtonText
        flag 6 (0x40L): viewModel.expandButtonDrawable
        flag 7 (0x80L): viewModel.expandButtonVisibility
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
