/*
 * Runs the settings screen against the local test server, which is started once for the class.
 * Each test registers and logs in a fresh user through openSettings, which also waits until the
 * screen shows that user. The test then opens a row's dialog, fills it with type and waits for the
 * result toast with waitForToast. The outcome is checked on the server itself, through ServerStore
 * or a login call, so a toast alone does not pass a test. The process is ended after each test.
 */
package com.lanlalor.infi.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.account.settings.mvp.view.AccountSettingsActivity;
import com.lanlalor.infi.login.ServerStore;
import com.lanlalor.infi.login.SplashActivity;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On AccountSettingsActivity, each through its row and dialog: the name and the
 * e-mail change on the server (UpdateUserNameJob, ChangeAccountEmailJob); the password changes
 * only with the right old one; a deleted account is gone from the server and the app logs out.
 * The wallet shows the UME of the wellness orders that the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsActivityTest {

    /**
     * Every user is registered with it, and the password tests build the new password by adding a
     * prefix to it.
     */
    private static final String PASSWORD = "secret-pass-1";

    /**
     * Set by openSettings for the current test; the server checks and logsIn read it.
     */
    private String mEmail;

    @BeforeClass
    public static void startServer() throws Exception {
        // Ended first so state left by an earlier test class does not reach this server start.
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void nameAndEmailChangeOnTheServer() throws Exception {
        AccountSettingsActivity activity = openSettings("lu").get();

        activity.getBinder().nameItem.getRoot().performClick();
        // The name dialog's fields take the first name and then the last name.
        type(AppStart.latestDialog(), "Lulu", "Stone");
        waitForToast(activity.getString(R.string.account_settings_name_changed_successfully_message));
        // The stored user JSON must hold both names, in this order and next to each other.
        assertTrue(ServerStore.user(mEmail).contains("\"first_name\":\"Lulu\",\"last_name\":\"Stone\""));

        String newEmail = "new-" + mEmail;
        activity.getBinder().emailItem.getRoot().performClick();
        // The new address goes into both fields of the e-mail dialog.
        type(AppStart.latestDialog(), newEmail, newEmail);
        waitForToast(activity.getString(R.string.account_settings_email_verification_request_sent_message));
        // A user id under the new address means the server has made the change.
        assertNotNull(ServerStore.userId(newEmail));
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOne() throws Exception {
        AccountSettingsActivity activity = openSettings("max").get();

        passwordRow(activity).performClick();
        // A wrong old password must end in the error toast for response code 904.
        type(AppStart.latestDialog(), "wrong-" + PASSWORD, "next-" + PASSWORD, "next-" + PASSWORD);
        waitForToast(activity.getString(R.string.msg_response_code_904));

        passwordRow(activity).performClick();
        type(AppStart.latestDialog(), PASSWORD, "next-" + PASSWORD, "next-" + PASSWORD);
        waitForToast(activity.getString(R.string.account_settings_change_password_success_message));
        // Only a login with the new password that returns a token shows the password was stored.
        assertTrue(AppStart.postToServer("/account/login/", "{\"email\":\"" + mEmail + "\",\"password\":\"next-" + PASSWORD + "\"}")
                .contains("\"token\""));
    }

    @Test
    public void passwordChangesWhenTheScreenIsLeftAtOnce() throws Exception {
        ActivityController<AccountSettingsActivity> settings = openSettings("ivy");

        passwordRow(settings.get()).performClick();
        type(AppStart.latestDialog(), PASSWORD, "next-" + PASSWORD, "next-" + PASSWORD);
        // the user leaves before the server answers
        settings.pause().stop().destroy();
        // Polls the server, since no toast can show on a destroyed screen.
        assertTrue(AppStart.waitFor(AppStart.WAIT_MS, () -> logsIn("next-" + PASSWORD)));
        // the answer reaches the app
        AppStart.waitFor(2000, () -> false);
    }

    @Test
    public void deletedAccountIsGoneAndTheAppLogsOut() throws Exception {
        AccountSettingsActivity activity = openSettings("ned").get();

        activity.getBinder().accountSettingsContentDeleteAccount.performClick();
        // button1 is the dialog's positive button, which confirms the deletion.
        AppStart.latestDialog().findViewById(android.R.id.button1).performClick();

        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each poll takes the next started activity intent, so the check passes once any started
        // activity is SplashActivity.
        assertTrue("Splash not opened", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            Intent next = app.getNextStartedActivity();
            return next != null && SplashActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // Null means the server no longer knows the address.
        assertNull(ServerStore.userId(mEmail));
    }

    @Test
    public void walletShowsTheUmeThatTheServerHolds() throws Exception {
        Account me = new Account("Wal", "Let");
        // a wellness order of 3, placed on another device
        me.call("POST", "/lifestyle/wellness", "{\"product_id\":\"f3c090ff-2b88-4f3e-85d4-75eb9586d185\","
                + "\"shipping_address\":\"1 Main St\",\"amount\":3}");
        // The order exists before the app logs in, so the wallet can only get its value from the
        // server.
        me.logInApp();

        final AccountSettingsActivity activity = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();

        assertTrue("wallet: " + activity.getBinder().walletTv.getText(), AppStart.waitFor(AppStart.WAIT_MS,
                () -> "3 UME".contentEquals(activity.getBinder().walletTv.getText())));
    }

    private ActivityController<AccountSettingsActivity> openSettings(String name) throws Exception {
        // System.nanoTime makes each address unique on the server that all tests share.
        mEmail = name + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(mEmail, PASSWORD, name, "Test");
        AppStart.logIn(mEmail, PASSWORD);
        // setup takes the activity through create, start and resume.
        ActivityController<AccountSettingsActivity> settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup();
        final AccountSettingsActivity activity = settings.get();
        // the rows show the user once the loader has read it
        assertTrue("user not shown", AppStart.waitFor(AppStart.WAIT_MS,
                () -> activity.getBinder().nameItem.value.getText().toString().contains(name)));
        return settings;
    }

    /** Whether the server logs the account in with the password. */
    private boolean logsIn(String password) {
        try {
            // A reply that contains a token counts as logged in.
            return AppStart.postToServer("/account/login/", "{\"email\":\"" + mEmail + "\",\"password\":\"" + password + "\"}")
                    .contains("\"token\"");
        } catch (IOException e) {
            // A failed call counts as not logged in, so waitFor keeps polling.
            return false;
        }
    }

    /** The row of the password, the clickable frame of the screen. */
    private static View passwordRow(AccountSettingsActivity activity) {
        ViewGroup root = (ViewGroup) activity.getBinder().getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            // The first FrameLayout child with a click listener is taken as the password row;
            // another such frame placed before it would be picked instead.
            if (root.getChildAt(i) instanceof FrameLayout && root.getChildAt(i).hasOnClickListeners()) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no password row");
    }

    /** Types the values into the dialog's fields, in order, and confirms. */
    private static void type(Dialog dialog, String... values) {
        // Lets the dialog finish showing before its fields are searched.
        AppStart.settle();
        List<EditText> fields = new ArrayList<>();
        collect((ViewGroup) dialog.getWindow().getDecorView(), fields);
        for (int i = 0; i < values.length; i++) {
            // Values fill the fields in order; more values than fields throws.
            fields.get(i).setText(values[i]);
        }
        View ok = dialog.findViewById(android.R.id.button1);
        // Checked before the click, so a disabled confirm button fails with this message.
        assertTrue("confirm not enabled", ok.isEnabled());
        ok.performClick();
    }

    /** The text fields under the view, in layout order. */
    private static void collect(ViewGroup group, List<EditText> found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                found.add((EditText) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, found);
            }
        }
    }

    private static void waitForToast(final String text) {
        // Only the latest toast is compared, so a message that a later toast replaces before a
        // poll is missed.
        assertTrue("no message: " + text, AppStart.waitFor(AppStart.WAIT_MS, () -> text.equals(ShadowToast.getTextOfLatestToast())));
    }
}
