/*
 * Presenter for changing one moment's privacy, built on PrivacyChangeBasePresenter. onViewCreated
 * reads the moment and story ids from the extras, records each as a one-element list, and starts
 * two loaders: one for the moment and one for the circles linked to it. Their callbacks then fill
 * the shared base state. The moment gives the local flag, the current privacy and the allow and
 * block exceptions, while the circle links give the selected circle ids. getTypeIds returns the
 * recorded moment ids, so the change applies only to that moment.
 */
package com.lanlalor.infi.privacy.change.moment;

import android.os.Bundle;

import com.lanlalor.infi.R;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.MomentToCircle;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;
import com.lanlalor.infi.privacy.PrivacyLoaderProvider;
import com.lanlalor.infi.privacy.change.base.mvp.IPrivacyChangeBaseView;
import com.lanlalor.infi.privacy.change.base.mvp.PrivacyChangeBasePresenter;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrivacyChangeMomentPresenter extends PrivacyChangeBasePresenter
        implements PrivacyLoaderProvider.MomentCirclesLoaderCallback.IMomentCirclesLoaderCallback,
        TimelineLoaderProvider.MomentLoaderCallback.IMomentLoaderCallback{

    /**
     * Package-private, so it is created by PrivacyChangeMomentActivity.
     */
    PrivacyChangeMomentPresenter(IPrivacyChangeBaseView view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        // Base setup runs first, before the ids are recorded and the loaders start.
        super.onViewCreated(onSavedInstanceState, extras);

        // Bundle.getString returns null for a missing key, and that null is then wrapped in a
        // one-element list.
        String momentId = extras.getString(PrivacyChangeMomentActivity.EXTRA_MOMENT_ID);
        String storyId = extras.getString(PrivacyChangeMomentActivity.EXTRA_STORY_ID);

        setStoryIds(Collections.singletonList(storyId));
        setMomentIds(Collections.singletonList(momentId));

        // Each loader reports back to this presenter through its own callback method below.
        TimelineLoaderProvider.MomentLoaderCallback momentLoader =
                TimelineLoaderProvider.MomentLoaderCallback.newInstance(this, storyId, momentId);
        getView().initLoader(momentLoader);

        PrivacyLoaderProvider.MomentCirclesLoaderCallback circlesLoader =
                PrivacyLoaderProvider.MomentCirclesLoaderCallback.newInstance(this, momentId);
        getView().initLoader(circlesLoader);
    }

    @Override
    protected int getTitleResId() {
        return R.string.privacy_moment_screen_title;
    }

    @Override
    protected int getMessageResId() {
        return R.string.privacy_moment_screen_message;
    }

    @Override
    protected int getDialogMessageResId() {
        return R.string.privacy_moment_change_dialog_message;
    }

    @Override
    protected String getPermissionType() {
        // Goes together with getTypeIds, which supplies the moment ids that this type refers to.
        return "moments";
    }

    @Override
    protected boolean shouldApplyDefaults() {
        // Overridden to false here, while the bulk screen keeps the base default.
        return false;
    }

    @Override
    protected Collection<String> getTypeIds() {
        // The same one-element list that onViewCreated recorded.
        return getMomentIds();
    }

    @Override
    public void onMomentCirclesLoaderComplete(List<MomentToCircle> momentToCircleList) {
        // A set drops duplicates: two links to the same circle give one id, and an empty list
        // clears the selection to an empty set.
        Set<String> selectedCircleIds = new HashSet<>();

        for (MomentToCircle momentToCircle : momentToCircleList) {
            selectedCircleIds.add(momentToCircle.getCircle().getCircleId());
        }

        setSelectedCircles(selectedCircleIds);
    }

    @Override
    public void onMomentLoaderCompleted(Moment moment) {
        // A null moment leaves all state unchanged.
        if (moment != null) {
            setIsLocal(LocalManager.isLocal(moment.getUploadState()));

            setCurrentPrivacy(moment.getPermissionType(), true);

            MomentFinePermissions exceptions = moment.getPermExceptions();
            // Both the exceptions and their view part must be present; otherwise the allow and
            // block lists are left as they were.
            if (exceptions != null && exceptions.getView() != null) {

                MomentFinePermissions.View view = exceptions.getView();

                setExceptionAllowList(view.getAllowList());
                setExceptionBlockList(view.getBlockList());
            }
        }
    }
}
