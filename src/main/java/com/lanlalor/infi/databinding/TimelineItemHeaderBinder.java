/*
 * Binds one observable HeaderItem to the timeline header layout, which has eleven bar views,
 * twelve plain companion views and an included story-details binding. The HeaderItem and ten
 * nested models it returns are observed in listener slots 0 to 10. Each change notification ORs a
 * bit into a shared dirty mask under the object lock and asks for a rebind. executeBindings later
 * takes and clears that mask, re-reads only the getters whose bits are set, re-registers nested
 * models, pushes values into the views and finally runs the included binding. Instances come from
 * the inflate and bind factories, and setViewModel then supplies data.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.lanlalor.infi.BR;

/**
 * Every read and write of mDirtyFlags after construction happens inside synchronized(this), while
 * all view work runs outside the lock.
 */
public class TimelineItemHeaderBinder extends android.databinding.ViewDataBinding  {

    /**
     * Declares one include: the root at slot 0 hosts the timeline_story_details_item layout, whose
     * binding lands at index 24 of the 25-entry array that mapBindings fills.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so no extra view ids are mapped and every bound view comes from a tagged position in
     * the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, 
            new String[] {"timeline_story_details_item"},
            new int[] {24},
            new int[] {com.lanlalor.infi.R.layout.timeline_story_details_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.lanlalor.infi.timeline.agv.view.TimelineAboutBarView aboutBar;
    /**
     * Each public bar field is filled once in the constructor from a fixed slot of the mapped
     * bindings array, for example descriptionBar from slot 8, and is final after that.
     */
    @NonNull
    public final com.lanlalor.infi.timeline.agv.view.TimelineDescriptionView descriptionBar;
    @NonNull
    public final com.lanlalor.infi.timeline.agv.view.TimelineDetailsBarView detailsBar;
    @NonNull
    public final com.lanlalor.infi.timeline.mvp.group.view.GroupDetailsBarView groupDetailsBar;
    @NonNull
    public final com.lanlalor.infi.timeline.mvp.moment.view.MomentMapView mapView;
    /**
     * Root of the layout, slot 0, and the view that hosts the included story-details layout.
     */
    @NonNull
    private final com.lanlalor.infi.timeline.agv.view.TimelineHeaderView mboundView0;
    /**
     * Binding of the included layout, taken from slot 24 and passed to setContainedBinding;
     * invalidateAll, hasPendingBindings and executeBindings each forward to it.
     */
    @Nullable
    private final com.lanlalor.infi.databinding.TimelineStoryDetailsItemBinding mboundView01;
    /**
     * Each plain companion view takes the same visibility value as one bar. For example,
     * mboundView11 is only ever set from mapItemVisibility together with mapView, so hiding that
     * bar also hides its companion.
     */
    @NonNull
    private final android.view.View mboundView11;
    @NonNull
    private final android.view.View mboundView13;
    @NonNull
    private final android.view.View mboundView15;
    @NonNull
    private final android.view.View mboundView17;
    @NonNull
    private final android.view.View mboundView19;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.view.View mboundView21;
    @NonNull
    private final android.view.View mboundView23;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final android.view.View mboundView9;
    /**
     * mutualStories gets two inputs on separate bits: its model from bit 0x4 and its visibility
     * from bit 0x40000, so one can refresh without the other.
     */
    @NonNull
    public final com.lanlalor.infi.timeline.agv.view.TimelineMutualStoriesBarView mutualStories;
    @NonNull
    public final com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView privacyBar;
    @NonNull
    public final com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView socialBar;
    @NonNull
    public final com.lanlalor.infi.timeline.agv.view.TimelineSuggestedStoriesBarView suggestedStoriesBar;
    @NonNull
    public final com.lanlalor.infi.timeline.agv.view.TimelineTaggedPeopleBarView taggedPeopleBar;
    @NonNull
    public final com.lanlalor.infi.timeline.agv.view.TimelineTagsBarView tagsBar;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.agv.model.header.HeaderItem mViewModel;
    // one bit per observed property; 0x2000000L requests a full rebind
    private long mDirtyFlags = -1L;

