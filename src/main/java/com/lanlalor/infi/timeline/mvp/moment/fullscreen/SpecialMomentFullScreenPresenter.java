/*
 * Chooses which fragment the special-moment screen shows and sets its title, all from the extras
 * given to onViewCreated.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen;

import android.os.Bundle;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class SpecialMomentFullScreenPresenter extends BasePresenter<ISpecialMomentFullScreenView> implements ISpecialMomentFullScreenPresenter {
    private static final String TAG = "SpecialMomentFSPres";

    @Constant.Moment.ContentType
    private String mContentType;
    private String mTitle;
    private String mMomentId;
    private String mStoryId;

    public SpecialMomentFullScreenPresenter(ISpecialMomentFullScreenView mView) {
        super(mView);
    }

    @Override
    public void onViewCreated(final Bundle onSavedInstanceState, final Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        // These keys match those SpecialMomentFullScreenActivity.start writes; a missing key
        // leaves the field null.
        mContentType = extras.getString("contentType");
        mTitle = extras.getString(SpecialMomentFullScreenActivity.TOOLBAR_TITLE);
        mMomentId = extras.getString("momentId");
        mStoryId = extras.getString("story");

        // "email" adds MailFragment and "calendar" adds CalendarFragment; any other or null type
        // adds no fragment.
        if (mContentType != null) {
            switch (mContentType) {
                case "email":
                    getView().addMailFragment(mMomentId, mStoryId);
                    break;

                case "calendar":
                    getView().addCalendarFragment(mMomentId, mStoryId);
                    break;
            }
        }

        // A title that is null, empty or whitespace only leaves the toolbar title unset.
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mTitle)) {
            getView().setToolbarTitle(mTitle);
        }
    }
}
