// Stand-in for Google CameraView (no camera device here): CameraView, a black preview that opens and closes.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's camera is not rebuilt: start opens a black preview and stop closes it again, telling
 * the callbacks.
 */
public class CameraView extends FrameLayout {

    private final List<Callback> mCallbacks = new ArrayList<>();
    private boolean mIsCameraOpened;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void start() {
        mIsCameraOpened = true;
    }

    public void stop() {
        if (mIsCameraOpened) {
            mIsCameraOpened = false;
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onCameraClosed(this);
            }
        }
    }

    public boolean isCameraOpened() {
        return mIsCameraOpened;
    }

    public void addCallback(Callback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public abstract static class Callback {

        public void onCameraClosed(CameraView cameraView) {
        }
    }
}
