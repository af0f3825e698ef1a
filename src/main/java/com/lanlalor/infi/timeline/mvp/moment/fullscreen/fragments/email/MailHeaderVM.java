/*
 * Row model for the mail header: it stores sender, addressees and send time, and its getters build
 * display text from formatted string resources and a date pattern.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email;

import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;

public class MailHeaderVM extends MailVM {
    private String mSenderName;
    private String mAddressees;
    private long mDate;

    public MailHeaderVM(String senderName, String addressees, long date) {
        mSenderName = senderName;
        mAddressees = addressees;
        mDate = date;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mail_item_header;
    }

    @Bindable
    public String getSenderText() {
        // The raw name is wrapped in the send-by format, so the bound text differs from what the
        // setter receives.
        return AndroidUtils.getString(R.string.send_by_format, mSenderName);
    }

    @Bindable
    public String getAddressees() {
        return AndroidUtils.getString(R.string.gen_to_format, mAddressees);
    }

    @Bindable
    public String getDate() {
        // The pattern gives an abbreviated month, a two-digit day and a four-digit year.
        return Utility.timestampToDateString(mDate, "MMM dd, yyyy");
    }

    /**
     * Takes the raw sender name and notifies senderText, the formatted property bound to the
     * layout.
     */
    public void setSenderText(String senderName) {
        if (!JavaUtils.equals(mSenderName, senderName)) {
            mSenderName = senderName;
            notifyPropertyChanged(BR.senderText);
        }
    }

    public void setAddressees(String addressees) {
        if (!JavaUtils.equals(mAddressees, addressees)) {
            mAddressees = addressees;
            notifyPropertyChanged(BR.addressees);
        }
    }

    /**
     * Compares millis directly as primitives, so no null handling is needed.
     */
    public void setDate(long date) {
        if (mDate != date) {
            mDate = date;
            notifyPropertyChanged(BR.date);
        }
    }
}
