/*
 * Item view model for a request-tab notification that adds confirm and trash actions on top of the
 * shared NotificationVM behaviour. Clicks on confirm_iv or trash_iv go to the listener's confirm
 * or trash callback with this item, and any other view id falls back to the base click handling.
 * Once a request counts as accepted, its action controls are hidden through the bindable
 * actionsVisibility and the row is marked read.
 */
package com.lanlalor.infi.notification.ui.item;

import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.NotificationDB;
import com.lanlalor.infi.notification.util.NotificationsUtils;

public class NotificationRequestsVM extends NotificationVM {
    private static final String TAG = "NotificationRequestsVM";

    /**
     * Starts visible so that pending requests show their actions. Only setActionAccepted changes
     * it, and nothing here sets it back to VISIBLE.
     */
    private int mActionsVisibility = View.VISIBLE;

    public NotificationRequestsVM(NotificationDB notification,
                                  NotificationVM.NotificationOnClickListener notificationOnClickListener) {
        // The base setup has to run first, because setActionAccepted rebuilds the text from
        // mNotification, and setNotification is what assigns that field.
        setNotification(notification, notificationOnClickListener);
        // an approved request was already accepted
        if(notification.getStatus() == NotificationsUtils.NotificationStatus.APPROVED) {
            setActionAccepted();
        }
    }

    @Override
    public int getType() {
        return NotificationsUtils.TabType.REQUESTS;
    }

    public void setActionAccepted() {
        mActionsVisibility = View.GONE;
        notifyPropertyChanged(BR.actionsVisibility);
        // Rebuilds the title from the stored record, so text derived from the record's current
        // state replaces the earlier wording once the actions disappear.
        setText(buildText(mNotification));
        setRead(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.notification_requests_item;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.confirm_iv:
                onConfirmClick();
                break;
            case R.id.trash_iv:
                onTrashClick();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private void onTrashClick() {
        InfiLogger.d(TAG, "onTrashClick() called");
        // Does nothing if setup never received a record or listener.
        if (mNotification != null && mNotificationOnClickListener != null) {
            mNotificationOnClickListener.onNotificationTrashClicked(this);
        }
    }

    private void onConfirmClick() {
        InfiLogger.d(TAG, "onConfirmClick() called");
        if (mNotification != null && mNotificationOnClickListener != null) {
            mNotificationOnClickListener.onNotificationConfirmClicked(this);
        }
    }

    @Bindable
    public int getActionsVisibility() {
        return mActionsVisibility;
    }
}
