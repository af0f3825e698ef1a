/*
 * Shows one URL, given through its arguments, in an embedded web view with a progress indicator,
 * for use as a pager page. newInstance stores the URL in the argument bundle, and onViewCreated
 * reads it back, wires the web clients and binds a view model that the clients update as the page
 * loads. Unlike the activity version, it has no title handling, and it simply shows nothing when
 * the URL is empty.
 */
package com.lanlalor.infi.help;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBindingBase;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.databinding.WebViewFragmentBinder;

public class WebViewFragment extends FragmentBindingBase<WebViewFragmentBinder> {


    private static final String EXTRA_URL = "url";

    private static final String TAG = WebViewFragment.class.getSimpleName();

    private WebViewActivityVM mViewModel;

    /**
     * The URL is passed through arguments rather than constructor parameters, so it survives the
     * fragment manager recreating the fragment.
     */
    public static WebViewFragment newInstance(@NonNull final String url) {
        final Bundle args = new Bundle();
        final WebViewFragment fragment = new WebViewFragment();
        args.putString(EXTRA_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            InfiLogger.d(getTag(), "onProgressChanged() called with: newProgress = [" + newProgress + "]");
            // Progress of 100 or more hides the indicator; lower values update the bar.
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
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            mViewModel.setProgressVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(view, request, error);
            mViewModel.setProgressVisibility(View.GONE);
        }

    };

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_web_view;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final WebView webView = getBinder().webView;
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);


        // Reads the URL that newInstance stored under the same key.
        final String url = getArguments().getString(EXTRA_URL);

        // A fresh view model is built each time the view is created, starting hidden at zero
        // progress, before loadUrl triggers the callbacks that use it.
        mViewModel = new WebViewActivityVM();
        mViewModel.setProgressVisibility(View.GONE);
        mViewModel.setProgress(0);

        getBinder().setViewModel(mViewModel);

        // An empty or missing URL leaves the web view blank rather than closing anything.
        if (! TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

}
