/*
 * Tracks one modal loading dialog at a time in a static weak reference. startLoading asks
 * dismissLoading to close any recorded dialog, then creates, shows and records a new one for the
 * given Activity. setMsg updates the recorded dialog's message, and dismissLoading closes it when
 * its owning ActivityBase permits, then clears the reference. Contexts that are not Activities are
 * ignored.
 */
package com.lanlalor.infi.base.ui.components;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;

import java.lang.ref.WeakReference;

/**
 * Class to represent the progress bar when Loading.
 */
public class ProgressBarClass {
    /**
     * Shared by every method. It is null until the first startLoading call and is cleared after
     * each dismissLoading.
     */
    private static WeakReference<ProgressDialog> barWeakRef;

    /**
     * Start the Progress Dialog.
     * @param callerActivity    the context that calls this method.
     */
    public static void startLoading(Context callerActivity) {
        if (callerActivity instanceof Activity) {
            startLoading(callerActivity, callerActivity.getString(R.string.gen_Loading));
        }
    }

    /**
     * Start the Progress Dialog.
     * @param callerActivity    the context that calls this method.
     * @param msg               the message we want to display when Loading.
     */
    public static void startLoading(Context callerActivity, String msg) {
        if (callerActivity instanceof Activity) {
            ProgressDialog existingBar = JavaUtils.getWeakRef(barWeakRef);
            if (existingBar != null) {
                // The previous dialog's reference is cleared here before the new one is recorded,
                // so only the newest dialog is tracked.
                dismissLoading();
            }
            ProgressDialog bar = new ProgressDialog(callerActivity);
            barWeakRef = new WeakReference<>(bar);
            bar.setMessage(msg);
            bar.setIndeterminate(true);
            // The dialog is not cancelable, so the back key cannot close it and only
            // dismissLoading does.
            bar.setCancelable(false);
            bar.show();

            // Tinting the loading spinner icon.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ProgressBar pb = (ProgressBar) bar.findViewById(android.R.id.progress);
                if (pb != null) {
                    Drawable dr = pb.getIndeterminateDrawable();
                    if (dr != null) {
                        int color = ContextCompat.getColor(callerActivity, R.color.colorAccent);
                        TintUtils.tint(dr, color);
                        pb.setIndeterminateDrawable(dr);
                    }
                }
            }
        }
    }

    /**
     * Dismiss the Progress Dialog.
     */
    public static void dismissLoading() {
        ProgressDialog bar = JavaUtils.getWeakRef(barWeakRef);

        if (bar != null) {
            try {
                if(bar.isShowing()) {
                    try {
                        ActivityBase activityBase;
                        // The dialog's context is unwrapped once, or twice when the first base
                        // context is not an ActivityBase. Any other chain makes the cast throw,
                        // which the catch below logs without dismissing.
                        Context context = ((ContextWrapper) bar.getContext()).getBaseContext();
                        if (context instanceof ActivityBase) {
                            activityBase = (ActivityBase) context;
                        } else {
                            activityBase = (ActivityBase) (((ContextWrapper) context).getBaseContext());
                        }

                        // Only dismiss while the owning activity is not yet destroyed.
                        if (activityBase.getState() < 6) {
                            bar.dismiss();
                        }
                    } catch(Throwable throwable) {
                        // Report the failure instead of crashing.
                        Crashlytics.logException(throwable);
                    }
                }
            } finally {
                // Clears the reference even when dismissal was skipped or failed, so later calls
                // no longer see this dialog.
                if(barWeakRef != null) {
                    barWeakRef.clear();
                }
            }
        }

        // Also reached when no dialog is live, clearing a reference whose dialog is already gone.
        if (barWeakRef != null) {
            barWeakRef.clear();
        }
    }

    /**
     * Set the message to Progress Dialog.
     */
    public static void setMsg(String msg) {
        // Does nothing when no dialog is recorded.
        ProgressDialog bar = JavaUtils.getWeakRef(barWeakRef);
        if (bar != null) {
            bar.setMessage(msg);
        }
    }
}
