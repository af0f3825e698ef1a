/*
 * Binds one add-members list row (an image, a title, a subtitle and two action buttons) to an
 * AddMembersItemVM and turns clicks on those views into calls on that view model. setViewModel and
 * property changes reported through onFieldChange only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes those bits, calls just the getters whose bits are set and
 * pushes the values into the views. Click listeners are attached only on a full invalidation, and
 * each carries a source id that _internalCallbackOnClick maps back to a view model method.
 * Instances come from the static inflate and bind helpers, and bind checks the root view's layout
 * tag first.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.mvp.group.addmembers.AddMembersItemVM;

public class addMembersItemBinder extends ViewDataBinding implements OnClickListener.Listener{
    /**
     * Both are null, so mapBindings gets no included layouts and no id-to-index table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageButton mainActionButton;
    @NonNull
    public final ImageButton moreActionsButton;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @Nullable
    private AddMembersItemVM mViewModel;
    /**
     * Each callback carries the source id that _internalCallbackOnClick switches on: mCallback85
     * is 1 (row root), 86 is 2 (image), 87 is 3 (title), 88 is 4 (subtitle), 89 is 5 (main action
     * button) and 90 is 6 (more actions button).
     */
    @Nullable
    private final View.OnClickListener mCallback89;
    @Nullable
    private final View.OnClickListener mCallback87;
    @Nullable
    private final View.OnClickListener mCallback86;
    @Nullable
    private final View.OnClickListener mCallback90;
    @Nullable
    private final View.OnClickListener mCallback88;
    @Nullable
    private final View.OnClickListener mCallback85;
    /**
     * Bit 0x01 means the view model was replaced or fully changed. Bits 0x02 to 0x40 mean
     * properties image, title, subtitle, mainIconVisibility, mainIcon and mainIconColor changed. Bit 0x80 means full invalidation.
     * Starting at -1 keeps every bit pending until invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public addMembersItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; field 0 is the view model, registered in
        // setViewModel and routed back through onFieldChange.
        super(bindingComponent, root, 1);
        // The six tagged views come back at fixed indices: 0 root, 1 image, 2 title, 3 subtitle, 4
        // main action button, 5 more actions button.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        image = (ImageView) bindings[1];
        // Each view's tag is set to null once the view has been captured.
        image.setTag(null);
        mainActionButton = (ImageButton) bindings[4];
        mainActionButton.setTag(null);
        moreActionsButton = (ImageButton) bindings[5];
        moreActionsButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        subtitle = (TextView) bindings[3];
        subtitle.setTag(null);
        title = (TextView) bindings[2];
        title.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        mCallback89 = new OnClickListener(this, 5);
        mCallback87 = new OnClickListener(this, 3);
        mCallback86 = new OnClickListener(this, 2);
        mCallback90 = new OnClickListener(this, 6);
        mCallback88 = new OnClickListener(this, 4);
        mCallback85 = new OnClickListener(this, 1);
        // Marking everything dirty here makes the first executeBindings attach the click listeners
        // and fill every view, even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every mask in executeBindings includes 0x80,
                // so this bit alone makes every check pass.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means at least one view still has to be updated from the view model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable id this binding accepts; any other id returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((AddMembersItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AddMembersItemVM ViewModel) {
        // Registration comes before the assignment so property changes from the new model reach
        // onFieldChange as local field 0; passing null stops observing the previous model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new model refreshes all views, but it does not
            // reattach click listeners, which only bit 0x80 does.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public AddMembersItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AddMembersItemVM) object, fieldId);
        }
        // Only local field 0 exists, so any other id is ignored and no rebind is requested.
        return false;
    }
    // field ids are the generated binding property ids
    private boolean onChangeViewModel(AddMembersItemVM ViewModel, int fieldId) {
        // Field _all means the whole model changed, so it marks the same bit as replacing the model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.image) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.mainIconVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.mainIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.mainIconColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // A property this row does not display leaves the flags unchanged and returns false, so no
        // rebind is scheduled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelMainIcon = 0;
        int viewModelMainIconVisibility = 0;
        String viewModelImage = null;
        int viewModelMainIconColor = 0;
        String viewModelSubtitle = null;
        String viewModelTitle = null;
        // Read once so the whole pass uses one model even if setViewModel runs meanwhile; when it
        // is null every value keeps its default of 0 or null, and the views are still updated with
        // those defaults.
        AddMembersItemVM viewModel = mViewModel;

        // 0xff covers all eight bits, so every getter is skipped when nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {
                // 0x85 = 0x80 | 0x04 | 0x01. The title is reread on full invalidation, on a model
                // change, or when property title changes.
                if ((dirtyFlags & 0x85L) != 0 && viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // 0xe1 = 0x80 | 0x40 | 0x20 | 0x01. Icon and colour are read together, so a change
                // to either property mainIcon or mainIconColor reapplies both.
                if ((dirtyFlags & 0xe1L) != 0 && viewModel != null) {
                    // read viewModel.mainIcon
                    viewModelMainIcon = viewModel.getMainIcon();
                    // read viewModel.mainIconColor
                    viewModelMainIconColor = viewModel.getMainIconColor();
                }
                // 0x91 = 0x80 | 0x10 | 0x01: visibility is reread on full invalidation, on a model
                // change, or when property mainIconVisibility changes.
                if ((dirtyFlags & 0x91L) != 0 && viewModel != null) {
                    // read viewModel.mainIconVisibility
                    viewModelMainIconVisibility = viewModel.getMainIconVisibility();
                }
                // 0x83 = 0x80 | 0x02 | 0x01, the same pattern for property image.
                if ((dirtyFlags & 0x83L) != 0 && viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                }
                // 0x89 = 0x80 | 0x08 | 0x01, the same pattern for property subtitle.
                if ((dirtyFlags & 0x89L) != 0 && viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The same listener objects are reused on every full invalidation; they read
            // mViewModel at click time, so swapping the model needs no rewiring.
            this.image.setOnClickListener(mCallback86);
            this.mainActionButton.setOnClickListener(mCallback89);
            this.moreActionsButton.setOnClickListener(mCallback90);
            this.root.setOnClickListener(mCallback85);
            this.subtitle.setOnClickListener(mCallback88);
            this.title.setOnClickListener(mCallback87);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            // The image URL is null when there is no view model; the account-circle drawable
            // resource is passed alongside it.
            BindingUtils.loadImage(this.image, viewModelImage, (Drawable) null, 0, getDrawableFromResource(image, R.drawable.ic_account_circle_orange_45px), 0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // Both buttons share mainIconVisibility, so hiding the main action also hides the more
            // actions button; with no model the value 0 is View.VISIBLE.
            this.mainActionButton.setVisibility(viewModelMainIconVisibility);
            this.moreActionsButton.setVisibility(viewModelMainIconVisibility);
        }
        if ((dirtyFlags & 0xe1L) != 0) {
            // Icon resource and colour go in one call, which is why this mask and the matching
            // read mask both cover bits 0x20 and 0x40.
            BindingUtils.setDrawableTint(this.mainActionButton, viewModelMainIcon, viewModelMainIconColor);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Ids 1 to 4 (row, image, title, subtitle) all call onRootClick, so a tap anywhere on the
        // row except the two buttons has the same effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                AddMembersItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A click while no view model is set does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRootClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                AddMembersItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRootClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                AddMembersItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRootClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                AddMembersItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRootClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                AddMembersItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The main action button alone calls onActionIconClick.
                    viewModel.onActionIconClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                AddMembersItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Only this callback hands the clicked view to the view model.
                    viewModel.onMoreIconClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @NonNull
    public static addMembersItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static addMembersItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates add_members_item, attaching it to the parent only when attachToRoot is true;
        // the cast relies on that layout being bound by this class.
        return (addMembersItemBinder)DataBindingUtil.inflate(inflater, R.layout.add_members_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static addMembersItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static addMembersItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no layout params from a container; bind then
        // checks its tag.
        return bind(inflater.inflate(R.layout.add_members_item, null, false), bindingComponent);
    }
    @NonNull
    public static addMembersItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static addMembersItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not the add_members_item root tag is rejected with a
        // RuntimeException before construction.
        if (!"layout/add_members_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new addMembersItemBinder(bindingComponent, view);
    }
}
