// Stand-in for CWAC camera (no camera device here): PictureTransaction, one picture being taken.
package com.commonsware.cwac.camera;

public class PictureTransaction {

    final CameraHost mHost;

    public PictureTransaction(CameraHost host) {
        mHost = host;
    }
}
