/*
 * Binds the group_details_bar layout to a GroupDetailsBarVM. It caches the layout's views, watches
 * the view model for property changes and copies only the changed values into the views. Each
 * property change sets one bit in mDirtyFlags through onChangeViewModel, and requestRebind
 * schedules executeBindings. executeBindings clears the flags under the lock, calls only the
 * getters whose bits are set and writes only the views those getters feed. Bit 0x1 (a new view
 * model, or a change to all of it) and bit 0x10000 (invalidateAll) refresh every field, and the
 * 0x10000 bit alone attaches the fixed click listeners. Clicks come back through
 * _internalCallbackOnClick, which forwards each one to a view-model handler chosen by source id.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.mvp.group.model.GroupDetailsBarVM;

/**
 * Implements the Listener interface so the five OnClickListener instances built in the constructor
 * can route their clicks back to this object by source id.
 */
public class GroupDetailsBarBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * The layout includes no other layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // descriptionTil has no bound expression, so it is found by its resource id and put in
        // slot 18, the last of the 19 slots passed to mapBindings, rather than being located
        // through a binding tag.
        sViewsWithIds.put(R.id.description_til, 18);
    }
    // views
    @NonNull
    public final TextView descriptionEditCancelTv;
    @NonNull
    public final TextView descriptionEditChangeTv;
    @NonNull
    public final EditText descriptionEditEt;
    @NonNull
    public final ImageView descriptionIv;
    @NonNull
    public final TextInputLayout descriptionTil;
    @NonNull
    public final TextView descriptionTv;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View mboundView12;
    @NonNull
    private final LinearLayout mboundView13;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final View mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    public final ImageView roleActionIv;
    @NonNull
    public final ImageView roleProfileIv;
    @NonNull
    public final TextView roleSubtitleTv;
    @NonNull
    public final TextView roleTitleTv;
    @NonNull
    public final TextView socialMomentsCountTv;
    @NonNull
    public final TextView socialStoriesCountTv;
    @NonNull
    public final TextView socialTv;
    // variables
    @Nullable
    private GroupDetailsBarVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    /**
     * One bit per watched input. 0x1 is the view model itself, 0x2 through 0x8000 are its fifteen
     * observed properties, and 0x10000 requests a full rebind. It starts as all ones, but the
     * constructor's invalidateAll overwrites it with 0x10000 before any rebind reads it. Every
     * access is guarded by synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public GroupDetailsBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 1 is the number of observable slots this binding watches. Only slot 0, the view
        // model, is ever registered, in setViewModel.
        super(bindingComponent, roots[0], 1);
        // Fills a 19-slot array with the layout's views, indexed by their binding position. The
        // casts below depend on these positions matching the layout, so any layout change that
        // moves a view must keep the indices in step.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, roots, 19, sIncludes, sViewsWithIds);
        this.descriptionEditCancelTv = (TextView) bindings[5];
        // Each view located through its binding tag has that tag cleared. descriptionTil below is
        // not cleared because it was found by id.
        this.descriptionEditCancelTv.setTag(null);
        this.descriptionEditChangeTv = (TextView) bindings[6];
        this.descriptionEditChangeTv.setTag(null);
        this.descriptionEditEt = (EditText) bindings[4];
        this.descriptionEditEt.setTag(null);
        this.descriptionIv = (ImageView) bindings[2];
        this.descriptionIv.setTag(null);
        this.descriptionTil = (TextInputLayout) bindings[18];
        this.descriptionTv = (TextView) bindings[1];
        this.descriptionTv.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.roleActionIv = (ImageView) bindings[17];
        this.roleActionIv.setTag(null);
        this.roleProfileIv = (ImageView) bindings[14];
        this.roleProfileIv.setTag(null);
        this.roleSubtitleTv = (TextView) bindings[16];
        this.roleSubtitleTv.setTag(null);
        this.roleTitleTv = (TextView) bindings[15];
        this.roleTitleTv.setTag(null);
        this.socialMomentsCountTv = (TextView) bindings[10];
        this.socialMomentsCountTv.setTag(null);
        this.socialStoriesCountTv = (TextView) bindings[9];
        this.socialStoriesCountTv.setTag(null);
        this.socialTv = (TextView) bindings[11];
        this.socialTv.setTag(null);
        // Marks the roots as belonging to this binding so it can be retrieved from its root view
        // later.
        setRootTag(roots);
        // listeners
        mCallback27 = new OnClickListener(this, 4);
        // Each callback carries the source id that _internalCallbackOnClick switches on: 1 is the
        // description icon, 2 cancel, 3 change, 4 the group type text and 5 the role action icon.
        // The ids here and the switch cases must stay in step.
        mCallback28 = new OnClickListener(this, 5);
        mCallback25 = new OnClickListener(this, 2);
        mCallback26 = new OnClickListener(this, 3);
        mCallback24 = new OnClickListener(this, 1);
        // Runs last, after the views and listeners are assigned, because the rebind it schedules
        // reads them. With no view model set yet, that first pass writes default values into the
        // views and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the flags. 0x10000 on its own is enough, because every field
            // mask in executeBindings includes it.
            mDirtyFlags = 65536L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any change
            // that has not yet been applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is known here. Any other id returns false, so the caller can
        // tell the layout does not declare it, and a value that is not a GroupDetailsBarVM fails
        // at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((GroupDetailsBarVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable GroupDetailsBarVM viewModel) {
        // Moves the property-change listener in slot 0 from the old view model to the new one
        // before the field is swapped. Passing null only drops the registration.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is part of every field mask in executeBindings. A new model, or null,
            // therefore refreshes all fifteen properties but does not reattach the click
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel variable changed, then schedules the
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public GroupDetailsBarVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered slot. Any other id is ignored and returns false,
                // so no rebind is scheduled.
                return onChangeViewModel((GroupDetailsBarVM) object, fieldId);
        }
        return false;
    }

    /**
     * Maps one changed property id to its dirty bit, and unknown ids leave the views as they are.
     * For example, a storiesCountText change sets 0x200, and in executeBindings only the mask
     * 0x10201 contains that bit, so only socialStoriesCountTv is rewritten.
     */
    private boolean onChangeViewModel(GroupDetailsBarVM ViewModel, int fieldId) {
        // Returning true tells the base class that this binding is now dirty and must be rebound.
        // Field id _all means the whole object changed, so it maps to the same bit as replacing the
        // model.
        if (fieldId == BR._all) {
            // whole view model
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.descriptionComponentVisibility) {
            // descriptionComponentVisibility
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.description) {
            // description
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.descriptionTextVisibility) {
            // descriptionTextVisibility
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.descriptionIconVisibility) {
            // descriptionIconVisibility
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.descriptionEditModeVisibility) {
            // descriptionEditModeVisibility
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.descriptionET) {
            // descriptionET
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.descriptionChangeTvClickable) {
            // descriptionChangeTvClickable
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BR.descriptionChangeTvColor) {
            // descriptionChangeTvColor
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BR.storiesCountText) {
            // storiesCountText
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == BR.momentsCountText) {
            // momentsCountText
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == BR.groupTypeText) {
            // groupTypeText
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == BR.profileImage) {
            // profileImage
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == BR.groupRoleText) {
            // groupRoleText
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == BR.createdTimeVisibility) {
            // createdTimeVisibility
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == BR.createdTime) {
            // createdTime
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A change that arrives while the views are
        // being written then sets a fresh bit and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive while the view model is null: text becomes
        // null, visibilities 0 (View.VISIBLE), clickable false and the color 0, which is fully
        // transparent.
        String viewModelGroupTypeText = null;
        int viewModelDescriptionChangeTvColor = 0;
        boolean viewModelDescriptionChangeTvClickable = false;
        int viewModelDescriptionTextVisibility = 0;
        String viewModelStoriesCountText = null;
        int viewModelDescriptionEditModeVisibility = 0;
        int viewModelDescriptionComponentVisibility = 0;
        int viewModelDescriptionIconVisibility = 0;
        String viewModelMomentsCountText = null;
        int viewModelCreatedTimeVisibility = 0;
        String viewModelDescription = null;
        String viewModelGroupRoleText = null;
        String viewModelDescriptionET = null;
        java.lang.String viewModelProfileImage = null;
        java.lang.String viewModelCreatedTime = null;
        // Read once into a local, so every getter and view write in this pass uses the same model
        // even if setViewModel replaces it meanwhile.
        GroupDetailsBarVM viewModel = mViewModel;

        // 0x1ffff covers all seventeen bits, so the getters are skipped only when nothing at all
        // is dirty.
        if ((dirtyFlags & 0x1ffffL) != 0) {

            // Each mask combines a property's own bit with 0x1 and 0x10000. Here 0x10041 is
            // descriptionET's 0x40 plus those two. The same mask guards the matching view write
            // below, so a getter is called only when its view will be updated.
            if ((dirtyFlags & 0x10041L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionET
                        viewModelDescriptionET = viewModel.getDescriptionET();
                    }
            }
            if ((dirtyFlags & 0x14001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.createdTimeVisibility
                        viewModelCreatedTimeVisibility = viewModel.getCreatedTimeVisibility();
                    }
            }
            if ((dirtyFlags & 0x11001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.profileImage
                        viewModelProfileImage = viewModel.getProfileImage();
                    }
            }
            if ((dirtyFlags & 0x10011L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionIconVisibility
                        viewModelDescriptionIconVisibility = viewModel.getDescriptionIconVisibility();
                    }
            }
            if ((dirtyFlags & 0x10201L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.storiesCountText
                        viewModelStoriesCountText = viewModel.getStoriesCountText();
                    }
            }
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.createdTime
                        viewModelCreatedTime = viewModel.getCreatedTime();
                    }
            }
            if ((dirtyFlags & 0x10081L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionChangeTvClickable
                        viewModelDescriptionChangeTvClickable = viewModel.getDescriptionChangeTvClickable();
                    }
            }
            if ((dirtyFlags & 0x12001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.groupRoleText
                        viewModelGroupRoleText = viewModel.getGroupRoleText();
                    }
            }
            if ((dirtyFlags & 0x10101L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionChangeTvColor
                        viewModelDescriptionChangeTvColor = viewModel.getDescriptionChangeTvColor();
                    }
            }
            if ((dirtyFlags & 0x10801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.groupTypeText
                        viewModelGroupTypeText = viewModel.getGroupTypeText();
                    }
            }
            if ((dirtyFlags & 0x10005L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
            }
            if ((dirtyFlags & 0x10021L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionEditModeVisibility
                        viewModelDescriptionEditModeVisibility = viewModel.getDescriptionEditModeVisibility();
                    }
            }
            if ((dirtyFlags & 0x10003L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionComponentVisibility
                        viewModelDescriptionComponentVisibility = viewModel.getDescriptionComponentVisibility();
                    }
            }
            if ((dirtyFlags & 0x10009L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionTextVisibility
                        viewModelDescriptionTextVisibility = viewModel.getDescriptionTextVisibility();
                    }
            }
            if ((dirtyFlags & 0x10401L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.momentsCountText
                        viewModelMomentsCountText = viewModel.getMomentsCountText();
                    }
            }
        }
        // Only a full rebind attaches these listeners and sets socialTv's drawables, since none of
        // them depend on a view-model value. A new view model needs no reattachment because each
        // callback reads mViewModel at click time.
        if ((dirtyFlags & 0x10000L) != 0) {

            this.descriptionEditCancelTv.setOnClickListener(mCallback25);
            this.descriptionIv.setOnClickListener(mCallback24);
            this.roleActionIv.setOnClickListener(mCallback28);
            this.socialTv.setOnClickListener(mCallback27);
            BindingUtils.setDrawables(this.socialTv, 0, 0, 0, 0, 0, 0, 0, 0, R.color.black_54_opaque);
        }
        if ((dirtyFlags & 0x10101L) != 0) {

            this.descriptionEditChangeTv.setTextColor(viewModelDescriptionChangeTvColor);
        }
        if ((dirtyFlags & 0x10081L) != 0) {

            // descriptionEditChangeTv gets callback 3 here instead of in the block above. The
            // adapter applies the listener together with the clickable flag from the view model,
            // so both are reapplied whenever descriptionChangeTvClickable (0x80) changes.
            ViewBindingAdapter.setOnClick(this.descriptionEditChangeTv, mCallback26, viewModelDescriptionChangeTvClickable);
        }
        if ((dirtyFlags & 0x10041L) != 0) {

            // The same field also drives descriptionEditEt. GroupDetailsBarView passes what the
            // user types back to the view model, so the rewrite keeps what they entered.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionEditEt, viewModelDescriptionET);
        }
        if ((dirtyFlags & 0x10011L) != 0) {

            this.descriptionIv.setVisibility(viewModelDescriptionIconVisibility);
        }
        if ((dirtyFlags & 0x10005L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTv, viewModelDescription);
        }
        if ((dirtyFlags & 0x10009L) != 0) {

            this.descriptionTv.setVisibility(viewModelDescriptionTextVisibility);
        }
        if ((dirtyFlags & 0x10003L) != 0) {

            // mboundView0 is the root layout, so a non-visible descriptionComponentVisibility
            // hides the whole bar, not just the description parts.
            this.mboundView0.setVisibility(viewModelDescriptionComponentVisibility);
        }
        if ((dirtyFlags & 0x10021L) != 0) {

            // The LinearLayout in slot 3 is shown or hidden as one unit by the edit-mode
            // visibility.
            this.mboundView3.setVisibility(viewModelDescriptionEditModeVisibility);
        }
        if ((dirtyFlags & 0x11001L) != 0) {

            // Only the view and the profile image value vary. Every other argument is fixed here,
            // so changing how the image loads means editing this call.
            BindingUtils.loadImage(this.roleProfileIv, viewModelProfileImage, (Drawable) null, 0, (Drawable) null, 0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x14001L) != 0) {

            // roleSubtitleTv takes its visibility and its text from separate properties,
            // createdTimeVisibility (0x4000) and createdTime (0x8000), so each is rewritten only
            // when its own property changes.
            this.roleSubtitleTv.setVisibility(viewModelCreatedTimeVisibility);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.roleSubtitleTv, viewModelCreatedTime);
        }
        if ((dirtyFlags & 0x12001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.roleTitleTv, viewModelGroupRoleText);
        }
        if ((dirtyFlags & 0x10401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.socialMomentsCountTv, viewModelMomentsCountText);
        }
        if ((dirtyFlags & 0x10201L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.socialStoriesCountTv, viewModelStoriesCountText);
        }
        if ((dirtyFlags & 0x10801L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.socialTv, viewModelGroupTypeText);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor. Every case reads
        // mViewModel at click time, so a click reaches whichever model is currently set, and a
        // click while it is null does nothing.
        switch (sourceId) {
            case 1: {
                GroupDetailsBarVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onEditDescriptionClick();
                }
                break;
            }
            case 2: {
                GroupDetailsBarVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDescriptionCancelClick();
                }
                break;
            }
            case 3: {
                GroupDetailsBarVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDescriptionChangeClick();
                }
                break;
            }
            case 4: {
                GroupDetailsBarVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onGroupTypeClick();
                }
                break;
            }
            case 5: {
                GroupDetailsBarVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onGroupRoleClick();
                }
                break;
            }
        }
    }

    @NonNull
    public static GroupDetailsBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GroupDetailsBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates group_details_bar and returns this binding for it. When
        // attachToRoot is false, the caller must add getRoot() to a parent itself.
        return (GroupDetailsBarBinding)DataBindingUtil.<GroupDetailsBarBinding>inflate(inflater, R.layout.group_details_bar, root, attachToRoot, bindingComponent);
    }
}
