/*
 * Backs an input dialog with up to three text fields, each with a hint, a current value, an
 * original value and an error callback. The three TextWatchers copy typed text into the values and
 * rerun validation, which hands the dialog type and one Field snapshot per input to the supplied
 * FieldsValidator. The result enables or disables the stored positive button, and the validator
 * can report per-field errors through each Field's callback. The validator must be set before text
 * changes, while the button and callbacks may be attached later because those steps check for
 * null. intValue and longValue hold non-text values and take no part in validation.
 */
package com.lanlalor.infi.account.settings.mvp.model;

import android.content.DialogInterface;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import com.lanlalor.infi.BR;

public class AccountSettingsDialogVM extends BaseObservable {
    private String hint1;
    private String value1;
    private InputCallback mInputCallback1;
    private String hint2;
    private String value2;
    private InputCallback mInputCallback2;
    /**
     * Only stored and returned here; validateFields never reads intValue or longValue.
     */
    private int intValue;
    private long longValue;
    private String originalValue1;
    private String originalValue2;
    /**
     * Called unconditionally on every text change, so it must be non-null before any watcher
     * fires.
     */
    private FieldsValidator fieldsValidator;
    /**
     * May stay null; validation then runs without toggling any button.
     */
    private Button positiveButton;
    private int dialogType;
    private DialogInterface.OnClickListener positiveButtonListener;
    private String hint3;
    private String value3;
    private InputCallback mInputCallback3;
    private String originalValue3;

    public AccountSettingsDialogVM(FieldsValidator fieldsValidator, int dialogType) {
        this.fieldsValidator = fieldsValidator;
        this.dialogType = dialogType;
    }

    public InputCallback getInputCallback1() {
        return mInputCallback1;
    }

    public void setInputCallback1(InputCallback inputCallback1) {
        this.mInputCallback1 = inputCallback1;
    }

    public InputCallback getInputCallback2() {
        return mInputCallback2;
    }

    public void setInputCallback2(InputCallback inputCallback2) {
        this.mInputCallback2 = inputCallback2;
    }

    public InputCallback getInputCallback3() {
        return mInputCallback3;
    }

    public void setInputCallback3(InputCallback inputCallback3) {
        this.mInputCallback3 = inputCallback3;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public long getLongValue() {
        return longValue;
    }

    public void setLongValue(long longValue) {
        this.longValue = longValue;
    }

    public FieldsValidator getFieldsValidator() {
        return fieldsValidator;
    }

    public void setFieldsValidator(FieldsValidator fieldsValidator) {
        this.fieldsValidator = fieldsValidator;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public void setPositiveButton(Button positiveButton) {
        this.positiveButton = positiveButton;
    }

    /**
     * Sets the value and the baseline it is compared against in one call; field 3 has no combined
     * setter, so its two parts are set separately.
     */
    public void setValue1(String value, String originalValue) {
        setValue1(value);
        setOriginalValue1(originalValue);
    }

    public void setValue2(String value, String originalValue) {
        setValue2(value);
        setOriginalValue2(originalValue);
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public DialogInterface.OnClickListener getPositiveButtonListener() {
        return positiveButtonListener;
    }

    public void setPositiveButtonListener(DialogInterface.OnClickListener positiveButtonListener) {
        this.positiveButtonListener = positiveButtonListener;
    }

    @Bindable
    public String getHint1() {
        return hint1;
    }

    public void setHint1(String hint1) {
        this.hint1 = hint1;
        notifyPropertyChanged(BR.hint1);
    }

    @Bindable
    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
        notifyPropertyChanged(BR.value1);
    }

    @Bindable
    public String getHint2() {
        return hint2;
    }

    public void setHint2(String hint2) {
        this.hint2 = hint2;
        notifyPropertyChanged(BR.hint2);
    }

    @Bindable
    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
        notifyPropertyChanged(BR.value2);
    }

    @Bindable
    public String getOriginalValue1() {
        return originalValue1;
    }

    /**
     * The original value lets the validator detect unchanged input through
     * Field.isValueEqualToOriginal.
     */
    public void setOriginalValue1(String originalValue1) {
        this.originalValue1 = originalValue1;
        notifyPropertyChanged(BR.originalValue1);
    }

    @Bindable
    public Object getOriginalValue2() {
        return originalValue2;
    }

    public void setOriginalValue2(String originalValue2) {
        this.originalValue2 = originalValue2;
        notifyPropertyChanged(BR.originalValue2);
    }

    @Bindable
    public String getHint3() {
        return hint3;
    }

    public void setHint3(String hint3) {
        this.hint3 = hint3;
        notifyPropertyChanged(BR.hint3);
    }

    @Bindable
    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
        notifyPropertyChanged(BR.value3);
    }

