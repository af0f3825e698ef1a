package com.lanlalor.infi.database.cleaner;

import android.support.annotation.Nullable;

/**
 * Names one entity whose related data must survive cleanup. It may return null.
 */
public interface SafeData {
	/**
	 * Returns the entity whose related data
	 * does not need to be deleted.
	 */
	@Nullable
	String doNotRemoveDataOfEntity();
}
