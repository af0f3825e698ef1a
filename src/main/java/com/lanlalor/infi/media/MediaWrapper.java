/*
 * Pairs a content string with an optional list of detected faces; the one-argument constructor
 * leaves the list null, and neither field is reassigned after construction.
 */
package com.lanlalor.infi.media;

import com.lanlalor.infi.network.FaceDetectorData;

import java.util.List;

public class MediaWrapper {

    private final String content;
    private List<FaceDetectorData> detectedFaceList;

    public MediaWrapper(String content) {
        this.content = content;
    }

    public MediaWrapper(String content, List<FaceDetectorData> detectedFaceList) {
        this(content);
        this.detectedFaceList = detectedFaceList;
    }

    public String getContent() {
        return content;
    }

    public List<FaceDetectorData> getDetectedFaceList() {
        return detectedFaceList;
    }
}
