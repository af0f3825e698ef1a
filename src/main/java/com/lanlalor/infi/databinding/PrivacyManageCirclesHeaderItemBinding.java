/*
 * Connects a header row layout to one observable ManageCirclesHeaderItemVM, filling a title text
 * and an arrow direction from it and sending clicks back to it. Setting the model, or a change
 * notification from it, ORs bits into mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the lock and updates only the views the bits cover. Clicks on
 * the root and the menu button pass through two OnClickListener wrappers, ids 1 and 2, which call
 * back into _internalCallbackOnClick and from there the current model. The static inflate and bind
 * methods build an instance from the layout after checking the root's tag.
 */
package com.lanlalor.infi.databinding;

import android.view.View;
import com.lanlalor.infi.BR;

 /**
  * Binds privacy_manage_circles_header_item to a ManageCirclesHeaderItemVM. mDirtyFlags bits: 0x1
  * view model replaced or fully changed, 0x2 field titleResId changed, 0x4 field titleArgs changed, 0x8 full
  * rebind.
  */
 public class PrivacyManageCirclesHeaderItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
   /**
    * Both are null: the layout has no included layouts and no views found by id alone, so all four
    * views are located through their binding tags.
    */
   private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final android.util.SparseIntArray sViewsWithIds = null;
   // views
   @android.support.annotation.NonNull
   public final com.lanlalor.infi.base.ui.components.RotatableViewContainer arrowContainer;
   @android.support.annotation.NonNull
   public final android.widget.ImageView btnMenu;
   @android.support.annotation.NonNull 
   private final android.widget.RelativeLayout mboundView0;
   @android.support.annotation.NonNull
   public final android.widget.TextView text;
   // variables
   @android.support.annotation.Nullable
    private com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesHeaderItemVM mViewModel;
   // listeners
    
    private final android.view.View.OnClickListener mCallback191; 
   private final android.view.View.OnClickListener mCallback190; 
 
   /**
    * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
    * any pass runs. Every read and write below happens under synchronized(this).
    */
   private long mDirtyFlags = -1L;
 
   
   public PrivacyManageCirclesHeaderItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    // The 1 reserves one observed-object slot, slot 0, which setViewModel later fills through
    // updateRegistration. mapBindings fills 4 entries indexed by each view's binding tag: 0 root,
    // 1 title text, 2 arrow container, 3 menu button.
    super(bindingComponent, root, 1);
     final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.arrowContainer = (com.lanlalor.infi.base.ui.components.RotatableViewContainer) bindings[2];
    this.arrowContainer.setTag(null);
    this.btnMenu = (android.widget.ImageView) bindings[3];
    this.btnMenu.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clearing the root's tag means a second bind on this same view fails the tag check in bind.
    this.mboundView0.setTag(null);
    this.text = (android.widget.TextView) bindings[1];
    this.text.setTag(null);
    // Records this binding on the root view so the library can look up the existing binding for it
    // later.
    setRootTag(root);
    // listeners
    mCallback191 = new android.databinding.generated.callback.OnClickListener(this, 2);
    mCallback190 = new android.databinding.generated.callback.OnClickListener(this, 1);
    // Runs last, after the listeners exist, so the first pass with bit 0x8 can attach them.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR: 0x8 lies inside every mask tested in executeBindings (0xf,
        // 0x9, 0x8), so it alone refreshes all views and other pending bits would add nothing.
        mDirtyFlags = 0x8L;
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
    // Any other id returns false and is ignored. A
    // non-matching type throws ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesHeaderItemVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  
  public void setViewModel(@android.support.annotation.Nullable com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesHeaderItemVM viewModel) {
    // Moves observed slot 0 to the new object, so notifications from a replaced model no longer
    // reach onFieldChange; passing null just drops the observation.
    updateRegistration(0, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
        // Example: setting null marks 0x1, and the next pass writes the defaults, rotation 0 and
        // text from resource id 0 with null args.
        mDirtyFlags |= 0x1L;
    }
    // Lets observers of this binding itself learn that its viewModel variable changed.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  @android.support.annotation.Nullable
  public com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesHeaderItemVM getViewModel() {
    return mViewModel;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the only observed slot, so any other local id returns false.
      case 0 :
        return onChangeViewModel((com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesHeaderItemVM) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesHeaderItemVM ViewModel, int fieldId) {
    // Field _all means the whole object changed. Returning true asks for a rebind after the flag is
    // set.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.titleResId) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.titleArgs) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    // Other property ids, rotationDirection among them, set no bit and return false, so no rebind
    // follows from them.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits in one locked step means a change arriving while views are
    // being updated sets fresh bits for a later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Defaults written to the views when mViewModel is null.
    int viewModelTitleResId = 0;
    int viewModelRotationDirection = 0;
    Object[] viewModelTitleArgs = null;
    com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesHeaderItemVM viewModel = mViewModel;
    // 0xf covers all four bits, so any change re-reads the title resource id and args.
    if ((dirtyFlags & 0xfL) != 0) {
      if (viewModel != null) {
        // read viewModel.titleResId
        viewModelTitleResId = viewModel.getTitleResId();
        // read viewModel.titleArgs
        viewModelTitleArgs = viewModel.getTitleArgs();
      }
      // Rotation is re-read only on 0x9, that is view model replaced or full rebind. A change to
      // field titleResId or titleArgs alone leaves the arrow direction as it was.
      if (((dirtyFlags & 0x9L) != 0)) {
        if (viewModel != null) {
          // read viewModel.rotationDirection
          viewModelRotationDirection = viewModel.getRotationDirection();
        }
      }
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.arrowContainer.setViewDirection(viewModelRotationDirection);
    }
    // Listeners and font do not depend on the view model, so they are applied only on a full
    // rebind.
    if ((dirtyFlags & 0x8L) != 0) {
      this.btnMenu.setOnClickListener(mCallback191);
      this.mboundView0.setOnClickListener(mCallback190);
      com.lanlalor.infi.base.utilities.FontUtils.setFont(this.text, "sans-serif-medium", (Integer) null);
    }
    // Example: dirty 0x4 (titleArgs) passes here and rewrites the text with both current values,
    // while 0x4 & 0x9 is 0, so the arrow is left alone.
    if ((dirtyFlags & 0xfL) != 0) {
      com.lanlalor.infi.base.binding.BindingUtils.setText(this.text, viewModelTitleResId, (String) null, viewModelTitleArgs, (int[]) null);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // mViewModel is read at click time, so a model set after binding still receives clicks, and
    // with no model the click is dropped. Id 2 (menu button) passes the clicked view; id 1 (root)
    // passes arrowContainer rather than the clicked root.
    switch(sourceId) {
      case 2: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesHeaderItemVM viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.onMenuClick(callbackArg_0);
        }
        break;
      }
      case 1: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesHeaderItemVM viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModel.onItemClick(this.arrowContainer);
        }
        break;
      }
    }
  }
  @android.support.annotation.NonNull
  public static PrivacyManageCirclesHeaderItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static PrivacyManageCirclesHeaderItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout and, when attachToRoot is true, adds it to root.
    return (PrivacyManageCirclesHeaderItemBinding)android.databinding.DataBindingUtil.<PrivacyManageCirclesHeaderItemBinding>inflate(inflater, com.lanlalor.infi.R.layout.privacy_manage_circles_header_item, root, attachToRoot, bindingComponent);
  }
  @android.support.annotation.NonNull
  public static PrivacyManageCirclesHeaderItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static PrivacyManageCirclesHeaderItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, then goes through bind, so the tag check there
    // applies.
    return bind(inflater.inflate(com.lanlalor.infi.R.layout.privacy_manage_circles_header_item, null, false), bindingComponent);
  }
  @android.support.annotation.NonNull
  public static PrivacyManageCirclesHeaderItemBinding bind(@android.support.annotation.NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static PrivacyManageCirclesHeaderItemBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A freshly inflated root carries this tag; another layout's root, or a root already bound
    // here (the constructor set its tag to null), throws RuntimeException.
    if (!"layout/privacy_manage_circles_header_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PrivacyManageCirclesHeaderItemBinding(bindingComponent, view);
  }
}
