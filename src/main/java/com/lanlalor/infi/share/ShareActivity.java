/*
 * Lets the user pick recipients for sharing a story, moment, entity or message, using a pager of
 * tabs with one search bar above them. Typed text goes to the presenter, and queries arriving
 * through handleQuery are passed to the fragment of the page currently shown. The adapter reports
 * multi-select changes back, which show or hide a bottom toolbar whose share action runs on the
 * current page. App users receive the item through the timeline repository's remote data source.
 * Phone contacts first need a shareable link from a network request, and the resulting bottom
 * sheet waits for onResume if the state was already saved.
 */
package com.lanlalor.infi.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.github.tamir7.contacts.Contact;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.ui.components.BottomTabLayout;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.databinding.ShareActivityBinder;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.requests.ShareAPI;
import com.lanlalor.infi.search.SearchScreenSlidePagerAdapter;
import com.lanlalor.infi.search.mvp.ISearchPresenter;
import com.lanlalor.infi.search.mvp.ISearchView;
import com.lanlalor.infi.search.mvp.SearchPresenter;
import com.lanlalor.infi.thirdparty.bottomsheet.ShareContactBS;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.view.TimelineMultiSelectToolbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the ISearchView for SearchPresenter and as the multi-select listener for the pager's
 * pages; mCurrentTabIndex ties the search hint, queries and toolbar actions to one page.
 */
