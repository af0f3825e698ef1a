/*
 * Lets the user search users for one group and add or remove them. The fragment owns the toolbar,
 * the search field and the list view, and hands all logic to AddMembersPresenter. Each text change
 * goes to the presenter, which debounces it and fills the list. The presenter calls back through
 * startFriendActivity and openChat when a row or menu entry asks to leave this screen.
 */
package com.lanlalor.infi.timeline.mvp.group.addmembers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.databinding.AddMembersBinder;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;

public class AddMembersFragment extends FragmentBinderMVPBase<
        AddMembersBinder, IAddMembersPresenter, IAddMembersView>
        implements IAddMembersView {
    public static final String TAG = "AddMembersFragment";
    public static final String ARG_GROUP_ID = "groupId";
    public static final String ARG_GROUP_ROLE = "groupRole";
    public static final String ARG_GROUP_TYPE = "groupType";


    public AddMembersFragment() {
    }


    /**
     * Stores the group id, role and type under the ARG_ keys so the presenter can read them back
     * from the extras it receives.
     */
    public static AddMembersFragment newInstance(String groupId, int groupRole, @Constant.Group.GroupType int groupType) {
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        args.putInt(ARG_GROUP_ROLE, groupRole);
        args.putInt(ARG_GROUP_TYPE, groupType);
        AddMembersFragment fragment = new AddMembersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.add_members_fragment;
    }

    @Override
    protected IAddMembersPresenter initPresenter() {
        return new AddMembersPresenter(this);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Toolbar and search view are wired first, then the presenter attaches its adapter to the
     * bound list, which must be in place before any search result arrives.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        initSearchView();
        getPresenter().initRecyclerView(getBinder().recyclerView);
    }

    @Override
    public void startFriendActivity(String uid) {
        TimelineFriendActivity.start(getActivityBase(), uid);
    }

    @Override
    public void openChat(BaseEntity entity) {
        // Opens a conversation with the chosen member, using its id, name and profile image and
        // the type string "user".
        startActivity(ChatConversationActivity
                .getIntent(
                        getContext(),
                        false,
                        entity.getId(),
                        entity.getName(),
                        entity.getProfileImageUrl(),
                        "user")
        );
    }

    /**
     * Tapping the navigation icon finishes the hosting activity rather than popping a back stack
     * entry.
     */
    public Toolbar initToolbar() {
        getBinder().toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityBase().finish();
            }
        });
        return getBinder().toolbar;
    }



    /**
     * setIconified(false) together with setIconifiedByDefault(false) keeps the search field
     * expanded, so the user can type without tapping an icon first.
     */
    private void initSearchView() {
        getBinder().searchView.setQueryHint(getString(R.string.gen_search));
        getBinder().searchView.setOnQueryTextListener(mQueryTextListener);
        getBinder().searchView.setIconified(false);
        getBinder().searchView.setIconifiedByDefault(false);
    }

    /**
     * Searching happens on text change, not on submit.
     */
    private SearchView.OnQueryTextListener mQueryTextListener =
            new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting only removes focus from the field, because the presenter has
                    // already searched for the current text while it was typed.
                    getBinder().searchView.clearFocus();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke is forwarded, and the presenter decides when to actually
                    // search.
                    getPresenter().onQueryTextChange(newText);
                    return true;
                }
            };
}
