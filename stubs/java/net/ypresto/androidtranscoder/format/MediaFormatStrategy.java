// Stand-in for android-transcoder: MediaFormatStrategy, the output formats that a transcode is asked to write.
package net.ypresto.androidtranscoder.format;

import android.media.MediaFormat;

public interface MediaFormatStrategy {

    /**
     * The video format to encode to, or null to copy the input track unchanged.
     */
    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

    /**
     * The audio format to encode to, or null to copy the input track unchanged.
     */
    MediaFormat createAudioOutputFormat(MediaFormat inputFormat);
}
