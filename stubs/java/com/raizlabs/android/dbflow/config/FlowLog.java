// Stand-in for DBFlow 4: the level from which the library logs.
package com.raizlabs.android.dbflow.config;

public class FlowLog {

    public enum Level {
        V, D, I, W, E
    }

    private static Level sMinimumLoggingLevel = Level.E;

    public static void setMinimumLoggingLevel(Level level) {
        sMinimumLoggingLevel = level;
    }
}
