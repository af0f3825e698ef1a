/*
 * Supplies four help pages to a view pager, each a WebViewFragment pointing at a URI read from
 * string resources. Tab titles are built once at construction. Fragments are created on first
 * request and then kept in an array indexed by the position constants, so getCount, getPageTitle
 * and getItem share the same four-slot layout. The about page uses a localized asset when one
 * exists for the device language and otherwise falls back to English.
 */
package com.lanlalor.infi.help;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Holds the fragments for {@link HelpActivity}
 */

public class HelpActivityPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "HelpActivityPagerAdapt";

    /**
     * These page positions must follow the same order as the titles in initTabs, because both
     * arrays are indexed by the same position.
     */
    public static final int ABOUT_FRAGMENT        = 0;
    public static final int HELP_FRAGMENT         = 1;
    public static final int PRIVACY_FRAGMENT      = 2;
    public static final int TERMS_OF_USE_FRAGMENT = 3;

    private WebViewFragment[] mFragments;

    private final Context mContext;

    private String[] mTabs;

    public HelpActivityPagerAdapter(final FragmentManager fm, final Context context) {
        super(fm);
        // Must run before the array is sized, because the fragment count is taken from the number
        // of tab titles (four).
        initTabs();
        mFragments = new WebViewFragment[mTabs.length];
        mContext = context;
    }

    protected void initTabs() {
        mTabs = new String[] { AndroidUtils.getString(R.string.help_activity_page_about).toUpperCase(),
                               AndroidUtils.getString(R.string.help_activity_page_help).toUpperCase(),
                               AndroidUtils.getString(R.string.help_activity_page_privacy).toUpperCase(),
                               AndroidUtils.getString(R.string.help_activity_page_terms_of_use).toUpperCase() };
    }

    @Override
    public Fragment getItem(final int position) {
        final WebViewFragment fragmentPage = mFragments[position];
        // A slot stays null until its first request; after that, the same fragment instance is
        // returned for that position.
        if (fragmentPage == null) {
            initFragment(position);
        }

        return mFragments[position];
    }

    protected void initFragment(final int position) {
        String uri;
        switch (position) {
            case ABOUT_FRAGMENT: // falls back to English when no localized about file exists
                // The asset name is formatted with the device language code; for example, a device
                // set to French yields the name built from the code fr.
                final String fileName = mContext.getString(R.string.about_content_file_name_format, Locale.getDefault().getLanguage());
                try {
                    // The asset is opened only to test that it exists, and it is closed at once;
                    // if opening throws, the catch builds the URI with the English code instead.
                    final InputStream inputStream = mContext.getApplicationContext().getAssets().open(fileName);
                    inputStream.close();
                    uri = mContext.getString(R.string.about_content_uri, Locale.getDefault().getLanguage());
                } catch (IOException e) {
                    uri = mContext.getString(R.string.about_content_uri, Locale.ENGLISH.getLanguage());
                }
                mFragments[position] = WebViewFragment.newInstance(uri);
                break;
            case HELP_FRAGMENT:
                uri = mContext.getString(R.string.help_content_uri);
                mFragments[position] = WebViewFragment.newInstance(uri);
                break;
            case PRIVACY_FRAGMENT:
                uri = mContext.getString(R.string.privacy_policy_content_uri);
                mFragments[position] = WebViewFragment.newInstance(uri);
                break;
            case TERMS_OF_USE_FRAGMENT:
                uri = mContext.getString(R.string.terms_of_use_content_uri);
                mFragments[position] = WebViewFragment.newInstance(uri);
                break;
            default:
        }
    }

    @Override
    public int getCount() {
        // This equals the number of tab titles, so positions 0 to 3 are the only valid arguments
        // to getItem and getPageTitle.
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return mTabs[position];
    }


    RecyclerView.RecycledViewPool mPool = new RecyclerView.RecycledViewPool() {

        @Override
        public RecyclerView.ViewHolder getRecycledView(int viewType) {
            RecyclerView.ViewHolder holder = super.getRecycledView(viewType);
            InfiLogger.i(TAG, "get holder from pool: " + holder);
            return holder;
        }

        @Override
        public void putRecycledView(RecyclerView.ViewHolder scrap) {
            super.putRecycledView(scrap);
            InfiLogger.i(TAG, "put holder to pool: " + scrap);
        }

        @Override
        public String toString() {
            return "ViewPool in adapter@" + Integer.toHexString(hashCode());
        }

    };

}
