/*
 * Builds and drives the manage-circles list. On view creation it puts a title row in the adapter,
 * starts a loader for all circles and asks the remote user repository to fetch circles. Each
 * loader result replaces everything after the title with one expandable header per circle, holding
 * that circle's friends as children. Clicks on friends and header menus come back through the item
 * callbacks. Removing a circle is a two-step round trip: a confirmation dialog carries a private
 * payload, and only when that payload returns through onDialogResult is the delete requested.
 */
package com.lanlalor.infi.privacy.circle.manage.mvp;

import android.os.Bundle;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.SimpleDataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.privacy.PrivacyLoaderProvider;
import com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesFriendItemVM;
import com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesHeaderItemVM;
import com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesTitleItemVM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ManageCirclesPresenter extends BasePresenter<IManageCirclesView> implements IManageCirclesPresenter,
        ManageCirclesFriendItemVM.Callback,
        ManageCirclesHeaderItemVM.Callback,
        PrivacyLoaderProvider.AllCirclesLoaderCallback.ICirclesLoaderCallback {
    private static final String TAG = "ManageCirclesPresenter";

    /**
     * Created once in the constructor and kept for the presenter's lifetime, so each loader result
     * reuses the same adapter that the view was given.
     */
    private final SimpleDataBindingAdapter mAdapter;

    public ManageCirclesPresenter(IManageCirclesView view) {
        super(view);
        mAdapter = new SimpleDataBindingAdapter();
    }

    @Override
    public void onViewCreated(Bundle savedState, Bundle extras) {
        super.onViewCreated(savedState, extras);
        getView().setAdapter(mAdapter);

        // The title row is set first so it sits at index 0, which onCirclesLoaderComplete relies
        // on when it replaces items from index 1.
        List<DataBindingAdapterItemBaseVM> tmpList = new ArrayList<>();
        tmpList.add(new ManageCirclesTitleItemVM());
        mAdapter.setItems(tmpList);

        // Passing this presenter makes onCirclesLoaderComplete the receiver of the loaded circles;
        // the remote fetch below runs independently of the loader.
        getView().initLoader(PrivacyLoaderProvider.AllCirclesLoaderCallback.newInstance(this, true));

        IUserRemoteRepo remoteRepo = Repo.getUserRepository().getRemoteDataSource();
        remoteRepo.fetchCircles();
    }

    @Override
    public void onCirclesLoaderComplete(List<Circle> circles) {
        getView().dismissProgressDialog();
        List<DataBindingAdapterItemBaseVM> tmpList = new ArrayList<>();
        for (Circle circle : circles) {
            ManageCirclesHeaderItemVM headerItemVM = new ManageCirclesHeaderItemVM(circle)
                    .setCallback(this);
            // A circle with no friends list still gets a header, just with no children.
            if (circle.getFriends() != null) {
                for (BaseEntity entity : circle.getFriends()) {
                    ManageCirclesFriendItemVM itemVM = new ManageCirclesFriendItemVM(entity)
                            .setCallback(this);
                    headerItemVM.addChild(itemVM);
                }
            }
            tmpList.add(headerItemVM);
        }
        // Starting at 1 keeps the title item in place; for example, with three circles the adapter
        // ends up with the title followed by three headers.
        mAdapter.replaceItemsFromIndex(1, tmpList);
    }

    @Override
    public void onFriendClick(ManageCirclesFriendItemVM viewModel) {
        getView().showFriendCirclesDialog(viewModel.getEntity());
    }

    @Override
    public void onCircleHeaderMenuClick(View view, ManageCirclesHeaderItemVM viewModel) {
        Circle circle = viewModel.getCircle();
        // Edit is offered only for non-default circles whose safe type is 0; a default circle, or
        // one with any other type, gets the menu without it.
        boolean showEdit = !circle.isDefault() && circle.getSafeType() == 0;
        getView().showCircleHeaderMenu(view, showEdit, circle);
    }

    @Override
    public void onCircleHeaderMenuOptionSelected(int optionID, Circle circle) {
        InfiLogger.d(TAG, "onCircleHeaderMenuOptionSelected() called with: "
                + "itemId = [" + optionID + "]");
        switch (optionID) {
            case R.id.action_edit:
                // A circle whose friends list is null yields an empty id set, so the editor opens
                // with nothing selected.
                HashSet<String> ids = new HashSet<>();
                if (circle.getFriends() != null) {
                    for (BaseEntity entity : circle.getFriends()) {
                        ids.add(entity.getId());
                    }
                }
                getView().showEditCircleMembersScreen(circle, ids);
                break;
            case R.id.action_remove:
                // Nothing is deleted here; the circle id travels inside the dialog payload and is
                // acted on only when the dialog reports back.
                getView().showDialog(
                        R.string.remove_circle,
                        R.string.remove_circle_msg,
                        R.drawable.ic_delete_black_24px,
                        R.string.gen_remove,
                        new RemoveCirclePayload(circle.getCircleId()));
                break;
        }
    }

    /**
     * Any payload that is not a RemoveCirclePayload, including null, is ignored.
     */
    @Override
    public void onDialogResult(Object payload) {
        /**
         * Remove circle
         */
        if (payload instanceof RemoveCirclePayload) {
            String circleId = ((RemoveCirclePayload) payload).circleId;
            Repo.getUserRepository().getRemoteDataSource()
                    .deleteCircle(circleId);
        }
    }

    /**
     * Private to this presenter, so the instanceof check in onDialogResult matches only dialogs
     * this class opened for removal.
     */
    private static class RemoveCirclePayload {
        private String circleId;

        private RemoveCirclePayload(String circleId) {
            this.circleId = circleId;
        }

    }
}
