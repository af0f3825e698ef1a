/*
 * Binds the activity_filter layout to a FilterVM. It shows or hides the chosen-tag views, loads
 * the toolbar logo image, and sends clicks on the remove-all icon and the done button to the
 * model. Setting the model, or a change to one of its observed properties, sets its own dirty bit.
 * executeBindings then calls only the getters those bits need and updates only the views that
 * depend on them. Clicks pass through two OnClickListener wrappers, with source ids 1 and 2, into
 * _internalCallbackOnClick, which reads the model at click time. Instances come from inflate or
 * bind, and bind checks the root view's tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.components.TopElevationContainer;
import com.lanlalor.infi.thirdparty.TagGroup;
import com.lanlalor.infi.thirdparty.flowLayout.FlowLayout;
import com.lanlalor.infi.timeline.mvp.story.filter.FilterVM;

public class FilterStoryBinder extends ViewDataBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These six views have ids but no expressions, so they take slots 7 to 12. Slots 0 to 6 are
    // the tagged bound views.
    sViewsWithIds.put(R.id.app_bar, 7);
    sViewsWithIds.put(R.id.search_view, 8);
    sViewsWithIds.put(R.id.toolbar_shadow, 9);
    sViewsWithIds.put(R.id.tag_group, 10);
    sViewsWithIds.put(R.id.flow_layout, 11);
    sViewsWithIds.put(R.id.done_button_container, 12);
  }
  // views
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final TextView chosenTagsEmptyText;
  @NonNull
  public final RecyclerView chosenTagsRecyclerView;
  @NonNull
  public final ImageView chosenTagsRemoveIv;
  @NonNull
  public final CoordinatorLayout coordinatorLayout;
  @NonNull
  public final Button doneButton;
  @NonNull
  public final TopElevationContainer doneButtonContainer;
  @NonNull
  public final FlowLayout flowLayout;
  @NonNull
  private final LinearLayout mboundView2;
  @NonNull
  public final SearchView searchView;
  @NonNull
  public final TagGroup tagGroup;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final View toolbarShadow;
  // variables
  @Nullable
  private FilterVM mViewModel;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback134;
  /**
   * Carries source id 1 and is set on the remove-all icon. mCallback134 carries source id 2 for
   * the done button.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback133;

  /**
   * Dirty bits are as follows. 0x1 is a view model swap or a change of all its properties. 0x2 is
   * toolbarImage. 0x4 is chosenTagsLayoutTextVisibility. 0x8 is
   * chosenTagsVisibility. 0x10 is a full invalidation.
   */
  private long mDirtyFlags = -1L;

  public FilterStoryBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
    this.appBar = (AppBarLayout) bindings[7];
    this.chosenTagsEmptyText = (TextView) bindings[3];
    this.chosenTagsEmptyText.setTag(null);
    this.chosenTagsRecyclerView = (RecyclerView) bindings[4];
    this.chosenTagsRecyclerView.setTag(null);
    this.chosenTagsRemoveIv = (ImageView) bindings[5];
    this.chosenTagsRemoveIv.setTag(null);
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.doneButton = (Button) bindings[6];
    this.doneButton.setTag(null);
    this.doneButtonContainer = (TopElevationContainer) bindings[12];
    this.flowLayout = (FlowLayout) bindings[11];
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.searchView = (SearchView) bindings[8];
    this.tagGroup = (TagGroup) bindings[10];
    this.toolbar = (Toolbar) bindings[1];
    this.toolbar.setTag(null);
    this.toolbarShadow = (View) bindings[9];
    setRootTag(root);
    // listeners
    mCallback134 = new OnClickListener(this, 2);
    // Each wrapper hands its source id back to _internalCallbackOnClick. They are made before
    // invalidateAll so that the first full pass can attach them.
    mCallback133 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every read and apply mask in executeBindings includes 0x10, so a full invalidation
        // refreshes all bound views and attaches the listeners.
        mDirtyFlags = 0x10L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      if (BR.viewModel == variableId) {
        setViewModel((FilterVM) variable);
      } else {
          return false;
      }
    return true;
  }

  public void setViewModel(@Nullable FilterVM ViewModel) {
    // Moves observed field 0 to the new model, so its property changes arrive in onFieldChange.
    // Passing null only stops the observing.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  @Nullable
  public FilterVM getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((FilterVM) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(FilterVM ViewModel, int fieldId) {
      // Each observed property id maps to its own bit, so a change refreshes only the views that
      // read that property.
      if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
      else if (fieldId == BR.toolbarImage) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
      else if (fieldId == BR.chosenTagsLayoutTextVisibility) {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
      else if (fieldId == BR.chosenTagsVisibility) {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
      // Any other property id returns false, so it causes no rebind.
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // These defaults apply when no model is set. The image stays null and both visibilities stay
    // 0, which is View.VISIBLE, so the chosen-tag views are shown.
    String viewModelToolbarImage = null;
    int viewModelChosenTagsVisibility = 0;
    int viewModelChosenTagsLayoutTextVisibility = 0;
    FilterVM viewModel = mViewModel;

    // 0x1f is the union of all five bits, and no getter is called unless at least one is set.
    if ((dirtyFlags & 0x1fL) != 0) {

        // 0x13 combines the model bit, the toolbarImage bit and the full-invalidation bit. A
        // toolbarImage change alone sets 0x2, which passes here but fails 0x19 and 0x15, so only
        // the toolbar logo reloads.
        if (((dirtyFlags & 0x13L) != 0)) {

            if (viewModel != null) {
                // read viewModel.toolbarImage
                viewModelToolbarImage = viewModel.getToolbarImage();
            }
        }
        // 0x19 combines the model bit, the chosenTagsVisibility bit and the full-invalidation bit.
        if (((dirtyFlags & 0x19L) != 0)) {

            if (viewModel != null) {
                // read viewModel.chosenTagsVisibility
                viewModelChosenTagsVisibility = viewModel.getChosenTagsVisibility();
            }
        }
        // 0x15 combines the model bit, the chosenTagsLayoutTextVisibility bit and the
        // full-invalidation bit.
        if (((dirtyFlags & 0x15L) != 0)) {

            if (viewModel != null) {
                // read viewModel.chosenTagsLayoutTextVisibility
                viewModelChosenTagsLayoutTextVisibility = viewModel.getChosenTagsLayoutTextVisibility();
            }
        }
    }
    // Uses the same mask as the read above, so the value applied is always the one just read, or
    // the default.
    if ((dirtyFlags & 0x15L) != 0) {

        this.chosenTagsEmptyText.setVisibility(viewModelChosenTagsLayoutTextVisibility);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        this.chosenTagsRecyclerView.setVisibility(viewModelChosenTagsVisibility);
        // The chosen-tags list and its remove icon always share one visibility value.
        this.chosenTagsRemoveIv.setVisibility(viewModelChosenTagsVisibility);
    }
    // Listeners are attached only on a full invalidation. They read the model at click time, so
    // swapping the model needs no reattaching.
    if ((dirtyFlags & 0x10L) != 0) {

        this.chosenTagsRemoveIv.setOnClickListener(mCallback133);
        this.doneButton.setOnClickListener(mCallback134);
    }
    if ((dirtyFlags & 0x13L) != 0) {

        // Runs for the same bits as the toolbarImage read, and gets null when no model is set. The
        // other arguments are constants, with the same orange account drawable passed in two
        // places.
        com.lanlalor.infi.base.binding.BindingUtils.loadToolbarLogo(this.toolbar, viewModelToolbarImage, getDrawableFromResource(toolbar, R.drawable.ic_account_circle_orange_32px), 0, getDrawableFromResource(toolbar, R.drawable.ic_account_circle_orange_32px), 0, false, false, 0, false, false, (DiskCacheStrategy) null, false);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    com.lanlalor.infi.timeline.mvp.story.filter.FilterVM viewModel = mViewModel;



    // Source id 1 comes from the remove-all icon and calls onRemoveAllClick, and id 2 comes from
    // the done button and calls onDoneClick. With no model set, or any other id, the click does
    // nothing.
    switch(sourceId) {
      case 1: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModel.onRemoveAllClick();
        }
        break;
      }
      case 2: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModel.onDoneClick();
        }
        break;
      }
    }
  }
  @NonNull
  public static FilterStoryBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewContainer, boolean attachToViewContainer) {
    return inflate(inflater, viewContainer, attachToViewContainer, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FilterStoryBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewContainer, boolean attachToViewContainer, @Nullable DataBindingComponent bindingComponent) {
    return (FilterStoryBinder)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_filter, viewContainer, attachToViewContainer, bindingComponent);
  }
  @NonNull
  public static FilterStoryBinder inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FilterStoryBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent view and then binds, so the returned root is not attached to any
    // container.
    return bind(inflater.inflate(R.layout.activity_filter, null, false), bindingComponent);
  }
  @NonNull
  public static FilterStoryBinder bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FilterStoryBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root of activity_filter carries this tag. Any other view throws a RuntimeException
    // before views are cast.
    if (!"layout/activity_filter_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FilterStoryBinder(bindingComponent, view);
  }
}
