/*
 * Fragment that implements the hobbies view and builds its presenter with itself as the view, so
 * the presenter can call back to install the adapter and view model and to open dialogs. The
 * add-hobbies dialog lists every hobby of a category with the current ones pre-checked. It edits a
 * private copy of the selection and passes both the old and the edited lists to the presenter only
 * when Add is pressed. Load failures are reported with a toast or with snackbars in the base
 * class's snackbar container.
 */
package com.lanlalor.infi.lifestyle.hobbies.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterExpandableItemBaseVM;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.models.HobbyCategory;
import com.lanlalor.infi.databinding.LifestyleHobbiesFragmentBinding;
import com.lanlalor.infi.lifestyle.base.LifeStyleFragmentBase;
import com.lanlalor.infi.lifestyle.hobbies.CustomizableItemDecorator;
import com.lanlalor.infi.lifestyle.hobbies.mvp.model.LifeStyleHobbiesFragmentVM;
import com.lanlalor.infi.lifestyle.hobbies.mvp.presenter.ILifeStyleHobbiesPresenter;
import com.lanlalor.infi.lifestyle.hobbies.mvp.presenter.LifeStyleHobbiesPresenter;

import java.util.ArrayList;
import java.util.List;

public class LifeStyleHobbiesFragment extends LifeStyleFragmentBase<LifestyleHobbiesFragmentBinding, ILifeStyleHobbiesPresenter, ILifeStyleHobbiesView>
        implements ILifeStyleHobbiesView {
    private final static String TAG = "LifeStyleHobbiesFragmen";
    public static LifeStyleHobbiesFragment newInstance()
    {
        return new LifeStyleHobbiesFragment();
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        // The hobbies screen contributes no options menu.
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.lifestyle_hobbies_fragment;
    }

    @Override
    protected ILifeStyleHobbiesPresenter initPresenter() {
        // The presenter receives this fragment as its view, which is how setAdapter and
        // setViewModel get called.
        return new LifeStyleHobbiesPresenter(this);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getFragmentName(Context context) {
        return context.getString(R.string.lifestyle_hobbies);
    }

    @Override
    public void setAdapter(DataBindingAdapter adapter)
    {
        // The decorator is attached before the adapter. Its callback returns true only for a
        // non-null tag of the expandable item view model type, which the category rows' view
        // models extend, so dividers are limited to those rows.
        getBinder().recyclerView.addItemDecoration(new CustomizableItemDecorator(getContext(), DividerItemDecoration.VERTICAL,
                new CustomizableItemDecorator.Callback() {
                    @Override
                    public boolean shouldDraw(Object tag) {
                        return (tag != null && tag instanceof DataBindingAdapterExpandableItemBaseVM);
                    }
                }));

        getBinder().recyclerView.setAdapter(adapter);
    }

    @Override
    public void setViewModel(LifeStyleHobbiesFragmentVM viewModel) {
        getBinder().setViewModel(viewModel);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return getBinder().recyclerView;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void showAddHobbiesDialog(final HobbyCategory category, final List<Hobby> selectedHobbies,
                              final List<Hobby> allHobbies, Drawable categoryImage) {
        // A null category or an empty or null hobby list shows nothing, because the dialog has no
        // title and no choices to offer.
        if (category == null || !JavaUtils.isNotNullNotEmpty(allHobbies))
            return;

        final List<Hobby> list;
        // The selection is copied so that toggles change only the copy and the caller's list still
        // holds the previous state. Example: with selected [A] and all [A,B,C], checking B and
        // then unchecking A leaves list as [B] while selectedHobbies stays [A].
        if (JavaUtils.isNotNullNotEmpty(selectedHobbies))
            list = new ArrayList<>(selectedHobbies);
        else
            list = new ArrayList<>();

        InfiDialogBuilder dialog = (InfiDialogBuilder) new InfiDialogBuilder(getContext(), R.style.TealAccentDialog)
                .setPositiveColorResId(R.color.colorAccent)
                .setNegativeColorResId(R.color.black_54_opaque)
                .setTitleImageBackground(categoryImage)
                .setTitle(getString(R.string.lifestyle_add_hobby_format, category.getTitle()))
                .setMultiChoiceItems(hobbiesToCharSequence(allHobbies), getPresenter().getSelectedHobbiesBooleanArray(allHobbies, selectedHobbies), new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        Hobby hobby = allHobbies.get(which);
                        // A hobby with no category is given the dialog's category on the shared
                        // Hobby object, before it is added or removed.
                        if (hobby.getCategory() == null) {
                            hobby.setCategory(category);
                        }

                        if (isChecked)
                        {
                            list.add(hobby);
                        }
                        else {
                            // Removal relies on Hobby.equals and drops the first matching element.
                            list.remove(hobby);
                        }
                    }
                }).setPositiveButton(R.string.gen_add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both the original selection and the edited copy are passed so the
                        // presenter can work out what changed. Cancel only dismisses, so no edit
                        // reaches the presenter.
                        getPresenter().processAddingHobbiesResult(category, selectedHobbies, list);
                    }
                }).setNegativeButton(R.string.gen_CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    /**
     * Builds one title per hobby, in list order, for the multi-choice items.
     */
    private CharSequence[] hobbiesToCharSequence(List<Hobby> hobbies)
    {
        CharSequence[] strings = new CharSequence[hobbies.size()];

        for (int i = 0; i < hobbies.size(); i++)
        {
            strings[i] = hobbies.get(i).getTitle();
        }

        return strings;
    }

    @Override
    public void showFetchCategoriesFailed(@StringRes int resStringId) {
        // The message is a string resource id that the presenter supplies.
        Toast.makeText(getContext(), resStringId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNoConnectivityForFetchCategories(View.OnClickListener listener)
    {
        // The caller's listener is attached to the offline snackbar.
        InfiSnackbars.offlineLoad(getSnackbarViewContainer(), listener).show();
    }

    @Override
    public void showCannotAddHobbies() {
        // Uses a fixed message and offers no action.
        InfiSnackbars.getSnackbar(getSnackbarViewContainer(), R.string.lifestyle_load_category_hobbies_failed).show();
    }
}
