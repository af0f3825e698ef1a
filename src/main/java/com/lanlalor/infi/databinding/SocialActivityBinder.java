/*
 * Connects the views of the activity_social layout to typed fields and keeps the toolbar's logo
 * and icon tint in step with one string variable, the image URL. Construction maps the inflated
 * hierarchy into a seven-slot array, fills the view fields from it and marks the binding dirty so
 * the first rebind applies both toolbar updates. Setters and invalidation set bits in the shared
 * mDirtyFlags word under the object's lock and request a rebind. executeBindings later takes and
 * clears those bits and picks which BindingUtils calls to run. The static inflate and bind methods
 * are the entry points, and bind rejects a view whose tag doesn't match this layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.components.BottomTabLayout;
import com.lanlalor.infi.base.ui.components.TopElevationContainer;
import com.lanlalor.infi.timeline.agv.view.TimelineMultiSelectToolbar;

public class SocialActivityBinder extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the array built by the constructor; for example, appbar goes
   * to slot 2, so bindings[2] is cast to AppBarLayout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.appbar, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
    sViewsWithIds.put(R.id.tabLayoutElevation, 4);
    sViewsWithIds.put(R.id.tabLayout, 5);
    sViewsWithIds.put(R.id.bottom_toolbar, 6);
  }
  // views
  @NonNull
  public final AppBarLayout appbar;
  @NonNull
  public final TimelineMultiSelectToolbar bottomToolbar;
  @NonNull
  public final CoordinatorLayout mainContent;
  @NonNull
  public final BottomTabLayout tabLayout;
  @NonNull
  public final TopElevationContainer tabLayoutElevation;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final ViewPager viewPager;
  // variables
  @Nullable
  private String mImageUrl;

  /**
   * Bit 0x1 marks a changed image URL and bit 0x2 a full invalidation; starting at -1 sets every
   * bit, and the constructor's invalidateAll then narrows it to 0x2.
   */
  private long mDirtyFlags = -1;

  public SocialActivityBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // Index 0 holds the root CoordinatorLayout, index 1 the toolbar, and indexes 2 to 6 the
      // views listed in sViewsWithIds.
      final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
      this.appbar = (AppBarLayout) bindings[2];
      this.bottomToolbar = (TimelineMultiSelectToolbar) bindings[6];
      this.mainContent = (CoordinatorLayout) bindings[0];
      this.mainContent.setTag(null);
      this.tabLayout = (BottomTabLayout) bindings[5];
      this.tabLayoutElevation = (TopElevationContainer) bindings[4];
      this.toolbar = (Toolbar) bindings[1];
      this.toolbar.setTag(null);
      this.viewPager = (ViewPager) bindings[3];
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Assigning rather than OR-ing drops a pending 0x1, but 0x2 alone still passes the 0x3
          // test in executeBindings, so the logo is reloaded together with the icon color.
          mDirtyFlags = 0x2L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          // Any set bit counts as pending, whichever change caused it.
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      switch(variableId) {
          // imageUrl is the same property id that setImageUrl() notifies with.
          case BR.imageUrl :
              setImageUrl((String) variable);
              break;
          default:
              variableSet = false;
      }
      return variableSet;
  }

  public void setImageUrl(@Nullable String ImageUrl) {
      this.mImageUrl = ImageUrl;
      // The field is written before the lock is taken; only the flag update is synchronized.
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(BR.imageUrl);
      super.requestRebind();
  }
  @Nullable
  public String getImageUrl() {
      return mImageUrl;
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
      synchronized(this) {
          // Copying and clearing the flags under one lock means a setter called while the bindings
          // run sets fresh bits for the next pass instead of being lost.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      String imageUrl = mImageUrl;

      // Example: after setImageUrl the flags are 0x1, so 0x1 & 0x3 is nonzero and the logo is
      // reloaded with the new URL, falling back to the orange account drawable; the 0x2 test below
      // fails, so the icon color isn't reapplied.
      if ((dirtyFlags & 0x3L) != 0) {
                  BindingUtils.loadToolbarLogo(this.toolbar, imageUrl, (Drawable) null, 0, getDrawableFromResource(toolbar, R.drawable.ic_account_circle_orange_32px), 0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
      }
      if ((dirtyFlags & 0x2L) != 0) {
                  // Tints the toolbar icons only on full invalidation, because the color comes
                  // from a resource rather than from a variable.
                  BindingUtils.setToolbarIconsColor(this.toolbar, getColorFromResource(toolbar, R.color.black_54), 0);
      }
  }

  public static SocialActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static SocialActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      return android.databinding.DataBindingUtil.<SocialActivityBinder>inflate(inflater, R.layout.activity_social, root, attachToRoot, bindingComponent);
  }
  public static SocialActivityBinder inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static SocialActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // Inflates without a parent and then goes through the same tag check as bind.
      return bind(inflater.inflate(R.layout.activity_social, null, false), bindingComponent);
  }
  public static SocialActivityBinder bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static SocialActivityBinder bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
      // Any view without this layout tag fails before construction, and the message reports the
      // tag it actually has.
      if (!"layout/activity_social_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new SocialActivityBinder(bindingComponent, view);
  }
}
