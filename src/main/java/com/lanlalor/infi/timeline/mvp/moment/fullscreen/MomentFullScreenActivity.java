/*
 * Shows one moment full screen, either as an image in a zoomable photo view or as text or calendar
 * content in a scrolling text view. The start methods pack every value into intent extras;
 * onCreate reads them back into fields before init builds the layout from them, and then creates
 * the offline bottom-sheet holder. The sync menu icon and the infi icon's tint reflect mIsSynced
 * and mIsInfied. Tapping the image fades the toolbar, title and infi icon out and back in, and
 * tapping calendar content opens the device calendar.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.base.utilities.glide.Glider;
import com.lanlalor.infi.databinding.MomentFullScreenBinder;
import com.lanlalor.infi.timeline.InfiOfflineBottomSheetFragment;
import com.lanlalor.infi.timeline.InfiOfflineBottomSheetHolder;

import uk.co.senab.photoview.PhotoViewAttacher;

public class MomentFullScreenActivity extends ActivityBinderBase<MomentFullScreenBinder> implements PhotoViewAttacher.OnViewTapListener, View.OnClickListener {
    private static final String TAG = MomentFullScreenActivity.class.getSimpleName();
    /**
     * Extra keys shared by startForCalendarMoment and getIntentExtras. The event id may be null,
     * in which case a calendar tap opens the calendar at the event time instead.
     */
    public static final String EVENT_ID = "eventId";
    public static final String EVENT_TIME = "eventTime";
    /**
     * Fade length in milliseconds; it replaces whatever duration the animation resource declares.
     */
    private static final int FADE_DURATION = 500;

    private String mContent;

    @Constant.Moment.ContentType
    private String mContentType;

    private String mTitle;

    private Menu mMenu;

    private String mMomentId;
    private String mEntityId;
    private String mEntityType;
    private String mStoryId;
    private boolean mIsSynced;
    private boolean mIsInfied;

    /**
     * Starts false, so the first image tap fades the chrome out and the next one fades it back in.
     */
    private boolean mIsShowingOnlyContent;
    private String mEventId;
    private long mEventTime;
    private InfiOfflineBottomSheetHolder mInfiOfflineBottomSheetHolder;

    /**
     * Delegates with a null event id and the current time, so if the content type is calendar, a
     * tap opens the calendar at the launch time.
     */
    public static void start(final Context context,
                             final String entityType,
                             final String entityId,
                             final String storyId,
                             final String momentId,
                             final String content,
                             @Constant.Moment.ContentType final String contentType,
                             final String title,
                             final boolean momentIsSynced,
                             final boolean viewerIsInfiedMoment) {
        startForCalendarMoment(context,
                entityType,
                entityId,
                storyId,
                momentId,
                content,
                contentType,
                title,
                momentIsSynced,
                viewerIsInfiedMoment,
                null,
                System.currentTimeMillis());
    }

    public static void startForCalendarMoment(final Context context,
                                              final String entityType,
                                              final String entityId,
                                              final String storyId,
                                              final String momentId,
                                              final String content,
                                              @Constant.Moment.ContentType final String contentType,
                                              final String title,
                                              final boolean momentIsSynced,
                                              final boolean viewerIsInfiedMoment,
                                              final String eventId,
                                              final long eventTime) {
        // Keys written here must match those read in getIntentExtras; a mismatched key silently
        // falls back to null, false or the current time.
        final Intent intent = new Intent(context, MomentFullScreenActivity.class);
        intent.putExtra("moment_key", momentId);
        intent.putExtra("story_key", storyId);
        intent.putExtra("entity_type_key", entityType);
        intent.putExtra("invoker_key", entityId);

        intent.putExtra("moment_synced", momentIsSynced);
        intent.putExtra("viewerInfied", viewerIsInfiedMoment);
        intent.putExtra("content", content);
        intent.putExtra("contentType", contentType);
        intent.putExtra("title", title);
        intent.putExtra(EVENT_ID, eventId);
        intent.putExtra(EVENT_TIME, eventTime);

        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, which reads the title, content and content type from the fields
        // set here.
        getIntentExtras();
        init();

        // The holder gets the moment id from this activity and shows its sheet through the base
        // activity's onShowBottomSheetDialogFragment.
        mInfiOfflineBottomSheetHolder = new InfiOfflineBottomSheetHolder.MomentDialog() {
            @Override
            protected String getMomentId() {
                return mMomentId;
            }

            @Override
            public void onSyncToCloud() {

            }

            @Override
            public void onCancled() {

            }

            @Override
            public void showBottomSheet(InfiOfflineBottomSheetFragment infiOfflineBottomSheetFragment) {
                MomentFullScreenActivity.super.onShowBottomSheetDialogFragment(infiOfflineBottomSheetFragment);
            }
        };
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
        getMenuInflater().inflate(R.menu.menu_sync_search_share, menu);
        boolean b = super.onCreateOptionsMenu(menu);
        // The menu is kept so setSynced can find the sync item; setSynced does nothing while mMenu
        // is still null.
        mMenu = menu;
        setSynced(mIsSynced);
        TintUtils.tintMenuAndToolbar(getBinder().toolbar, AndroidUtils.getColor(R.color.white));
        return b;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            case R.id.action_sync: {
                // Only an unsynced moment opens the offline dialog, but the item counts as handled
                // either way because the method returns true.
                if (!mIsSynced) {
                    mInfiOfflineBottomSheetHolder.onShowOfflineDialog();
                }
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.timeline_moment_fullscreen_image;
    }

    private void getIntentExtras() {
        mEventId = getIntent().getStringExtra(EVENT_ID);
        // Without an event-time extra, the current time is used.
        mEventTime = getIntent().getLongExtra(EVENT_TIME, System.currentTimeMillis());
        mStoryId = getIntent().getStringExtra("story_key");
        mMomentId = getIntent().getStringExtra("moment_key");
        mEntityId = getIntent().getStringExtra("invoker_key");
        mEntityType = getIntent().getStringExtra("entity_type_key");
        mIsSynced = getIntent().getBooleanExtra("moment_synced", false);
        mIsInfied = getIntent().getBooleanExtra("viewerInfied", false);
        mContent = getIntent().getStringExtra("content");
        mContentType = getIntent().getStringExtra("contentType");
        mTitle = getIntent().getStringExtra("title");
    }

    private void init() {
        getBinder().tvTitle.setText(mTitle);

        // A null or unrecognized content type skips all three setups and leaves the layout's
        // default visibilities.
        if (mContentType != null) {
            switch (mContentType) {
                case "image":
                    initScreenForContentTypeImage();
                    break;
                case "text":
                    initScreenForContentTypeText();
                    break;
                // Calendar moments are laid out as text, and only they get the click that opens
                // the device calendar.
                case "calendar":
                    initScreenForContentTypeText();
                    getBinder().contentTv.setOnClickListener(this);
                    break;

            }
        }

        setInfied(mIsInfied);
        // The infi click listener is set for every content type, unlike the calendar text click.
        getBinder().ivInfi.setOnClickListener(this);
    }

    private void initScreenForContentTypeImage() {
        getBinder().photoView.setVisibility(View.VISIBLE);
        getBinder().contentTv.setVisibility(View.GONE);
        Glider.load(mContent).into(getBinder().photoView);
        getBinder().photoView.setOnViewTapListener(this);
    }

    private void initScreenForContentTypeText() {
        // Text layouts hide the toolbar and bottom bar outright, so only images use the
        // tap-to-fade toggle.
        getBinder().bottomLl.setVisibility(View.GONE);
        getBinder().toolbar.setVisibility(View.GONE);

        getBinder().photoView.setVisibility(View.GONE);
        getBinder().contentTv.setVisibility(View.VISIBLE);
        getBinder().contentTv.setText(mContent);
        getBinder().contentTv.setMovementMethod(new ScrollingMovementMethod());
    }

    private void setInfied(boolean mIsInfied) {
        // Accent tint marks a moment the viewer has infied, and white marks one they have not.
        int color = mIsInfied ? R.color.colorAccent : R.color.white;
        Drawable drawable = getBinder().ivInfi.getDrawable();
        TintUtils.tint(drawable, AndroidUtils.getColor(color));
    }

    private void setSynced(boolean isSynced) {
        if (mMenu != null) {
            MenuItem sync = mMenu.findItem(R.id.action_sync);
            if (sync != null) {
                // Shows the cloud icon when synced and the cloud-off icon otherwise; both are
                // tinted white to match the toolbar.
                int icon = isSynced ? R.drawable.ic_cloud_black_24px : R.drawable.ic_cloud_off_black_24px;
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), icon);
                TintUtils.tint(drawable, Color.WHITE);
                sync.setIcon(drawable);
            }
        }
    }

    private void changeViewsVisibilities() {
        // The flag is flipped first so the animation picked below matches the new state: true
        // fades out, false fades in.
        mIsShowingOnlyContent = !mIsShowingOnlyContent;

        int animatorRef = mIsShowingOnlyContent ? R.anim.fadeout : R.anim.fadein;
        Animation animator = AnimationUtils.loadAnimation(getBaseContext(), animatorRef);
        animator.setDuration(FADE_DURATION);
        // setFillAfter keeps the views at the animation's end alpha instead of snapping back when
        // it finishes.
        animator.setFillAfter(true);
        getBinder().toolbar.startAnimation(animator);
        getBinder().tvTitle.startAnimation(animator);
        getBinder().ivInfi.startAnimation(animator);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        changeViewsVisibilities();
    }

    @Override
    public View getSnackbarViewContainer() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_tv: {
                if (JavaUtils.equals(mContentType, "calendar")) {
                    // Open the event itself when its id is known, otherwise the calendar at the event time
                    long eventID = -1;
                    // Only an id that JavaUtils.isNumeric accepts is parsed; a null or non-numeric
                    // id keeps -1 and falls through to the time-based view. For example, "42"
                    // becomes 42 and opens Events.CONTENT_URI with 42 appended.
                    if (mEventId != null && JavaUtils.isNumeric(mEventId)) {
                        eventID = Integer.parseInt(mEventId);
                    }
                    if (eventID != -1) {
                        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                        startActivity(intent);
                    } else {
                        // Builds CalendarContract.CONTENT_URI followed by a "time" segment and
                        // mEventTime in milliseconds as the last segment, which asks the calendar
                        // app to open at that instant.
                        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                        builder.appendPath("time");
                        ContentUris.appendId(builder, mEventTime);
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setData(builder.build());
                        startActivity(intent);
                    }
                    InfiLogger.d(TAG, "mEventTime = " + mEventTime);
                }
                break;
            }

            case R.id.iv_infi: {
                // Infi taps are ignored until the moment is synced. When allowed, the local flag
                // and tint change before infiMoment sends the new state with the entity, story and
                // moment ids.
                if (mIsSynced) {
                    mIsInfied = !mIsInfied;
                    setInfied(mIsInfied);
                    BaseApplication.getInstance().getAppComponent().getTimelineRepository().getRemoteDataSource().infiMoment(mEntityId, mStoryId, mMomentId, mIsInfied);
                }
                break;
            }
        }
    }
}
