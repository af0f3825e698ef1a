/*
 * Binds a bottom dialog layout (root layout, image, text, publish and trash buttons) to a
 * StoryViewModel. Setting the model, or a change to one of its tracked properties, ORs bits into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, reads only the model properties whose masks match, and pushes the values to the views. The
 * two buttons send clicks through _internalCallbackOnClick, using source ids 1 and 2, to publish
 * or trash calls on whatever model is current at click time. Static inflate and bind factories
 * build an instance from the suggested_story_bottom_dialog layout.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.mvp.story.StoryViewModel;

/**
 * Binds the bottom dialog layout to a StoryViewModel. Dirty bits: 0x1 is a new model or all of its
 * properties, 0x2 is field suggestedStoryDialogVisibility, 0x4 is field suggesterProfileImage, 0x8 is field suggestedStoryText,
 * and 0x10 is a full rebind.
 */
public class SuggestedStoryBottomDialogBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both are null: there are no included layouts and no views captured by id, so mapBindings
     * locates all five views without an id table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Button publishButton;
    @NonNull
    public final RelativeLayout suggestedStoryDialogLayout;
    @NonNull
    public final ImageView suggestionImage;
    @NonNull
    public final TextView suggestionText;
    @NonNull
    public final Button trashButton;
    @Nullable
    private StoryViewModel mStoryViewModel;
    @Nullable
    private final View.OnClickListener mCallback74;
    @Nullable
    private final View.OnClickListener mCallback75;
    /**
     * Starts with every bit set; the constructor then replaces it with 0x10 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SuggestedStoryBottomDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields. Slot 0 is the StoryViewModel that
        // setStoryViewModel registers and onFieldChange dispatches.
        super(bindingComponent, root, 1);
        // The array has 5 slots. Index 0 is the root layout, 1 the image, 2 the text, 3 the
        // publish button and 4 the trash button, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.publishButton = (Button) bindings[3];
        this.publishButton.setTag(null);
        this.suggestedStoryDialogLayout = (RelativeLayout) bindings[0];
        this.suggestedStoryDialogLayout.setTag(null);
        this.suggestionImage = (ImageView) bindings[1];
        this.suggestionImage.setTag(null);
        this.suggestionText = (TextView) bindings[2];
        this.suggestionText.setTag(null);
        this.trashButton = (Button) bindings[4];
        this.trashButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback74 = new OnClickListener(this, 1);
        mCallback75 = new OnClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings attaches the listeners and writes
        // all three views, using defaults if no model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: any pending bits are replaced by 0x10, which every
            // mask in executeBindings includes.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only storyViewModel is handled. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.storyViewModel == variableId) {
            setStoryViewModel((StoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStoryViewModel(@Nullable StoryViewModel storyViewModel) {
        // Puts the new model in observed slot 0, replacing any earlier registration, so its
        // property changes reach onChangeStoryViewModel.
        updateRegistration(0, storyViewModel);
        this.mStoryViewModel = storyViewModel;
        synchronized(this) {
            // Bit 0x1 is part of the masks 0x13, 0x15 and 0x19, so a new model refreshes
            // visibility, image and text. It is not part of 0x10, so the listeners are not
            // reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.storyViewModel);
        super.requestRebind();
    }

    @Nullable
    public StoryViewModel getStoryViewModel() {
        return mStoryViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStoryViewModel((StoryViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Returning true tells the caller the change was handled. A field id not listed here sets no
     * bit and returns false.
     */
    private boolean onChangeStoryViewModel(StoryViewModel StoryViewModel, int fieldId) {
        // Field id _all means every property changed, so bit 0x1 is set, which every view mask
        // includes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.suggestedStoryDialogVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.suggesterProfileImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.suggestedStoryText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. Changes that arrive during the pass
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults written when the model is null: visibility 0 (equal to
        // View.VISIBLE) and null strings.
        int suggestedStoryDialogVisibilityMStoryViewModelGetSuggestedStoryDialogVisibility = 0;
        String suggestedStoryTextMStoryViewModelGetSuggestedStoryText = null;
        StoryViewModel storyViewModel = mStoryViewModel;
        String suggesterProfileImageMStoryViewModelGetSuggesterProfileImage = null;
        // 0x1f is the union of all five bits.
        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x13 is 0x10 | 0x2 | 0x1. For example, a text change alone sets 0x8; since 0x8 &
                // 0x13 == 0, visibility is neither read nor written.
                if ((dirtyFlags & 0x13L) != 0 && storyViewModel != null) {
                    // read storyViewModel.suggestedStoryDialogVisibility
                    suggestedStoryDialogVisibilityMStoryViewModelGetSuggestedStoryDialogVisibility = storyViewModel.getSuggestedStoryDialogVisibility();
                }
                if ((dirtyFlags & 0x19L) != 0 && storyViewModel != null) {
                    // read storyViewModel.suggestedStoryText
                    suggestedStoryTextMStoryViewModelGetSuggestedStoryText = storyViewModel.getSuggestedStoryText();
                }
                if ((dirtyFlags & 0x15L) != 0 && storyViewModel != null) {
                    // read storyViewModel.suggesterProfileImage
                    suggesterProfileImageMStoryViewModelGetSuggesterProfileImage = storyViewModel.getSuggesterProfileImage();
                }
        }
        // Only a full rebind attaches the listeners. They read mStoryViewModel at click time, so
        // swapping the model needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {
            this.publishButton.setOnClickListener(mCallback74);
            this.trashButton.setOnClickListener(mCallback75);
        }

        if ((dirtyFlags & 0x13L) != 0) {
            this.suggestedStoryDialogLayout.setVisibility(suggestedStoryDialogVisibilityMStoryViewModelGetSuggestedStoryDialogVisibility);
        }

        if ((dirtyFlags & 0x15L) != 0) {
                // Runs for 0x15 (full rebind, image change or new model). With a null model, null
                // is passed as the image value.
                BindingUtils.loadImage(this.suggestionImage, suggesterProfileImageMStoryViewModelGetSuggesterProfileImage, (Drawable)null, 0, (Drawable)null, 0, true, false, 0, false, false, (DiskCacheStrategy)null, false);
        }

        if ((dirtyFlags & 0x19L) != 0) {
            // Runs for 0x19; a null model sets null text.
            TextViewBindingAdapter.setText(this.suggestionText, suggestedStoryTextMStoryViewModelGetSuggestedStoryText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // The model is read once into a local, so the null check and the call see the same
            // object. With no model, the click does nothing. The clicked button is passed on.
            case 1: {
                // localize variables for thread safety
                StoryViewModel storyViewModel = mStoryViewModel;
                // storyViewModel != null
                boolean storyViewModelJavaLangObjectNull = false;

                storyViewModelJavaLangObjectNull = (storyViewModel) != (null);
                if (storyViewModelJavaLangObjectNull) {
                    storyViewModel.publishSuggetedStory(callbackArg_0);
                }
                break;
            }
            // Same pattern for the trash button, calling trashSuggestedStory.
            case 2: {
                // localize variables for thread safety
                StoryViewModel storyViewModel = mStoryViewModel;
                // storyViewModel != null
                boolean storyViewModelJavaLangObjectNull = false;

                storyViewModelJavaLangObjectNull = (storyViewModel) != (null);
                if (storyViewModelJavaLangObjectNull) {
                    storyViewModel.trashSuggestedStory(callbackArg_0);
                }
                break;
            }
        }

    }
    @NonNull
    public static SuggestedStoryBottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SuggestedStoryBottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation into root follows attachToRoot. The layout id ties the result to this binding
        // class.
        return (SuggestedStoryBottomDialogBinding)DataBindingUtil.<SuggestedStoryBottomDialogBinding>inflate(inflater, R.layout.suggested_story_bottom_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SuggestedStoryBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SuggestedStoryBottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.suggested_story_bottom_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static SuggestedStoryBottomDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SuggestedStoryBottomDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's tag string. Any other view, including one
        // with no tag, throws a RuntimeException.
        if (!"layout/suggested_story_bottom_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SuggestedStoryBottomDialogBinding(bindingComponent, view);
    }

}
