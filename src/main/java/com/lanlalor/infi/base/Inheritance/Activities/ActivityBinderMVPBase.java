package com.lanlalor.infi.base.Inheritance.Activities;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.Toast;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.database.custom.InfiLoaderCallback2;

/**
 * Data binding activity that is the view of a presenter. The presenter is created by
 * initPresenter before the content is built, told onViewCreated once the content exists, and
 * follows the activity's lifecycle: the view is set on it and it is attached in onStart, resumed
 * and paused with the activity, detached in onStop and destroyed in onDestroy.
 */
public abstract class ActivityBinderMVPBase<B extends ViewDataBinding, P extends IBasePresenter,
        V extends IBaseView> extends ActivityBinderBase<B> implements IBaseView<P> {

    private P mPresenter;
    private Toast mToast;

    protected abstract P initPresenter(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = initPresenter(savedInstanceState);
        super.onCreate(savedInstanceState);
        if (mPresenter != null) {
            final Bundle extras = getIntent().getExtras();
            mPresenter.onViewCreated(savedInstanceState, extras != null ? extras : new Bundle());
        }
    }

    @Override
    protected void onStart() {
        // The view is set before super.onStart() and the presenter attached after it, so the
        // presenter always has this view by the time it is attached.
        if (mPresenter != null) {
            mPresenter.setView(this);
        }
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onViewAttached();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onViewResumed();
        }
    }

    @Override
    protected void onPause() {
        if (mPresenter != null) {
            mPresenter.onViewPaused();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mPresenter != null) {
            mPresenter.onViewDetached();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onViewDestroyed();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mPresenter != null) {
            mPresenter.onSaveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            // The result may arrive before onStart, so the view is set on the presenter first.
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
        // The previous toast is passed in and the returned one is kept for the next call.
        mToast = AndroidUtils.showToast(this, mToast, resId, messageData);
    }

    /**
     * Loaders live in this activity's LoaderManager, so ids must be unique across the activity.
     */
    @Override
    public <D> Loader<D> initLoader(int id, Bundle args, LoaderManager.LoaderCallbacks<D> callbacks) {
        return getSupportLoaderManager().initLoader(id, args, callbacks);
    }

    @Override
    public void initLoader(InfiLoaderCallback2 infiLoaderCallback) {
        infiLoaderCallback.init(this);
    }

    @Override
    public void destroyLoader(int loaderId) {
        getSupportLoaderManager().destroyLoader(loaderId);
    }
}
