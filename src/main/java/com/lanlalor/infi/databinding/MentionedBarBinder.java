/*
 * Binds a TaggedPeopleBarVM to the timeline_tagged_people_bar layout, whose views form several
 * roots rather than one. The model drives a title text, a tag group (its tag list, a tag to delete
 * and its visibility) and the shared visibility of the tagged-people container and its separator.
 * setViewModel subscribes to the model, and each observable property sets its own bit in the
 * shared mDirtyFlags through onFieldChange. executeBindings clears those bits under lock and
 * updates only the views whose masks match. The static inflate methods build instances from the
 * layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.thirdparty.TagGroup;
import com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleBarVM;

import java.util.List;

/**
 * Binds TaggedPeopleBarVM to a tagged-people bar with several root views. Bits: 0x1 model, 0x2
 * field taggedUsersVisibility, 0x4 field title, 0x8 field tags, 0x10 field tagToRemove, 0x20 field tagsVisibility, 0x40 full rebind.
 */
public class MentionedBarBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-only views land in slots 6 to 8; slots 0 to 5 hold the views found by their binding
        // tags.
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.tv_tag_people, 7);
        sViewsWithIds.put(R.id.tv_add_tag, 8);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TagGroup tagGroup;
    @NonNull
    public final LinearLayout taggedPeopleContainerLl;
    @NonNull
    public final View tgSeparator;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView tvAddTag;
    @NonNull
    public final TextView tvTagPeople;
    @Nullable
    private TaggedPeopleBarVM mViewModel;
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final View mboundView4;
    @NonNull
    private final LinearLayout mboundView5;

    public MentionedBarBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View[] root) {
        // The constructor receives every root view. root[0] is what the base class treats as the
        // root, while mapBindings walks all the roots into nine slots.
        super(bindingComponent, root[0], 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerView = (RecyclerView) bindings[6];
        this.tagGroup = (TagGroup) bindings[3];
        this.tagGroup.setTag(null);
        this.taggedPeopleContainerLl = (LinearLayout) bindings[0];
        this.taggedPeopleContainerLl.setTag(null);
        this.tgSeparator = (View) bindings[2];
        this.tgSeparator.setTag(null);
        this.titleTv = (TextView) bindings[1];
        this.titleTv.setTag(null);
        // tvAddTag, tvTagPeople and the recycler view are found by id, so their tags are left in
        // place, unlike the tagged views above.
        this.tvAddTag = (TextView) bindings[8];
        this.tvTagPeople = (TextView) bindings[7];
        // Tags each root in the array, not only root[0].
        setRootTag(root);
        // invalidate after fields are set
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 belongs to every per-field mask, so a full pass rereads all five properties and
            // runs every setter.
            mDirtyFlags = 0x40L;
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
        boolean variableSet = true;
        // Only viewModel is accepted. Other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((TaggedPeopleBarVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TaggedPeopleBarVM ViewModel) {
        // Local id 0 routes this model's notifications to case 0 of onFieldChange; passing null
        // drops the listener on the previous model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public TaggedPeopleBarVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((TaggedPeopleBarVM) object, fieldId);
        }
        return false;
    }

    /**
     * Field ids other than these six return false and leave the flags unchanged; a true return
     * makes the base class request a rebind.
     */
    private boolean onChangeViewModel(TaggedPeopleBarVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.taggedUsersVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.tags) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.tagToRemove) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.tagsVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step lets a notice that arrives mid-pass
        // mark the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null. Strings and the tag list stay null, and
        // both visibilities stay 0, which is View.VISIBLE, so the container, separator and tag
        // group are shown.
        int viewModelTaggedUsersVisibility = 0;
        java.lang.String viewModelTitle = null;
        List<Tag> viewModelTags = null;
        int viewModelTagsVisibility = 0;
        java.lang.String viewModelTagToRemove = null;
        TaggedPeopleBarVM viewModel = mViewModel;

        // 0x7f covers all seven bits, so any pending change enters the read stage.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Each mask is 0x40 | 0x1 | one field bit. Here 0x43 adds 0x2, so
            // taggedUsersVisibility is re-read only for its own field, a model swap, or a full pass.
            if (((dirtyFlags & 0x43L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.taggedUsersVisibility
                    viewModelTaggedUsersVisibility = viewModel.getTaggedUsersVisibility();
                }
            }
            // 0x45: title.
            if (((dirtyFlags & 0x45L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
            }
            // 0x49: tags.
            if (((dirtyFlags & 0x49L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.tags
                    viewModelTags = viewModel.getTags();
                }
            }
            // 0x61: tagsVisibility.
            if (((dirtyFlags & 0x61L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.tagsVisibility
                    viewModelTagsVisibility = viewModel.getTagsVisibility();
                }
            }
            // 0x51: tagToRemove.
            if (((dirtyFlags & 0x51L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.tagToRemove
                    viewModelTagToRemove = viewModel.getTagToRemove();
                }
            }
        }
        // setTagsDB runs before deleteTag. On a pass where both tags and tagToRemove are dirty,
        // such as a model swap, the removal therefore applies to the freshly set list.
        if ((dirtyFlags & 0x49L) != 0) {
            this.tagGroup.setTagsDB(viewModelTags);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // Example: a tagToRemove notice alone gives flags 0x10. Because 0x10 & 0x51 is
            // nonzero, this call is the only setter that runs, and under a null model it receives
            // null.
            this.tagGroup.deleteTag(viewModelTagToRemove);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.tagGroup.setVisibility(viewModelTagsVisibility);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // One visibility value drives both the container and the separator, so they show and
            // hide together.
            this.taggedPeopleContainerLl.setVisibility(viewModelTaggedUsersVisibility);
            this.tgSeparator.setVisibility(viewModelTaggedUsersVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current text.
            TextViewBindingAdapter.setText(this.titleTv, viewModelTitle);
        }
    }

    @NonNull
    public static MentionedBarBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return MentionedBarBinder.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MentionedBarBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates timeline_tagged_people_bar and builds the binding; the
        // three-argument overload above supplies the default component.
        return DataBindingUtil.<MentionedBarBinder>inflate(inflater, R.layout.timeline_tagged_people_bar, root, attachToRoot, bindingComponent);
    }

}