    /**
     * Casts each mapped slot to its view type, links the included binding, tags the root and
     * schedules the first pass.
     */
    public TimelineItemHeaderBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the number of observed slots and matches the localFieldId cases 0 to 10 in
        // onFieldChange; a new observed model needs a new slot counted here and a new case there.
        super(bindingComponent, root, 11);
        // 25 is one past the highest index read below, which is 24, the include.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.aboutBar = (com.lanlalor.infi.timeline.agv.view.TimelineAboutBarView) bindings[16];
        // Clearing the tag drops the binding marker that mapBindings used to locate this view.
        this.aboutBar.setTag(null);
        this.descriptionBar = (com.lanlalor.infi.timeline.agv.view.TimelineDescriptionView) bindings[8];
        this.descriptionBar.setTag(null);
        this.detailsBar = (com.lanlalor.infi.timeline.agv.view.TimelineDetailsBarView) bindings[12];
        this.detailsBar.setTag(null);
        this.groupDetailsBar = (com.lanlalor.infi.timeline.mvp.group.view.GroupDetailsBarView) bindings[1];
        this.groupDetailsBar.setTag(null);
        this.mapView = (com.lanlalor.infi.timeline.mvp.moment.view.MomentMapView) bindings[10];
        this.mapView.setTag(null);
        this.mboundView0 = (com.lanlalor.infi.timeline.agv.view.TimelineHeaderView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.lanlalor.infi.databinding.TimelineStoryDetailsItemBinding) bindings[24];
        setContainedBinding(this.mboundView01);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.view.View) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.view.View) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.view.View) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.view.View) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.mutualStories = (com.lanlalor.infi.timeline.agv.view.TimelineMutualStoriesBarView) bindings[14];
        this.mutualStories.setTag(null);
        this.privacyBar = (com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView) bindings[3];
        this.privacyBar.setTag(null);
        this.socialBar = (com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView) bindings[5];
        this.socialBar.setTag(null);
        this.suggestedStoriesBar = (com.lanlalor.infi.timeline.agv.view.TimelineSuggestedStoriesBarView) bindings[22];
        this.suggestedStoriesBar.setTag(null);
        this.taggedPeopleBar = (com.lanlalor.infi.timeline.agv.view.TimelineTaggedPeopleBarView) bindings[20];
        this.taggedPeopleBar.setTag(null);
        this.tagsBar = (com.lanlalor.infi.timeline.agv.view.TimelineTagsBarView) bindings[18];
        this.tagsBar.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // later.
        setRootTag(root);
        // Replaces the initial all-ones mask with the full-rebind bit and schedules the first
        // pass, so the views get values even if setViewModel is never called. With no model every
        // getter is skipped, and each bar receives null and visibility 0, which is View.VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the full-rebind bit is in every mask of
                // executeBindings, so any specific bits still pending would add nothing.
                mDirtyFlags = 0x2000000L;
        }
        // Also invalidates the included binding, so a full refresh of the header rebinds the
        // story-details layout too.
        mboundView01.invalidateAll();
        // requestRebind schedules executeBindings rather than running it here, so several
        // invalidations before the next pass collapse into one.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set here or the included binding still has work, so a
     * caller flushing pending bindings reaches both.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable id accepted. Any other id, or its value, is ignored and false
        // is returned.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException when the id matches but the value is not a
            // HeaderItem; a null value passes and clears the model.
            setViewModel((com.lanlalor.infi.timeline.agv.model.header.HeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null, in which case every getter read in executeBindings is skipped and the defaults
     * are pushed.
     */
    public void setViewModel(@Nullable com.lanlalor.infi.timeline.agv.model.header.HeaderItem ViewModel) {
        // Moves the slot-10 listener onto the new HeaderItem, so property changes of the previous
        // one no longer reach onFieldChange.
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x400 is part of all 24 read masks in executeBindings, so a new model re-reads
            // every property and re-registers every nested model.
            mDirtyFlags |= 0x400L;
        }
        // Tells callbacks observing this binding object that its viewModel changed; this is
        // separate from the view refresh requested next.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.agv.model.header.HeaderItem getViewModel() {
        return mViewModel;
    }

    /**
     * localFieldId is the slot number given to updateRegistration, and slot n leads to a handler
     * that sets bit 1 << n, for example slot 4 for the MapVM sets 0x10. A true result asks for a
     * rebind, while false leaves the views as they are.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTaggedPeopleBarVM((com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleBarVM) object, fieldId);
            case 1 :
                return onChangeViewModelSuggestedStories((com.lanlalor.infi.timeline.agv.view.TimelineSuggestedStoriesBarView.SuggestedStoryVM) object, fieldId);
            case 2 :
                return onChangeViewModelMutualStoryVM((com.lanlalor.infi.timeline.agv.view.TimelineMutualStoriesBarView.MutualStoryVM) object, fieldId);
            case 3 :
                return onChangeViewModelDetails((com.lanlalor.infi.timeline.agv.model.header.DetailsVM) object, fieldId);
            case 4 :
                return onChangeViewModelMapVM((com.lanlalor.infi.timeline.agv.model.MapVM) object, fieldId);
            case 5 :
                return onChangeViewModelPrivacyItem((com.lanlalor.infi.timeline.agv.model.header.PrivacyItem) object, fieldId);
            case 6 :
                return onChangeViewModelStoryDetailsItem((com.lanlalor.infi.timeline.mvp.story.StoryMomentDetailsVM) object, fieldId);
            case 7 :
                return onChangeViewModelDescription((com.lanlalor.infi.timeline.agv.model.header.DescriptionVM) object, fieldId);
            case 8 :
                return onChangeViewModelGroupDetailsBarVM((com.lanlalor.infi.timeline.mvp.group.model.GroupDetailsBarVM) object, fieldId);
            case 9 :
                return onChangeViewModelSocialVM((com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView.SocialVM) object, fieldId);
            case 10 :
                return onChangeViewModel((com.lanlalor.infi.timeline.agv.model.header.HeaderItem) object, fieldId);
        }
        // A slot with no case reports no change.
        return false;
    }
    /**
     * Nested view models trigger a rebind only on field id _all, the all-properties id. A
     * notification naming one specific property of the nested model is ignored here.
     */
    private boolean onChangeViewModelTaggedPeopleBarVM(com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleBarVM ViewModelTaggedPeopleBarVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2, which executeBindings pairs only with suggestedStoriesBar: an _all
     * change re-reads getSuggestedStories, re-registers slot 1 and calls setSuggestedStoryVM,
     * touching no other view.
     */
    private boolean onChangeViewModelSuggestedStories(com.lanlalor.infi.timeline.agv.view.TimelineSuggestedStoriesBarView.SuggestedStoryVM ViewModelSuggestedStories, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4, drives only mutualStories.setMutualStoryVM; that bar's visibility sits on
     * bit 0x40000 and is not refreshed by this change.
     */
    private boolean onChangeViewModelMutualStoryVM(com.lanlalor.infi.timeline.agv.view.TimelineMutualStoriesBarView.MutualStoryVM ViewModelMutualStoryVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8, re-reads getDetails and pushes the result into detailsBar alone.
     */
    private boolean onChangeViewModelDetails(com.lanlalor.infi.timeline.agv.model.header.DetailsVM ViewModelDetails, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10, runs only mapView.setMapVM; mapItemVisibility keeps its own bit 0x10000.
     */
    private boolean onChangeViewModelMapVM(com.lanlalor.infi.timeline.agv.model.MapVM ViewModelMapVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20, refreshes privacyBar through its setViewModel.
     */
    private boolean onChangeViewModelPrivacyItem(com.lanlalor.infi.timeline.agv.model.header.PrivacyItem ViewModelPrivacyItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40, passes the re-read StoryMomentDetailsVM to the included binding's
     * setViewModel, and executeBindingsOn then runs that binding in the same pass.
     */
    private boolean onChangeViewModelStoryDetailsItem(com.lanlalor.infi.timeline.mvp.story.StoryMomentDetailsVM ViewModelStoryDetailsItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80, re-reads getDescription and calls descriptionBar.setDescription.
     */
    private boolean onChangeViewModelDescription(com.lanlalor.infi.timeline.agv.model.header.DescriptionVM ViewModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100, is the bit also set by the groupDetailsBarVM property id of HeaderItem.
     */
    private boolean onChangeViewModelGroupDetailsBarVM(com.lanlalor.infi.timeline.mvp.group.model.GroupDetailsBarVM ViewModelGroupDetailsBarVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200, refreshes socialBar.setSocialBarVM; the bar's visibility sits on bit
     * 0x2000.
     */
    private boolean onChangeViewModelSocialVM(com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView.SocialVM ViewModelSocialVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Specific HeaderItem properties get their own bits from 0x800 upward. The exception is each
     * property that returns a nested view model: it reuses that nested model's bit. For example,
     * id groupDetailsBarVM sets 0x100, the same bit a change inside GroupDetailsBarVM sets. Either kind of
     * change therefore re-reads the getter, re-registers slot 8 and pushes the result to
     * groupDetailsBar. Any id not listed returns false and schedules nothing.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.agv.model.header.HeaderItem ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x400 lies in every read mask, so _all on the HeaderItem re-reads all 24
                    // properties just as the bit from setViewModel does.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.isGroupDetailsBarViewVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.groupDetailsBarVM) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.isTimelinePrivacyAndVendorBarViewVisible) {
            synchronized(this) {
                    // Each visibility id owns one bit that executeBindings pairs with a bar and
                    // its companion; 0x1000 here sets both mboundView4 and privacyBar.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.privacyItem) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.socialVM) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.isTimelineSocialBarViewVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.storyDetailsItemVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.storyDetailsItem) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.isTimelineDescriptionViewVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.mapItemVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.mapVM) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.details) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.isTimelineDetailsBarViewVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.mutualStoryVM) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.isTimelineMutualStoriesBarViewVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.aboutItem) {
            synchronized(this) {
                    // aboutItem is never registered with updateRegistration, so it has its own bit
                    // 0x80000 and changes made inside the AboutItem object are not seen; only this
                    // id or a broader bit re-runs aboutBar.init.
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.isTimelineAboutBarViewVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.tags) {
            synchronized(this) {
                    // Like aboutItem, the tags list is not observed, so this id, bit 0x200000, is
                    // the only specific trigger for tagsBar.setInfiTags.
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.isTimelineTagsBarViewVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.isTimelineTaggedPeopleBarViewVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.taggedPeopleBarVM) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.suggestedStories) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.isTimelineSuggestedStoriesBarViewVisible) {
            synchronized(this) {
                    // 0x1000000 is the highest specific bit; with 0x2000000 for a full rebind, all
                    // bits together form 0x3ffffff, 26 bits.
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads changed HeaderItem properties first and writes to views in a second phase. Both phases
     * use the same masks, so a local reaches a view only when it was computed in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a notification arriving after this point sets
            // fresh bits and leads to another pass instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals default to null and 0, so with a null viewModel each bar still receives a value:
        // a null model and visibility 0, which is View.VISIBLE.
        com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleBarVM viewModelTaggedPeopleBarVM = null;
        int viewModelMapItemVisibility = 0;
        com.lanlalor.infi.timeline.agv.view.TimelineSuggestedStoriesBarView.SuggestedStoryVM viewModelSuggestedStories = null;
        com.lanlalor.infi.timeline.agv.view.TimelineMutualStoriesBarView.MutualStoryVM viewModelMutualStoryVM = null;
        java.util.List<com.lanlalor.infi.timeline.agv.model.InfiTag> viewModelTags = null;
        com.lanlalor.infi.timeline.agv.model.header.DetailsVM viewModelDetails = null;
        int viewModelIsTimelineSocialBarViewVisible = 0;
        int viewModelIsTimelineDetailsBarViewVisible = 0;
        com.lanlalor.infi.timeline.agv.model.MapVM viewModelMapVM = null;
        int viewModelIsTimelineTagsBarViewVisible = 0;
        int viewModelIsTimelineSuggestedStoriesBarViewVisible = 0;
        com.lanlalor.infi.timeline.agv.model.header.PrivacyItem viewModelPrivacyItem = null;
        com.lanlalor.infi.timeline.agv.model.header.AboutItem viewModelAboutItem = null;
        int viewModelStoryDetailsItemVisibility = 0;
        int viewModelIsTimelinePrivacyAndVendorBarViewVisible = 0;
        com.lanlalor.infi.timeline.mvp.story.StoryMomentDetailsVM viewModelStoryDetailsItem = null;
        int viewModelIsGroupDetailsBarViewVisible = 0;
        int viewModelIsTimelineMutualStoriesBarViewVisible = 0;
        com.lanlalor.infi.timeline.agv.model.header.DescriptionVM viewModelDescription = null;
        com.lanlalor.infi.timeline.mvp.group.model.GroupDetailsBarVM viewModelGroupDetailsBarVM = null;
        int viewModelIsTimelineAboutBarViewVisible = 0;
        int viewModelIsTimelineDescriptionViewVisible = 0;
        int viewModelIsTimelineTaggedPeopleBarViewVisible = 0;
        com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView.SocialVM viewModelSocialVM = null;
        // Read once, so every getter in this pass uses the same model even if setViewModel runs
        // meanwhile.
        com.lanlalor.infi.timeline.agv.model.header.HeaderItem viewModel = mViewModel;

        // Any set bit means some property must be read.
        if ((dirtyFlags & 0x3ffffffL) != 0) {


            // Each mask is the full-rebind bit 0x2000000, the HeaderItem bit 0x400 and the
            // property's own bit. For example, 0x2000401 fires for a full rebind, a new or wholly
            // changed model, or a TaggedPeopleBarVM change on bit 0x1.
            if ((dirtyFlags & 0x2000401L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.taggedPeopleBarVM
                        viewModelTaggedPeopleBarVM = viewModel.getTaggedPeopleBarVM();
                    }
                    // Runs even when viewModel is null, so slot 0 then holds no model and the
                    // previous nested model stops reporting to this binding.
                    updateRegistration(0, viewModelTaggedPeopleBarVM);
            }
            // Plain values such as visibilities get no updateRegistration; their changes arrive
            // only through HeaderItem notifications on slot 10.
            if ((dirtyFlags & 0x2010400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapItemVisibility
                        viewModelMapItemVisibility = viewModel.getMapItemVisibility();
                    }
            }
            if ((dirtyFlags & 0x2000402L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.suggestedStories
                        viewModelSuggestedStories = viewModel.getSuggestedStories();
                    }
                    // Re-registering after every read keeps slot 1 on whatever object the getter
                    // now returns, so a replaced SuggestedStoryVM stops notifying and its
                    // successor starts.
                    updateRegistration(1, viewModelSuggestedStories);
            }
            if ((dirtyFlags & 0x2000404L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mutualStoryVM
                        viewModelMutualStoryVM = viewModel.getMutualStoryVM();
                    }
                    updateRegistration(2, viewModelMutualStoryVM);
            }
            // tags is read but never registered, so edits inside the list reach tagsBar only when
            // the tags id or a broader bit is raised.
            if ((dirtyFlags & 0x2200400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tags
                        viewModelTags = viewModel.getTags();
                    }
            }
            if ((dirtyFlags & 0x2000408L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.details
                        viewModelDetails = viewModel.getDetails();
                    }
                    updateRegistration(3, viewModelDetails);
            }
            if ((dirtyFlags & 0x2002400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTimelineSocialBarViewVisible
                        viewModelIsTimelineSocialBarViewVisible = viewModel.getIsTimelineSocialBarViewVisible();
                    }
            }
            if ((dirtyFlags & 0x2020400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTimelineDetailsBarViewVisible
                        viewModelIsTimelineDetailsBarViewVisible = viewModel.getIsTimelineDetailsBarViewVisible();
                    }
            }
            if ((dirtyFlags & 0x2000410L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapVM
                        viewModelMapVM = viewModel.getMapVM();
                    }
                    updateRegistration(4, viewModelMapVM);
            }
            if ((dirtyFlags & 0x2400400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTimelineTagsBarViewVisible
                        viewModelIsTimelineTagsBarViewVisible = viewModel.getIsTimelineTagsBarViewVisible();
                    }
            }
            // The one mask whose top digit is 3: bit 0x1000000,
            // isTimelineSuggestedStoriesBarViewVisible, plus the full-rebind bit 0x2000000.
            if ((dirtyFlags & 0x3000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTimelineSuggestedStoriesBarViewVisible
                        viewModelIsTimelineSuggestedStoriesBarViewVisible = viewModel.getIsTimelineSuggestedStoriesBarViewVisible();
                    }
            }
            if ((dirtyFlags & 0x2000420L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.privacyItem
                        viewModelPrivacyItem = viewModel.getPrivacyItem();
                    }
                    updateRegistration(5, viewModelPrivacyItem);
            }
            if ((dirtyFlags & 0x2080400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aboutItem
                        viewModelAboutItem = viewModel.getAboutItem();
                    }
            }
            if ((dirtyFlags & 0x2004400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.storyDetailsItemVisibility
                        viewModelStoryDetailsItemVisibility = viewModel.getStoryDetailsItemVisibility();
                    }
            }
            if ((dirtyFlags & 0x2001400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTimelinePrivacyAndVendorBarViewVisible
                        viewModelIsTimelinePrivacyAndVendorBarViewVisible = viewModel.getIsTimelinePrivacyAndVendorBarViewVisible();
                    }
            }
            if ((dirtyFlags & 0x2000440L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.storyDetailsItem
                        viewModelStoryDetailsItem = viewModel.getStoryDetailsItem();
                    }
                    updateRegistration(6, viewModelStoryDetailsItem);
            }
            // 0x800 comes from property id isGroupDetailsBarViewVisible alone; no nested model shares it.
            if ((dirtyFlags & 0x2000c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isGroupDetailsBarViewVisible
                        viewModelIsGroupDetailsBarViewVisible = viewModel.getIsGroupDetailsBarViewVisible();
                    }
            }
            if ((dirtyFlags & 0x2040400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTimelineMutualStoriesBarViewVisible
                        viewModelIsTimelineMutualStoriesBarViewVisible = viewModel.getIsTimelineMutualStoriesBarViewVisible();
                    }
            }
            if ((dirtyFlags & 0x2000480L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
                    updateRegistration(7, viewModelDescription);
            }
            // Worked example: a GroupDetailsBarVM change gives dirty 0x100. 0x100 & 0x2000500 is
            // nonzero, so this block runs, but 0x100 & 0x2000c00 is zero, so the group bar's
            // visibility is not re-read.
            if ((dirtyFlags & 0x2000500L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.groupDetailsBarVM
                        viewModelGroupDetailsBarVM = viewModel.getGroupDetailsBarVM();
                    }
                    updateRegistration(8, viewModelGroupDetailsBarVM);
            }
            if ((dirtyFlags & 0x2100400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTimelineAboutBarViewVisible
                        viewModelIsTimelineAboutBarViewVisible = viewModel.getIsTimelineAboutBarViewVisible();
                    }
            }
            if ((dirtyFlags & 0x2008400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTimelineDescriptionViewVisible
                        viewModelIsTimelineDescriptionViewVisible = viewModel.getIsTimelineDescriptionViewVisible();
                    }
            }
            if ((dirtyFlags & 0x2800400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTimelineTaggedPeopleBarViewVisible
                        viewModelIsTimelineTaggedPeopleBarViewVisible = viewModel.getIsTimelineTaggedPeopleBarViewVisible();
                    }
            }
            if ((dirtyFlags & 0x2000600L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.socialVM
                        viewModelSocialVM = viewModel.getSocialVM();
                    }
                    updateRegistration(9, viewModelSocialVM);
            }
        }
        // The same masks now gate the view writes, so only views whose inputs were recomputed
        // above are touched.
        if ((dirtyFlags & 0x2080400L) != 0) {

            // aboutBar receives its model through init rather than a setter, and gets null
            // whenever viewModel is null.
            this.aboutBar.init(viewModelAboutItem);
        }
        if ((dirtyFlags & 0x2100400L) != 0) {

            // Visibility values go straight to View.setVisibility, so the getters must return
            // VISIBLE, INVISIBLE or GONE.
            this.aboutBar.setVisibility(viewModelIsTimelineAboutBarViewVisible);
            this.mboundView17.setVisibility(viewModelIsTimelineAboutBarViewVisible);
        }
        if ((dirtyFlags & 0x2000480L) != 0) {

            this.descriptionBar.setDescription(viewModelDescription);
        }
        if ((dirtyFlags & 0x2008400L) != 0) {

            this.descriptionBar.setVisibility(viewModelIsTimelineDescriptionViewVisible);
            this.mboundView9.setVisibility(viewModelIsTimelineDescriptionViewVisible);
        }
        if ((dirtyFlags & 0x2000408L) != 0) {

            this.detailsBar.setDetails(viewModelDetails);
        }
        if ((dirtyFlags & 0x2020400L) != 0) {

            this.detailsBar.setVisibility(viewModelIsTimelineDetailsBarViewVisible);
            this.mboundView13.setVisibility(viewModelIsTimelineDetailsBarViewVisible);
        }
        if ((dirtyFlags & 0x2000c00L) != 0) {

            this.groupDetailsBar.setVisibility(viewModelIsGroupDetailsBarViewVisible);
            this.mboundView2.setVisibility(viewModelIsGroupDetailsBarViewVisible);
        }
        if ((dirtyFlags & 0x2000500L) != 0) {

            this.groupDetailsBar.setGroupDetailsBarVM(viewModelGroupDetailsBarVM);
        }
        if ((dirtyFlags & 0x2010400L) != 0) {

            this.mapView.setVisibility(viewModelMapItemVisibility);
            this.mboundView11.setVisibility(viewModelMapItemVisibility);
        }
        if ((dirtyFlags & 0x2000410L) != 0) {

            this.mapView.setMapVM(viewModelMapVM);
        }
        if ((dirtyFlags & 0x2004400L) != 0) {

            // The included layout has no bar field, so its root view is shown or hidden directly,
            // together with mboundView7.
            this.mboundView01.getRoot().setVisibility(viewModelStoryDetailsItemVisibility);
            this.mboundView7.setVisibility(viewModelStoryDetailsItemVisibility);
        }
        if ((dirtyFlags & 0x2000440L) != 0) {

            // Hands the nested model to the included binding; executeBindingsOn below runs that
            // binding's pending work in this same pass.
            this.mboundView01.setViewModel(viewModelStoryDetailsItem);
        }
        if ((dirtyFlags & 0x2040400L) != 0) {

            this.mboundView15.setVisibility(viewModelIsTimelineMutualStoriesBarViewVisible);
            this.mutualStories.setVisibility(viewModelIsTimelineMutualStoriesBarViewVisible);
        }
        if ((dirtyFlags & 0x2400400L) != 0) {

            this.mboundView19.setVisibility(viewModelIsTimelineTagsBarViewVisible);
            this.tagsBar.setVisibility(viewModelIsTimelineTagsBarViewVisible);
        }
        if ((dirtyFlags & 0x2800400L) != 0) {

            this.mboundView21.setVisibility(viewModelIsTimelineTaggedPeopleBarViewVisible);
            this.taggedPeopleBar.setVisibility(viewModelIsTimelineTaggedPeopleBarViewVisible);
        }
        if ((dirtyFlags & 0x3000400L) != 0) {

            this.mboundView23.setVisibility(viewModelIsTimelineSuggestedStoriesBarViewVisible);
            this.suggestedStoriesBar.setVisibility(viewModelIsTimelineSuggestedStoriesBarViewVisible);
        }
        if ((dirtyFlags & 0x2001400L) != 0) {

            this.mboundView4.setVisibility(viewModelIsTimelinePrivacyAndVendorBarViewVisible);
            this.privacyBar.setVisibility(viewModelIsTimelinePrivacyAndVendorBarViewVisible);
        }
        if ((dirtyFlags & 0x2002400L) != 0) {

            this.mboundView6.setVisibility(viewModelIsTimelineSocialBarViewVisible);
            this.socialBar.setVisibility(viewModelIsTimelineSocialBarViewVisible);
        }
        if ((dirtyFlags & 0x2000404L) != 0) {

            this.mutualStories.setMutualStoryVM(viewModelMutualStoryVM);
        }
        if ((dirtyFlags & 0x2000420L) != 0) {

            this.privacyBar.setViewModel(viewModelPrivacyItem);
        }
        if ((dirtyFlags & 0x2000600L) != 0) {

            this.socialBar.setSocialBarVM(viewModelSocialVM);
        }
        if ((dirtyFlags & 0x2000402L) != 0) {

            this.suggestedStoriesBar.setSuggestedStoryVM(viewModelSuggestedStories);
        }
        if ((dirtyFlags & 0x2000401L) != 0) {

            this.taggedPeopleBar.setTaggedPeopleBarVM(viewModelTaggedPeopleBarVM);
        }
        if ((dirtyFlags & 0x2200400L) != 0) {

            this.tagsBar.setInfiTags(viewModelTags);
        }
        // Runs last, so the included binding sees the visibility and model set above. It is called
        // on every pass, so work pending only inside the included binding is applied too.
        executeBindingsOn(mboundView01);
    }

    /**
     * Uses the default binding component; the parent supplies layout parameters and is attached to
     * only when attachToRoot is true.
     */
    @NonNull
    public static TimelineItemHeaderBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineItemHeaderBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate creates the binding registered for this layout id, and the cast
        // fails if that binding is of another class.
        return (TimelineItemHeaderBinder)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.lanlalor.infi.R.layout.timeline_item_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimelineItemHeaderBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root gets no layout parameters from a container, then checks
     * and binds it through bind.
     */
    @NonNull
    public static TimelineItemHeaderBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.timeline_item_header, null, false), bindingComponent);
    }
    @NonNull
    public static TimelineItemHeaderBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineItemHeaderBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted; any other view, including one
        // with a null tag, throws a RuntimeException whose message shows the tag found.
        if (!"layout/timeline_item_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineItemHeaderBinder(bindingComponent, view);
    }
}
