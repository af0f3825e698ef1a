/*
 * Hosts the paged list of users for one moment. Callers build it through getIntent with an entity
 * type, target id, moment id and preview image. The presenter reads these extras and hands back
 * view models and the adapter, which the activity binds. Swipe-to-refresh, scrolling and the
 * offline snackbar's action each call back into the presenter. Relation-change events from the app
 * bus are forwarded to it on the main thread between onCreate and onDestroy.
 */
package com.lanlalor.infi.timeline.mvp.infis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.reposetories.user.events.UserRelationWithMeChangedMessageEvent;
import com.lanlalor.infi.databinding.MomentInfisActivityBinder;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;
import com.lanlalor.infi.timeline.mvp.story.tags.PaginationOnScrollListener;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentInfisActivity extends ActivityBinderMVPBase<MomentInfisActivityBinder, IMomentInfisPresenter, IMomentInfisView> implements IMomentInfisView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Extra keys; MomentInfisPresenter reads the same constants, so a changed value here changes
     * both sides.
     */
    public static final String ENTITY_TYPE_ACTIVITY_PARAM = "userType";
    public static final String TARGET_ID_ACTIVITY_PARAN = "targetId";
    public static final String MOMENT_ID_ACTIVITY_PARAM = "momentId";
    public static final String MOMENT_PREVIEW_IMAGE_ACTIVITY_PARAM = "previewImage";
    private static final String TAG = "MomentInfisActivity";

    public static void start(Context context, String entityType, String targetId, String momentId, Object previewImage) {
        final Intent starter = getIntent(context, entityType, targetId, momentId, previewImage);
        context.startActivity(starter);

    }

    @NonNull
    public static Intent getIntent(Context context, String entityType, String targetId, String momentId, Object previewImage) {
        final Intent intent = new Intent(context, MomentInfisActivity.class);
        intent.putExtra(ENTITY_TYPE_ACTIVITY_PARAM, entityType);
        intent.putExtra(TARGET_ID_ACTIVITY_PARAN, targetId);
        intent.putExtra(MOMENT_ID_ACTIVITY_PARAM, momentId);
        // previewImage must be Serializable or null, or this cast throws ClassCastException; the
        // presenter later passes it unchanged to MomentInfisVM.setImageUrl.
        intent.putExtra(MOMENT_PREVIEW_IMAGE_ACTIVITY_PARAM, (Serializable) previewImage);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinder().swipeRefreshLayout.setOnRefreshListener(this);
        getBinder().swipeRefreshLayout.setColorSchemeResources(R.color.teal);
        // Paired with the unregister in onDestroy, so events reach onSubscribe only while the
        // activity exists.
        AppInstance.sharedInstance().getBus().register(this);
    }

    @Override
    public void initRecyclerView(DataBindingAdapter dataBindingAdapter) {
        getBinder().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinder().recyclerView.setAdapter(dataBindingAdapter);
        // PaginationOnScrollListener decides when to call needMoreData. Repeated calls are
        // harmless, because loadMoreData returns while a page is loading or after the last page.
        getBinder().recyclerView.addOnScrollListener(new PaginationOnScrollListener(dataBindingAdapter) {
            @Override
            public void needMoreData() {
                getPresenter().loadMoreData();
            }
        });
    }

    @Override
    protected IMomentInfisPresenter initPresenter(Bundle savedInstanceState) {
        return new MomentInfisPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_moment_infis;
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
    public void onSetMomentInfiViewModel(MomentInfisVM momentInfisVM) {
        getBinder().setViewModel(momentInfisVM);
    }

    @Override
    public void onSetEmptyPageViewModel(EmptyPageVM emptyPageVM) {
        getBinder().setEmptyPageVM(emptyPageVM);
    }


    /**
     * Runs on the main thread because it changes view models bound to the UI. Error events only
     * show a message; other events update the matching row's friendship button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(UserRelationWithMeChangedMessageEvent event) {
        if (event.hasError()) {
            showError(event.getStatus(), event.getThrowable());
        } else {
            getPresenter().onPeopleItemChanged(event);
        }
    }

    @Override
    public void showError(Status errorStatus, Throwable throwable) {
        // No message is shown after the activity has saved its instance state.
        if (!isSavedInstanceStateReached()) {
            InfiUtils.showRelevantNetworkError(errorStatus, throwable);
        }
    }


    @Override
    public void startFriendActivity(String userId) {
        TimelineFriendActivity.start(this, userId);
    }

    @Override
    public void showNoNetwork() {
        // The snackbar's action retries through loadMoreData, which checks the network again and
        // shows this prompt anew if still offline.
        InfiSnackbars.offlineLoad(getBinder().getRoot(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loadMoreData();
            }
        }).show();
    }




    @Override
    public void onShowMoreMenu(final BaseEntity user, final View v) {
        // Opens at the end-bottom of the tapped view with tinted icons; every item click is
        // consumed by returning true.
        final PopupMenu popup = new InfiPopupMenu(this, v, Gravity.END | Gravity.BOTTOM)
                .setMenuIconColor(ContextCompat.getColor(this, R.color.toolbar_light_icons));
        popup.inflate(R.menu.menu_moment_user_infi);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_share:
                        AndroidUtils.showToast("feature not ready");
                        break;
                }

                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onRefresh() {
        // The presenter resets paging, turns on the refreshing flag and reloads from the first
        // page.
        getPresenter().onRefreshData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops relation events from reaching the presenter
        // after teardown.
        AppInstance.sharedInstance().getBus().unregister(this);
        super.onDestroy();
    }
}
