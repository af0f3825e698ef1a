/*
 * Callback receiving a transcoded file's path and a success flag.
 */
package com.lanlalor.infi.media;

public interface IMediaTranscodeCallback {

    void onTranscodeComplete(String filePath, boolean isTranscodeSuccessful);
}
