/*
 * Drives two dashboard flows under Robolectric against the server that AppStart starts: the
 * activity-log list, which is polled until an entry appears, and the vendor connect screen, whose
 * WebView gets its page events by hand through showPage. The server starts once for the class. The
 * process is ended before it starts and again after each test, so no login or local data carries
 * from one test to the next. showPage plays both the WebView client callbacks and the page script
 * that hands markup back to the screen.
 */
package com.lanlalor.infi.manager;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.manager.dashboard.DashboardFragment;
import com.lanlalor.infi.manager.dashboard.mvp.model.LogVM;
import com.lanlalor.infi.manager.timeline.vendor.connect.ManagerVendorConnectActivity;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On ManagerActivity's dashboard page, the activity log that the server keeps of my
 * actions (here, a story I made on another device) is fetched (FetchUserActionsLogJob) into the
 * local database and listed by the dashboard. Connecting a platform (ManagerVendorConnectActivity)
 * ends with the result that the login site's own page reports.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Ending first clears whatever an earlier test class left in the process, before the
        // server starts.
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void activityLogListed() throws Exception {
        Account me = new Account("Dan", "Dash");
        // The nanoTime suffix keeps the title unique on a server that outlives single tests. The
        // story exists on the server before the app logs in, so the app can learn of it only by
        // fetching.
        me.publicStory("Dunes" + System.nanoTime());
        me.logInApp();

        ManagerActivity activity = Robolectric.buildActivity(ManagerActivity.class,
                ManagerActivity.getIntent(RuntimeEnvironment.getApplication(), ManagerActivity.Page.DASHBOARD)).setup().get();

        // The list fills after setup() returns, so the check goes to AppStart.waitFor. Any LogVM
        // row in the adapter of a DashboardFragment whose view exists counts, whatever else the
        // list holds.
        assertTrue("no log entry", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DashboardFragment && f.getView() != null) {
                    DataBindingAdapter<?> adapter = (DataBindingAdapter<?>) ((DashboardFragment) f).getBinder().recyclerView.getAdapter();
                    for (Object item : adapter.getItems()) {
                        if (item instanceof LogVM) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }));
    }

    @Test
    public void vendorConnectTakesTheResultFromTheLoginSiteOnly() throws Exception {
        new Account("Vic", "Vendor").logInApp();
        Activity activity = Robolectric.buildActivity(ManagerVendorConnectActivity.class,
                ManagerVendorConnectActivity.createIntent(RuntimeEnvironment.getApplication(), "dropbox")).setup().get();

        // The vendor's own sign-in page, whose address carries the way back to the login site
        showPage(activity, "https://www.dropbox.example/oauth2/authorize?response_type=code"
                + "&redirect_uri=https://m.cloudlink.example/api/cloud/dropbox/start", "<form><input name=\"code\" width=\"200\"></form>");
        // This first page names the login site's path only inside its redirect_uri query, and its
        // markup contains both code and 200. Staying open shows that neither is taken for the
        // login site's answer.
        assertFalse("closed on the sign-in page", activity.isFinishing());

        // Here the address itself is the login site's and the page reports code 200. The screen
        // must finish with RESULT_OK and return the same vendor key as EXTRA_VENDOR_KEY.
        showPage(activity, "https://m.cloudlink.example/api/cloud/dropbox/start", "{\"code\":200}");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("dropbox", shadowOf(activity).getResultIntent().getStringExtra(ManagerVendorConnectActivity.EXTRA_VENDOR_KEY));
    }

    /** The WebView's part: loads the page and runs the script that the screen loads into it. */
    private static void showPage(Activity activity, String url, String markup) throws Exception {
        // ShadowWebView loads nothing by itself, so page start and finish are reported straight to
        // the client that the activity installed.
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        WebViewClient client = web.getWebViewClient();
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        // The script runs only if onPageFinished loaded a javascript: URL calling
        // window.HTMLOUT.processHTML. The test then plays that script by handing the markup,
        // inside a head element, to the bridge registered as HTMLOUT. Without that URL the markup
        // never reaches the activity.
        if (web.getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML(")) {
            Object bridge = web.getJavascriptInterface("HTMLOUT");
            Method processHTML = bridge.getClass().getMethod("processHTML", String.class);
            // Reflection on a public method of a class that is not public throws
            // IllegalAccessException unless access is forced.
            processHTML.setAccessible(true);
            processHTML.invoke(bridge, "<head>" + markup + "</head>");
        }
    }
}
