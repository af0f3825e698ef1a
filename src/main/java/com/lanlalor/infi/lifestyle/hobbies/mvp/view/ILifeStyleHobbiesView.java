/*
 * Declares the screen operations the hobbies presenter calls on its view: installing the list
 * adapter and the view model, opening the dialog for adding hobbies to one category, and reporting
 * failed or offline category loads or a failed hobby load.
 */
package com.lanlalor.infi.lifestyle.hobbies.mvp.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.view.View;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.models.HobbyCategory;
import com.lanlalor.infi.lifestyle.base.mvp.ILifeStyleFragmentView;
import com.lanlalor.infi.lifestyle.hobbies.mvp.model.LifeStyleHobbiesFragmentVM;
import com.lanlalor.infi.lifestyle.hobbies.mvp.presenter.ILifeStyleHobbiesPresenter;

import java.util.List;

public interface ILifeStyleHobbiesView extends ILifeStyleFragmentView<ILifeStyleHobbiesPresenter> {
    void setAdapter(DataBindingAdapter adapter);
    void setViewModel(LifeStyleHobbiesFragmentVM model);

    /**
     * The selection and the full list are separate arguments, so an implementation can show every
     * hobby and pre-check the selected ones.
     */
    void showAddHobbiesDialog(HobbyCategory category, List<Hobby> selectedHobbies,
                              List<Hobby> allHobbies, Drawable categoryImage);

    void showFetchCategoriesFailed(@StringRes int resStringId);

    void showNoConnectivityForFetchCategories(View.OnClickListener listener);

    void showCannotAddHobbies();
}
