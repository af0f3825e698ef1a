/*
 * Builds and runs the timeline privacy settings screen. When the view is created, it reads the
 * stored TimelinePrivacy, fills a SettingsListAdapter with a title, two switches and an action
 * row, and hands the adapter to the view. Flipping a switch sends the matching lock request to the
 * remote data source and shows a progress dialog. The reply arrives as a TimelinePermissionEvent
 * on the app bus; it closes the dialog, reports any error and resets both switches from the
 * returned privacy. Bus registration lasts from onViewCreated to onViewDestroyed.
 */
package com.lanlalor.infi.privacy.main.mvp;

import android.graphics.Typeface;
import android.os.Bundle;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.datastructures.TimelinePrivacy;
import com.lanlalor.infi.database.reposetories.timeline.events.privacy.TimelinePermissionEvent;
import com.lanlalor.infi.database.reposetories.timeline.local.ITimelineLocalDataSource;
import com.lanlalor.infi.settings.adapter.SettingsListAdapter;
import com.lanlalor.infi.settings.mvp.callback.SettingsListItemCheckedListener;
import com.lanlalor.infi.settings.mvp.callback.SettingsListItemClickListener;
import com.lanlalor.infi.settings.mvp.model.SettingsBaseItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsCheckedBaseListItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsDividerItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsListItemVM;
import com.lanlalor.infi.settings.mvp.model.SettingsSwitchListItemVM;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivacyMainPresenter extends BasePresenter<IPrivacyMainView> implements
        IPrivacyMainPresenter, SettingsListItemCheckedListener, SettingsListItemClickListener {
    private static final String TAG = "PrivacyMainPresenter";

    /**
     * Source-retained constant holder. Each list item gets one of these ids, and onItemChecked and
     * onItemClick switch on them to route callbacks, so every checkable or clickable row needs its
     * own value.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Ids {
        int NO_ID = 0;
        int ALLOW_SUGGEST = 1;
        int ALLOW_SHARE = 2;
        int CHANGE_PRIVACY = 3;
    }

    /**
     * Backing list passed to the adapter. The order of the adds sets the row order: title,
     * divider, suggest switch, divider, share switch, divider, change-all row.
     */
    private final List<SettingsBaseItemVM> mItems = new ArrayList<>();

    /**
     * Kept as fields so onSubscribe can reset the switches from the event's privacy.
     */
    private SettingsSwitchListItemVM mSuggestVM;
    private SettingsSwitchListItemVM mShareVM;

    public PrivacyMainPresenter(IPrivacyMainView iPrivacyMainView) {
        super(iPrivacyMainView);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState,extras);
        // Paired with the unregister in onViewDestroyed; between the two, onSubscribe receives
        // TimelinePermissionEvent posts.
        AppInstance.sharedInstance().getBus().register(this);

        SettingsListAdapter settingsListAdapter = new SettingsListAdapter();

        // Header row: it is not clickable and gets no listener, so NO_ID never reaches the
        // callbacks.
        SettingsListItemVM titleVM = new SettingsListItemVM(Ids.NO_ID);
        titleVM.setRootClickable(false);
        titleVM.setTitle(R.string.privacy_timeline_settings_title);
        titleVM.setTitleColorResId(R.color.colorAccent);
        titleVM.setTitleFontFamily("sans-serif-medium");
        titleVM.setIconResId(R.drawable.ic_lock_black_24px);

        titleVM.setSubtitle(R.string.privacy_timeline_settings_desc);

        mItems.add(titleVM);

        ITimelineLocalDataSource localDataSource = Repo
                .getTimelineRepository().getLocalDataSource();

        // The initial switch states come from the locally stored privacy, before any remote reply.
        TimelinePrivacy timelinePrivacy = localDataSource.getTimelinePrivacy();

        mItems.add(new SettingsDividerItemVM()
                .setPaddingTopResId(R.dimen.margin_baseX05)
                .setPaddingBottomResId(R.dimen.margin_baseX05));

        mSuggestVM = new SettingsSwitchListItemVM(Ids.ALLOW_SUGGEST);
        mSuggestVM.setTitle(R.string.privacy_allow_suggest_title);
        mSuggestVM.setSubtitle(R.string.privacy_allow_suggest_title_desc);
        mSuggestVM.setChecked(timelinePrivacy.isCreateAllow());
        mSuggestVM.setCheckedListener(this);

        mItems.add(mSuggestVM);

        mItems.add(new SettingsDividerItemVM()
                .setPaddingTopResId(R.dimen.margin_baseX05)
                .setPaddingBottomResId(R.dimen.margin_baseX05));


        mShareVM = new SettingsSwitchListItemVM(Ids.ALLOW_SHARE);
        mShareVM.setTitle(R.string.privacy_allow_share_title);
        mShareVM.setSubtitle(R.string.privacy_allow_share_title_desc);
        mShareVM.setChecked(timelinePrivacy.isShareAllow());
        mShareVM.setCheckedListener(this);

        mItems.add(mShareVM);

        mItems.add(new SettingsDividerItemVM()
                .setPaddingTopResId(R.dimen.margin_baseX05)
                .setPaddingBottomResId(R.dimen.margin_baseX05));





        SettingsListItemVM changeAllVM = new SettingsListItemVM(Ids.CHANGE_PRIVACY);
        changeAllVM.setTitle(R.string.privacy_change_all_moments_title);
        changeAllVM.setTitleColorResId(R.color.teal);
        changeAllVM.setTitleFontStyle(Typeface.BOLD);
        changeAllVM.setTitleSpaceHeightResId(R.dimen.margin_baseX2);
        changeAllVM.setTitleAllCaps(true);
        changeAllVM.setSubtitle(R.string.privacy_change_all_moments_desc);
        changeAllVM.setListener(this);

        mItems.add(changeAllVM);


        settingsListAdapter.setItems(mItems);

        getView().setAdapter(settingsListAdapter);

    }

    @Override
    public void onViewDestroyed() {
        // Pairs with the register in onViewCreated; without it the bus keeps a reference to this
        // presenter and keeps delivering events to it.
        AppInstance.sharedInstance().getBus().unregister(this);
        super.onViewDestroyed();
    }

    @Override
    public void onViewPaused() {
        // Closes any progress dialog left open by a pending switch request when the view pauses.
        getView().dismissProgressDialog();
        super.onViewPaused();
    }

    /**
     * The remote setters take a lock flag, so the switch state is inverted: turning suggest on
     * (newState true) sends setTimelineCreateLockPermissions(false). Returns true for the two
     * switch ids after starting the request and showing the dialog, and false for any other id.
     */
    @Override
    public boolean onItemChecked(SettingsCheckedBaseListItemVM settingsCheckedBaseListItemVM, boolean newState) {
        InfiLogger.d(TAG, "onItemChecked() called with: viewModel = [" + settingsCheckedBaseListItemVM.getId() + "], newState = [" + newState + "]");
        switch (settingsCheckedBaseListItemVM.getId()) {
            case Ids.ALLOW_SUGGEST:
                Repo.getTimelineRepository()
                        .getRemoteDataSource().setTimelineCreateLockPermissions(!newState);
                getView().showProgressDialog();
                return true;
            case Ids.ALLOW_SHARE:
                Repo.getTimelineRepository()
                        .getRemoteDataSource().setTimelineShareLockPermissions(!newState);
                getView().showProgressDialog();
                return true;
        }

        return false;
    }

    @Override
    public void onItemClick(SettingsBaseItemVM settingsBaseItemVM) {
        switch (settingsBaseItemVM.getId()) {
            case Ids.CHANGE_PRIVACY:
                getView().showPrivacyChangeDialog();
                return;

        }
    }

    /**
     * Runs on the main thread, so it can touch the view and the switch models directly. After
     * closing the dialog, it shows a network error when the event carries a status or throwable.
     * It then sets both switches from the event's privacy, so they show that value rather than the
     * one the user just picked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(TimelinePermissionEvent event) {

        InfiLogger.d(TAG, "onSubscribe() called with: event = [" + event + "]");

        if (getView() != null) {
            getView().dismissProgressDialog();
        }

        if (event.getStatus() != null || event.getThrowable() != null) {
            InfiUtils.showRelevantNetworkError(event.getStatus(), event.getThrowable());
        }

        mShareVM.setChecked(event.getTimelinePrivacy().isShareAllow());
        mSuggestVM.setChecked(event.getTimelinePrivacy().isCreateAllow());
    }
}
