package com.lanlalor.infi.login.mvp;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;

/**
 * What the user has entered so far on the log-in and registration screens. It is kept in the
 * activity's saved state, so it survives a recreation of the screen.
 */
public class UserViewModel extends BaseObservable implements Parcelable {

    private String mEmail;
    private String mPassword;
    private String mFirstName;
    private String mLastName;
    /**
     * 0 while no birthday is entered.
     */
    private long mBirthday;

    public UserViewModel() {
    }

    protected UserViewModel(Parcel in) {
        mEmail = in.readString();
        mPassword = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        mBirthday = in.readLong();
    }

    @Bindable
    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        if (!JavaUtils.equals(mEmail, email)) {
            mEmail = email;
            notifyPropertyChanged(BR.email);
        }
    }

    /**
     * Called on each edit of the e-mail field. The text is stored without notifying, as the field
     * already shows it.
     */
    public void onTextChanged(CharSequence text) {
        mEmail = text != null ? text.toString() : null;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    @Bindable
    public long getBirthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        if (mBirthday != birthday) {
            mBirthday = birthday;
            notifyPropertyChanged(BR.birthday);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEmail);
        dest.writeString(mPassword);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeLong(mBirthday);
    }

    public static final Creator<UserViewModel> CREATOR = new Creator<UserViewModel>() {
        @Override
        public UserViewModel createFromParcel(Parcel in) {
            return new UserViewModel(in);
        }

        @Override
        public UserViewModel[] newArray(int size) {
            return new UserViewModel[size];
        }
    };
}
