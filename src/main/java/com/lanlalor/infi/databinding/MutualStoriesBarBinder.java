/*
 * Binds a mutual-stories bar layout to a MutualStoryVM, covering six story image buttons, a title,
 * a more-stories text and left and right text actions. Setters and view-model change callbacks
 * only set bits in mDirtyFlags under the instance lock and request a rebind. executeBindings later
 * takes and clears those bits, reads only the view-model getters whose bits are set, and pushes
 * the values to the views. Clicks on the six story buttons and the two text actions go through
 * eight numbered listener stubs into _internalCallbackOnClick, which forwards them to the current
 * view model. Instances come from inflate or bind, and both end in the constructor.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.agv.view.TimelineMutualStoriesBarView;

/**
 * Implements OnClickListener.Listener so that each stub built in the constructor calls back into
 * _internalCallbackOnClick with its own source id.
 */
public class MutualStoriesBarBinder extends ViewDataBinding implements OnClickListener.Listener {

@Nullable
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
@Nullable
private static final SparseIntArray sViewsWithIds = null;
/**
 * Set of pending-work bits: 0x1 means the view model was replaced or reported _all, 0x2 to 0x20
 * each mark one view-model field, and 0x40 means full invalidation. It starts at -1 (all bits)
 * until the constructor's invalidateAll narrows it to 0x40; zero means nothing is pending.
 */
private long mDirtyFlags = -1L;
@NonNull
private final LinearLayout mboundView0;
@NonNull
private final View mboundView11;
@NonNull
private final LinearLayout mboundView12;
@NonNull
private final TextView mboundView13;
@NonNull
private final TextView mboundView14;
/**
 * Container whose visibility follows story item 5; story6 itself gets an image but no visibility
 * of its own.
 */
@NonNull
private final FrameLayout mboundView8;
@NonNull
public final TextView moreStoriesTextview;
@NonNull
public final LinearLayout storiesContainer;
@NonNull
public final ImageButton story1;
@NonNull
public final ImageButton story2;
@NonNull
public final ImageButton story3;
@NonNull
public final ImageButton story4;
@NonNull
public final ImageButton story5;
@NonNull
public final ImageButton story6;
@NonNull
public final TextView titleTextview;
/**
 * Source of every bound value and every click target; it may be null.
 */
@Nullable
private TimelineMutualStoriesBarView.MutualStoryVM mViewModel;
/**
 * One click stub per clickable view. Their source ids 1 to 8 don't follow the numeric order of the
 * field names; for example mCallback104 carries id 5 and is attached to story5.
 */
@Nullable
private final View.OnClickListener mCallback100;
@Nullable
private final View.OnClickListener mCallback101;
@Nullable
private final View.OnClickListener mCallback106;
@Nullable
private final View.OnClickListener mCallback107;
@Nullable
private final View.OnClickListener mCallback104;
@Nullable
private final View.OnClickListener mCallback105;
@Nullable
private final View.OnClickListener mCallback102;
@Nullable
private final View.OnClickListener mCallback103;

public MutualStoriesBarBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the count of observable local fields. The view model is field 0, matching
    // updateRegistration(0, ...) and case 0 in onFieldChange.
    super(bindingComponent, root, 1);
    // Collects the 15 views of the layout into an array indexed by binding position. titleTextview
    // is 1, storiesContainer is 2, story1 to story5 are 3 to 7, mboundView8 is 8 and story6 is 9.
    final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView11 = (View) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView12 = (LinearLayout) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView13 = (TextView) bindings[13];
    this.mboundView13.setTag(null);
    this.mboundView14 = (TextView) bindings[14];
    this.mboundView14.setTag(null);
    this.mboundView8 = (FrameLayout) bindings[8];
    this.mboundView8.setTag(null);
    this.moreStoriesTextview = (TextView) bindings[10];
    this.moreStoriesTextview.setTag(null);
    this.storiesContainer = (LinearLayout) bindings[2];
    this.storiesContainer.setTag(null);
    this.story1 = (ImageButton) bindings[3];
    this.story1.setTag(null);
    this.story2 = (ImageButton) bindings[4];
    this.story2.setTag(null);
    this.story3 = (ImageButton) bindings[5];
    this.story3.setTag(null);
    this.story4 = (ImageButton) bindings[6];
    this.story4.setTag(null);
    this.story5 = (ImageButton) bindings[7];
    this.story5.setTag(null);
    this.story6 = (ImageButton) bindings[9];
    this.story6.setTag(null);
    this.titleTextview = (TextView) bindings[1];
    this.titleTextview.setTag(null);
    // Ties this binding to the root view so it can be looked up from that view later.
    setRootTag(root);
    // listeners
    mCallback100 = new OnClickListener(this, 1);
    mCallback101 = new OnClickListener(this, 2);
    mCallback106 = new OnClickListener(this, 7);
    mCallback107 = new OnClickListener(this, 8);
    mCallback104 = new OnClickListener(this, 5);
    mCallback105 = new OnClickListener(this, 6);
    mCallback102 = new OnClickListener(this, 3);
    mCallback103 = new OnClickListener(this, 4);
    // Must run after the stubs exist, because only the 0x40 pass attaches them to their views.
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // Assigns rather than ORs. 0x40 is part of every mask in executeBindings, so this
            // single bit already forces every read and every view update, listeners included.
            mDirtyFlags = 0x40L;
    }
    // Schedules executeBindings instead of running it now, so several changes can collapse into
    // one pass.
    requestRebind();
}

