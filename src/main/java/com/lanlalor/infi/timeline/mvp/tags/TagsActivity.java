/*
 * Shows a vertical list of social friends for an entity attached to a moment, opened through start
 * with an entity id, entity type and moment id carried as intent extras. onCreate reads those
 * extras, then builds a SocialFriendsListRecyclerViewAdapter. That adapter gets the signed-in user
 * and the friend-circle dialog from an inline callback, and takes the activity itself for the two
 * interfaces it implements. The flow-controller overrides send list actions to group creation and
 * to the profile image screen, and doNotRemoveDataOfEntity reports the id read from the intent.
 */
package com.lanlalor.infi.timeline.mvp.tags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.ImageChooser;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.databinding.TagsActivityBinder;
import com.lanlalor.infi.privacy.circle.friend.EditFriendCirclesDialog;
import com.lanlalor.infi.social.SocialFriendsListRecyclerViewAdapter;
import com.lanlalor.infi.social.mvp.presenter.ISocialListFragmentPresenter;
import com.lanlalor.infi.social.mvp.view.ISocialFlowController;
import com.lanlalor.infi.thirdparty.SpaceItemDecoration;
import com.lanlalor.infi.timeline.mvp.group.create.CreateGroupActivity;
import com.lanlalor.infi.timeline.mvp.standalone.ProfileImageActivity;

public class TagsActivity extends ActivityBinderBase<TagsActivityBinder>
    implements
    ISocialListFragmentPresenter.OnListFragmentMultiSelectionCoordinator, ISocialFlowController
{
    public static final String      TAG = "TagsActivity";
    private static final String     EXTRA_ENTITY_ID = "EXTRA_ENTITY_ID";
    private static final String     EXTRA_ENTITY_TYPE = "EXTRA_ENTITY_TYPE";
    private static final String     EXTRA_MOMENT_ID = "EXTRA_MOMENT_ID";

    private SocialFriendsListRecyclerViewAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private String mEntityId;
    private String mEntityType;
    private String mMomentId;

    /**
     * Packs the three values under the private extra keys that onCreate reads back, so callers
     * have to go through this method to launch the screen with its data.
     */
    public static void start(Context context, String entityId,
        String entityType, String momentId) {
        Intent starter = new Intent(context, TagsActivity.class);
        starter.putExtra(EXTRA_ENTITY_ID, entityId);
        starter.putExtra(EXTRA_ENTITY_TYPE, entityType);
        starter.putExtra(EXTRA_MOMENT_ID, momentId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any extra that was not supplied leaves its field null; mEntityId later goes back out
        // through doNotRemoveDataOfEntity.
        mEntityId = getIntent().getStringExtra(EXTRA_ENTITY_ID);
        mEntityType = getIntent().getStringExtra(EXTRA_ENTITY_TYPE);
        mMomentId = getIntent().getStringExtra(EXTRA_MOMENT_ID);
        if (!JavaUtils.isNotEmpty(mMomentId) || !JavaUtils.isNotEmpty(mEntityType)
            || !JavaUtils.isNotEmpty(mEntityId)) {
        }
        // set up the RecyclerView
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
            false);

        // Handed to the adapter so it can ask for the signed-in user and open the circle editor
        // for a chosen friend.
        SocialFriendsListRecyclerViewAdapter.Callback currentUserInterface
            = new SocialFriendsListRecyclerViewAdapter.Callback() {

            @Override
            public BaseEntity getCurrentUser() {
                // Read from the shared AppInstance on every call rather than cached, so it
                // reflects whichever self entity is current at that moment.
                BaseEntity self = AppInstance.sharedInstance().getSelf().getBaseEntity();
                return self;
            }

            @Override
            public void showUserCircles(BaseEntity user) {
                EditFriendCirclesDialog dialog = EditFriendCirclesDialog.newInstance(user);
                // Shown through the activity's support fragment manager under a fixed tag, with
                // the chosen user passed into the dialog.
                dialog.show(getSupportFragmentManager(), "EditFriendCirclesDialog");
            }

        };

        // The activity fills two arguments, matching the two interfaces it implements, so
        // selection changes and navigation requests reach the overrides below.
        mAdapter = new SocialFriendsListRecyclerViewAdapter(
            0, this, this, currentUserInterface);

        SpaceItemDecoration itemDecoration
            = new SpaceItemDecoration(32);

        getBinder().recyclerView.addItemDecoration(itemDecoration);
        getBinder().recyclerView.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that content changes do not alter the list's own size, so it can skip
        // re-measuring on updates.
        getBinder().recyclerView.setHasFixedSize(true);
        getBinder().recyclerView.setAdapter(mAdapter);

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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Tints the toolbar and its menu icons before the superclass builds the menu.
        TintUtils.tintMenuAndToolbar(getBinder().toolbar, AndroidUtils.getColor(R.color.black_87));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_tags;
    }

    @Override
    public void onMultiSelectionChanged(int selected) {

    }

    @Override
    public String doNotRemoveDataOfEntity() {
        // Returns the entity id from the launching intent, or null if that extra was missing.
        return mEntityId;
    }

    @Override
    public void navigateToCreateGroupScreen() {
        CreateGroupActivity.start(this);
    }

    @Override
    public void showProfileImageScreen(View itemView, String entityProfileImageId,
        String entityId, @Constant.Timeline.EntityType String entityType) {
        // Opens the profile image viewer in profile mode from the tapped row, passing that view
        // along with the image and entity ids.
        ProfileImageActivity.startActivity(this, itemView, entityProfileImageId,
            entityId, entityType, ImageChooser.ChooseType.TYPE_PROFILE);

    }
}
