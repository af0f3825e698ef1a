/*
 * Declares whether a fragment wants an options menu; FragmentBase reads it in onCreateView.
 */
package com.lanlalor.infi.base.Inheritance.Fragments;

public interface FragmentBaseInterface {

	boolean shouldAddOptionsMenu();
}
