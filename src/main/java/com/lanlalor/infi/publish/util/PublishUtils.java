/*
 * Holds the intent extra key under which publish items are passed.
 */
package com.lanlalor.infi.publish.util;

public class PublishUtils {
    public static final String EXTRA_PUBLISH_ITEMS = "publishItems";
}
