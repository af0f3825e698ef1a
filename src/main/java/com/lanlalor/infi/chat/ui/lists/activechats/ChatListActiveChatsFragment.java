/*
 * Shows the active-chats list screen with a toolbar, an animated search bar, pull-to-refresh and
 * an empty page, and passes user actions to its presenter. When its pager page becomes visible, it
 * binds to the chat service and asks the presenter to fetch chat rooms. When the page is hidden or
 * the view is destroyed, it unbinds. The presenter drives searching: it listens to the search
 * view's query text and is the callback for the loaders started here for chat rooms, groups,
 * friends and contacts, the last only once the contacts permission is held.
 */
package com.lanlalor.infi.chat.ui.lists.activechats;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Email;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.ui.refresh.RefreshManager;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.ChatService;
import com.lanlalor.infi.chat.loader.ChatLoaderProvider;
import com.lanlalor.infi.chat.ui.TimeStringsProvider;
import com.lanlalor.infi.chat.ui.lists.base.ChatListFragmentBase;
import com.lanlalor.infi.databinding.ChatListFragmentBinder;
import com.lanlalor.infi.search.LoadContactsLoader;
import com.lanlalor.infi.timeline.IMainContainer;
import com.lanlalor.infi.timeline.IMainFragment;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupActivity;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ChatListActiveChatsFragment extends ChatListFragmentBase<ChatListItemActiveChatVM,
        IChatListActiveChatsFragmentView<ChatListItemActiveChatVM>,
        IChatListActiveChatsFragmentPresenter<ChatListItemActiveChatVM>>
                implements IChatListActiveChatsFragmentView<ChatListItemActiveChatVM>, IMainFragment
{
    /**
     * Wraps the service's binder and stays null until onServiceConnected runs.
     */
    public Messenger  mChatServiceSender = null;
    /**
     * Guards bind and unbind, so each bindService call is matched by at most one unbindService
     * call.
     */
    public boolean    mIsChatServiceBound;
    /**
     * The flag turns true as soon as the binding is registered and stays true until it is unbound.
     */
    public ServiceConnection mChatServiceConnection = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mChatServiceSender = new Messenger(service);
            mIsChatServiceBound = true;
        }

        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            mChatServiceSender = null;
        }
    };

    /**
     * Bundle key under which initContactsLoader hands the search query to the contacts loader.
     */
    public static final String ARG_QUERY = "query";
    private static final String TAG = "ChatListActiveChats";

    public static ChatListActiveChatsFragment newInstance()
    {
        Bundle args = new Bundle();

        ChatListActiveChatsFragment fragment = new ChatListActiveChatsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores the toolbar choice under extra_show_toolbar. The no-argument overload leaves this key
     * out of the arguments.
     */
    public static ChatListActiveChatsFragment newInstance(boolean isShowToolbar)
    {
        Bundle args = new Bundle();

        args.putBoolean("extra_show_toolbar", isShowToolbar);
        ChatListActiveChatsFragment fragment = new ChatListActiveChatsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getFragmentTag()
    {
        return TAG;
    }

    @Override
    public boolean shouldAddOptionsMenu()
    {
        return true;
    }

    @Override
    protected IChatListActiveChatsFragmentPresenter initPresenter()
    {
        // The presenter receives this fragment as its view, so its callbacks come back to the
        // methods below.
        return new ChatListActiveChatsFragmentPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initToolbar();
        initSearchToolbar();
        initSwipeToRefresh();
    }

    @Override
    public void onDestroyView()
    {
        // Unbinds before the base teardown so the connection does not outlive the view. The flag
        // check makes this a no-op when the page was already hidden.
        unBindFromChatService();
        super.onDestroyView();
    }

    private void unBindFromChatService()
    {
        if (mIsChatServiceBound)
        {
            getActivity().unbindService(mChatServiceConnection);
            // Clearing the flag lets the next visible page bind again.
            mIsChatServiceBound = false;
        }
    }

    private void bindChatToService()
    {
        if (!mIsChatServiceBound)
        {
            // bindService returns false when the service cannot be bound. That leaves the flag
            // false, so the next time the page becomes visible the bind is tried again.
            mIsChatServiceBound = getActivity().bindService(new Intent(getActivity(), ChatService.class), mChatServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onPagerSelectedPageChanged(boolean isVisible)
    {
        InfiLogger.d(TAG, "onPagerSelectedPageChanged() called with: isVisible = [" + isVisible + "]");
        super.onPagerSelectedPageChanged(isVisible);
        // Each time the page becomes visible it binds if not yet bound and fetches rooms again. A
        // hidden page drops the binding, so the service is held only while this page is shown.
        if (isVisible)
        {
            bindChatToService();
            getPresenter().fetchChatRooms();
        }
        else
        {
            unBindFromChatService();
        }
    }

    @Override
    public TimeStringsProvider getTimeStringsProviderInstance()
    {
        // With this pattern a time reads like "05 Mar 14:30", where HH is the 24-hour hour.
        return TimeStringsProvider.newInstance(getContext(), "dd MMM HH:mm");
    }

    @Override
    protected EmptyPageVM getEmptyPageVM()
    {
        // Empty state for a list with no chats: a chat icon above the "no chats yet" text.
        EmptyPageVM emptyPageVM = new EmptyPageVM(R.drawable.ic_chat_black_64px);
        emptyPageVM.setBottomTextResId(R.string.no_chats_yet);

        return emptyPageVM;
    }

    /**
     * 点击返回按键，隐藏搜索视图
     */
    @Override
    public boolean handleBackPressed()
    {
        // Returns true only when the search bar was visible and is being hidden; otherwise it
        // returns false.
        return hideSearchToolbar();
    }

    @Override
    public FragmentBase getFragment()
    {
        return this;
    }

    @Override
    public Toolbar initToolbar()
    {
        // The menu supplies the search action. Clicking it opens the search bar and reports the
        // click as handled, while any other item id returns false.
        getBinder().toolbar.inflateMenu(R.menu.menu_search);

        getBinder().toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                boolean isHandled = false;

                int itemId = item.getItemId();
                if (itemId == R.id.action_search)
                {
                    showSearchToolbar();
                    isHandled = true;
                }

                return isHandled;
            }
        });
        // The navigation icon is wired only when the host activity implements IMainContainer. In
        // any other host, this code adds no click handling.
        if (getActivity() instanceof IMainContainer)
        {
            getBinder().toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ((IMainContainer) getActivity()).onNavigationClicked();
                }
            });
        }

        return getBinder().toolbar;
    }

    @Override
    public void initLoader()
    {
        // Not use loaderManager
    }

    @Override
    public void initChatRoomsLoader(String query)
    {
        // Chat room, group and friend loaders all report to the presenter and take the query as
        // their filter. The group and friend loaders are also scoped to the signed-in user's UID.
        ChatLoaderProvider.ChatRoomsLoaderCallback.initLoader(getActivityBase(), getPresenter(), getLoaderManager(), query);
    }

    @Override
    public void initGroupsLoader(String query)
    {
        ChatLoaderProvider.ChatGroupsLoaderCallback.initLoader(getActivityBase(), getPresenter(), getLoaderManager(), AppInstance.sharedInstance().getSelfUID(), query);
    }

    @Override
    public void initFriendsLoader(String query)
    {
        TimelineLoaderProvider.FriendsLoaderCallback.initLoader(getActivityBase(), getPresenter(), true, AppInstance.sharedInstance().getSelfUID(), query);
    }

    /**
     * Needs the contacts permission to be held already. Callers without that guarantee go through
     * initContactsLoaderIfAllowed.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void initContactsLoader(String query)
    {
        Bundle bundle = new Bundle(1);
        bundle.putString(ARG_QUERY, query);

        // Activity-level loader 1: the first search creates it, and later searches restart it with
        // the new query in the bundle, so a new query replaces the previous load.
        final int LOADER_ID = 1;
        Loader  loader = getActivity().getSupportLoaderManager().getLoader(LOADER_ID);
        if(loader == null)
        {
            // init
            getActivity().getSupportLoaderManager().initLoader(LOADER_ID, bundle, (LoaderManager.LoaderCallbacks)getPresenter());

        }
        else
        {
            // restart;
            getActivity().getSupportLoaderManager().restartLoader(LOADER_ID, bundle, (LoaderManager.LoaderCallbacks)getPresenter());
        }
    }

    @Override
    public void initContactsLoaderIfAllowed(String query)
    {
        // NOTE: delegate the permission handling to generated method
        ChatListActiveChatsFragmentPermissionsDispatcher.initContactsLoaderWithCheck(this, query);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on, so a permission granted from the dialog starts the contacts loader
        // with the query saved when the request was made.
        ChatListActiveChatsFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public Loader<List<Contact>> getNewContactsLoader(String query)
    {
        // Builds a new contacts loader for each call, filtered by the given query.
        return new LoadContactsLoader(getContext(), query);
    }

    /*******************************************************************************************/
    // Search

    private boolean showSearchToolbar()
    {
        // If the search bar is hidden, makes its toolbar visible, starts the reveal and tells the
        // presenter, then returns true. If the bar is already shown, it only refocuses the field
        // and returns false.
        boolean isShown = false;

        if (getBinder().searchToolbar.getRoot().getVisibility() == View.GONE)
        {
            getBinder().searchToolbar.toolbar.setVisibility(View.VISIBLE);

            revealSearchAnimation(true);
            getPresenter().onShowSearchToolbar();
            isShown = true;
        }
        else
        {
            requestSearchFocus();
        }

        return isShown;
    }

    private boolean hideSearchToolbar()
    {
        boolean isHidden = false;

        if (getBinder().searchToolbar.getRoot().getVisibility() == View.VISIBLE)
        {
            // Below Lollipop no animation runs, so the bar is hidden at once. Otherwise the
            // animator's end callback hides it.
            if (!revealSearchAnimation(false))
            {
                getBinder().searchToolbar.toolbar.setVisibility(View.GONE);
            }
            // The presenter is told straight away, before any hide animation finishes.
            getPresenter().onHideSearchToolbar();
            isHidden = true;
        }

        return isHidden;
    }

    /**
     * Toolbar搜索的动画显示
     */
    private boolean revealSearchAnimation(final boolean isShow)
    {
        boolean isSupport = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            isSupport = true;

            Toolbar toolbar = getBinder().toolbar;
            final View searchToolbar = getBinder().searchToolbar.getRoot();
            // The reveal centre sits near the toolbar's right edge, inset by the margin_baseX3
            // dimension, at half height. For example, a 1080 px wide, 168 px high toolbar with a
            // 48 px inset gives centre (1032, 84), and the radius grows from 0 to 1032 when
            // showing or shrinks from 1032 to 0 when hiding.
            int circleX = toolbar.getWidth() - getResources().getDimensionPixelSize(R.dimen.margin_baseX3);//circular reveal的起始x坐标
            int circleY = toolbar.getHeight() / 2;//circular reveal的起始y坐标
            int startRadius;
            int endRadius;
            if (isShow)
            {
                startRadius = 0;
                endRadius = circleX;
            }
            else
            {
                startRadius = circleX;
                endRadius = 0;
            }

            Animator animator = ViewAnimationUtils.createCircularReveal(searchToolbar, circleX, circleY, startRadius, endRadius);

            animator.addListener(new AnimatorListenerAdapter()
            {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onAnimationStart(Animator animation)
                {
                    if (isShow)
                    {
                        // On show, the status bar takes the primary-dark colour as soon as the
                        // reveal starts.
                        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                    }
                    else
                    {
                        // On hide, the field is emptied with submit set to false, so no query
                        // submission reaches the presenter.
                        getBinder().searchToolbar.searchView.setQuery(null, false);
                    }
                }

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    if (!isShow)
                    {
                        // Only once the shrink ends is the bar set to GONE and the status bar
                        // returned to the accent colour.
                        getBinder().searchToolbar.toolbar.setVisibility(View.GONE);
                        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorAccent));

                    }
                    else
                    {
                        // After the bar is fully revealed, focus and the keyboard move to the
                        // search field.
                        requestSearchFocus();
                    }
                }
            });

            animator.start();
        }

        return isSupport;
    }

    private void requestSearchFocus()
    {
        final SearchView searchView = getBinder().searchToolbar.searchView;

        searchView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so with SHOW_FORCED it opens a keyboard that
        // is currently closed.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void initSearchToolbar()
    {
        // Both the search bar's back arrow and the search view's close button hide the search bar.
        getBinder().searchToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideSearchToolbar();
            }
        });
        getBinder().searchToolbar.searchView.setOnCloseListener(new SearchView.OnCloseListener()
        {
            @Override
            public boolean onClose()
            {
                hideSearchToolbar();
                // Returning true replaces SearchView's default close handling with
                // hideSearchToolbar.
                return true;
            }
        });

        // The SearchView calls into this class on query submit (via the OnQueryTextListener) or changes
        getBinder().searchToolbar.searchView.setOnQueryTextListener(getPresenter());
    }

    /*******************************************************************************************/
    // ActionView

    @Override
    public void openTimeline(String friendUID)
    {
        getActivity().startActivity(TimelineFriendActivity.getIntent(getContext(),friendUID));
    }

    @Override
    public void openGroupTimeline(String groupChatId)
    {
        getActivity().startActivity(TimelineGroupActivity.getIntent(getContext(), groupChatId));
    }

    @Override
    public void inviteContact(Contact contact)
    {
        // A null contact is ignored.
        if (contact != null)
        {
            String inviteLink = AndroidUtils.getString(R.string.invite_via_sms_msg, "https://play.google.com/store/apps/details?id=com.lanlalor.infi");

            // SMS through an external app is tried first. Only when that fails and the contact has
            // at least one email does the presenter send an email invitation, and a contact with
            // neither gets nothing.
            boolean isSuccess = InfiUtils.sendSmsViaExternalApp(contact, inviteLink, getActivity());

            List<Email> emails = contact.getEmails();
            if (!isSuccess && JavaUtils.isNotNullNotEmpty(emails))
            {
                getPresenter().sendInvitationViaEmail(emails);
            }
        }
    }

    @Override
    public void showContactEmailInvitationSent()
    {
        AndroidUtils.showToast(R.string.sending_invite_email);
    }

    /*******************************************************************************************/

    @CallSuper
    protected void initSwipeToRefresh()
    {
        final SwipeRefreshLayout swipeRefreshView = getSwipeRefreshView();

        // The listener is attached whenever refreshing is enabled for this screen. The gesture
        // itself stays on only if isSwipeRefreshable agrees.
        if (isSwipeRefreshEnable())
        {
            swipeRefreshView.setOnRefreshListener(this);
        }

        // SwipeRefresh
        if (swipeRefreshView != null)
        {
            // Configure the refreshing colors
            swipeRefreshView.setColorSchemeResources(R.color.teal);
            swipeRefreshView.setEnabled(isSwipeRefreshable());
        }
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshView()
    {
        return getBinder().swipeRefreshLayout;
    }

    @Override
    public void onRefreshFinished()
    {
        // Stops the spinner that onRefresh started.
        getSwipeRefreshView().setRefreshing(false);
    }

    @Override
    public void onRefresh()
    {
        // A swipe is ignored while the refresh manager disallows refreshing. Otherwise the spinner
        // shows and the manager starts.
        if (getPresenter().getRefreshManager().getIsRefreshEnable())
        {
            getSwipeRefreshView().setRefreshing(true);
            getPresenter().getRefreshManager().start();
        }
    }

    @Override
    public boolean isSwipeRefreshable()
    {
        boolean isSwipeRefreshable = false;

        RefreshManager refreshManager = getPresenter().getRefreshManager();
        // False when the manager is null or disables refreshing. Since isSwipeRefreshEnable
        // returns true here, the manager decides.
        if (isSwipeRefreshEnable() && refreshManager != null)
        {
            isSwipeRefreshable = refreshManager.getIsRefreshEnable();
        }

        return isSwipeRefreshable;
    }

    @Override
    public boolean isSwipeRefreshEnable()
    {
        return true;
    }
}
