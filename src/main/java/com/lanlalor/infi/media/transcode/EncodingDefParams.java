/*
 * Holds a video bitrate, defaulting to 800,000, which subclasses can overwrite.
 */
package com.lanlalor.infi.media.transcode;

public class EncodingDefParams {
    public static final int DEFAULT_BITRATE = 800 * 1000;
    protected int mBitRate = DEFAULT_BITRATE;

    public int getBitRate() {
        return mBitRate;
    }
}
