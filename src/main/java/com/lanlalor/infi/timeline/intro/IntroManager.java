/*
 * Static helpers that decide whether each intro dialog should appear and show it, using boolean
 * preference flags in LocalStorage to remember what was already shown. Every show method writes a
 * flag after showing its dialog: showFirstDialog and showManagerDialog clear a should-show flag,
 * while showThirdDialog and showBoardingDialog set a shown flag. The two checks differ in default,
 * so the first dialog needs an explicit true while the boarding dialog appears until its flag is
 * written.
 */
package com.lanlalor.infi.timeline.intro;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.databinding.DialogIntroduction3Binding;
import com.lanlalor.infi.manager.ManagerActivity;

public class IntroManager {


    private static final String TAG = "IntroManager";

    /**
     * Defaults to false, so with no stored value the first dialog is not shown.
     */
    public static boolean shouldShowFirstDialog() {
        return LocalStorage.getInstance().getBooleanFromPref("should_show_first_dialog",
                false);
    }

    /**
     * Inverted check on a false default: true on a fresh install until showBoardingDialog stores
     * its flag.
     */
    public static boolean shouldShowBoardingDialog() {
        return !LocalStorage.getInstance().getBooleanFromPref("boarding_dialog_shown",
                false);
    }

    public static void showFirstDialog(Activity activity,
                                       DialogInterface.OnClickListener negativeBtnClickListener) {
        View view = View.inflate(activity, R.layout.dialog_introduction_1, null);
        new InfiDialogBuilder(activity, true)
                .setTitle(R.string.gen_timeline)
                .setIcon(R.drawable.ic_dashboard_black_24px)
                .setNegativeButton(R.string.gen_dismiss, negativeBtnClickListener)
                .setView(view)
                .show();
        // Cleared right after show() returns, not on dismissal, so closing the app with the dialog
        // open still counts as shown.
        LocalStorage.getInstance().putBooleanToPref("should_show_first_dialog", false);
    }


    public static void showThirdDialog(ActivityBase activityBase,
                                       final View.OnClickListener onClickListener) {
        InfiLogger.d(TAG, "showThirdDialog() called with: " +
                "activityBase = [" + activityBase + "]");
        DialogIntroduction3Binding introBinder = DataBindingUtil
                .inflate(activityBase.getLayoutInflater(),
                        R.layout.dialog_introduction_3, null, false);
        // Uses a no-title theme; the window background is made transparent below.
        final Dialog dialog = new Dialog(activityBase, android.R.style.Theme_Black_NoTitleBar);
        dialog.setContentView(introBinder.getRoot());
        Window window = dialog.getWindow();
        // With no window, nothing is shown and the flag is not written.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            // A tap anywhere on the root runs the caller's listener first, then dismisses; the
            // listener is called without a null check.
            introBinder.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                    dialog.dismiss();
                }
            });
            dialog.show();
            LocalStorage.getInstance().putBooleanToPref("third_dialog_shown", true);
        }
    }

    /**
     * Returns true only when the dialog was shown on this call; the flag then drops to false, so
     * later calls return false unless it is set again.
     */
    public static boolean showManagerDialog(ActivityBase activityBase) {
        InfiLogger.d(TAG, "showManagerDialog() called with: " +
                "activityBase = [" + activityBase + "]");
        boolean shouldShowDialog = LocalStorage.getInstance()
                .getBooleanFromPref("should_show_manager_dialog",
                        false);
        if (shouldShowDialog) {
            View view = View.inflate(activityBase, R.layout.dialog_introduction_manager, null);
            new InfiDialogBuilder(activityBase, true)
                    .setTitle(R.string.timeline_manager_title)
                    .setIcon(R.drawable.ic_timeline_manager_24dp)
                    .setNegativeButton(R.string.gen_dismiss, null)
                    .setView(view)
                    .show();
            LocalStorage.getInstance().putBooleanToPref("should_show_manager_dialog",
                    false);
        }
        return shouldShowDialog;
    }

    public static void showBoardingDialog(final ActivityBase activityBase, boolean newUser) {
        // Only the message depends on newUser; title, icon and buttons are the same.
        String msg = newUser
                ? activityBase.getResources().getString(R.string.boarding_dialog_new_user_msg)
                : activityBase.getResources().getString(R.string.boarding_dialog_exist_user_msg);
        new InfiDialogBuilder(activityBase)
                .setTitle(R.string.privacy_screen_title)
                .setMessage(msg)
                .setIcon(R.drawable.ic_lock_black_24px)
                .setNegativeButton(R.string.gen_dismiss, null)
                .setNeutralButton(activityBase.getResources()
                                .getString(R.string.boarding_dialog_neutral_btn_txt),
                        new DialogInterface.OnClickListener() {
                            // Opens the manager screen on the page named by the fragment string.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activityBase.startActivity(ManagerActivity.getIntent(activityBase,
                                        "PrivacyMainFragment"));
                            }
                        })
                .show();
        // Written whichever button is pressed, since it runs right after show(), so
        // shouldShowBoardingDialog returns false from then on.
        LocalStorage.getInstance().putBooleanToPref("boarding_dialog_shown", true);
    }
}
