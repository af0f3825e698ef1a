/*
 * Hosts a tabbed pager of lifestyle pages together with a search bar that opens over the main
 * toolbar. The selected page decides whether the search button shows and which search types fill
 * the bar's spinner. Typed text goes to the screen's presenter, whose results return through
 * showSearchResult into a popup list under the search bar, with a dimming mask shown behind it.
 * handleQuery sends a query and the chosen spinner type to the current page's presenter. Back
 * presses close the popup first, then the search bar, and only then leave the screen; creation
 * also starts a remote interest fetch.
 */
package com.lanlalor.infi.lifestyle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.adapter.baseadapter.DataBindingBaseAdapter;
import com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel;
import com.lanlalor.infi.base.adapter.spinner.DataBindingSpinnerAdapter;
import com.lanlalor.infi.base.adapter.spinner.SpinnerItemVM;
import com.lanlalor.infi.base.ui.pager.BaseFragmentStatePagerAdapter;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.lifestyle.remote.ILifestyleRemoteDataSource;
import com.lanlalor.infi.databinding.LifestyleActivityBinding;
import com.lanlalor.infi.lifestyle.base.LifeStyleFragmentBase;
import com.lanlalor.infi.lifestyle.hobbies.mvp.view.LifeStyleHobbiesFragment;
import com.lanlalor.infi.lifestyle.interest.LifeStyleInterestFragment;
import com.lanlalor.infi.lifestyle.mvp.ILifeStyleMainPresenter;
import com.lanlalor.infi.lifestyle.mvp.ILifeStyleMainView;
import com.lanlalor.infi.lifestyle.mvp.LifeStyleMainPresenter;

import java.util.ArrayList;
import java.util.List;

public class LifeStyleActivity extends ActivityBinderMVPBase<LifestyleActivityBinding, ILifeStyleMainPresenter, ILifeStyleMainView> implements LifeStyleUiCallback, ILifeStyleMainView {

    private static final String TAG = "LifeStyleActivity";
    /**
     * Created lazily on the first non-empty result list and reused afterwards, so its anchor,
     * adapter and dismiss listener are set up only once.
     */
    private ListPopupWindow                                             mSearchPopupWindow;
    /**
     * Created together with the popup, so it stays null until showSearchResult has received a
     * non-empty list.
     */
    private DataBindingBaseAdapter<SearchItemBaseViewModel>             mSearchAdapter;
    /**
     * Holds the six pages in tab order; getCurrentFragment indexes into it with the pager's
     * current position.
     */
    private BaseFragmentStatePagerAdapter<LifeStyleFragmentBase>        mPagerAdapter;
    /**
     * Feeds the search-type spinner; manageSearchTypes refills it each time the search bar opens.
     */
    private DataBindingSpinnerAdapter                                   mDropDownAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // pager adapter
        mPagerAdapter = new BaseFragmentStatePagerAdapter<>(this);

        // pager fragments
        List<LifeStyleFragmentBase> fragments = new ArrayList<>();

        // Tab order follows this list: four interest pages built from indices 0 to 3, the hobbies
        // page at position 4, then the wellness page at position 5.
        fragments.add(LifeStyleInterestFragment.newInstance(Constant.LifeStyle.InterestsTab.MOVIES));
        fragments.add(LifeStyleInterestFragment.newInstance(Constant.LifeStyle.InterestsTab.TV_SHOWS));
        fragments.add(LifeStyleInterestFragment.newInstance(Constant.LifeStyle.InterestsTab.MUSIC));
        fragments.add(LifeStyleInterestFragment.newInstance(Constant.LifeStyle.InterestsTab.BOOKS));
        fragments.add(LifeStyleHobbiesFragment.newInstance());
        fragments.add(LifeStyleInterestFragment.newInstance(Constant.LifeStyle.InterestsTab.WELLNESS));

        // Fragments are handed over before the adapter is attached to the pager further down.
        mPagerAdapter.setFragments(fragments);

        // On each page change the search bar is reset: the button's visibility is recomputed for
        // the new page, the query is cleared and the bar is closed.
        getBinder().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Null only when the adapter has no pages, in which case the button is left
                // unchanged.
                LifeStyleFragmentBase fragment = getCurrentFragment();
                if (fragment != null) {
                    // Position 5 is the wellness page, which never shows the search button,
                    // whatever the fragment reports.
                    if (position == 5) {
                        // The hide is posted, so it runs after the current callback has finished
                        // rather than inside it.
                        getBinder().btnSearch.post(new Runnable() {
                            @Override
                            public void run() {
                                setSearchVisible(false);
                            }
                        });
                    } else {
                        setSearchVisible(fragment.getSearchButtonVisibility());
                    }
                }

