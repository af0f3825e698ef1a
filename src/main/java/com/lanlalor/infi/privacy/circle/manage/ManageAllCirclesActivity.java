/*
 * Shows all circles in a grid and routes the user's actions to the presenter created in
 * initPresenter. The presenter fills the grid through setAdapter. It calls back into this screen
 * to open the friend-circles dialog, a header popup menu, the member editor or a confirmation
 * dialog. Choices made there go back to the presenter with the circle or payload they concern.
 * Creating and editing circles both run in EditCircleActivity under separate request codes.
 */
package com.lanlalor.infi.privacy.circle.manage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.adapter.util.GridSpanSizeLookup;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.databinding.PrivacyManageCirclesActivityBinding;
import com.lanlalor.infi.privacy.circle.edit.EditCircleActivity;
import com.lanlalor.infi.privacy.circle.friend.EditFriendCirclesDialog;
import com.lanlalor.infi.privacy.circle.manage.mvp.IManageCirclesPresenter;
import com.lanlalor.infi.privacy.circle.manage.mvp.IManageCirclesView;
import com.lanlalor.infi.privacy.circle.manage.mvp.ManageCirclesPresenter;

import java.util.HashSet;

public class ManageAllCirclesActivity
        extends ActivityBinderMVPBase<PrivacyManageCirclesActivityBinding, IManageCirclesPresenter, IManageCirclesView>
        implements IManageCirclesView {

    private static final String TAG = "ManageAllCirclesActivity";

    /**
     * The friend-circles dialog last shown from here, kept so that a new one can replace it.
     */
    private EditFriendCirclesDialog mEditFriendCirclesDialog;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ManageAllCirclesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // With a span size lookup, an item can take more than one of the SPAN_COUNT columns
        // instead of the default single column.
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(getBinder().recyclerView));
        getBinder().recyclerView.setLayoutManager(layoutManager);
        // Declares that adapter changes never alter the RecyclerView's own size, so item changes
        // do not force a relayout of the view itself.
        getBinder().recyclerView.setHasFixedSize(true);


        getBinder().btnAddCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null circle and friends open the editor for a new circle. The create request code
                // is kept distinct from the one used for editing members.
                Intent intent = EditCircleActivity.getStartIntent(ManageAllCirclesActivity.this, null, null);
                startActivityForResult(intent, CREATE_CIRCLE_REQUEST_CODE);
            }
        });

    }

    @Override
    protected IManageCirclesPresenter initPresenter(Bundle savedInstanceState) {
        return new ManageCirclesPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.privacy_manage_circles_activity;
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
    public void setAdapter(DataBindingAdapter adapter) {
        getBinder().recyclerView.setAdapter(adapter);
    }

    @Override
    public void showFriendCirclesDialog(BaseEntity friend) {
        // Dismissing the previous dialog first keeps two friend dialogs from stacking when the
        // presenter asks again.
        if (mEditFriendCirclesDialog != null)
            mEditFriendCirclesDialog.dismiss();

        mEditFriendCirclesDialog = EditFriendCirclesDialog.newInstance(friend);
        mEditFriendCirclesDialog.show(getSupportFragmentManager(), EditFriendCirclesDialog.TAG);
    }

    @Override
    public void showCircleHeaderMenu(View v, boolean isDeletable, final Circle circle) {
        InfiPopupMenu popup = new InfiPopupMenu(this, v, Gravity.END | Gravity.BOTTOM);
        popup.inflate(R.menu.manage_circles_header_oprions);
        // Circles that cannot be deleted get the same menu without the remove action.
        if (!isDeletable)
            popup.getMenu().removeItem(R.id.action_remove);

        popup.setMenuIconColor(ContextCompat.getColor(this, R.color.toolbar_light_icons));
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getPresenter().onCircleHeaderMenuOptionSelected(item.getItemId(), circle);
                // Returning true marks the click as handled; the item id and the circle go to the
                // presenter, which decides what the option does.
                return true;
            }
        });

        // Both offsets come from the anchor's height: for h = 48 and margin = 8, tryShow receives
        // 40 and -48.
        int h = v.getHeight();
        int margin = getResources().getDimensionPixelSize(R.dimen.margin_baseX1);
        popup.tryShow(h - margin, -h);
    }

    @Override
    public void showEditCircleMembersScreen(Circle circle, HashSet<String> friends) {
        Intent intent = EditCircleActivity.getStartIntent(this, circle, friends);
        // The member editor gets the circle and its current friend ids and reports back under the
        // edit request code, which is separate from the create code.
        startActivityForResult(intent, EDIT_CIRCLE_REQUEST_CODE);
    }

    @Override
    public void showDialog(@StringRes int title, @StringRes int message, @DrawableRes int icon, @StringRes int positiveText, final Object payload) {
        // Only a positive button is set, and it hands the presenter's payload back unchanged on
        // confirm; closing the dialog any other way calls nothing.
        new InfiDialogBuilder(this, true).setTitle(title).setMessage(message).setIcon(icon)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().onDialogResult(payload);
                    }
                }).show();
    }
}
