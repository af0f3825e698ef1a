/*
 * Searches people on the server and, when enabled and READ_CONTACTS is granted, in the phone's
 * contacts, then shows both in one adapter. The server search reports through a weakly held
 * callback to onFetchQueryResultCompleted. The contacts loader, restarted with each query, reports
 * to onLoadFinished. Both paths end in onFinishLoadDataFromSources, which counts completions and
 * fills the adapter once the count reaches MAX_REQUEST. Friend actions are handed to InfiUtils,
 * and relation-change events received between onViewCreated and onDestroyView update the adapter.
 * The contacts permission is checked through the PermissionsDispatcher generated class, which
 * calls initContactsLoader once access is granted.
 */
package com.lanlalor.infi.search;

import static android.Manifest.permission.READ_CONTACTS;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Email;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.converters.NetworkConverter;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.reposetories.user.events.UserRelationWithMeChangedMessageEvent;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.network.requests.ShareAPI;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SearchPeopleFragment extends SearchBaseFragment implements LoaderManager.LoaderCallbacks<List<Contact>> {

    public static final String TAG = "SearchPeopleFragment";
    public static final String QUERY_LOADER_PARAM = "query_param";
    public static final int CONTACTS_LOADER_ID = 1;
    public static final String WITH_CONTACTS_FRAGMENT_PARAM = "with_contacts";
    /**
     * The number of source completions needed before the adapter is filled. It is 1 for the server
     * alone and set to 2 when the contacts loader is initialised.
     */
    public int MAX_REQUEST = 1;
    private SearchPeopleCallback mSearchPeopleCallback;
    /**
     * The latest results from each source. Each is null when its source returned nothing, for
     * example after an empty query, a failed request or a null loader result.
     */
    private List<User> mPeople;
    private List<Contact> mContacts;
    private IActivityForResult<User> mIActivityForResultInterface;
    /**
     * Each flag is set when its source has reported, and both must be true before the empty-page
     * state is updated.
     */
    private boolean mIsPeopleLoadingFinished;
    private boolean mIsContactsLoadingFinished;
    /**
     * True unless the fragment's arguments set it to false in onCreate. It controls both the
     * contacts loader and the invite handler.
     */
    private boolean mShowContacts = true;
    /**
     * Counts completions since the last reset in preExecuteSearchRequest, and is compared with
     * MAX_REQUEST.
     */
    private volatile AtomicInteger mAtomicCounter = new AtomicInteger(0);

    /**
     * @return an {@link SearchPeopleFragment} instance.
     */
    public static SearchPeopleFragment newInstance() {
        return newInstance(true);
    }

    /**
     * @return an {@link SearchPeopleFragment} instance with arguments.
     */
    public static SearchPeopleFragment newInstance(boolean withContacts) {
        SearchPeopleFragment searchPeopleFragment = new SearchPeopleFragment();
        addArguments(withContacts, searchPeopleFragment);
        return searchPeopleFragment;
    }

    /**
     * Replaces any existing arguments with a bundle that holds only the contacts flag.
     */
    public static void addArguments(boolean withContacts, SearchPeopleFragment searchPeopleFragment) {
        Bundle args = new Bundle(1);
        args.putBoolean(WITH_CONTACTS_FRAGMENT_PARAM, withContacts);
        searchPeopleFragment.setArguments(args);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    protected SearchPeopleCallback getSearchPeopleCallback() {
        if (mSearchPeopleCallback == null) {
            mSearchPeopleCallback = new SearchPeopleCallback(this);
        }
        return mSearchPeopleCallback;
    }


    @NonNull
    @Override
    public SearchBaseRecyclerViewAdapter initAdapter() {
        IItemClickInterface<User> userIItemClickInterface = new IItemClickInterface<User>() {
            @Override
            public void onItemClicked(User item) {
                FragmentActivity activity = getActivity();
                // A non-null calling activity means the host was started for a result. The user is
                // then handed to the result interface, and the tap does nothing if no interface
                // was set.
                if (activity.getCallingActivity() != null) {
                    if (mIActivityForResultInterface != null) {
                        mIActivityForResultInterface.finishActivityAfterItemClicked(item);
                    }
                } else {
                    TimelineFriendActivity.start(activity, item.getId());
                }
            }

            @Override
            public void onMainItemClicked(final User user) {
                handleFriendUnfriendAction(user);
            }

            @Override
            public void onMoreActionClicked(final User user, View view) {
                InfiPopupMenu popupMenu = new InfiPopupMenu(getActivity(), view, Gravity.END | Gravity.BOTTOM);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                Menu menu = popupMenu.getMenu();
                menuInflater.inflate(R.menu.menu_search_people_menu, menu);
                // Adjusts the inflated menu to the user's current relation, so only actions valid
                // for that relation remain.
                InfiUtils.prepareFriendMenuByRelation(user.getRelation(), menu, getContext());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            // All relation actions share one handler, which decides what to do
                            // from the user's current relation.
                            case R.id.menu_action_cancel_pending_friend_request:
                            case R.id.menu_action_reject:
                            case R.id.menu_action_approve:
                            case R.id.menu_action_unfriend:
                            case R.id.menu_action_friend: {
                                handleFriendUnfriendAction(user);
                                break;
                            }
                            case R.id.menu_action_chat: {
                                startActivity(ChatConversationActivity.getIntent(getContext(), false,
                                        user.getId(), user.getName(), user.getProfileImageUrl(), "user"));
                                break;
                            }

                            // Any other item shows a debug toast with the user's name and the item
                            // title.
                            default: {
                                AndroidUtils.showDebugToast(user.getName() + " " + menuItem.getTitle());
                                break;
                            }
                        }
                        return true;
                    }
                });
                // Shown through MenuPopupHelper so that the item icons are displayed.
                MenuPopupHelper menuPopupHelper = new MenuPopupHelper(view.getContext(), (MenuBuilder) menu, view);
                menuPopupHelper.setForceShowIcon(true);
                menuPopupHelper.show();
            }

            @Override
            public boolean onImageClicked(User User, View view) {
                return false;
            }

            @Override
            public void onItemMenuItemClicked(User User, MenuItem menuItem) {
            }
        };
        // Starts with no people. Items arrive later through onFinishLoadDataFromSources.
        SearchPeopleRecyclerViewAdapter adapter = new SearchPeopleRecyclerViewAdapter(null, userIItemClickInterface);
        // The invite handler is attached only when contacts are shown.
        if (mShowContacts) {
            IContactInterface contactIItemClickInterface = new IContactInterface() {
                @Override
                public void onInviteContactClicked(Contact contact) {
                    if (contact != null) {
                        String smsbody = AndroidUtils.getString(R.string.invite_via_sms_msg,
                                "https://play.google.com/store/apps/details?id=com.lanlalor.infi");
                        // Tries an SMS invite through an external app first.
                        boolean wasSmsSent = InfiUtils.sendSmsViaExternalApp(contact, smsbody, getActivity());

                        List<Email> contactEmails = contact.getEmails();

                        // Falls back to email only when no SMS was sent and the contact has at
                        // least one address.
                        if (!wasSmsSent && JavaUtils.isNotNullNotEmpty(contactEmails)) {
                            sendInvationViaEmail(contactEmails);
                        }
                    }
                }

                @Override
                public boolean onImageContactClicked(View view, Contact data) {
                    return false;
                }
            };
            adapter.setContactClickInterface(contactIItemClickInterface);
        }
        return adapter;
    }

    /**
     * Asks InfiUtils to act on the friendship from the signed-in user's entity, the target and the
     * current relation. The list is redrawn only when the returned relation differs.
     */
    public void handleFriendUnfriendAction(final User user) {
        BaseEntity userBE = NetworkConverter.userConvertToBaseEntity(user);
        int newRelationWithMe = InfiUtils.onFriendshipClickedHandleByRelationType(AppInstance.sharedInstance().getSelf().getBaseEntity(),
                userBE, user.getRelation());
        if (newRelationWithMe != user.getRelation()) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public SearchPeopleRecyclerViewAdapter getAdapter() {
        return (SearchPeopleRecyclerViewAdapter) super.getAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mShowContacts = arguments.getBoolean(WITH_CONTACTS_FRAGMENT_PARAM, true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so relation events are received only
        // while the view exists.
        AppInstance.sharedInstance().getBus().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(UserRelationWithMeChangedMessageEvent event) {
        // A status or throwable in the event means the operation reported an error, which is
        // shown. The event is still passed to the adapter.
        if (event.getStatus() != null || event.getThrowable() != null) {
            InfiUtils.showRelevantNetworkError(event.getStatus(), event.getThrowable());
        }
        final SearchPeopleRecyclerViewAdapter adapter = getAdapter();
        // Adapter updates are skipped once isSavedInstanceStateReached reports true.
        if (adapter != null && !isSavedInstanceStateReached()) {
            adapter.onPeopleItemChanged(event);
        }
    }

    @Override
    public void onDestroyView() {
        AppInstance.sharedInstance().getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reruns only the server search for the last query. Contacts are not reloaded
        // here.
        executePeopleSearchRequest(getPrevSearch());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The generated dispatcher calls initContactsLoader when READ_CONTACTS is granted, and
        // otherwise requests it. The answer comes back through onRequestPermissionsResult.
        SearchPeopleFragmentPermissionsDispatcher.initContactsLoaderWithCheck(this);
    }

    @NeedsPermission(READ_CONTACTS)
    public void initContactsLoader() {
        if (mShowContacts) {
            // Adds contacts as a second source that must report before the list is shown. Repeated
            // calls keep the count at two.
            MAX_REQUEST = 2;
            // Initialised with no arguments, so onCreateLoader builds the first loader with a null
            // query.
            getActivity().getSupportLoaderManager().initLoader(CONTACTS_LOADER_ID, null, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SearchPeopleFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void restartContactsLoader(String query) {
        if (mShowContacts) {
            // Without the permission the contacts restart is skipped, and executeSearchRequest
            // then marks contacts as finished.
            if (PermissionUtils.hasSelfPermissions(getActivity(), READ_CONTACTS)) {
                Bundle args = new Bundle(1);
                args.putString(QUERY_LOADER_PARAM, query);
                getActivity().getSupportLoaderManager().restartLoader(CONTACTS_LOADER_ID, args, this);
            }
        }
    }

    @Override
    public Loader<List<Contact>> onCreateLoader(int id, Bundle args) {
        // Stays null when the loader was created without arguments, as happens on the first init.
        String query = null;
        if (args != null) {
            query = args.getString(QUERY_LOADER_PARAM);
        }
        return new LoadContactsLoader(getActivity(), query);
    }

    @Override
    public void onLoadFinished(Loader<List<Contact>> loader, List<Contact> data) {
        // Stores the contacts and marks that source done before the shared completion check runs.
        mContacts = data;
        mIsContactsLoadingFinished = true;
        onFinishLoadDataFromSources();
    }

    @Override
    public void onLoaderReset(Loader<List<Contact>> loader) {
        // Only logs. The previous contacts list stays in mContacts.
        InfiLogger.d(TAG, "SearchPeopleFragment - onLoaderReset() called with: loader = [" + loader + "]");
    }

    @Override
    protected void preExecuteSearchRequest() {
        super.preExecuteSearchRequest();
        // Starts a fresh count of source completions for the new search.
        mAtomicCounter.set(0);
    }

    @Override
    public final void executeSearchRequest(String query) {
        // The people request runs first. For an empty query it completes at once, before the
        // contacts loader restarts.
        executePeopleSearchRequest(query);
        executeContactsRequest(query);
        // The contacts flag is cleared only when its loader was restarted, and the people flag
        // only for a non-empty query; results arrive later through callbacks. For an empty query,
        // executePeopleSearchRequest has already marked the people source finished, so that flag
        // is left as is.
        mIsContactsLoadingFinished = !mShowContacts || !PermissionUtils.hasSelfPermissions(getActivity(), READ_CONTACTS);
        if (JavaUtils.isNotEmpty(query)) {
            mIsPeopleLoadingFinished = false;
        }
    }

    /**
     * A non-empty query goes to the server and completes later in the callback. An empty query
     * marks the people source done and completes at once with no people.
     */
    protected void executePeopleSearchRequest(String query) {
        if (JavaUtils.isNotEmpty(query)) {
            UserAPI.searchForUsers(query)
                    .setTag(getFragmentTag())
                    .setRequestCallback(getSearchPeopleCallback())
                    .execute();
        } else {
            mIsPeopleLoadingFinished = true;
            onFetchQueryResultCompleted(null);
        }
    }

    protected void executeContactsRequest(String query) {
        restartContactsLoader(query);
    }

    @Override
    public void onFetchQueryResultCompleted(List data) {
        // Null arrives here after a failed request or an empty query.
        mPeople = data;
        mIsPeopleLoadingFinished = true;
        onFinishLoadDataFromSources();
    }

    /**
     * Called whenever one of the sources (server or phone contacts) finished loading.
     */
    public synchronized void onFinishLoadDataFromSources() {
        // The empty-page state is updated only once both sources have reported.
        if (mIsPeopleLoadingFinished && mIsContactsLoadingFinished) {
            onFetchQueryResultCompletedUpdateEmptyPage(mPeople, mContacts);
        }

        final SearchPeopleRecyclerViewAdapter adapter = getAdapter();
        if (adapter != null && !isSavedInstanceStateReached()) {
            // Example with contacts on, so MAX_REQUEST is 2: the server reply gives 1 and nothing
            // is drawn, then the contacts result gives 2, the adapter is filled and the progress
            // bar hidden. Any further completion also reaches the threshold and refills the
            // adapter.
            int counter = mAtomicCounter.incrementAndGet();
            InfiLogger.d(TAG, "SearchPeopleFragment - onFinishLoadDataFromSources() counter: " + String.valueOf(counter));
            if (counter >= MAX_REQUEST) {
                // Removes any entry equal to a User built from a copy of the signed-in user's
                // entity.
                if (JavaUtils.isNotNullNotEmpty(mPeople)) {
                    User tempSelfUser = new User(new BaseEntity(AppInstance.sharedInstance().getSelf().getBaseEntity()));
                    mPeople.remove(tempSelfUser);
                }
                adapter.setItems(mPeople);
                adapter.setContactsItems(mContacts);
                adapter.notifyDataSetChanged();
                hideProgressBar();
            } else if (counter > MAX_REQUEST) {
                adapter.setContactsItems(mContacts);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setActivityForResult(IActivityForResult<User> IActivityForResultInterface) {
        mIActivityForResultInterface = IActivityForResultInterface;
    }

    private void sendInvationViaEmail(List<Email> contactEmails) {
        // Collects the address of each email, sized to the list, and sends them in one share
        // request with no callback.
        List<String> emailsToServer = new ArrayList<>(contactEmails.size());
        for (Email contactEmail : contactEmails) {
            emailsToServer.add(contactEmail.getAddress());
        }

        ShareAPI.shareAccountByMailRequest(emailsToServer)
                .execute();
    }

    /**
     * Holds the fragment weakly, like the group callback, so results are dropped once it has been
     * collected. A failure is reported as null people after the network error is shown.
     */
    private static class SearchPeopleCallback implements InfiCallback<InfiResponse<InfiServerResponse<List<User>>>> {

        private WeakReference<SearchBaseFragment> mViewRef;

        SearchPeopleCallback(SearchBaseFragment view) {
            mViewRef = new WeakReference<>(view);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            InfiLogger.d(TAG, "SearchStoriesCallback - onInfiRequestFailure() called with: status = [" + status + "], ex = [" + ex + "]");
            InfiUtils.showRelevantNetworkError(status, ex);
            complete(null);
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<User>>> response) {
            InfiLogger.d(TAG, "SearchGroupsCallback - onInfiRequestSuccess() called with: response = [" + response + "]");
            complete(response.getResult().mData);
        }

        private void complete(List<User> data) {
            SearchBaseFragment view = getView();
            if (view != null) {
                view.onFetchQueryResultCompleted(data);
            }
        }

        private SearchBaseFragment getView() {
            return JavaUtils.getWeakRef(mViewRef);
        }
    }

}
