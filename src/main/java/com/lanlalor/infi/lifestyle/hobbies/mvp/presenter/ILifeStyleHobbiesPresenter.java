/*
 * Presenter contract for the hobbies tab. It narrows the lifestyle presenter to the hobbies view.
 * It also acts as the listener for add-category clicks, hobby item clicks and search item action
 * buttons typed to Hobby. It is also the loader callback for hobby categories and for a category's
 * hobbies, so one object receives all of these events. Its remaining methods convert between Hobby
 * records and list view models, build a selection flag array, supply the list's data-binding
 * adapter, open the add-hobbies dialog for a category and apply a category's newly selected and
 * removed hobbies.
 */
package com.lanlalor.infi.lifestyle.hobbies.mvp.presenter;

import android.graphics.drawable.Drawable;

import com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.models.HobbyCategory;
import com.lanlalor.infi.lifestyle.LifestyleLoaderProvider;
import com.lanlalor.infi.lifestyle.base.mvp.ILifeStyleFragmentPresenter;
import com.lanlalor.infi.lifestyle.hobbies.mvp.view.ILifeStyleHobbiesView;
import com.lanlalor.infi.lifestyle.hobbies.viewmodels.LifeStyleHobbiesListCategoryVM;
import com.lanlalor.infi.lifestyle.hobbies.viewmodels.LifeStyleHobbiesListHobbyVM;

import java.util.List;

public interface ILifeStyleHobbiesPresenter
        extends ILifeStyleFragmentPresenter<ILifeStyleHobbiesView>,
        LifeStyleHobbiesListCategoryVM.OnAddCategoryClickListener,
        LifeStyleHobbiesListHobbyVM.OnHobbyItemClickListener,
        LifestyleLoaderProvider.HobbyCategoriesLoaderCallback.IHobbyCategoriesLoaderCallback,
        LifestyleLoaderProvider.CategoryHobbiesLoaderCallback.ICategoryHobbiesLoaderCallback,
        SearchItemBaseViewModel.SearchItemActionButtonClickListener<Hobby> {

    void processAddingHobbiesResult(HobbyCategory category,
                                    List<Hobby> selectedNewHobbies,
                                    List<Hobby> removedOldHobbies);

    List<Hobby> hobbiesViewModelsToData(List<LifeStyleHobbiesListHobbyVM> hobbies);
    List<LifeStyleHobbiesListHobbyVM> hobbiesDataToViewModels(List<Hobby> hobbies);
    boolean[] getSelectedHobbiesBooleanArray(List<Hobby> hobbies, List<Hobby> selectedHobbies);
    DataBindingAdapter getAdapter();
    void showAddHobbiesDialog(HobbyCategory category, List<Hobby> hobbies,
                              List<Hobby> selectedHobbies, Drawable cateogryDrawable);
}
