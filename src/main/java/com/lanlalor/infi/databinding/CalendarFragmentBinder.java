/*
 * Binds a scrolling layout of three text views to a CalendarVM: the first shows its attendees, the
 * second its content and the third its description. The view model is set through setViewModel or
 * setVariable and registered as observable slot 0, so its property changes arrive in
 * onChangeViewModel as dirty bits, one per property. executeBindings takes and clears those bits
 * under the lock, then reads and writes only the properties whose mask matches. A change to one
 * property therefore touches one text view, while a new view model or invalidateAll refreshes all
 * three. Instances come from the static inflate and bind methods, which require the layout's root
 * tag.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.calendar.CalendarVM;

public class CalendarFragmentBinder extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * This is null because no view is looked up by id; mapBindings reaches all four views through
     * their binding tags, and they are kept private.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // variables
    @Nullable
    private CalendarVM mViewModel;

    /**
     * Bit 0x1 marks a new or wholly changed view model, 0x2 attendees, 0x4 content, 0x8
     * description and 0x10 a full invalidation. -1 sets every bit until invalidateAll narrows the
     * value to 0x10.
     */
    private long mDirtyFlags = -1;

    public CalendarFragmentBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observable slot, slot 0, for the view model.
        super(bindingComponent, root, 1);
        // There are four slots: the root and the three text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        // Each view's lookup tag is cleared once it is mapped. For the root, this also makes a
        // second bind on the same view fail the tag check.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each recognised property sets its own bit and returns true, so the base class schedules a
     * rebind. Any other property id returns false and causes no work.
     */
    private boolean onChangeViewModel(CalendarVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.attendees) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.content) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.description) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the given value.
     * <p>
     * The variable might not be set if binding does not have such a variable. You can check
     * if the variable was set by checking the return value.
     *
     * @param variableId The BR id of the variable in the expression.
     * @param variable   The new value.
     * @return true if the variable is set, false otherwise.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // viewModel is the id that setViewModel announces. Any other id is rejected and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((CalendarVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds the view model registered by setViewModel.
                return onChangeViewModel((CalendarVM) object, fieldId);
        }
        return false;
    }

    @NonNull
    public static CalendarFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CalendarFragmentBinder>inflate(inflater, R.layout.fragment_calendar, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static CalendarFragmentBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_calendar, null, false), bindingComponent);
    }

    @NonNull
    public static CalendarFragmentBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarFragmentBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // On a mismatch, a RuntimeException is thrown that includes the tag found.
        if (!"layout/fragment_calendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CalendarFragmentBinder(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone falls within every mask in executeBindings (0x1f, 0x19, 0x13, 0x15), so
            // all three texts are rebuilt.
            mDirtyFlags = 0x10L;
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

    @Nullable
    public CalendarVM getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable CalendarVM ViewModel) {
        // Moves the listener from any previous view model to this one. With null, the old listener
        // is removed and no new one is added.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the binding itself, not of the view model.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String javaLangObjectViewModelDescription = null;
        String javaLangObjectViewModelAttendees = null;
        String javaLangObjectViewModelContent = null;
        // The snapshot and clear happen in one locked step, so changes that arrive mid-pass set
        // new bits for the following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarVM javaLangObjectViewModel = null;
        javaLangObjectViewModel = mViewModel;

        // Each property mask is that property's bit plus 0x1 and 0x10: description 0x19 =
        // 0x10|0x8|0x1, attendees 0x13 = 0x10|0x2|0x1, content 0x15 = 0x10|0x4|0x1. For an
        // attendees change alone the flags are 0x2; 0x2 & 0x13 = 0x2 reads attendees, while 0x2 &
        // 0x19 and 0x2 & 0x15 are 0, so the other two are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (javaLangObjectViewModel != null) {
                    // read viewModel.description
                    javaLangObjectViewModelDescription = javaLangObjectViewModel.getDescription();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (javaLangObjectViewModel != null) {
                    // read viewModel.attendees
                    javaLangObjectViewModelAttendees = javaLangObjectViewModel.getAttendees();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (javaLangObjectViewModel != null) {
                    // read viewModel.content
                    javaLangObjectViewModelContent = javaLangObjectViewModel.getContent();
                }
            }
        }
        // The writes use the same masks as the reads, so a text view is updated only when its
        // value was just read. With a null view model the read is skipped and null text is
        // written.
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, javaLangObjectViewModelAttendees);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, javaLangObjectViewModelContent);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, javaLangObjectViewModelDescription);
        }
    }

}
