/*
 * Backs the name row at the top of the circle edit list, which switches between a text display and
 * an edit field. A circle with a nonzero safe type gets a string resource name and is locked from
 * editing. Any other circle starts with its display name, and with no circle the row starts in
 * edit mode. Typed text is stored and forwarded to the callback. The keyboard's done or enter
 * action leaves edit mode, and a click enters it and opens the keyboard.
 */
package com.lanlalor.infi.privacy.circle.edit.mvp.model;

import android.databinding.Bindable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.Circle;

public class EditCircleNameItemVM extends DataBindingAdapterItemBaseVM {
    @StringRes private int mNameResId;
    private String mName;

    /**
     * False only for typed circles. When false, setEditing does nothing and the edit button stays
     * hidden.
     */
    private boolean mIsEditable = true;
    private boolean mIsEditing;

    private Callback mCallback;

    public EditCircleNameItemVM(Circle circle) {
        if (circle != null) {
            if (circle.getSafeType() != 0) {
                mNameResId = Constant.Circle.typeToNameResId(circle.getType());

                mIsEditable = false;
            } else {
                mName = circle.getDisplayName();
            }

        } else {
            mIsEditing = true;
        }
    }

    //-------------------------------------------------------------------
    // DataBindingAdapterItemBaseVM INTERFACE
    //-------------------------------------------------------------------

    @Override
    public int getLayoutResId() {
        return R.layout.privacy_manage_circle_name_item;
    }

    public EditCircleNameItemVM setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public int getNameResId() {
        return mNameResId;
    }

    /**
     * Getters bound to "editing" are re-read whenever notifyPropertyChanged(BR.editing) fires in
     * setEditing.
     */
    @Bindable("editing")
    public String getName() {
        return mName;
    }

    @Bindable("editing")
    public int getEditVisibility() {
        return mIsEditing ? View.VISIBLE : View.GONE;
    }

    @Bindable("editing")
    public int getTextVisibility() {
        return mIsEditing ? View.GONE : View.VISIBLE;
    }

    @Bindable("editing")
    public int getEditBtnVisibility() {
        // The edit button follows the text display, so it appears only when the name is editable
        // and not being edited.
        return mIsEditable ? getTextVisibility() : View.GONE;
    }

    public void setEditing(boolean editing) {
        if (mIsEditable) {
            mIsEditing = editing;
            notifyPropertyChanged(BR.editing);
        }
    }

    @Bindable
    public boolean isEditing() {
        return mIsEditing;
    }

    public boolean isEditable() {
        return mIsEditable;
    }

    public void onTextChanged(CharSequence s) {
        mName = s.toString();

        if (mCallback != null) {
            mCallback.onNameChanged(mName);
        }
    }

    public boolean onEditorAction(TextView textView, int actionId, @Nullable KeyEvent keyEvent) {
        // Since && binds tighter than ||, this reads as editable and (an enter key event or a done
        // action).
        if (mIsEditable && (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE)) {
            setEditing(false);
            AndroidUtils.hideSoftKeyboard(textView);

            return true;
        }

        return false;
    }

    public void onClick(final EditText editText) {
        setEditing(true);
        // show the keyboard after a short delay
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUtils.showSoftKeyboard(editText);
            }
        }, 150);
    }

    public interface Callback {
        void onNameChanged(String newName);
    }
}
