/*
 * Carries the number of stories a second split created, posted as a sticky event.
 */
package com.lanlalor.infi.firstsplit;

public class SecondSplitStats {
    private int mStoriesCounter;

    public SecondSplitStats(int storiesCounter) {
        mStoriesCounter = storiesCounter;
    }

    public int getStoriesCounter() {
        return mStoriesCounter;
    }
}
