/*
 * Drives the screen for creating or editing a circle. It reads the circle and its member ids from
 * the launch extras, puts a name row at index 0 of the adapter, and rebuilds one member row per
 * loaded friend from index 1 onward. Member toggles and name edits both end in a check that shows
 * or hides the confirm button, based on the shared selection set and the name item. Confirming
 * sends the added and removed ids to the remote user data source. The presenter then waits on the
 * event bus for a Circle or a CircleEvent, so it registers on view creation and unregisters on
 * view destruction.
 */
package com.lanlalor.infi.privacy.circle.edit.mvp;

import android.os.Bundle;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.SimpleDataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.user.events.CircleEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleMemberItemVM;
import com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditCirclePresenter extends BasePresenter<IEditCircleView>
        implements IEditCirclePresenter, TimelineLoaderProvider.FriendsLoaderCallback.IFriendsLoaderCallback,
        EditCircleMemberItemVM.Callback
        , EditCircleNameItemVM.Callback {
    private static final String TAG = "ManageCircleMembersPres";
    private static final int MIN_NAME_CHARS = 3;

    private final SimpleDataBindingAdapter mAdapter = new SimpleDataBindingAdapter();
    private EditCircleNameItemVM mNameItemVM;

    private String mCircleId;
    private String mCircleName;

    private TimelineLoaderProvider.FriendsLoaderCallback mFriendsLoaderCallback;

    /**
     * Member ids passed in through the extras, or null when none were given; used to detect
     * changes and to build the add and remove lists.
     */
    private HashSet<String> mOriginalSelection;
    /**
     * Ids currently checked, seeded from the original set and changed by member toggles; rows read
     * it when rebuilt, so checks survive a reload or search.
     */
    private final HashSet<String> mSelection = new HashSet<>();

    /**
     * True when no circle came in the extras, which puts the screen in create mode.
     */
    private boolean mIsNewCircle;

    public EditCirclePresenter(IEditCircleView view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        // Must be paired with the unregister in onViewDestroyed, or the bus keeps delivering
        // events to a dead presenter.
        AppInstance.sharedInstance().registerToBus(this);
        getView().setAdapter(mAdapter);

        final Circle circle = (Circle)extras.getSerializable(IEditCircleView.EXTRA_CIRCLE);
        if (circle != null) {
            mCircleName = circle.getDisplayName();
            mCircleId = circle.getCircleId();
        }

        // Unchecked cast; anything other than a HashSet under this key would fail here.
        mOriginalSelection = (HashSet<String>)extras.getSerializable(IEditCircleView.EXTRA_CIRCLE_MEMBERS);
        if (mOriginalSelection != null) {
            mSelection.addAll(mOriginalSelection);
        }

        mIsNewCircle = circle == null;
        // The name row is always item 0, which is why onFriendsLoaderCompleted replaces items from
        // index 1.
        mNameItemVM = new EditCircleNameItemVM(circle).setCallback(this);
        mAdapter.addItem(mNameItemVM);

        if (mIsNewCircle) {
            getView().showKeyboard();
        }

        // The returned callback is kept so onQueryTextChange can change its query and restart the
        // loader.
        mFriendsLoaderCallback = TimelineLoaderProvider.FriendsLoaderCallback.initLoader(
                this, true, AppInstance.sharedInstance().getSelfUID(), null);
        getView().initLoader(mFriendsLoaderCallback);
    }

    @Override
    public void onViewDestroyed() {
        AppInstance.sharedInstance().unregisterFromBus(this);

        super.onViewDestroyed();
    }

    @Override
    public void onFriendsLoaderCompleted(List<Friend> friends) {
        final List<DataBindingAdapterItemBaseVM> itemVMs = new ArrayList<>();
        for (Friend friend : friends) {
            final BaseEntity entity = friend.getEntity();
            // Each row's initial checked state comes from mSelection, so earlier toggles stay
            // visible after a new search.
            itemVMs.add(new EditCircleMemberItemVM(entity, mSelection.contains(entity.getId())).setCallback(this));
        }

        // Replacing from index 1 leaves the name row in place and swaps only the member rows.
        mAdapter.replaceItemsFromIndex(1, itemVMs);
    }

    @Override
    public void onSelectionChanged(EditCircleMemberItemVM viewModel) {
        if (viewModel.isSelected()) {
            mSelection.add(viewModel.getFriend().getId());
        } else {
            mSelection.remove(viewModel.getFriend().getId());
        }

        manageSelectionButtonVisibility();
    }

    @Override
    public void onNameChanged(String name) {
        manageSelectionButtonVisibility();
    }

    private void manageSelectionButtonVisibility() {
        // A non-editable circle stores no typed name, so its original display name is validated
        // instead.
        final String newName = mNameItemVM.isEditable() ? mNameItemVM.getName() : mCircleName;
        // For example, "ab" fails with 2 chars, while "abc" passes the minimum of 3.
        final boolean isNameValid = !JavaUtils.isEmpty(newName) && newName.length() >= MIN_NAME_CHARS;
        final boolean isShow;
        if (mIsNewCircle) {
            isShow = isNameValid && !mSelection.isEmpty();
        } else {
            // For an existing circle, a change is required. Toggling a member on and back off
            // makes the sets equal again and hides the button.
            isShow = isNameValid && (!newName.equals(mCircleName) || !mSelection.equals(mOriginalSelection));
        }

        if (isShow) {
            getView().showConfirmButton();
        } else {
            getView().hideConfirmButton();
        }
    }

    @Override
    public void onConfirmClick() {
        // The add list is the selected ids minus the original ones, and the remove list is the
        // reverse. Example: original {a,b} and selection {b,c} give add [c] and remove [a]. With
        // no original set, every selected id is added and the remove list stays null.
        final ArrayList<String> add = new ArrayList<>(mSelection);
        ArrayList<String> remove = null;
        if (mOriginalSelection != null) {
            add.removeAll(mOriginalSelection);

            remove = new ArrayList<>(mOriginalSelection);
            remove.removeAll(mSelection);
        }

        final String circleName = mNameItemVM.getName();
        if (mCircleId == null) {
            Repo.getUserRepository().getRemoteDataSource()
                    .addCircle(circleName, add);
        } else {
            Repo.getUserRepository().getRemoteDataSource()
                    .editCircle(mCircleId, circleName, add, remove);
        }

        // The dialog stays up until onCircleCreated or onError dismisses it.
        getView().showProgressDialog();
    }

    @Override
    public boolean canGoBack() {
        boolean canGoBack = false;
        // Back while an existing circle's name is being edited only leaves edit mode and consumes
        // the press; otherwise navigation proceeds.
        if (mNameItemVM.isEditing() && !mIsNewCircle) {
            mNameItemVM.setEditing(false);
        } else {
            canGoBack = true;
        }

        return canGoBack;
    }

    //-------------------------------------------------------------------
    // SearchView.OnQueryTextListener
    //-------------------------------------------------------------------

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each text change restarts the friends loader with the new query, and the rows are
        // rebuilt in onFriendsLoaderCompleted.
        mFriendsLoaderCallback.setSearchQuery(newText);
        getView().initLoader(mFriendsLoaderCallback);

        return true;
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onCircleCreated(Circle circle) {
        // The null check covers events that arrive after the view has gone.
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(CircleEvent error) {
        if (getView() != null) {
            getView().dismissProgressDialog();

            // A generic message is shown unless the error is a network exception whose status code
            // is CIRCLE_EXIST.
            int toastResId = R.string.gen_something_went_wrong;
            if (error != null && error.getThrowable() instanceof InfiNetworkException) {
                final InfiNetworkException infiException = (InfiNetworkException)error.getThrowable();
                if (infiException.getStatus() != null && infiException.getStatus().code == NetworkManager.Codes.CIRCLE_EXIST) {
                    toastResId = R.string.cannot_create_circle_name_exist;
                }
            }

            getView().showToast(toastResId);
        }
    }
}
