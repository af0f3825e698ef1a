package com.lanlalor.infi.lifestyle;

import android.app.Dialog;
import android.widget.EditText;

import com.lanlalor.infi.R;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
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
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * Job 87 through LifeStyleInterestEntryActivity: a wellness package of the wellness tab opens with
 * its order dialog; the filled order reaches the server as an order of that quantity.
 */
@RunWith(RobolectricTestRunner.class)
public class WellnessOrderTest {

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
        // as the wellness tab builds it and opens it (as a local item)
        BaseInterest smart = new BaseInterest();
        smart.setId("f3c090ff-2b88-4f3e-85d4-75eb9586d185");
        smart.setType(900);
        smart.setListItemTitle("D4X Get Smart");
        smart.setListItemSubtitle("89.00 UME");
        smart.setData4("89.00");
        smart.setData3("Supports cognitive function.");

        LifeStyleInterestEntryActivity activity = Robolectric.buildActivity(LifeStyleInterestEntryActivity.class,
                LifeStyleInterestEntryActivity.getIntent(RuntimeEnvironment.getApplication(), smart, true)).setup().get();
        activity.getPresenter().onBuyClick();
        AppStart.settle();
        Dialog dialog = AppStart.latestDialog();
        ((EditText) dialog.findViewById(R.id.address_et)).setText("1 Main St");
        ((EditText) dialog.findViewById(R.id.city_et)).setText("Springfield");
        ((EditText) dialog.findViewById(R.id.country_et)).setText("Utopia");
        ((EditText) dialog.findViewById(R.id.postal_et)).setText("12345");
        LifeStyleInterestEntryWellnessDialogVM order = activity.getPresenter().getActivityVM().getTopDetailsVM()
                .getLifeStyleInterestEntryWellnessDialogVM();
        order.setQuantity(2);
        order.onPlaceOrderClick();

        assertTrue("no order", AppStart.waitFor(AppStart.WAIT_MS,
                () -> me.read("/lifestyle/wellness").contains("\"umeAmount\":2")));
    }
}
