/*
 * Binds a DashboardInfoBarVM to a row of four labels (stories, moments, friends, groups). Each
 * label gets a format resource id and an argument array from the model, and a tap on a label is
 * routed back to the matching model method. Setting the model or a model field change only sets
 * bits in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * updates just the labels whose masks match them. Bit 32 marks full invalidation, which is also
 * the only time tints and click listeners are attached, so invalidateAll must run before the
 * labels respond to taps.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.manager.dashboard.mvp.model.DashboardInfoBarVM;

/**
 * Implements the generated click callback so the four OnClickListener instances made in the
 * constructor can pass taps, tagged with their numeric id, into _internalCallbackOnClick.
 */
public class DashboardInfoBarBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView friends;
    @NonNull
    public final TextView groups;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView moments;
    @NonNull
    public final TextView stories;
    @Nullable
    private DashboardInfoBarVM mViewModel;
    @Nullable
    private final View.OnClickListener mCallback193;
    @Nullable
    private final View.OnClickListener mCallback196;
    @Nullable
    private final View.OnClickListener mCallback194;
    @Nullable
    private final View.OnClickListener mCallback195;
    /**
     * Bitmask of pending work: 1 means the model was replaced, 2/4/8/16 mean fields
     * storiesCountArgs/momentsCountArgs/friendsCountArgs/groupsCountArgs changed, and 32 means
     * full invalidation. The setters and the rebind path change it under this object's lock.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public DashboardInfoBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed objects; the model is the only one, in slot
        // 0.
        super(bindingComponent, root, 1);

        // Collects the five tagged views into an array indexed by binding position; the casts
        // below rely on the LinearLayout being at 0 and stories, moments, friends and groups at 1
        // to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mDirtyFlags = -1L;

        this.friends = ((TextView)bindings[3]);
        // The tags the layout uses to locate bound views are cleared once each view has been
        // picked up.
        this.friends.setTag(null);
        this.groups = ((TextView)bindings[4]);
        this.groups.setTag(null);
        this.mboundView0 = ((LinearLayout)bindings[0]);
        this.mboundView0.setTag(null);
        this.moments = ((TextView)bindings[2]);
        this.moments.setTag(null);
        this.stories = ((TextView)bindings[1]);
        this.stories.setTag(null);

        // Associates this binding with the root view so it can later be found from that view.
        this.setRootTag(root);
        // Each listener carries the id that _internalCallbackOnClick switches on: 1 stories, 2
        // moments, 3 friends, 4 groups. executeBindings attaches each listener to its label.
        this.mCallback193 = new OnClickListener(this, 1);
        this.mCallback196 = new OnClickListener(this, 4);
        this.mCallback194 = new OnClickListener(this, 2);
        this.mCallback195 = new OnClickListener(this, 3);

        // Narrows the all-ones starting value to the single full-invalidation bit, so the first
        // executeBindings reads every field and attaches tints and listeners.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 32 is in every mask executeBindings tests, so this bit
            // alone forces every label to rebind.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit is still waiting for executeBindings to consume it.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // viewModel is the same id this binding passes to notifyPropertyChanged for the view model. Any
        // other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            this.setViewModel((DashboardInfoBarVM)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable DashboardInfoBarVM ViewModel) {
        // Registers the new model as observed object 0, which routes its property changes to
        // onFieldChange with localFieldId 0.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 is in all four text masks (35, 37, 41, 49) but is not bit 32, so a new model
            // refreshes every label's text without reattaching listeners or tints.
            this.mDirtyFlags |= 1L;
        }

        // Tells observers of this binding that viewModel changed before the rebind is scheduled.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public DashboardInfoBarVM getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeViewModel;
        // Only slot 0 is registered, matching the single observed object given to the constructor;
        // any other slot reports no change.
        switch (localFieldId) {
            case 0:
                onChangeViewModel = this.onChangeViewModel((DashboardInfoBarVM)object, fieldId);
                break;
            default:
                onChangeViewModel = false;
                break;
        }

        return onChangeViewModel;
    }

    private boolean onChangeViewModel(DashboardInfoBarVM viewModel, int fieldId) {
        boolean changed = true;
        // Field id _all is a whole-object change and sets the same bit as replacing the model. The
        // other ids map to labels: storiesCountArgs to stories (mask 35), momentsCountArgs to moments (37), friendsCountArgs to friends
        // (41) and groupsCountArgs to groups (49). Unknown ids return false and request no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
        } else if (fieldId == BR.storiesCountArgs) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
        } else if (fieldId == BR.momentsCountArgs) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
        } else if (fieldId == BR.friendsCountArgs) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
        } else if (fieldId == BR.groupsCountArgs) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear under the lock, so changes that arrive while the views are being
            // updated set fresh bits for another pass instead of being lost.
            this.mDirtyFlags = 0L;
        }

        int viewModelStoriesCountFormatResId = 0;
        int viewModelFriendsCountFormatResId = 0;
        Object[] viewModelFriendsCountArgs = null;
        Object[] viewModelStoriesCountArgs = null;
        Object[] viewModelGroupsCountArgs = null;
        Object[] viewModelMomentsCountArgs = null;
        int viewModelGroupsCountFormatResId = 0;
        int viewModelMomentsCountFormatResId = 0;
        DashboardInfoBarVM viewModel = this.mViewModel;
        // 63 covers all six bits. When the model is null, the locals keep 0 and null, and any
        // label whose bits are set then receives those defaults.
        if ((dirtyFlags & 63L) != 0L) {
            // 35 = 32|2|1. Stories values are read on full invalidation, on a new model, or on
            // field storiesCountArgs.
            if ((dirtyFlags & 35L) != 0L) {
                if (viewModel != null) {
                    viewModelStoriesCountFormatResId = viewModel.getStoriesCountFormatResId();
                    viewModelStoriesCountArgs = viewModel.getStoriesCountArgs();
                }
            }

            // 41 = 32|8|1 selects friends; below, 49 = 32|16|1 selects groups and 37 = 32|4|1
            // selects moments.
            if ((dirtyFlags & 41L) != 0L) {
                if (viewModel != null) {
                    viewModelFriendsCountFormatResId = viewModel.getFriendsCountFormatResId();
                    viewModelFriendsCountArgs = viewModel.getFriendsCountArgs();
                }
            }

            if ((dirtyFlags & 49L) != 0L) {
                if (viewModel != null) {
                    viewModelGroupsCountArgs = viewModel.getGroupsCountArgs();
                    viewModelGroupsCountFormatResId = viewModel.getGroupsCountFormatResId();
                }
            }

            if ((dirtyFlags & 37L) != 0L) {
                if (viewModel != null) {
                    viewModelMomentsCountArgs = viewModel.getMomentsCountArgs();
                    viewModelMomentsCountFormatResId = viewModel.getMomentsCountFormatResId();
                }
            }
        }

        // Only on full invalidation: each label's drawables are tinted teal and its click listener
        // is attached. A plain model or field change does not reapply these.
        if ((dirtyFlags & 32L) != 0L) {
            BindingUtils.setDrawableTint(this.friends, this.getColorFromResource(this.friends, R.color.teal));
            this.friends.setOnClickListener(this.mCallback195);
            BindingUtils.setDrawableTint(this.groups, this.getColorFromResource(this.groups, R.color.teal));
            this.groups.setOnClickListener(this.mCallback196);
            BindingUtils.setDrawableTint(this.moments, this.getColorFromResource(this.moments, R.color.teal));
            this.moments.setOnClickListener(this.mCallback194);
            BindingUtils.setDrawableTint(this.stories, this.getColorFromResource(this.stories, R.color.teal));
            this.stories.setOnClickListener(this.mCallback193);
        }

        // Example: a friendsCountArgs change gives dirtyFlags 8. 8 & 41 is nonzero, so friends is
        // rebuilt, while 8 & 49, 8 & 37 and 8 & 35 are zero, so the other labels stay as they are.
        if ((dirtyFlags & 41L) != 0L) {
            BindingUtils.setText(this.friends, viewModelFriendsCountFormatResId, null, viewModelFriendsCountArgs, null);
        }

        if ((dirtyFlags & 49L) != 0L) {
            BindingUtils.setText(this.groups, viewModelGroupsCountFormatResId, null, viewModelGroupsCountArgs, null);
        }

        if ((dirtyFlags & 37L) != 0L) {
            BindingUtils.setText(this.moments, viewModelMomentsCountFormatResId, null, viewModelMomentsCountArgs, null);
        }

        if ((dirtyFlags & 35L) != 0L) {
            BindingUtils.setText(this.stories, viewModelStoriesCountFormatResId, null, viewModelStoriesCountArgs, null);
        }
    }

    /**
     * Receives the id of the listener that fired. Each case reads the model at tap time, so a
     * model set after the listeners were attached is still the one used, and a tap with no model
     * does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        int groupsViewModelSet;
        boolean friendsViewModelSet;
        boolean momentsViewModelSet;
        boolean storiesViewModelSet;
        switch (sourceId) {
            case 1: {
                DashboardInfoBarVM viewModel = this.mViewModel;
                if (viewModel != null) {
                    storiesViewModelSet = true;
                }
                else {
                    storiesViewModelSet = false;
                }

                if (storiesViewModelSet) {
                    viewModel.onStoriesClick();
                }

                return;
            }
            case 2: {
                DashboardInfoBarVM viewModel1 = this.mViewModel;
                if (viewModel1 != null) {
                    momentsViewModelSet = true;
                }
                else {
                    momentsViewModelSet = false;
                }

                if (momentsViewModelSet) {
                    viewModel1.onMomentsClick();
                }

                return;
            }
            case 3: {
                DashboardInfoBarVM viewModel2 = this.mViewModel;
                if (viewModel2 != null) {
                    friendsViewModelSet = true;
                }
                else {
                    friendsViewModelSet = false;
                }

                if (friendsViewModelSet) {
                    viewModel2.onFriendsClick();
                }

                return;
            }
            // This case has no return of its own and continues into default, which returns without
            // further work.
            case 4: {
                DashboardInfoBarVM viewModel3 = this.mViewModel;
                if (viewModel3 != null) {
                    groupsViewModelSet = 1;
                }
                else {
                    groupsViewModelSet = 0;
                }

                if (groupsViewModelSet != 0) {
                    viewModel3.onGroupsClick();
                }
            }
            default: {
                return;
            }
        }
    }

    @NonNull
    public static DashboardInfoBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default DataBindingComponent.
        return DashboardInfoBarBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DashboardInfoBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, adds it to root only when attachToRoot is true, and
        // builds this binding from the inflated view.
        return (DashboardInfoBarBinding) DataBindingUtil.inflate(inflater, R.layout.dashboard_info_bar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DashboardInfoBarBinding inflate(@NonNull LayoutInflater inflater) {
        return DashboardInfoBarBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DashboardInfoBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the view to bind for the tag
        // check.
        return DashboardInfoBarBinding.bind(inflater.inflate(R.layout.dashboard_info_bar, null, false), bindingComponent);
    }

    @NonNull
    public static DashboardInfoBarBinding bind(@NonNull View view) {
        return DashboardInfoBarBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DashboardInfoBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry the tag the layout assigns to its binding root; any other view is
        // refused with a RuntimeException that shows the tag found.
        if("layout/dashboard_info_bar_0".equals(view.getTag())) {
            return new DashboardInfoBarBinding(bindingComponent, view);
        }

        throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
    }
}
