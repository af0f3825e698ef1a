/*
 * Signs the user into a vendor's cloud account inside a WebView and reports success to the caller.
 * onCreate builds the login URL from the vendor key in the intent, sets the app token as a cookie
 * for that URL and loads it with an extra header. The WebViewClient records the current page URL,
 * sets the cookie again for each navigation to the login host, and closes the screen on
 * about:blank. On a finished page whose URL matches the callback pattern, the page markup is
 * pushed to MyJavaScriptInterface, which sets RESULT_OK with the vendor key when the markup
 * reports 200 and then finishes. The WebChromeClient drives the progress bar through the view
 * model.
 */
package com.lanlalor.infi.manager.timeline.vendor.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.databinding.ManagerVendorConnectBinder;
import com.lanlalor.infi.manager.timeline.vendor.connect.mvp.IManagerVendorConnectPresenter;
import com.lanlalor.infi.manager.timeline.vendor.connect.mvp.IManagerVendorConnectView;
import com.lanlalor.infi.manager.timeline.vendor.connect.mvp.model.ManagerVendorConnectVM;
import com.lanlalor.infi.manager.timeline.vendor.util.VendorResourcesUtils;

import java.util.HashMap;
import java.util.Map;

public class ManagerVendorConnectActivity
        extends ActivityBinderMVPBase<ManagerVendorConnectBinder,
        IManagerVendorConnectPresenter, IManagerVendorConnectView> {

    /**
     * Intent extra key for the vendor key, used both in the launching intent and in the result
     * intent.
     */
    public static final String EXTRA_VENDOR_KEY = "vendor";
    /**
     * Cookie name under which the network manager's token is sent.
     */
    public static final String WEB_VIEW_TOKEN = "token";
    private static final String TAG = "ManagerVendorConnectAct";
    /**
     * %1$s is replaced by the vendor key; isLoginHostUrl compares hosts against the URL this
     * produces.
     */
    private static final String URL_FORMAT = "https://m.cloudlink.example/api/v4/cloud/%1$s/login";
    /**
     * Set as the WebView user agent in place of the default one.
     */
    public static final String USER_AGENT_FAKE = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C)"
            + " AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19";
    private ManagerVendorConnectVM mViewModel;
    private String mVendorKey;
    /**
     * The address of the page on screen, which MyJavaScriptInterface reads off the UI thread.
     */
    private volatile String mPageUrl;

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            InfiLogger.d(TAG, "onProgressChanged() called with: newProgress = [" + newProgress + "]");
            if (newProgress >= 100) {
                mViewModel.setProgressVisibility(View.GONE);
            } else {
                mViewModel.setProgressVisibility(View.VISIBLE);
                mViewModel.setProgress(newProgress);
            }
        }
    };

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL; checkUrl returns true only
            // for about:blank, after it has called finish.
            return checkUrl(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            boolean result;
            // On API 21 and up, the request's URL goes through the same checkUrl as the string
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Uri url = request.getUrl();
                result = checkUrl(url.toString());
            } else {
                result = super.shouldOverrideUrlLoading(view, request);
            }

            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded so MyJavaScriptInterface can check which host produced the markup it
            // receives.
            mPageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mPageUrl = url;
            mViewModel.setProgressVisibility(View.GONE);
            // Hand the page markup to MyJavaScriptInterface to read the login result
            if (url.contains("cloudlink.example/api/cloud") && url.contains("start"))
                view.loadUrl("javascript:window.HTMLOUT.processHTML(" +
                        "'<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getDescription exists from API 23 on; older versions show a generic
            // message instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                AndroidUtils.showToast(error.getDescription());
            else
                AndroidUtils.showToast(R.string.gen_something_went_wrong);
            // Hides the progress bar so that a failed load does not leave it showing.
            mViewModel.setProgressVisibility(View.GONE);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.manager_vendor_connect_activity;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected IManagerVendorConnectPresenter initPresenter(Bundle savedInstanceState) {
        // No presenter is created; all handling happens in this activity.
        return null;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    /**
     * vendorKey becomes both the path segment of the login URL and the value returned on success.
     */
    public static Intent createIntent(Context context, @NonNull String vendorKey){
        Intent intent = new Intent(context, ManagerVendorConnectActivity.class);
        intent.putExtra(EXTRA_VENDOR_KEY, vendorKey);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra leaves mVendorKey null, and String.format then puts the text "null" into
        // the URL in place of the key.
        mVendorKey = getIntent().getStringExtra(EXTRA_VENDOR_KEY);
        String vendorName = VendorResourcesUtils.getVendorName(this, mVendorKey);

        mViewModel = new ManagerVendorConnectVM(this);
        mViewModel.setVendorName(vendorName);
        // Profile image of the signed-in user, taken from the app-wide instance.
        mViewModel.setImageUrl(AppInstance.sharedInstance().getSelf().getBaseEntity().getProfileImageUrl());
        // Stays hidden until the WebChromeClient reports progress.
        mViewModel.setProgressVisibility(View.GONE);
        getBinder().setViewModel(mViewModel);

        WebView webView = getBinder().webView;
        // JavaScript must be on for the HTMLOUT call that onPageFinished injects.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);
        // Exposes MyJavaScriptInterface to page script under the name used in onPageFinished.
        // Every page can call it, so it acts only for pages of the login host.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

        webView.getSettings().setUserAgentString(USER_AGENT_FAKE);
        String url = String.format(URL_FORMAT, mVendorKey);
        // The cookie is set before loadUrl, so the first request already carries the token.
        setCookieManagerForUrl(url);

                // The ICT header goes only on this first request; later navigations carry the
                // cookie but not this header.
                Map<String, String> extraHeaders = new HashMap<>(1);
                extraHeaders.put("ICT", "android");
                webView.loadUrl(url, extraHeaders);
    }

    private void setCookieManagerForUrl(String url) {
        // Example: a token of abc gives the cookie "token=abc", set for the given URL.
        String cookieString = WEB_VIEW_TOKEN + "=" + BaseApplication.getInstance().getAppComponent().getNetworkManager().getToken();
        CookieManager.getInstance().setCookie(url, cookieString);
    }

    private boolean checkUrl(String url) {
        final boolean result;
        // about:blank ends the flow: the screen closes without setting a result, so the caller
        // gets the default cancelled result.
        if (JavaUtils.equals(url, "about:blank")) {
            finish();
            result = true;
        } else {
            // Navigations to the login host get the token cookie set again before they load; other
            // hosts get no cookie.
            if (isLoginHostUrl(url))
                setCookieManagerForUrl(url);
            // false lets the WebView load the URL itself.
            result = false;
        }
        return result;
    }

    private boolean isLoginHostUrl(String url) {
        if (url == null)
            return false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // The login host is derived from URL_FORMAT on every call, so it always follows
        // mVendorKey.
        String loginHost = Uri.parse(String.format(URL_FORMAT, mVendorKey)).getHost();
        // Requires https and a host equal to the login host, ignoring case. For example, plain
        // http on the same host, or a subdomain of it, returns false.
        return "https".equalsIgnoreCase(uri.getScheme())
                && host != null && host.equalsIgnoreCase(loginHost);
    }

    private class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(String content) {
            // JavascriptInterface methods are called on a WebView thread, not on the main thread.
            InfiLogger.d("infi", "html: " + content);
            // On a page of the login host, any content mentioning "code" closes the screen. Only
            // content that also mentions "200" sets RESULT_OK first. Other hosts are ignored.
            if (isLoginHostUrl(mPageUrl) && content.contains("code")) {
                if (content.contains("200")) {
                    Intent intent = new Intent();
                    // The result carries the vendor key back, so the caller can tell which vendor
                    // connected.
                    intent.putExtra(EXTRA_VENDOR_KEY, mVendorKey);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        }
    }
}