@Override
public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including the 0x40 left by the constructor before the
        // first pass.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

@Override
public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only viewModel is handled here. Other ids return false so the caller knows nothing was
    // applied.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
        setViewModel((TimelineMutualStoriesBarView.MutualStoryVM) variable);
    }
    else {
        variableSet = false;
    }
        return variableSet;
}

public void setViewModel(@Nullable TimelineMutualStoriesBarView.MutualStoryVM ViewModel) {
    // Registers this view model under local field id 0 so that its property changes arrive in
    // onFieldChange.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x1 is in every read and write mask except the listener one. A new view model
        // therefore refreshes every bound value, while the click stubs need no update because they
        // read mViewModel when clicked.
        mDirtyFlags |= 0x1L;
    }
    // Lets observers of this binding see variable viewModel change.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
}
@Nullable
public TimelineMutualStoriesBarView.MutualStoryVM getViewModel() {
    return mViewModel;
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the view model, is observed; any other id returns false and requests no
    // rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModel((TimelineMutualStoriesBarView.MutualStoryVM) object, fieldId);
    }
    return false;
}
/**
 * Each observed field id owns one dirty bit. Field _all sets 0x1, like a new view model; mutualStoriesVisibility sets
 * 0x2, moreSuggestedStoryItemsString sets 0x4, friendsGroupsVisibility sets 0x8, leftString sets 0x10 and rightString sets 0x20. Unknown ids return false and
 * schedule nothing.
 */
private boolean onChangeViewModel(TimelineMutualStoriesBarView.MutualStoryVM ViewModel, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    else if (fieldId == BR.mutualStoriesVisibility) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    else if (fieldId == BR.moreSuggestedStoryItemsString) {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
    }
    else if (fieldId == BR.friendsGroupsVisibility) {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        return true;
    }
    else if (fieldId == BR.leftString) {
        synchronized(this) {
                mDirtyFlags |= 0x10L;
        }
        return true;
    }
    else if (fieldId == BR.rightString) {
        synchronized(this) {
                mDirtyFlags |= 0x20L;
        }
        return true;
    }
    return false;
}

/**
 * Applies pending changes in two phases: it first reads from the view model the values whose bits
 * are set, then writes them to views under the same masks. For example, when only leftString
 * changed, dirtyFlags is 0x10. 0x10 & 0x51 is nonzero, so getLeftString is read and mboundView13's
 * text is set, while every other mask ANDs to zero and nothing else is touched.
 */
