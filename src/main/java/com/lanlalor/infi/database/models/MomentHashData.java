package com.lanlalor.infi.database.models;

import java.util.HashMap;

/**
 * String-to-string map holding moment data.
 */
public class MomentHashData extends HashMap<String, String> {

	/**
	 * The capacity only sizes the initial table; the map still grows as entries are added.
	 */
	public MomentHashData(int initialCapacity) {
		super(initialCapacity);
	}
}