public class ShareActivity extends ActivityBinderMVPBase<ShareActivityBinder, ISearchPresenter, ISearchView>
        implements ISearchView,
        TimelineAdapter.IMultiSelector {

///////////////////////////////////////////////////////////////////////////
// Constants
///////////////////////////////////////////////////////////////////////////

    public static final String SHARE_CONTACT_BS_TAG   = "shareContactBS";
    /**
     * Intent extra keys that onCreate reads; KEY_CONTENT and KEY_CONTENT_TYPE are only set by
     * getStartIntent, and the startActivity helpers leave them unset.
     */
    public static final String KEY_CONTENT            = "content";
    public static final String KEY_CONTENT_TYPE       = "contentType";
    public static final String KEY_TAB                = "tab";
    public static final String KEY_ITEMTYPE           = "type";
    public static final String KEY_ITEMID             = "itemid";
    public static final String KEY_ALLOWRESHARE       = "allowreshare";
    public static final String KEY_LIFESTYLE_STORY    = "lifestyle_story";

///////////////////////////////////////////////////////////////////////////
// Statics
///////////////////////////////////////////////////////////////////////////

    private static final String TAG                   = "ShareActivity";

///////////////////////////////////////////////////////////////////////////
// Private
///////////////////////////////////////////////////////////////////////////

    private String                              mItemID;
    /**
     * Compared in this class against "story", "moment", "entity" and "message"; the last one only
     * arrives through getStartIntent.
     */
    private @Constant.Feed.ContentType
    String                                      mItemType;
    private boolean                             mIsAllowReShare;
    private boolean                             mIsLifestyleStory;
    private String                              mContent;
    private @Constant.Moment.ContentType
    String                                      mContentType;
    private SearchScreenSlidePagerAdapter       mAdapter;
    /**
     * Set from the intent in onCreate and then updated by onPageSelected; it must stay within
     * 0..page count - 1, because it indexes mSearchHintString and picks the adapter page for
     * multi-select actions.
     */
    private int                                 mCurrentTabIndex = 0;
    /**
     * One hint per pager page, built in initSearchView.
     */
    private String[]                            mSearchHintString;
    /**
     * A contact sheet whose link arrived after the state was saved; onResume shows it.
     */
    private ShareContactBS                      mPendingShareContactBS;

///////////////////////////////////////////////////////////////////////////
// Public
///////////////////////////////////////////////////////////////////////////

    public String getItemID() {
        return mItemID;
    }

    public @Constant.Feed.ContentType
    String getItemType() {
        return mItemType;
    }

    public String getContent() {
        return mContent;
    }

    public @Constant.Moment.ContentType String getContentType() {
        return mContentType;
    }

    public boolean isAllowReShare() {
        return mIsAllowReShare;
    }

    /**
     * Runs after onPageSelected has already stored the new index, so updateSearchHint shows the
     * new page's hint; the old page's multi-select is cancelled so its selection does not stay
     * open behind the new tab.
     */
    protected void onPageTabChanged(int oldPosition, int newPosition) {
        // re-run the query and update the search hint for the new tab
        getPresenter().handleQuery();
        updateSearchHint(getBinder().searchView);
        if (mAdapter != null)
            mAdapter.cancelMultiSelect(oldPosition);
    }

    /**
     * All three helpers open the first tab (index 0), and only the story variant passes the
     * lifestyle flag through.
     */
    public static void startActivityForStory(Context context, String itemID, boolean isAllowReShare, boolean isLifestyleStory) {
        startActivity(context, 0, "story", itemID, isAllowReShare, isLifestyleStory);
    }

    public static void startActivityForMoment(Context context, String itemID, boolean isAllowReShare) {
        startActivity(context, 0, "moment", itemID, isAllowReShare, false);
    }

    public static void startActivityForEntity(Context context, String itemID, boolean isAllowReShare) {
        startActivity(context, 0, "entity", itemID, isAllowReShare, false);
    }

    /**
     * tabIndex selects the pager page shown first; content and content type are not put in the
     * intent, so getContent() and getContentType() return null for screens started this way.
     */
    public static void startActivity(Context context, int tabIndex, @Constant.Timeline.Entity String itemType, String itemID, boolean isAllowReShare, boolean isLifestyleStory) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(KEY_TAB, tabIndex);
        intent.putExtra(KEY_ITEMTYPE, itemType);
        intent.putExtra(KEY_ITEMID, itemID);
        intent.putExtra(KEY_ALLOWRESHARE, isAllowReShare);
        intent.putExtra(KEY_LIFESTYLE_STORY, isLifestyleStory);
        context.startActivity(intent);
    }

    /**
     * Builds an intent that starts {@link  ShareActivity} from the given bundle,
     * or returns null if the bundle lacks the share type or the content id.
     */
    @Nullable
    public static Intent getStartIntent(Context context, Bundle bundle) {
        
        // A "message" share needs no content id, while every other type does. For example, type
        // "message" without content_id still gives an intent whose item id is null, but type
        // "story" without content_id returns null.
        String type = bundle.getString("share_type");
        String content = bundle.getString("content_id");
        Intent intent = null;
        
        if (type != null && ("message".equals(type) || content != null)) {
            // Bundle.getBoolean gives false when the key is absent, so resharing is off unless the
            // bundle allows it.
            boolean isAllowReShare = bundle.getBoolean("is_allow_to_reshare");
            intent = new Intent(context, ShareActivity.class);
            intent.putExtra(KEY_ITEMID, content);
            intent.putExtra(KEY_ITEMTYPE, type);
            intent.putExtra(KEY_ALLOWRESHARE, isAllowReShare);
            intent.putExtra(KEY_CONTENT, bundle.getString("content"));
            intent.putExtra(KEY_CONTENT_TYPE, bundle.getString("content_type"));
        }
        
        return intent;
    }

