/*
 * Declares the single findViews callback that implementing dialogs must provide.
 */
package com.lanlalor.infi.base.Inheritance;

public interface DialogBaseInterface {

    void findViews();
}
