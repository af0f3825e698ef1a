/*
 * Holds a birthday and an email for data binding. Each setter stores its value, calls
 * notifyPropertyChanged with the generated BR id so bound views refresh, and returns this so
 * setters can be chained.
 */
package com.lanlalor.infi.login.postlogin;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import com.lanlalor.infi.BR;

public class PostLoginUserModel extends BaseObservable {
    private long mBirthday;
    private String mEmail;

    @Bindable
    public long getBirthday() {
        return mBirthday;
    }

    public PostLoginUserModel setBirthday(long birthday) {
        mBirthday = birthday;
        notifyPropertyChanged(BR.birthday);
        return this;
    }

    @Bindable
    public String getEmail() {
        return mEmail;
    }

    public PostLoginUserModel setEmail(String email) {
        mEmail = email;
        notifyPropertyChanged(BR.email);
        return this;
    }
}
