/*
 * Holds a split's progress as a whole percentage of processed items over the total. A total of 0
 * leaves progress at 0, and any count at or above the total gives 100.
 */
package com.lanlalor.infi.firstsplit;

/**
 * define first split progress event
 */
public class FirstSplitProgressEvent {
    private final float mMediaTotalCounter;
    public        int   progress;

    public FirstSplitProgressEvent(int currentItemCounter, int mediaTotalCounter) {
        mMediaTotalCounter = mediaTotalCounter;
        setProgress(currentItemCounter);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int currentItemCounter) {
        if (mMediaTotalCounter == 0) { return;}

        if (currentItemCounter < mMediaTotalCounter) {
            // The total is stored as a float, so the division is not truncated: 1 of 3 gives 33.
            this.progress = Math.round((currentItemCounter / mMediaTotalCounter) * 100);
        }else {
            this.progress = 100;
        }
    }

    public boolean hasFinished() {
        return progress >= 100;
    }

    @Override
    public String toString() {
        return "FirstSplitProgressEvent{" +
               "progress=" + progress +
               '}';
    }
}
