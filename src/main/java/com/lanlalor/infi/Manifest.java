/*
 * Holds one permission name string as a compile-time constant.
 */
package com.lanlalor.infi;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.lanlalor.infi.permission.C2D_MESSAGE";
  }
}