    @Bindable
    public String getOriginalValue3() {
        return originalValue3;
    }

    public void setOriginalValue3(String originalValue3) {
        this.originalValue3 = originalValue3;
        notifyPropertyChanged(BR.originalValue3);
    }

    /**
     * Builds a new snapshot of all three fields on each call, so the validator always receives
     * non-null Field objects even when the values inside them are null.
     */
    private void validateFields() {
        boolean isValid = fieldsValidator.isFieldValid(dialogType,
                new Field(value1, originalValue1, mInputCallback1),
                new Field(value2, originalValue2, mInputCallback2),
                new Field(value3, originalValue3, mInputCallback3));

        // Validation still runs while the button is unset, so error callbacks fire regardless.
        if (positiveButton != null)
            positiveButton.setEnabled(isValid);
    }

    public interface FieldsValidator {
         /**
          * dialogType lets one validator apply different rules per dialog.
          */
         boolean isFieldValid(int dialogType, @Nullable Field firstField, @Nullable Field secondField, @Nullable Field thirdField);
    }

    /**
     * Inner class, so each snapshot belongs to a dialog view model; value and originalValue are
     * public so the validator can read them directly.
     */
    public class Field {
        public String value;
        public String originalValue;
        private InputCallback mInputCallback;

        public Field(String value, String originalValue, InputCallback inputCallback) {
            this.value = value;
            this.originalValue = originalValue;
            this.mInputCallback = inputCallback;
        }

        /**
         * Compares field values
         *
         * @param field
         *  field to compare with
         *
         * @return
         *  true, if field value equals other field value
         */
        public boolean compare(Field field) {
            // Any null makes the result false, so two null fields do not match, while "a" against
            // "a" gives true.
            return field != null && field.value != null && value != null && field.value.equals(this.value);
        }


        /**
         * Checks field value
         * @return
         * true, if value is equal to originalValue
         */
        public boolean isValueEqualToOriginal() {
            // Same rule as compare: a null on either side gives false.
            return (value != null) && (originalValue != null) && value.equals(originalValue);
        }

        /**
         * Sets field error message or clear it, if there is no error message
         * @param error
         *  field error message. Or empty if field is valid
         */
        public void callInputError(String error) {
            if (mInputCallback != null) {
                // TextUtils.isEmpty treats null and "" alike, so passing either clears the error.
                if (TextUtils.isEmpty(error)) {
                    mInputCallback.onInputValid();
                } else {
                    mInputCallback.onInputError(error);
                }
            }
        }

        /**
         * Clears field error message
         */
        public void callInputValid() {
            // No effect when the field has no callback.
            if (mInputCallback != null) {
                mInputCallback.onInputValid();
            }
        }
    }

    public interface InputCallback {
        void onInputError(String error);
        void onInputValid();
    }

    public TextWatcher watcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Assigns the field directly rather than through setValue1, so typing raises no
            // BR.value1 notification; the value is stored before validation reads it.
            value1 = s.toString();
            validateFields();
        }
    };

    public TextWatcher watcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Same as the first watcher, for the second input.
            value2 = s.toString();
            validateFields();
        }
    };

    public TextWatcher watcher3 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Same as the first watcher, for the third input.
            value3 = s.toString();
            validateFields();
        }
    };
}
