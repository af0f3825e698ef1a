/*
 * View model for an audio entry in the media list, adding play/pause state to the base item. A
 * click flips the state and then reports play or pause to a listener, and the bound icon follows
 * the state.
 */
package com.lanlalor.infi.publish.add.media.audio;

import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM;

public class PublishStoryAddMediaItemAudioVM extends PublishStoryAddMediaItemBaseVM {

    public interface AudioItemPlayListener {
        void onAudioPlayClick(PublishStoryAddMediaItemAudioVM audioVM);
        void onAudioPauseClick(PublishStoryAddMediaItemAudioVM audioVM);
    }

    private AudioItemPlayListener mPlayListener;
    /**
     * Starts false, so the first click plays and the second pauses.
     */
    private boolean isPlaying;

    public PublishStoryAddMediaItemAudioVM(@PublishStoryAddMediaItemBaseVM.VmType int viewModelType) {
        super(viewModelType);
    }

    public void setPlayListener(AudioItemPlayListener playListener) {
        this.mPlayListener = playListener;
    }

    /**
     * Notifies on every call, even when the value is unchanged.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
        notifyPropertyChanged(BR.iconResId);
    }

    public void playClicked() {
        // Flips even when there is no listener, and before it, so the listener can pause the item
        // again when playing fails.
        setPlaying(!isPlaying);
        if (mPlayListener != null) {
            if (isPlaying) {
                mPlayListener.onAudioPlayClick(this);
            } else {
                mPlayListener.onAudioPauseClick(this);
            }
        }
    }

    @Bindable
    public int getIconResId() {
        return isPlaying ? R.drawable.ic_pause_black_24px : R.drawable.ic_play_arrow_black_24px;
    }

    /**
     * Unlike playClicked, this changes only the state and icon and does not call the listener.
     */
    public void pause() {
        setPlaying(false);
    }
}
