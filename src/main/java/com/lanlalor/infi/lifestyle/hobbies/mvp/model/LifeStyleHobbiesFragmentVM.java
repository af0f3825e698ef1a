/*
 * Observable data-binding model for the hobbies tab; it declares no properties.
 */
package com.lanlalor.infi.lifestyle.hobbies.mvp.model;

import android.databinding.BaseObservable;

public class LifeStyleHobbiesFragmentVM extends BaseObservable {
    public LifeStyleHobbiesFragmentVM() {}
}
