/*
 * Shows a dialog that previews a list of media items in a grid and offers create, edit and cancel
 * buttons, reporting the chosen button and any dismissal to the hosting component. The items
 * arrive through the newInstance arguments and are restored from saved state after recreation.
 * They are handed to a FeedAGVView built in onCreateDialog. The host must implement Listener,
 * because onAttach casts the context to it, and it stops receiving callbacks after onDetach.
 */
package com.lanlalor.infi.publish.auto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.feed.mvp.view.FeedAGVView;
import com.lanlalor.infi.publish.model.PublishItem;
import com.lanlalor.infi.timeline.agv.model.GridItem;

import java.util.ArrayList;
import java.util.List;

public class AutoStoryDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "AutoStoryDialog";

    /**
     * Bundle key used both for the creation arguments and for saved state, so either source is
     * read the same way.
     */
    private static final String ARG_ITEMS = "items";
    private ArrayList<PublishItem> mItems;
    private Listener mListener;

    private int mPadding;
    private int mPaddingTop;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(ARG_ITEMS, mItems);
    }

    public static AutoStoryDialog newInstance(ArrayList<PublishItem> items) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ITEMS, items);

        AutoStoryDialog fragment = new AutoStoryDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh creation reads the items from the arguments, and after recreation the saved copy
        // is used instead. If neither holds them, mItems stays null and the grid is left empty.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                mItems = getArguments().getParcelableArrayList(ARG_ITEMS);
            }
        } else {
            mItems = savedInstanceState.getParcelableArrayList(ARG_ITEMS);
        }

        // Side and bottom padding use the larger margin. The smaller one is the grid's top padding
        // and also the builder's content top margin.
        mPadding = getResources().getDimensionPixelSize(R.dimen.margin_baseX3);
        mPaddingTop = getResources().getDimensionPixelSize(R.dimen.margin_baseX2);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FeedAGVView view = renderView(mPadding, mPaddingTop);

        return new InfiDialogBuilder(getContext())
                .setContentMarginTop(mPaddingTop)
                .setNeutralColorResId(R.color.black_54_opaque)

                .setIcon(R.drawable.ic_add_white_24px)
                .setTitle(R.string.auto_story_title)
                .setMessage(R.string.auto_story_message)
                .setPositiveButton(R.string.auto_story_btn_create, this)
                .setNegativeButton(R.string.auto_story_btn_edit, this)
                .setNeutralButton(R.string.cancel, this)
                .setOnDismissListener(this)
                .setView(view)
                .create();
    }

    @NonNull private FeedAGVView renderView(int padding, int paddingTop) {
        final FeedAGVView view = getFeedAGVView(mPadding, mPaddingTop);
        List<GridItem> items = getItems();
        // Skips filling the grid when the list is null or empty, so a dialog with no items still
        // opens.
        if (JavaUtils.isNotNullNotEmpty(items)) {
            setItems(view, items);
        }
        return view;
    }

    @NonNull private FeedAGVView getFeedAGVView(int padding, int paddingTop) {
        FeedAGVView view = new FeedAGVView(getContext());
        view.setPadding(padding, paddingTop, padding, padding);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onAutoStoryDismiss();
        }
    }

    private <I extends GridItem> List<I> getItems() {
        // Views the stored list as a list of grid items through a raw cast, without copying it.
        // Generics are erased, so nothing checks the elements here.
        return (List<I>) (List) mItems;
    }

    private void setItems(final FeedAGVView view, final List<GridItem> items) {
        // Posting defers filling the grid to a later pass of the view's message queue, instead of
        // doing it while the dialog is being built.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setAGVItem(items);
                int totalCount = items.size();
                // With more than six items the overflow count is passed on, e.g. nine items give
                // setLastItem(3).
                if (totalCount > 6) {
                    view.setLastItem(totalCount - 6);
                }
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mListener != null) {
            // which is the button code the dialog reports, forwarded unchanged so the host can
            // tell create, edit and cancel apart.
            mListener.onAutoStoryButtonClick(which);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement Listener.
        mListener = (Listener) context;
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    public interface Listener {
        void onAutoStoryButtonClick(int which);
        void onAutoStoryDismiss();
    }
}
