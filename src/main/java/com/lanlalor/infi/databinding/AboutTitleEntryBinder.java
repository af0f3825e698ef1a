/*
 * Connects a title view model to one layout row: an icon image, a divider view and a title text,
 * and also exposes an add button and a container layout that take no values. The constructor looks
 * up the views by slot index, clears their tags and marks the whole binding dirty. Setting the
 * view model sets a dirty bit and requests a rebind. executeBindings later reads title, divider
 * visibility and icon from the model and writes them to the views. The dirty flags are the shared
 * state, guarded by synchronizing on the instance, and the static inflate and bind factories all
 * end in a tag-checked construction.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.agv.view.TimelineAboutBarView;

public class AboutTitleEntryBinder extends ViewDataBinding {

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final View dividerView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView iconImageview;

  @NonNull
  public final TextView titleTv;

  /**
   * Bit 0x1 marks a view model change and bit 0x2 a full invalidation; it starts at -1 so every
   * bit is set until invalidateAll runs in the constructor.
   */
  private long mDirtyFlags = -1L;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private TimelineAboutBarView.TitleViewModel mViewModel;

  /**
   * Views that have ids but receive no values sit in slots 4 and 5, after slots 0 to 3 for the
   * views that do.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.container_layout, 4);
    sViewsWithIds.put(R.id.add_button, 5);
  }

  public AboutTitleEntryBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The array has 6 slots, one per indexed view; the four value-receiving views have their tags
    // nulled right after lookup.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.addButton = (ImageView) bindings[5];
    this.containerLayout = (LinearLayout) bindings[4];
    this.iconImageview = (ImageView) bindings[2];
    this.iconImageview.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.dividerView = (View) bindings[1];
    this.dividerView.setTag(null);
    this.titleTv = (TextView) bindings[3];
    this.titleTv.setTag(null);
    setRootTag(root);
    // This runs even with no view model set, so the first pass writes null text, a null drawable
    // and visibility 0 to the views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This plain assignment replaces any pending bits with 0x2, which is enough because
        // executeBindings reacts to either bit under mask 0x3.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
      // Only viewModel is accepted; any other id returns false and leaves the binding
      // unchanged.
      if (BR.viewModel == variableId) {
        setViewModel((com.lanlalor.infi.timeline.agv.view.TimelineAboutBarView.TitleViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable TimelineAboutBarView.TitleViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // The bit is set before notifying and requesting the rebind, so the scheduled pass is sure
      // to see it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Nullable
  public TimelineAboutBarView.TitleViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a setViewModel call during this pass
    // sets a new bit and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitle = null;
    int viewModelDividerVisibility = 0;
    android.graphics.drawable.Drawable viewModelIconRes = null;
    com.lanlalor.infi.timeline.agv.view.TimelineAboutBarView.TitleViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null model the defaults stay: no drawable, no text and visibility 0, which is
        // View.VISIBLE.
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.getTitle();
          // read viewModel.dividerVisibility
          viewModelDividerVisibility = viewModel.getDividerVisibility();
          // read viewModel.iconRes
          viewModelIconRes = viewModel.getIconRes();
        }
    }
    // For example, after only setViewModel the flags are 0x1, and 0x1 & 0x3 is 1, so all three
    // views are updated.
    if ((dirtyFlags & 0x3L) != 0) {

      android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImageview, viewModelIconRes);
      this.dividerView.setVisibility(viewModelDividerVisibility);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, viewModelTitle);
    }
  }
  @NonNull
  public static AboutTitleEntryBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component; the overload below lets DataBindingUtil inflate the layout
    // and create the binder for it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AboutTitleEntryBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (AboutTitleEntryBinder)DataBindingUtil.<AboutTitleEntryBinder>inflate(inflater, com.lanlalor.infi.R.layout.timeline_about_title_entry, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static AboutTitleEntryBinder inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AboutTitleEntryBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // The view is inflated with no parent and not attached, then passed through the tag check in
    // bind.
    return bind(inflater.inflate(com.lanlalor.infi.R.layout.timeline_about_title_entry, null, false), bindingComponent);
  }
  @NonNull
  public static AboutTitleEntryBinder bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AboutTitleEntryBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root inflated from this layout carries this tag; any other view, including one with a
    // null tag, throws with the actual tag in the message.
    if (!"layout/timeline_about_title_entry_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AboutTitleEntryBinder(bindingComponent, view);
  }
}
