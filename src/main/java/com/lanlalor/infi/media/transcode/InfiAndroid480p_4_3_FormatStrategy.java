/*
 * Gives the transcoder a 640x480 video output format, built by MediaUtils from the input format,
 * the two fixed lengths and the bitrate, and returns null for audio. The no-argument constructor
 * keeps the inherited bitrate of 800,000.
 */
package com.lanlalor.infi.media.transcode;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;

import com.lanlalor.infi.base.utilities.MediaUtils;

import net.ypresto.androidtranscoder.format.MediaFormatStrategy;

/**
 * 640X480
 */
class InfiAndroid480p_4_3_FormatStrategy extends EncodingDefParams implements MediaFormatStrategy {
    private static final int LONGER_LENGTH = 640;
    private static final int SHORTER_LENGTH = 480;

    public InfiAndroid480p_4_3_FormatStrategy() {
        super();
    }

    public InfiAndroid480p_4_3_FormatStrategy(int bitRate) {
        super();
        // Runs after super(), so it replaces the 800,000 that the superclass field initializer
        // set.
        this.mBitRate = bitRate;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public MediaFormat createVideoOutputFormat(MediaFormat inputFormat) {
        return MediaUtils.createVideoOutputFormat(inputFormat, LONGER_LENGTH, SHORTER_LENGTH, mBitRate);
    }

    @Override
    public MediaFormat createAudioOutputFormat(MediaFormat inputFormat) {
        return null;
    }
}
