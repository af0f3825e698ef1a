/*
 * Lets the user pick a person from a people search and hands the choice back to the caller as a
 * family member. Text typed in the search view goes to the presenter, and handleQuery passes
 * queries on to the embedded SearchPeopleFragment. When a user is clicked in that fragment,
 * setResultUser converts the user to a FamilyMember and applies the relation from the launch
 * intent. It then returns the member with RESULT_OK and finishes. Leaving by back or by toolbar
 * navigation returns RESULT_CANCELED, carrying the current search text.
 */
package com.lanlalor.infi.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.database.models.FamilyMember;
import com.lanlalor.infi.databinding.SearchFamilyMemberActivityBinder;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.search.mvp.ISearchPresenter;
import com.lanlalor.infi.search.mvp.ISearchView;
import com.lanlalor.infi.search.mvp.SearchPresenter;

public class FamilyMemberPickerActivity extends ActivityBinderMVPBase<SearchFamilyMemberActivityBinder, ISearchPresenter, ISearchView> implements ISearchView {


    /**
     * Request code used by startActivityForResult; the caller matches it in onActivityResult to
     * recognise this picker's result.
     */
    public static final int PICK_CONTACT_REQUEST = 1;  // The request code
    private SearchPeopleFragment mSearchPeopleFragment;



    /**
     * Result extra key for the search text that setResultQuery returns on cancel.
     */
    public static final String QUERY_STRING = "query_string";
    public static final String USER_ID = "id";
    public static final String NAME = "name";
    public static final String PICTURE_URL = "picture_url";
    /**
     * Result extra key under which setResultUser stores the picked FamilyMember parcelable.
     */
    public static final String USER_FAMILY_MEMBER = "userFMember";

    /**
     * Launch extra holding a relation name, which setResultUser maps to a relation id.
     */
    public static final String EXTRA_RELATION = "extra_relation";

    /**
     * The calling Activity receives the outcome under PICK_CONTACT_REQUEST. Passing a null
     * relation leaves the member's relation as bindFromUser set it.
     */
    public static void startActivityForResult(Activity context , String relation) {
        context.startActivityForResult(new Intent(context, FamilyMemberPickerActivity.class).putExtra(EXTRA_RELATION, relation), PICK_CONTACT_REQUEST);
    }


    public static final String USER_FIRSTNAME = "userFname";
    public static final String USER_LASTNAME = "userLname";

    /**
     * Submitting only clears focus; each text change goes to the presenter, so the search follows
     * typing, not submission.
     */
    private SearchView.OnQueryTextListener mQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            getBinder().searchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            getPresenter().onQueryTextChange(newText);
            return true;
        }
    };


    @Override
    protected ISearchPresenter initPresenter(Bundle savedInstanceState) {
        return new SearchPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_family_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The fragment is assigned before initSearchView attaches the query listener, so
        // handleQuery always has a fragment to forward to.
        mSearchPeopleFragment = SearchPeopleFragment.newInstance(false);
        // This callback replaces ordinary item handling, so clicking a user ends the activity with
        // that user as the result.
        mSearchPeopleFragment.setActivityForResult(new IActivityForResult<User>() {
            @Override
            public void finishActivityAfterItemClicked(User item) {
                setResultUser(item);
            }
        });
        addFragment(R.id.fragment_container, mSearchPeopleFragment, "SearchPeopleFragment");

        initSearchView(getBinder().searchView);
        final Toolbar toolbar = getToolbar();

        toolbar.setTitle(R.string.family_member_toolbar_title);
        // Navigation acts like back: it stores the query as a canceled result, then finishes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultQuery();
                finish();
            }
        });
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    private void initSearchView(SearchView searchView) {
        searchView.setQueryHint(getString(R.string.gen_search));
        searchView.setOnQueryTextListener(mQueryTextListener);
        // setIconified(false) opens the field at once, and setIconifiedByDefault(false) keeps it
        // open rather than collapsing to an icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
    }

    @Override
    public void handleQuery(String query) {
        mSearchPeopleFragment.onQueryChanged(query);
    }

    @Override
    public void onBackPressed() {
        // setResult has to come before the finish that back handling performs, or the caller would
        // not get the query.
        setResultQuery();
        super.onBackPressed();
    }

    private void setResultQuery() {
        Bundle bundle = new Bundle();
        // The typed text is returned even on cancel; it is an empty string if nothing was typed.
        bundle.putString(QUERY_STRING, getBinder().searchView.getQuery().toString());
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        setResult(Activity.RESULT_CANCELED, mIntent);
    }


    private void setResultUser(User user) {

        FamilyMember familyMember = FamilyMember.API.bindFromUser(user);

        // The relation is set only when the launch intent has extras with a non-null
        // EXTRA_RELATION; otherwise the value from bindFromUser stands.
        if (getIntent().getExtras() != null) {
            String relation = getIntent().getExtras().getString(EXTRA_RELATION);

            if (relation != null) {
                familyMember.relation = FamilyMember.getFamilyMemberRelationIdByName(relation);
            }
        }

        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();


        bundle.putParcelable(USER_FAMILY_MEMBER,familyMember);

        mIntent.putExtras(bundle);
        // RESULT_OK plus the USER_FAMILY_MEMBER parcelable is what the caller reads; finishing
        // here delivers it right away.
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

}
