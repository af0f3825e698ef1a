/*
 * Connects the timeline_moment_fragment layout to a MomentViewModel and a FabsLayoutVM, and
 * exposes its views as fields. It also holds two included child bindings: nestedContent and
 * fabsContainer. Setters and observable-property callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits and pushes only the affected model
 * values into the views, passing the models down to the children. The children's own bindings run
 * at the end of the same pass. Instances come from the static inflate/bind methods, which check
 * the root view's layout tag before constructing.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.MaskImageView;
import com.lanlalor.infi.base.ui.components.TopElevationContainer;
import com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM;
import com.lanlalor.infi.timeline.mvp.moment.MomentViewModel;

public class MomentFragmentBinder extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The 13 slots match the count passed to mapBindings: slot 0 is the root, slots 1–5 are tagged
    // views, 6–7 are includes and 8–12 are views found only by id.
    sIncludes = new IncludedLayouts(13);
    // Both includes live inside the view in slot 1 (the coordinator layout), and their bindings
    // land in slots 6 and 7.
    sIncludes.setIncludes(1,
                          new String[] {"timeline_moment_content", "app_fabs_layout"},
                          new int[] {6, 7},
                          new int[] {R.layout.timeline_moment_content, R.layout.app_fabs_layout});
    // These views carry ids but no bound expressions, so they are located by id and placed in
    // slots 8–12.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 8);
    sViewsWithIds.put(R.id.cover_video_icon, 9);
    sViewsWithIds.put(R.id.toolbar, 10);
    sViewsWithIds.put(R.id.momentsBarContainer, 11);
    sViewsWithIds.put(R.id.momentsBar, 12);
  }

  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;
  @NonNull
  public final CoordinatorLayout coordinatorLayout;
  @NonNull
  public final MaskImageView coverImageView;
  @NonNull
  public final ImageView coverVideoIcon;
  @NonNull
  public final LinearLayout downloadCoverContainer;
  @NonNull
  public final RecyclerView momentsBar;
  @NonNull
  public final TopElevationContainer momentsBarContainer;
  @NonNull
  public final TextView subtitle;
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;
  @NonNull
  public final Toolbar toolbar;
  @Nullable
  public final AppFabsLayoutBinding fabsContainer;
  @Nullable
  public final TimelineMomentContentBinding nestedContent;
  @Nullable
  private FabsLayoutVM mFabsViewModel;
  @Nullable
  private MomentViewModel mMomentViewModel;

  public MomentFragmentBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Four observable local fields, ids 0 to 3, matching the cases routed in onFieldChange.
    super(bindingComponent, root, 4);
    final Object[] bindings =
        mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
    this.appBar = (AppBarLayout) bindings[8];
    this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[2];
    // Views in slots 0–5 were found through binding tags; those tags are cleared after mapping,
    // while id-only views keep theirs.
    this.collapsingToolbarLayout.setTag(null);
    this.coordinatorLayout = (CoordinatorLayout) bindings[1];
    this.coordinatorLayout.setTag(null);
    this.coverImageView = (MaskImageView) bindings[3];
    this.coverImageView.setTag(null);
    this.coverVideoIcon = (ImageView) bindings[9];
    this.downloadCoverContainer = (LinearLayout) bindings[4];
    this.downloadCoverContainer.setTag(null);
    this.fabsContainer = (AppFabsLayoutBinding) bindings[7];
    // Registers the include as a child so its changes reach this binding.
    setContainedBinding(this.fabsContainer);
    this.momentsBar = (RecyclerView) bindings[12];
    this.momentsBarContainer = (TopElevationContainer) bindings[11];
    this.nestedContent = (TimelineMomentContentBinding) bindings[6];
    setContainedBinding(this.nestedContent);
    this.subtitle = (TextView) bindings[5];
    this.subtitle.setTag(null);
    this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
    this.swipeRefreshLayout.setTag(null);
    this.toolbar = (Toolbar) bindings[10];
    setRootTag(root);
    // Marks everything dirty so the first pass writes every view from the current (possibly null)
    // models.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment drops any pending bits; 0x100 alone matches every mask checked in
      // executeBindings.
      mDirtyFlags = 0x100L;
    }
    // The children keep their own dirty state, so they must be invalidated separately;
    // executeBindings later runs them via executeBindingsOn.
    nestedContent.invalidateAll();
    fabsContainer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Pending work in this binding or in either child counts.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (nestedContent.hasPendingBindings()) {
      return true;
    }
    if (fabsContainer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // The ids fabsViewModel and momentViewModel must match the ids passed to notifyPropertyChanged in the setters.
    if (BR.fabsViewModel == variableId) {
      setFabsViewModel((FabsLayoutVM) variable);
    } else if (BR.momentViewModel == variableId) {
      setMomentViewModel((MomentViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFabsViewModel(@Nullable FabsLayoutVM FabsViewModel) {
    // Observes the model under local id 1, so its change events route to onChangeFabsViewModel; a
    // new model replaces the earlier registration.
    updateRegistration(1, FabsViewModel);
    this.mFabsViewModel = FabsViewModel;
    synchronized (this) {
      // Bit 0x2 is tested only by mask 0x102, which hands the model to fabsContainer.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.fabsViewModel);
    super.requestRebind();
  }
  @Nullable
  public FabsLayoutVM getFabsViewModel() {
    return mFabsViewModel;
  }

  public void setMomentViewModel(@Nullable MomentViewModel MomentViewModel) {
    // Local id 2 routes this model's property events to onChangeMomentViewModel.
    updateRegistration(2, MomentViewModel);
    this.mMomentViewModel = MomentViewModel;
    synchronized (this) {
      // Bit 0x4 appears in every momentViewModel mask (0x114, 0x124, 0x144, 0x184, 0x104), so
      // swapping the model refreshes the title, cover, download visibility, subtitle and nested
      // content together.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.momentViewModel);
    super.requestRebind();
  }
  @Nullable
  public MomentViewModel getMomentViewModel() {
    return mMomentViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true reports a handled change and leads to a rebind; unknown local ids return
    // false.
    switch (localFieldId) {
      case 0 :
        return onChangeNestedContent((TimelineMomentContentBinding) object, fieldId);
      case 1 :
        return onChangeFabsViewModel((FabsLayoutVM) object, fieldId);
      case 2 :
        return onChangeMomentViewModel((MomentViewModel) object, fieldId);
      case 3 :
        return onChangeFabsContainer((AppFabsLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNestedContent(TimelineMomentContentBinding NestedContent, int fieldId) {
    // Only a whole-object change is recorded; specific property ids are ignored.
    if (fieldId == BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFabsViewModel(FabsLayoutVM FabsViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Field id _all (the whole object) sets the model bit. The other ids set one bit per property:
   * title, coverImage, isDownloading, storyTitle. Unknown ids return false and set
   * nothing.
   */
  private boolean onChangeMomentViewModel(MomentViewModel MomentViewModel, int fieldId) {
    // Example: a title change sets 0x10, which hits only the 0x114 mask, so just the toolbar title
    // is rewritten and the cover image is not reloaded.
    if (fieldId == BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.title) {
      synchronized (this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.coverImage) {
      synchronized (this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == BR.isDownloading) {
      synchronized (this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == BR.storyTitle) {
      synchronized (this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFabsContainer(AppFabsLayoutBinding FabsContainer, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are taken and zeroed under the lock, so a change arriving during this pass sets
    // fresh bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FabsLayoutVM fabsViewModel = mFabsViewModel;
    MomentViewModel momentViewModel = mMomentViewModel;
    String momentViewModelTitle = null;
    java.lang.String momentViewModelStoryTitle = null;
    // When the model is null these fallbacks are applied: a null title and subtitle, a null cover
    // and visibility value 0.
    int momentViewModelIsDownloading = 0;
    Object momentViewModelCoverImage = null;

    // 0x1f4 is the union of the model bit, the four property bits and the invalidate-all bit; if
    // none is set, no getter is called.
    if ((dirtyFlags & 0x1f4L) != 0) {


        // Each mask is the property bit plus 0x4 (new model) plus 0x100 (invalidate all), e.g.
        // 0x114 = title | model | all.
        if (((dirtyFlags & 0x114L) != 0) && (momentViewModel != null)) {
          // read momentViewModel.title
          momentViewModelTitle = momentViewModel.getTitle();
        }
        if (((dirtyFlags & 0x144L) != 0) && (momentViewModel != null)) {
          // read momentViewModel.isDownloading
          momentViewModelIsDownloading = momentViewModel.getIsDownloading();
        }
        if (((dirtyFlags & 0x184L) != 0) && (momentViewModel != null)) {
          // read momentViewModel.storyTitle
          momentViewModelStoryTitle = momentViewModel.getStoryTitle();
        }
        if (((dirtyFlags & 0x124L) != 0) && (momentViewModel != null)) {
          // read momentViewModel.coverImage
          momentViewModelCoverImage = momentViewModel.getCoverImage();
        }
    }

    if ((dirtyFlags & 0x114L) != 0) {

        this.collapsingToolbarLayout.setTitle(momentViewModelTitle);
    }
    if ((dirtyFlags & 0x124L) != 0) {

        com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.coverImageView, momentViewModelCoverImage, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, false, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
    }
    if ((dirtyFlags & 0x144L) != 0) {

        // The model's int is used directly as a View visibility value.
        this.downloadCoverContainer.setVisibility(momentViewModelIsDownloading);
    }
    // Passing a model to the child marks it dirty; its views update in the executeBindingsOn call
    // below.
    if ((dirtyFlags & 0x102L) != 0) {

        this.fabsContainer.setViewModel(fabsViewModel);
    }
    if ((dirtyFlags & 0x104L) != 0) {

        this.nestedContent.setMomentViewModel(momentViewModel);
    }
    if ((dirtyFlags & 0x184L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, momentViewModelStoryTitle);
    }
    // The children run after their variables are assigned above, so they bind the new values in
    // this same pass.
    executeBindingsOn(nestedContent);
    executeBindingsOn(fabsContainer);
  }

  @NonNull
  public static MomentFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MomentFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The layout id lets DataBindingUtil pick this binding class; the cast relies on that mapping.
    return (MomentFragmentBinder) DataBindingUtil.inflate(inflater, R.layout.timeline_moment_fragment, root,
        attachToRoot, bindingComponent);
  }

  @NonNull
  public static MomentFragmentBinder inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MomentFragmentBinder inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent or attachment, then goes through the tag check in bind.
    return bind(inflater.inflate(R.layout.timeline_moment_fragment, null, false), bindingComponent);
  }

  @NonNull
  public static MomentFragmentBinder bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MomentFragmentBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root tag shows which layout the view came from; any other view, including one with a
    // null tag, fails with a RuntimeException naming the tag found.
    if (!"layout/timeline_moment_fragment_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new MomentFragmentBinder(bindingComponent, view);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): nestedContent
      flag 1 (0x2L): fabsViewModel
      flag 2 (0x4L): momentViewModel
      flag 3 (0x8L): fabsContainer
      flag 4 (0x10L): momentViewModel.title
      flag 5 (0x20L): momentViewModel.coverImage
      flag 6 (0x40L): momentViewModel.isDownloading
      flag 7 (0x80L): momentViewModel.storyTitle
      flag 8 (0x100L): invalidate all
    flag mapping end*/
}
