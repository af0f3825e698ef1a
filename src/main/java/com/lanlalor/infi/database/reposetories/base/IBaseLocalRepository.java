/*
 * Contract for local data sources: each must expose a ContentResolver.
 */
package com.lanlalor.infi.database.reposetories.base;

import android.content.ContentResolver;

public interface IBaseLocalRepository {
    ContentResolver getContentResolver();
}
