/*
 * Runs the app's main screen: a three-page ViewPager for timeline, feed and chat, plus a
 * navigation drawer with badges and a header for the signed-in user. onCreate picks the start tab,
 * builds the pager adapter, starts the user and tags loaders and decides which first-run popup or
 * auto-story flow runs. The first onStart starts the timeline loader. Loader results come back
 * through this activity's callbacks and the adapter passes them to the presenter of each page that
 * exists and implements the matching callback interface. mCurrentTabIndex is shared by the page
 * listener, back handling, onNewIntent and the adapter's back dispatch.
 */
package com.lanlalor.infi.timeline;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.lanlalor.infi.R;
import com.lanlalor.infi.account.settings.mvp.view.AccountSettingsActivity;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.ui.components.InfiBadgeView;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.chat.ui.lists.activechats.ChatListActiveChatsFragment;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.databinding.MainActivityBinder;
import com.lanlalor.infi.databinding.TimelineNavHeaderBinding;
import com.lanlalor.infi.feed.FeedFragment;
import com.lanlalor.infi.help.HelpActivity;
import com.lanlalor.infi.lifestyle.LifeStyleActivity;
import com.lanlalor.infi.login.qr.LoginQRActivity;
import com.lanlalor.infi.manager.ManagerActivity;
import com.lanlalor.infi.media.InfiMediaUploadService;
import com.lanlalor.infi.notification.ui.NotificationsActivity;
import com.lanlalor.infi.publish.auto.AutoStoryDialog;
import com.lanlalor.infi.publish.auto.loader.AutoStoryLoader;
import com.lanlalor.infi.publish.edit.story.EditStoryActivity;
import com.lanlalor.infi.publish.model.PublishItem;
import com.lanlalor.infi.search.FamilyMemberPickerActivity;
import com.lanlalor.infi.social.mvp.view.SocialActivity;
import com.lanlalor.infi.timeline.TimelineLoaderProvider.AutoStoryLoaderCallback;
import com.lanlalor.infi.timeline.TimelineLoaderProvider.FilteredTimelineLoaderCallback;
import com.lanlalor.infi.timeline.TimelineLoaderProvider.TagsLoaderCallback;
import com.lanlalor.infi.timeline.TimelineLoaderProvider.UserLoaderCallback;
import com.lanlalor.infi.timeline.intro.IntroFragment;
import com.lanlalor.infi.timeline.mvp.main.IMainActivityPresenter;
import com.lanlalor.infi.timeline.mvp.main.IMainActivityView;
import com.lanlalor.infi.timeline.mvp.main.MainActivityPresenter;
import com.lanlalor.infi.timeline.mvp.self.TimelineSelfFragment;
import com.lanlalor.infi.timeline.mvp.standalone.ImageActivity;
import com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Implements every loader, dialog, navigation and view callback itself, so the presenter, the
 * loaders and the auto-story dialog all report back to this one activity.
 */
