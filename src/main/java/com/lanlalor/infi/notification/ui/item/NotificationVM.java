/*
 * Base view model for one notification row. It turns a NotificationDB record into a bindable
 * image, text, relative date and background colour, and routes row clicks to a
 * NotificationOnClickListener. Subclasses call setNotification from their constructors; it fills
 * the fields through setters that fire a property change only when the value differs. Read state
 * is shown only as colour: white when read, teal when unread. An image click asks the listener to
 * open the entity, and a container click marks the row read before passing the record on;
 * subclasses choose the tab type and row layout.
 */
package com.lanlalor.infi.notification.ui.item;

import android.databinding.Bindable;
import android.support.annotation.ColorInt;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.NotificationDB;
import com.lanlalor.infi.notification.util.NotificationTextUtils;
import com.lanlalor.infi.notification.util.NotificationsUtils;

public abstract class NotificationVM extends DataBindingAdapterItemBaseVM {
    private static final String TAG = "NotificationVM";

    @ColorInt
    private int mBackgroundColor;

    private String mImage;
    private String mText;
    private long mDate;
    private boolean mIsRead;

    /**
     * Package-private so that the request subclass can read the record and listener. Both stay
     * null until setNotification receives a non-null record.
     */
    NotificationDB mNotification;
    NotificationVM.NotificationOnClickListener mNotificationOnClickListener;

    /**
     * Protected hook: the row text is the title from NotificationTextUtils, built with the
     * application context.
     */
    protected String buildText(NotificationDB notification) {
        return NotificationTextUtils.getTitle(BaseApplication.getInstance(), notification);
    }

    void setNotification(NotificationDB notification,
                         NotificationVM.NotificationOnClickListener notificationOnClickListener) {
        // A null record leaves the item untouched, so its fields keep their defaults and every
        // click handler returns early.
        if (notification != null) {
            mNotification = notification;
            mNotificationOnClickListener = notificationOnClickListener;
            // The image comes from the content entity's profile image first and from the invoker's
            // otherwise. If neither exists, mImage keeps its previous value, which is null on
            // first setup.
            if (mNotification.getContent() != null && mNotification.getContent().getEntity() != null) {
                setImage(mNotification.getContent().getEntity().getProfileImageUrl());
            } else if (mNotification.getInvoker() != null) {
                setImage(mNotification.getInvoker().getProfileImageUrl());
            }
            setText(buildText(notification));
            setDate(notification.getCreatedTime());
            setRead(notification.isRead());
            // notifyChange, on top of the per-property notifications, refreshes every binding at
            // once, including properties no setter covered.
            notifyChange();
        }
    }

    @Bindable
    public String getImage() {
        return mImage;
    }

    @Bindable
    public String getText() {
        return mText;
    }

    @Bindable
    public String getDate() {
        // Formatted on every read, so the relative time is only as current as the last rebind.
        // Before setup, an mDate of 0 is passed to the formatter.
        return Utility.getTimeAgoCombinedFormat(mDate);
    }

    @Bindable
    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        if (mBackgroundColor != backgroundColor) {
            this.mBackgroundColor = backgroundColor;
            notifyPropertyChanged(BR.backgroundColor);
        }
    }

    @NotificationsUtils.TabType
    public abstract int getType();

    public void setImage(String image) {
        if (!JavaUtils.equals(mImage, image)) {
            mImage = image;
            notifyPropertyChanged(BR.image);
        }
    }

    public void setText(String text) {
        if (!JavaUtils.equals(mText, text)) {
            mText = text;
            notifyPropertyChanged(BR.text);
        }
    }

    public void setDate(long date) {
        if (mDate != date) {
            mDate = date;
            notifyPropertyChanged(BR.date);
        }
    }

    /**
     * Has no equality guard of its own. The guard in setBackgroundColor suppresses the
     * notification when the colour stays the same, and the read flag itself is not bindable.
     */
    public void setRead(boolean read) {
        this.mIsRead = read;
        setBackgroundColor(mIsRead ?
                AndroidUtils.getColor(R.color.white) :
                AndroidUtils.getColor(R.color.teal_notification_bg));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_iv:
                onImageClick();
                break;
            case R.id.notification_container:
                onNotificationClick(view);
                break;
            default:
                break;
        }
    }

    private void onImageClick() {
        InfiLogger.d(TAG, "onImageClick() called");
        if (mNotification != null && mNotificationOnClickListener != null) {
            String uid = mNotification.getEntityId();
            // Image clicks need a non-blank entity id. The type passed on is the content type, or
            // the subtype when the content type is null.
            if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(uid)) {
                String notificationType = mNotification.getContentType() != null ? mNotification.getContentType() : mNotification.getSubType();
                mNotificationOnClickListener.onNotificationImageClicked(
                        notificationType, uid);
            }
        }
    }

    private void onNotificationClick(View view) {
        InfiLogger.d(TAG, "onNotificationClick() called");

        if (mNotification != null && mNotificationOnClickListener != null) {
            // Marked read before the listener runs, so the row turns white even if the listener
            // then navigates away.
            setRead(true);
            mNotificationOnClickListener.onNotificationClicked(view, mNotification);
        }
    }

    public NotificationDB getNotification() {
        return mNotification;
    }

    public interface NotificationOnClickListener {
        void onNotificationImageClicked(String notificationType, String entityId);

        void onNotificationClicked(View view, NotificationDB notification);

        void onNotificationTrashClicked(NotificationVM notificationRequestsVMItem);

        void onNotificationConfirmClicked(NotificationVM notificationRequestsVMItem);
    }
}
