/*
 * Integer codes for the three mutual list kinds, matching the pager positions.
 */
package com.lanlalor.infi.timeline.mvp.mutual;

public @interface MutualType {
    int STORIES = 0;
    int FRIENDS = 1;
    int GROUPS = 2;
}
