/*
 * Binds a bar of suggested stories to a SuggestedStoryVM: a title, six framed story images whose
 * frames each get their own visibility, five suggester images and a more-stories text. The
 * constructor takes the 20 tagged views from the inflated layout, creates six click relays and
 * marks the whole binding dirty. setViewModel and whole-object change notices from the view model
 * add dirty bits and request a rebind. executeBindings then takes and clears those bits, reads
 * every value from the view model in one pass and pushes them into the views, attaching the click
 * listeners only after a full invalidation. Clicks come back through _internalCallbackOnClick,
 * which passes a zero-based story index to whichever view model is set when the click happens.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.timeline.agv.view.TimelineSuggestedStoriesBarView;

/**
 * Acts as the Listener for its own six OnClickListener relays, so every story click arrives at
 * _internalCallbackOnClick with the relay's fixed source id.
 */
public class SuggestedStoriesBarBinder extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both lookups are null: no layouts are included and no views are mapped by id alone, so every
     * view comes from the tagged slots that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Frames around the story images, named by their slot in the binding array. Each frame's
     * visibility comes from getVisibilityForSuggestedStoryItem, for example mboundView2 for item 0
     * and mboundView17 for item 5.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView11;
    @NonNull
    private final android.widget.FrameLayout mboundView14;
    @NonNull
    private final android.widget.FrameLayout mboundView17;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView8;
    /**
     * Click relays built once in the constructor, each holding a fixed source id from 1 to 6.
     * mCallback171 carries id 1 and goes on story1, and mCallback176 carries id 6 and goes on
     * story6.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback176;
    @Nullable
    private final android.view.View.OnClickListener mCallback174;
    @Nullable
    private final android.view.View.OnClickListener mCallback175;
    @Nullable
    private final android.view.View.OnClickListener mCallback172;
    @Nullable
    private final android.view.View.OnClickListener mCallback173;
    @Nullable
    private final android.view.View.OnClickListener mCallback171;

    // views
    @NonNull
    public final android.widget.TextView moreStoriesTextview;
    /**
     * Looked up and its tag cleared, but executeBindings never sets anything on it.
     */
    @NonNull
    public final android.widget.LinearLayout storiesContainer;
    /**
     * Story images for items 0 to 5. Each gets its image URL from getImageUrlForSuggestedStoryItem
     * and a click listener that reports its item index.
     */
    @NonNull
    public final android.widget.ImageView story1;
    @NonNull
    public final android.widget.ImageView story2;
    @NonNull
    public final android.widget.ImageView story3;
    @NonNull
    public final android.widget.ImageView story4;
    @NonNull
    public final android.widget.ImageView story5;
    @NonNull
    public final android.widget.ImageView story6;
    /**
     * Only five suggester images exist, for items 0 to 4, so story6 has no matching suggester
     * image.
     */
    @NonNull
    public final android.widget.ImageView suggesterImage1;
    @NonNull
    public final android.widget.ImageView suggesterImage2;
    @NonNull
    public final android.widget.ImageView suggesterImage3;
    @NonNull
    public final android.widget.ImageView suggesterImage4;
    @NonNull
    public final android.widget.ImageView suggesterImage5;
    @NonNull
    public final android.widget.TextView titleTextview;
    // variables
    @Nullable
    private TimelineSuggestedStoriesBarView.SuggestedStoryVM mViewModel;

    // System flags used for data binding.
    private long mDirtyFlags = -1;

    /**
     * The third super argument gives the binding one observable slot. Slot id 0 is the one that
     * setViewModel registers and onFieldChange handles.
     */
    public SuggestedStoriesBarBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        super(bindingComponent, root[0], 1);
        // Returns an array of 20 view slots, indexes 0 to 19. Each cast below takes a fixed index,
        // so the layout's tag order and these indexes must stay in step.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        // views
        this.mboundView11 = (android.widget.FrameLayout) bindings[11];
        // Clearing each tag after lookup removes the marker used to find the view, so the view's
        // tag is left free for other use.
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.widget.FrameLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (android.widget.FrameLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Slot order in the layout: 0 is the title, 1 the container, then repeated groups of
        // frame, story and suggester image (2–4, 5–7 and so on up to 14–16), then frame 17, story6
        // at 18 and the more-stories text at 19.
        this.moreStoriesTextview = (android.widget.TextView) bindings[19];
        this.moreStoriesTextview.setTag(null);
        this.storiesContainer = (android.widget.LinearLayout) bindings[1];
        this.storiesContainer.setTag(null);
        this.story1 = (android.widget.ImageView) bindings[3];
        this.story1.setTag(null);
        this.story2 = (android.widget.ImageView) bindings[6];
        this.story2.setTag(null);
        this.story3 = (android.widget.ImageView) bindings[9];
        this.story3.setTag(null);
        this.story4 = (android.widget.ImageView) bindings[12];
        this.story4.setTag(null);
        this.story5 = (android.widget.ImageView) bindings[15];
        this.story5.setTag(null);
        this.story6 = (android.widget.ImageView) bindings[18];
        this.story6.setTag(null);
        this.suggesterImage1 = (android.widget.ImageView) bindings[4];
        this.suggesterImage1.setTag(null);
        this.suggesterImage2 = (android.widget.ImageView) bindings[7];
        this.suggesterImage2.setTag(null);
        this.suggesterImage3 = (android.widget.ImageView) bindings[10];
        this.suggesterImage3.setTag(null);
        this.suggesterImage4 = (android.widget.ImageView) bindings[13];
        this.suggesterImage4.setTag(null);
        this.suggesterImage5 = (android.widget.ImageView) bindings[16];
        this.suggesterImage5.setTag(null);
        this.titleTextview = (android.widget.TextView) bindings[0];
        this.titleTextview.setTag(null);
        // Links the root views to this binding, so the binding can be found again from its root
        // view.
        setRootTag(root);
        // listeners
        mCallback176 = new android.databinding.generated.callback.OnClickListener(this, 6);
        // The ids given to the relays, 1 to 6, are the cases in _internalCallbackOnClick. Each one
        // maps to item index id minus 1.
        mCallback174 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback175 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback172 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback173 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback171 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs after the relays exist because the first pass attaches them. It replaces the
        // initial -1 with bit 0x2, so the first executeBindings binds all values and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment, not OR, replaces any pending bit 0x1. Nothing is lost, because 0x2
        // also passes the 0x3 mask that re-reads every view model value.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending. Only executeBindings resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only viewModel is accepted, the same id setViewModel passes to notifyPropertyChanged. Any other
     * id returns false and leaves the binding unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // A non-null variable of another type under the viewModel id fails in the cast with
        // ClassCastException. A null variable is accepted and clears the view model.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TimelineSuggestedStoriesBarView.SuggestedStoryVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TimelineSuggestedStoriesBarView.SuggestedStoryVM ViewModel) {
        // Moves observation slot 0 to the new view model and stops listening to the old one.
        // Whole-object changes from the new one then reach onFieldChange as localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll. With bit 0x1 alone, the next pass rebinds
            // the values but leaves the click listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules the
        // rebind that applies the new values.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public TimelineSuggestedStoriesBarView.SuggestedStoryVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot. Any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TimelineSuggestedStoriesBarView.SuggestedStoryVM) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId _all is the whole-object change notification. Changes to single properties arrive with
     * other ids and return false, so they do not cause a rebind.
     */
    private boolean onChangeViewModel(TimelineSuggestedStoriesBarView.SuggestedStoryVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset in one locked step. A change that arrives while binding
        // sets new bits and asks for another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetImageUrlForSuggestedStorySuggesterInt2 = null;
        int viewModelGetVisibilityForSuggestedStoryItemInt4View = 0;
        java.lang.String viewModelGetImageUrlForSuggestedStorySuggesterInt4 = null;
        java.lang.String viewModelMoreSuggestedStoryItemsString = null;
        java.lang.Object viewModelGetImageUrlForSuggestedStoryItemInt3 = null;
        int viewModelGetVisibilityForSuggestedStoryItemInt1View = 0;
        java.lang.Object viewModelGetImageUrlForSuggestedStoryItemInt1 = null;
        java.lang.String viewModelGetImageUrlForSuggestedStorySuggesterInt1 = null;
        java.lang.Object viewModelGetImageUrlForSuggestedStoryItemInt0 = null;
        int viewModelGetVisibilityForSuggestedStoryItemInt5View = 0;
        java.lang.String viewModelGetImageUrlForSuggestedStorySuggesterInt3 = null;
        java.lang.Object viewModelGetImageUrlForSuggestedStoryItemInt5 = null;
        java.lang.Object viewModelGetImageUrlForSuggestedStoryItemInt4 = null;
        int viewModelGetVisibilityForSuggestedStoryItemInt2View = 0;
        int viewModelGetVisibilityForSuggestedStoryItemInt3View = 0;
        java.lang.Object viewModelGetImageUrlForSuggestedStoryItemInt2 = null;
        java.lang.String viewModelTitleString = null;
        int viewModelGetVisibilityForSuggestedStoryItemInt0View = 0;
        java.lang.String viewModelGetImageUrlForSuggestedStorySuggesterInt0 = null;
        // Read once into a local, so every value in this pass comes from the same view model even
        // if setViewModel runs meanwhile.
        TimelineSuggestedStoriesBarView.SuggestedStoryVM viewModel = mViewModel;

        // Mask 0x3 matches either bit. For example, flags 0x1 from setViewModel give 0x1 & 0x3 =
        // 1, so the values are re-read, and flags 0x2 from invalidateAll give 2, so they are
        // re-read too.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no view model, the defaults stay in place: null URLs, null texts and
                // visibility 0, which is View.VISIBLE. All six frames then show with empty
                // content.
                if (viewModel != null) {
                    // read viewModel.getImageUrlForSuggestedStorySuggester(2)
                    viewModelGetImageUrlForSuggestedStorySuggesterInt2 = viewModel.getImageUrlForSuggestedStorySuggester(2);
                    // read viewModel.getVisibilityForSuggestedStoryItem(4)
                    viewModelGetVisibilityForSuggestedStoryItemInt4View = viewModel.getVisibilityForSuggestedStoryItem(4);
                    // read viewModel.getImageUrlForSuggestedStorySuggester(4)
                    viewModelGetImageUrlForSuggestedStorySuggesterInt4 = viewModel.getImageUrlForSuggestedStorySuggester(4);
                    // read viewModel.getMoreSuggestedStoryItemsString()
                    viewModelMoreSuggestedStoryItemsString = viewModel.getMoreSuggestedStoryItemsString();
                    // read viewModel.getImageUrlForSuggestedStoryItem(3)
                    viewModelGetImageUrlForSuggestedStoryItemInt3 = viewModel.getImageUrlForSuggestedStoryItem(3);
                    // read viewModel.getVisibilityForSuggestedStoryItem(1)
                    viewModelGetVisibilityForSuggestedStoryItemInt1View = viewModel.getVisibilityForSuggestedStoryItem(1);
                    // read viewModel.getImageUrlForSuggestedStoryItem(1)
                    viewModelGetImageUrlForSuggestedStoryItemInt1 = viewModel.getImageUrlForSuggestedStoryItem(1);
                    // read viewModel.getImageUrlForSuggestedStorySuggester(1)
                    viewModelGetImageUrlForSuggestedStorySuggesterInt1 = viewModel.getImageUrlForSuggestedStorySuggester(1);
                    // read viewModel.getImageUrlForSuggestedStoryItem(0)
                    viewModelGetImageUrlForSuggestedStoryItemInt0 = viewModel.getImageUrlForSuggestedStoryItem(0);
                    // read viewModel.getVisibilityForSuggestedStoryItem(5)
                    viewModelGetVisibilityForSuggestedStoryItemInt5View = viewModel.getVisibilityForSuggestedStoryItem(5);
                    // read viewModel.getImageUrlForSuggestedStorySuggester(3)
                    viewModelGetImageUrlForSuggestedStorySuggesterInt3 = viewModel.getImageUrlForSuggestedStorySuggester(3);
                    // read viewModel.getImageUrlForSuggestedStoryItem(5)
                    viewModelGetImageUrlForSuggestedStoryItemInt5 = viewModel.getImageUrlForSuggestedStoryItem(5);
                    // read viewModel.getImageUrlForSuggestedStoryItem(4)
                    viewModelGetImageUrlForSuggestedStoryItemInt4 = viewModel.getImageUrlForSuggestedStoryItem(4);
                    // read viewModel.getVisibilityForSuggestedStoryItem(2)
                    viewModelGetVisibilityForSuggestedStoryItemInt2View = viewModel.getVisibilityForSuggestedStoryItem(2);
                    // read viewModel.getVisibilityForSuggestedStoryItem(3)
                    viewModelGetVisibilityForSuggestedStoryItemInt3View = viewModel.getVisibilityForSuggestedStoryItem(3);
                    // read viewModel.getImageUrlForSuggestedStoryItem(2)
                    viewModelGetImageUrlForSuggestedStoryItemInt2 = viewModel.getImageUrlForSuggestedStoryItem(2);
                    // read viewModel.getTitleString()
                    viewModelTitleString = viewModel.getTitleString();
                    // read viewModel.getVisibilityForSuggestedStoryItem(0)
                    viewModelGetVisibilityForSuggestedStoryItemInt0View = viewModel.getVisibilityForSuggestedStoryItem(0);
                    // read viewModel.getImageUrlForSuggestedStorySuggester(0)
                    viewModelGetImageUrlForSuggestedStorySuggesterInt0 = viewModel.getImageUrlForSuggestedStorySuggester(0);
                }
        }
        // Frames and stories are indexed one step apart from the getter arguments. For example,
        // mboundView11 holds item 3, so story4 in it loads getImageUrlForSuggestedStoryItem(3).
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView11.setVisibility(viewModelGetVisibilityForSuggestedStoryItemInt3View);
            this.mboundView14.setVisibility(viewModelGetVisibilityForSuggestedStoryItemInt4View);
            this.mboundView17.setVisibility(viewModelGetVisibilityForSuggestedStoryItemInt5View);
            this.mboundView2.setVisibility(viewModelGetVisibilityForSuggestedStoryItemInt0View);
            this.mboundView5.setVisibility(viewModelGetVisibilityForSuggestedStoryItemInt1View);
            this.mboundView8.setVisibility(viewModelGetVisibilityForSuggestedStoryItemInt2View);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moreStoriesTextview, viewModelMoreSuggestedStoryItemsString);
            // The story images pass their URL as an Object, not a String. The other arguments stay
            // the same for story1 to story5.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.story1, viewModelGetImageUrlForSuggestedStoryItemInt0, null, 0, null, 0, false, false, 0, false, false, null, false);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.story2, viewModelGetImageUrlForSuggestedStoryItemInt1, null, 0, null, 0, false, false, 0, false, false, null, false);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.story3, viewModelGetImageUrlForSuggestedStoryItemInt2, null, 0, null, 0, false, false, 0, false, false, null, false);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.story4, viewModelGetImageUrlForSuggestedStoryItemInt3, null, 0, null, 0, false, false, 0, false, false, null, false);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.story5, viewModelGetImageUrlForSuggestedStoryItemInt4, null, 0, null, 0, false, false, 0, false, false, null, false);
            // story6 differs from the other stories only in the eighth argument, which is true
            // here.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.story6, viewModelGetImageUrlForSuggestedStoryItemInt5, null, 0, null, 0, false, true, 0, false, false, null, false);
            // The suggester images differ from the first five stories only in the seventh
            // argument, which is true. Suggester image n shows
            // getImageUrlForSuggestedStorySuggester(n - 1).
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.suggesterImage1, viewModelGetImageUrlForSuggestedStorySuggesterInt0, null, 0, null, 0, true, false, 0, false, false, null, false);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.suggesterImage2, viewModelGetImageUrlForSuggestedStorySuggesterInt1, null, 0, null, 0, true, false, 0, false, false, null, false);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.suggesterImage3, viewModelGetImageUrlForSuggestedStorySuggesterInt2, null, 0, null, 0, true, false, 0, false, false, null, false);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.suggesterImage4, viewModelGetImageUrlForSuggestedStorySuggesterInt3, null, 0, null, 0, true, false, 0, false, false, null, false);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.suggesterImage5, viewModelGetImageUrlForSuggestedStorySuggesterInt4, null, 0, null, 0, true, false, 0, false, false, null, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextview, viewModelTitleString);
        }
        // Only bit 0x2 attaches listeners, because the relays never change and read the current
        // view model at click time. Swapping the view model therefore needs no new listeners.
        if ((dirtyFlags & 0x2L) != 0) {

            this.story1.setOnClickListener(mCallback171);
            this.story2.setOnClickListener(mCallback172);
            this.story3.setOnClickListener(mCallback173);
            this.story4.setOnClickListener(mCallback174);
            this.story5.setOnClickListener(mCallback175);
            this.story6.setOnClickListener(mCallback176);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1 to 6 come from the relays built in the constructor. Any other id matches no
        // case and does nothing.
        switch(sourceId) {
            case 1: {
                // Reads mViewModel when the click happens, so a click after setViewModel goes to
                // the new view model.
                TimelineSuggestedStoriesBarView.SuggestedStoryVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the click is dropped and no exception occurs.
                if (viewModelJavaLangObjectNull) {




                    // Source id 1 reports index 0. The same offset of one holds through case 6,
                    // which reports index 5.
                    viewModel.onSuggestedStoryClick(0);
                }
                break;
            }
            case 2: {
                TimelineSuggestedStoriesBarView.SuggestedStoryVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 2 comes from story2, and its click reports item index 1.
                    viewModel.onSuggestedStoryClick(1);
                }
                break;
            }
            case 3: {
                TimelineSuggestedStoriesBarView.SuggestedStoryVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 3 comes from story3, and its click reports item index 2.
                    viewModel.onSuggestedStoryClick(2);
                }
                break;
            }
            case 4: {
                TimelineSuggestedStoriesBarView.SuggestedStoryVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 4 comes from story4, and its click reports item index 3.
                    viewModel.onSuggestedStoryClick(3);
                }
                break;
            }
            case 5: {
                TimelineSuggestedStoriesBarView.SuggestedStoryVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 5 comes from story5, and its click reports item index 4.
                    viewModel.onSuggestedStoryClick(4);
                }
                break;
            }
            case 6: {
                TimelineSuggestedStoriesBarView.SuggestedStoryVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 6 comes from story6, the last slot, which has no suggester image.
                    // Its click reports item index 5.
                    viewModel.onSuggestedStoryClick(5);
                }
                break;
            }
        }
    }
    @NonNull
    public static SuggestedStoriesBarBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which the four-argument overload then
        // passes on.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SuggestedStoriesBarBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the timeline_suggested_stories_bar layout and returns its binding, typed as
        // this class. The views must carry the 20 tags the constructor reads.
        return android.databinding.DataBindingUtil.<SuggestedStoriesBarBinder>inflate(inflater, com.lanlalor.infi.R.layout.timeline_suggested_stories_bar, root, attachToRoot, bindingComponent);
    }

}
