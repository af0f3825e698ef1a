/*
 * Shows a bottom-sheet dialog for sharing the content described in its arguments bundle.
 * setupDialog builds an ACTION_SEND intent from the bundle and shows each activity that
 * queryIntentActivities returns for it in a four-column grid, while a loader fills a header row
 * with favorite contacts and a "more" tile. Picking an app goes through the storage-permission
 * dispatcher to sendIntentWithContent, which shows a progress bar and asks the timeline remote
 * source for an external link. onEvent then puts the link into the intent and starts it. Header
 * taps go to the OnShareItemClickListener with the bundle, and the bus subscription only lasts
 * from onStart to onStop.
 */
package com.lanlalor.infi.thirdparty.bottomsheet.share_grid;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.ProgressBarClass;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.QueryListResult;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.events.UnauthorizedLinkEvent;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ShareGridBS extends BottomSheetDialogFragment implements View.OnClickListener,
        ShareGridBSAdapter.OnShareGridItemClickListener,
        LoaderManager.LoaderCallbacks<QueryListResult<BaseEntity>> {
    private static final String TAG = "ShareGridBS";
    private static final String TAG_MORE = "more";

    private RecyclerView mRecyclerView;
    /**
     * Set from outside through setOnShareItemClickListener; while it is null, header taps do
     * nothing and the sheet stays open.
     */
    private OnShareItemClickListener mOnShareItemClickListener;

    /**
     * The fragment's own arguments; onClick writes the entity keys into this same bundle before
     * passing it on.
     */
    private Bundle mBundle;
    /**
     * Built once in setupDialog and then changed in place: sendIntentWithContent may pin a target
     * activity, and onEvent overwrites the type and text before the intent is started.
     */
    private Intent mSendIntent;
    private LinearLayout mHeaderLl;

    /**
     * Built once when the class loads, from the external storage root.
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lanlalor/" + "infi_share_image.jpg";

    public static ShareGridBS newInstance(Bundle bundle) {

        ShareGridBS fragment = new ShareGridBS();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getArgs() {
        mBundle = getArguments();
        InfiLogger.d(TAG, "getArgs() called");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View view = View.inflate(getContext(), R.layout.share_grid_bs_layout, null);
        dialog.setContentView(view);
        // The arguments must be read before mBundle is used below. setBehavior comes after
        // setContentView because it reads the layout params of the view's parent, which exists
        // only once the dialog holds the view.
        getArgs();
        setBehavior(view);
        initRecyclerView(view);

        String content = mBundle.getString("content");
        String contentType = mBundle.getString("content_type");
        String subject = mBundle.getString("title");
        // The share type comes from "content_type", while sendIntentWithContent later reads
        // "share_type" for the link request.
        String shareType = ShareUtils.getShareTypeFromContentType(contentType);

        mSendIntent = new Intent();
        mSendIntent.setAction(Intent.ACTION_SEND);
        mSendIntent.setType(shareType);
        mSendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        switch (shareType) {
            case "image/*": {
                // image shares get no text extra
                break;
            }
            // Text and every other type carry the content as EXTRA_TEXT, so "text/plain" gives an
            // intent with both subject and text.
            case "text/plain":
            default: {
                mSendIntent.putExtra(Intent.EXTRA_TEXT, content);
                break;
            }
        }


        // Flag 0 applies no filtering, so each activity that can receive this send intent becomes
        // a grid cell; its clicks come back through onGridItemClicked.
        List<ResolveInfo> resolveInfoList = getActivity().getPackageManager().queryIntentActivities(mSendIntent, 0);
        ShareGridBSAdapter adapter = new ShareGridBSAdapter(getActivity().getPackageManager(), resolveInfoList, this);
        mRecyclerView.setAdapter(adapter);

        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        // The title row behaves like the "more" tile, since both lead to onShareGridTitleClicked.
        titleTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored entirely, dismiss included, until a listener has been set.
        if (mOnShareItemClickListener != null) {
            // The title text and the fourth header tile, tagged TAG_MORE, share one path; any
            // other InfiContactView is a favorite contact.
            if (v.getId() == R.id.title_tv ||
                    (v.getTag() != null && v.getTag().equals(TAG_MORE))) {
                mOnShareItemClickListener.onShareGridTitleClicked(mBundle);
            } else if (v instanceof InfiContactView) {
                BaseEntity baseEntity = ((InfiContactView) v).getBaseEntity();

                // Entity details are added to the arguments bundle, so the listener gets the
                // content and the chosen contact together.
                mBundle.putString("entity_type", baseEntity.getType());
                mBundle.putString("entity_id", baseEntity.getId());
                mBundle.putString("entity_image", baseEntity.getProfileImageUrl());
                mBundle.putString("entity_name", baseEntity.getName());

                mOnShareItemClickListener.onShareInfiContactClicked(mBundle);
            }

            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts loading favorite entities for the header; onCreateLoader does not use this id or
        // the null args.
        getLoaderManager().initLoader(Constant.Loaders.FAVOTIRE_ENTITIES_LOADER_ID, null, this);
    }

    @Override
    public void onGridItemClicked(ResolveInfo resolveInfo) {
        // Runs sendIntentWithContent at once when storage write permission is held, otherwise only
        // after the user grants it.
        ShareGridBSPermissionsDispatcher.sendIntentWithContentWithCheck(this, resolveInfo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher needs this forwarding so it can run the pending share after a grant.
        ShareGridBSPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void sendIntentWithContent(final ResolveInfo resolveInfo) {
        // This progress bar stays up until sendIntent dismisses it when onEvent receives the link.
        ProgressBarClass.startLoading(getActivity(), AndroidUtils.getString(R.string.gen_preparing));

        String contentType = mBundle.getString("share_type");
        // For "story" shares the intent is left implicit, so the system picks the handler; every
        // other type is pinned to the chosen app's activity.
        if (!JavaUtils.equals(contentType, "story")) {
            mSendIntent.setClassName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
        }
        String contentId = mBundle.getString("content_id");

        ITimelineRemoteDataSource timelineRemoteDataSource = Repo.getTimelineRepository().getRemoteDataSource();
        // Nothing comes back from this call; sharing continues only when onEvent receives an
        // UnauthorizedLinkEvent.
        timelineRemoteDataSource.requestExternalURLOfItem(contentId, contentType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so events posted while the fragment is stopped do not reach it.
        AppInstance.sharedInstance().getBus().register(this);
    }

    @Override
    public void onStop() {
        AppInstance.sharedInstance().getBus().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnauthorizedLinkEvent unauthorizedLinkEvent) {
        String link = unauthorizedLinkEvent.getLink();
        // Switches the intent to plain text even for image content and replaces any earlier
        // EXTRA_TEXT with the link.
        mSendIntent.setType("text/plain");
        mSendIntent.putExtra(Intent.EXTRA_TEXT, link);
        sendIntent();
    }

    private void sendIntent() {
        // onEvent already runs on the main thread, so runOnUiThread runs this at once; the
        // progress bar closes before the target activity starts.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarClass.dismissLoading();
                startActivity(mSendIntent);
            }
        });
    }


    /************* Loading **************/
    @Override
    public Loader<QueryListResult<BaseEntity>> onCreateLoader(int id, Bundle args) {
        // Ignores id and args and asks for four favorite entities, one for each header slot.
        return TimelineLoaderProvider.createFavoriteEntitiesLoader(getActivity(), 4);
    }

    @Override
    public void onLoadFinished(Loader<QueryListResult<BaseEntity>> loader, QueryListResult<BaseEntity> data) {
        InfiLogger.d(TAG, "onLoadFinished() called with: loader = [" + loader + "], data = [" + data.getQueryResult().size() + "]");
        initList(data.getQueryResult());
    }

    @Override
    public void onLoaderReset(Loader<QueryListResult<BaseEntity>> loader) {

    }

    private void initRecyclerView(View view) {

        GridLayoutManager manager = new GridLayoutManager(getContext(), 4,
                GridLayoutManager.VERTICAL, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(manager);

        RecyclerViewHeader recyclerViewHeader = (RecyclerViewHeader) view.findViewById(R.id.recycler_view_header);
        // Attaching the header to the RecyclerView makes it scroll with the grid; its
        // container_layout holds the contact tiles.
        recyclerViewHeader.attachTo(mRecyclerView);
        mHeaderLl = (LinearLayout) recyclerViewHeader.findViewById(R.id.container_layout);
    }

    private void initList(List<BaseEntity> baseEntities) {

        // A null or empty result hides the header row.
        if (JavaUtils.isNotNullNotEmpty(baseEntities)) {
            mHeaderLl.setVisibility(View.VISIBLE);
            // Cleared first because the loader can deliver more than once, and without this the
            // tiles would pile up.
            mHeaderLl.removeAllViews();

            // Only the first four entities are used: six entities give three contacts plus a
            // "more" tile, and two entities give two contacts and no "more" tile.
            for (int i = 0; i < baseEntities.size(); i++) {
                if (i < 4) {
                    BaseEntity baseEntity = baseEntities.get(i);

                    InfiContactView shareItem = new InfiContactView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Zero width with weight 1 splits the row equally among the tiles.
                    layoutParams.weight = 1;
                    layoutParams.width = 0;

                    // the fourth slot becomes the "more" tile
                    boolean isLast = i == 3;
                    shareItem.setLayoutParams(layoutParams);
                    shareItem.setDarken(isLast);

                    // The "more" tile gets no entity, so it keeps the gen_more title from
                    // InfiContactView, is darkened and shows the overlay.
                    if (isLast) {
                        shareItem.setImageOverlayVisibility(View.VISIBLE);
                        shareItem.setTag(TAG_MORE);
                    } else {
                        shareItem.setContent(baseEntity);
                    }
                    shareItem.setOnClickListener(this);
                    mHeaderLl.addView(shareItem);
                } else {
                    break;
                }
            }
        } else {
            mHeaderLl.setVisibility(View.GONE);
        }
    }
    /************* Loading **************/


    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Dragging the sheet fully down dismisses the fragment rather than leaving an empty
            // dialog behind.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


    private void setBehavior(View contentView) {
        // Requires the content view's parent to use CoordinatorLayout params; only a
        // BottomSheetBehavior gets the callback.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        mOnShareItemClickListener = listener;
    }

    /**
     * Both callbacks receive the arguments bundle; for the contact callback it also holds
     * entity_type, entity_id, entity_image and entity_name.
     */
    public interface OnShareItemClickListener {
        void onShareGridTitleClicked(Bundle bundle);

        void onShareInfiContactClicked(Bundle bundle);
    }
}
