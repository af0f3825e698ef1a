/*
 * Binds feed_fragment_layout, which holds a toolbar, a swipe-refresh list and a frame with an
 * included empty_page layout. The layout's one variable, an EmptyPageVM, is passed on to the
 * included EmptyPageBinder. setEmptyPageVM starts observing the model, sets a dirty bit and asks
 * for a rebind. executeBindings then hands the model to the included binding and, only on a full
 * invalidation, tints the toolbar icons. invalidateAll and hasPendingBindings also cover the
 * included binding, so parent and child stay in step. Instances come from inflate or bind, and
 * bind first checks the root view's tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

public class FeedFragmentBinder extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The FrameLayout in slot 2 holds an included empty_page layout, whose binding object fills
    // slot 3. The size 6 matches the six slots given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(2, 
        new String[] {"empty_page"},
        new int[] {3},
        new int[] {com.lanlalor.infi.R.layout.empty_page});
    sViewsWithIds = new SparseIntArray();
    // Views with ids but no expressions take the last two slots, 4 and 5.
    sViewsWithIds.put(R.id.swipe_refresh_layout, 4);
    sViewsWithIds.put(R.id.recycler_view, 5);
  }
  // views
  @NonNull
  public final LinearLayout fragmentContainer;
  @NonNull
  private final FrameLayout mboundView2;
  @Nullable
  private final EmptyPageBinder mboundView21;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;
  @NonNull
  public final Toolbar toolbar;
  // variables
  @Nullable
  private EmptyPageVM mEmptyPageVM;

  /**
   * Bit 0x1 marks a new EmptyPageVM or a change of all its properties, and bit 0x2 marks a full
   * invalidation. Starting at -1 sets every bit.
   */
  private long mDirtyFlags = -1L;

  public FeedFragmentBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.fragmentContainer = (LinearLayout) bindings[0];
    this.fragmentContainer.setTag(null);
    this.mboundView2 = (FrameLayout) bindings[2];
    this.mboundView2.setTag(null);
    // Slot 3 holds the included layout's EmptyPageBinder rather than a view. setContainedBinding
    // links it to this binding as its parent.
    this.mboundView21 = (EmptyPageBinder) bindings[3];
    setContainedBinding(this.mboundView21);
    this.recyclerView = (RecyclerView) bindings[5];
    this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[4];
    this.toolbar = (Toolbar) bindings[1];
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The included binding is invalidated too, so its views are refreshed in the same full
    // refresh.
    mboundView21.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here as well.
    if (mboundView21.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Any other id returns false, meaning it is not handled.
      if (BR.emptyPageVM == variableId) {
        setEmptyPageVM((EmptyPageVM) variable);
      } else {
          return false;
      }
    return true;
  }

  public void setEmptyPageVM(@Nullable EmptyPageVM EmptyPageVM) {
    // Moves observed field 0 from the old model to the new one, so the new model's property
    // changes arrive in onFieldChange. Passing null only stops the observing.
    updateRegistration(0, EmptyPageVM);
    this.mEmptyPageVM = EmptyPageVM;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // The same id emptyPageVM tells listeners of this binding that the variable changed.
    notifyPropertyChanged(BR.emptyPageVM);
    super.requestRebind();
  }
  @Nullable
  public EmptyPageVM getEmptyPageVM() {
    return mEmptyPageVM;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeEmptyPageVM((EmptyPageVM) object, fieldId);
    }
    return false;
  }
  private boolean onChangeEmptyPageVM(EmptyPageVM EmptyPageVM, int fieldId) {
      // Only fieldId _all, the whole-object change, marks the binding dirty. Other property
      // notifications return false and do not trigger a rebind.
      if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    EmptyPageVM emptyPageVM = mEmptyPageVM;
    // processing bindings & notify child bindings
    if ((dirtyFlags & 0x3L) != 0) {
        mboundView21.setViewModel(emptyPageVM);
    }
    if ((dirtyFlags & 0x2L) != 0) {
        // The icon color is a constant resource, so it is applied only on a full invalidation.
        com.lanlalor.infi.base.binding.BindingUtils.setToolbarIconsColor(this.toolbar, getColorFromResource(toolbar, R.color.black_54), 0);
    }
    // Runs the included binding's pending work now, so the empty page updates in the same pass.
    executeBindingsOn(mboundView21);
  }

  @NonNull
  public static FeedFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewContainer, boolean attachToViewContainer) {
    return inflate(inflater, viewContainer, attachToViewContainer, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FeedFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewContainer, boolean attachToViewContainer, @Nullable DataBindingComponent bindingComponent) {
    return (FeedFragmentBinder)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.feed_fragment_layout, viewContainer, attachToViewContainer, bindingComponent);
  }
  @NonNull
  public static FeedFragmentBinder inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FeedFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.feed_fragment_layout, null, false), bindingComponent);
  }
  @NonNull
  public static FeedFragmentBinder bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FeedFragmentBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root of feed_fragment_layout carries this tag. Binding a view from any other layout
    // throws a RuntimeException instead of casting its views wrongly.
    if (!"layout/feed_fragment_layout_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FeedFragmentBinder(bindingComponent, view);
  }
}
