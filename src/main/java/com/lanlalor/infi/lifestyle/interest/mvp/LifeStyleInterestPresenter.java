/*
 * Runs one tab of the lifestyle interests screen. It fills one data-binding adapter in this order:
 * a recommended pager at index 0, then a favorites row, then letter headers, each with its
 * interest rows, plus an empty page when the tab has no interests. onViewCreated must run first.
 * It reads the tab type, starts the loader (except on the wellness tab), restores or fetches
 * recommended items and builds the wellness tab's fixed list. The loader result, both network
 * callbacks and the click handlers share mInterests, which lets search and recommended results
 * skip interests the user already has. Network requests carry per-tab tags so onViewDestroyed can
 * cancel them.
 */
package com.lanlalor.infi.lifestyle.interest.mvp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel;
import com.lanlalor.infi.base.adapter.simple.SimpleDataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.lifestyle.LifestyleLoaderProvider;
import com.lanlalor.infi.lifestyle.interest.InterestUtils;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestFavoritesVM;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestHeaderVM;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;
import com.lanlalor.infi.lifestyle.model.LifeStyleViewPagerVM;
import com.lanlalor.infi.network.base.Callback;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.Response;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.lifestyle.ILifeStyleInterestGetItemsResponse;
import com.lanlalor.infi.network.models.lifestyle.LifeStyleResponseObject;
import com.lanlalor.infi.network.requests.LifestyleAPI;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("SwitchIntDef")
public class LifeStyleInterestPresenter extends BasePresenter<ILifeStyleInterestView>
    implements ILifeStyleInterestPresenter {

  /**
   * Log tag, and also the base of the request tags, which get mType appended.
   */
  private static final String TAG = "LifeStyleInterestPresen";

  /**
   * Bundle key under which onSaveState stores the recommended items for initRecommended to read
   * back.
   */
  private static final String ARG_RECOMMENDED = "recommended";

  /**
   * The single adapter for every section; ensureRecommended, ensureFavorites and
   * getHeaderViewModelIndex all depend on its order.
   */
  private SimpleDataBindingAdapter mAdapter = new SimpleDataBindingAdapter();
  /**
   * Read from the "type" argument and -1 when absent; -1 matches no case, so resolveSearchType
   * gives -1 and getSearchTypes gives 0.
   */
  @Constant.LifeStyle.InterestsTab private int mType;
  /**
   * Null until ensureRecommended creates it, and set back to null by managerRecommendedVisibility
   * once its pager is empty.
   */
  private LifeStyleViewPagerVM<LifeStyleInterestItemVM> mRecommended;
  /**
   * Null while there are no favorites; setFavorites removes it and nulls it when the favorites
   * list comes back empty.
   */
  private LifeStyleInterestFavoritesVM<LifeStyleInterestItemVM> mFavoriteItemVM;
  private EmptyPageVM mEmptyPageVM;

  /**
   * Interests already on this tab, filled by the loader and by initWellness. It is shared by
   * reference with SearchInterestsCallback and through a weak reference with
   * FetchRecommendedCallback, so both can drop duplicates; membership uses BaseInterest's equals
   * and hashCode.
   */
  private final Set<BaseInterest> mInterests = new HashSet<>();
  private SearchInterestsCallback mSearchInterestsCallback;
  private FetchRecommendedCallback mFetchRecommendedCallback;
  /**
   * Search type of the latest query; getSearchInterestsCallback copies it into the reused callback
   * before each request.
   */
  private int mSearchType;

  public LifeStyleInterestPresenter(ILifeStyleInterestView view) {
    super(view);
  }

  @Override
  public void onViewCreated(Bundle onSavedInstanceState, Bundle arguments) {
    super.onViewCreated(onSavedInstanceState, arguments);

    // Create the appropriate EmptyPageVM
    mEmptyPageVM = new LifeStyleInterestsEmptyPageVM()
        .setBottomTextResId(R.string.lifestyle_interests_empty_page)
        .setIconResId(R.drawable.ic_sentiment_dissatisfied_black_64dp);
    mEmptyPageVM.show();

    // Get the type from the extras
    mType = arguments.getInt("type", -1);

    // The wellness tab gets no loader; initWellness fills that tab from fixed items instead.
    if (mType != Constant.LifeStyle.InterestsTab.WELLNESS) {
      // Load the interests of this tab
      getView().initLoader(LifestyleLoaderProvider.InterestsLoaderCallback.initLoader(this, mType));
    }

    // Set the adapter to the View
    getView().setAdapter(mAdapter);

    // Restore recommended
    initRecommended(onSavedInstanceState);

    // Runs after initRecommended, so on the wellness tab any restored or fetched recommended items
    // are replaced by the single wellness header item.
    initWellness();
  }

  /**
   * Builds the wellness tab from fixed data: one item in the recommended pager and three products
   * in the list, each under its own header. It does nothing on other tabs.
   */
  private void initWellness() {
    // The wellness tab shows a fixed set of items
    if (mType == Constant.LifeStyle.InterestsTab.WELLNESS) {
      // Creates the pager at index 0 if initRecommended did not already create it.
      ensureRecommended();

      BaseInterest header = new BaseInterest();
      header.setId("dummy_sdfhfd54y4ygrg");
      header.setType(Constant.LifeStyle.InterestType.WELLNESS);
      header.setImage("https://cdn.example/assets/wellness-image.jpg");
      header.setListItemTitle("WELLNESS");

      // Uses the constructor without an id, unlike createItem, so this pager item does not take
      // the Ids.ITEM path in onButtonClick.
      LifeStyleInterestItemVM item = new LifeStyleInterestItemVM(header,
          R.layout.lifestyle_interest_item_self);

      final List<LifeStyleInterestItemVM> items = new ArrayList<>(1);
      items.add(item);

      // Replaces whatever the pager held, including restored items.
      mRecommended.setItems(items);

      if (getView() != null) {
        getView().scrollToTopIfNoInteraction();
      }

      // Headers and items for the list body, added after the pager.
      List<DataBindingAdapterItemBaseVM> itemBaseVMs = new ArrayList<>();

      BaseInterest smart = new BaseInterest();
      smart.setId("f3c090ff-2b88-4f3e-85d4-75eb9586d185");
      smart.setType(Constant.LifeStyle.InterestType.WELLNESS);
      smart.setImage("https://cdn.example/assets/smart450X450.jpg");
      smart.setListItemTitle("D4X Get Smart");
      smart.setListItemSubtitle("89.00 UME");
      smart.setData4("89.00");
      smart.setData3("A great method to boost the capabilities of your mind. Get Smart supports cognitive function and can be used by those who desire to protect and improve their ability to remember and learn. It helps to relieve stress, enhance your mood, energize you and increase concentration.");

      BaseInterest young = new BaseInterest();
      young.setId("ba054153-8eb4-4eab-a6f1-6532748cf164");
      young.setType(Constant.LifeStyle.InterestType.WELLNESS);
      young.setImage("https://cdn.example/assets/young450X450.jpg");
      young.setListItemTitle("D4X Get Young");
      young.setListItemSubtitle("89.00 UME");
      young.setData4("89.00");
      young.setData3("An effective way to race with time. Get Young consists of nutrients, plant extracts and targeted formulas that provide diverse strategies to reduce ageing. It prevents age related diseases and increases life expectancy, cell regeneration and overall well-being.");

      BaseInterest detox = new BaseInterest();
      detox.setId("1f667a3b-73fa-4b52-948f-39eb2873dba9");
      detox.setType(Constant.LifeStyle.InterestType.WELLNESS);
      detox.setImage("https://cdn.example/assets/detox450X450.jpg");
      detox.setListItemTitle("D4X Get Detox");
      detox.setListItemSubtitle("89.00 UME");
      detox.setData4("89.00");
      detox.setData3("A powerful aid to restore balance to your physiology. Get Detox can help you jump start the cleansing process and maintain healthy bodily functions. It \"tunes-up\" our detoxification organs and provides us with natural energy, strength, vitality and health.");

      // Registering these three keeps them out of later search and recommended results.
      mInterests.add(smart);
      mInterests.add(young);
      mInterests.add(detox);

      LifeStyleInterestItemVM itemSmart = createItem(smart);
      LifeStyleInterestItemVM itemYoung = createItem(young);
      LifeStyleInterestItemVM itemDetox = createItem(detox);

      // Unlike onInterestsLoaderCompleted, which groups by first letter, each product gets its own
      // header text just before its item.
      itemBaseVMs.add(new LifeStyleInterestHeaderVM(Ids.HEADER, "D4X Get Smart | 89.00 UME"));
      itemBaseVMs.add(itemSmart);
      itemBaseVMs.add(new LifeStyleInterestHeaderVM(Ids.HEADER, "D4X Get Young | 89.00 UME"));
      itemBaseVMs.add(itemYoung);
      itemBaseVMs.add(new LifeStyleInterestHeaderVM(Ids.HEADER, "D4X Get Detox | 89.00 UME"));
      itemBaseVMs.add(itemDetox);

      // Appended after the pager, which ensureRecommended placed at index 0.
      mAdapter.addItems(itemBaseVMs);
    }
  }

  @Override
  public void onSaveState(Bundle bundle) {
    // Saves only a pager that exists and holds items, so an empty pager makes initRecommended
    // fetch again after restore.
    if (mRecommended != null && mRecommended.getAdapter().getCount() > 0) {
      bundle.putParcelableArrayList(ARG_RECOMMENDED,
          (ArrayList<LifeStyleInterestItemVM>) mRecommended.getAdapter().getItems());
    }
    // Runs after the recommended list is written, so the base presenter saves to the same bundle
    // afterwards.
    super.onSaveState(bundle);
  }

  @Override
  public void onViewDestroyed() {
    // Cancel network requests
    BaseApplication.getInstance().getAppComponent().getNetworkManager().cancelPendingRequests(getRequestTag());
    // The search request has its own tag, so it has to be cancelled separately from the
    // recommended fetch.
    BaseApplication.getInstance().getAppComponent().getNetworkManager().cancelPendingRequests(getSearchRequestTag());
    super.onViewDestroyed();
  }

  /**
   * Uses the restored pager items when the bundle has a non-empty list. Otherwise, including on
   * first creation with a null bundle, it goes to the network.
   */
  @SuppressWarnings("all")
  private void initRecommended(Bundle savedInstance) {
    List<LifeStyleInterestItemVM> items = null;

    // Check for restore state
    if (savedInstance != null) {
      items = savedInstance.getParcelableArrayList(ARG_RECOMMENDED);
    }

    if (JavaUtils.isNotNullNotEmpty(items)) {
      // Set callbacks
      for (LifeStyleInterestItemVM item : items) {
        // Restored items get this presenter as their callback before they are shown, so their
        // clicks reach onButtonClick and onItemClick.
        item.setCallback(this);
      }

      // Set recommended
      setRecommended(items);
    } else {
      // Fetch recommended
      fetchRecommended();
    }
  }

  /**
   * Asks for recommendations of the tab's primary type: resolveSearchType(0) gives MOVIE on the
   * MOVIES tab, for example. The request tag lets onViewDestroyed cancel it.
   */
  private void fetchRecommended() {
    LifestyleAPI
        .fetchRecommended(
            Constant.LifeStyle.getServerTypeByLocal(resolveSearchType(0)))
        .setTag(getRequestTag())
        .setRequestCallback(getFetchRecommendedCallback())
        .execute();
  }

  @Override
  public void setRecommended(List<LifeStyleInterestItemVM> recommendedItems) {
    // A non-empty list creates the pager if needed and replaces its items. An empty list only
    // removes a pager that is already empty, so a pager with items keeps them.
    if (JavaUtils.isNotNullNotEmpty(recommendedItems)) {
      // Ensure LifeStyleViewPagerVM
      ensureRecommended();

      // Set items
      mRecommended.setItems(recommendedItems);

      if (getView() != null) {
        // getView() can be null when a network response arrives after the view is gone.
        getView().scrollToTopIfNoInteraction();
      }
    } else {
      managerRecommendedVisibility();
    }
  }

  @SuppressWarnings("all")
  @Override
  public @Constant.LifeStyle.InterestsTab int getType() {
    return mType;
  }

  @Override
  public int getInterestName() {
    // Resolves the tab's display name through InterestUtils from the tab type.
    return InterestUtils.getInterestName(getType());
  }

  @Override
  public void onInterestsLoaderCompleted(List<BaseInterest> interests) {
    // interests must be non-null here, because its size is read while logging.
    InfiLogger.d(TAG, "onInterestsLoaderCompleted() called with: interests = ["
        + interests.size() + "]");

    // Create the list of DataBindingAdapterItemVM
    List<DataBindingAdapterItemBaseVM> items = new ArrayList<>();

    // Go through the interests
    List<LifeStyleInterestItemVM> favItems = new ArrayList<>();
    // Starts at '\0', which differs from normal first characters, so the first interest gets a
    // header. A header is added whenever the first letter changes. For example, "Alien", "Avatar",
    // "Brave" give A, Alien, Avatar, B, Brave, so the input has to be sorted by title to get one
    // header per letter.
    char currChar = '\0';
    for (BaseInterest interestItem : interests) {
      // Add interest to list
      mInterests.add(interestItem);

      // Throws on an empty title. The comparison is case-sensitive, so "apple" and "Apple" start
      // separate groups.
      char firstChar = interestItem.getListItemTitle().charAt(0);
      if (firstChar != currChar) {
        currChar = firstChar;

        items.add(new LifeStyleInterestHeaderVM(
            Ids.HEADER,
            String.valueOf(currChar))
        );
      }

      // Create the item
      LifeStyleInterestItemVM item = createItem(interestItem);

      items.add(item);

      // Check if item is favorite
      if (JavaUtils.getSafeBoolean(interestItem.isFavorite())) {
        // Favorites also stay in the main list; this adds a second view model with Ids.FAVORITE
        // for the favorites row.
        favItems.add(createFavoriteItem(interestItem));
      }
    }

    // Set favorites
    setFavorites(favItems);

    // Init empty page
    initEmptyPage(JavaUtils.isNotNullNotEmpty(interests));

    // Set the items
    if (mAdapter.getItemCount() == 0) {
      // On the first load the items are appended. On later loads, everything from the first header
      // onward is replaced, which keeps the pager and favorites row above it.
      mAdapter.addItems(items);
    } else {
      // Get index for header VM
      int index = getHeaderViewModelIndex();

      // Set the items
      mAdapter.replaceItemsFromIndex(
          index,
          items
      );
    }
  }

  /**
   * Returns the position of the first header, or the item count when there is none. With [pager,
   * favorites, header A, …] it returns 2.
   */
  private int getHeaderViewModelIndex() {
    int index = 0;

    for (DataBindingAdapterItemBaseVM itemBaseVM : mAdapter.getItems()) {
      if (itemBaseVM instanceof LifeStyleInterestHeaderVM) {
        break;
      }

      index++;
    }

    return index;
  }

  private void initEmptyPage(boolean hasItems) {
    // The empty page is removed in both branches, so it is never in the adapter twice.
    if (hasItems) {
      // Remove EmptyPageVM
      mAdapter.removeItem(mEmptyPageVM);
    } else {
      // Add EmptyPageVM
      mAdapter.removeItem(mEmptyPageVM);
      // Placed one position after the index from getHeaderViewModelIndex.
      mAdapter.addItemAt(
          getHeaderViewModelIndex() + 1,
          mEmptyPageVM
      );
    }
  }

  @Override
  public void onFavoritesMoreClick(LifeStyleInterestFavoritesVM viewModel) {
    // Opens the favorites screen for this tab's type.
    getView().showFavoritesScreen(mType);
  }

  @Override
  public void onSearch(String text, int viewType) {
    if (TextUtils.isEmpty(text)) {
      // Blank text clears the results with null and sends no request.
      getView().showSearchResult(null);
    } else {
      // Resolve search type
      mSearchType = resolveSearchType(viewType);

      // Make the network call
      BaseApplication.getInstance().getAppComponent().getNetworkManager().cancelPendingRequests(getSearchRequestTag());

      // Any search still pending is cancelled first, so only the latest query's response reaches
      // the view. mSearchType must be set before getSearchInterestsCallback copies it.
      Repo.getLifestyleRepository().getRemoteDataSource().searchInterests(
          text.trim(),
          mSearchType,
          getSearchRequestTag(),
          getSearchInterestsCallback()
      );
    }
  }

  @Override
  public int getSearchTypes() {
    // Returns the array resource of search sub-types for the movies, TV and music tabs. Every
    // other tab gets 0.
    int searchTypes = 0;

    // Resolve the search types array depending on the type (tab)
    switch (mType) {
      case Constant.LifeStyle.InterestsTab.MOVIES:
        searchTypes = R.array.lifestyle_interest_types_movie;
        break;
      case Constant.LifeStyle.InterestsTab.TV_SHOWS:
        searchTypes = R.array.lifestyle_interest_types_tv;
        break;

      case Constant.LifeStyle.InterestsTab.MUSIC:
        searchTypes = R.array.lifestyle_interest_types_music;
        break;
    }

    return searchTypes;
  }

  private LifeStyleInterestItemVM createItem(BaseInterest interest) {
    // Compact list row. Ids.ITEM sends its button click to the favorite toggle in onButtonClick.
    return new LifeStyleInterestItemVM(Ids.ITEM, interest, R.layout.lifestyle_interest_item_self)
        .setCallback(this)
        .setShowSubtitle(false)
        .setHorizontalPaddingResId(R.dimen.margin_baseX1)
        .setTitleTextSizeResId(R.dimen.sp_micro)
        .setSmallIcon(true);
  }

  private LifeStyleInterestItemVM createFavoriteItem(BaseInterest interest) {
    // Row for the favorites section. Ids.FAVORITE makes its button click unfavorite the interest.
    return new LifeStyleInterestItemVM(Ids.FAVORITE, interest, R.layout.lifestyle_interest_item_favorite)
        .setCallback(this);
  }

  private void setFavorites(List<LifeStyleInterestItemVM> favorites) {
    // Replaces the favorites row's contents. When there are no favorites, the row is removed and
    // nulled so ensureFavorites inserts a fresh one next time.
    if (JavaUtils.isNotNullNotEmpty(favorites)) {
      // Ensure favorites
      ensureFavorites();

      // Set items
      //noinspection unchecked
      mFavoriteItemVM.getAdapter().setItems(favorites);
    } else if (mFavoriteItemVM != null) { // Remove the view model
      // Remove favorite VM
      mAdapter.removeItem(mFavoriteItemVM);

      // Nullify object
      mFavoriteItemVM = null;
    }
  }

  private void ensureFavorites() {
    // Inserts the favorites row below the pager when the pager is at index 0, otherwise at the
    // top.
    if (mFavoriteItemVM == null) {
      mFavoriteItemVM = new LifeStyleInterestFavoritesVM<LifeStyleInterestItemVM>(Ids.FAVORITE)
          .setCallback(this);

      if (mAdapter.getItemCount() == 0) {
        mAdapter.addItem(mFavoriteItemVM);
      } else {
        // Identifies the pager by its Ids.RECOMMENDED id.
        if (mAdapter.getItemAt(0).getId() == Ids.RECOMMENDED) {
          mAdapter.addItemAt(1, mFavoriteItemVM);
        } else {
          mAdapter.addItemAt(0, mFavoriteItemVM);
        }
      }
    }
  }

  private void ensureRecommended() {
    // The pager always goes to index 0, above the favorites row and the list.
    if (mRecommended == null) {
      mRecommended = new LifeStyleViewPagerVM<LifeStyleInterestItemVM>(Ids.RECOMMENDED, 2)
          .setIndicatorPageColor(R.color.black_32_opaque)
          .setIndicatorCurrentPageColor(R.color.black_54_opaque);

      mAdapter.addItemAt(0, mRecommended);
    }
  }

  private void managerRecommendedVisibility() {
    // Removes the pager only once its own adapter is empty, and nulls it so ensureRecommended
    // recreates it.
    if (mRecommended != null && mRecommended.getAdapter().getCount() == 0) {
      mAdapter.removeItem(mRecommended);
      mRecommended = null;
    }
  }

  @Override
  public boolean onButtonClick(LifeStyleInterestItemVM viewModel) {
    // Only the Ids.ITEM branch reports the click as consumed. Any other id returns false.
    boolean consumed = false;

    // Get the interest
    BaseInterest interest = viewModel.getInterest();

    // Check id of interest view model
    switch (viewModel.getId()) {
      // The item came from the pager, so mRecommended is non-null here. Removing the item may
      // empty the pager and drop it.
      case Ids.RECOMMENDED: {
        // Remove the recommended item and check if the recommended view pager should be removed
        mRecommended.getAdapter().removeItem(viewModel);
        managerRecommendedVisibility();

        // Save interest
        Repo.getLifestyleRepository().getRemoteDataSource()
            .addOrUpdateInterest(
                interest,
                true);

        getView().showToast(
            R.string.lifestyle_item_added_format,
            interest.getListItemTitle()
        );
      }
      break;
      // getSafeBoolean treats a null flag as false, so an unset interest becomes a favorite on its
      // first click.
      case Ids.ITEM: {
        // Toggle favorite property
        interest.setIsFavorite(!JavaUtils.getSafeBoolean(interest.isFavorite()));

        // Save interest
        Repo.getLifestyleRepository().getRemoteDataSource()
            .addOrUpdateInterest(
                interest,
                true);

        // Check the result
        if (interest.isFavorite()) {
          getView().showToast(
              R.string.lifestyle_item_favorite_format,
              interest.getListItemTitle()
          );
        } else {
          getView().showToast(
              R.string.lifestyle_item_favorite_removed_format,
              interest.getListItemTitle()
          );
        }
        // The flag has just been set, so the isFavorite() check above reads a non-null value.
        consumed = true;
      }
      break;
      // Always clears the flag instead of toggling, since this row only lists favorites.
      case Ids.FAVORITE: {
        // Set interest as not favorites
        interest.setIsFavorite(false);

        // Save interest
        Repo.getLifestyleRepository().getRemoteDataSource()
            .addOrUpdateInterest(
                interest,
                true);

        getView().showToast(
            R.string.lifestyle_item_favorite_removed_format,
            interest.getListItemTitle()
        );
      }
      break;
    }

    return consumed;
  }

  @Override
  public void onItemClick(LifeStyleInterestItemVM viewModel, View view) {
    // Get interest
    BaseInterest interest = viewModel.getInterest();

    // Open entry screen
    getView().showEntryScreen(interest, viewModel.getId() != Ids.RECOMMENDED, view);
  }

  /**
   * Removes the chosen result, saves it as a new interest and shows a toast. mInterests is not
   * updated here.
   */
  @Override
  public void onSearchItemActionButtonClick(SearchItemBaseViewModel<BaseInterest> searchItemVM) {
    // Remove the VM
    getView().removeSearchResult(searchItemVM);

    Repo.getLifestyleRepository().getRemoteDataSource().addOrUpdateInterest(
        searchItemVM.getData(),
        true
    );
    getView().showToast(
        R.string.lifestyle_item_added_format,
        searchItemVM.getData().getListItemTitle()
    );
  }

  @Override
  public void onSearchItemClick(SearchItemBaseViewModel<BaseInterest> searchItemVM,
      View container) {
    // Get interest
    BaseInterest interest = searchItemVM.getData();

    // Open entry screen
    getView().showEntryScreen(interest, false, container);
  }

  /**
   * On the movie, music and TV tabs, viewType 0 picks the primary type and any other value picks
   * the secondary one; for example, MUSIC with 1 gives MUSICIAN_ALBUM. BOOKS ignores viewType.
   * Other tabs give -1.
   */
  @Constant.LifeStyle.InterestType
  @SuppressLint("WrongConstant")
  private int resolveSearchType(int viewType) {
    int searchType = -1;

    // Decide type based on view type and type
    switch (mType) {
      case Constant.LifeStyle.InterestsTab.MOVIES: {
        if (viewType == 0) {
          searchType = Constant.LifeStyle.InterestType.MOVIE;
        } else {
          searchType = Constant.LifeStyle.InterestType.MOVIE_ACTOR;
        }
      }
      break;
      case Constant.LifeStyle.InterestsTab.MUSIC: {
        if (viewType == 0) {
          searchType = Constant.LifeStyle.InterestType.MUSICIAN_NAME;
        } else {
          searchType = Constant.LifeStyle.InterestType.MUSICIAN_ALBUM;
        }
      }
      break;
      case Constant.LifeStyle.InterestsTab.TV_SHOWS: {
        if (viewType == 0) {
          searchType = Constant.LifeStyle.InterestType.TV_SHOW;
        } else {
          searchType = Constant.LifeStyle.InterestType.TV_SHOW_ACTOR;
        }
      }
      break;
      case Constant.LifeStyle.InterestsTab.BOOKS: {
        searchType = Constant.LifeStyle.InterestType.BOOK;
      }
      break;
    }

    return searchType;
  }

  private String getRequestTag() {
    // Gives each tab its own tag, e.g. TAG followed by 2 when mType is 2, so one tab's teardown
    // cancels only its own requests.
    return TAG + mType;
  }

  private String getSearchRequestTag() {
    // The suffix lets onSearch cancel only earlier searches and leave the recommended fetch
    // running.
    return getRequestTag() + "_search";
  }

  private SearchInterestsCallback getSearchInterestsCallback() {
    // Create callback if null
    if (mSearchInterestsCallback == null) {
      mSearchInterestsCallback = new SearchInterestsCallback(this, mInterests, mSearchType);
    }
    // The callback is reused and its constructor value comes from the first search only, so the
    // type is refreshed on every call.
    mSearchInterestsCallback.mSearchType = mSearchType;

    return mSearchInterestsCallback;
  }

  private FetchRecommendedCallback getFetchRecommendedCallback() {
    // Create callback if null
    if (mFetchRecommendedCallback == null) {
      // Created once and reused for every recommended fetch.
      mFetchRecommendedCallback = new FetchRecommendedCallback(this, mInterests);
    }

    return mFetchRecommendedCallback;
  }

  /**
   * View model ids, which let click handling and favorites placement tell the sections apart.
   */
  public @interface Ids {
    int RECOMMENDED = 0;
    int FAVORITE = 1;
    int HEADER = 2;
    int ITEM = 3;
    int RELATED = 4;
  }

  /**
   * Turns search hits into result view models, leaving out interests already in the shared set. It
   * reaches the presenter through getPresenter.
   */
  private static class SearchInterestsCallback
      extends MvpCallback<ILifeStyleInterestPresenter>
      implements
      Callback<Response<ILifeStyleInterestGetItemsResponse<BaseInterest>>> {

    private Set<BaseInterest> mInterests;
    private int mSearchType;

    private SearchInterestsCallback(ILifeStyleInterestPresenter presenter,
        Set<BaseInterest> interests,
        int searchType) {
      super(presenter);

      mInterests = interests;
      mSearchType = searchType;
    }

    @Override
    public void onRequestFailure(Throwable ex) {
    }

    @Override
    public void onRequestSuccess(Response<ILifeStyleInterestGetItemsResponse<BaseInterest>> response) {
      // Get the interests from the network
      List<BaseInterest> items = response.getResult().getItems();

      // Check if there are any results
      if (JavaUtils.isNotNullNotEmpty(items)) {
        // Create a list of SearchItemBaseViewModels to return to the view
        List<SearchItemBaseViewModel> viewModels = new ArrayList<>();

        // Go through the interests and check if the user has already used them for life style
        for (BaseInterest interest : items) {
          // Set the type of interest
          interest.setType(mSearchType);

          // Ensure interest is not in use
          if (!mInterests.contains(interest)) {
            SearchItemBaseViewModel<BaseInterest> searchItemVM =
                new SearchItemBaseViewModel<BaseInterest>()
                    .setTitle(interest.getListItemTitle())
                    .setData(interest)
                    .setImageSource(interest.getImageUrl())
                    .setImagePlaceHolder(R.drawable.ic_placeholder_picture)
                    .setSearchItemClickListener(getPresenter())
                    .setActionButton(
                        R.drawable.ic_add_white_24px,
                        R.color.black_54_opaque,
                        getPresenter());

            viewModels.add(searchItemVM);
          }
        }

        // The view may be gone by the time the response arrives.
        if (getPresenter().getView() != null) {
          // Show the result
          getPresenter().getView().showSearchResult(viewModels);
        }
      } else if (getPresenter().getView() != null) {
        // An empty list, unlike the null that onSearch passes for blank text.
        getPresenter().getView().showSearchResult(new ArrayList<SearchItemBaseViewModel>());
      }
    }
  }

  /**
   * Wraps recommended interests from the server for the pager. It holds the shared set only
   * weakly.
   */
  private static class FetchRecommendedCallback
      extends MvpCallback<ILifeStyleInterestPresenter>
      implements
      InfiCallback<InfiResponse<InfiServerResponse<List<LifeStyleResponseObject>>>> {

    private WeakReference<Set<BaseInterest>> mInterests;

    private FetchRecommendedCallback(ILifeStyleInterestPresenter presenter,
        Set<BaseInterest> interests) {
      super(presenter);
      mInterests = new WeakReference<>(interests);
    }

    @Override
    public void onInfiRequestSuccess(
        InfiResponse<InfiServerResponse<List<LifeStyleResponseObject>>> response) {
      InfiLogger.d(TAG, "onInfiRequestSuccess() called with: response = ["
          + response
          + "]");

      // Get the interests
      List<BaseInterest> interests = BaseInterest.fromNetwork(response.getResult().getData());

      // Ensure interests are not null
      Set<BaseInterest> interestSet = JavaUtils.getWeakRef(mInterests);
      // If the set is gone or empty, no interest is filtered out.
      boolean hasInserstSet = JavaUtils.isNotNullNotEmpty(interestSet);

      // Go through the interests
      if (JavaUtils.isNotNullNotEmpty(interests)) {
        // Create array to hold recommended
        List<LifeStyleInterestItemVM> items = new ArrayList<>(interests.size());

        // Go through the recommended and wrap them in a LifeStyleInterestItemVM
        for (BaseInterest interest : interests) {
          // Skip interests the user already has
          if (hasInserstSet && interestSet.contains(interest)) {
            // Skips interests already on this tab.
            continue;
          }

          // Pager item built without an id, with a recommended title and larger subtitle text.
          LifeStyleInterestItemVM item =
              new LifeStyleInterestItemVM(
                  interest,
                  R.layout.lifestyle_interest_item_recommended
              )
                  .setAlternateTitle(R.string.gen_recommended)
                  .setCallback(getPresenter())
                  .setTitleTextSizeResId(R.dimen.sp_small)
                  .setSubtitleTextSizeResId(R.dimen.sp_large)
                  .setTitleTextColorResId(R.color.white_54);

          // If every interest is filtered out, setRecommended receives an empty list and only
          // drops a pager that is already empty.
          items.add(item);
        }

        // Set recommended
        getPresenter().setRecommended(items);
      }
    }

    @Override
    public void onInfiRequestFailure(Status status, Throwable ex) {
    }
  }
}
