/*
 * Binds the interest entry activity layout to an activity view model: a coordinator root, a
 * toolbar, a linear container, two plain views and four included sub-layout bindings (view pager,
 * top details, summary, related). Setting the view model or any observed change sets bits in a
 * shared dirty mask, and requestRebind schedules executeBindings. That method takes and clears the
 * mask under the lock and re-reads only the getters whose bits are set. It then pushes the title,
 * visibilities and sub-models into views and included bindings and runs the included bindings' own
 * pending work. invalidateAll and hasPendingBindings also cascade to the four included bindings.
 */
package com.lanlalor.infi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.lanlalor.infi.BR;

public class LifestyleInterestEntryActivityBinding extends android.databinding.ViewDataBinding  {

    /**
     * Built once per class: the four layouts included inside view index 2 are mapped to binding
     * slots 5 through 8, and 9 is the total slot count that mapBindings fills.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(2,
            new String[] {"lifestyle_view_pager", "lifestyle_interest_entry_top_details", "lifestyle_interest_entry_summary", "lifestyle_interest_entry_related"},
            new int[] {5, 6, 7, 8},
            new int[] {com.lanlalor.infi.R.layout.lifestyle_view_pager, com.lanlalor.infi.R.layout.lifestyle_interest_entry_top_details, com.lanlalor.infi.R.layout.lifestyle_interest_entry_summary, com.lanlalor.infi.R.layout.lifestyle_interest_entry_related});
        // Null here means no view is fetched by plain id; every bound view comes out of the
        // tag-indexed bindings array.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding related;
    @Nullable
    public final com.lanlalor.infi.databinding.LifestyleInterestEntrySummaryBinding summary;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @Nullable
    public final com.lanlalor.infi.databinding.LifestyleInterestEntryTopDetailsBinding topDetails;
    @Nullable
    public final com.lanlalor.infi.databinding.LifestyleViewPagerBinding viewPagerLayout;
    // variables
    @Nullable
    private com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryActivityVM mViewModel;

    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.view.View mboundView4;

    /**
     * The 9 passed to super is the number of local observer slots, matching ids 0 to 8 in
     * onFieldChange.
     */
    public LifestyleInterestEntryActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 9);
        // Indices 0 to 4 are views of this layout and 5 to 8 are the included bindings, in the
        // order sIncludes gave them.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // The binding tag has served its purpose once mapBindings has found the view, so it is
        // cleared from each bound view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.related = (com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding) bindings[8];
        // Each included binding is attached as a contained child of this binding right after it is
        // taken from the array.
        setContainedBinding(this.related);
        this.summary = (com.lanlalor.infi.databinding.LifestyleInterestEntrySummaryBinding) bindings[7];
        setContainedBinding(this.summary);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.topDetails = (com.lanlalor.infi.databinding.LifestyleInterestEntryTopDetailsBinding) bindings[6];
        setContainedBinding(this.topDetails);
        this.viewPagerLayout = (com.lanlalor.infi.databinding.LifestyleViewPagerBinding) bindings[5];
        setContainedBinding(this.viewPagerLayout);
        // invalidateAll runs last, after every field is set, because it dereferences the included
        // bindings and requests the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is flag 13, which lies inside the outer mask 0x3f87 and every inner mask
                // in executeBindings, so the next pass reads and applies all eight values.
                mDirtyFlags = 0x2000L;
        }
        // The included bindings are invalidated too, so their own views are refreshed, not only
        // the values handed down from here.
        viewPagerLayout.invalidateAll();
        topDetails.invalidateAll();
        summary.invalidateAll();
        related.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this mask is nonzero or if any included binding reports
            // pending bindings, checked in pager, top details, summary, related order.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewPagerLayout.hasPendingBindings()) {
            return true;
        }
        if (topDetails.hasPendingBindings()) {
            return true;
        }
        if (summary.hasPendingBindings()) {
            return true;
        }
        if (related.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the same id setViewModel announces. Any other id
        // returns false so the caller knows this layout lacks that variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryActivityVM viewModel) {
        // Slot 8 is pointed at the new model so its property changes arrive through onFieldChange
        // case 8.
        updateRegistration(8, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x100 is part of every inner mask (0x2101, 0x2300, 0x2500, 0x2102, 0x2104, 0x2900,
            // 0x3100, 0x2180), so a new view model re-reads all of its values on the next pass.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and a true result reports that
        // some dirty bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTopDetailsVM((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryTopDetailsVM) object, fieldId);
            case 1 :
                return onChangeViewModelViewPagerVM((com.lanlalor.infi.lifestyle.model.LifeStyleViewPagerVM) object, fieldId);
            case 2 :
                return onChangeViewModelSummaryVM((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntrySummaryVM) object, fieldId);
            case 3 :
                return onChangeRelated((com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding) object, fieldId);
            case 4 :
                return onChangeTopDetails((com.lanlalor.infi.databinding.LifestyleInterestEntryTopDetailsBinding) object, fieldId);
            case 5 :
                return onChangeViewPagerLayout((com.lanlalor.infi.databinding.LifestyleViewPagerBinding) object, fieldId);
            case 6 :
                return onChangeSummary((com.lanlalor.infi.databinding.LifestyleInterestEntrySummaryBinding) object, fieldId);
            case 7 :
                return onChangeViewModelRelatedVM((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryRelatedVM) object, fieldId);
            case 8 :
                return onChangeViewModel((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (fieldId _all) marks the slot dirty; any other property id returns
     * false, except summaryVisibility from the summary model, which sets 0x800 to re-read the
     * parent's summaryVisibility.
     */
    private boolean onChangeViewModelTopDetailsVM(com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryTopDetailsVM ViewModelTopDetailsVM, int fieldId) {
        // 0x1 falls under mask 0x2101, so the top-details model is read again, re-registered at
        // slot 0 and handed to topDetails.setViewModel.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewPagerVM(com.lanlalor.infi.lifestyle.model.LifeStyleViewPagerVM ViewModelViewPagerVM, int fieldId) {
        // 0x2 falls under mask 0x2102, so the pager model is read again and handed to
        // viewPagerLayout.setViewModel.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSummaryVM(com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntrySummaryVM ViewModelSummaryVM, int fieldId) {
        // 0x4 falls under mask 0x2104, which re-reads summaryVM and passes it to the summary
        // binding.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.summaryVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x8, 0x10, 0x20 and 0x40, set by this method and the next two, are outside 0x3f87. They
     * make a pass pending, but that pass only runs executeBindingsOn on the included bindings and
     * re-reads no value.
     */
    private boolean onChangeRelated(com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding Related, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopDetails(com.lanlalor.infi.databinding.LifestyleInterestEntryTopDetailsBinding TopDetails, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewPagerLayout(com.lanlalor.infi.databinding.LifestyleViewPagerBinding ViewPagerLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSummary(com.lanlalor.infi.databinding.LifestyleInterestEntrySummaryBinding Summary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRelatedVM(com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryRelatedVM ViewModelRelatedVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId _all means any property may have changed, so 0x100 re-reads all of them. Each other id
     * sets the bit the flag map gives that property. Sub-model properties reuse bits 0x1, 0x2, 0x4
     * and 0x80, the same bits a change inside the sub-model raises, so both paths re-read and
     * re-register it.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.viewPagerVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.viewPagerVM) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.topDetailsVM) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.summaryVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.summaryVM) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.relatedVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.relatedVM) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what a view receives when viewModel is null: null sub-models and
        // title, and visibility 0, which equals View.VISIBLE.
        com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryTopDetailsVM viewModelTopDetailsVM = null;
        java.lang.String title = null;
        int viewPagerVMVisibleToView = 0;
        com.lanlalor.infi.lifestyle.model.LifeStyleViewPagerVM viewModelViewPagerVM = null;
        com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntrySummaryVM viewModelSummaryVM = null;
        int summaryVMVisibleToView = 0;
        int relatedVMVisibleToView = 0;
        com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryRelatedVM viewModelRelatedVM = null;
        com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryActivityVM viewModel = mViewModel;

        // 0x3f87 is the union of the eight inner masks, so the whole read phase is skipped when
        // only the include bits 0x8 to 0x40 are set.
        if ((dirtyFlags & 0x3f87L) != 0) {
                if ((dirtyFlags & 0x2101L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.topDetailsVM
                        viewModelTopDetailsVM = viewModel.getTopDetailsVM();
                    }
                    // Slot 0 now observes the value just read, which is null when viewModel is
                    // null.
                    updateRegistration(0, viewModelTopDetailsVM);
                }
                if ((dirtyFlags & 0x2300L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        title = viewModel.getTitle();
                    }
                }
                if ((dirtyFlags & 0x2500L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.viewPagerVisibility
                        viewPagerVMVisibleToView = viewModel.getViewPagerVisibility();
                    }
                }
                if ((dirtyFlags & 0x2102L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.viewPagerVM
                        viewModelViewPagerVM = viewModel.getViewPagerVM();
                    }
                    updateRegistration(1, viewModelViewPagerVM);
                }
                if ((dirtyFlags & 0x2104L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.summaryVM
                        viewModelSummaryVM = viewModel.getSummaryVM();
                    }
                    updateRegistration(2, viewModelSummaryVM);
                }
                if ((dirtyFlags & 0x2900L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.summaryVisibility
                        summaryVMVisibleToView = viewModel.getSummaryVisibility();
                    }
                }
                if ((dirtyFlags & 0x3100L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.relatedVisibility
                        relatedVMVisibleToView = viewModel.getRelatedVisibility();
                    }
                }
                if ((dirtyFlags & 0x2180L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.relatedVM
                        viewModelRelatedVM = viewModel.getRelatedVM();
                    }
                    updateRegistration(7, viewModelRelatedVM);
                }
        }
        // The apply phase repeats the read-phase masks, so a view only receives a value read in
        // this same pass. Example: a title change gives 0x200, only 0x2300 matches, and only the
        // toolbar changes.
        if ((dirtyFlags & 0x3100L) != 0) {
            this.mboundView4.setVisibility(relatedVMVisibleToView);
            this.related.getRoot().setVisibility(relatedVMVisibleToView);
        }
        if ((dirtyFlags & 0x2900L) != 0) {
            this.mboundView3.setVisibility(summaryVMVisibleToView);
            this.summary.getRoot().setVisibility(summaryVMVisibleToView);
        }
        if ((dirtyFlags & 0x2180L) != 0) {
            // related.setViewModel marks the child dirty; executeBindingsOn below then applies it
            // within this same pass.
            this.related.setViewModel(viewModelRelatedVM);
        }
        if ((dirtyFlags & 0x2104L) != 0) {
            this.summary.setViewModel(viewModelSummaryVM);
        }
        if ((dirtyFlags & 0x2300L) != 0) {
            this.toolbar.setTitle(title);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            this.topDetails.setViewModel(viewModelTopDetailsVM);
        }
        if ((dirtyFlags & 0x2500L) != 0) {
            this.viewPagerLayout.getRoot().setVisibility(viewPagerVMVisibleToView);
        }
        if ((dirtyFlags & 0x2102L) != 0) {
            this.viewPagerLayout.setViewModel(viewModelViewPagerVM);
        }
        // The included bindings run after their setViewModel and visibility calls above, so they
        // show the new sub-models in the same frame.
        executeBindingsOn(viewPagerLayout);
        executeBindingsOn(topDetails);
        executeBindingsOn(summary);
        executeBindingsOn(related);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.topDetailsVM
        flag 1 (0x2L): viewModel.viewPagerVM
        flag 2 (0x4L): viewModel.summaryVM
        flag 3 (0x8L): related
        flag 4 (0x10L): topDetails
        flag 5 (0x20L): viewPagerLayout
        flag 6 (0x40L): summary
        flag 7 (0x80L): viewModel.relatedVM
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): viewModel.title
        flag 10 (0x400L): viewModel.viewPagerVisibility
        flag 11 (0x800L): viewModel.summaryVisibility
        flag 12 (0x1000L): viewModel.relatedVisibility
        flag 13 (0x2000L): null
    flag mapping end*/

    @NonNull
    public static com.lanlalor.infi.databinding.LifestyleInterestEntryActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LifestyleInterestEntryActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, which for this layout is
        // cast to this class.
        return (com.lanlalor.infi.databinding.LifestyleInterestEntryActivityBinding) android.databinding.DataBindingUtil.inflate(inflater, com.lanlalor.infi.R.layout.lifestyle_interest_entry_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LifestyleInterestEntryActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LifestyleInterestEntryActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached; bind then checks the root tag.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.lifestyle_interest_entry_activity, null, false), bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LifestyleInterestEntryActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LifestyleInterestEntryActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout is accepted; any other view, including one with
        // no tag, throws before construction.
        if (!"layout/lifestyle_interest_entry_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lanlalor.infi.databinding.LifestyleInterestEntryActivityBinding(bindingComponent, view);
    }
}
