/*
 * Presenter for the media-picking screen. It plays audio previews through a single shared
 * MediaPlayer and keeps one row as the current playing item so the previous row can be set back to
 * paused. It also turns captured photos and videos, and recorded audio, into manual PublishItems.
 * Each batch is added through the base presenter and then published.
 */
package com.lanlalor.infi.publish.add.media;

import android.media.MediaPlayer;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.camera.models.Media;
import com.lanlalor.infi.publish.add.media.audio.PublishStoryAddMediaItemAudioVM;
import com.lanlalor.infi.publish.add.media.base.mvp.PublishStoryAddMediaBasePresenter;
import com.lanlalor.infi.publish.model.PublishItem;

import java.io.IOException;
import java.util.ArrayList;

class PublishStoryAddMediaItemPresenter extends PublishStoryAddMediaBasePresenter<IPublishStoryAddMediaItemView>
        implements IPublishStoryAddMediaItemPresenter {
    /**
     * Only one player exists at a time. It is released before a new one is made and when the view
     * is destroyed.
     */
    private MediaPlayer mPlayer;
    /**
     * The row whose pause state follows the player, so it can be paused when another row starts or
     * playback ends.
     */
    private PublishStoryAddMediaItemAudioVM mLastPlayedAudioItemVM;

    public PublishStoryAddMediaItemPresenter(IPublishStoryAddMediaItemView mView, String storyId,
            @Constant.Moment.ContentType String mediaType) {
        super(mView, storyId, mediaType);
    }

    @Override
    public void onAudioPlayClick(PublishStoryAddMediaItemAudioVM vm) {
        // Pressing play again on the same row resumes the existing player instead of preparing the
        // file again.
        if (vm == mLastPlayedAudioItemVM && mPlayer != null) {
            mPlayer.start();
            return;
        }
        // Only the previous row's displayed state is paused here. Its player is released just
        // below.
        if (mLastPlayedAudioItemVM != null)
            mLastPlayedAudioItemVM.pause();

        mLastPlayedAudioItemVM = vm;
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        // prepare is synchronous. Any failure is printed, the item's view is paused and it is no
        // longer kept as the last played one.
        try {
            mPlayer.setDataSource(vm.getContent());
            mPlayer.prepare();
            // When playback reaches the end, the current row is switched back to its paused state.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onAudioPlayingComplete();
                }
            });
            mPlayer.start();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
            vm.pause();
            mLastPlayedAudioItemVM = null;
        }
    }

    @Override
    public void onAudioPauseClick(PublishStoryAddMediaItemAudioVM vm) {
        // Calling pause on a player that is not playing is skipped.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public void onAudioPlayingComplete() {
        if (mLastPlayedAudioItemVM != null)
            mLastPlayedAudioItemVM.pause();
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
        }
    }

    @Override
    public void onCaptureImagesOrVideos(ArrayList<Media> mediaItems) {
        for (Media media : mediaItems) {
            PublishItem publishItem = new PublishItem(Constant.Moment.Source.MANUAL);
            // Any media type other than "video" is stored as "image".
            publishItem.setContentType(media.getMediaType().equals("video") ?
                    "video" : "image");
            publishItem.setContent(media.getPath());
            publishItem.setDate(System.currentTimeMillis());
            publishItem.setLocalId(media.getMediaId());
            // Items are only added inside the loop. publishItems runs once after the whole batch,
            // and also runs for an empty list.
            addItem(publishItem);
        }
        publishItems();
    }

    @Override
    public void onRecordAudio(String filePath, String fileName, long creationTime) {
        // A creation time of 0 is treated as missing and replaced with the current time. For
        // example, 0 becomes System.currentTimeMillis(), while any other value is kept.
        long date = creationTime == 0 ? System.currentTimeMillis() : creationTime;
        PublishItem item = new PublishItem(Constant.Moment.Source.MANUAL);
        item.setContentType("audio");
        item.setContent(filePath);
        item.setTitle(fileName);
        item.setDate(date);
        addItem(item);
        publishItems();
    }
}