@RuntimePermissions
public class MainActivity extends ActivityBinderMVPBase<MainActivityBinder, IMainActivityPresenter, IMainActivityView>
        implements NavigationView.OnNavigationItemSelectedListener, IMainContainer,
        FilteredTimelineLoaderCallback.ITimelineLoaderCallback,
        UserLoaderCallback.IUserLoaderCallback, TagsLoaderCallback.ITagsLoaderCallback,
        AutoStoryDialog.Listener, IMainActivityView, MainActivityVM.NavHeaderClickListener {

    /**
     * Delay, in milliseconds, between handlePopups posting the first-time platforms popup and the
     * popup being shown.
     */
    public static final int WAITING_FOR_PLATFORMS_POPUP_DELAY_IN_MS = 8000;
    /**
     * Intent extra carrying the page to open; the value is expected to be one of the MainPagerTabs
     * constants.
     */
    private static final String EXTRA_TAB_TO_OPEN_ON_START = "extra_tab_to_open_on_start";
    private final static String TAG = "MainActivity";
    /**
     * Starts true so the first onStart initialises the timeline loader; onStart clears it, and
     * onTimelineLoaderCompleted can set it again so a later onStart re-initialises the loader.
     */
    private boolean mIsTimelineLoaderInitOrResetRequired = true;
    private MainActivityPagerAdapter mPagerAdapter;
    /**
     * Index of the selected pager page. onCreate and onNewIntent set it from the intent,
     * onPageSelected keeps it in step with swipes, and the back handling reads it.
     */
    private int mCurrentTabIndex;
    private InfiBadgeView mNotificationBadgeView;
    private InfiBadgeView mChatBadgeView;
    private MainActivityVM mMainActivityVM;
    /**
     * Created lazily and reused, so every delayed post from handlePopups uses the same Runnable
     * instance.
     */
    private Runnable mPlatformsFirstInteractionCallback;
    /**
     * Non-null from the moment onAutomaticStoryNewMedia adds the dialog until the dialog reports a
     * button click or a dismiss; while set, no second dialog is added.
     */
    private AutoStoryDialog mAutoStoryDialog;


    //Initialize the pager at the first (timeline).
    public static Intent getStartIntent(@NonNull Context context) {
        // SINGLE_TOP with REORDER_TO_FRONT brings an existing instance to the front and delivers
        // the intent to onNewIntent instead of creating a second activity. Without the extra,
        // onNewIntent leaves the current tab as it is.
        return new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    /**
     * Same flags, plus the tab extra, so an already running instance switches to tabToOpenOnStart
     * in onNewIntent and a new one opens on it in onCreate.
     */
    public static Intent getStartIntent(@NonNull Context context, @MainPagerTabs int tabToOpenOnStart) {
        return new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra(EXTRA_TAB_TO_OPEN_ON_START, tabToOpenOnStart);
    }

    /**
     * Starts the filtered timeline loader for the signed-in user's UID; its rows arrive in
     * onTimelineLoaderCompleted. onStart calls this only while
     * mIsTimelineLoaderInitOrResetRequired is set.
     */
    @Override
    public void initTimelineLoader() {
        String selfUID = AppInstance.sharedInstance().getSelfUID();
        FilteredTimelineLoaderCallback.initLoader(this, this, getSupportLoaderManager(), selfUID);
    }

    //Check the nav item matching the current page.
    private void setNavigationItemChecked() {
        // Positions other than the three tabs match no case, and the checked drawer item stays as
        // it was.
        switch (getBinder().pager.getCurrentItem()) {
            case MainPagerTabs.TIMELINE_FRAGMENT:
                getBinder().navView.setCheckedItem(R.id.nav_timeline);
                break;

            case MainPagerTabs.FEED_FRAGMENT:
                getBinder().navView.setCheckedItem(R.id.nav_feed);
                break;

            case MainPagerTabs.CHAT_FRAGMENT:
                getBinder().navView.setCheckedItem(R.id.nav_chat);
                break;
        }
    }

    /**
     * Source-retention IntDef, so only lint checks the values; the constants are the pager
     * positions and must stay within the adapter's count of 3.
     */
    @IntDef({MainPagerTabs.TIMELINE_FRAGMENT, MainPagerTabs.FEED_FRAGMENT, MainPagerTabs.CHAT_FRAGMENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MainPagerTabs {
        int TIMELINE_FRAGMENT = 0;
        int FEED_FRAGMENT = 1;
        int CHAT_FRAGMENT = 2;
    }

    /**
     * Keeps mCurrentTabIndex, the checked drawer item and each page's selected state in step with
     * the pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The old index is read before it is overwritten so onPageTabChanged receives both
            // positions.
            int oldPosition = mCurrentTabIndex;
            mCurrentTabIndex = position;
            onPageTabChanged(oldPosition, position);
            setNavigationItemChecked();

            // The scroll dialog is shown only if the timeline page already exists as a
            // TimelineSelfFragment.
            if (position == MainPagerTabs.TIMELINE_FRAGMENT) {
                Fragment frag0 = mPagerAdapter.getFragmentIfExists(MainPagerTabs.TIMELINE_FRAGMENT);

                if (frag0 != null && frag0 instanceof TimelineSelfFragment) {
                    ((TimelineSelfFragment) frag0).showScrollDialogImmediately();
                }
            }

            // getItem creates any page that does not exist yet, so after this loop all three pages
            // exist. Each page must extend FragmentBase for the cast to succeed.
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                //Tell each page whether it is now the selected one.
                FragmentBase currentFrag = (FragmentBase) mPagerAdapter.getItem(i);
                currentFrag.onPagerSelectedPageChanged(position == i);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Both positions are accepted but not used. The chain ends in the adapter's
     * onViewVisibleForFirstTime.
     */
    private void onPageTabChanged(int oldPosition, int position) {
        onFragmentVisible();
    }

    private void onFragmentVisible() {
        mPagerAdapter.onViewVisibleForFirstTime();
    }

    @Override
    protected IMainActivityPresenter initPresenter(Bundle bundle) {
        // The presenter is built with this activity as its view, which is how it reaches the
        // badge, chat-switch and auto-story methods below.
        return new MainActivityPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        // A null toolbar means the base class gets no toolbar to set up; the drawer is opened
        // through onNavigationClicked.
        return null;
        //Not Used
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, because getBinder() is used right after and the layout
        // must already be bound.
        super.onCreate(savedInstanceState);

        // The tab extra defaults to the timeline page when the intent does not carry it.
        Intent startIntent = getIntent();
        if (startIntent != null) {
            mCurrentTabIndex = startIntent.getIntExtra(EXTRA_TAB_TO_OPEN_ON_START, MainPagerTabs.TIMELINE_FRAGMENT);
        }

        mPagerAdapter = new MainActivityPagerAdapter(getSupportFragmentManager());
        ViewPager pager = getBinder().pager;
        pager.setAdapter(mPagerAdapter);
        // 3 - 1 = 2 offscreen pages on each side. From any of the three positions, the other two
        // are within that range, so no page is destroyed while swiping.
        pager.setOffscreenPageLimit(mPagerAdapter.getCount() - 1);// Keep all fragments in memory
        // The listener is added only after this call, so the initial selection does not go through
        // onPageSelected; setNavigationItemChecked is called by hand below instead.
        pager.setCurrentItem(mCurrentTabIndex);
        pager.addOnPageChangeListener(mPageChangeListener);

        getBinder().navView.setNavigationItemSelectedListener(this);
        setNavigationItemChecked();
        String selfUID = AppInstance.sharedInstance().getSelfUID();
        // The user and tags loaders start here in onCreate, while the timeline loader waits for
        // onStart. Their results go to onUserLoaderCompleted and onTagsLoaderCompleted.
        UserLoaderCallback.initLoader(this, this, getSupportLoaderManager(), selfUID, true);
        TagsLoaderCallback.initTimelineLoaderForUser(this, this, getSupportLoaderManager(), selfUID); //Initialize tags loader

        // Depending on stored preferences, this posts the delayed platforms popup, starts the
        // auto-story flow, or does nothing.
        handlePopups();

        TimelineNavHeaderBinding navHeaderBinder =
                DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.timeline_nav_header, getBinder().navView, false);

        // getSelf() is dereferenced without a check, so a signed-in user must already be available
        // when this activity is created. The header model starts from this cached user and is
        // refreshed in onUserLoaderCompleted.
        User user = AppInstance.sharedInstance().getSelf();
        mMainActivityVM = new MainActivityVM(user.getBaseEntity().getName(), user.getBaseEntity().getProfileImageUrl(),
                user.getCoverPicture(), this);
        navHeaderBinder.setViewModel(mMainActivityVM);

        // The header is inflated with attachToRoot false and then added through addHeaderView, so
        // the drawer owns it.
        getBinder().navView.addHeaderView(navHeaderBinder.getRoot());

        // Must run after the drawer menu exists and before the presenter calls any show or hide
        // badge method, because those methods use the badge fields without a null check.
        initBadges();

        getBinder().drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Only the opened event reaches the presenter; the slide, close and state-change
                // callbacks do nothing.
                getPresenter().onDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        InfiUtils.initializeFCMToken();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //In case the activity is already open
        if (intent.hasExtra(EXTRA_TAB_TO_OPEN_ON_START)) {
            mCurrentTabIndex = intent.getIntExtra(EXTRA_TAB_TO_OPEN_ON_START, MainPagerTabs.TIMELINE_FRAGMENT);
            getBinder().pager.setCurrentItem(mCurrentTabIndex);
        }
    }

    public void handlePopups() {
        // Nothing happens until the "third_dialog_shown" preference is true. After that, the
        // platforms popup and the auto-story flow are mutually exclusive for one onCreate. For
        // example, on the first launch "first_time_platforms_pop_up" defaults to true, so the
        // popup is scheduled; the popup writes false, so the next onCreate goes the auto-story
        // route.
        boolean isThirdIntroPopupShown = LocalStorage.getInstance().getBooleanFromPref("third_dialog_shown", false);
        if (isThirdIntroPopupShown) {
            boolean isFirstTimeInteractWithPlatforms = LocalStorage.getInstance().getBooleanFromPref("first_time_platforms_pop_up", true);
            if (isFirstTimeInteractWithPlatforms) {
                // The callback holds the activity only weakly and rechecks it when it runs, so a
                // post that outlives the activity does nothing.
                BaseApplication.getMainAppHandler().postDelayed(getPlatformsInteractionFirstTimeCallback(), WAITING_FOR_PLATFORMS_POPUP_DELAY_IN_MS);
            } else {
                // The permissions dispatcher that pairs with @RuntimePermissions runs
                // initAutoStory directly when READ_EXTERNAL_STORAGE is already granted, and asks
                // for it otherwise.
                MainActivityPermissionsDispatcher.initAutoStoryWithCheck(this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before the call, so later onStart calls skip re-initialisation
        // unless onTimelineLoaderCompleted sets the flag again.
        if (mIsTimelineLoaderInitOrResetRequired) {
            mIsTimelineLoaderInitOrResetRequired = false;
            initTimelineLoader();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call initAutoStory once the storage permission
        // is granted.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void initAutoStory() {
        // The auto-story loader callback is built around the presenter, so the auto-story results
        // reach the presenter rather than this activity. This runs only through the permission
        // dispatcher.
        initLoader(AutoStoryLoaderCallback.initLoader(getPresenter()));
    }

    @Override
    public void showNotificationBadge(int total) {
        // Counts up to 99 are shown as they are, and anything from 100 up is shown as "99+". For
        // example, 42 gives "42" and 150 gives "99+".
        String value = total < 100 ? String.valueOf(total) : "99+";
        mNotificationBadgeView.show(value);
    }

    @Override
    public void showChatBadge(int total) {
        String value = total < 100 ? String.valueOf(total) : "99+";
        mChatBadgeView.show(value);
    }

    public int getCurrentTabIndex() {
        return mCurrentTabIndex;
    }

    @Override
    public void switchToChat() {
        // Fires onPageSelected when the chat page was not already selected, which updates the tab
        // index and the checked drawer item.
        getBinder().pager.setCurrentItem(MainPagerTabs.CHAT_FRAGMENT);
    }

    @Override
    public void hideNotificationBadge() {
        mNotificationBadgeView.hide();
    }

    @Override
    public void hideChatBadge() {
        mChatBadgeView.hide();
    }

    private void initBadges() {
        // The badges are the action views of the chat and notifications menu items, so the drawer
        // menu must declare InfiBadgeView action views for them, or the cast fails.
        mChatBadgeView = (InfiBadgeView) getBinder().navView.getMenu().findItem(R.id.nav_chat).getActionView();
        mNotificationBadgeView = (InfiBadgeView) getBinder().navView.getMenu().findItem(R.id.nav_notifications).getActionView();
    }

    private void onShowPlatformsPopUpFirstInteraction() {
        // The preference is written before the dialog is built, so the popup is not offered again
        // even if the user leaves without pressing the button.
        LocalStorage.getInstance().putBooleanToPref("first_time_platforms_pop_up", false);
        // The dialog cannot be cancelled, and its only button opens the manager screen.
        new InfiDialogBuilder(this, true)
                .setCancelable(false)
                .setIcon(R.drawable.ic_import_platform_white_24px)
                .setTitle(R.string.platform_suggest_first_use_title)
                .setMessage(R.string.platform_suggest_first_use_body)
                .setPositiveButton(R.string.platforms_suggest_first_use_dialog_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(ManagerActivity.getIntent(MainActivity.this));
                    }
                })
                .show();
    }

    @NonNull
    private Runnable getPlatformsInteractionFirstTimeCallback() {
        // Only one instance is created, so repeated handlePopups calls post the same Runnable.
        if (mPlatformsFirstInteractionCallback == null) {
            mPlatformsFirstInteractionCallback = new PlatformsFirstInteractionsCallback(this);
        }
        return mPlatformsFirstInteractionCallback;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before the base call and tinted white after it, so the tint also
        // covers any items the base class adds.
        getMenuInflater().inflate(R.menu.menu_app_base, menu);
        boolean result = super.onCreateOptionsMenu(menu);
        tintMenu(ContextCompat.getColor(this, R.color.white));
        return result;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The timeline, feed and chat items switch pages with smooth scrolling. The other items
        // open screens or log out, and unknown ids match no case.
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_chat:
                getBinder().pager.setCurrentItem(MainPagerTabs.CHAT_FRAGMENT, true);
                break;
            case R.id.nav_timeline:
                getBinder().pager.setCurrentItem(MainPagerTabs.TIMELINE_FRAGMENT, true);
                break;
            case R.id.nav_feed:
                getBinder().pager.setCurrentItem(MainPagerTabs.FEED_FRAGMENT, true);
                break;
            case R.id.nav_notifications:
                startActivity(new Intent(this, NotificationsActivity.class));
                break;
            case R.id.nav_lifestyle:
                startActivity(new Intent(this, LifeStyleActivity.class));
                break;
            case R.id.nav_qr_login:
                startActivity(new Intent(this, LoginQRActivity.class));
                break;
            case R.id.nav_my_groups:
                // SocialActivity is opened for the signed-in user, with 1 for the groups item and
                // 0 for the friends item.
                SocialActivity.start(this, 1, AppInstance.sharedInstance().getSelfUID());
                break;
            case R.id.nav_my_friends:
                SocialActivity.start(this, 0, AppInstance.sharedInstance().getSelfUID());
                break;
            case R.id.nav_timeline_manager:
                startActivity(new Intent(this, ManagerActivity.class));
                break;
            case R.id.nav_privacy:
                startActivity(ManagerActivity.getIntent(this, "PrivacyMainFragment"));
                break;
            case R.id.nav_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, AccountSettingsActivity.class));
                break;
            case R.id.nav_logout:
                InfiUtils.logout(this);
                break;
        }

        // Resets the check to the current page, so an item that only opens another screen does not
        // stay checked in the drawer.
        setNavigationItemChecked();

        getBinder().drawerLayout.closeDrawer(GravityCompat.START);
        return true;

    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in this order: close an open drawer, remove an IntroFragment if
        // one is present, let the current page handle it, go back to the timeline page, and
        // finally use the default behaviour.
        if (getBinder().drawerLayout.isDrawerOpen(GravityCompat.START)) {
            getBinder().drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().findFragmentByTag("IntroFragment") != null) {
            IntroFragment introFragment = (IntroFragment) getSupportFragmentManager().findFragmentByTag("IntroFragment");
            // The intro fragment is removed with a plain commit, which does not add it to the back
            // stack.
            getSupportFragmentManager().beginTransaction().remove(introFragment).commit();
        } else {
            boolean isHanded = onInfiBackPressed();
            if (!isHanded) {
                // For the indexes 0 to 2, the modulo by 3 leaves the index unchanged. For example,
                // on chat (2) a back press that the page does not handle moves to the timeline
                // page, and a second back press there reaches super.onBackPressed.
                if (mPagerAdapter != null && mCurrentTabIndex % mPagerAdapter.getCount() != MainPagerTabs.TIMELINE_FRAGMENT) {
                    //Not on the first tab, so switch to it
                    getBinder().pager.setCurrentItem(MainPagerTabs.TIMELINE_FRAGMENT);
                } else {
                    super.onBackPressed();
                }
            }
        }

    }

    //True if the current page handled the back action
    protected boolean onInfiBackPressed() {
        // Delegates to the page at mCurrentTabIndex. That page must already have been created
        // through getItem.
        return mPagerAdapter.onBackPressed();
    }

    @Override
    public void onNavigationClicked() {
        // Opens the drawer from the start edge; the header view model calls this.
        getBinder().drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onTimelineLoaderCompleted(List<TimelineRow> list, boolean isFilter) {
        // When getState() reports a value above 5, the flag is set so the next onStart runs
        // initTimelineLoader again. The rows are passed to the pages in either case.
        if (getState() > 5) {
            //Re-init the timeline loader on the next onStart
            mIsTimelineLoaderInitOrResetRequired = true;
        }
        mPagerAdapter.onTimelineLoaderChanged(list, isFilter);
    }

    @Override
    public void onUserLoaderCompleted(User user) {
        // A null user is ignored. Otherwise both the pages and the drawer header are updated with
        // the loaded user.
        if (user != null) {
            mPagerAdapter.onUserLoadCompleted(user);
            mMainActivityVM.setUser(user);
        }
    }

    @Override
    public void onTagsLoaderCompleted(List<Tag> orderedTags) {
        // Tags are passed to the existing pages only; this activity does not use them itself.
        mPagerAdapter.onTagsLoaderCompleted(orderedTags);
    }

    @Override
    public void onAutoStoryButtonClick(int which) {
        // The presenter handles the choice, and clearing the reference then lets a later
        // onAutomaticStoryNewMedia show a new dialog.
        getPresenter().onButtonClick(which);
        mAutoStoryDialog = null;
        InfiLogger.d(TAG, "MainActivity - onAutoStoryButtonClick() called with: which = [" + which + "]");
    }

    @Override
    public void onAutoStoryDismiss() {
        // Clearing the reference on dismiss, as on a button click, means the guard in
        // onAutomaticStoryNewMedia opens again.
        getPresenter().onAutoStoryDismiss();
        mAutoStoryDialog = null;
        InfiLogger.d(TAG, "MainActivity - onAutoStoryDismiss() called");
    }

    @Override
    public void onStoryCreationFailed() {
        Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStoryCreated(String storyPostKey) {
        // Opens the new story for the signed-in user and then starts the upload service, which
        // handles the media upload.
        InfiLogger.d(TAG, "onStoryCreated() called with: storyId = [" + storyPostKey + "]");
        Intent storyActivity = TimelineStoryActivity.getStartIntent(this,
                "user", AppInstance.sharedInstance().getSelfUID(), storyPostKey);
        startActivity(storyActivity);
        InfiMediaUploadService.startService();
    }

    @Override
    public void createNewStory(ArrayList<PublishItem> items) {
        // The chosen items are opened in the story editor for the signed-in user, with false as
        // the final flag.
        Intent intent = EditStoryActivity.getStartIntent(this, "user",
                AppInstance.sharedInstance().getSelfUID(), items, false);
        startActivity(intent);
    }

    @Override
    public AutoStoryLoader initAutoStoryLoader() {
        // A new loader bound to this activity is created on each call.
        return new AutoStoryLoader(this);
    }

    @Override
    public String getDefaultStoryTitle() {
        // The month and year use the device's default locale, as a short month name, a comma and a
        // four-digit year. They are inserted after the user's first name into the title string
        // resource.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM, yyyy", Locale.getDefault());
        return getString(R.string.create_story_default_story_title_format_from_infi,
                AppInstance.sharedInstance().getSelf().getFirstName(),
                simpleDateFormat.format(new Date(System.currentTimeMillis())));
    }

    @Override
    public void onAutomaticStoryNewMedia(final ArrayList<PublishItem> items) {
        // The state checks run when the post executes, not when new media is reported. If state
        // was saved in between, or a dialog was already added and not yet closed, no second
        // dialog is added.
        BaseApplication.getMainAppHandler().post(new Runnable() {
            @Override
            public void run() {
                // Showing a DialogFragment after the state has been saved throws an
                // IllegalStateException, which is why that check comes before show.
                if (!isSavedInstanceStateReached() && mAutoStoryDialog == null) {
                    mAutoStoryDialog = AutoStoryDialog.newInstance(items);
                    mAutoStoryDialog.show(getSupportFragmentManager(), "AutoStoryDialog");
                }
            }
        });
    }

    @Override
    public boolean isAutomaticStoryShowing() {
        // False whenever the dialog object has not been created yet, even when mAutoStoryDialog is
        // already set, so this can report false just after show is called.
        return mAutoStoryDialog != null
                && mAutoStoryDialog.getDialog() != null
                && mAutoStoryDialog.getDialog().isShowing();
    }

    @Override
    public void onNavHeaderProfileImageClick(View imageView, String imageUrl) {
        // Opens the header's profile image for the signed-in user, with 100 passed as the last
        // argument.
        ProfileImageActivity.startActivity(this, imageView, imageUrl,
                AppInstance.sharedInstance().getSelfUID(), "user", 100);
    }

    @Override
    public void onNavHeaderCoverImageClick(String imageUrl) {
        // Opens the cover image for the signed-in user in ImageActivity.
        ImageActivity.start(this, AppInstance.sharedInstance().getSelfUID(), "user", "cover", imageUrl);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for PICK_CONTACT_REQUEST are forwarded to the timeline page. getItem creates that
        // page if it does not exist yet.
        if (requestCode == FamilyMemberPickerActivity.PICK_CONTACT_REQUEST) {
            mPagerAdapter.getItem(MainPagerTabs.TIMELINE_FRAGMENT).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Static, and holding only a weak reference, so the delayed post from handlePopups does not
     * keep the activity in memory.
     */
    private static class PlatformsFirstInteractionsCallback implements Runnable {
        private final WeakReference<MainActivity> mActivityRef;

        private PlatformsFirstInteractionsCallback(MainActivity mainActivity) {
            this.mActivityRef = new WeakReference<>(mainActivity);
        }

        @Override
        public void run() {
            // The popup is shown only if the activity still exists, is alive and has not saved its
            // state; otherwise the run does nothing.
            MainActivity mainActivity = JavaUtils.getWeakRef(mActivityRef);
            if (mainActivity != null
                    && mainActivity.isActivityAlive()
                    && !mainActivity.isSavedInstanceStateReached()) {
                mainActivity.onShowPlatformsPopUpFirstInteraction();
            }
        }
    }

    /**
     * Inner class that keeps one IMainFragment per page, creates pages on demand and forwards back
     * presses and loader results to them. It reads mCurrentTabIndex from the enclosing activity.
     */
    public class MainActivityPagerAdapter extends FragmentPagerAdapter {
        private IMainFragment[] mFragmentPages;
        private Boolean[] mFragmentVisible;

        private MainActivityPagerAdapter(FragmentManager fm) {
            super(fm);
            // getCount() returns a constant, so calling it in the constructor is enough to size
            // the array to three slots.
            mFragmentPages = new IMainFragment[getCount()];

            // After the activity is recreated, the FragmentManager already holds the restored
            // pages. Putting them back into their slots keeps getItem from creating duplicates.
            // Fragments of other types, such as dialogs or the intro, fail all three checks and
            // are skipped.
            List<Fragment> fragments = fm.getFragments();

            if (JavaUtils.isNotNullNotEmpty(fragments)) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof TimelineSelfFragment) {
                        mFragmentPages[MainPagerTabs.TIMELINE_FRAGMENT] = (IMainFragment) fragment;
                    } else if (fragment instanceof ChatListActiveChatsFragment) {
                        mFragmentPages[MainPagerTabs.CHAT_FRAGMENT] = (IMainFragment) fragment;

                    } else if (fragment instanceof FeedFragment) {
                        mFragmentPages[MainPagerTabs.FEED_FRAGMENT] = (IMainFragment) fragment;
                    }

                }
            }

        }

        /**
         * Any position other than the three tabs leaves the slot null, and getItem then throws a
         * NullPointerException.
         */
        private void initFragment(int position) {
            switch (position) {
                case MainPagerTabs.TIMELINE_FRAGMENT:
                    mFragmentPages[position] = TimelineSelfFragment.newInstance(AppInstance.sharedInstance().getSelf());
                    break;
                case MainPagerTabs.CHAT_FRAGMENT:
                    mFragmentPages[position] = ChatListActiveChatsFragment.newInstance(true);
                    break;

                case MainPagerTabs.FEED_FRAGMENT:
                    mFragmentPages[position] = FeedFragment.newInstance();
                    break;

            }

        }

        @Override
        public Fragment getItem(int position) {
            // The page is created once and cached. This method is called both by
            // FragmentPagerAdapter and directly by this activity, which creates missing pages as a
            // side effect.
            IMainFragment mainFragmentInterface = mFragmentPages[position];
            if (mainFragmentInterface == null) {
                initFragment(position);
            }

            return mFragmentPages[position].getFragment();
        }

        @Nullable
        private Fragment getFragmentIfExists(int pos) {
            // Unlike getItem, this never creates a page; the broadcasts and the scroll-dialog
            // check use it so that they reach existing pages only.
            return mFragmentPages[pos] != null ? mFragmentPages[pos].getFragment() : null;
        }

        @Override
        public int getCount() {
            // Must match the MainPagerTabs constants, 0 to 2. The array size and the offscreen
            // page limit come from this value.
            return 3;
        }

        private void onViewVisibleForFirstTime() {
        }

        private boolean onBackPressed() {
            // A null slot at mCurrentTabIndex throws a NullPointerException here.
            return mFragmentPages[mCurrentTabIndex].handleBackPressed();
        }

        private void onUserLoadCompleted(User user) {
            // Pages that do not exist yet, or whose presenter does not implement the callback, do
            // not get the user from here.
            for (int position = 0; position < getCount(); position++) {
                Fragment frag = getFragmentIfExists(position);

                if (frag instanceof IBaseView) {
                    IBasePresenter presenter = ((IBaseView) frag).getPresenter();

                    if (presenter instanceof UserLoaderCallback.IUserLoaderCallback) {
                        ((UserLoaderCallback.IUserLoaderCallback) presenter).onUserLoaderCompleted(user);
                    }
                }
            }
        }

        private void onTimelineLoaderChanged(List<TimelineRow> timelineRowList, boolean isFilter) {
            // Same pattern for timeline rows: the rows and the filter flag go only to presenters
            // that implement the timeline loader callback.
            for (int position = 0; position < getCount(); position++) {
                Fragment frag = getFragmentIfExists(position);

                if (frag instanceof IBaseView) {
                    IBasePresenter presenter = ((IBaseView) frag).getPresenter();

                    if (presenter instanceof FilteredTimelineLoaderCallback.ITimelineLoaderCallback) {
                        ((FilteredTimelineLoaderCallback.ITimelineLoaderCallback) presenter)
                                .onTimelineLoaderCompleted(timelineRowList, isFilter);
                    }
                }
            }
        }

        private void onTagsLoaderCompleted(List<Tag> orderedTags) {
            // Same pattern for tags; pages created later do not get the tag list from this method.
            for (int position = 0; position < getCount(); position++) {
                Fragment frag = getFragmentIfExists(position);

                if (frag instanceof IBaseView) {
                    IBasePresenter presenter = ((IBaseView) frag).getPresenter();

                    if (presenter instanceof TagsLoaderCallback.ITagsLoaderCallback) {
                        ((TagsLoaderCallback.ITagsLoaderCallback) presenter)
                                .onTagsLoaderCompleted(orderedTags);
                    }
                }
            }
        }
    }
}
