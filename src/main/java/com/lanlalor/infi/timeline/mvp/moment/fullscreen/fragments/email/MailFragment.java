/*
 * Full-screen fragment showing one mail moment as a vertical list of header, body and attachment
 * rows. The presenter reads the moment and story ids from the arguments, asks this fragment to
 * start two loaders, and fills the list from the extended data. The moment itself comes back here
 * to be shown in the body row's web view, as HTML when the moment has info, else as its content
 * address.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.databinding.FragmentMailBinding;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

public class MailFragment extends FragmentBinderMVPBase<FragmentMailBinding, IMailPresenter, IMailView> implements IMailView {

    private static final String TAG = "MailFragment";

    public MailFragment() {}

    /**
     * Argument keys must match those the presenter reads when the view is created.
     */
    public static MailFragment newInstance(String story, String momentId) {
        Bundle args = new Bundle();
        args.putString("momentId", momentId);
        args.putString("story", story);
        MailFragment fragment = new MailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mail;
    }

    @Override
    protected IMailPresenter initPresenter() {
        return new MailPresenter(this);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the extended-data callback calls setItems on it.
        getPresenter().initRecyclerView(getActivityBase(), getBinder());
    }

    @Override
    public void initMomentLoader(String momentUUID, String storyUUID) {
        // Both loaders report to the presenter: the first with the moment, the second with its
        // stored mail properties.
        TimelineLoaderProvider.MomentLoaderCallback.initLoader(getActivityBase(), getPresenter(), storyUUID, momentUUID);
        TimelineLoaderProvider.MomentHashDataLoaderCallback.initLoader(getActivityBase(), getActivityBase().getSupportLoaderManager(), getPresenter(), momentUUID);
    }

    @Override
    public void onMomentLoaderCompleted(Moment moment) {
        // Info carrying HTML takes priority; without info the content is treated as an address.
        if (moment.getInfo() != null) {
            load(null, moment.getInfo().mHtml);
        } else {
            loadUrl(moment.getContent());
        }
    }

    @Override
    public void loadUrl(String url) {
        load(url, null);
    }

    /**
     * Loads the address, or the mail's HTML markup when it is given.
     */
    private void load(final String url, final String html) {
        // The web view lives inside a recycler item, so wait until the list is laid out
        getBinder().recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // findViewById searches the laid-out rows, so the body row must already be bound
                // for its web view to be found.
                WebView webView = (WebView) getBinder().recyclerView.findViewById(R.id.webView);
                // If no body row is on screen yet, nothing is loaded and no retry happens.
                if (webView != null) {
                    webView.getSettings().setJavaScriptEnabled(false);
                    if (html != null) {
                        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    } else {
                        webView.loadUrl(url);
                    }
                    webView.setWebViewClient(new WebViewClient());
                }
            }
        });
    }
}
