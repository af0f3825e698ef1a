/*
 * Declares a DBFlow database named infiGeneralDB at schema version 1, which annotated tables can
 * reference.
 */
package com.lanlalor.infi.database;

@com.raizlabs.android.dbflow.annotation.Database(name = InfiGeneralDatabase.DATABASE_NAME, version = InfiGeneralDatabase.VERSION)
public class InfiGeneralDatabase {

    public static final String DATABASE_NAME = "infiGeneralDB";

    public static final int VERSION = 1;
}
