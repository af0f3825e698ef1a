package com.lanlalor.infi.base.Inheritance.Fragments;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.base.utilities.AndroidUtils;

/**
 * Data binding fragment that is the view of a presenter. The presenter is created by initPresenter
 * with each view, told onViewCreated once the view exists, and follows the fragment's lifecycle:
 * the view is set on it and it is attached in onStart, resumed and paused with the fragment,
 * detached in onStop, and destroyed and dropped with the view.
 */
public abstract class FragmentBinderMVPBase<B extends ViewDataBinding, P extends IBasePresenter,
        V extends IBaseView> extends FragmentBindingBase<B> implements IBaseView<P> {

    private P mPresenter;
    private Toast mToast;

    protected abstract P initPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Created once per view. Before this point and after onDestroyView, getPresenter()
        // returns null.
        mPresenter = initPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter != null) {
            final Bundle arguments = getArguments();
            mPresenter.onViewCreated(savedInstanceState,
                    arguments != null ? arguments : new Bundle());
        }
    }

    @Override
    public void onStart() {
        if (mPresenter != null) {
            mPresenter.setView(this);
        }
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onViewAttached();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onViewResumed();
        }
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onViewPaused();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onViewDetached();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.onViewDestroyed();
        }
        mPresenter = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mPresenter != null) {
            mPresenter.onSaveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.setView(this);
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showToast(@StringRes int resId, Object... messageData) {
        mToast = AndroidUtils.showToast(getContext(), mToast, resId, messageData);
    }
}
