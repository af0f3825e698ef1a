/*
 * Declares the presenter calls for the add-media item screen: delivering captured images or
 * videos, reacting to the end of audio playback, and accepting a freshly recorded audio file.
 */
package com.lanlalor.infi.publish.add.media;

import com.lanlalor.infi.camera.models.Media;
import com.lanlalor.infi.publish.add.media.base.mvp.IPublishStoryAddMediaBasePresenter;

import java.util.ArrayList;

public interface IPublishStoryAddMediaItemPresenter extends IPublishStoryAddMediaBasePresenter<IPublishStoryAddMediaItemView> {
    void onCaptureImagesOrVideos(ArrayList<Media> mediaList);
    void onAudioPlayingComplete();
    void onRecordAudio(String filePath, String name, long duration);
}
