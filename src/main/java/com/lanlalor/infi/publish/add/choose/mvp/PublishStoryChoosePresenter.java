/*
 * Holds the choose screen's mode, builds its six buttons, and turns button clicks into picker
 * launches on the view. Each init stores either a story id or an entity type and id, leaving the
 * other fields null, and immediately pushes the button list to the view. The presenter registers
 * itself as the listener on each active button. A click therefore arrives in
 * onMediaTypeButtonClick, which switches on the button's type string and calls the matching start
 * method.
 */
package com.lanlalor.infi.publish.add.choose.mvp;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.publish.add.choose.mvp.model.PublishStoryChooseButtonVM;

import java.util.ArrayList;
import java.util.List;

public class PublishStoryChoosePresenter extends
        BasePresenter<IPublishStoryChooseView> implements
        IPublishStoryChoosePresenter,
        PublishStoryChooseButtonVM.Listener
{
    private static final String TAG = "PublishStoryAddChoosePr";

    /**
     * Set only by the story-id init and null in entity mode; the activity checks it to choose how
     * to handle a picker result.
     */
    private String mStoryId;

    @Constant.Timeline.EntityType
    private String mEntityType;

    private String mEntityId;

    public PublishStoryChoosePresenter(final IPublishStoryChooseView view) {super(view);}

    @Override
    public void init(@Constant.Timeline.EntityType final String entityType, final String entityId)
    {
        mEntityId = entityId;
        mEntityType = entityType;
        setButtons();
    }

    @Override
    public void init(final String storyId)
    {
        mStoryId = storyId;
        setButtons();
    }

    /**
     * List order is display order: the first entry becomes the centered button and the rest go
     * around it, so reordering changes which button sits in the middle.
     */
    private void setButtons()
    {
        final List<PublishStoryChooseButtonVM> buttons = new ArrayList<>();

        buttons.add(new PublishStoryChooseButtonVM("video")
                .setIconColorResId(R.color.colorAccent)
                .setIconResId(R.drawable.ic_videocam_black_32px)
                .setTextResId(R.string.video)
                .setListener(this));

        buttons.add(new PublishStoryChooseButtonVM("audio")
                .setIconColorResId(R.color.colorAccent)
                .setIconResId(R.drawable.ic_music_note_black_32px)
                .setTextResId(R.string.audio)
                .setListener(this));

        buttons.add(new PublishStoryChooseButtonVM("link")
                .setIconColorResId(R.color.colorAccent)
                .setIconResId(R.drawable.ic_link_black_32px)
                .setTextResId(R.string.link)
                .setListener(this));

        // No listener is set, so clicking this placeholder does nothing; its type also has no case
        // in the click switch.
        buttons.add(new PublishStoryChooseButtonVM("unknown")
                .setIconColorResId(R.color.black_32_opaque)
                .setIconResId(R.drawable.ic_dashboard_black_32px)
                .setTextResId(R.string.coming_soon));

        buttons.add(new PublishStoryChooseButtonVM("image")
                .setIconColorResId(R.color.colorAccent)
                .setIconResId(R.drawable.ic_camera_alt_black_32px)
                .setTextResId(R.string.image)
                .setListener(this));

        buttons.add(new PublishStoryChooseButtonVM("text")
                .setIconColorResId(R.color.colorAccent)
                .setIconResId(R.drawable.ic_text_black_32px)
                .setTextResId(R.string.text)
                .setListener(this));

        // Called synchronously from init, so the view must already be able to show buttons when
        // init runs.
        getView().showButtons(buttons);
    }

    @Override
    public String getStoryId()
    {
        return mStoryId;
    }

    @Override
    @Constant.Timeline.EntityType
    public String getEntityType()
    {
        return mEntityType;
    }

    @Override
    public String getEntityId()
    {
        return mEntityId;
    }

    @Override
    public void onMediaTypeButtonClick(final PublishStoryChooseButtonVM viewModel)
    {
        InfiLogger.d(TAG, String.format("onMediaTypeButtonClick() called with: viewModel = [%s]", viewModel.getType()));
        // Types without a case, such as "unknown", fall through and nothing happens.
        switch (viewModel.getType())
        {
            case "video":
                getView().startAddVideoActivity();
                break;

            case "image":
                getView().startAddPhotoActivity();
                break;

            case "audio":
                getView().startAddAudioActivity();
                break;

            case "text":
                getView().startAddTextActivity();
                break;

            case "link":
                getView().startAddLinkActivity();
                break;
        }
    }
}
