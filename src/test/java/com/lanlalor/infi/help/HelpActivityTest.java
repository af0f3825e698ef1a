/*
 * Two independent tests: one builds HelpActivity and reads each pager page's WebView through
 * Robolectric's shadow, and the other builds DeepLinkActivity from a VIEW intent and inspects what
 * it starts. AppStart.endProcess and then startServer run once before the class, and endProcess
 * runs after every test, so the tests need no order between them.
 */
package com.lanlalor.infi.help;

import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.lanlalor.infi.deeplinking.DeepLinkActivity;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HelpActivity's four pages show the About, Help, Privacy and Terms web pages
 * named by the string resources; a web link that the app does not handle itself opens in the
 * browser (a custom tab) from DeepLinkActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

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
    public void pagesShowAboutHelpPrivacyAndTerms() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        AppStart.settle();
        ViewPager pager = activity.getBinder().pager;
        assertEquals(4, pager.getAdapter().getCount());
        // Entry i is compared with adapter item i, so the array must follow page order: the first
        // page is a bundled asset, the other three are remote.
        String[] expected = {"file:///android_asset/about_en.html", "https://m.example.example/about/help",
                "https://m.example.example/about/privacy", "https://m.example.example/about/terms"};
        HelpActivityPagerAdapter adapter = (HelpActivityPagerAdapter) pager.getAdapter();
        for (int i = 0; i < expected.length; i++) {
            // The shadow records the last URL passed to the WebView rather than fetching it, so
            // the check holds without a network.
            WebView page = ((WebViewFragment) adapter.getItem(i)).getBinder().webView;
            assertEquals(expected[i], shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void otherWebLinksOpenInTheBrowser() {
        Uri link = Uri.parse("https://m.example.example/about/news");
        // The extra names the browser as the sending app, as a link opened from a browser would
        // carry.
        Intent view = new Intent(Intent.ACTION_VIEW, link).putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.browser");
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();

        // getNextStartedActivity removes and returns the first started intent, which must keep the
        // link's action and URI unchanged.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getData());
        // The deep-link screen is expected to close itself once it has passed the link on.
        assertTrue(activity.isFinishing());
    }
}
