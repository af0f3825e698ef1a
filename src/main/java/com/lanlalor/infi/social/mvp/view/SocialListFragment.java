/*
 * Shows a titled list of friends or groups in a RecyclerView and drives it through a presenter
 * built in initPresenter. newInstance packs the list type and a user id into the arguments.
 * onCreate loads the title formats. onViewCreated attaches the presenter's adapter and, when the
 * host offers one, a multi-selection coordinator. The presenter calls back into this view to set
 * titles, show or hide the empty page and start loaders, and the loaders it starts report back to
 * a callback or to the presenter. The host activity must implement the adapter callback interface,
 * because both onAttach and initPresenter cast it.
 */
package com.lanlalor.infi.social.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.ImageChooser;
import com.lanlalor.infi.databinding.SocialFragmentBinder;
import com.lanlalor.infi.social.SocialFriendsListRecyclerViewAdapter;
import com.lanlalor.infi.social.mvp.presenter.ISocialListFragmentPresenter;
import com.lanlalor.infi.social.mvp.presenter.SocialListFragmentPresenter;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.mvp.group.create.CreateGroupActivity;
import com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity;

public class SocialListFragment
    extends FragmentBinderMVPBase<SocialFragmentBinder, ISocialListFragmentPresenter, ISocialListFragmentView>
    implements ISocialListFragmentView {
    //==============================================================================================
    // This class is used to display index, or for search results
    //==============================================================================================

    //==============================================================================================
    // Static
    //==============================================================================================

    public static final String TAG = "SocialListFragment";
    //----------------------------------------------------------------------------------------------
    private String []mTitleArray;
    //----------------------------------------------------------------------------------------------
    public SocialListFragment() {
        // Required empty public constructor
    }
    //----------------------------------------------------------------------------------------------
    public static SocialListFragment newInstance(int indexType, String userId) {
        SocialListFragment fragment = new SocialListFragment();
        //------------------------------------------------------------------------------------------
        Bundle args = new Bundle();
        // The keys "type" and "userId" are the only arguments written here, so any reader must use
        // the same strings. indexType is the list type that setTitle and performSearch switch on:
        // 0 gives the friends title and loader, 1 the groups title and loader.
        args.putInt("type", indexType);
        args.putString("userId", userId);
        fragment.setArguments(args);
        //------------------------------------------------------------------------------------------
        return fragment;
    }
    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // Overrides
    //==============================================================================================


    @Override
    public int getLayout() {
        return R.layout.fragment_socialitem_list;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public String getFragmentTag() {
        return TAG;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    protected ISocialListFragmentPresenter initPresenter() {
        // The host activity is cast to the adapter's callback type and handed to the presenter, so
        // a host that does not implement it throws a ClassCastException here.
        return new SocialListFragmentPresenter(this, (SocialFriendsListRecyclerViewAdapter.Callback) getActivity());
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast if the host doesn't implement the callback
        SocialFriendsListRecyclerViewAdapter.Callback userPresenter =
                (SocialFriendsListRecyclerViewAdapter.Callback) context;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mTitleArray is filled only after this call, so setTitle with a non-null total must not
        // run before onCreate, or it reads a null array.
        super.onCreate(savedInstanceState);
        //------------------------------------------------------------------------------------------
        mTitleArray = getResources().getStringArray(R.array.social_screen_list_header);
    }
   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);
       // A vertical linear list whose items come from the presenter's adapter; the fragment builds
       // no adapter of its own.
       getBinder().recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
       getBinder().recyclerView.setAdapter(getPresenter().getAdapter());
       //------------------------------------------------------------------------------------------
       if (getActivity() instanceof ISocialListFragmentPresenter.OnListFragmentMultiSelectionCoordinator) {
           // The coordinator is passed on only when the host activity implements the interface;
           // otherwise this fragment gives the presenter none.
           getPresenter().setMultiSelectionCoordinator((ISocialListFragmentPresenter.OnListFragmentMultiSelectionCoordinator) getActivity());
       }
   }

    //==============================================================================================
    // I.FragmentBinderMVPBase
    //==============================================================================================

    @Override
    public void showProgressBar() {

    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void hideProgressBar() {

    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------

    //==============================================================================================
    // I.ISocialListFragmentView
    //==============================================================================================

    @Override
    public void showEmptyPage() {
        // The empty-page view model reaches the binder only through setEmptyPageVM, so until one
        // is supplied, showEmptyPage and hideEmptyPage do nothing instead of throwing.
        if(getBinder().getEmptyPageVM()!=null ){
            getBinder().getEmptyPageVM().show();
        }
    }
    //----------------------------------------------------------------------------------------------

    @Override
    public void hideEmptyPage() {
        if(getBinder().getEmptyPageVM()!=null ){
            getBinder().getEmptyPageVM().hide();
        }
    }
    //----------------------------------------------------------------------------------------------

    @Override
    public void setEmptyPageVM(EmptyPageVM emptyPageVM) {
        // Stored in the binder, so show and hide above act on this same instance.
        getBinder().setEmptyPageVM(emptyPageVM);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void setTitle(int listType) {
        // Delegates with a null total, which selects the plain title without a count.
        setTitle(listType, null);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void setTitle(int listType, Integer total) {
        // With no total, only types 0 and 1 have a plain title; any other type leaves the current
        // text unchanged.
        if(total == null){
            switch (listType){
                case 0:
                    getBinder().tvTitle.setText(getString(R.string.gen_friends));
                    break;
                case 1:
                    getBinder().tvTitle.setText(getString(R.string.gen_groups));
                    break;
            }
        }else{
            // With a total, mTitleArray[listType] is used as a format pattern with total as its
            // only argument, so listType must be a valid index into the social_screen_list_header
            // array or this throws ArrayIndexOutOfBoundsException; for example setTitle(1, 12)
            // formats the second entry with 12.
            String title = String.format(mTitleArray[listType], total);
            getBinder().tvTitle.setText(title);
        }
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void setTitle(String title) {
        getBinder().tvTitle.setText(title);
    }
    //----------------------------------------------------------------------------------------------

    @Override
    public boolean isInSearchMode() {
        // Search mode is read from the host: false unless the host is a SocialActivity that
        // reports it is searching.
        ActivityBase activityBase = getActivityBase();
        return activityBase instanceof SocialActivity
                && ((SocialActivity) activityBase).isInSearchMode();
    }
    @Override
    public void initFriendsLoader(String userId, TimelineLoaderProvider.FriendsLoaderCallback.ITotalFriendsLoaderCallback callback) {
        // The same friends loader call that performSearch makes for type 0, but with a null query,
        // and with results going to the given callback rather than to the presenter.
        TimelineLoaderProvider.FriendsLoaderCallback.initTotalSearchLoader(getActivityBase(),
                callback,
                getLoaderManager(),
                false,
                userId,
                null,
                -1);
    }

    @Override
    public void initUserGroupsLoader(String userId, TimelineLoaderProvider.UserGroupsLoaderCallback.IUserGroupsLoaderCallback callback) {
        // The same groups loader that performSearch uses for type 1, with a null query and results
        // delivered to the given callback.
        TimelineLoaderProvider.UserGroupsLoaderCallback.initLoader(getActivityBase(),
                callback,
                getLoaderManager(),
                userId,
                null);
    }
    @Override
    public void deselectAll() {
        // Selection state lives in the presenter, so the view only forwards the request.
        getPresenter().deselectAll();
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void navigateToCreateGroupScreen() {
        CreateGroupActivity.start(getActivity());
    }
    @Override
    public void showProfileImageScreen(View view, String imageUrl, String entityId, @Constant.Timeline.EntityType String entityType) {
        // The tapped view is passed along with the image URL, and the chooser type is fixed to the
        // profile type whatever entityType is.
        ProfileImageActivity.startActivity(getActivity(), view, imageUrl, entityId, entityType,  ImageChooser.ChooseType.TYPE_PROFILE);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void performSearch(String query) {
        // Types other than 0 and 1 start no loader. Both the friends search and the groups search
        // run on the fragment's loader manager. In both cases the presenter receives the results.
        switch (getPresenter().getListType()) {
            // Friends search: the presenter is both the loader callback and the source of the user
            // id, so results for this query land in the presenter.
            case 0:
                TimelineLoaderProvider.FriendsLoaderCallback.initTotalSearchLoader(
                        getActivityBase(),
                        getPresenter(),
                        getLoaderManager(),
                        false,
                        getPresenter().getUserId(),
                        query,
                        -1);
                //----------------------------------------------------------------------------------
                break;
            // Groups search: the same pattern with the user groups loader, with the query as the
            // last argument.
            case 1:
                TimelineLoaderProvider.UserGroupsLoaderCallback.initLoader(
                        getActivityBase(),
                        getPresenter(),
                        getLoaderManager(),
                        getPresenter().getUserId(),
                        query);
                //----------------------------------------------------------------------------------
                break;
        }
    }
    //----------------------------------------------------------------------------------------------

}
