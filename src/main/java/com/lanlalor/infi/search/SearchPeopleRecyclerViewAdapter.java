/*
 * Feeds one RecyclerView with searched users followed by device contacts. The base adapter owns
 * the user rows; positions past the user list fall through to contact rows, indexed by subtracting
 * the base count. Each contact row's holder gets a shared click listener that reports invites back
 * through IContactsAdapter, and the adapter keeps the invited contacts in a set so rebinding keeps
 * the invite marker hidden. That set is reset whenever a different contact list is supplied.
 */
package com.lanlalor.infi.search;

import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.tamir7.contacts.Contact;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.reposetories.user.events.UserRelationWithMeChangedMessageEvent;
import com.lanlalor.infi.databinding.ContactItemBinder;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;

import java.util.List;

public class SearchPeopleRecyclerViewAdapter extends SearchBaseRecyclerViewAdapter<User> implements IContactsAdapter {

    /**
     * View type returned for every position past the end of the user list.
     */
    public static final int CONTACT_VIEW = 3;
    private List<Contact> mContactsList;
    private IContactInterface mContactClickInterface;
    /**
     * Contacts invited from the current list; created lazily by getInvitedContacts and cleared
     * when the contact list is replaced.
     */
    private ArraySet<Contact> mInvitedContacts;
    /**
     * When false, isAlreadyInvited reports true for every contact, so no invite marker is shown.
     */
    private boolean mIsInviteAvailable = true;

    public SearchPeopleRecyclerViewAdapter(TimelineAdapter.IMultiSelector multiSelectorInterface, IItemClickInterface<User> itemClickInterface) {
        super(multiSelectorInterface, itemClickInterface);
    }

    public SearchPeopleRecyclerViewAdapter(TimelineAdapter.IMultiSelector multiSelectorInterface, boolean isWithAdditionalActions, IItemClickInterface<User> itemClickInterface) {
        super(multiSelectorInterface, isWithAdditionalActions, itemClickInterface);
    }

    public void setContactClickInterface(IContactInterface contactClickInterface) {
        this.mContactClickInterface = contactClickInterface;
    }

    /**
     * Users come first, then contacts; a null contact list counts as zero. Example: 3 users and 2
     * contacts give 5 rows.
     */
    @Override
    public int getItemCount() {
        List<Contact> contactsList = getContactsList();
        int itemCount = super.getItemCount();
        int contactsSize = contactsList == null ? 0 : contactsList.size();
        return itemCount + contactsSize;
    }

    @Override
    public int getItemViewType(int position) {
        List<User> peopleList = getListValues();
        // With a null user list every position is treated as a contact. Example: 3 users, position
        // 3 gives CONTACT_VIEW.
        return peopleList != null && peopleList.size() > position ? super.getItemViewType(position) : CONTACT_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType != CONTACT_VIEW) {
            holder = super.onCreateViewHolder(parent, viewType);
        } else {
            ContactItemBinder binder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.contact_item, parent, false);
            // The holder gets this adapter as its IContactsAdapter so clicks can record invites
            // here.
            holder = new ContactViewHolder(binder, mContactClickInterface, this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<User> peopleList = getListValues();
        if (peopleList != null && peopleList.size() > position) {
            super.onBindViewHolder(holder, position);
        } else {
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            // Offsets the position by the base adapter's count. Example: 3 users and position 4
            // gives contact index 1.
            Contact contact = getContactsList().get(position - super.getItemCount());
            contactViewHolder.setContact(contact);
            contactViewHolder.bindData();
        }
    }

    public void setIsInviteAvailable(boolean isInviteAvailable) {
        this.mIsInviteAvailable = isInviteAvailable;
    }

    public List<Contact> getContactsList() {
        return mContactsList;
    }

    public void setContactsItems(List<Contact> items) {
        // Only a list that differs under JavaUtils.equals replaces the current one; clearing first
        // stops invites from the old list marking contacts in the new one.
        if (!JavaUtils.equals(items, getContactsList())) {
            getInvitedContacts().clear();
            this.mContactsList = items;
        }
    }

    @Override
    public boolean isAlreadyInvited(Contact item) {
        return mIsInviteAvailable ? getInvitedContacts().contains(item) : true;
    }

    @Override
    public void contactInvited(Contact item) {
        getInvitedContacts().add(item);
    }

    public void onPeopleItemChanged(UserRelationWithMeChangedMessageEvent event) {
        List<User> users = getListValues();
        // Stops at the first user whose id matches, so only one refresh is issued per event.
        for (int i = 0; users != null && i < users.size(); i++) {
            User user = users.get(i);
            if (JavaUtils.equals(user.getId(), event.getFriendId())) {
                // Mutates the shared User in place; the full refresh then redraws the row.
                user.setRelation(event.getRelation());
                notifyDataSetChanged();
                break;
            }
        }
    }

    public ArraySet<Contact> getInvitedContacts() {
        if (mInvitedContacts == null) {
            mInvitedContacts = new ArraySet<>();
        }
        return mInvitedContacts;
    }

