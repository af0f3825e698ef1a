package com.lanlalor.infi.base.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

/**
 * Opens links in a custom tab of the browser, or in any app that views the link when no browser
 * supports custom tabs.
 */
public class SimpleCustomChromeTabsHelper {

    private static final String TAG = "SimpleCustomChromeTabs";

    private final Activity mActivity;

    public SimpleCustomChromeTabsHelper(Activity activity) {
        mActivity = activity;
    }

    public void openUrl(String url) {
        final Uri uri = Uri.parse(url);
        try {
            new CustomTabsIntent.Builder().build().launchUrl(mActivity, uri);
        } catch (ActivityNotFoundException e) {
            InfiLogger.w(TAG, "openUrl: no custom tabs browser for " + url);
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e2) {
                InfiLogger.e(TAG, "openUrl: nothing opens " + url, e2);
            }
        }
    }
}
