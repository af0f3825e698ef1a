/*
 * Declares LifeStyleUtils, a class with no members or behaviour.
 */
package com.lanlalor.infi.lifestyle;

public class LifeStyleUtils {
}