    /**
     * Binds one contact row; the same holder is rebound to different contacts as rows are
     * recycled.
     */
    public static class ContactViewHolder extends DataBindingViewHolder<ContactItemBinder> {

        private Contact mContact;
        private IContactsAdapter mContactsAdapterListener;

        public ContactViewHolder(ContactItemBinder binder, IContactInterface contactInterface, IContactsAdapter iContactsAdapter) {
            super(binder);
            // Without a click interface, neither the adapter link nor the click listener is
            // created, so bindData skips invite state and attaches null listeners.
            if (contactInterface != null) {
                mContactsAdapterListener = iContactsAdapter;
                mContactItemClickListener = new ContactItemClickListener(getBinder(), contactInterface, iContactsAdapter);
            }
        }

        private ContactItemClickListener mContactItemClickListener;

        public void setContact(Contact contact) {
            this.mContact = contact;
        }

        @Override
        public void bindData() {
            // Reuses the bound view model on rebinding instead of creating a new one per contact.
            ContactItemVM contactViewModel = getBinder().getContactViewModel();
            if (contactViewModel == null) {
                contactViewModel = new ContactItemVM(mContact);
                getBinder().setContactViewModel(contactViewModel);
            } else {
                contactViewModel.setContact(mContact);
            }

            if (mContactsAdapterListener != null) {
                boolean alreadyInvited = mContactsAdapterListener.isAlreadyInvited(mContact);
                contactViewModel.setIsInvitedVisiblity(alreadyInvited);
                mContactItemClickListener.setItem(mContact);
            }

            // The image only reacts to clicks when the contact has a photo URI.
            if (JavaUtils.isNotEmpty(mContact.getPhotoUri())) {
                getBinder().image.setOnClickListener(mContactItemClickListener);
            } else {
                getBinder().image.setOnClickListener(null);
            }
            getBinder().root.setOnClickListener(mContactItemClickListener);
            getBinder().inviteActionButton.setOnClickListener(mContactItemClickListener);
        }
    }

    /**
     * Observable state read by the contact item layout; changes to these fields update the row
     * without a rebind.
     */
    public static class ContactItemVM extends BaseObservable {

        public ObservableField<String> image = new ObservableField<>();
        public ObservableField<String> title = new ObservableField<>();
        public ObservableInt isInvitedVisiblity = new ObservableInt();

        public ContactItemVM(Contact contact) {
            if (contact == null) {
                setNull();
            } else {
                image.set(contact.getPhotoUri());
                title.set(contact.getDisplayName());
                isInvitedVisiblity.set(View.VISIBLE);
            }
        }

        private void setNull() {
            image.set(null);
            title.set(null);
            isInvitedVisiblity.set(View.VISIBLE);
        }

        public void setIsInvitedVisiblity(boolean alreadyInvited) {
            // INVISIBLE rather than GONE keeps the row's layout fixed when the marker hides.
            isInvitedVisiblity.set(alreadyInvited ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * Unlike the constructor, this leaves the invite visibility alone; bindData sets it
         * afterwards.
         */
        public void setContact(Contact contact) {
            if (contact == null) {
                setNull();
            } else {
                image.set(contact.getPhotoUri());
                title.set(contact.getDisplayName());
            }
        }
    }

    /**
     * One listener per holder; setItem must be called on each bind so clicks act on the contact
     * now shown.
     */
    public static class ContactItemClickListener implements View.OnClickListener {

        private Contact mContact;
        final private ContactItemBinder mBinder;
        private IContactInterface mContactClickInterface;
        private IContactsAdapter mContactsAdapterInterface;

        public ContactItemClickListener(ContactItemBinder binder, IContactInterface contactClickInterface, IContactsAdapter contactsAdapter) {
            this.mBinder = binder;
            this.mContactClickInterface = contactClickInterface;
            mContactsAdapterInterface = contactsAdapter;
        }

        public void setItem(Contact contact) {
            this.mContact = contact;
        }

        @Override
        public void onClick(View view) {
            // The row and the invite button both invite. An image click goes to the interface
            // first and falls back to inviting when it returns false.
            switch (view.getId()) {
                case R.id.root:
                case R.id.invite_action_button:
                    onRootClick();
                    break;
                case R.id.image: {
                    if (mContactClickInterface != null) {
                        boolean imageContactClicked = mContactClickInterface.onImageContactClicked(view, mContact);
                        if (!imageContactClicked) onRootClick();
                    }
                }
                break;
            }
        }

        private void onRootClick() {
            // Hides the marker straight away, then records the invite in the adapter so later
            // rebinds keep it hidden.
            mBinder.getContactViewModel().isInvitedVisiblity.set(View.INVISIBLE);
            if (mContactsAdapterInterface != null) {
                mContactsAdapterInterface.contactInvited(mContact);
            }
            if (mContactClickInterface != null) {
                mContactClickInterface.onInviteContactClicked(mContact);
            }
        }
    }
}
