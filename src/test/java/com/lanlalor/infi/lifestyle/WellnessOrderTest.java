/*
 * Drives a wellness order through the UI: logs in, builds LifeStyleActivity, clicks a tab view in
 * the tab strip, finds the package by its visible text with a recursive search of the window's
 * views, and clicks the image beside it. The intent that activity starts builds the entry
 * activity, whose presenter opens the order dialog. The dialog's address fields are filled, the
 * dialog view model places an order for two, and the server's wellness list is then polled for
 * that amount.
 */
package com.lanlalor.infi.lifestyle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryWellnessDialogVM;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.view.LifeStyleInterestEntryActivity;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On LifeStyleActivity's wellness tab, a wellness package of the tab opens
 * LifeStyleInterestEntryActivity with its order dialog; the filled order reaches the server as an
 * order of that quantity.
 */
@RunWith(RobolectricTestRunner.class)
public class WellnessOrderTest {

    /**
     * Zero-based, so index 5 is the sixth child of the tab strip.
     */
    private static final int WELLNESS_TAB = 5;

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void orderWellnessPackage() throws Exception {
        Account me = new Account("Wes", "Wellness");
        me.logInApp();
        LifeStyleActivity lifestyle = Robolectric.buildActivity(LifeStyleActivity.class).setup().get();
        // the wellness tab, after the four interest tabs and the hobbies
        ((ViewGroup) lifestyle.getBinder().tabLayout.getChildAt(0)).getChildAt(WELLNESS_TAB).performClick();
        AppStart.settle();
        // If no view shows this text, find returns null and the next line fails with a
        // NullPointerException.
        View smart = find(lifestyle.getWindow().getDecorView(), "D4X Get Smart");
        ((View) smart.getParent()).findViewById(R.id.imageView).performClick();

        // The entry activity is built from the very intent the lifestyle screen started, so it
        // receives the package the click chose.
        Intent entry = shadowOf(lifestyle).getNextStartedActivity();
        LifeStyleInterestEntryActivity activity = Robolectric.buildActivity(LifeStyleInterestEntryActivity.class, entry).setup().get();
        activity.getPresenter().onBuyClick();
        AppStart.settle();
        Dialog dialog = AppStart.latestDialog();
        ((EditText) dialog.findViewById(R.id.address_et)).setText("1 Main St");
        ((EditText) dialog.findViewById(R.id.city_et)).setText("Springfield");
        ((EditText) dialog.findViewById(R.id.country_et)).setText("Utopia");
        ((EditText) dialog.findViewById(R.id.postal_et)).setText("12345");
        // The quantity is set on the dialog's view model directly, since the dialog offers no text
        // field for it.
        LifeStyleInterestEntryWellnessDialogVM order = activity.getPresenter().getActivityVM().getTopDetailsVM()
                .getLifeStyleInterestEntryWellnessDialogVM();
        order.setQuantity(2);
        order.onPlaceOrderClick();

        // Matches the compact JSON text "umeAmount":2 exactly; a space after the colon would not
        // match.
        assertTrue("no order", AppStart.waitFor(AppStart.WAIT_MS,
                () -> me.read("/lifestyle/wellness").contains("\"umeAmount\":2")));
    }

    /** The text view that shows the text under the view, or null. */
    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text with the same characters
        // matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition gives leaf views zero iterations; children are
        // searched depth-first, so the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null means no TextView in this subtree shows the text.
        return null;
    }
}
