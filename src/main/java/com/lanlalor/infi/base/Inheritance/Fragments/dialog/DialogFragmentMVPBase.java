/*
 * Keeps a presenter in mPresenter and replays the dialog fragment's lifecycle onto it in order. On
 * start it gets setView and then onViewAttached, and it is paused and detached before the matching
 * super calls. Each hook skips the presenter when none was created. Toasts reuse the last shown
 * instance, and the progress dialog is started on the hosting activity.
 */
package com.lanlalor.infi.base.Inheritance.Fragments.dialog;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Toast;

import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.base.ui.components.ProgressBarClass;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.database.custom.InfiLoaderCallback2;

/**
 * Dialog fragment that is the view of a presenter. The presenter is created and told
 * onViewCreated in onCreate, before onCreateDialog builds the dialog, and follows the fragment's
 * lifecycle until onDestroy. Loaders live in the hosting {@link ActivityBase}.
 */
public abstract class DialogFragmentMVPBase<P extends IBasePresenter, V extends IBaseView>
        extends DialogFragment implements IBaseView<P> {

    /**
     * Null when initPresenter returns null or setPresenter is given null; each lifecycle hook
     * below checks for that first.
     */
    private P mPresenter;
    private Toast mToast;

    /**
     * Called on every onCreate after super.onCreate, so a recreated fragment gets a fresh
     * presenter; returning null runs the dialog without one.
     */
    protected abstract P initPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            // A fragment created without arguments gives the presenter an empty bundle, so
            // onViewCreated never receives null extras.
            final Bundle arguments = getArguments();
            mPresenter.onViewCreated(savedInstanceState,
                    arguments != null ? arguments : new Bundle());
        }
    }

    @Override
    public void onStart() {
        if (mPresenter != null) {
            // Setting the view ahead of super.onStart() means onViewAttached, which runs after it,
            // always finds this fragment as the presenter's view.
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
        // The presenter pauses before the fragment's own onPause, the reverse of onResume where it
        // resumes after super.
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
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onViewDestroyed();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes into outState before the fragment does, and receives that bundle
        // back as savedInstanceState in the next onCreate.
        if (mPresenter != null) {
            mPresenter.onSaveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(P presenter) {
        // Swaps the presenter without calling any of its hooks, so the new one only sees the
        // lifecycle callbacks that follow.
        mPresenter = presenter;
    }

    @Override
    public void showProgressDialog() {
        ProgressBarClass.startLoading(getActivity());
    }

    @Override
    public void dismissProgressDialog() {
        ProgressBarClass.dismissLoading();
    }

    @Override
    public void showToast(@StringRes int resId, Object... messageData) {
        // Stores whatever toast AndroidUtils.showToast returns and passes it back in on the next
        // call.
        mToast = AndroidUtils.showToast(getContext(), mToast, resId, messageData);
    }

    @Override
    public void initLoader(InfiLoaderCallback2 infiLoaderCallback) {
        // The callback is given the hosting activity, cast to ActivityBase, rather than this
        // fragment.
        infiLoaderCallback.init((ActivityBase) getActivity());
    }

    @Override
    public <D> Loader<D> initLoader(int id, Bundle args, LoaderManager.LoaderCallbacks<D> callbacks) {
        // Uses the activity's LoaderManager, so loader ids share one space with the activity's own
        // loaders.
        return getActivity().getSupportLoaderManager().initLoader(id, args, callbacks);
    }

    @Override
    public void destroyLoader(int loaderId) {
        getActivity().getSupportLoaderManager().destroyLoader(loaderId);
    }

    @Override
    public View getSnackbarViewContainer() {
        // Snackbars attach to the dialog window's decor view, which is null until the dialog and
        // its window exist.
        return getDialog() != null && getDialog().getWindow() != null
                ? getDialog().getWindow().getDecorView() : null;
    }
}
