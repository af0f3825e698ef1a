/*
 * Binds a ManagerGridMomentVM to a grid cell that has a root frame, an image, a text view with a
 * top icon and a selection overlay image. A new model from setViewModel or setVariable, or a
 * change the model reports, sets bits in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits, reads from the model only the values whose bits are set, and pushes
 * them into the views. Bit 0x1 stands for the whole model, 0x2 to 0x40 for one property each, and
 * 0x80 for a full invalidation. Instances come from the static inflate and bind methods, which
 * check the root view's layout tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.components.RatioImageView;
import com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerGridMomentVM;

public class ManagerGridMomentBinder extends ViewDataBinding {
    /**
     * Both are null because there are no included layouts and no views matched by id, so
     * mapBindings finds all four views by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final RatioImageView image;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final RatioImageView selectForeground;
    @NonNull
    public final TextView textView;
    // variables
    @Nullable
    private ManagerGridMomentVM mViewModel;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ManagerGridMomentVM) object, fieldId);
        }
        return false;
    }

    /**
     * Maps each property id to its own dirty bit and returns true so that a rebind follows. An id
     * not listed returns false and changes nothing. For example, a BR.text notification sets 0x8,
     * and executeBindings then refreshes only the text.
     */
    private boolean onChangeViewModel(ManagerGridMomentVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.imageUrl) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.padding) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.text) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.icon) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.lines) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.selectedForegroundVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Moves the change listener from the previous model to this one through slot 0, then sets bit
     * 0x1 so that every view is refreshed from the new model on the next pass.
     */
    public void setViewModel(@Nullable ManagerGridMomentVM ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // viewModel is the id that setVariable routes to this setter.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ManagerGridMomentVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared in one locked step, so a change reported while the views
        // are being set is kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelPadding = 0;
        int viewModelSelectedForegroundVisibility = 0;
        int viewModelLines = 0;
        Drawable viewModelDrawable = null;
        Drawable viewModelIcon = null;
        Object viewModelImageUrl = null;
        java.lang.String viewModelText = null;
        ManagerGridMomentVM viewModel = mViewModel;

        // 0xff covers every bit. Each inner mask joins the bit of one property with 0x1 (whole
        // model) and 0x80 (invalidation). For example, a change to padding alone gives 0x04, which
        // matches only 0x85, so getPadding is the only getter called.
        if ((dirtyFlags & 0xff) != 0) {
            // drawable has no bit of its own, so it is read again together with imageUrl whenever
            // bit 0x2, 0x1 or 0x80 is set.
            if ((dirtyFlags & 0x83) != 0) {
                if (viewModel != null) {
                    // read viewModel.drawable
                    viewModelDrawable = viewModel.getDrawable();
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                }
            }
            if ((dirtyFlags & 0x89) != 0) {
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                }
            }
            if ((dirtyFlags & 0x85) != 0) {
                if (viewModel != null) {
                    // read viewModel.padding
                    viewModelPadding = viewModel.getPadding();
                }
            }
            if ((dirtyFlags & 0xc1) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedForegroundVisibility
                    viewModelSelectedForegroundVisibility = viewModel.getSelectedForegroundVisibility();
                }
            }
            if ((dirtyFlags & 0x91) != 0) {
                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                }
            }
            if ((dirtyFlags & 0xa1) != 0) {
                if (viewModel != null) {
                    // read viewModel.lines
                    viewModelLines = viewModel.getLines();
                }
            }
        }
        if ((dirtyFlags & 0x83) != 0) {
            BindingUtils.loadImage(this.image, viewModelImageUrl, viewModelDrawable, 0, null, 0, false, false, 0, false, false, null, false);
        }
        if ((dirtyFlags & 0xc1) != 0) {
            this.selectForeground.setVisibility(viewModelSelectedForegroundVisibility);
        }
        // The same value serves as the view's padding and as the gap between the text and its top
        // icon.
        if ((dirtyFlags & 0x85) != 0) {
            ViewBindingAdapter.setPadding(this.textView, viewModelPadding);
            this.textView.setCompoundDrawablePadding(viewModelPadding);
        }
        if ((dirtyFlags & 0x89) != 0) {
            TextViewBindingAdapter.setText(this.textView, viewModelText);
        }
        if ((dirtyFlags & 0x91) != 0) {
            TextViewBindingAdapter.setDrawableTop(this.textView, viewModelIcon);
        }
        if ((dirtyFlags & 0xa1) != 0) {
            this.textView.setLines(viewModelLines);
        }
        // Bit 0x80 is set only by invalidateAll and by the initial -1, so these fixed drawable
        // settings are applied on a full rebind and never for a single-property change.
        if ((dirtyFlags & 0x80) != 0) {
            BindingUtils.setDrawables(this.textView, 0, 0, 0, 0, 0, 0, 0, 0, R.color.white);
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true. The constructor's
     * invalidateAll then replaces this value with 0x80.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Declares one observable slot for the model. mapBindings returns the views at index 0 (root
     * frame), 1 (image), 2 (text) and 3 (overlay). Their tags are cleared after lookup, and
     * invalidateAll schedules the first full bind.
     */
    public ManagerGridMomentBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.image = (RatioImageView) bindings[1];
        this.image.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.selectForeground = (RatioImageView) bindings[3];
        this.selectForeground.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x80 instead of OR-ing it in. Every mask in executeBindings includes that bit, so
     * each view is refreshed and the fixed drawables are applied.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Returns false for any id other than BR.viewModel, so the caller can tell that the variable
     * does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ManagerGridMomentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @NonNull
    public static ManagerGridMomentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerGridMomentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ManagerGridMomentBinder>inflate(inflater, R.layout.manager_grid_item_moment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ManagerGridMomentBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerGridMomentBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the detached root.
        return bind(inflater.inflate(R.layout.manager_grid_item_moment, null, false), bindingComponent);
    }
    @NonNull
    public static ManagerGridMomentBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry this layout's tag. Any other tag, or no tag, throws a RuntimeException
     * instead of binding the wrong views.
     */
    @NonNull
    public static ManagerGridMomentBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/manager_grid_item_moment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerGridMomentBinder(bindingComponent, view);
    }
}
