/*
 * View contract for an interest tab fragment: the presenter gives it an adapter and asks it to
 * scroll or to open the entry or favorites screen.
 */
package com.lanlalor.infi.lifestyle.interest.mvp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.lifestyle.base.mvp.ILifeStyleFragmentView;

public interface ILifeStyleInterestView extends ILifeStyleFragmentView<ILifeStyleInterestPresenter> {

    void setAdapter(RecyclerView.Adapter adapter);

    /**
     * Unlike the favorites view, the caller chooses the editable flag.
     */
    void showEntryScreen(BaseInterest interest, boolean editable, View view);

    /**
     * The type uses the same InterestsTab annotation as the favorites presenter's type field.
     */
    void showFavoritesScreen(@Constant.LifeStyle.InterestsTab int type);

    void scrollToTopIfNoInteraction();

}
