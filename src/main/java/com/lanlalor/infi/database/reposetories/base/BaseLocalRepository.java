/*
 * Holds the ContentResolver given at construction and returns it unchanged, as a base for local
 * data sources.
 */
package com.lanlalor.infi.database.reposetories.base;

import android.content.ContentResolver;

public class BaseLocalRepository implements IBaseLocalRepository {

    private final ContentResolver mResolver;

    public BaseLocalRepository(ContentResolver resolver) {
        mResolver = resolver;
    }

    @Override
    public ContentResolver getContentResolver() {
        return mResolver;
    }

}
