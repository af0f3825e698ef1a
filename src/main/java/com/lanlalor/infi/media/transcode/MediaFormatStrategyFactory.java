/*
 * Maps an integer compression choice to a format strategy: 0 gives 640x480, 1 gives 640x360, and
 * any other value logs a warning and falls back to 640x480. Each result uses the default 800,000
 * bitrate. The declared return type is EncodingDefParams, so a caller needs a cast to use it as a
 * MediaFormatStrategy.
 */
package com.lanlalor.infi.media.transcode;

import com.lanlalor.infi.base.utilities.InfiLogger;

public final class MediaFormatStrategyFactory {

    private static final String TAG = "MediaFormatStrategyFact";

    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * method.
     */
    private MediaFormatStrategyFactory() {
        
    }

    public static EncodingDefParams getMediaFormatStrategyFactory(int videoCompressionStrategy) {
        EncodingDefParams mediaFormatStrategy;
        switch (videoCompressionStrategy) {
            case 0:
                mediaFormatStrategy = new InfiAndroid480p_4_3_FormatStrategy();
                break;

            case 1:
                mediaFormatStrategy = new InfiAndroid480p_16_9_FormatStrategy();
                break;

            default:
                InfiLogger.w(TAG, "WARNING!!! Unknown video compression strategy is used.");
                mediaFormatStrategy = new InfiAndroid480p_4_3_FormatStrategy();
                break;
        }

        return mediaFormatStrategy;
    }
}
