/*
 * Shows one interests tab as a list inside the lifestyle screen, with the tab type carried in the
 * fragment arguments. A LifeStyleInterestPresenter is created with this fragment as its view. The
 * presenter hands the fragment the list adapter and asks it to open the entry or favorites
 * screens, or to scroll back to the top. The stored tab type also gives the fragment its visible
 * name.
 */
package com.lanlalor.infi.lifestyle.interest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.databinding.LifestyleInterestFragmentBinding;
import com.lanlalor.infi.lifestyle.base.LifeStyleFragmentBase;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.view.LifeStyleInterestEntryActivity;
import com.lanlalor.infi.lifestyle.interest.favorite.LifeStyleFavoritesActivity;
import com.lanlalor.infi.lifestyle.interest.mvp.ILifeStyleInterestPresenter;
import com.lanlalor.infi.lifestyle.interest.mvp.ILifeStyleInterestView;
import com.lanlalor.infi.lifestyle.interest.mvp.LifeStyleInterestPresenter;

public class LifeStyleInterestFragment extends LifeStyleFragmentBase<LifestyleInterestFragmentBinding, ILifeStyleInterestPresenter, ILifeStyleInterestView> implements ILifeStyleInterestView {

    private static final String TAG = "LifeStyleInterestFrag";
    public static final String ARG_TYPE = "type";

    /**
     * Factory that puts the tab type into the arguments bundle, where getFragmentName reads it
     * back.
     */
    public static LifeStyleInterestFragment newInstance(@Constant.LifeStyle.InterestsTab int type){
        Bundle arg = new Bundle();
        arg.putInt(ARG_TYPE, type);

        LifeStyleInterestFragment fragment = new LifeStyleInterestFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.lifestyle_interest_fragment;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // The binding can be absent before the view exists or after it is destroyed, so callers
        // get null here instead of a crash.
        return getBinder() != null? getBinder().recyclerView : null;
    }

    @Override
    protected ILifeStyleInterestPresenter initPresenter() {
        return new LifeStyleInterestPresenter(this);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getFragmentName(Context context) {
        // -1 is used when no type was stored; InterestUtils maps it to 0, so the name falls back
        // to the base class.
        int type = getArguments().getInt(ARG_TYPE, -1);

        int stringRes = InterestUtils.getInterestName(type);
        if(stringRes != 0){
            return context.getString(stringRes);
        }

        return super.getFragmentName(context);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        getBinder().recyclerView.setAdapter(adapter);
    }

    @Override
    public void showEntryScreen(BaseInterest interest, boolean isLocal, View sharedView) {
        Intent intent = LifeStyleInterestEntryActivity.getIntent(getContext(), interest,isLocal);
        startActivity(intent);
    }

    @Override
    public void showFavoritesScreen(@Constant.LifeStyle.InterestsTab int type) {
        startActivity(LifeStyleFavoritesActivity.getStartIntent(getContext(), type));
    }

    @Override
    public void scrollToTopIfNoInteraction() {
        final RecyclerView recyclerView = getRecyclerView();

        // Scrolls only when the user has not scrolled the list. Posting to the view's message
        // queue runs the scroll after work already queued on that view.
        if(!hasUserScrolled() && recyclerView != null){
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(0);
                }
            });
        }
    }
}
