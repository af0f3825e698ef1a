/*
 * Backs the account settings screen: a map of row view models keyed by ActionType, plus a
 * formatted wallet balance. Rows are registered through addItemViewModel or setItemsViewModels,
 * after which setUser copies the user's name, birthday, gender and email into whichever of those
 * rows exist. Edit clicks are routed by type to the row stored under that key. The row values
 * change through their own setters, so only those rows raise notifications, not this object.
 */
package com.lanlalor.infi.account.settings.mvp.model;

import static com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM.ActionType.CHANGE_BIRTHDAY;
import static com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM.ActionType.CHANGE_EMAIL;
import static com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM.ActionType.CHANGE_GENDER;
import static com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM.ActionType.CHANGE_NAME;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.User;

import java.text.DecimalFormat;
import java.util.HashMap;

public class AccountSettingsActivityVM extends BaseObservable {
    private Context mContext;
    private double mWalletAmount;

    @NonNull
    private HashMap<Integer, AccountSettingsActivityItemVM> itemsViewModels = new HashMap<>();

    public AccountSettingsActivityVM(Context context) {
        mContext = context;
    }

    public void notifyEditButtonClicked(int viewType) {
        // A row must be registered for viewType, otherwise get returns null and the call throws a
        // NullPointerException.
        itemsViewModels.get(viewType).notifyEditButtonClicked(viewType);
    }

    @Bindable
    public HashMap<Integer, AccountSettingsActivityItemVM> getItemsViewModels() {
        return itemsViewModels;
    }

    @Bindable
    public String getWalletAmount() {
        // No grouping and at most three fraction digits, using the default locale's separator,
        // e.g. 12.34567 becomes "12.346" and 5.0 becomes "5", giving "5 UME".
        DecimalFormat formatter = new DecimalFormat("###.###");
        String formattedAmount = formatter.format(mWalletAmount);
        return String.format("%s UME", String.valueOf(formattedAmount));
    }

    public void setWalletAmount(double walletAmount) {
        // Exact comparison, so an unchanged amount, including the initial 0, raises no
        // notification.
        if (walletAmount != mWalletAmount) {
            this.mWalletAmount = walletAmount;
            notifyPropertyChanged(BR.walletAmount);
        }
    }

    public void setItemsViewModels(@NonNull HashMap<Integer, AccountSettingsActivityItemVM> itemsViewModels) {
        this.itemsViewModels = itemsViewModels;
        notifyPropertyChanged(BR.itemsViewModels);
    }

    public AccountSettingsActivityItemVM getVmByType(@AccountSettingsActivityItemVM.ActionType int type) {
        return itemsViewModels.get(type);
    }

    public void addItemViewModel(AccountSettingsActivityItemVM vm) {
        // The key comes from the row's type at the moment it is added.
        itemsViewModels.put(vm.getType(), vm);
        notifyPropertyChanged(BR.itemsViewModels);
    }

    public void setUser(User user) {
        if (user != null) {
            // Each block updates a row only if it is registered and its text differs, so unchanged
            // fields raise no notifications; the profile image is refreshed only together with a
            // changed name.
            if (itemsViewModels.containsKey(CHANGE_NAME) && !JavaUtils.equals(itemsViewModels.get(CHANGE_NAME).getValue(), user.getName())) {
                itemsViewModels.get(CHANGE_NAME).setValue(user.getName());
                itemsViewModels.get(CHANGE_NAME).setImageUrl(user.getBaseEntity().getProfileImageUrl());
            }

            if (itemsViewModels.containsKey(CHANGE_BIRTHDAY) && !JavaUtils.equals(itemsViewModels.get(CHANGE_BIRTHDAY).getValue(), getBirthdayString(user.getBirthday()))) {
                itemsViewModels.get(CHANGE_BIRTHDAY).setValue(getBirthdayString(user.getBirthday()));
            }

            if (itemsViewModels.containsKey(CHANGE_GENDER) && !JavaUtils.equals(itemsViewModels.get(CHANGE_GENDER).getValue(), getGenderString(user.getGender()))) {
                itemsViewModels.get(CHANGE_GENDER).setValue(getGenderString(user.getGender()));
            }

            if (itemsViewModels.containsKey(CHANGE_EMAIL)) {
                AccountSettingsActivityItemVM emailItemVM = itemsViewModels.get(CHANGE_EMAIL);
                if (!JavaUtils.equals(emailItemVM.getValue(), user.getEmail())) {
                    emailItemVM.setValue(user.getEmail());
                }

                // нотификацию о новом email, ожидающем подтверждение на email пользователе
                String newEmailToVerify = user.getNewEmailToVerify();
                // A blank pending email leaves any earlier extra text in place rather than
                // clearing it.
                if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(newEmailToVerify)) {
                    emailItemVM.setValueAdditional(newEmailToVerify, com.lanlalor.infi.R.string.info_message_email_account_verification);
                }

            }
        }
    }

    /**
     * Returns null for a null gender or any code other than the three handled.
     */
    private String getGenderString(Integer gender) {
        String result = null;
        if (gender != null) {
            switch (gender) {
                case Constant.User.GenderType.MALE:
                    result = mContext.getString(com.lanlalor.infi.R.string.gender_male);
                    break;
                case Constant.User.GenderType.FEMALE:
                    result = mContext.getString(com.lanlalor.infi.R.string.gender_female);
                    break;
                case Constant.User.GenderType.OTHER:
                    result = mContext.getString(com.lanlalor.infi.R.string.gender_other);
                    break;
            }
        }
        return result;
    }

    private String getBirthdayString(Long birthday) {
        // Null stays null; otherwise the timestamp is rendered with the pattern
        // day/month/four-digit year.
        return birthday == null ? null : Utility.timestampToDateString(birthday, "dd/MM/yyyy");
    }
}
