/*
 * Binds the publish_story_edit_moment_tags_item layout, whose root is a TagGroup, to an
 * EditMomentTagsVM. The view model supplies a tag list, a change listener, a click listener and a
 * tag to remove. setViewModel and property notifications set one bit each in mDirtyFlags.
 * executeBindings snapshots and clears the flags, then reads and pushes only the properties whose
 * own bit, the whole-model bit or the initial bit is set. Pushes run in a fixed order (tags,
 * change listener, click listener, then deleteTag), so in a pass that touches both, removal comes
 * after setTags. The flags are guarded by the binding's own lock.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.publish.edit.moment.mvp.model.EditMomentTagsVM;

public class PublishStoryEditMomentTagsItemBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final com.lanlalor.infi.thirdparty.TagGroup tagGroup;

    // variables
    @Nullable
    private EditMomentTagsVM mViewModel;
    /**
     * All bits start set, so the binding is dirty until invalidateAll in the constructor narrows
     * the flags to the initial-binding bit.
     */
    private long mDirtyFlags = -1L;

    public PublishStoryEditMomentTagsItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 1);
        // A single slot, because the root view itself is the TagGroup.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tagGroup = (com.lanlalor.infi.thirdparty.TagGroup) bindings[0];
        this.tagGroup.setTag(null);

        setRootTag(root);
        // Schedules the first pass, so the group gets its values as soon as bindings execute.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 32 is the initial-binding bit 0x20 alone. Every mask in executeBindings includes
            // 0x20, so the first pass pushes all four properties.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false so the caller knows it was
        // not taken.
        if (BR.viewModel == variableId) {
            setViewModel((EditMomentTagsVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable EditMomentTagsVM viewModel) {
        // Observes the new model in slot 0, so its property notifications arrive at onFieldChange
        // as localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 is part of every read mask, so a new model refreshes all four properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public EditMomentTagsVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((EditMomentTagsVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(EditMomentTagsVM viewModel, int fieldId) {
        // _all sets the whole-model bit. tags, onTagChangeListener, onTagClickListener and
        // tagToRemove set 0x2, 0x4, 0x8 and 0x10 respectively. Unknown property ids return false
        // and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.tags) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.onTagChangeListener) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.onTagClickListener) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.tagToRemove) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared in one locked step, so notifications during this pass
            // set bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.thirdparty.TagGroup.OnTagChangeListener androidxDatabindingViewDatabindingAnyTagGroupOnTagChangeListenerViewModelOnTagChangeListener = null;
        java.util.List<java.lang.String> androidxDatabindingViewDatabindingAnyJavaUtilListJavaLangStringViewModelTags = null;
        com.lanlalor.infi.thirdparty.TagGroup.OnTagClickListener androidxDatabindingViewDatabindingAnyTagGroupOnTagClickListenerViewModelOnTagClickListener = null;
        java.lang.String androidxDatabindingViewDatabindingStringViewModelTagToRemove = null;
        EditMomentTagsVM viewModel = mViewModel;
        // 0x3f is any of the six bits. Each inner mask is one property bit plus 0x1 and 0x20; for
        // example, 0x25 = 0x20 | 0x4 | 0x1 for the change listener.
        if ((dirtyFlags & 0x3fL) != 0) {

                if ((dirtyFlags & 0x25L) != 0) {

                        // With a null model every value stays null and is still pushed below, so
                        // the group receives null tags and null listeners.
                        if (viewModel != null) {
                            // read viewModel.onTagChangeListener
                            androidxDatabindingViewDatabindingAnyTagGroupOnTagChangeListenerViewModelOnTagChangeListener = viewModel.getOnTagChangeListener();
                        }
                }
                if ((dirtyFlags & 0x23L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tags
                            androidxDatabindingViewDatabindingAnyJavaUtilListJavaLangStringViewModelTags = viewModel.getTags();
                        }
                }
                if ((dirtyFlags & 0x29L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.onTagClickListener
                            androidxDatabindingViewDatabindingAnyTagGroupOnTagClickListenerViewModelOnTagClickListener = viewModel.getOnTagClickListener();
                        }
                }
                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tagToRemove
                            androidxDatabindingViewDatabindingStringViewModelTagToRemove = viewModel.getTagToRemove();
                        }
                }
        }
        // Example: a tagToRemove notification sets 0x10. Only 0x31 matches, so deleteTag is the
        // only call, and it receives the model's current tagToRemove.
        if ((dirtyFlags & 0x23L) != 0) {

            this.tagGroup.setTags(androidxDatabindingViewDatabindingAnyJavaUtilListJavaLangStringViewModelTags);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.tagGroup.setOnTagChangeListener(androidxDatabindingViewDatabindingAnyTagGroupOnTagChangeListenerViewModelOnTagChangeListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.tagGroup.setOnTagClickListener(androidxDatabindingViewDatabindingAnyTagGroupOnTagClickListenerViewModelOnTagClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A whole-model change or the initial pass also reaches this call, passing whatever
            // tagToRemove holds, possibly null, after setTags in the same pass.
            this.tagGroup.deleteTag(androidxDatabindingViewDatabindingStringViewModelTagToRemove);
        }
    }

    @NonNull
    public static PublishStoryEditMomentTagsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditMomentTagsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PublishStoryEditMomentTagsItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.publish_story_edit_moment_tags_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryEditMomentTagsItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditMomentTagsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.publish_story_edit_moment_tags_item, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryEditMomentTagsItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditMomentTagsItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root view's tag names this layout; a view without that tag cannot be
        // bound.
        if (!"layout/publish_story_edit_moment_tags_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryEditMomentTagsItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.tags
        flag 2 (0x4L): viewModel.onTagChangeListener
        flag 3 (0x8L): viewModel.onTagClickListener
        flag 4 (0x10L): viewModel.tagToRemove
        flag 5 (0x20L): initial binding
    flag mapping end*/
}
