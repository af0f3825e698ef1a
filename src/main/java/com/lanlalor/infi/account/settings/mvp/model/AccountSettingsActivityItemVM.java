/*
 * Holds the data for one row of an account settings screen as a data-binding observable: an icon,
 * a title, a current value, an image URL and an optional extra line of text. Each setter that
 * changes displayed data raises the matching property notification, so bound views refresh. The
 * row's type is its key: AccountSettingsActivityVM stores rows by it, and an edit click reports it
 * back through OnEditButtonClickListener. The extra line's visibility and format arguments are
 * both derived on read from valueAdditional.
 */
package com.lanlalor.infi.account.settings.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class AccountSettingsActivityItemVM extends BaseObservable{
    private OnEditButtonClickListener editClickListener;

    public void setEditClickListener(OnEditButtonClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    /**
     * Raises no notification, and AccountSettingsActivityVM.addItemViewModel reads the type only
     * when the row is added, so a later change leaves the row stored under its old key.
     */
    public void setType(int type) {
        this.type = type;
    }

    public interface OnEditButtonClickListener {
        void onEditButtonClick(int type);
    }

    private int type;
    private Drawable icon;
    private String title;
    private String value;
    private String valueAdditional;
    private String imageUrl;

    /**
     * String resource shown on the extra line, with getValueAdditionalArgs supplying its
     * arguments.
     */
    @StringRes private int valueAdditionalResId;

    public AccountSettingsActivityItemVM(int type) {
        this.type = type;
    }

    public AccountSettingsActivityItemVM(int type, OnEditButtonClickListener editClickListener, Drawable icon, String title) {
        this.type = type;
        this.editClickListener = editClickListener;
        this.icon = icon;
        this.title = title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        notifyPropertyChanged(BR.icon);
    }

    public void setValue(String value) {
        this.value = value;
        notifyPropertyChanged(BR.value);
    }

    // нотификацию о новом email, ожидающем подтверждение на email пользователе
    public void setValueAdditional(String valueAdditional, @StringRes int valueAdditionalResId) {
        this.valueAdditional = valueAdditional;
        this.valueAdditionalResId = valueAdditionalResId;
        // Both notified properties are derived from valueAdditional, so both must refresh whenever
        // it changes.
        notifyPropertyChanged(BR.valueAdditionalArgs);
        notifyPropertyChanged(BR.valueAdditionalVisibility);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public int getType() {
        return type;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public String getValue() {
        return value;
    }

    // нотификацию о новом email, ожидающем подтверждение на email пользователе
    @Bindable
    public @StringRes int getValueAdditionalResId() {
        return valueAdditionalResId;
    }

    @Bindable
    public int getValueAdditionalVisibility() {
        // Uses the same check as getValueAdditionalArgs, so the extra line is VISIBLE exactly when
        // the arguments are non-null, e.g. a whitespace-only value gives GONE.
        return JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(valueAdditional) ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public Drawable getIcon() {
        return icon;
    }

    public void notifyEditButtonClicked(int type) {
        // Forwards the given type rather than the stored one, and requires a listener set through
        // the constructor or setEditClickListener.
        editClickListener.onEditButtonClick(type);
    }

    @Bindable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        notifyPropertyChanged(BR.imageUrl);
    }

    @Bindable
    public Object[] getValueAdditionalArgs() {
        // One-element array holding the pending text, or null when the check fails.
        return JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(valueAdditional) ? new Object[]{valueAdditional} : null;
    }

    /**
     * Row keys 0 to 6, one per settings action; the annotation lets lint reject other ints where
     * ActionType is required.
     */
    @IntDef(value = {ActionType.CHANGE_NAME, ActionType.CHANGE_BIRTHDAY, ActionType.CHANGE_GENDER, ActionType.CHANGE_EMAIL,
            ActionType.WELLNESS,ActionType.CHANGE_PASSWORD,ActionType.DELETE_ACCOUNT})
    public @interface ActionType {
        int CHANGE_NAME = 0;
        int CHANGE_BIRTHDAY = 1;
        int CHANGE_GENDER = 2;
        int CHANGE_EMAIL = 3;
        int WELLNESS = 4;
        int CHANGE_PASSWORD = 5;
        int DELETE_ACCOUNT = 6;
    }
}
