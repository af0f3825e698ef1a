/*
 * Shows a dialog that lists circles as checkboxes, so the user can change which circles one friend
 * belongs to. newInstance stores the friend in the arguments. The presenter built by initPresenter
 * reads the friend back and fills the list through setAdapter. onCreateDialog builds the dialog
 * around a bare RecyclerView. The Save button is rewired after show so that its clicks go to the
 * presenter, which alone decides when the dialog closes.
 */
package com.lanlalor.infi.privacy.circle.friend;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.dialog.DialogFragmentMVPBase;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.privacy.circle.friend.mvp.EditFriendCirclesPresenter;
import com.lanlalor.infi.privacy.circle.friend.mvp.IEditFriendCirclesPresenter;
import com.lanlalor.infi.privacy.circle.friend.mvp.IEditFriendCirclesView;

public class EditFriendCirclesDialog extends DialogFragmentMVPBase<IEditFriendCirclesPresenter, IEditFriendCirclesView>
        implements IEditFriendCirclesView {

    public static final String TAG = "EditFriendCirclesDialog";

    /**
     * Created in onCreateDialog, so setAdapter must not run before that or it dereferences null.
     */
    private RecyclerView mRecyclerView;

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public static EditFriendCirclesDialog newInstance(BaseEntity friend) {
        EditFriendCirclesDialog fragment = new EditFriendCirclesDialog();
        Bundle args = new Bundle();
        // The presenter reads the friend back under the same ARG_FRIEND key, so both sides must
        // use this key.
        args.putSerializable(IEditFriendCirclesView.ARG_FRIEND, friend);
        fragment.setArguments(args);

        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The friend must already be available from the presenter here, because the icon and title
        // below read it without a null check.
        BaseEntity friend = getPresenter().getFriend();

        return new InfiDialogBuilder(getContext(), R.style.TealAccentDialog, true)
                .setIconImageUrl(friend.getProfileImageUrl(), true)
                .setNegativeColorResId(R.color.black_32_opaque)
                .setPositiveColorResId(R.color.colorAccent)
                .setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Replacing the positive button's click listener after show stops
                        // AlertDialog from closing itself on Save, so an empty selection or a
                        // pending save leaves the dialog open.
                        Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getPresenter().onPositiveButtonClick();
                            }
                        });
                    }
                })
                .setIcon(R.drawable.ic_account_circle_orange_32px)
                .setTitle(getString(R.string.edit_friend_circles_format, friend.getName()))
                .setPositiveButton(R.string.save_changes, null)
                .setView(mRecyclerView)
                .create();
    }

    @Override
    protected IEditFriendCirclesPresenter initPresenter() {
        return new EditFriendCirclesPresenter(this);
    }
}
