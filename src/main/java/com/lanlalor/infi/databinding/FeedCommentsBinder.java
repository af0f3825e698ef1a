/*
 * Gives typed access to the views of feed_comments_layout: a comments container, a text field and
 * a send button. The constructor finds every view in one mapBindings pass over the layout's
 * top-level views, then marks the binding dirty. No variables or expressions are bound, so a
 * rebind does nothing but clear that flag. Instances come from the static inflate methods, which
 * go through DataBindingUtil.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;

public class FeedCommentsBinder extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // type_et and send_ib have ids but no bound expressions, so they get the fixed slots 3 and 4.
    // Slots 0 to 2 are found through the views' binding tags, which the constructor then clears
    // with setTag(null).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.type_et, 3);
    sViewsWithIds.put(R.id.send_ib, 4);
  }
  // views
  @NonNull
  public final LinearLayout commentsLl;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final View mboundView1;
  @NonNull
  public final ImageButton sendIb;
  @NonNull
  public final EditText typeEt;

  private long mDirtyFlags = -1L;

  /**
   * The first of the layout's top-level views becomes the binding root. The count of observed
   * fields is 0, since nothing here is observable.
   */
  public FeedCommentsBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
    super(bindingComponent, roots[0], 0);
    final Object[] bindings = mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds);
    this.commentsLl = (LinearLayout) bindings[2];
    this.commentsLl.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (View) bindings[1];
    this.mboundView1.setTag(null);
    this.sendIb = (ImageButton) bindings[4];
    this.typeEt = (EditText) bindings[3];
    // Tags the roots with this binding so it can be looked up from its views later.
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // Reports every variable id as handled and ignores the value; nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @NonNull
  public static FeedCommentsBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewContainer, boolean attachToViewContainer) {
    return inflate(inflater, viewContainer, attachToViewContainer, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FeedCommentsBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewContainer, boolean attachToViewContainer, @Nullable DataBindingComponent bindingComponent) {
    return (FeedCommentsBinder)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.feed_comments_layout, viewContainer, attachToViewContainer, bindingComponent);
  }

}
