package com.lanlalor.infi.camera.models;

/**
 * A video Media; building one only picks a new timestamped .mp4 path under Movies.
 */
public class Video extends Media {

    public static Video create() {
        return new Video();
    }

    public Video() {
        super(VIDEO);
    }
}