///////////////////////////////////////////////////////////////////////////
// ActivityBase Lifecycle
///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fields keep their defaults (tab 0, flags false, strings null) if there is no intent.
        Intent shareIntent = getIntent();
        // read the share parameters from the starting intent
        if (shareIntent != null) {
            mCurrentTabIndex = getIntent().getIntExtra(KEY_TAB, 0);
            mItemID = getIntent().getStringExtra(KEY_ITEMID);
            mItemType = getIntent().getStringExtra(KEY_ITEMTYPE);
            mIsAllowReShare = getIntent().getBooleanExtra(KEY_ALLOWRESHARE, false);
            mIsLifestyleStory = getIntent().getBooleanExtra(KEY_LIFESTYLE_STORY, false);
            mContent = getIntent().getStringExtra(KEY_CONTENT);
            mContentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        }
        // The adapter must exist before the pager and initSearchView run, because both read its
        // page count and titles.
        mAdapter = new ShareScreenSlidePagerAdapter(this, getSupportFragmentManager());

        /* setup viewpager */
        ViewPager pager = getBinder().pager;
        pager.setAdapter(mAdapter);
        // A limit of one less than the page count keeps every other page alive; with three pages
        // the limit is 2, so switching tabs does not destroy any fragment.
        pager.setOffscreenPageLimit(mAdapter.getCount() - 1);
        // This is set before the listener is added, so it does not trigger onPageSelected;
        // mCurrentTabIndex already holds the same value from the intent.
        pager.setCurrentItem(mCurrentTabIndex);
        pager.addOnPageChangeListener(mPageChangeListener);

        /* setup tabs */
        BottomTabLayout tabLayout = getBinder().tabLayout;
        tabLayout.setupWithViewPager(pager);

        /* setup searchbar */
        initSearchView(getBinder().searchView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        /**
         * init BottomBar
         */
        TimelineMultiSelectToolbar bottomBar = getBinder().bottomToolbar;
        // The bottom multi-select toolbar is set up here rather than in onCreate, and stays hidden
        // until onMultiSelectStateChanged makes it visible.
        bottomBar.inflateMenu(R.menu.share_multiselect_menu);
        bottomBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon ends multi-select on the page that is currently shown.
                mAdapter.cancelMultiSelect(mCurrentTabIndex);
            }
        });
        bottomBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_action_share:
                        // The share action runs the adapter's multi-select action for the current
                        // page; the handler returns true for every item, including ones not
                        // matched by the switch.
                        if (mAdapter != null)
                            mAdapter.executeActionByMultiSelect(mCurrentTabIndex);
                        break;
                }
                return true;
            }
        });
        return true;
    }

///////////////////////////////////////////////////////////////////////////
// ISearchView
///////////////////////////////////////////////////////////////////////////

    @Override
    public void handleQuery(String query) {
        // The query is dropped if the activity is no longer alive, the adapter is not set up yet,
        // or the instance state has already been saved; otherwise only the fragment of the visible
        // page receives it.
        if (isActivityAlive() && mAdapter != null && !isSavedInstanceStateReached()) {
            int currentPageIndex = getBinder().pager.getCurrentItem();
            mAdapter.currentFragmentHandleQuery(currentPageIndex, query);
        }
    }

///////////////////////////////////////////////////////////////////////////
// ActivityMVPBase
///////////////////////////////////////////////////////////////////////////

    @Override
    protected ISearchPresenter initPresenter(Bundle savedInstanceState) {
        // The activity itself is passed as the presenter's view.
        return new SearchPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        Toolbar toolbar = getBinder().toolbar;
        // The layout's toolbar is made visible here before the base class uses it.
        toolbar.setVisibility(View.VISIBLE);
        return toolbar;
    }

///////////////////////////////////////////////////////////////////////////
// Override Activity Methods
///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();
        // Shows a sheet that showShareContactBS held back after the state was saved, then clears
        // it so it is shown only once.
        if (mPendingShareContactBS != null) {
            mPendingShareContactBS.show(getSupportFragmentManager(), SHARE_CONTACT_BS_TAG);
            mPendingShareContactBS = null;
        }
    }

    @Override
    protected void onPause() {
        // Query listening stops before the base class pauses, so no query reaches handleQuery
        // while paused.
        getPresenter().stopListenToQueryChanges();
        super.onPause();
    }

