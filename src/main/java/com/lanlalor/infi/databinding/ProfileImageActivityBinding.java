/*
 * Connects the profile image screen layout to one observable ProfileImageActivity.ViewModel. The
 * model's profileImage string is loaded into the image view with a placeholder, its barVisibility
 * goes to the buttons panel and a plain View, and the camera, gallery and edit buttons send clicks
 * back to the model. Setting the model, or a change notification from it, ORs bits into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits under the lock
 * and updates only the views those bits cover. The static inflate and bind methods build an
 * instance from the layout after checking the root's tag.
 */
package com.lanlalor.infi.databinding;

import android.view.View;
import com.lanlalor.infi.BR;

 /**
  * Binds activity_profile_image to ProfileImageActivity.ViewModel. Bits: 0x1 view model replaced
  * or fully changed, 0x2 field profileImage changed, 0x4 full rebind.
  */
 public class ProfileImageActivityBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
   private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Views with no binding expressions are found by id instead of tag: android.R.id.content goes
    * to slot 7 and name_textview to slot 8.
    */
   private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
   static {
     sViewsWithIds.put(android.R.id.content, 7);
     sViewsWithIds.put(com.lanlalor.infi.R.id.name_textview, 8);
   }
   // views
   @android.support.annotation.NonNull
   public final android.widget.LinearLayout buttonsPanel;
   @android.support.annotation.NonNull
   public final android.widget.ImageButton cameraButton;
   @android.support.annotation.NonNull
   public final android.widget.LinearLayout content;
   @android.support.annotation.NonNull
   public final android.widget.ImageButton editButton;
   @android.support.annotation.NonNull
   public final com.lanlalor.infi.base.ui.components.FloatingChildLayout floatingLayout;
   @android.support.annotation.NonNull
   public final android.widget.ImageButton galleryButton;
   @android.support.annotation.NonNull 
   private final android.view.View mboundView2;
   @android.support.annotation.NonNull 
   public final android.widget.TextView nameTextview;
   @android.support.annotation.NonNull
   public final android.widget.ImageView profileImage;
   // variables
   @android.support.annotation.Nullable
   private com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity.ViewModel mViewModel;
   // listeners
    
    private final android.view.View.OnClickListener mCallback198; 
   private final android.view.View.OnClickListener mCallback199; 
   private final android.view.View.OnClickListener mCallback197; 
 
   /**
    * All bits are set at first, but the constructor's invalidateAll replaces them with 0x4. Every
    * access below is under synchronized(this).
    */
   private long mDirtyFlags = -1L;
 
   
   public ProfileImageActivityBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    super(bindingComponent, root, 1);
     // One observed slot is reserved for the view model. The 9 slots are 0 floatingLayout (root),
     // 1 profile image, 2 a plain View, 3 buttons panel, 4 camera, 5 gallery, 6 edit, and 7 and 8
     // from sViewsWithIds.
     final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.buttonsPanel = (android.widget.LinearLayout) bindings[3];
    this.buttonsPanel.setTag(null);
    this.cameraButton = (android.widget.ImageButton) bindings[4];
    this.cameraButton.setTag(null);
    // No setTag(null) for content or nameTextview: these two were located by id rather than by
    // binding tag, and executeBindings writes nothing to them.
    this.content = (android.widget.LinearLayout) bindings[7];
    this.editButton = (android.widget.ImageButton) bindings[6];
    this.editButton.setTag(null);
    this.floatingLayout = (com.lanlalor.infi.base.ui.components.FloatingChildLayout) bindings[0];
    // Clearing the root's tag makes a later bind on this same view fail the tag check.
    this.floatingLayout.setTag(null);
    this.galleryButton = (android.widget.ImageButton) bindings[5];
    this.galleryButton.setTag(null);
    this.mboundView2 = (android.view.View) bindings[2];
    this.mboundView2.setTag(null);
    this.nameTextview = (android.widget.TextView) bindings[8];
    this.profileImage = (android.widget.ImageView) bindings[1];
    this.profileImage.setTag(null);
    setRootTag(root);
    // listeners
    mCallback198 = new android.databinding.generated.callback.OnClickListener(this, 2);
    mCallback199 = new android.databinding.generated.callback.OnClickListener(this, 3);
    mCallback197 = new android.databinding.generated.callback.OnClickListener(this, 1);
    // Runs last so the first pass, with bit 0x4, can attach the listeners created above.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned, not ORed: 0x4 lies inside all three masks tested in executeBindings (0x7, 0x5,
        // 0x4), so it refreshes every view.
        mDirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    // Other ids return false.
    if (BR.viewModel == variableId) {
      setViewModel((com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity.ViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  
  public void setViewModel(@android.support.annotation.Nullable com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity.ViewModel viewModel) {
    // Moves observed slot 0 to the new object; a replaced model's notifications stop reaching
    // onFieldChange, and null drops the observation.
    updateRegistration(0, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
        // Example: after setting null, the next pass reads nothing, so both bar views get
        // visibility 0, which is View.VISIBLE, and loadImage gets a null image string.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  @android.support.annotation.Nullable
  public com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity.ViewModel getViewModel() {
    return mViewModel;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Only slot 0 is observed; other local ids return false.
      case 0 :
        return onChangeViewModel((com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity.ViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity.ViewModel ViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.profileImage) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // barVisibility has no case here, so a notification naming only that field sets no bit; the
    // bar is refreshed only on _all, a new view model or a full rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Bits are taken and cleared in one locked step, so a change arriving mid-pass sets new bits
    // for a later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Defaults written to the views when mViewModel is null.
    String viewModelProfileImage = null;
    int viewModelBarVisibility = 0;
    com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity.ViewModel viewModel = mViewModel;
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.profileImage
        viewModelProfileImage = viewModel.getProfileImage();
      }
      // Visibility is re-read only for 0x1 or 0x4. Example: dirty 0x2 (profileImage changed) gives
      // 0x2 & 0x5 = 0, so the panel keeps its current visibility and only the image reloads.
      if (((dirtyFlags & 0x5L) != 0)) {
        if (viewModel != null) {
          // read viewModel.barVisibility
          viewModelBarVisibility = viewModel.getBarVisibility();
        }
      }
    }
    // One value drives both the buttons panel and the plain View in slot 2, so in this code they
    // are shown or hidden together.
    if ((dirtyFlags & 0x5L) != 0) {
      this.buttonsPanel.setVisibility(viewModelBarVisibility);
      this.mboundView2.setVisibility(viewModelBarVisibility);
    }
    // Click listeners do not depend on the view model and are attached only on a full rebind.
    if ((dirtyFlags & 0x4L) != 0) {
      this.cameraButton.setOnClickListener(mCallback197);
      this.editButton.setOnClickListener(mCallback199);
      this.galleryButton.setOnClickListener(mCallback198);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Runs on any bit, so replacing the view model reloads the image too. The placeholder
      // drawable is looked up through profileImage on each pass; the other arguments are fixed
      // literals or null.
      com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.profileImage, viewModelProfileImage, getDrawableFromResource(this.profileImage, com.lanlalor.infi.R.drawable.contact_image_placeholder), 0, (android.graphics.drawable.Drawable) null, 0, false, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // mViewModel is read at click time; when it is null the click does nothing. Each case passes
    // the clicked view: id 1 calls captureImage, 2 chooseImageFromGallery, and 3, the edit button,
    // goToTimeline.
    switch(sourceId) {
      case 2: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity.ViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.chooseImageFromGallery(callbackArg_0);
        }
        break;
      }
      case 3: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity.ViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.goToTimeline(callbackArg_0);
        }
        break;
      }
      case 1: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity.ViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.captureImage(callbackArg_0);
        }
        break;
      }
    }
  }
  @android.support.annotation.NonNull
  public static ProfileImageActivityBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static ProfileImageActivityBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates activity_profile_image and, when attachToRoot is true, adds it to
    // root.
    return (ProfileImageActivityBinding)android.databinding.DataBindingUtil.<ProfileImageActivityBinding>inflate(inflater, com.lanlalor.infi.R.layout.activity_profile_image, root, attachToRoot, bindingComponent);
  }
  @android.support.annotation.NonNull
  public static ProfileImageActivityBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static ProfileImageActivityBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, then runs the tag check in bind.
    return bind(inflater.inflate(com.lanlalor.infi.R.layout.activity_profile_image, null, false), bindingComponent);
  }
  @android.support.annotation.NonNull
  public static ProfileImageActivityBinding bind(@android.support.annotation.NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static ProfileImageActivityBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A freshly inflated root carries this tag; another layout's root, or one already bound (the
    // constructor set its tag to null), throws RuntimeException.
    if (!"layout/activity_profile_image_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ProfileImageActivityBinding(bindingComponent, view);
  }
}
