/*
 * Fragment for the privacy main screen. It inflates privacy_main_fragment through the binding base
 * class, creates a PrivacyMainPresenter and serves as that presenter's view. As the view, it puts
 * whatever adapter it receives in setAdapter onto the RecyclerView. It answers
 * showPrivacyChangeDialog by starting PrivacyChangeMainActivity rather than showing a dialog.
 */
package com.lanlalor.infi.privacy.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.databinding.PrivacyMainFragmentBinding;
import com.lanlalor.infi.privacy.change.main.PrivacyChangeMainActivity;
import com.lanlalor.infi.privacy.main.mvp.IPrivacyMainPresenter;
import com.lanlalor.infi.privacy.main.mvp.IPrivacyMainView;
import com.lanlalor.infi.privacy.main.mvp.PrivacyMainPresenter;

public class PrivacyMainFragment extends FragmentBinderMVPBase<PrivacyMainFragmentBinding,
        IPrivacyMainPresenter, IPrivacyMainView> implements IPrivacyMainView {

    public static final String TAG = "PrivacyMainFragment";

    public static PrivacyMainFragment newInstance() {
        return new PrivacyMainFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView needs a layout manager before it can lay out an adapter's rows, so one
        // is set as soon as the view exists.
        getBinder().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.privacy_main_fragment;
    }

    @Override
    protected IPrivacyMainPresenter initPresenter() {
        return new PrivacyMainPresenter(this);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public String getFragmentName(Context context) {
        // The display name is read from the nav_privacy string resource, so it follows the
        // context's locale.
        return context.getString(R.string.nav_privacy);
    }

    @Override
    public void setAdapter(DataBindingAdapter adapter) {
        // The adapter is passed raw, without its item type, straight to the RecyclerView in the
        // binding.
        getBinder().recyclerView.setAdapter(adapter);
    }

    @Override
    public void showPrivacyChangeDialog() {
        startActivity(PrivacyChangeMainActivity.getStartIntent(getContext()));
    }
}
