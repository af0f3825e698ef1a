/*
 * Holds the create-group form state for data binding: the typed name and its validity, the
 * selected group type backed by three check items, and the chosen date. The layout calls its
 * handlers. Name changes are validated and reported through the error listener, while date and
 * create clicks go to the other two listeners. The date defaults to construction time and the type
 * defaults to secret, with the secret item checked.
 */
package com.lanlalor.infi.timeline.mvp.group.create;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM;

public class CreateGroupVM extends BaseObservable implements CheckItemVM.OnRadioButtonClickListener {

    private static final String TAG = "CreateGroupVM";

    private String mGroupName;
    private CheckItemVM mSecretCheckItemVM;
    private CheckItemVM mClosedCheckItemVM;
    private CheckItemVM mPublicCheckItemVM;
    private OnDatePickerClickListener mOnDatePickerClickListener;
    private OnCreateGroupClickListener mOnCreateGroupClickListener;
    private GroupNameErrorLister mGroupNameErrorLister;
    /**
     * Starts false and changes only when validateGroupName runs, so a create click before any
     * typing is reported as invalid.
     */
    private boolean mIsValidGroupName;
    @Constant.Group.GroupType
    private int mSelectedGroupType;
    /**
     * Epoch milliseconds; getDateWithFormat derives the displayed text from it.
     */
    private long mDate;

    interface OnDatePickerClickListener {
        void onDatePickerClick();
    }

    interface OnCreateGroupClickListener {
        void onCreateGroupClick(boolean isValidGroupName);
    }

    /**
     * Receives the validation result on every name change, so the view can show or clear its
     * error.
     */
    interface GroupNameErrorLister {
        void onGroupNameNotValid();
        void onGroupNameValid();
    }

    CreateGroupVM(OnDatePickerClickListener onDatePickerClickListener,
                  OnCreateGroupClickListener onCreateGroupClickListener, GroupNameErrorLister groupNameErrorLister) {
        mGroupNameErrorLister = groupNameErrorLister;

        // Each check item gets its type and this view model, which receives that item's radio
        // clicks through onRadioButtonClicked.
        mSecretCheckItemVM = new CheckItemVM(Constant.Group.GroupType.TYPE_SECRET, this);
        mClosedCheckItemVM = new CheckItemVM(Constant.Group.GroupType.TYPE_CLOSED, this);
        mPublicCheckItemVM = new CheckItemVM(Constant.Group.GroupType.TYPE_PUBLIC, this);
        mOnDatePickerClickListener = onDatePickerClickListener;
        mOnCreateGroupClickListener = onCreateGroupClickListener;
        mSelectedGroupType = Constant.Group.GroupType.TYPE_SECRET;
        mSecretCheckItemVM.setChecked(true);
        mDate = System.currentTimeMillis();
    }

    @Bindable
    public CheckItemVM getSecretCheckItemVM() {
        return mSecretCheckItemVM;
    }

    @Bindable
    public CheckItemVM getClosedCheckItemVM() {
        return mClosedCheckItemVM;
    }

    @Bindable
    public CheckItemVM getPublicCheckItemVM() {
        return mPublicCheckItemVM;
    }

    @Bindable
    public String getDateWithFormat() {
        return Utility.timestampToDateString(mDate);
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        // Skipping equal values avoids a needless rebind of dateWithFormat.
        if (mDate != date) {
            mDate = date;
            notifyPropertyChanged(BR.dateWithFormat);
        }
    }

    int getSelectedGroupType() {
        return mSelectedGroupType;
    }

    /**
     * Stores the text and revalidates it on every change.
     */
    public void onTextChanged(CharSequence s) {
        mGroupName = s.toString();
        validateGroupName();
    }

    private void validateGroupName() {
        // With no listener, neither callback runs and the validity flag keeps its previous value.
        if (mGroupNameErrorLister != null) {
            // For example, empty text or only spaces fail, and so does the single character "a";
            // "ab" passes.
            if (!JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mGroupName) || mGroupName.length() < 2) {
                mGroupNameErrorLister.onGroupNameNotValid();
                mIsValidGroupName = false;
            } else {
                mGroupNameErrorLister.onGroupNameValid();
                mIsValidGroupName = true;
            }
        }
    }

    @Override
    public void onRadioButtonClicked(@Constant.Group.GroupType int groupType) {
        InfiLogger.d(TAG, "onRadioButtonClicked() called with: groupType = [" + groupType + "]");

        // The selection is recorded even for an unlisted type, in which case no item is unchecked.
        mSelectedGroupType = groupType;
        // Only the other two items are unchecked here; this method does not itself mark the
        // clicked item as checked.
        switch (groupType) {
            case Constant.Group.GroupType.TYPE_SECRET:
                mClosedCheckItemVM.setChecked(false);
                mPublicCheckItemVM.setChecked(false);
                break;
            case Constant.Group.GroupType.TYPE_CLOSED:
                mSecretCheckItemVM.setChecked(false);
                mPublicCheckItemVM.setChecked(false);
                break;
            case Constant.Group.GroupType.TYPE_PUBLIC:
                mSecretCheckItemVM.setChecked(false);
                mClosedCheckItemVM.setChecked(false);
                break;
        }
    }

    public void onChangeDateClick() {
        InfiLogger.d(TAG, "onChangeDateClick() called");
        if (mOnDatePickerClickListener != null) {
            mOnDatePickerClickListener.onDatePickerClick();
        }
    }

    public void onCreateGroupClick() {
        InfiLogger.d(TAG, "onCreateGroupClick() called");

        if (mOnCreateGroupClickListener != null) {
            // Passes the last computed validity flag; the listener decides whether to submit.
            mOnCreateGroupClickListener.onCreateGroupClick(mIsValidGroupName);
        }
    }
}
