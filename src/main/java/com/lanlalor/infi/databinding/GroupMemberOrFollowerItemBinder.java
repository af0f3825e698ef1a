/*
 * Keeps the six views of one member or follower row in step with a GroupMembersBaseItemVM and
 * sends their taps back to it. setViewModel and the view model's property notifications only set
 * bits in mDirtyFlags under the object's lock and ask for a rebind. executeBindings later takes
 * and clears those bits in one locked step and rewrites only the views they cover. The three click
 * listeners share one callback, _internalCallbackOnClick, which tells them apart by the source id
 * each was built with and reads mViewModel at tap time. The static inflate and bind methods all
 * end in the constructor, which maps the views and schedules the first full bind.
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
import com.lanlalor.infi.social.mvp.vm.GroupMembersBaseItemVM;

/**
 * Binds one member or follower row to a GroupMembersBaseItemVM. Dirty bits: 1 means the view model
 * was replaced or reported all properties changed, 2 means field subtitleArgs changed, and 4 means a full
 * invalidation, which also installs the click listeners.
 */
public class GroupMemberOrFollowerItemBinder extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Both tables are null because no layout is included and no view is found by id alone, so
     * mapBindings locates all six views through their binding tags.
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
    private GroupMembersBaseItemVM mViewModel;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 4
     * before any bind runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created once in the constructor and attached to the views only when bit 4 is set.
     */
    @Nullable
    private final View.OnClickListener mMoreActionsClickListener;
    @Nullable
    private final View.OnClickListener mMainActionClickListener;
    @Nullable
    private final View.OnClickListener mRootClickListener;

    public GroupMemberOrFollowerItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed slots, and slot 0 is the one setViewModel fills with the
        // view model.
        super(bindingComponent, root, 1);
        // Six slots, one per bound view: 0 is the row root, 1 the image, 2 the title, 3 the
        // subtitle, 4 the main action button and 5 the more-actions button.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        // Each binding tag is cleared once its view has been mapped, so no mapping tag stays on
        // the views.
        this.image.setTag(null);
        this.mainActionButton = (ImageButton) bindings[4];
        this.mainActionButton.setTag(null);
        this.moreActionsButton = (ImageButton) bindings[5];
        this.moreActionsButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.setRootTag(root);
        // Source ids are dispatched in _internalCallbackOnClick
        this.mMainActionClickListener = new OnClickListener(this, 2);
        this.mMoreActionsClickListener = new OnClickListener(this, 3);
        this.mRootClickListener = new OnClickListener(this, 1);
        // Runs last, after all views and listeners exist, so the first rebind can reach every view
        // and attach the listeners.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because bit 4 alone reaches every branch of
            // executeBindings: both masks 7 and 5 include it.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            boolean pending;
            // Stays true from any dirty bit until executeBindings resets the flags to 0.
            if(this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; a value of another type fails the cast with a
        // ClassCastException, and any other id returns false.
        if(BR.viewModel == variableId) {
            this.setViewModel((GroupMembersBaseItemVM)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable GroupMembersBaseItemVM viewModel) {
        // Moves the observation in slot 0 to the new view model, so the old one's notifications
        // stop reaching onFieldChange; passing null only drops the observation.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public GroupMembersBaseItemVM getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeViewModel;
        switch(localFieldId) {
            case 0:
                // Slot 0 is the only registered slot, so any other id returns false.
                onChangeViewModel = this.onChangeViewModel((GroupMembersBaseItemVM)object, fieldId);
                break;
            default:
                onChangeViewModel = false;
        }

        return onChangeViewModel;
    }

    private boolean onChangeViewModel(GroupMembersBaseItemVM viewModel, int fieldId) {
        boolean handled = true;
        // Field id _all stands for all properties at once, so it dirties the same bit as replacing
        // the view model.
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
        } else if(fieldId == BR.subtitleArgs) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
        } else {
            // Returning false for other fields means no dirty bit is set and no rebind follows,
            // since those fields feed no view here.
            handled = false;
        }

        return handled;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing in one locked step means a change that arrives while views are
        // being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Object[] viewModelSubtitleArgs = null;
        int viewModelMainIcon = 0;
        String viewModelProfileImageUrl = null;
        String viewModelName = null;
        int viewModelMainIconColor = 0;
        GroupMembersBaseItemVM viewModel = this.mViewModel;
        // Mask 7 covers bits 1, 2 and 4. For example, if only subtitleArgs changed the flags are
        // 2, so 7 & 2 is nonzero and the args are read, while 5 & 2 is 0 and the other getters are
        // skipped.
        if((7L & dirtyFlags) != 0L) {
            if(viewModel != null) {
                viewModelSubtitleArgs = viewModel.getSubtitleArgs();
            }

            // Mask 5 is bits 1 and 4, a new view model or a full invalidation. With a null view
            // model the url and name stay null and the icon and colour stay 0, and these defaults
            // are passed on.
            if((5L & dirtyFlags) != 0L && viewModel != null) {
                viewModelMainIcon = viewModel.getMainIcon();
                viewModelProfileImageUrl = viewModel.getProfileImageUrl();
                viewModelName = viewModel.getName();
                viewModelMainIconColor = viewModel.getMainIconColor();
            }
        }

        // The image, main action icon and title are rewritten only under mask 5, never for a
        // subtitleArgs change alone.
        if((5L & dirtyFlags) != 0L) {
            BindingUtils.loadImage(this.image, viewModelProfileImageUrl, (Drawable)null, 0, this.getDrawableFromResource(this.image, R.drawable.ic_account_circle_orange_45px), 0, true, false, 0, false, false, (DiskCacheStrategy)null, false);
            BindingUtils.setDrawableTint(this.mainActionButton, viewModelMainIcon, viewModelMainIconColor);
            TextViewBindingAdapter.setText(this.title, viewModelName);
        }

        // The listeners do not need resetting when the view model is replaced, because each tap
        // reads mViewModel at that moment.
        if((4L & dirtyFlags) != 0L) {
            this.mainActionButton.setOnClickListener(this.mMainActionClickListener);
            this.moreActionsButton.setOnClickListener(this.mMoreActionsClickListener);
            this.root.setOnClickListener(this.mRootClickListener);
        }

        if((7L & dirtyFlags) != 0L) {
            // The subtitle is built from a fixed string resource, with the view model's
            // subtitleArgs as its format arguments.
            BindingUtils.setText(this.subtitle, R.string.group_item_subtitle_joined_group_time, (String)null, viewModelSubtitleArgs, (int[])null);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        GroupMembersBaseItemVM viewModel;
        boolean viewModelNotNull;
        // The ids match the constructor: 1 is the row root, 2 the main action button and 3 the
        // more-actions button. A tap with no view model set does nothing.
        switch(sourceId) {
            case 1:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if(viewModelNotNull) {
                    viewModel.onRootClick();
                }
                break;
            case 2:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if(viewModelNotNull) {
                    viewModel.onActionIconClick();
                }
                break;
            case 3:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if(viewModelNotNull) {
                    // Only the more-actions handler is given the tapped view.
                    viewModel.onMoreIconClick(view);
                }
        }

    }

    @NonNull
    public static GroupMemberOrFollowerItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupMemberOrFollowerItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (GroupMemberOrFollowerItemBinder)DataBindingUtil.inflate(inflater, R.layout.group_member_or_follower_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GroupMemberOrFollowerItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupMemberOrFollowerItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the view through bind, so a layout without the
        // expected tag fails here.
        return bind(inflater.inflate(R.layout.group_member_or_follower_item, null, false), bindingComponent);
    }

    @NonNull
    public static GroupMemberOrFollowerItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupMemberOrFollowerItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or with no tag, throws a RuntimeException that shows the
        // tag it found.
        if(!"layout/group_member_or_follower_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new GroupMemberOrFollowerItemBinder(bindingComponent, view);
        }
    }
}
