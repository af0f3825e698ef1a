/*
 * Model for the wellness buy dialog. It holds a unit price string, a product id and a quantity
 * that starts at 1, and exposes the total price and an order error state. The quantity is picked
 * in an AlertDialog with a NumberPicker. Placing the order passes the product id and quantity to
 * the callback.
 */
package com.lanlalor.infi.lifestyle.interest.entry.mvp.model;

import android.content.DialogInterface;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import java.math.BigDecimal;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class LifeStyleInterestEntryWellnessDialogVM extends BaseObservable {

    private String mPrice;
    private int mQuantity;

    private WellnessBuyDialogCallback mCallback;
    private String mProductId;

    private boolean isOrderError;
    private String mErrText;

    public LifeStyleInterestEntryWellnessDialogVM(String price, String productId) {
        this.mProductId = productId;
        mPrice = price;
        mQuantity = 1;
    }

    @Bindable
    public String getPrice(){
        String s = null;
        if(this.mPrice != null) {
            // The total is unit price times quantity; for example, "2.5" and 3 give "7.5". A null
            // price gives null, and a string that Double.valueOf cannot parse throws
            // NumberFormatException.
            double priceInt = Double.valueOf(this.mPrice);
            // BigDecimal with toPlainString keeps the result out of scientific notation.
            s = BigDecimal.valueOf(priceInt).multiply(BigDecimal.valueOf(this.mQuantity)).toPlainString();
        }
        return s;
    }
    @Bindable
    public String getQuantity(){
        return String.valueOf(mQuantity);
    }

    @Bindable
    public int getPriceBgColor(){
        if(isOrderError){
            return AndroidUtils.getColor(R.color.black_24);
        }
        else{
            return AndroidUtils.getColor(R.color.black_87_opaque);
        }
    }

    @Bindable
    public int getErrVisibility(){
        return isOrderError? View.VISIBLE : View.GONE;
    }

    @Bindable
    public String getErrText(){
        return mErrText;
    }

    public void setErrText(String errText) {
        if(!JavaUtils.equals(this.mErrText, errText)) {
            this.mErrText = errText;
            notifyPropertyChanged(BR.errText);
        }
    }

    public void setPrice(String price) {
        if(!JavaUtils.equals(price, this.mPrice)) {
            this.mPrice = price;

            notifyPropertyChanged(BR.price);
        }
    }

    public void setQuantity(int quantity) {
        if(this.mQuantity != quantity) {
            // The price depends on the quantity, so both are refreshed.
            this.mQuantity = quantity;

            notifyPropertyChanged(BR.quantity);
            notifyPropertyChanged(BR.price);
        }
    }

    public void setOrderError(boolean orderError, String errText) {
        // The text is stored only when the flag changes, and a new message with the same flag is
        // dropped; use setErrText to change the text alone.
        if(this.isOrderError != orderError) {
            this.isOrderError = orderError;

            this.mErrText = errText;

            notifyPropertyChanged(BR.priceBgColor);
            notifyPropertyChanged(BR.errVisibility);
            notifyPropertyChanged(BR.errText);
        }
    }

    public void setCallback(WellnessBuyDialogCallback callback) {
        this.mCallback = callback;
    }

    public void onPlaceOrderClick(){
        if(mCallback != null){
            // Without a callback the click does nothing.
            mCallback.onPlaceOrderClick(mProductId, mQuantity);
        }
    }

    public void onQuantitySpinnerClick(View view){
        // The callback is told first, and the picker dialog opens whether or not a callback is
        // set.
        if(mCallback != null){
            mCallback.onQuantitySpinnerClick();
        }

        final NumberPicker picker = new NumberPicker(view.getContext());
        // The quantity range is 1 to 50. Blocking descendant focus keeps the picker's edit field
        // from taking focus and opening the keyboard.
        picker.setMaxValue(50);
        picker.setMinValue(1);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        new AlertDialog.Builder(view.getContext()).setTitle(R.string.wellness_quantity_numberpicker_title).setView(picker).setPositiveButton(R.string.gen_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only OK applies the choice, through setQuantity so quantity and price rebind;
                // Cancel leaves the quantity unchanged.
                setQuantity(picker.getValue());
            }
        }).setNegativeButton(R.string.gen_CANCEL, null).create().show();
        // Set after the dialog is shown, so the picker opens on the current quantity.
        picker.setValue(mQuantity);
    }

    public interface WellnessBuyDialogCallback{
        void onPlaceOrderClick(String productId, int count);
        void onQuantitySpinnerClick();
    }
}
