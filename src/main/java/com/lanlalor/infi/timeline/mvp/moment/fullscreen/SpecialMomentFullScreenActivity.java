/*
 * Hosts a single email or calendar moment fragment under a toolbar, using an MVP split. The two
 * public starters fix the content type. The presenter reads the extras and calls back
 * addMailFragment or addCalendarFragment and setToolbarTitle, and this activity places the
 * fragment in fragment_container.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.databinding.SpecialMomentFSBinder;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.calendar.CalendarFragment;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email.MailFragment;

public class SpecialMomentFullScreenActivity
        extends ActivityBinderMVPBase<SpecialMomentFSBinder, ISpecialMomentFullScreenPresenter, ISpecialMomentFullScreenView>
        implements ISpecialMomentFullScreenView {

    private static final String TAG = "SpecialMomentFullScreen";
    /**
     * Extra key shared with the presenter, which reads the title under it.
     */
    public static final String TOOLBAR_TITLE = "toolbar_title";

    /**
     * Private, so callers can only pass "email" or "calendar" through the wrappers below. The
     * extra keys must match those SpecialMomentFullScreenPresenter reads in onViewCreated.
     */
    private static void start(final Context context,
                              final String storyId,
                              final String momentId,
                              final String title,
                              @Constant.Moment.ContentType final String contentType) {
        final Intent intent = new Intent(context, SpecialMomentFullScreenActivity.class);
        intent.putExtra("contentType", contentType);
        intent.putExtra("story", storyId);
        intent.putExtra("momentId", momentId);
        intent.putExtra(TOOLBAR_TITLE, title);
        context.startActivity(intent);
    }

    public static void startForEmailMoment(final Context context, final String storyId, final String momentId, final String title) {
        start(context, storyId, momentId, title, "email");
    }

    public static void startForCalendarMoment(final Context context, final String storyId, final String momentId, final String title) {
        start(context, storyId, momentId, title, "calendar");
    }

    @Override
    protected SpecialMomentFullScreenPresenter initPresenter(Bundle savedInstanceState) {
        // The presenter is given this activity as its view, which is how its calls reach the
        // methods below.
        return new SpecialMomentFullScreenPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_special_moment_full_screen;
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
    public void addMailFragment(String momentId, String storyId) {
        // The fragment factories take the story id first while this method receives the moment id
        // first, so the arguments are swapped here.
        final MailFragment fragment = MailFragment.newInstance(storyId, momentId);
        addFragment(R.id.fragment_container, fragment, fragment.getFragmentTag());
    }

    @Override
    public void addCalendarFragment(String momentId, String storyId) {
        final CalendarFragment fragment = CalendarFragment.newInstance(storyId, momentId);
        addFragment(R.id.fragment_container, fragment, fragment.getFragmentTag());
    }

    @Override
    public void setToolbarTitle(String title) {
        // Sets the Activity title; the presenter only calls this for a title with visible
        // characters.
        setTitle(title);
    }
}
