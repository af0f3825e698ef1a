/*
 * Builds the app's standard snackbars. Each factory picks a message string, an optional action and
 * a duration, and all of them go through getSnackbar, which creates the Snackbar on the given view
 * and lets its text wrap to three lines. Callers get the Snackbar back unshown and must call
 * show() themselves. Durations are plain millisecond counts passed to Snackbar.
 */
package com.lanlalor.infi.base.ui;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.lanlalor.infi.R;

public class InfiSnackbars {

    /**
     * Durations are in milliseconds, so 8000 keeps a message up for eight seconds.
     */
    public static final int DURATION_LONG_MESSAGE = 8000;
    public static final int DURATION_QUEUE = 4000;
    public static final int DURATION_ACTION = 6000;
    public static final int DURATION_LOAD = 6000;

    public static Snackbar offlineAction(View view, View.OnClickListener onRetryClickedListener) {
        return offlineAction(view, onRetryClickedListener, DURATION_ACTION);
    }

    public static Snackbar offlineAction(View view, View.OnClickListener onRetryClickedListener, int duration) {
        Snackbar snackbar = getSnackbar(view, R.string.offline_snackbars_offline_action_message);
        // A null listener leaves out the Retry action, but the given duration still applies.
        if (onRetryClickedListener != null) {
            snackbar.setAction(R.string.offline_snackbars_action_retry, onRetryClickedListener);
        }
        return snackbar.setDuration(duration);
    }

    /**
     * Unlike offlineAction, this always calls setAction with whatever listener it is given.
     */
    public static Snackbar offlineLoad(View view, View.OnClickListener listener) {
        return getSnackbar(view, R.string.offline_snackbars_offline_load_message)
                .setAction(R.string.offline_snackbars_action_retry, listener)
                .setDuration(DURATION_LOAD);
    }

    /**
     * This uses the default DURATION_QUEUE of four seconds, like every factory here that passes no
     * duration.
     */
    public static Snackbar offlineQueue(View view) {
        return getSnackbar(view, R.string.offline_snackbars_offline_queue_message);
    }

    public static Snackbar offlineActionMomentRequest(View view) {
        return getSnackbar(view, R.string.offline_action_moment_request);
    }

    public static Snackbar offlineActionStoryRequest(View view) {
        return getSnackbar(view, R.string.offline_action_story_request);
    }

    public static Snackbar platformsFirstUsage(View view) {
        return getSnackbar(view, R.string.snackbars_platform_first_use, DURATION_LONG_MESSAGE);
    }

    /**
     * textId must be a string resource. The Undo action gets the given listener and the default
     * duration.
     */
    public static Snackbar undo(View view, @StringRes int textId, View.OnClickListener listener) {
        return getSnackbar(view, textId)
                .setAction(R.string.undo, listener);
    }

    public static Snackbar storySuggestedSuccessfully(View view, int descriptionRes) {
        return getSnackbar(view, descriptionRes, DURATION_LONG_MESSAGE);
    }

    public static Snackbar getSnackbar(View view, int messageId) {
        return getSnackbar(view, messageId, DURATION_QUEUE);
    }

    public static Snackbar getSnackbar(View view, int messageId, int duration) {
        Snackbar snackbar = Snackbar.make(view, messageId, duration);
        // The cast and setMaxLines depend on the snackbar layout containing a TextView with the
        // snackbar_text id.
        TextView textView = (TextView) snackbar
                .getView()
                .findViewById(R.id.snackbar_text);
        // Lets longer messages wrap up to three lines.
        textView.setMaxLines(3);
        return snackbar;
    }

}
