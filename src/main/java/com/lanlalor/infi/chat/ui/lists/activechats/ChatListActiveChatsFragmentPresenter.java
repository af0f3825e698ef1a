/*
 * Builds the chat list screen as five expandable sections (chats, friends, groups, phone contacts
 * and users found by a server search) and fills each one from a loader callback or a network
 * callback. onViewCreated creates the sections and adds them to the adapter, then starts every
 * loader with a null query and forces a remote chat-room fetch. Each callback turns its models
 * into row view models wired back to this presenter, with profile-image clicks going to the view,
 * and replaces that section's children. Typing a search stores the query, re-initialises every
 * loader with it and, from three characters on, sends a tagged user-search request answered
 * through SearchInfiUsersCallback. While attached, the presenter listens on the event bus, and a
 * finished chat-room fetch event ends the pull-to-refresh started through the RefreshManager.
 */
package com.lanlalor.infi.chat.ui.lists.activechats;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Email;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterExpandableItemBaseVM;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.ui.refresh.IRefreshView;
import com.lanlalor.infi.base.ui.refresh.RefreshManager;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.chat.events.FetchChatRoomFinishedEvent;
import com.lanlalor.infi.chat.ui.TimeStringsProvider;
import com.lanlalor.infi.chat.ui.lists.ChatListSectionVM;
import com.lanlalor.infi.chat.ui.lists.base.ChatListFragmentPresenterBase;
import com.lanlalor.infi.chat.ui.lists.base.ChatListItemBaseVM;
import com.lanlalor.infi.chat.ui.lists.groups.ChatListItemGroupVM;
import com.lanlalor.infi.chat.ui.lists.groups.GroupChat;
import com.lanlalor.infi.chat.ui.lists.people.ChatListItemFriendVM;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.chat.remote.IChatRemoteRepo;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.network.requests.ShareAPI;
import com.lanlalor.infi.network.requests.UserAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Responsibility Notes:
 * -- request data from a data source
 * -- manipulate data for the UI
 * -- hold the states of the data that are going to be binded to the UI
 */

