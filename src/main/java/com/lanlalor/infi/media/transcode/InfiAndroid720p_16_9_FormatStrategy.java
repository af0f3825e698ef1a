/*
 * Gives the transcoder a 1280x720 video output format, built by MediaUtils from the input format,
 * the two fixed lengths and the bitrate, and returns null for audio. Unlike the two 480p
 * strategies, its no-argument constructor raises the bitrate to 1,000,000.
 */
package com.lanlalor.infi.media.transcode;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;

import com.lanlalor.infi.base.utilities.MediaUtils;

import net.ypresto.androidtranscoder.format.MediaFormatStrategy;

/**
 * 1280x720
 */
class InfiAndroid720p_16_9_FormatStrategy extends EncodingDefParams implements MediaFormatStrategy {
    private static final int LONGER_LENGTH = 1280;
    private static final int SHORTER_LENGTH = 720;
    /**
     * This hides the inherited 800,000 constant instead of replacing it, and only the no-argument
     * constructor reads it.
     */
    private static final int DEFAULT_BITRATE = 1000 * 1000;

    public InfiAndroid720p_16_9_FormatStrategy() {
        super();
        // The superclass initializer has already set 800,000 here, and this line overwrites it
        // with 1,000,000.
        mBitRate = DEFAULT_BITRATE;
    }

    public InfiAndroid720p_16_9_FormatStrategy(int bitRate) {
        super();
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
