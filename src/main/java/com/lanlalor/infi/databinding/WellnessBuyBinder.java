/*
 * Binds a LifeStyleInterestEntryWellnessDialogVM to a purchase form. The model supplies the
 * quantity text, the price text and its background color, and the warning text and its visibility.
 * The address, city, country and postal fields are exposed by id and have no bound values. Model
 * property changes set bits in mDirtyFlags through onChangeViewModel and ask for a rebind;
 * executeBindings later takes and clears the bits and updates only the views whose mask matches.
 * Clicks on the quantity text, the spinner icon and the place-order text go through generated
 * OnClickListener objects into _internalCallbackOnClick, which forwards them to whatever model is
 * set at the time of the click.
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

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryWellnessDialogVM;

public class WellnessBuyBinder extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The four edit texts have ids but no binding expressions, so they are found by id and
        // placed in slots 7 to 10.
        sViewsWithIds.put(R.id.address_et, 7);
        sViewsWithIds.put(R.id.city_et, 8);
        sViewsWithIds.put(R.id.country_et, 9);
        sViewsWithIds.put(R.id.postal_et, 10);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatEditText addressEt;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText cityEt;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText countryEt;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout priceLayout;
    @NonNull
    private final android.widget.TextView priceTv;
    @NonNull
    private final android.widget.TextView placeOrderTv;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText postalEt;
    @NonNull
    public final android.widget.ImageView quantitySpinnerIv;
    @NonNull
    public final android.widget.TextView quantityTv;
    @NonNull
    public final android.widget.TextView warningTv;
    // variables
    @Nullable
    private LifeStyleInterestEntryWellnessDialogVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener placeOrderClickListener;
    @Nullable
    private final android.view.View.OnClickListener quantityClickListener;
    @Nullable
    private final android.view.View.OnClickListener spinnerClickListener;
    // Dirty Flag
    private  long mDirtyFlags = -1L;

    public WellnessBuyBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable field is tracked, the view model, as local field 0.
        super(bindingComponent, root, 1);
        // There are eleven slots: 0 to 6 are views carrying binding expressions, whose tags are
        // cleared below, and 7 to 10 come from sViewsWithIds and keep their tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.addressEt = (android.support.v7.widget.AppCompatEditText) bindings[7];
        this.cityEt = (android.support.v7.widget.AppCompatEditText) bindings[8];
        this.countryEt = (android.support.v7.widget.AppCompatEditText) bindings[9];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceLayout = (android.widget.LinearLayout) bindings[3];
        this.priceLayout.setTag(null);
        this.priceTv = (android.widget.TextView) bindings[4];
        this.priceTv.setTag(null);
        this.placeOrderTv = (android.widget.TextView) bindings[6];
        this.placeOrderTv.setTag(null);
        this.postalEt = (android.support.v7.widget.AppCompatEditText) bindings[10];
        this.quantitySpinnerIv = (android.widget.ImageView) bindings[2];
        this.quantitySpinnerIv.setTag(null);
        this.quantityTv = (android.widget.TextView) bindings[1];
        this.quantityTv.setTag(null);
        this.warningTv = (android.widget.TextView) bindings[5];
        this.warningTv.setTag(null);
        setRootTag(root);
        // listeners
        placeOrderClickListener = new OnClickListener(this, 3);
        quantityClickListener = new OnClickListener(this, 1);
        spinnerClickListener = new OnClickListener(this, 2);
        // Queues the first pass, which is also the pass that attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0x40, which is in every mask of executeBindings, so it forces a full
                // rebind by itself and replaces any narrower pending bits.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known and any other id returns false; a value of the
        // wrong type fails the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((LifeStyleInterestEntryWellnessDialogVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LifeStyleInterestEntryWellnessDialogVM viewModel) {
        // Moves the property listener to the new model, or drops it when the model is null.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in every property mask, so a new model rereads all five values. It is not
            // in the listener mask, so listeners attached earlier stay in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public LifeStyleInterestEntryWellnessDialogVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the view model registered in setViewModel.
                return onChangeViewModel((LifeStyleInterestEntryWellnessDialogVM) object, fieldId);
        }
        return false;
    }
    /**
     * Field id _all covers any property change and marks the whole model dirty. Each other listed id
     * sets one flag, matching one property in the flag mapping below. Unlisted ids return false
     * and cause no rebind.
     */
    private boolean onChangeViewModel(LifeStyleInterestEntryWellnessDialogVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.quantity) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.priceBgColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.errText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.errVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            // Taking and clearing the flags under the lock means changes that arrive during
            // binding queue another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelErrText = null;
        int viewModelPriceBgColor = 0;
        java.lang.String viewModelPrice = null;
        int viewModelErrVisibility = 0;
        java.lang.String viewModelQuantity = null;
        com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryWellnessDialogVM viewModel = mViewModel;

        // The mask 0x7f is the union of all seven flags.
        if ((dirtyFlags & 0x7fL) != 0) {

                // The mask 0x51 is 0x40|0x10|0x1, meaning a full rebind, a new model or an errText
                // change. Each read below keeps its default of null or 0 when the model is null.
                if ((dirtyFlags & 0x51L) != 0 && viewModel != null) {
                    // read viewModel.errText
                    viewModelErrText = viewModel.getErrText();
                }
                // The mask 0x45 is 0x40|0x4|0x1, meaning a full rebind, a new model or a
                // priceBgColor change.
                if ((dirtyFlags & 0x45L) != 0 && viewModel != null) {
                    // read viewModel.priceBgColor
                    viewModelPriceBgColor = viewModel.getPriceBgColor();
                }
                if ((dirtyFlags & 0x49L) != 0 && viewModel != null) {
                    // read viewModel.price
                    viewModelPrice = viewModel.getPrice();
                }
                // For example, an errVisibility change alone sets 0x20; 0x20 & 0x61 is nonzero
                // while every other mask misses it, so only warningTv.setVisibility runs.
                if ((dirtyFlags & 0x61L) != 0 && viewModel != null) {
                    // read viewModel.errVisibility
                    viewModelErrVisibility = viewModel.getErrVisibility();
                }
                if ((dirtyFlags & 0x43L) != 0 && viewModel != null) {
                    // read viewModel.quantity
                    viewModelQuantity = viewModel.getQuantity();
                }
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // The color int is wrapped in a drawable to serve as the background. With a null model
            // it is 0, which is a fully transparent ARGB color.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.priceLayout, android.databinding.adapters.Converters.convertColorToDrawable(viewModelPriceBgColor));
        }
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceTv, viewModelPrice);
        }
        // Only the full-invalidation bit attaches the listeners. Swapping models does not reattach
        // them, and each click reads mViewModel afresh anyway.
        if ((dirtyFlags & 0x40L) != 0) {

            this.placeOrderTv.setOnClickListener(placeOrderClickListener);
            this.quantitySpinnerIv.setOnClickListener(spinnerClickListener);
            this.quantityTv.setOnClickListener(quantityClickListener);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.quantityTv, viewModelQuantity);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.warningTv, viewModelErrText);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.warningTv.setVisibility(viewModelErrVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the current model once so every branch uses the same reference; when no model is
        // set, clicks do nothing.
        com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryWellnessDialogVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);

        switch(sourceId) {
            // The quantity text (id 1) and the spinner icon (id 2) both call
            // onQuantitySpinnerClick and pass the clicked view.
            case 1: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.onQuantitySpinnerClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.onQuantitySpinnerClick(callbackArg_0);
                }
                break;
            }
            // Source id 3 is the place-order text, whose handler takes no view argument.
            case 3: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.onPlaceOrderClick();
                }
                break;
            }
        }
    }
    @NonNull
    public static WellnessBuyBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WellnessBuyBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which can attach the inflated view to root when
        // attachToRoot is true.
        return DataBindingUtil.<WellnessBuyBinder>inflate(inflater, R.layout.wellness_buy_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WellnessBuyBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WellnessBuyBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and checks the root tag through bind.
        return bind(inflater.inflate(R.layout.wellness_buy_layout, null, false), bindingComponent);
    }
    @NonNull
    public static WellnessBuyBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WellnessBuyBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not mark it as this layout.
        if (!"layout/wellness_buy_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WellnessBuyBinder(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.quantity
        flag 2 (0x4L): viewModel.priceBgColor
        flag 3 (0x8L): viewModel.price
        flag 4 (0x10L): viewModel.errText
        flag 5 (0x20L): viewModel.errVisibility
        flag 6 (0x40L): null
    flag mapping end*/
}
