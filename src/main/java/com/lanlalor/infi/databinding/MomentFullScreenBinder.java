/*
 * Wraps the timeline_moment_fullscreen_image layout, giving direct access to the photo view,
 * content and title text, toolbar, bottom bar and icon found by id. It has no variables, includes
 * or observed fields, so invalidation only sets a flag that executeBindings clears without
 * touching any view. Instances come from the static inflate/bind methods, which check the root
 * view's layout tag first.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.infi.R;

import uk.co.senab.photoview.PhotoView;

public class MomentFullScreenBinder extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // This layout contains no included layouts.
    sIncludes = null;
    // The six id-only views take slots 1–6, and the root RelativeLayout is slot 0, giving the 7
    // slots mapped below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photo_view, 1);
    sViewsWithIds.put(R.id.content_tv, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.bottom_ll, 4);
    sViewsWithIds.put(R.id.tv_title, 5);
    sViewsWithIds.put(R.id.iv_infi, 6);
  }

  @NonNull
  public final LinearLayout bottomLl;
  @NonNull
  public final TextView contentTv;
  @NonNull
  public final ImageView ivInfi;
  @NonNull
  public final PhotoView photoView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  private final RelativeLayout mboundView0;

  public MomentFullScreenBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable local fields, so no change events are ever routed to onFieldChange.
    super(bindingComponent, root, 0);
    final Object[] bindings =
        mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.bottomLl = (LinearLayout) bindings[4];
    this.contentTv = (TextView) bindings[2];
    this.ivInfi = (ImageView) bindings[6];
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Only the root had a binding tag, which is cleared once it is mapped.
    this.mboundView0.setTag(null);
    this.photoView = (PhotoView) bindings[1];
    this.toolbar = (Toolbar) bindings[3];
    this.tvTitle = (TextView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x1 is the only flag this binding uses.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // With no child bindings, pending work depends solely on this binding's own flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local field ids are registered, so every change is reported as not handled.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing the flags under the lock is the whole binding pass, because no view depends on a
    // variable.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static MomentFullScreenBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MomentFullScreenBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The layout id lets DataBindingUtil return this class, which the cast depends on.
    return (MomentFullScreenBinder) DataBindingUtil.inflate(inflater, R.layout.timeline_moment_fullscreen_image,
        root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MomentFullScreenBinder inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MomentFullScreenBinder inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached from any parent and then runs the tag check in bind.
    return bind(inflater.inflate(R.layout.timeline_moment_fullscreen_image, null, false), bindingComponent);
  }

  @NonNull
  public static MomentFullScreenBinder bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MomentFullScreenBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Views from any other layout, or with a null tag, are rejected with a RuntimeException
    // showing the tag found.
    if (!"layout/timeline_moment_fullscreen_image_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new MomentFullScreenBinder(bindingComponent, view);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
