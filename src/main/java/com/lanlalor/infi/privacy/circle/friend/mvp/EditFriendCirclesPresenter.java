/*
 * Drives the friend-circles dialog: it loads every circle and the circles the friend is already
 * in, tracks checkbox changes and sends the difference to the remote repository. Two asynchronous
 * local reads fill mCircles and mSelectedCircles in either order, and manageCircles builds the
 * list only once both are present. Checkbox callbacks edit mNewSelection, which starts as a copy
 * of the loaded set. Save compares the two sets and asks the remote repo for additions and
 * removals. The outcome arrives as a CircleEvent on the event bus, which is registered in
 * onViewCreated and unregistered in onViewDestroyed.
 */
package com.lanlalor.infi.privacy.circle.friend.mvp;

import android.os.Bundle;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.user.events.CircleEvent;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.privacy.circle.friend.mvp.model.EditFriendCirclesItemVM;
import com.lanlalor.infi.settings.mvp.callback.SettingsListItemCheckedListener;
import com.lanlalor.infi.settings.mvp.model.SettingsCheckboxListItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsCheckedBaseListItemVM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditFriendCirclesPresenter extends BasePresenter<IEditFriendCirclesView>
        implements IEditFriendCirclesPresenter, SettingsListItemCheckedListener {

    private static final String TAG = "EditFriendCirclesPresen";

    private BaseEntity mFriend;

    /**
     * Set when a CircleEvent without an error arrives, so onViewResumed can close the dialog if
     * that result came in while no view was attached.
     */
    private boolean mIsSuccess;

    private List<Circle> mCircles;

    /**
     * Circle ids the friend belonged to when loaded; this set is not changed afterwards, so Save
     * can compare against it.
     */
    private Set<String> mSelectedCircles;

    /**
     * Working copy of mSelectedCircles that the checkboxes edit.
     */
    private Set<String> mNewSelection;

    public EditFriendCirclesPresenter(IEditFriendCirclesView view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        AppInstance.sharedInstance().registerToBus(this);

        mFriend = (BaseEntity) extras.getSerializable(IEditFriendCirclesView.ARG_FRIEND);

        IUserLocalRepo localRepo = Repo.getUserRepository().getLocalDataSource();
        // Called without a friend id; its result becomes the full list of rows, while the call
        // below passes the friend's id to get the initial selection.
        localRepo.getCircles(new RepoCallParam.AsyncGenericCallCallParam<List<Circle>>().callback(new RepoCallParam.Callback<List<Circle>>() {
            @Override
            public void onRepoCallFinish(boolean isSuccess, List<Circle> param) {
                mCircles = param;
                manageCircles();
            }
        }), null);

        localRepo.getCircles(new RepoCallParam.AsyncGenericCallCallParam<List<Circle>>().callback(new RepoCallParam.Callback<List<Circle>>() {
            @Override
            public void onRepoCallFinish(boolean isSuccess, List<Circle> param) {
                // The set stays empty on failure or an empty result, so every row shows unchecked
                // and the working copy starts empty too.
                mSelectedCircles = new HashSet<>();
                if (isSuccess && JavaUtils.isNotNullNotEmpty((param))) {
                    for (Circle entity : param) {
                        mSelectedCircles.add(entity.getCircleId());
                    }
                }
                mNewSelection = new HashSet<>(mSelectedCircles);
                manageCircles();
            }
        }), mFriend.getId());
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        if (mIsSuccess)
            getView().dismiss();
    }

    @Override
    public void onViewPaused() {
        getView().dismissProgressDialog();
        super.onViewPaused();
    }

    @Override
    public void onViewDestroyed() {
        AppInstance.sharedInstance().unregisterFromBus(this);
        super.onViewDestroyed();
    }

    @Override
    public BaseEntity getFriend() {
        return mFriend;
    }

    @Override
    public void onPositiveButtonClick() {
        InfiLogger.d(TAG, "onPositiveButtonClick() called");
        // Example: loaded {A, B}, now {B, C}: the sets differ and the new one is not empty, so A
        // goes to circlesToRemove and C to circlesToAdd. Unchanged sets just close the dialog, and
        // an empty new selection is refused with a toast.
        if (JavaUtils.equals(mSelectedCircles, mNewSelection)) {
            getView().dismiss();
        } else if (mNewSelection.isEmpty()) {
            getView().showToast(R.string.privacy_one_circle_selection);
        } else {
            List<String> circlesToAdd = new ArrayList<>(mNewSelection);
            circlesToAdd.removeAll(mSelectedCircles);
            List<String> circlesToRemove = new ArrayList<>(mSelectedCircles);
            circlesToRemove.removeAll(mNewSelection);

            // The progress dialog stays up until the CircleEvent handler or onViewPaused hides it.
            getView().showProgressDialog();

            IUserRemoteRepo remoteRepo = Repo.getUserRepository().getRemoteDataSource();
            remoteRepo.editFriendCircles(mFriend.getId(), circlesToAdd, circlesToRemove);
        }
    }

    private void manageCircles() {
        // Whichever read finishes second passes this check and builds the list; the first one does
        // nothing. Each row's initial check state comes from the loaded set.
        if (mCircles != null && mSelectedCircles != null) {
            DataBindingAdapter<SettingsCheckboxListItemVM> adapter = new DataBindingAdapter<>();
            for (Circle circle : mCircles) {
                EditFriendCirclesItemVM itemVM = new EditFriendCirclesItemVM(circle, mSelectedCircles.contains(circle.getCircleId()));
                itemVM.setCheckedListener(this);
                adapter.addItem(itemVM);
            }
            getView().setAdapter(adapter);
        }
    }

    @Override
    public boolean onItemChecked(SettingsCheckedBaseListItemVM itemVM, boolean isItemChecked) {
        // Only EditFriendCirclesItemVM rows register this listener in manageCircles, so the cast
        // holds for them.
        EditFriendCirclesItemVM editFriendCirclesItemVM = (EditFriendCirclesItemVM) itemVM;
        String id = editFriendCirclesItemVM.getCircle().getCircleId();
        if (isItemChecked)
            mNewSelection.add(id);
        else
            mNewSelection.remove(id);

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFriedsCircleError(CircleEvent event) {
        // Stored before the view check, so a success that arrives with no view still closes the
        // dialog on the next resume. On failure the dialog stays open with the user's selection
        // intact.
        mIsSuccess = !event.hasError();
        if (getView() != null) {
            getView().dismissProgressDialog();
            if (mIsSuccess)
                getView().dismiss();
            else
                getView().showToast(R.string.gen_something_went_wrong);
        }
    }
}
