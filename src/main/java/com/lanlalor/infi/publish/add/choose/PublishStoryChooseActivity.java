/*
 * Shows a screen of content-type buttons for adding an item to a story, then routes the result of
 * the chosen picker. It starts in one of two modes set by the start intent: with a story id, or
 * with an entity type and id. onCreate hands the mode's values to the presenter, whose init builds
 * the buttons and calls back showButtons. A button click comes back through one of the start
 * methods, which open a picker under REQUEST_CODE. onActivityResult then either returns the
 * picker's data to the caller or, in entity mode, opens the story editor, waiting for it when in
 * suggest mode.
 */
package com.lanlalor.infi.publish.add.choose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.components.CircleLayout;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.databinding.PublishStoryChooseActivityBinder;
import com.lanlalor.infi.databinding.PublishStoryChooseButtonBinder;
import com.lanlalor.infi.publish.add.choose.mvp.IPublishStoryChoosePresenter;
import com.lanlalor.infi.publish.add.choose.mvp.IPublishStoryChooseView;
import com.lanlalor.infi.publish.add.choose.mvp.PublishStoryChoosePresenter;
import com.lanlalor.infi.publish.add.choose.mvp.model.PublishStoryChooseButtonVM;
import com.lanlalor.infi.publish.add.media.PublishStoryAddMediaItemActivity;
import com.lanlalor.infi.publish.add.textlink.PublishStoryAddTextOrLinkActivity;
import com.lanlalor.infi.publish.edit.story.EditStoryActivity;

import java.util.List;