                // Passing false clears the text without submitting it as a query.
                getBinder().searchToolbar.searchView.setQuery(null, false);
                hideSearchToolbar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // viewpager
        getBinder().viewPager.setAdapter(mPagerAdapter);
        getBinder().tabLayout.setupWithViewPager(getBinder().viewPager);
        getBinder().btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchToolbar();

            }
        });

        // Returning true consumes the close, so the search view's default close handling is
        // replaced by the animated hide.
        getBinder().searchToolbar.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                hideSearchToolbar();
                return true;
            }
        });
        // Both submitted and in-progress text go to the screen presenter, so results update on
        // every keystroke; returning true marks each event handled.
        getBinder().searchToolbar.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                getPresenter().onQuerySearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                getPresenter().onQuerySearch(newText);
                return true;
            }
        });

        // search actions
        SpinnerItemVM spinnerItemVM = new SpinnerItemVM()
                .setIconResId(R.drawable.ic_expand_more_black_24px)
                .setTextColorResId(R.color.white_87)
                .setTextAllCaps(true);

        mDropDownAdapter = new DataBindingSpinnerAdapter(spinnerItemVM);
        getBinder().searchToolbar.dropDown.setAdapter(mDropDownAdapter);
        // Picking another search type reruns the text already in the search view against that
        // type.
        getBinder().searchToolbar.dropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String query = getBinder().searchToolbar.searchView.getQuery().toString();
                handleQuery(query);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        // fetch interests
        ILifestyleRemoteDataSource dataSource = Repo.getLifestyleRepository().getRemoteDataSource();
        // Started here, once per creation of the activity, without waiting on the result.
        dataSource.fetchInterest();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    protected ILifeStyleMainPresenter initPresenter(Bundle savedInstanceState) {
        // The activity passes itself as the view the presenter reports back to.
        return new LifeStyleMainPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.lifestyle_activity;
    }

    @Override
    public void showSearchResult(List<SearchItemBaseViewModel> results) {
        // A null or empty list dismisses any open popup instead of showing an empty one.
        if (JavaUtils.isNotNullNotEmpty(results)) {
            if (mSearchPopupWindow == null) {
                mSearchPopupWindow = new ListPopupWindow(this);
                mSearchPopupWindow.setAnchorView(getBinder().searchToolbar.getRoot());

                // init searched adapter
                mSearchAdapter = new DataBindingBaseAdapter<>();
                mSearchPopupWindow.setAdapter(mSearchAdapter);

                mSearchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        getBinder().mask.setVisibility(View.GONE);
                    }
                });
            }

            // More than three results get a fixed height, so four results scroll inside it, while
            // three or fewer wrap their content.
            if (results.size() > 3) {
                mSearchPopupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.margin_baseX28));
            } else {
                mSearchPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            }

            // Show and mask only when not already visible, so repeated result updates just swap
            // the items.
            if (!mSearchPopupWindow.isShowing()) {
                mSearchPopupWindow.show();
                getBinder().mask.setVisibility(View.VISIBLE);
            }

            // Items are set after the popup is shown and its height chosen, for the first list and
            // for every later one.
            mSearchAdapter.setItems(results);
        } else {
            // The mask is hidden by the popup's dismiss listener, not here.
            hideSearchResults();
        }
    }

    @Override
    public void setSearchVisible(boolean visible) {
        // The wellness page at position 5 hides the button even when visible is true.
        if (getBinder().viewPager.getCurrentItem() == 5) {
            getBinder().btnSearch.hide();
        } else if (visible) {
            getBinder().btnSearch.show();
        } else {
            getBinder().btnSearch.hide();
        }
    }

    @Override
    public void removeSearchResult(SearchItemBaseViewModel viewModel) {
        if (viewModel != null) {
            // Removal acts on the adapter's own list; a model not in the list leaves the popup
            // untouched and skips the refresh.
            boolean removed = mSearchAdapter.getItems().remove(viewModel);
            if (removed) {
                mSearchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getSelectedSearchDropdownItem() {
        Spinner dropDown = getBinder().searchToolbar.dropDown;
        // A hidden spinner means the current page offers no search types, so callers get
        // NO_SELECTION instead of a stale position.
        return dropDown.getVisibility() == View.VISIBLE
                ? dropDown.getSelectedItemPosition()
                : NO_SELECTION;
    }

    private boolean hideSearchResults() {
        boolean result = false;
        // Returns true only when a visible popup was dismissed, which onBackPressed uses to stop
        // there.
        if (mSearchPopupWindow != null && mSearchPopupWindow.isShowing()) {
            mSearchPopupWindow.dismiss();
            // Clearing the items means a reopened popup starts empty until new results arrive.
            mSearchAdapter.setItems(null);
            result = true;
        }

        return result;
    }

    private void manageSearchTypes() {
        int searchArray = 0;
        LifeStyleFragmentBase fragment = getCurrentFragment();
        // A string-array resource id of 0 stands for no search types, and a page without a
        // presenter gets that too.
        if (fragment != null && fragment.getPresenter() != null) {
            searchArray = fragment.getPresenter().getSearchTypes();
        }

        // Each string in the array becomes one upper-case spinner entry, in array order.
        if (searchArray != 0) {
            String[] types = getResources().getStringArray(searchArray);
            List<SpinnerItemVM> items = new ArrayList<>();
            for (String type : types) {
                items.add(new SpinnerItemVM()
                        .setText(type)
                        .setTextAllCaps(true)
                        .setTextColorResId(R.color.black_54_opaque));
            }

            mDropDownAdapter.setItems(items);
            getBinder().searchToolbar.dropDown.setVisibility(View.VISIBLE);
        } else {
            // The spinner is emptied and hidden, which makes getSelectedSearchDropdownItem return
            // NO_SELECTION.
            mDropDownAdapter.setItems(null);
            getBinder().searchToolbar.dropDown.setVisibility(View.GONE);
        }
    }

    private boolean showSearchToolbar() {
        boolean result = false;
        // Opening is decided by the bar's root view being GONE; an already open bar just takes
        // focus again.
        if (getBinder().searchToolbar.getRoot().getVisibility() == View.GONE) {
            // Search types are refreshed before the bar appears, so they match the page selected
            // at that moment.
            manageSearchTypes();
            getBinder().searchToolbar.toolbar.setVisibility(View.VISIBLE);
            revealSearchAnimation(true);
            result = true;
        } else {
            requestSearchFocus();
        }

        return result;
    }

    private boolean hideSearchToolbar() {
        boolean result = false;

        if (getBinder().searchToolbar.getRoot().getVisibility() == View.VISIBLE) {
            // Below Lollipop no animation runs and the bar is hidden at once; otherwise the
            // animation's end listener hides it.
            if (!revealSearchAnimation(false)) {
                getBinder().searchToolbar.toolbar.setVisibility(View.GONE);
            }

            // Returns true whenever the bar was visible, so a back press that starts the hide
            // animation does not also leave the screen.
            result = true;
        }

        return result;
    }

    private boolean revealSearchAnimation(final boolean isShow) {
        boolean result = false;
        // Returns false below Lollipop, where circular reveal is unavailable, and callers then
        // show or hide the bar without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View toolbar = getToolbar();;
            View search = getBinder().searchToolbar.getRoot();

            // get the center for the clipping circle
            int cx = toolbar.getWidth() / 2;
            // For a toolbar of 1080 by 168 pixels the circle is centred at (540, 84) with radius
            // 540, growing from 0 to 540 when showing and shrinking back when hiding.
            int cy = toolbar.getHeight() / 2;

            // get the final radius for the clipping circle
            int finalRadius = cx;

            // create the animator for this view (the start radius is zero when showing)
            Animator anim = ViewAnimationUtils.createCircularReveal(search, cx, cy, isShow ? 0 : finalRadius, isShow ? finalRadius : 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onAnimationEnd(Animator animation) {
                    // Hiding finishes by making the bar GONE and restoring the accent status bar
                    // colour; showing finishes by focusing the search field.
                    if (!isShow) {
                        getBinder().searchToolbar.toolbar.setVisibility(View.GONE);
                        getWindow().setStatusBarColor(ContextCompat.getColor(LifeStyleActivity.this, R.color.colorAccent));
                    } else {
                        requestSearchFocus();
                    }
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onAnimationStart(Animator animation) {
                    // The status bar switches colour as the show animation begins, and a hide
                    // clears the query before the bar shrinks.
                    if (isShow) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(LifeStyleActivity.this, R.color.colorPrimaryDark));
                    } else {
                        getBinder().searchToolbar.searchView.setQuery(null, false);
                    }
                }
            });
            anim.start();
            result = true;
        }

        return result;
    }

    private void requestSearchFocus() {
        final SearchView searchView = getBinder().searchToolbar.searchView;
        // Focuses the search field and forces the soft keyboard through a toggle with SHOW_FORCED.
        searchView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Nullable
    private LifeStyleFragmentBase getCurrentFragment() {
        // Returns the page at the pager's current index; null only when the adapter holds no
        // pages.
        return mPagerAdapter.getCount() > 0
                ? mPagerAdapter.getItem(getBinder().viewPager.getCurrentItem())
                : null;
    }

    @Override
    public void onBackPressed() {
        // Short-circuit order matters: an open result popup is closed first, the search bar only
        // when no popup was open, and the default back action only when neither was visible.
        if (!hideSearchResults() && !hideSearchToolbar()) {
            super.onBackPressed();
        }
    }

    @Override
    public void handleQuery(String query) {
        LifeStyleFragmentBase fragment = getCurrentFragment();
        // Nothing happens when no page exists or the current page has no presenter.
        if (fragment != null && fragment.getPresenter() != null) {
            fragment.getPresenter().onSearch(query, getSelectedSearchDropdownItem());
        }
    }
}