@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the bits under the lock. A change that arrives while the views are being
    // updated sets fresh bits and triggers another pass rather than being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Defaults written when a bit is set but the view model is null. Visibilities then become 0,
    // which equals View.VISIBLE, and texts and image urls become null.
    int viewModelGetVisibilityForMutualStoryItem5 = 0;
    java.lang.Object viewModelGetImageUrlForMutualStoryItem2 = null;
    int viewModelGetVisibilityForMutualStoryItem3 = 0;
    java.lang.Object viewModelGetImageUrlForMutualStoryItem0 = null;
    java.lang.String viewModelMoreSuggestedStoryItemsString = null;
    int viewModelGetVisibilityForMutualStoryItem1 = 0;
    java.lang.Object viewModelGetImageUrlForMutualStoryItem4 = null;
    java.lang.Object viewModelGetImageUrlForMutualStoryItem3 = null;
    int viewModelGetVisibilityForMutualStoryItem4 = 0;
    java.lang.String viewModelLeftString = null;
    java.lang.Object viewModelGetImageUrlForMutualStoryItem1 = null;
    int viewModelFriendsGroupsVisibility = 0;
    int viewModelGetVisibilityForMutualStoryItem2 = 0;
    java.lang.String viewModelRightString = null;
    int viewModelGetVisibilityForMutualStoryItem0 = 0;
    java.lang.Object viewModelGetImageUrlForMutualStoryItem5 = null;
    int viewModelMutualStoriesVisibility = 0;
    // Read once into a local so the read phase and the write phase use the same view model
    // reference.
    TimelineMutualStoriesBarView.MutualStoryVM viewModel = mViewModel;

    // 0x7f is the union of all seven bits; with none set the read phase is skipped.
    if ((dirtyFlags & 0x7fL) != 0) {


        // Story images and visibilities have no bit of their own. They refresh only when the view
        // model is replaced, reports field _all, or everything is invalidated.
        if (((dirtyFlags & 0x41L) != 0)) {
            if (viewModel != null) {
                // read the image url and visibility of each mutual story item
                viewModelGetVisibilityForMutualStoryItem5 = viewModel.getVisibilityForMutualStoryItem(5);
                viewModelGetImageUrlForMutualStoryItem2 = viewModel.getImageUrlForMutualStoryItem(2);
                viewModelGetVisibilityForMutualStoryItem3 = viewModel.getVisibilityForMutualStoryItem(3);
                viewModelGetImageUrlForMutualStoryItem0 = viewModel.getImageUrlForMutualStoryItem(0);
                viewModelGetVisibilityForMutualStoryItem1 = viewModel.getVisibilityForMutualStoryItem(1);
                viewModelGetImageUrlForMutualStoryItem4 = viewModel.getImageUrlForMutualStoryItem(4);
                viewModelGetImageUrlForMutualStoryItem3 = viewModel.getImageUrlForMutualStoryItem(3);
                viewModelGetVisibilityForMutualStoryItem4 = viewModel.getVisibilityForMutualStoryItem(4);
                viewModelGetImageUrlForMutualStoryItem1 = viewModel.getImageUrlForMutualStoryItem(1);
                viewModelGetVisibilityForMutualStoryItem2 = viewModel.getVisibilityForMutualStoryItem(2);
                viewModelGetVisibilityForMutualStoryItem0 = viewModel.getVisibilityForMutualStoryItem(0);
                viewModelGetImageUrlForMutualStoryItem5 = viewModel.getImageUrlForMutualStoryItem(5);
            }
        }
        // 0x45 combines view model replaced (0x1), moreSuggestedStoryItemsString (0x4) and full
        // invalidation (0x40). The other read masks follow the same pattern, each with its own
        // field bit.
        if (((dirtyFlags & 0x45L) != 0)) {
            if (viewModel != null) {
                // read viewModel.getMoreSuggestedStoryItemsString()
                viewModelMoreSuggestedStoryItemsString = viewModel.getMoreSuggestedStoryItemsString();
            }
        }
        if (((dirtyFlags & 0x51L) != 0)) {
            if (viewModel != null) {
                // read viewModel.getLeftString()
                viewModelLeftString = viewModel.getLeftString();
            }
        }
        if (((dirtyFlags & 0x49L) != 0)) {
            if (viewModel != null) {
                // read viewModel.getFriendsGroupsVisibility()
                viewModelFriendsGroupsVisibility = viewModel.getFriendsGroupsVisibility();
            }
        }
        if (((dirtyFlags & 0x61L) != 0)) {
            if (viewModel != null) {
                // read viewModel.getRightString()
                viewModelRightString = viewModel.getRightString();
            }
        }
        // 0x43 adds mutualStoriesVisibility's bit 0x2, and the same mask guards the three
        // visibility writes below.
        if (((dirtyFlags & 0x43L) != 0)) {
            if (viewModel != null) {
                // read viewModel.getMutualStoriesVisibility()
                viewModelMutualStoriesVisibility = viewModel.getMutualStoriesVisibility();
            }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x43L) != 0) {
        // A single mutualStoriesVisibility value drives mboundView11, the stories container and
        // the title together.
        this.mboundView11.setVisibility(viewModelMutualStoriesVisibility);
        this.storiesContainer.setVisibility(viewModelMutualStoriesVisibility);
        this.titleTextview.setVisibility(viewModelMutualStoriesVisibility);
    }
    if ((dirtyFlags & 0x49L) != 0) {
        this.mboundView12.setVisibility(viewModelFriendsGroupsVisibility);
    }
    // Listeners are attached only on full invalidation, meaning the first pass after construction
    // or a later invalidateAll; the stub objects themselves never change.
    if ((dirtyFlags & 0x40L) != 0) {
        this.mboundView13.setOnClickListener(mCallback106);
        this.mboundView14.setOnClickListener(mCallback107);
        this.story1.setOnClickListener(mCallback100);
        this.story2.setOnClickListener(mCallback101);
        this.story3.setOnClickListener(mCallback102);
        this.story4.setOnClickListener(mCallback103);
        this.story5.setOnClickListener(mCallback104);
        this.story6.setOnClickListener(mCallback105);
    }
    if ((dirtyFlags & 0x51L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView13, viewModelLeftString);
    }
    if ((dirtyFlags & 0x61L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView14, viewModelRightString);
    }
    if ((dirtyFlags & 0x41L) != 0) {
        // Item indexes are zero-based while view names start at 1, so story1 shows item 0 and
        // story5 shows item 4. Item 5's visibility goes to mboundView8 rather than to story6.
        this.mboundView8.setVisibility(viewModelGetVisibilityForMutualStoryItem5);
        this.story1.setVisibility(viewModelGetVisibilityForMutualStoryItem0);
        BindingUtils.loadImage(this.story1, viewModelGetImageUrlForMutualStoryItem0, (Drawable) null, 0, (Drawable) null, 0, false, false, 0, false, false, (DiskCacheStrategy) null, false);
        this.story2.setVisibility(viewModelGetVisibilityForMutualStoryItem1);
        BindingUtils.loadImage(this.story2, viewModelGetImageUrlForMutualStoryItem1, (Drawable) null, 0, (Drawable) null, 0, false, false, 0, false, false, (DiskCacheStrategy) null, false);
        this.story3.setVisibility(viewModelGetVisibilityForMutualStoryItem2);
        BindingUtils.loadImage(this.story3, viewModelGetImageUrlForMutualStoryItem2, (Drawable) null, 0, (Drawable) null, 0, false, false, 0, false, false, (DiskCacheStrategy) null, false);
        this.story4.setVisibility(viewModelGetVisibilityForMutualStoryItem3);
        BindingUtils.loadImage(this.story4, viewModelGetImageUrlForMutualStoryItem3, (Drawable) null, 0, (Drawable) null, 0, false, false, 0, false, false, (DiskCacheStrategy) null, false);
        this.story5.setVisibility(viewModelGetVisibilityForMutualStoryItem4);
        BindingUtils.loadImage(this.story5, viewModelGetImageUrlForMutualStoryItem4, (Drawable) null, 0, (Drawable) null, 0, false, false, 0, false, false, (DiskCacheStrategy) null, false);
        // story6's call differs from the other five only in its eighth argument, which is true
        // here.
        BindingUtils.loadImage(this.story6, viewModelGetImageUrlForMutualStoryItem5, (Drawable) null, 0, (Drawable) null, 0, false, true, 0, false, false, (DiskCacheStrategy) null, false);
    }
    if ((dirtyFlags & 0x45L) != 0) {
        TextViewBindingAdapter.setText(this.moreStoriesTextview, viewModelMoreSuggestedStoryItemsString);
    }
}
// Listener Stub Implementations
@Override
public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Each case reads mViewModel at click time. A click after the view model is replaced goes to
    // the new one, and a click while it is null does nothing.
    switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            TimelineMutualStoriesBarView.MutualStoryVM viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // Case n passes item n-1, the same zero-based index used for that button's image
                // and visibility.
                viewModel.onMutualStoryClick(0);
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            TimelineMutualStoriesBarView.MutualStoryVM viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onMutualStoryClick(1);
            }
            break;
        }
        case 3: {
            // localize variables for thread safety
            TimelineMutualStoriesBarView.MutualStoryVM viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onMutualStoryClick(2);
            }
            break;
        }
        case 4: {
            // localize variables for thread safety
            TimelineMutualStoriesBarView.MutualStoryVM viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onMutualStoryClick(3);
            }
            break;
        }
        case 5: {
            // localize variables for thread safety
            TimelineMutualStoriesBarView.MutualStoryVM viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onMutualStoryClick(4);
            }
            break;
        }
        case 6: {
            // localize variables for thread safety
            TimelineMutualStoriesBarView.MutualStoryVM viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onMutualStoryClick(5);
            }
            break;
        }
        case 7: {
            // localize variables for thread safety
            TimelineMutualStoriesBarView.MutualStoryVM viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // Source 7 is the stub attached to mboundView13, whose text comes from
                // getLeftString.
                viewModel.onLeftClicked();
            }
            break;
        }
        case 8: {
            // localize variables for thread safety
            TimelineMutualStoriesBarView.MutualStoryVM viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // Source 8 belongs to mboundView14, whose text comes from getRightString.
                viewModel.onRightClicked();
            }
            break;
        }
    }
}
/**
 * Uses the default binding component; the other component-less overloads delegate the same way.
 */
@NonNull
public static MutualStoriesBarBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}
@NonNull
public static MutualStoriesBarBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Lets DataBindingUtil inflate the layout, honoring root and attachToRoot, and return the
    // binding for it.
    return (MutualStoriesBarBinder)DataBindingUtil.<MutualStoriesBarBinder>inflate(inflater, R.layout.timeline_mutual_stories_bar, root, attachToRoot, bindingComponent);
}
@NonNull
public static MutualStoriesBarBinder inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}
@NonNull
public static MutualStoriesBarBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return bind(inflater.inflate(R.layout.timeline_mutual_stories_bar, null, false), bindingComponent);
}
@NonNull
public static MutualStoriesBarBinder bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}
@NonNull
public static MutualStoriesBarBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root view must carry this layout's tag. Any other view, including an untagged one, fails
    // at once with a RuntimeException that names the tag it found.
    if (!"layout/timeline_mutual_stories_bar_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    // Each call builds a new binding, which maps views from the verified root and schedules a full
    // first pass.
    return new MutualStoriesBarBinder(bindingComponent, view);
}
}