///////////////////////////////////////////////////////////////////////////
// SearchView related
///////////////////////////////////////////////////////////////////////////

    private void initSearchView(SearchView searchView) {
        mSearchHintString = new String[mAdapter.getCount()];
        String customisedText = getString(R.string.gen_search);
        for (int i = 0; i < mSearchHintString.length; i++) {
            // Each hint is the search word, then the lower-cased page title, then an ellipsis;
            // with "Search" and a page titled "Friends" the hint reads "Search friends...".
            mSearchHintString[i] = String.format("%s %s...", customisedText, mAdapter.getPageTitle(i).toString().toLowerCase());
        }
        updateSearchHint(searchView);
        searchView.setOnQueryTextListener(mQueryTextListener);
        // Both calls keep the search field expanded rather than collapsing it to an icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        // The internal edit frame's side margins are set to zero; if the view is not found, the
        // margins stay as they are.
        LinearLayout searchEditFrame = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
        if (searchEditFrame != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            searchEditFrame.setLayoutParams(params);
        }
    }

    private void updateSearchHint(SearchView searchView) {
        // Uses whichever hint matches mCurrentTabIndex, so the index must be updated before this
        // call.
        searchView.setQueryHint(mSearchHintString[mCurrentTabIndex]);
    }

    private SearchView.OnQueryTextListener mQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Submitting clears focus and then follows the same presenter path as a text change.
            getBinder().searchView.clearFocus();
            getPresenter().onQueryTextChange(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            getPresenter().onQueryTextChange(newText);
            return true;
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The old index is saved before it is overwritten, so onPageTabChanged can cancel
            // multi-select on the page being left.
            int oldPosition = mCurrentTabIndex;
            mCurrentTabIndex = position;
            onPageTabChanged(oldPosition, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

///////////////////////////////////////////////////////////////////////////
// IMultiSelector
///////////////////////////////////////////////////////////////////////////

    @Override
    public void onMultiSelectStateChanged(boolean isInMultiSelectState) {
        // The bottom toolbar is visible only while a page is in multi-select mode.
        getBinder().bottomToolbar.setVisibility(isInMultiSelectState ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMultiSelectItemSelected(int selectedItemsCount) {
        // The title shows the count of selected items through a formatted string resource.
        getBinder().bottomToolbar.setTitle(getString(R.string.bottombar_selected_title, selectedItemsCount));
    }

///////////////////////////////////////////////////////////////////////////
// Share With Whom ?
///////////////////////////////////////////////////////////////////////////

    public void shareWithInfiUsers(final BaseEntity recipientToShareWith, final String destType, final String friendlyUrl) {
        // Entities are shared straight to chatrooms with the friendly URL and no prompt; any other
        // type goes through the story/moment dialog with the single recipient wrapped in a list.
        if (JavaUtils.equals(mItemType, "entity"))
            BaseApplication.getInstance().getAppComponent().getTimelineRepository().getRemoteDataSource()
                .shareAmongInfiChatrooms(getItemID(), getItemType(), friendlyUrl, Collections.singletonList(recipientToShareWith));
        else
            showShareToStoryOrMomentDialog(destType, Collections.singletonList(recipientToShareWith));
    }

    private void showShareToStoryOrMomentDialog(final String destType, final List<BaseEntity> destUsers) {
        // Recipient ids are collected for the timeline share, which takes ids, while the chatroom
        // shares take the entities themselves.
        final List<String> destUsersIds = new ArrayList<>(destUsers.size());
        for (BaseEntity baseEntity : destUsers) {
            destUsersIds.add(baseEntity.getId());
        }
        // A "message" share goes directly to chatrooms with its content and content type, with no
        // dialog.
        if (JavaUtils.equals("message", getItemType())) {
            BaseApplication.getInstance().getAppComponent().getTimelineRepository().getRemoteDataSource()
                .shareAmongInfiChatrooms(getContent(), getContentType(), destUsers);
        } else {
            // The dialog offers two destinations: the positive button shares to the recipients'
            // timelines, and the negative button shares to chatrooms.
            new InfiDialogBuilder(ShareActivity.this, false)
                .setTitle(R.string.share_action)
                .setMessage(R.string.share_action_message)
                .setPositiveButton(R.string.gen_timeline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // share to the timelines of the destination users
                        BaseApplication.getInstance().getAppComponent().getTimelineRepository()
                            .getRemoteDataSource()
                            .shareAmongInfiTimelines(getItemID(), getItemType(), null, destUsersIds, destType, isAllowReShare());
                    }
                })
                .setNegativeButton(R.string.gen_message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // share to selected chatrooms
                        if (JavaUtils.equals(getItemType(), "message"))
                            BaseApplication.getInstance().getAppComponent()
                                .getTimelineRepository().getRemoteDataSource().shareAmongInfiChatrooms(getContent(), getContentType(), destUsers);
                        else
                            BaseApplication.getInstance().getAppComponent()
                                .getTimelineRepository().getRemoteDataSource().shareAmongInfiChatrooms(getItemID(), getItemType(),
                                                                                                            null, destUsers);
                    }
                })
                .setIcon(R.drawable.ic_share_mobile_black_24px)
                .show();
        }
    }

    /**
     * Only moments and stories request a public share link; for any other type no request is built
     * and nothing happens.
     */
    public void shareItemWithContact(Contact contact) {
        RequestBuilder<String> requestBuilder = null;
        switch (mItemType) {
            case "moment":
                requestBuilder = ShareAPI.requestUnauthorizedShareURLForMoment(getItemID());
                break;
            case "story":
                requestBuilder = ShareAPI.requestUnauthorizedShareURLForStory(getItemID());
                break;
        }
        if (requestBuilder != null) {
            // The callback holds the activity weakly, so a request still in flight does not keep a
            // finished activity in memory.
            requestBuilder.setRequestCallback(new GetSharableLinkCallback(this, contact));
            requestBuilder.execute();
        }
    }

    private void onGetSharableLinkSuccess(InfiResponse<InfiServerResponse<String>> response, Contact contact) {
        // With a null response the link stays empty, and the message then holds only the header
        // text and the invitation.
        String shareLink = "";
        if (response != null)
            shareLink = response.getResult().mData;
        // The message has the share header, a line with the link, three line breaks, and then the
        // store invitation text.
        String InvitationMessage = getString(R.string.share_momet_or_story) + "\n"
                                   + shareLink + "\n\n\n"
                                   + getString(R.string.invite_via_sms_msg,
                                               "https://play.google.com/store/apps/details?id=com.lanlalor.infi");
        showShareContactBS(contact, InvitationMessage);
    }

    private void onGetSharableLinkFailed(Contact contact) {
        // If fetching the link fails, the contact still gets the invitation text, just without a
        // share link.
        showShareContactBS(contact, getString(R.string.invite_via_sms_msg,
                                              "https://play.google.com/store/apps/details?id=com.lanlalor.infi"));
    }

    private void showShareContactBS(Contact contact, String messageContent) {
        // A sheet cannot be shown after onSaveInstanceState, so it waits for onResume; once the
        // activity is gone it is dropped.
        if (!isActivityAlive())
            return;
        // If the state has already been saved, this sheet replaces any earlier pending one, so
        // only the latest waits for onResume.
        ShareContactBS shareContactBS = ShareContactBS.newInstance(contact, messageContent);
        if (isSavedInstanceStateReached())
            mPendingShareContactBS = shareContactBS;
        else
            shareContactBS.show(getSupportFragmentManager(), SHARE_CONTACT_BS_TAG);
    }

///////////////////////////////////////////////////////////////////////////
// Nested Types
///////////////////////////////////////////////////////////////////////////

    private static class GetSharableLinkCallback implements InfiCallback<InfiResponse<InfiServerResponse<String>>> {

        /**
         * Both fields are set once in the constructor, and the contact is passed back with
         * whichever result arrives.
         */
        WeakReference<ShareActivity>    mShareActivityRef;
        Contact                         mContact;

        GetSharableLinkCallback(ShareActivity shareActivity, Contact contact) {
            mShareActivityRef = new WeakReference<>(shareActivity);
            mContact = contact;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable error) {
            // The result is dropped if the activity has already been garbage collected.
            ShareActivity shareActivity = JavaUtils.getWeakRef(mShareActivityRef);
            if (shareActivity != null) {
                shareActivity.onGetSharableLinkFailed(mContact);
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<String>> response) {
            // The raw response is passed through; onGetSharableLinkSuccess handles a null response
            // itself.
            ShareActivity shareActivity = JavaUtils.getWeakRef(mShareActivityRef);
            if (shareActivity != null) {
                shareActivity.onGetSharableLinkSuccess(response, mContact);
            }
        }
    }
}