public class PublishStoryChooseActivity extends
        ActivityBinderMVPBase<PublishStoryChooseActivityBinder, IPublishStoryChoosePresenter, IPublishStoryChooseView>
        implements IPublishStoryChooseView
{
    private static final String TAG = "PublishStoryChooseActiv";

    /**
     * Request code shared by all five picker launches, so onActivityResult handles every picker
     * result the same way.
     */
    private static final int REQUEST_CODE = 123;
    /**
     * Request code for the story editor when it is started in suggest mode; its OK result is
     * passed on to this activity's caller.
     */
    public static final int REQUEST_SUGGEST_MODE = 5412;

    @Override
    protected IPublishStoryChoosePresenter initPresenter(final Bundle savedInstanceState)
    {
        return new PublishStoryChoosePresenter(this);
    }

    @Override
    public int getLayout()
    {
        return R.layout.publish_story_choose_activity;
    }

    private static final String EXTRA_IS_SUGGEST_MODE = "is_suggest_mode";
    /**
     * Read once in onCreate from the start intent, and false when the extra is absent; decides
     * whether the editor is awaited for a result or started and left behind.
     */
    private boolean mIsSuggestMode;

    private static final String EXTRA_ENTITY_TYPE = "entityType";
    private static final String EXTRA_ENTITY_ID = "entityId";

    private static final String EXTRA_STORY_ID = "storyId";

    @Override
    public String getTag()
    {
        return TAG;
    }

    /**
     * Story mode: the presenter keeps this id, and the media pickers receive it.
     */
    public static Intent getStartIntent(final Context context, @NonNull final String storyId,
                                        final boolean isSuggestMode)
    {
        return new Intent(context, PublishStoryChooseActivity.class)
                .putExtra(EXTRA_STORY_ID, storyId)
                .putExtra(EXTRA_IS_SUGGEST_MODE, isSuggestMode);
    }

    /**
     * Entity mode puts no story id, so onCreate falls through to the entity branch, where both
     * strings must be non-empty or the screen closes at once.
     */
    public static Intent getStartIntent(
            final Context context,
            @NonNull @Constant.Timeline.EntityType final String entityType,
            @NonNull final String entityId,
            final boolean isSuggestMode)
    {
        return new Intent(context, PublishStoryChooseActivity.class)
                .putExtra(EXTRA_ENTITY_TYPE, entityType)
                .putExtra(EXTRA_ENTITY_ID, entityId)
                .putExtra(EXTRA_IS_SUGGEST_MODE, isSuggestMode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mIsSuggestMode = getIntent().getBooleanExtra(EXTRA_IS_SUGGEST_MODE, false);

        // A non-empty story id selects story mode; an empty or missing one falls back to entity
        // mode.
        final String storyId = getIntent().getStringExtra(EXTRA_STORY_ID);
        if (!TextUtils.isEmpty(storyId))
        {
            // The presenter's init calls showButtons synchronously, which reads views through
            // getBinder().
            getPresenter().init(storyId);
        }
        else
        {
            final String entityType = getIntent().getStringExtra(EXTRA_ENTITY_TYPE);
            final String entityId = getIntent().getStringExtra(EXTRA_ENTITY_ID);
            // With either value missing neither mode can start, so the activity closes before the
            // presenter is initialised and no buttons are shown.
            if (TextUtils.isEmpty(entityType) || TextUtils.isEmpty(entityId))
            {
                InfiLogger.d(TAG, "onCreate: wrong params sent");
                finish();
                return;
            }

            getPresenter().init(entityType, entityId);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than OK match no branch, so this screen stays open for another choice.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == REQUEST_CODE)
            {
                // Story mode: the picker's result data goes back unchanged to whoever started this
                // screen, which then closes.
                if (!TextUtils.isEmpty(getPresenter().getStoryId()))
                {
                    setResult(RESULT_OK, data);
                    finish();
                }
                else
                {
                    // Entity mode: the editor intent carries the entity plus all of the picker's
                    // result extras.
                    final Intent intent = EditStoryActivity
                            .getStartIntent(
                                    this,
                                    getPresenter().getEntityType(),
                                    getPresenter().getEntityId(),
                                    mIsSuggestMode)
                            .putExtras(data.getExtras());
                    // In suggest mode this screen stays open to relay the editor's outcome through
                    // REQUEST_SUGGEST_MODE; otherwise it hands off to the editor and closes.
                    if (mIsSuggestMode)
                    {
                        startActivityForResult(intent, REQUEST_SUGGEST_MODE);
                    }
                    else
                    {
                        startActivity(intent);
                        finish();
                    }
                }
            }
            else if (requestCode == REQUEST_SUGGEST_MODE)
            {
                // Passes on only the OK code, without the editor's data.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected Toolbar initToolbar()
    {
        return getBinder().toolbar;
    }

    @Override
    public void showButtons(final List<PublishStoryChooseButtonVM> buttons)
    {
        // Only the first button uses these centered params, which place it in the middle of
        // mainLayout.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        boolean isFirst = true;

        final LayoutInflater inflater = LayoutInflater.from(this);
        final CircleLayout circleLayout = getBinder().circleLayout;
        final FrameLayout mainLayout = getBinder().mainLayout;
        // The first button sits in the center, the rest are arranged around it
        for (final PublishStoryChooseButtonVM button : buttons)
        {
            // Inflated against circleLayout without attaching, so the view is added explicitly
            // below to one of the two parents.
            final PublishStoryChooseButtonBinder binder =
                    PublishStoryChooseButtonBinder.inflate(inflater, circleLayout, false);
            // With the presenter's six buttons, video is first and goes to the center; audio,
            // link, the coming-soon button, image and text go into the circle in that order.
            if (isFirst)
            {
                isFirst = false;
                mainLayout.addView(binder.getRoot(), layoutParams);
            }
            else
            {
                circleLayout.addView(binder.getRoot());
            }
            binder.setViewModel(button);
        }
    }

    @Override
    public void startAddPhotoActivity()
    {
        // The type string and the presenter's story id go to the media picker; in entity mode that
        // id is null.
        startActivityForResult(PublishStoryAddMediaItemActivity
                .getIntent(this, "image", getPresenter().getStoryId()), REQUEST_CODE);
    }

    @Override
    public void startAddVideoActivity()
    {
        startActivityForResult(PublishStoryAddMediaItemActivity
                .getIntent(this, "video", getPresenter().getStoryId()), REQUEST_CODE);
    }

    @Override
    public void startAddAudioActivity()
    {
        startActivityForResult(PublishStoryAddMediaItemActivity
                .getIntent(this, "audio", getPresenter().getStoryId()), REQUEST_CODE);
    }

    @Override
    public void startAddTextActivity()
    {
        // Text and link share one picker activity, told apart only by the type string.
        startActivityForResult(
                PublishStoryAddTextOrLinkActivity
                        .getIntent(this, null, "text"), REQUEST_CODE);
    }

    @Override
    public void startAddLinkActivity()
    {
        startActivityForResult(
                PublishStoryAddTextOrLinkActivity
                        .getIntent(this, null, "link"), REQUEST_CODE);
    }
}