public class ChatListActiveChatsFragmentPresenter
        extends ChatListFragmentPresenterBase<DataBindingAdapterItemBaseVM, IChatListActiveChatsFragmentView<DataBindingAdapterItemBaseVM>,
        IChatListActiveChatsFragmentPresenter<DataBindingAdapterItemBaseVM>>
        implements IChatListActiveChatsFragmentPresenter<DataBindingAdapterItemBaseVM>,
        ChatListItemActiveChatVM.OnActiveChatClickListener, ChatListItemFriendVM.InfiUserClickListener,
        ChatListItemFriendVM.FriendClickListener,
        ChatListItemGroupVM.GroupClickListener, ChatListItemFriendVM.OnInviteClickListener {

    private static final String TAG = "ChatListActiveChatsFragment";

    /**
     * Taken from the view in init and handed to every chat row to format last-message times, so it
     * must be set before the chat-rooms loader delivers.
     */
    private TimeStringsProvider mTimeStringsProvider;

    /**
     * Current search text, or null outside search mode; stamped on every row built, and part of
     * chat-row equality used by onConversationResult.
     */
    private String mSearchQuery;

    /**
     * Created once in initSectionViewModels; callbacks only replace their children, so the adapter
     * keeps the same five section objects.
     */
    private ChatListSectionVM<ChatListItemActiveChatVM> mChatsSectionVM;
    private ChatListSectionVM<ChatListItemFriendVM> mFriendsSectionVM;
    private ChatListSectionVM<ChatListItemGroupVM> mGroupsSectionVM;
    private ChatListSectionVM<ChatListItemFriendVM> mContactsSectionVM;
    private ChatListSectionVM<ChatListItemFriendVM> mInfiUsersSectionVM;

    private SearchInfiUsersCallback mSearchInfiUsersCallback;

    /**
     * The same tag marks each user-search request and is the only one passed to
     * cancelPendingRequests, so cancelling never touches other network calls.
     */
    private static final String SEARCH_INFI_USERS_REQUEST_TAG = "search_infi_users_request_tag";

    ChatListActiveChatsFragmentPresenter(IChatListActiveChatsFragmentView view) {
        super(view);
    }

    /**
     * The time provider is fetched before any loader starts because chat rows built on completion
     * call it; the search callback is created here, so searches made before init would have no
     * callback.
     */
    private void init() {
        initTimeStringsProvider();

        getView().initChatRoomsLoader(null);
        getView().initGroupsLoader(null);
        getView().initFriendsLoader(null);
        getView().initContactsLoaderIfAllowed(null);

        mSearchInfiUsersCallback = new SearchInfiUsersCallback(this);
    }

    private void initTimeStringsProvider() {
        mTimeStringsProvider = getView().getTimeStringsProviderInstance();
    }

    /**
     * The order of the addItem calls fixes the order of the sections in the list: chats, friends,
     * groups, contacts, found users.
     */
    private void initSectionViewModels() {
        mChatsSectionVM = new ChatListSectionVM<>(R.string.chat_list_section_chats, false);
        mFriendsSectionVM = new ChatListSectionVM<>(R.string.chat_list_section_friends, true);
        mGroupsSectionVM = new ChatListSectionVM<>(R.string.chat_list_section_groups, true);
        mContactsSectionVM = new ChatListSectionVM<>(R.string.chat_list_section_contacts, true);
        mInfiUsersSectionVM = new ChatListSectionVM<>(R.string.chat_list_section_infi_users, true);

        getAdapter().addItem(mChatsSectionVM);
        getAdapter().addItem(mFriendsSectionVM);
        getAdapter().addItem(mGroupsSectionVM);
        getAdapter().addItem(mContactsSectionVM);
        getAdapter().addItem(mInfiUsersSectionVM);
    }

    /**
     * Sections are built before init because init starts the loaders whose callbacks write into
     * these sections.
     */
    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        initSectionViewModels();
        init();

        // Forced, so the first fetch ignores the stored permission flag.
        fetchChatRooms(true);
    }

    /**
     * fetch the chat rooms from the API, if fetching is currently allowed
     */
    @Override
    public void fetchChatRooms() {
        fetchChatRooms(false);
    }

    /**
     * delete the chat room on the server and remove it from the list
     *
     * @param element item to be removed
     */
    @Override
    public void removeChat(DataBindingAdapterItemBaseVM element) {
        // Only chat rows are handled; any other row type is ignored. The server delete is sent and
        // the row removed at once, without waiting for a result.
        if (element instanceof ChatListItemActiveChatVM) {
            IChatRemoteRepo remoteRepo = Repo.getChatRepository().getRemoteDataSource();
            remoteRepo.deleteChatRoom(((ChatListItemActiveChatVM) element).getChatId());

            mChatsSectionVM.removeChild((ChatListItemActiveChatVM) element);
        }
    }

    @Override
    public void deleteMyMessage(DataBindingAdapterItemBaseVM element) {

    }

    /**
     * With true the fetch always runs and the stored chat last-change value is zeroed first; with
     * false it runs only when LocalStorage.RequestHelper allows it, and nothing is reset.
     */
    private void fetchChatRooms(boolean forceFetchChatRooms) {
        if (forceFetchChatRooms || LocalStorage.RequestHelper.getCanFetchChatRoom()) {
            if (forceFetchChatRooms) {
                LocalStorage.DeltasHelper.setChatLastChange(0);
            }
            IChatRemoteRepo remoteRepo = Repo.getChatRepository().getRemoteDataSource();
            // No callback is passed; this presenter handles completion only in the
            // FetchChatRoomFinishedEvent subscriber.
            remoteRepo.fetchChatRooms(null);
        }
    }

    @Override
    public void onViewDestroyed() {
        // Pending user searches are cancelled before the base teardown, so no result arrives for a
        // destroyed view.
        cancelPendingSearchInfiUsersRequests();
        super.onViewDestroyed();
    }


    /**
     * set the data of a section holder item
     *
     * @param viewModel ViewModel of a section of the List
     * @param children  Children list data to be set
     * @param <Child>   type of the children of the parent
     * @param <Section> type of the parent. Must be a DataBindingAdapterExpandableItemBaseVM subclass
     */
    private <
            Child extends ChatListItemBaseVM<Child>,
            Section extends DataBindingAdapterExpandableItemBaseVM<Child>
            >
    void setSectionData(Section viewModel, List<Child> children) {
        viewModel.setChildren(children);
    }

    @Override
    public void onChatRoomsLoaderCompleted(List<ChatRoom> chatRooms) {
        // True only for a non-null, non-empty list, and it is reported to the base class before
        // the rows are rebuilt.
        boolean isNullNotEmpty = JavaUtils.isNotNullNotEmpty(chatRooms);

        onLoaderCompleted(isNullNotEmpty, false);

        // A null result is treated as an empty list, so the section is emptied rather than left
        // stale.
        if (chatRooms == null) {
            chatRooms = new ArrayList<>();
        }

        List<ChatListItemActiveChatVM> viewModels = new ArrayList<>(chatRooms.size());
        for (ChatRoom chatRoom : chatRooms) {
            ChatListItemActiveChatVM viewModel = new ChatListItemActiveChatVM();
            viewModel.setPopupIconClickListener(this);
            viewModel.setOnActiveChatClickListener(this);
            viewModel.setProfileImageClickListener(getView());
            // init must run before setSearchQuery; it stores the room and the time provider the
            // row's bindings read.
            viewModel.init(chatRoom, mTimeStringsProvider);
            // Rows carry the query so that a probe row built with the same query in
            // onConversationResult compares equal.
            viewModel.setSearchQuery(mSearchQuery);
            viewModels.add(viewModel);
        }

        setSectionData(mChatsSectionVM, viewModels);
    }

    @Override
    public void onChatGroupsLoaderCompleted(List<GroupChat> groups) {
        List<ChatListItemGroupVM> viewModels = new ArrayList<>(groups.size());

        for (GroupChat group : groups) {
            ChatListItemGroupVM itemVM = new ChatListItemGroupVM();
            itemVM.init(group);
            itemVM.setProfileImageClickListener(getView());
            itemVM.setPopupIconClickListener(this);
            itemVM.setGroupClickListener(this);
            itemVM.setSearchQuery(mSearchQuery);
            viewModels.add(itemVM);
        }

        setSectionData(mGroupsSectionVM, viewModels);
    }

    @Override
    public void onFriendsLoaderCompleted(List<Friend> friends) {
        if (friends == null) {
            friends = new ArrayList<>();
        }

        List<ChatListItemFriendVM> viewModels = new ArrayList<>(friends.size());
        for (Friend friend : friends) {
            // The row wraps the entity returned by getFriend, not the Friend record itself.
            ChatListItemFriendVM viewModel = new ChatListItemFriendVM(friend.getFriend());
            viewModel.setProfileImageClickListener(getView());
            viewModel.setPopupIconClickListener(this);
            viewModel.setFriendClickListener(this);
            viewModel.setSearchQuery(mSearchQuery);
            viewModels.add(viewModel);
        }

        setSectionData(mFriendsSectionVM, viewModels);
    }

    @Override
    public Loader<List<Contact>> onCreateLoader(int id, Bundle args) {
        // Expects a non-null args bundle holding the contact query under the key "query".
        String nameOrNumberQuery = args.getString("query");
        return ((IChatListActiveChatsFragmentView) getView()).getNewContactsLoader(nameOrNumberQuery);
    }

    @Override
    public void onLoadFinished(Loader<List<Contact>> loader, List<Contact> contacts) {
        // A null contact list becomes empty, so the contacts section is cleared.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }

        List<ChatListItemFriendVM> viewModels = new ArrayList<>(contacts.size());
        for (Contact contact : contacts) {
            ChatListItemFriendVM viewModel = new ChatListItemFriendVM(contact);
            viewModel.setProfileImageClickListener(getView());
            // Contact rows get the invite listener where friend rows get the friend click
            // listener, so a tap invites instead of opening a chat.
            viewModel.setInviteClickListener(this);
            viewModel.setPopupIconClickListener(this);
            viewModel.setSearchQuery(mSearchQuery);
            viewModels.add(viewModel);
        }

        setSectionData(mContactsSectionVM, viewModels);

    }

    @Override
    public void onLoaderReset(Loader<List<Contact>> loader) {
        InfiLogger.d(TAG, "onLoaderReset() called with: " + "loader = [" + loader + "]");
    }

    @Override
    public void onActiveChatClick(ChatRoom chatRoom) {
        getView().startChatConversationActivity(chatRoom);
    }

    @Override
    public void onPopupIconClick(View pinView, DataBindingAdapterItemBaseVM clickedItem, boolean isGroupChat) {
        ((IChatListActiveChatsFragmentView) getView()).showChatPopupMenu(pinView, clickedItem, isGroupChat);
    }

    @Override
    public void onInfiUserItemClick(User user) {
        // Wraps a search result as a BaseEntity of type "user", so a chat can start with someone
        // outside the friends list through the same call used for friends and groups.
        BaseEntity receiver = new BaseEntity(user.getId());
        receiver.setType("user");
        receiver.setName(user.getName());
        receiver.setProfileImageUrl(user.getProfileImageUrl());

        getView().startChatConversationActivity(receiver);
    }

    @Override
    public void onInfiUserTimelineClick(User user) {
        getView().openTimeline(user.getId());
    }

    @Override
    public void onFriendItemClick(BaseEntity friend) {
        getView().startChatConversationActivity(friend);
    }

    @Override
    public void onFriendTimelineClick(BaseEntity friend) {
        getView().openTimeline(friend.getId());
    }

    @Override
    public void onGroupItemClick(BaseEntity group) {
        getView().startChatConversationActivity(group);
    }

    @Override
    public void onGroupTimelineClick(BaseEntity group) {
        // Groups open through openGroupTimeline, unlike users and friends, which use openTimeline.
        getView().openGroupTimeline(group.getId());
    }

    @Override
    public void onInviteClick(Contact contact) {
        getView().inviteContact(contact);
    }

    @Override
    protected List<DataBindingAdapterItemBaseVM> getNewEmptyListForAdapter() {
        return new ArrayList<>();
    }

    @Override
    public void onSearchInfiUsersFailed() {

    }

    @Override
    public void onSearchInfiUsersSucceeded(List<User> users) {
        // A null list becomes empty, so the found-users section is cleared.
        if (users == null) {
            users = new ArrayList<>();
        }

        List<ChatListItemFriendVM> viewModels = new ArrayList<>(users.size());
        for (User user : users) {

            // Example: results with relations FRIEND, SELF and any other value yield one row, for
            // the third user only.
            if (user.getRelation() == Constant.User.RelationType.FRIEND || user.getRelation() == Constant.User.RelationType.SELF) {
                // do nothing this users shouldn't appear in search results
            } else {
                ChatListItemFriendVM viewModel = new ChatListItemFriendVM(user);
                viewModel.setPopupIconClickListener(this);
                viewModel.setInfiUserClickListener(this);
                viewModel.setProfileImageClickListener(getView());
                viewModel.setSearchQuery(mSearchQuery);
                viewModels.add(viewModel);
            }
        }

        setSectionData(mInfiUsersSectionVM, viewModels);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        search(newText);
        return true;
    }

    /**
     * The query is stored before the loaders restart, so the rows they build carry it. The
     * found-users section is filled from the server's user search.
     */
    private void search(String query) {
        mSearchQuery = query;

        getView().initChatRoomsLoader(query);

        getView().initFriendsLoader(query);

        getView().initGroupsLoader(query);

        getView().initContactsLoaderIfAllowed(query);

        searchForInfiUsers(query);
    }

    private void searchForInfiUsers(String query) {
        // Example: "ab" cancels any pending search and clears the section; "abc" cancels the
        // previous request and sends a new one, so only the latest query can fill the section.
        if (JavaUtils.isNotEmpty(query) && query.length() >= 3) {
            cancelPendingSearchInfiUsersRequests();
            UserAPI.searchForUsers(query)
                    .setTag(SEARCH_INFI_USERS_REQUEST_TAG)
                    .setRequestCallback(mSearchInfiUsersCallback)
                    .execute();
        } else {
            cancelPendingSearchInfiUsersRequests();
            // Null, not an empty list, is handed to the section as its children here.
            setSectionData(mInfiUsersSectionVM, null);
        }
    }

    private void cancelPendingSearchInfiUsersRequests() {
        BaseApplication.getInstance().getAppComponent().getNetworkManager()
                .cancelPendingRequests(SEARCH_INFI_USERS_REQUEST_TAG);
    }

    /**
     * Entering search mode changes nothing. Leaving it cancels the user search, drops the query
     * and clears found users, but does not re-initialise the loaders, so other sections keep their
     * last results.
     */
    private void onSearchModeChanged(boolean isInSearchMode) {
        if (!isInSearchMode) {
            cancelPendingSearchInfiUsersRequests();
            mSearchQuery = null;
            setSectionData(mInfiUsersSectionVM, null);
        }
    }

    @Override
    public void onShowSearchToolbar() {
        onSearchModeChanged(true);
    }

    @Override
    public void onHideSearchToolbar() {
        onSearchModeChanged(false);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Registered after the base attach and unregistered before the base detach, so bus events
        // only arrive while the view is attached.
        AppInstance.sharedInstance().registerToBus(this);
    }

    @Override
    public void onViewDetached() {
        AppInstance.sharedInstance().unregisterFromBus(this);
        super.onViewDetached();
    }

    /**
     * Sticky, so a fetch event posted before registration is still delivered on registering; it
     * always runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChatRoomFetchFinished(FetchChatRoomFinishedEvent event) {
        getRefreshManager().loadDataCompleted();
    }

    @Override
    protected RefreshManager initRefreshManager() {
        // Pull-to-refresh forces a chat-room fetch; one resource is declared because one
        // completion is reported per FetchChatRoomFinishedEvent.
        return new RefreshManager() {
            @Override
            public IRefreshView getRefreshView() {
                return ChatListActiveChatsFragmentPresenter.this.getView();
            }

            @Override
            public int getNumberResourceToRefresh() {
                return 1;
            }

            @Override
            protected void onRefreshStarted() {
                fetchChatRooms(true);
            }

            @Override
            public boolean getIsRefreshEnable() {
                return true;
            }
        };
    }

    /**
     * Send the changes in the ChatRoom to the adapter
     * @param chatRoom an updated chat room
     */
    @Override
    public void onConversationResult(ChatRoom chatRoom) {
        // The probe row holds the chat room and the current search query. indexOf matches through
        // equals, which compares the chat room and the search query.
        ChatListItemActiveChatVM tempVm = new ChatListItemActiveChatVM();
        tempVm.setChatRoom(chatRoom);
        tempVm.setSearchQuery(mSearchQuery);

        // If no row matches, index is -1 and nothing changes; the instanceof check is needed
        // because the adapter list mixes item types.
        List<DataBindingAdapterItemBaseVM> items = getAdapter().getItems();
        int index = items.indexOf(tempVm);
        if (index >= 0) {
            DataBindingAdapterItemBaseVM item = items.get(index);
            if (item instanceof ChatListItemActiveChatVM) {
                ((ChatListItemActiveChatVM) item).setChatRoom(chatRoom);
            }
        }
    }

    @Override
    public void sendInvitationViaEmail(List<Email> contactEmails) {
        // Only the address strings are sent; the list is sized to the number of emails given.
        List<String> emailsToServer = new ArrayList<>(contactEmails.size());
        for (Email contactEmail : contactEmails) {
            emailsToServer.add(contactEmail.getAddress());
        }

        // Failures go to the shared network-error display; success only asks the view to confirm
        // the invitations were sent.
        ShareAPI.shareAccountByMailRequest(emailsToServer)
                .setRequestCallback(new InfiCallback<InfiResponse<InfiServerResponse<Status>>>() {
                    @Override
                    public void onInfiRequestFailure(Status status, Throwable e) {
                        InfiUtils.showRelevantNetworkError(status, e);
                    }

                    @Override
                    public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Status>> response) {
                        getView().showContactEmailInvitationSent();
                    }
                }).execute();
    }

    /**
     * Static, so it holds no implicit reference to the presenter; it reaches the presenter through
     * getPresenter(), which is null-checked before every call.
     */
    private static class SearchInfiUsersCallback extends MvpCallback<IChatListActiveChatsFragmentPresenter>
            implements InfiCallback<InfiResponse<InfiServerResponse<List<User>>>> {

        SearchInfiUsersCallback(IChatListActiveChatsFragmentPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable e) {
            if (getPresenter() != null) {
                getPresenter().onSearchInfiUsersFailed();
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<List<User>>> response) {
            if (getPresenter() != null) {
                // A null response, an error flag or a null result all count as failure; otherwise
                // mData is passed on, and a null mData is turned into an empty list by the
                // presenter.
                if (response == null
                        || response.hasError()
                        || response.getResult() == null) {
                    getPresenter().onSearchInfiUsersFailed();
                } else {
                    getPresenter().onSearchInfiUsersSucceeded(response.getResult().mData);
                }
            }
        }
    }
}
