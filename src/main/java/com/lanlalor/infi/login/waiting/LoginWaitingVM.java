/*
 * Observable model behind the waiting screen's data binding. It holds the progress value and a
 * message string resource, and notifies bound views only when a value actually changes.
 */
package com.lanlalor.infi.login.waiting;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.StringRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class LoginWaitingVM extends BaseObservable {
    private int progress;
    @StringRes
    private int progressMessage;

    @Bindable
    public String getProgressPercentageText() {
        return progress + "%";
    }

    @Bindable
    public int getProgressMessage() {
        return progressMessage;
    }

    public void setProgressMessage(@StringRes int progressMessage) {
        if (this.progressMessage != progressMessage) {
            this.progressMessage = progressMessage;
            notifyPropertyChanged(BR.progressMessage);
        }
    }

    @Bindable
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (this.progress != progress) {
            this.progress = progress;
            notifyPropertyChanged(BR.progress);
            // The percentage text is derived from progress, so it must be refreshed as well.
            notifyPropertyChanged(BR.progressPercentageText);
            // Exactly 100 swaps in the done message; this setter does not clamp, so any other
            // value, including one above 100, leaves the message as it is.
            if (progress == 100) {
                setProgressMessage(R.string.login_waiting_progress_message_done);
            }
        }
    }
}
