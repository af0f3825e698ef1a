/*
 * Shows the favorite interests of one type. The type is put into the start intent under the
 * presenter's ARG_TYPE key, and the presenter reads it back from the extras. The presenter then
 * binds a view model whose adapter feeds the layout's list. The activity gives its base class the
 * layout, toolbar and tag, and turns item taps reported by the presenter into navigation.
 */
package com.lanlalor.infi.lifestyle.interest.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.databinding.LifestyleFavoritesActivityBinding;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.view.LifeStyleInterestEntryActivity;
import com.lanlalor.infi.lifestyle.interest.favorite.mvp.ILifeStyleFavoritesPresenter;
import com.lanlalor.infi.lifestyle.interest.favorite.mvp.ILifeStyleFavoritesView;
import com.lanlalor.infi.lifestyle.interest.favorite.mvp.LifeStyleFavoritesPresenter;
import com.lanlalor.infi.lifestyle.interest.favorite.mvp.model.LifeStyleFavoritesVM;

public class LifeStyleFavoritesActivity extends ActivityBinderMVPBase<LifestyleFavoritesActivityBinding, ILifeStyleFavoritesPresenter, ILifeStyleFavoritesView>
        implements ILifeStyleFavoritesView {

    private static final String TAG = "LifeStyleFavoritesActiv";

    /**
     * Build the intent here so the extra key always matches the one the presenter reads with
     * getInt in onViewCreated.
     */
    public static Intent getStartIntent(Context context, @Constant.LifeStyle.InterestType int type) {
        return new Intent(context, LifeStyleFavoritesActivity.class)
                .putExtra(ILifeStyleFavoritesPresenter.ARG_TYPE, type);
    }

    @Override
    protected ILifeStyleFavoritesPresenter initPresenter(Bundle savedInstanceState) {
        // The presenter gets this activity as its view, so its setViewModel and showEntryScreen
        // calls land in this class.
        return new LifeStyleFavoritesPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.lifestyle_favorites_activity;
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
    public void setViewModel(LifeStyleFavoritesVM viewModel) {
        // Binding the view model gives the layout the presenter's adapter, which then shows the
        // favorites list.
        getBinder().setViewModel(viewModel);
    }

    @Override
    public void showEntryScreen(BaseInterest interest, View view) {
        // interests of type ACTIVITY have no entry screen
        if (interest.getType() != Constant.LifeStyle.InterestType.ACTIVITY) {
            // The third argument is always true on this screen, whatever interest was tapped.
            Intent intent = LifeStyleInterestEntryActivity.getIntent(this, interest, true);
            startActivity(intent);
        }
    }
}
