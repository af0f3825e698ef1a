/*
 * A main-screen fragment's contract: handle back presses, set up its toolbar, and expose its
 * FragmentBase.
 */
package com.lanlalor.infi.timeline;

import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;

public interface IMainFragment {
    boolean handleBackPressed();

    Toolbar initToolbar();

    FragmentBase getFragment();
}
