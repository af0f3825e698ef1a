/*
 * Shows a single URL, passed in through the start intent, in a full-screen web view with a toolbar
 * title and a progress indicator. getStartIntent packs the title and URL as extras, and onCreate
 * reads them back, wires the web clients and binds a view model whose progress and visibility the
 * clients update as the page loads. The activity closes itself at once when no URL was given.
 */
package com.lanlalor.infi.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderBase;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.databinding.WebViewActivityBinder;

public class WebViewActivity extends ActivityBinderBase<WebViewActivityBinder> {


    private static final String TAG       = WebViewActivity.class.getSimpleName();
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private String mToolbarTitle;
    private WebViewActivityVM mViewModel;

    /**
     * Both extras are read back in onCreate under the same keys; an empty title lets the loaded
     * page supply the toolbar title instead.
     */
    public static Intent getStartIntent(final Context context, @NonNull final String title, @NonNull final String url) {
        final Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            InfiLogger.d(getTag(), "onProgressChanged() called with: newProgress = [" + newProgress + "]");
            // At 100 the indicator is hidden rather than updated, so a finished load never leaves
            // a full bar on screen.
            if (newProgress >= 100) {
                mViewModel.setProgressVisibility(View.GONE);
            } else {
                mViewModel.setProgress(newProgress);
            }
        }
    };

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            mViewModel.setProgressVisibility(View.VISIBLE);

            // A title from the intent takes precedence; only when it is empty does the page title,
            // or the app name if the page has none, become the toolbar title.
            if (TextUtils.isEmpty(mToolbarTitle)) {
                mViewModel.setTitle(TextUtils.isEmpty(view.getTitle()) ? getString(R.string.app_name) : view.getTitle());
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            mViewModel.setProgressVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A load error also hides the indicator, whatever progress it had reached.
            mViewModel.setProgressVisibility(View.GONE);
        }

    };

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final WebView webView = getBinder().webView;
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);

        mToolbarTitle = getIntent().getStringExtra(EXTRA_TITLE);
        final String url = getIntent().getStringExtra(EXTRA_URL);


        // The view model is created before loadUrl, which starts the client callbacks that
        // dereference it.
        mViewModel = new WebViewActivityVM();
        mViewModel.setTitle(mToolbarTitle);
        mViewModel.setProgressVisibility(View.GONE);
        mViewModel.setProgress(0);

        getBinder().setViewModel(mViewModel);

        // A missing or empty URL ends the activity, since there is nothing to show.
        if (! TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            finish();
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

}
