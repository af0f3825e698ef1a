/*
 * Stores a width, a height and an x and y position as floats, all set once in the constructor. The
 * class declares no getters or setters.
 */
package com.lanlalor.infi.network;

public class FaceDetectorData {
    private float width;
    private float Height;
    private float xPosition;
    private float yPosition;

    public FaceDetectorData(float width, float height, float xPosition, float yPosition){
        this.width = width;
        this.Height = height;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
    }
}
